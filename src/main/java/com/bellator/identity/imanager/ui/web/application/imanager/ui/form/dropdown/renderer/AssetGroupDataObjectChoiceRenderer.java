/*
 * Renders NodeGroup objects for choice components. The display text is the group name, with the
 * name of its virtual management system added in parentheses when that system exists and is not a
 * system object. The id is the numeric id as a string. Debug logging of the object goes through a
 * lazily created logger.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssetGroupDataObjectChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * The logger is transient and is rebuilt by getLog after serialization.
	 */
	protected transient Logger log = null;
	
	public static String NAME = AssetGroupDataObjectChoiceRenderer.class.getSimpleName();
	
	public AssetGroupDataObjectChoiceRenderer(){
		super();
	}

	/**
	 * Assetgroups display as assetgroup name.
	 * Assetgroups of a non-system management system display as assetgroup name (system name).
	 */
	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// A toString failure is logged as an error rather than thrown. The debug line still
			// runs with an empty string.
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
		NodeGroup nodeGroupDataObject = (NodeGroup) dataObject;
		displayName = nodeGroupDataObject.getName();
		// Example: group "Servers" under a non-system management system called "Lab" shows
		// "Servers (Lab)". With no management system, or one that is a system object, it shows
		// just "Servers".
		if(nodeGroupDataObject.getVirtualManagementSystem()!=null && !nodeGroupDataObject.getVirtualManagementSystem().isSystemObject()){
			displayName = displayName + " (" + nodeGroupDataObject.getVirtualManagementSystem().getName() + ")";
		}
		
		return displayName;
	}

	public String getIdValue(Object dataObject, int arg1) {
		DataObject theDataObject = (DataObject) dataObject;
		// The index argument is ignored.
		return Integer.toString( theDataObject.getId() );
	}
	
	private Logger getLog(){
		if(log==null){
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
		
	}

	public Class getType() {
		return NodeGroup.class;
	}
}
