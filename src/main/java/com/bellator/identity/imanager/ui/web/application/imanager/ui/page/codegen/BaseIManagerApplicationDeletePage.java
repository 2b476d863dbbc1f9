package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ApplicationDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Base class for a generated page.
 *
 * The BaseIManagerApplicationDeletePage class is for the purpose of allowing all code generated
 * files to derive from a common base class that defines the fields that all pages contain.
 */
@SuppressWarnings("ALL")
@PageName(name = "IManagerApplicationDeletePage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseIManagerApplicationDeletePage extends IManagerTemplatePage {

    /**
     * Binds the delete form to the whole "application" workflow entry, not to a selected item. The
     * form itself has to pick the record to delete.
     */
    @BoundControl(ctrlId = "applicationDeleteForm", bindingExpression = "requestDomainRoot.workflows[application]",
    		      containerBound = false)
    public ApplicationDeleteForm applicationDeleteForm;

    /**
     * Constructs a new BaseIManagerApplicationDeletePage object.
     *
     * @param initialize Indicates whether bound controls should be initialized
     * @param pageParameters The page parameters for this request
     */
    public BaseIManagerApplicationDeletePage(boolean initialize, PageParameters pageParameters) {
       // Passes this generated base class rather than the concrete subclass, so the parent
       // resolves the page's settings against the class that carries the annotations and bound
       // fields.
       super(BaseIManagerApplicationDeletePage.class, initialize, pageParameters);
    }

    /**
     * Initializes the page resources
     *
     * @param pageParameters The page parameters for this request
     */
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Uses the same base class as the constructor, so that initialization reads the bound
        // control declarations shown here.
        super.initializeContainer(BaseIManagerApplicationDeletePage.class, pageParameters);
    }
}
