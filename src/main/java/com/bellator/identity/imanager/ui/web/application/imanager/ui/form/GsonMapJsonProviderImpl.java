package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Reads JSON object text into a map with Gson. Nested objects become maps,
 * arrays lists, numbers doubles.
 */
public class GsonMapJsonProviderImpl {

	/**
	 * The anonymous TypeToken subclass keeps the generic Map<String, Object> type, which Map.class
	 * alone would lose.
	 */
	private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
	}.getType();

	private final Gson gson = new Gson();

	/**
	 * @param json JSON text of an object
	 * @return the object's members by name
	 * @throws com.google.gson.JsonSyntaxException if the text is not valid JSON
	 */
	public Map<String, Object> toMap(String json) {
		// Null or empty text gives null, not an empty map.
		return gson.fromJson(json, MAP_TYPE);
	}
}
