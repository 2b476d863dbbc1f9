package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;

import java.io.Serializable;

/**
 * Base for query filters that keep the raw name and value text next to their processed forms. Only
 * the raw texts, the delimiter and the negation flag are used to rebuild the filter string.
 */
public abstract class AbstractFilterImpl<N, V extends Serializable, T> implements Filter<N, V, T> {

    private String originalFieldName;

    private String originalFieldValue;

    private String filterDelimiter;

    private N processedFieldName;

    private V processedFieldValue;

    private T processedFieldType;

    private boolean negated = false;

    /**
     * @param originalFieldName the original field name
     * @param processedFieldName the processed field name
     * @param processedFieldValue the value of the field
     * @param processedFieldType the processed field type
     */
    public AbstractFilterImpl(String originalFieldName, String originalFieldValue,
            N processedFieldName, V processedFieldValue, T processedFieldType, boolean negated) {
        // Filters built without an explicit delimiter use "::", so name "status" and value "open"
        // print as "status::open".
        this("::", originalFieldName, originalFieldValue, processedFieldName, processedFieldValue,
                processedFieldType, negated);
    }

    /**
     * @param filterDelimiter the delimiter
     * @param originalFieldName the original field name
     * @param processedFieldName the processed field name
     * @param processedFieldValue the processed field value
     * @param processedFieldType the processed field type
     */
    public AbstractFilterImpl(String filterDelimiter, String originalFieldName,
            String originalFieldValue, N processedFieldName, V processedFieldValue,
            T processedFieldType, boolean negated) {
        super();
        this.originalFieldName = originalFieldName;
        this.originalFieldValue = originalFieldValue;
        this.filterDelimiter = filterDelimiter;
        this.processedFieldName = processedFieldName;
        this.processedFieldValue = processedFieldValue;
        this.processedFieldType = processedFieldType;
        // Negation is fixed here but can be flipped later through setNegated, which changes what
        // toString produces.
        this.negated = negated;
    }

    public String getOriginalFieldName() {
        return originalFieldName;
    }

    public String getOriginalFieldValue() {
        return originalFieldValue;
    }

    /**
     * The raw name and value give the text, never the processed ones. A negated filter puts "!"
     * before the delimiter, e.g. "status!::open".
     */
    @Override
    public String toString() {
        if (negated) {
            return originalFieldName + "!" + filterDelimiter + originalFieldValue;
        } else {
            return originalFieldName + filterDelimiter + originalFieldValue;
        }

    }

    @Override
    public N getProcessedFieldName() {
        return processedFieldName;
    }

    @Override
    public void setProcessedFieldName(N processedFieldName) {
        this.processedFieldName = processedFieldName;
    }

    public T getProcessedFieldType() {
        return processedFieldType;
    }

    public void setProcessedFieldType(T processedFieldType) {
        this.processedFieldType = processedFieldType;
    }

    /**
     * @return the processedFieldValue
     */
    public V getProcessedFieldValue() {
        return processedFieldValue;
    }

    /**
     * @param processedFieldValue the processedFieldValue to set
     */
    public void setProcessedFieldValue(V processedFieldValue) {
        this.processedFieldValue = processedFieldValue;
    }

    /**
     * @return the negated
     */
    public boolean isNegated() {
        return negated;
    }

    /**
     * @param negated the negated to set
     */
    public void setNegated(boolean negated) {
        this.negated = negated;
    }

}
