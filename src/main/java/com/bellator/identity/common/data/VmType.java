package com.bellator.identity.common.data;

/**
 * Virtualization platform a virtual machine runs on.
 */
public enum VmType {

	/**
	 * Inserting a constant before the end shifts the ordinals of later ones.
	 */
	VMWARE,

	HYPERV,

	XEN,

	KVM,

	VBOX,

	/**
	 * Nutanix AHV
	 */
	AHV,

	AWS,

	AZURE,

	GCP
}
