/*
 * Checks that the license allows custom reports, then hands one stored custom report to a worker
 * bean for a scheduled run. executeImpl reads the report id from the stored job's attributes and
 * loads the report through the custom report DAO. It then fetches a worker from the Spring context
 * by its configured bean name, fills in the report, the scheduled flag, the portal invite URL and
 * a fresh status, and finally enqueues it. The job itself does not run the report; it returns a
 * message saying the run was queued. As a Quartz StatefulJob, runs of the same job detail do not
 * overlap.
 */
package com.bellator.identity.imanager.backend.job;

import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.License;
import com.bellator.identity.imanager.backend.dao.data.CustomReportDao;
import com.bellator.identity.imanager.backend.dao.data.LicenseDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportWorker;

import java.util.Map;

import org.quartz.StatefulJob;

/**
 * Quartz Job that queues the execution of a custom report.
 *
 */
public class QuartzCustomReportJob extends AbstractQuartzStorableJobExecutionAction  implements StatefulJob {

    /**
     * Named Spring bean.
     */
    public static final String BEAN_NAME = "customReportJob";
    /**
     * Attribute key holding the report id; the value is read with toString and then
     * Integer.parseInt, so both "42" and the Integer 42 work.
     */
    public static final String CUSTOM_REPORT_ID_ATTRIBUTE_KEY = "CUSTOM_REPORT_ID";

    private LicenseDao licenseDao;
    private CustomReportDao customReportDao;
    private PortalDao portalDao;
    /**
     * Spring bean name looked up on every execution to get the worker that runs the report.
     */
    private String customReportWorkerRunnableBeanName;

    /**
     * Getter custom report worker runnable bean name.
     * @return String
     */
    public String getCustomReportWorkerRunnableBeanName() {
        return customReportWorkerRunnableBeanName;
    }

    /**
     * Setter custom report worker runnable bean name.
     * @param customReportWorkerRunnableBeanName String
     */
    public void setCustomReportWorkerRunnableBeanName(final  String customReportWorkerRunnableBeanName) {
        this.customReportWorkerRunnableBeanName = customReportWorkerRunnableBeanName;
    }

    /**
     * Getter of Portal Dao.
     * @return Portal Dao
     */
    public PortalDao getPortalDao() {
        return portalDao;
    }


    /**
     * Setter of Portal dao.
     * @param portalDaoArg Portal dao
     */
    public void setPortalDao(final PortalDao portalDaoArg) {
        this.portalDao = portalDaoArg;
    }


    /**
     * Getter custom report dao.
     * @return CustomReportDao
     */
    public CustomReportDao getCustomReportDao() {
        return customReportDao;
    }

    /**
     * Setter of customreport dao.
     * @param customReportDaoArg custom report dao
     */
    public void setCustomReportDao(final CustomReportDao customReportDaoArg) {
        this.customReportDao = customReportDaoArg;
    }

    /**
     * Getter LicenseDao.
     * @return LicenceDao
     */
    public LicenseDao getLicenseDao() {
        return licenseDao;
    }

    /**
     * Setter of LicenceDao.
     * @param licenseDaoArg licence Dao
     */
    public void setLicenseDao(final LicenseDao licenseDaoArg) {
        this.licenseDao = licenseDaoArg;
    }



    @Override
    protected Object executeImpl() throws Exception {

        final License license = getLicenseDao().getLicense();
        // A missing license or one without custom reports ends the run normally with a message
        // instead of throwing, so scheduled runs are skipped quietly.
        if (license == null || !license.isCustomReportsAllowed()) {
            return "Not licensed for execution of custom report";
        }
        final Map jobAttributes = getStorableJob().getAttributes();
        if (!jobAttributes.containsKey(CUSTOM_REPORT_ID_ATTRIBUTE_KEY)) {
            throw new IllegalArgumentException("Custom report id not associated with job");
        }
        // For example, an attribute of "17" loads report 17, while a non-numeric value throws
        // NumberFormatException before any lookup.
        final int customReportId = Integer.parseInt(jobAttributes.get(CUSTOM_REPORT_ID_ATTRIBUTE_KEY).toString());
        final CustomReport customReport = (CustomReport) getCustomReportDao().getById(customReportId);
        if (customReport == null) {
            throw new IllegalArgumentException("Custom report configuration is not valid");
        }

        // The worker comes from the context by name on each run and is configured before being
        // queued.
        final CustomReportWorker worker = (CustomReportWorker) getApplicationContext().getBean(getCustomReportWorkerRunnableBeanName());
        worker.setCustomReport(customReport);
        worker.setScheduledRun(true);
        // The portal's invite URL is handed to the worker as the manager address.
        worker.setManagerAddress(getPortalDao().getPortal().getInviteUrl());
        worker.setCustomReportStatus(new CustomReportStatus(customReport));
        // Enqueue comes last, so the worker already holds every value set above when it is queued.
        worker.enqueue();
        return "Successfully queued execution of custom report " + customReport.getName();
    }
}
