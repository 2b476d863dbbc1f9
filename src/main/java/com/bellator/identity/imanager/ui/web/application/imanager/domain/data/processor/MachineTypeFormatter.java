/*
 * Produces a localized machine type label from up to three binding results: a VmType at index 0,
 * an optional string at index 1 and an optional VirtualManagementSystemType at index 2. A VmType
 * selects its own localization key, and the management system can change the key for two of them.
 * Anything at index 0 that is not a VmType, null included, is labelled physical, with index 1
 * added as detail when present.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.VirtualManagementSystemType;
import com.bellator.identity.common.data.VmType;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MachineTypeFormatter implements BindingResultsProcessor
{
	private static final Logger	LOG	= LoggerFactory.getLogger(MachineTypeFormatter.class);
	
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		Serializable result = "";
		
		if (context.getResults()[0] instanceof VmType)
		{
			VmType type = ((VmType) context.getResults()[0]);
			// Index 2 is read only when the array has more than two entries. Otherwise the
			// management system counts as absent.
			VirtualManagementSystemType vmsType = (context.getResults().length > 2) ? (VirtualManagementSystemType) context
					.getResults()[2]
					: null;
			boolean isNutanix = vmsType != null && vmsType == VirtualManagementSystemType.NUTANIX_PRISM;
			
			switch (type)
			{
				case HYPERV:
					result = context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.assetUI.typeHYPERV", null);
					break;
				case XEN:
					result = context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.assetUI.typeXEN", null);
					break;
				// VMWARE and KVM under a NUTANIX_PRISM management system share the typeNUTANIX
				// label used by AHV. Under any other or no management system they keep their own
				// labels.
				case VMWARE:
					result = context.getLocalizer().getString(
							isNutanix ? "applicationDomain.siteDomainRoot.constants.assetUI.typeNUTANIX"
									: "applicationDomain.siteDomainRoot.constants.assetUI.typeVMWARE", null);
					break;
				case KVM:
					result = context.getLocalizer().getString(
							isNutanix ? "applicationDomain.siteDomainRoot.constants.assetUI.typeNUTANIX"
									: "applicationDomain.siteDomainRoot.constants.assetUI.typeKVM", null);
					break;
				
				case VBOX:
					result = context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.assetUI.typeVBOX", null);
					break;
				case AHV:
					result = context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.assetUI.typeNUTANIX", null);
					break;
				// When index 1 equals appstream, ignoring case, that string is returned as given,
				// keeping its own case. Any other value, or a missing or null one, gives the AWS
				// label.
				case AWS:
					if (context.getResults().length > 1 && context.getResults()[1] != null
							&& ((String) context.getResults()[1]).equalsIgnoreCase("appstream"))
					{
						result = (String) context.getResults()[1];
						
					}
					else
					{
						result = context.getLocalizer().getString(
								"applicationDomain.siteDomainRoot.constants.assetUI.typeAWS", null);
					}
					break;
				case AZURE:
					result = context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.assetUI.typeAZURE", null);
					break;
				case GCP:
					result = context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.assetUI.typeGCP", null);
					break;
				// Any VmType without its own case gets the generic virtual label.
				default:
					result = context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.assetUI.typeVirtual", null);
			}
			
		}
		else
		{
			String physicalString = context.getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.assetUI.typePhysical", null);
			// Index 1 is cast to String. A missing index 1 counts as no detail.
			String physicalType = context.getResults().length > 1 ? (String) context.getResults()[1] : null;
			// With a detail, the typePhysicalDetails pattern is filled with the physical label as
			// argument 0 and the detail as argument 1. Without one, the plain physical label is
			// returned.
			result = physicalType != null ? MessageFormat.format(
					context.getLocalizer().getString(
							"applicationDomain.siteDomainRoot.constants.assetUI.typePhysicalDetails", null),
					physicalString, physicalType) : physicalString;
		}
		
		return result;
	}
}
