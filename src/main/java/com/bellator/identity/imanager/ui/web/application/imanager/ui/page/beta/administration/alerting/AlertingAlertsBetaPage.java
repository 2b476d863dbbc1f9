/*
 * Alerts list page whose RoleAuthorization annotation names ROLE_ADMIN and ROLE_USER, with
 * permissions RUDX and R. Besides the usual constructors, one takes a PageMessage and displays it
 * on the page after the page is fully built through the null-parameter path.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.alerting;

import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAlertsListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;

@RoleAuthorization(roles={ "ROLE_ADMIN", 
                           "ROLE_USER" }, 
                   permissions={ "RUDX", 
                                 "R" })
public class AlertingAlertsBetaPage extends BaseIManagerAlertsListPage {

	 public AlertingAlertsBetaPage() {
	        // The cast selects the PageParameters constructor; a bare null would be ambiguous with
	        // the PageMessage constructor.
	        this((PageParameters) null);
	 }
	 
	 public AlertingAlertsBetaPage(PageMessage pageMessage) {
		     // Builds the page first, then shows the message on it; a null message gives the plain
		     // page with nothing displayed.
		     this((PageParameters) null);
		     if (pageMessage != null) {
		        IManagerPageUtil.showMessage(this, pageMessage);
		     }
	 }
	    
	 public AlertingAlertsBetaPage(PageParameters pageParameters) {
	        super(true, pageParameters);
	 }
	    
	 // A false flag builds only the base; page and container setup wait for an explicit
	 // initializeContainer call.
	 public AlertingAlertsBetaPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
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
