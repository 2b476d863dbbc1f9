package com.bellator.identity.common.data;

import java.security.Principal;
import java.util.Date;
import java.util.Set;

/**
 * A user of a domain: a directory or manually created account. It may log in to the console with
 * its role, and is seen on the nodes of the network. A signed-in user is the principal of its JAAS
 * subject.
 */
public interface User extends DomainMember, Principal {

	public Set<Group> getGroups();

	public String getEmail();

	public void setEmail(String email);

	public Role getRole();

	public void setRole(Role role);

	public int getStatus();

	public void setStatus(int status);

	/**
	 * An Integer, so it is null when the user has no uid.
	 */
	public Integer getUid();

	public void setUid(Integer uid);

	public boolean isActive();

	public void setActive(boolean active);

	public boolean isRegistered();

	public void setRegistered(boolean registered);

	public boolean isApiAllowed();

	public void setApiAllowed(boolean apiAllowed);

	public boolean isLocked();

	public void setLocked(boolean locked);

	/**
	 * Counts failed logins. getLastFailedLoginTime gives the time of the latest one.
	 */
	public int getFailedLoginCount();

	public void setFailedLoginCount(int failedLoginCount);

	public Date getLastFailedLoginTime();

	public void setLastFailedLoginTime(Date lastFailedLoginTime);

	/**
	 * Separate from Principal.getName, which a User also has because it is a Principal.
	 */
	public String getPrincipalName();

	public void setPrincipalName(String principalName);

	/**
	 * The node of the last login. getLastSeenNode may differ, since a user can be seen on a node
	 * without logging in there.
	 */
	public Node getLastLoginNode();

	public void setLastLoginNode(Node lastLoginNode);

	public Date getLastLoginTime();

	public void setLastLoginTime(Date lastLoginTime);

	public Node getLastSeenNode();

	public void setLastSeenNode(Node lastSeenNode);

	public Date getLastSeenTime();

	public void setLastSeenTime(Date lastSeenTime);

	public Network getLastLoginNetwork();

	public void setLastLoginNetwork(Network lastLoginNetwork);

	/**
	 * @return true when the user may change group memberships
	 */
	public boolean canModifyGroups();

	/**
	 * Pairs with canModifyGroups, not with an isModifyGroups getter.
	 */
	public void setModifyGroups(boolean modifyGroups);

	/**
	 * @return true when the user may delete groups
	 */
	public boolean canDeleteGroups();

	/**
	 * Pairs with canDeleteGroups.
	 */
	public void setDeleteGroups(boolean deleteGroups);
}
