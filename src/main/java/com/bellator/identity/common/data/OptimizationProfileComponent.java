/*
 * Holds one named component of an OptimizationProfile and its parameters as string key-value
 * pairs.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One component of an optimization profile, named, with its parameters.
 */
public class OptimizationProfileComponent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * Starts as an empty HashMap; getParameters hands out this map itself, so edits made through
	 * it change the component.
	 */
	private Map<String,String> parameters = new HashMap<String,String>();


	public OptimizationProfileComponent() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map<String,String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String,String> parameters) {
		this.parameters = parameters;
	}
}
