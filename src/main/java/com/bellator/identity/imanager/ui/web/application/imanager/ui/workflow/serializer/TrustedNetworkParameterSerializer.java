/*
 * Lets a workflow carry the currently selected TrustedNetwork as a parameter by plugging two
 * collaborators into AbstractDataObjectWorkflowParameterSerializer. The TrustedNetworkProvider
 * holds the selection: every getter reads it from there and every setter writes it there, so the
 * serializer keeps no network of its own. The loader provider is used only in loadDataObject,
 * which fetches a network by its numeric id through the loader returned by getDataObjectLoader.
 * The array hooks are built around the single selection, and supportsArrays reports false.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkProvider;

/**
 * Specialization of the <code>AbstractDataObjectWorkflowParameterSerializer</code>
 * for serializing the TrustedNetwork.
 */
public class TrustedNetworkParameterSerializer 
	extends AbstractDataObjectWorkflowParameterSerializer<TrustedNetwork> 
	implements Cloneable
{

	/**
	 * Holds the selected network, which both the data object hooks and the selected-network
	 * accessors read and replace.
	 */
	private TrustedNetworkProvider trustedNetworkProvider;
    
	/**
	 * Asked for a loader on each load call rather than having one cached here.
	 */
	private DataObjectLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl> trustedNetworkLoaderProvider = null;

	/**
	 * Constructor.
	 * 
	 * @param trustedNetworkLoaderProvider
	 * @param trustedNetworkProvider
	 */
	public TrustedNetworkParameterSerializer(
			final DataObjectLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl> trustedNetworkLoaderProvider,
			final TrustedNetworkProvider trustedNetworkProvider
    )
    {
        // Tells the base class which data object type this serializer handles.
        super(TrustedNetwork.class); 
        
        this.trustedNetworkLoaderProvider = trustedNetworkLoaderProvider;
        this.trustedNetworkProvider = trustedNetworkProvider;
    }
	
    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#getDataObject()
     */
    protected TrustedNetwork getDataObject()
    {
        return this.trustedNetworkProvider.getTrustedNetwork();
    }

    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#getDataObjects()
     */
    protected TrustedNetwork[] getDataObjects() 
    {
		// Always returns an array of length one; if no network is selected, it holds a single null
		// element.
		return new TrustedNetwork[] { this.trustedNetworkProvider.getTrustedNetwork() };
    }

	/**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#setDataObjects(com.bellator.identity.common.data.TrustedNetwork[])
     */
	protected void setDataObjects(TrustedNetwork[] dataObjects) {
		// An empty array leaves the current selection as it is, and with several entries only the
		// first is kept, so [a, b] selects a. The array itself must not be null.
		if (dataObjects.length > 0) {
			this.trustedNetworkProvider.setTrustedNetwork(dataObjects[0]);
		}
	}   

    
    
    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#loadDataObject(int)
     */
    protected TrustedNetwork loadDataObject(
    	final int id
    )
    	throws QueryException
    {
        // Any QueryException from the loader propagates to the caller unchanged.
        return this.trustedNetworkLoaderProvider.getDataObjectLoader().get( id );
    }

    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#setDataObject(com.bellator.identity.common.data.DataObject)
     */
    protected void setDataObject(
    		final TrustedNetwork dataObject
    	)
    {
    	this.trustedNetworkProvider.setTrustedNetwork( dataObject );
    }

    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#supportsArrays()
     */
    public boolean supportsArrays()
    {
        // Only a single network is carried, even though the array hooks exist.
        return false;
    }
    


    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#clone()
     */
     public Object clone()
		throws CloneNotSupportedException
	{
	    Object clonedObj = super.clone();
	    return clonedObj;
	}

     /**
      * Returns the same value as getDataObject, but public so that callers outside the serializer
      * can reach it.
      */
     public TrustedNetwork getSelectedTrustedNetwork() {
         return this.trustedNetworkProvider.getTrustedNetwork();
     }

     public void setSelectedTrustedNetwork(
             final TrustedNetwork selectedTrustedNetwork
     )
     {
         this.trustedNetworkProvider.setTrustedNetwork( selectedTrustedNetwork );
     }

    public TrustedNetworkProvider getTrustedNetworkProvider() {
        return this.trustedNetworkProvider;
    }

    /**
     * Replacing the provider changes where all later reads and writes go, including those made by
     * the data object hooks.
     */
    public void setTrustedNetworkProvider(TrustedNetworkProvider trustedNetworkProvider) {
        this.trustedNetworkProvider = trustedNetworkProvider;
    }

}
