/*
 * Carries the running state and result of one domain import: the domain, a state and message, the
 * start time, four counters of objects processed from the directory, and lists of names sorted by
 * outcome. Group and machine group names fall into new, updated, unchanged or failed lists, while
 * user and machine names fall only into updated, unchanged or failed lists. The lists start empty
 * and the getters return them as stored, so an importer can append names while the import runs.
 * toString flattens the whole status into one line.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Progress and outcome of an import of users, machines and their groups into a domain: the
 * counts of processed objects and the names of the objects created, updated, left unchanged or
 * failed.
 */
public class DomainImportStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This class reads only the domain's name, in toString.
	 */
	private Domain domain = null;

	/**
	 * Null until set; the enum offers RUNNING, COMPLETE and ERROR.
	 */
	private DomainImportState state = null;

	private String message = null;

	/**
	 * Stored as given; nothing here sets it to the current time.
	 */
	private Date startTime = null;

	/**
	 * The four counters start at 0, and nothing in this class increments them; whatever runs the
	 * import supplies the totals through the setters.
	 */
	private int usersProcessedFromDirectory = 0;

	private int groupsProcessedFromDirectory = 0;

	private int machinesProcessedFromDirectory = 0;

	private int machineGroupsProcessedFromDirectory = 0;

	/**
	 * Each name list starts as an empty ArrayList, so appending through a getter works without a
	 * null check. A setter may replace a list with any list, null included, and toString prints
	 * null for it.
	 */
	private List<String> newGroupNames = new ArrayList<String>();

	private List<String> updatedGroupNames = new ArrayList<String>();

	private List<String> unchangedGroupNames = new ArrayList<String>();

	private List<String> failedGroupNames = new ArrayList<String>();

	private List<String> newMachineGroupNames = new ArrayList<String>();

	private List<String> updatedMachineGroupNames = new ArrayList<String>();

	private List<String> unchangedMachineGroupNames = new ArrayList<String>();

	private List<String> failedMachineGroupNames = new ArrayList<String>();

	/**
	 * Users and machines have no list of new names, only updated, unchanged and failed ones.
	 */
	private List<String> updatedUserNames = new ArrayList<String>();

	private List<String> unchangedUserNames = new ArrayList<String>();

	private List<String> failedUserNames = new ArrayList<String>();

	private List<String> updatedMachineNames = new ArrayList<String>();

	private List<String> unchangedMachineNames = new ArrayList<String>();

	private List<String> failedMachineNames = new ArrayList<String>();

	/**
	 * Default constructor
	 */
	public DomainImportStatus() {
		super();
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public DomainImportState getState() {
		return state;
	}

	public void setState(DomainImportState state) {
		this.state = state;
	}

	/**
	 * @return the error or completion message, null for none
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * The counters are plain ints with no check, so a negative value passed to a setter is stored
	 * as it is.
	 */
	public int getUsersProcessedFromDirectory() {
		return usersProcessedFromDirectory;
	}

	public void setUsersProcessedFromDirectory(int usersProcessedFromDirectory) {
		this.usersProcessedFromDirectory = usersProcessedFromDirectory;
	}

	public int getGroupsProcessedFromDirectory() {
		return groupsProcessedFromDirectory;
	}

	public void setGroupsProcessedFromDirectory(int groupsProcessedFromDirectory) {
		this.groupsProcessedFromDirectory = groupsProcessedFromDirectory;
	}

	public int getMachinesProcessedFromDirectory() {
		return machinesProcessedFromDirectory;
	}

	public void setMachinesProcessedFromDirectory(int machinesProcessedFromDirectory) {
		this.machinesProcessedFromDirectory = machinesProcessedFromDirectory;
	}

	public int getMachineGroupsProcessedFromDirectory() {
		return machineGroupsProcessedFromDirectory;
	}

	public void setMachineGroupsProcessedFromDirectory(int machineGroupsProcessedFromDirectory) {
		this.machineGroupsProcessedFromDirectory = machineGroupsProcessedFromDirectory;
	}

	/**
	 * Returns the stored list itself rather than a copy, so names the caller adds appear in this
	 * status and in toString.
	 */
	public List<String> getNewGroupNames() {
		return newGroupNames;
	}

	public void setNewGroupNames(List<String> newGroupNames) {
		this.newGroupNames = newGroupNames;
	}

	public List<String> getUpdatedGroupNames() {
		return updatedGroupNames;
	}

	public void setUpdatedGroupNames(List<String> updatedGroupNames) {
		this.updatedGroupNames = updatedGroupNames;
	}

	public List<String> getUnchangedGroupNames() {
		return unchangedGroupNames;
	}

	public void setUnchangedGroupNames(List<String> unchangedGroupNames) {
		this.unchangedGroupNames = unchangedGroupNames;
	}

	public List<String> getFailedGroupNames() {
		return failedGroupNames;
	}

	public void setFailedGroupNames(List<String> failedGroupNames) {
		this.failedGroupNames = failedGroupNames;
	}

	public List<String> getNewMachineGroupNames() {
		return newMachineGroupNames;
	}

	public void setNewMachineGroupNames(List<String> newMachineGroupNames) {
		this.newMachineGroupNames = newMachineGroupNames;
	}

	public List<String> getUpdatedMachineGroupNames() {
		return updatedMachineGroupNames;
	}

	public void setUpdatedMachineGroupNames(List<String> updatedMachineGroupNames) {
		this.updatedMachineGroupNames = updatedMachineGroupNames;
	}

	public List<String> getUnchangedMachineGroupNames() {
		return unchangedMachineGroupNames;
	}

	public void setUnchangedMachineGroupNames(List<String> unchangedMachineGroupNames) {
		this.unchangedMachineGroupNames = unchangedMachineGroupNames;
	}

	public List<String> getFailedMachineGroupNames() {
		return failedMachineGroupNames;
	}

	public void setFailedMachineGroupNames(List<String> failedMachineGroupNames) {
		this.failedMachineGroupNames = failedMachineGroupNames;
	}

	public List<String> getUpdatedUserNames() {
		return updatedUserNames;
	}

	public void setUpdatedUserNames(List<String> updatedUserNames) {
		this.updatedUserNames = updatedUserNames;
	}

	public List<String> getUnchangedUserNames() {
		return unchangedUserNames;
	}

	public void setUnchangedUserNames(List<String> unchangedUserNames) {
		this.unchangedUserNames = unchangedUserNames;
	}

	public List<String> getFailedUserNames() {
		return failedUserNames;
	}

	public void setFailedUserNames(List<String> failedUserNames) {
		this.failedUserNames = failedUserNames;
	}

	public List<String> getUpdatedMachineNames() {
		return updatedMachineNames;
	}

	public void setUpdatedMachineNames(List<String> updatedMachineNames) {
		this.updatedMachineNames = updatedMachineNames;
	}

	public List<String> getUnchangedMachineNames() {
		return unchangedMachineNames;
	}

	public void setUnchangedMachineNames(List<String> unchangedMachineNames) {
		this.unchangedMachineNames = unchangedMachineNames;
	}

	public List<String> getFailedMachineNames() {
		return failedMachineNames;
	}

	/**
	 * Like the other list setters, it keeps the list it is given rather than a copy, so the
	 * caller's later changes show here.
	 */
	public void setFailedMachineNames(List<String> failedMachineNames) {
		this.failedMachineNames = failedMachineNames;
	}

	/**
	 * Lists print in the usual collection form, so two failed users named a and b appear as
	 * failedUsers=[a, b], and an empty list appears as [].
	 */
	public String toString() {
		// Prints the domain by its name only, or null when no domain is set, instead of using the
		// domain's own toString.
		return "DomainImportStatus[domain=" + (domain == null ? null : domain.getName())
				+ ", state=" + state + ", message=" + message + ", startTime=" + startTime
				+ ", users=" + usersProcessedFromDirectory + ", groups=" + groupsProcessedFromDirectory
				+ ", machines=" + machinesProcessedFromDirectory + ", machineGroups=" + machineGroupsProcessedFromDirectory
				+ ", newGroups=" + newGroupNames + ", updatedGroups=" + updatedGroupNames
				+ ", unchangedGroups=" + unchangedGroupNames + ", failedGroups=" + failedGroupNames
				+ ", newMachineGroups=" + newMachineGroupNames + ", updatedMachineGroups=" + updatedMachineGroupNames
				+ ", unchangedMachineGroups=" + unchangedMachineGroupNames + ", failedMachineGroups=" + failedMachineGroupNames
				+ ", updatedUsers=" + updatedUserNames + ", unchangedUsers=" + unchangedUserNames
				+ ", failedUsers=" + failedUserNames + ", updatedMachines=" + updatedMachineNames
				+ ", unchangedMachines=" + unchangedMachineNames + ", failedMachines=" + failedMachineNames + "]";
	}
}
