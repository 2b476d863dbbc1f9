/*
 * Wraps a ChargePlan as a detachable domain object and forwards every ChargePlan method to the
 * wrapped plan, adding editing helpers on top. The constructor fills in a default currency and
 * meter when the wrapped plan has none. It uses the same constant providers that the Meter and
 * CostUnit accessors later use to translate to and from the plan's stored meter factor and
 * currency code. isValid checks cost, quantity and discount rates in a fixed order and reports the
 * first failure as an error code paired with a message lookup prefix. The count of affected policy
 * rules is fixed at construction and only read afterwards.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.ChargePlanDiscountRate;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.MeterFactor;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ChargePlanObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.CostUnitConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MeterConstantsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is a wrapper class around a ChargePlan
 * that provides IManager specific functionality
 */
public class IManagerChargePlan extends DetachableDomainObject<ChargePlan> implements ChargePlan
{
	
	/**
	 * Number of policy rules that use this plan, supplied by the caller; isUsedInPolicy and
	 * getNumRules only read it, so it does not follow later changes.
	 */
	private int numPolicyRulesAffected = 0;

	private CostUnitConstantsProvider costUnitConstantsProvider = null;
	
	private MeterConstantsProvider meterConstantsProvider = null;
	
	//data factories
	private IManagerDataObjectFactory iManagerDataObjectFactory = null;
	

    
	/**
	 * Error codes returned by isValid, each paired with VALIDATION_LOOKUP_PREFIX so the result can
	 * be turned into a message.
	 */
	public static final int ERROR_CODE_INVALID_COST = 1000;
    
    public static final int ERROR_CODE_INVALID_QUANTITY = 1001;
    
    public static final int ERROR_CODE_DUPLICATE_DISCOUNT_QUANTITY = 1002;
    
    public static final int ERROR_CODE_INVALID_COST_TOO_MANY_DECIMALS = 1003;
    
    public static final int ERROR_CODE_INVALID_COST_TOO_LARGE = 1004;
    
    public static final String VALIDATION_LOOKUP_PREFIX = "applicationDomain.identitySystemDomainRoot.chargeplan.validation.error";

    public IManagerChargePlan(ChargePlan innerChargePlan, ChargePlanObjectLoaderProvider chargePlanObjectLoaderProvider, int numPolicyRulesAffected, CostUnitConstantsProvider costUnitConstantsProvider, MeterConstantsProvider meterConstantsProvider, IManagerDataObjectFactory iManagerDataObjectFactory) {
        super(innerChargePlan, chargePlanObjectLoaderProvider);
        this.numPolicyRulesAffected = numPolicyRulesAffected;
        this.costUnitConstantsProvider = costUnitConstantsProvider;
        this.meterConstantsProvider = meterConstantsProvider;
        
        this.iManagerDataObjectFactory = iManagerDataObjectFactory;
        
        //Safely check for currency
        if ((((ChargePlan)getInnerDataObject()).getUnitCurrencyCode() == null) ) {
            // Reached only when the wrapped plan has no currency code; it relies on the provider
            // fields assigned above, so it must stay after those assignments, and an existing
            // value is left untouched.
            setCostUnit(this.costUnitConstantsProvider.getCostUnits().getDefaultCostUnit());
        }
        
        //Safely check for unit meter
        if (((ChargePlan)getInnerDataObject()).getUnitMeter() == null) {
            // Same for the meter: a plan with no meter factor gets the default meter's factor
            // through setMeter.
            setMeter(this.meterConstantsProvider.getMeters().getDefaultMeter());
        }
    }
    
    
    @Override
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        ((ChargePlan)this.getInnerDataObject()).setValues(obj, resetOwnedChildren);
    }
    
    
	/**
	 * Checks run in order and the first failure is returned. Cost 0 gives 1000 before quantity is
	 * looked at, and cost 10000 with quantity 0 gives 1001, since quantity is checked before the
	 * upper cost bound. A result built with no arguments means the plan passed.
	 */
	public ValidationResult isValid() {
	    
	    if (getUnitCost() <= 0) {
	        return new ValidationResult(ERROR_CODE_INVALID_COST, VALIDATION_LOOKUP_PREFIX);
	    }
	    
	    if (getUnitQuantity() <= 0) {
	        return new ValidationResult(ERROR_CODE_INVALID_QUANTITY, VALIDATION_LOOKUP_PREFIX);
	    }
	    
	    if (getUnitCost() >= 10000) {
	        return new ValidationResult(ERROR_CODE_INVALID_COST_TOO_LARGE, VALIDATION_LOOKUP_PREFIX);
	    }
	    
	    // Reached only for costs above 0 and below 10000, so validateCost sees only values in that
	    // range.
	    if (!validateCost(getUnitCost()) ) {
	        return new ValidationResult(ERROR_CODE_INVALID_COST_TOO_MANY_DECIMALS, VALIDATION_LOOKUP_PREFIX);
	    }
        
        
	    // Compares every rate against every rate in the set; two rates that are not equal but
	    // share a minimum unit quantity fail, while a rate meeting itself is skipped by the equals
	    // test. An empty set passes.
	    Iterator<ChargePlanDiscountRate> quantityTestItr = getDiscountRates().iterator();
	    while (quantityTestItr.hasNext()) {
	        ChargePlanDiscountRate chargePlanDiscountRateToTest = quantityTestItr.next();
	        Iterator<ChargePlanDiscountRate> discountRateItr = getDiscountRates().iterator();
	        while (discountRateItr.hasNext()) {
	            ChargePlanDiscountRate chargePlanDiscountRate = discountRateItr.next();
	            if ((chargePlanDiscountRate.getMinimumUnitQuantity() == chargePlanDiscountRateToTest.getMinimumUnitQuantity()) &&
	                    (!chargePlanDiscountRateToTest.equals(chargePlanDiscountRate))) {
	                        return new ValidationResult(ERROR_CODE_DUPLICATE_DISCOUNT_QUANTITY, VALIDATION_LOOKUP_PREFIX);
	                    }
	        }
	    }
	    return new ValidationResult();
	}



	/**
	 * Counts the characters after the decimal point in Float.toString, splitting on "[.]" because
	 * a bare dot would match any character. 12.5f gives "12.5" and passes, 12.345f gives "12.345"
	 * and fails, and 3f gives "3.0" and passes. A value written in exponent form, such as 0.0001f
	 * as "1.0E-4", fails because its fraction part "0E-4" has four characters.
	 */
	private boolean validateCost(float cost) {
	    String costStr = new Float(cost).toString();
	    String costParts[] = costStr.split("[.]");
	    if ( (costParts.length > 1) && (costParts[1].length() > 2) ) {
	        return false;
	    }
	    return true;
	}
	


	
	/**
	 * Adds straight into the wrapped plan's live discount set, so a duplicate minimum quantity is
	 * accepted here and only caught later by isValid.
	 */
	public void addDiscountRate(int quantity, int percentage) {
		getDiscountRates().add(iManagerDataObjectFactory.createChargePlanDiscountRate(quantity, percentage));
	}	

    /**
     * Returns a new list copied from the discount set, so changes to the list do not reach the
     * plan; a plan with no set yields an empty list.
     */
    public List<ChargePlanDiscountRate> getDiscountRateList() {
    	if(((ChargePlan)this.getInnerDataObject()).getDiscountRates() !=null ) {
    		return new ArrayList<ChargePlanDiscountRate>(Arrays.asList(((ChargePlan)this.getInnerDataObject()).getDiscountRates().toArray(
                    new ChargePlanDiscountRate[] { })));
    	} else {
            return new ArrayList<ChargePlanDiscountRate>();
        }
    }



	@Override
	public String getAuditMessage() {
		return ((ChargePlan)this.getInnerDataObject()).getAuditMessage();
	}



	@Override
	public Date getCreationTime() {
		return ((ChargePlan)this.getInnerDataObject()).getCreationTime();
	}



	@Override
	public Date getUpdateTime() {
		return ((ChargePlan)this.getInnerDataObject()).getUpdateTime();
	}



	@Override
	public void setCreationTime(Date creationTime) {
		((ChargePlan)this.getInnerDataObject()).setCreationTime(creationTime);
	}



	@Override
	public void setUpdateTime(Date updateTime) {
		((ChargePlan)this.getInnerDataObject()).setUpdateTime(updateTime);
	}



	@Override
	public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
		((ChargePlan)this.getInnerDataObject()).addDataObjectUpdateListener(listener);
	}



	@Override
	public void fireDataObjectUpdateEvent() {
		((ChargePlan)this.getInnerDataObject()).fireDataObjectUpdateEvent();
	}



	@Override
	public int getId() {
		return ((ChargePlan)this.getInnerDataObject()).getId();
	}



	@Override
	public Map getTransientValues() {
		return ((ChargePlan)this.getInnerDataObject()).getTransientValues();
	}



	@Override
	public boolean isSystemObject() {
		return ((ChargePlan)this.getInnerDataObject()).isSystemObject();
	}



	@Override
	public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
		((ChargePlan)this.getInnerDataObject()).removeDataObjectUpdateListener(listener);
	}



	@Override
	public void setId(int id) {
		((ChargePlan)this.getInnerDataObject()).setId(id);
	}



	@Override
	public void setSystemObject(boolean systemObject) {
		((ChargePlan)this.getInnerDataObject()).setSystemObject(systemObject);
	}



	@Override
	public void setTransientValues(Map transientValues) {
		((ChargePlan)this.getInnerDataObject()).setTransientValues(transientValues);
	}



	@Override
	public void setValues(DataObject obj) {
		((ChargePlan)this.getInnerDataObject()).setValues(obj);
	}



	@Override
	public int compareTo(Object other) {
		// Passes the other object through unchanged to the wrapped plan's comparison.
		return ((ChargePlan)this.getInnerDataObject()).compareTo(other);
	}



	@Override
	public Integer getVersion() {
		return ((ChargePlan)this.getInnerDataObject()).getVersion();
	}



	@Override
	public void setVersion(Integer version) {
		((ChargePlan)this.getInnerDataObject()).setVersion(version);
	}



	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns the wrapped plan's clone, not a new wrapper, so the copy carries none of this
		// object's providers or rule count.
		return ((ChargePlan)this.getInnerDataObject()).clone();
	}



	@Override
	public Date getDeleteTime() {
		return ((ChargePlan)this.getInnerDataObject()).getDeleteTime();
	}



	@Override
	public void setDeleteTime(Date deleteTime) {
		((ChargePlan)this.getInnerDataObject()).setDeleteTime(deleteTime);
	}



	@Override
	public Set<ChargePlanDiscountRate> getDiscountRates() {
		return ((ChargePlan)this.getInnerDataObject()).getDiscountRates();
	}



	@Override
	public String getName() {
		return ((ChargePlan)this.getInnerDataObject()).getName();
	}



	@Override
	public float getUnitCost() {
		return ((ChargePlan)this.getInnerDataObject()).getUnitCost();
	}



	@Override
	public String getUnitCurrencyCode() {
		return ((ChargePlan)this.getInnerDataObject()).getUnitCurrencyCode();
	}



	@Override
	public MeterFactor getUnitMeter() {
		return ((ChargePlan)this.getInnerDataObject()).getUnitMeter();
	}



	@Override
	public int getUnitQuantity() {
		return ((ChargePlan)this.getInnerDataObject()).getUnitQuantity();
	}



	@Override
	public void setDiscountRates(Set<ChargePlanDiscountRate> rates) {
		((ChargePlan)this.getInnerDataObject()).setDiscountRates(rates);
	}



	@Override
	public void setName(String name) {
		((ChargePlan)this.getInnerDataObject()).setName(name);
	}



	@Override
	public void setUnitCost(float cost) {
		((ChargePlan)this.getInnerDataObject()).setUnitCost(cost);
	}



	@Override
	public void setUnitCurrencyCode(String currencyCode) {
		((ChargePlan)this.getInnerDataObject()).setUnitCurrencyCode(currencyCode);
	}



	@Override
	public void setUnitMeter(MeterFactor meter) {
		((ChargePlan)this.getInnerDataObject()).setUnitMeter(meter);
	}



	@Override
	public void setUnitQuantity(int quantity) {
		((ChargePlan)this.getInnerDataObject()).setUnitQuantity(quantity);
	}



	/**
	 * @return the innerChargePlan
	 */
	public ChargePlan getInnerChargePlan() {
		return (ChargePlan)this.getInnerDataObject();
	}

	/**
	 * Maps the plan's stored meter factor back to a Meter through the provider's meter list.
	 */
	public Meter getMeter() {
		return meterConstantsProvider.getMeters().getByFactor(((ChargePlan)this.getInnerDataObject()).getUnitMeter());
	}
	
	public void setMeter(Meter meter) {
		((ChargePlan)this.getInnerDataObject()).setUnitMeter(meter.getMeterFactor());
	}
	
    /**
     * Looks up by the stored currency code; setCostUnit stores the cost unit's name as that code,
     * so getByCode receives the name that setCostUnit wrote.
     */
    public CostUnit getCostUnit() {
        return costUnitConstantsProvider.getCostUnits().getByCode(((ChargePlan)this.getInnerDataObject()).getUnitCurrencyCode());
    }
    
    public void setCostUnit(CostUnit costUnit) {
        ((ChargePlan)this.getInnerDataObject()).setUnitCurrencyCode(costUnit.getName());
    }
	
	
	/**
	 * True for any positive rule count; zero and negative counts both report unused.
	 */
	public boolean isUsedInPolicy() {
	    if (numPolicyRulesAffected > 0) {
	        return true;
	    }
	    return false;
	}
	
	public int getNumRules() {
	    return this.numPolicyRulesAffected;
	}
	
	/**
	 * Counts through a copied list, so a plan with no discount set reports 0.
	 */
	public int getNumDiscounts() {
	    return getDiscountRateList().size();
	}

    @Override
    public int getDirtyStatusId() {
    	return ((ChargePlan)this.getInnerDataObject()).getDirtyStatusId();
    }

    @Override
    public void setDirtyStatusId(int dirtyStatusId) {
        ((ChargePlan)this.getInnerDataObject()).setDirtyStatusId(dirtyStatusId);
    }


}
