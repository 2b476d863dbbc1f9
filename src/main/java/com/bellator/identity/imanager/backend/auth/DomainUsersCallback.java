/*
 * Request/response holder for a callback handler. The caller sets domain, and
 * UserLoginCallbackHandler sets usersInDomain to that domain's users, each carrying its current
 * stored password if it has one.
 */
package com.bellator.identity.imanager.backend.auth;

import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.User;

import java.util.List;

import javax.security.auth.callback.Callback;

public class DomainUsersCallback implements Callback {

	private Domain domain;
	private List<User> usersInDomain;
	
	public Domain getDomain() {
		return domain;
	}
	
	public List<User> getUsersInDomain() {
		return usersInDomain;
	}
	
	public void setDomain(Domain domain) {
		this.domain = domain;
	}
	
	public void setUsersInDomain(List<User> usersInDomain) {
		this.usersInDomain = usersInDomain;
	}
	
}
