package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * The health check configuration of one operating system: a configuration per health level
 * (1 low, 2 medium, 3 high).
 */
public class OsHealthCheckConfiguration implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * A TreeMap iterates levels in ascending order (1, 2, 3). A map passed to
	 * setHealthLevelConfigurations may not keep that order, and may be null.
	 */
	private Map<Integer, HealthLevelConfiguration> healthLevelConfigurations = new TreeMap<Integer, HealthLevelConfiguration>();

	public OsHealthCheckConfiguration() {
		super();
	}

	/**
	 * @return the configurations keyed by health level
	 */
	public Map<Integer, HealthLevelConfiguration> getHealthLevelConfigurations() {
		return healthLevelConfigurations;
	}

	public void setHealthLevelConfigurations(Map<Integer, HealthLevelConfiguration> healthLevelConfigurations) {
		this.healthLevelConfigurations = healthLevelConfigurations;
	}

	/**
	 * @return the configuration of the given health level, null when there is none
	 */
	public HealthLevelConfiguration getHealthLevelConfiguration(int level) {
		// Guards a map set to null; a missing level also gives null.
		return healthLevelConfigurations != null ? healthLevelConfigurations.get(Integer.valueOf(level)) : null;
	}

	/**
	 * Sets the configuration of the given health level; null removes it.
	 */
	public void setHealthLevelConfiguration(int level, HealthLevelConfiguration configuration) {
		if (healthLevelConfigurations == null) {
			// Recreated so a level can be set after the map was set to null.
			healthLevelConfigurations = new TreeMap<Integer, HealthLevelConfiguration>();
		}
		if (configuration == null) {
			healthLevelConfigurations.remove(Integer.valueOf(level));
		} else {
			healthLevelConfigurations.put(Integer.valueOf(level), configuration);
		}
	}

	/**
	 * Deep copy: the copy holds copies of the level configurations.
	 */
	public Object clone() {
		OsHealthCheckConfiguration copy;
		try {
			// super.clone copies fields shallowly; the map is replaced below so copy and original
			// share no level configuration.
			copy = (OsHealthCheckConfiguration) super.clone();
		} catch (CloneNotSupportedException e) {
			// Not expected, as this class implements Cloneable.
			throw new IllegalStateException(e);
		}
		// A null map stays null in the copy.
		if (healthLevelConfigurations != null) {
			copy.healthLevelConfigurations = new TreeMap<Integer, HealthLevelConfiguration>();
			for (Map.Entry<Integer, HealthLevelConfiguration> entry : healthLevelConfigurations.entrySet()) {
				HealthLevelConfiguration level = entry.getValue();
				// Null entries stay null. The copy is always a TreeMap, whatever map type the
				// original held.
				copy.healthLevelConfigurations.put(entry.getKey(),
						level == null ? null : (HealthLevelConfiguration) level.clone());
			}
		}
		return copy;
	}

	public String toString() {
		return "OsHealthCheckConfiguration[healthLevelConfigurations=" + healthLevelConfigurations + "]";
	}
}
