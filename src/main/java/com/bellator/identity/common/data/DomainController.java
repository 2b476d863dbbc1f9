package com.bellator.identity.common.data;

/**
 * A directory server of a domain.
 */
public class DomainController extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 0, the primary domain controller kind. A new controller is therefore not a
	 * directory server until its type is set to 1 or 2.
	 */
	private int type = 0;

	private String hostName = null;

	/**
	 * Starts at 0, which means the protocol's default port.
	 */
	private int port = 0;

	private boolean encrypted = false;

	private String baseDn = null;

	/**
	 * Default constructor
	 */
	public DomainController() {
		super();
	}

	/**
	 * @return the kind of server: 0 a primary domain controller (legacy NT), 1 an Active
	 *         Directory server, 2 an LDAP server
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return true for a server reached over LDAP: an Active Directory or LDAP server
	 */
	public boolean isDirectoryServer() {
		// Any other value, including 0 and unlisted numbers, counts as not a directory server.
		return type == 1 || type == 2;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * @return the port, 0 or less for the protocol's default port
	 */
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @return true to connect over SSL (ldaps)
	 */
	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public String getBaseDn() {
		return baseDn;
	}

	public void setBaseDn(String baseDn) {
		this.baseDn = baseDn;
	}

	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// Skips copying from itself and from other types, leaving only the superclass's copy.
		if (obj instanceof DomainController && obj != this) {
			DomainController other = (DomainController) obj;
			setType(other.getType());
			setHostName(other.getHostName());
			setPort(other.getPort());
			setEncrypted(other.isEncrypted());
			setBaseDn(other.getBaseDn());
		}
	}
}
