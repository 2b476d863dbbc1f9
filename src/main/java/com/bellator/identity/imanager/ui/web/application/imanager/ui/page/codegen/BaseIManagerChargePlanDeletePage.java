/*
 * Abstract base for the charge plan deletion page, limited to ROLE_ADMIN. Its form binds under
 * requestDomainRoot, not identitySystemDomainRoot, to the same workflow path the charge plan edit
 * page uses. The constructor and initializePage pass this class's literal to the template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ChargePlanDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerChargePlanDeletePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerChargePlanDeletePage extends IManagerTemplatePage {


    // Identical bindingExpression to chargePlanEditForm; changing one without the other makes the
    // two pages bind to different paths.
    @BoundControl(ctrlId = "chargePlanDeleteForm", bindingExpression = "requestDomainRoot.workflows[chargeplan].selectedChargePlan", containerBound = false)
    public ChargePlanDeleteForm chargePlanDeleteForm;

    public BaseIManagerChargePlanDeletePage(boolean initController,
            PageParameters pageParameters) {
        super(BaseIManagerChargePlanDeletePage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        // Same literal as the constructor, so both calls name this annotated type.
        super.initializeContainer(BaseIManagerChargePlanDeletePage.class, pageParameters);
    }
}
