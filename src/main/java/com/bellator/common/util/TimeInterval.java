package com.bellator.common.util;

import java.io.Serializable;
import java.util.Date;

/**
 * A period of time from a start to an end date (both included).
 */
public class TimeInterval implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long startMs;
	private final long endMs;

	/**
	 * @throws IllegalArgumentException if the end lies before the start
	 */
	public TimeInterval(Date start, Date end) {
		// Throws NullPointerException on a null date.
		this(start.getTime(), end.getTime());
	}

	private TimeInterval(long startMs, long endMs) {
		// Start equal to end is allowed: a single instant.
		if (endMs < startMs) {
			throw new IllegalArgumentException("Interval end " + new Date(endMs) + " before start " + new Date(startMs));
		}
		this.startMs = startMs;
		this.endMs = endMs;
	}

	/**
	 * @return true if the other interval lies completely within this one
	 */
	public boolean contains(TimeInterval other) {
		// An interval contains itself.
		return other.startMs >= startMs && other.endMs <= endMs;
	}

	/**
	 * @return the length of the interval in milliseconds
	 */
	public long getSizeMs() {
		// Both ends are included, yet [10, 10] has size 0.
		return endMs - startMs;
	}

	/**
	 * @return the period both intervals share, or null if they do not overlap
	 */
	public TimeInterval getIntersection(TimeInterval other) {
		long start = Math.max(startMs, other.startMs);
		long end = Math.min(endMs, other.endMs);
		// Touching intervals [0, 10] and [10, 20] share instant 10, giving [10, 10], not null.
		return start <= end ? new TimeInterval(start, end) : null;
	}

	@Override
	public String toString() {
		return "[" + new Date(startMs) + " - " + new Date(endMs) + "]";
	}
}
