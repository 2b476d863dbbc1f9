/*
 * Holds one logon session of a user or machine as a data object: the principal kind, name, realm
 * and directory id, the login and source addresses, and the start and end times, each a plain
 * field read and written through its accessors. setLocalValues copies all of these from another
 * session after the parent class has copied its own values, and toString prints the session
 * together with the id kept by the parent class.
 */
package com.bellator.identity.common.data;

import java.net.InetAddress;
import java.util.Date;

/**
 * A logon session of a user or machine built from authentication events; open while it has no
 * end time.
 */
public class AuthenticationSession extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private AuthenticationPrincipalType type = null;

	private String name = null;

	private String realm = null;

	private String uniqueId = null;

	private InetAddress loginIp = null;

	private InetAddress sourceIp = null;

	private Date startTime = null;

	private Date endTime = null;

	public AuthenticationSession() {
		super();
	}

	public AuthenticationPrincipalType getType() {
		return type;
	}

	public void setType(AuthenticationPrincipalType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public InetAddress getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(InetAddress loginIp) {
		this.loginIp = loginIp;
	}

	public InetAddress getSourceIp() {
		return sourceIp;
	}

	public void setSourceIp(InetAddress sourceIp) {
		this.sourceIp = sourceIp;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * Lets the parent copy its values first, then copies the eight session fields; for a source
	 * that is not a session only the parent's copy happens, so these fields keep their current
	 * values.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof AuthenticationSession) {
			AuthenticationSession session = (AuthenticationSession) obj;
			setType(session.getType());
			setName(session.getName());
			setRealm(session.getRealm());
			setUniqueId(session.getUniqueId());
			setLoginIp(session.getLoginIp());
			setSourceIp(session.getSourceIp());
			setStartTime(session.getStartTime());
			setEndTime(session.getEndTime());
		}
	}

	/**
	 * Realm and name are joined by a backslash, so realm CORP and name alice print as CORP\alice;
	 * a null end time prints as "to null", which marks a session that is still open.
	 */
	@Override
	public String toString() {
		return "AuthenticationSession[id=" + getId() + ", " + type + " " + realm + "\\" + name + " at " + loginIp
				+ " from " + startTime + " to " + endTime + "]";
	}
}
