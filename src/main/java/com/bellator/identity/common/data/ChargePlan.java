package com.bellator.identity.common.data;

import java.util.Date;
import java.util.Set;

/**
 * A charge plan: the cost of a quantity of metered units, with discounts from given quantities.
 */
public interface ChargePlan extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	/**
	 * A float, so costs computed from it carry binary rounding.
	 */
	public float getUnitCost();

	public void setUnitCost(float cost);

	/**
	 * @return the currency code of the unit cost
	 */
	public String getUnitCurrencyCode();

	public void setUnitCurrencyCode(String currencyCode);

	public MeterFactor getUnitMeter();

	public void setUnitMeter(MeterFactor meter);

	public int getUnitQuantity();

	public void setUnitQuantity(int quantity);

	/**
	 * A Set keeps no order; a caller choosing the rate for a quantity must compare the minimum
	 * quantities itself.
	 */
	public Set<ChargePlanDiscountRate> getDiscountRates();

	public void setDiscountRates(Set<ChargePlanDiscountRate> rates);

	public Date getDeleteTime();

	public void setDeleteTime(Date deleteTime);

	public int getDirtyStatusId();

	public void setDirtyStatusId(int dirtyStatusId);
}
