/*
 * Describes a custom report definition: its name, description and category, the template file, the
 * query and filters it runs with, and the export format and the formats it supports. It also holds
 * required parameters and filter capabilities, a minimum hub version, mail and alert settings,
 * approvers with a wait interval and reminders, and a count of archived reports. setLocalValues
 * copies one definition onto another and rebuilds the three sets, so the two reports never share
 * them. The category, schedule, report filter and other object references stay shared.
 */
package com.bellator.identity.common.data;

import com.bellator.identity.common.export.ExportFormat;

import java.util.HashSet;
import java.util.Set;

/**
 * Bean implementation of {@link CustomReport}.
 */
public class DefaultCustomReport extends AbstractDataObject implements CustomReport {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String description = null;

	private ReportCategory category = null;

	private String templateFilename = null;

	private long templateSize = 0L;

	private String apiQuery = null;

	private StorableJob schedule = null;

	private ReportFilter reportFilter = null;

	private String additionalFilters = null;

	/** A new report's format, as the report forms start it (their format choice is hidden while a report is new) */
	private ExportFormat exportFormat = ExportFormat.PDF;

	/**
	 * Nothing here keeps exportFormat inside this set, so a new report has PDF as its format and
	 * an empty supported set.
	 */
	private Set<ExportFormat> supportedFormats = new HashSet<ExportFormat>();

	/**
	 * Starts empty; setRequiredParameters can replace it with null, which getters return until a
	 * setLocalValues copy onto this report turns it back into a set.
	 */
	private Set<CustomReportParameter> requiredParameters = new HashSet<CustomReportParameter>();

	private boolean reportFilterSupported = false;

	private boolean timeFilterSupported = false;

	private boolean trustedNetworkFilterSupported = false;

	/**
	 * Boxed Float, null until set, so a report can carry no minimum at all.
	 */
	private Float minimumHubVersion = null;

	/**
	 * All addresses are held in one String; this class neither splits nor validates it.
	 */
	private String emailAddresses = null;

	private String replyToAddress = null;

	private boolean discardIfEmpty = false;

	private boolean alertIfNotEmpty = false;

	private String alertMessage = null;

	private Set<ReportApprover> reportApprovers = new HashSet<ReportApprover>();

	/**
	 * A bare int with no unit recorded here, 0 until set.
	 */
	private int approvalWaitInterval = 0;

	private boolean sendReminders = false;

	/**
	 * A stored count set from outside; nothing in this class updates it.
	 */
	private int numberArchivedReports = 0;

	/**
	 * Default constructor
	 */
	public DefaultCustomReport() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ReportCategory getCategory() {
		return category;
	}

	public void setCategory(ReportCategory category) {
		this.category = category;
	}

	public String getTemplateFilename() {
		return templateFilename;
	}

	public void setTemplateFilename(String templateFilename) {
		this.templateFilename = templateFilename;
	}

	public long getTemplateSize() {
		return templateSize;
	}

	public void setTemplateSize(long templateSize) {
		this.templateSize = templateSize;
	}

	public String getApiQuery() {
		return apiQuery;
	}

	public void setApiQuery(String apiQuery) {
		this.apiQuery = apiQuery;
	}

	public StorableJob getSchedule() {
		return schedule;
	}

	public void setSchedule(StorableJob schedule) {
		this.schedule = schedule;
	}

	public ReportFilter getReportFilter() {
		return reportFilter;
	}

	public void setReportFilter(ReportFilter reportFilter) {
		this.reportFilter = reportFilter;
	}

	public String getAdditionalFilters() {
		return additionalFilters;
	}

	public void setAdditionalFilters(String additionalFilters) {
		this.additionalFilters = additionalFilters;
	}

	public ExportFormat getExportFormat() {
		return exportFormat;
	}

	public void setExportFormat(ExportFormat exportFormat) {
		this.exportFormat = exportFormat;
	}

	public Set<ExportFormat> getSupportedFormats() {
		return supportedFormats;
	}

	public void setSupportedFormats(Set<ExportFormat> supportedFormats) {
		this.supportedFormats = supportedFormats;
	}

	public Set<CustomReportParameter> getRequiredParameters() {
		return requiredParameters;
	}

	public void setRequiredParameters(Set<CustomReportParameter> requiredParameters) {
		this.requiredParameters = requiredParameters;
	}

	public boolean isReportFilterSupported() {
		return reportFilterSupported;
	}

	public void setReportFilterSupported(boolean reportFilterSupported) {
		this.reportFilterSupported = reportFilterSupported;
	}

	public boolean isTimeFilterSupported() {
		return timeFilterSupported;
	}

	public void setTimeFilterSupported(boolean timeFilterSupported) {
		this.timeFilterSupported = timeFilterSupported;
	}

	public boolean isTrustedNetworkFilterSupported() {
		return trustedNetworkFilterSupported;
	}

	public void setTrustedNetworkFilterSupported(boolean trustedNetworkFilterSupported) {
		this.trustedNetworkFilterSupported = trustedNetworkFilterSupported;
	}

	public Float getMinimumHubVersion() {
		return minimumHubVersion;
	}

	public void setMinimumHubVersion(Float minimumHubVersion) {
		this.minimumHubVersion = minimumHubVersion;
	}

	public String getEmailAddresses() {
		return emailAddresses;
	}

	public void setEmailAddresses(String emailAddresses) {
		this.emailAddresses = emailAddresses;
	}

	public String getReplyToAddress() {
		return replyToAddress;
	}

	public void setReplyToAddress(String replyToAddress) {
		this.replyToAddress = replyToAddress;
	}

	public boolean isDiscardIfEmpty() {
		return discardIfEmpty;
	}

	public void setDiscardIfEmpty(boolean discardIfEmpty) {
		this.discardIfEmpty = discardIfEmpty;
	}

	public boolean isAlertIfNotEmpty() {
		return alertIfNotEmpty;
	}

	public void setAlertIfNotEmpty(boolean alertIfNotEmpty) {
		this.alertIfNotEmpty = alertIfNotEmpty;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	public Set<ReportApprover> getReportApprovers() {
		return reportApprovers;
	}

	public void setReportApprovers(Set<ReportApprover> reportApprovers) {
		this.reportApprovers = reportApprovers;
	}

	public int getApprovalWaitInterval() {
		return approvalWaitInterval;
	}

	public void setApprovalWaitInterval(int approvalWaitInterval) {
		this.approvalWaitInterval = approvalWaitInterval;
	}

	public boolean isSendReminders() {
		return sendReminders;
	}

	public void setSendReminders(boolean sendReminders) {
		this.sendReminders = sendReminders;
	}

	public int getNumberArchivedReports() {
		return numberArchivedReports;
	}

	public void setNumberArchivedReports(int numberArchivedReports) {
		this.numberArchivedReports = numberArchivedReports;
	}

	public String getAuditMessage() {
		// The name is quoted as is, so an unset name gives "Custom report 'null'".
		return "Custom report '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id. The sets are copied, so the two reports do not
	 * share them.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// A copy from itself is skipped; an obj that is not a CustomReport still gets the
		// inherited values from super.
		if (obj instanceof CustomReport && obj != this) {
			CustomReport other = (CustomReport) obj;
			this.name = other.getName();
			this.description = other.getDescription();
			this.category = other.getCategory();
			this.templateFilename = other.getTemplateFilename();
			this.templateSize = other.getTemplateSize();
			this.apiQuery = other.getApiQuery();
			// Schedule, category and report filter are copied as references; this method never
			// reads clone, so a change made through either report is seen by both.
			this.schedule = other.getSchedule();
			this.reportFilter = other.getReportFilter();
			this.additionalFilters = other.getAdditionalFilters();
			this.exportFormat = other.getExportFormat();
			// A null source set gives an empty set, so after a copy the three set getters never
			// return null; the elements themselves stay shared with obj.
			this.supportedFormats = other.getSupportedFormats() == null ? new HashSet<ExportFormat>() : new HashSet<ExportFormat>(other.getSupportedFormats());
			this.requiredParameters = other.getRequiredParameters() == null ? new HashSet<CustomReportParameter>() : new HashSet<CustomReportParameter>(other.getRequiredParameters());
			this.reportFilterSupported = other.isReportFilterSupported();
			this.timeFilterSupported = other.isTimeFilterSupported();
			this.trustedNetworkFilterSupported = other.isTrustedNetworkFilterSupported();
			this.minimumHubVersion = other.getMinimumHubVersion();
			this.emailAddresses = other.getEmailAddresses();
			this.replyToAddress = other.getReplyToAddress();
			this.discardIfEmpty = other.isDiscardIfEmpty();
			this.alertIfNotEmpty = other.isAlertIfNotEmpty();
			this.alertMessage = other.getAlertMessage();
			this.reportApprovers = other.getReportApprovers() == null ? new HashSet<ReportApprover>() : new HashSet<ReportApprover>(other.getReportApprovers());
			this.approvalWaitInterval = other.getApprovalWaitInterval();
			this.sendReminders = other.isSendReminders();
			// The archived-report count is copied too, so the copy starts with the source's count.
			this.numberArchivedReports = other.getNumberArchivedReports();
		}
	}
}
