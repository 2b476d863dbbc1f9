package com.bellator.identity.common.data;

/**
 * A network application: a protocol plus its protocol specific attribute (port range or ICMP
 * type and code), optionally tied to the machine group its traffic is attributed to.
 */
public interface Application extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	public Protocol getProtocol();

	public void setProtocol(Protocol protocol);

	/**
	 * This interface does not check that the attribute fits the protocol: a port range for TCP or
	 * UDP, type and code for ICMP.
	 */
	public ApplicationAttribute getAttribute();

	public void setAttribute(ApplicationAttribute attribute);

	/**
	 * @return the machine group whose machines serve this application, null when none
	 */
	public NodeGroup getDefaultNodeGroup();

	public void setDefaultNodeGroup(NodeGroup defaultNodeGroup);

	/**
	 * @return the traffic direction the default machine group applies to, null for both
	 */
	public TrafficDirection getDefaultNodeGroupTrafficDirectionFilter();

	/**
	 * Pass null to apply the default machine group to both directions.
	 */
	public void setDefaultNodeGroupTrafficDirectionFilter(TrafficDirection direction);
}
