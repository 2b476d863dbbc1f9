package com.bellator.identity.common.data.stats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A series of samples of one statistic over the period of a summary report, oldest first, used to
 * draw small trend graphs.
 */
public class Trend implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The samples in time order; null entries are missing samples */
	private List<Double> values;

	public List<Double> getValues() {
		return values;
	}

	public void setValues(List<Double> values) {
		this.values = values;
	}

	/**
	 * The samples scaled to the range 0 to 1 by dividing each one by the largest absolute sample,
	 * so the shape of the series can be drawn at any height. For example 2, 5 and 10 give 0.2, 0.5
	 * and 1.0. Missing samples count as 0; a series of zeros stays all zeros.
	 *
	 * @return the normalized samples, or null when there are no samples
	 */
	public List<Double> getNormalized() {
		if (values == null) {
			return null;
		}
		// Starting at 0 leaves max at 0 for an all null or all zero series. The max == 0 test
		// below then avoids 0 / 0, which would give NaN.
		double max = 0;
		for (Double value : values) {
			// Absolute value, so a negative sample scales by the largest magnitude, e.g. -4 and 2
			// give -1.0 and 0.5.
			if (value != null && Math.abs(value) > max) {
				max = Math.abs(value);
			}
		}
		List<Double> normalized = new ArrayList<Double>(values.size());
		for (Double value : values) {
			// Missing samples become 0 rather than being dropped, so the result has the same
			// length and index order as values.
			normalized.add(value == null || max == 0 ? 0d : value / max);
		}
		return normalized;
	}
}
