package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders OptimizationProfile choices, showing the name as the label and the id as the value.
 */
public class OptimizationProfileChoiceRenderer implements TNTChoiceRenderer
{
	// Static Fields
    public static String NAME = OptimizationProfileChoiceRenderer.class.getSimpleName();
	
    // Protected fields
    protected transient Logger log = null;
	
	/** 
	 * Get the display value for choice renderer.
	 *  
	 * @see com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer#getDisplayValue(java.lang.Object)
	 */
	public Object getDisplayValue( Object dataObject )
	{
		// A null choice is the one case that returns a null label instead of throwing.
		String displayName = null;
		
		if ( dataObject != null )
		{
			OptimizationProfile op = (OptimizationProfile)dataObject;
			
			// Add the functional name.
			displayName = op.getName();
		}
		
		return displayName;
	}

	/** 
	 * Get the id value for choice renderer.
	 *  
	 * @see com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer#getIdValue(java.lang.Object, int)
	 */
	public String getIdValue( Object dataObject, int unused )
	{
		// Unlike getDisplayValue, this method has no null guard, so a null choice throws here.
		OptimizationProfile theDataObject = (OptimizationProfile)dataObject;
		
		// getId returns a boxed value, which is unboxed and written as decimal text; for example,
		// 7 becomes "7".
		return Integer.toString( theDataObject.getId().intValue() );
	}
	
    /** Get the Logger - use lazy instantiation
     */
    @SuppressWarnings("unchecked")
    private Logger getLog() 
    {
        // Created on first use because the field is transient and comes back null after
        // deserialization.
        if ( log == null )
        {
            log = LoggerFactory.getLogger( this.getClass() );
        }
        
        return log;
    }

    /** Get the associated data object's class type.
	 */
	public Class getType() 
	{
		return OptimizationProfile.class;
	}
}
