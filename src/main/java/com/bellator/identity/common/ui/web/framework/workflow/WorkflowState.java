/*
 * Contract for a named, cloneable workflow state that reads its values from a parameter map,
 * writes them into page parameters and can copy another state.
 */
package com.bellator.identity.common.ui.web.framework.workflow;

import java.io.Serializable;
import java.util.Map;

import wicket.PageParameters;

public interface WorkflowState extends Serializable, Cloneable
  {
    public final static String MERGE_PARAMETER_NAME = "mergeState";

    public String getName();

    @SuppressWarnings("unchecked")
    public void importState(Map pageParameters);

    public void exportState(PageParameters pageParameters);

    public void copyState(WorkflowState sourceWorkflowState);
  }
