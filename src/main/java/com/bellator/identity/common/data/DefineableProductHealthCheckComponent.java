package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.List;

/**
 * A health check component (for example the firewall check) that may require specific
 * products, given as a list of product definitions. Scanning components (anti-virus,
 * anti-spyware) extend it.
 */
public class DefineableProductHealthCheckComponent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * here. Null and empty lists are both kept as given.
	 */
	private List<HealthProductDefinition> healthProductDefinitions = null;

	/**
	 * UI flag, not persisted: set from the definitions when loaded, clears them when saved unset
	 */
	private boolean specificHealthProductsRequired = false;

	/**
	 * Default constructor
	 */
	public DefineableProductHealthCheckComponent() {
		super();
	}

	/**
	 * @return the products of which one must be present, null or empty for any product
	 */
	public List<HealthProductDefinition> getHealthProductDefinitions() {
		return healthProductDefinitions;
	}

	public void setHealthProductDefinitions(List<HealthProductDefinition> healthProductDefinitions) {
		this.healthProductDefinitions = healthProductDefinitions;
	}

	/**
	 * @return true when only the defined products satisfy the check
	 */
	public boolean isSpecificHealthProductsRequired() {
		return specificHealthProductsRequired;
	}

	public void setSpecificHealthProductsRequired(boolean specificHealthProductsRequired) {
		this.specificHealthProductsRequired = specificHealthProductsRequired;
	}

	/**
	 * A null list prints as "null" through string concatenation, so the output tells an unset list
	 * from an empty "[]".
	 */
	public String toString() {
		return getClass().getSimpleName() + "[healthProductDefinitions=" + healthProductDefinitions
				+ ", specificHealthProductsRequired=" + specificHealthProductsRequired + "]";
	}
}
