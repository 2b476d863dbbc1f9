package com.bellator.identity.common.data;

/**
 * A user or group that must approve the results of a custom report, at an approval level
 * (0 for primary approvers, 1 for delegates asked once the primary approvers did not answer).
 */
public interface ReportApprover extends AuditableDataObject {

	public DomainMember getDomainMember();

	public void setDomainMember(DomainMember domainMember);

	public int getLevel();

	public void setLevel(int level);
}
