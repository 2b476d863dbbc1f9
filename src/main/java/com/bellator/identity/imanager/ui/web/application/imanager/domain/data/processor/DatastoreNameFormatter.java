package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Implementation of {@link BindingResultsProcessor} that formats a datastore name into a
 * full name and a list of disk names with which it is associated (in parentheses)
 *
 */
public class DatastoreNameFormatter implements BindingResultsProcessor
{

    /** Access to this class by its name */
    public static String NAME = DatastoreNameFormatter.class.getSimpleName();

    /* (non-Javadoc)
     * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
     */
    public Serializable processModelSearchResults(BindingResultsContext resultsContext)
    {
        // The first result is the name and the second is an optional collection of disk names.
        String datastoreName = (String) resultsContext.getResults()[0];
        @SuppressWarnings("unchecked")
        Collection<String> diskNames = (Collection<String>) resultsContext.getResults()[1];

        // If the set of associated disks hasn't been supplied, don't do anything to the name
        if ( diskNames == null )
        {
        	return datastoreName;
        }
        // If the set of associated disks is empty, don't do anything to the name either
        else if ( diskNames.size() == 0)
        {
        	return datastoreName;
        }

        // Disk names are joined with a comma and no space. For example, "ds1" with disks a and b
        // gives "ds1 (a,b)".
        String diskNameList = "(";

        Iterator<String> diskNameItr = diskNames.iterator();
        while (diskNameItr.hasNext())
        {
            diskNameList += diskNameItr.next();

            if ( diskNameItr.hasNext() )
            {
                diskNameList += ",";
            }
        }

        diskNameList += ")";

        return datastoreName + " " + diskNameList;
    }
}
