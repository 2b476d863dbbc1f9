/*
 * Restores the appliance from an uploaded backup file. The submit handler copies the browser
 * upload into the JVM temp directory. It then builds a restore job that points at the copied file
 * and hands it to the backup/restore service. Any failure is logged and shown as a localized form
 * error, with the service's error code included when one is available.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.BackupRestoreService;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseRestoreApplianceForm;

import java.io.File;

import wicket.markup.html.form.upload.FileUpload;
import wicket.model.IModel;
import wicket.util.file.Folder;

public class RestoreApplianceForm extends BaseRestoreApplianceForm {
    /**
     * Built once when the class loads, from the java.io.tmpdir system property, and shared by
     * every form instance.
     */
    private static final Folder UPLOAD_FOLDER = new Folder(System
            .getProperty("java.io.tmpdir"));

    public RestoreApplianceForm(String wicketId, IModel model) {
        super(wicketId, model);
        // Resolved once in the constructor and captured by the handler, so every submit of this
        // form uses this service instance.
        final BackupRestoreService service = IManagerApplication.getIdentitySystemDomain(
                this).getBackupRestoreService();
        // Multipart encoding is what lets the browser send the file content of restoreFile with
        // the form.
        setMultiPart(true);

        restoreSubmit.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                FileUpload upload = restoreFile.getFileUpload();

                // With no file chosen there is no upload object, and the submit ends without a
                // restore or a message.
                if (upload != null) {
                    if (getLog().isDebugEnabled()) {
                        getLog().debug(
                                "Starting upload of "
                                        + upload.getClientFileName() + " to "
                                        + UPLOAD_FOLDER.getPath());
                    }
                    // keep only the file name part so the upload stays in the upload folder
                    File newFile = new File(UPLOAD_FOLDER, new File(upload
                            .getClientFileName()).getName());
                    try {
                        // createNewFile returns false rather than throwing when the name already
                        // exists; its result is not checked, so the code goes on to writeTo.
                        newFile.createNewFile();
                        upload.writeTo(newFile);
                        if (getLog().isDebugEnabled()) {
                            getLog().debug("Done with upload");
                        }

                        DefaultBackupRestoreJob job = new DefaultBackupRestoreJob(
                                true);
                        job.setLocalPath(newFile.getAbsolutePath());

                        // The job carries the absolute path of the copied file, so the service
                        // does not depend on the current working directory.
                        service.processRestore(job);
                    } catch (ServiceException se) {
                        // Only ServiceException supplies an error code for the message argument.
                        // Every other exception gets the same message key with no arguments.
                        getLog().error("Unable to restore system", se);
                        error(getLocalizedString(
                                "RestoreApplianceForm.RestoreSystemError",
                                new Object[] { se.getErrorCode() }));
                    } catch (Exception e) {
                        getLog().error("Unable to restore system", e);
                        error(getLocalizedString(
                                "RestoreApplianceForm.RestoreSystemError", null));
                    }

                }
            }
        });
    }

}
