/*
 * Holds the session, request and site domain roots for the web application, plus a lifecycle
 * manager for domain objects. Subclasses supply the three roots through the constructor. The
 * request cycle then passes the current Wicket session and request into the roots through
 * setSession and setRequest, and installs its manager.
 */
package com.bellator.identity.common.ui.web.application.base.domain;

import com.bellator.identity.common.ui.web.application.base.domain.roots.RequestDomainRoot;
import com.bellator.identity.common.ui.web.application.base.domain.roots.SessionDomainRoot;
import com.bellator.identity.common.ui.web.application.base.domain.roots.SiteDomainRoot;

import java.io.Serializable;

import wicket.protocol.http.WebRequest;
import wicket.protocol.http.WebSession;

public abstract class ApplicationDomain implements Serializable {

	public ApplicationDomain(SessionDomainRoot sessionDomainRoot,
			RequestDomainRoot requestDomainRoot, SiteDomainRoot siteDomainRoot) {
		this.sessionDomainRoot = sessionDomainRoot;
		this.requestDomainRoot = requestDomainRoot;
		this.siteDomainRoot = siteDomainRoot;
	}

	public RequestDomainRoot getRequestDomainRoot() {
		return requestDomainRoot;
	}

	public SessionDomainRoot getSessionDomainRoot() {
		return sessionDomainRoot;
	}

	/**
	 * Forwards the session to the session root, so a null root given to the constructor makes this
	 * throw NullPointerException.
	 */
	public void setSession(WebSession session) {
		sessionDomainRoot.setSession(session);
	}

	public void setRequest(WebRequest request) {
		this.requestDomainRoot.setRequest(request);
	}

	private SessionDomainRoot sessionDomainRoot = null;

	private RequestDomainRoot requestDomainRoot = null;
	
	private SiteDomainRoot siteDomainRoot = null;
	
	/**
	 * The constructor does not set this, so it stays null until a request cycle installs one.
	 */
	private DomainObjectLifeCycleManager domainObjectLifeCycleManager = null;

	public SiteDomainRoot getSiteDomainRoot() {
		return siteDomainRoot;
	}
	
	public DomainObjectLifeCycleManager getDomainObjectLifeCycleManager() {
		return domainObjectLifeCycleManager;
	}

	public void setDomainObjectLifeCycleManager(
			DomainObjectLifeCycleManager domainObjectLifeCycleManager) {
		this.domainObjectLifeCycleManager = domainObjectLifeCycleManager;
	}
}
