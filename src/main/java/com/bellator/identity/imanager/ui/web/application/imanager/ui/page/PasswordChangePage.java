/*
 * Builds a password change page only for a known user. Workflow state is imported from the request
 * parameters, and the page initializes only if that state names a selected user. With no
 * parameters, or no selected user, the response is redirected to the not-authorized page. Every
 * constructor runs initPage, and the three-argument form may also set up a child container
 * afterwards.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BasePasswordChangePage;

import wicket.PageParameters;

public class PasswordChangePage extends BasePasswordChangePage {

    private transient User user = null;
    
    public PasswordChangePage() {
        this((PageParameters) null);
    }
    
    public PasswordChangePage(PageParameters pageParameters) {
        // Passes false so the base does not initialize by itself; initPage decides whether page
        // setup runs.
        super(false, pageParameters);
        initPage(pageParameters);        
    }
    
	public PasswordChangePage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
		super(initialize, pageParameters);
		initPage(pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	@Override
	public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);        
	}	

	private void initPage(PageParameters pageParameters) {
		// Null parameters leave no workflow state to import, so the request goes straight to the
		// not-authorized page.
		if (pageParameters == null) {
			setResponsePage(IManagerPageNotAuthorizedPage.class);
			return;
		}
		// Restores workflow state into the request domain; the check below reads the selected user
		// from it.
		IManagerApplication.getRequestDomain().importWorkflowState(pageParameters);
		if (IManagerApplication.getRequestDomain().getUserWorkflowState().getSelectedUser() == null) {
    		getLog().warn("Cannot find user");
    		setResponsePage(IManagerPageNotAuthorizedPage.class);			
		} else {
			super.initializePage(pageParameters);
		}
	}
	
}
