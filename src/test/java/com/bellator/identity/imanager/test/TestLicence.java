package com.bellator.identity.imanager.test;

import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicensedProducts;
import com.bellator.identity.imanager.backend.dao.data.LicenseDao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.EnumSet;

import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Tests begin behind the licence check: this test class takes the place of the program's
 * licenseDao (test-context.xml). Until a test installs a licence of its own, every call goes to
 * the program's LicenseDao; after {@link #install()}, getLicense answers the test's licence.
 */
public class TestLicence implements BeanPostProcessor {

	/**
	 * Volatile: a test thread installs the licence while server threads read it.
	 */
	private static volatile License licence;

	/** Installs a valid licence for a year, with every product, until {@link #remove()}. */
	public static License install() {
		License l = new License();
		l.setId("test");
		l.setOrganization("Test");
		// Starts a day back, so the licence is already valid at install.
		l.setStartDate(new Date(System.currentTimeMillis() - 86400000L));
		// The L keeps the product in long: 365 × 86,400,000 is 31,536,000,000, past the int range.
		l.setEndDate(new Date(System.currentTimeMillis() + 365 * 86400000L));
		l.setSupportEndDate(l.getEndDate());
		l.setMaximumNumberOfDrivers(1000);
		l.setMaximumNumberOfGateways(10);
		l.setMaximumNumberOfUsers(1000);
		l.setCustomReportsAllowed(true);
		l.setAdditionalDirectoriesAllowed(true);
		l.setLicensedProducts(EnumSet.allOf(LicensedProducts.class));
		licence = l;
		return l;
	}

	public static void remove() {
		licence = null;
	}

	public Object postProcessBeforeInitialization(Object bean, String name) {
		return bean;
	}

	public Object postProcessAfterInitialization(final Object bean, String name) {
		// Only the bean named licenseDao is wrapped. The proxy implements LicenseDao alone, so it
		// fits only where a LicenseDao is expected.
		if (!"licenseDao".equals(name)) {
			return bean;
		}
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { LicenseDao.class }, (proxy, method, args) -> {
			// Matched by name only, so every overload of getLicense is answered too.
			if (licence != null && method.getName().equals("getLicense")) {
				return licence;
			}
			if (licence != null && method.getName().equals("hasLicenseExpired")) {
				return false;
			}
			try {
				return method.invoke(bean, args);
			} catch (InvocationTargetException e) {
				// Unwrapped, so callers see the DAO's own exception.
				throw e.getCause();
			}
		});
	}
}
