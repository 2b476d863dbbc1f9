/*
 * Configures a data export as a remote-copyable job with five export settings of its own: audit
 * data, retention length, delete-after, size limit and cumulative. The active flag and the last
 * purge date and status are not stored here but go through the inherited job methods on every
 * call. setLocalValues copies the export settings, and it copies the remote settings through the
 * interface getters only for a source outside AbstractRemoteCopyable.
 */
package com.bellator.identity.common.data;

import java.util.Date;

/**
 * Bean implementation of {@link DataExportJob}; the remote copy settings are those of
 * {@link AbstractRemoteCopyable}. The export is active when the stored job is, and the last
 * export date and outcome are the job's last execution time and status.
 */
public class DefaultDataExportJob extends AbstractRemoteCopyable implements DataExportJob {

	private static final long serialVersionUID = 1L;

	private boolean exportAuditData = false;

	/**
	 * Retention length and size limit are bare ints, 0 until set; no unit or range is checked
	 * here.
	 */
	private int exportRetentionLength = 0;

	private boolean exportDeleteAfter = false;

	private int exportSizeLimit = 0;

	private boolean exportCumulative = false;

	/**
	 * Default constructor
	 */
	public DefaultDataExportJob() {
		super();
	}

	public boolean getExportActive() {
		// Delegates to the inherited active flag, so setActive and setExportActive change the same
		// value.
		return isActive();
	}

	public void setExportActive(boolean exportActive) {
		setActive(exportActive);
	}

	public boolean getExportAuditData() {
		return exportAuditData;
	}

	public void setExportAuditData(boolean exportAuditData) {
		this.exportAuditData = exportAuditData;
	}

	public int getExportRetentionLength() {
		return exportRetentionLength;
	}

	public void setExportRetentionLength(int exportRetentionLength) {
		this.exportRetentionLength = exportRetentionLength;
	}

	public boolean getExportDeleteAfter() {
		return exportDeleteAfter;
	}

	public void setExportDeleteAfter(boolean exportDeleteAfter) {
		this.exportDeleteAfter = exportDeleteAfter;
	}

	public int getExportSizeLimit() {
		return exportSizeLimit;
	}

	public void setExportSizeLimit(int exportSizeLimit) {
		this.exportSizeLimit = exportSizeLimit;
	}

	public boolean getExportCumulative() {
		return exportCumulative;
	}

	public void setExportCumulative(boolean exportCumulative) {
		this.exportCumulative = exportCumulative;
	}

	public Date getExportLastPurgeDate() {
		// Date and status are read from the inherited last execution time and last status on each
		// call; nothing is cached here.
		return getLastExecutionTime();
	}

	public String getExportLastPurgeStatus() {
		return getLastStatus();
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// A copy from itself is skipped; any other obj still gets the inherited values first.
		if (obj instanceof DataExportJob && obj != this) {
			DataExportJob other = (DataExportJob) obj;
			this.exportAuditData = other.getExportAuditData();
			this.exportRetentionLength = other.getExportRetentionLength();
			this.exportDeleteAfter = other.getExportDeleteAfter();
			this.exportSizeLimit = other.getExportSizeLimit();
			this.exportCumulative = other.getExportCumulative();
			// Remote settings are copied here only for a source that is not an
			// AbstractRemoteCopyable; for one that is, this method copies none of them itself and
			// leaves them to whatever super.setLocalValues does.
			if (!(obj instanceof AbstractRemoteCopyable)) {
				setRemoteCopyMethod(other.getRemoteCopyMethod());
				setRemoteHost(other.getRemoteHost());
				setRemoteUser(other.getRemoteUser());
				setRemotePassword(other.getRemotePassword());
				setRemotePath(other.getRemotePath());
			}
		}
	}

	/**
	 * Names the job and its settings, never the remote password.
	 */
	public String toString() {
		return "DefaultDataExportJob[id=" + getId() + ", name=" + getName() + ", active=" + isActive()
				+ ", auditData=" + exportAuditData + ", retention=" + exportRetentionLength
				+ ", deleteAfter=" + exportDeleteAfter + ", sizeLimit=" + exportSizeLimit
				+ ", cumulative=" + exportCumulative + ", remoteHost=" + getRemoteHost()
				+ ", remotePath=" + getRemotePath() + "]";
	}
}
