package com.bellator.identity.common.data;

import com.bellator.identity.common.export.ExportFormat;

import java.util.Set;

/**
 * A custom report: a report template (or API query) run on demand or on a schedule, with the
 * filter, output formats, recipients and approvers of its results.
 */
public interface CustomReport extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	public String getDescription();

	public void setDescription(String description);

	public ReportCategory getCategory();

	public void setCategory(ReportCategory category);

	/**
	 * @return the file name of the report template, null for an API report
	 */
	public String getTemplateFilename();

	/**
	 * A template report has a file name and no query; an API report has a query and no file name.
	 */
	public void setTemplateFilename(String filename);

	/**
	 * @return the size of the template in bytes
	 */
	public long getTemplateSize();

	public void setTemplateSize(long templateSize);

	/**
	 * @return the query of an API report, null for a template report
	 */
	public String getApiQuery();

	public void setApiQuery(String apiQuery);

	public StorableJob getSchedule();

	public void setSchedule(StorableJob schedule);

	public ReportFilter getReportFilter();

	public void setReportFilter(ReportFilter reportFilter);

	/**
	 * @return the additional filters of the report in their string form
	 */
	public String getAdditionalFilters();

	/**
	 * Kept as one string, unlike the structured report filter, so it must be parsed before use.
	 */
	public void setAdditionalFilters(String additionalFilters);

	public ExportFormat getExportFormat();

	public void setExportFormat(ExportFormat format);

	/**
	 * The formats the template can produce, kept apart from the single format chosen for output.
	 */
	public Set<ExportFormat> getSupportedFormats();

	public void setSupportedFormats(Set<ExportFormat> formats);

	/**
	 * @return the parameters the template needs from the user running it
	 */
	public Set<CustomReportParameter> getRequiredParameters();

	public void setRequiredParameters(Set<CustomReportParameter> parameters);

	public boolean isReportFilterSupported();

	public void setReportFilterSupported(boolean supported);

	public boolean isTimeFilterSupported();

	public void setTimeFilterSupported(boolean supported);

	public boolean isTrustedNetworkFilterSupported();

	public void setTrustedNetworkFilterSupported(boolean supported);

	/**
	 * @return the lowest hub version able to run the template, null for any
	 */
	public Float getMinimumHubVersion();

	/**
	 * Compared as a float, so "7.10" reads as 7.1 and ranks below 7.2.
	 */
	public void setMinimumHubVersion(Float version);

	/**
	 * @return the addresses the results are mailed to, comma separated
	 */
	public String getEmailAddresses();

	/**
	 * One string, so the addresses must be split on commas before each is used.
	 */
	public void setEmailAddresses(String emailAddresses);

	public String getReplyToAddress();

	public void setReplyToAddress(String replyToAddress);

	public boolean isDiscardIfEmpty();

	public void setDiscardIfEmpty(boolean discardIfEmpty);

	public boolean isAlertIfNotEmpty();

	public void setAlertIfNotEmpty(boolean alertIfNotEmpty);

	public String getAlertMessage();

	public void setAlertMessage(String alertMessage);

	public Set<ReportApprover> getReportApprovers();

	public void setReportApprovers(Set<ReportApprover> reportApprovers);

	/**
	 * @return the days to wait for the approvers before the results are sent anyway
	 */
	public int getApprovalWaitInterval();

	public void setApprovalWaitInterval(int approvalWaitInterval);

	public boolean isSendReminders();

	public void setSendReminders(boolean sendReminders);

	/**
	 * @return the number of archived results of the report
	 */
	public int getNumberArchivedReports();

	/**
	 * Only a count; the archived results themselves are not held here.
	 */
	public void setNumberArchivedReports(int numberArchivedReports);
}
