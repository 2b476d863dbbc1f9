/*
 * Immutable pair of an export format and a file extension. Equality ignores the extension, and
 * toString shows the extension as the display text.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.export.ExportFormat;

import java.io.Serializable;

/**
 * A report download format: the export format passed to the report and the file extension of the
 * downloaded file.
 */
public class ReportExportType implements Serializable {

	private static final long serialVersionUID = 1L;

	private ExportFormat format = null;
	private String fileExtension = null;

	public ReportExportType(ExportFormat format, String fileExtension) {
		this.format = format;
		this.fileExtension = fileExtension;
	}

	public ExportFormat getFormat() {
		return this.format;
	}

	public String getFileExtension() {
		return this.fileExtension;
	}

	@Override
	public boolean equals(Object object) {
		// Compares formats with ==, so, for example, DOC with "docx" equals DOC with "doc"; a type
		// with a null format equals only another with a null format.
		return (object instanceof ReportExportType) && ((ReportExportType) object).format == this.format;
	}

	@Override
	public int hashCode() {
		// A null format hashes to 0; otherwise the format's own hash is used, which agrees with
		// equals because equal types share the same format object.
		return (this.format != null) ? this.format.hashCode() : 0;
	}

	@Override
	public String toString() {
		return this.fileExtension;
	}
}
