package com.bellator.identity.common.ui.web.application.base.ui.charting;

/**
 * Enumeration of possible plot types.
 */
public enum PlotType {
	/**
	 * The order of these constants is their ordinal order, so anything relying on ordinal()
	 * depends on it.
	 */
	BAR,
	LINE,
	AREA;
}
