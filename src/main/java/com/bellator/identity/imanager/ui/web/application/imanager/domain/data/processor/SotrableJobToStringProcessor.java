package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.TriggerToStringConverter;

import java.io.Serializable;

/**
 * Converts a schedule object into a string.
 * 
 */
public class SotrableJobToStringProcessor implements BindingResultsProcessor
{
    public static String NAME = SotrableJobToStringProcessor.class.getSimpleName();
    
    /**
     * A processor that converts an object in a single-item list to string.
     */
    public SotrableJobToStringProcessor()
    {
        super();
    }

    /**
     * Converts the schedule of an active job to a string, or returns
     * an empty string otherwise.
     */
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
        Serializable sched = null;
        
        // Only a non-null, active StorableJob shows its schedule. A null or inactive job shows an
        // empty string.
        if(context.getResults()[0] != null && ((StorableJob)context.getResults()[0]).isActive() ){
            // The schedule trigger is converted to a String through the shared converter instance.
            sched = (Serializable) TriggerToStringConverter.INSTANCE.convert(((StorableJob)context.getResults()[0]).getSchedule(), String.class);
        }
        else{
            sched = "";
        }

        return sched;
    }
}
