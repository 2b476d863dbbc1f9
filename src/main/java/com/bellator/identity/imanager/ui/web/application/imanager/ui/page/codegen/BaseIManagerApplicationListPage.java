package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerApplicationListPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerApplicationListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseIManagerApplicationListPage extends IManagerTemplatePage {

    // This list page allows both ROLE_ADMIN and ROLE_USER, unlike the admin-only application pages
    // beside it. The form is bound to the full applications collection.
    @BoundControl(ctrlId = "applicationListForm", bindingExpression = "identitySystemDomainRoot.applications",
    		      containerBound = false)
    public ApplicationListForm applicationListForm;

    /**
     * Constructs a new BaseIManagerApplicationListPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerApplicationListPage(boolean initialize, PageParameters pageParameters) {
       // Uses the base class literal so that the annotations above, including the two-role
       // authorization, apply.
       super(BaseIManagerApplicationListPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerApplicationListPage.class, pageParameters);
    }
}
