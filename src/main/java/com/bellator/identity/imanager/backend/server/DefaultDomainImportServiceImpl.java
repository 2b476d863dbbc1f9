/*
 * Each entry point builds a RUNNING status and hands the base class a job under the domain's id.
 * The job reads Entry objects, from the directory or from the files, before it calls importEntries
 * through inTransaction, so the I/O stays out of that call. importEntries makes three passes. The
 * first maps each member key to the lower-cased names of the groups that list it. The second
 * imports users and machines and indexes them by name and DN key. The third resolves each group's
 * member keys against that index. Every step updates the one status object the job captured, and
 * its final state follows the boolean returned by the base runImport.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.DomainImportState;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.DomainMemberUtil;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.LocalDomainImportType;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.auth.impl.LdapAuthenticationEventDaoImpl;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.GroupDao;
import com.bellator.identity.imanager.backend.dao.data.RoleDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.service.DomainImportService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

/**
 * Imports the users, groups and machines of domains, in the background: from the domain's
 * directory servers over LDAP or LDAPS (the objects of an Active Directory: users, computers and
 * groups with their members' DNs, read anonymously under the server's base DN from the first
 * server that answers), users and groups as the domain enables them; or users and groups from two
 * files (a {@link LocalDomainImportType}): CSV files, whose first line names the attributes (DN,
 * sAMAccountName or cn, mail, userPrincipalName, member) and where ';' separates the values of
 * one, or LDIF files. A group's members are given by DN or by name.
 * <p>
 * Users, groups and machines are matched by name in the domain; the members of the groups in files
 * are the users of the files or of the domain. With moveUsers, a user of the
 * manual domain whose name the import finds is moved into the domain. Each user the domain's role
 * names name (by its name or the name of one of its groups) gets that role, admin before
 * dashboard; other new users get the user role. A group's members become the ones the import
 * lists; a directory group with computers among its members is a machine group. The status shows
 * the counts as the import goes; the domain keeps the time and outcome of its last import.
 */
public class DefaultDomainImportServiceImpl extends AbstractImportServiceImpl<DomainImportStatus> implements
		DomainImportService {

	private static final long serialVersionUID = 1L;

	/**
	 * Active Directory computer objects also carry the class user, which is how computers enter
	 * the results; they are told apart later by is("computer").
	 */
	private static final String FILTER = "(|(objectClass=user)(objectClass=group))";

	/**
	 * Only these attributes are requested. member may come back split into ranges, which search
	 * and readRanges handle.
	 */
	private static final String[] ATTRIBUTES = { "objectClass", "sAMAccountName", "cn", "mail", "userPrincipalName",
			"dNSHostName", "member" };

	/**
	 * The number of entries per page of the paged search. The loop in search goes on while the
	 * server returns a non-empty cookie.
	 */
	private static final int PAGE_SIZE = 500;

	/**
	 * Ids passed to roleDao.getById in importUser, which checks the admin names first, then the
	 * dashboard names, and gives the user role only to a user that has no role yet.
	 */
	private static final int ADMIN_ROLE = 600;

	private static final int USER_ROLE = 100;

	private static final int DASHBOARD_ROLE = 101;

	private DomainDao domainDao;

	private UserDao userDao;

	private GroupDao groupDao;

	private RoleDao roleDao;

	/**
	 * A directory import: the null type makes the job read the domain's directory servers instead
	 * of files.
	 */
	public String initiateImport(DefaultDomain domain, boolean moveUsers, boolean pushPolicy) throws ServiceException {
		return start(domain, null, null, null, moveUsers, pushPolicy);
	}

	public String initiateFileImport(DefaultDomain domain, DataHandler groupData, DataHandler userData,
			LocalDomainImportType type, boolean moveUsers, boolean pushPolicy) throws ServiceException {
		return start(domain, groupData, userData, type, moveUsers, pushPolicy);
	}

	public DomainImportStatus getImportStatus(int domainId) throws ServiceException {
		return getLastStatus(domainId);
	}

	@Override
	protected boolean isRunning(DomainImportStatus status) {
		return status.getState() == DomainImportState.RUNNING;
	}

	/**
	 * @param type null for an import from the directory
	 */
	private String start(final Domain domain, final DataHandler groupData, final DataHandler userData,
			final LocalDomainImportType type, final boolean moveUsers, final boolean pushPolicy) throws ServiceException {
		// The status is created before the job runs, so from the start it holds the domain, the
		// RUNNING state and the start time. The Runnable captures this same object and runImport
		// updates it.
		final DomainImportStatus status = new DomainImportStatus();
		status.setDomain(domain);
		status.setState(DomainImportState.RUNNING);
		status.setStartTime(new Date());
		// The job is keyed by the domain id, which is the same key getImportStatus uses through
		// getLastStatus.
		return start(domain.getId(), status, new Runnable() {
			public void run() {
				runImport(status, domain.getId(), groupData, userData, type, moveUsers, pushPolicy);
			}
		});
	}

	private void runImport(final DomainImportStatus status, final int domainId, final DataHandler groupData,
			final DataHandler userData, final LocalDomainImportType type, final boolean moveUsers, boolean pushPolicy) {
		boolean done = runImport("domain " + status.getDomain().getName(), pushPolicy, new Importer() {
			public Set<DataObject> run() throws Exception {
				// The directory is read from a domain loaded fresh by id, not from the object
				// passed to start. For files, the user file is read before the group file.
				final List<Entry> entries = type == null ? readDirectory(domainDao.getById(domainId))
						: new ArrayList<Entry>();
				if (type != null) {
					entries.addAll(readFile(userData, type, "user"));
					entries.addAll(readFile(groupData, type, "group"));
				}
				// The set that comes back holds the groups whose members changed, and it goes to
				// the base runImport.
				return inTransaction(s -> importEntries(status, domainId, entries, type != null, moveUsers));
			}

			// Built from the status counters when asked; for example, 3 users and 1 group give
			// "Imported 3 users, 1 groups, 0 machines and 0 machine groups."
			public String summary() {
				return "Imported " + status.getUsersProcessedFromDirectory() + " users, "
						+ status.getGroupsProcessedFromDirectory() + " groups, " + status.getMachinesProcessedFromDirectory()
						+ " machines and " + status.getMachineGroupsProcessedFromDirectory() + " machine groups.";
			}

			// Stores the outcome on the status and on a freshly loaded domain. The domain's last
			// import date is the job's start time, not the time it ended.
			public void record(String message) {
				status.setMessage(message);
				Domain domain = domainDao.getById(domainId);
				domain.setLastImportDate(status.getStartTime());
				domain.setLastImportStatus(message);
				domainDao.save(domain);
			}
		});
		// The state is set only after the base runImport returns, so until then the status reads
		// RUNNING.
		status.setState(done ? DomainImportState.COMPLETE : DomainImportState.ERROR);
	}

	/**
	 * Writes the imported objects.
	 *
	 * @return the groups whose members changed
	 */
	private Set<DataObject> importEntries(DomainImportStatus status, int domainId, List<Entry> entries, boolean fromFiles,
			boolean moveUsers) {
		// Reloaded by id here, so the import flags and role name lists read below are the current
		// ones.
		Domain domain = domainDao.getById(domainId);
		// Entries with neither sAMAccountName nor cn have no name. Removing them before any pass
		// means key() and toLowerCase never meet a null name.
		entries.removeIf(entry -> entry.name() == null);
		// A file import always brings in users and never machines. A directory import follows the
		// domain's two flags.
		boolean users = fromFiles || domain.isUserImportEnabled();
		boolean machines = !fromFiles && domain.isMachineImportEnabled();
		// First pass. For example, a group "Ops" with member "CN=Ann,DC=x" maps the normalized,
		// lower-cased DN to {ops}; groupsOf later uses this to match role group names.
		Map<String, Set<String>> groupsOfMember = new HashMap<String, Set<String>>();
		for (Entry entry : entries) {
			if (entry.is("group")) {
				for (String member : entry.all("member")) {
					groupsOfMember.computeIfAbsent(key(member), k -> new HashSet<String>()).add(entry.name().toLowerCase());
				}
			}
		}
		Map<String, DomainMember> members = new HashMap<String, DomainMember>();
		// For files, the domain's existing users are indexed by name and DN first, so a group can
		// name a member that is not in the user file. A directory import starts from an empty
		// index.
		for (User user : fromFiles ? userDao.getByDomain(domain) : Collections.<User>emptyList()) {
			members.put(key(user.getName()), user);
			if (user.getDN() != null) {
				members.put(key(user.getDN()), user);
			}
		}
		for (Entry entry : entries) {
			// An entry of class computer is handled only as a machine, and only when machines are
			// enabled. Because the computer check comes first, a computer never reaches the user
			// branch.
			if (entry.is("computer") ? machines : users && entry.is("user")) {
				DomainMember member = entry.is("computer") ? importMachine(status, domain, entry)
						: importUser(status, domain, entry, moveUsers, groupsOf(entry, groupsOfMember));
				// An entry whose key is already in the index overwrites the earlier member.
				members.put(key(entry.name()), member);
				if (entry.dn() != null) {
					members.put(key(entry.dn()), member);
				}
			}
		}
		Set<DataObject> changed = new HashSet<DataObject>();
		for (Entry entry : entries) {
			if (entry.is("group")) {
				Set<User> groupUsers = new HashSet<User>();
				Set<Node> groupMachines = new HashSet<Node>();
				for (String name : entry.all("member")) {
					DomainMember member = members.get(key(name));
					if (member instanceof User) {
						groupUsers.add((User) member);
					} else if (member instanceof Node) {
						groupMachines.add((Node) member);
					}
				}
				// A group is written as a user group when users are enabled and it has user
				// members or no machine members at all. So an empty group is still written and its
				// stored users are cleared. A group with only machine members is skipped here.
				if (users && (!groupUsers.isEmpty() || groupMachines.isEmpty())) {
					importGroup(status, domain, entry, groupUsers, changed);
				}
				// A group with at least one machine member also becomes a machine group, so a
				// group with both kinds of member is written twice.
				if (machines && !groupMachines.isEmpty()) {
					importMachineGroup(status, domain, entry, groupMachines, changed);
				}
			}
		}
		return changed;
	}

	private User importUser(DomainImportStatus status, Domain domain, Entry entry, boolean moveUsers, Set<String> groups) {
		String name = entry.name();
		// With a null domain, first takes the DAO's first result as it is.
		User user = first(userDao.getByNameInDomain(name, domain.getId()), null);
		if (user == null && moveUsers && !domain.isSystemObject()) {
			// Searches the first of domainDao's special objects; get(0) throws if there are none.
			// A user found there is taken over only if it is not a system object.
			User manual = first(userDao.getByNameInDomain(name, domainDao.getSpecialObjects().get(0).getId()), null);
			user = manual != null && !manual.isSystemObject() ? manual : null;
		}
		if (user == null) {
			user = getDataObjectFactory().createUser();
			user.setName(name);
			user.setActive(true);
		}
		// A snapshot of domain id, DN, email, principal name and role id, taken before the
		// changes, so that only a real difference leads to a save.
		List<Object> before = signature(user);
		user.setDomain(domain);
		// DN, mail and userPrincipalName replace the stored values only when the entry has them;
		// an absent value keeps the old one.
		user.setDN(entry.dn() != null ? entry.dn() : user.getDN());
		user.setEmail(entry.first("mail") != null ? entry.first("mail") : user.getEmail());
		user.setPrincipalName(entry.first("userPrincipalName") != null ? entry.first("userPrincipalName")
				: user.getPrincipalName());
		// System users keep their role. A user named by neither list keeps its role and gets the
		// user role only if it has none; for example, a user who is already admin and no longer
		// listed stays admin.
		if (!user.isSystemObject() && named(domain.getAdminRoleUserNames(), domain.getAdminRoleGroupNames(), name, groups)) {
			user.setRole(roleDao.getById(ADMIN_ROLE));
		} else if (!user.isSystemObject()
				&& named(domain.getDashboardRoleUserNames(), domain.getDashboardRoleGroupNames(), name, groups)) {
			user.setRole(roleDao.getById(DASHBOARD_ROLE));
		} else if (user.getRole() == null) {
			user.setRole(roleDao.getById(USER_ROLE));
		}
		// A new user (id 0) is always saved, and the import time is set only when the user is
		// saved.
		if (user.getId() == 0 || !before.equals(signature(user))) {
			user.setImportTime(new Date());
			userDao.save(user);
			status.getUpdatedUserNames().add(name);
		} else {
			status.getUnchangedUserNames().add(name);
		}
		status.setUsersProcessedFromDirectory(status.getUsersProcessedFromDirectory() + 1);
		return user;
	}

	private static List<Object> signature(User user) {
		return Arrays.<Object>asList(user.getDomain() != null ? user.getDomain().getId() : 0, user.getDN(),
				user.getEmail(), user.getPrincipalName(), user.getRole() != null ? user.getRole().getId() : 0);
	}

	private Node importMachine(DomainImportStatus status, Domain domain, Entry entry) {
		String name = entry.name();
		// The first node of this name that belongs to this domain is used. A node of the same name
		// that belongs only to another domain is ignored, and a new workstation is created.
		Node node = first(getNodeDao().getByName(name, null), domain);
		if (node == null) {
			node = getDataObjectFactory().createNode();
			node.setName(name);
			node.setType(PolicyNodeType.WORKSTATION);
			node.setDomain(domain);
		}
		List<String> before = Arrays.asList(node.getDN(), node.getFQMN());
		// Unlike the user fields, DN and FQMN are overwritten even with null when the entry lacks
		// them.
		node.setDN(entry.dn());
		node.setFQMN(entry.first("dNSHostName"));
		if (node.getId() == 0 || !before.equals(Arrays.asList(node.getDN(), node.getFQMN()))) {
			node.setImportTime(new Date());
			getNodeDao().save(node);
			status.getUpdatedMachineNames().add(name);
		} else {
			status.getUnchangedMachineNames().add(name);
		}
		status.setMachinesProcessedFromDirectory(status.getMachinesProcessedFromDirectory() + 1);
		return node;
	}

	private void importGroup(DomainImportStatus status, Domain domain, Entry entry, Set<User> users,
			Set<DataObject> changed) {
		Group group = first(groupDao.getByName(entry.name()), domain);
		// The name list is chosen before the group is created: new for a group that was not found,
		// updated for one that was. Below, it becomes unchanged when the stored users already
		// equal the imported set.
		List<String> names = group == null ? status.getNewGroupNames() : status.getUpdatedGroupNames();
		if (group == null) {
			group = getDataObjectFactory().createGroup();
			group.setName(entry.name());
			group.setDomain(domain);
			group.setDN(entry.dn());
		}
		// An existing group whose users equal the new set is neither saved nor added to changed.
		if (group.getId() > 0 && users.equals(group.getUsers())) {
			names = status.getUnchangedGroupNames();
		} else {
			group.setUsers(users);
			group.setImportTime(new Date());
			groupDao.save(group);
			changed.add(group);
		}
		names.add(entry.name());
		status.setGroupsProcessedFromDirectory(status.getGroupsProcessedFromDirectory() + 1);
	}

	private void importMachineGroup(DomainImportStatus status, Domain domain, Entry entry, Set<Node> machines,
			Set<DataObject> changed) {
		NodeGroup group = first(getNodeGroupDao().getByName(entry.name()), domain);
		List<String> names = group == null ? status.getNewMachineGroupNames() : status.getUpdatedMachineGroupNames();
		if (group == null) {
			group = getDataObjectFactory().createNodeGroup();
			group.setName(entry.name());
			group.setDomain(domain);
			group.setDN(entry.dn());
		}
		// When saveMembers returns false, the group counts as unchanged.
		if (!saveMembers(group, machines, changed)) {
			names = status.getUnchangedMachineGroupNames();
		}
		names.add(entry.name());
		status.setMachineGroupsProcessedFromDirectory(status.getMachineGroupsProcessedFromDirectory() + 1);
	}

	/**
	 * @param domain null for any
	 * @return the first member of the domain, or null
	 */
	private static <T extends DomainMember> T first(Collection<T> members, Domain domain) {
		// A member with no domain never matches unless domain is null.
		for (T member : members) {
			if (domain == null || (member.getDomain() != null && member.getDomain().getId() == domain.getId())) {
				return member;
			}
		}
		return null;
	}

	/**
	 * @return whether the user or one of its groups is among the names (comma separated)
	 */
	private static boolean named(String userNames, String groupNames, String user, Set<String> groups) {
		// Matching ignores case: the user name is lower-cased here, the list names in names(), and
		// the group names in the first pass of importEntries.
		return names(userNames).contains(user.toLowerCase()) || !Collections.disjoint(names(groupNames), groups);
	}

	private static Set<String> names(String list) {
		Set<String> names = new HashSet<String>();
		// A null list is read as empty; for example, "Ann, Bob" gives {ann, bob}.
		for (String name : (list != null ? list : "").split(",")) {
			names.add(name.trim().toLowerCase());
		}
		return names;
	}

	private static Set<String> groupsOf(Entry entry, Map<String, Set<String>> groupsOfMember) {
		// Unions the groups listed under the entry's name key and under its DN key, since a group
		// may give a member either way.
		Set<String> groups = new HashSet<String>(groupsOfMember.getOrDefault(key(entry.name()), Collections.<String>emptySet()));
		if (entry.dn() != null) {
			groups.addAll(groupsOfMember.getOrDefault(key(entry.dn()), Collections.<String>emptySet()));
		}
		return groups;
	}

	/**
	 * @return the key of a member given by DN or by name
	 */
	private static String key(String member) {
		// A string with '=' after its first character is normalized as a DN; anything else is
		// taken as a plain name. Both are lower-cased, so "ANN" gives "ann".
		return member.indexOf('=') > 0 ? DomainMemberUtil.normalizeDn(member).toLowerCase() : member.toLowerCase();
	}

	/**
	 * @return the domain's users, groups and computers, from its first directory server that answers
	 */
	private List<Entry> readDirectory(Domain domain) throws NamingException {
		NamingException failure = null;
		// Servers are tried in order. The first that answers returns at once; a failing one is
		// logged and the next is tried.
		for (DomainController controller : domain.getControllers()) {
			if (controller != null && controller.isDirectoryServer()) {
				try {
					return search(controller);
				} catch (NamingException e) {
					getLog().warn("Directory server " + controller.getHostName() + " of domain " + domain.getName()
							+ " failed: " + e);
					failure = e;
				}
			}
		}
		// If every directory server failed, the last failure is thrown; if the domain has no
		// directory server, an IllegalStateException is thrown.
		if (failure != null) {
			throw failure;
		}
		throw new IllegalStateException("Domain " + domain.getName() + " has no directory server");
	}

	private List<Entry> search(DomainController controller) throws NamingException {
		SearchControls controls = new SearchControls();
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		controls.setReturningAttributes(ATTRIBUTES);
		List<Entry> entries = new ArrayList<Entry>();
		Map<Entry, String> ranged = new HashMap<Entry, String>();
		InitialLdapContext context = new InitialLdapContext(LdapAuthenticationEventDaoImpl.environment(controller), null);
		try {
			byte[] cookie = null;
			do {
				try {
					// Each page request carries the cookie from the previous response, null on the
					// first. The control is marked critical, so a server that cannot page rejects
					// the search.
					context.setRequestControls(new Control[] { new PagedResultsControl(PAGE_SIZE, cookie, Control.CRITICAL) });
				} catch (IOException e) {
					throw new IllegalStateException("Paged search not possible", e);
				}
				NamingEnumeration<SearchResult> results = context.search(
						controller.getBaseDn() != null ? controller.getBaseDn() : "", FILTER, controls);
				while (results.hasMore()) {
					SearchResult result = results.next();
					Entry entry = new Entry();
					entry.add("dn", result.getNameInNamespace());
					for (NamingEnumeration<? extends Attribute> i = result.getAttributes().getAll(); i.hasMore();) {
						Attribute attribute = i.next();
						String id = attribute.getID();
						// A large multi-valued attribute can arrive as, for example,
						// "member;range=0-1499". The name before ";range=" is kept, and a range
						// that does not end in "-*" marks the entry for further reads.
						int range = id.toLowerCase().indexOf(";range=");
						String name = range > 0 ? id.substring(0, range) : id;
						for (NamingEnumeration<?> values = attribute.getAll(); values.hasMore();) {
							entry.add(name, values.next().toString());
						}
						if (range > 0 && !id.endsWith("-*")) {
							ranged.put(entry, name);
						}
					}
					entries.add(entry);
				}
				// The cookie is reset here, so a response without a paged-results control ends the
				// loop.
				cookie = null;
				for (Control control : context.getResponseControls() != null ? context.getResponseControls()
						: new Control[0]) {
					if (control instanceof PagedResultsResponseControl) {
						cookie = ((PagedResultsResponseControl) control).getCookie();
					}
				}
			} while (cookie != null && cookie.length > 0);
			// The paging control is cleared before the range reads, which are plain attribute
			// lookups on the same context.
			context.setRequestControls(null);
			for (Map.Entry<Entry, String> partial : ranged.entrySet()) {
				readRanges(context, partial.getKey(), partial.getValue());
			}
		} finally {
			context.close();
		}
		return entries;
	}

	/**
	 * Reads the remaining values of an attribute the server returned in ranges.
	 */
	private static void readRanges(InitialLdapContext context, Entry entry, String name) throws NamingException {
		boolean more = true;
		while (more) {
			more = false;
			// Asks for values from the count already held onward; for example, with 1500 values
			// held, the request is "member;range=1500-*".
			String[] ids = { name + ";range=" + entry.all(name).size() + "-*" };
			for (NamingEnumeration<? extends Attribute> i = context.getAttributes(new LdapName(entry.dn()), ids)
					.getAll(); i.hasMore();) {
				Attribute attribute = i.next();
				for (NamingEnumeration<?> values = attribute.getAll(); values.hasMore();) {
					entry.add(name, values.next().toString());
				}
				// Goes on while the returned range is non-empty and not the final one, which ends
				// in "-*".
				more = attribute.size() > 0 && !attribute.getID().endsWith("-*");
			}
		}
	}

	/**
	 * @param data null for none
	 * @param objectClass given to each entry
	 */
	static List<Entry> readFile(DataHandler data, LocalDomainImportType type, String objectClass) throws IOException {
		List<Entry> entries = new ArrayList<Entry>();
		if (data == null) {
			return entries;
		}
		// The input is read as UTF-8, and the reader is closed when the block is left.
		try (Reader in = new BufferedReader(new InputStreamReader(data.getInputStream(), StandardCharsets.UTF_8))) {
			if (type == LocalDomainImportType.CSV) {
				// The first record is the header that names the columns. Each value is split on
				// ';', trimmed, and dropped if blank, so "CN=A; ;bob" gives two values.
				for (CSVRecord record : CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true)
						.setIgnoreSurroundingSpaces(true).build().parse(in)) {
					Entry entry = new Entry();
					for (Map.Entry<String, String> column : record.toMap().entrySet()) {
						for (String value : column.getValue() != null ? column.getValue().split(";") : new String[0]) {
							if (!value.trim().isEmpty()) {
								entry.add(column.getKey(), value.trim());
							}
						}
					}
					entries.add(entry);
				}
			} else {
				// The cast holds because in was built as a BufferedReader.
				readLdif((BufferedReader) in, entries);
			}
		}
		for (Entry entry : entries) {
			// Overwrites any objectClass read from the file, so every entry of the user file is a
			// user and every entry of the group file is a group.
			entry.values.put("objectclass", Collections.singletonList(objectClass));
		}
		return entries;
	}

	/**
	 * Reads LDIF content records: entries separated by empty lines, each line "name: value" or
	 * "name:: base64", a line starting with a space continuing the one before, '#' a comment.
	 */
	private static void readLdif(BufferedReader in, List<Entry> entries) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String line; (line = in.readLine()) != null;) {
			// Continuation lines are joined to the line before them, minus their one leading
			// space, before any parsing.
			if (line.startsWith(" ") && !lines.isEmpty()) {
				lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
			} else {
				lines.add(line);
			}
		}
		Entry entry = null;
		for (String line : lines) {
			int colon = line.indexOf(':');
			// A blank line ends the current entry, and the next attribute line starts a new one.
			if (line.trim().isEmpty()) {
				entry = null;
			} else if (!line.startsWith("#") && colon > 0 && !line.startsWith("version:")) {
				if (entry == null) {
					entry = new Entry();
					entries.add(entry);
				}
				// After "::" the value is MIME Base64 decoded as UTF-8; otherwise it is the
				// trimmed text after the colon.
				entry.add(line.substring(0, colon), line.startsWith("::", colon)
						? new String(Base64.getMimeDecoder().decode(line.substring(colon + 2).trim()), StandardCharsets.UTF_8)
						: line.substring(colon + 1).trim());
			}
		}
	}

	/**
	 * An object read from the directory or a file: its attribute values by lower-case name, its
	 * DN under "dn".
	 */
	static final class Entry {

		/**
		 * add lower-cases the key and all lower-cases its argument, so attribute lookups ignore
		 * case.
		 */
		final Map<String, List<String>> values = new HashMap<String, List<String>>();

		void add(String name, String value) {
			values.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<String>()).add(value);
		}

		List<String> all(String name) {
			return values.getOrDefault(name.toLowerCase(), Collections.<String>emptyList());
		}

		/**
		 * @return the first value of the first of the attributes that has one, or null
		 */
		String first(String... names) {
			for (String name : names) {
				if (!all(name).isEmpty()) {
					return all(name).get(0);
				}
			}
			return null;
		}

		boolean is(String objectClass) {
			for (String value : all("objectClass")) {
				if (value.equalsIgnoreCase(objectClass)) {
					return true;
				}
			}
			return false;
		}

		String dn() {
			return first("dn");
		}

		/**
		 * @return the account name, a computer's without its trailing '$', else the common name
		 */
		String name() {
			String name = first("sAMAccountName", "cn");
			// For example, a computer account "WS01$" gives "WS01".
			return is("computer") && name != null && name.endsWith("$") ? name.substring(0, name.length() - 1) : name;
		}
	}

	public DomainDao getDomainDao() {
		return domainDao;
	}

	public void setDomainDao(DomainDao domainDao) {
		this.domainDao = domainDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	public GroupDao getGroupDao() {
		return groupDao;
	}

	public void setGroupDao(GroupDao groupDao) {
		this.groupDao = groupDao;
	}

	public RoleDao getRoleDao() {
		return roleDao;
	}

	public void setRoleDao(RoleDao roleDao) {
		this.roleDao = roleDao;
	}
}
