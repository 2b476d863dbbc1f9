/*
 * Renders any object for choice components by using its toString for both the display text and the
 * id. Debug logging goes through a lazily created logger.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Direction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DayOfMonthChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * The logger is transient and is rebuilt by getLog when it is null.
	 */
	protected transient Logger log = null;
	
	public static String NAME = DayOfMonthChoiceRenderer.class.getSimpleName();
	
	public DayOfMonthChoiceRenderer(){
		super();
	}

	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// With debug logging on, a null argument makes toString throw here. That exception is
			// caught and logged, but the return line below then throws.
			try{
				dataObjectStr = dataObject.toString();
			}catch(Throwable t){
				if ( getLog().isErrorEnabled() ) {
                    getLog().error("Exception while logging: ", t);
                }
			}finally{
				getLog().debug("Determining display name for direction " + dataObjectStr);
			}
		}
		
		return dataObject.toString();
	}

	public String getIdValue(Object dataObject, int arg1) {
		// The id equals the display text, so two choices with the same toString share an id.
		return dataObject.toString();
	}
	
	private Logger getLog(){
		if(log==null){
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
		
	}

	public Class getType() {
		return Direction.class;
	}
}
