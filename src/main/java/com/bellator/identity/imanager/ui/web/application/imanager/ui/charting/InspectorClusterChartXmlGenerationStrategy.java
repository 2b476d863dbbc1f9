/*
 * Generates chart XML that places each row as a point, with x and y taken from positions assigned
 * to its two label columns and a size taken from its count. Each row is read as x label, y label,
 * count. generateXml first maps the distinct labels of columns 0 and 1 to evenly spaced positions
 * between 0 and 10. From those maps it builds the graph element, the x categories, a data set of
 * points and the y trend lines. XML errors are logged and the result is then null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.XMLUtil;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartXmlGenerationStrategy;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InspectorClusterChartXmlGenerationStrategy extends LoggingObject
		implements ChartXmlGenerationStrategy {
	/**
	 * Upper end of both axes; label positions fall strictly between 0 and this value.
	 */
	private static final float MAX_VALUE = 10;

	private String xAxisLabel;
	private String yAxisLabel;

	public InspectorClusterChartXmlGenerationStrategy(String xAxisLabel,
			String yAxisLabel) {
		this.xAxisLabel = xAxisLabel;
		this.yAxisLabel = yAxisLabel;
	}

	/**
	 * Numbers go through the application's one-decimal translator, so the maps are built and later
	 * looked up in addDataSets with the same label strings.
	 */
	private String labelToString(Object label) {
		String strValue = label.toString();
		if (label instanceof Number) {
			strValue = IManagerApplication.ONE_DECIMAL_PLACES_OBJECT_TRANSLATOR
					.translateObject(label).toString();
		}
		return strValue;
	}

	/**
	 * Labels are numbered 1, 2, 3 in first-seen order among rows with a positive count, then
	 * scaled by MAX_VALUE / (distinct count + 1). With three labels the step is 2.5, giving
	 * positions 2.5, 5.0 and 7.5.
	 */
	private Map<String, Float> getUniqueLabelValueMap(List<List> data,
			int dimensionIndex) {
		Map<String, Float> labelValueMap = new HashMap<String, Float>(data
				.size());
		String label = null;
		Number value = null;
		int uniqueValueCount = 0;
		for (int i = 0; i < data.size(); i++) {
			label = labelToString(data.get(i).get(dimensionIndex));
			// Column 2 holds the count and must be a Number.
			value = (Number) data.get(i).get(2);
			if (isDebugEnabled()) {
				debug("Found label = " + label + ", value = " + value);
			}
			if (value.intValue() > 0 && !labelValueMap.containsKey(label)) {
				if (isDebugEnabled()) {
					debug("First encounter with label.  Storing with value: "
							+ (uniqueValueCount + 1));
				}
				uniqueValueCount++;
				labelValueMap.put(label, (float) uniqueValueCount);
			}
		}
		Set<String> keySet = labelValueMap.keySet();
		// The +1 leaves a gap at both ends, so no label sits on 0 or MAX_VALUE; an empty map gives
		// a step of 10 and nothing to scale.
		float valueIncrement = MAX_VALUE / (keySet.size() + 1);
		if (isDebugEnabled()) {
			debug("keySet size is : " + keySet.size() + ", value increment is: "
					+ valueIncrement);
		}
		for (String key : keySet) {
			if (isTraceEnabled()) {
				trace("Placing " + key + " at " + labelValueMap.get(key)
						* valueIncrement);
			}
			// Replacing the value of an existing key is not a structural change to a HashMap, so
			// doing it while iterating the key set is allowed.
			labelValueMap.put(key, labelValueMap.get(key) * valueIncrement);
		}
		return labelValueMap;
	}

	private Document createDocument(Map<String, Float> xAxisLabelValues)
			throws ParserConfigurationException {
		Document rootDoc = XMLUtil.createDocument("graph");

		rootDoc.getDocumentElement().setAttribute("showYAxisValues", "0");
		rootDoc.getDocumentElement().setAttribute("showToolTip", "0");
		rootDoc.getDocumentElement().setAttribute("caption",
				"Machine count distribution");
		rootDoc.getDocumentElement().setAttribute("yAxisName", yAxisLabel);
		rootDoc.getDocumentElement().setAttribute("xAxisName", xAxisLabel);
		rootDoc.getDocumentElement().setAttribute("xAxisMaxValue",
				Float.toString(MAX_VALUE));
		rootDoc.getDocumentElement().setAttribute("yAxisMaxValue",
				Float.toString(MAX_VALUE));
		rootDoc.getDocumentElement().setAttribute("xAxisMinValue", "0");
		rootDoc.getDocumentElement().setAttribute("yAxisMinValue", "0");
		if (xAxisLabelValues.size() > 2) {
			// stagger the x axis labels over two lines
			rootDoc.getDocumentElement().setAttribute("labelDisplay", "STAGGER");
			rootDoc.getDocumentElement().setAttribute("staggerLines", "2");
		}
		return rootDoc;
	}

	private void addCategories(Document rootDoc,
			Map<String, Float> xLabelValueMap) {
		Element categoryRoot = rootDoc.createElement("categories");
		rootDoc.getDocumentElement().appendChild(categoryRoot);
		Element categoryElement = null;
		// HashMap key order decides the order of the category elements, but each position comes
		// from the map value, so placement does not depend on it.
		for (String label : xLabelValueMap.keySet()) {
			categoryElement = rootDoc.createElement("category");
			categoryRoot.appendChild(categoryElement);
			categoryElement.setAttribute("label", label);
			categoryElement.setAttribute("x", xLabelValueMap.get(label)
					.toString());
			categoryElement.setAttribute("showVerticalLine", "1");
		}
	}

	private void addDataSets(Document rootDoc,
			Map<String, Float> xLabelValueMap, Map<String, Float> yLabelValueMap, List<List> data) {
		Element dataSetRoot = rootDoc.createElement("dataSet");
		rootDoc.getDocumentElement().appendChild(dataSetRoot);
		dataSetRoot.setAttribute("showValues", "1");

		String xAxisLabel = null;
		String yAxisLabel = null;
		Number count = null;
		Element setElement = null;
		// Rows with a non-positive count are skipped here just as in getUniqueLabelValueMap, so
		// each label looked up below was stored there.
		for (List row : data) {
			xAxisLabel = labelToString(row.get(0));
			yAxisLabel = labelToString(row.get(1));
			count = (Number) row.get(2);
			if (count.intValue() > 0) {
				setElement = rootDoc.createElement("set");
				dataSetRoot.appendChild(setElement);
				setElement.setAttribute("x", xLabelValueMap.get(xAxisLabel)
						.toString());
				setElement.setAttribute("y", yLabelValueMap.get(yAxisLabel).toString());
				// The count becomes both the point size (z) and its displayed name.
				setElement.setAttribute("z", count.toString());
				setElement.setAttribute("name", count.toString());
			}
		}
	}

	private void addTrendLines(Document docRoot,
			Map<String, Float> yAxisLabelValues) {
		Element trendLinesRoot = docRoot.createElement("trendLines");
		docRoot.getDocumentElement().appendChild(trendLinesRoot);
		Element lineElement = null;
		// Each y label becomes a horizontal line at its position, labelled with the label text;
		// this names the y rows, since showYAxisValues is set to 0.
		for (String label : yAxisLabelValues.keySet()) {
			lineElement = docRoot.createElement("line");
			trendLinesRoot.appendChild(lineElement);
			lineElement.setAttribute("startValue", yAxisLabelValues.get(label)
					.toString());
			lineElement.setAttribute("isTrendZone", "0");
			lineElement.setAttribute("displayValue", label);
		}
	}

	@Override
	public String generateXml(List<List> data) {
		String chartXml = null;
		try {
			Map<String, Float> xAxisLabelValues = getUniqueLabelValueMap(data,
					0);
			Map<String, Float> yAxisLabelValues = getUniqueLabelValueMap(data,
					1);
			if (isTraceEnabled()) {
				trace("XAXIS: " + xAxisLabelValues + ", YAXIS: "
						+ yAxisLabelValues);
			}
			Document rootDoc = createDocument(xAxisLabelValues);
			if (rootDoc != null) {
				addCategories(rootDoc, xAxisLabelValues);
				addDataSets(rootDoc, xAxisLabelValues, yAxisLabelValues, data);
				addTrendLines(rootDoc, yAxisLabelValues);
				chartXml = XMLUtil.toString(rootDoc);
			}
		} catch (ParserConfigurationException e) {
			error("Error creating chart XML", e);
		} catch (TransformerException e) {
			error("Error creating chart XML", e);
		}

		return chartXml;
	}
}
