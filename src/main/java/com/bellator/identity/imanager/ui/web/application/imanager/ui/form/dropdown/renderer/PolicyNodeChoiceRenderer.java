package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer.MultiTypeChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders a mixed list of nodes and node groups; getTypeName lets the base class tell the two
 * kinds apart.
 */
public class PolicyNodeChoiceRenderer extends MultiTypeChoiceRenderer
{
	// Static Fields
    public static String NAME = PolicyNodeChoiceRenderer.class.getSimpleName();	
	
	// Private Fields
	private LocalizerProvider		localizerProvider = null;
    
    // Protected fields
    protected transient Logger log = null;
	
	/**
	 * Constructor
	 */
	public PolicyNodeChoiceRenderer( LocalizerProvider localizerProvider )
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
                getLog().debug("Determining display name for DataObject " + dataObjectStr );
            }
        }
		
		String displayName = null;
		// Stays null for objects that are neither a NodeGroup nor a Node, and then the method
		// returns a null label.
		PolicyNode node = null;
		
		// Groups get a localized group suffix after their name.
		if  ( dataObject instanceof NodeGroup )
		{
			node = (PolicyNode)dataObject;
			
			// Add the functional name.
			displayName = node.getName() + " " + 
						  localizerProvider.getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.genericUI.groupSuffix",
																	  null );
		}
		
		// This is a separate if rather than an else, so an object that is both types ends up with
		// the plain Node name.
		if  ( dataObject instanceof Node )
		{
			node = (Node)dataObject;
			
			// Add the functional name.
			displayName = node.getName();
		}
		
		// The system suffix applies to both kinds, and only for virtual management systems that
		// are not system objects.
		if ( node != null &&
			 node.getVirtualManagementSystem() != null &&
			 !node.getVirtualManagementSystem().isSystemObject() )
		{
			displayName += " (" + node.getVirtualManagementSystem().getName() + ")";
		}
		
		return displayName;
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
		return PolicyNode.class;
	}
	
	/**
	 * Get type name of data object
	 */
	protected String getTypeName( Object dataObject )
	{
		// Stays null for objects that are neither type.
		String typeName = null;
		
		if  ( dataObject instanceof NodeGroup )
		{
			typeName = NodeGroup.class.getSimpleName();
		}
		
		// Checked last, so Node wins over NodeGroup for an object that is both.
		if  ( dataObject instanceof Node )
		{
			typeName = Node.class.getSimpleName();
		}
		
		return typeName;
	}
}
