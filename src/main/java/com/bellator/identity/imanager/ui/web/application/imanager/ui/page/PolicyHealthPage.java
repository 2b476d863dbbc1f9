/*
 * Page that routes its constructors into the generated health base page. The three-argument
 * constructor can defer all setup when its flag is false.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BasePolicyHealthPage;

import wicket.PageParameters;

public class PolicyHealthPage extends BasePolicyHealthPage {

    public PolicyHealthPage() {
        this((PageParameters) null);
    }
    
    public PolicyHealthPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }
    
	/**
	 * When initialize is true, page setup and container setup for childContainerClass follow the
	 * base constructor at once.
	 */
	public PolicyHealthPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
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
