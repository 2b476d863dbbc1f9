/*
 * Converts between a list of health product definitions and JSON text in which each product is an
 * inner array holding vendor, name and version in that order. toObject parses the text into
 * DefaultHealthProductDefinition objects, and toString writes a HealthProductDefinition list back
 * in the same positional layout, so the two round-trip. A null input gives null in both
 * directions.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DefaultHealthProductDefinition;
import com.bellator.identity.common.data.HealthProductDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import wicket.util.convert.ConversionException;
import wicket.util.convert.SimpleConverterAdapter;

public class HealthProductDefinitionListConverter extends
		SimpleConverterAdapter {

	private static final transient LoggingObject LOG = LoggingObject.createLog(HealthProductDefinitionListConverter.class);
	
	public HealthProductDefinitionListConverter(){
		
		LOG.debug("creating new HealthProductDefinitionListConverter");
	}
	
	@Override
	public Object toObject(final String value) {
		LOG.debug("HealthProductDefinitionListConverter: toObject " + value);
		if (value == null) {
			return null;
		}

		final List healthProductDefinitions = new ArrayList();
		try {
			// For example, [["v","n","1.2"]] yields one definition with vendor v, name n and
			// version 1.2, and [] yields an empty list.
			final JSONArray products = new JSONArray(value.toString());

			int i = 0;
			int ii = products.length();
			while (i < ii) {

				JSONArray attributes = products.getJSONArray(i);
				DefaultHealthProductDefinition hpd = new DefaultHealthProductDefinition();
				hpd.setVendor(attributes.getString(0));
				hpd.setName(attributes.getString(1));
				hpd.setVersion(attributes.getString(2));
				healthProductDefinitions.add(hpd);
				i++;
			}
		} catch (JSONException e) {
			LOG.warn("Error", e);
			// An inner element that is not an array or has fewer than three entries raises
			// JSONException, which is logged and rethrown as ConversionException; entries after
			// the third are ignored.
			throw new ConversionException(e);
		}

		return healthProductDefinitions;
	}

	@Override
	public String toString(final Object value) {
		
		LOG.debug("HealthProductDefinitionListConverter: toString " + value);
		
		if (value == null) {
			return null;
		}

		JSONArray products = new JSONArray();
		// The cast expects a List whose elements are HealthProductDefinition objects; any other
		// element type fails at the cast inside the loop.
		final List hpds = (List) value;

		Iterator it = hpds.iterator();

		while (it.hasNext()) {
			HealthProductDefinition aHpd = (HealthProductDefinition) it.next();

			JSONArray product = new JSONArray();
			product.put(aHpd.getVendor());
			product.put(aHpd.getName());
			product.put(aHpd.getVersion());
			products.put(product);
		}

		return products.toString();
	}

}
