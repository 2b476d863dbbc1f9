package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * The health checks machines are put through: per operating system (0 Windows, 1 Mac, 2 Linux)
 * the checks of each health level, whether checking is enabled, and how often machines check
 * (interval in units of 0 minutes, 1 hours, 2 days).
 */
public interface SystemHealthCheckConfiguration extends Serializable, Cloneable {

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

	/**
	 * Counted in the unit from getIntervalUnit. For example, interval 6 with unit 1 means machines
	 * check every six hours.
	 */
	public int getInterval();

	public void setInterval(int interval);

	/**
	 * @return unit of the interval: 0 minutes, 1 hours, 2 days
	 */
	public int getIntervalUnit();

	/**
	 * Only 0 for minutes, 1 for hours and 2 for days are defined. The interval means nothing
	 * without its unit.
	 */
	public void setIntervalUnit(int intervalUnit);

	public Date getLastModifiedTime();

	/**
	 * The time the configuration was last modified.
	 */
	public void setLastModifiedTime(Date lastModifiedTime);

	/**
	 * @return the configuration of each operating system, by operating system code
	 */
	public Map<Integer, OsHealthCheckConfiguration> getOsConfigurations();

	/**
	 * @param os operating system code
	 * @return the configuration of the operating system, null when it has none
	 */
	public OsHealthCheckConfiguration getConfigurationForOs(int os);

	/**
	 * @param os operating system code
	 * @param configuration configuration of the operating system, null to remove it
	 */
	public void setConfigurationForOs(int os, OsHealthCheckConfiguration configuration);

	/**
	 * @return a copy holding copies of the operating system configurations
	 */
	public Object clone();
}
