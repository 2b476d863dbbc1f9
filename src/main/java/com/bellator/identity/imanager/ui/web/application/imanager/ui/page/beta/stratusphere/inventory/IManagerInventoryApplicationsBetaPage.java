/*
 * Declares the beta inventory applications page on the desktop application list base page,
 * registered under its page name with no role annotation. The public constructors delegate to the
 * base with initialize true, and the three-argument constructor runs initializeContainer only when
 * initialize is true; that override initializes the page before the superclass builds the child
 * container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseDesktopApplicationListPage;

import wicket.PageParameters;

@PageName(name = "IManagerInventoryApplicationsBetaPage")
public class IManagerInventoryApplicationsBetaPage extends BaseDesktopApplicationListPage {

	public IManagerInventoryApplicationsBetaPage() {
		this((PageParameters) null);
	}

	public IManagerInventoryApplicationsBetaPage(final PageParameters pageParameters) {
		super(true, pageParameters);
	}

	public IManagerInventoryApplicationsBetaPage(Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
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
