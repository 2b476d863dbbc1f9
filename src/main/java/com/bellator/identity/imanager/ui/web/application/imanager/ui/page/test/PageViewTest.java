package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.test;

import com.bellator.identity.common.ui.web.framework.test.selenium.SeleniumTestSetup;
import com.bellator.identity.common.ui.web.framework.test.tomcat.TomcatTestSetup;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.openqa.selenium.server.htmlrunner.HTMLLauncher;

/**
 * Example Selenium Test.
 *
 */
public class PageViewTest extends TestCase
{

	/**
	 * Instantiates a new page view test.
	 */
	public PageViewTest()
	{
		super();
	}

	/**
	 * Suite.
	 * @return the test
	 */
	public static Test suite()
	{
		// Tomcat wraps the Selenium setup, so the server starts before Selenium and stays up for
		// the whole suite; 8081 is the Selenium port.
		return new TomcatTestSetup(new SeleniumTestSetup(new TestSuite(PageViewTest.class), 8081, true, true, 30));
	}

	/**
	 * Test simple test.
	 * @throws Exception the exception
	 */
	@org.junit.Test
	public void testSimpleTest() throws Exception
	{
		System.out.println("test4");
		HTMLLauncher launcher = new HTMLLauncher(SeleniumTestSetup.getServerInstance());
		// The HTML suite and the result file use separate paths, and the run waits up to 60
		// seconds; "PASSED" is the only result that counts as success.
		String result = launcher.runHTMLSuite("*firefox", "https://localhost:8443/vscenter", new File(
				"/Users/tester/logintest.html"), new File("/Users/tester/logintest-results.html"), 60, true);
		System.out.println("test6");
		assertEquals("PASSED", result);
	}

}
