package com.bellator.identity.common.export;

/**
 * File formats a report can be exported in.
 */
public enum ExportFormat {
	/**
	 * Ordinal values follow declaration order and shift if a format is inserted.
	 */
	CSV, DOC, HTML, PDF, PPT, XLS
}
