package com.bellator.identity.common.ui.web.framework.workflow;

/**
 * Thrown when a workflow parameter value cannot be deserialized
 * 
 */
public class DeserializationException extends RuntimeException
  {

    /**
     * Unchecked, so serializer methods can throw it without declaring it.
     */
    public DeserializationException(Throwable t)
      {
        super(t);
      }

  }
