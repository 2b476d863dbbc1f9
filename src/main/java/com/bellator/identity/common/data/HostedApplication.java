package com.bellator.identity.common.data;

/**
 * An application hosted on a machine (policy node), as stored for that machine.
 */
public class HostedApplication extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The owning machine. It is null until set, and nothing here keeps it in step with that
	 * machine.
	 */
	private PolicyNode node = null;

	public HostedApplication() {
		super();
	}

	public PolicyNode getNode() {
		return node;
	}

	public void setNode(PolicyNode node) {
		this.node = node;
	}
}
