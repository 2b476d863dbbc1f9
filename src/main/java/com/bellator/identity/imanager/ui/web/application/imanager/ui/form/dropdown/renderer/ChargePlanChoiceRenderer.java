/*
 * Renders ChargePlan objects for choice components. The display text is the plan's name and the id
 * is the numeric DataObject id as a string. Debug logging of the object goes through a logger that
 * getLog creates lazily.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChargePlanChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * The logger is transient, so it is null after deserialization until getLog runs.
	 */
	protected transient Logger log = null;
	
	public static String NAME = ChargePlanChoiceRenderer.class.getSimpleName();
	
	public ChargePlanChoiceRenderer(){
		super();
	}

	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// A toString failure during debug logging is caught and logged, so it never stops
			// rendering.
			try{
				dataObjectStr = dataObject.toString();
			}catch(Throwable t){
				if ( getLog().isErrorEnabled() ) {
                    getLog().error("Exception while logging: ", t);
                }
			}finally{
				getLog().debug("Determining display name for charge plan " + dataObjectStr);
			}
		}
		
		String displayName = null;
		// Any object that is not a ChargePlan throws ClassCastException.
		ChargePlan chargePlanDataObject = (ChargePlan) dataObject;
		displayName = chargePlanDataObject.getName();
		
		return displayName;
	}

	public String getIdValue(Object dataObject, int arg1) {
		// The argument is cast to DataObject for the id, and the index argument is ignored.
		DataObject theDataObject = (DataObject) dataObject;
		return Integer.toString( theDataObject.getId() );
	}
	
	private Logger getLog(){
		if(log==null){
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
		
	}

	public Class getType() {
		return ChargePlan.class;
	}
}
