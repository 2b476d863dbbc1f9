package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * A request to push the policies of a trusted network to its gateways.
 */
public class PolicyUpdateDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null until set; this class requires neither a network nor a user.
	 */
	private TrustedNetwork trustedNetwork = null;

	private User user = null;

	/**
	 * It defaults to false, so a push built without setCheckHealth leaves health checks off.
	 */
	private boolean checkHealth = false;


	public PolicyUpdateDescriptor() {
		super();
	}

	public TrustedNetwork getTrustedNetwork() {
		return trustedNetwork;
	}

	public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
		this.trustedNetwork = trustedNetwork;
	}

	/**
	 * the user pushing the policies
	 */
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * true when the gateways are to enforce the health checks
	 */
	public boolean isCheckHealth() {
		return checkHealth;
	}

	public void setCheckHealth(boolean checkHealth) {
		this.checkHealth = checkHealth;
	}
}
