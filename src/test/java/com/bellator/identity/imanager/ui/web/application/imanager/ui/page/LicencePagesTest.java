/*
 * Covers the licence pages through a headless browser, each test restoring in a finally block the
 * portal or user state it changed. The first test saves a licence string the console cannot
 * verify, then checks that login lands on the licence request page, that another admin page shows
 * it too, and that a pasted licence is refused without changing the stored string. The second
 * installs a licence, has the administrator fill in and accept the licence agreement and a second
 * user accept the beta agreement. The third checks the number of days after which user licences
 * are recovered, refusing zero and saving thirty.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.activePage;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.click;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.form;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.messages;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;

import java.util.Arrays;

import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.junit.Test;

/**
 * The licence, its agreements and the recovery of licences as the console's users meet them:
 * with no licence in force the administrator is held on the licence request page, which shows the
 * appliance's activation code and refuses a pasted licence (none can be verified); the licence
 * agreement and the beta agreement accepted; licences recovered after a number of days.
 */
public class LicencePagesTest {

	@Test
	public void withoutALicenceInForceTheRequestIsShownAndAPastedLicenceRefused() throws Exception {
		DefaultPortal portal = service().getPortal();
		// No TestLicence is installed in this test, so the unverifiable string leaves the console
		// without a licence in force.
		portal.setLicenseString("a license this console cannot verify");
		service().save(portal);
		try (TestBrowser browser = new TestBrowser()) {
			HtmlPage request = browser.login("ssadmin", "ssadmin");
			assertEquals("IManagerLicenseRequestPage", activePage(request));
			assertEquals(Arrays.asList("The license is missing or invalid."), messages(request));
			// The request page links the portal's activation code, and the link's text is the code
			// itself.
			assertEquals(service().getPortal().getActivationCode(), request.getAnchorByHref(
					"https://license-portal.example/activate?" + service().getPortal().getActivationCode()).asNormalizedText());
			// Opening another admin page also yields the request page while no licence is in
			// force.
			assertEquals("IManagerLicenseRequestPage", activePage(browser.open("/vscenter/app/admin/im-alerts.html")));

			form(request, "licenseRenewForm").getTextAreaByName("licenseResponse").setText("-----BEGIN LICENSE-----");
			// The pasted text is not a valid licence, so renewing is refused and the portal keeps
			// the string saved above.
			HtmlPage refused = click(request, "licenseRenewForm", "renewLicenseButton");
			assertTrue(messages(refused).contains("The license was not accepted."));
			assertEquals("a license this console cannot verify", service().getPortal().getLicenseString());
		} finally {
			portal = service().getPortal();
			// Setting the licence string back to null undoes the change even when an assertion
			// failed.
			portal.setLicenseString(null);
			service().save(portal);
		}
	}

	@Test
	public void theAgreementsAreAcceptedByTheirUsers() throws Exception {
		DefaultUser dash = Console.user("eula-dash", 101, "dash-pass-1", null);
		// The administrator's registered flag is read first so the finally block can put it back,
		// since accepting the agreement sets it.
		boolean registered = service().getUser(1).isRegistered();
		TestLicence.install();
		try {
			try (TestBrowser browser = new TestBrowser()) {
				browser.login("ssadmin", "ssadmin");
				HtmlPage eula = browser.open("/vscenter/app/admin/im-eula.html");
				HtmlPage refused = click(eula, "eulaForm", "submitAccept");
				// Accepting with an empty form lists the five required contact fields as messages.
				assertEquals(Arrays.asList("field 'Your name' is required.", "field 'Your email' is required.",
						"field 'Your phone number' is required.", "field 'Your company' is required.",
						"field 'Company installed at' is required."), messages(refused));
				HtmlForm form = form(refused, "eulaForm");
				((HtmlRadioButtonInput) refused.getHtmlElementById("eval")).setChecked(true);
				Console.fill(form, "contactName", "Ann Admin", "contactEmail", "ann@corp.example", "contactPhoneNumber",
						"555 123 4567", "organization", "Corp", "installSite", "Corp");
				HtmlPage agreement = click(refused, "eulaForm", "submitAccept");
				// The page after the contact form has no submitAccept input; its acceptEula button
				// leads to the overview page and marks the administrator registered.
				assertTrue(form(agreement, "eulaForm").getInputsByName("submitAccept").isEmpty());
				assertEquals("OverviewPage", activePage(click(agreement, "eulaForm", "acceptEula")));
				assertTrue(service().getUser(1).isRegistered());
			}
			try (TestBrowser browser = new TestBrowser()) {
				browser.login("eula-dash", "dash-pass-1");
				HtmlPage beta = browser.open("/vscenter/app/admin/im-beta-eula.html");
				assertEquals("OverviewBetaPage", activePage(click(beta, "betaEulaForm", "acceptEula")));
				// Accepting the beta agreement must set the 0x80 bit of the second user's status.
				assertEquals(0x80, service().getUser(dash.getId()).getStatus() & 0x80);
			}
		} finally {
			TestLicence.remove();
			DefaultUser admin = service().getUser(1);
			admin.setRegistered(registered);
			service().save(admin);
			// The user is reloaded by id before it is deleted.
			service().delete(service().getUser(dash.getId()));
		}
	}

	@Test
	public void licencesAreRecoveredAfterTheirDays() throws Exception {
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage status = browser.open("/vscenter/app/admin/im-licensing-status.html");
			assertTrue(Console.texts(status, "//td").contains("Diagnostics"));
			HtmlPage recover = browser.open("/vscenter/app/admin/im-licensing-recover-license.html");
			HtmlForm form = form(recover, "autoReleaseForm");
			form.getInputByName("autoReleaseUserLicense").setChecked(true);
			// A value of 0 days is refused with a validation message; 30 is then saved and read
			// back from the portal.
			form.getInputByName("userReleaseAfter").setValue("0");
			HtmlPage refused = click(recover, "autoReleaseForm", "autoReleaseOptionsSave");
			assertEquals(Arrays.asList("User-release days must be greater than 0"), messages(refused));
			form = form(refused, "autoReleaseForm");
			form.getInputByName("autoReleaseUserLicense").setChecked(true);
			form.getInputByName("userReleaseAfter").setValue("30");
			click(refused, "autoReleaseForm", "autoReleaseOptionsSave");
			assertEquals(30, service().getPortal().getUserLicenseReclaimDays());
		} finally {
			TestLicence.remove();
			DefaultPortal portal = service().getPortal();
			// The portal's reclaim days are set back to 0 whether or not the save above happened.
			portal.setUserLicenseReclaimDays(0);
			service().save(portal);
		}
	}
}
