/*
 * Drives the VM directories page through a signed-in browser and checks what the database holds
 * afterwards. Each test gets a fresh licence, VM manager and administrator session in signIn, and
 * cleanUp undoes them in reverse order. Directories are created either through the page's form or
 * directly through the configuration service. They are read back either from the page's table rows
 * or from the service. Every name starts with "vc-page-" so that cleanUp can find and delete
 * exactly the rows these tests created.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.test.TestPages.form;
import static com.bellator.identity.imanager.test.TestPages.messages;
import static com.bellator.identity.imanager.test.TestPages.row;
import static com.bellator.identity.imanager.test.TestPages.submit;
import static com.bellator.identity.imanager.test.TestPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemImportState;
import com.bellator.identity.common.data.VirtualManagementSystemType;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.VirtualManagementSystemImportService;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;
import com.bellator.identity.imanager.test.TestVmManager;

import java.util.List;

import javax.sql.DataSource;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The VM directories page (/admin/im-vm-dir.html) as the administrator uses it: a VM directory is
 * added on the new VM directory form and imported on its import tab from the VM manager stand-in
 * (stubs/vmm, started here).
 */
public class VmDirectoryPageTest {

	/**
	 * Path of the page under the test server. Every test opens it fresh through the browser, so
	 * each read sees the current table.
	 */
	private static final String PAGE = "/vscenter/app/admin/im-vm-dir.html";

	private final ApplicationContext context = TestServer.context();

	/**
	 * The same service both seeds a directory for the import test and lists directories for find.
	 * Seeded and read-back objects therefore come from one store.
	 */
	private final DataObjectConfigurationService objects = (DataObjectConfigurationService) context
			.getBean("dataObjectConfigurationService");

	/**
	 * Used only by cleanUp, to delete leftovers with plain SQL whatever state a failed test left
	 * them in.
	 */
	private final JdbcTemplate db = new JdbcTemplate((DataSource) context.getBean("dataSource"));

	private TestVmManager manager;

	private TestBrowser browser;

	/**
	 * The licence is installed before the browser signs in. A new VM manager is started per test,
	 * and its port is what the form and the seeded directory point at.
	 */
	@Before
	public void signIn() throws Exception {
		TestLicence.install();
		manager = new TestVmManager();
		browser = new TestBrowser();
		browser.login("ssadmin", "ssadmin");
	}

	/**
	 * Closes the browser and the VM manager, and removes the licence, before touching the
	 * database. This keeps the rows from changing while they are deleted.
	 */
	@After
	public void cleanUp() {
		browser.close();
		manager.close();
		TestLicence.remove();
		// The LIKE pattern matches every name the tests use ("vc-page-add", "vc-page-required",
		// "vc-page-import"), including rows left by an earlier failed run.
		for (Integer id : db.queryForList("select id from tnt_config.virtualmanagementsystem where name like 'vc-page-%'",
				Integer.class)) {
			// Policy nodes pointing at the directory are deleted before the directory row itself,
			// so none is left referring to a removed id.
			db.update("delete from tnt_config.policynode where vms_id = ?", id);
			db.update("delete from tnt_config.virtualmanagementsystem where id = ?", id);
		}
	}

	@Test
	public void aVmDirectoryIsAddedOnTheNewVmDirectoryForm() throws Exception {
		HtmlForm form = browser.open(PAGE).getHtmlElementById("newVmDirContainer_VMDirectoryNewForm");
		form.getInputByName("Name").setValue("vc-page-add");
		form.getInputByName("DNSName").setValue("127.0.0.1");
		form.getInputByName("Port").setValue(Integer.toString(manager.port()));
		// Left unchecked so the stored directory can be asserted as not encrypted.
		form.getInputByName("Secure").setChecked(false);
		form.getInputByName("AdminName").setValue("administrator@vsphere.local");
		form.getInputByName("AdminPass").setValue("vmm-secret");
		HtmlPage added = submit(form);

		// The first cell of the row whose name is "vc-page-add" holds the DNS name entered on the
		// form.
		assertEquals("127.0.0.1", text(row(added, "vc-page-add"), ".//td[1]"));
		VirtualManagementSystem stored = find("vc-page-add");
		// No field on the form sets the type, yet the stored directory must come out as
		// VMWARE_VC_2X.
		assertEquals(VirtualManagementSystemType.VMWARE_VC_2X, stored.getType());
		assertEquals(manager.port(), stored.getPort());
		assertFalse(stored.isEncrypted());
		assertEquals("vmm-secret", stored.getAdministratorPassword());
	}

	/**
	 * Only Name and DNSName are filled. The service account field is the one the page reports as
	 * missing, and find returning null proves nothing was saved.
	 */
	@Test
	public void anEmptyServiceAccountShowsTheRequiredMessageInsteadOfSaving() throws Exception {
		HtmlForm form = browser.open(PAGE).getHtmlElementById("newVmDirContainer_VMDirectoryNewForm");
		form.getInputByName("Name").setValue("vc-page-required");
		form.getInputByName("DNSName").setValue("127.0.0.1");

		assertEquals(List.of("field 'Service Account Name' is required."), messages(submit(form)));
		assertNull(find("vc-page-required"));
	}

	@Test
	public void aVmDirectoryIsImportedOnItsImportTab() throws Exception {
		// Saved straight through the service, so this test exercises only the import tab and not
		// the add form.
		VirtualManagementSystem vcenter = new VirtualManagementSystem();
		vcenter.setName("vc-page-import");
		vcenter.setType(VirtualManagementSystemType.VMWARE_VC_2X);
		vcenter.setIpHostname("127.0.0.1");
		vcenter.setPort(manager.port());
		vcenter.setAdministratorName("administrator@vsphere.local");
		vcenter.setAdministratorPassword("vmm-secret");
		objects.save(vcenter);
		// The import form is looked up inside the directory's own row, by an id containing
		// "VMDirectoryImportForm".
		HtmlForm form = form(row(browser.open(PAGE), "vc-page-import"), ".//form[contains(@id, 'VMDirectoryImportForm')]");
		submit(form);
		// Waits up to 5000 ms for the page's background script, so the form's text shows the start
		// message before it is read.
		browser.web.waitForBackgroundJavaScript(5000);
		assertTrue(form.asNormalizedText(), form.asNormalizedText().contains("Starting import from vc-page-import"));

		VirtualManagementSystemImportService imports = (VirtualManagementSystemImportService) context
				.getBean("vmsImportService");
		// Polls the import status every 100 ms while it is RUNNING, for at most 60 seconds. On
		// timeout the loop just ends and the assertions below report the failure.
		for (long end = System.currentTimeMillis() + 60000; imports.getImportStatus(vcenter.getId())
				.getState() == VirtualManagementSystemImportState.RUNNING && System.currentTimeMillis() < end;) {
			Thread.sleep(100);
		}
		// The page is reopened to read the counts written when the import finished. Column 2 holds
		// the VM count and column 6 the summary, both matching the VM manager's 4 VMs and 2
		// groups.
		HtmlElement row = row(browser.open(PAGE), "vc-page-import");
		assertEquals("4", text(row, "(.//td)[2]"));
		assertEquals("Imported 4 VMs and 2 groups.", text(row, "(.//td)[6]"));
	}

	/**
	 * Linear scan over all stored directories by exact name. Returns null when none matches, which
	 * the required-field test relies on.
	 */
	private VirtualManagementSystem find(String name) throws Exception {
		for (VirtualManagementSystem vms : objects.getVirtualManagementSystems().getVirtualManagementSystems()) {
			if (vms.getName().equals(name)) {
				return vms;
			}
		}
		return null;
	}
}
