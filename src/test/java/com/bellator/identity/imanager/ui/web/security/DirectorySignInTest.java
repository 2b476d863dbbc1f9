/*
 * Signs directory users in against a domain imported from a test directory, first through the real
 * sign-in URL and then through the directory provider bean directly. The first test posts the
 * sign-in form with redirects off and reads the Location header to see where each attempt leads.
 * The second calls the provider with tokens built from a fake request that carries only the domain
 * id. The same directory is used in both tests, with wrong passwords taken from another of its
 * users.
 */
package com.bellator.identity.imanager.ui.web.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestDirectory;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.Authentication;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.providers.AuthenticationProvider;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.htmlunit.HttpMethod;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.util.NameValuePair;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * Users of an imported directory sign in with their directory password: a bind to the domain's
 * controller (the stand-in of stubs/dc, started here), by the sign-in stand-in over NATS and by
 * the console's own directory provider.
 */
public class DirectorySignInTest {

	/**
	 * The running test server's Spring context, used to import the domain and to fetch the
	 * provider bean.
	 */
	private final ApplicationContext context = TestServer.context();

	@Test
	public void aDirectoryUserSignsInWithTheDirectoryPasswordAndAWrongOneIsRefused() throws Exception {
		// The licence is installed only for the browser sign-in and is removed in finally even if
		// an assertion fails.
		TestLicence.install();
		try (TestDirectory directory = new TestDirectory(); TestBrowser browser = new TestBrowser()) {
			DefaultDomain corp = directory.addAndImport(context, "CORP-signin");
			// Redirects are not followed, so each post returns its own Location header instead of
			// the page it points to.
			browser.web.getOptions().setRedirectEnabled(false);

			// Carol with bob's password is sent to the login error page
			// "/vscenter/app/login/error/1".
			String refused = signIn(browser, corp, "carol", "bob-secret");
			assertTrue(refused, refused.contains("/vscenter/app/login/error/1"));
			assertTrue(signIn(browser, corp, "carol", "carol-secret").contains("/vscenter/app/home"));
			// The same browser then requests home. It must not be redirected to login, and the
			// response must carry a Bearer Authorization header.
			WebResponse home = browser.web.getPage(TestServer.url() + "/vscenter/app/home").getWebResponse();
			assertFalse(String.valueOf(home.getResponseHeaderValue("Location")).contains("login"));
			assertTrue(home.getResponseHeaderValue("Authorization").startsWith("Bearer "));
		} finally {
			TestLicence.remove();
		}
	}

	@Test
	public void theDirectoryProviderBindsToTheDomainsController() throws Exception {
		try (TestDirectory directory = new TestDirectory()) {
			DefaultDomain corp = directory.addAndImport(context, "CORP-bind");
			AuthenticationProvider provider = (AuthenticationProvider) context
					.getBean("multipleDomainAuthenticationProvider");

			// The right password authenticates, and the principal's name is bob.
			Authentication bob = provider.authenticate(token(corp, "bob", "bob-secret"));
			assertTrue(bob.isAuthenticated());
			assertEquals("bob", ((CustomUserDetails) bob.getPrincipal()).getName());
			try {
				// Alice's password for bob must be refused with BadCredentialsException. Any other
				// exception fails the test.
				provider.authenticate(token(corp, "bob", "alice-secret"));
				fail("signed in with a wrong password");
			} catch (BadCredentialsException expected) {
				// refused
			}
		}
	}

	/** @return where the sign-in form's post leads */
	private static String signIn(TestBrowser browser, DefaultDomain domain, String user, String password)
			throws Exception {
		// Posts straight to the security check URL with the three fields the form sends, without
		// loading the login page first.
		WebRequest post = new WebRequest(new URL(TestServer.url() + "/vscenter/j_acegi_security_check"), HttpMethod.POST);
		post.setRequestParameters(Arrays.asList(new NameValuePair("j_username", user), new NameValuePair("j_password",
				password), new NameValuePair("j_domainid", Integer.toString(domain.getId()))));
		// The Location header of the response, or null when there is none.
		return browser.web.getPage(post).getWebResponse().getResponseHeaderValue("Location");
	}

	/** @return the sign-in of the form's fields */
	private static UsernamePasswordAuthenticationToken token(DefaultDomain domain, String user, String password) {
		// The fake request answers only getParameter("j_domainid"), with the domain's id as text;
		// every other call returns null.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(DirectorySignInTest.class
				.getClassLoader(), new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> "getParameter"
				.equals(method.getName()) && "j_domainid".equals(args[0]) ? Integer.toString(domain.getId()) : null);
		UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(user, password);
		token.setDetails(new CustomAuthenticationDetails(request));
		return token;
	}
}
