package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.awt.Color;

/**
 * Color selector encapsulate logic that determines the color of a piece of the
 * chart.
 * 
 * 
 */
public interface ChartColorSelector {

    /**
     * Get the next color
     * 
     * @return the next color
     */
    public Color getColor();
}
