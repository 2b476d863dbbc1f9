/*
 * Pairs a currency code with a display name; equality and hashing go by the code alone, and
 * toString gives the name.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import java.io.Serializable;

/**
 * A currency a charge plan is priced in: its ISO code and localized display name.
 */
public class CostUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String USD_CODE = "USD";
	public static final String EUR_CODE = "EUR";

	private String code = null;
	private String name = null;

	public CostUnit(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return this.code;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object object) {
		// A null code never matches, so only units with the same non-null code are equal, e.g. two
		// "EUR" units whatever their names.
		return (object instanceof CostUnit) && this.code != null
				&& this.code.equals(((CostUnit) object).code);
	}

	@Override
	public int hashCode() {
		return (this.code != null) ? this.code.hashCode() : 0;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
