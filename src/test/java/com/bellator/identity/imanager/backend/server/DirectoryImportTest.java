/*
 * Integration tests of directory import, run through the domain import and configuration beans of
 * the TestServer application context. Each test opens a TestDirectory as a resource, adds a domain
 * with a name no other test uses, imports it, and reads the import status and the stored users,
 * groups and machines. Several tests import the same directory content under different domains, so
 * the lookups go through first, which keeps only members of the domain under test. Where a test
 * swaps a shared bean, it restores that bean in a finally block.
 */
package com.bellator.identity.imanager.backend.server;

import static com.bellator.identity.imanager.test.TestDirectory.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.DomainImportState;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.LocalDomainImportType;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.PolicyUpdateStatusContainer;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.GroupDao;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.dao.data.NodeGroupDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.DomainImportService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyUpdateService;
import com.bellator.identity.imanager.test.TestDirectory;
import com.bellator.identity.imanager.test.TestScheduler;
import com.bellator.identity.imanager.test.TestServer;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.SearchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.junit.Test;
import org.quartz.Job;
import org.springframework.context.ApplicationContext;

/**
 * Directories: added and imported from the domain controller stand-in (stubs/dc, started here),
 * from files, and on their schedule, through the running program's services.
 */
public class DirectoryImportTest {

	/**
	 * One context shared by every test here; stored objects persist between tests, which is why
	 * each test adds its own domain.
	 */
	private final ApplicationContext context = TestServer.context();

	private final DomainImportService imports = (DomainImportService) context.getBean("domainImportService");

	private final DataObjectConfigurationService objects = (DataObjectConfigurationService) context
			.getBean("dataObjectConfigurationService");

	/**
	 * A full import is checked for its summary, its new group and machine group names, the
	 * domain's stored last import status and date, and each object's fields and memberships. A
	 * second import of the same directory must then list every user, group and machine as
	 * unchanged.
	 */
	@Test
	public void aDirectoryIsImportedWithItsUsersGroupsMachinesAndTheirMembers() throws Exception {
		try (TestDirectory directory = new TestDirectory()) {
			DefaultDomain corp = directory.addAndImport(context, "CORP-import");

			DomainImportStatus status = imports.getImportStatus(corp.getId());
			assertEquals(DomainImportState.COMPLETE, status.getState());
			assertEquals("Imported 3 users, 2 groups, 2 machines and 1 machine groups.", status.getMessage());
			assertEquals(Arrays.asList("Helpdesk", "Sales"), sorted(status.getNewGroupNames()));
			assertEquals(Arrays.asList("Desktops"), status.getNewMachineGroupNames());
			assertEquals(status.getMessage(), objects.getDomain(corp.getId()).getLastImportStatus());
			assertEquals(status.getStartTime(), objects.getDomain(corp.getId()).getLastImportDate());

			User alice = user("alice", corp);
			assertEquals("CN=Alice,CN=Users,DC=corp,DC=example", alice.getDN());
			assertEquals("alice@corp.example", alice.getEmail());
			assertEquals(100, alice.getRole().getId());
			assertEquals(600, user("carol", corp).getRole().getId());
			assertEquals(Arrays.asList("alice", "bob"), names(group("Sales", corp).getUsers()));
			assertEquals(Arrays.asList("carol"), names(group("Helpdesk", corp).getUsers()));
			assertEquals("pc2.corp.example", machine("PC2", corp).getFQMN());
			assertEquals(Arrays.asList("PC1", "PC2"), names(first(bean(NodeGroupDao.class, "nodeGroupDao")
					.getByName("Desktops"), corp).getMembers()));

			// again: nothing changed
			imports.initiateImport(corp, false, false);
			// await yields the status of the import that was just started, which the assertions
			// below read.
			status = await(imports, corp.getId());
			assertEquals(Arrays.asList("alice", "bob", "carol"), sorted(status.getUnchangedUserNames()));
			assertEquals(Arrays.asList("Helpdesk", "Sales"), sorted(status.getUnchangedGroupNames()));
			assertEquals(Arrays.asList("PC1", "PC2"), sorted(status.getUnchangedMachineNames()));
		}
	}

	/**
	 * The directory is served through OneMemberARange, so each group's members arrive one ranged
	 * attribute at a time, yet both groups must end up with all their members.
	 */
	@Test
	public void theMembersOfAGroupSentInRangesAreAllImported() throws Exception {
		try (TestDirectory directory = new TestDirectory(new OneMemberARange())) {
			DefaultDomain corp = directory.addAndImport(context, "CORP-ranges");

			assertEquals(Arrays.asList("alice", "bob"), names(group("Sales", corp).getUsers()));
			assertEquals(Arrays.asList("carol"), names(group("Helpdesk", corp).getUsers()));
		}
	}

	/**
	 * Sends a group's members one at a time, as Active Directory sends those of a group past its limit:
	 * member;range=0-0 in the search, then member;range=1-* (the last) when asked for it.
	 */
	private static final class OneMemberARange extends InMemoryOperationInterceptor {

		/**
		 * When a search asks for a ranged member attribute, the request is rewritten to ask for
		 * the plain "member" attribute, so the in-memory server returns every value, and the
		 * requested start index is kept on the request.
		 */
		@Override
		public void processSearchRequest(InMemoryInterceptedSearchRequest request) {
			for (String attribute : request.getRequest().getAttributeList()) {
				if (attribute.startsWith("member;range=")) {
					SearchRequest all = request.getRequest().duplicate();
					all.setAttributes("member");
					request.setRequest(all);
					// The index is the text between the 13 characters of "member;range=" and the
					// first '-': for "member;range=1-*" that is 1.
					request.setProperty("first", Integer.valueOf(attribute.substring(13, attribute.indexOf('-'))));
				}
			}
		}

		/**
		 * Replaces a returned entry's member values with only the one at the requested index.
		 */
		@Override
		public void processSearchEntry(InMemoryInterceptedSearchEntry result) {
			String[] members = result.getSearchEntry().getAttributeValues("member");
			if (members != null) {
				// With no range asked for, as in the first search for a group, the first member
				// (index 0) is sent.
				int first = result.getProperty("first") != null ? (Integer) result.getProperty("first") : 0;
				Entry entry = result.getSearchEntry().duplicate();
				entry.removeAttribute("member");
				// For two members, index 0 yields "member;range=0-0" and index 1 yields
				// "member;range=1-*". A single member is sent at once as "member;range=0-*", which
				// marks it as the last one.
				entry.addAttribute("member;range=" + first + "-" + (first == members.length - 1 ? "*" : first),
						members[first]);
				result.setSearchEntry(entry);
			}
		}
	}

	/**
	 * After a directory import, a CSV groups file and a CSV users file are imported together. The
	 * groups file names members by DN or by account name, separated by ';' and quoted because DNs
	 * hold commas.
	 */
	@Test
	public void aDirectoryIsImportedAgainFromTwoCsvFiles() throws Exception {
		try (TestDirectory directory = new TestDirectory()) {
			DefaultDomain corp = directory.addAndImport(context, "CORP-files");
			imports.initiateFileImport(corp, file("cn,member\n"
					+ "Sales,\"CN=Alice,CN=Users,DC=corp,DC=example;dave\"\n"
					+ "Support,dave\n"),
					file("DN,sAMAccountName,mail\n"
							+ "\"CN=Dave,CN=Users,DC=corp,DC=example\",dave,dave@corp.example\n"
							+ "\"CN=Alice,CN=Users,DC=corp,DC=example\",alice,alice@example.org\n"),
					LocalDomainImportType.CSV, false, false);
			DomainImportStatus status = await(imports, corp.getId());

			// Sales gains dave and loses bob, because the file's member list replaces the group's;
			// Support is new. Alice's address from the users file replaces the imported one.
			assertEquals("Imported 2 users, 2 groups, 0 machines and 0 machine groups.", status.getMessage());
			assertEquals(Arrays.asList("alice", "dave"), sorted(status.getUpdatedUserNames()));
			assertEquals(Arrays.asList("Support"), status.getNewGroupNames());
			assertEquals(Arrays.asList("Sales"), status.getUpdatedGroupNames());
			assertEquals(Arrays.asList("alice", "dave"), names(group("Sales", corp).getUsers()));
			assertEquals(Arrays.asList("dave"), names(group("Support", corp).getUsers()));
			assertEquals("alice@example.org", user("alice", corp).getEmail());
			assertEquals("CN=Dave,CN=Users,DC=corp,DC=example", user("dave", corp).getDN());
		}
	}

	/**
	 * A stored job like the one the schedule form saves is run once through TestScheduler, and the
	 * import it starts must bring in the directory's users. The domain is only added here, not
	 * imported, so any user it gets comes from the scheduled run.
	 */
	@Test
	public void aScheduledImportRunsOnItsStoredJob() throws Exception {
		try (TestDirectory directory = new TestDirectory()) {
			DefaultDomain corp = directory.add(context, "CORP-schedule");
			// as the directory page's schedule form stores it
			StorableJob job = new DefaultStorableJob();
			// The job's name is "DomainImport_" followed by the domain id, and its attributes
			// carry the domain id and the two import flags as strings.
			job.setName("DomainImport_" + corp.getId());
			job.setCommand("bean:domainImportJob");
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("DOMAIN_ID", Integer.toString(corp.getId()));
			attributes.put("MOVE_MANUAL_USERS", "true");
			attributes.put("PUSH_DIRTY_POLICY", "false");
			job.setAttributes(attributes);
			job.setSchedule(ScheduleableUtils.createTrigger(new Date(), 2));
			job.setActive(true);
			// The job is attached to a freshly loaded copy of the domain, which is then saved, so
			// the stored domain holds it.
			DefaultDomain reloaded = (DefaultDomain) objects.getDomain(corp.getId());
			reloaded.setImportScheduleJob(job);
			objects.save(reloaded);
			try {
				assertEquals("bean:domainImportJob", objects.getDomain(corp.getId()).getImportScheduleJob().getCommand());

				@SuppressWarnings("unchecked")
				Class<? extends Job> bean = (Class<? extends Job>) context.getType("domainImportJob");
				// A successful run returns null here, and the job's last status records that the
				// import started.
				assertNull(TestScheduler.run(context, bean, job.getName(), Collections.<String, Object>emptyMap()));
				assertEquals("Import started for domain CORP-schedule", bean(StorableJobDao.class, "storableJobDao")
						.getByName(job.getName()).getLastStatus());
				assertEquals(3, await(imports, corp.getId()).getUsersProcessedFromDirectory());
				assertEquals("carol", user("carol", corp).getName());
			} finally {
				// on the scheduler, it would import from a directory server that is gone
				objects.delete((DefaultStorableJob) objects.getDomain(corp.getId()).getImportScheduleJob());
			}
		}
	}

	/**
	 * A user carol is saved by hand in domain 1. Importing a domain with the move flag off creates
	 * a separate carol; importing with it on takes over the saved user, keeping its id, and leaves
	 * domain 1 with no carol.
	 */
	@Test
	public void theManualDomainsUsersTheDirectoryHasAreMovedIntoItWhenAsked() throws Exception {
		DefaultUser manual = new DefaultUser();
		manual.setName("carol");
		manual.setDomain(objects.getDomain(1));
		manual.setRole(objects.getRole(100));
		bean(UserDao.class, "userDao").save(manual);
		try (TestDirectory directory = new TestDirectory()) {
			DefaultDomain kept = directory.add(context, "CORP-not-moved");
			imports.initiateImport(kept, false, false);
			await(imports, kept.getId());
			// Without the move flag, the directory's carol is a new object with a different id.
			assertTrue(user("carol", kept).getId() != manual.getId());

			DefaultDomain moved = directory.add(context, "CORP-moved");
			imports.initiateImport(moved, true, false);
			await(imports, moved.getId());
			assertEquals(manual.getId(), user("carol", moved).getId());
			// After the move, domain 1 has no user of that name left.
			assertEquals(0, bean(UserDao.class, "userDao").getByNameInDomain("carol", 1).size());
		}
	}

	/**
	 * The LDIF's first member value is folded across two lines, the continuation starting with a
	 * space, and the second is given base64-encoded after "::". Both must resolve to users, so
	 * Sales ends with bob and carol. Only a groups file is given; the users file is null.
	 */
	@Test
	public void anLdifGroupsFileGivesItsGroupsTheirMembersByDn() throws Exception {
		try (TestDirectory directory = new TestDirectory()) {
			DefaultDomain corp = directory.addAndImport(context, "CORP-ldif");
			imports.initiateFileImport(corp, file("version: 1\n\n# Sales\n"
					+ "dn: CN=Sales,CN=Users,DC=corp,DC=example\ncn: Sales\n"
					+ "member: CN=Bob,CN=Users,DC=corp,\n DC=example\nmember:: Q049Q2Fyb2wsQ049VXNlcnMsREM9Y29ycCxEQz1leGFtcGxl\n"),
					null, LocalDomainImportType.LDIF, false, false);
			await(imports, corp.getId());
			assertEquals(Arrays.asList("bob", "carol"), names(group("Sales", corp).getUsers()));
		}
	}

	/**
	 * A rule in a new trusted network names the Sales group. Importing a change to Sales marks
	 * that network dirty (status 2). A later import with the push flag on pushes its policy and
	 * clears the mark to 0. The push goes through a recording lambda in place of the real policy
	 * update service.
	 */
	@Test
	public void theTrustedNetworksWhoseRulesNameAChangedGroupAreMarkedAndPushedWhenAsked() throws Exception {
		try (TestDirectory directory = new TestDirectory()) {
			DefaultDomain corp = directory.addAndImport(context, "CORP-policy");
			DefaultTrustedNetwork network = new DefaultTrustedNetwork();
			network.setName("corp-policy");
			objects.save(network);
			DefaultPolicy rule = new DefaultPolicy();
			rule.setTrustedNetwork(network);
			rule.setSource(objects.getSpecialNetworks().getNetworks().get(0));
			rule.setUser(group("Sales", corp));
			bean(PolicyConfigurationService.class, "policyConfigurationService").insertAtRuleOrder(rule, 1);
			TrustedNetworkDao networks = bean(TrustedNetworkDao.class, "trustedNetworkDao");

			// Sales loses bob
			imports.initiateFileImport(corp, file("cn,member\nSales,alice\n"), null, LocalDomainImportType.CSV, false, false);
			await(imports, corp.getId());
			// The dirty mark is read from the stored network, not from the local copy.
			assertEquals(2, networks.getById(network.getId()).getDirtyStatusId());

			DefaultDomainImportServiceImpl service = bean(DefaultDomainImportServiceImpl.class, "domainImportService");
			PolicyUpdateService policyUpdateService = service.getPolicyUpdateService();
			final List<String> pushed = new ArrayList<String>();
			// The import service bean is shared with the other tests, so the original policy
			// update service is kept and put back in the finally block.
			service.setPolicyUpdateService(descriptor -> {
				pushed.add(descriptor.getTrustedNetwork().getName());
				return new PolicyUpdateStatusContainer();
			});
			try {
				imports.initiateImport(corp, false, true);
				// the push takes every network with a pending change, other tests' too
				String message = await(imports, corp.getId()).getMessage();
				// The message ends with the list of pushed networks, and the pattern allows other
				// networks' names before or after corp-policy.
				assertTrue(message, message.matches(".* Policy pushed for (.+, )?corp-policy(, .+)?"));
			} finally {
				service.setPolicyUpdateService(policyUpdateService);
			}
			assertTrue(pushed.contains("corp-policy"));
			assertEquals(0, networks.getById(network.getId()).getDirtyStatusId());
		}
	}

	/**
	 * A domain whose only controller cannot be reached ends in the ERROR state. Its message begins
	 * with "Import failed: " and that controller's address, and it is stored as the domain's last
	 * import status.
	 */
	@Test
	public void anImportNoDirectoryServerAnswersEndsInError() throws Exception {
		DefaultDomain corp = new DefaultDomain();
		corp.setName("CORP-unreachable");
		corp.addController(TestDirectory.unreachable());
		objects.save(corp);
		imports.initiateImport(corp, false, false);
		DomainImportStatus status = await(imports, corp.getId());

		assertEquals(DomainImportState.ERROR, status.getState());
		assertTrue(status.getMessage(), status.getMessage().startsWith("Import failed: 127.0.0.1:1"));
		assertEquals(status.getMessage(), objects.getDomain(corp.getId()).getLastImportStatus());
	}

	/**
	 * Wraps text as a text/plain DataHandler, as the file import methods take their files.
	 */
	private static DataHandler file(String text) throws Exception {
		return new DataHandler(new ByteArrayDataSource(text, "text/plain"));
	}

	private <T> T bean(Class<T> type, String name) {
		return type.cast(context.getBean(name));
	}

	/**
	 * getByNameInDomain already filters by domain; going through first still fails with an
	 * AssertionError when no user is found.
	 */
	private User user(String name, DefaultDomain domain) {
		return first(bean(UserDao.class, "userDao").getByNameInDomain(name, domain.getId()), domain);
	}

	/**
	 * getByName searches every domain, so first picks this domain's group.
	 */
	private Group group(String name, DefaultDomain domain) {
		return first(bean(GroupDao.class, "groupDao").getByName(name), domain);
	}

	@SuppressWarnings("unchecked")
	private Node machine(String name, DefaultDomain domain) {
		return first(((NodeDao<Node>) context.getBean("nodeDao")).getByName(name, null), domain);
	}

	/**
	 * Returns the first member whose domain has this domain's id, skipping members without a
	 * domain, and fails with an AssertionError that lists everything found.
	 */
	private static <T extends DomainMember> T first(Collection<T> members, DefaultDomain domain) {
		for (T member : members) {
			if (member.getDomain() != null && member.getDomain().getId() == domain.getId()) {
				return member;
			}
		}
		throw new AssertionError("None in domain " + domain.getName() + ": " + members);
	}

	/**
	 * Member names in sorted order, so the assertions do not depend on the order the DAO returns.
	 */
	private static List<String> names(Collection<? extends DomainMember> members) {
		List<String> names = new ArrayList<String>();
		for (DomainMember member : members) {
			names.add(member.getName());
		}
		return sorted(names);
	}

	/**
	 * Sorts a copy, so the caller's list is left unchanged and an unmodifiable list can be passed
	 * in.
	 */
	private static List<String> sorted(List<String> names) {
		List<String> sorted = new ArrayList<String>(names);
		Collections.sort(sorted);
		return sorted;
	}
}
