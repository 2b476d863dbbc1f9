package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.ServiceException;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.dao.DataAccessException;

/**
 * Around the data object service's license calls (spring-service.xml): a license the license DAO
 * refuses (a DataAccessException, its root cause an IllegalArgumentException) reaches the callers
 * as the ServiceException the service declares, which they take for an invalid license (the
 * license check, IManager, the license and EULA forms).
 */
public class LicenceRefusalInterceptor implements MethodInterceptor {

	/**
	 * Error code of the ServiceException that a refused license reaches callers as.
	 */
	private static final int DATA_ERROR = 1002;

	public Object invoke(MethodInvocation invocation) throws Throwable {
		try {
			return invocation.proceed();
		} catch (DataAccessException e) {
			// Only DataAccessException is translated, and it is kept as the cause; other
			// exceptions, ServiceException included, pass through unchanged.
			throw new ServiceException(DATA_ERROR, e);
		}
	}
}
