package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.VirtualMachineGroupType;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemImportState;
import com.bellator.identity.common.data.VirtualManagementSystemImportStatus;
import com.bellator.identity.common.data.VirtualManagementSystemType;
import com.bellator.identity.common.data.VmType;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.dao.data.NodeGroupDao;
import com.bellator.identity.imanager.backend.job.QuartzVirtualManagementSystemImportJob;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.VirtualManagementSystemImportService;
import com.bellator.identity.imanager.test.TestScheduler;
import com.bellator.identity.imanager.test.TestServer;
import com.bellator.identity.imanager.test.TestVmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * VM directories: added and imported from the VM manager stand-in (stubs/vmm, started here on a
 * free port), now and on their schedule, through the running program's services.
 */
public class VmDirectoryImportTest {

	/**
	 * Static, so both tests share one manager. It is started in startManager and closed in
	 * stopManager.
	 */
	private static TestVmManager manager;

	/**
	 * Read once from the manager and then given to every system that add() saves.
	 */
	private static int port;

	/**
	 * Each test instance takes its beans from the running server's context.
	 */
	private final ApplicationContext context = TestServer.context();

	private final VirtualManagementSystemImportService imports = (VirtualManagementSystemImportService) context
			.getBean("vmsImportService");

	private final DataObjectConfigurationService objects = (DataObjectConfigurationService) context
			.getBean("dataObjectConfigurationService");

	@BeforeClass
	public static void startManager() throws Exception {
		manager = new TestVmManager();
		port = manager.port();
	}

	@AfterClass
	public static void stopManager() {
		manager.close();
	}

	@Test
	public void aVmDirectoryImportsItsMachinesAndFoldersAndOnItsScheduleItsPools() throws Exception {
		DefaultNode known = new DefaultNode();
		known.setName("SQL-01");
		known.setType(PolicyNodeType.SERVER);
		objects.save(known);
		// Uses the password this manager accepts; the second test shows that a different password
		// is refused.
		VirtualManagementSystem vcenter = add("vc-import", "vmm-secret");
		imports.initiateImport(vcenter.getId(), VirtualMachineGroupType.FOLDER, false);
		VirtualManagementSystemImportStatus status = await(vcenter);

		// Four VMs and two groups: Desktops holds three machines and Servers holds one.
		assertEquals(VirtualManagementSystemImportState.COMPLETE, status.getState());
		assertEquals("Imported 4 VMs and 2 groups.", status.getMessage());
		// The status message is also saved on the system as its last import status.
		assertEquals(status.getMessage(), objects.getVirtualManagementSystem(vcenter.getId()).getLastImportStatus());
		assertEquals(VmType.VMWARE, machine("VDI-001", vcenter).getVmType());
		// The import reused the server saved above under the same name rather than creating a
		// second node with a new id.
		assertEquals(known.getId(), machine("SQL-01", vcenter).getId());
		assertEquals(Arrays.asList("VDI-001", "VDI-002", "VDI-003"), members("Desktops", vcenter));
		assertEquals(Arrays.asList("SQL-01"), members("Servers", vcenter));

		// as the VM directory page's schedule form stores it: the resource pools as groups
		StorableJob job = new DefaultStorableJob();
		// The name takes the form "VMSImport_" plus the system id, and the attributes are strings,
		// as the schedule form stores them.
		job.setName("VMSImport_" + vcenter.getId());
		job.setCommand(QuartzVirtualManagementSystemImportJob.class.getName());
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("VMS_ID", Integer.toString(vcenter.getId()));
		attributes.put("PUSH_DIRTY_POLICY", "false");
		// Stores the enum ordinal of RESOURCE, so reordering VirtualMachineGroupType changes what
		// this attribute selects.
		attributes.put("VM_GROUP_ENUM_ID", Integer.toString(VirtualMachineGroupType.RESOURCE.ordinal()));
		job.setAttributes(attributes);
		job.setSchedule(ScheduleableUtils.createTrigger(new Date(), 2));
		job.setActive(true);
		// The job is set on a freshly loaded copy of the system and saved through that copy.
		VirtualManagementSystem reloaded = objects.getVirtualManagementSystem(vcenter.getId());
		reloaded.setImportScheduleJob(job);
		objects.save(reloaded);
		try {
			// Checks that the job was stored with the system by reading its name back.
			assertEquals(job.getName(), objects.getVirtualManagementSystem(vcenter.getId()).getImportScheduleJob().getName());

			// Runs the import job class directly under the job's name with no extra data and
			// asserts that the run returns null.
			assertNull(TestScheduler.run(context, QuartzVirtualManagementSystemImportJob.class, job.getName(),
					Collections.<String, Object>emptyMap()));
			// The scheduled run again imports four VMs and two groups, this time grouped by
			// resource pool.
			assertEquals("Imported 4 VMs and 2 groups.", await(vcenter).getMessage());
			assertEquals(Arrays.asList("VDI-001", "VDI-002"), members("Resources", vcenter));
			// With pools as groups, VDI-003 joins SQL-01 in Gold, and Resources keeps the other
			// two desktops.
			assertEquals(Arrays.asList("SQL-01", "VDI-003"), members("Gold", vcenter));
		} finally {
			// on the scheduler, it would import from a VM manager that is gone
			objects.delete((DefaultStorableJob) objects.getVirtualManagementSystem(vcenter.getId()).getImportScheduleJob());
		}
	}

	@Test
	public void aWrongPasswordShowsTheImportsError() throws Exception {
		VirtualManagementSystem vcenter = add("vc-wrong-password", "not-the-password");
		// A null group type here still ends in the ERROR state once the login is refused.
		imports.initiateImport(vcenter.getId(), null, false);
		VirtualManagementSystemImportStatus status = await(vcenter);

		assertEquals(VirtualManagementSystemImportState.ERROR, status.getState());
		// The message names the host the system points at.
		assertEquals("Import failed: The VM manager 127.0.0.1 refused the user name or password", status.getMessage());
		assertEquals(status.getMessage(), objects.getVirtualManagementSystem(vcenter.getId()).getLastImportStatus());
	}

	private VirtualManagementSystem add(String name, String password) throws Exception {
		VirtualManagementSystem vcenter = new VirtualManagementSystem();
		vcenter.setName(name);
		vcenter.setType(VirtualManagementSystemType.VMWARE_VC_2X);
		vcenter.setIpHostname("127.0.0.1");
		vcenter.setPort(port);
		vcenter.setAdministratorName("administrator@vsphere.local");
		vcenter.setAdministratorPassword(password);
		objects.save(vcenter);
		return vcenter;
	}

	private VirtualManagementSystemImportStatus await(VirtualManagementSystem vcenter) throws Exception {
		// Gives an import 60 seconds. On timeout it throws an AssertionError that names the
		// system.
		long end = System.currentTimeMillis() + 60000;
		VirtualManagementSystemImportStatus status;
		// Reads a fresh status on each pass and returns the first one that is not RUNNING, whether
		// COMPLETE or ERROR.
		while ((status = imports.getImportStatus(vcenter.getId())).getState() == VirtualManagementSystemImportState.RUNNING) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("The import of " + vcenter.getName() + " still runs");
			}
			Thread.sleep(100);
		}
		return status;
	}

	@SuppressWarnings("unchecked")
	private Node machine(String name, VirtualManagementSystem vcenter) {
		// Takes the first node of this name under the system. With no match, get(0) throws.
		return ((NodeDao<Node>) context.getBean("nodeDao")).getByName(name, vcenter).get(0);
	}

	private List<String> members(String group, VirtualManagementSystem vcenter) {
		// Group names can repeat across systems, so only the first group that belongs to this
		// system counts. Its member names are sorted so that assertions do not depend on set
		// order. If no group matches, an AssertionError is thrown.
		for (NodeGroup nodeGroup : ((NodeGroupDao) context.getBean("nodeGroupDao")).getByName(group)) {
			if (vcenter.equals(nodeGroup.getVirtualManagementSystem())) {
				List<String> names = new ArrayList<String>();
				for (Node node : nodeGroup.getMembers()) {
					names.add(node.getName());
				}
				Collections.sort(names);
				return names;
			}
		}
		throw new AssertionError("No group " + group);
	}
}
