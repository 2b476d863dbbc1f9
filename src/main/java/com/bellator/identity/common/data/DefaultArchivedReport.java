/*
 * Records one run of a custom report: the configuration and user it ran for, a numeric status with
 * detail text, start and completion times, and the results file name, size and URL. Each run also
 * holds overrides of filter, format and discard-on-empty, a reminder schedule, and a set of
 * approvals. setLocalValues and clone both give the copy its own approvals set. Every other
 * reference, including the report configuration and the user, stays shared. getAuditMessage and
 * toString render short text forms.
 */
package com.bellator.identity.common.data;

import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Bean implementation of {@link ArchivedReport}.
 */
public class DefaultArchivedReport extends AbstractDataObject implements ArchivedReport {

	private static final long serialVersionUID = 1L;

	private CustomReport reportConfiguration = null;

	private User user = null;

	/**
	 * Numeric status, 0 until set; this class attaches no meaning to the value.
	 */
	private int reportStatus = 0;

	private String detailedStatus = null;

	private Date startTime = null;

	private Date completionTime = null;

	private String resultsFilename = null;

	private long resultsSize = 0;

	private URL reportUrl = null;

	private String filterString = null;

	private String filterOverride = null;

	private String formatOverride = null;

	/**
	 * Boxed, so it can hold null as well as true and false, unlike the primitive fields.
	 */
	private Boolean discardOnEmptyOverride = null;

	private StorableJob reminderSchedule = null;

	/**
	 * Starts empty, but setReportApprovals can replace it with null, and both setLocalValues and
	 * clone carry that null over.
	 */
	private Set<ReportApproval> reportApprovals = new HashSet<ReportApproval>();

	public DefaultArchivedReport() {
		super();
	}

	public CustomReport getReportConfiguration() {
		return reportConfiguration;
	}

	public void setReportConfiguration(CustomReport configuration) {
		this.reportConfiguration = configuration;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(int status) {
		this.reportStatus = status;
	}

	public String getDetailedStatus() {
		return detailedStatus;
	}

	public void setDetailedStatus(String detailedStatus) {
		this.detailedStatus = detailedStatus;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getCompletionTime() {
		return completionTime;
	}

	public void setCompletionTime(Date completionTime) {
		this.completionTime = completionTime;
	}

	public String getResultsFilename() {
		return resultsFilename;
	}

	public void setResultsFilename(String filename) {
		this.resultsFilename = filename;
	}

	public long getResultsSize() {
		return resultsSize;
	}

	public void setResultsSize(long resultsSize) {
		this.resultsSize = resultsSize;
	}

	public URL getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(URL reportUrl) {
		this.reportUrl = reportUrl;
	}

	public String getFilterString() {
		return filterString;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public String getFilterOverride() {
		return filterOverride;
	}

	public void setFilterOverride(String filterOverride) {
		this.filterOverride = filterOverride;
	}

	public String getFormatOverride() {
		return formatOverride;
	}

	public void setFormatOverride(String formatOverride) {
		this.formatOverride = formatOverride;
	}

	public Boolean getDiscardOnEmptyOverride() {
		return discardOnEmptyOverride;
	}

	public void setDiscardOnEmptyOverride(Boolean override) {
		this.discardOnEmptyOverride = override;
	}

	public StorableJob getReminderSchedule() {
		return reminderSchedule;
	}

	public void setReminderSchedule(StorableJob schedule) {
		this.reminderSchedule = schedule;
	}

	public Set<ReportApproval> getReportApprovals() {
		return reportApprovals;
	}

	public void setReportApprovals(Set<ReportApproval> reportApprovals) {
		this.reportApprovals = reportApprovals;
	}

	/**
	 * @return names the report configuration and the start time of the run
	 */
	public String getAuditMessage() {
		// A null configuration yields an empty name, so an unset report reads "Archived report
		// started null", with two spaces and a null time.
		return "Archived report " + (reportConfiguration != null ? reportConfiguration.getName() : "") + " started "
				+ startTime;
	}

	/**
	 * Copies all values; the approvals (owned children) are copied into a new set.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof ArchivedReport) {
			ArchivedReport report = (ArchivedReport) obj;
			setReportConfiguration(report.getReportConfiguration());
			setUser(report.getUser());
			setReportStatus(report.getReportStatus());
			setDetailedStatus(report.getDetailedStatus());
			setStartTime(report.getStartTime());
			setCompletionTime(report.getCompletionTime());
			setResultsFilename(report.getResultsFilename());
			setResultsSize(report.getResultsSize());
			setReportUrl(report.getReportUrl());
			setFilterString(report.getFilterString());
			setFilterOverride(report.getFilterOverride());
			setFormatOverride(report.getFormatOverride());
			setDiscardOnEmptyOverride(report.getDiscardOnEmptyOverride());
			setReminderSchedule(report.getReminderSchedule());
			// The new set holds the same ReportApproval objects as obj's set; only the set itself
			// is not shared, whatever clone is, and a null set stays null.
			setReportApprovals(report.getReportApprovals() == null ? null
					: new HashSet<ReportApproval>(report.getReportApprovals()));
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Every field but reportApprovals is left as super.clone produced it. The approvals set is
		// then replaced with a new one holding the same elements, so adding to or removing from
		// the copy's set leaves this report's set unchanged.
		DefaultArchivedReport copy = (DefaultArchivedReport) super.clone();
		if (reportApprovals != null) {
			copy.reportApprovals = new HashSet<ReportApproval>(reportApprovals);
		}
		return copy;
	}

	@Override
	public String toString() {
		// Lists only id, status, times and results file name.
		return "DefaultArchivedReport[id=" + getId() + ", status=" + reportStatus + ", startTime=" + startTime
				+ ", completionTime=" + completionTime + ", resultsFilename=" + resultsFilename + "]";
	}
}
