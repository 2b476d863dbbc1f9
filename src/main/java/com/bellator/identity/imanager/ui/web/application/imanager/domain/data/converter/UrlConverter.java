package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import java.net.MalformedURLException;
import java.net.URL;

import wicket.util.convert.ConversionException;
import wicket.util.convert.IConverter;
import wicket.util.convert.LocalizableAdapter;

/**
 * Converts between the text of a web address and a java.net.URL. Blank text gives null; text that
 * is not a valid URL fails conversion.
 */
public class UrlConverter extends LocalizableAdapter implements IConverter {

	public Object convert(Object value, Class c) {
		if (value == null) {
			return null;
		} else if (c.equals(String.class)) {
			return value.toString();
		} else if (c.isInstance(value)) {
			// A value already of the target type, such as a URL, is returned unchanged.
			return value;
		} else {
			// Trimmed first, so text of only spaces gives null.
			return toUrl(value.toString().trim());
		}
	}

	private URL toUrl(String value) {
		if (value.length() == 0) {
			return null;
		}
		try {
			return new URL(value);
		} catch (MalformedURLException e) {
			throw new ConversionException("'" + value + "' is not a valid URL");
		}
	}
}
