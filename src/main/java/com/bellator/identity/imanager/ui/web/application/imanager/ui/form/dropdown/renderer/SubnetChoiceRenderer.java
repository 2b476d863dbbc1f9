package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders Network choices as subnets, adding a localized singular or plural suffix that depends on
 * how many address spaces the network has.
 */
public class SubnetChoiceRenderer implements TNTChoiceRenderer
{
	// Static Fields
    public static String NAME = SubnetChoiceRenderer.class.getSimpleName();
	
	// Private Fields
	private LocalizerProvider		localizerProvider = null;
    
    // Protected fields
    protected transient Logger log = null;
	
	/**
	 * Constructor
	 */
	public SubnetChoiceRenderer( LocalizerProvider localizerProvider )
	{
		// Store reference to Localizer Provider
		this.localizerProvider = localizerProvider;
	}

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
                getLog().debug("Determining display name for subnet " + dataObjectStr );
            }
        }
		
		String displayName = null;
		
		// Labels and ids both need a Network; getType reports the same class.
		Network subnet = (Network)dataObject;
		
		displayName = subnet.getName();
		
		// Mark subnet with the singular or plural group suffix
		if ( subnet.getAddressSpaces().size() > 1 )
		{
			// The plural suffix is used only for more than one address space.
			displayName += " (" +
						  	localizerProvider.getLocalizer().getString( "applicationDomain.identitySystemDomainRoot.subnet.group.suffix.plural",
																	    null ) + ")";
		}
		else
		{
			// Zero or one address space both take the singular suffix.
			displayName += " (" +
						  	localizerProvider.getLocalizer().getString( "applicationDomain.identitySystemDomainRoot.subnet.group.suffix",
																	    null ) + ")";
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
		Network subnet = (Network)dataObject;
		
		// The int id is written as decimal text; for example, 12 becomes "12".
		return Integer.toString( subnet.getId() );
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
		return Network.class;
	}
}
