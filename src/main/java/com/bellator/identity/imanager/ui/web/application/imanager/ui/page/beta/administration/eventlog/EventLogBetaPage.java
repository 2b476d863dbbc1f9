/*
 * Event log page built on the generated change log list base. Its three-argument constructor can
 * trigger page and container setup itself.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.eventlog;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerChangeLogListPage;

import wicket.PageParameters;

public class EventLogBetaPage extends BaseIManagerChangeLogListPage {

	 public EventLogBetaPage() {
	        this((PageParameters) null);
	 }
	 
	 public EventLogBetaPage(PageParameters pageParameters) {
	        super(true, pageParameters);
	 }
	    
	 /**
	  * A true flag runs page and child container setup immediately; false defers both to the
	  * caller.
	  */
	 public EventLogBetaPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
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
