package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ArchivedReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ArchivedReportObjectLoaderProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Wraps an ArchivedReport and forwards nearly every ArchivedReport member to the inner object
 * unchanged. It adds approval counts, due date and overdue logic, run time, and loading of the
 * results stream. The inner object is reached through getInnerDataObject() each time, so reads
 * follow whatever the superclass currently holds.
 */
public class IManagerArchivedReport extends DetachableDomainObject<ArchivedReport> implements ArchivedReport {


    /** The user name to use for system scheduled reports */
    private static final String USER_SCHEDULED = "Scheduled";

    /** Define the archived report manager provider. */
    private ArchivedReportManagerProvider archivedReportManagerProvider = null;

    /** Define the time zone provider. */
    private TimeZoneProvider timeZoneProvider = null;

    /** The report configuration. */
    private CustomReport reportConfiguration = null;

    /** This stores the wrapped DataObject factory. */
    private IManagerDataObjectFactory dataObjectFactory = null;


    /**
     * Constructor.
     *
     * @param innerArchivedReport The archived report to wrap
     * @param archivedReportObjectLoaderProvider The provider of the loader used to reload the report
     * @param archivedReportManagerProvider The provider of the archived report manager
     * @param timeZoneProvider The provider of the time zone used for dates
     * @param dataObjectFactory The IManagerDataObjectFactory instance to use for all DataObject instances that need to be wrapped.
     */
    public IManagerArchivedReport(ArchivedReport innerArchivedReport, ArchivedReportObjectLoaderProvider archivedReportObjectLoaderProvider, ArchivedReportManagerProvider archivedReportManagerProvider, TimeZoneProvider timeZoneProvider, IManagerDataObjectFactory dataObjectFactory) {
        super(innerArchivedReport, archivedReportObjectLoaderProvider);
        this.archivedReportManagerProvider = archivedReportManagerProvider;
        this.timeZoneProvider = timeZoneProvider;
        this.dataObjectFactory = dataObjectFactory;

        // Wrap the inner report configuration.
        reportConfiguration = dataObjectFactory.wrapCustomReport(getInnerDataObject().getReportConfiguration());
    }


    /**
     * {@inheritDoc}
     */
    public long getResultsSize() {
        return getInnerDataObject().getResultsSize();
    }

    /**
     * {@inheritDoc}
     */
    public void setResultsSize(long resultsSize) {
        getInnerDataObject().setResultsSize(resultsSize);
    }

    /**
     * {@inheritDoc}
     */
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        getInnerDataObject().setValues(obj, resetOwnedChildren);
    }

    /**
     * {@inheritDoc}
     */
    public URL getReportUrl() {
        return getInnerDataObject().getReportUrl();
    }

    /**
     * {@inheritDoc}
     */
    public void setReportUrl(URL reportUrl) {
        getInnerDataObject().setReportUrl(reportUrl);
    }

    /**
     * {@inheritDoc}
     */
    public String getDetailedStatus() {
        return getInnerDataObject().getDetailedStatus();
    }

    /**
     * {@inheritDoc}
     */
    public Date getCompletionTime() {
        return getInnerDataObject().getCompletionTime();
    }

    /**
     * {@inheritDoc}
     */
    public StorableJob getReminderSchedule() {
        return getInnerDataObject().getReminderSchedule();
    }

    /**
     * {@inheritDoc}
     */
    public Set<ReportApproval> getReportApprovals() {
        return getInnerDataObject().getReportApprovals();
    }

    /**
     * {@inheritDoc}
     */
    public CustomReport getReportConfiguration() {
        // This returns the inner, unwrapped configuration, not the reportConfiguration field built
        // in the constructor. The field is assigned there and not read anywhere in this class.
        return getInnerDataObject().getReportConfiguration();
    }

    /**
     * {@inheritDoc}
     */
    public int getReportStatus() {
        return getInnerDataObject().getReportStatus();
    }

    /**
     * {@inheritDoc}
     */
    public String getResultsFilename() {
        return getInnerDataObject().getResultsFilename();
    }

    /**
     * {@inheritDoc}
     */
    public void setCompletionTime(Date completionTime) {
        getInnerDataObject().setCompletionTime(completionTime);
    }

    /**
     * {@inheritDoc}
     */
    public void setReminderSchedule(StorableJob schedule) {
        getInnerDataObject().setReminderSchedule(schedule);
    }

    /**
     * {@inheritDoc}
     */
    public void setReportApprovals(Set<ReportApproval> reportApprovals) {
        getInnerDataObject().setReportApprovals(reportApprovals);
    }

    /**
     * {@inheritDoc}
     */
    public void setReportConfiguration(CustomReport configuration) {
        getInnerDataObject().setReportConfiguration(configuration);
    }

    /**
     * {@inheritDoc}
     */
    public void setReportStatus(int status) {
        getInnerDataObject().setReportStatus(status);
    }

    /**
     * {@inheritDoc}
     */
    public void setResultsFilename(String filename) {
        getInnerDataObject().setResultsFilename(filename);
    }

    /**
     * {@inheritDoc}
     */
    public String getAuditMessage() {
        return getInnerDataObject().getAuditMessage();
    }

    /**
     * {@inheritDoc}
     */
    public Date getCreationTime() {
        return getInnerDataObject().getCreationTime();
    }

    /**
     * {@inheritDoc}
     */
    public Date getUpdateTime() {
        return getInnerDataObject().getUpdateTime();
    }

    /**
     * {@inheritDoc}
     */
    public void setCreationTime(Date creationTime) {
        getInnerDataObject().setCreationTime(creationTime);
    }

    /**
     * {@inheritDoc}
     */
    public void setUpdateTime(Date updateTime) {
        getInnerDataObject().setUpdateTime(updateTime);
    }

    /**
     * {@inheritDoc}
     */
    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
        getInnerDataObject().addDataObjectUpdateListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void fireDataObjectUpdateEvent() {
        getInnerDataObject().fireDataObjectUpdateEvent();
    }

    /**
     * {@inheritDoc}
     */
    public int getId() {
        return getInnerDataObject().getId();
    }

    /**
     * {@inheritDoc}
     */
    public Map getTransientValues() {
        return getInnerDataObject().getTransientValues();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSystemObject() {
        return getInnerDataObject().isSystemObject();
    }

    /**
     * {@inheritDoc}
     */
    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
        getInnerDataObject().removeDataObjectUpdateListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void setId(int id) {
        getInnerDataObject().setId(id);
    }

    /**
     * {@inheritDoc}
     */
    public void setSystemObject(boolean systemObject) {
        getInnerDataObject().setSystemObject(systemObject);
    }

    /**
     * {@inheritDoc}
     */
    public void setTransientValues(Map transientValues) {
        getInnerDataObject().setTransientValues(transientValues);
    }

    /**
     * {@inheritDoc}
     */
    public void setValues(DataObject obj) {
        getInnerDataObject().setValues(obj);
    }

    /**
     * {@inheritDoc}
     */
    public int compareTo(Object other) {
        return getInnerDataObject().compareTo(other);
    }

    /**
     * {@inheritDoc}
     */
    public Integer getVersion() {
        return getInnerDataObject().getVersion();
    }

    /**
     * {@inheritDoc}
     */
    public void setVersion(Integer version) {
        getInnerDataObject().setVersion(version);
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() throws CloneNotSupportedException {
        // This clones the inner report, not the wrapper, so the copy lacks the providers and the
        // wrapped configuration.
        return getInnerDataObject().clone();
    }

    /**
     * Returns the number of pending approvals for this report.
     *
     * @return The number of pending approvals for this report
     */
    public int getPending() {
        return countForStatus(0);
    }

    /**
     * Returns the number of approved approvals for this report.
     *
     * @return The number of approved approvals for this report
     */
    public int getApproved() {
        return countForStatus(1);
    }

    /**
     * Returns the number of rejected approvals for this report.
     *
     * @return The number of rejected approvals for this report
     */
    public int getRejected() {
        return countForStatus(2);
    }

    /**
     * Returns the number of no response approvals for this report.
     *
     * @return The number of no response approvals for this report
     */
    public int getNoResponse() {
        return countForStatus(3);
    }

    /**
     * Returns the primary approvals for this report.
     *
     * @return The primary approvals for this report
     */
    public List<ReportApproval> getPrimaryApprovals() {
        return findReportApprovals()[0];
    }

    /**
     * Returns the delegate approvals for this report.
     *
     * @return The delegate approvals for this report
     */
    public List<ReportApproval> getDelegateApprovals() {
        return findReportApprovals()[1];
    }

    /**
     * Returns the approval due date for this report.
     *
     * @return The approval due date for this report
     */
    public Date getDueDate() {
        Date approvalDate = null;

        // Only return a non-null date if the report has an approval wait interval specified.
        if (getInnerDataObject().getReportConfiguration().getApprovalWaitInterval() > 0) {

            // Get the timezone to use for date formatting.
            TimeZone timeZone = timeZoneProvider.getTimeZone();

            // Get a new calendar instance.
            Calendar approvalCalendar = null;
            // A null zone from the provider falls back to the JVM default zone. The same fallback
            // is repeated in isOverdue and getNow.
            if (timeZone != null) {
                approvalCalendar = Calendar.getInstance(timeZone);
            } else {
                approvalCalendar = Calendar.getInstance();
            }

            // Set the approval date to the report creation date.
            approvalCalendar.setTime(getCreationTime());

            // Add the approval wait interval.
            approvalCalendar.add(Calendar.DAY_OF_YEAR, getInnerDataObject().getReportConfiguration().getApprovalWaitInterval());

            // Set the return date to the date that the report is due.
            approvalDate = approvalCalendar.getTime();
        }
        return approvalDate;
    }

    /**
     * Returns a boolean indicating whether or not this report is overdue.
     *
     * @return True if the report is overdue; false otherwise
     */
    public boolean isOverdue() {

        // Get the approval date.
        Date approvalDate = getDueDate();

        // A report can only be overdue if it has a due date.
        if (approvalDate != null) {

            // Get the timezone to use for date formatting.
            TimeZone timeZone = timeZoneProvider.getTimeZone();

            // Get a new calendar instances.
            Calendar approvalDateCalendar = null;
            Calendar nowCalendar = null;
            if (timeZone != null) {
                approvalDateCalendar = Calendar.getInstance(timeZone);
                nowCalendar = Calendar.getInstance(timeZone);
            } else {
                approvalDateCalendar = Calendar.getInstance();
                nowCalendar = Calendar.getInstance();
            }

            // Set the approval calendar to the approval date.
            approvalDateCalendar.setTime(approvalDate);

            // Set the now calendar to now.
            nowCalendar.setTime(new Date());

            // Once the approval date has passed, the report is overdue unless all approvals are in.
            if (approvalDateCalendar.before(nowCalendar)) {
                // A report whose approvals are all status 1 is never overdue, even past its due
                // date. A null or empty approval set also counts as all approved.
                return !isAllApproved();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns a boolean indicating whether or not this report job is running.
     *
     * @return True if the report is running; false otherwise
     */
    public boolean isRunning() {
        // The running state is inferred only from a missing completion time. Nothing else about
        // the job is checked.
        return getCompletionTime() == null;
    }

    /**
     * Returns the number of milliseconds for the report run time.
     *
     * @return The number of milliseconds for the report run time
     */
    public long getRuntime() {
        if (getCompletionTime() != null) {
            // Result in milliseconds. For example, a start of 10:00:00.000 and completion of
            // 10:02:30.500 gives 150500. A null start time with a non-null completion time throws
            // NullPointerException.
            return getCompletionTime().getTime() - getStartTime().getTime();
        }
        return 0;
    }

    /**
     * Approves the report for the specified user.
     *
     * @param approvalUser The user to approve the report for
     */
    public void approveReportForUser(User approvalUser) {

        // Get the report approval associated with the user.
        ReportApproval reportApproval = getReportApprovalForUser(approvalUser);

        // Approve the report approval and store the approval time.
        if (reportApproval != null) {
            // Status 1 is the value counted as approved by getApproved and isAllApproved. A user
            // with no approval on this report is silently ignored.
            reportApproval.setApprovalStatus(1);
            // The time comes from getNow. Date holds an instant, so the chosen zone does not
            // change the stored value.
            reportApproval.setApprovalTime(getNow());
        }
    }

    /**
     * Rejects the report for the specified user.
     *
     * @param approvalUser The user to reject the report for
     */
    public void rejectReportForUser(User approvalUser) {

        // Get the report approval associated with the user.
        ReportApproval reportApproval = getReportApprovalForUser(approvalUser);

        // Reject the report approval and store the approval time.
        if (reportApproval != null) {
            // Status 2 is the value counted by getRejected.
            reportApproval.setApprovalStatus(2);
            reportApproval.setApprovalTime(getNow());
        }
    }

    /**
     * Returns the report approval for the user.
     *
     * @param approvalUser The user whose approval is wanted
     * @return The report approval for the user if one exists; null otherwise
     */
    public ReportApproval getReportApprovalForUser(User approvalUser) {

        // Loop through and retrieve the specified user's approval.
        if (getReportApprovals() != null) {
            for (ReportApproval reportApproval : getReportApprovals()) {
                // Matches by numeric id, not object identity. The first approval with that user's
                // id wins. A null approvalUser, or an approval with a null user, throws
                // NullPointerException.
                if (approvalUser.getId() == reportApproval.getUser().getId()) {
                    return reportApproval;
                }
            }
        }
        return null;
    }

    /**
     * Returns a boolean indicating whether or not all the report approvals have been approved.
     *
     * @return True if all the report approvals have been approved; false otherwise
     */
    private boolean isAllApproved() {

        // Ensure that each report approval has been approved.
        if (getInnerDataObject().getReportApprovals() != null) {
            // This reads the inner set directly, the same set getReportApprovals returns here.
            for (ReportApproval reportApproval : getInnerDataObject().getReportApprovals()) {
                // Any status other than 1 blocks "all approved". That includes pending (0),
                // rejected (2) and no response (3).
                if (reportApproval.getApprovalStatus() != 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the approvals for this report.
     *
     * @return The approvals for this report
     */
    private List<ReportApproval>[] findReportApprovals() {

        // Initialize the return list.
        List<ReportApproval> primaryApprovers = new ArrayList<ReportApproval>();
        List<ReportApproval> delegateApprovers = new ArrayList<ReportApproval>();

        // Loop through the approvers to find the report approvals to return.
        if (getInnerDataObject().getReportConfiguration().getReportApprovers() != null) {
            for (ReportApprover reportApprover : getInnerDataObject().getReportConfiguration().getReportApprovers()) {
                // Unlike the approver list, the approval set is not null-checked. Approvers
                // together with a null approval set throw NullPointerException.
                for (ReportApproval reportApproval : getReportApprovals()) {
                    // An approval whose user appears under several approvers is added once per
                    // match. This can put it in both lists or twice in one.
                    if (reportApproval.getUser().getId() == reportApprover.getDomainMember().getId()) {
                        // Level 0 is treated as primary and level 1 as delegate. Approvers at any
                        // other level are left out of both lists.
                        if (reportApprover.getLevel() == 0) {
                            primaryApprovers.add(reportApproval);
                        } else if (reportApprover.getLevel() == 1) {
                            delegateApprovers.add(reportApproval);
                        }
                    }
                }
            }
        }
        // Uses a raw List array because Java cannot create an array of a generic type. This
        // produces an unchecked conversion to the declared return type.
        return new List[] { primaryApprovers, delegateApprovers };
    }

    /**
     * Returns the current date and time.
     *
     * @return The current date and time
     */
    private Date getNow() {

        // Get the timezone to use for the time.
        TimeZone timezone = timeZoneProvider.getTimeZone();

        // Use the timezone to construct a time.
        Calendar newTime = null;
        if (timezone != null) {
            newTime = Calendar.getInstance(timezone);
        } else {
            newTime = Calendar.getInstance();
        }

        return newTime.getTime();
    }

    /**
     * Computes the number of report approvals with the specified approval status.
     *
     * @return The number of report approvals with the specified approval status
     */
    private int countForStatus(int status) {

        int statusCount = 0;

        // Loop through the report approvals and increment the counters.
        for (ReportApproval reportApproval : getReportApprovals()) {
            if (reportApproval.getApprovalStatus() == status) {
                statusCount++;
            }
        }

        return statusCount;
    }

    /**
     * Returns the results file for this report.
     *
     * @return The results file for this report, or null if it could not be loaded
     */
    public InputStream getResults() {
        InputStream results = null;

        try {
            // This logs at warn level on every call, not only on failure.
            getLog().warn("Calling getResults()");
            // The manager is fetched from the provider at call time rather than cached. The caller
            // owns the returned stream and is responsible for closing it.
            results = archivedReportManagerProvider.getArchivedReportManager().loadResults(getInnerDataObject()).getInputStream();
        } catch (IOException e) {
            getLog().error("Failed to load report results file.", e);
        } catch (ManagerException e) {
            getLog().error("Failed to load report results file.", e);
        }
        // Null signals that loading failed. Both exception types are logged and swallowed, so
        // callers must check for null.
        return results;
    }

    /**
     * {@inheritDoc}
     */
    public String getFilterString() {
        return getInnerDataObject().getFilterString();
    }

    /**
     * {@inheritDoc}
     */
    public void setFilterString(String filterString) {
        getInnerDataObject().setFilterString(filterString);
    }

    /**
     * {@inheritDoc}
     */
    public String getFilterOverride() {
        return getInnerDataObject().getFilterOverride();
    }

    /**
     * {@inheritDoc}
     */
    public void setFilterOverride(String filterOverride) {
        getInnerDataObject().setFilterOverride(filterOverride);
    }

    /**
     * {@inheritDoc}
     */
    public String getFormatOverride() {
        return getInnerDataObject().getFormatOverride();
    }

    /**
     * {@inheritDoc}
     */
    public void setFormatOverride(String formatOverride) {
        getInnerDataObject().setFormatOverride(formatOverride);
    }

    /**
     * {@inheritDoc}
     */
    public Date getStartTime() {
        return getInnerDataObject().getStartTime();
    }

    /**
     * {@inheritDoc}
     */
    public void setStartTime(Date startTime) {
        getInnerDataObject().setStartTime(startTime);
    }

    /**
     * {@inheritDoc}
     */
    public User getUser() {

        User user = getInnerDataObject().getUser();
        // Reports with no user are treated as system scheduled. A new placeholder user named
        // "Scheduled" is built on every call and is never stored on the inner object.
        if (user == null) {
            user = new DefaultUser();
            user.setName(USER_SCHEDULED);
        }
        return user;
    }

    /**
     * {@inheritDoc}
     */
    public void setUser(User user) {
        getInnerDataObject().setUser(user);
    }


    /**
     * {@inheritDoc}
     */
    public Boolean getDiscardOnEmptyOverride() {
        return getInnerDataObject().getDiscardOnEmptyOverride();
    }

    /**
     * {@inheritDoc}
     */
    public void setDiscardOnEmptyOverride(Boolean override) {
        getInnerDataObject().setDiscardOnEmptyOverride(override);
    }
}
