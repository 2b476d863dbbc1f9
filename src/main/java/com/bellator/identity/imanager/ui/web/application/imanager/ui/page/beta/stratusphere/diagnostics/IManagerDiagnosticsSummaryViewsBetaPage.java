/*
 * Declares the beta diagnostics summary-views page on the machine inspector home page, annotated
 * with a page name and with allowed roles and permission strings. Unlike the sibling diagnostics
 * pages it leaves the session's preview-hint flag untouched. Its constructors and
 * initializeContainer follow the same pattern: page initialization runs before the superclass
 * container setup, and the three-argument form defers it when initialize is false.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerMachineInspectorHomePage;

import wicket.PageParameters;

@PageName(name="IManagerDiagnosticsSummaryViewsBetaPage")
@RoleAuthorization(roles={"ROLE_ADMIN", "ROLE_USER"}, permissions={"RUDX", "RX"})
public class IManagerDiagnosticsSummaryViewsBetaPage extends BaseIManagerMachineInspectorHomePage {

	public IManagerDiagnosticsSummaryViewsBetaPage() {
		this((PageParameters) null);
	}

	public IManagerDiagnosticsSummaryViewsBetaPage(final PageParameters pageParameters) {
		super(true, pageParameters);
	}

	public IManagerDiagnosticsSummaryViewsBetaPage(Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
		super(initialize, pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void initializeContainer(Class childContainerClass, final PageParameters pageParameters) {
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}
}
