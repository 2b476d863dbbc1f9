package com.bellator.identity.common.data;

import java.util.Set;

/**
 * A user group.
 */
public interface Group extends DomainMember, Groupable {

	public Set<User> getUsers();

	public void setUsers(Set<User> users);

	public void addUser(User user);

	public void removeUser(User user);

	public void removeAllUsers();

	/**
	 * @return a hash of the member set, to tell whether the membership changed
	 */
	public int getUsersHashCode();

	public boolean isUserRoleModifyProtected();

	public void setUserRoleModifyProtected(boolean userRoleModifyProtected);

	public boolean isUserRoleDeleteProtected();

	public void setUserRoleDeleteProtected(boolean userRoleDeleteProtected);

	public boolean isVcopsMonitoringEnabled();

	public void setVcopsMonitoringEnabled(boolean vcopsMonitoringEnabled);

	/**
	 * @return the criteria selecting the members automatically, null for a manual group
	 */
	public String getAutoMemberCriteria();

	/**
	 * A null criteria marks a manual group, so clearing it turns an automatic group into a manual
	 * one.
	 */
	public void setAutoMemberCriteria(String autoMemberCriteria);

	/**
	 * @return the number of members, as counted by the query that loaded the group
	 */
	public int getCount();

	/**
	 * Setting the count leaves getUsers() untouched, so the count and the size of the member set
	 * can differ.
	 */
	public void setCount(int count);
}
