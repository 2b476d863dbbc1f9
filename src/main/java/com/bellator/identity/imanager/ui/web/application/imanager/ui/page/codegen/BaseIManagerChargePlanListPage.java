/*
 * Abstract base for the charge plan list page, limited to ROLE_ADMIN. Its single list form binds
 * to identitySystemDomainRoot.chargePlans, the collection whose new segment the creation page
 * binds. Constructor and initializePage pass this class's literal to the template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ChargePlanListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerChargePlanListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerChargePlanListPage extends IManagerTemplatePage {


    // Nothing in this class assigns this public field.
    @BoundControl(ctrlId = "chargePlanListForm", bindingExpression = "identitySystemDomainRoot.chargePlans", containerBound = false)
    public ChargePlanListForm chargePlanListForm;

    public BaseIManagerChargePlanListPage(boolean initController,
            PageParameters pageParameters) {
        // Passes this base class's literal rather than getClass(), so the template gets the type
        // carrying these annotations.
        super(BaseIManagerChargePlanListPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerChargePlanListPage.class, pageParameters);
    }
}
