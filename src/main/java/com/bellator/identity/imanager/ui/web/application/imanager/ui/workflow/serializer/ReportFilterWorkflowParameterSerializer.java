package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFilterProvider;

/**
 * Specialization of the <code>AbstractDataObjectWorkflowParameterSerializer</code>
 * for serializing the ReportFilter.
 */
public class ReportFilterWorkflowParameterSerializer 
	extends AbstractDataObjectWorkflowParameterSerializer<ReportFilter> 
	implements Cloneable
{

	private ReportFilterProvider reportFilterProvider;
    
	private DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl> reportFilterLoaderProvider = null;
	private ReportFilter anyReportFilter = null;


	/**
	 * Constructor.
	 * 
	 * @param reportFilterLoaderProvider
	 * @param reportFilterProvider
	 * @param anyReportFilter
	 */
	public ReportFilterWorkflowParameterSerializer(
            final DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl> reportFilterLoaderProvider,
            final ReportFilterProvider reportFilterProvider,
            final ReportFilter anyReportFilter)
    {
        super(ReportFilter.class); 
        
        this.reportFilterLoaderProvider = reportFilterLoaderProvider;
        this.reportFilterProvider = reportFilterProvider;
        // The "_Any" filter is kept so its id can be compared when serializing; it must not be
        // null once serialization runs.
        this.anyReportFilter = anyReportFilter;
    }
	
	/**
	 * Returns the parameter name (attribute name) of the <code>ReportFilter</code>
	 * parameter. 
	 * 
	 * @return The name of the parameter for the serialized value and data.
	 */
	public static String getReportFilterParameterName()
	{
        // Static so callers can look up the parameter name without an instance; it is derived from
        // the ReportFilter class.
        return makeParameterName(ReportFilter.class);        
	}

	
    
    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#getDataObject()
     */
    protected ReportFilter getDataObject()
    {
        return this.reportFilterProvider.getReportFilter();
    }

    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#getDataObjects()
     */
    protected ReportFilter[] getDataObjects() 
    {
    	// No filter selected yields null rather than an empty array.
    	if (this.reportFilterProvider.getReportFilter() == null) {
    		return null;
    	} else {
    		// At most one element, because this serializer holds a single filter and
    		// supportsArrays() is false.
    		return new ReportFilter[] { this.reportFilterProvider.getReportFilter() };
    	}
    }

    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#setDataObjects(com.bellator.identity.common.data.ReportFilter[])
     */
	protected void setDataObjects(ReportFilter[] dataObjects) {
		// Only the first element is used and the array must hold at least one; any further entries
		// are ignored.
		this.reportFilterProvider.setReportFilter(dataObjects[0]);
	}   

    
    
    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#loadDataObject(int)
     */
    protected ReportFilter loadDataObject(
    	final int id
    )
    	throws QueryException
    {
        // Resolves a serialized id back to a filter through the loader; query failures propagate
        // as QueryException.
        return this.reportFilterLoaderProvider.getDataObjectLoader().get( id );
    }

    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#setDataObject(com.bellator.identity.common.data.DataObject)
     */
    protected void setDataObject(
    		final ReportFilter dataObject
    	)
    {
    	this.reportFilterProvider.setReportFilter( dataObject );
    }

    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#supportsArrays()
     */
    public boolean supportsArrays()
    {
        // Only one filter is carried per workflow parameter, matching the single-element array
        // handling above.
        return false;
    }
    
    /**
     * Returns <code>null</code> (nothing is serialized) when the user selected the
     * "_Any" ReportFilter. 
     * 
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#serializeValue()
     */
	@Override
    public String serializeValue() {
		// Identity is decided by comparing ids with ==, not by object equality, so any filter
		// whose id matches the "_Any" filter's id is treated as "_Any", as is no filter (an empty
		// saved-filter choice).
		if (this.reportFilterProvider.getReportFilter() == null
				|| this.reportFilterProvider.getReportFilter().getId() == this.anyReportFilter.getId()) {
			// Returning null here means no value is written for this parameter, so "_Any" leaves
			// nothing behind in the workflow state.
			return null;
		} else {
			// Any other filter is serialized by the base class from the object returned by
			// getDataObject().
			return super.serializeValue();
		}
    }

    
    /**
     * Returns <code>null</code> (nothing is serialized) when the user selected the
     * "_Any" ReportFilter. 
     * 
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#serializeValuesToArray()
     */
	@Override
	public String[] serializeValuesToArray() {
		// Same "_Any" check as serializeValue(), so the single-value and array forms agree on when
		// nothing is written.
		if (this.reportFilterProvider.getReportFilter().getId() == this.anyReportFilter.getId()) {
			return null;
		} else {
			return super.serializeValuesToArray();
		}
	}

	
    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer#clone()
     */
    public Object clone()
		throws CloneNotSupportedException
	{
	    // The copy is shallow, so the clone shares the same provider, loader provider and "_Any"
	    // filter as the original.
	    Object clonedObj = super.clone();
	    return clonedObj;
	}


    public ReportFilterProvider getReportFilterProvider() {
        return this.reportFilterProvider;
    }

    public void setReportFilterProvider(ReportFilterProvider reportFilterProvider) {
        this.reportFilterProvider = reportFilterProvider;
    }

}
