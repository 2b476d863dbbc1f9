/*
 * Shows when the appliance was last backed up and lets the user run a backup and download the
 * resulting file. The constructor reads the last backup time once from the backup-restore service
 * and renders it as a label. The submit handler runs a backup job and, when the returned status
 * has code 2 and a defined file name, streams that file to the browser as the response.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.BackupRestoreService;
import com.bellator.identity.common.data.BackupRestoreStatus;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseBackupApplianceForm;

import java.text.DateFormat;
import java.util.Date;

import wicket.RequestCycle;
import wicket.markup.html.basic.Label;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.file.File;
import wicket.util.resource.FileResourceStream;

public class BackupApplianceForm
    extends BaseBackupApplianceForm
{
    public BackupApplianceForm(String componentName, IModel model)
    {
        super(componentName, model);
        BackupRestoreService service = IManagerApplication.getIdentitySystemDomain(this).getBackupRestoreService();
        
        // A failed lookup leaves this at 0, so the label shows "Never", just as it does when no
        // backup has been recorded.
        long lastBackupTime = 0;
        try
        {
            lastBackupTime = service.getLastBackupTime();
        }
        catch (ServiceException e)
        {
            getLog().error("Error", e);
        }

        // The date and time are formatted separately with the default-locale formats and joined by
        // the pattern, date first with a space between.
        String dateString = lastBackupTime > 0 ?
                IManagerApplication.getIdentitySystemDomain(this).getDateUtil().formatDateInLocalTime(
                new Date(lastBackupTime), 
                DateFormat.getDateInstance(), 
                DateFormat.getTimeInstance(),
                "{0} {1}") :
            "Never";
        // The text is fixed at construction, so a backup made through this form does not update
        // the label on the same page instance.
        Label lastBackupLabel = new Label("lastBackupTime", new Model(dateString));
        add(lastBackupLabel);

        backupSubmit.setSubmitHandler(new SubmitHandler()
        {
            public void onSubmit()
            {
                DefaultBackupRestoreJob job = new DefaultBackupRestoreJob(false);
                try
                {
                    BackupRestoreStatus status = service.processBackup(job);
                    // Any other result, such as a null status, another code or an undefined file
                    // name, takes the else branch and shows an error.
                    if (status != null &&
                        status.getStatus() == 2 &&
                        StringUtil.defined(status.getFilename()))
                    {
                        File backupFile = new File(status.getFilename());
                        // A missing file is only logged; no message is added for the user.
                        if (!backupFile.exists())
                        {
                            getLog().error("Backup file does not exist");
                            return;
                        }
                        if (getLog().isDebugEnabled())
                            getLog().debug("Sending backup file: " + backupFile.getAbsolutePath());

                        // extra code to push a file to the browser
                        ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(
                                new FileResourceStream(backupFile));
                        target.setFileName(backupFile.getName());
                        // Replacing the request target makes this response the file download
                        // itself, offered under the file's own name instead of a page.
                        RequestCycle.get().setRequestTarget(target);
                    }
                    else
                    {
                        getLog().error("Backup service returned invalid status: " + status);
                        error("Unable to backup system");
                    }
                }
                catch (ServiceException e)
                {
                    getLog().error("Unable to backup system", e);
                    error("Unable to backup system");
                }
            }
        }); 
    }
}
