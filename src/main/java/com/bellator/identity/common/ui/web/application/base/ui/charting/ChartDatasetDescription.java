package com.bellator.identity.common.ui.web.application.base.ui.charting;

/**
 * Chart Dataset description that determines how to generate datasets for the
 * chart.
 * 
 * 
 */
public interface ChartDatasetDescription {
}
