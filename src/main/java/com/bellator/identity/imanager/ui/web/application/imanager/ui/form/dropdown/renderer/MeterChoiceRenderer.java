package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Meter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders Meter choices, using the meter name as the label and text built from the meter id as the
 * value.
 */
public class MeterChoiceRenderer implements TNTChoiceRenderer
{
	// Static Fields
    public static String NAME = MeterChoiceRenderer.class.getSimpleName();
	
    // Protected fields
    protected transient Logger log = null;

	/** 
	 * Get the display value for choice renderer.
	 *  
	 * @see com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer#getDisplayValue(java.lang.Object)
	 */
	public Object getDisplayValue( Object dataObject )
	{
        // Log which method operating in
        if ( getLog().isDebugEnabled() )
        {
            // Stays empty if toString fails, so the debug line below still goes out, just without
            // the object text.
            String dataObjectStr = "";
            
            // Only convert DataObject to String here so that it will not
            // incur extra overhead when not at DEBUG Log Level
            try 
            {
                dataObjectStr = dataObject.toString();
            }

            catch ( Throwable t )
            {
                // A Throwable from toString is only logged here, so a broken toString never stops
                // the label being built.
                if ( getLog().isErrorEnabled() )
                {
                    getLog().error( "Exception while logging: ", t );
                }
            }
            
            finally
            {
                // Sits in finally so one debug line goes out whether or not toString succeeded.
                getLog().debug("Determining display name for meter " + dataObjectStr );
            }
        }

        String displayName = null;
        // The cast throws ClassCastException for anything but a Meter, the class getType reports.
        Meter meter = (Meter)dataObject;
        
        // Add the meter name.
        displayName = meter.getName();
        
        return displayName;
	}

    /** 
	 * Get the id value for choice renderer.
	 *  
	 * @see com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer#getIdValue(java.lang.Object, int)
	 */
	public String getIdValue( Object dataObject, int unused )
	{
        Meter meter = (Meter)dataObject;
        
        return Integer.toString( meter.getId() );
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
		return Meter.class;
	}
}
