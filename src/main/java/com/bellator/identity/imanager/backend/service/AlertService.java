package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertContainer;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.SortDirection;

import java.util.Date;

/**
 * Stores and lists the generated alerts. Null dates, categories, types or criteria do not
 * restrict the result.
 */
public interface AlertService {

	/**
	 * Rows start at startAt, and one page holds at most maxRecordsPerPage rows. The two order
	 * arrays are passed together with the column names and their directions.
	 */
	public AlertContainer getAlerts(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws ServiceException;

	/**
	 * Takes the same filters as getAlerts without ordering or paging.
	 */
	public int getCount(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types, String criteria)
			throws ServiceException;

	/**
	 * @return the alert, or null
	 */
	public Alert getAlert(int id) throws ServiceException;

	/**
	 * @return the stored alert
	 */
	public DefaultAlert save(DefaultAlert alert) throws ServiceException;

	public void delete(DefaultAlert alert) throws ServiceException;
}
