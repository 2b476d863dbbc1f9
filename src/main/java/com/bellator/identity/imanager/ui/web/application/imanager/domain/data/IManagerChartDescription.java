/*
 * Holds a chart description with a display name, a starting record and a record limit, all set
 * once in the constructor; a negative limit marks the chart as ignoring the page limit.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDescription;

/**
 * Wraps a chart description to add information.
 */
public class IManagerChartDescription {

	private ChartDescription chartDescription = null;
	private String name = null;	
	private int start = 0;
	private int limit = 0;
    private boolean ignorePageLimit = false;	
	
	public IManagerChartDescription(String chartName, ChartDescription chartDescription, int start, int limit) {
		this.start = start;
		this.limit = limit;
		this.name = chartName;
		this.chartDescription = chartDescription;
        
        // Any negative limit, such as -5, sets the flag, and getLimit then reports -1 instead of
        // the stored value.
        if (limit < 0) {
            ignorePageLimit = true;
        }
	}

    public boolean doIgnorePageLimit() {
        return this.ignorePageLimit;
    }    
    
	public ChartDescription getInnerChartDescription() {
		return chartDescription;
	}	
	
	public int getLimit() {
		return ignorePageLimit ? -1 : limit;
	}

	public String getName() {
		return name;
	}

	public int getStart() {
		return start;
	}
	
}
