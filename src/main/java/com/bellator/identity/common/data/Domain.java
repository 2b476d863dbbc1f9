package com.bellator.identity.common.data;

import java.util.Date;
import java.util.List;

/**
 * A user/machine directory (domain): its directory servers (controllers), its members, the jobs
 * importing it and the outcome of the last imports.
 */
public interface Domain extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	/**
	 * @return the default domain name used for logins, "" for none
	 */
	public String getDefaultDomain();

	public void setDefaultDomain(String domainName);

	/**
	 * @return the directory servers, the primary one first
	 */
	public List<DomainController> getControllers();

	/**
	 * Order matters: the first controller in the list is the primary one.
	 */
	public void setControllers(List<DomainController> controllers);

	public void addController(DomainController controller);

	/**
	 * Removing the first controller makes the next one the primary.
	 */
	public void removeController(DomainController controller);

	public List<DomainMember> getMembers();

	public void setMembers(List<DomainMember> members);

	public StorableJob getImportScheduleJob();

	public void setImportScheduleJob(StorableJob importScheduleJob);

	public StorableJob getAuthEventImportJob();

	public void setAuthEventImportJob(StorableJob authEventImportJob);

	public int getInterval();

	public void setInterval(int interval);

	/**
	 * Kept separately from lastAuthEventImportDate and its status, so each of the two imports
	 * reports its own outcome.
	 */
	public Date getLastImportDate();

	public void setLastImportDate(Date lastImportDate);

	public String getLastImportStatus();

	public void setLastImportStatus(String lastImportStatus);

	public Date getLastAuthEventImportDate();

	public void setLastAuthEventImportDate(Date lastAuthEventImportDate);

	public String getLastAuthEventImportStatus();

	public void setLastAuthEventImportStatus(String lastAuthEventImportStatus);

	public boolean isUserImportEnabled();

	public void setUserImportEnabled(boolean userImportEnabled);

	public boolean isMachineImportEnabled();

	public void setMachineImportEnabled(boolean machineImportEnabled);

	public boolean isAvailableForLogins();

	public void setAvailableForLogins(boolean availableForLogins);

	/**
	 * @return the names of the directory users given the admin role, comma separated
	 */
	public String getAdminRoleUserNames();

	public void setAdminRoleUserNames(String adminRoleUserNames);

	public String getAdminRoleGroupNames();

	public void setAdminRoleGroupNames(String adminRoleGroupNames);

	public String getDashboardRoleUserNames();

	public void setDashboardRoleUserNames(String dashboardRoleUserNames);

	public String getDashboardRoleGroupNames();

	public void setDashboardRoleGroupNames(String dashboardRoleGroupNames);

	public Date getDeleteTime();

	public void setDeleteTime(Date deleteTime);

	public int getDirtyStatusId();

	public void setDirtyStatusId(int dirtyStatusId);
}
