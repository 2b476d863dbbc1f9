/*
 * Creates a named workflow state for an application domain, with a mergePrevious flag, and reports
 * how many workflows it defines.
 */
package com.bellator.identity.common.ui.web.framework.workflow;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;

public interface WorkflowStateFactory
  {
    public WorkflowState createWorkflowState(String workflowStateName, ApplicationDomain appDomain, boolean mergePrevious);

    public int getNumWorkflowsDefined();
  }
