package com.bellator.identity.imanager.backend.dao.auth.impl;

import com.bellator.common.net.StaticDelegateSSLSocketFactory;
import com.bellator.identity.common.data.AuthenticationEvent;
import com.bellator.identity.common.data.AuthenticationPrincipalType;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;

/**
 * Reads the logons and logoffs of a domain's accounts from its directory servers over LDAP (JNDI),
 * the first server that answers, anonymously, under the server's base DN. An account (an Active
 * Directory user or computer object) gives a logon event at its lastLogon and a logoff event at
 * its lastLogoff (Windows file times) when that time is in the window; the event's address is the
 * account's networkAddress, the address it last logged on at, and accounts without one are
 * skipped. A computer is a machine principal named by its sAMAccountName without the trailing $;
 * the unique id is the account's objectSid (S-1-...), the realm the domain's name.
 */
public class LdapAuthenticationEventDaoImpl extends AbstractAuthenticationEventDao {

	private static final long serialVersionUID = 1L;

	/** Milliseconds from 1601-01-01 (Windows file times) to 1970-01-01. */
	private static final long FILETIME_EPOCH_MS = 11644473600000L;

	private static final String[] ATTRIBUTES = { "sAMAccountName", "objectClass", "objectSid", "lastLogon",
			"lastLogoff", "networkAddress" };

	/**
	 * Connect and read timeouts in milliseconds, as text as the JNDI environment takes them.
	 */
	private static final String TIMEOUT_MS = "30000";

	protected Collection<AuthenticationEvent> getEventsImpl(Domain domain, Date from, Date toInclusive)
			throws DataAccessException {
		// Keeps the last failure, thrown only when no server answered.
		NamingException failure = null;
		for (DomainController controller : domain.getControllers()) {
			if (controller == null || !controller.isDirectoryServer()) {
				continue;
			}
			try {
				// The first server that answers gives the result; the rest are not asked.
				return search(domain, controller, from, toInclusive);
			} catch (NamingException e) {
				warn("Directory server " + controller.getHostName() + " of domain " + domain.getName()
						+ " failed: " + e);
				failure = e;
			}
		}
		// No failure means the list held no directory server at all.
		if (failure == null) {
			throw new InvalidDataAccessResourceUsageException("Domain " + domain.getName()
					+ " has no directory server");
		}
		throw new DataAccessResourceFailureException("No directory server of domain " + domain.getName()
				+ " answered", failure);
	}

	private List<AuthenticationEvent> search(Domain domain, DomainController controller, Date from, Date to)
			throws NamingException {
		Hashtable<String, String> environment = environment(controller);
		// Makes objectSid come back as byte[], which addEvents casts for sidToString.
		environment.put("java.naming.ldap.attributes.binary", "objectSid");
		SearchControls controls = new SearchControls();
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		controls.setReturningAttributes(ATTRIBUTES);
		// The filter bounds only the start; the end of the window is checked in addEvents.
		String since = Long.toString(toFileTime(from));
		List<AuthenticationEvent> events = new ArrayList<AuthenticationEvent>();
		DirContext context = new InitialDirContext(environment);
		try {
			NamingEnumeration<SearchResult> results = context.search(
					controller.getBaseDn() != null ? controller.getBaseDn() : "",
					"(&(objectClass=user)(|(lastLogon>={0})(lastLogoff>={0})))", new Object[] { since }, controls);
			while (results.hasMore()) {
				addEvents(events, domain, results.next(), from, to);
			}
		} finally {
			context.close();
		}
		if (isDebugEnabled()) {
			debug(events.size() + " authentication events in domain " + domain.getName() + " from "
					+ controller.getHostName());
		}
		return events;
	}

	/**
	 * @return the JNDI environment of an anonymous LDAP connection to the directory server, over
	 *         SSL when it is encrypted
	 */
	public static Hashtable<String, String> environment(DomainController controller) {
		Hashtable<String, String> environment = new Hashtable<String, String>();
		environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		environment.put(Context.PROVIDER_URL, (controller.isEncrypted() ? "ldaps://" : "ldap://")
				+ controller.getHostName() + ":"
				+ (controller.getPort() > 0 ? controller.getPort() : controller.isEncrypted() ? 636 : 389));
		environment.put("com.sun.jndi.ldap.connect.timeout", TIMEOUT_MS);
		environment.put("com.sun.jndi.ldap.read.timeout", TIMEOUT_MS);
		if (controller.isEncrypted()) {
			// JNDI creates the SSL sockets through this class, named by its class name.
			environment.put("java.naming.ldap.factory.socket", StaticDelegateSSLSocketFactory.class.getName());
		}
		return environment;
	}

	private void addEvents(List<AuthenticationEvent> events, Domain domain, SearchResult result, Date from, Date to)
			throws NamingException {
		Attributes attributes = result.getAttributes();
		String address = value(attributes, "networkAddress");
		String name = value(attributes, "sAMAccountName");
		if (address == null || name == null) {
			if (isDebugEnabled()) {
				debug("Account without name or address skipped: " + result.getNameInNamespace());
			}
			return;
		}
		Attribute classes = attributes.get("objectClass");
		AuthenticationPrincipalType type = classes != null && classes.contains("computer") ? AuthenticationPrincipalType.MACHINE
				: AuthenticationPrincipalType.USER;
		// Machine account names end in $, e.g. "WS01$" becomes "WS01".
		if (type == AuthenticationPrincipalType.MACHINE && name.endsWith("$")) {
			name = name.substring(0, name.length() - 1);
		}
		for (AuthenticationEvent.Type kind : AuthenticationEvent.Type.values()) {
			// Every type other than LOGON reads lastLogoff.
			String fileTime = value(attributes, kind == AuthenticationEvent.Type.LOGON ? "lastLogon" : "lastLogoff");
			Date time = fileTime != null ? toDate(Long.parseLong(fileTime.trim())) : null;
			// from is inclusive and must not be null; to is inclusive and null leaves the end
			// open.
			if (time == null || time.before(from) || (to != null && time.after(to))) {
				continue;
			}
			AuthenticationEvent event = new AuthenticationEvent();
			event.setType(kind);
			event.setPrincipalType(type);
			event.setTime(time);
			event.setName(name);
			event.setRealm(domain.getName());
			Attribute sid = attributes.get("objectSid");
			event.setUniqueId(sid != null ? sidToString((byte[]) sid.get()) : null);
			try {
				event.setAddress(InetAddress.getByName(address.trim()));
			} catch (UnknownHostException e) {
				warn("Account " + name + " has an invalid address: " + address);
				// The address is the same for every type, so returning drops all events of the
				// account.
				return;
			}
			events.add(event);
		}
	}

	private static String value(Attributes attributes, String name) throws NamingException {
		Attribute attribute = attributes.get(name);
		// Only the first value; null when the attribute is absent or empty.
		return attribute != null && attribute.size() > 0 ? attribute.get().toString() : null;
	}

	/**
	 * @return null for 0 and the largest value, which mean never
	 */
	private static Date toDate(long fileTime) {
		// File times count 100 ns units, hence the division by 10000; e.g. 116444736000000000
		// gives 11644473600000 ms, minus the offset 0, 1970-01-01.
		return fileTime <= 0 || fileTime == Long.MAX_VALUE ? null : new Date(fileTime / 10000 - FILETIME_EPOCH_MS);
	}

	private static long toFileTime(Date date) {
		// Inverse of toDate; 1970-01-01 gives 116444736000000000.
		return (date.getTime() + FILETIME_EPOCH_MS) * 10000;
	}

	/**
	 * @return the text form (S-1-...) of a binary security identifier
	 */
	static String sidToString(byte[] sid) {
		// Byte 0 is the revision and byte 1 the number of sub-authorities; bytes 2 to 7 hold the
		// authority big-endian, followed by 4-byte little-endian sub-authorities. E.g. 01 01 00 00
		// 00 00 00 05 12 00 00 00 gives S-1-5-18.
		StringBuilder text = new StringBuilder("S-").append(sid[0] & 0xff).append('-');
		long authority = 0;
		for (int i = 2; i < 8; i++) {
			authority = (authority << 8) | (sid[i] & 0xff);
		}
		text.append(authority);
		for (int i = 0; i < (sid[1] & 0xff); i++) {
			long part = 0;
			for (int j = 3; j >= 0; j--) {
				part = (part << 8) | (sid[8 + 4 * i + j] & 0xff);
			}
			text.append('-').append(part);
		}
		return text.toString();
	}
}
