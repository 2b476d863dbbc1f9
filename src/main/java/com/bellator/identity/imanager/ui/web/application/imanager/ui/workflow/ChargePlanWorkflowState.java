/*
 * Keeps the state of a charge plan list view and adds discount rates read from the request. Two
 * DiscountRatePartParameterSerializer instances, one for "qty" and one for "discount", collect
 * parallel arrays of parsed numbers and raw strings. Those arrays are paired by position into
 * ChargePlanDiscountRate objects through the factory, or into ChargePlanDiscountRateData for
 * showing the entered text again. Both lists are built on first use and cached in fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.ChargePlanDiscountRate;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ChargePlanDiscountRateData;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DiscountRatePartParameterSerializer;

import java.util.ArrayList;
import java.util.List;

public class ChargePlanWorkflowState extends DefaultDataObjectListViewWorkflowStateImpl<ChargePlan> {
		
	public static String NAME = "chargeplan";
	/**
	 * Request parameter names for the two halves of each discount rate. Entry i of each parameter
	 * belongs to the same rate.
	 */
	public static String PARAMETER_NAME_DISCOUNT_RATE_QUANITITY = "qty";
	public static String PARAMETER_NAME_DISCOUNT_RATE_DISCOUNT = "discount";
	
	private DiscountRatePartParameterSerializer discountRateQuantitiesSerializer = null;
	private DiscountRatePartParameterSerializer discountRateDiscountsSerializer = null;
	
	private List<ChargePlanDiscountRate> discountRates = null;
	private List<ChargePlanDiscountRateData> discountRateData = null;
	
	private IManagerDataObjectFactory iManagerDataObjectFactory = null;
	
	public ChargePlanWorkflowState(DataObjectLoaderProvider<ChargePlan,DefaultQueryParametersImpl> chargePlanLoaderProvider, int maxRecordsPerPage, IManagerDataObjectFactory iManagerDataObjectFactory) {
        super(NAME,ChargePlan.class,chargePlanLoaderProvider,maxRecordsPerPage);
        this.iManagerDataObjectFactory = iManagerDataObjectFactory;
        discountRateQuantitiesSerializer = new DiscountRatePartParameterSerializer(PARAMETER_NAME_DISCOUNT_RATE_QUANITITY);
        discountRateDiscountsSerializer = new DiscountRatePartParameterSerializer(PARAMETER_NAME_DISCOUNT_RATE_DISCOUNT);
        this.registerSerializer(discountRateQuantitiesSerializer);
        this.registerSerializer(discountRateDiscountsSerializer);
    }
	 
    public ChargePlan[] getSelectedChargePlans() {
    	return this.getSelectedObjects();
    }
    
    public void setSelectedChargePlans(ChargePlan[] selectedChargePlans) {
    	this.setSelectedObjects(selectedChargePlans);
    }
    
    public ChargePlan getSelectedChargePlan() {
    	return this.getSelectedObject();
    }
    
    public void setSelectedChargePlan(ChargePlan chargePlan) {
    	this.setSelectedObject(chargePlan);
    }
    
	public Integer[] getQuantities() {
		return this.discountRateQuantitiesSerializer.getRateParts();
	}
	
	public Integer[] getDiscountPercentages() {
		return this.discountRateDiscountsSerializer.getRateParts();
	}
	
	/**
	 * Gives the quantity error when there is one, otherwise the discount error, and null when both
	 * parts parsed.
	 */
	public String getChargePlanDataError() {
    	String error = this.discountRateQuantitiesSerializer.getRatePartDataError();
    	if (error == null) {
    		error = this.discountRateDiscountsSerializer.getRatePartDataError();
    	}
    	return error;
    }
	
	/**
	 * Pairs the two arrays by index. For example, quantities [10, 50] and discounts [5, 12] give
	 * the rates (10, 5) and (50, 12). There must be at least as many discounts as quantities, and
	 * any extra discounts are ignored. If either array is null, the field is set back to null and
	 * null is returned, so a later call tries again. A non-null list is cached and returned on
	 * every later call.
	 */
	public List<ChargePlanDiscountRate> getDiscountRates() {
		if (this.discountRates == null) {
			this.discountRates = new ArrayList<ChargePlanDiscountRate>();
			
			Integer[] quantities = getQuantities();
			Integer[] discountPercentages = this.getDiscountPercentages();
			
			if (quantities != null && discountPercentages != null) {
				int discountRateIndex = 0;
			   	for(Integer quantity : quantities) {
			   		// Unboxing with intValue throws NullPointerException if either element is
			   		// null.
			   		discountRates.add(this.iManagerDataObjectFactory.createChargePlanDiscountRate(quantity.intValue(), discountPercentages[discountRateIndex].intValue()));
			   		++discountRateIndex;
			   	}
			} else {
				this.discountRates = null;
			}
		}
		return this.discountRates;
	}

	/**
	 * Pairs the raw strings by index the same way getDiscountRates pairs numbers. When either
	 * array is null it still caches and returns an empty list, not null.
	 */
	public List<ChargePlanDiscountRateData> getDiscountRateData() {
		if (this.discountRateData == null) {
			this.discountRateData = new ArrayList<ChargePlanDiscountRateData>();
			
			String[] quantities = this.getQuantityData();
			String[] discountPercentages = this.getDiscountPercentageData();
			
			if (quantities != null && discountPercentages != null) {
				int discountRateIndex = 0;
			   	for(String quantity : quantities) {
			   		discountRateData.add(new ChargePlanDiscountRateData(quantity, discountPercentages[discountRateIndex]));
			   		++discountRateIndex;
			   	}
			}
		}
		return this.discountRateData;
	}
	
	public String[] getQuantityData() {
		return this.discountRateQuantitiesSerializer.getRatePartData();
	}
	
    public String[] getDiscountPercentageData() {
    	return this.discountRateDiscountsSerializer.getRatePartData();
    }
}
