/*
 * A transactional service over the alert DAO. Each method hands its arguments to one or two DAO
 * calls and returns the result. The class-level @Transactional makes Spring run each public method
 * in a transaction, so the lookup and the delete in delete share one transaction.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertContainer;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.AlertDao;
import com.bellator.identity.imanager.backend.service.AlertService;

import java.util.Date;

import org.springframework.transaction.annotation.Transactional;

/**
 * Stores and lists the alerts through the alertDao; the criteria match the alert's message.
 */
@Transactional
public class AlertServiceImpl implements AlertService {

	private AlertDao alertDao;

	public AlertContainer getAlerts(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) {
		// Wraps the DAO's page of alerts in a container. startAt and maxRecordsPerPage pass
		// straight through as the page bounds.
		AlertContainer alerts = new AlertContainer();
		alerts.setAlerts(alertDao.getByAttributes(startDate, endDate, categories, types, criteria, orderByColumnNames,
				orderByDirections, startAt, maxRecordsPerPage));
		return alerts;
	}

	public int getCount(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types, String criteria) {
		return alertDao.countByAttributes(startDate, endDate, categories, types, criteria);
	}

	public Alert getAlert(int id) {
		return alertDao.getById(id);
	}

	public DefaultAlert save(DefaultAlert alert) {
		// The DAO's result is cast back to DefaultAlert, so a result of any other Alert type would
		// raise ClassCastException.
		return (DefaultAlert) alertDao.save(alert);
	}

	/**
	 * Deletes the stored alert of the given one's id; an alert already deleted is left as it is.
	 */
	public void delete(DefaultAlert alert) {
		// Loads the stored alert again by the given alert's id, so the DAO deletes its own copy
		// rather than the caller's instance. A missing id makes the call do nothing.
		Alert stored = alertDao.getById(alert.getId());
		if (stored != null) {
			alertDao.delete(stored);
		}
	}

	public void setAlertDao(AlertDao alertDao) {
		this.alertDao = alertDao;
	}
}
