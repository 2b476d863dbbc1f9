package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.imanager.backend.service.Service;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * Brackets each call of a {@link Service} (the target of the proxy): its beforeCall runs first (the
 * audit upload service there limits its clients and refuses uploads when the manager is not
 * activated or the database disk is past the purge threshold), its afterCall last, whether the
 * call succeeded or not.
 */
public class ServiceCallInterceptor implements MethodInterceptor {

	/**
	 * If beforeCall throws, the method never runs but afterCall still runs through the finally. An
	 * exception from afterCall replaces the call's own result or exception.
	 */
	public Object invoke(MethodInvocation invocation) throws Throwable {
		Service service = (Service) invocation.getThis();
		try {
			service.beforeCall(invocation);
			return invocation.proceed();
		} finally {
			service.afterCall(invocation);
		}
	}
}
