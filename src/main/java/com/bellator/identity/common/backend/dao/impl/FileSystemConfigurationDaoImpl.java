/*
 * Reads and writes appliance settings as plain text files under a configurable root, with every
 * getter re-parsing the files on each call and every setter rewriting them. Two line formats are
 * handled: NAME="value" variable files through vars and setVars, and keyword-value files through
 * values and setValues. Both read the whole file through lines, change only the lines concerned
 * and write all lines back through write. Enabled services and the time zone are symbolic links
 * made by link and removed by delete, running addresses come from the network interfaces, and the
 * clock is set through the SystemCommandDao.
 */
package com.bellator.identity.common.backend.dao.impl;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.Crypt;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.ApplianceInformation;
import com.bellator.identity.common.data.AppliancePasswords;
import com.bellator.identity.common.data.BridgeConfiguration;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;
import com.bellator.identity.common.data.DefaultApplianceInformation;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.Interface;

/**
 * The appliance's operating-system configuration, kept in its files (Red Hat
 * style) under a root directory ("/" on the appliance):
 * <ul>
 * <li>etc/hostname (host name), etc/sysconfig/network (HOSTNAME = the FQDN,
 * GATEWAY), etc/sysconfig/network-scripts/ifcfg-NAME (BOOTPROTO, IPADDR,
 * NETMASK; BRIDGE for bridge ports; ifcfg-br0 holds the bridge),</li>
 * <li>etc/resolv.conf (nameserver, search), etc/ntp.conf (server; NTP is on
 * when the ntpd service is), etc/sysconfig/clock (ZONE) and etc/localtime,</li>
 * <li>etc/snmp/snmpd.conf (rocommunity, syscontact, syslocation), etc/shadow,
 * the enabled services' links in etc/systemd/system/multi-user.target.wants,
 * etc/machine-id,</li>
 * <li>the appliance's own opt/tnt/etc/version, opt/tnt/etc/manager (address of
 * the manager this appliance reports to; none on a manager) and
 * opt/tnt/etc/appliance.conf (API client addresses, replay protection, policy
 * availability).</li>
 * </ul>
 */
public class FileSystemConfigurationDaoImpl extends LoggingObject implements SystemConfigurationDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Relative paths that path() joins to root, so another root redirects every file.
	 */
	private static final String HOSTNAME = "etc/hostname";
	private static final String NETWORK = "etc/sysconfig/network";
	/**
	 * Prefix completed by an interface name, e.g. IFCFG + "eth0".
	 */
	private static final String IFCFG = "etc/sysconfig/network-scripts/ifcfg-";
	private static final String RESOLV = "etc/resolv.conf";
	private static final String NTP = "etc/ntp.conf";
	private static final String CLOCK = "etc/sysconfig/clock";
	private static final String LOCALTIME = "etc/localtime";
	private static final String SNMPD = "etc/snmp/snmpd.conf";
	private static final String SHADOW = "etc/shadow";
	/**
	 * Ends in a separator so that a service name plus ".service" gives the link's path.
	 */
	private static final String SERVICES = "etc/systemd/system/multi-user.target.wants/";
	private static final String MACHINE_ID = "etc/machine-id";
	private static final String VERSION = "opt/tnt/etc/version";
	private static final String MANAGER = "opt/tnt/etc/manager";
	private static final String APPLIANCE = "opt/tnt/etc/appliance.conf";
	/**
	 * Interface name of the bridge; its file is IFCFG + BRIDGE, and ports point at it through
	 * their BRIDGE variable.
	 */
	private static final String BRIDGE = "br0";
	private static final String NTP_SERVICE = "ntpd";

	/**
	 * Base of all configuration paths; the link targets for services and time zones are absolute
	 * and do not use it.
	 */
	private String root = "/";
	private String managementInterface = "eth0";
	/**
	 * Null is reported by getApplianceInformation as no updates available.
	 */
	private String updateDirectory;
	/**
	 * Only setSystemTime uses it, so it must be set before that call.
	 */
	private SystemCommandDao systemCommandDao;

	@Override
	public ApplianceConfiguration getApplianceConfiguration() throws DataAccessException {
		DefaultApplianceConfiguration config = new DefaultApplianceConfiguration();
		List<String> hostName = lines(HOSTNAME);
		// Only the first line counts; a missing or empty file gives a null host name.
		config.setHostName(hostName.isEmpty() ? null : hostName.get(0).trim());
		Map<String, String> network = vars(NETWORK);
		config.setFqdn(network.get("HOSTNAME"));
		config.setDefaultGateway(network.get("GATEWAY"));
		Map<String, String> iface = vars(IFCFG + managementInterface);
		config.setIpAddress(iface.get("IPADDR"));
		config.setNetworkMask(iface.get("NETMASK"));
		config.setDnsServers(csv(values(RESOLV, "nameserver")));
		List<String> search = values(RESOLV, "search");
		// Only the first search line is used: "search a.example b.example" becomes
		// "a.example,b.example".
		config.setDomainSearchOrder(search.isEmpty() ? null : String.join(",", search.get(0).split("\\s+")));
		config.setTimeZone(getTimeZone());
		// Server lines carry options such as iburst after the address, which csv drops.
		config.setNtpServers(csv(values(NTP, "server")));
		config.setNtpEnabled(isServiceEnabled(NTP_SERVICE));
		config.setNtpSupported(true);
		Map<String, String> appliance = vars(APPLIANCE);
		config.setApiClientAddresses(appliance.get("API_CLIENTS"));
		config.setAuthApiClientWhitelistAddresses(appliance.get("AUTH_API_CLIENTS_ALLOWED"));
		config.setAuthApiClientBlacklistAddresses(appliance.get("AUTH_API_CLIENTS_DENIED"));
		return config;
	}

	/**
	 * The stored configuration with the host name and the management
	 * interface's address and mask as this machine runs them.
	 */
	@Override
	public ApplianceConfiguration getRunningApplianceConfiguration() throws DataAccessException {
		// The cast holds because getApplianceConfiguration builds a DefaultApplianceConfiguration.
		DefaultApplianceConfiguration config = (DefaultApplianceConfiguration) getApplianceConfiguration();
		try {
			// An UnknownHostException from getLocalHost is an IOException, so it reaches the catch
			// below.
			config.setHostName(InetAddress.getLocalHost().getHostName());
			InterfaceAddress address = runningAddress(managementInterface);
			// Without a running IPv4 address on the interface, the stored address and mask stay in
			// place.
			if (address != null) {
				config.setIpAddress(address.getAddress().getHostAddress());
				config.setNetworkMask(mask(address.getNetworkPrefixLength()));
			}
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to read the running configuration", e);
		}
		return config;
	}

	@Override
	public void setApplianceConfiguration(ApplianceConfiguration config) throws DataAccessException {
		// Each file below is rewritten on its own, so a failing write stops the rest and leaves
		// the earlier files changed.
		write(HOSTNAME, Collections.singletonList(config.getHostName()));
		setVars(NETWORK, map("HOSTNAME", config.getFqdn(), "GATEWAY", config.getDefaultGateway()));
		setVars(IFCFG + managementInterface, map("IPADDR", config.getIpAddress(), "NETMASK", config.getNetworkMask()));
		// An empty or null server list removes every nameserver line.
		setValues(RESOLV, "nameserver", split(config.getDnsServers()), "");
		List<String> search = split(config.getDomainSearchOrder());
		// This reverses the read in getApplianceConfiguration: "a.example,b.example" is written as
		// a single line "search a.example b.example", and an empty list removes the search line.
		setValues(RESOLV, "search", search.isEmpty() ? search : Collections.singletonList(String.join(" ", search)), "");
		setValues(NTP, "server", split(config.getNtpServers()), " iburst");
		if (config.isNtpEnabled()) {
			enableService(NTP_SERVICE);
		} else {
			disableService(NTP_SERVICE);
		}
		// A blank or null zone leaves the clock file and the localtime link unchanged.
		if (StringUtil.defined(config.getTimeZone())) {
			setTimeZone(config.getTimeZone());
		}
		setVars(APPLIANCE, map("API_CLIENTS", config.getApiClientAddresses(), "AUTH_API_CLIENTS_ALLOWED",
				config.getAuthApiClientWhitelistAddresses(), "AUTH_API_CLIENTS_DENIED",
				config.getAuthApiClientBlacklistAddresses()));
	}

	@Override
	public ApplianceInformation getApplianceInformation() throws DataAccessException {
		DefaultApplianceInformation information = new DefaultApplianceInformation();
		information.setVersion(getVersion());
		// list() returns null for a missing or unreadable directory; that counts as no updates, as
		// does an empty directory.
		String[] updates = updateDirectory == null ? null : new File(updateDirectory).list();
		information.setUpdatesAvailable(updates != null && updates.length > 0);
		// A missing POLICY_AVAILABLE key parses as false.
		information.setPolicyAvailable(Boolean.parseBoolean(vars(APPLIANCE).get("POLICY_AVAILABLE")));
		return information;
	}

	/**
	 * Sets each user's password (SHA-512 crypt) in the shadow file, adding
	 * users that have no entry.
	 */
	@Override
	public void setAppliancePasswords(AppliancePasswords appliancePasswords) throws DataAccessException {
		List<String> shadow = lines(SHADOW);
		for (Map.Entry<String, String> password : appliancePasswords.getPasswords().entrySet()) {
			// Crypt.crypt without a salt picks a random salt and uses SHA-512, giving a $6$ hash.
			String hash = Crypt.crypt(password.getValue());
			boolean found = false;
			for (int i = 0; i < shadow.size(); i++) {
				// The -1 limit keeps trailing empty fields, so the rejoined line keeps as many
				// colons as before.
				String[] fields = shadow.get(i).split(":", -1);
				// Every line of that user is updated, not only the first; lines without a second
				// field are left alone.
				if (fields.length > 1 && fields[0].equals(password.getKey())) {
					fields[1] = hash;
					shadow.set(i, String.join(":", fields));
					found = true;
				}
			}
			if (!found) {
				// New entries record the last change as days since the epoch (864,000,000 ms gives
				// 10), followed by a minimum age of 0, a maximum of 99999 and a warning period of
				// 7.
				shadow.add(password.getKey() + ":" + hash + ":" + System.currentTimeMillis() / 86400000L + ":0:99999:7:::");
			}
		}
		// The whole file is written once, after all passwords have been applied.
		write(SHADOW, shadow);
	}

	@Override
	public BridgeConfiguration getBridgeConfiguration() throws DataAccessException {
		Map<String, String> bridge = vars(IFCFG + BRIDGE);
		BridgeConfiguration config = new BridgeConfiguration();
		// Only ONBOOT=yes counts as enabled; a missing bridge file gives a disabled bridge with
		// null ports.
		config.setEnabled("yes".equals(bridge.get("ONBOOT")));
		config.setExternalInterface(bridge.get("EXTERNAL_PORT"));
		config.setInternalInterface(bridge.get("INTERNAL_PORT"));
		return config;
	}

	@Override
	public void setBridgeConfiguration(BridgeConfiguration config) throws DataAccessException {
		// Ports are detached from the old bridge first, so an interface dropped from the bridge
		// loses its BRIDGE line; a port kept in the new configuration gets it back in the next
		// loop.
		BridgeConfiguration old = getBridgeConfiguration();
		for (String port : Arrays.asList(old.getExternalInterface(), old.getInternalInterface())) {
			if (port != null) {
				// A null value makes setVars remove the BRIDGE line without writing a new one.
				setVars(IFCFG + port, map("BRIDGE", null));
			}
		}
		for (String port : Arrays.asList(config.getExternalInterface(), config.getInternalInterface())) {
			if (port != null) {
				setVars(IFCFG + port, map("DEVICE", port, "BRIDGE", BRIDGE));
			}
		}
		// The port names are kept in the bridge file so that getBridgeConfiguration can read them
		// back; null ports are left out.
		setVars(IFCFG + BRIDGE, map("DEVICE", BRIDGE, "TYPE", "Bridge", "ONBOOT", config.isEnabled() ? "yes" : "no",
				"EXTERNAL_PORT", config.getExternalInterface(), "INTERNAL_PORT", config.getInternalInterface()));
	}

	@Override
	public Interface getInterfaceConfiguration(String hwName, boolean current) throws DataAccessException {
		DefaultInterface iface = new DefaultInterface();
		iface.setName(hwName);
		// The system's HOSTNAME, the same for every interface.
		iface.setDnsName(vars(NETWORK).get("HOSTNAME"));
		try {
			if (current) {
				InterfaceAddress address = runningAddress(hwName);
				iface.setIpAddress(address == null ? null : address.getAddress());
			} else {
				// A stored IPADDR that is a name is looked up, and a failed lookup is reported as
				// a data access failure.
				String address = vars(IFCFG + hwName).get("IPADDR");
				iface.setIpAddress(address == null ? null : InetAddress.getByName(address));
			}
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to read interface " + hwName, e);
		}
		return iface;
	}

	@Override
	public void setInterfaceConfiguration(Interface iface) throws DataAccessException {
		// A null address removes the IPADDR line; the file's other lines stay.
		setVars(IFCFG + iface.getName(), map("DEVICE", iface.getName(), "IPADDR",
				iface.getIpAddress() == null ? null : iface.getIpAddress().getHostAddress()));
	}

	@Override
	public List<InetAddress> getDnsServers() throws DataAccessException {
		// Entries that do not resolve are skipped, so the list can be shorter than the file's
		// nameserver lines.
		return addresses(values(RESOLV, "nameserver"));
	}

	@Override
	public void setDnsServers(List<InetAddress> dnsServers) throws DataAccessException {
		setValues(RESOLV, "nameserver", hostAddresses(dnsServers), "");
	}

	@Override
	public List<InetAddress> getNtpServers() throws DataAccessException {
		return addresses(values(NTP, "server"));
	}

	@Override
	public void setNtpServers(List<InetAddress> ntpServers) throws DataAccessException {
		setValues(NTP, "server", hostAddresses(ntpServers), " iburst");
	}

	@Override
	public boolean isDhcpActive() throws DataAccessException {
		// vars strips quotes and the comparison ignores case, so BOOTPROTO="dhcp" and
		// BOOTPROTO=DHCP both count.
		return "dhcp".equalsIgnoreCase(vars(IFCFG + managementInterface).get("BOOTPROTO"));
	}

	@Override
	public String getManagerAddress() throws DataAccessException {
		List<String> manager = lines(MANAGER);
		// A missing file, or a first line that is empty or holds only white space, means no
		// manager address.
		return manager.isEmpty() || manager.get(0).trim().isEmpty() ? null : manager.get(0).trim();
	}

	@Override
	public void setManagerAddress(String address) throws DataAccessException {
		// Null is written as an empty line, which getManagerAddress reads back as null, so
		// isManager then returns true.
		write(MANAGER, Collections.singletonList(address == null ? "" : address));
	}

	/**
	 * @return true if the address is a literal address or a name that resolves
	 */
	@Override
	public boolean isManagerAddressValid(String address) throws DataAccessException {
		try {
			// Blank or null text is invalid; a name needs a successful lookup, while a literal
			// address is accepted without one.
			return StringUtil.defined(address) && InetAddress.getByName(address.trim()) != null;
		} catch (UnknownHostException e) {
			return false;
		}
	}

	/**
	 * @return true unless a manager address is set (a manager reports to no
	 *         other)
	 */
	@Override
	public boolean isManager() throws DataAccessException {
		return getManagerAddress() == null;
	}

	@Override
	public boolean isServiceEnabled(String serviceName) throws DataAccessException {
		// NOFOLLOW_LINKS makes a link whose target is missing still count as enabled.
		return Files.exists(path(SERVICES + serviceName + ".service"), java.nio.file.LinkOption.NOFOLLOW_LINKS);
	}

	@Override
	public void enableService(String serviceName) throws DataAccessException {
		// Creating a link over an existing path fails, so a service that is already enabled is
		// left alone.
		if (!isServiceEnabled(serviceName)) {
			link(SERVICES + serviceName + ".service", "/usr/lib/systemd/system/" + serviceName + ".service");
		}
	}

	@Override
	public void disableService(String serviceName) throws DataAccessException {
		// Disabling a service that is not enabled does nothing.
		delete(SERVICES + serviceName + ".service");
	}

	@Override
	public String getSnmpCommunityString() throws DataAccessException {
		return first(values(SNMPD, "rocommunity"));
	}

	@Override
	public void setSnmpCommunityString(String snmpCommunityString) throws DataAccessException {
		// A null value removes the rocommunity lines; otherwise all of them are replaced by one.
		setValues(SNMPD, "rocommunity", one(snmpCommunityString), "");
	}

	@Override
	public String getSnmpContactInformation() throws DataAccessException {
		return first(values(SNMPD, "syscontact"));
	}

	@Override
	public void setSnmpContactInformation(String snmpContactInformation) throws DataAccessException {
		setValues(SNMPD, "syscontact", one(snmpContactInformation), "");
	}

	@Override
	public String getSnmpLocation() throws DataAccessException {
		return first(values(SNMPD, "syslocation"));
	}

	@Override
	public void setSnmpLocation(String snmpLocation) throws DataAccessException {
		setValues(SNMPD, "syslocation", one(snmpLocation), "");
	}

	/**
	 * @return the first 8 hexadecimal digits of the machine id
	 */
	@Override
	public int getSystemIdentity() throws DataAccessException {
		String id = first(lines(MACHINE_ID));
		if (id == null || id.trim().length() < 8) {
			throw new DataAccessResourceFailureException("No machine id in " + path(MACHINE_ID));
		}
		// The 8 digits are parsed as a long and narrowed to int, so ids above 7fffffff turn
		// negative (ffffffff gives -1); a prefix that is not hexadecimal throws
		// NumberFormatException.
		return (int) Long.parseLong(id.trim().substring(0, 8), 16);
	}

	@Override
	public Date getSystemTime() throws DataAccessException {
		// Comes from the JVM's clock; no file is read.
		return new Date();
	}

	/**
	 * Sets this machine's clock (date -s).
	 */
	@Override
	public void setSystemTime(Date systemTime) throws DataAccessException {
		StringBuffer err = new StringBuffer();
		// Milliseconds are dropped, so 1,500 ms becomes @1; standard output is discarded and the
		// error output goes into the failure message.
		if (systemCommandDao.executeCommand(new String[] { "date", "-s", "@" + systemTime.getTime() / 1000 }, null, err,
				true) != 0) {
			throw new DataAccessResourceFailureException("Failed to set the time: " + err);
		}
	}

	@Override
	public String getTimeZone() throws DataAccessException {
		return vars(CLOCK).get("ZONE");
	}

	private void setTimeZone(String timeZone) {
		// ZONE is written first; the old localtime link is then deleted because creating a link
		// over an existing path fails.
		setVars(CLOCK, map("ZONE", timeZone));
		delete(LOCALTIME);
		// The target is absolute and outside root, e.g. /usr/share/zoneinfo/America/New_York.
		link(LOCALTIME, "/usr/share/zoneinfo/" + timeZone);
	}

	@Override
	public String getVersion() throws DataAccessException {
		String version = first(lines(VERSION));
		// Only the first line is read; a missing file gives null.
		return version == null ? null : version.trim();
	}

	@Override
	public boolean isReplayProtectionEnabled() throws DataAccessException {
		// A missing REPLAY_PROTECTION key means disabled.
		return Boolean.parseBoolean(vars(APPLIANCE).get("REPLAY_PROTECTION"));
	}

	@Override
	public void setReplayProtectionEnabled(boolean replayProtectionEnabled) throws DataAccessException {
		setVars(APPLIANCE, map("REPLAY_PROTECTION", String.valueOf(replayProtectionEnabled)));
	}

	// -- files

	private Path path(String relative) {
		// With root /tmp/x, etc/hostname resolves to /tmp/x/etc/hostname.
		return Paths.get(root, relative);
	}

	private List<String> lines(String relative) {
		Path file = path(relative);
		try {
			// A missing file reads as an empty list, and the copy is mutable so setVars and
			// setValues can edit it.
			return Files.exists(file) ? new ArrayList<String>(Files.readAllLines(file, StandardCharsets.UTF_8))
					: new ArrayList<String>();
		} catch (IOException e) {
			// I/O failures are rethrown as DataAccessResourceFailureException, a kind of the
			// DataAccessException the interface declares.
			throw new DataAccessResourceFailureException("Failed to read " + file, e);
		}
	}

	private void write(String relative, List<String> lines) {
		Path file = path(relative);
		try {
			// Parent directories are created so a first write under an empty root works;
			// Files.write creates the file or truncates it.
			Files.createDirectories(file.getParent());
			Files.write(file, lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to write " + file, e);
		}
	}

	private void link(String relative, String target) {
		Path link = path(relative);
		try {
			Files.createDirectories(link.getParent());
			// This fails if anything already exists at the link's path, which is why callers check
			// or delete first.
			Files.createSymbolicLink(link, Paths.get(target));
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to link " + link, e);
		}
	}

	private void delete(String relative) {
		try {
			// A missing file is not an error.
			Files.deleteIfExists(path(relative));
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to delete " + path(relative), e);
		}
	}

	/**
	 * @return the NAME=value lines of a shell variable file, quotes taken off
	 */
	private Map<String, String> vars(String relative) {
		Map<String, String> vars = new LinkedHashMap<String, String>();
		for (String line : lines(relative)) {
			int equals = line.indexOf('=');
			// The key must be non-empty and the line must not be a comment; a key that appears
			// twice keeps its last value.
			if (equals > 0 && !line.trim().startsWith("#")) {
				vars.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim().replaceAll("^\"|\"$", ""));
			}
		}
		return vars;
	}

	/**
	 * Writes the variables at the end of the file in place of their old lines
	 * (those set to null are removed); other lines stay.
	 */
	private void setVars(String relative, Map<String, String> values) {
		List<String> lines = lines(relative);
		// Every line of a listed key is removed, even when its new value is null; commented lines
		// keep the # in their key and so stay.
		lines.removeIf(line -> line.indexOf('=') > 0 && values.containsKey(line.substring(0, line.indexOf('=')).trim()));
		for (Map.Entry<String, String> value : values.entrySet()) {
			if (value.getValue() != null) {
				// Values are always written quoted, at the end of the file and in the map's order.
				lines.add(value.getKey() + "=\"" + value.getValue() + "\"");
			}
		}
		write(relative, lines);
	}

	/**
	 * @return the rest of each line that starts with the keyword
	 */
	private List<String> values(String relative, String keyword) {
		List<String> values = new ArrayList<String>();
		for (String line : lines(relative)) {
			String[] parts = line.trim().split("\\s+", 2);
			if (parts.length == 2 && parts[0].equals(keyword)) {
				values.add(parts[1]);
			}
		}
		return values;
	}

	/**
	 * Replaces the lines that start with the keyword by one line for each
	 * value; other lines stay.
	 */
	private void setValues(String relative, String keyword, List<String> values, String suffix) {
		List<String> lines = lines(relative);
		// Uses the same keyword rule as values, so exactly the lines that values reads are
		// replaced; blank lines never match.
		lines.removeIf(line -> line.trim().split("\\s+", 2)[0].equals(keyword));
		for (String value : values) {
			// With an empty list, all keyword lines are removed and none are added.
			lines.add(keyword + " " + value + suffix);
		}
		write(relative, lines);
	}

	// -- values

	private static Map<String, String> map(String... keysAndValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Takes keys and values in pairs, and an odd count throws ArrayIndexOutOfBoundsException;
		// the LinkedHashMap keeps the pairs' order for setVars.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static String first(List<String> values) {
		return values.isEmpty() ? null : values.get(0);
	}

	/**
	 * @return the first word of each value, comma separated, or null for none
	 */
	private static String csv(List<String> values) {
		List<String> words = new ArrayList<String>();
		for (String value : values) {
			words.add(value.split("\\s+")[0]);
		}
		return words.isEmpty() ? null : String.join(",", words);
	}

	/**
	 * The empty list for null makes setValues remove the keyword's lines.
	 */
	private static List<String> one(String value) {
		return value == null ? Collections.<String> emptyList() : Collections.singletonList(value);
	}

	private static List<String> split(String csv) {
		List<String> values = new ArrayList<String>();
		if (csv != null) {
			// Splits at commas, trims and drops blanks: " a, ,b" gives [a, b], and null gives an
			// empty list.
			for (String value : csv.split(",")) {
				if (value.trim().length() > 0) {
					values.add(value.trim());
				}
			}
		}
		return values;
	}

	private List<InetAddress> addresses(List<String> values) {
		List<InetAddress> addresses = new ArrayList<InetAddress>();
		for (String value : values) {
			try {
				// Only the first word of each line is resolved; values that do not resolve are
				// skipped after a warning.
				addresses.add(InetAddress.getByName(value.split("\\s+")[0]));
			} catch (UnknownHostException e) {
				warn("Skipping unknown host " + value);
			}
		}
		return addresses;
	}

	private static List<String> hostAddresses(List<InetAddress> addresses) {
		List<String> values = new ArrayList<String>();
		// A null list gives no lines.
		for (InetAddress address : addresses == null ? Collections.<InetAddress> emptyList() : addresses) {
			values.add(address.getHostAddress());
		}
		return values;
	}

	private static InterfaceAddress runningAddress(String name) throws IOException {
		NetworkInterface running = NetworkInterface.getByName(name);
		if (running != null) {
			for (InterfaceAddress address : running.getInterfaceAddresses()) {
				// The first 4-byte (IPv4) address is taken and IPv6 addresses are passed over; a
				// missing interface or one without IPv4 gives null.
				if (address.getAddress().getAddress().length == 4) {
					return address;
				}
			}
		}
		return null;
	}

	private static String mask(int prefixLength) {
		long bits = prefixLength == 0 ? 0 : 0xffffffffL << (32 - prefixLength);
		return ((bits >> 24) & 255) + "." + ((bits >> 16) & 255) + "." + ((bits >> 8) & 255) + "." + (bits & 255);
	}

	// -- settings

	/**
	 * @param root directory the configuration files are under ("/" on the
	 *            appliance)
	 */
	public void setRoot(String root) {
		this.root = root;
	}

	/**
	 * @param managementInterface the interface the appliance is managed on
	 */
	public void setManagementInterface(String managementInterface) {
		// Its file supplies the stored address, mask and BOOTPROTO, and its running address feeds
		// getRunningApplianceConfiguration.
		this.managementInterface = managementInterface;
	}

	/**
	 * @param updateDirectory directory of the software updates waiting to be
	 *            applied
	 */
	public void setUpdateDirectory(String updateDirectory) {
		this.updateDirectory = updateDirectory;
	}

	public void setSystemCommandDao(SystemCommandDao systemCommandDao) {
		this.systemCommandDao = systemCommandDao;
	}
}
