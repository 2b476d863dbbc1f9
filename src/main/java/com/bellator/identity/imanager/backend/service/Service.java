package com.bellator.identity.imanager.backend.service;

import org.aopalliance.intercept.MethodInvocation;

/**
 * A backend service whose calls are bracketed by an interceptor: {@link #beforeCall} runs before
 * each service method and {@link #afterCall} after it, whether it succeeded or not.
 */
public interface Service {

	/**
	 * An exception here stops the call before the service method runs. afterCall still runs after
	 * it.
	 */
	public void beforeCall(MethodInvocation invocation) throws Exception;

	/**
	 * An exception here replaces the result of the service method.
	 */
	public void afterCall(MethodInvocation invocation) throws Exception;
}
