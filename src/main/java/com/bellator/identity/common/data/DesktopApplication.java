/*
 * Describes one desktop application: its name, version and packaging type, administrator flags for
 * virtualization, system status, DCOM use and shell extensions, its process names and a map of
 * per-installation values. getProcessNamesString turns the process name set into one sorted,
 * comma-separated string. setLocalValues copies every field from another DesktopApplication
 * through the setters and gives this instance its own set and map.
 */
package com.bellator.identity.common.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * An application found on desktops, with the flags set on it by the administrator.
 */
public class DesktopApplication extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String appVersion = null;

	private DesktopApplicationType type = null;

	private boolean includeForVirtualization = false;

	private boolean systemApplication = false;

	private boolean usesDcom = false;

	private boolean installsShellExtensions = false;

	/**
	 * Starts as an empty HashSet, but setProcessNames accepts any set, null included, which
	 * getProcessNamesString treats like an empty one.
	 */
	private Set<String> processNames = new HashSet<String>();

	/**
	 * Starts as an empty HashMap; getInstanceValues returns this map itself, so entries put by
	 * callers land in this object.
	 */
	private Map<String, Object> instanceValues = new HashMap<String, Object>();

	/**
	 * Default constructor
	 */
	public DesktopApplication() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public DesktopApplicationType getType() {
		return type;
	}

	public void setType(DesktopApplicationType type) {
		this.type = type;
	}

	public boolean isIncludeForVirtualization() {
		return includeForVirtualization;
	}

	public void setIncludeForVirtualization(boolean includeForVirtualization) {
		this.includeForVirtualization = includeForVirtualization;
	}

	public boolean isSystemApplication() {
		return systemApplication;
	}

	public void setSystemApplication(boolean systemApplication) {
		this.systemApplication = systemApplication;
	}

	/**
	 * @return true when the application hosts DCOM servers
	 */
	public boolean isUsesDcom() {
		return usesDcom;
	}

	public void setUsesDcom(boolean usesDcom) {
		this.usesDcom = usesDcom;
	}

	public boolean isInstallsShellExtensions() {
		return installsShellExtensions;
	}

	public void setInstallsShellExtensions(boolean installsShellExtensions) {
		this.installsShellExtensions = installsShellExtensions;
	}

	/**
	 * @return the names of the application's processes
	 */
	public Set<String> getProcessNames() {
		return processNames;
	}

	public void setProcessNames(Set<String> processNames) {
		this.processNames = processNames;
	}

	/**
	 * @return the process names in alphabetical order, comma separated ("" for none), the form
	 *         lists of applications are sorted by
	 */
	public String getProcessNamesString() {
		if (processNames == null || processNames.isEmpty()) {
			return "";
		}
		StringBuilder names = new StringBuilder();
		// The TreeSet sorts by String natural order, which is case-sensitive: notepad.exe,
		// Calc.exe and calc.exe come out as Calc.exe,calc.exe,notepad.exe.
		for (String processName : new TreeSet<String>(processNames)) {
			// A comma goes before each name except the first, so a single name yields that name
			// alone.
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(processName);
		}
		return names.toString();
	}

	/**
	 * @return values of one installation of the application (for example "minorVersionDetails"),
	 *         filled in when the application is read for one machine
	 */
	public Map<String, Object> getInstanceValues() {
		return instanceValues;
	}

	public void setInstanceValues(Map<String, Object> instanceValues) {
		this.instanceValues = instanceValues;
	}

	public void setLocalValues(DataObject obj, boolean clone) {
		// Runs before the instanceof check, so the superclass part is copied even when obj is
		// another kind of data object.
		super.setLocalValues(obj, clone);
		if (obj instanceof DesktopApplication && obj != this) {
			DesktopApplication other = (DesktopApplication) obj;
			setName(other.getName());
			setAppVersion(other.getAppVersion());
			setType(other.getType());
			setIncludeForVirtualization(other.isIncludeForVirtualization());
			setSystemApplication(other.isSystemApplication());
			setUsesDcom(other.isUsesDcom());
			setInstallsShellExtensions(other.isInstallsShellExtensions());
			// The set and the map are copied into new collections, so later edits on either
			// application stay separate. Only the containers are new and the map values are
			// shared; a null source becomes an empty collection.
			setProcessNames(other.getProcessNames() == null ? new HashSet<String>()
					: new HashSet<String>(other.getProcessNames()));
			setInstanceValues(other.getInstanceValues() == null ? new HashMap<String, Object>()
					: new HashMap<String, Object>(other.getInstanceValues()));
		}
	}
}
