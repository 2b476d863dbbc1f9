package com.bellator.identity.common.ui.web.framework.workflow;

import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import wicket.PageParameters;

/**
 * Base state that holds one serializer per page parameter name and moves its values to and from
 * page parameters through those serializers.
 */
public abstract class AbstractWorkflowState implements WorkflowState
  {
    private String name = null;
    private HashMap<String, WorkflowParameterSerializer> serializers = new HashMap<String, WorkflowParameterSerializer>();

    public AbstractWorkflowState(String name)
      {
        super();
        this.name = name;
      }

    public String getName()
      {
        return (name);
      }

    /**
     * Serializers are keyed by parameter name, so registering a second serializer with the same
     * name replaces the first.
     */
    protected void registerSerializer(WorkflowParameterSerializer serializer)
      {
        serializers.put(serializer.getParameterName(), serializer);
      }

    protected WorkflowParameterSerializer findSerializer(String parameterName)
      {
        return (serializers.get(parameterName));
      }

    /**
     * The copy exports the source into fresh page parameters and imports them here. Only
     * parameters this state has serializers for are taken, and any the source lacks are
     * deserialized from null.
     */
    @SuppressWarnings("unchecked")
    public void copyState(WorkflowState sourceWorkflowState)
      {

        PageParameters tempPageParameters = new PageParameters();
        sourceWorkflowState.exportState(tempPageParameters);

        importState(tempPageParameters);
      }

    @SuppressWarnings("unchecked")
    public void importState(Map pageParameters)
      {
        deSerializeValues(pageParameters);
      }


    public void exportState(PageParameters pageParameters)
      {
        serializeValues(pageParameters);
      }

    private void serializeValues(PageParameters pageParameters)
      {
        // Serializers run in HashMap order, so no serializer may rely on another having run first.
        for (WorkflowParameterSerializer serializer : serializers.values())
          {
            // Serializers that report array support are cast to ArrayWorkflowParameterSerializer,
            // so they must implement it.
            if (serializer.supportsArrays())
              {
                // each array value is stored under its own ArrayParameterKey, all sharing the
                // serializer's parameter name
                ArrayWorkflowParameterSerializer arraySerializer = (ArrayWorkflowParameterSerializer) serializer;
                // A null array exports nothing for this parameter.
                String values[] = arraySerializer.serializeValuesToArray();
                if (values != null)
                  {
                    for (int valueIndex = 0; valueIndex < values.length; valueIndex++)
                      {
                        // Each value gets a fresh key, and ArrayParameterKey keeps Object identity
                        // equality, so values with the same name do not overwrite each other.
                        pageParameters.put(new ArrayParameterKey(serializer.getParameterName()), values[valueIndex]);
                      }
                  }
              }
            else
              {
                String value = serializer.serializeValue();
                // A null value, or the text "null" in any case, leaves the parameter out entirely.
                if (value != null && !value.equalsIgnoreCase("null"))
                    pageParameters.put(serializer.getParameterName(), value);
              }
          }
      }

    @SuppressWarnings("unchecked")
    private void deSerializeValues(Map pageParameters)
      {
        // Array keys win: the plain key is read only when no ArrayParameterKey with this name is
        // present.
        for (String serializerParameterName : serializers.keySet())
          {
            Object valueObject = null;

            valueObject = findArrayValues(serializerParameterName, pageParameters);
            if (valueObject == null)
                valueObject = pageParameters.get(serializerParameterName);

            WorkflowParameterSerializer serializer = serializers.get(serializerParameterName);

            // A missing parameter still reaches the serializer as null, so each serializer decides
            // whether absence clears or keeps its value.
            if (valueObject == null)
              {
                // this may be acceptable for some serializers
                serializer.deSerializeValue((String) valueObject);
              }
            else if (serializer.supportsArrays() && !valueObject.getClass().isArray())
              {
                // If the serializer supports arrays, then the value object will either be an array
                // or the array will come through as a string and we have to convert it our selves.

                String value = (String) valueObject;

                // if we start with a [ then we will try to extract the array of values
                if (value.length() > 0 && value.charAt(0) == '[' && value.charAt(value.length() - 1) == ']')
                  {
                    // strip the surrounding [ and ] and split the remaining values
                    String values[] = value.substring(1, value.length() - 1).split(",");

                    // Example: "[3,7]" gives {"3","7"}, while "[]" splits to a single empty string
                    // and is skipped, leaving the serializer untouched.
                    if (values.length > 0 && !values[0].equals(""))
                      {
                        ArrayWorkflowParameterSerializer arraySerializer = (ArrayWorkflowParameterSerializer) serializer;
                        arraySerializer.deSerializeValues(values);
                      }
                  }
                else
                  {
                    // this may be acceptable for some serializers
                    serializer.deSerializeValue(value);
                  }
              }

            else if (valueObject.getClass().isArray())
              {
                // array serializers take all values, others only the first one
                String values[] = (String[]) (String[]) valueObject;

                if (serializer instanceof ArrayWorkflowParameterSerializer
                    && serializer.supportsArrays())
                  {
                    ArrayWorkflowParameterSerializer arraySerializer = (ArrayWorkflowParameterSerializer) serializer;
                    arraySerializer.deSerializeValues(values);
                  }
                else
                  {
                    // A serializer without array support that is given several values keeps only
                    // the first.
                    serializer.deSerializeValue(values[0]);
                  }

              }
            else
              {
                String value = (String) valueObject;
                serializer.deSerializeValue(value);
              }
          }
      }

    //
    // Deep copy: each serializer is cloned so the copy does not share state with this workflow.
    public Object clone() throws CloneNotSupportedException
      {
        // super.clone is shallow, so the serializers map is replaced rather than shared with the
        // original.
        AbstractWorkflowState abstractWorkflowState = (AbstractWorkflowState) super.clone();

        abstractWorkflowState.serializers = new HashMap<String, WorkflowParameterSerializer>();
        for (WorkflowParameterSerializer serializer : serializers.values())
          {
            abstractWorkflowState.serializers.put(serializer.getParameterName(), (WorkflowParameterSerializer) serializer
                .clone());
          }

        return (abstractWorkflowState);
      }

    /**
     * Collects all values stored under ArrayParameterKeys with the given parameter name.
     */
    @SuppressWarnings("unchecked")
    private Object findArrayValues(String parameterName, java.util.Map pageParameters)
      {
        ArrayList<String> arrayValues = new ArrayList<String>();
        // Values are collected in the map's key iteration order.
        for (Object key : pageParameters.keySet())
          {
            if (key instanceof ArrayParameterKey
                && ((ArrayParameterKey) key).getParameterName().equals(parameterName))
                arrayValues.add((String) pageParameters.get(key));
          }

        // Returns null rather than an empty array so the caller falls back to the plain parameter
        // key.
        if (arrayValues.size() > 0)
            return (arrayValues.toArray(new String[0]));
        else
            return (null);

      }

    /**
     * Key marking a page parameter as one value of an array parameter. Every key of the same
     * array returns the same parameter name from toString().
     */
    private class ArrayParameterKey
      {
        private String parameterName = null;

        public ArrayParameterKey(String parameterName)
          {
            this.parameterName = parameterName;
          }

        public String toString()
          {
            return (this.parameterName);
          }

        public String getParameterName()
          {
            return (this.parameterName);
          }
      }

  }
