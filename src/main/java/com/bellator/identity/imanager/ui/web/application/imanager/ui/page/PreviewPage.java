/*
 * Preview page that forwards construction to the generated base. The three-argument form adds page
 * and container setup only when asked.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BasePreviewPage;

import wicket.PageParameters;

public class PreviewPage extends BasePreviewPage {

    public PreviewPage() {
        this((PageParameters) null);
    }
    
    public PreviewPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }
    
	/**
	 * Passing initialize false builds only the base, leaving initializeContainer for the caller to
	 * invoke.
	 */
	public PreviewPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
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
