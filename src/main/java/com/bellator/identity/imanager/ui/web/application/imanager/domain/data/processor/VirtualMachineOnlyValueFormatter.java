package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.VmType;

/**
 * Implements data filter only for virtual machine option values or conditionally for all vm types.
 * Subclasses can alter behavior by calling the alternative constructor.  
 * 
 */
public class VirtualMachineOnlyValueFormatter extends AbstractMachineTypeValueFormatter 
{
	// --- INSTANCE VARIABLES --
	private VmType type;
	/**
	 * Only the public no-argument constructor sets this; the package constructor leaves it false.
	 */
	private boolean matchAllVms;
	
	/**
	 * Constructs a formatter that accepts all VM types
	 */
	public VirtualMachineOnlyValueFormatter()
	{
		// The VMware type is a placeholder here, since matching all types takes over once the flag
		// is set.
		this(VmType.VMWARE);
		matchAllVms = true;
	}
	
	/**
	 * Constructs a Formatter to match only against onlyVmType.
	 * @param onlyVmType the only VM type to match
	 */
	VirtualMachineOnlyValueFormatter(VmType onlyVmType)
	{
		type = onlyVmType;
	}

	@Override
	protected VmType getVmType() 
	{
		return type; 
	}
	
	@Override
	protected boolean doAcceptAllVmTypes()
	{
		return matchAllVms;
	}
}
