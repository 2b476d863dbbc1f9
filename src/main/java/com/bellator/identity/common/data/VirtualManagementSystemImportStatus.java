package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Progress of an import from a virtual management system: its state, when it started, how many
 * virtual machines and groups it processed so far, and a message (the error when it failed).
 */
public class VirtualManagementSystemImportStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A new status has no state, start time or message until the import sets them; both counts
	 * start at 0.
	 */
	private VirtualManagementSystemImportState state = null;

	/**
	 * The Date is kept as passed, so changing that object later also changes this status.
	 */
	private Date startTime = null;

	private int nodesProcessedFromVirtualManagementSystem = 0;

	private int groupsProcessedFromVirtualManagementSystem = 0;

	private String message = null;

	/**
	 * Default constructor
	 */
	public VirtualManagementSystemImportStatus() {
		super();
	}

	public VirtualManagementSystemImportState getState() {
		return state;
	}

	public void setState(VirtualManagementSystemImportState state) {
		this.state = state;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the number of virtual machines processed so far
	 */
	public int getNodesProcessedFromVirtualManagementSystem() {
		return nodesProcessedFromVirtualManagementSystem;
	}

	/**
	 * The count is replaced, not added to, so progress reports pass the running total each time,
	 * e.g. 40 then 75.
	 */
	public void setNodesProcessedFromVirtualManagementSystem(int nodesProcessedFromVirtualManagementSystem) {
		this.nodesProcessedFromVirtualManagementSystem = nodesProcessedFromVirtualManagementSystem;
	}

	/**
	 * @return the number of groups processed so far
	 */
	public int getGroupsProcessedFromVirtualManagementSystem() {
		return groupsProcessedFromVirtualManagementSystem;
	}

	public void setGroupsProcessedFromVirtualManagementSystem(int groupsProcessedFromVirtualManagementSystem) {
		this.groupsProcessedFromVirtualManagementSystem = groupsProcessedFromVirtualManagementSystem;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
