package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.DateUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportParameter;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.persistence.ReportReadException;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.reporting.persistence.stringfilter.StringFilterReportReader;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.CustomReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.CustomReportObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.NodeGroupObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportUIConstants;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The iManager specific implementation of a CustomReport object. This class
 * wraps the inner CustomReport data object and adds the filter and schedule
 * handling used by the UI.
 */
public class IManagerCustomReport extends DetachableDomainObject<CustomReport>
		implements CustomReport {

	/**
	 * Key used for validation errors on input field in the UI
	 */
	public static final String VALIDATION_LOOKUP_PREFIX = "applicationDomain.identitySystemDomainRoot.customreport.validation.error";

	/**
	 * An error code, representing the template file for this custom report
	 * contains no data.
	 */
	public static final int ERROR_CODE_EMPTY_TEMPLATE_FILE = 1000;

	/**
	 * The CustomReportManagerProvider used to run, query and cancel reports
	 */
	private CustomReportManagerProvider customReportManagerProvider = null;

	/**
	 * The optional new representation of the report template, expressed as a
	 * File object
	 */
	private File newTemplateFile = null;

	/**
	 * The size of the existing template
	 */
	private long existingTemplateSize = 0L;

	/**
	 * The (strongly-typed UI representation of this report's schedule)
	 */
	private ReportSchedule reportSchedule = null;

	/**
	 * Set of approvers
	 */
	private Set<ReportApprover> reportApprovers = new HashSet<ReportApprover>();

	/**
	 * Temporary inner job used to back the report schedule when creating a new
	 * schedule for a report that didn't previously have one
	 */
	private StorableJob tempInnerReportJob = null;

	/**
	 * Temporary field to store the job update time
	 */
	private Date scheduleUpdateTime = null;

	/**
	 * Temporary field to store the job version
	 */
	private int scheduleVersion = 0;

	/**
	 * The wrapped report filter of this report
	 */
	private ReportFilter reportFilter = null;

	/**
	 * Internal IManagerDataObjectFactory instance, for wrapping and unwrapping
	 * data objects
	 */
	private IManagerDataObjectFactory iManagerDataObjectFactory = null;

	/**
	 * Internal ReportFilter instance representing the "Any" filter
	 */
	private ReportFilter anyReportFilter = null;

	/**
	 * The trusted network (station group) filter for the report, if applicable
	 */
	private TrustedNetwork trustedNetwork = null;

	/**
	 * The (machine) node group filter for the report, if applicable
	 */
	private NodeGroup nodeGroup = null;

	/**
	 * The (source) user group filter for the report, if applicable
	 */
	private Group userGroup = null;

	/**
	 * The smart date filter specifying the report time frame
	 */
	private ReportDateRange smartDate = null;

	/**
	 * The data object loader used to retrieve the trusted network based on its
	 * ID
	 */
	private TrustedNetworkLoaderProvider trustedNetworkLoaderProvider = null;

	/**
	 * The data object loader used to retrieve the node group (machine group)
	 * based on its ID
	 */
	private NodeGroupObjectLoaderProvider nodeGroupLoaderProvider = null;

	/**
	 * The data object loader used to retrieve the user group (source user
	 * group) based on its ID
	 */
	private UserGroupObjectLoaderProvider userGroupLoaderProvider = null;

	/**
	 * Constants representing the additional value choices offered in the UI for
	 * the report additional filter
	 */
	private ReportUIConstants reportUIConstants = null;

	/**
	 * Optional time filter start date
	 */
	private Date startDate = null;

	/**
	 * Optional time filter end date
	 */
	private Date endDate = null;

	/**
	 * Optional compare time filter smart date
	 */
	private ReportDateRange compareSmartDate = null;

	/**
	 * Optional compare time filter start date
	 */
	private Date compareStartDate = null;

	/**
	 * Optional compare time filter end date
	 */
	private Date compareEndDate = null;

	/**
	 * Optional threshold value filter
	 */
	private Integer thresholdValue;

	/**
	 * Reference to the current report identification string, if this report is
	 * currently running
	 */
	private String reportId = null;

	/**
	 * The current report's overall status, as retrieved by the report ID
	 */
	private CustomReportStatus reportStatus = null;

	/**
	 * Bits set (1) filter
	 */
	private Integer applicationStatusOnBits = null;

	/**
	 * Bits set (0) filter
	 */
	private Integer applicationStatusOffBits = null;

	public IManagerCustomReport(DataObjectFactory dataObjectFactory,
			CustomReport innerCustomReport,
			CustomReportObjectLoaderProvider customReportObjecLoaderProvider,
			CustomReportManagerProvider customReportManagerProvider,
			ScheduleFrequencyConstantsProvider scheduleFrequencyProvider,
			IManagerDataObjectFactory iManagerDataObjectFactory,
			ReportFilter anyReportFilter,
			TrustedNetworkLoaderProvider trustedNetworkLoaderProvider,
			NodeGroupObjectLoaderProvider nodeGroupLoaderProvider,
			UserGroupObjectLoaderProvider userGroupLoaderProvider,
			TrustedNetwork defaultTrustedNetwork,
			ReportDateRange defaultSmartDate,
			ReportDateRange defaultCompareSmartDate,
			ReportUIConstants reportUIConstants) {
		// The inner report must be in place before the schedule and filters are derived from it
		// below.
		super(innerCustomReport, customReportObjecLoaderProvider);
		this.customReportManagerProvider = customReportManagerProvider;
		this.iManagerDataObjectFactory = iManagerDataObjectFactory;
		this.anyReportFilter = anyReportFilter;
		this.trustedNetworkLoaderProvider = trustedNetworkLoaderProvider;
		this.nodeGroupLoaderProvider = nodeGroupLoaderProvider;
		this.userGroupLoaderProvider = userGroupLoaderProvider;

		// Create the report schedule
		if (((CustomReport) getInnerDataObject()).getSchedule() == null) {
			// The report has no schedule yet, so a spare job is kept back. parseSchedule attaches
			// it to the inner report only once the schedule is switched on.
			this.tempInnerReportJob = dataObjectFactory.createStorableJob();
			reportSchedule = new ReportSchedule(scheduleFrequencyProvider,
					this.tempInnerReportJob);
			// New schedules start with daily frequency.
			reportSchedule.setReportScheduleFrequency(scheduleFrequencyProvider
					.getConstants().getDaily());
		} else {
			reportSchedule = new ReportSchedule(scheduleFrequencyProvider,
					((CustomReport) getInnerDataObject()).getSchedule());
			// After initializing it, update the existing job from the
			// report schedule
			parseSchedule();
		}

		// Load/overwrite specific properties of the inner object, if any
		if (getInnerCustomReport().getReportFilter() != null) {
			reportFilter = iManagerDataObjectFactory
					.wrapReportFilter(getInnerCustomReport().getReportFilter());
		} else {
			reportFilter = anyReportFilter;
		}

		// Default trusted network, if any
		this.trustedNetwork = defaultTrustedNetwork;

		// Default date range, if any
		this.smartDate = defaultSmartDate;

		// Compare date range, if any
		if (defaultCompareSmartDate != null) {
			// A null default does not clear the compare range. It just leaves the field unset.
			this.compareSmartDate = defaultCompareSmartDate;
		}

		this.reportUIConstants = reportUIConstants;

		// Parse any additional filters for the report
		resolveAdditionalFilters(getInnerCustomReport().getAdditionalFilters());
	}

	@Override
	public void setValues(DataObject obj, boolean resetOwnedChildren) {
		((CustomReport) getInnerDataObject()).setValues(obj,
				resetOwnedChildren);
	}

	public void run() {
		run(null, null);
	}

	/**
	 * The filter passed in is unwrapped before it goes to the manager, and null means the report's
	 * own filter is used. The returned ID is kept so that cancel can use it later.
	 */
	public String run(ReportFilter reportFilter, ExportFormat format) {
		if (reportFilter != null) {
			reportFilter = iManagerDataObjectFactory
					.unwrapReportFilter(reportFilter);
		}
		try {
			reportId = customReportManagerProvider.getCustomReportManager().run(
					(CustomReport) getInnerDataObject(), reportFilter, format);
		} catch (ManagerException e) {
			// Manager failures are rethrown unchecked so that callers do not have to declare them.
			throw new RuntimeException(e);
		}
		return reportId;
	}

	public CustomReportStatus getStatus(String reportId) {
		try {
			this.reportStatus = this.customReportManagerProvider
					.getCustomReportManager().getCustomReportStatus(reportId);
		} catch (ManagerException e) {
			throw new RuntimeException(e);
		}
		return this.reportStatus;
	}

	public boolean cancel() {
		// Cancel works only after run has stored an ID on this instance.
		if (reportId == null) {
			throw new IllegalStateException(
					"Cannot call cancel on report with no running ID");
		}
		boolean cancelled = false;
		try {
			cancelled = customReportManagerProvider.getCustomReportManager()
					.cancel(reportId);
		} catch (ManagerException e) {
			throw new RuntimeException(e);
		}
		return cancelled;
	}

	/**
	 * This always returns an empty result.
	 */
	public ValidationResult isValid() {
		ValidationResult results = new ValidationResult();
		return results;
	}

	@Override
	public long getTemplateSize() {
		return getInnerCustomReport().getTemplateSize();
	}

	@Override
	public void setTemplateSize(long templateSize) {
		getInnerCustomReport().setTemplateSize(templateSize);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getApprovalWaitInterval
	 * ()
	 */
	@Override
	public int getApprovalWaitInterval() {
		return ((CustomReport) getInnerDataObject()).getApprovalWaitInterval();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getCategory()
	 */
	@Override
	public ReportCategory getCategory() {
		return ((CustomReport) getInnerDataObject()).getCategory();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getDescription()
	 */
	@Override
	public String getDescription() {
		return ((CustomReport) getInnerDataObject()).getDescription();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getEmailAddresses
	 * ()
	 */
	@Override
	public String getEmailAddresses() {
		return ((CustomReport) getInnerDataObject()).getEmailAddresses();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getName()
	 */
	@Override
	public String getName() {
		return ((CustomReport) getInnerDataObject()).getName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getReplyToAddress
	 * ()
	 */
	@Override
	public String getReplyToAddress() {
		return ((CustomReport) getInnerDataObject()).getReplyToAddress();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getReportApprovers
	 * ()
	 */
	@Override
	public Set<ReportApprover> getReportApprovers() {
		return this.reportApprovers;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getSchedule()
	 */
	@Override
	public StorableJob getSchedule() {
		return ((CustomReport) getInnerDataObject()).getSchedule();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getTemplateFilename
	 * ()
	 */
	@Override
	public String getTemplateFilename() {
		return ((CustomReport) getInnerDataObject()).getTemplateFilename();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#isDiscardIfEmpty
	 * ()
	 */
	@Override
	public boolean isDiscardIfEmpty() {
		return ((CustomReport) getInnerDataObject()).isDiscardIfEmpty();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#isSendReminders()
	 */
	@Override
	public boolean isSendReminders() {
		return ((CustomReport) getInnerDataObject()).isSendReminders();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setApprovalWaitInterval
	 * (int)
	 */
	@Override
	public void setApprovalWaitInterval(int approvalWaitInterval) {
		((CustomReport) getInnerDataObject())
				.setApprovalWaitInterval(approvalWaitInterval);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setCategory(
	 * com.bellator.identity.common.data.ReportCategory)
	 */
	@Override
	public void setCategory(ReportCategory category) {
		((CustomReport) getInnerDataObject()).setCategory(category);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setDescription
	 * (java.lang.String)
	 */
	@Override
	public void setDescription(String description) {
		((CustomReport) getInnerDataObject()).setDescription(description);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setDiscardIfEmpty
	 * (boolean)
	 */
	@Override
	public void setDiscardIfEmpty(boolean discardIfEmpty) {
		((CustomReport) getInnerDataObject())
				.setDiscardIfEmpty(discardIfEmpty);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setEmailAddresses
	 * (java.lang.String)
	 */
	@Override
	public void setEmailAddresses(String emailAddresses) {
		String tempEmailAddresses = null;
		if (StringUtil.defined(emailAddresses)) {
			// Remove existing carriage-returns, spaces
			tempEmailAddresses = emailAddresses.replace("\r", "")
					.replace(" ", "");

			// If there are now any commas within the addresses, remove new line
			// characters
			if (tempEmailAddresses.contains(",")) {
				tempEmailAddresses = tempEmailAddresses.replace("\n", "");
			} else {
				// Otherwise, replace newline character with commas
				tempEmailAddresses = tempEmailAddresses.replace("\n", ",");
			}
		}
		((CustomReport) getInnerDataObject())
				.setEmailAddresses(tempEmailAddresses);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setName(java
	 * .lang.String)
	 */
	@Override
	public void setName(String name) {
		((CustomReport) getInnerDataObject()).setName(name);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setReplyToAddress
	 * (java.lang.String)
	 */
	@Override
	public void setReplyToAddress(String replyToAddress) {
		((CustomReport) getInnerDataObject()).setReplyToAddress(replyToAddress);
	}

	@Override
	public void setReportApprovers(Set<ReportApprover> reportApprovers) {
		this.reportApprovers = reportApprovers;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setSchedule(
	 * com.bellator.identity.common.data.StorableJob)
	 */
	@Override
	public void setSchedule(StorableJob schedule) {
		((CustomReport) getInnerDataObject()).setSchedule(schedule);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setSendReminders
	 * (boolean)
	 */
	@Override
	public void setSendReminders(boolean sendReminders) {
		((CustomReport) getInnerDataObject()).setSendReminders(sendReminders);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setTemplateFilename
	 * (java.lang.String)
	 */
	@Override
	public void setTemplateFilename(String filename) {
		((CustomReport) getInnerDataObject()).setTemplateFilename(filename);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getAuditMessage
	 * ()
	 */
	@Override
	public String getAuditMessage() {
		return ((CustomReport) getInnerDataObject()).getAuditMessage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getCreationTime
	 * ()
	 */
	@Override
	public Date getCreationTime() {
		return ((CustomReport) getInnerDataObject()).getCreationTime();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getUpdateTime()
	 */
	@Override
	public Date getUpdateTime() {
		return ((CustomReport) getInnerDataObject()).getUpdateTime();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setCreationTime
	 * (java.util.Date)
	 */
	@Override
	public void setCreationTime(Date creationTime) {
		((CustomReport) getInnerDataObject()).setCreationTime(creationTime);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setUpdateTime(
	 * java.util.Date)
	 */
	@Override
	public void setUpdateTime(Date updateTime) {
		((CustomReport) getInnerDataObject()).setUpdateTime(updateTime);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#addDataObjectUpdateListener
	 * (com.bellator.identity.common.data.DataObjectUpdateListener)
	 */
	@Override
	public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
		((CustomReport) getInnerDataObject())
				.addDataObjectUpdateListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#fireDataObjectUpdateEvent
	 * ()
	 */
	@Override
	public void fireDataObjectUpdateEvent() {
		((CustomReport) getInnerDataObject()).fireDataObjectUpdateEvent();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bellator.identity.common.data.CustomReport#getId()
	 */
	@Override
	public int getId() {
		return ((CustomReport) getInnerDataObject()).getId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getTransientValues
	 * ()
	 */
	@Override
	public Map getTransientValues() {
		return ((CustomReport) getInnerDataObject()).getTransientValues();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#isSystemObject()
	 */
	@Override
	public boolean isSystemObject() {
		return ((CustomReport) getInnerDataObject()).isSystemObject();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#removeDataObjectUpdateListener
	 * (com.bellator.identity.common.data.DataObjectUpdateListener)
	 */
	@Override
	public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
		((CustomReport) getInnerDataObject())
				.removeDataObjectUpdateListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setId(int)
	 */
	@Override
	public void setId(int id) {
		((CustomReport) getInnerDataObject()).setId(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setSystemObject
	 * (boolean)
	 */
	@Override
	public void setSystemObject(boolean systemObject) {
		((CustomReport) getInnerDataObject()).setSystemObject(systemObject);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setTransientValues
	 * (java.util.Map)
	 */
	@Override
	public void setTransientValues(Map transientValues) {
		((CustomReport) getInnerDataObject())
				.setTransientValues(transientValues);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setValues(com
	 * .bellator.identity.common.data.DataObject)
	 */
	@Override
	public void setValues(DataObject obj) {
		((CustomReport) getInnerDataObject()).setValues(obj);
	}

	@Override
	public int compareTo(Object arg0) {
		return ((CustomReport) getInnerDataObject()).compareTo(arg0);
	}

	@Override
	public String getApiQuery() {
		return ((CustomReport) getInnerDataObject()).getApiQuery();
	}

	public boolean isApiReport() {
		return StringUtil.defined(getApiQuery());
	}

	@Override
	public void setApiQuery(String apiQuery) {
		((CustomReport) getInnerDataObject()).setApiQuery(apiQuery);
	}

	/**
	 * Approver members are assumed to be IManagerUser instances. The schedule's update time and
	 * version captured by onDetach are put back so that a later save carries the same
	 * optimistic-lock values.
	 */
	@Override
	protected void onAttach() {
		// Attach all report approvers
		if (getReportApprovers() != null) {
			for (ReportApprover reportApprover : getReportApprovers()) {
				try {
					((IManagerUser) reportApprover.getDomainMember())
							.attach();
				} catch (QueryException e) {
					getLog().error("Error", e);
					throw new RuntimeException(e);
				}
			}
		}

		// If a schedule exists, restore the update time and version
		if (getInnerCustomReport().getSchedule() != null) {
			getInnerCustomReport().getSchedule().setUpdateTime(scheduleUpdateTime);
			getInnerCustomReport().getSchedule().setVersion(scheduleVersion);
		}
	}

	@Override
	protected void onDetach() {
		// Detach all report approvers
		if (getReportApprovers() != null) {
			for (ReportApprover reportApprover : getReportApprovers()) {
				((IManagerUser) reportApprover.getDomainMember()).detach();
			}
		}

		// If a schedule exists, capture the update time and version
		StorableJob job = getInnerCustomReport().getSchedule();
		if (job != null) {
			scheduleUpdateTime = job.getUpdateTime();
			// A null version is recorded as 0.
			scheduleVersion = job.getVersion() == null ? 0 : job.getVersion();
		}
	}

	@Override
	public Integer getVersion() {
		return ((CustomReport) getInnerDataObject()).getVersion();
	}

	@Override
	public void setVersion(Integer version) {
		((CustomReport) getInnerDataObject()).setVersion(version);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return ((CustomReport) getInnerDataObject()).clone();
	}

	public File getNewTemplateFile() {
		return newTemplateFile;
	}

	/**
	 * A null file clears the pending template but leaves the stored file name unchanged.
	 */
	public void setNewTemplateFile(File templateFile) {
		this.newTemplateFile = templateFile;
		// Set the template filename on the base DO as well
		if (templateFile != null) {
			((CustomReport) getInnerDataObject())
					.setTemplateFilename(templateFile.getName());
		}
	}

	public CustomReport getInnerCustomReport() {
		return (CustomReport) getInnerDataObject();
	}

	public ReportSchedule getReportSchedule() {
		return reportSchedule;
	}

	public void setReportSchedule(ReportSchedule reportSchedule) {
		this.reportSchedule = reportSchedule;
	}

	/**
	 * @deprecated made obsolete by getNumberArchivedReports()
	 */
	@Deprecated
	public int getNumArchivedReports() {
		return getNumberArchivedReports();
	}

	@Override
	public int getNumberArchivedReports() {
		return ((CustomReport) getInnerDataObject()).getNumberArchivedReports();
	}

	@Override
	public void setNumberArchivedReports(int numArchiedReports) {
		getInnerCustomReport().setNumberArchivedReports(numArchiedReports);
	}

	/**
	 * Parse the report's schedule, built up any triggers
	 */
	public void parseSchedule() {
		try {
			// If the schedule was activated, activate the report job
			if (reportSchedule.getScheduleActiveIsDirty() && reportSchedule.getScheduleActive()) {
					if (((CustomReport) getInnerDataObject()).getSchedule() == null) {
						((CustomReport) getInnerDataObject())
								.setSchedule(tempInnerReportJob);
					} else {
						((CustomReport) getInnerDataObject()).getSchedule()
								.setActive(true);
					}
			}

			// Set the name and update any triggers in the schedule
			if (((CustomReport) getInnerDataObject()).getSchedule() != null) {
				((CustomReport) getInnerDataObject()).getSchedule().setName(
						"Custom Report - " + getName()
								+ (getId() > 0 ? " (" + getId() + ")" : ""));
				// This pushes the UI schedule settings into the inner job. A bad schedule
				// expression ends up as a RuntimeException.
				this.reportSchedule.updateJob(((CustomReport) getInnerDataObject())
						.getSchedule());
			}
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Get the report's export format
	 */
	@Override
	public ExportFormat getExportFormat() {
		return ((CustomReport) getInnerDataObject()).getExportFormat();
	}

	/**
	 * Set the report's export format
	 */
	@Override
	public void setExportFormat(ExportFormat format) {
		((CustomReport) getInnerDataObject()).setExportFormat(format);
	}

	/**
	 * Get the report's report filter (wrapped version of the inner filter)
	 */
	@Override
	public ReportFilter getReportFilter() {
		return reportFilter;
	}

	/**
	 * Sets the report's report filter, automatically unwraps the filter for use
	 * by the inner data object
	 */
	@Override
	public void setReportFilter(ReportFilter reportFilter) {
		// Null, or the "any" filter matched by ID, is stored as no filter on the inner report. The
		// wrapper then shows anyReportFilter.
		if (reportFilter == null) {
			this.reportFilter = anyReportFilter;
			getInnerCustomReport().setReportFilter(null);
		} else {
			this.reportFilter = iManagerDataObjectFactory
					.wrapReportFilter(reportFilter);

			// If the filter is the 'ANY' filter, don't set it on the inner data
			// object
			if (reportFilter.getId() == anyReportFilter.getId()) {
				getInnerCustomReport().setReportFilter(null);
			} else {
				getInnerCustomReport().setReportFilter(
						iManagerDataObjectFactory
								.unwrapReportFilter(reportFilter));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getAdditionalFilters
	 * ()
	 */
	@Override
	public String getAdditionalFilters() {
		return ((CustomReport) getInnerDataObject()).getAdditionalFilters();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setAdditionalFilters
	 * (java.lang.String)
	 */
	@Override
	public void setAdditionalFilters(String additionalFilters) {
		// The filter fields are resolved before the raw string is stored. If the string is null,
		// the fields keep their values while the inner object is set to null.
		resolveAdditionalFilters(additionalFilters);
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(additionalFilters);
	}

	/**
	 * Resolves one "key::value" entry for the given time filter. It returns null when the key
	 * names a different filter or the value cannot be parsed. Otherwise it returns a three-slot
	 * array holding either a smart date in slot 0, or a start date in slot 1 and an end date in
	 * slot 2.
	 */
	private Object[] resolveAdditionalTimeFilter(String completeFilter,
			String filterKey, String filterValue, NamedReportFieldFilter filter) {
		// [0] = ReportDateRange
		// [1] = Date
		// [2] = Date
		Object[] dateValues = null;

		if (filterKey.equals(filter.getName()) || filterKey.equals(filter.getName() + "?")) {
			if (getLog().isTraceEnabled()) {
				getLog().trace(
						"Resolving time filter.  Filter string: "
								+ completeFilter + ", key = " + filterKey
								+ ", value = " + filterValue + ", field = "
								+ filter);
			}

			dateValues = new Object[3];

			// See if we can resolve the type of date (smart date) from the value
			dateValues[0] = reportUIConstants.getSmartDateByType(filterValue);

			// If this is not a smart date, it must be the start and end date
			if (dateValues[0] == null) {
				// A non-smart value must be exactly two timestamps split by "|", as written by
				// setDateAdditionalFilterValue. Any other count of parts makes the whole entry
				// count as unresolved.
				String[] filterValueParts = filterValue.split("\\|");
				if (filterValueParts.length != 2) {
					getLog().error(
							"Invalid filter time declaration: "
									+ completeFilter);
					// Returning null here, rather than a part-filled array, lets the caller go on
					// to try the next entry.
					return null;
				}
				try {
					dateValues[1] = DateUtil
							.parseTimestampString(filterValueParts[0]);
					dateValues[2] = DateUtil
							.parseTimestampString(filterValueParts[1]);
				} catch (ParseException e) {
					dateValues[1] = null;
					dateValues[2] = null;
					getLog().error(
							"Error parsing time: " + completeFilter);
					return null;
				}
			}

			if (getLog().isTraceEnabled()) {
				getLog().trace(
						"Time values are: " + " smart date = " + dateValues[0]
								+ ", start date = " + dateValues[1]
								+ ", end date = " + dateValues[2]);
			}
		}

		return dateValues;
	}

	/**
	 * Parse the additional filters string and set filtered values on the report itself.
	 * 
	 * @param additionalFilters
	 */
	private void resolveAdditionalFilters(String additionalFilters) {
		// Parse the additional filters string
		if (additionalFilters == null) {
			return;
		}

		if (getLog().isDebugEnabled()) {
			getLog().debug(
					"Resolving additional filters: " + additionalFilters
							+ " for report: " + getName());
		}

		// Null out all of the filter fields first
		this.smartDate = null;
		this.startDate = null;
		this.endDate = null;
		this.trustedNetwork = null;
		this.nodeGroup = null;
		this.userGroup = null;
		this.compareEndDate = null;
		this.compareSmartDate = null;
		this.compareStartDate = null;
		this.thresholdValue = null;

		// Convert the persisted string to a set of one or more filter objects
		StringFilterReportReader filterReader = new StringFilterReportReader();
		Report report = null;
		try {
			report = filterReader.readReport(new ByteArrayInputStream(
					additionalFilters.getBytes()));
		} catch (ReportReadException e) {
			// If the string cannot be read, the fields stay cleared as above, so the report ends
			// up with no additional filters.
			LoggingObject.createLog(getClass()).error("Error", e);
			return;
		}

		if (report.getParameters() == null
				|| report.getParameters().getParameters() == null) {
			if (getLog().isDebugEnabled()) {
				getLog().debug(
						"Report has no parameters: " + getName());
			}
			return;
		}

		Iterator<Groupable> paramItr = report.getParameters().getParameters()
				.iterator();
		String[] filters;
		String[] filterKeyValue;
		if (getLog().isTraceEnabled()) {
			getLog().trace("Processing parameters");
		}
		while (paramItr.hasNext()) {
			ReportParameter param = (ReportParameter) paramItr.next();

			if (getLog().isTraceEnabled()) {
				getLog().trace(
						"Processing parameter: " + param.getField());
			}

			// Resolve the filter value, based on the filter/field
			// Resolve time filter:
			if (param.getField().equals(ReportField.TIME)) {
				filters = additionalFilters.split(",");
				// The time and compare-time parameters carry no value the reader hands over, so
				// both branches re-split the raw string into "key::value" entries and take the
				// first entry whose key matches the filter name. For example,
				// "TIME::a|b,COMPARE_TIME::c|d" gives two entries, and each branch picks out its
				// own.
				filterKeyValue = null;

				// The time and compare time filter will both contain the same
				// text string and will require
				// the use of an identical array to extract the parameter data
				for (String filter : filters) {
					filterKeyValue = filter.split("::");
					if (filterKeyValue.length != 2) {
						getLog().error(
								"Invalid filter declaration: " + filter);
						continue;
					}

					Object[] dateValues = resolveAdditionalTimeFilter(filter,
							filterKeyValue[0], filterKeyValue[1],
							NamedReportFieldFilter.TIME);
					if (dateValues != null) {
						// The first entry whose key matches wins. Exactly one of smart date or
						// start/end is non-null here.
						this.smartDate = (ReportDateRange) dateValues[0];
						this.startDate = (Date) dateValues[1];
						this.endDate = (Date) dateValues[2];
						break;
					}
				}

				// Resolve compare time filter:
			} else if (param.getField().equals(ReportField.COMPARE_TIME)) {
				filters = additionalFilters.split(",");
				filterKeyValue = null;

				// The time and compare time filter will both contain the same
				// text string and will require
				// the use of an identical array to extract the parameter data
				for (String filter : filters) {
					filterKeyValue = filter.split("::");
					if (filterKeyValue.length != 2) {
						getLog().error(
								"Invalid filter declaration: " + filter);
						continue;
					}

					Object[] dateValues = resolveAdditionalTimeFilter(filter,
							filterKeyValue[0], filterKeyValue[1],
							NamedReportFieldFilter.COMPARE_TIME);
					if (dateValues != null) {
						// The compare fields are filled the same way as the main time fields, and
						// the first entry whose key matches wins.
						this.compareSmartDate = (ReportDateRange) dateValues[0];
						this.compareStartDate = (Date) dateValues[1];
						this.compareEndDate = (Date) dateValues[2];
						break;
					}
				}

				// Resolve Trusted Network:
			} else if (param.getField().equals(
					NamedReportFieldFilter.STATION_GROUP_ID.getField())) {
				// The reader is expected to hand ID fields over as Long and threshold and bit
				// fields as Integer. A value of any other type fails with a ClassCastException.
				Long tnId = (Long) param.getValue();

				try {
					this.trustedNetwork = (TrustedNetwork) trustedNetworkLoaderProvider
							.getDataObjectLoader().get(tnId.intValue());
				} catch (QueryException e) {
					// When the lookup fails, the error is only logged and the matching filter
					// stays null.
					getLog().error("Error", e);
				}

				// Resolve Node group (machine group):
			} else if (param.getField().equals(
					NamedReportFieldFilter.COMPUTER_GROUP_ID.getField())) {
				Long nodeGroupId = (Long) param.getValue();

				try {
					this.nodeGroup = (NodeGroup) nodeGroupLoaderProvider
							.getDataObjectLoader().get(nodeGroupId.intValue());
				} catch (QueryException e) {
					getLog().error("Error", e);
				}

				// Resolve User group (source user group):
			} else if (param.getField().equals(
					NamedReportFieldFilter.SOURCE_USER_GROUP_ID.getField())) {
				Long userGroupId = (Long) param.getValue();

				try {
					this.userGroup = (Group) userGroupLoaderProvider
							.getDataObjectLoader().get(userGroupId.intValue());
				} catch (QueryException e) {
					getLog().error("Error", e);
				}
			} else if (param.getField().equals(
					NamedReportFieldFilter.THRESHOLD_VALUE.getField())) {
				// The threshold from the string replaces any value set before.
				this.thresholdValue = (Integer) param.getValue();
			} else if (param.getField().equals(
					NamedReportFieldFilter.APPLICATION_STATUS_ON_BITS
							.getField())) {
				// Bits are kept only when the string contains them, because this field is not
				// cleared above.
				this.applicationStatusOnBits = (Integer) param.getValue();
			} else if (param.getField().equals(
					NamedReportFieldFilter.APPLICATION_STATUS_OFF_BITS
							.getField())) {
				this.applicationStatusOffBits = (Integer) param.getValue();
			}
		}

		if (getLog().isDebugEnabled()) {
			getLog().debug(
					"Processed filters.  Values are now: smartDate = "
							+ smartDate + ", startDate = " + startDate
							+ ", endDate = " + endDate
							+ " compareSmartDate = " + compareSmartDate
							+ ", compareStartDate = " + compareStartDate
							+ ", compareEndDate = " + compareEndDate + ", tn = "
							+ trustedNetwork + ", node group = " + nodeGroup
							+ ", userGroup = " + userGroup + ", threshold = "
							+ thresholdValue + ", app on bits = "
							+ applicationStatusOnBits + ", app off bits = "
							+ applicationStatusOffBits);
		}

	}

	/**
	 * Based on the currently set filter values, build the additionalFilters
	 * string and return it
	 * 
	 */
	private String makeAdditionalFilters() {
		// Build the filter string, which is empty when no filter values are set
		if (getLog().isDebugEnabled()) {
			getLog().debug("Making additional filters");
		}

		// Entries are joined with "," and each one is written as name "::" value. This is the same
		// format that resolveAdditionalFilters splits apart, so a changed separator has to change
		// on both sides.
		StringBuffer additionalFilters = new StringBuffer();

		// First, add any specific filter values
		if (trustedNetwork != null) {
			additionalFilters
					.append(NamedReportFieldFilter.STATION_GROUP_ID.getName()
							+ "::" + trustedNetwork.getId());
		}

		if (nodeGroup != null) {
			if (additionalFilters.length() > 0) {
				additionalFilters.append(",");
			}
			additionalFilters
					.append(NamedReportFieldFilter.COMPUTER_GROUP_ID.getName()
							+ "::" + nodeGroup.getId());
		}
		if (userGroup != null) {
			if (additionalFilters.length() > 0) {
				additionalFilters.append(",");
			}
			additionalFilters
					.append(NamedReportFieldFilter.SOURCE_USER_GROUP_ID
							.getName() + "::" + userGroup.getId());
		}

		// Now add any overloaded date values
		if (smartDate != null) {
			// A smart date takes precedence over explicit dates, and explicit dates are written
			// only when both ends are set. If only one end is set, no time entry is written at
			// all.
			setSmartDateAdditionalFilterValue(smartDate,
					NamedReportFieldFilter.TIME, additionalFilters);
		} else if (startDate != null && endDate != null) {
			setDateAdditionalFilterValue(startDate, endDate,
					NamedReportFieldFilter.TIME, additionalFilters);
		}

		if (compareSmartDate != null) {
			setSmartDateAdditionalFilterValue(compareSmartDate,
					NamedReportFieldFilter.COMPARE_TIME, additionalFilters);
		} else if (compareStartDate != null && compareEndDate != null) {
			setDateAdditionalFilterValue(compareStartDate, compareEndDate,
					NamedReportFieldFilter.COMPARE_TIME, additionalFilters);
		}

		// Resolve threshold value
		if (thresholdValue != null) {
			if (additionalFilters.length() > 0) {
				additionalFilters.append(",");
			}
			additionalFilters
					.append(NamedReportFieldFilter.THRESHOLD_VALUE.getName()
							+ "::" + thresholdValue);
		}

		// Resolve application status bits:
		if (applicationStatusOnBits != null && applicationStatusOnBits > 0) {
			if (additionalFilters.length() > 0) {
				additionalFilters.append(",");
			}
			additionalFilters
					.append(NamedReportFieldFilter.APPLICATION_STATUS_ON_BITS
							.getName() + "::" + applicationStatusOnBits);
		}
		if (applicationStatusOffBits != null && applicationStatusOffBits > 0) {
			if (additionalFilters.length() > 0) {
				additionalFilters.append(",");
			}
			additionalFilters
					.append(NamedReportFieldFilter.APPLICATION_STATUS_OFF_BITS
							.getName() + "::" + applicationStatusOffBits);
		}

		if (getLog().isDebugEnabled()) {
			getLog().debug("Additional filters: " + additionalFilters);
		}
		return additionalFilters.toString();
	}

	/**
	 * Append the date-based filter value to the given StringBuffer
	 * 
	 * @param startDate
	 * @param endDate
	 * @param field
	 * @param additionalFilters
	 */
	private void setDateAdditionalFilterValue(Date startDate, Date endDate,
			NamedReportFieldFilter field, StringBuffer additionalFilters) {
		if (additionalFilters.length() > 0) {
			additionalFilters.append(",");
		}
		// The key gets a "?" after the filter name, the range marker the report worker reads;
		// resolveAdditionalTimeFilter accepts it, so explicit start and end dates written here
		// come back as startDate and endDate when the string is parsed again.
		additionalFilters.append(field.getName() + "?" + "::"
				+ DateUtil.createTimestampString(startDate) + "|"
				+ DateUtil.createTimestampString(endDate));
	}

	/**
	 * Append the smart date value to the given StringBuffer
	 * 
	 * @param dateRange
	 * @param field
	 * @param additionalFilters
	 */
	private void setSmartDateAdditionalFilterValue(ReportDateRange dateRange,
			NamedReportFieldFilter field, StringBuffer additionalFilters) {
		if (additionalFilters.length() > 0) {
			additionalFilters.append(",");
		}
		// Only the smart date's type constant is written. On read it is matched back through
		// reportUIConstants.getSmartDateByType, so the two must stay in step.
		additionalFilters.append(field.getName() + "::"
				+ dateRange.getDateTypeConstants());
	}

	/**
	 * Get the optional trusted network currently assigned to this report
	 */
	public TrustedNetwork getTrustedNetwork() {
		return this.trustedNetwork;
	}

	/**
	 * Set the optional trusted network to be used for this report
	 * 
	 * @param trustedNetwork
	 */
	public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
		// Every filter setter rebuilds the whole string from all of the fields, so the inner
		// object always matches the wrapper's current filter state.
		this.trustedNetwork = trustedNetwork;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	/**
	 * Return the threshold value filter, if any
	 */
	public Integer getThresholdValue() {
		return thresholdValue;
	}

	/**
	 * Set the optional threshold value filter.
	 * 
	 * @param thresholdValue
	 */
	public void setThresholdValue(Integer thresholdValue) {
		this.thresholdValue = thresholdValue;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	/**
	 * Get the optional machine group used for this report
	 */
	public NodeGroup getNodeGroup() {
		return this.nodeGroup;
	}

	/**
	 * Set the optional machine group used for this report
	 * 
	 * @param nodeGroup
	 */
	public void setNodeGroup(NodeGroup nodeGroup) {
		this.nodeGroup = nodeGroup;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	/**
	 * Get the optional source user group used for this report
	 */
	public Group getUserGroup() {
		return this.userGroup;
	}

	/**
	 * Set the optional source user group used for this report
	 * 
	 * @param userGroup
	 */
	public void setUserGroup(Group userGroup) {
		this.userGroup = userGroup;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	/**
	 * Get the additional filter smart date, if applicable
	 */
	public ReportDateRange getSmartDate() {
		return this.smartDate;
	}

	/**
	 * Set the additional filter smart date
	 * 
	 * @param smartDate
	 */
	public void setSmartDate(ReportDateRange smartDate) {
		this.smartDate = smartDate;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#isAlertIfNotEmpty
	 * ()
	 */
	@Override
	public boolean isAlertIfNotEmpty() {
		return ((CustomReport) getInnerDataObject()).isAlertIfNotEmpty();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setAlertIfNotEmpty
	 * (boolean)
	 */
	@Override
	public void setAlertIfNotEmpty(boolean doAlert) {
		((CustomReport) getInnerDataObject()).setAlertIfNotEmpty(doAlert);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#getAlertMessage()
	 */
	@Override
	public String getAlertMessage() {
		return ((CustomReport) getInnerDataObject()).getAlertMessage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setAlertMessage
	 * (java.lang.String)
	 */
	@Override
	public void setAlertMessage(String alertMessage) {
		((CustomReport) getInnerDataObject()).setAlertMessage(alertMessage);
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	public ReportDateRange getCompareSmartDate() {
		return compareSmartDate;
	}

	public void setCompareSmartDate(ReportDateRange compareSmartDate) {
		this.compareSmartDate = compareSmartDate;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	public Date getCompareStartDate() {
		return compareStartDate;
	}

	public void setCompareStartDate(Date compareStartDate) {
		this.compareStartDate = compareStartDate;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	public Date getCompareEndDate() {
		return compareEndDate;
	}

	public void setCompareEndDate(Date compareEndDate) {
		this.compareEndDate = compareEndDate;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#isReportFilterSupported
	 * ()
	 */
	@Override
	public boolean isReportFilterSupported() {
		return ((CustomReport) getInnerDataObject()).isReportFilterSupported();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#isTimeFilterSupported
	 * ()
	 */
	@Override
	public boolean isTimeFilterSupported() {
		return ((CustomReport) getInnerDataObject()).isTimeFilterSupported();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#isTrustedNetworkFilterSupported
	 * ()
	 */
	@Override
	public boolean isTrustedNetworkFilterSupported() {
		return ((CustomReport) getInnerDataObject())
				.isTrustedNetworkFilterSupported();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setReportFilterSupported
	 * (boolean)
	 */
	@Override
	public void setReportFilterSupported(boolean supported) {
		((CustomReport) getInnerDataObject())
				.setReportFilterSupported(supported);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setTimeFilterSupported
	 * (boolean)
	 */
	@Override
	public void setTimeFilterSupported(boolean supported) {
		((CustomReport) getInnerDataObject()).setTimeFilterSupported(supported);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bellator.identity.common.data.CustomReport#setTrustedNetworkFilterSupported
	 * (boolean)
	 */
	@Override
	public void setTrustedNetworkFilterSupported(boolean supported) {
		((CustomReport) getInnerDataObject())
				.setTrustedNetworkFilterSupported(supported);
	}

	@Override
	public Float getMinimumHubVersion() {
		return this.getInnerCustomReport().getMinimumHubVersion();
	}

	@Override
	public void setMinimumHubVersion(Float version) {
		this.getInnerCustomReport().setMinimumHubVersion(version);
	}

	@Override
	public Set<CustomReportParameter> getRequiredParameters() {
		return ((CustomReport) getInnerDataObject()).getRequiredParameters();
	}

	@Override
	public void setRequiredParameters(Set<CustomReportParameter> paramNames) {
		getInnerCustomReport().setRequiredParameters(paramNames);
	}

	/**
	 * These checks are true only if the report declares the listed required parameters. A compare
	 * time filter needs both the start and the end.
	 */
	public boolean isCompareTimeFilterSupported() {
		return getRequiredParameters() != null
				&& getRequiredParameters().size() > 0
				&& getRequiredParameters().contains(
						CustomReportParameter.COMPARE_START_TIME)
				&& getRequiredParameters().contains(
						CustomReportParameter.COMPARE_END_TIME);
	}

	public boolean isMachineGroupFilterSupported() {
		return getRequiredParameters() != null
				&& getRequiredParameters().size() > 0
				&& getRequiredParameters().contains(
						CustomReportParameter.MACHINE_GROUP);
	}

	public boolean isUserGroupFilterSupported() {
		return getRequiredParameters() != null
				&& getRequiredParameters().size() > 0
				&& getRequiredParameters()
						.contains(CustomReportParameter.USER_GROUP);
	}

	public boolean isThresholdValueFilterSupported() {
		return getRequiredParameters() != null
				&& getRequiredParameters().size() > 0
				&& getRequiredParameters().contains(
						CustomReportParameter.THRESHOLD_VALUE);
	}

	public Integer getApplicationStatusOnBits() {
		return applicationStatusOnBits;
	}

	public void setApplicationStatusOnBits(Integer applicationStatusOnBits) {
		this.applicationStatusOnBits = applicationStatusOnBits;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	public Integer getApplicationStatusOffBits() {
		return applicationStatusOffBits;
	}

	public void setApplicationStatusOffBits(Integer applicationStatusOffBits) {
		this.applicationStatusOffBits = applicationStatusOffBits;
		// Rebuild the additional filters string on the DO instance whenever
		// this property is changed by the UI / DO wrapper
		((CustomReport) getInnerDataObject())
				.setAdditionalFilters(makeAdditionalFilters());
	}

	@Override
	public Set<ExportFormat> getSupportedFormats() {
		Set<ExportFormat> supportedFormats = ((CustomReport) getInnerDataObject())
				.getSupportedFormats();
		// When the inner report lists no formats, the defaults are CSV only, plus PDF and XLS when
		// there is no API query. A null query counts here, but an empty one does not.
		if (supportedFormats == null || supportedFormats.size() == 0) {
			Set<ExportFormat> tempFormats = new HashSet<ExportFormat>();
			tempFormats.add(ExportFormat.CSV);
			if (this.getApiQuery() == null) {
				tempFormats.add(ExportFormat.PDF);
				tempFormats.add(ExportFormat.XLS);
			}
			return tempFormats;
		}
		return ((CustomReport) getInnerDataObject()).getSupportedFormats();
	}

	@Override
	public void setSupportedFormats(Set<ExportFormat> formats) {
		((CustomReport) getInnerDataObject()).setSupportedFormats(formats);
	}
}
