package com.bellator.common.security;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.spi.LoginModule;

import com.bellator.common.logging.LoggingObject;

/**
 * Base for JAAS login modules: keeps what {@link #initialize} is given.
 */
public abstract class AbstractLoginModule extends LoggingObject implements LoginModule {

	private static final long serialVersionUID = 1L;

	private Subject subject;
	private CallbackHandler callbackHandler;
	private Map<String, Object> sharedState;

	/**
	 * The options map is not kept. A subclass that needs it overrides this method and calls super.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState,
			Map<String, ?> options) {
		this.subject = subject;
		this.callbackHandler = callbackHandler;
		// the shared state is the map all modules of a login context write to
		this.sharedState = (Map<String, Object>) sharedState;
	}

	/**
	 * These getters return null until initialize has run.
	 */
	protected Subject getSubject() {
		return subject;
	}

	protected CallbackHandler getCallbackHandler() {
		return callbackHandler;
	}

	protected Map<String, Object> getSharedState() {
		return sharedState;
	}
}
