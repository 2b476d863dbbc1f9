package com.bellator.common.util;

/**
 * Binary arithmetic operations.
 */
public enum MathOperation {

	DIVIDE {
		@Override
		public double apply(double left, double right) {
			// Division by zero gives Infinity or NaN here, not an exception.
			return left / right;
		}

		@Override
		public long apply(long left, long right) {
			// Truncates toward zero, e.g. -7 / 2 gives -3.
			return left / right;
		}
	};

	/**
	 * @return <code>left op right</code> in floating point
	 */
	public abstract double apply(double left, double right);

	/**
	 * @return <code>left op right</code> in integer arithmetic
	 * @throws ArithmeticException on division by zero
	 */
	public abstract long apply(long left, long right);
}
