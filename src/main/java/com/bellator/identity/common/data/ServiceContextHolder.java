package com.bellator.identity.common.data;

import java.io.Serializable;

import org.acegisecurity.Authentication;
import org.acegisecurity.context.SecurityContextHolder;

/**
 * Hands out the service context of the current thread. The context is built from the
 * authentication the security layer binds to the thread serving a request: its principal, when it
 * is a {@link User}, is the user of the context. That user is the principal itself, not a copy,
 * so changes made to it are seen by the rest of the request and the session.
 */
public class ServiceContextHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public ServiceContextHolder() {
		super();
	}

	/**
	 * @return the context of the current thread, or null when no user is authenticated on it
	 */
	public ServiceContext getServiceContext() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication == null || !(authentication.getPrincipal() instanceof User)) {
			return null;
		}
		return new ServiceContext((User) authentication.getPrincipal());
	}
}
