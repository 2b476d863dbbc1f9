/*
 * Acegi authentication failure for an expired password, optionally carrying the user's numeric id
 * for the caller.
 */
package com.bellator.identity.imanager.ui.web.security;

import org.acegisecurity.AuthenticationException;

/**
 * Authentication failure raised when the user's password has expired.
 */
public class PasswordExpiredException extends AuthenticationException {

	/** userId. */
	int userId = -1;
	
	public PasswordExpiredException(final String msg) {
		super(msg);
	}

	public PasswordExpiredException(final String msg, final Throwable t) {
		super(msg, t);
	}
	
	public PasswordExpiredException(final String msg, final Object extraInformation) {
		super(msg, extraInformation);
		// extraInformation must be an Integer; anything else fails the cast, and a null fails on
		// unboxing.
		this.userId = (Integer) extraInformation;
	}
	
	@Override
	public Object getExtraInformation() {
		return super.getExtraInformation();
	}

	public int getUserId() {
		return userId;
	}
}
