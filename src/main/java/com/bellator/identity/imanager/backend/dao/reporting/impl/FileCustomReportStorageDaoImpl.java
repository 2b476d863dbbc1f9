/*
 * Keeps the result files of archived custom reports in one directory. storeResults copies a stream
 * into a randomly named file and records that name and its size on the archived report. getResults
 * reopens the file by that recorded name, and getResultsFilename builds the name the results are
 * offered under.
 */
package com.bellator.identity.imanager.backend.dao.reporting.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportStorageDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Keeps the results of archived custom reports as files of one directory (the setting
 * reports.directory). A stored file is named by a random id and its extension; the results are
 * offered under the report's name and the time of the run.
 */
public class FileCustomReportStorageDaoImpl extends LoggingObject implements CustomReportStorageDao {

	private static final long serialVersionUID = 1L;

	private File directory;

	public InputStream getResults(ArchivedReport archivedReport) throws FileNotFoundException {
		if (archivedReport.getResultsFilename() == null) {
			throw new FileNotFoundException("No results stored for archived report " + archivedReport.getId());
		}
		// Only the last path element of the recorded name is used, so the lookup stays inside the
		// directory; the caller closes the returned stream.
		return new FileInputStream(new File(directory, new File(archivedReport.getResultsFilename()).getName()));
	}

	public String getResultsFilename(ArchivedReport archivedReport, String extension) {
		String stored = archivedReport.getResultsFilename();
		// When no extension is asked for, the text after the stored name's last dot is reused.
		if (extension == null && stored != null && stored.lastIndexOf('.') >= 0) {
			extension = stored.substring(stored.lastIndexOf('.') + 1);
		}
		String name = archivedReport.getReportConfiguration() != null ? archivedReport.getReportConfiguration()
				.getName() : "report";
		Date time = archivedReport.getCompletionTime() != null ? archivedReport.getCompletionTime() : archivedReport
				.getStartTime();
		// Each run of characters other than word characters, dots and hyphens becomes one
		// underscore ("Top users / day" gives "Top_users_day"). The completion time, or else the
		// start time, follows as yyyyMMdd_HHmm, then the lower-cased extension.
		return name.replaceAll("[^\\w.-]+", "_") + (time != null ? "_" + new SimpleDateFormat("yyyyMMdd_HHmm").format(time) : "")
				+ (extension != null ? "." + extension.toLowerCase() : "");
	}

	public void storeResults(ArchivedReport archivedReport, InputStream results, String extension) throws IOException {
		Files.createDirectories(directory.toPath());
		File file = new File(directory, UUID.randomUUID() + "." + extension.toLowerCase());
		try (InputStream in = results) {
			Files.copy(in, file.toPath());
		}
		// These are set only once the copy has succeeded; the stream is closed either way.
		archivedReport.setResultsFilename(file.getName());
		archivedReport.setResultsSize(file.length());
		if (isDebugEnabled()) {
			debug("Stored the results of archived report " + archivedReport.getId() + " in " + file);
		}
	}

	public void setDirectory(File directory) {
		this.directory = directory;
	}
}
