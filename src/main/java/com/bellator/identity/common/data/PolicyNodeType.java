package com.bellator.identity.common.data;

/**
 * The kinds of policy nodes.
 */
public enum PolicyNodeType {

	/**
	 * NODEGROUP and NETWORK stand for sets of machines, the others for single machines, as the
	 * PolicyNode comment describes.
	 */
	SERVER,

	WORKSTATION,

	GATEWAY,

	NODEGROUP,

	NETWORK;
}
