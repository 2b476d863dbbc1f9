package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.stats.Trend;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.util.List;

/**
 * An {@link BindingResultsProcessor} that processes {@link Trend} data into a comma separated
 *  number sequence.
 */
public class TrendFormatter implements BindingResultsProcessor
{
  /**
   * The name of this processor to be used for binding
   */
  public static String NAME = TrendFormatter.class.getSimpleName();

  /**
   * Construct a new {@code model search result processor}.
   */
  public TrendFormatter()
  {
  }

  /**
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    return convertTrendToString((Trend) context.getResults()[0]);
  }

  /**
   * Convert the provide {@link Trend} object into the comma separated string of the normalized
   *  numbers.
   * @param trend The trend object to convert.
   * @return The converted trend as a comma separated string.
   */
  public static String convertTrendToString(Trend trend)
  {
    String trendNumbers = "";
    // A null trend or a null normalized list gives an empty string.
    List<Double> trendList = (trend !=null) ? trend.getNormalized(): null;
    if(trendList != null)
    {
      for (int trendIndex = 0; trendIndex < trendList.size(); trendIndex += 1)
      {
        trendNumbers += Double.toString(trendList.get(trendIndex));
        
        // The comma goes only between values, so there is no trailing comma, for example
        // "0.1,0.5,1.0".
        if(trendIndex != trendList.size()-1)
        {
          trendNumbers += ",";
        }
      }
    }
    return trendNumbers;
  }
}
