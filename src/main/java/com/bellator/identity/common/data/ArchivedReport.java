package com.bellator.identity.common.data;

import java.net.URL;
import java.util.Date;
import java.util.Set;

/**
 * One run of a custom report: its configuration, who ran it and with which overrides, its status
 * and the file holding its results, plus the approvals it collects.
 */
public interface ArchivedReport extends AuditableDataObject {

	/**
	 * The overrides below belong to this run, not to the stored configuration.
	 */
	public CustomReport getReportConfiguration();

	public void setReportConfiguration(CustomReport configuration);

	/**
	 * @return the user who ran the report, null for a scheduled run
	 */
	public User getUser();

	public void setUser(User user);

	/**
	 * @return status code of the run (0 unknown, 1 completed, 2 failed, 3 running, 4 pending)
	 */
	public int getReportStatus();

	public void setReportStatus(int status);

	/**
	 * @return text describing the status in more detail, e.g. the failure reason
	 */
	public String getDetailedStatus();

	public Date getStartTime();

	public void setStartTime(Date startTime);

	public Date getCompletionTime();

	public void setCompletionTime(Date completionTime);

	public String getResultsFilename();

	public void setResultsFilename(String filename);

	/**
	 * A long, so a results size above Integer.MAX_VALUE still fits.
	 */
	public long getResultsSize();

	public void setResultsSize(long resultsSize);

	public URL getReportUrl();

	public void setReportUrl(URL reportUrl);

	public String getFilterString();

	public void setFilterString(String filterString);

	public String getFilterOverride();

	public void setFilterOverride(String filterOverride);

	public String getFormatOverride();

	public void setFormatOverride(String formatOverride);

	/**
	 * A Boolean rather than a boolean, so the override can be absent (null).
	 */
	public Boolean getDiscardOnEmptyOverride();

	public void setDiscardOnEmptyOverride(Boolean override);

	/**
	 * @return job reminding approvers of this report, null when none
	 */
	public StorableJob getReminderSchedule();

	public void setReminderSchedule(StorableJob schedule);

	public Set<ReportApproval> getReportApprovals();

	/**
	 * A set, so adding an approval equal to one already held keeps only one, as its equals
	 * decides.
	 */
	public void setReportApprovals(Set<ReportApproval> reportApprovals);
}
