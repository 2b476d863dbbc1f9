/*
 * Beta desktop-applications inventory page built on the desktop application list base class, with
 * no role annotation of its own. Construction follows the shared chain. The no-argument form
 * passes null parameters, the parameter form forces initialization, and the three-argument form
 * lets the caller decide.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.inventory;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseDesktopApplicationListPage;

import wicket.PageParameters;

@PageName(name = "IManagerInventoryApplicationsBetaPage")
public class IManagerInventoryApplicationsBetaPage extends BaseDesktopApplicationListPage {

    public IManagerInventoryApplicationsBetaPage() {
        this(null);
    }

    public IManagerInventoryApplicationsBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerInventoryApplicationsBetaPage(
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
        // Same order as the other beta pages: page setup first, then the inherited container setup
        // for the given child class.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
