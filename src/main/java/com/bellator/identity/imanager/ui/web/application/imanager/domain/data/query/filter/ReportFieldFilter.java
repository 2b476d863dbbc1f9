/*
 * Holds one parsed report filter: the original field name and text as entered, the parallel arrays
 * of report fields, values and data types they resolved to, a display name, a display value, and
 * an operator for joining several fields. The single-field constructor wraps each argument in a
 * one-element array, so both forms share the same array layout.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldDataType;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.framework.domain.AbstractFilterImpl;

import java.io.Serializable;

public class ReportFieldFilter extends AbstractFilterImpl<ReportField[], Serializable[], ReportFieldDataType[]>{

    private String displayName = null;
    private String displayValue = null;
    /**
     * Tells how the entries of a multi-field filter are joined; it is null when the filter is
     * built through the single-field constructor.
     */
    private ReportParameterGroupingOperator multiValueOperator;

    public ReportFieldFilter(
            String originalFieldName, String originalFieldValue,
            ReportField[] processedFieldName, Serializable[] processedFieldValue, ReportFieldDataType[] processedFieldType,
            String displayName, String displayValue, ReportParameterGroupingOperator multiValueOperator, boolean negated)
    {
        super(originalFieldName, originalFieldValue, processedFieldName, processedFieldValue, processedFieldType, negated);
        this.displayName = displayName;
        this.displayValue = displayValue;
        this.multiValueOperator = multiValueOperator;
    }

    public ReportFieldFilter(
            String originalFieldName, String originalFieldValue,
            ReportField processedFieldName, Serializable processedFieldValue, ReportFieldDataType processedFieldType,
            String displayName, String displayValue, boolean negated)
    {
        // Index i of the three arrays describes the same field, so all three are built together
        // with length one.
        this(originalFieldName, originalFieldValue,
                new ReportField[]{processedFieldName}, new Serializable[]{processedFieldValue}, new ReportFieldDataType[]{processedFieldType},
                displayName, displayValue, null, negated);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public ReportParameterGroupingOperator getMultiValueOperator() {
        return multiValueOperator;
    }
}
