/*
 * Maps the integer job status in the first result to a short status name. It returns null for
 * empty results or for a code outside 0 to 6.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a meaningful definition of the job statuses. 
 * 
 */
public class ReportStatusFormatter implements BindingResultsProcessor
{
    public static String NAME = ReportStatusFormatter.class.getSimpleName();
    private static final Logger LOG = LoggerFactory.getLogger(ReportStatusFormatter.class);
    
    /**
     * Gets the meaningful definition of the job statuses
     */
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
        String statusName = null;
        if (context.getResults().length > 0) {
        	// The status is unboxed to int, so a null or non-Integer first entry throws.
        	int status = (Integer)context.getResults()[0];
        	
	        switch(status){
	
	            case 0:
	                statusName = "Unknown";
	                break;
	
	            case 1:
	            case 5:
	            	// Codes 1 and 5 look at the counts only when exactly three results are given;
	            	// with any other count they read "Complete".
	            	if (context.getResults().length == 3) {
		        		int pendingCount = (Integer)context.getResults()[1];
		        		int noResponseCount = (Integer)context.getResults()[2];
		            		
	                    // Unlike the detailed report text, any no-response count gives "Overdue"
	                    // even while some are still pending. For example, pending 2 and no
	                    // response 1 gives "Overdue", and with both counts zero the job is
	                    // "Closed".
	                    if (noResponseCount > 0) {
	                    	statusName = "Overdue";
	                    } else if (pendingCount > 0) {
	                        statusName = "Pending for approval";
	                    } else {
	                        statusName = "Closed";
	                    }
	            	} else {
	            		statusName = "Complete";
	            	}
                    break;
                    
	            case 2:
	                statusName = "Failed";
	                break;
	                
	            case 3:
	                statusName = "Running";
	                break;
	
	            case 4:
	            	// Code 4 reads "Pending", which is separate from the count-based "Pending for
	            	// approval".
	            	statusName = "Pending";
	                break;
	                
	            case 6:
	                statusName = "Cancelled";
	                break;
	        }
        }

        return statusName;
    }
}
