/*
 * Holds a directory domain's settings as a serializable bean: its name, controller and member
 * lists, two scheduled jobs with their last run date and status, the import flags and role name
 * strings. Setters store what they are given, while addController and removeController build a new
 * controller list and swap it in, leaving any list a caller holds untouched. setLocalValues first
 * lets the superclass copy its own fields, then takes every domain field from another Domain,
 * copying both lists so the two objects never share them. getAuditMessage labels the domain by its
 * name.
 */
package com.bellator.identity.common.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Bean implementation of {@link Domain}.
 */
public class DefaultDomain extends AbstractDataObject implements Domain {

	/**
	 * Fixed at 1, so serialized domains keep deserializing across field changes; Java defaults
	 * added fields and drops removed ones.
	 */
	private static final long serialVersionUID = 1L;

	private String name = null;

	private String defaultDomain = null;

	/**
	 * Starts as an empty list, but setControllers can store null; addController and
	 * removeController both accept a null list.
	 */
	private List<DomainController> controllers = new ArrayList<DomainController>();

	/**
	 * Starts empty; setMembers can store null, and setLocalValues turns a null source list into an
	 * empty one.
	 */
	private List<DomainMember> members = new ArrayList<DomainMember>();

	private StorableJob importScheduleJob = null;

	private StorableJob authEventImportJob = null;

	/**
	 * Defaults to 0; no unit or range is checked here.
	 */
	private int interval = 0;

	private Date lastImportDate = null;

	private String lastImportStatus = null;

	private Date lastAuthEventImportDate = null;

	private String lastAuthEventImportStatus = null;

	private boolean userImportEnabled = false;

	private boolean machineImportEnabled = false;

	private boolean availableForLogins = false;

	private String adminRoleUserNames = null;

	private String adminRoleGroupNames = null;

	private String dashboardRoleUserNames = null;

	private String dashboardRoleGroupNames = null;

	private Date deleteTime = null;

	/**
	 * 0 until set; copied as is by setLocalValues.
	 */
	private int dirtyStatusId = 0;

	/**
	 * Default constructor
	 */
	public DefaultDomain() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultDomain() {
		return defaultDomain;
	}

	public void setDefaultDomain(String domainName) {
		this.defaultDomain = domainName;
	}

	/**
	 * Returns the live list: changes made through it show in the domain until addController or
	 * removeController replaces the list.
	 */
	public List<DomainController> getControllers() {
		return controllers;
	}

	/**
	 * Keeps the caller's list itself, so caller and domain share it until the next add or remove.
	 */
	public void setControllers(List<DomainController> controllers) {
		this.controllers = controllers;
	}

	/**
	 * Adds a controller after the existing ones. The list is copied first, so a fixed-size list
	 * given to setControllers can grow.
	 */
	public void addController(DomainController controller) {
		// A null list counts as empty. Example: after setControllers(Arrays.asList(a)),
		// addController(b) gives [a, b], and the caller's one-element list still holds only a.
		List<DomainController> newControllers = controllers == null ? new ArrayList<DomainController>()
				: new ArrayList<DomainController>(controllers);
		newControllers.add(controller);
		controllers = newControllers;
	}

	/**
	 * Does nothing when the list is null or lacks the controller, so no copy is made then.
	 */
	public void removeController(DomainController controller) {
		if (controllers != null && controllers.contains(controller)) {
			List<DomainController> newControllers = new ArrayList<DomainController>(controllers);
			// Matches by equals and drops only the first match: [a, a] becomes [a]. Working on a
			// copy leaves the caller's list unchanged.
			newControllers.remove(controller);
			controllers = newControllers;
		}
	}

	/**
	 * Returns the live list, shared with the caller.
	 */
	public List<DomainMember> getMembers() {
		return members;
	}

	public void setMembers(List<DomainMember> members) {
		this.members = members;
	}

	public StorableJob getImportScheduleJob() {
		return importScheduleJob;
	}

	public void setImportScheduleJob(StorableJob importScheduleJob) {
		this.importScheduleJob = importScheduleJob;
	}

	public StorableJob getAuthEventImportJob() {
		return authEventImportJob;
	}

	public void setAuthEventImportJob(StorableJob authEventImportJob) {
		this.authEventImportJob = authEventImportJob;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public Date getLastImportDate() {
		return lastImportDate;
	}

	public void setLastImportDate(Date lastImportDate) {
		this.lastImportDate = lastImportDate;
	}

	public String getLastImportStatus() {
		return lastImportStatus;
	}

	public void setLastImportStatus(String lastImportStatus) {
		this.lastImportStatus = lastImportStatus;
	}

	public Date getLastAuthEventImportDate() {
		return lastAuthEventImportDate;
	}

	public void setLastAuthEventImportDate(Date lastAuthEventImportDate) {
		this.lastAuthEventImportDate = lastAuthEventImportDate;
	}

	public String getLastAuthEventImportStatus() {
		return lastAuthEventImportStatus;
	}

	public void setLastAuthEventImportStatus(String lastAuthEventImportStatus) {
		this.lastAuthEventImportStatus = lastAuthEventImportStatus;
	}

	public boolean isUserImportEnabled() {
		return userImportEnabled;
	}

	public void setUserImportEnabled(boolean userImportEnabled) {
		this.userImportEnabled = userImportEnabled;
	}

	public boolean isMachineImportEnabled() {
		return machineImportEnabled;
	}

	public void setMachineImportEnabled(boolean machineImportEnabled) {
		this.machineImportEnabled = machineImportEnabled;
	}

	public boolean isAvailableForLogins() {
		return availableForLogins;
	}

	public void setAvailableForLogins(boolean availableForLogins) {
		this.availableForLogins = availableForLogins;
	}

	public String getAdminRoleUserNames() {
		return adminRoleUserNames;
	}

	public void setAdminRoleUserNames(String adminRoleUserNames) {
		this.adminRoleUserNames = adminRoleUserNames;
	}

	public String getAdminRoleGroupNames() {
		return adminRoleGroupNames;
	}

	public void setAdminRoleGroupNames(String adminRoleGroupNames) {
		this.adminRoleGroupNames = adminRoleGroupNames;
	}

	public String getDashboardRoleUserNames() {
		return dashboardRoleUserNames;
	}

	public void setDashboardRoleUserNames(String dashboardRoleUserNames) {
		this.dashboardRoleUserNames = dashboardRoleUserNames;
	}

	public String getDashboardRoleGroupNames() {
		return dashboardRoleGroupNames;
	}

	public void setDashboardRoleGroupNames(String dashboardRoleGroupNames) {
		this.dashboardRoleGroupNames = dashboardRoleGroupNames;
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

	/**
	 * A null name shows as "Directory 'null'".
	 */
	public String getAuditMessage() {
		return "Directory '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id. The controller and member lists are copied, so
	 * the two domains do not share them.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The superclass copies its own fields before the domain fields, for every kind of obj.
		super.setLocalValues(obj, clone);
		// A non-Domain obj only gets the superclass copy; copying from itself is skipped.
		if (obj instanceof Domain && obj != this) {
			Domain other = (Domain) obj;
			this.name = other.getName();
			this.defaultDomain = other.getDefaultDomain();
			// Fresh lists, never null afterwards, so later edits on either domain stay apart.
			this.controllers = other.getControllers() == null ? new ArrayList<DomainController>()
					: new ArrayList<DomainController>(other.getControllers());
			this.members = other.getMembers() == null ? new ArrayList<DomainMember>()
					: new ArrayList<DomainMember>(other.getMembers());
			// The jobs are shared by reference, not copied: both domains point at the same job
			// objects.
			this.importScheduleJob = other.getImportScheduleJob();
			this.authEventImportJob = other.getAuthEventImportJob();
			this.interval = other.getInterval();
			this.lastImportDate = other.getLastImportDate();
			this.lastImportStatus = other.getLastImportStatus();
			this.lastAuthEventImportDate = other.getLastAuthEventImportDate();
			this.lastAuthEventImportStatus = other.getLastAuthEventImportStatus();
			this.userImportEnabled = other.isUserImportEnabled();
			this.machineImportEnabled = other.isMachineImportEnabled();
			this.availableForLogins = other.isAvailableForLogins();
			this.adminRoleUserNames = other.getAdminRoleUserNames();
			this.adminRoleGroupNames = other.getAdminRoleGroupNames();
			this.dashboardRoleUserNames = other.getDashboardRoleUserNames();
			this.dashboardRoleGroupNames = other.getDashboardRoleGroupNames();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
		}
	}
}
