package com.bellator.identity.common.data;

/**
 * Something a policy can name as its source or destination: a machine (node), a machine group
 * or a network.
 */
public interface PolicyNode extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	public PolicyNodeType getType();

	public void setType(PolicyNodeType type);

	/**
	 * @return the virtual management system this node was imported from, null when none
	 */
	public VirtualManagementSystem getVirtualManagementSystem();

	public void setVirtualManagementSystem(VirtualManagementSystem virtualManagementSystem);
}
