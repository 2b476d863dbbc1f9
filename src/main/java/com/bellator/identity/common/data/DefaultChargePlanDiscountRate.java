/*
 * Holds one discount tier of a charge plan: a minimum unit quantity and a discount percent, both
 * ints starting at 0 with no range check. setLocalValues copies both from another rate after the
 * inherited values. It skips a copy from itself and from an obj that is not a rate.
 */
package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link ChargePlanDiscountRate}.
 */
public class DefaultChargePlanDiscountRate extends AbstractDataObject implements ChargePlanDiscountRate {

	private static final long serialVersionUID = 1L;

	private int minimumUnitQuantity = 0;

	private int discountPercent = 0;

	/**
	 * Default constructor
	 */
	public DefaultChargePlanDiscountRate() {
		super();
	}

	public int getMinimumUnitQuantity() {
		return minimumUnitQuantity;
	}

	public void setMinimumUnitQuantity(int minimumUnitQuantity) {
		this.minimumUnitQuantity = minimumUnitQuantity;
	}

	public int getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(int discountPercent) {
		this.discountPercent = discountPercent;
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// Both values are primitives, so the clone flag changes nothing in this step.
		if (obj instanceof ChargePlanDiscountRate && obj != this) {
			ChargePlanDiscountRate other = (ChargePlanDiscountRate) obj;
			this.minimumUnitQuantity = other.getMinimumUnitQuantity();
			this.discountPercent = other.getDiscountPercent();
		}
	}
}
