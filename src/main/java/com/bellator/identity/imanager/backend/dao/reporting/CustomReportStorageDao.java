package com.bellator.identity.imanager.backend.dao.reporting;

import com.bellator.identity.common.data.ArchivedReport;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stores the result files of archived custom reports.
 */
public interface CustomReportStorageDao {

	/**
	 * @return the stored results of the report
	 * @throws FileNotFoundException if no results are stored
	 */
	public InputStream getResults(ArchivedReport archivedReport) throws FileNotFoundException;

	/**
	 * @param extension file name extension, or null for the stored one
	 * @return the file name the results are offered under
	 */
	public String getResultsFilename(ArchivedReport archivedReport, String extension);

	/**
	 * Stores the results of the report under a new file name, set on the report with the results'
	 * size, and closes the stream.
	 *
	 * @param extension file name extension of the results
	 */
	public void storeResults(ArchivedReport archivedReport, InputStream results, String extension) throws IOException;
}
