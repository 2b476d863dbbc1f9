package com.bellator.identity.imanager.test;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.DomainImportState;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.DomainImportService;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;

import org.springframework.context.ApplicationContext;

/**
 * The domain controller stand-in of stubs/dc: the UnboundID in-memory directory server serving
 * stubs/dc/directory.ldif under DC=corp,DC=example, in the test's JVM on a free port.
 */
public final class TestDirectory implements AutoCloseable {

	private final InMemoryDirectoryServer server;

	public TestDirectory(InMemoryOperationInterceptor... interceptors) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("DC=corp,DC=example");
		// Interceptors have to be in the config before the server is built from it.
		for (InMemoryOperationInterceptor interceptor : interceptors) {
			config.addInMemoryOperationInterceptor(interceptor);
		}
		// No schema: entries are imported and stored without schema checks.
		config.setSchema(null);
		// Port 0 makes the system pick a free port; controller() reads back the one chosen.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		server = new InMemoryDirectoryServer(config);
		// True clears whatever the server holds before the import.
		server.importFromLDIF(true, "stubs/dc/directory.ldif");
		server.startListening();
	}

	/** @return an Active Directory server: the stand-in, base DN DC=corp,DC=example */
	public DomainController controller() {
		DomainController controller = new DomainController();
		controller.setType(1);
		controller.setHostName("127.0.0.1");
		// The port is known only after startListening.
		controller.setPort(server.getListenPort());
		controller.setBaseDn("DC=corp,DC=example");
		return controller;
	}

	/** @return an Active Directory server nothing answers at */
	public static DomainController unreachable() {
		DomainController controller = new DomainController();
		controller.setType(1);
		controller.setHostName("127.0.0.1");
		// No base DN is set.
		controller.setPort(1);
		return controller;
	}

	/**
	 * Adds a directory of this name on the stand-in, which imports users and machines and gives
	 * the members of its Helpdesk group the admin role, through the program's services.
	 */
	public DefaultDomain add(ApplicationContext context, String name) throws Exception {
		DefaultDomain domain = new DefaultDomain();
		domain.setName(name);
		domain.setAvailableForLogins(true);
		domain.setUserImportEnabled(true);
		domain.setMachineImportEnabled(true);
		// Members of the directory's Helpdesk group get the admin role.
		domain.setAdminRoleGroupNames("Helpdesk");
		domain.addController(controller());
		((DataObjectConfigurationService) context.getBean("dataObjectConfigurationService")).save(domain);
		return domain;
	}

	/** Adds the directory and imports it, see {@link #add}. */
	public DefaultDomain addAndImport(ApplicationContext context, String name) throws Exception {
		DefaultDomain domain = add(context, name);
		DomainImportService imports = (DomainImportService) context.getBean("domainImportService");
		imports.initiateImport(domain, false, false);
		await(imports, domain.getId());
		return domain;
	}

	/** @return the status of the domain's last import, once ended */
	public static DomainImportStatus await(DomainImportService imports, int domainId) throws Exception {
		// Polls every 100 ms for up to 60 seconds, about 600 checks.
		long end = System.currentTimeMillis() + 60000;
		DomainImportStatus status;
		// Returns the first status that is not RUNNING, whether the import succeeded or failed.
		while ((status = imports.getImportStatus(domainId)).getState() == DomainImportState.RUNNING) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("The import of domain " + domainId + " still runs");
			}
			Thread.sleep(100);
		}
		return status;
	}

	@Override
	public void close() {
		// True also closes the connections still open.
		server.shutDown(true);
	}
}
