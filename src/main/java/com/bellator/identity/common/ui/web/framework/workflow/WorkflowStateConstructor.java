package com.bellator.identity.common.ui.web.framework.workflow;

import java.io.Serializable;

/**
 * Serializable so that objects holding a constructor can themselves be serialized.
 */
public interface WorkflowStateConstructor extends Serializable
  {
    
    /**
     * Use this method if your application needs to construct it's workflow states in a 
     * transactional context.
     */
    public WorkflowState createWorkflowState();
  }
