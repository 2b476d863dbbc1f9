package com.bellator.identity.common.data.stats;

import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.User;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;
import java.util.Objects;

/**
 * One user login on a machine within the period of a summary report: who logged in, from where,
 * how long the login took and when the session ended. Two entries are equal when they describe the
 * same login (same login name, user, time and remote address).
 */
public class LoginStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Login name as reported by the machine */
	private String name;

	/** The known user, null when the login is not matched to one */
	private User user;

	/** True when the user logged in with administrative rights */
	private boolean admin;

	/** The subnet the login came from */
	private Network network;

	/** Address of the remote client, null for console logins */
	private InetAddress remoteAddress;

	/** Name of the remote client */
	private String remoteMachineName;

	private Date loginTime;

	/** Null while the session lasts */
	private Date logoutTime;

	/** Time from credentials to a usable desktop (ms) */
	private Float loginDelayMs;

	/** Error reported for the login, if any */
	private String errorString;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public Network getNetwork() {
		return network;
	}

	public void setNetwork(Network network) {
		this.network = network;
	}

	public InetAddress getRemoteAddress() {
		return remoteAddress;
	}

	/**
	 * Null for console logins. It is compared through InetAddress equality, which compares the
	 * address, not the host name.
	 */
	public void setRemoteAddress(InetAddress remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public String getRemoteMachineName() {
		return remoteMachineName;
	}

	public void setRemoteMachineName(String remoteMachineName) {
		this.remoteMachineName = remoteMachineName;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public Date getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(Date logoutTime) {
		this.logoutTime = logoutTime;
	}

	public Float getLoginDelayMs() {
		return loginDelayMs;
	}

	public void setLoginDelayMs(Float loginDelayMs) {
		this.loginDelayMs = loginDelayMs;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	/**
	 * The same login means the same login name, user, login time and remote address. Admin rights,
	 * network, delay, logout and error don't count, so an entry updated at logout still equals the
	 * one recorded at login.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LoginStatistics)) {
			return false;
		}
		LoginStatistics other = (LoginStatistics) obj;
		return Objects.equals(name, other.name) && Objects.equals(user, other.user)
				&& Objects.equals(loginTime, other.loginTime) && Objects.equals(remoteAddress, other.remoteAddress);
	}

	@Override
	public int hashCode() {
		// Leaves the user out, which stays consistent with equals: equal entries still share name,
		// time and address.
		return Objects.hash(name, loginTime, remoteAddress);
	}

	@Override
	public String toString() {
		// Shows only name, login time and delay; the address and user are left out.
		return "LoginStatistics[name=" + name + ", loginTime=" + loginTime + ", loginDelayMs=" + loginDelayMs + "]";
	}

}
