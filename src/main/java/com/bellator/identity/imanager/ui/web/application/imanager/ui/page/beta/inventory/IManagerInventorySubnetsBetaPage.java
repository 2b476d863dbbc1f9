/*
 * Beta inventory subnet page on the subnet list base class, with no role annotation of its own.
 * The no-argument constructor delegates with null parameters and the parameter constructor always
 * initializes. The three-argument constructor passes its flag to the base and, when the flag is
 * true, initializes the child container through the override.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.inventory;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerSubnetListPage;

import wicket.PageParameters;

@PageName(name = "IManagerInventorySubnetsBetaPage")
public class IManagerInventorySubnetsBetaPage extends BaseIManagerSubnetListPage {

    public IManagerInventorySubnetsBetaPage() {
        this(null);
    }

    public IManagerInventorySubnetsBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerInventorySubnetsBetaPage(
            Class childContainerClass,
            boolean initialize,
            PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) {
            this.initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // Calls the base initializePage explicitly before container setup.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
