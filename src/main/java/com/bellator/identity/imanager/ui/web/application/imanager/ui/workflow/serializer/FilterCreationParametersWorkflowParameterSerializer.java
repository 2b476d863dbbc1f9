/*
 * Gathers filter field strings for the workflow parameter named "filter". Each non-null value is
 * stored in arrival order, and the values come back as an array or, for single-value use, only the
 * first. Values stay as raw strings and no filter objects are built here. equals and hashCode
 * compare only the parameter name, so any serializer whose getParameterName returns "filter"
 * counts as equal to this one.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.ui.web.framework.domain.AbstractFilterImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;

import java.util.ArrayList;
import java.util.List;

public class FilterCreationParametersWorkflowParameterSerializer
    <F extends Filter> implements ArrayWorkflowParameterSerializer<AbstractFilterImpl> {

    //
    // Private members.
    //

    List<String> filterFields = new ArrayList<String>();

    //
    // ArrayWorkflowParameterSerializer implementation.
    //

    @Override
    public void deSerializeValues(String[] values) {

        if (values == null) {
            return;
        }
        for (String value : values) {
            deSerializeValue(value);
        }

    }

    public String[] serializeValuesToArray() {
        return filterFields.toArray(new String[0]);
    }

    //
    // WorkflowParameterSerializer implementation.
    //

    @Override
    public void deSerializeValue(String value) {

        if (value == null) {
            return;
        }

        filterFields.add(value);
        
    }

    public String serializeValue() {

        // An empty list yields null.
        if (filterFields.size() > 0) {
            return filterFields.get(0).toString();
        }

        return null;
    }

    public boolean supportsArrays() {
        return true;
    }

    @Override
    public String getParameterName() {
        return "filter";
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return ((WorkflowParameterSerializer) obj).getParameterName().equals(getParameterName());
    }

    @Override
    public int hashCode() {
        return getParameterName().hashCode();
    }

    public List<String> getFilterFields() {
        return filterFields;
    }
}
