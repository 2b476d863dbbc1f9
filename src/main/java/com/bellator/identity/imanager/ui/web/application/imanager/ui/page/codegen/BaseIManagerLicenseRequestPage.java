/*
 * Declares the abstract base for the license request page: it names the page, lists only
 * ROLE_ADMIN in @RoleAuthorization, and holds its controls as public fields, a license renew form,
 * an auto release form and a feedback panel, each with a control id and containerBound false. The
 * constructor and initializePage both hand the BaseIManagerLicenseRequestPage class literal to the
 * superclass, not the runtime class, so every concrete subclass is initialized with the same class
 * object.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AutoReleaseForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.LicenseRenewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;
import wicket.markup.html.panel.Panel;

@PageName(name = "IManagerLicenseRequestPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerLicenseRequestPage extends IManagerTemplatePage {

	@BoundControl(ctrlId = "licenseRenewForm", bindingExpression = "", containerBound = false)
	public LicenseRenewForm licenseRenewForm;
	@BoundControl(ctrlId = "autoReleaseForm", bindingExpression = "", containerBound = false)
	public AutoReleaseForm autoReleaseForm;
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	// Unlike the three fields above, this panel has no @BoundControl, so no control id or binding
	// expression is declared for it here.
	public Panel licensePanel;

    public BaseIManagerLicenseRequestPage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerLicenseRequestPage.class, initialize, pageParameters);
    }
    
    @Override
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerLicenseRequestPage.class, pageParameters);
	}

}
