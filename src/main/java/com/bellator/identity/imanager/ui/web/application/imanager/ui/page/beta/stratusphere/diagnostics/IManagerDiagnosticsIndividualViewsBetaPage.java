/*
 * Builds another beta diagnostics page on the inspector base page, with the same three
 * constructors as the detailed-views page. Construction from page parameters sets the session's
 * preview-hint flag; the three-argument form calls initializeContainer only when initialize is
 * true.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseInspectorNewPage;

import wicket.PageParameters;

public class IManagerDiagnosticsIndividualViewsBetaPage extends BaseInspectorNewPage {

	private static final String MENTOK_URL = "/lwl/dashboard.cgi";

	public IManagerDiagnosticsIndividualViewsBetaPage() {
		this((PageParameters) null);
	}

	public IManagerDiagnosticsIndividualViewsBetaPage(final PageParameters pageParameters) {
		super(true, pageParameters);
		IManagerApplication.getSessionDomain().getIManagerSession().setPreviewHintShown(true);
	}

	public IManagerDiagnosticsIndividualViewsBetaPage(Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
		super(initialize, pageParameters);
		// With initialize false this constructor builds no container, leaving that call to whoever
		// created the page.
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
