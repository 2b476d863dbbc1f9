package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Configuration of the bridging interfaces of an appliance: whether bridging is on and the
 * hardware names of the external and internal interfaces it bridges.
 */
public class BridgeConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Bridging is off until enabled; the interface names start null and are not checked against
	 * the flag here.
	 */
	private boolean enabled = false;

	private String externalInterface = null;

	private String internalInterface = null;

	public BridgeConfiguration() {
		super();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getExternalInterface() {
		return externalInterface;
	}

	public void setExternalInterface(String externalInterface) {
		this.externalInterface = externalInterface;
	}

	public String getInternalInterface() {
		return internalInterface;
	}

	public void setInternalInterface(String internalInterface) {
		this.internalInterface = internalInterface;
	}

	/**
	 * Prints the flag and both interface names, a missing name as "null".
	 */
	public String toString() {
		return "BridgeConfiguration[enabled=" + enabled + ", external=" + externalInterface + ", internal="
				+ internalInterface + "]";
	}
}
