package com.bellator.identity.common.backend;

import static com.bellator.identity.common.backend.ApplianceContext.bean;
import static com.bellator.identity.common.backend.ApplianceContext.root;
import static com.bellator.identity.common.backend.ApplianceContext.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.SoftwareComponentDescriptor;
import com.bellator.identity.imanager.backend.service.SoftwareComponentsService;

/**
 * The console's software components (the component map under the appliance's root, their
 * packages' status from rpm), its branded drivers (catalogs and files) and the uninstall of a
 * component through the privileged agent, as the console's service and the imanager command-line
 * tool give them.
 */
public class SoftwareComponentsTest {

	@BeforeClass
	public static void writeAComponentAndItsDriver() throws Exception {
		write("opt/tnt/etc/patches.xml", "<softwarePackages/>");
		write("opt/tnt/etc/components.xml", "<softwareComponents><softwareComponent><componentName>Probe Pack"
				+ "</componentName><groupName>Probes</groupName><uninstallable>true</uninstallable><softwarePackage>"
				+ "<packageName>probe-pack</packageName></softwarePackage></softwareComponent></softwareComponents>");
		write("opt/tnt/var/drivers/catalog/probe.xml",
				"<brandedDriver><packageName>probe-pack</packageName><filename>probe.msi</filename></brandedDriver>");
		write("opt/tnt/var/drivers/probe.msi", "MSI");
	}

	@Test
	public void componentsAndDriversAreListedAndTheUninstallIsHandedToTheAgent() throws Exception {
		SoftwareComponentsService service = bean("softwareComponentsService");

		List<SoftwareComponentDescriptor> probes = service.getSoftwareComponents("Probes")
				.getSoftwareComponentDescriptors();
		assertEquals(1, probes.size());
		assertEquals(2, probes.get(0).getPackages()[0].getStatus());
		assertEquals("Probes", service.getSoftwareComponent("Probe Pack").getGroupName());
		assertEquals(root().resolve("opt/tnt/var/drivers/probe.msi").toFile(),
				service.getBrandedDrivers("probe-pack").getBrandedDrivers().get(0).getBrandedFile());
		try {
			service.uninstallSoftwareComponent("Probe Pack");
			fail("uninstalled a package rpm does not have");
		} catch (ServiceException e) {
			assertEquals(1002, e.getErrorCode());
		}
		try {
			service.uninstallSoftwareComponent("No Pack");
			fail("uninstalled an unknown component");
		} catch (ServiceException e) {
			assertEquals(1001, e.getErrorCode());
		}
	}

	@Test
	public void theImanagerToolListsTheComponents() throws Exception {
		String listed = ApplianceJobsTest.runTool("-list");
		assertTrue(listed, listed.contains("Component Name: Probe Pack\nStatus: not installed"));
	}
}
