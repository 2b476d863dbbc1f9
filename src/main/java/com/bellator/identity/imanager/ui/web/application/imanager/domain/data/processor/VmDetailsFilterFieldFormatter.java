/*
 * Builds a slash-separated path segment of machine inspector criteria from the request's Datastore
 * Inspector workflow state and a node id taken from the first binding result. The VM-details start
 * and end dates are added as name/epoch-millisecond pairs only when set. The date type, under the
 * literal key "datename", and the node id pair always follow.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.IManagerApplicationDomain;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DatastoreInspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.io.Serializable;

/**
 * VM details filter Field Formatter
 * 
 */
public class VmDetailsFilterFieldFormatter implements BindingResultsProcessor {
	// --- CLASS ATTRIBUTES ---
	/** The class name */
	public static String NAME = VmDetailsFilterFieldFormatter.class.getSimpleName();

	// --- BindingResultsProcessor interface methods ---------------------------
	@SuppressWarnings("rawtypes")
	@Override
	public Serializable processModelSearchResults(BindingResultsContext resultsContext) {
		// The cast assumes the application domain is an IManagerApplicationDomain. This lookup is
		// outside the try, so its failures propagate to the caller.
		DatastoreInspectorWorkflowState datastoreInspectorWorkflowState = ((IManagerApplicationDomain) resultsContext
				.getApplicationDomain()).getIManagerRequestDomainRoot().getDatastoreInspectorWorkflowState();

		StringBuffer machineInspectorCriteria = new StringBuffer("");
		// Any exception in this block is swallowed and the partly built buffer is returned. For
		// example, a non-Number first result fails the cast after "/<nodeIdName>/" has been
		// appended, so the string ends there.
		try {
			// Present the start & end date when set
			if (datastoreInspectorWorkflowState.getVmDetailsStartDate() != null) {
				machineInspectorCriteria.append("/");
				machineInspectorCriteria.append(MachineInspectorWorkflowState.START_DATE_PARAMETER_NAME);
				machineInspectorCriteria.append("/");
				machineInspectorCriteria.append(datastoreInspectorWorkflowState.getVmDetailsStartDate().getTime());
			}
			if (datastoreInspectorWorkflowState.getVmDetailsEndDate() != null) {
				machineInspectorCriteria.append("/");
				machineInspectorCriteria.append(MachineInspectorWorkflowState.END_DATE_PARAMETER_NAME);
				machineInspectorCriteria.append("/");
				machineInspectorCriteria.append(datastoreInspectorWorkflowState.getVmDetailsEndDate().getTime());
			}
			// With neither date set, the result begins "/datename/<dateType>/<nodeIdName>/<id>".
			machineInspectorCriteria.append("/");
			machineInspectorCriteria.append("datename");
			machineInspectorCriteria.append("/");
			machineInspectorCriteria.append(datastoreInspectorWorkflowState.getDateType());
			machineInspectorCriteria.append("/");
			machineInspectorCriteria.append(MachineInspectorWorkflowState.NODE_ID_PARAMETER_NAME);
			machineInspectorCriteria.append("/");
			// Casting null to Number succeeds, and StringBuffer appends a null as the text "null",
			// so a null first result produces ".../null" instead of an error.
			machineInspectorCriteria.append(((Number) resultsContext.getResults()[0]));
		} catch (Exception e) {
			// Ignore
		}
		return machineInspectorCriteria.toString();
	}
}
