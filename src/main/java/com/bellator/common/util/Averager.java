package com.bellator.common.util;

import java.io.Serializable;

/**
 * Running arithmetic mean of numbers.
 */
public class Averager implements Serializable {

	private static final long serialVersionUID = 1L;

	private double sum = 0;
	private long count = 0;

	/**
	 * Adds a value to the average; null is ignored.
	 */
	public void add(Number value) {
		if (value != null) {
			sum += value.doubleValue();
			count++;
		}
	}

	/**
	 * @return the mean of the values added, or null if none was added
	 */
	public Double getAverage() {
		// Null, not NaN or 0, when nothing was added. For example, 1, 2, null and 4 give 7/3.
		return count > 0 ? sum / count : null;
	}
}
