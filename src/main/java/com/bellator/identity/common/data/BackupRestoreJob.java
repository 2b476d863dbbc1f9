package com.bellator.identity.common.data;

/**
 * A backup or restore of the appliance, either to local storage or to a remote host.
 */
public interface BackupRestoreJob extends StorableJob {

	/**
	 * Leaving the remote host unset makes isLocal return true.
	 */
	public String getRemoteHost();

	public void setRemoteHost(String remoteHost);

	public String getRemoteUser();

	public void setRemoteUser(String remoteUser);

	public String getRemotePassword();

	public void setRemotePassword(String remotePassword);

	public String getRemotePath();

	public void setRemotePath(String remotePath);

	/**
	 * How the file travels to or from the remote host.
	 */
	public RemoteCopyMethod getRemoteCopyMethod();

	public void setRemoteCopyMethod(RemoteCopyMethod remoteCopyMethod);

	/**
	 * @return true when no remote host is set
	 */
	public boolean isLocal();

	/**
	 * @return true for a restore, false for a backup
	 */
	public boolean isRestore();
}
