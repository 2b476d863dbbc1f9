package com.bellator.identity.common.data;

/**
 * An IP protocol (such as TCP, UDP or ICMP); its id is the protocol number.
 */
public interface Protocol extends AuditableDataObject {

	public String getName();

	public void setName(String name);
}
