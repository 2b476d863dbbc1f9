package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * Implementation of {@link BindingResultsProcessor} that accepts two double values (the used datastore value and the
 * total capacity of the datastore) and returns the used percentage as an integer
 *
 */
public class DatastorePercentageOfTotalFormatter implements BindingResultsProcessor
{

    /** Access to this class by its name */
    public static String NAME = DatastorePercentageOfTotalFormatter.class.getSimpleName();

    /* (non-Javadoc)
     * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
     */
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
    	// Take the first data value as the amount used of the datastore
        double datastoreUsedSize = (Double) context.getResults()[0];

        // Take the second data value as the total capacity of the datastore
        double datastoreTotalSize = (Double) context.getResults()[1];

        // If the total size is 0, return 0 to avoid a divide by 0 error
        if ( datastoreTotalSize == 0)
        {
        	// An Integer 0 is returned, matching the type of the normal percentage result.
        	return 0;
        }

        /// Return our datastore percentage of the total
        return (int) (datastoreUsedSize / datastoreTotalSize * 100);
    }
}
