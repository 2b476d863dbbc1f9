package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AuditDataAutoDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base page class for imanager page AuditDataAdministrationPage. Should not be altered manually as corresponding class will be 
 * controlled by code generation process.
 *
 */
@PageName(name = "AuditDataAdministrationPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAuditDataAdministrationPage extends IManagerTemplatePage {

    /**
     * The ctrlId and the field name both start with a capital letter, unlike the other forms. The
     * markup id must match that exact case.
     */
    @BoundControl(ctrlId = "AuditDataAutoDeleteForm", bindingExpression = "", containerBound = false)
    public AuditDataAutoDeleteForm AuditDataAutoDeleteForm;
    
    /**
     * This button is bound at page level, outside the form, by the id rollupWarningDialogOK. The
     * markup has to contain that id.
     */
    @BoundControl(ctrlId = "rollupWarningDialogOK", containerBound = false)
    public SubmitButton rollupWarningDialogOK;
    
    /**
     * The page-level feedback panel, bound by id only.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;


   /**
    * Constructor for creating the page or initializing with page parameters.
    *
    * @param initialize Whether to initialize the page
    * @param pageParameters Parameters for the page
    */
    public BaseAuditDataAdministrationPage(boolean initialize, PageParameters pageParameters) {
        // This base class is passed as the key for building the page, whichever subclass is
        // created.
        super(BaseAuditDataAdministrationPage.class, initialize, pageParameters);
    }
    
    /**
     * Initialize the page. Overridable for subclass implementation.
     * 
     * @param parameters The page parameters
     */
    @Override
    public void initializePage(PageParameters parameters) {
        // This initializes the form, the button and the panel declared here. An override must keep
        // the call.
        super.initializeContainer(BaseAuditDataAdministrationPage.class, parameters);
    }
    
}
