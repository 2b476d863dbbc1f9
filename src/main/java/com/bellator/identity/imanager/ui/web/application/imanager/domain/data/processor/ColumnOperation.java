package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import java.util.List;

/**
 * Defines a pluggable interface which allows an operation to be performed on the contents of a cell
 * of a table being generated for a chart
 *
 */
public interface ColumnOperation
{

	/**
	 * Allows an operation to be executed against the contents of a cell
	 * 
	 * @param data the complete set of data to be rendered in the table
	 * @param columnIndex the index of the current column being rendered
	 * @return the value of the cell in question, calculated from executing this operation
	 */
	public Object performColumnOperation(List<List> data, int columnIndex);
	
	
}
