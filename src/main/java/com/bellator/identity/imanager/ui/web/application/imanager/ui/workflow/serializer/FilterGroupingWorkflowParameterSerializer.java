/*
 * Maps the "grouping" workflow parameter to an AND or OR operator stored in a
 * FilterGroupingProvider, and writes the provider's current operator back out as its toString
 * text. The state lives only in the provider, so getFilterGrouping and serializeValue report
 * whatever was last set there, whether by this serializer or by any other holder of the same
 * provider.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterGroupingProvider;

public class FilterGroupingWorkflowParameterSerializer implements WorkflowParameterSerializer {

    //
    // Public members.
    //

    public static String PARAMETER_NAME_GROUPING = "grouping";

    //
    // Private members.
    //

    private FilterGroupingProvider filterGroupingProvider = null;

    //
    // Constructors and finalizers.
    //

    public FilterGroupingWorkflowParameterSerializer(final FilterGroupingProvider filterGroupingProvider) {
        this.filterGroupingProvider = filterGroupingProvider;
    }

    //
    // WorkflowParameterSerializer implementation.
    //

    public void deSerializeValue(String value) {

        // Null, or the text "null" in any case, leaves the current grouping unchanged.
        if ((value == null) || value.equalsIgnoreCase("null")) {
            return;
        }

        // Matching is exact and case-sensitive against each operator's toString.
        if (value.equals(ReportParameterGroupingOperator.AND.toString())) {
            filterGroupingProvider.setFilterGrouping(ReportParameterGroupingOperator.AND);

        } else if (value.equals(ReportParameterGroupingOperator.OR.toString())) {
            filterGroupingProvider.setFilterGrouping(ReportParameterGroupingOperator.OR);

        } else {
            // Any other text, such as a misspelled operator, falls back to AND.
            filterGroupingProvider.setFilterGrouping(ReportParameterGroupingOperator.AND);

        }

    }

    public String getParameterName() {
        return PARAMETER_NAME_GROUPING;
    }

    public String serializeValue() {
        return filterGroupingProvider.getFilterGrouping().toString();
    }

    public boolean supportsArrays() {
        return false;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    //
    // Accessors and mutators.
    //

    public ReportParameterGroupingOperator getFilterGrouping() {
        return filterGroupingProvider.getFilterGrouping();
    }

    public FilterGroupingProvider getFilterGroupingProvider() {
        return filterGroupingProvider;
    }

    public void setFilterGroupingProvider(FilterGroupingProvider filterGroupingProvider) {
        this.filterGroupingProvider = filterGroupingProvider;
    }

}
