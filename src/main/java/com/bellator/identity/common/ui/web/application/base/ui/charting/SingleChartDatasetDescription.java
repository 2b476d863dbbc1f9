package com.bellator.identity.common.ui.web.application.base.ui.charting;

import com.bellator.common.util.ObjectTranslator;

import java.awt.Color;

/**
 * {@link AbstractChartDatasetDescription} describing a single data series.
 * 
 * The dataset represents a single data series within a chart.  The dataset 
 * column Ids contain values in a single row.
 */
public class SingleChartDatasetDescription extends AbstractChartDatasetDescription {
	
	private String title;
	private int[] columnIds;
	private Color color;
	private ObjectTranslator objectTranslator;
	private boolean onSecondaryYAxis;	
	private boolean collapseToSingleColumn;
	private PlotType plotType;
	/**
	 * -1, the default set by the shorter constructors, means no label column is given.
	 */
	private int labelColumnId;
	private int[] toolTipColumnIds;
	private ObjectTranslator toolTipObjectTranslator;
	
	/**
	 * Returns the stored array itself, so changes by the caller are seen by this description.
	 */
	public int[] getToolTipColumnIds() {
		return toolTipColumnIds;
	}

	/**
	 * Sets the column ids to use to generate the tooltip for the column.
	 */
	public SingleChartDatasetDescription setToolTipColumnIds(
			int[] toolTipColumnIds) {
		this.toolTipColumnIds = toolTipColumnIds;
		return this;
	}

	public ObjectTranslator getToolTipObjectTranslator() {
		return toolTipObjectTranslator;
	}

	/**
	 * Sets the {@link ObjectTranslator} to use to translate the column values
	 * in to tooltip text.
	 */
	public SingleChartDatasetDescription setToolTipObjectTranslator(
			ObjectTranslator toolTipObjectTranslator) {
		this.toolTipObjectTranslator = toolTipObjectTranslator;
		return this;
	}

	public int getLabelColumnId() {
		return labelColumnId;
	}

	public void setLabelColumnId(int labelColumnId) {
		this.labelColumnId = labelColumnId;
	}

	public PlotType getPlotType() {
		return plotType;
	}

	public void setPlotType(PlotType plotType) {
		this.plotType = plotType;
	}

	public ObjectTranslator getObjectTranslator() {
		return objectTranslator;
	}

	public void setObjectTranslator(ObjectTranslator objectTranslator) {
		this.objectTranslator = objectTranslator;
	}

	/**
	 * Each shorter constructor fills the missing arguments with null, false or -1 and ends in the
	 * full constructor, so defaults live in one place.
	 */
	public SingleChartDatasetDescription(String	title, int[] columnIds) {
		this(title, columnIds, null);
	}
	
	public SingleChartDatasetDescription(String	title, int[] columnIds, Color color) {
		this(title, columnIds, color, null);
	}
	
	public SingleChartDatasetDescription(String title, int[] columnIds, Color color, PlotType plotType) {
		this(title, columnIds, color, plotType, false);
	}
	
	public SingleChartDatasetDescription(String title, int[] columnIds, Color color, PlotType plotType, boolean onSecondaryYAxis) {
		this(title, columnIds, color, plotType, onSecondaryYAxis, null, false);
	}
	
	public SingleChartDatasetDescription(String title, int[] columnIds, Color color, PlotType plotType, boolean onSecondaryYAxis, ObjectTranslator objectTranslator, boolean collapseToSingleColumn) {
		this(title, columnIds, color, plotType, onSecondaryYAxis, objectTranslator, collapseToSingleColumn, -1);
	}
	
	/**
	 * Goes through the setters so that a subclass overriding a setter also sees the constructor
	 * values.
	 */
	public SingleChartDatasetDescription(String title, int[] columnIds, Color color, PlotType plotType, boolean onSecondaryYAxis, ObjectTranslator objectTranslator, boolean collapseToSingleColumn, int labelColumnId) {
		setTitle(title);
		setColumnIds(columnIds);
		setColor(color);
		setPlotType(plotType);
		setOnSecondaryYAxis(onSecondaryYAxis);
		setObjectTranslator(objectTranslator);
		setCollapseToSingleColumn(collapseToSingleColumn);
		setLabelColumnId(labelColumnId);
	}
	
	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
	
	public int[] getColumnIds() {
		return columnIds;
	}
	
	public void setColumnIds(int[] columnIds) {
		this.columnIds = columnIds;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public boolean isOnSecondaryYAxis() {
		return onSecondaryYAxis;
	}
	
	public void setOnSecondaryYAxis(boolean onSecondaryYAxis) {
		this.onSecondaryYAxis = onSecondaryYAxis;
	}
	
	public boolean isCollapseToSingleColumn() {
		return collapseToSingleColumn;
	}
	
	/**
	 * Sets whether all of the columns in this dataset description are plotted
	 * on a single series. For example, in a stacked bar chart, two columns on
	 * the same series are drawn together as a single block, each column block
	 * starting where the previous block ended.
	 */
	public void setCollapseToSingleColumn(boolean collapseToSingleColumn) {
		this.collapseToSingleColumn = collapseToSingleColumn;
	}
}
