package com.bellator.identity.common.data;

/**
 * Direction of network traffic relative to a node group: traffic the group receives or traffic
 * it sends.
 */
public enum TrafficDirection {

	/**
	 * Traffic the group receives. OUTGOING is traffic it sends.
	 */
	INCOMING,

	OUTGOING
}
