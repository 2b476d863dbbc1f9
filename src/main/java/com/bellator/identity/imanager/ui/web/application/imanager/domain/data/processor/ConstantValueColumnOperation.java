package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;

import java.util.List;

/**
 * Simple implementation of {@link ColumnOperation} that returns a
 * constant value regardless of the state of the source data
 *
 */
public class ConstantValueColumnOperation
	extends LoggingObject
	implements ColumnOperation
{

	/** The constant that will be returned for each column operation execution */
	private int constant;
	
	/**
	 * Creates an instance that returns the supplied constant for every cell operation
	 * 
	 * @param constant the value to be returned for every column operation execution
	 */
	public ConstantValueColumnOperation(int constant)
	{
		// The constant is stored as an int and returned as an Integer, whatever the column's
		// content.
		this.constant = constant;
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ColumnOperation#performColumnOperation(java.util.List, int)
	 */
	public Object performColumnOperation(List<List> data, int columnIndex)
	{
		// Both the data and the column index are ignored.
		return constant;
	}

}
