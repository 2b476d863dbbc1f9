package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.ui.web.application.base.ui.charting.LinkGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChart;

/**
 * Builds the chart shown by the datastore inspector, with links for drilling into the next level.
 */
public interface DatastoreInspectorChartProvider
{
	/**
	 * Retrieves the {@link IManagerChart} used by the datastore inspector
	 * 
	 * @param viewNextLevelLinkGenerator generates the links for viewing the next level
	 * @return the chart
	 */
	IManagerChart getDatastoreInspectorChart(LinkGenerator viewNextLevelLinkGenerator);
	
}
