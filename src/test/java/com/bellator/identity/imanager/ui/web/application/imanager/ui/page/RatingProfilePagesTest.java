/*
 * Opens each rating profile page as the administrator and clicks its save button without changing
 * a field, expecting exactly that profile's save message. Two page names lead to the same fit
 * profile. The page name is the assertion message, so a failure names the page. The licence
 * installed first is removed in finally.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.test.TestPages.messages;
import static org.junit.Assert.assertEquals;

import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;

import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * The rating profile pages on the profiles a new database starts with (56-rating-profiles.sql):
 * the administrator opens them and saves them as they are.
 */
public class RatingProfilePagesTest {

	@Test
	public void theStartingProfilesOpenAndSave() throws Exception {
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			for (String[] page : new String[][] { { "profile-vdifit", "The VDI fit profile has been saved." },
					{ "profiles-fit-profile", "The VDI fit profile has been saved." },
					{ "profile-vdiux", "The VDI user experience profile has been saved." } }) {
				HtmlPage form = browser.open("/vscenter/app/admin/im-" + page[0] + ".html");
				// The XPath result is typed to HtmlElement so click can be called on it directly.
				HtmlPage saved = form.<HtmlElement> getFirstByXPath("//input[@name='saveButton']").click();
				assertEquals(page[0], List.of(page[1]), messages(saved));
			}
		} finally {
			TestLicence.remove();
		}
	}
}
