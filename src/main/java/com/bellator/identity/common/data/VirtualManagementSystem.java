/*
 * Serializable data object describing one virtual management system connection: where it is
 * reached, the login credentials, filtering patterns, the statistics interval, two scheduled jobs
 * and the outcome of the last import. Values move between instances through setLocalValues, which
 * first lets the superclass copy its own values and then copies every field declared here.
 * getAuditMessage supplies the label used for audit entries. No method here checks or normalizes
 * values, so callers must supply a usable host, port and credentials.
 */
package com.bellator.identity.common.data;

import java.util.Date;

/**
 * A virtual management system (such as a vCenter or Prism server) virtual machines, hosts and
 * their statistics are imported from: where it is reached, the account to log in with, what to
 * import, and the jobs importing it.
 */
public class VirtualManagementSystem extends AbstractDataObject implements AuditableDataObject {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private VirtualManagementSystemType type = null;

	private String ipHostname = null;

	/**
	 * Zero until set; nothing here picks a default port from the type or the encrypted flag.
	 */
	private int port = 0;

	private boolean encrypted = false;

	private String administratorName = null;

	/**
	 * Held as the plain string given to the setter and copied as-is by setLocalValues.
	 */
	private String administratorPassword = null;

	private String virtualMachineIgnorePatterns = null;

	private String virtualMachineStatPattern = null;

	private boolean deleteMissing = false;

	/**
	 * Starts at 1 rather than 0, and the setter accepts any int, including zero or negative
	 * values.
	 */
	private int statisticsInterval = 1;

	/**
	 * When values are copied between instances, this job reference is shared rather than
	 * duplicated.
	 */
	private StorableJob importScheduleJob = null;

	private StorableJob hostStatImportJob = null;

	private Date lastImportTime = null;

	private String lastImportStatus = null;

	/**
	 * Default constructor
	 */
	public VirtualManagementSystem() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public VirtualManagementSystemType getType() {
		return type;
	}

	public void setType(VirtualManagementSystemType type) {
		this.type = type;
	}

	public String getIpHostname() {
		return ipHostname;
	}

	public void setIpHostname(String ipHostname) {
		this.ipHostname = ipHostname;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public String getAdministratorName() {
		return administratorName;
	}

	public void setAdministratorName(String administratorName) {
		this.administratorName = administratorName;
	}

	public String getAdministratorPassword() {
		return administratorPassword;
	}

	public void setAdministratorPassword(String administratorPassword) {
		this.administratorPassword = administratorPassword;
	}

	public String getVirtualMachineIgnorePatterns() {
		return virtualMachineIgnorePatterns;
	}

	public void setVirtualMachineIgnorePatterns(String virtualMachineIgnorePatterns) {
		this.virtualMachineIgnorePatterns = virtualMachineIgnorePatterns;
	}

	public String getVirtualMachineStatPattern() {
		return virtualMachineStatPattern;
	}

	public void setVirtualMachineStatPattern(String virtualMachineStatPattern) {
		this.virtualMachineStatPattern = virtualMachineStatPattern;
	}

	public boolean isDeleteMissing() {
		return deleteMissing;
	}

	public void setDeleteMissing(boolean deleteMissing) {
		this.deleteMissing = deleteMissing;
	}

	public int getStatisticsInterval() {
		return statisticsInterval;
	}

	public void setStatisticsInterval(int statisticsInterval) {
		this.statisticsInterval = statisticsInterval;
	}

	public StorableJob getImportScheduleJob() {
		return importScheduleJob;
	}

	public void setImportScheduleJob(StorableJob importScheduleJob) {
		this.importScheduleJob = importScheduleJob;
	}

	public StorableJob getHostStatImportJob() {
		return hostStatImportJob;
	}

	public void setHostStatImportJob(StorableJob hostStatImportJob) {
		this.hostStatImportJob = hostStatImportJob;
	}

	public Date getLastImportTime() {
		return lastImportTime;
	}

	public void setLastImportTime(Date lastImportTime) {
		this.lastImportTime = lastImportTime;
	}

	public String getLastImportStatus() {
		return lastImportStatus;
	}

	public void setLastImportStatus(String lastImportStatus) {
		this.lastImportStatus = lastImportStatus;
	}

	/**
	 * Built from the name alone, so the name vc01 yields "Virtual management system 'vc01'", and a
	 * null name yields "Virtual management system 'null'".
	 */
	public String getAuditMessage() {
		return "Virtual management system '" + name + "'";
	}
	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The superclass copy runs first, so its values are in place whatever the type of obj.
		super.setLocalValues(obj, clone);
		// The identity check skips copying onto itself; a DataObject of another type gets only the
		// superclass values.
		if (obj instanceof VirtualManagementSystem && obj != this) {
			VirtualManagementSystem other = (VirtualManagementSystem) obj;
			this.name = other.getName();
			this.type = other.getType();
			this.ipHostname = other.getIpHostname();
			this.port = other.getPort();
			this.encrypted = other.isEncrypted();
			this.administratorName = other.getAdministratorName();
			this.administratorPassword = other.getAdministratorPassword();
			this.virtualMachineIgnorePatterns = other.getVirtualMachineIgnorePatterns();
			this.virtualMachineStatPattern = other.getVirtualMachineStatPattern();
			this.deleteMissing = other.isDeleteMissing();
			this.statisticsInterval = other.getStatisticsInterval();
			// These assignments copy references, so both objects then share the same StorableJob
			// and Date instances. The clone flag is passed only to the superclass and changes
			// nothing here.
			this.importScheduleJob = other.getImportScheduleJob();
			this.hostStatImportJob = other.getHostStatImportJob();
			this.lastImportTime = other.getLastImportTime();
			this.lastImportStatus = other.getLastImportStatus();
		}
	}
}
