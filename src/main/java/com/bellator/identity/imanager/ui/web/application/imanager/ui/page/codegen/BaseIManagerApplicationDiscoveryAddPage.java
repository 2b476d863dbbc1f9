package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationDiscoveryAddForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerApplicationDiscoveryAddPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerApplicationDiscoveryAddPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerApplicationDiscoveryAddPage extends IManagerTemplatePage {

    /**
     * The binding expression is empty, so this form gets no domain object from the request,
     * session or system roots.
     */
    @BoundControl(ctrlId = "applicationDiscoveryAddForm", bindingExpression = "",
    		      containerBound = false)
    public ApplicationDiscoveryAddForm applicationDiscoveryAddForm;

    /**
     * This feedback panel declares no binding expression. Its content comes from messages raised
     * on the page, not from a domain path.
     */
    @BoundControl(ctrlId = "pageMsg",
    		      containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Constructs a new BaseIManagerApplicationDiscoveryAddPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerApplicationDiscoveryAddPage(boolean initialize, PageParameters pageParameters) {
       // Passes the annotated base class rather than the runtime subclass, so the binding metadata
       // declared here is the metadata that gets used.
       super(BaseIManagerApplicationDiscoveryAddPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerApplicationDiscoveryAddPage.class, pageParameters);
    }
}
