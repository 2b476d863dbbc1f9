/*
 * Checks where CustomAuthenticationProcessingFilter sends the browser after a login, using fake
 * requests and sessions. Each test sets savedRequest first, and request() then builds a session
 * that returns it under the saved-request key. The session also records every removeAttribute call
 * in removed. saved() fakes the original request just far enough for SavedRequest to capture its
 * URL.
 */
package com.bellator.identity.imanager.ui.web.security;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.acegisecurity.ui.savedrequest.SavedRequest;
import org.junit.Before;
import org.junit.Test;

/**
 * Where {@link CustomAuthenticationProcessingFilter} sends the browser after a login.
 */
public class CustomAuthenticationProcessingFilterTest {

	/**
	 * The only session attribute the fake session answers; any other key reads as null.
	 */
	private static final String SAVED_REQUEST_KEY = "ACEGI_SAVED_REQUEST_KEY";

	private final CustomAuthenticationProcessingFilter filter = new CustomAuthenticationProcessingFilter();
	private final List<String> removed = new ArrayList<String>();
	private Object savedRequest;

	@Before
	public void setUp() {
		filter.setDefaultTargetUrl("/vscenter/app/home.html");
		// The expired-password URL is the base for the redirect: "/vscenter/app" plus
		// "/workflows/user/user_id/" plus the user id 7 gives the expected
		// "/vscenter/app/workflows/user/user_id/7".
		filter.setpasswordExpiredUrl("/vscenter/app");
	}

	/** A correct but expired password leads to the password change of that user. */
	@Test
	public void expiredPasswordGoesToPasswordChange() {
		savedRequest = saved("/vscenter/app/reports.html");
		assertEquals("/vscenter/app/workflows/user/user_id/7",
				filter.determineFailureUrl(request(), new PasswordExpiredException("expired", Integer.valueOf(7))));
		// The saved request is removed from the session exactly once on this path, so a later
		// login does not return to it.
		assertEquals(Collections.singletonList(SAVED_REQUEST_KEY), removed);
	}

	/** A saved request for a page is where the login goes. */
	@Test
	public void savedPageIsTarget() {
		savedRequest = saved("/vscenter/app/reports.html");
		// The target is the saved request's full URL, built from scheme "https", server "hub" and
		// the path.
		assertEquals("https://hub/vscenter/app/reports.html", filter.determineTargetUrl(request()));
	}

	/** A saved request for an image or data file is replaced by the default page. */
	@Test
	public void savedResourceIsReplacedByDefault() {
		savedRequest = saved("/vscenter/app/img/logo.png");
		// A saved request for a .png under img is not used; the default target
		// "/vscenter/app/home.html" is returned instead.
		assertEquals("/vscenter/app/home.html", filter.determineTargetUrl(request()));
	}

	/**
	 * Builds a new session on each call, reading the savedRequest field at call time, so a test
	 * must set savedRequest before calling.
	 */
	private HttpServletRequest request() {
		final HttpSession session = fake(HttpSession.class, (p, m, a) -> {
			if (m.getName().equals("removeAttribute")) {
				removed.add((String) a[0]);
			}
			return m.getName().equals("getAttribute") && SAVED_REQUEST_KEY.equals(a[0]) ? savedRequest : null;
		});
		return fake(HttpServletRequest.class, (p, m, a) -> m.getName().equals("getSession") ? session : null);
	}

	/** The request saved when the browser was sent to the login page. */
	private static SavedRequest saved(final String path) {
		// Answers the calls SavedRequest makes on the original request: no headers, locales or
		// parameters, GET, and path as both request URI and servlet path.
		HttpServletRequest original = fake(HttpServletRequest.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getHeaderNames":
			case "getLocales":
				return Collections.emptyEnumeration();
			case "getParameterMap":
				return Collections.emptyMap();
			case "getMethod":
				return "GET";
			case "getScheme":
				return "https";
			case "getServerName":
				return "hub";
			case "getRequestURI":
			case "getServletPath":
				return path;
			case "getRequestURL":
				return new StringBuffer("https://hub" + path);
			case "getContextPath":
				return "";
			default:
				return null;
			}
		});
		// The port resolver always answers 443, the default https port, which matches the expected
		// URL having no port.
		return new SavedRequest(original, r -> 443);
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
