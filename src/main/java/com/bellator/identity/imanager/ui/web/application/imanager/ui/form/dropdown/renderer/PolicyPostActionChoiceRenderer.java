package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.PolicyPostAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders PolicyPostAction choices, using getValue rather than an id as the submitted value.
 */
public class PolicyPostActionChoiceRenderer implements TNTChoiceRenderer
{
	// Static Fields
    public static String NAME = PolicyPostActionChoiceRenderer.class.getSimpleName();	
    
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
                getLog().debug("Determining display name for DataObject " + dataObjectStr );
            }
        }
		
		String displayName = null;
		// The cast throws ClassCastException for anything but a PolicyPostAction.
		PolicyPostAction policyPostAction = (PolicyPostAction)dataObject;
		
		// Add the functional name.
		displayName = policyPostAction.getName();
		
		return displayName;
	}

	/** 
	 * Get the id value for choice renderer.
	 *  
	 * @see com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer#getIdValue(java.lang.Object, int)
	 */
	public String getIdValue( Object dataObject, int unused )
	{
		PolicyPostAction policyPostAction = (PolicyPostAction)dataObject;
		
		// The int value is written as decimal text; for example, 3 becomes "3". Actions sharing a
		// value cannot be told apart once submitted.
		return Integer.toString( policyPostAction.getValue() );
	}
	
    /** Get the Logger - use lazy instantiation
     */
    @SuppressWarnings("unchecked")
    private Logger getLog() 
    {
        if ( log == null )
        {
            // Created on first use because the field is transient and comes back null after
            // deserialization.
            log = LoggerFactory.getLogger( this.getClass() );
        }
        
        return log;
    }

    /** Get the associated data object's class type.
	 */
	public Class getType() 
	{
		return PolicyPostAction.class;
	}
}
