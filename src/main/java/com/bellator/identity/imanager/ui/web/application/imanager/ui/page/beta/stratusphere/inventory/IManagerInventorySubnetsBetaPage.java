/*
 * Declares the beta inventory subnets page on the subnet list base page, with a page name but no
 * role annotation.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerSubnetListPage;

import wicket.PageParameters;

@PageName(name = "IManagerInventorySubnetsBetaPage")
public class IManagerInventorySubnetsBetaPage extends BaseIManagerSubnetListPage {

	public IManagerInventorySubnetsBetaPage() {
		this((PageParameters) null);
	}

	public IManagerInventorySubnetsBetaPage(final PageParameters pageParameters) {
		super(true, pageParameters);
	}

	public IManagerInventorySubnetsBetaPage(Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
		super(initialize, pageParameters);
		// When initialize is false this constructor runs no setup of its own; otherwise
		// initializeContainer initializes the page and then the superclass container.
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
