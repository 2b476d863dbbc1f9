package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor;

import java.util.List;

/**
 * A decorator for a {@link ChartDataPreProcessor} instance that wraps the instance
 * whose delegated data is returned by this decorator.  This decorator will take the 
 * resulting data and insert pre-configured values at the beginning of each row for
 * the tables resulting rows.
 *
 */
public class ColumnPaddingChartDataPreProcessor
	extends LoggingObject
	implements ChartDataPreProcessor
{

	/** Reference to the chart data processor whose output is being padded */
	private ChartDataPreProcessor delegate;
	
	/** The number of columns of data to insert at the front of each row */
	int numColumns;
	
	/** The value used as the default value for each column being inserted */
	private Object padValue;
	
	/**
	 * Creates an instance of this padding processor
	 * 
	 * @param delegate the processor whose output is being decorated/wrapped
	 * @param numColumns the number of columns of padding data to be added to each row
	 * @param padValue the value to be used for each cell of each row that is added
	 */
	public ColumnPaddingChartDataPreProcessor(ChartDataPreProcessor delegate, int numColumns, Object padValue)
	{
		this.delegate = delegate;
		this.numColumns = numColumns;
		this.padValue = padValue;
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor#processChartData(java.util.List)
	 */
	@SuppressWarnings("unchecked")
	public List<List> processChartData(List<List> data)
	{
		if ( isTraceEnabled() )
		{
			trace("Handing data to delegate for initial processing");
		}
		
		// The delegate's rows are modified in place, so they must be mutable lists.
		List<List> delegateData = delegate.processChartData(data);
		
		if ( isTraceEnabled())
		{
			trace("Delegate data is: " + delegateData + ", will pad each row with " + numColumns + " that contain " + padValue);
		}
		
		for(List row : delegateData)
		{
			// Each pass inserts at index 0, so all numColumns pad cells end up before the original
			// data. Because every pad is the same value, their order does not matter.
			for(int i = 0; i < numColumns; i++)
			{
				// Inserting at the front shifts the whole row each time, so the cost grows with
				// row length times numColumns.
				row.add(0, padValue);
			}
		}
		
		if ( isTraceEnabled())
		{
			trace("Padding data is: " + delegateData);
		}
		
		return delegateData;
	}
}
