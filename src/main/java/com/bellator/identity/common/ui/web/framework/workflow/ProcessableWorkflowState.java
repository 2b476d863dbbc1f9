/*
 * Workflow state that can also be told to process itself.
 */
package com.bellator.identity.common.ui.web.framework.workflow;

public interface ProcessableWorkflowState extends WorkflowState
  {

    public void processWorkflowState();
  }
