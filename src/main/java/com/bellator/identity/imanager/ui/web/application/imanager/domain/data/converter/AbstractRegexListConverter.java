/*
 * Parses each list piece by requiring it to match the subclass pattern in full, then passes the
 * resulting Matcher to toObject(Matcher). A mismatch throws whatever exception
 * onPatternMatchFailure builds, which subclasses may override.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wicket.util.convert.ConversionException;

public abstract class AbstractRegexListConverter<T> extends AbstractListConverter<T> {
	protected abstract Pattern getPattern();
	
	protected abstract T toObject(Matcher m) throws ConversionException;
	
	@Override
	protected final T toObject(String value) throws ConversionException {
		Pattern pattern = getPattern();
		if (getLog().isTraceEnabled()) {
			getLog().trace("Comparing " + value + " against " + pattern.pattern());
		}
		Matcher m = pattern.matcher(value);
		// matches() needs the whole piece to match, not just a substring of it.
		if (!m.matches()) {
			throw onPatternMatchFailure(pattern, value);
		}
		return toObject(m);
	}
	
	protected ConversionException onPatternMatchFailure(Pattern pattern, String value) {
		return new ConversionException("Value " + value + " does not match pattern " + pattern.pattern());
	}
}
