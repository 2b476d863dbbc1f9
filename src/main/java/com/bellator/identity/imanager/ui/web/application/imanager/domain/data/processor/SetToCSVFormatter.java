package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.IOException;
import java.io.Serializable;
import java.util.Set;

import wicket.util.io.StringBufferWriter;

/**
 * Formats a Java Set to a comma-seperated string.
 *
 */
public class SetToCSVFormatter implements BindingResultsProcessor
{
    public static String NAME = SetToCSVFormatter.class.getSimpleName();

    /**
     * Joins set of strings with comma
     */
    public Serializable processModelSearchResults(BindingResultsContext context)
    {
      // A null or empty-valued first result gives an empty string. A non-null value must be a Set.
      if(context.getResults() != null && context.getResults()[0] != null)
      {
        Set set = (Set) context.getResults()[0];
        return toCSVString(set);
      }
    /* Default return */
    return "";
    }
    
    /**
     * Utility method to converts a set into a comma seperated list as a string
     */
    public static String toCSVString(Set set)
    {
      if(set == null)
      {
          return "";
      }
      
      StringBufferWriter sbw = new StringBufferWriter();
      int i = 0;
      // The separator is written before every element except the first. A null element still gets
      // its separator but adds no text, so {a, null} gives "a, ".
      for(Object o : set)
      {
        try
        {
          if(i != 0)
          {
            sbw.append(", ");
          }
          if(o != null)
          {
            sbw.append(o.toString());
          }
        }
        catch(IOException e) {}
        i++;
      }
      return sbw.getStringBuffer().toString();
    }

}
