/*
 * Declares an abstract page base that the role annotation limits to admins, exposing an appliance
 * configuration form and a page message panel as bound controls. The constructor hands this base
 * class and the initialize flag to IManagerTemplatePage. initializePage repeats the container
 * setup for that same class, so subclasses share one binding target whichever path runs.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplianceConfigForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "ApplianceConfigPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseApplianceConfigPage extends IManagerTemplatePage {
    
    /**
     * Bound by control id with containerBound false.
     */
    @BoundControl(ctrlId = "applianceConfigForm", bindingExpression = "", containerBound = false)
    public ApplianceConfigForm applianceConfigForm;
    
    public BaseApplianceConfigPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // Passes this base class literal, whatever concrete subclass is being built.
        super(BaseApplianceConfigPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Uses the same class literal as the constructor.
        super.initializeContainer(BaseApplianceConfigPage.class, pageParameters);
    }

    /**
     * Message panel bound by control id, likewise not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
