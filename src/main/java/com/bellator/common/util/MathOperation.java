package com.bellator.common.util;

/**
 * Binary arithmetic operations.
 */
public enum MathOperation {

	ADD, SUBTRACT, MULTIPLY, DIVIDE;

	/**
	 * @return <code>left op right</code> in floating point
	 */
	public double apply(double left, double right) {
		switch (this) {
		case ADD:
			return left + right;
		case SUBTRACT:
			return left - right;
		case MULTIPLY:
			return left * right;
		default:
			return left / right;
		}
	}

	/**
	 * @return <code>left op right</code> in integer arithmetic
	 * @throws ArithmeticException on division by zero
	 */
	public long apply(long left, long right) {
		switch (this) {
		case ADD:
			return left + right;
		case SUBTRACT:
			return left - right;
		case MULTIPLY:
			return left * right;
		default:
			return left / right;
		}
	}
}
