package com.bellator.identity.common.data;

import javax.xml.bind.annotation.XmlType;

/**
 * Bean implementation of {@link BackupRestoreJob}; bound with JAXB over SOAP.
 */
@XmlType
public class DefaultBackupRestoreJob extends AbstractRemoteCopyable implements BackupRestoreJob {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so a bean built by the no-argument constructor, as JAXB builds it, is a
	 * backup job.
	 */
	private boolean restore = false;

	/**
	 * A backup job.
	 */
	public DefaultBackupRestoreJob() {
		super();
	}

	/**
	 * @param restore true for a restore job, false for a backup job
	 */
	public DefaultBackupRestoreJob(boolean restore) {
		super();
		this.restore = restore;
	}

	public boolean isRestore() {
		return restore;
	}

	public void setRestore(boolean restore) {
		this.restore = restore;
	}

	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// A source of another type leaves the restore flag as it was.
		if (obj instanceof BackupRestoreJob) {
			setRestore(((BackupRestoreJob) obj).isRestore());
		}
	}
}
