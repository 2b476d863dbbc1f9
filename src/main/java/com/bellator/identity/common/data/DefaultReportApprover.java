package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link ReportApprover}.
 */
public class DefaultReportApprover extends AbstractDataObject implements ReportApprover {

	private static final long serialVersionUID = 1L;

	private DomainMember domainMember = null;

	private int level = 0;

	/**
	 * Default constructor
	 */
	public DefaultReportApprover() {
		super();
	}

	public DomainMember getDomainMember() {
		return domainMember;
	}

	public void setDomainMember(DomainMember domainMember) {
		this.domainMember = domainMember;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getAuditMessage() {
		return "Report approver '" + (domainMember != null ? domainMember.getName() : null) + "' at level " + level;
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// Only another ReportApprover overwrites member and level.
		if (obj instanceof ReportApprover && obj != this) {
			ReportApprover other = (ReportApprover) obj;
			this.domainMember = other.getDomainMember();
			this.level = other.getLevel();
		}
	}

	/**
	 * Approvers are equal when they name the same member at the same level, as the approvers
	 * of a report are a set of members per level. Approvers without a member fall back to the id
	 * comparison of the base class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ReportApprover)) {
			return false;
		}
		ReportApprover other = (ReportApprover) obj;
		// A member-less approver equals only another member-less one with equal base identity, and
		// level is ignored then. This keeps equals in step with hashCode's fallback.
		if (domainMember == null || other.getDomainMember() == null) {
			return domainMember == null && other.getDomainMember() == null && super.equals(obj);
		}
		return domainMember.equals(other.getDomainMember()) && level == other.getLevel();
	}

	@Override
	public int hashCode() {
		if (domainMember == null) {
			return super.hashCode();
		}
		// Equal approvers give equal hashes, e.g. member hash 12 at level 3 gives 15.
		return domainMember.hashCode() ^ level;
	}
}
