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
	public static void noPatchApplied() throws Exception {
		write("opt/tnt/etc/patches.xml", "<softwarePackages/>");
	}

	/** The components and the driver are those the appliance is laid out with (stubs/appliance/root). */
	@Test
	public void componentsAndDriversAreListedAndTheUninstallIsHandedToTheAgent() throws Exception {
		SoftwareComponentsService service = bean("softwareComponentsService");

		List<SoftwareComponentDescriptor> probes = service.getSoftwareComponents("Probes")
				.getSoftwareComponentDescriptors();
		assertEquals(4, probes.size());
		assertEquals(2, probes.get(0).getPackages()[0].getStatus());
		assertEquals("Probes", service.getSoftwareComponent("Windows").getGroupName());
		assertEquals(root().resolve("opt/tnt/var/drivers/tnt-nps32-drivers.exe").toFile(),
				service.getBrandedDrivers("tnt-nps32-drivers").getBrandedDrivers().get(0).getBrandedFile());
		try {
			service.uninstallSoftwareComponent("Windows");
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
		assertTrue(listed, listed.contains("Component Name: Windows\nStatus: not installed"));
	}
}
