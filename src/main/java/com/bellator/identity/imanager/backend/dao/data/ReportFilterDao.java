package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.ReportFilter;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores the saved {@link ReportFilter}s.
 */
public interface ReportFilterDao extends DataObjectDao<ReportFilter> {

	/**
	 * @return all saved filters, in id order
	 */
	public List<ReportFilter> getAll() throws DataAccessException;
}
