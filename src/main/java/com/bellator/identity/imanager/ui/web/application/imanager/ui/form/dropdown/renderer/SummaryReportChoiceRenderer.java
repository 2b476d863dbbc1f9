/*
 * Turns IManagerSummaryReport objects into dropdown choices: getDisplayValue gives the shown text
 * and getIdValue the submitted key, both built from the report's node, start date and end date,
 * and both return an empty string unless all three are set. getType names the handled class, and a
 * lazily made logger traces display lookups.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerSummaryReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SummaryReportChoiceRenderer implements TNTChoiceRenderer {
	protected transient Logger log = null;
	public static String NAME = SummaryReportChoiceRenderer.class
			.getSimpleName();

	public Object getDisplayValue(Object dataObject) {
		if (getLog().isDebugEnabled()) {
			String dataObjectStr = "";
			try {
				// If toString throws, the error is logged and the finally block still writes the
				// debug line with empty text.
				dataObjectStr = dataObject.toString();
			} catch (Throwable t) {
				if (getLog().isErrorEnabled()) {
					getLog().error("Exception while logging: ", t);
				}
			} finally {
				getLog().debug(
						"Determining display text for summary report "
								+ dataObjectStr);
			}
		}

		String displayName = null;
		IManagerSummaryReport summaryReport = (IManagerSummaryReport) dataObject;
		if (summaryReport.getStartDate() != null
				&& summaryReport.getEndDate() != null
				&& summaryReport.getNode() != null) {
			// Example: a node named Alpha gives "Alpha; <start> - <end>", with each date formatted
			// by DateToStringConverter.
			displayName = summaryReport.getNode().getName()
					+ "; "
					+ DateToStringConverter.INSTANCE
							.convert(summaryReport.getStartDate(), null)
					+ " - "
					+ DateToStringConverter.INSTANCE
							.convert(summaryReport.getEndDate(), null);
		} else {
			displayName = "";
		}

		return displayName;
	}

	public String getIdValue(Object dataObject, int index) {

		IManagerSummaryReport summaryReport = (IManagerSummaryReport) dataObject;

		if (summaryReport.getStartDate() != null
				&& (summaryReport.getEndDate() != null && summaryReport
						.getNode() != null)) {
			// Here the dates use their own toString form, not the converter, e.g.
			// "7,<start>,<end>" for node id 7.
			return summaryReport.getNode().getId() + ","
					+ summaryReport.getStartDate() + ","
					+ summaryReport.getEndDate();
		} else {
			return "";
		}
	}

	private Logger getLog() {
		if (log == null) {
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
	}

	/**
	 * @return the type handled by this renderer.
	 */
	@SuppressWarnings("unchecked")
	public Class getType() {
		return IManagerSummaryReport.class;
	}
}
