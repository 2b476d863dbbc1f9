/*
 * Declares an abstract page base that the role annotation limits to admins, holding an alert
 * configuration form and a page message panel as annotated bound controls. Subclasses inherit both
 * initialization paths. The constructor passes this class and the initialize flag to
 * IManagerTemplatePage. initializePage asks the template to set up the container for the same
 * class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AlertConfigurationForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AlertsConfigurationPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAlertsConfigurationPage extends IManagerTemplatePage {
    
    /**
     * The form is bound by control id with containerBound false, the same setting the message
     * panel uses.
     */
    @BoundControl(ctrlId = "alertConfigurationForm", bindingExpression = "", containerBound = false)
    public AlertConfigurationForm alertConfigurationForm;
    
    public BaseAlertsConfigurationPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // The class literal passed up is this base class, not the runtime subclass.
        super(BaseAlertsConfigurationPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Names the same base class as the constructor, so both paths set up one container class.
        super.initializeContainer(BaseAlertsConfigurationPage.class, pageParameters);
    }

    /**
     * Feedback panel found by its control id for messages shown on the page.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
