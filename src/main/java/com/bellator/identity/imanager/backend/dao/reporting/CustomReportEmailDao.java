package com.bellator.identity.imanager.backend.dao.reporting;

import com.bellator.identity.common.data.ArchivedReport;

import java.io.InputStream;

/**
 * Mails approval requests and reminders for archived custom reports.
 */
public interface CustomReportEmailDao {

	/**
	 * Mails the approval request, with the results attached, to the report's approvers of this
	 * level.
	 *
	 * @param managerAddress address of this manager, used for the approval links
	 */
	public void sendApprovals(ArchivedReport archivedReport, int level, String managerAddress, InputStream results,
			String resultsFilename);

	/**
	 * Reminds the approvers whose approval is still pending.
	 */
	public void sendReminders(ArchivedReport archivedReport, String managerAddress);

	/**
	 * Mails the results, attached, to the report's email addresses.
	 */
	public void sendResults(ArchivedReport archivedReport, InputStream results, String resultsFilename);
}
