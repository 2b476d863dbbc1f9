package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A {@link ChartDataPreProcessor} that counts the occurrences of each label and returns the
 * top N labels with their counts, plus an others entry for the remaining counts.
 * <p>This class is not thread safe.
 * 
 *
 */
public class TopNRollupChartDataPreProcessor extends LoggingObject implements ChartDataPreProcessor
{
  /**
   * The index in a row of data of the label to use for the data.
   */
  private int labelIndex;
  
  /**
   * The number of top items to return
   */
  private int topNCount;
  
  /**
   * The label to use for data rolled up in other.
   */
  private String othersLabel;
  
  /**
   * Instantiate a new {@link TopNRollupChartDataPreProcessor} with the provided values.
   * @param labelIndex The label index
   * @param topNCount The top N
   * @param othersLabel The label to use for the others category data
   */
  public TopNRollupChartDataPreProcessor(int labelIndex, int topNCount, String othersLabel)
  {
    this.labelIndex = labelIndex;
    this.topNCount = topNCount;
    this.othersLabel = othersLabel;
  }

  /**
   * Convert the data values into a count map.  This has a key of the data label and value of the
   *  number of occurrences.
   * @param data The data to convert.
   * @return The map with the key, values.
   */
  private Map<String, Integer> createLabelRollupValueMap(List<List> data)
  {
    String label = null;
    // Sized to the number of rows, which is the most distinct labels possible.
    Map<String, Integer> labelRollupValueMap = new HashMap<String, Integer>(data.size());
    
    // For each row, get the label and aggregate the count.
    for(List row : data)
    {
      if (isTraceEnabled())
      {
        trace("Processing new row: " + row);
      }
      // Rows without a label are skipped and not counted, so they never add to the others total.
      if ((row == null) || (row.get(this.labelIndex) == null))
      {
        warn("Ignoring invalid row (missing label): " + row);
        continue;
      }

      // Get the label from the row using the label index
      label = row.get(this.labelIndex).toString();
      if (isDebugEnabled())
      {
        debug("Found label: " + label);
      }
      
      // Agregate the values for the given label
      if (! labelRollupValueMap.containsKey(label))
      {
        if (isTraceEnabled())
        {
          trace("New label.  Initializing count to 0");
        }
        labelRollupValueMap.put(label, 0);
      }
      labelRollupValueMap.put(label, labelRollupValueMap.get(label) + 1);
      if (isDebugEnabled())
      {
        debug("Count for label " + label + " is now " + labelRollupValueMap.get(label));
      }
    }

    return labelRollupValueMap;
  }

  /**
   * Flip the map of label to count into a map of count to labels, sorted by descending count.
   * @param labelRollupValueMap The map of label to count.
   * @return The sorted map of each count to the labels with that count.
   */
  private SortedMap<Integer, Collection<String>> createCountLabelCollectionMap(
      Map<String, Integer> labelRollupValueMap)
  {

    SortedMap<Integer, Collection<String>> countLabelCollectionMap
        = new TreeMap<Integer, Collection<String>>(new Comparator<Integer>()
      {
        @Override
        public int compare(Integer o1, Integer o2)
        {
          // Reverses the natural order so the highest count is first; no count is ever null,
          // because they come from the rollup map.
          return o1.compareTo(o2) * -1;
        }
      });

    Integer count = null;
    Collection<String> labelCollection = null;
    // Put the labels with the specified count in a collection under the count key (there may be
    //  multiple labels with the same count.
    for (String labelKey : labelRollupValueMap.keySet())
    {
      count = labelRollupValueMap.get(labelKey);
      labelCollection = countLabelCollectionMap.get(count);
      if(isDebugEnabled())
      {
        debug("Process label " + labelKey + ", count " + count);
      }
      // If the count is not in the flipped map, then this is the first time
      if(labelCollection == null)
      {
        if(isTraceEnabled())
        {
          trace("First encounter with count, creating new collection");
        }
        labelCollection = new ArrayList<String>();
        countLabelCollectionMap.put(count, labelCollection);
      }
      // Add the label based on the number of occurrences
      labelCollection.add(labelKey);
    }
    
    return countLabelCollectionMap;
  }
  
  /**
   * Process the data to form the topN rolled up data.
   * 
   */
  @Override
  public List<List> processChartData(List<List> data)
  {
    if(isDebugEnabled())
    {
      debug("Processing " + data.size() + " rows of data");
    }
    // Count the occurrences of each label
    Map<String, Integer> labelRollupValueMap = createLabelRollupValueMap(data);
    
    // Create the sorted collection of labels for each count key  
    if(isTraceEnabled())
    {
      trace("label/count map is: " + labelRollupValueMap + ", constructing count/label map");
    }
    SortedMap<Integer, Collection<String>> countLabelCollectionMap
        = createCountLabelCollectionMap(labelRollupValueMap);
    if(isTraceEnabled())
    {
      trace("Sorted count/label map is: " + countLabelCollectionMap);
    }
    
    // The data to use for the list.
    List<List> returnData = new ArrayList<List>(1);
    // This is formatted as a single row holding colon separated <label>:<count> values.
    returnData.add(new ArrayList<Object>());
    
    // A topNCount of zero or less puts every label into the others count.
    int labelsAdded = 0;
    int otherCount = 0;
    Collection<String> labelCollection = null;
    
    // Add the labels to the data starting with the highest count until enough labels have
    //  been added.  After that, start adding labels to the others category.
    for(Integer countKey : countLabelCollectionMap.keySet())
    {
      labelCollection = countLabelCollectionMap.get(countKey);
      
      // Add each of the labels for the given count until the number of required labels has
      //  been added; the counts of the rest go to the others category.
      for (String label : labelCollection)
      {
        if(labelsAdded < this.topNCount)
        {
          // Example: counts a=5, b=3, c=3, d=1 with topNCount 2 give "a:5" and one of b or c as
          // ":3", and the others total of 4.
          returnData.get(0).add(label+":"+countKey);
          labelsAdded ++;
        }
        else
        {
          // The others total is the sum of row counts, not the number of labels.
          otherCount += countKey;
        }
      }
    }

    // With a null others label, the overflow counts are dropped.
    if(otherCount > 0 && this.othersLabel != null)
    {
      returnData.get(0).add(this.othersLabel+":"+otherCount);
    }

    if(isTraceEnabled())
    {
      trace("Return data is: " + returnData);
    }
    // Always returns exactly one row, even for empty input.
    return returnData;
  }

}
