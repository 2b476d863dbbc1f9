/*
 * Abstract base for the charge plan edit page, limited to ROLE_ADMIN. It binds its edit form to
 * the same requestDomainRoot workflow path as the deletion page, and adds a TNTFeedbackPanel under
 * the id pageMsg. The constructor and initializePage both pass this class's literal up to
 * IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ChargePlanEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerChargePlanEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerChargePlanEditPage extends IManagerTemplatePage {


    // Same binding path as chargePlanDeleteForm on the deletion page.
    @BoundControl(ctrlId = "chargePlanEditForm", bindingExpression = "requestDomainRoot.workflows[chargeplan].selectedChargePlan", containerBound = false)
    public ChargePlanEditForm chargePlanEditForm;

    // Declared without a bindingExpression attribute.
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    public BaseIManagerChargePlanEditPage(boolean initController,
            PageParameters pageParameters) {
        // The literal is this base type, not the runtime subclass.
        super(BaseIManagerChargePlanEditPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerChargePlanEditPage.class, pageParameters);
    }
}
