package com.bellator.identity.common.ui.web.framework.workflow.serializer;

/**
 * Extends the single-value methods to support an array of values as well. Serializers for workflow
 * parameters that represent a list of objects should implement this interface.
 * 
 */
public interface ArrayWorkflowParameterSerializer<T> extends WorkflowParameterSerializer
  {
    /**
     * A null result exports nothing; each element becomes its own page parameter.
     */
    public String[] serializeValuesToArray();

    public void deSerializeValues(String values[]);
  }
