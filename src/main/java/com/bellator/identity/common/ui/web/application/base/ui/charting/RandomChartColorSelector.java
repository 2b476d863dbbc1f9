package com.bellator.identity.common.ui.web.application.base.ui.charting;

import com.bellator.common.security.SecurityUtil;

import java.awt.Color;

/**
 * Generates a random color everytime the color is requested
 */
public class RandomChartColorSelector implements ChartColorSelector {

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.ui.web.application.base.ui.charting.ChartColorSelector#getColor()
	 */
	@Override
	public Color getColor() {
		// Each channel is drawn independently from 0 to 255 inclusive, so successive colors may
		// repeat or be hard to tell apart.
		return new Color(SecurityUtil.SECURE_RANDOM.nextInt(256), SecurityUtil.SECURE_RANDOM.nextInt(256), SecurityUtil.SECURE_RANDOM.nextInt(256));
	}
	
}
