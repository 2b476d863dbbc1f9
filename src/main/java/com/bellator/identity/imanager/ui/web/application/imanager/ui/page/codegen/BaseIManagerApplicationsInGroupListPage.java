package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationsInGroupListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerApplicationsInGroupListPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerApplicationsInGroupListPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerApplicationsInGroupListPage extends IManagerTemplatePage {

    /**
     * Binds to the same applications collection as the application list page. Any narrowing to a
     * single group has to happen inside the form.
     */
    @BoundControl(ctrlId = "applicationsInGroupListForm", bindingExpression = "identitySystemDomainRoot.applications",
    		      containerBound = false)
    public ApplicationsInGroupListForm applicationsInGroupListForm;

    /**
     * Constructs a new BaseIManagerApplicationsInGroupListPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerApplicationsInGroupListPage(boolean initialize, PageParameters pageParameters) {
       // Passes the annotated base class literal, so the bound field and admin-only role declared
       // here take effect.
       super(BaseIManagerApplicationsInGroupListPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerApplicationsInGroupListPage.class, pageParameters);
    }
}
