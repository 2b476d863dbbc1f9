/*
 * Builds a readable report status line from five integer results: the status code, then the
 * pending, no-response, approved and rejected counts. Any other number of results, or a status
 * outside 0 to 6, yields null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates more details description of report status.
 * 
 */
public class ReportDetailsFormatter implements BindingResultsProcessor {
	@SuppressWarnings("hiding")
	private static final Logger LOG = LoggerFactory.getLogger(ReportDetailsFormatter.class);
	public static String NAME = ReportDetailsFormatter.class.getSimpleName();
	
    /**
     * Gets the more meaningful description of the report status or null 
     * if invalid status.
     */
    public Serializable processModelSearchResults(BindingResultsContext context) {
    	String details = null;
    	// All five entries are unboxed to int, so a null or non-Integer entry throws.
    	if (context.getResults().length == 5) {
    		int status = (Integer)context.getResults()[0];
    		int pendingCount = (Integer)context.getResults()[1];
    		int noResponseCount = (Integer)context.getResults()[2];
    		int approvedCount = (Integer)context.getResults()[3];
    		int rejectedCount = (Integer)context.getResults()[4];
    		switch(status) {
    			case 0:
    				details = "Unknown";
    				break;
    			case 1:
    			// Codes 1 and 5 share the count-based text, and Overdue applies only when nothing
    			// is pending. For example, pending 0, no response 2, approved 3 and rejected 1
    			// gives "Overdue: 3 approvals, 1 rejections, 2 no response", while pending 1 with
    			// the same other counts gives "Pending Review: 3 approvals, 1 rejections, 1
    			// pending".
    			case 5:
    				if (noResponseCount > 0 && pendingCount == 0) {
    					details = "Overdue: " + approvedCount + " approvals, " + rejectedCount + " rejections, " + noResponseCount + " no response";
    				} else if (pendingCount > 0) {
    					details = "Pending Review: " + approvedCount + " approvals, " + rejectedCount + " rejections, " + pendingCount + " pending";
    				} else if (approvedCount > 0 || rejectedCount > 0) {
    					details = "Complete: " + approvedCount + " approvals, " + rejectedCount + " rejections";
    				} else {
    					// Reached only when every count that the branches above test is zero.
    					details = "Complete";
    				}
    				break;
    			case 2:
    				details = "Failed to generate report";
    				break;
    			case 3:
    				details = "Running";
    				break;
    			case 4:
    				details = "Waiting to run";
    				break;
    			case 6:
    				details = "Cancelled";
    				break;
    		}
    	}
        return details;
    }
}
