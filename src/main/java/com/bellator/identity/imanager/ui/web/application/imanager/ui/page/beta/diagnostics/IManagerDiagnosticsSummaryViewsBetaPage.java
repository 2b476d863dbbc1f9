/*
 * Beta diagnostics summary views page that shares the machine-inspector home base class and the
 * admin and user role annotation with the single-view page. Its constructors chain the same way.
 * The no-argument form delegates with null parameters, the parameter form always initializes, and
 * the three-argument form builds the child container only when its flag is true.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.diagnostics;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerMachineInspectorHomePage;

import wicket.PageParameters;

@PageName(name = "IManagerDiagnosticsSummaryViewsBetaPage")
@RoleAuthorization(roles = {"ROLE_ADMIN","ROLE_USER"}, permissions = {"RUDX", "RX"})
public class IManagerDiagnosticsSummaryViewsBetaPage extends BaseIManagerMachineInspectorHomePage {

    public IManagerDiagnosticsSummaryViewsBetaPage() {
        this(null);
    }

    public IManagerDiagnosticsSummaryViewsBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerDiagnosticsSummaryViewsBetaPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) {
            this.initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // The page is initialized before the inherited container setup receives the child
        // container class.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
