package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationGroupsListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerApplicationGroupListPage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerApplicationGroupListPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerApplicationGroupListPage extends IManagerTemplatePage {

    /**
     * Binds to the whole application groups collection on the system root, so the form receives
     * the full list rather than one selection.
     */
    @BoundControl(ctrlId = "applicationGroupsListForm", bindingExpression = "identitySystemDomainRoot.applicationGroups",
    		      containerBound = false)
    public ApplicationGroupsListForm applicationGroupsListForm;

    /**
     * Constructs a new BaseIManagerApplicationGroupListPage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerApplicationGroupListPage(boolean initialize, PageParameters pageParameters) {
       // Hands the annotated base class to the parent, so the page name, roles and bound fields
       // declared here are the ones resolved.
       super(BaseIManagerApplicationGroupListPage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerApplicationGroupListPage.class, pageParameters);
    }
}
