package com.bellator.identity.common.ui.web.application.base.ui.charting;

import com.bellator.common.util.ObjectTranslator;

import java.util.List;

/**
 * Chart Dataset description which requires one or more columns from the report
 * data.
 * 
 */
public abstract class AbstractMultiChartDatasetDescription extends
        AbstractChartDatasetDescription {

    /**
     * An array of the index of the columns that must be retrieved to fulfill
     * this chart description
     */
    private int[] columnIndices;

    /**
     * If {@link #dynamicColumnCount} this is the starting index of the columns
     * to use for this data set
     */
    private int dynamicStartColumnIndex = -1;

    /**
     * If {@link #dynamicColumnCount} this is the ending index of the columns
     * to use for this data set
     */
    private int dynamicEndColumnIndex = -1;

    /**
     * Does this data set contain a dynamic number of columns? This means the
     * number of columns is unknown until runtime.
     */
    private boolean dynamicColumnCount;

    /**
     * Used to get colors for this dataset
     */
    private ChartColorSelector colorSelector;

    /**
     * Public constructor with information on what column indices this
     * description applies to
     * 
     * @param columnIndices
     *            an array of the index of the columns that must be retrieved to
     *            fulfill this chart description
     */
    public AbstractMultiChartDatasetDescription(final int[] columnIndices, final ChartColorSelector datasetColorSelector) {
        // Fixed-column mode: the dynamic start and end indices stay at -1.
        super();
        this.columnIndices = columnIndices;
        this.dynamicColumnCount = false;
        this.colorSelector = datasetColorSelector;
    }

    /**
     * Public constructor with information on what column indices this
     * description applies to
     * 
     * @param dynamicStartColumnIndex
     *            The starting index of the columns to use for this data set
     * @param dynamicEndColumnIndex
     *            The ending index of the columns to use for this data set
     * @param datasetColorSelector
     *            
     */
    public AbstractMultiChartDatasetDescription(final int dynamicStartColumnIndex,
            final int dynamicEndColumnIndex,
            final ChartColorSelector datasetColorSelector) {
        // Dynamic mode: columnIndices stays null, so callers must check isDynamicColumnCount()
        // before using either set of fields.
        super();
        this.dynamicStartColumnIndex = dynamicStartColumnIndex;
        this.dynamicEndColumnIndex = dynamicEndColumnIndex;
        // Nothing checks that the start index is not greater than the end index.
        this.dynamicColumnCount = true;
        this.colorSelector = datasetColorSelector;
    }

    /**
     * Get a title for this series of data
     * 
     * @param seriesIndex
     *            the index of this series of data (0..n)
     * @param data
     *            A list<list> of data that could be used for any and all title
     *            requests
     * @return Return the title of the series indexed by seriesIndex
     */
    public abstract String getTitle(int seriesIndex, List<List> data);

    /**
     * Get the plot type
     * 
     * @param seriesIndex
     *            the index of this series of data (0..n)
     * 
     * @return The desired plot type
     * @see PlotType
     */
    public abstract PlotType getPlotType(final int seriesIndex);

    /**
     * Should we show this series of data on the secondary Y Axis?
     * 
     * @param seriesIndex
     *            the index of this series of data (0..n)
     * 
     * @return true if the series belongs on the secondary Y Axis
     */
    public abstract boolean isOnSecondaryYAxis(final int seriesIndex);

    /**
     * Get the translator used to translate data values for this series of data
     * 
     * @param seriesIndex
     *            the index of this series of data (0..n)
     * @return the string translator
     */
    public abstract ObjectTranslator getDataValueTranslator(final int seriesIndex);


    /**
     * @return Returns the datasetColorSelector.
     */
    public ChartColorSelector getDatasetColorSelector() {
        // Returns the same field as getColorSelector; the two getters are interchangeable.
        return this.colorSelector;
    }

    /**
     * @param datasetColorSelector
     *            The datasetColorSelector to set.
     */
    public void setColorSelector(
            final ChartColorSelector datasetColorSelector) {
        this.colorSelector = datasetColorSelector;
    }

    /**
     * @return Returns the colorSelector.
     */
    public ChartColorSelector getColorSelector() {
        return this.colorSelector;
    }

    /**
     * @return Returns the columnIndices.
     */
    public int[] getColumnIndices() {
        // Returns the internal array itself, so changes made by the caller change this
        // description.
        return columnIndices;
    }

    /**
     * @param columnIndices
     *            The columnIndices to set.
     */
    public void setColumnIndices(int[] columnIndices) {
        // This setter does not clear dynamicColumnCount, so a dynamic description keeps ignoring
        // these indices.
        this.columnIndices = columnIndices;
    }

    /**
     * @return Returns the dynamicStartColumnIndex.
     */
    public int getDynamicStartColumnIndex() {
        return dynamicStartColumnIndex;
    }

    /**
     * @param dynamicStartColumnIndex
     *            The dynamicStartColumnIndex to set.
     */
    public void setDynamicStartColumnIndex(int dynamicStartColumnIndex) {
        // This setter does not set dynamicColumnCount; it only takes effect if the dynamic
        // constructor was used.
        this.dynamicStartColumnIndex = dynamicStartColumnIndex;
    }

    /**
     * @return Returns the dynamicEndColumnIndex.
     */
    public int getDynamicEndColumnIndex() {
        return dynamicEndColumnIndex;
    }

    /**
     * @param dynamicEndColumnIndex
     *            The dynamicEndColumnIndex to set.
     */
    public void setDynamicEndColumnIndex(int dynamicEndColumnIndex) {
        this.dynamicEndColumnIndex = dynamicEndColumnIndex;
    }

    /** 
     * @return Returns the dynamicColumnCount.
     */
    public boolean isDynamicColumnCount() {
        return dynamicColumnCount;
    }

}
