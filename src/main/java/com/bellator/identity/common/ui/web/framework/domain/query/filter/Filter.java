package com.bellator.identity.common.ui.web.framework.domain.query.filter;

import java.io.Serializable;

/**
 * N, V and T are the field name, value and type after processing; the original getters return the
 * client strings as given.
 */
public interface Filter<N, V extends Serializable, T>
{
    /**
     * Returns the name of the field as passed by the client
     */
    public String getOriginalFieldName();

    /**
     * Returns the filter value as passed by the client
     */
    public String getOriginalFieldValue();

    /**
     * Gets the processed (i.e. trusted validated etc...) name of the field to be filtered by
     */
    public N getProcessedFieldName();
    
    /**
     * Set once the client field name has been validated.
     */
    public void setProcessedFieldName(N processedFieldName);
    
    /**
     * Gets the processed (i.e. trusted validated etc...) value to be filtered by
     */
    public V getProcessedFieldValue();
    
    /**
     * Set once the client value has been parsed and validated.
     */
    public void setProcessedFieldValue(V processedFieldValue);
    
    /**
     * Gets the processed (i.e. trusted validated etc...) field type 
     */
    public T getProcessedFieldType();
    
    public void setProcessedFieldType(T processedFieldType);
    
}
