package com.bellator.identity.common.data;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;

/**
 * A logon or logoff of a user or machine read from a directory's security log.
 */
public class AuthenticationEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kind of event.
	 */
	public enum Type {
		/**
		 * Only these two kinds exist.
		 */
		LOGON,
		LOGOFF
	}

	private Type type = null;

	private AuthenticationPrincipalType principalType = null;

	private Date time = null;

	private String name = null;

	private String realm = null;

	private String uniqueId = null;

	private InetAddress address = null;

	/**
	 * Where the logon came from, which may differ from address, the machine logged on at.
	 */
	private InetAddress sourceAddress = null;

	public AuthenticationEvent() {
		super();
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public AuthenticationPrincipalType getPrincipalType() {
		return principalType;
	}

	public void setPrincipalType(AuthenticationPrincipalType principalType) {
		this.principalType = principalType;
	}

	public Date getTime() {
		return time;
	}

	/**
	 * The Date is stored as given, so a caller changing it later changes this event.
	 */
	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * @return name of the user or machine
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return domain (realm) of the principal
	 */
	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	/**
	 * @return the directory's unique id of the principal
	 */
	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * @return address the principal logged on at
	 */
	public InetAddress getAddress() {
		return address;
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	/**
	 * @return address the logon came from
	 */
	public InetAddress getSourceAddress() {
		return sourceAddress;
	}

	public void setSourceAddress(InetAddress sourceAddress) {
		this.sourceAddress = sourceAddress;
	}

	public String toString() {
		// Joins realm and name with a single backslash; a null realm or name prints as null.
		return "AuthenticationEvent[" + type + " " + principalType + " " + realm + "\\" + name + " at " + address
				+ " " + time + "]";
	}
}
