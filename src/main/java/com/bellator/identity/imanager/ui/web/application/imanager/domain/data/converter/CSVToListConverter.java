/*
 * Splits comma-separated text into a list of the trimmed pieces themselves, shared through a
 * single INSTANCE.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

public class CSVToListConverter extends AbstractListConverter<String> {
	public static final CSVToListConverter INSTANCE = new CSVToListConverter();
	
	@Override
	protected String toObject(String value) {
		return value;
	}
}
