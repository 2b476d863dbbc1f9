/*
 * Beta diagnostics summary page built on the machine-inspector home base class and annotated for
 * the admin and user roles. The no-argument and parameter constructors always ask the base class
 * to initialize. The three-argument constructor leaves that choice to the caller, and builds the
 * named child container through the override below only when initializing.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.diagnostics;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerMachineInspectorHomePage;

import wicket.PageParameters;

@PageName(name = "IManagerDiagnosticsSummaryViewBetaPage")
@RoleAuthorization(roles = {"ROLE_ADMIN","ROLE_USER"}, permissions = {"RUDX", "RX"})
public class IManagerDiagnosticsSummaryViewBetaPage extends BaseIManagerMachineInspectorHomePage {

    public IManagerDiagnosticsSummaryViewBetaPage() {
        // Delegates with null parameters, so this ends in the same base call, super(true, null),
        // as the one-argument constructor.
        this(null);
    }

    public IManagerDiagnosticsSummaryViewBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerDiagnosticsSummaryViewBetaPage(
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
        // Page-level setup runs first, then the base class builds the child container on the
        // already initialized page.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
