/*
 * Abstract base for the charge plan creation page, limited to ROLE_ADMIN. It pairs a creation form
 * bound to the chargePlans path with a trailing new segment and a TNTFeedbackPanel under the id
 * pageMsg. The constructor and initializePage each pass this class's literal to
 * IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ChargePlanNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerChargePlanNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerChargePlanNewPage extends IManagerTemplatePage {


    // Extends the list page's identitySystemDomainRoot.chargePlans path with .new.
    @BoundControl(ctrlId = "chargePlanNewForm", bindingExpression = "identitySystemDomainRoot.chargePlans.new", containerBound = false)
    public ChargePlanNewForm chargePlanNewForm;

    // Only ctrlId and containerBound are given; there is no binding expression.
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    public BaseIManagerChargePlanNewPage(boolean initController,
            PageParameters pageParameters) {
        super(BaseIManagerChargePlanNewPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        // Passes the same literal as the constructor.
        super.initializeContainer(BaseIManagerChargePlanNewPage.class, pageParameters);
    }
}
