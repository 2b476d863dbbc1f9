package com.bellator.identity.common.data;

import java.util.Date;

/**
 * The approval of an archived report by one user at an approval level (0 primary, 1 delegate).
 * The status is 0 pending, 1 approved, 2 rejected and 3 no response.
 */
public interface ReportApproval extends AuditableDataObject {

	public User getUser();

	public void setUser(User user);

	public int getLevel();

	public void setLevel(int level);

	public int getApprovalStatus();

	public void setApprovalStatus(int approvalStatus);

	public Date getApprovalTime();

	public void setApprovalTime(Date approvalTime);

	/**
	 * @return the note the user gave with the approval or rejection
	 */
	public String getNote();

	public void setNote(String note);
}
