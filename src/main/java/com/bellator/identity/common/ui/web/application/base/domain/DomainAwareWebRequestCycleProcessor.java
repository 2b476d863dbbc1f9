/*
 * Resolves request targets as Wicket's default processor does. For Ajax requests and for behavior
 * or listener targets, it then replaces the request cycle's lifecycle manager with the one held by
 * the request's page. If anything fails, for example the page is not a BasePage or the cycle is
 * not domain aware, it logs a warning and still returns the resolved target.
 */
package com.bellator.identity.common.ui.web.application.base.domain;

import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;

import org.apache.commons.logging.LogFactory;

import wicket.IRequestTarget;
import wicket.RequestCycle;
import wicket.ajax.AjaxRequestTarget;
import wicket.protocol.http.DefaultWebRequestCycleProcessor;
import wicket.protocol.http.WebRequest;
import wicket.request.RequestParameters;
import wicket.request.target.basic.EmptyRequestTarget;
import wicket.request.target.component.listener.BehaviorRequestTarget;
import wicket.request.target.component.listener.ListenerInterfaceRequestTarget;

public class DomainAwareWebRequestCycleProcessor extends
		DefaultWebRequestCycleProcessor {

	@Override
	public IRequestTarget resolve(RequestCycle requestCycle,
			RequestParameters requestParameters) {
		IRequestTarget target = super.resolve(requestCycle, requestParameters);
	    if (((WebRequest) requestCycle.getRequest()).isAjax() || 
	        target instanceof BehaviorRequestTarget || 
	        target instanceof AjaxRequestTarget 	|| 
	        target instanceof ListenerInterfaceRequestTarget) {
	    	// Empty targets keep the manager the factory created.
	    	if ((target instanceof EmptyRequestTarget)) {
	    		
	    	} else {	    	
	    		try {
	    			// Throws ClassCastException if the page is not a BasePage, and
	    			// NullPointerException if the page is null. The catch below handles both.
	    			DomainObjectLifeCycleManager domainObjectLifeCycleManager = ((BasePage) requestCycle.getRequest().getPage()).getDomainObjectLifeCycleManager();
	    			DomainAwareWebRequestCycle domainAwareWebRequestCycle = (DomainAwareWebRequestCycle) requestCycle;
	    			domainAwareWebRequestCycle.setDomainObjectLifeCycleManager(domainObjectLifeCycleManager);
	    		} catch (Exception e) {
	    			LogFactory.getLog(DomainAwareWebRequestCycleProcessor.class).warn("Failed to set domain lifecycle manager for " + target.toString());
	    		}
	    	}
	    } 
		
		return target;
	}
}
