package com.bellator.identity.common.data;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Unit of a time value, such as the limits of a service level, with exact conversion between
 * the units.
 */
public enum TimeUnit {

	MICROSECONDS(1L),

	MILLISECONDS(1000L),

	SECONDS(1000L * 1000L),

	MINUTES(60L * 1000L * 1000L),

	HOURS(60L * 60L * 1000L * 1000L);

	/**
	 * Length of one unit in microseconds
	 */
	private final long microseconds;

	private TimeUnit(long microseconds) {
		this.microseconds = microseconds;
	}

	/**
	 * Converts a duration given in another unit into this unit. For example
	 * HOURS.convertFrom(5400000000L, MICROSECONDS) gives 1.5.
	 *
	 * @param duration the duration in sourceUnit
	 * @param sourceUnit unit of duration
	 * @return the duration in this unit, with its fraction
	 */
	public double convertFrom(long duration, TimeUnit sourceUnit) {
		// The exact BigDecimal result is turned into a double, so digits beyond double precision
		// are lost.
		return convertFrom(BigDecimal.valueOf(duration), sourceUnit).doubleValue();
	}

	/**
	 * Converts a duration given in another unit into this unit. Converting to a smaller unit is
	 * exact; converting to a larger one keeps 34 significant digits.
	 *
	 * @param duration the duration in sourceUnit
	 * @param sourceUnit unit of duration
	 * @return the duration in this unit
	 */
	public BigDecimal convertFrom(BigDecimal duration, TimeUnit sourceUnit) {
		if (sourceUnit == this) {
			// The same unit returns the argument itself, with no rounding.
			return duration;
		}
		// Converts through microseconds, the smallest unit, so every factor is whole. For example,
		// 90 MINUTES is 5400000000 microseconds, which is 1.5 HOURS.
		BigDecimal inMicroseconds = duration.multiply(BigDecimal.valueOf(sourceUnit.microseconds));
		// DECIMAL128 bounds divisions that never end, such as 1 MICROSECONDS in HOURS. Without it,
		// divide would throw ArithmeticException.
		return inMicroseconds.divide(BigDecimal.valueOf(microseconds), MathContext.DECIMAL128);
	}
}
