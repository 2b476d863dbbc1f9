/*
 * Wraps another array serializer under its own parameter name, by default "tableListCheckbox", and
 * forwards incoming values to it. It writes nothing on export because both serialize methods
 * return null, so values only travel from a request into the wrapped serializer.
 */
package com.bellator.identity.common.ui.web.framework.workflow.serializer;

public class TableListObjectSerializer<T> implements ArrayWorkflowParameterSerializer<T>
  {

    private ArrayWorkflowParameterSerializer<T> objectWorkflowParameterSerializer;
    private String parameterName = null;
    public static final String DEFAULT_PARAMETER_NAME = "tableListCheckbox";    

    public TableListObjectSerializer(
        ArrayWorkflowParameterSerializer<T> objectWorkflowParameterSerializer)
      {
        this(objectWorkflowParameterSerializer, DEFAULT_PARAMETER_NAME);
      }
    public TableListObjectSerializer(
        ArrayWorkflowParameterSerializer<T> objectWorkflowParameterSerializer,
        String parameterName)
      {
        super();
        this.objectWorkflowParameterSerializer = objectWorkflowParameterSerializer;
        this.parameterName = parameterName;
      }

    public void deSerializeValue(String value)
      {
    	// A single value goes unchanged to the wrapped serializer, which decides how to parse it.
    	this.objectWorkflowParameterSerializer.deSerializeValue(value);
      }

    public String serializeValue()
      {
        return null;
      }    

    public String getParameterName()
      {
        
        return (this.parameterName);
      }
      
    public boolean supportsArrays()
      {
        return (true);
      }

    public String[] serializeValuesToArray()
      {
        return null;
      }

    /**
     * An array such as ["3", "7"] is passed on as is, so the wrapped serializer parses and handles
     * each entry.
     */
    public void deSerializeValues(String value[])
      {
        this.objectWorkflowParameterSerializer.deSerializeValues(value);        
      }

    /**
     * This class does not serialize any state of its own; it only delegates deserialization.
     */
    public Object clone() throws CloneNotSupportedException
      {
        // Shallow copy: the clone shares the wrapped serializer, so deserializing through either
        // one updates the same target.
        return (super.clone());
      }

  }
