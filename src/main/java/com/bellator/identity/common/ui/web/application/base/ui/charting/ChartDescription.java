package com.bellator.identity.common.ui.web.application.base.ui.charting;

import com.bellator.common.util.ObjectTranslator;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable settings object describing one chart: titles, the category, title and tooltip columns,
 * the translators, display flags, the datasets and optional strategies.
 */
public class ChartDescription {

    /**
     * main chart title
     */
    private String title;

    /**
     * Optional chart sub title
     */
    private String subTitle;

    /**
     * X Axis title
     */
    private String xAxisTitle;

    /**
     * Y Axis title
     */
    private String yAxisTitle;

    /**
     * title for secondary y Axis title
     */
    private String secondaryYAxisTitle;

    /**
     * The array of column names which will be used as the category headings.
     * Use this if you wish to reference columns by name. If you don't specify
     * {@link #categoryColumnNames} or {@link #categoryColumnIds} then the
     * first column (table column 0) will be used.
     */
    private String[] categoryColumnNames;

    /**
     * The array of column IDs which are used to create the composite title.
     * These columns are concatenated using the same rules as
     * {@link #categoryColumnIds}. These columns are used to populate the chart
     * title. If they are not set then the chart title field is used.
     */
    private int[] titleColumnIds;

    /**
     * The array of column IDs which will be used as the category headings. Use
     * this if you wish to reference columns by index number. If you are using
     * multiple datasets then the graph is rendered as an overlay of multiple
     * datasets as you see fit.
     * 
     * If you don't specify {@link #categoryColumnNames} or
     * {@link #categoryColumnIds} then the first column (table column 0) will
     * be used.
     */
    private int[] categoryColumnIds;
    
    /**
     * array of column IDs which are used to create the composite category
     * tooltip. These columns are concatenated using the same rules as
     * {@link #categoryColumnIds}. If these columns are not set, then the
     * category value will be used for the tooltip.
     * 
     */
    private int[] tooltipCategoryColumnIds;
    
    /**
     * Translates the title
     */
    private ObjectTranslator titleObjectTranslator;
    
    /**
     * The string translator for the category fields. This comes from non GUI
     * code for localization translation etc.
     */
    private ObjectTranslator categoryObjectTranslator;

    /**
     * tooltip string translator
     */
    private ObjectTranslator tooltipObjectTranslator;
    
    /**
     * Should we pass all of category column names to the category translator?
     * If false, the only the first value is used (=default), otherwise the
     * rules though the tool are respected.
     */
    private boolean passAllCategoryColumnValuesToTranslator = false;

    /**
     * Should we pass all of present category column names to the tooltip
     * translator? If false, the only the first value is used (=default),
     * otherwise the rules though the tool are respected.
     */
    private boolean passAllCategoryColumnValuesToTooltipTranslator = false;

    
    
    /**
     * Should the values of data points be shown
     */
    private boolean showValues;
	
    /**
     * Should the values on the Y axis be shown?
     */
    private boolean showYAxisValues = true;
    
    /**
     * Should the chart show the labels for each category
     */
    private boolean showLabels = true;

    /**
     * Should the outside border of the chart be shown
     */
    private boolean showBorder;

    /**
     * Pre processor for the chart data
     */
    private ChartDataPreProcessor dataPreProcessor;

    /**
     * The list of datasets
     */
    private List<ChartDatasetDescription> datasets = new ArrayList<ChartDatasetDescription>();
    
    /**
     * Should the chart be displayed as a pie chart
     */
    private boolean isPie = false;

    /**
     * The link generator for this chart. If this is non-null, then the chart
     * may instead contain links that respond to user clicks.
     */
    private LinkGenerator linkGenerator;
    
    /**
     * If this is true, then the labels will have your chosen XML replaced by the
     * actual XML for that html. When it is false "> becomes &quot; and "&lt;" becomes
     * "&amp;lt;" so that the "HTML" that you see if the characters.
     * For example, if your labels were "<b>Stuff</b>" then if this is true,
     * you would see "stuff" in bold (in html). If this is false
     * then you would see "<b>stuff</b>"
     */
    private boolean labelContainsHtml = false;
    
    /**
     * If this is true, then the tooltips will have your chosen XML replaced by the
     * actual XML for that html. When it is false "> becomes &quot; and "&lt;n" becomes
     * "&amp;lt;" so that the "HTML" that you see if the characters.
     * For example, if your tooltips were "<b>Stuff</b>" then if this is true,
     * you would see "stuff" in bold (in html). If this is false
     * then you would see "<b>stuff</b>"
     */
    private boolean toolTipContainsHtml = false;
    
    /**
     * strategy for determining how to step the labels on the x axis
     */
    private LabelStepStrategy labelStepStrategy = null;
    
    /**
     * do we reconfigure this chart description dynamically based on the data set for this report? If so, this does it
     */
    private ChartDescriptionReconfigurationStrategy chartDescriptionReconfigurationStrategy = null;

    /**
     * When set, the chart XML is produced entirely by this strategy instead of the built-in
     * generation.
     */
    private ChartXmlGenerationStrategy customXmlGenerationStrategy;

    /**
     * Defaults to false, unlike showLegend, showLabels and showYAxisValues, which default to true.
     */
    private boolean staggerLabels;

    private boolean showLegend = true;

    public boolean isShowYAxisValues() {
        return showYAxisValues;
    }

    public void setShowYAxisValues(boolean showYAxisValues) {
        this.showYAxisValues = showYAxisValues;
    }

    /**
     * should the legend be shown?
     */
    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public boolean isStaggerLabels() {
        return staggerLabels;
    }

    public void setStaggerLabels(boolean staggerLabels) {
        this.staggerLabels = staggerLabels;
    }

    /**
     * if this is non-null, then the whole XML for the chart is generated in the
     * implementation of this strategy. You lose the ability to add markers and
     * stuff like that using TNT, but can provide whatever odd things you may
     * want this way.
     */
    public ChartXmlGenerationStrategy getCustomXmlGenerationStrategy() {
        return customXmlGenerationStrategy;
    }

    public void setCustomXmlGenerationStrategy(
            ChartXmlGenerationStrategy customXmlGenerationStrategy) {
        this.customXmlGenerationStrategy = customXmlGenerationStrategy;
    }

    /**
     * @return Returns the labelStepStrategy.
     */
    public LabelStepStrategy getLabelStepStrategy() {
        return labelStepStrategy;
    }

    /**
     * @param labelStepStrategy
     *            The labelStepStrategy to set.
     */
    public void setLabelStepStrategy(final LabelStepStrategy labelStepStrategy) {
        this.labelStepStrategy = labelStepStrategy;
    }

    /**
     * @return Returns the toolTipContainsHtml.
     */
    public boolean isToolTipContainsHtml() {
        return toolTipContainsHtml;
    }

    /**
     * @param toolTipContainsHtml
     *            The toolTipContainsHtml to set.
     */
    public void setToolTipContainsHtml(final boolean toolTipContainsHtml) {
        this.toolTipContainsHtml = toolTipContainsHtml;
    }

    /**
     * @return Returns the linkGenerator.
     */
    public LinkGenerator getLinkGenerator() {
        return linkGenerator;
    }

    /**
     * @param linkGenerator
     *            The linkGenerator to set.
     */
    public void setLinkGenerator(final LinkGenerator linkGenerator) {
        this.linkGenerator = linkGenerator;
    }
    
    /**
     * @return Returns the isPie.
     */
    public boolean isPie() {
        return isPie;
    }
    
    /**
     * @param isPie
     *            The isPie to set.
     */
    public void setPie(final boolean isPie) {
        this.isPie = isPie;
    }
    
    /**
     * @return Returns the categoryColumnIds.
     */
    public int[] getCategoryColumnIds() {
        // Returns the internal array without copying; callers that change it change this
        // description.
        return categoryColumnIds;
    }
    
    /**
     * @param categoryColumnIds
     *            The categoryColumnIds to set.
     */
    public void setCategoryColumnIds(final int[] categoryColumnIds) {
        this.categoryColumnIds = categoryColumnIds;
    }

    /**
     * @param categoryColumnId
     *            The categoryColumnId to set.
     */
    public void setCategoryColumnId(final int categoryColumnId) {
        // Convenience setter that replaces any existing category columns with a single column. For
        // example, 2 becomes {2}.
        this.categoryColumnIds = new int[] { categoryColumnId };
    }

    /**
     * @return Returns the dataSets.
     */
    public List<ChartDatasetDescription> getDatasets() {
        // Returns the live list, so adding to it is the same as calling addDataSet.
        return datasets;
    }

    /**
     * @param dataSets
     *            The dataSets to set.
     */
    public void setDatasets(List<ChartDatasetDescription> dataSets) {
        // Replaces the list itself. Passing null makes the next addDataSet throw
        // NullPointerException.
        this.datasets = dataSets;
    }


    /**
     * @return Returns the showValues.
     */
    public boolean isShowValues() {
        return showValues;
    }

    /**
     * @param showValues
     *            The showValues to set.
     */
    public void setShowValues(final boolean showValues) {
        this.showValues = showValues;
    }

    /**
     * @return Returns the title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            The title to set.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * @return Returns the xAxisLabel.
     */
    public String getXAxisTitle() {
        return xAxisTitle;
    }

    /**
     * @param axisLabel
     *            The xAxisLabel to set.
     */
    public void setXAxisTitle(final String axisLabel) {
        this.xAxisTitle = axisLabel;
    }

    /**
     * @return Returns the yAxisLabel.
     */
    public String getYAxisTitle() {
        return yAxisTitle;
    }

    /**
     * @param axisLabel
     *            The yAxisLabel to set.
     */
    public void setYAxisTitle(final String axisLabel) {
        this.yAxisTitle = axisLabel;
    }

    /**
     * 
     * @param dataset
     *            The dataset to add.
     */
    public void addDataSet(final ChartDatasetDescription dataset) {
        // Datasets are kept in the order they are added, and duplicates are allowed.
        this.datasets.add(dataset);
    }

    /**
     * @return Returns the showBorder.
     */
    public boolean isShowBorder() {
        return showBorder;
    }

    /**
     * @return Returns the showLabels.
     */
    public boolean isShowLabels() {
        return showLabels;
    }

    /**
     * @param showLabels
     *            The showLabels to set.
     */
    public void setShowLabels(final boolean showLabels) {
        this.showLabels = showLabels;
    }

    /**
     * @param showBorder
     *            The showBorder to set.
     */
    public void setShowBorder(final boolean showBorder) {
        this.showBorder = showBorder;
    }

    /**
     * @return Returns the stringTranslator.
     */
    public ObjectTranslator getCategoryObjectTranslator() {
        return categoryObjectTranslator;
    }

    /**
     * @param stringTranslator
     *            The stringTranslator to set.
     */
    public void setCategoryObjectTranslator(
            final ObjectTranslator stringTranslator) {
        this.categoryObjectTranslator = stringTranslator;
    }

    /**
     * @return Returns the subTitle.
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * @param subTitle
     *            The subTitle to set.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    /**
     * @return Returns the dataPreProcessor.
     */
    public ChartDataPreProcessor getDataPreProcessor() {
        return dataPreProcessor;
    }

    /**
     * @param dataPreProcessor
     *            The dataPreProcessor to set.
     */
    public void setDataPreProcessor(
            final ChartDataPreProcessor dataPreProcessor) {
        this.dataPreProcessor = dataPreProcessor;
    }
    
    /**
     * @return Returns the passAllCategoryColumnValuesToTranslator.
     */
    public boolean isPassAllCategoryColumnValuesToTranslator() {
        return passAllCategoryColumnValuesToTranslator;
    }

    /**
     * @param passAllCategoryColumnValuesToTranslator
     *            The passAllCategoryColumnValuesToTranslator to set.
     */
    public void setPassAllCategoryColumnValuesToTranslator(
            final boolean passAllCategoryColumnValuesToTranslator) {
        this.passAllCategoryColumnValuesToTranslator = passAllCategoryColumnValuesToTranslator;
    }
   
    /**
     * @return Returns the tooltipObjectTranslator.
     */
    public ObjectTranslator getTooltipObjectTranslator() {
        return tooltipObjectTranslator;
    }

    /**
     * @param tooltipObjectTranslator The tooltipObjectTranslator to set.
     */
    public void setTooltipObjectTranslator(final ObjectTranslator tooltipObjectTranslator) {
        this.tooltipObjectTranslator = tooltipObjectTranslator;
    }

    /**
     * @return Returns the tooltipCategoryColumnIds.
     */
    public int[] getTooltipCategoryColumnIds() {
        return tooltipCategoryColumnIds;
    }

    /**
     * @param tooltipCategoryColumnIds The tooltipCategoryColumnIds to set.
     */
    public void setTooltipCategoryColumnIds(final int[] tooltipCategoryColumnIds) {
        this.tooltipCategoryColumnIds = tooltipCategoryColumnIds;
    }

    /**
     * @return Returns the passAllCategoryColumnValuesToTooltipTranslator.
     */
    public boolean isPassAllCategoryColumnValuesToTooltipTranslator() {
        return passAllCategoryColumnValuesToTooltipTranslator;
    }

    /**
     * @param passAllCategoryColumnValuesToTooltipTranslator The passAllCategoryColumnValuesToTooltipTranslator to set.
     */
    public void setPassAllCategoryColumnValuesToTooltipTranslator(
            final boolean passAllCategoryColumnValuesToTooltipTranslator) {
        this.passAllCategoryColumnValuesToTooltipTranslator = passAllCategoryColumnValuesToTooltipTranslator;
    }
    
    /**
     * @return Returns the labelContainsHtml.
     */
    public boolean isLabelContainsHtml() {
        return labelContainsHtml;
    }

    /**
     * @param labelContainsHtml The labelContainsHtml to set.
     */
    public void setLabelContainsHtml(final boolean labelContainsHtml) {
        this.labelContainsHtml = labelContainsHtml;
    }

    /**
     * @return Returns the secondaryYAxisTitle.
     */
    public String getSecondaryYAxisTitle() {
        return secondaryYAxisTitle;
    }

    /**
     * @param secondaryYAxisTitle The secondaryYAxisTitle to set.
     */
    public void setSecondaryYAxisTitle(final String secondaryYAxisTitle) {
        this.secondaryYAxisTitle = secondaryYAxisTitle;
    }

    /**
     * @return Returns the categoryColumnNames.
     */
    public String[] getCategoryColumnNames() {
        return categoryColumnNames;
    }

    /**
     * @param categoryColumnNames The categoryColumnNames to set.
     */
    public void setCategoryColumnNames(final String[] categoryColumnNames) {
        this.categoryColumnNames = categoryColumnNames;
    }

    /**
     * @return Returns the chartDescriptionReconfigurationStrategy.
     */
    public ChartDescriptionReconfigurationStrategy getChartDescriptionReconfigurationStrategy() {
        return chartDescriptionReconfigurationStrategy;
    }

    /**
     * @param chartDescriptionReconfigurationStrategy The chartDescriptionReconfigurationStrategy to set.
     */
    public void setChartDescriptionReconfigurationStrategy(
            final ChartDescriptionReconfigurationStrategy chartDescriptionReconfigurationStrategy) {
        this.chartDescriptionReconfigurationStrategy = chartDescriptionReconfigurationStrategy;
    }

    /**
     * @return Returns the titleColumnIds.
     */
    public int[] getTitleColumnIds() {
        return titleColumnIds;
    }

    /**
     * @param titleColumnIds The titleColumnIds to set.
     */
    public void setTitleColumnIds(final int[] titleColumnIds) {
        this.titleColumnIds = titleColumnIds;
    }

    /**
     * @return Returns the titleObjectTranslator.
     */
    public ObjectTranslator getTitleObjectTranslator() {
        return titleObjectTranslator;
    }

    /**
     * @param titleObjectTranslator The titleObjectTranslator to set.
     */
    public void setTitleObjectTranslator(
            final ObjectTranslator titleObjectTranslator) {
        this.titleObjectTranslator = titleObjectTranslator;
    }

    /**
     * The custom XML for what to show of the chart (not including dataset
     * making). This can be used if you want to use the data set making of TNT
     * but you want to add stuff like thresholds, goal lines, etc.
     * 
     * @return the custom XML, always null here
     */
    public String getCustomXml() {
        // Always returns null, so callers must treat null as "no custom XML". Subclasses can
        // override this to add custom XML.
        return null;
    }
    
}
