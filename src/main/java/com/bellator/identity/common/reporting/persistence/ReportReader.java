package com.bellator.identity.common.reporting.persistence;

import com.bellator.identity.common.reporting.Report;

import java.io.InputStream;

/**
 * Reads a report definition from its stored form.
 */
public interface ReportReader {

	/**
	 * @param in the stored definition; it is read to its end but not closed
	 * @return the report
	 * @throws ReportReadException when the definition cannot be read
	 */
	public Report readReport(InputStream in) throws ReportReadException;
}
