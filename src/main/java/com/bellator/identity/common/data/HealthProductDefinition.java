package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * A security product (antivirus, antispyware or firewall) a health check may require: its vendor,
 * name and version.
 */
public interface HealthProductDefinition extends Serializable {

	/**
	 * Read-only: with no setters, copies of a configuration can share these objects.
	 */
	public String getVendor();

	public String getName();

	public String getVersion();
}
