package com.bellator.identity.common.data;

import java.util.Date;

/**
 * Bean implementation of {@link ReportApproval}.
 */
public class DefaultReportApproval extends AbstractDataObject implements ReportApproval {

	private static final long serialVersionUID = 1L;

	private User user = null;

	private int level = 0;

	private int approvalStatus = 0;

	private Date approvalTime = null;

	private String note = null;

	/**
	 * Default constructor
	 */
	public DefaultReportApproval() {
		super();
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public Date getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAuditMessage() {
		// A missing user shows as 'null' in the audit text.
		return "Report approval of '" + (user != null ? user.getName() : null) + "' at level " + level;
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// The base values are copied first. Fields here change only for another ReportApproval,
		// never for this object itself.
		if (obj instanceof ReportApproval && obj != this) {
			ReportApproval other = (ReportApproval) obj;
			this.user = other.getUser();
			this.level = other.getLevel();
			this.approvalStatus = other.getApprovalStatus();
			this.approvalTime = other.getApprovalTime();
			this.note = other.getNote();
		}
	}
	/**
	 * Approvals are equal when they are for the same user at the same level, so a user
	 * reached through several approvers gets one approval per level. Approvals without a user fall
	 * back to the id comparison of the base class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ReportApproval)) {
			return false;
		}
		ReportApproval other = (ReportApproval) obj;
		// A user-less approval equals only another user-less one with equal base identity, and
		// level is ignored then. This matches hashCode, which also falls back to the base hash
		// without a user.
		if (user == null || other.getUser() == null) {
			return user == null && other.getUser() == null && super.equals(obj);
		}
		return user.equals(other.getUser()) && level == other.getLevel();
	}

	@Override
	public int hashCode() {
		if (user == null) {
			return super.hashCode();
		}
		// Combines user and level so equal approvals hash alike, e.g. user hash 10 at level 2
		// gives 312.
		return user.hashCode() * 31 + level;
	}
}
