package com.bellator.identity.common.ui.web.application.base.ui.charting;

/**
 * Abstract Chart Dataset description without any specific methods
 * 
 */
public abstract class AbstractChartDatasetDescription implements
		ChartDatasetDescription {

}
