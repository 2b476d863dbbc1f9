/*
 * Wires the page's constructors to the generated base page. The no-argument and one-argument forms
 * let the base initialize itself. The three-argument form runs page and container setup here only
 * when its flag is true.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseOverviewPage;

import wicket.PageParameters;

public class OverviewPage extends BaseOverviewPage {

    public OverviewPage() {
        this((PageParameters) null);
    }
    
    public OverviewPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }
    
	/**
	 * With initialize false, only the base constructor runs, and the caller must call
	 * initializeContainer later to build the page.
	 */
	public OverviewPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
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
