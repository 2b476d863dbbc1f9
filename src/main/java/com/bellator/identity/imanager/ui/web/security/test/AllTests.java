/*
 * Groups the authentication provider and pre-authorizer tests into one JUnit 3 suite.
 */
package com.bellator.identity.imanager.ui.web.security.test;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {

	public AllTests() {

		super();

		this.addTest(MultipleDomainAuthenticationProviderTest.suite());
		this.addTest(PreAuthorizerTest.suite());
	}
}
