package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link DesktopApplication} objects. The listing may be served from a database view, see
 * {@link #hasView()}.
 */
public interface DesktopApplicationDao extends DataObjectDao<DesktopApplication> {

	/**
	 * Takes no nodeId, includeSystemApplications or useView argument; the longer overload is the
	 * one that sets them.
	 */
	public List<DesktopApplication> getAll(int startAt, int maxRecordsPerPage, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections) throws DataAccessException;

	/**
	 * @param nodeId if not null, only the applications seen on this node
	 * @param includeSystemApplications whether applications flagged as system ones are listed
	 * @param useView whether the listing is read from the view
	 */
	public List<DesktopApplication> getAll(Integer nodeId, int startAt, int maxRecordsPerPage, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, boolean includeSystemApplications,
			boolean useView) throws DataAccessException;

	/**
	 * Counts over the same filters as the longer getAll, so all four arguments must match that
	 * call for the count to page it. With useView the view may lag the stored applications until
	 * refreshView has run.
	 */
	public int getCount(Integer nodeId, String criteria, boolean includeSystemApplications, boolean useView)
			throws DataAccessException;

	/**
	 * @return whether a view over the desktop applications exists
	 */
	public boolean hasView() throws DataAccessException;

	/**
	 * Brings the view up to date with the stored applications.
	 */
	public void refreshView() throws DataAccessException;
}
