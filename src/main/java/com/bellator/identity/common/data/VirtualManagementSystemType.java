package com.bellator.identity.common.data;

/**
 * Kind of virtual management system (the directory of a virtualization platform) virtual machines
 * and hosts are imported from.
 */
public enum VirtualManagementSystemType {

	/**
	 * VMware vCenter
	 */
	VMWARE_VC_2X,

	/**
	 * Citrix XenServer
	 */
	XENSERVER_4X,

	/**
	 * Nutanix Prism
	 */
	NUTANIX_PRISM
}
