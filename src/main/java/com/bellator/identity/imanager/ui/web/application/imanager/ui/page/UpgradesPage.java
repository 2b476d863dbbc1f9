/*
 * Upgrades page that delegates construction to the generated base page. When its flag is set, the
 * three-argument form also performs page and container setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseUpgradesPage;

import wicket.PageParameters;

public class UpgradesPage extends BaseUpgradesPage {

    public UpgradesPage() {
        this((PageParameters) null);
    }
    
    public UpgradesPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }
    
	/**
	 * A false flag stops after the base constructor; nothing else is built until
	 * initializeContainer is called.
	 */
	public UpgradesPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
		super(initialize, pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	@Override
	public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);        
	}	

}
