/*
 * Passes a domain name into a callback handler and brings the resolved Domain back.
 * UserLoginModule treats a null domain as a domain that does not exist.
 */
package com.bellator.identity.imanager.backend.auth;

import com.bellator.identity.common.data.Domain;

import javax.security.auth.callback.Callback;

public class GetLoginDomainCallback implements Callback {

	private Domain domain;
	private String domainName;
	
	public Domain getDomain() {
		return domain;
	}
	
	public String getDomainName() {
		return domainName;
	}
	
	public void setDomain(Domain domain) {
		this.domain = domain;
	}
	
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
}
