package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * Format information about a port range or ICMP type/code as a single value.
 */
public class PortRangeTypeCodeFormatter implements BindingResultsProcessor {
	public static String NAME = PortRangeTypeCodeFormatter.class.getSimpleName();

	public PortRangeTypeCodeFormatter() {
	}
	
	/**
	 * Transform models search results into a single value,
	 * formatting a port range or an ICMP type and code.
	 */
	public Serializable processModelSearchResults(BindingResultsContext context) {
		// Values that are neither a PortRange nor an IcmpTypeCode, including null, show "N/A".
		String result = "N/A";
		
		if (context.getResults()[0] instanceof PortRange) {
			PortRange portRange = (PortRange)context.getResults()[0]; 
			// Equal bounds print one port. For example, 80..80 gives "80" and 1024..2048 gives
			// "1024 - 2048".
			if (portRange.getMin() == portRange.getMax()) {
				// A single port.
				result = Integer.toString(portRange.getMin());
			} else {
				// A range of ports.
				result = portRange.getMin() + " - " + portRange.getMax();
			}
		}
		else if (context.getResults()[0] instanceof IcmpTypeCode) {
			IcmpTypeCode typeCode = (IcmpTypeCode)context.getResults()[0]; 
			// The ICMP type comes first, then the code. For example, type 3 with code 1 gives "3,
			// 1".
			result = typeCode.getType() + ", " + typeCode.getCode();
		}
		return result;
	}
}
