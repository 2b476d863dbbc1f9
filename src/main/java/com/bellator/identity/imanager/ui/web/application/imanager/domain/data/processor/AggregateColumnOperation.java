package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;

import java.util.List;

/**
 * The Class AggregateColumnOperation.
 */
public class AggregateColumnOperation extends LoggingObject implements ColumnOperation
{

	/** The the instance. */
	private static final ColumnOperation THE_INSTANCE = new AggregateColumnOperation();

	/**
	 * Instantiates a new aggregate.
	 */
	private AggregateColumnOperation()
	{

	}

	/**
	 * Gets the single instance of Aggregate.
	 *
	 * @return single instance of Aggregate
	 */
	public static final ColumnOperation getInstance()
	{
		return THE_INSTANCE;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.bellator.identity.imanager.ui.web.application.imanager
	 * .domain.data.processor.ColumnOperation#performColumnOperation(java.util.
	 * List, int)
	 */
	@Override
	public Object performColumnOperation(final List<List> data, final int columnIndex)
	{
		if (isTraceEnabled())
		{
			trace("Aggregating data values in column: " + columnIndex);
		}

		// An empty list yields 0.0. Every value is summed as a double, so large longs can lose
		// precision.
		double aggregateValue = 0.0;
		for (final List row : data)
		{
			Object rowValue = row.get(columnIndex);
			if (!(rowValue instanceof Number))
			{
				// Any null or non-numeric cell aborts the whole aggregation; no partial sum is
				// returned.
				throw new IllegalArgumentException(rowValue + " is not a valid Number");
			}

			aggregateValue += ((Number) rowValue).doubleValue();
		}

		if (isTraceEnabled())
		{
			trace("Aggregate value is: " + aggregateValue);
		}

		return aggregateValue;
	}
}
