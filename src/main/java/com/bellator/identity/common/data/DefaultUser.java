/*
 * Holds a user account as plain fields: names and directory identifiers, its domain and import
 * time, references to the users who created, changed or deleted it, its groups, role and status,
 * login and lock state, and the nodes and times of its last login and last sighting. The
 * no-argument constructor leaves every field at its initial value, while the copying constructor
 * fills the fields through setValues. setLocalValues copies this class's fields from another User
 * after the superclass has handled its own part. getAuditMessage builds its text from getFQName.
 */
package com.bellator.identity.common.data;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Bean implementation of {@link User}.
 */
public class DefaultUser extends AbstractDataObject implements User {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String dn = null;

	private String identifier = null;

	private String uniqueOsIdentifier = null;

	private Date importTime = null;

	private int domainObjectType = 0;

	/**
	 * getFQName combines this domain with name, so changing the domain changes both the qualified
	 * name and the audit message.
	 */
	private Domain domain = null;

	private Date deleteTime = null;

	private int dirtyStatusId = 0;

	private User createdBy = null;

	private User lastModifiedBy = null;

	private User deletedBy = null;

	/**
	 * Starts as an empty HashSet, but setGroups can replace it with any set, null included.
	 * getGroups hands out this same set, so a caller that adds to it changes the user directly.
	 */
	private Set<Group> groups = new HashSet<Group>();

	private String email = null;

	private Role role = null;

	private int status = 0;

	/**
	 * An Integer rather than an int, so it stays null until setUid is called, unlike the int
	 * fields that start at 0.
	 */
	private Integer uid = null;

	private boolean active = false;

	private boolean registered = false;

	private boolean apiAllowed = false;

	private boolean locked = false;

	/**
	 * This class only stores the count; nothing here raises it, resets it or compares it against a
	 * limit, and setLocalValues copies it along with the lock flag.
	 */
	private int failedLoginCount = 0;

	private Date lastFailedLoginTime = null;

	private String principalName = null;

	private Node lastLoginNode = null;

	private Date lastLoginTime = null;

	private Node lastSeenNode = null;

	private Date lastSeenTime = null;

	private Network lastLoginNetwork = null;

	private boolean modifyGroups = false;

	private boolean deleteGroups = false;

	/**
	 * Default constructor
	 */
	public DefaultUser() {
		super();
	}

	/**
	 * Creates a user holding a copy of the values of the given user (its id included).
	 *
	 * @param user user to copy, may be null for an empty user
	 */
	public DefaultUser(User user) {
		this();
		// A null user leaves the new instance with the values from the field initialisers, such as
		// an empty group set and status 0.
		if (user != null) {
			setValues(user);
		}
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
	 * @return the name qualified by the name of the user's domain ("domain\\name"), or the plain
	 *         name when the user has no named domain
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

	public Set<Group> getGroups() {
		return groups;
	}

	public void setGroups(Set<Group> groups) {
		this.groups = groups;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public boolean isApiAllowed() {
		return apiAllowed;
	}

	public void setApiAllowed(boolean apiAllowed) {
		this.apiAllowed = apiAllowed;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public int getFailedLoginCount() {
		return failedLoginCount;
	}

	public void setFailedLoginCount(int failedLoginCount) {
		this.failedLoginCount = failedLoginCount;
	}

	public Date getLastFailedLoginTime() {
		return lastFailedLoginTime;
	}

	public void setLastFailedLoginTime(Date lastFailedLoginTime) {
		this.lastFailedLoginTime = lastFailedLoginTime;
	}

	public String getPrincipalName() {
		return principalName;
	}

	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}

	public Node getLastLoginNode() {
		return lastLoginNode;
	}

	public void setLastLoginNode(Node lastLoginNode) {
		this.lastLoginNode = lastLoginNode;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public Node getLastSeenNode() {
		return lastSeenNode;
	}

	public void setLastSeenNode(Node lastSeenNode) {
		this.lastSeenNode = lastSeenNode;
	}

	public Date getLastSeenTime() {
		return lastSeenTime;
	}

	public void setLastSeenTime(Date lastSeenTime) {
		this.lastSeenTime = lastSeenTime;
	}

	public Network getLastLoginNetwork() {
		return lastLoginNetwork;
	}

	public void setLastLoginNetwork(Network lastLoginNetwork) {
		this.lastLoginNetwork = lastLoginNetwork;
	}

	/**
	 * The getter is named canModifyGroups, while its setter is setModifyGroups; setLocalValues
	 * reads the flag through canModifyGroups.
	 */
	public boolean canModifyGroups() {
		return modifyGroups;
	}

	public void setModifyGroups(boolean modifyGroups) {
		this.modifyGroups = modifyGroups;
	}

	public boolean canDeleteGroups() {
		return deleteGroups;
	}

	public void setDeleteGroups(boolean deleteGroups) {
		this.deleteGroups = deleteGroups;
	}

	public String getAuditMessage() {
		// Built from getFQName rather than the bare name field, so the message names the user
		// together with its domain whenever getFQName qualifies it.
		return "User '" + getFQName() + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The superclass copy runs first for any obj; the fields of this class follow only for
		// another User that is not this instance.
		super.setLocalValues(obj, clone);
		if (obj instanceof User && obj != this) {
			User other = (User) obj;
			this.name = other.getName();
			this.dn = other.getDN();
			this.identifier = other.getIdentifier();
			this.uniqueOsIdentifier = other.getUniqueOsIdentifier();
			this.importTime = other.getImportTime();
			this.domainObjectType = other.getDomainObjectType();
			// The domain, the auditing users, the role and the node and network references are
			// assigned as returned, so both users then refer to the same objects.
			this.domain = other.getDomain();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
			this.createdBy = other.getCreatedBy();
			this.lastModifiedBy = other.getLastModifiedBy();
			this.deletedBy = other.getDeletedBy();
			// Unlike the other references, the group set is copied into a new HashSet, so adding
			// or removing groups on either user later does not touch the other. The Group objects
			// inside are still shared, and a null set from the source becomes an empty set here.
			this.groups = other.getGroups() == null ? new HashSet<Group>() : new HashSet<Group>(other.getGroups());
			this.email = other.getEmail();
			this.role = other.getRole();
			this.status = other.getStatus();
			this.uid = other.getUid();
			this.active = other.isActive();
			this.registered = other.isRegistered();
			this.apiAllowed = other.isApiAllowed();
			this.locked = other.isLocked();
			this.failedLoginCount = other.getFailedLoginCount();
			this.lastFailedLoginTime = other.getLastFailedLoginTime();
			this.principalName = other.getPrincipalName();
			this.lastLoginNode = other.getLastLoginNode();
			this.lastLoginTime = other.getLastLoginTime();
			this.lastSeenNode = other.getLastSeenNode();
			this.lastSeenTime = other.getLastSeenTime();
			this.lastLoginNetwork = other.getLastLoginNetwork();
			this.modifyGroups = other.canModifyGroups();
			this.deleteGroups = other.canDeleteGroups();
		}
	}
}
