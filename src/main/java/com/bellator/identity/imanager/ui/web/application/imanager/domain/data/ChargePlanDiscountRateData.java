/*
 * Holds one discount tier of a charge plan as two strings, a minimum unit quantity and a discount
 * percent, with no parsing or checks.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

public class ChargePlanDiscountRateData {

	private String discountPercent = null;
	private String minimumUnitQuantity = null;

	/**
	 * Takes the quantity first and the percent second, the reverse of the field order.
	 */
	public ChargePlanDiscountRateData(String minimumUnitQuantity,
			String discountPercent) {
		this.discountPercent = discountPercent;
		this.minimumUnitQuantity = minimumUnitQuantity;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getMinimumUnitQuantity() {
		return minimumUnitQuantity;
	}

	public void setMinimumUnitQuantity(String minimumUnitQuantity) {
		this.minimumUnitQuantity = minimumUnitQuantity;
	}
}
