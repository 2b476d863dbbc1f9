/*
 * Edits the portal's automatic deletion settings through a detached settings bean. On construction
 * the bean is filled from the stored portal and made the form's model before the generated fields
 * are built. On submit the portal is fetched again, the bean's values are copied onto it and it is
 * saved. Failures in reading or saving are logged and shown as form errors rather than thrown. The
 * rollup checkboxes are derived from the stored retentions when reading and folded back into them
 * when writing.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAuditDataAutoDeleteForm;

import java.io.Serializable;

import wicket.markup.html.form.TextField;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;

/**
 * Edits the automatic deletion settings kept on the portal: how many days of audit data, archived
 * reports and each kind of rollup data are kept, and the disk usage percentage at which the oldest
 * audit data is purged. A cleared rollup checkbox saves a retention of 0.
 */
public class AuditDataAutoDeleteForm
    extends BaseAuditDataAutoDeleteForm
{
    public AuditDataAutoDeleteForm(String componentName, IModel model)
    {
        super(componentName, model, false);
        // replaceModel runs before initializeForm, so the fields bind to the settings read from
        // the portal rather than to the model passed in by the page.
        replaceModel();
        initializeForm();

        // Typed as int, so text that is not a number fails validation instead of the model update.
        TextField[] numberFields = { auditRetentionValue, reportsRetentionValue, rollupHourlyValue,
                rollupDailyValue, rollupWeeklyValue, rollupMonthlyValue, rollupYearlyValue, autoDeleteValue };
        // Each of these eight text fields gets int conversion here; a new numeric field has to be
        // added to this array to get the same behaviour.
        for (TextField field : numberFields)
        {
            field.setType(int.class);
        }

        // This handler only writes a debug line; the portal is written by the form's own onSubmit
        // below.
        autoDeleteSubmitOk.setSubmitHandler(new SubmitHandler() {
            public void onSubmit()
            {
                getLog().debug("AutoDeleteSubmitOk handler called");
            }
        });
    }

    /**
     * Hooks the model for this form to the settings of the stored portal.
     */
    private void replaceModel()
    {
        // A fresh bean starts with every retention at 0 and every flag false, which is what the
        // form shows if the read below fails before setting anything.
        AutoDeleteSettings settings = new AutoDeleteSettings();
        try
        {
            settings.initFromPortal(IManagerApplication.getIdentitySystemDomain(this)
                    .getDataObjectConfigurationService().getPortal());
        }
        catch (Exception e)
        {
            // Construction goes on after this: the error appears in the form's feedback and the
            // bean keeps the values initFromPortal set before the exception.
            getLog().error("Failed to read the auto delete settings", e);
            error("Failed to read the auto delete settings");
        }
        // The model is set even after a failed read, so the fields built by initializeForm always
        // have a bean to bind to.
        setModel(new BoundCompoundPropertyModel(settings));
    }

    /**
     * Writes the edited settings onto the stored portal and saves it; the portal is read again
     * first so settings edited elsewhere in the meantime are kept.
     */
    public void onSubmit()
    {
        try
        {
            if (getLog().isDebugEnabled())
                getLog().debug("Saving audit data auto delete settings");
            DataObjectConfigurationService cfgService =
                    IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();
            DefaultPortal portal = cfgService.getPortal();
            ((AutoDeleteSettings) getModelObject()).updatePortal(portal);
            // If getPortal or save throws, the catch below runs and the success message is never
            // added.
            cfgService.save(portal);
            info("Audit data auto delete settings saved.");
        }
        catch (Exception e)
        {
            // Catching Exception also covers a null portal from the service and a model object
            // that is not an AutoDeleteSettings.
            getLog().error("Failed to save audit data auto delete settings", e);
            error("Failed to save auto delete settings");
        }
    }

    /**
     * The settings as bean properties, so the bound model can reach them by property name.
     */
    public static class AutoDeleteSettings
        implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private int auditRetentionDays = 0;
        private int reportsRetentionDays = 0;
        /**
         * The enabled flags exist only in this bean; the portal stores just the retention days,
         * and each flag is rebuilt from them on every read.
         */
        private boolean rollupHourlyEnabled = false;
        private int rollupHourlyRetention = 0;
        private boolean rollupDailyEnabled = false;
        private int rollupDailyRetention = 0;
        private boolean rollupWeeklyEnabled = false;
        private int rollupWeeklyRetention = 0;
        private boolean rollupMonthlyEnabled = false;
        private int rollupMonthlyRetention = 0;
        private boolean rollupYearlyEnabled = false;
        private int rollupYearlyRetention = 0;
        /**
         * Copied to and from the portal unchanged, with no checkbox in front of it.
         */
        private int purgeThreshold = 0;

        /**
         * A rollup counts as enabled when it has a positive retention.
         */
        void initFromPortal(Portal portal)
        {
            // A null portal throws a NullPointerException at this first call; replaceModel catches
            // it and the bean stays at its defaults.
            auditRetentionDays = portal.getAuditDataDayRetentionPeriod();
            reportsRetentionDays = portal.getReportDataRetentionPeriodDays();
            rollupHourlyRetention = portal.getHourlyRollupDataRetentionPeriodDays();
            // A stored retention of 30 checks the box; 0 or any negative value leaves it cleared.
            rollupHourlyEnabled = rollupHourlyRetention > 0;
            rollupDailyRetention = portal.getDailyRollupDataRetentionPeriodDays();
            rollupDailyEnabled = rollupDailyRetention > 0;
            rollupWeeklyRetention = portal.getWeeklyRollupDataRetentionPeriodDays();
            rollupWeeklyEnabled = rollupWeeklyRetention > 0;
            rollupMonthlyRetention = portal.getMonthlyRollupDataRetentionPeriodDays();
            rollupMonthlyEnabled = rollupMonthlyRetention > 0;
            rollupYearlyRetention = portal.getYearlyRollupDataRetentionPeriodDays();
            rollupYearlyEnabled = rollupYearlyRetention > 0;
            purgeThreshold = portal.getAuditDataPurgeThreshold();
        }

        /**
         * Sets only these eight retention and threshold values on the given portal; it does not
         * save, so the caller must persist the portal afterwards.
         */
        void updatePortal(Portal portal)
        {
            // Audit and report retentions have no enabled flag and are written as entered.
            portal.setAuditDataDayRetentionPeriod(auditRetentionDays);
            portal.setReportDataRetentionPeriodDays(reportsRetentionDays);
            // With the box cleared and 30 days entered, 0 is written and 30 is lost. With the box
            // checked and 0 entered, 0 is written too, so the box shows cleared on the next read.
            portal.setHourlyRollupDataRetentionPeriodDays(rollupHourlyEnabled ? rollupHourlyRetention : 0);
            portal.setDailyRollupDataRetentionPeriodDays(rollupDailyEnabled ? rollupDailyRetention : 0);
            portal.setWeeklyRollupDataRetentionPeriodDays(rollupWeeklyEnabled ? rollupWeeklyRetention : 0);
            portal.setMonthlyRollupDataRetentionPeriodDays(rollupMonthlyEnabled ? rollupMonthlyRetention : 0);
            portal.setYearlyRollupDataRetentionPeriodDays(rollupYearlyEnabled ? rollupYearlyRetention : 0);
            portal.setAuditDataPurgeThreshold(purgeThreshold);
        }

        /**
         * The bound model reaches the bean through these accessors by property name, so renaming
         * one changes the property that name resolves to.
         */
        public int getAuditRetentionDays()
        {
            return auditRetentionDays;
        }

        public void setAuditRetentionDays(int auditRetentionDays)
        {
            this.auditRetentionDays = auditRetentionDays;
        }

        public int getReportsRetentionDays()
        {
            return reportsRetentionDays;
        }

        public void setReportsRetentionDays(int reportsRetentionDays)
        {
            this.reportsRetentionDays = reportsRetentionDays;
        }

        public boolean isRollupHourlyEnabled()
        {
            return rollupHourlyEnabled;
        }

        public void setRollupHourlyEnabled(boolean rollupHourlyEnabled)
        {
            this.rollupHourlyEnabled = rollupHourlyEnabled;
        }

        public int getRollupHourlyRetention()
        {
            return rollupHourlyRetention;
        }

        /**
         * Any int is accepted; a value of 0 or below leaves the hourly box cleared once the portal
         * is read back.
         */
        public void setRollupHourlyRetention(int rollupHourlyRetention)
        {
            this.rollupHourlyRetention = rollupHourlyRetention;
        }

        public boolean isRollupDailyEnabled()
        {
            return rollupDailyEnabled;
        }

        public void setRollupDailyEnabled(boolean rollupDailyEnabled)
        {
            this.rollupDailyEnabled = rollupDailyEnabled;
        }

        public int getRollupDailyRetention()
        {
            return rollupDailyRetention;
        }

        public void setRollupDailyRetention(int rollupDailyRetention)
        {
            this.rollupDailyRetention = rollupDailyRetention;
        }

        public boolean isRollupWeeklyEnabled()
        {
            return rollupWeeklyEnabled;
        }

        public void setRollupWeeklyEnabled(boolean rollupWeeklyEnabled)
        {
            this.rollupWeeklyEnabled = rollupWeeklyEnabled;
        }

        public int getRollupWeeklyRetention()
        {
            return rollupWeeklyRetention;
        }

        public void setRollupWeeklyRetention(int rollupWeeklyRetention)
        {
            this.rollupWeeklyRetention = rollupWeeklyRetention;
        }

        public boolean isRollupMonthlyEnabled()
        {
            return rollupMonthlyEnabled;
        }

        public void setRollupMonthlyEnabled(boolean rollupMonthlyEnabled)
        {
            this.rollupMonthlyEnabled = rollupMonthlyEnabled;
        }

        public int getRollupMonthlyRetention()
        {
            return rollupMonthlyRetention;
        }

        public void setRollupMonthlyRetention(int rollupMonthlyRetention)
        {
            this.rollupMonthlyRetention = rollupMonthlyRetention;
        }

        public boolean isRollupYearlyEnabled()
        {
            return rollupYearlyEnabled;
        }

        public void setRollupYearlyEnabled(boolean rollupYearlyEnabled)
        {
            this.rollupYearlyEnabled = rollupYearlyEnabled;
        }

        public int getRollupYearlyRetention()
        {
            return rollupYearlyRetention;
        }

        public void setRollupYearlyRetention(int rollupYearlyRetention)
        {
            this.rollupYearlyRetention = rollupYearlyRetention;
        }

        public int getPurgeThreshold()
        {
            return purgeThreshold;
        }

        /**
         * The bean stores whatever int it is given and applies no range of its own.
         */
        public void setPurgeThreshold(int purgeThreshold)
        {
            this.purgeThreshold = purgeThreshold;
        }
    }
}
