package com.bellator.identity.common.data.stats.vdirating;

import com.bellator.identity.common.data.stats.SummaryReport;

/**
 * Computes the value of one VDI rating metric from the statistics of a summary report. A
 * subclass only picks the samples of its metric out of the report ({@link #addSamples}); this
 * class combines them as its {@link Aggregation} says. Instances keep the samples of the report
 * being calculated, so one instance may be reused for report after report but not shared between
 * threads.
 */
public abstract class VdiRatingProfileCalculator {

	/**
	 * How the samples of one report combine into the metric's value.
	 */
	protected enum Aggregation {
		/** The mean of the samples */
		AVERAGE,
		/** The sum of the samples */
		TOTAL
	}

	private final Aggregation aggregation;

	private final Number minimumIncrement;

	private final Number maximumValue;

	/**
	 * A double even for whole number samples, so TOTAL returns a Double, e.g. samples 3 and 4 give
	 * 7.0.
	 */
	private double sum;

	/**
	 * Counts only non-null samples, and is the divisor of AVERAGE.
	 */
	private int sampleCount;

	/**
	 * @param aggregation how the samples combine
	 * @param minimumIncrement the step thresholds of the metric are rounded to, at least 1
	 * @param maximumValue the highest value the metric can take (e.g. 100 for percentages), or
	 *        null when unbounded
	 */
	protected VdiRatingProfileCalculator(Aggregation aggregation, Number minimumIncrement, Number maximumValue) {
		this.aggregation = aggregation;
		this.minimumIncrement = minimumIncrement;
		this.maximumValue = maximumValue;
	}

	/**
	 * Adds the samples of the metric found in the report with {@link #addSample(Number)}.
	 * Statistics the report lacks are skipped.
	 */
	protected abstract void addSamples(SummaryReport report);

	/**
	 * Adds one sample; null samples are ignored.
	 */
	protected final void addSample(Number value) {
		if (value != null) {
			// doubleValue() loses precision for long values above 2^53.
			sum += value.doubleValue();
			sampleCount++;
		}
	}

	/**
	 * @return part as a percentage of whole, e.g. 512 of 2048 gives 25; null when either is
	 *         unknown or whole is not positive
	 */
	protected static Double percent(Number part, Number whole) {
		// The whole > 0 test avoids dividing by zero. A part larger than the whole gives more than
		// 100, e.g. 3072 of 2048 gives 150.
		return part != null && whole != null && whole.doubleValue() > 0 ? part.doubleValue() * 100 / whole.doubleValue() : null;
	}

	/**
	 * Computes the metric for a report, discarding the samples of any earlier report.
	 *
	 * @return the value, or null when the report holds no sample of the metric
	 */
	public Number calculateValue(SummaryReport report) {
		// Reset first so samples of the previous report never count toward this one.
		reset();
		if (report != null) {
			addSamples(report);
		}
		// No sample gives null rather than 0, so a missing statistic is not rated as zero use.
		if (sampleCount == 0) {
			return null;
		}
		// For samples 20, 40 and 60 AVERAGE gives 40.0 and TOTAL gives 120.0.
		return aggregation == Aggregation.AVERAGE ? sum / sampleCount : sum;
	}

	/**
	 * Discards the samples collected so far.
	 */
	public void reset() {
		sum = 0;
		sampleCount = 0;
	}

	/**
	 * @return the step thresholds of the metric are rounded to, e.g. 1000 for a metric kept in
	 *         milliseconds but shown in whole seconds
	 */
	public Number getMinimumIncrement() {
		return minimumIncrement;
	}

	/**
	 * @return the highest value the metric can take, or null when unbounded
	 */
	public Number getMaximumValue() {
		return maximumValue;
	}
}
