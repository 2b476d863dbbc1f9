package com.bellator.identity.common.ui.web.framework.workflow.serializer;

import java.io.Serializable;

public interface WorkflowParameterSerializer extends Serializable, Cloneable
  {
    /**
     * Get the string representation of this object used for inclusion in a query string
     */
    public String serializeValue();

    /**
     * Construct a new object based upon it's string encoded representation. ( de-serialize )
     */
    public void deSerializeValue(String string);

    /**
     * Get the name that identifies this parameter serializer. This name will be used to uniquely
     * map this object in the query string.
     */
    public String getParameterName();

    /**
     * When true, AbstractWorkflowState casts the serializer to ArrayWorkflowParameterSerializer on
     * export, so it must implement that interface.
     */
    public boolean supportsArrays();

    public Object clone() throws CloneNotSupportedException;
  }
