package com.bellator.identity.common.data;

/**
 * Base of the stored jobs that copy a file to or from a remote host (or use a local file when no
 * remote host is set).
 */
public abstract class AbstractRemoteCopyable extends DefaultStorableJob {

	private static final long serialVersionUID = 1L;

	/** FTP in active mode. */
	public static final RemoteCopyMethod ACTIVE_FTP = new RemoteCopyMethod(1, "ftp", "Active FTP");

	/** FTP in passive mode. */
	public static final RemoteCopyMethod PASSIVE_FTP = new RemoteCopyMethod(2, "pftp", "Passive FTP");

	/** Secure copy over SSH. */
	public static final RemoteCopyMethod SECURE_COPY = new RemoteCopyMethod(3, "scp", "Secure Copy (SCP)");

	private String remoteHost = null;

	private String remoteUser = null;

	private String remotePassword = null;

	private String remotePath = null;

	private RemoteCopyMethod remoteCopyMethod = null;

	private String localPath = null;

	public AbstractRemoteCopyable() {
		super();
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	public String getRemoteUser() {
		return remoteUser;
	}

	public void setRemoteUser(String remoteUser) {
		this.remoteUser = remoteUser;
	}

	public String getRemotePassword() {
		return remotePassword;
	}

	public void setRemotePassword(String remotePassword) {
		this.remotePassword = remotePassword;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public RemoteCopyMethod getRemoteCopyMethod() {
		return remoteCopyMethod;
	}

	public void setRemoteCopyMethod(RemoteCopyMethod remoteCopyMethod) {
		this.remoteCopyMethod = remoteCopyMethod;
	}

	/**
	 * @return path of the local file used when the copy is local
	 */
	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * @return true when no remote host is set, so local storage is used
	 */
	public boolean isLocal() {
		// A host of only whitespace, such as "  ", also counts as local, so the remote fields are
		// then not used.
		return remoteHost == null || remoteHost.trim().length() == 0;
	}

	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// Checks the class, not an interface, so only other remote-copy jobs pass on their remote
		// settings, the password included.
		if (obj instanceof AbstractRemoteCopyable) {
			AbstractRemoteCopyable other = (AbstractRemoteCopyable) obj;
			setRemoteHost(other.getRemoteHost());
			setRemoteUser(other.getRemoteUser());
			setRemotePassword(other.getRemotePassword());
			setRemotePath(other.getRemotePath());
			setRemoteCopyMethod(other.getRemoteCopyMethod());
			setLocalPath(other.getLocalPath());
		}
	}
}
