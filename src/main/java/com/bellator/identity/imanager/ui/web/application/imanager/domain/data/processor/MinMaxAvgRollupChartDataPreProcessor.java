package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.Averager;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.Predicate;

/**
 * Extension of {@link RollupChartDataPreProcessor} that generates Min, Max, and
 * Avg values for the values in the specified value index. The min and max
 * values are accessible using the min and max keys, respectively. The average
 * is provided by a {@link Averager} object stored in the rollup state
 * accessible via the "avg" key.
 */
public class MinMaxAvgRollupChartDataPreProcessor extends RollupChartDataPreProcessor<String> implements
		ChartDataPreProcessor
{
	private static final String	AVERAGE_KEY	= "avg";
	
	/**
	 * The key into the rollup state which corresponds to the maximum value.
	 */
	private static final String	MAX_KEY	= "max";
	
	/**
	 * The key into the rollup state which corresponds to the minimum value.
	 */
	private static final String	MIN_KEY	= "min";
	
	/** The index of the min value in the input. */
	private int	minIndex;
	
	/** The index of the max value in the input. */
	private int	maxIndex;
	
	/**
	 * Constructs a new min max avg rollup chart data pre processor.
	 * 
	 * @param valueIndex
	 *            the value index.
	 * @param minIndex
	 *            the min index.
	 * @param maxIndex
	 *            the max index.
	 * @param rollupLabels
	 *            the rollup labels.
	 * @param labelPredicates
	 *            the label predicates.
	 */
	public MinMaxAvgRollupChartDataPreProcessor(int valueIndex, int minIndex, int maxIndex, List<String> rollupLabels,
			List<Predicate<Number>> labelPredicates)
	{
		super(valueIndex, rollupLabels, labelPredicates, true);
		this.minIndex = minIndex;
		this.maxIndex = maxIndex;
	}
	
	/**
	 * Processes each input row, updating min, max, and average.
	 * 
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.RollupChartDataPreProcessor#processRow(java.util.Map,
	 *      java.util.List, java.util.Map)
	 */
	@Override
	protected void processRow(Map<String, Integer> labelRollupValueMap, List inputRow, Map<String, Object> rollupState)
	{
		// The parent's per-row rollup runs first; min, max and average are then kept in
		// rollupState for the whole input.
		super.processRow(labelRollupValueMap, inputRow, rollupState);
		
		Number overallMin = (Number) rollupState.get(MIN_KEY);
		Number overallMax = (Number) rollupState.get(MAX_KEY);
		Averager avg = (Averager) rollupState.get(AVERAGE_KEY);
		if (avg == null)
		{
			avg = new Averager();
			rollupState.put(AVERAGE_KEY, avg);
		}
		
		// Min and max columns are read with the flag true, the value column with false; only the
		// value is checked for null before use.
		Number rowMin = getRowNumber(inputRow, minIndex, true);
		Number rowMax = getRowNumber(inputRow, maxIndex, true);
		Number rowValue = getRowNumber(inputRow, getValueIndex(), false);
		
		if (isDebugEnabled())
		{
			debug("Value for row " + inputRow + " is: " + inputRow.get(getValueIndex()) + ", min: " + overallMin
					+ ", max: " + overallMax);
		}
		
		// The first row always sets the minimum, since nothing is stored yet; later rows replace
		// it only when strictly smaller.
		if ((overallMin == null) || (rowMin.doubleValue() < overallMin.doubleValue()))
		{
			overallMin = rowMin;
			if (isTraceEnabled())
			{
				trace("Min value updated to: " + overallMin);
			}
			rollupState.put(MIN_KEY, overallMin);
		}
		
		if ((overallMax == null) || (rowMax.doubleValue() > overallMax.doubleValue()))
		{
			overallMax = rowMax;
			if (isTraceEnabled())
			{
				trace("Max value updated to: " + overallMax);
			}
			rollupState.put(MAX_KEY, overallMax);
		}
		
		if (rowValue != null)
		{
			// Null values are left out of the average, so they lower neither the sum nor the
			// count.
			avg.add(rowValue);
		}
		
		if (isTraceEnabled())
		{
			trace("Average is now: " + avg.getAverage());
		}
	}
	
	/**
	 * Generates the result list using the labelRollupValueMap to create object
	 * arrays, and placing the min, max, and avg values into the first list as
	 * index 0, 1, and 2.
	 * 
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.RollupChartDataPreProcessor#generateResultList(java.util.Map,
	 *      java.util.Map)
	 */
	@Override
	protected List<List> generateResultList(Map<String, Integer> labelRollupValueMap, Map<String, Object> rollupState)
	{
		List<List> resultList = super.generateResultList(labelRollupValueMap, rollupState);
		
		Number overallMin = (Number) rollupState.get(MIN_KEY);
		Number overallMax = (Number) rollupState.get(MAX_KEY);
		// The Averager exists only once at least one row has been processed; with no rows it is
		// null here.
		Averager avg = (Averager) rollupState.get(AVERAGE_KEY);
		
		if (isTraceEnabled())
		{
			trace("Final min: " + overallMin + ", max: " + overallMax + ", avg: " + avg.getAverage() + ", label/values: " + labelRollupValueMap);
		}
		
		// Insert order matters: min, max and average take indexes 0 to 2 of the first list and
		// shift its other entries right.
		resultList.get(0).add(0, overallMin);
		resultList.get(0).add(1, overallMax);
		resultList.get(0).add(2, avg.getAverage());
		
		return resultList;
	}
}
