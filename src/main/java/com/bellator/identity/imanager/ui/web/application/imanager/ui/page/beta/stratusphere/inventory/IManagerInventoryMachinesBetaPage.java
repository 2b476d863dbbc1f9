/*
 * Declares the beta inventory machines page on the asset list base page, annotated with its page
 * name and the admin and user roles but, unlike the summary-views page, no permission strings.
 * Construction mirrors the other beta pages: the no-argument and parameter constructors pass
 * initialize true to the base, and the three-argument constructor calls initializeContainer only
 * when asked.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetListPage;

import wicket.PageParameters;

@PageName(name = "IManagerInventoryMachinesBetaPage")
@RoleAuthorization(roles={"ROLE_ADMIN", "ROLE_USER"})
public class IManagerInventoryMachinesBetaPage extends BaseIManagerAssetListPage {

    public IManagerInventoryMachinesBetaPage() {
        this((PageParameters) null);
    }

    public IManagerInventoryMachinesBetaPage(final PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerInventoryMachinesBetaPage(Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void initializeContainer(Class childContainerClass, final PageParameters pageParameters) {
        // Page initialization has to run before the superclass container setup in this override.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
