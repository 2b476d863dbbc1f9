/*
 * Reads "level" workflow parameters as integers into the list held by a LevelsProvider, and writes
 * that list back out as decimal strings. Each deserialized value is added to the provider's list
 * without clearing it first, so repeated calls build up levels, duplicates included.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.LevelsProvider;

import java.util.ArrayList;

public class LogRecordTypeWorkflowParameterSerializer implements ArrayWorkflowParameterSerializer<Integer> {

    
    //
    // Private members.
    //

    private LevelsProvider levelsProvider;


    public LogRecordTypeWorkflowParameterSerializer(LevelsProvider levelsProvider) {
        this.levelsProvider = levelsProvider;
    }


    @Override
    public void deSerializeValues(String[] values) {

        for (String value : values) {
            deSerializeValue(value);
        }

    }

    public String[] serializeValuesToArray() {

        ArrayList<String> levelsAsStr = new ArrayList<String>(levelsProvider.getLevels().size());

        for (Integer type : levelsProvider.getLevels()) {
            levelsAsStr.add(type.toString());
        }

        return levelsAsStr.toArray(new String[0]);

    }

    @Override
    public void deSerializeValue(String value) {

        if (value == null) {
            return;
        }

        // Text that is not a decimal integer makes parseInt throw NumberFormatException, which
        // passes up to the caller.
        levelsProvider.getLevels().add(new Integer(Integer.parseInt(value)));
 
    }

    @Override
    public String getParameterName() {
        return "level";
    }

    public String serializeValue() {

        // Only the first level is given in single-value form; an empty list yields null.
        if (levelsProvider.getLevels().size() > 0) {
            return levelsProvider.getLevels().get(0).toString();
        }

        return null;
    }

    public boolean supportsArrays() {
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
