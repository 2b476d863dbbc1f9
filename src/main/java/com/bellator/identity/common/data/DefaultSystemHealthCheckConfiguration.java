/*
 * Holds the system health check settings: an on/off flag, an interval as a number plus an int unit
 * code, a last-modified time and one configuration per operating system keyed by an int. The
 * per-OS entries sit in a TreeMap ordered by key and are reached through getConfigurationForOs and
 * setConfigurationForOs. clone copies the date and every per-OS configuration.
 */
package com.bellator.identity.common.data;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Bean implementation of {@link SystemHealthCheckConfiguration}.
 */
public class DefaultSystemHealthCheckConfiguration implements SystemHealthCheckConfiguration {

	private static final long serialVersionUID = 1L;

	private boolean enabled = false;

	private int interval = 0;

	private int intervalUnit = 0;

	private Date lastModifiedTime = null;

	private Map<Integer, OsHealthCheckConfiguration> osConfigurations = new TreeMap<Integer, OsHealthCheckConfiguration>();

	/**
	 * Default constructor
	 */
	public DefaultSystemHealthCheckConfiguration() {
		super();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getIntervalUnit() {
		return intervalUnit;
	}

	public void setIntervalUnit(int intervalUnit) {
		this.intervalUnit = intervalUnit;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public Map<Integer, OsHealthCheckConfiguration> getOsConfigurations() {
		return osConfigurations;
	}

	public void setOsConfigurations(Map<Integer, OsHealthCheckConfiguration> osConfigurations) {
		this.osConfigurations = osConfigurations;
	}

	public OsHealthCheckConfiguration getConfigurationForOs(int os) {
		return osConfigurations == null ? null : osConfigurations.get(Integer.valueOf(os));
	}

	public void setConfigurationForOs(int os, OsHealthCheckConfiguration configuration) {
		// The map can be null after setOsConfigurations(null), so it is recreated before the first
		// write.
		if (osConfigurations == null) {
			osConfigurations = new TreeMap<Integer, OsHealthCheckConfiguration>();
		}
		// Null removes the entry instead of storing it; for example, setConfigurationForOs(2,
		// null) makes getConfigurationForOs(2) return null.
		if (configuration == null) {
			osConfigurations.remove(Integer.valueOf(os));
		} else {
			osConfigurations.put(Integer.valueOf(os), configuration);
		}
	}

	public Object clone() {
		try {
			// super.clone copies the primitive fields; the Date and the map are then replaced, so
			// the copy shares neither with this object.
			DefaultSystemHealthCheckConfiguration copy = (DefaultSystemHealthCheckConfiguration) super.clone();
			if (lastModifiedTime != null) {
				copy.lastModifiedTime = new Date(lastModifiedTime.getTime());
			}
			if (osConfigurations != null) {
				copy.osConfigurations = new TreeMap<Integer, OsHealthCheckConfiguration>();
				for (Map.Entry<Integer, OsHealthCheckConfiguration> entry : osConfigurations.entrySet()) {
					OsHealthCheckConfiguration configuration = entry.getValue();
					// A null value, possible in a map given through setOsConfigurations, stays
					// null instead of being cloned.
					copy.osConfigurations.put(entry.getKey(),
							configuration == null ? null : (OsHealthCheckConfiguration) configuration.clone());
				}
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			// Reached only if super.clone refuses the copy; the checked exception is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	public String toString() {
		return "DefaultSystemHealthCheckConfiguration[enabled=" + enabled + ", interval=" + interval + "/" + intervalUnit
				+ ", lastModifiedTime=" + lastModifiedTime + ", osConfigurations=" + osConfigurations + "]";
	}
}
