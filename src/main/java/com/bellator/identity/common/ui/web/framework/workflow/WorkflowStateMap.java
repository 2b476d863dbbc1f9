/*
 * Keeps workflow states by name and creates missing ones on demand. A lookup returns the stored
 * state, or asks the factory to build one for the application domain and stores it. Size and
 * emptiness come from the factory's count of defined workflows, not from what is stored. Only get,
 * put, remove, containsKey and values act on the stored states.
 */
package com.bellator.identity.common.ui.web.framework.workflow;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WorkflowStateMap implements Map<String, WorkflowState>, Serializable
  {
    private HashMap<String, WorkflowState> workflowStates = new HashMap<String, WorkflowState>();
    /**
     * Both collaborators are transient, so after Java deserialization they are null and get can
     * only return states that were already stored.
     */
    private transient ApplicationDomain appDomain = null;
    private transient WorkflowStateFactory workflowStateFactory = null;

    public WorkflowStateMap()
      {
        super();
      }

    public WorkflowStateMap(ApplicationDomain appDomain, WorkflowStateFactory workflowStateFactory)
      {
        super();
        this.workflowStateFactory = workflowStateFactory;
        this.appDomain = appDomain;
      }

    public WorkflowState get(Object key)
      {
        // Plain Map lookups always pass false for mergePrevious.
        return (get(key, false));
      }

    public WorkflowState get(Object key, boolean mergePrevious)
      {
        // Any key that is not a String throws ClassCastException here.
        String workflowStateName = (String) key;
        WorkflowState workflowState = workflowStates.get(workflowStateName);

        // now instantiate the workflow if it doesn't exist in the workflow states
        // otherwise return null
        if ((workflowState == null) && (this.workflowStateFactory != null))
          {
            workflowState =
                this.workflowStateFactory.createWorkflowState(workflowStateName, appDomain, mergePrevious);
            if (workflowState != null)
                this.put(workflowState.getName(), workflowState);

          }

        return (workflowState);
      }

    public void clear()
      {
        // don't support
      }

    @SuppressWarnings("unchecked")
    public boolean containsKey(Object key)
      {
        // Only states already stored count; a name the factory could still create gives false.
        String workflowStateName = (String) key;
        WorkflowState workflowState = workflowStates.get(workflowStateName);

        if (workflowState == null)
            return (false);
        else
            return (true);
      }

    public boolean containsValue(Object value)
      {
        // don't support
        return (false);
      }

    public Set<Map.Entry<String, WorkflowState>> entrySet()
      {
        // don't support
        return (null);
      }

    public boolean isEmpty()
      {
        // Counts defined workflows, not stored ones, so the map reports itself as non-empty before
        // any state has been created.
        if (this.workflowStateFactory.getNumWorkflowsDefined() > 0)
            return (false);
        else
            return (true);
      }

    public Set<String> keySet()
      {
        // don't support
        return (null);
      }

    public WorkflowState put(String key, WorkflowState value)
      {
        return ((workflowStates.put(key, value)));
      }

    public void putAll(Map< ? extends String, ? extends WorkflowState> t)
      {
        // don't support

      }

    public WorkflowState remove(Object key)
      {
        return ((workflowStates.remove(key)));
      }

    public int size()
      {
        // Uses the same factory count as isEmpty, regardless of how many states put or get have
        // stored.
        return (this.workflowStateFactory.getNumWorkflowsDefined());
      }

    public Collection<WorkflowState> values()
      {
        return (workflowStates.values());
      }

  }
