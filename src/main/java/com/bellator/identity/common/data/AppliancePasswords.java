package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Map;

/**
 * New passwords for accounts of the appliance, by account name.
 */
public interface AppliancePasswords extends Serializable {

	/**
	 * @return new password by account name
	 */
	public Map<String, String> getPasswords();
}
