package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of a data pre-processor used to take a single row of data and apply an operation
 * to a cell of one column, to be mapped to a cell of another column. This allows the system to be
 * used to transform and build a single row of data to be rendered in a table.
 *
 */
public class ColumnOperationChartDataPreProcessor
	extends LoggingObject 
	implements ChartDataPreProcessor
{

	/**
	 * Set of metadata objects used to define how the overall transformation operation should be
	 * executed
	 */
	private Collection<DataMapping> dataMappings = new ArrayList<DataMapping>();
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor#processChartData(java.util.List)
	 */
	@SuppressWarnings("unchecked")
	public List<List> processChartData(List<List> data)
	{
		if ( isTraceEnabled())
		{
			trace("Pre-processing data: " + data);
		}
		
		// Create the output list, which will contain our single row of data to be handed to the chart
		// for rendering
		List<List> newData = new ArrayList<List>(1);
		// The row is pre-filled with empty cells, so each mapping can set its value at any
		// destination index regardless of the order the mappings were added.
		List dataRow = new ArrayList(Collections.nCopies(getNewDataSetSize(), null));
		newData.add(dataRow);
		
		// Iterate through the defined data mappings, using each one to manipulate the source
		// data into a transformed row of new data.
		for(DataMapping dm : dataMappings)
		{
			if ( isTraceEnabled() )
			{
				trace("Translating source data.  Source column = " + dm.fromIndex + ", dest column = " + dm.toIndex + ", operation = " + dm.operation);
			}
			
			// The whole source table is passed in, and the operation decides how to use fromIndex.
			dataRow.set(dm.toIndex, dm.operation.performColumnOperation(data, dm.fromIndex) );
		}
		
		if ( isTraceEnabled())
		{
			trace("Resulting data is: " + newData);
		}
		
		// The output always holds exactly one row, whatever the number of source rows.
		return newData;
	}
	
	/**
	 * Returns the size of the resulting row of data that will be rendered on the chart (i.e. the
	 * number of columns of data in the row.
	 * 
	 * @return the size of the resulting row of data
	 */
	private int getNewDataSetSize()
	{
		// Starting at 0 means that with no mappings the size is still 1.
		int maxIndex = 0;
		for(DataMapping dm : dataMappings)
		{
			maxIndex = Math.max(maxIndex, dm.toIndex);
		}
	
		if ( isTraceEnabled() )
		{
			trace("Resulting row will have " + (maxIndex+1) + " elements");
		}
		
		// One more than the highest destination index. For example, a top toIndex of 3 gives 4
		// columns.
		return maxIndex + 1;	
	}
	
	/**
	 * Adds a source data to resulting data mapping, which defines an operation to be executed
	 * against a cell in the source data and how to be stored in the destination row of data
	 * 
	 * @param fromColumnIndex the index of the cell in the source data set that will be used as the source for the operation
	 * @param toColumnIndex the index of the column in the target data row where the result of the operation will be stored
	 * @param columnOperation the operation to be executed against the source data for determining the value, which will be stored in the target row
	 */
	public void addDataMapping(int fromColumnIndex, int toColumnIndex, ColumnOperation columnOperation)
	{
		// Mappings are never deduplicated, so adding the same toIndex twice lets the later value replace the earlier one.
		DataMapping dataMapping = new DataMapping();
		dataMapping.fromIndex = fromColumnIndex;
		dataMapping.toIndex = toColumnIndex;
		dataMapping.operation = columnOperation;
		dataMappings.add(dataMapping);
	}
	
	/**
	 * Functions as a struct for grouping together a given data mapping operation
	 */
	private class DataMapping
	{
		int fromIndex;
		int toIndex;
		ColumnOperation operation;
	}
}
