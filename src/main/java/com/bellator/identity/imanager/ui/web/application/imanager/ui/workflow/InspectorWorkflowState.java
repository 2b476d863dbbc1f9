package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;

/**
 * Defines the required behaviours for a workflow state in an Inspector
 * page. Inspector states should implement this interface.
 */
public interface InspectorWorkflowState extends WorkflowState {
    /**
     * Returns the report fields that can be used to further filter the
     * query.
     * 
     * @return the filterable fields
     */
    NamedReportFieldFilter[] getNamedReportFieldFilters();
}
