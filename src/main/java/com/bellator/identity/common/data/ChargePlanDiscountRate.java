package com.bellator.identity.common.data;

/**
 * A discount of a charge plan, granted from a minimum quantity of units on.
 */
public interface ChargePlanDiscountRate extends DataObject {

	public int getMinimumUnitQuantity();

	public void setMinimumUnitQuantity(int minimumUnitQuantity);

	/**
	 * A whole percentage; nothing here limits it to 0 through 100.
	 */
	public int getDiscountPercent();

	public void setDiscountPercent(int discountPercent);
}
