/*
 * Builds a link string for a chart category from one data row: it takes the value at the single
 * category column, or an array of values for several columns, turns it into text through the
 * optional translator, and wraps that text in the prefix and suffix. When the translation yields
 * null, no link is produced.
 */
package com.bellator.identity.common.ui.web.application.base.ui.charting;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ObjectTranslator;

import java.util.List;

/**
 * {@link LinkGenerator} used to generate the default links for category column(s)
 *
 */
public class DefaultCategoryLinkGenerator extends LoggingObject implements LinkGenerator {

	private int[] categoryColumnIds;
	private String pagePrefix;
	private String pageSuffix;
	private ObjectTranslator categoryValueTranslator;
	
	protected DefaultCategoryLinkGenerator(int[] categoryColumnIds, 
			String pagePrefix, String pageSuffix,
			ObjectTranslator categoryValueTranslator) {
		
		this.categoryColumnIds = categoryColumnIds;
		this.pagePrefix = pagePrefix;
		this.pageSuffix = pageSuffix;
		this.categoryValueTranslator = categoryValueTranslator;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String generateLink(List rowData) {
		Object categoryObject = null;
		// With one column id, the raw cell value goes on. With several, the translator receives an
		// Object[] whose elements follow the order of the column ids.
		if (categoryColumnIds.length == 1) {
			categoryObject = rowData.get(categoryColumnIds[0]);
		} else {
			categoryObject = new Object[categoryColumnIds.length];
			for (int i = 0; i < categoryColumnIds.length; i++) {
				((Object[])categoryObject)[i] = rowData.get(categoryColumnIds[i]);
			}
		}
		
		String translatedObjectString = getTranslatedObjectString(categoryObject);
		// A null prefix or suffix counts as empty. For example, prefix "p?id=", value 7 and a null
		// suffix give "p?id=7".
		return translatedObjectString != null 
				? ((pagePrefix != null ? pagePrefix : "") + translatedObjectString + (pageSuffix != null ? pageSuffix : "")) 
				: null;
	}
	
	protected String getTranslatedObjectString(Object data) {
		if (categoryValueTranslator != null) {
			Object translated = categoryValueTranslator.translateObject(data);
			return translated != null ? translated.toString() : null;
		}
		// Without a translator, the category value must be non-null, since calling toString() on
		// null throws a NullPointerException.
		return data.toString();
	}
	
	protected int[] getCategoryColumnIds() {
		return categoryColumnIds;
	}
	
	protected ObjectTranslator getCategoryValueTranslator() {
		return categoryValueTranslator;
	}
}
