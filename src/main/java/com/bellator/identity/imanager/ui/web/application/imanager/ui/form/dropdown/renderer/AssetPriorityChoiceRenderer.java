/*
 * Renders AssetPriority objects for choice components. The display text is the priority's name and
 * the id is its numeric id as a string. Before rendering, the object is logged at debug level
 * through a lazily created logger.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AssetPriority;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssetPriorityChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * The logger is transient and is recreated by getLog when needed.
	 */
	protected transient Logger log = null;
	
	public static String NAME = AssetPriorityChoiceRenderer.class.getSimpleName();
	
	public AssetPriorityChoiceRenderer(){
		super();
	}

	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// If toString throws while logging, the error is logged and rendering continues.
			try{
				dataObjectStr = dataObject.toString();
			}catch(Throwable t){
				if ( getLog().isErrorEnabled() ) {
                    getLog().error("Exception while logging: ", t);
                }
			}finally{
				getLog().debug("Determining display name for assetPriority " + dataObjectStr);
			}
		}
		
		String displayName = null;
		// Any object that is not an AssetPriority throws ClassCastException here.
		AssetPriority assetPriority = (AssetPriority) dataObject;
		displayName = assetPriority.getName();
		
		return displayName;
	}

	public String getIdValue(Object dataObject, int arg1) {
		AssetPriority assetPriority = (AssetPriority) dataObject;
		// The id comes from AssetPriority.getId, not from DataObject, and the index argument is
		// unused.
		return Integer.toString( assetPriority.getId() );
	}
	
	private Logger getLog(){
		if(log==null){
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
		
	}

	public Class getType() {
		return AssetPriority.class;
	}
}
