/*
 * Builds display text for an Application: its name, followed in parentheses by its protocol name
 * and a port, a port range or an ICMP type and code. The binding entry point applies this to the
 * first binding result. The static method lets other code produce the same text without a binding
 * context.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ApplicationAttribute;
import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * Determines a human readable string that describes this policy's application, and it's protocol type and port/code
 * 
 */
public class PolicyListApplicationProtocolPortFormatter implements BindingResultsProcessor {
    public static final String NAME = PolicyListApplicationProtocolPortFormatter.class.getSimpleName();
    

    public PolicyListApplicationProtocolPortFormatter() {
    }


    @Override
    public Serializable processModelSearchResults(final BindingResultsContext resultsContext) {
        String result = null;
        
        // A null first result is passed through as null rather than formatted.
        if (resultsContext.getResults()[0] != null) {
            result = formatApplicationForDisplay((Application) resultsContext.getResults()[0]);
        }
        
        return result;
    }
    
    /**
     * Provide a way for other classes to know how this Formatter will behave.
     * 
     * @param applicationDataObject
     * @return the display name
     */
    public static String formatApplicationForDisplay(Application applicationDataObject) {
        String displayName = applicationDataObject.getName();
        
        // The "Any" system applications are shown by name only
        if (!applicationDataObject.isSystemObject() || !(displayName.equals("Any TCP") || displayName.equals("Any UDP") || displayName.equals("Any ICMP"))) {
            ApplicationAttribute appAttr = applicationDataObject.getAttribute();
            if (appAttr instanceof PortRange) {
                PortRange portRange = (PortRange) appAttr;
                // A single port gives "Web (TCP/80)", while a range from 1000 to 2000 gives "Web
                // (TCP/1000 - 2000)".
                if (portRange.getMin() == portRange.getMax()) {
                    displayName += " (" + applicationDataObject.getProtocol().getName() + "/" +  Integer.toString(portRange.getMin()) + ")"; 
                } else { 
                    displayName += " (" + applicationDataObject.getProtocol().getName() + "/" + portRange.getMin() + " - " + portRange.getMax() + ")";
                }
            } else if (appAttr instanceof IcmpTypeCode) {
                IcmpTypeCode typeCode = (IcmpTypeCode) appAttr;
                displayName += " (" + applicationDataObject.getProtocol().getName() + "/" + typeCode.getType() + ", " + typeCode.getCode() + ")";
            }
        }
        
        return displayName;
    }

}
