/*
 * Returns the same label array it was given, unchanged and not copied, on every call.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

public class ConstantChartLabelProvider implements ChartLabelProvider {

	private String[] labels = null;

	public ConstantChartLabelProvider(String[] labels) {
		this.labels = labels;
	}

	@Override
	public String[] getChartLabels() {
		return this.labels;
	}
}
