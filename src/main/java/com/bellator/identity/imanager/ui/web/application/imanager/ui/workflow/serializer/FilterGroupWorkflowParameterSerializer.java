/*
 * Turns "filter" workflow parameters into filter objects held in the FilterProvider's list, and
 * turns those filters back into strings. An incoming value is either plain "field::value" or its
 * Base64 form. deSerializeValue decodes it if needed, splits it, removes a "!" negation marker
 * from the field, asks the FilterFactory for a filter, and replaces any existing filter on the
 * same original field. deSerializeValues clears the provider's list first, so an array replaces
 * the whole set, while a single deSerializeValue call merges into it. On output, each non-null
 * filter's toString is Base64-encoded.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.ui.web.framework.domain.AbstractFilterImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructionParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;
import com.bellator.identity.common.ui.web.framework.workflow.DeserializationException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterProvider;

import java.util.ArrayList;
import java.util.List;

import wicket.util.crypt.Base64;

public class FilterGroupWorkflowParameterSerializer<F extends Filter> implements ArrayWorkflowParameterSerializer<AbstractFilterImpl> {


    private FilterFactory filterFactory = null;
    private FilterProvider<F> filterProvider = null;
    /**
     * Passed into every FilterConstructionParameters built in deSerializeValue as the type of the
     * filter value.
     */
    private Class filterValueType = null;


    /**
     * Same text that getParameterName returns.
     */
    public static final String PARAMETER_NAME = "filter";

    //
    // Constructors and finalizers.
    //

    public FilterGroupWorkflowParameterSerializer(final FilterFactory filterProcessorRegistrar,
            final FilterProvider<F> filterProvider, final Class filterValueType) {
        this.filterFactory = filterProcessorRegistrar;
        this.filterProvider = filterProvider;
        this.filterValueType = filterValueType;
    }

    //
    // ArrayWorkflowParameterSerializer implementation.
    //

    @Override
    public void deSerializeValues (String[] values) {

        if (values == null) {
            return;
        }

        if (filterProvider.getFilters() != null) {
            // The list is cleared only for a non-null array, so a null array leaves the existing
            // filters in place.
            filterProvider.getFilters().clear();
        }

        for (String value : values) {
            deSerializeValue(value);
        }

    }

    public String[] serializeValuesToArray() {

        if (filterProvider.getFilters() == null) {
            return null;
        }

        List<String> serializedFilterValues = new ArrayList<String>();

        // Null entries in the provider's list are skipped, so the result can be shorter than the
        // list.
        for (int filterIndex = 0; filterIndex < filterProvider.getFilters().size(); filterIndex++) {
            if (filterProvider.getFilters().get(filterIndex) != null) {
                String value = filterProvider.getFilters().get(filterIndex).toString();
                // getBytes and new String both use the platform default charset.
                value = new String(Base64.encodeBase64(value.getBytes()));
                serializedFilterValues.add(value);
            }
        }

        return (String[]) serializedFilterValues.toArray(new String[0]);

    }

    //
    // WorkflowParameterSerializer implementation.
    //

    public void deSerializeValue(String value) {

        // The literal text "null", in any letter case, is treated like a missing value.
        if ((value == null) || value.equalsIgnoreCase("null")) {
            return;
        }

        // If string is encoded
        if (value.contains("::") == false) {
            // A value without "::" is taken as Base64. If the decoded text still has no "::",
            // indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
            value = new String(Base64.decodeBase64(value.getBytes()));
        }

        // Split into field and value.
        int delimiterPos = value.indexOf("::");
        String originalFieldName = value.substring(0, delimiterPos);
        // Splits at the first "::" only, so "name::a::b" gives field "name" and value "a::b".
        String originalFieldValue = value.substring(delimiterPos + "::".length());


        // Check for a not (!) marker in the field name. If it exists then set negated.
        int notSymbalPos = originalFieldName.indexOf("!");
        boolean isNegated = false;
        if (notSymbalPos > -1) {
            isNegated = true;

            // Everything from the first "!" onward is dropped, e.g. "status!" becomes "status"
            // with isNegated true.
            originalFieldName = originalFieldName.substring(0, notSymbalPos);
        }

        F newFilter = null;
        try {
            newFilter = (F) filterFactory.createFilter(new FilterConstructionParameters(originalFieldName, filterValueType,
                    originalFieldValue, isNegated));
        } catch (FilterCreationException e) {
            // Failures in the factory reach the caller as DeserializationException.
            throw new DeserializationException(e);
        }


        // If the filter was created successfully then check and see if there has been a filter 
        // on the same field.
        if ((newFilter != null) && (filterProvider.getFilters() != null)) {

            // Only the first filter with a matching original field name is removed. The new filter
            // is then added at the end, so a replaced filter changes position.
            int duplicateFilterIndex = -1;
            for (int filterIndex = 0; filterIndex < filterProvider.getFilters().size(); filterIndex++) {
                if (filterProvider.getFilters().get(filterIndex).getOriginalFieldName().equals(newFilter.getOriginalFieldName())) {
                    duplicateFilterIndex = filterIndex;
                    break;
                }
            }

            if (duplicateFilterIndex > -1) {
                filterProvider.getFilters().remove(duplicateFilterIndex);
            }

            filterProvider.getFilters().add(newFilter);
        }

    }

    public String getParameterName() {
        return "filter";
    }

    public String serializeValue() {

        if (filterProvider.getFilters() == null) {
            return null;
        }

        if (filterProvider.getFilters().size() > 0) {
            // Returned unencoded, unlike serializeValuesToArray; an empty list yields null.
            return filterProvider.getFilters().get(0).toString();
        }

        return null;
    }

    public boolean supportsArrays() {
        return true;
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

    public FilterProvider<F> getFilterProvider() {
        return filterProvider;
    }

    public void setFilterProvider(FilterProvider filterProvider) {
        this.filterProvider = filterProvider;
    }

}
