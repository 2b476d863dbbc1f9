/*
 * Renders CostUnit objects for choice components. The display text is the unit's name, but the id
 * is its code rather than a number. Debug logging goes through a lazily created logger.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.CostUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CostUnitChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * The logger is transient and is rebuilt by getLog.
	 */
	protected transient Logger log = null;
	
	public static String NAME = CostUnitChoiceRenderer.class.getSimpleName();
	
	public CostUnitChoiceRenderer(){
		super();
	}

	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// An exception from toString is logged as an error and does not stop rendering.
			try{
				dataObjectStr = dataObject.toString();
			}catch(Throwable t){
				if ( getLog().isErrorEnabled() ) {
                    getLog().error("Exception while logging: ", t);
                }
			}finally{
				getLog().debug("Determining display name for cost unit " + dataObjectStr);
			}
		}
		
		String displayName = null;
		CostUnit costUnit = (CostUnit) dataObject;
		displayName = costUnit.getName();
		
		return displayName;
	}

	public String getIdValue(Object dataObject, int arg1) {
		CostUnit costUnit = (CostUnit) dataObject;
		// The id value is the cost unit's code string, so two units that share a code cannot be
		// told apart by id.
		return costUnit.getCode();
	}
	
	private Logger getLog(){
		if(log==null){
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
		
	}

	public Class getType() {
		return CostUnit.class;
	}
}
