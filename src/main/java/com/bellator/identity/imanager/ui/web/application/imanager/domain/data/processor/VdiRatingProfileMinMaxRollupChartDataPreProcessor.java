package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ServiceException;

import java.util.List;

/**
 * {@link MinMaxAvgRollupChartDataPreProcessor} that rolls-up data into all Categories (or Dates) return by query
 * and colors bars using predicates derived from VdiRatingProfileCalculationComponent data.
 */
public class VdiRatingProfileMinMaxRollupChartDataPreProcessor extends MinMaxAvgRollupChartDataPreProcessor
{
	/** the profile id to query for */		
    private String profileName;
    
    /** The VdiRatingProfileCalculationComponent to build predicates for (specifies class and thresholds are 
     * pre-fetched for).
     */
    @SuppressWarnings("rawtypes")
	private Class vdiRatingProfileCalculationComponentClass;
	

    /**
     * Constructs the VdiRatingProfileMinMaxRollupChartDataPreProcessor
     * 
     * @param aValueColumnIndex
     *            the value column index
     * @param aMinValueColumnIndex
     *            the minimum value column index
     * @param aMaxValueColumnIndex
     *            the maximum value column index
     * @param aProfileName the profile id to query for
     * @param vdiRatingProfileCalculationComponentClass the VdiRatingProfileCalculationComponent to build predicates for
     */
    @SuppressWarnings("rawtypes")
	public VdiRatingProfileMinMaxRollupChartDataPreProcessor(int aValueColumnIndex,
    		int aMinValueColumnIndex, int aMaxValueColumnIndex, String aProfileName, Class vdiRatingProfileCalculationComponentClass)
    {
        // Labels come from the shared good, fair, poor list; predicates are set later on each
        // processing call.
        super(aValueColumnIndex, aMinValueColumnIndex, aMaxValueColumnIndex, VdiRatingProfileChartDataPreProcessorUtil.GOOD_FAIR_POOR_LABEL_LIST, null);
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
		try {
			// Predicates are rebuilt on every call so threshold changes show once the 30 second
			// profile cache expires.
			setLabelPredicates(VdiRatingProfileChartDataPreProcessorUtil.generatePredicateList(profileName, vdiRatingProfileCalculationComponentClass));
		} catch (ServiceException e) {
			// Service failures are wrapped unchecked because the overridden signature declares no
			// checked exception.
			throw new RuntimeException("Failed to fetch profile to generate chart data", e);
		}
		// Predicates must be set before the superclass processes the data, since it colors bars
		// with them.
		return super.processChartData(aStatsData);
    }




}
