/*
 * Renders Application objects for choice components. The display text is the name followed by the
 * protocol name and then either a port or port range, or an ICMP type and code, all in
 * parentheses. The id is the object's numeric id as a string. getDisplayValue first logs the
 * object at debug level through a logger that getLog creates lazily.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ApplicationAttribute;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationDataObjectChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * The logger is transient, so it is dropped when the object is serialized, and getLog
	 * recreates it on next use.
	 */
	protected transient Logger log = null;
	
	public static String NAME = ApplicationDataObjectChoiceRenderer.class.getSimpleName();
	
	public ApplicationDataObjectChoiceRenderer(){
		super();
	}

	/**
	 * Applications display as name (protocol/port or port range, or protocol/ICMP type, code).
	 */
	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// A failing toString is caught so that debug logging cannot break rendering. The
			// finally block still logs, with an empty string in that case.
			try{
				dataObjectStr = dataObject.toString();
			}catch(Throwable t){
				if ( getLog().isErrorEnabled() ) {
                    getLog().error("Exception while logging: ", t);
                }
			}finally{
				getLog().debug("Determining display name for DataObject " + dataObjectStr);
			}
		}
		
		String displayName = null;
		// A non-Application argument throws ClassCastException, and getProtocol must not return
		// null.
		Application applicationDataObject = (Application) dataObject;
		displayName = applicationDataObject.getName() + " (" + applicationDataObject.getProtocol().getName() + "/";
		ApplicationAttribute appAttr = applicationDataObject.getAttribute();
		// Example: name "web" with protocol "TCP" and a range of 80 to 80 gives "web (TCP/80)",
		// while 8000 to 8080 gives "web (TCP/8000 - 8080)". An IcmpTypeCode of 8 and 0 appends "8,
		// 0". Any other attribute, including null, leaves "web (TCP/)".
		if(appAttr instanceof PortRange){
			PortRange portRange =(PortRange)appAttr;
			if(portRange.getMin() == portRange.getMax()){
				displayName = displayName + Integer.toString(portRange.getMin());
			}else{
				displayName = displayName + portRange.getMin() + " - " + portRange.getMax();
			}
		}else if(appAttr instanceof IcmpTypeCode){
			IcmpTypeCode typeCode = (IcmpTypeCode)appAttr;
			displayName = displayName + typeCode.getType() + ", " + typeCode.getCode();
		}
		
		displayName = displayName + ")";
		
		return displayName;
	}

	public String getIdValue(Object dataObject, int arg1) {
		DataObject theDataObject = (DataObject) dataObject;
		// The index argument is ignored, and the id comes from DataObject.getId.
		return Integer.toString( theDataObject.getId() );
	}
	
	private Logger getLog(){
		// The logger is created on first use, and again after deserialization has cleared the
		// transient field.
		if(log==null){
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
		
	}

	public Class getType() {
		return Application.class;
	}
}
