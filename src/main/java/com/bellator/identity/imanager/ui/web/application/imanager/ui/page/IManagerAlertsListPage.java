/*
 * Alert list page that only adds constructors to its generated base. The PageMessage variant
 * builds the page normally and then displays the message, and initializeContainer sets up the page
 * before the child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAlertsListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;

/**
 * IManagerAlertsListPage page
 * 
 */
public class IManagerAlertsListPage
    extends
        BaseIManagerAlertsListPage
{

    public IManagerAlertsListPage() {
        this((PageParameters)null);
    }

    /**
     * The message is shown only after full construction, and a null message is ignored.
     */
    public IManagerAlertsListPage(
        final PageMessage pageMessage) {

        this((PageParameters)null);

        if (pageMessage != null) {
            IManagerPageUtil.showMessage(this, pageMessage);
        }
    }

    public IManagerAlertsListPage(
        final PageParameters pageParameters) {

        super(true, pageParameters);
    }

    /**
     * The page and child container are set up only when initialize is true.
     */
    public IManagerAlertsListPage(
        final Class childContainerClass,
        final boolean initialize,
        final PageParameters pageParameters) {

        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(
        final Class childContainerClass,
        final PageParameters pageParameters) {

        // Page setup must run first, then the container for the given child class.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
