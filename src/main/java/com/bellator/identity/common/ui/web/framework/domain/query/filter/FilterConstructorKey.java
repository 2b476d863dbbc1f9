/*
 * Combines a field name and a value type into a map key, where either part may be null; two keys
 * match only when both parts match, and null matches only null.
 */
package com.bellator.identity.common.ui.web.framework.domain.query.filter;

import java.io.Serializable;

/**
 * Map key pairing a filter field name with a value type; equal when both parts are equal.
 */
public class FilterConstructorKey implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String filterFieldName = null;
    private Class valueType = null;

    public FilterConstructorKey(String filterFieldName, Class valueType)
    {
        this.filterFieldName = filterFieldName;
        this.valueType = valueType;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof FilterConstructorKey))
        {
            return false;
        }
        FilterConstructorKey key = (FilterConstructorKey) object;
        return (filterFieldName == null ? key.filterFieldName == null : filterFieldName.equals(key.filterFieldName))
                && (valueType == null ? key.valueType == null : valueType.equals(key.valueType));
    }

    @Override
    public int hashCode()
    {
        // Mixes both parts into one hash, with a null part counting as 0; for example, a null name
        // and a null type give 31 * 0 + 0 = 0, which agrees with equals treating two nulls as
        // equal.
        return 31 * (filterFieldName == null ? 0 : filterFieldName.hashCode())
                + (valueType == null ? 0 : valueType.hashCode());
    }
}
