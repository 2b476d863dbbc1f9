package com.bellator.identity.common.reporting;

import com.bellator.identity.common.export.ExportFormat;

import java.io.Serializable;

/**
 * A request to run a report and export its result as a document, with the title and the context
 * (station group, filter description) to print on it.
 */
public class ExportableReport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialized along with this request; Report itself extends Serializable.
	 */
	private Report report;

	private String reportTitle;

	/**
	 * One of CSV, DOC, HTML, PDF, PPT or XLS. Null until set.
	 */
	private ExportFormat exportFormat;

	/**
	 * Printed as context on the document. Like filterString, it only describes and does not
	 * filter.
	 */
	private String trustedNetworkName;

	/** Readable description of the filters applied */
	private String filterString;

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public ExportFormat getExportFormat() {
		return exportFormat;
	}

	public void setExportFormat(ExportFormat exportFormat) {
		this.exportFormat = exportFormat;
	}

	public String getTrustedNetworkName() {
		return trustedNetworkName;
	}

	public void setTrustedNetworkName(String trustedNetworkName) {
		this.trustedNetworkName = trustedNetworkName;
	}

	public String getFilterString() {
		return filterString;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}
}
