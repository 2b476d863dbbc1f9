/*
 * Offers charts by name through the Map interface, building each chart on request instead of
 * storing any. Only get does real work: it looks up the chart description for the name from the
 * running application and wraps it with the chart factory given at construction. Every other
 * method is a stub. Writes are ignored, containsKey and containsValue answer false, and size is 0.
 * The view methods return null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartStringDescriptionFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ChartMap implements Map<String, IManagerChart> {
	private ChartStringDescriptionFactory chartFactory = null;
	private ReportMap reportMap = null;

	public ChartMap(ReportMap reportMap,
			ChartStringDescriptionFactory chartFactory) {
		this.reportMap = reportMap;
		this.chartFactory = chartFactory;
	}

	/**
	 * Returns a new chart object on each call, and a key that is not a String fails the cast.
	 */
	public IManagerChart get(Object key) {
		String chartName = (String) key;
		IManagerChartDescription chartDescription = IManagerApplication.get()
				.getChartDescription(chartName);
		return new IManagerChart(chartDescription, this.chartFactory);
	}

	public void clear() {
	}

	public boolean containsKey(Object arg0) {
		// We don't respond.
		return false;
	}

	public boolean containsValue(Object arg0) {
		// We don't respond.
		return false;
	}

	public Set<java.util.Map.Entry<String, IManagerChart>> entrySet() {
		// We don't respond
		return null;
	}

	public boolean isEmpty() {
		return false;
	}

	public Set<String> keySet() {
		return null;
	}

	public IManagerChart put(String arg0, IManagerChart arg1) {
		return null;
	}

	public void putAll(Map<? extends String, ? extends IManagerChart> arg0) {
	}

	public IManagerChart remove(Object arg0) {
		return null;
	}

	public int size() {
		return 0;
	}

	public Collection<IManagerChart> values() {
		return null;
	}
}
