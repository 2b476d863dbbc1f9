/*
 * Saves or cancels edits to a report category. Cancel returns to the report category list page
 * without processing the form. Save stores the form's model object through the report category
 * manager and returns to the list on success, or stays on the form with an error message on
 * failure.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseReportCategoryEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerReportCategoryListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.model.IModel;

public class ReportCategoryEditForm extends BaseReportCategoryEditForm {

    public ReportCategoryEditForm(String componentName, IModel model) {
        super(componentName, model);
        // Without default form processing, cancel skips validation and leaves the model unchanged.
        getSubmitButton("cancelButton").setDefaultFormProcessing(false);
        getSubmitButton("cancelButton").setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                IManagerApplication.getRequestDomain(ReportCategoryEditForm.this).importWorkflowStateFromRequest(getWebPage());
                IManagerPageUtil.forwardRequest(ReportCategoryEditForm.this.getPage(), IManagerReportCategoryListPage.class);
            }
        });

        getSubmitButton("saveButton").setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                IManagerApplication.getRequestDomain(ReportCategoryEditForm.this).importWorkflowStateFromRequest(getWebPage());
                try {
                    IManagerApplication.getIdentitySystemDomain(ReportCategoryEditForm.this).getReportCategoryManager().save((ReportCategory)getModelObject());
                    // Forwarding sits inside the try, so a failed save never leaves this form.
                    IManagerPageUtil.forwardRequest(ReportCategoryEditForm.this.getPage(), IManagerReportCategoryListPage.class);
                } catch (ManagerException e) {
                    // Only a ServiceException cause with error code 1009 selects the message under
                    // the duplicate key; any other cause, including null, gets the general save
                    // error.
                    if((e.getCause() instanceof ServiceException) && (((ServiceException)e.getCause()).getErrorCode() == 1009)) {
                        error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.reportCategoryUI.error.save.duplicate", null));
                    } else {
                        error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.reportCategoryUI.error.save", null));
                    }
                    // Only the cause is logged here, not the ManagerException that wraps it.
                    getLog().error("Error occured saving the report category", e.getCause());
                }
            }
        });
    }

}
