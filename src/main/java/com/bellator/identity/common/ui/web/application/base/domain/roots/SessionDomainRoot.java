/*
 * Session-wide domain state holding the Wicket WebSession and a TimeZoneProvider; both stay null
 * until their setters are called.
 */
package com.bellator.identity.common.ui.web.application.base.domain.roots;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;

import java.io.Serializable;

import wicket.protocol.http.WebSession;

public class SessionDomainRoot implements Serializable {

	private WebSession session = null;
	private TimeZoneProvider timeZoneProvider = null;
	
	public SessionDomainRoot() {
		
	}
	
	public void setSession(WebSession session) {
		this.session = session;
	}
	
	public WebSession getSession() {
		return this.session;
	}

	public TimeZoneProvider getTimeZoneProvider() {
		return this.timeZoneProvider;
	}

	public void setTimeZoneProvider(TimeZoneProvider timeZoneProvider) {
		this.timeZoneProvider = timeZoneProvider;
	}

	
	
}
