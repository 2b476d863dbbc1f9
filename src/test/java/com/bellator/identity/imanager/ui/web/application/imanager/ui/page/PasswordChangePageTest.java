/*
 * Drives one user through an expired-password flow in two browser sessions. The first meets the
 * change page and its validation, and the second signs in with the new password and finds the page
 * refusing a password that has not expired. The user is created with an expiry a minute in the
 * past. The licence and the user are removed in finally whatever the outcome. Form lookup,
 * filling, clicking and message reading go through the Console helpers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.activePage;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.click;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.form;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.messages;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;

import java.util.Arrays;
import java.util.Date;

import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * An expired password changed as its user meets it: signing in with it leads to the password
 * change page, which wants the fields, the right current password and two equal new ones; the new
 * password then signs in, and a password not expired cannot be changed there.
 */
public class PasswordChangePageTest {

	@Test
	public void anExpiredPasswordIsChangedAndTheNewOneSignsIn() throws Exception {
		// The expiry is 60000 ms, one minute, before now, so the password is already expired at
		// sign-in.
		DefaultUser user = Console.user("pw-user", 100, "old-pass-1", new Date(System.currentTimeMillis() - 60000));
		TestLicence.install();
		try {
			try (TestBrowser browser = new TestBrowser()) {
				// Signing in lands on the change page for this user's id instead of the console.
				HtmlPage change = browser.login("pw-user", "old-pass-1");
				assertEquals("/vscenter/app/im-password-change.html/workflows/user/user_id/" + user.getId(),
						change.getUrl().getPath());
				assertEquals("PasswordChangePage", activePage(change));
				assertEquals(Arrays.asList("field 'Current password' is required.", "field 'New password' is required.",
						"field 'New password again' is required."), messages(click(change, "changePasswordForm", "changePassword")));
				// The same page object is refilled each time; each submit returns the page that
				// follows.
				assertEquals(Arrays.asList("The current password is not correct."), messages(submit(change, "wrong", "new-pass-2")));
				HtmlPage login = submit(change, "old-pass-1", "new-pass-2");
				assertEquals(Arrays.asList("The password has been changed. Log in with the new password."), messages(login));
			}
			// A new browser, so nothing from the first session carries over.
			try (TestBrowser browser = new TestBrowser()) {
				assertEquals("OverviewBetaPage", activePage(browser.login("pw-user", "new-pass-2")));
				HtmlPage change = browser.open("/vscenter/app/im-password-change.html/workflows/user/user_id/" + user.getId());
				assertTrue(messages(submit(change, "new-pass-2", "new-pass-3")).contains(
						"Your password has not expired; change it from your account."));
			}
		} finally {
			TestLicence.remove();
			// Reloads the user by id before deleting it.
			service().delete(service().getUser(user.getId()));
		}
	}

	/**
	 * Both new-password fields get the same value, so only the current-password check can fail.
	 */
	private static HtmlPage submit(HtmlPage page, String current, String password) throws Exception {
		Console.fill(form(page, "changePasswordForm"), "oldPassword", current, "newPassword", password, "newPassword2",
				password);
		return click(page, "changePasswordForm", "changePassword");
	}
}
