package com.bellator.identity.imanager.backend.dao.reporting;

import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportResult;

import org.springframework.dao.DataAccessException;

/**
 * Runs reports against the database.
 */
public interface ReportDao {

	public ReportResult runReport(Report report) throws DataAccessException;
}
