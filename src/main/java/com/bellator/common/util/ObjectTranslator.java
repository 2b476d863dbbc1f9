package com.bellator.common.util;

/**
 * Translates an object into another object, e.g. a raw value into its
 * display form.
 *
 * @param <S> type of the objects translated
 * @param <T> type of the translations
 */
public interface ObjectTranslator<S, T> {

	/**
	 * May receive null; NumberRoundingObjectTranslator hands nulls to its inner translator.
	 */
	T translateObject(S object);
}
