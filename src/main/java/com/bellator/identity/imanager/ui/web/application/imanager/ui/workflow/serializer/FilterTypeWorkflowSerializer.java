/*
 * Maps the "filtertype" workflow parameter to a Simple or Advanced filter type held by a
 * FilterTypeProvider, and writes the provider's current type back out by enum name. equals and
 * hashCode go by parameter name alone, so two instances of this class always compare equal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.FilterTypeConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterTypeProvider;

public class FilterTypeWorkflowSerializer implements WorkflowParameterSerializer {

    private FilterTypeProvider filterTypeProvider = null;

    //
    // Constructors and finalizers.
    //

    public FilterTypeWorkflowSerializer(final FilterTypeProvider filterTypeProvider) {
        this.filterTypeProvider = filterTypeProvider;

    }

    //
    // WorkflowParameterSerializer implementation.
    //

    public void deSerializeValue(String value) {

        if (value == null) {
            return;
        }

        // Compared with the enum constant name case-sensitively, so "simple" matches neither
        // branch.
        if (value.equals(FilterTypeConstants.FilterType.Simple.name())) {
            filterTypeProvider.setFilterType(FilterTypeConstants.FilterType.Simple);

        } else if (value.equals(FilterTypeConstants.FilterType.Advanced.name())) {
            // Any text other than the two names falls through both branches and leaves the
            // provider's type as it was.
            filterTypeProvider.setFilterType(FilterTypeConstants.FilterType.Advanced);
        }
    }

    public String getParameterName() {
        return "filtertype";
    }

    public String serializeValue() {
        // Gives the constant name, which is exactly what deSerializeValue accepts, so a value
        // survives a round trip.
        return filterTypeProvider.getFilterType().name();
    }

    public boolean supportsArrays() {
        return false;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return ((WorkflowParameterSerializer) obj).getParameterName().equals(this.getParameterName());
    }

    @Override
    public int hashCode() {
        return getParameterName().hashCode();
    }


    //
    // Accessors and mutators.
    //

    public FilterTypeProvider getFilterTypeProvider() {
        return filterTypeProvider;
    }

    public void setFilterTypeProvider(FilterTypeProvider filterTypeProvider) {
        this.filterTypeProvider = filterTypeProvider;
    }



}
