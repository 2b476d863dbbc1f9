/*
 * Builds the query-string fragment for a Datastore Inspector trend link from the first binding
 * result, used as the id, and the request's Datastore Inspector workflow state. The start and end
 * dates come from the workflow state as epoch milliseconds, and the trend-only flag is always set
 * to true. A node id parameter is appended only when the workflow state has a selected machine.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerRequestDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DatastoreInspectorWorkflowState;

import java.io.Serializable;
import java.text.DateFormat;

/**
 * Trend link formatter for Datastore Inspector.
 * 
 */
public class TrendLinkFormatter implements BindingResultsProcessor
{
	// --- CLASS ATTRIBUTES ---
	/** The class name */
	public static String NAME = TrendLinkFormatter.class.getSimpleName();

	/** The class logger */
	private static LoggingObject LOG = LoggingObject.createLog(TrendLinkFormatter.class);

	// --- INSTANCE ATTRIBUTES ---
	/** The formatter */
	private DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL);

	// --- BindingResultsProcessor interface methods
	// -------------------------------------------------------------------
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		// Initialize the return;
		String linkGetVars = "";

		// The cast assumes the request domain root is an IManagerRequestDomainRoot. It sits
		// outside the try, so a failed cast or a null domain propagates to the caller instead of
		// being logged.
		DatastoreInspectorWorkflowState datastoreInspectorWorkflowState = ((IManagerRequestDomainRoot) context
		        .getApplicationDomain().getRequestDomainRoot()).getDatastoreInspectorWorkflowState();
		// Each step appends to the previous value, so an exception part-way keeps what was built
		// so far. For example, a null end date leaves only the id and start-date pairs, and the
		// node id is still considered below.
		try
		{
			// Always have an id, a start, and an end date
			linkGetVars = DatastoreInspectorWorkflowState.ID_PARAMETER_NAME + "=" + context.getResults()[0].toString();
			linkGetVars = linkGetVars + "&" + DatastoreInspectorWorkflowState.START_DATE_PARAMETER_NAME + "="
			        + datastoreInspectorWorkflowState.getStartDate().getTime();
			linkGetVars = linkGetVars + "&" + DatastoreInspectorWorkflowState.END_DATE_PARAMETER_NAME + "="
			        + datastoreInspectorWorkflowState.getEndDate().getTime();
			// The trailing "&" lets the node id pair be appended directly; when no machine is
			// selected the returned string ends with "&".
			linkGetVars = linkGetVars + "&" + DatastoreInspectorWorkflowState.TREND_ONLY_PARAMETER_NAME + "=true&";
		}
		catch (Exception e)
		{
			LOG.warn("Failed to format trend link", e);
		}

		if (datastoreInspectorWorkflowState.getSelectedMachine() != null)
		{
			// With id 7 and selected machine 3 the result reads
			// "<id>=7&<start>=<ms>&<end>=<ms>&<trendOnly>=true&<nodeId>=3", with names taken from
			// the workflow state.
			linkGetVars = linkGetVars + datastoreInspectorWorkflowState.getStatisticsNodeIdParameterName() + "="
			        + datastoreInspectorWorkflowState.getSelectedMachine().getId();
		}

		return linkGetVars;
	}
}
