/*
 * Extends the Wicket web request cycle so that each request carries an application domain and a
 * lifecycle manager. The constructor binds the request, the session and the manager into the
 * domain. onEndRequest detaches every managed domain object before the base end-of-request
 * handling runs. The cycle also remembers the last runtime exception and, with debug logging on,
 * logs the URL and the elapsed time.
 */
package com.bellator.identity.common.ui.web.application.base.domain;

import com.bellator.common.logging.LoggingObject;

import wicket.Page;
import wicket.Response;
import wicket.protocol.http.WebRequest;
import wicket.protocol.http.WebRequestCycle;
import wicket.protocol.http.WebSession;

public class DomainAwareWebRequestCycle extends WebRequestCycle implements
		DomainAware {

	private ApplicationDomain appDomain = null;
	
	private DomainObjectLifeCycleManager domainObjectLifeCycleManager = null;

	private RuntimeException lastException = null;
	
	/**
	 * Stays 0 unless debug logging was enabled when the constructor ran.
	 */
	long startMillis = 0; 
	
	static LoggingObject LOG = LoggingObject.createLog(DomainAwareWebRequestCycle.class);

	public DomainAwareWebRequestCycle(WebSession session, WebRequest request,
			Response response, ApplicationDomain applicationDomain, 
			DomainObjectLifeCycleManager domainObjectLifeCycleManager) {
		super(session, request, response);
		this.appDomain = applicationDomain;
		appDomain.setRequest(request);
		appDomain.setSession(session);
		appDomain.setDomainObjectLifeCycleManager(domainObjectLifeCycleManager);
		this.domainObjectLifeCycleManager = domainObjectLifeCycleManager;

		if (LOG.isDebugEnabled()) {
			startMillis = System.currentTimeMillis();
			LOG.debug("Request cycle for : " + request.getRelativeURL());
		}
	}

	public ApplicationDomain getDomainModel() {
		return this.appDomain;
	}

	@Override
	protected void onEndRequest() {
		// Detaches every object registered with the current manager, which may be the one the
		// processor swapped in from the page.
		this.domainObjectLifeCycleManager.detachDomainObjects(); 
		
		super.onEndRequest();
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("Request cylcle time: " + (System.currentTimeMillis() - startMillis) + " ms");
		}
	}

	@Override
	public Page onRuntimeException(Page page, RuntimeException e) {
		// Recorded before delegating, so getLastException reports the exception whatever page the
		// base handler returns.
		this.lastException = e;

		return super.onRuntimeException(page, e);
	}

	public RuntimeException getLastException() {
		return this.lastException;
	}

	public DomainObjectLifeCycleManager getDomainObjectLifeCycleManager() {
		return domainObjectLifeCycleManager;
	}

	public void setDomainObjectLifeCycleManager(
			DomainObjectLifeCycleManager domainObjectLifeCycleManager) {
		// Also installs the manager in the domain, so the domain and this cycle keep referring to
		// the same manager.
		this.appDomain.setDomainObjectLifeCycleManager(domainObjectLifeCycleManager);
		this.domainObjectLifeCycleManager = domainObjectLifeCycleManager;
	}

}
