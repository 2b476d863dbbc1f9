package com.bellator.identity.imanager.backend.dao.reporting;

import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportStatus;

/**
 * Runs one custom report in the background: set it up through the setters, then
 * {@link #enqueue()} it.
 */
public interface CustomReportWorker {

	/**
	 * The report to run. Set it before enqueue(), since the run reads its name, format, filter,
	 * template, approvers and addresses from it.
	 */
	public void setCustomReport(CustomReport customReport);

	/**
	 * @param scheduledRun whether the run was started by the report's schedule
	 */
	public void setScheduledRun(boolean scheduledRun);

	/**
	 * @param managerAddress address of this manager, used for links in the mailed results
	 */
	public void setManagerAddress(String managerAddress);

	/**
	 * @param customReportStatus status updated while the report runs
	 */
	public void setCustomReportStatus(CustomReportStatus customReportStatus);

	/**
	 * Queues the worker for running.
	 */
	public void enqueue();

	/**
	 * Cancels the run if it has not started yet.
	 *
	 * @return whether the run was cancelled
	 */
	public boolean cancel();
}
