package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.Predicate;

/**
 * Specific flavor of anonymous predicates that only requires stats query building implementer to pass in 
 * a VdiRatingProfileCalculatorClass.  All thresholds are fetched from the profile in effect.  The profile 
 * is cached for up to {@link #RATING_PROFILE_MAP_EXPIRATION_TIME_MS} milliseconds.
 */

public class VdiRatingProfileChartDataPreProcessorUtil 
{

	// --- CLASS ATTRIBUTES ---
	/** Cache of profiles by name.  Access is guarded by the synchronized getter.
	 *  <pre>
	 *  {
	 *    profileName: [ RatingProfile, LoadTimestamp],
	 *  }
	 *  </pre>
	 */
	private static final Map<String,Object[]> NAME_RATING_PROFILE_MAP = new HashMap<String,Object[]>();
	
	/** time to live of queries to profiles */
	private static final long RATING_PROFILE_MAP_EXPIRATION_TIME_MS = 30 * 1000;

	/** The logger */
	private final static LoggingObject LOG = LoggingObject.createLog(VdiRatingProfileChartDataPreProcessorUtil.class);

	
    /** The labels associated with the predicates */
    public static final List<String> GOOD_FAIR_POOR_LABEL_LIST = Arrays.asList(
    		IManagerApplication.getIdentitySystemDomain().getLocalizer().getString(
        			"applicationDomain.siteDomainRoot.constants.genericUI.good", null), 
           	IManagerApplication.getIdentitySystemDomain().getLocalizer().getString(
        			"applicationDomain.siteDomainRoot.constants.genericUI.fair", null) ,
           	IManagerApplication.getIdentitySystemDomain().getLocalizer().getString(
        			"applicationDomain.siteDomainRoot.constants.genericUI.poor", null));

    
	/**
	 * Get Thresholds associated with the VdiRatingProfile bearing provided ratingProfileName.  Caches data 
	 * in memory for at most {@link #RATING_PROFILE_MAP_EXPIRATION_TIME_MS} milliseconds.
	 * 
	 * @param profileName The ratingProfileName to query for.
	 * @return The requested VdiRatingProfile, or null if none found.
	 * @throws ServiceException If a problem occurs calling remote service for profile data
	 */
	@SuppressWarnings("unchecked")
	public static synchronized VdiRatingProfile getVdiRatingProfile(String profileName) throws ServiceException
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("Getting profile named: " + profileName);
		}
		VdiRatingProfile profile = null;
		// Each entry holds the profile at index 0 and its load time at index 1.
		Object[] vdiRatingProfileRetrievalTime = NAME_RATING_PROFILE_MAP.get(profileName);
		if (vdiRatingProfileRetrievalTime == null)
		{
			if (LOG.isTraceEnabled())
			{
				LOG.trace("No cached profile found.  Fetching and caching");
			}
			// A missing profile is not cached, so every request for an unknown name calls the
			// service again.
			profile = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getVdiRatingProfile(profileName);
			if (profile != null)
			{
				NAME_RATING_PROFILE_MAP.put(profileName,new Object[]{profile, new Date()});
			}
		}
		else if ((System.currentTimeMillis() - ((Date) vdiRatingProfileRetrievalTime[1]).getTime()) >= RATING_PROFILE_MAP_EXPIRATION_TIME_MS)
		{
			if (LOG.isTraceEnabled())
			{
				LOG.trace("Cached profile " + profileName + " exceeded cache lifetime.  Refetching");
			}
			profile = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getVdiRatingProfile(profileName);
			if (profile != null)
			{
				NAME_RATING_PROFILE_MAP.put(profileName,new Object[]{profile, new Date()});
			}
			else 
			{
				// A profile that disappeared is evicted so the stale copy is not served again.
				NAME_RATING_PROFILE_MAP.remove(profileName);
			}
		}
		else
		{
			if (LOG.isTraceEnabled())
			{
				LOG.trace("Using cached profile");
			}
			// Callers share this cached instance for the full cache lifetime.
			profile = (VdiRatingProfile) vdiRatingProfileRetrievalTime[0];
		}
		return profile;
	}
	
	/**
	 * Generates a list of anonymous Predicate<Number>s that encapsulate the thresholds see in the profile
	 * with id  ratingProfileName and the applicable threshold for the component type whose class is specified
	 * in vdiRatingProfileCalculationComponentClass.
	 * 
	 * @param profileName The name of the profile to query for..
	 * @param vdiRatingProfileCalculationComponentClass The specific component type to build predicates for.
	 * @return A List of Predicate<Number>s that test if those values are Good, Fair, or Poor in order.
	 * @throws ServiceException If a problem occurs calling remote service for profile data
	 */
	@SuppressWarnings("rawtypes")
	public static List<Predicate<Number>> generatePredicateList(final String profileName,
			Class vdiRatingProfileCalculationComponentClass) throws ServiceException
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("Initializing predicate list from profile " + profileName
					+ " and component " + vdiRatingProfileCalculationComponentClass);
		}
		List<Predicate<Number>> predicateList = new ArrayList<Predicate<Number>>(3);

		// This call is synchronized, so a slow remote fetch blocks every other profile lookup.
		final VdiRatingProfile profile = getVdiRatingProfile(profileName);
		if (profile == null)
		{
			// Unchecked exceptions are used so callers need not handle a missing profile as a
			// ServiceException.
			throw new RuntimeException("No profile found with name: " + profileName);
		}
		
		// A one-element array lets the anonymous predicates read the final reference to the
		// matched component.
		final VdiRatingProfileCalculationComponent comps[] =  new VdiRatingProfileCalculationComponent[1];
		findProperComps: for (VdiRatingProfileCalculationComponent tmpComps : profile.getCalculationComponents())
		{
			// Classes are compared by identity, so a subclass of the requested calculator does not
			// match.
			if (tmpComps.getCalculatorClass() == vdiRatingProfileCalculationComponentClass)
			{
				comps[0] =  tmpComps;
				// The first matching component wins if the profile lists duplicates.
				break findProperComps;
			}
		}
		if (comps[0] == null)
		{
			throw new RuntimeException("No component matched: " + vdiRatingProfileCalculationComponentClass);
		}
		// Order matters: good, fair and poor match the label list by index, and a value at or
		// below the fair threshold is good.
		predicateList.add(new Predicate<Number>() { public boolean evaluate(Number value) { return value.floatValue() <= comps[0].getFairThreshold(); } });
		// A value is fair when it is at or below the poor threshold; this is only exclusive of
		// good if earlier predicates are tested first.
		predicateList.add(new Predicate<Number>() { public boolean evaluate(Number value) { return value.floatValue() <= comps[0].getPoorThreshold(); } });
		// With a poor threshold of 80, 80 is fair and 80.1 is poor.
		predicateList.add(new Predicate<Number>() { public boolean evaluate(Number value) { return value.floatValue() > comps[0].getPoorThreshold(); } });

		if (LOG.isTraceEnabled())
		{
			LOG.trace("Predicate list is: " + predicateList);
		}
		return predicateList;
	}
	
}
