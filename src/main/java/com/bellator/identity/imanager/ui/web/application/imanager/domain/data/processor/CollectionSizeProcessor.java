package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.util.Collection;

/**
 * Implementation of {@link BindingResultsProcessor} that treats the returned binding result
 * as a collection and returns its size to the binding outputter.
 *
 */
public class CollectionSizeProcessor
    implements BindingResultsProcessor
{

    /** Access to this class by its name */
    public static final String NAME = CollectionSizeProcessor.class.getSimpleName();

    /* (non-Javadoc)
     * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
     */
    public Serializable processModelSearchResults(BindingResultsContext resultsContext)
    {
        // The first result may be any Collection. A null result counts as size 0 rather than
        // failing.
        Collection<?> collection = (Collection<?>) resultsContext.getResults()[0];
        if (collection != null)
        {
            // The size is autoboxed to an Integer, which satisfies the Serializable return type.
            return collection.size();
        }
        else
        {
            return 0;
        }
    }


}
