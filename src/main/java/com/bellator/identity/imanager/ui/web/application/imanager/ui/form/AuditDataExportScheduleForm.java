/*
 * Edits the audit data export schedule in a web form and writes it back to the stored export job.
 * The constructor wraps the domain's audit export job in a DataExportSchedule, binds the form to
 * it through a BoundCompoundPropertyModel, and then adds validators and choice lists.
 * DataExportSchedule extends Schedule. It keeps the export options in DataToExport and the remote
 * copy target in RemoteStore, copies values in from a job when built, and copies them out to a job
 * in updateExportJob. On submit the form loads the stored job, applies the edited values through
 * updateExportJob and saves the result.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.AbstractRemoteCopyable;
import com.bellator.identity.common.data.DataExportJob;
import com.bellator.identity.common.data.DataExportJobUtil;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.RemoteCopyMethod;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.validation.BooleanFormComponentModelValidationCondition;
import com.bellator.identity.common.ui.web.framework.validation.ConditionalRequiredValidator;
import com.bellator.identity.common.ui.web.framework.validation.DelegatingConditionalValidator;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DataToExport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Schedule;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAuditDataExportScheduleForm;

import java.text.ParseException;
import java.util.Arrays;

import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;

/**
 * Data-object editor for DataExportSchedule, serves as both form-value holder/backer for
 * the schedule page as well as the save/load method 
 */
public class AuditDataExportScheduleForm
    extends BaseAuditDataExportScheduleForm
{
    public AuditDataExportScheduleForm(String componentName, IModel model)
    {
        // The model passed in is replaced at once by replaceModel, and initializeForm runs after
        // that, so it sees the DataExportSchedule wrapper as the model object.
        super(componentName, model, false);
        replaceModel();
        initializeForm();

        // these fields are required only while the schedule is active
        scheduleHostname.add(new ConditionalRequiredValidator(new BooleanFormComponentModelValidationCondition(scheduleActive)));
        scheduleDir.add(new ConditionalRequiredValidator(new BooleanFormComponentModelValidationCondition(scheduleActive)));
        scheduleUser.add(new ConditionalRequiredValidator(new BooleanFormComponentModelValidationCondition(scheduleActive)));
        schedulePassword.add(new ConditionalRequiredValidator(new BooleanFormComponentModelValidationCondition(scheduleActive)));
        scheduleDateOlderValue.add(new ConditionalRequiredValidator(new BooleanFormComponentModelValidationCondition(scheduleActive)));
        scheduleSplitValue.add(new ConditionalRequiredValidator(new BooleanFormComponentModelValidationCondition(scheduleActive)));
                            
        getLog().debug("Custom binding ");

        BoundCompoundPropertyModel formModel = (BoundCompoundPropertyModel)getModel();
        
        // choices for the schedule selection fields
        scheduleFrequency.setChoices(Schedule.FREQUENCY);
        scheduleFrequency.setChoiceRenderer(Schedule.FREQUENCY_RENDERER);
        
        scheduleDayNumber.setChoices(Schedule.DAYS);
        // Only three copy methods are offered; the ChoiceRenderer shows each method's description
        // and uses its id as the submitted option value.
        scheduleMethod.setChoices(Arrays.asList(new RemoteCopyMethod[] {
                AbstractRemoteCopyable.ACTIVE_FTP, AbstractRemoteCopyable.PASSIVE_FTP, AbstractRemoteCopyable.SECURE_COPY}));
        scheduleMethod.setChoiceRenderer(new ChoiceRenderer("description", "id"));

        // The minimum of 1 is checked only while scheduleActive is set: with the schedule active a
        // value of 0 is rejected, while an inactive schedule accepts 0.
        scheduleDateOlderValue.add(new DelegatingConditionalValidator(
                       NumberValidator.minimum(1L),
                new BooleanFormComponentModelValidationCondition(scheduleActive)));

        // Both numeric fields are typed as int, so their text is converted before it is written to
        // the bound model.
        scheduleDateOlderValue.setType(int.class);
        
        scheduleSplitValue.setType(int.class);
        
        scheduleSubmitOk.setSubmitHandler(new SubmitHandler() {
            public void onSubmit()
            {
                getLog().debug("ScheduleSubmitOK handler called");
            }
        }); 
    }

    /**
     * Hook the model for this form into the identitySystemDomain ->schedule 
     */
    public void replaceModel()
    {
        // Each call builds a fresh wrapper from the domain's current audit export job, so values
        // edited but not saved are dropped; a null job leaves the wrapper at its defaults.
        BoundCompoundPropertyModel formModel = new BoundCompoundPropertyModel(
                new DataExportSchedule(IManagerApplication.getIdentitySystemDomain(this).getAuditDataExportJob()));
        setModel(formModel);
    }
    /**
     * Extend the standard processing to save our out edited job's values
     */
    public void onSubmit()
    {
        try
        {
            if (getLog().isDebugEnabled())
                getLog().debug("Saving audit data export schedule");
            // The job is reloaded by name here rather than taken from the model, so the form's
            // values are laid over the stored job's current state before saving.
            DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();
            DefaultStorableJob storableJob = cfgService.getStorableJob("QuartzDataExportJob");
            // Round trip: the stored job becomes a DataExportJob, updateExportJob applies the form
            // values, and the result is turned back into a storable job merged with the loaded one
            // and saved.
            DataExportJob dataExportJob = DataExportJobUtil.createDataExportJob(storableJob);
            ((DataExportSchedule)getModelObject()).updateExportJob(dataExportJob);
            cfgService.save((DefaultStorableJob)DataExportJobUtil.createStorableJob(dataExportJob, storableJob));
            info("Audit data export schedule saved.");
        }
        catch (Exception e)
        {
            // Any failure in loading, converting or saving is logged with its stack trace and
            // shown to the user as one short message.
            getLog().error("Failed to save audit data export schedule", e);
            error("Failed to save schedule");
        } 
    }
    
    /**
     * Bean for the remote copy target, reached from DataExportSchedule through getRemoteStore; its
     * text fields start as empty strings, and the copy method stays null until a job or the form
     * sets it.
     */
    class RemoteStore
    {
        String remoteHost = "";
        String remoteUser = "";
        String remotePath = "";
        RemoteCopyMethod remoteCopyMethod;
        String remotePassword = "";

        public RemoteCopyMethod getRemoteCopyMethod()
        {
            return remoteCopyMethod;
        }

        public void setRemoteCopyMethod(RemoteCopyMethod remoteCopyMethod)
        {
            this.remoteCopyMethod = remoteCopyMethod;
        }

        public String getRemoteHost()
        {
            return remoteHost;
        }

        public void setRemoteHost(String remoteHost)
        {
            this.remoteHost = remoteHost;
        }

        public String getRemotePath()
        {
            return remotePath;
        }

        public void setRemotePath(String remotePath)
        {
            this.remotePath = remotePath;
        }

        public String getRemoteUser()
        {
            return remoteUser;
        }

        public void setRemoteUser(String remoteUser)
        {
            this.remoteUser = remoteUser;
        }

        public String getRemotePassword()
        {
            return remotePassword;
        }

        public void setRemotePassword(String remotePassword)
        {
            this.remotePassword = remotePassword;
        }
    }

    /**
     * Wrapper class to hold DataToExport in a valueObject-like manner such that it
     * can participate in a boundCompond model
     */
    class DataExportSchedule
        extends Schedule
    {
        /**
         * Both helpers are created eagerly, so they exist even when the wrapper is built without a
         * job.
         */
        private DataToExport dataToExport = new DataToExport();
        private RemoteStore remoteStore = new RemoteStore();

        /**
         * These defaults are kept when initFromExportJob is skipped for a null job: splitting on
         * and a limit of 0.5 MB.
         */
        boolean splitFiles = true;
        double fileSizeLimitMB = 0.5;
        
        DataExportSchedule()
        {
        }

        DataExportSchedule(DataExportJob job)
        {
            initFromExportJob(job);
        }

        public DataToExport getDataToExport()
        {
            return dataToExport;
        }

        public void setDataToExport(DataToExport DataToExport)
        {
            this.dataToExport = DataToExport;
        }
        
        /**
         * Initialize the form from the incoming export job
         * @param exportJob
         */
        private void initFromExportJob(DataExportJob exportJob)
        {
            if (exportJob == null)
            {
                getLog().debug("NULL export job, skipping DataExportSchedule initialization");
                return;
            }
            if (getLog().isDebugEnabled())
                getLog().debug("initFromExportJob: " + exportJob);
            // initialize schedule information
            super.initializeScheduleFromJob(exportJob, this);
            
            // initialize extra values, start with ones directly from the exportJob
            fileSizeLimitMB =  exportJob.getExportSizeLimit();
            // Splitting is derived from the stored limit: a limit of 0 turns it off, and any
            // positive limit, such as 5, turns it on with that limit shown.
            splitFiles = fileSizeLimitMB > 0;
            setScheduleActive(exportJob.getExportActive());
            dataToExport.setIncludeChangeLog(exportJob.getExportAuditData());
            dataToExport.setDaysToRetain(exportJob.getExportRetentionLength());
            dataToExport.setDeleteAfterExport(exportJob.getExportDeleteAfter());
            
            // remote store info
            remoteStore.setRemoteCopyMethod(exportJob.getRemoteCopyMethod());
            // The remote target fields are copied as they are, including the password, so the form
            // starts with the stored values.
            remoteStore.setRemoteHost(exportJob.getRemoteHost());
            remoteStore.setRemotePassword(exportJob.getRemotePassword());
            remoteStore.setRemotePath(exportJob.getRemotePath());
            remoteStore.setRemoteUser(exportJob.getRemoteUser());
        }
        
        /**
         * Copies the wrapper's values onto the given job, the reverse of initFromExportJob; it
         * changes the job in place and returns nothing.
         */
        public void updateExportJob(DataExportJob exportJob)
        {
            try
            {
                // A ParseException from the schedule fields is reported as a form error, and the
                // export fields below are still copied onto the job afterwards.
                updateJob(exportJob);
            }
            catch (ParseException e)
            {
                getLog().error("Error", e);
                error("Error parsing job schedule");
            }
            
            exportJob.setExportActive(getScheduleActive());
            exportJob.setExportAuditData(dataToExport.isIncludeChangeLog());
            exportJob.setExportRetentionLength(dataToExport.getDaysToRetain());
            exportJob.setExportDeleteAfter(dataToExport.isDeleteAfterExport());
            // The limit is cut to a whole number when stored; a limit below 1 MB, such as 0.5, is
            // saved as 1, so splitting stays on.
            exportJob.setExportSizeLimit(isSplitFiles() ? (getFileSizeLimitMB() > 0 && getFileSizeLimitMB() < 1 ? 1 : new Double(getFileSizeLimitMB()).intValue()) : 0);
            exportJob.setRemoteCopyMethod(remoteStore.getRemoteCopyMethod());
            exportJob.setRemoteHost(remoteStore.getRemoteHost());

            // The stored password is replaced only when StringUtil.defined accepts the entered
            // one; otherwise the job keeps the password it already had.
            if (StringUtil.defined(remoteStore.getRemotePassword()))
                exportJob.setRemotePassword(remoteStore.getRemotePassword());
            exportJob.setRemotePath(remoteStore.getRemotePath());
            exportJob.setRemoteUser(remoteStore.getRemoteUser());            
        }

        public double getFileSizeLimitMB()
        {
            return fileSizeLimitMB;
        }

        public void setFileSizeLimitMB(double fileSizeLimitMB)
        {
            this.fileSizeLimitMB = fileSizeLimitMB;
        }

        public boolean isSplitFiles()
        {
            return splitFiles;
        }

        public void setSplitFiles(boolean splitFiles)
        {
            this.splitFiles = splitFiles;
        }

        public RemoteStore getRemoteStore()
        {
            return remoteStore;
        }

        public void setRemoteStore(RemoteStore remoteStore)
        {
            this.remoteStore = remoteStore;
        }       
    }
}
