package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.click;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.form;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.messages;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.rows;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.select;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.AlertJob;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.imanager.backend.dao.data.AlertDao;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.junit.Test;

/**
 * Alerts as the administrator meets them in the running console: the alert settings saved as the
 * stored alert job (and refused while the mail they ask for has no addresses), the alerts raised
 * listed and deleted.
 */
public class AlertPagesTest {

	@Test
	public void alertSettingsAreSavedAndAlertsListedAndDeleted() throws Exception {
		DefaultAlert alert = new DefaultAlert();
		alert.setType(AlertType.MACHINE);
		alert.setDate(new Date());
		alert.setMessage("PC1: CPU above 90 %");
		AlertDao alerts = (AlertDao) TestServer.context().getBean("alertDao");
		alerts.save(alert);
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage settings = browser.open("/vscenter/app/admin/im-alerts-config.html");
			HtmlForm form = form(settings, "alertConfigurationForm");
			((HtmlRadioButtonInput) settings.getHtmlElementById("alertsActiveYes")).setChecked(true);
			form.getInputByName("interval").setValue("5");
			form.getInputByName("checkCPUConsumption").setChecked(true);
			form.getInputByName("CPUConsumptionThreshold").setValue("90");
			form.getInputByName("sendEmail").setChecked(true);
			HtmlPage refused = click(settings, "alertConfigurationForm", "saveButton");
			assertEquals(Arrays.asList("Enter the reply-to address and the recipients of the alert mail."), messages(refused));
			assertNull(service().getStorableJob("Alerts"));

			form = form(refused, "alertConfigurationForm");
			form.getInputByName("emailFromAddress").setValue("alerts@corp.example");
			form.getTextAreaByName("emailAddresses").setText("ops@corp.example");
			HtmlPage saved = click(refused, "alertConfigurationForm", "saveButton");
			assertEquals(Arrays.asList("The alert settings are saved."), messages(saved));
			DefaultStorableJob job = service().getStorableJob("Alerts");
			assertTrue(job.isActive());
			assertEquals("bean:alertJob", job.getCommand());
			AlertJob read = ((DataObjectFactory) TestServer.context().getBean("dataObjectFactory")).createAlertJob(job);
			assertEquals(5, read.getAccumulationIntervalInMinutes());
			assertEquals(Arrays.asList("ops@corp.example"), Arrays.asList(read.getToAddresses()));

			HtmlPage list = browser.open("/vscenter/app/admin/im-alerts.html");
			List<String> row = rows(list, "alertList").get(0);
			assertEquals(Arrays.asList(alert.getId() + "", "Machine", "PC1: CPU above 90 %"), Arrays.asList(row.get(0),
					row.get(2), row.get(3)));
			assertEquals(Arrays.asList("Alerts are on."), Console.texts(list, "//p[input[@name='alertsConfigure']]/span"));
			select(list, alert.getId());
			click(list, "alertListForm", "tableListSelectedActionDelete");
			assertNull(alerts.getById(alert.getId()));
		} finally {
			TestLicence.remove();
			if (service().getStorableJob("Alerts") != null) {
				service().delete(service().getStorableJob("Alerts"));
			}
		}
	}
}
