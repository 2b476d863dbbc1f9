package com.bellator.common.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds numbers to a number of decimal places, optionally after another
 * translation (e.g. a unit conversion). The result is a Double; null and
 * non-numeric values pass through unchanged.
 */
public class NumberRoundingObjectTranslator implements ObjectTranslator<Object, Object>, Serializable {

	private static final long serialVersionUID = 1L;

	private final ObjectTranslator innerTranslator;
	private final int decimalPlaces;
	private final boolean roundHalfUp;

	/**
	 * @param decimalPlaces places kept after the decimal point
	 * @param roundHalfUp true to round half up (2.65 gives 2.7 with one
	 *            place), false to truncate (2.69 gives 2.6)
	 */
	public NumberRoundingObjectTranslator(int decimalPlaces, boolean roundHalfUp) {
		this(null, decimalPlaces, roundHalfUp);
	}

	/**
	 * @param innerTranslator translation applied before rounding
	 * @param decimalPlaces places kept after the decimal point
	 * @param roundHalfUp true to round half up, false to truncate
	 */
	public NumberRoundingObjectTranslator(ObjectTranslator innerTranslator, int decimalPlaces, boolean roundHalfUp) {
		this.innerTranslator = innerTranslator;
		this.decimalPlaces = decimalPlaces;
		this.roundHalfUp = roundHalfUp;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object translateObject(Object object) {
		// The inner translator also receives null and non-numeric objects.
		Object value = innerTranslator != null ? innerTranslator.translateObject(object) : object;
		if (!(value instanceof Number)) {
			return value;
		}
		// Going through toString keeps a double 2.65 as exactly 2.65, not its binary expansion
		// 2.6499…, so HALF_UP gives 2.7. A Double NaN or infinity throws NumberFormatException
		// here.
		BigDecimal decimal = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
		// DOWN truncates toward zero: -2.69 gives -2.6 with one place. The result is a Double
		// whatever the input type.
		return decimal.setScale(decimalPlaces, roundHalfUp ? RoundingMode.HALF_UP : RoundingMode.DOWN).doubleValue();
	}
}
