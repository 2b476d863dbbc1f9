package com.bellator.identity.common.data;

import java.util.Date;

/**
 * The stored job exporting audit data: what to export, how long to keep it, whether to delete it
 * once exported, and where to copy the export files.
 */
public interface DataExportJob extends StorableJob {

	/**
	 * @return true when the scheduled export runs
	 */
	public boolean getExportActive();

	/**
	 * DataExportJobUtil.createStorableJob writes this flag into the stored job's active flag.
	 */
	public void setExportActive(boolean exportActive);

	/**
	 * @return true to export the audit (change log) records as well
	 */
	public boolean getExportAuditData();

	public void setExportAuditData(boolean exportAuditData);

	/**
	 * @return the number of days of data kept before the export window, 0 or less to derive the
	 *         window from the schedule
	 */
	public int getExportRetentionLength();

	/**
	 * Stored as a string attribute; a missing or malformed value reads back as 0.
	 */
	public void setExportRetentionLength(int exportRetentionLength);

	/**
	 * @return true to delete the data once exported
	 */
	public boolean getExportDeleteAfter();

	public void setExportDeleteAfter(boolean exportDeleteAfter);

	/**
	 * @return the size limit of one export file in MB, 0 or less to write a single file
	 */
	public int getExportSizeLimit();

	/**
	 * Stored like the retention length: a missing or malformed value reads back as 0, which means
	 * a single file.
	 */
	public void setExportSizeLimit(int exportSizeLimit);

	/**
	 * @return true to export all data before the end of the window, not just the window
	 */
	public boolean getExportCumulative();

	/**
	 * @return the time the export last ran, null if it never ran
	 */
	public Date getExportLastPurgeDate();

	/**
	 * @return the outcome of the last export run
	 */
	public String getExportLastPurgeStatus();

	public RemoteCopyMethod getRemoteCopyMethod();

	public void setRemoteCopyMethod(RemoteCopyMethod remoteCopyMethod);

	public String getRemoteHost();

	public void setRemoteHost(String remoteHost);

	public String getRemoteUser();

	public void setRemoteUser(String remoteUser);

	/**
	 * Kept as a string attribute of the stored job; a blank value is removed rather than stored,
	 * so it reads back as null.
	 */
	public String getRemotePassword();

	public void setRemotePassword(String remotePassword);

	public String getRemotePath();

	public void setRemotePath(String remotePath);
}
