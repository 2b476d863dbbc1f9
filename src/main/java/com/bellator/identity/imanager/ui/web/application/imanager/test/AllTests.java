package com.bellator.identity.imanager.ui.web.application.imanager.test;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.test.PageViewTest;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Aggregate JUnit 3 suite for this application; a new test suite is included only once it is added
 * in suite().
 */
public class AllTests extends TestSuite {

	/**
	 * Builds a new {@link junit.framework.TestSuite} holding the page view
	 * tests.
	 * 
	 * @return the collected {@link junit.framework.Test} cases
	 */
	public static Test suite() {
		final TestSuite suite = new TestSuite();
		// Only the page view tests run from here.
		suite.addTest(PageViewTest.suite());
		return suite;
	}
}
