package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.common.util.StringUtil;
import com.bellator.common.util.XMLUtil;
import com.bellator.identity.common.ui.web.application.base.ui.charting.AbstractMultiChartDatasetDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDatasetDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartException;
import com.bellator.identity.common.ui.web.application.base.ui.charting.SingleChartDatasetDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>FusionChart XML factory.</p>
*/
public class FusionChartStringDescriptionFactory extends AbstractChartStringDescriptionFactory {
    private static final String CHART_ELEMENT_CONNECT_NULL_DATA_ATTRIBUTE_NAME = "connectNullData";
    private static final String CHART_ELEMENT_SHOW_Y_AXIS_VALUES_ATTRIBUTE_NAME = "showYAxisValues";
    private static final String CHART_ELEMENT_SHOW_LEGEND_ATTRIBUTE_NAME = "showLegend";
    private static final String SET_ELEMENT_LABEL_ATTRIBUTE_NAME = "label";
    private static final String CHART_ELEMENT_SHOW_ZERO_PIES_ATTRIBUTE_NAME = "showZeroPies";
    private static final String CHART_ELEMENT_LABEL_STEP_ATTRIBUTE_NAME = "labelStep";
    private static final String CHART_ELEMENT_TOOL_TIP_SEP_CHAR_ATTRIBUTE_NAME = "toolTipSepChar";
    private static final String STYLE_APPLY_TO_TOOLTIP = "TOOLTIP";
    private static final String STYLE_APPLY_TO_LABELS = "DATALABELS";
    private static final String STYLE_APPLY_STYLES_ATTRIBUTE_NAME = "styles";
    private static final String STYLE_APPLY_TO_OBJECT_ATTRIBUTE_NAME = "toObject";
    private static final String STYLE_APPLICATION_APPLY_ELEMENT_NAME = "apply";
    private static final String STYLE_APPLICATION_ELEMENT_NAME = "application";
    private static final String HTML_STYLE_NAME = "htmlFont";
    private static final String STYLE_TYPE_FONT = "font";
    private static final String STYLE_IS_HTML_ATTRIBUTE_NAME = "isHTML";
    private static final String STYLE_TYPE_ATTRIBUTE_NAME = "type";
    private static final String STYLE_NAME_ATTRIBUTE_NAME = "name";
    private static final String STYLE_ELEMENT_NAME = "style";
    private static final String STYLE_DEFINITION_ELEMENT_NAME = "definition";
    private static final String STYLES_ELEMENT_NAME = "styles";
    private static final String LINK_ATTRIBUTE_NAME = "link";
    private static final String PIE_3D_ANGLE = "40";
    private static final int INITIAL_PIE_SLICE_OFFSET = 80;
    private static final String CHART_ELEMENT_STARTING_ANGLE_ATTRIBUTE_NAME = "startingAngle";
    private static final String CHART_ELEMENT_PIE_Y_SCALE_ATTRIBUTE_NAME = "pieYScale";
    private static final String CHART_ELEMENT_NAME = "chart";
    private static final String CHART_ELEMENT_TITLE_ATTRIBUTE_NAME = "caption";
    private static final String CHART_ELEMENT_SUBTITLE_ATTRIBUTE_NAME = "subCaption";
    private static final String CHART_ELEMENT_X_AXIS_TITLE_ATTRIBUTE_NAME = "xAxisName";
    private static final String CHART_ELEMENT_Y_AXIS_TITLE_ATTRIBUTE_NAME = "yAxisName";
    private static final String CHART_ELEMENT_PRIMARY_Y_AXIS_TITLE_ATTRIBUTE_NAME = "PYAxisName";
    /** Used to define the title of the second y-axis on a chart when a primary y-axis is also defined. */
    private static final String CHART_ELEMENT_SECONDARY_Y_AXIS_TITLE_ATTRIBUTE_NAME = "SYAxisName";
    private static final String CHART_ELEMENT_SHOW_BORDER_ATTRIBUTE_NAME = "showBorder";
    private static final String CHART_ELEMENT_SHOW_VALUES_ATTRIBUTE_NAME = "showValues";
    private static final String CHART_ELEMENT_SHOW_LABELS_ATTRIBUTE_NAME = "showLabels";
    private static final String CHART_ELEMENT_LABEL_DISPLAY_ATTRIBUTE_NAME = "labelDisplay";
    private static final String CHART_ELEMENT_SHOW_FUSION_CHART_ATTRIBUTE_NAME = "showFCMenuItem";
    private static final String CATEGORY_ELEMENT_NAME = "category";
    private static final String LABEL_ATTRIBUTE_NAME = "label";
    /** Tooltip text attribute on FusionChart <set> and <category> elements. */
    private static final String TOOLTIP_ATTRIBUTE_NAME = "toolText";
    private static final String DATASET_ELEMENT_NAME = "dataset";
    private static final String DATASET_ELEMENT_TITLE_ATTRIBUTE_NAME = "seriesName";
    private static final String DATASET_ELEMENT_PARENT_Y_AXIS_ATTRIBUTE_NAME = "parentYAxis";
    private static final String COLOR_ATTRIBUTE_NAME = "color";
    private static final String DATASET_ELEMENT_PLOT_TYPE_ATTRIBUTE_NAME = "renderAs";
    private static final String SET_ELEMENT_NAME = "set";
    private static final String SET_ELEMENT_VALUE_ATTRIBUTE_NAME = "value";
    private static final String CATEGORIES_ELEMENT_NAME = "categories";

    /**
     * <p>Create a chart from the given data that is described by the passed chart description. Generation
     * may be controlled by any strategies defined for the chart.</p>
     * @param data is the actual data to use in the chart.
     * @param chartDescription describes the chart to generate.
     * @param seriesLimit The maximum number of sets of {@code data} to plot.  Supply 0 (zero) if no limit.
     * @return a {@link String} defining the chart.
     * @throws ChartException if the chart cannot be created.
     */
    @Override
    public String createChartDescription(List<List> data, ChartDescription chartDescription, int seriesLimit) throws ChartException {
        String chartDesc = null;
        try {
            List<List> processedData = preProcessData(chartDescription, data);
            // Reconfiguration runs on the preprocessed data before any XML is built, so every
            // generation path below sees the changed description.
            if (chartDescription.getChartDescriptionReconfigurationStrategy() != null) {
                chartDescription.getChartDescriptionReconfigurationStrategy().reconfigureChartStringDescriptionFactory(chartDescription, processedData);
            }
            // A custom strategy replaces the whole built-in XML build, so the series limit,
            // categories, datasets and styles below are all skipped.
            if (chartDescription.getCustomXmlGenerationStrategy() != null) {
                if (isDebugEnabled()) {
                    debug("Generating XML from generation strategy: " + chartDescription.getCustomXmlGenerationStrategy());
                }
                chartDesc = chartDescription.getCustomXmlGenerationStrategy().generateXml(processedData);
            }
            else {
                int processedDataSeriesLimit = 0;
                // The result is the smaller of the data size and seriesLimit. A seriesLimit of 0
                // (no limit) therefore becomes 0, and the append methods read 0 as "use every
                // row".
                if (processedData.size() < seriesLimit) {
                    processedDataSeriesLimit = processedData.size();
                }
                else {
                    processedDataSeriesLimit = seriesLimit;
                }
                Document chartDoc = createChartDocument(chartDescription, processedData);
                if ((chartDescription.getCategoryColumnIds() != null) || (chartDescription.getCategoryColumnNames() != null)) {
                    appendCategoryElements(chartDoc.getDocumentElement(), processedData, chartDescription, processedDataSeriesLimit);
                }
                appendDatasets(chartDoc.getDocumentElement(), processedData, chartDescription, processedDataSeriesLimit);
                appendStyles(chartDoc, chartDescription);
                chartDesc = XMLUtil.toString(chartDoc);
            }
            if (isDebugEnabled()) {
                debug("Chart description is: " + chartDesc);
            }
        }
        catch (Exception e) {
            throw new ChartException("Failed to generate chart description", e);
        }
        return chartDesc;
    }

    /**
     * Add the given style to the given <application> element's <apply> child.
     * @param parent is the <application> element to add the <apply> element to.
     * @param toObject is the object to apply the style to.
     */
    private void appendStyleApplication(Element parent, String toObject) {
        Element applyToElement = parent.getOwnerDocument().createElement(STYLE_APPLICATION_APPLY_ELEMENT_NAME);
        applyToElement.setAttribute(STYLE_APPLY_TO_OBJECT_ATTRIBUTE_NAME, toObject);
        // Every application uses the single htmlFont style, which is defined once in the
        // definition block.
        applyToElement.setAttribute(STYLE_APPLY_STYLES_ATTRIBUTE_NAME, HTML_STYLE_NAME);
        parent.appendChild(applyToElement);
    }

    /**
     * <p>Append any required style information to the given document.</p>
     * @param chartDoc is the XML document to append to.
     * @param chartDescription describes the chart.
     */
    private void appendStyles(Document chartDoc, ChartDescription chartDescription) {
        // Styles are only needed when labels or tooltips contain html markup.
        if (chartDescription.isLabelContainsHtml() || chartDescription.isToolTipContainsHtml()) {
            //    <styles>
            //            <definition>
            //               <style name='htmlFont' type='font' isHTML='1' />
            //            </definition>
            //            <application>
            //                <apply toObject='DATALABELS' styles='htmlFont' />
            //                <apply toObject='TOOLTIP' styles='htmlFont' />
            //            </application>
            //    </styles>
            Element stylesElement = chartDoc.createElement(STYLES_ELEMENT_NAME);
            // The styles element is added last, after the categories and datasets, because
            // appendStyles is called after they are appended.
            chartDoc.getDocumentElement().appendChild(stylesElement);
            Element styleDefElement = chartDoc.createElement(STYLE_DEFINITION_ELEMENT_NAME);
            stylesElement.appendChild(styleDefElement);
            Element styleElement = chartDoc.createElement(STYLE_ELEMENT_NAME);
            styleElement.setAttribute(STYLE_NAME_ATTRIBUTE_NAME, HTML_STYLE_NAME);
            styleElement.setAttribute(STYLE_TYPE_ATTRIBUTE_NAME, STYLE_TYPE_FONT);
            styleElement.setAttribute(STYLE_IS_HTML_ATTRIBUTE_NAME, "1");
            styleDefElement.appendChild(styleElement);
            Element appElement = chartDoc.createElement(STYLE_APPLICATION_ELEMENT_NAME);
            stylesElement.appendChild(appElement);
            if (chartDescription.isLabelContainsHtml()) {
                appendStyleApplication(appElement, STYLE_APPLY_TO_LABELS);
            }
            if (chartDescription.isToolTipContainsHtml()) {
                appendStyleApplication(appElement, STYLE_APPLY_TO_TOOLTIP);
            }
        }
    }

    /**
     * Add <categories> element.
     * @param parent is the parent element of the categories
     * @param data is the source data for the chart
     * @param chartDesc describes the chart being created
     * @param seriesLimit is the limit of how many rows of {@code data} to create sets for.
     */
    private void appendCategoryElements(Element parent, List<List> data, ChartDescription chartDesc, int seriesLimit) {
        int limit = 0;
        // With no data the limit stays 0, so no categories come from the data rows. Column-name
        // categories do not depend on this limit.
        if (data.size() > 0) {
            limit = (seriesLimit > 0) ? seriesLimit : data.size();
        }
        //   <categories>
        //      <category label='Group 1' />
        //      <category label='Group 2' />
        //      <category label='Group 3' />
        //   </categories>
        Element catsElement = parent.getOwnerDocument().createElement(CATEGORIES_ELEMENT_NAME);
        parent.appendChild(catsElement);
        Element catElement = null;
        // Fixed column names take priority over category column ids, and they are not trimmed to
        // the series limit.
        if (chartDesc.getCategoryColumnNames() != null) {
            for (int i = 0; i < chartDesc.getCategoryColumnNames().length; i++) {
                catElement = parent.getOwnerDocument().createElement(CATEGORY_ELEMENT_NAME);
                catElement.setAttribute(LABEL_ATTRIBUTE_NAME, chartDesc.getCategoryColumnNames()[i]);
                catsElement.appendChild(catElement);
            }
        }
        else {
            for (int i = 0; i < limit; i++) {
                catElement = parent.getOwnerDocument().createElement(CATEGORY_ELEMENT_NAME);
                catElement.setAttribute(LABEL_ATTRIBUTE_NAME, getResultString(chartDesc.isPassAllCategoryColumnValuesToTranslator(),
                                                                              data,
                                                                              i,
                                                                              chartDesc.getCategoryColumnIds(),
                                                                              chartDesc.getCategoryObjectTranslator(),
                                                                              false));
                if (chartDesc.getTooltipCategoryColumnIds() != null) {
                    catElement.setAttribute(TOOLTIP_ATTRIBUTE_NAME, getResultString(chartDesc.isPassAllCategoryColumnValuesToTooltipTranslator(),
                                                                                    data,
                                                                                    i,
                                                                                    chartDesc.getTooltipCategoryColumnIds(),
                                                                                    chartDesc.getTooltipObjectTranslator(),
                                                                                    false));
                }
                catsElement.appendChild(catElement);
            }
        }
    }

    /**
     * Return the string representation of the data item at the given row/columns after any translation.
     * @param passAllValuesToTranslator indicates if multiple column data should be passed to the translator as a single array
     *     or if each singular column value should be passed sequentially.
     * @param data is the entire dataset
     * @param row is the row within the dataset
     * @param columns are the columns within the dataset.
     * @param translator is the {@link ObjectTranslator} (if any) used to transform fetched column values.
     * @param allowNull indicates if a null result is permitted.
     * @return a string value appropriate to use as a result string (never null unless {@code allowNull} is true).
     */
    private String getResultString(boolean passAllValuesToTranslator, List<List> data, int row, int[] columns, ObjectTranslator translator, boolean allowNull) {
        // Pass-all mode has no meaning without a translator, so this check fails fast before any
        // data is read.
        if (passAllValuesToTranslator && translator == null) {
            throw new IllegalArgumentException("all values to be passed to translator but none defined.  row = " + row + ", columns = " + Arrays.toString(columns));
        }
        if (isTraceEnabled()) {
            trace("Processing row " + row + ", columns = " + Arrays.toString(columns) + ", pass all to translator = " + passAllValuesToTranslator +
                  ", translator = " + translator);
        }
        Object value = null;
        // In per-column mode the loop stops at the first column whose value, after translation, is
        // not null, so the remaining columns act as fallbacks in order. In pass-all mode every
        // column is collected into one array.
        for (int i = 0; (i < columns.length) && (passAllValuesToTranslator || (value == null)); i++) {
            if (passAllValuesToTranslator && (translator != null)) {
                if (value == null) {
                    value = new Object[columns.length];
                }
                ((Object[]) value)[i] = data.get(row).get(columns[i]);
            }
            else {
                value = data.get(row).get(columns[i]);
                if (translator != null) {
                    value = translator.translateObject(value);
                }
            }
        }
        if (isTraceEnabled()) {
            trace("Value before any translation: " + ((value != null && value.getClass().isArray()) ? Arrays.toString(((Object[])value)) : String.valueOf(value)));
        }
        // The array from pass-all mode is translated once, as a whole. A raw cell value that is
        // itself an Object[] also ends up here, and it needs a translator.
        if (value instanceof Object[]) {
            if (translator == null) {
                throw new IllegalArgumentException("result value is an array but no translator defined.  row = " + row + ", columns = " + Arrays.toString(columns));
            }
            value = translator.translateObject(value);
        }
        if (isTraceEnabled()) {
            trace("Value after any translation: " + ((value != null && value.getClass().isArray()) ? Arrays.toString(((Object[])value)) : String.valueOf(value)));
        }
        // A null result only gets through when the caller allows it. Callers use this for optional
        // set values, and they leave the attribute off.
        if ((value == null) && !allowNull) {
            throw new IllegalArgumentException(new StringBuilder().append("No string found for requested columns.  Data = ").append(data).append(", row = ").append(row).append(", columns = ").append(Arrays.asList(columns)).append(", translator = ").append(translator).toString());
        }
        // Non-String results are turned into text with toString. Null is returned only when
        // allowNull is true, because the check above has already thrown otherwise.
        return (value instanceof String) ? (String) value : (value != null ? value.toString() : null);
    }

    /**
     * Add a dataset element.
     * @param chartDesc describes the chart being created
     * @param data is the source data for the chart
     * @param cdd describes the dataset
     * @param parent is the parent element of the dataset
     * @param limit is the limit of how many rows of {@code data} to create sets for.
     */
    private void appendMultipleChartDatasetDescription(ChartDescription chartDesc, List<List> data, AbstractMultiChartDatasetDescription cdd, Element parent, int limit) {
        // Dataset titles here are made per column, so there must be categories to line the sets up
        // against.
        if ((chartDesc.getCategoryColumnIds() == null) && (chartDesc.getCategoryColumnNames() == null)) {
            throw new IllegalArgumentException("Multiple-dataset descriptions only work with charts that have categories defined");
        }
        Element datasetElement = null;
        Element setParent = null;
        Element setElement = null;
        if (cdd.isDynamicColumnCount()) {
            // -1 means no bound. The start falls back to column 0, and the end falls back to the
            // last column of the first row.
            int startIndex = (cdd.getDynamicStartColumnIndex() != -1) ? cdd.getDynamicStartColumnIndex() : 0;
            // With no rows and no end bound, the end is -1, so no datasets are made.
            int endIndex = (cdd.getDynamicEndColumnIndex() != -1) ? cdd.getDynamicEndColumnIndex() : (data.isEmpty() ? -1 : ((data.get(0) != null) ? data.get(0).size() - 1 : 0));
            for (int i = startIndex; i <= endIndex; i++) {
                datasetElement = parent.getOwnerDocument().createElement(DATASET_ELEMENT_NAME);
                datasetElement.setAttribute(DATASET_ELEMENT_TITLE_ATTRIBUTE_NAME, cdd.getTitle(i, data));
                if (cdd.getColorSelector() != null) {
                    datasetElement.setAttribute(COLOR_ATTRIBUTE_NAME, getHexColor(cdd.getColorSelector().getColor()));
                }
                if (cdd.getPlotType(i) != null) {
                    datasetElement.setAttribute(DATASET_ELEMENT_PLOT_TYPE_ATTRIBUTE_NAME, cdd.getPlotType(i).name());
                }
                if (cdd.isOnSecondaryYAxis(i)) {
                    datasetElement.setAttribute(DATASET_ELEMENT_PARENT_Y_AXIS_ATTRIBUTE_NAME, "S");
                }
                parent.appendChild(datasetElement);
                setParent = datasetElement;
                // The limit is applied here, so the number of sets matches the number of
                // categories taken from the data rows.
                for (int row = 0; row < limit; row++) {
                    setElement = parent.getOwnerDocument().createElement(SET_ELEMENT_NAME);
                    // Null values are allowed; a set with no value attribute leaves a gap, and
                    // connectNullData joins across it.
                    String attrValue = getResultString(false, data, row, new int[] { i }, cdd.getDataValueTranslator(i), true);
                    if (attrValue != null) {
                        setElement.setAttribute(SET_ELEMENT_VALUE_ATTRIBUTE_NAME, attrValue);
                    }
                    setParent.appendChild(setElement);
                }
            }
        }
        else {
            throw new IllegalArgumentException("Fixed-column multiple-dataset descriptions not implemented yet");
        }
    }

    /**
     * Add a dataset element.
     * @param chartDesc describes the chart being created
     * @param data is the source data for the chart
     * @param cdd describes the dataset
     * @param parent is the parent element of the dataset
     * @param limit is the limit of how many rows of {@code data} to create sets for.
     */
    private void appendSingleChartDatasetDescription(ChartDescription chartDesc, List<List> data, SingleChartDatasetDescription cdd, Element parent, int limit) {
        //   <dataset seriesName='Cs' lineThickness='2' showValues='0' color='A66EDD'>
        //      <set value='26' />
        //      <set value='10' />
        //      <set value='0' />
        //   </dataset>
        Element setElement = null;
        Element datasetElement = null;
        Element setParent = parent;
        // A <dataset> wrapper is made only for category charts. Without categories, the sets hang
        // straight off <chart>, one per row.
        if ((chartDesc.getCategoryColumnIds() != null) || (chartDesc.getCategoryColumnNames() != null)) {
            datasetElement = parent.getOwnerDocument().createElement(DATASET_ELEMENT_NAME);
            datasetElement.setAttribute(DATASET_ELEMENT_TITLE_ATTRIBUTE_NAME, cdd.getTitle());
            if (cdd.getColor() != null) {
                datasetElement.setAttribute(COLOR_ATTRIBUTE_NAME, getHexColor(cdd.getColor()));
            }
            if (cdd.getPlotType() != null) {
                datasetElement.setAttribute(DATASET_ELEMENT_PLOT_TYPE_ATTRIBUTE_NAME, cdd.getPlotType().name());
            }
            if (cdd.isOnSecondaryYAxis()) {
                datasetElement.setAttribute(DATASET_ELEMENT_PARENT_Y_AXIS_ATTRIBUTE_NAME, "S");
            }
            parent.appendChild(datasetElement);
            setParent = datasetElement;
        }
        for (int i = 0; i < limit; i++) {
            // With more than one column, the columns either go to the translator as one array to
            // make a single set, or each column becomes its own set for the same row.
            if (cdd.getColumnIds().length > 1) {
                if (cdd.isCollapseToSingleColumn()) {
                    setElement = parent.getOwnerDocument().createElement(SET_ELEMENT_NAME);
                    // Collapsing passes true for pass-all, so the dataset must define an object
                    // translator or getResultString throws.
                    setElement.setAttribute(SET_ELEMENT_VALUE_ATTRIBUTE_NAME, getResultString(true, data, i, cdd.getColumnIds(), cdd.getObjectTranslator(), false));
                    if (chartDesc.getLinkGenerator() != null) {
                        String setLink = chartDesc.getLinkGenerator().generateLink(data.get(i));
                        if (setLink != null) {
                            setElement.setAttribute(LINK_ATTRIBUTE_NAME, setLink);
                        }
                    }
                    setParent.appendChild(setElement);
                }
                else {
                    for (int j = 0; j < cdd.getColumnIds().length; j++) {
                        setElement = parent.getOwnerDocument().createElement(SET_ELEMENT_NAME);
                        setElement.setAttribute(SET_ELEMENT_VALUE_ATTRIBUTE_NAME, getResultString(false, data, i, new int[] { cdd.getColumnIds()[j] }, cdd.getObjectTranslator(), false));
                        setParent.appendChild(setElement);
                    }
                }
            }
            else {
                setElement = parent.getOwnerDocument().createElement(SET_ELEMENT_NAME);
                String valueString = getResultString(false, data, i, new int[] { cdd.getColumnIds()[0] }, cdd.getObjectTranslator(), true);
                if (valueString != null) {
                    setElement.setAttribute(SET_ELEMENT_VALUE_ATTRIBUTE_NAME, valueString);
                }
                if ((chartDesc.getCategoryColumnIds() == null) && (chartDesc.getCategoryColumnNames() == null)) {
                    // Without categories, each set needs its own label. It comes from the label
                    // column, read without translation, or else from the dataset title.
                    String label = (cdd.getLabelColumnId() != -1) ? getResultString(false, data, i, new int[] { cdd.getLabelColumnId() }, null, false) : cdd.getTitle();
                    setElement.setAttribute(LABEL_ATTRIBUTE_NAME, label);
                    if (cdd.getColor() != null) {
                        setElement.setAttribute(COLOR_ATTRIBUTE_NAME, getHexColor(cdd.getColor()));
                    }
                }
                if (cdd.getToolTipColumnIds() != null) {
                    String toolTipText = null;
                    if (cdd.getToolTipObjectTranslator() != null) {
                        toolTipText = getResultString(true, data, i, cdd.getToolTipColumnIds(), cdd.getToolTipObjectTranslator(), false);
                    }
                    else {
                        // Without a translator, only one tooltip column can be turned into text.
                        if (cdd.getToolTipColumnIds().length > 1) {
                            throw new IllegalArgumentException("When defining a tooltip for a set based on more than one column, a translator must be defined");
                        }
                        toolTipText = getResultString(false, data, i, cdd.getToolTipColumnIds(), null, false);
                    }
                    // Empty or undefined tooltip text is left off, so the chart uses its default
                    // tooltip.
                    if (StringUtil.defined(toolTipText)) {
                        setElement.setAttribute(TOOLTIP_ATTRIBUTE_NAME, toolTipText);
                    }
                }
                if (chartDesc.getLinkGenerator() != null) {
                    String setLink = chartDesc.getLinkGenerator().generateLink(data.get(i));
                    if (setLink != null) {
                        setElement.setAttribute(LINK_ATTRIBUTE_NAME, setLink);
                    }
                }
                setParent.appendChild(setElement);
            }
        }
    }

    /**
     * Append all datasets defined for the given chart.
     * @param parent is the parent element of the dataset
     * @param data is the source data for the chart
     * @param chartDesc describes the chart being created
     * @param seriesLimit is the limit of how many rows of {@code data} to create sets for.
     */
    private void appendDatasets(Element parent, List<List> data, ChartDescription chartDesc, int seriesLimit) {
        int limit = 0;
        if (data.size() > 0) {
            // The same limit rule as for categories applies, so the sets and the categories cover
            // the same rows.
            limit = (seriesLimit > 0) ? seriesLimit : data.size();
        }
        for (ChartDatasetDescription cdd : chartDesc.getDatasets()) {
            if (cdd instanceof SingleChartDatasetDescription) {
                appendSingleChartDatasetDescription(chartDesc, data, (SingleChartDatasetDescription) cdd, parent, limit);
            }
            else if (cdd instanceof AbstractMultiChartDatasetDescription){
                appendMultipleChartDatasetDescription(chartDesc, data, (AbstractMultiChartDatasetDescription)cdd, parent, limit);
            }
            else {
                warn("Unhandled ChartDatasetDescription: " + cdd);
            }
        }
    }

    /**
     * Return the overall chart title String based on any title generation strategy for the given chart and data.
     * @param cd describes the chart being created.
     * @param data is the chart data.
     * @return a {@link String} to use for the chart title
     */
    private String getTitle(ChartDescription cd, List data) {
        String title = null;
        if ((cd.getTitleColumnIds() != null) && (data != null)) {
            if ((cd.getTitleColumnIds().length > 1) && (cd.getTitleObjectTranslator() == null)) {
                throw new IllegalArgumentException("ObjectTranslator must be defined when title generation uses more than one column of data");
            }
            if (cd.getTitleColumnIds().length > 1) {
                Object[] columnValues = new Object[cd.getTitleColumnIds().length];
                for (int i = 0; i < cd.getTitleColumnIds().length; i++) {
                    // Here data is one row, so the title column ids index into that row's cells.
                    columnValues[i] = data.get(cd.getTitleColumnIds()[i]);
                }
                // The translator must not return null, or the toString call throws. The same
                // applies to the single-column branch when the value is null.
                title = cd.getTitleObjectTranslator().translateObject(columnValues).toString();
            }
            else {
                title = ((cd.getTitleObjectTranslator() != null) ? cd.getTitleObjectTranslator().translateObject(data.get(cd.getTitleColumnIds()[0])) : data.get(cd.getTitleColumnIds()[0])).toString();
            }
        }
        else {
            title = cd.getTitle();
        }
        return title;
    }

    /**
     * Create an XML document from the given chart description and data.
     * @param chartDesc describes the chart.
     * @param data is the chart data.
     * @return the chart {@link Document}
     * @throws ParserConfigurationException if document creation/initialization fails.
     */
    private Document createChartDocument(ChartDescription chartDesc, List<List> data) throws ParserConfigurationException {
        Document doc = XMLUtil.createDocument(CHART_ELEMENT_NAME);
        Element rootElement = doc.getDocumentElement();
        // A title column needs at least one row. With empty data, getTitle gets null and falls
        // back to the fixed title.
        if (StringUtil.defined(chartDesc.getTitle()) || (chartDesc.getTitleColumnIds() != null)) {
            rootElement.setAttribute(CHART_ELEMENT_TITLE_ATTRIBUTE_NAME, getTitle(chartDesc, (data.size() > 0) ? data.get(0) : null));
        }
        if (StringUtil.defined(chartDesc.getSubTitle())) {
            rootElement.setAttribute(CHART_ELEMENT_SUBTITLE_ATTRIBUTE_NAME, chartDesc.getSubTitle());
        }
        if (StringUtil.defined(chartDesc.getXAxisTitle())) {
            rootElement.setAttribute(CHART_ELEMENT_X_AXIS_TITLE_ATTRIBUTE_NAME, chartDesc.getXAxisTitle());
        }
        if (StringUtil.defined(chartDesc.getYAxisTitle())) {
            // The primary and secondary axis names are used only when both titles are defined.
            // Otherwise the single yAxisName is used, and a secondary title on its own is ignored.
            if (StringUtil.defined(chartDesc.getSecondaryYAxisTitle())) {
                rootElement.setAttribute(CHART_ELEMENT_PRIMARY_Y_AXIS_TITLE_ATTRIBUTE_NAME, chartDesc.getYAxisTitle());
                rootElement.setAttribute(CHART_ELEMENT_SECONDARY_Y_AXIS_TITLE_ATTRIBUTE_NAME, chartDesc.getSecondaryYAxisTitle());
            }
            else {
                rootElement.setAttribute(CHART_ELEMENT_Y_AXIS_TITLE_ATTRIBUTE_NAME, chartDesc.getYAxisTitle());
            }
        }
        rootElement.setAttribute(CHART_ELEMENT_SHOW_BORDER_ATTRIBUTE_NAME, chartDesc.isShowBorder() ? "1" : "0");
        rootElement.setAttribute(CHART_ELEMENT_SHOW_VALUES_ATTRIBUTE_NAME, chartDesc.isShowValues() ? "1" : "0");
        rootElement.setAttribute(CHART_ELEMENT_SHOW_LABELS_ATTRIBUTE_NAME, chartDesc.isShowLabels() ? "1" : "0");
        rootElement.setAttribute(CHART_ELEMENT_SHOW_Y_AXIS_VALUES_ATTRIBUTE_NAME, chartDesc.isShowYAxisValues() ? "1" : "0");
        if (chartDesc.isPie()) {
            rootElement.setAttribute(CHART_ELEMENT_PIE_Y_SCALE_ATTRIBUTE_NAME, PIE_3D_ANGLE);
            // The starting angle needs numeric dataset values. A pie chart with one row whose
            // values are empty or not numbers throws here.
            rootElement.setAttribute(CHART_ELEMENT_STARTING_ANGLE_ATTRIBUTE_NAME, Integer.toString(getPieChartStartingDegree(data, chartDesc.getDatasets())));
            // Don't display slices for zero values.
            rootElement.setAttribute(CHART_ELEMENT_SHOW_ZERO_PIES_ATTRIBUTE_NAME, "0");
        }
        if (chartDesc.isToolTipContainsHtml()) {
            // Html tooltips are separated by line breaks and labels are not displayed.
            rootElement.setAttribute(CHART_ELEMENT_TOOL_TIP_SEP_CHAR_ATTRIBUTE_NAME, "<BR>");
            // Labels are hidden when tooltips carry HTML, so the tooltip is where the text is
            // shown.
            rootElement.setAttribute(CHART_ELEMENT_LABEL_DISPLAY_ATTRIBUTE_NAME, "NONE");
        }
        else if (!chartDesc.isStaggerLabels()) {
            rootElement.setAttribute(CHART_ELEMENT_LABEL_DISPLAY_ATTRIBUTE_NAME, "WRAP");
        }
        else {
            rootElement.setAttribute(CHART_ELEMENT_LABEL_DISPLAY_ATTRIBUTE_NAME, "STAGGER");
        }
        if (chartDesc.getLabelStepStrategy() != null) {
            int labelStep = chartDesc.getLabelStepStrategy().getLabelStepInterval(chartDesc, data);
            // A step of 1 or less is the default of showing every label, so the attribute is left
            // off.
            if (labelStep > 1) {
                rootElement.setAttribute(CHART_ELEMENT_LABEL_STEP_ATTRIBUTE_NAME, Integer.toString(labelStep));
            }
        }
        if (!chartDesc.isShowLegend()) {
            rootElement.setAttribute(CHART_ELEMENT_SHOW_LEGEND_ATTRIBUTE_NAME, "0");
        }
        // Hide the FusionCharts menu item.
        rootElement.setAttribute(CHART_ELEMENT_SHOW_FUSION_CHART_ATTRIBUTE_NAME, "0");
        // Sets that were given no value because the value was null are joined over, not shown as
        // breaks in the line.
        rootElement.setAttribute(CHART_ELEMENT_CONNECT_NULL_DATA_ATTRIBUTE_NAME, "1");
        return doc;
    }

    /**
     * Return the largest and next-largest values from the passed list.
     * @param rowData is the list to parse
     * @return a two-element {@link Number} array.  The 0th element will be the largest value, the 1st
     *     element will be the next-largest value.
     */
    private Number[] getTwoLargestPieValues(List rowData) {
        List newList = new ArrayList(rowData);
        Number[] twoLargestValues = new Number[2];
        // The sort works on a copy, so the caller's row keeps its column order. That order is
        // needed later to tell which of the two largest values comes first.
        Collections.sort(newList);
        // The list must not be empty, or get(-1) throws. The elements must also be mutually
        // Comparable.
        twoLargestValues[0] = (Number) newList.get(newList.size() - 1);
        // With a single value there is no runner-up, so zero stands in as the second value. The
        // size is checked on rowData, which has the same size as the copy.
        twoLargestValues[1] = (rowData.size() > 1) ? (Number) newList.get(newList.size() - 2) : 0;
        return twoLargestValues;
    }

    /**
     * Strip the non-dataset columns from the given row of values and convert the dataset values into decimal values.
     * @param row is the row of values to process.
     * @param cddList describes the datasets (and translators) to use.
     * @return a {@link List} of {@link Double} values.
     */
    private List filterDatasets(List row, List<ChartDatasetDescription> cddList) {
        if (isDebugEnabled()) {
            debug("Filtering row " + row + " for datasets for pie slice percent calculation.  Dataset list: " + cddList);
        }
        List<Double> datasetRow = new ArrayList<Double>(cddList.size());
        int[] columnIds = null;
        ObjectTranslator translator = null;
        for (ChartDatasetDescription cdd : cddList) {
            if (cdd instanceof SingleChartDatasetDescription) {
                columnIds = ((SingleChartDatasetDescription) cdd).getColumnIds();
                translator = ((SingleChartDatasetDescription) cdd).getObjectTranslator();
                // Only the first column of each set is used.
                if (isTraceEnabled()) {
                    trace("Added dataset value from column " + columnIds[0] + " using translator " + translator);
                }
                // Each value must be a Number, either raw or after translation, or the cast
                // throws. The result is always widened to double, so all values compare as the
                // same type when they are sorted.
                datasetRow.add(((Number) ((translator != null) ? translator.translateObject(row.get(columnIds[0])) : row.get(columnIds[0]))).doubleValue());
            }
        }
        if (isDebugEnabled()) {
            debug("Resulting row is: " + datasetRow);
        }
        return datasetRow;
    }

    /**
     * <p>FusionChart determines perspective of pie charts by the starting position of the smaller pie pieces.
     * Assuming a pie chart with two slices (north at 0 degrees, south at 180 degrees) this means that
     * if the east piece is the smaller piece, the slice will start at east (90 degrees).  That means
     * that if the west slice is also smaller but slightly bigger than the east slice, the west slice
     * will be placed in a counter-clockwise manner starting at 90 degrees (so it sweeps past 0 degrees).</p>
     * <p>We simply calculate the overall starting position of the smaller slices by distributing an assumed
     * 80 degree offset to the smaller slice and calculating proportionally how many degrees it should be offset
     * for a given percentage of the whole (according to the largest slice).</p>
     * @param data is the row (there should be only one) of chart data.
     * @param cdd describes the datasets of the chart.
     * @return the starting angle in degrees, or 0 if {@code data} does not have exactly one row.
     */
    private int getPieChartStartingDegree(List<List> data, List<ChartDatasetDescription> cdd) {
        int startingDegree = 0;
        // The angle is worked out only for exactly one row of data. Any other row count leaves the
        // default of 0 degrees.
        if (data.size() == 1) {
            List row = filterDatasets(data.get(0), cdd);
            Number[] largestValues = getTwoLargestPieValues(row);
            Number maxValue = largestValues[0];
            Number minValue = largestValues[1];
            // The ratio is computed in float and stays between 0 and 1 because the second value
            // never exceeds the first in a sorted list. A largest value of zero makes the division
            // 0/0, which gives NaN.
            float minPercentOfMax = (((Number) minValue).floatValue() / ((Number) maxValue).floatValue());
            // The starting angle shrinks as the second-largest slice nears the largest. With
            // slices 30 and 60 the ratio is 0.5, so the angle is 80 - 40 = 40 degrees; two equal
            // slices give 0, and a lone slice (second value 0) gives the full 80.
            startingDegree = INITIAL_PIE_SLICE_OFFSET - new Float(INITIAL_PIE_SLICE_OFFSET * minPercentOfMax).intValue();
            // indexOf compares with equals, so the Double taken from the row is found again by
            // position. When both values are equal, both lookups find the same first index, the
            // test is false, and the angle is not mirrored.
            if (row.indexOf(maxValue) < row.indexOf(minValue)) {
                // Max value occurs before min value so min value pie slice sweeps backwards past zero
                // degrees and must be offset accordingly.
                startingDegree = 360 - startingDegree;
            }
        }
        return startingDegree;
    }
}
