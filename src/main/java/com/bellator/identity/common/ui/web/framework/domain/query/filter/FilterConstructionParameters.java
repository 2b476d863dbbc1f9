package com.bellator.identity.common.ui.web.framework.domain.query.filter;

import java.io.Serializable;

/**
 * What a filter factory needs to build one filter: the field name, the value type the constructor
 * was registered for, the raw field value and whether the filter is negated.
 */
public class FilterConstructionParameters implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String fieldName = null;
    /**
     * The type the constructor was registered for, not the type of fieldValue, which is always a
     * String.
     */
    private Class valueType = null;
    private String fieldValue = null;
    private boolean negated = false;

    /**
     * Values are stored as given, with no null checks.
     */
    public FilterConstructionParameters(String fieldName, Class valueType, String fieldValue, boolean negated)
    {
        this.fieldName = fieldName;
        this.valueType = valueType;
        this.fieldValue = fieldValue;
        this.negated = negated;
    }

    /**
     * The field name the filter is built for.
     */
    public String getFileName()
    {
        return fieldName;
    }

    public Class getValueType()
    {
        return valueType;
    }

    public String getFieldValue()
    {
        return fieldValue;
    }

    public boolean isNegated()
    {
        return negated;
    }
}
