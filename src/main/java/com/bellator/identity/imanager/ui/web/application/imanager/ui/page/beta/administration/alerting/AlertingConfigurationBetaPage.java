/*
 * Alert configuration page that passes construction to the generated configuration base page. The
 * three-argument constructor may also run page and container setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.alerting;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAlertsConfigurationPage;

import wicket.PageParameters;

public class AlertingConfigurationBetaPage extends BaseAlertsConfigurationPage {

	 public AlertingConfigurationBetaPage() {
	        this((PageParameters) null);
	 }
	    
	 public AlertingConfigurationBetaPage(PageParameters pageParameters) {
	        super(true, pageParameters);
	 }
	    
	 /**
	  * With initialize false nothing beyond the base constructor runs, and initializeContainer
	  * must be called later.
	  */
	 public AlertingConfigurationBetaPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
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
