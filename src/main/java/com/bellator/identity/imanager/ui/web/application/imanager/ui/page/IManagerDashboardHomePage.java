/*
 * Main dashboard page, which can also show a message given by the caller by passing it to
 * IManagerPageUtil.showMessage once the page is built; the other constructors only pass
 * construction to the generated base.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerDashboardHomePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;

/**
 * <p>
 * The main app page - displays report dashboard views
 * </p>
 * 
 */
public class IManagerDashboardHomePage extends BaseIManagerDashboardHomePage {

    public IManagerDashboardHomePage() {
        this((PageParameters) null);
    }

    /**
     * Page constructor 
     * @param pageMessage - a page message that will be displayed, if any
     */
    public IManagerDashboardHomePage( PageMessage pageMessage ) {
        // Builds the page first, so showMessage receives a fully constructed page.
        this((PageParameters) null);
        // A null message is allowed and simply shows nothing.
        if ( pageMessage != null ) {
            IManagerPageUtil.showMessage(this,pageMessage);
        }
    }

    public IManagerDashboardHomePage( PageParameters pageParameters ) {
        super(true,pageParameters);
    }

    /**
     * When initialize is false the caller must call initializeContainer later.
     */
    public IManagerDashboardHomePage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
