package com.bellator.identity.imanager.test;

import java.util.concurrent.atomic.AtomicInteger;

import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;

/**
 * A browser on the test server (HtmlUnit): its cookies and session last as long as it does. Each
 * browser comes from an address of its own (X-Forwarded-For, documentation range), as the console
 * throttles the requests without a session per client address.
 */
public class TestBrowser implements AutoCloseable {

	/**
	 * Counts the browsers made in this JVM; it is shared across threads.
	 */
	private static final AtomicInteger CLIENTS = new AtomicInteger();

	public final WebClient web = new WebClient(BrowserVersion.FIREFOX);

	public TestBrowser() {
		// HTTPS to the test server works without its certificate being trusted.
		web.getOptions().setUseInsecureSSL(true);
		web.getOptions().setCssEnabled(false);
		web.getOptions().setThrowExceptionOnScriptError(false);
		// Error status pages are returned, not thrown, so tests can check them.
		web.getOptions().setThrowExceptionOnFailingStatusCode(false);
		web.getOptions().setPrintContentOnFailingStatusCode(false);
		web.addRequestHeader("X-Forwarded-For", "192.0.2." + (CLIENTS.incrementAndGet() % 254 + 1));
	}

	/** @param path from the server's root, e.g. /vscenter/app/login */
	public HtmlPage open(String path) throws Exception {
		return web.getPage(TestServer.url() + path);
	}

	/** Signs in on the login page with the form as a user fills it; returns the page it leads to. */
	public HtmlPage login(String user, String password) throws Exception {
		HtmlPage login = open("/vscenter/app/login");
		HtmlForm form = login.getHtmlElementById("loginForm");
		form.getInputByName("j_username").setValue(user);
		form.getInputByName("j_password").setValue(password);
		return form.getOneHtmlElementByAttribute("input", "type", "submit").click();
	}

	@Override
	public void close() {
		web.close();
	}
}
