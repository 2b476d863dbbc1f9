/*
 * Builds a domain-aware Wicket request cycle for each request. It looks up the application domain
 * under the id "applicationDomain" through the object loader and creates a new lifecycle manager.
 * It then hands both to DomainAwareWebRequestCycle, which wires them together.
 */
package com.bellator.identity.common.ui.web.application.base.domain;

import com.bellator.identity.common.ui.web.application.base.ObjectLoader;

import wicket.IRequestCycleFactory;
import wicket.Request;
import wicket.RequestCycle;
import wicket.Response;
import wicket.Session;
import wicket.protocol.http.WebRequest;
import wicket.protocol.http.WebResponse;
import wicket.protocol.http.WebSession;

public class DomainAwareRequestCycleFactory implements IRequestCycleFactory {

	public DomainAwareRequestCycleFactory(ObjectLoader objectLoader) {
		this.objectLoader = objectLoader;
	}

	public RequestCycle newRequestCycle(Session session, Request request,
			Response response) {

		ApplicationDomain appDomain = (ApplicationDomain) this.objectLoader.getObjectById("applicationDomain");
		DomainObjectLifeCycleManager domainObjectLifeCycleManager = new DomainObjectLifeCycleManager();

		// The casts assume HTTP web session, request and response types, and any other type throws
		// ClassCastException.
		return new DomainAwareWebRequestCycle((WebSession) session,
				(WebRequest) request, (WebResponse) response, appDomain, domainObjectLifeCycleManager);
	}

	private ObjectLoader objectLoader = null;

	public ObjectLoader getObjectLoader() {
		return objectLoader;
	}
}
