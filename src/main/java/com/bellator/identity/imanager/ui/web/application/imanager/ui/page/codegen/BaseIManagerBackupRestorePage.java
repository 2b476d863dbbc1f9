/*
 * Abstract base for the backup and restore page, limited to ROLE_ADMIN. It declares four bound
 * controls: forms for scheduling a backup, backing up and restoring, plus a TNTFeedbackPanel with
 * id pageMsg. Each form has its own control id, and all three set the same bindingExpression
 * value. The constructor and initializePage pass this class's literal to the template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.BackupApplianceForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.RestoreApplianceForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ScheduleBackupForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerBackupRestorePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerBackupRestorePage extends IManagerTemplatePage {


    // All three forms on this page set bindingExpression to the same value and containerBound to
    // false; only ctrlId and type differ among them.
    @BoundControl(ctrlId = "scheduleBackupForm", bindingExpression = "", containerBound = false)
    public ScheduleBackupForm scheduleBackupForm;

    @BoundControl(ctrlId = "backupApplianceForm", bindingExpression = "", containerBound = false)
    public BackupApplianceForm backupApplianceForm;

    @BoundControl(ctrlId = "restoreApplianceForm", bindingExpression = "", containerBound = false)
    public RestoreApplianceForm restoreApplianceForm;

    // Has no bindingExpression attribute, unlike the three forms.
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    public BaseIManagerBackupRestorePage(boolean initController,
            PageParameters pageParameters) {
        // Passes this base class's literal so the template receives the type on which these four
        // fields and annotations are declared.
        super(BaseIManagerBackupRestorePage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        // Uses the same literal as the constructor.
        super.initializeContainer(BaseIManagerBackupRestorePage.class, pageParameters);
    }
}
