package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.SortDirection;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Alert} objects. A null start or end date leaves that side of the time range open;
 * null or empty categories, types or criteria do not restrict the result. The criteria match the
 * message anywhere, in any case.
 */
public interface AlertDao extends DataObjectDao<Alert> {

	/**
	 * Returns one page of the filtered alerts: startAt and maxRecordsPerPage select the page.
	 */
	public List<Alert> getByAttributes(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Takes the same filters as getByAttributes, so it gives the total behind the pages.
	 */
	public int countByAttributes(Date startDate, Date endDate, AlertCategory[] categories, AlertType[] types,
			String criteria) throws DataAccessException;
}
