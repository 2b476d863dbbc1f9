/*
 * Backup and restore page that shows the scheduled backup job, when it last ran and with what
 * status, and hands that job to the schedule form. It reads the storable job kept under a fixed
 * configuration key, fills or creates its labels, hides the last-backup panel when no run is
 * recorded, and converts the job for the form through a backend helper. A service failure while
 * reading is logged, and the remaining steps are left undone.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.imanager.backend.util.BackupRestoreJobUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.TriggerToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerBackupRestorePage;

import wicket.PageParameters;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.model.Model;
import wicket.util.convert.IConverter;

public class IManagerBackupRestorePage extends BaseIManagerBackupRestorePage
{
    public IManagerBackupRestorePage()
    {
        this((PageParameters) null);
    }

    /**
     * init runs after the full build, so pages made with or without parameters get the backup
     * labels filled in.
     */
    public IManagerBackupRestorePage(PageParameters parameters)
    {
        super(true, parameters);
        init();
    }

    public IManagerBackupRestorePage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        if(initialize)
        {
            initializeContainer(childContainerClass, parameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters parameters)
    {
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }

    /**
     * Each component is looked up by id and created only if absent, so calling init more than once
     * reuses existing components instead of adding duplicates; a component with a matching id but
     * another type would fail the cast.
     */
    public void init()
    {
        try
        {
            DefaultStorableJob scheduledBackup = IManagerApplication.getIdentitySystemDomain(this)
                    .getDataObjectConfigurationService().getStorableJob("imanager.backup.configuration");

            Label backupSchedule = (Label) get("backupSchedule");
            if(backupSchedule == null)
            {
                // The overridden converter makes the label render its model through
                // TriggerToStringConverter.
                backupSchedule = new Label("backupSchedule", new Model())
                {
                    @Override
                    public IConverter getConverter()
                    {
                        return new TriggerToStringConverter();
                    }
                };
                add(backupSchedule);
            }

            WebMarkupContainer panel = (WebMarkupContainer) get("lastBackup");
            if(panel == null)
            {
                panel = new WebMarkupContainer("lastBackup");
                add(panel);
            }

            Label lastBackup = (Label) panel.get("lastBackupTime");
            if(lastBackup == null)
            {
                lastBackup = new Label("lastBackupTime", new Model());
                panel.add(lastBackup);
            }

            Label lastBackupDetails = (Label) get("lastBackupDetails");
            if(lastBackupDetails == null)
            {
                lastBackupDetails = new Label("lastBackupDetails", new Model());
                add(lastBackupDetails);
            }

            // Example: a job that exists with a schedule but with isActive false shows Not
            // scheduled here, yet if it has a last execution time the last-backup panel below
            // still shows that time and status.
            if((scheduledBackup != null) && scheduledBackup.getSchedule() != null && scheduledBackup.isActive())
            {
                backupSchedule.setModel(new Model(scheduledBackup.getSchedule()));
            }
            else
            {
                backupSchedule.setModel(new Model("Not scheduled"));
            }

            if((scheduledBackup != null) && scheduledBackup.getLastExecutionTime() != null)
            {
                lastBackup.setModel(new Model(scheduledBackup.getLastExecutionTime()));
                lastBackupDetails.setModel(new Model(scheduledBackup.getLastStatus()));
            }
            else
            {
                // Only the panel and its time label are hidden; lastBackupDetails sits on the page
                // itself and stays visible with its current model.
                panel.setVisible(false);
            }

            // The form gets null when no job is configured, otherwise a job built by
            // BackupRestoreJobUtil from the data object factory and the stored job.
            scheduleBackupForm.setBackupJob(scheduledBackup != null ?
                    BackupRestoreJobUtil.createBackupRestoreJob(
                            IManagerApplication.getIdentitySystemDomain(this).getDataObjectFactory(),
                            scheduledBackup) : null);
        }
        catch(ServiceException e)
        {
            getLog().error("Error", e);
        }

    }
}
