package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders page-size choices, where the Integer is both the label and the submitted value.
 */
public class ItemsPerPageChoiceRenderer implements TNTChoiceRenderer
{
	// Static Fields
    public static String NAME = ItemsPerPageChoiceRenderer.class.getSimpleName();
	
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
                getLog().debug("Determining display name for filterUrl " + dataObjectStr );
            }
        }
		
		String displayName = null;
		// Only Integer choices are accepted; any other type fails this cast.
		Integer itemNumber = (Integer)dataObject;
		
		// Use the item number as the name.
		displayName = itemNumber.toString();
		
		return displayName;
	}

	/** 
	 * Get the id value for choice renderer.
	 *  
	 * @see com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer#getIdValue(java.lang.Object, int)
	 */
	public String getIdValue( Object dataObject, int unused )
	{
		Integer itemNumber = (Integer)dataObject;
		
		// Label and value come out the same; for example, 25 gives "25" for both.
		return itemNumber.toString();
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
		return Integer.class;
	}
}
