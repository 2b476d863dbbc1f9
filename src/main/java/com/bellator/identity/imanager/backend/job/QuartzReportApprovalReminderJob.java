/*
 * Drives a countdown of approval reminder emails for one archived report, keyed by two stored job
 * attributes: the report id and the number of remaining reminders. On each run, while the counter
 * is positive, it checks the reply-to address and looks for level-0 approvals with status 0 whose
 * user has an email. If it finds any and the report configuration enables reminders, it sends
 * reminders; if it finds none, it drops the counter to zero. It then saves the counter minus one
 * on the job. Once the counter is zero, it sets open level-0 approvals to status 3, and if any
 * were open, handleDelegateApprovals creates level-1 approvals and emails them. Last, it clears
 * the reminder schedule and deletes the job.
 */
package com.bellator.identity.imanager.backend.job;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.DefaultReportApproval;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportEmailDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportStorageDao;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quartz.StatefulJob;

/**
 * Job that sends approval reminder emails for reports that are pending approval.
 */
public class QuartzReportApprovalReminderJob extends AbstractQuartzStorableJobExecutionAction
        implements StatefulJob {

    /**
     * The archived report id attributes key.
     */
    public static final String ARCHIVED_REPORT_ID_ATTRIBUTE_KEY = "ARCHIVED_REPORT_ID";

    /**
     * The remaining reminders attribute key.
     */
    public static final String REMAINING_REMINDERS_ATTRIBUTE_KEY = "REMAINING_REMINDERS";

    /**
     * Constructor of the job. (Set transaction timeout).
     */
    public QuartzReportApprovalReminderJob() {
        // Set a large timeout
        setTransactionTimeoutSeconds(9999);
    }


    /**
     * Create delegate approvals and send the approval emails for them.
     *
     * @param archivedReport the archived report
     * @param managerAddress the manager address
     * @throws FileNotFoundException no file
     */
    private void handleDelegateApprovals(final ArchivedReport archivedReport,
                                         final String managerAddress) throws FileNotFoundException {

        // DAOs are fetched by bean name from the context rather than injected.
        final ArchivedReportDao archivedReportDao = (ArchivedReportDao) getBean("archivedReportDao");
        final CustomReportEmailDao reportEmailDao = (CustomReportEmailDao) getBean("reportEmailDao");
        final UserDao userDao = (UserDao) getBean("userDao");
        final CustomReportStorageDao reportStorageDao = (CustomReportStorageDao) getBean("reportStorageDao");

        // Collects new approvals for level-1 approvers; they are added to the report only if at
        // least one was created.
        Set<ReportApproval> delegateApprovals = new HashSet<ReportApproval>();
        //Create approvals for all report approvers of level 1, expanding groups to their members
        for (ReportApprover approver : archivedReport.getReportConfiguration().getReportApprovers()) {

            // Only level-1 approvers receive delegate approvals; the other levels are ignored
            // here.
            if (approver.getLevel() == 1) {

                if (approver.getDomainMember() instanceof Group) {

                    // A null member list from the DAO is treated as a group with no members.
                    final List<User> users = userDao.getByGroup((Group) approver.getDomainMember(), null, null, -1, -1);

                    if (users != null) {
                        //create approvals for each member of group
                        for (User user : users) {
                            ReportApproval approval = new DefaultReportApproval();
                            approval.setUser(user);
                            approval.setLevel(approver.getLevel());
                            delegateApprovals.add(approval);
                        }
                    }
                } else {
                    //create approval for individual user
                    ReportApproval approval = new DefaultReportApproval();
                    // Any approver member that is not a Group is cast straight to User.
                    approval.setUser((User) approver.getDomainMember());
                    approval.setLevel(approver.getLevel());
                    delegateApprovals.add(approval);
                }
            }
        }
        // With no level-1 approvers, nothing is saved and no email is sent.
        if (!delegateApprovals.isEmpty()) {
            archivedReport.getReportApprovals().addAll(delegateApprovals);
            archivedReportDao.save(archivedReport);
            // The approvals are saved onto the report first, then level-1 approval emails go out
            // together with the stored results and their file name.
            reportEmailDao.sendApprovals(archivedReport, 1, managerAddress,
                    reportStorageDao.getResults(archivedReport),
                    reportStorageDao.getResultsFilename(archivedReport, null));
        }

    }


    @Override
    protected Object executeImpl() throws Exception {

        final Map jobAttributes = getStorableJob().getAttributes();
        if (!jobAttributes.containsKey(ARCHIVED_REPORT_ID_ATTRIBUTE_KEY)) {
            throw new IllegalArgumentException("Archived report id not associated with job");
        }
        // Both attributes are parsed from their string form; a missing key throws
        // IllegalArgumentException, and a non-numeric value throws NumberFormatException.
        final int archivedReportId = Integer.parseInt(jobAttributes.get(ARCHIVED_REPORT_ID_ATTRIBUTE_KEY).toString());
        if (!jobAttributes.containsKey(REMAINING_REMINDERS_ATTRIBUTE_KEY)) {
            throw new IllegalArgumentException("Number of remaining reminders not associated with job");
        }
        int remainingReminders = Integer.parseInt(jobAttributes.get(REMAINING_REMINDERS_ATTRIBUTE_KEY).toString());

        final ArchivedReportDao archivedReportDao = (ArchivedReportDao) getBean("archivedReportDao");
        ArchivedReport archivedReport = (ArchivedReport) archivedReportDao.getById(archivedReportId);
        if (archivedReport == null) {
            throw new IllegalArgumentException("Archived report is not valid");
        }
        final CustomReportEmailDao reportEmailDao = (CustomReportEmailDao) getBean("reportEmailDao");
        final PortalDao portalDao = (PortalDao) getBean("portalDao");
        final String managerAddress = portalDao.getPortal().getInviteUrl();


        // Reminders are sent only while the counter is positive. With a stored value of 2, run one
        // sends and stores 1, run two sends and stores 0, and run three goes straight to the final
        // block below.
        if (remainingReminders > 0) {

            final String fromAddress = archivedReport.getReportConfiguration().getReplyToAddress();
            // The reply-to address is required only on runs that may send reminders; without it
            // the run logs an error and throws before the counter changes.
            if (StringUtil.defined(fromAddress)) {
                // If there are pending approvals send reminder.
                boolean pendingApprovals = false;
                if (archivedReport.getReportApprovals() != null) {

                    for (ReportApproval approval : archivedReport.getReportApprovals()) {
                        // An open approval only counts for a reminder when its user has a defined
                        // email address.
                        if (approval.getLevel() == 0 && approval.getApprovalStatus() == 0
                                && approval.getUser() != null && StringUtil.defined(approval.getUser().getEmail())) {
                            pendingApprovals = true;
                        }
                    }
                }
                if (pendingApprovals) {
                    // When reminders are turned off in the configuration, nothing is sent, yet the
                    // counter still falls by one per run.
                    if (archivedReport.getReportConfiguration().isSendReminders()) {
                        reportEmailDao.sendReminders(archivedReport, managerAddress);
                        if (getLogger().isDebugEnabled()) {
                            getLogger().debug("Report approval reminder email sent");
                        }
                    }
                } else {
                    // There are no level 0 approvals pending for this report
                    remainingReminders = 0;
                }
            } else {
                getLogger().error("Replyto address not specified for emailing custom report results");
                throw new IllegalArgumentException("Replyto address not specified for emailing report approval reminder");
            }
        }

        final StorableJob job = getStorableJob();

        // Reached both when the countdown is spent and when no reminder-worthy approvals remained
        // above.
        if (remainingReminders <= 0) {

            if (getLogger().isDebugEnabled()) {
                getLogger().debug("No more remaining reminders, marking all pending no response and removing job " + job.getId());
            }

            if (archivedReport.getReportApprovals() != null) {

                //Set status to no response for remaining approvers
                boolean sendDelegateApprovals = false;
                for (ReportApproval approval : archivedReport.getReportApprovals()) {
                    // Unlike the pending check above, this ignores whether the user has an email,
                    // so an open level-0 approval with no address still triggers delegate
                    // approvals.
                    if (approval.getLevel() == 0 && approval.getApprovalStatus() == 0) {
                        sendDelegateApprovals = true;
                        approval.setApprovalStatus(3);
                        approval.setApprovalTime(new Date());
                    }
                }
                // The instance returned by save is the one used from here on, including for the
                // delegate step.
                archivedReport = (ArchivedReport) archivedReportDao.save(archivedReport);
                if (sendDelegateApprovals) {
                    handleDelegateApprovals(archivedReport, managerAddress);
                }

            }
            //Clear the reminder schedule and remove the job
            archivedReport.setReminderSchedule(null);
            // The report is saved again after clearing its schedule, even when it has no
            // approvals.
            archivedReportDao.save(archivedReport);
            // The stored job is deleted, so no further reminder runs happen for this report.
            getStorableJobDao().delete(getStorableJob());
            // Do not save job attributes if done with reminders.
            setSaveJobResult(false);
            return "Finished with approval reminders for archived report";
        }

        if (getLogger().isDebugEnabled()) {
            getLogger().debug("Updating number of remaining reminders for job " + job.getId());
        }
        // Decrement remaining reminders and make sure job attributes will be saved
        Map attributes = job.getAttributes();
        // The decremented value is written back as a string, matching how it is parsed at the
        // start of the next run.
        remainingReminders--;
        attributes.put(REMAINING_REMINDERS_ATTRIBUTE_KEY, String.valueOf(remainingReminders));
        // The job is saved explicitly so that the next run sees the new count.
        getStorableJobDao().save(job);

        return "Successfully handled approval reminders for archived report";
    }
}
