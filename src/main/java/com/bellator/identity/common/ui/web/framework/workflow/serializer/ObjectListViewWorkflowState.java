/*
 * Adds a selection of objects to a list-view workflow state, on top of the query parameters and
 * page size it inherits. The selection is a plain array; the single-object accessors read and
 * write its first slot, and clone gives the copy its own array.
 */
package com.bellator.identity.common.ui.web.framework.workflow.serializer;

import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;

/**
 * @param <T> The DomainObject class that this WorkflowState is operating on
 * @param <Q> The QueryParameter class
 */
public abstract class ObjectListViewWorkflowState<T, Q extends QueryParameters>
    extends ListViewWorkflowState<T, Q> implements QueryParametersProvider<Q>
  {
    private T selectedObjects[] = null;    

    public ObjectListViewWorkflowState(String name, Class<T> dataObjectClass, Q queryParameters,
        int maxRecordsPerPage)
      {
        super(name, queryParameters, maxRecordsPerPage);
      }

    public T[] getSelectedObjects()
      {
        return selectedObjects;
      }

    public void setSelectedObjects(T selectedObjects[])
      {
        this.selectedObjects = selectedObjects;
      }

    public T getSelectedObject()
      {
        // Returns the first selected object, or null when there is no selection or the array is
        // empty.
        if (getSelectedObjects() != null && getSelectedObjects().length > 0)
            return (getSelectedObjects()[0]);
        else 
            return (null);
      }

    public void setSelectedObject(T dataObject)
      {
        // Only overwrites slot 0 of an existing non-empty array; with no selection the call has no
        // effect, so setSelectedObjects must be used to start one.
        if (getSelectedObjects() != null && getSelectedObjects().length > 0)
            getSelectedObjects()[0] = dataObject;
      }

    public Object clone() throws CloneNotSupportedException
      {
        @SuppressWarnings("unchecked")
        ObjectListViewWorkflowState<T, Q> objectListViewWorkflowState =
            (ObjectListViewWorkflowState<T, Q>) super.clone();

        // The array is copied so that changing a slot in one state's selection does not show in
        // the other, but the objects themselves are shared.
        if (this.selectedObjects != null)
            objectListViewWorkflowState.selectedObjects = 
                (T[])this.selectedObjects.clone();

        return objectListViewWorkflowState;
      }
  }
