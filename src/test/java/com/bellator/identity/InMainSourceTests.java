package com.bellator.identity;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

import com.bellator.identity.common.ui.web.application.base.ui.charting.test.SortingChartDataPreProcessorTest;
import com.bellator.identity.imanager.ui.web.security.test.MultipleDomainAuthenticationProviderTest;
import com.bellator.identity.imanager.ui.web.security.test.PreAuthorizerTest;

/**
 * Runs the tests that stand in the main sources (beside the AllTests suites there), which
 * Surefire does not scan. PageViewTest is left out: it needs the running console.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ SortingChartDataPreProcessorTest.class, MultipleDomainAuthenticationProviderTest.class,
		PreAuthorizerTest.class })
public class InMainSourceTests {
}
