/*
 * Models a charge plan: a named unit price with a currency code, a MeterFactor, a unit quantity, a
 * set of discount rates, a delete time and a dirty-status number. setLocalValues copies one plan's
 * values onto another while giving the target its own discount-rate set, with cloned rates when
 * asked. getAuditMessage gives the plan's name in quotes.
 */
package com.bellator.identity.common.data;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Bean implementation of {@link ChargePlan}.
 */
public class DefaultChargePlan extends AbstractDataObject implements ChargePlan {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private float unitCost = 0;

	private String unitCurrencyCode = null;

	private MeterFactor unitMeter = null;

	private int unitQuantity = 0;

	private Set<ChargePlanDiscountRate> discountRates = new HashSet<ChargePlanDiscountRate>();

	private Date deleteTime = null;

	private int dirtyStatusId = 0;

	/**
	 * Default constructor
	 */
	public DefaultChargePlan() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(float cost) {
		this.unitCost = cost;
	}

	public String getUnitCurrencyCode() {
		return unitCurrencyCode;
	}

	public void setUnitCurrencyCode(String currencyCode) {
		this.unitCurrencyCode = currencyCode;
	}

	public MeterFactor getUnitMeter() {
		return unitMeter;
	}

	public void setUnitMeter(MeterFactor meter) {
		this.unitMeter = meter;
	}

	public int getUnitQuantity() {
		return unitQuantity;
	}

	public void setUnitQuantity(int quantity) {
		this.unitQuantity = quantity;
	}

	public Set<ChargePlanDiscountRate> getDiscountRates() {
		return discountRates;
	}

	public void setDiscountRates(Set<ChargePlanDiscountRate> rates) {
		this.discountRates = rates;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public int getDirtyStatusId() {
		return dirtyStatusId;
	}

	public void setDirtyStatusId(int dirtyStatusId) {
		this.dirtyStatusId = dirtyStatusId;
	}

	public String getAuditMessage() {
		return "Charge plan '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id. The discount rates are owned by the plan: they are
	 * copied into a new set, as clones when clone is true.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// A copy from itself is skipped, and an obj that is not a ChargePlan gets only the
		// inherited values.
		if (obj instanceof ChargePlan && obj != this) {
			ChargePlan other = (ChargePlan) obj;
			this.name = other.getName();
			this.unitCost = other.getUnitCost();
			this.unitCurrencyCode = other.getUnitCurrencyCode();
			this.unitMeter = other.getUnitMeter();
			this.unitQuantity = other.getUnitQuantity();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
			// A fresh set is always built, so a null source set becomes an empty one here, never
			// null.
			Set<ChargePlanDiscountRate> rates = new HashSet<ChargePlanDiscountRate>();
			if (other.getDiscountRates() != null) {
				for (ChargePlanDiscountRate rate : other.getDiscountRates()) {
					// Null entries are kept as null rather than cloned, so the new set may hold
					// one null.
					if (clone && rate != null) {
						try {
							rate = (ChargePlanDiscountRate) rate.clone();
						} catch (CloneNotSupportedException e) {
							// The exception stops the copy before discountRates is assigned,
							// leaving this plan with obj's other values and its previous rates.
							throw new IllegalStateException("Discount rate cannot be cloned", e);
						}
					}
					rates.add(rate);
				}
			}
			this.discountRates = rates;
		}
	}
}
