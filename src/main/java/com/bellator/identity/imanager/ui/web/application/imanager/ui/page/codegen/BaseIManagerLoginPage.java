/*
 * Declares the abstract base for the login page, holding a bound login form, a banner message
 * label and a feedback panel as public fields. Its @RoleAuthorization lists five roles,
 * ROLE_ANONYMOUS among them, where the other template pages in this package list only ROLE_ADMIN.
 * The constructor and initializePage pass the BaseIManagerLoginPage class literal upward rather
 * than the runtime class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.LoginForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;

@PageName(name = "IManagerLoginPage")
@RoleAuthorization(roles = {"ROLE_ANONYMOUS", "ROLE_USER", "ROLE_REPORTS", "ROLE_ADMIN", "ROLE_DASHBOARD"})
public abstract class BaseIManagerLoginPage extends IManagerTemplatePage {

	@BoundControl(ctrlId = "loginForm", bindingExpression = "", containerBound = false)
	public LoginForm loginForm;
	@BoundControl(ctrlId = "bannerMessage", containerBound = false)
	public Label bannerMessage;
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

    public BaseIManagerLoginPage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerLoginPage.class, initialize, pageParameters);
    }
    
    @Override
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerLoginPage.class, pageParameters);
	}

}
