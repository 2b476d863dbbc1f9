/*
 * Holds appliance passwords keyed by account name, in a map that starts empty and can be replaced
 * whole.
 */
package com.bellator.identity.common.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Bean implementation of {@link AppliancePasswords}.
 */
public class DefaultAppliancePasswords implements AppliancePasswords {

	private static final long serialVersionUID = 1L;

	private Map<String, String> passwords = new HashMap<String, String>();

	public DefaultAppliancePasswords() {
		super();
	}

	public Map<String, String> getPasswords() {
		return passwords;
	}

	public void setPasswords(Map<String, String> passwords) {
		this.passwords = passwords;
	}

	/**
	 * Never shows the passwords.
	 */
	public String toString() {
		// Prints only the account names, which are the map's keys; a null map prints as "null".
		return "AppliancePasswords[accounts=" + (passwords == null ? null : passwords.keySet()) + "]";
	}
}
