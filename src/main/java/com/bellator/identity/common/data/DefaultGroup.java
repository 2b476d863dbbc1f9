/*
 * Represents a user group as a bean: its name, DN, identifiers, owning domain, the users who
 * created, changed or deleted it, its member set and its protection flags. The member set is a
 * mutable HashSet that addUser, removeUser and removeAllUsers change in place, creating it on
 * demand when it is null. getFQName builds the domain-qualified name through DomainMemberUtil, and
 * the audit message uses it. setLocalValues copies every group field from another Group after the
 * superclass fields, taking a fresh copy of the member set.
 */
package com.bellator.identity.common.data;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Bean implementation of {@link Group}.
 */
public class DefaultGroup extends AbstractDataObject implements Group {

	/**
	 * Fixed at 1, so serialized groups keep deserializing across field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String name = null;

	private String dn = null;

	private String identifier = null;

	private String uniqueOsIdentifier = null;

	private Date importTime = null;

	private int domainObjectType = 0;

	/**
	 * Shared by reference; setLocalValues copies the reference, not the domain.
	 */
	private Domain domain = null;

	private Date deleteTime = null;

	private int dirtyStatusId = 0;

	private User createdBy = null;

	private User lastModifiedBy = null;

	private User deletedBy = null;

	/**
	 * Starts empty, but setUsers can store null. Being a set, each user is held once, as judged by
	 * User's equals and hashCode.
	 */
	private Set<User> users = new HashSet<User>();

	private boolean userRoleModifyProtected = false;

	private boolean userRoleDeleteProtected = false;

	private boolean vcopsMonitoringEnabled = false;

	private String autoMemberCriteria = null;

	/**
	 * A stored number in its own right: addUser and removeUser never update it.
	 */
	private int count = 0;

	/**
	 * Default constructor
	 */
	public DefaultGroup() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDN() {
		return dn;
	}

	public void setDN(String dn) {
		this.dn = dn;
	}

	/**
	 * @return the name qualified by the name of the group's domain ("domain\\name"), or the plain
	 *         name when the group has no named domain
	 */
	public String getFQName() {
		return DomainMemberUtil.qualifiedName(domain, name);
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUniqueOsIdentifier() {
		return uniqueOsIdentifier;
	}

	public void setUniqueOsIdentifier(String uniqueOsIdentifier) {
		this.uniqueOsIdentifier = uniqueOsIdentifier;
	}

	public Date getImportTime() {
		return importTime;
	}

	public void setImportTime(Date importTime) {
		this.importTime = importTime;
	}

	public int getDomainObjectType() {
		return domainObjectType;
	}

	public void setDomainObjectType(int domainObjectType) {
		this.domainObjectType = domainObjectType;
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public int getDirtyStatusId() {
		return dirtyStatusId;
	}

	public void setDirtyStatusId(int dirtyStatusId) {
		this.dirtyStatusId = dirtyStatusId;
	}

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public User getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(User lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public User getDeletedBy() {
		return deletedBy;
	}

	public void setDeletedBy(User deletedBy) {
		this.deletedBy = deletedBy;
	}

	/**
	 * Returns the live set, so changes through it change the group.
	 */
	public Set<User> getUsers() {
		return users;
	}

	/**
	 * Keeps the caller's set itself; addUser and removeUser then change that same set.
	 */
	public void setUsers(Set<User> users) {
		this.users = users;
	}

	public void addUser(User user) {
		// Recreates an empty set if setUsers stored null, so adding always works.
		if (users == null) {
			users = new HashSet<User>();
		}
		// Adding a user already present leaves the set unchanged.
		users.add(user);
	}

	public void removeUser(User user) {
		// With no set there is nothing to remove, so null is a no-op.
		if (users != null) {
			users.remove(user);
		}
	}

	public void removeAllUsers() {
		// Empties the same set in place, so any caller holding it sees it empty too.
		if (users != null) {
			users.clear();
		}
	}

	/**
	 * @return the hash code of the member set, 0 for none
	 */
	public int getUsersHashCode() {
		// The sum of the members' hash codes, so order does not matter; an empty set also gives 0,
		// the same as null.
		return users == null ? 0 : users.hashCode();
	}

	public boolean isUserRoleModifyProtected() {
		return userRoleModifyProtected;
	}

	public void setUserRoleModifyProtected(boolean userRoleModifyProtected) {
		this.userRoleModifyProtected = userRoleModifyProtected;
	}

	public boolean isUserRoleDeleteProtected() {
		return userRoleDeleteProtected;
	}

	public void setUserRoleDeleteProtected(boolean userRoleDeleteProtected) {
		this.userRoleDeleteProtected = userRoleDeleteProtected;
	}

	public boolean isVcopsMonitoringEnabled() {
		return vcopsMonitoringEnabled;
	}

	public void setVcopsMonitoringEnabled(boolean vcopsMonitoringEnabled) {
		this.vcopsMonitoringEnabled = vcopsMonitoringEnabled;
	}

	public String getAutoMemberCriteria() {
		return autoMemberCriteria;
	}

	public void setAutoMemberCriteria(String autoMemberCriteria) {
		this.autoMemberCriteria = autoMemberCriteria;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getAuditMessage() {
		return "User group '" + getFQName() + "'";
	}

	/**
	 * Copies the values of obj, except its id. The members are copied when obj is a group.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// A non-Group obj only gets the superclass copy; copying from itself is skipped.
		if (obj instanceof Group && obj != this) {
			Group other = (Group) obj;
			this.name = other.getName();
			this.dn = other.getDN();
			this.identifier = other.getIdentifier();
			this.uniqueOsIdentifier = other.getUniqueOsIdentifier();
			this.importTime = other.getImportTime();
			this.domainObjectType = other.getDomainObjectType();
			this.domain = other.getDomain();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
			this.createdBy = other.getCreatedBy();
			this.lastModifiedBy = other.getLastModifiedBy();
			this.deletedBy = other.getDeletedBy();
			// A fresh set, never null afterwards, so the two groups' memberships stay apart.
			this.users = other.getUsers() == null ? new HashSet<User>() : new HashSet<User>(other.getUsers());
			this.userRoleModifyProtected = other.isUserRoleModifyProtected();
			this.userRoleDeleteProtected = other.isUserRoleDeleteProtected();
			this.vcopsMonitoringEnabled = other.isVcopsMonitoringEnabled();
			this.autoMemberCriteria = other.getAutoMemberCriteria();
			this.count = other.getCount();
		}
	}
}
