package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.awt.Color;

/**
 * {@link ChartColorSelector} implementation that rotates across a fixed set of colors
 *
 */
public class RotatingChartColorSelector implements ChartColorSelector {

	private Color[] availableColors;
	private int nextIndex = 0;
	
	public RotatingChartColorSelector (Color[] availableColors) {
		this.availableColors = availableColors;
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.ui.web.application.base.ui.charting.ChartColorSelector#getColor()
	 */
	@Override
	public synchronized Color getColor() {
		// The array must be non-empty; an empty one throws ArrayIndexOutOfBoundsException on the
		// first call.
		Color color = availableColors[nextIndex++];
		// Wraps after the last color, so with three colors the sequence is 0, 1, 2, 0, 1, ...
		if (nextIndex == availableColors.length) {
			nextIndex = 0;
		}
		return color;
	}

}
