/*
 * Declares the persistence operations for running a data export job and for measuring stored audit
 * and rollup data, with each rollup query taking a ChronoUnit granularity.
 */
package com.bellator.identity.imanager.backend.dao;

import com.bellator.identity.common.data.DataExportJob;
import com.bellator.identity.common.data.DataExportStatus;

import java.text.ParseException;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Set;

import org.springframework.dao.DataAccessException;

/**
 * Data export DAO.
 */
public interface DataExportDao {

  DataExportStatus exportData(DataExportJob job) throws DataAccessException;

  int getNumberOfDaysOfAuditData() throws DataAccessException;

  Date[] getAuditDataDateRange() throws DataAccessException;

  long getTotalSizeOfAuditData() throws DataAccessException;

  long getNumberOfPartitionsOfRollupData(ChronoUnit unit) throws DataAccessException;

  /**
   * Unlike its siblings, this declares the checked ParseException instead of DataAccessException,
   * so callers must catch or propagate it.
   */
  Set<Date> getRollupDataRange(ChronoUnit unit) throws ParseException;

  long getTotalSizeOfRollupData(ChronoUnit unit) throws DataAccessException;

}
