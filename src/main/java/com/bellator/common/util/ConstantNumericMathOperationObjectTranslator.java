package com.bellator.common.util;

import java.io.Serializable;

/**
 * Applies an operation with a constant to numbers: <code>value op constant</code>,
 * e.g. bytes DIVIDE 1024 gives kilobytes. Null translates to null.
 */
public class ConstantNumericMathOperationObjectTranslator implements ObjectTranslator<Number, Number>, Serializable {

	private static final long serialVersionUID = 1L;

	private final Number constant;
	private final MathOperation operation;
	private final boolean floatingPoint;

	/**
	 * @param constant the right hand operand
	 * @param operation the operation
	 * @param floatingPoint true to compute in floating point (result is a
	 *            Double), false to compute in integer arithmetic (result is a
	 *            Long, a division truncates)
	 */
	public ConstantNumericMathOperationObjectTranslator(Number constant, MathOperation operation, boolean floatingPoint) {
		this.constant = constant;
		this.operation = operation;
		this.floatingPoint = floatingPoint;
	}

	@Override
	public Number translateObject(Number object) {
		if (object == null) {
			return null;
		}
		// The mode is fixed per instance; the input's own numeric type does not choose it.
		if (floatingPoint) {
			return operation.apply(object.doubleValue(), constant.doubleValue());
		}
		// longValue truncates both operands first. For example, 2.7 becomes 2 before the
		// operation.
		return operation.apply(object.longValue(), constant.longValue());
	}
}
