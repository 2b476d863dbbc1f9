/*
 * Collects discount rate part values as raw strings from workflow parameters and returns them
 * either unchanged or parsed as integers. deSerializeValue and deSerializeValues add to one list
 * that every accessor reads, so later calls add to earlier values rather than replacing them. A
 * caller can use getRatePartDataError to find the first entry that is not an integer before
 * calling getRateParts, which returns null when any entry fails to parse.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;

import java.util.ArrayList;
import java.util.List;

public class DiscountRatePartParameterSerializer implements ArrayWorkflowParameterSerializer<String> {


    //
    // Private members.
    //

    private List<String> chargePlanDiscountRateParts = new ArrayList<String>();
    private String parameterName = null;

    //
    // Constructors and finalizers.
    //

    public DiscountRatePartParameterSerializer(String parameterName) {
        this.parameterName = parameterName;
    }

    //
    // Public methods.
    //

    public String getRatePartDataError() {
        // Returns the first entry that Integer.parseInt rejects, e.g. ["5", "x", "y"] gives "x";
        // null means every entry parsed or the list is empty.
        for (String discountRatePart : chargePlanDiscountRateParts) {

            try {
                // The parsed value is discarded; the call only tests whether parsing throws.
                new Integer(Integer.parseInt(discountRatePart));
            } catch (NumberFormatException e) {
                return discountRatePart;
            }

        }

        return null;
    }

    public String[] getRatePartData() {
        return chargePlanDiscountRateParts.toArray(new String[0]);
    }

    public Integer[] getRateParts() {

        // Sized to the whole list, because any entry that fails to parse returns null before a
        // partly filled array can be returned.
        Integer[] discountRateParts = new Integer[chargePlanDiscountRateParts.size()];

        int discountRatePartIndex = 0;
        for (String discountRatePart : chargePlanDiscountRateParts) {

            Integer discountRatePartInt = null;
            try {
                // parseInt does not trim its input, so " 12" fails just as "abc" does.
                discountRatePartInt = new Integer(Integer.parseInt(discountRatePart));
                discountRateParts[discountRatePartIndex] = discountRatePartInt;
                discountRatePartIndex++;
            } catch (NumberFormatException e) {
                LoggingObject.createLog(this.getClass()).error("Error", e);
                return null;
            }

        }

        return discountRateParts;
    }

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

    /**
     * Gives the same strings as getRatePartData, copied one by one into a new array.
     */
    public String[] serializeValuesToArray() {

        String[] ratePartStrings = new String[chargePlanDiscountRateParts.size()];

        int ratePartStringsIndex = 0;
        for (String discountRatePart : chargePlanDiscountRateParts) {
            ratePartStrings[ratePartStringsIndex] = discountRatePart.toString();
            ratePartStringsIndex++;
        }

        return ratePartStrings;

    }

    //
    // WorkflowParameterSerializer implementation.
    //

    public void deSerializeValue(String value) {

        if (value == null) {
            return;
        }

        chargePlanDiscountRateParts.add(value);


    }

    public String getParameterName() {
        return parameterName;
    }

    public String serializeValue() {

        // Only the first rate part is given in single-value form; an empty list yields null.
        if (chargePlanDiscountRateParts.size() > 0) {
            return chargePlanDiscountRateParts.get(0).toString();
        }

        return null;
    }

    public boolean supportsArrays() {
        return true;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
