package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import wicket.markup.html.form.IChoiceRenderer;

/**
 * Simple choice renderer for IChoiceRenderer interface.
 */
public class SimpleChoiceRenderer implements IChoiceRenderer {

	/**
	 * Always simply returns the value passed.
	 */
	public Object getDisplayValue(Object value) {
		return value;
	}

	/**
	 * Always returns the string form of the value as the id.
	 */
	public String getIdValue(Object value, int id) {
		// The index argument is ignored, so the id depends only on the value's string form. A null
		// value throws.
		return value.toString();
	}

}
