package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ServiceException;

import java.util.List;

/**
 * {@link RollupChartDataPreProcessor} that rolls-up data into all Categories (or Dates) return by query
 * and colors bars using predicates derived from VdiRatingProfileCalculationComponent data.
 * 
 */
public class VdiRatingProfileRollupChartDataPreProcessor extends RollupChartDataPreProcessor<String>
{
	/** the profile id to query for */		
    private String profileName;
    
    /** The VdiRatingProfileCalculationComponent to build predicates for (specifies class and thresholds are 
     * pre-fetched for).
     */
    @SuppressWarnings("rawtypes")
	private Class vdiRatingProfileCalculationComponentClass;
	

    /**
     * Constructs the VdiRatingProfileRollupChartDataPreProcessor
     * 
     * @param aValueColumnIndex the value column index
     * @param aProfileName the profile id to query for
     * @param vdiRatingProfileCalculationComponentClass the VdiRatingProfileCalculationComponent to build predicates for
     */
    @SuppressWarnings("rawtypes")
	public VdiRatingProfileRollupChartDataPreProcessor(int aValueColumnIndex, String aProfileName, Class vdiRatingProfileCalculationComponentClass)
    {
        // Predicates are left null here and supplied per call before processing the chart data.
        super(aValueColumnIndex, VdiRatingProfileChartDataPreProcessorUtil.GOOD_FAIR_POOR_LABEL_LIST,null,false);
        profileName = aProfileName;
        this.vdiRatingProfileCalculationComponentClass = vdiRatingProfileCalculationComponentClass;
    }



    /**
     * Processes the stats data into data consumable by the chart component.
     * 
     * @param aStatsData
     *            the stats data
     */
    @Override
    public List<List> processChartData(List<List> aStatsData)
    {
		try 
		{
			// Fetching on each call picks up profile changes after the profile cache expires.
			setLabelPredicates(VdiRatingProfileChartDataPreProcessorUtil.generatePredicateList(profileName, vdiRatingProfileCalculationComponentClass));
		} catch (ServiceException e) {
			// The overridden method cannot throw ServiceException, so it is wrapped unchecked.
			throw new RuntimeException("Failed to fetch profile to generate chart data", e);
		}
		// The superclass uses the label predicates just set, so this order must stay.
		return super.processChartData(aStatsData);
    }




}
