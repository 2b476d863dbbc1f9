/*
 * Joins a named report filter's name and a value's string form with a double colon, giving text
 * such as name::5.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;

public class FilterUtil {
	public static String formatFilterField(
			final NamedReportFieldFilter reportField,
			final Object fieldValue) {
		return reportField.getName() + "::" + fieldValue.toString();
	}
}
