/*
 * Renders Direction objects for choice components. The display text is the direction's name and
 * the id is its integer value as a string. Debug logging goes through a lazily created logger.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Direction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DirectionChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * The logger is transient and is recreated by getLog after serialization.
	 */
	protected transient Logger log = null;
	
	public static String NAME = DirectionChoiceRenderer.class.getSimpleName();
	
	public DirectionChoiceRenderer(){
		super();
	}

	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// A toString failure during debug logging is logged as an error instead of being
			// thrown.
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
		
		String displayName = null;
		// Any object that is not a Direction throws ClassCastException.
		Direction direction = (Direction) dataObject;
		displayName = direction.getName();
		
		return displayName;
	}

	public String getIdValue(Object dataObject, int arg1) {
		Direction direction = (Direction) dataObject;
		// The id comes from getValue, not from a DataObject id, and the index argument is unused.
		return Integer.toString( direction.getValue() );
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
