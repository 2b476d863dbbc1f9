package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.MessageFormat;

import wicket.Localizer;

/**
 * Shows a microsecond count in the largest unit it exceeds, using a localized pattern and a unit
 * abbreviation.
 */
public class MicrosecondBasedTimeFormatter implements BindingResultsProcessor
{
	private static final BigDecimal	NUM_US_IN_MS		= BigDecimal.valueOf(1000);
	private static final BigDecimal	NUM_US_IN_S			= NUM_US_IN_MS.multiply(NUM_US_IN_MS);
	/**
	 * Microseconds per minute (60,000,000), not per millisecond.
	 */
	private static final BigDecimal	NUM_US_IN_M			= NUM_US_IN_S.multiply(BigDecimal.valueOf(60)); // minutes!
	private static final BigDecimal	NUM_US_IN_H			= NUM_US_IN_M.multiply(BigDecimal.valueOf(60));
	private static final BigDecimal	NUM_US_IN_D			= NUM_US_IN_H.multiply(BigDecimal.valueOf(24));
	
	// i18n specification
	private static String			MICROSECOND_SUFFIX_I18N_KEY	= "applicationDomain.siteDomainRoot.constants.genericUI.microseconds.abbreviation";
	private static String			MILLISECOND_SUFFIX_I18N_KEY	= "applicationDomain.siteDomainRoot.constants.genericUI.milliseconds.abbreviation";
	private static String			SECOND_SUFFIX_I18N_KEY		= "applicationDomain.siteDomainRoot.constants.genericUI.seconds.abbreviation";
	private static String			MINUTE_SUFFIX_I18N_KEY		= "applicationDomain.siteDomainRoot.constants.genericUI.minutes.abbreviation";
	private static String			HOUR_SUFFIX_I18N_KEY		= "applicationDomain.siteDomainRoot.constants.genericUI.hours.abbreviation";
	private static String			DAY_SUFFIX_I18N_KEY			= "applicationDomain.siteDomainRoot.constants.genericUI.days.abbreviation";
	private static String			TIME_FORMAT_I18N_KEY		= "MicrosecondBasedTimeFormatter.TIME_FORMAT";
	
	public static String			NAME				= MicrosecondBasedTimeFormatter.class.getSimpleName();
	
	private String					nullValueI18NKey	= "applicationDomain.siteDomainRoot.constants.genericUI.notAvailable";
	
	public MicrosecondBasedTimeFormatter()
	{
	}
	
	public MicrosecondBasedTimeFormatter(String nullValueI18NKey)
	{
		this.nullValueI18NKey = nullValueI18NKey;
	}
	
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		Serializable result = null;
		
		BigDecimal bd = null;
		
		// Don't trust the resulting object to be the desired data type.
		if (context.getResults()[0] instanceof BigDecimal)
		{
			bd = (BigDecimal) context.getResults()[0];
		}
		
		// Every BigDecimal is also a Number, so this branch replaces the exact value with its
		// double form; a non-number leaves bd null.
		if (context.getResults()[0] instanceof Number)
		{
			bd = new BigDecimal(((Number) context.getResults()[0]).doubleValue());
		}
		
		return formatTime(bd, context.getLocalizer());
	}
	
	private String formatTime(BigDecimal bd, Localizer localizer)
	{
		// The null label is returned when there is no value.
		String result = localizer.getString(nullValueI18NKey, null);
		
		if (bd != null)
		{
			String suffixKey = null;
			BigDecimal divisor = null;
			
			// Pick the largest unit the value exceeds.
			if (bd.compareTo(NUM_US_IN_D) > 0)
			{
				suffixKey = DAY_SUFFIX_I18N_KEY;
				divisor = NUM_US_IN_D;
			}
			else
			{
				if (bd.compareTo(NUM_US_IN_H) > 0)
				{
					suffixKey = HOUR_SUFFIX_I18N_KEY;
					divisor = NUM_US_IN_H;
				}
				else
				{
					if (bd.compareTo(NUM_US_IN_M) > 0)
					{
						suffixKey = MINUTE_SUFFIX_I18N_KEY;
						divisor = NUM_US_IN_M;
					}
					else
					{
						if (bd.compareTo(NUM_US_IN_S) > 0)
						{
							suffixKey = SECOND_SUFFIX_I18N_KEY;
							divisor = NUM_US_IN_S;
						}
						else
						{
							if (bd.compareTo(NUM_US_IN_MS) > 0)
							{
								suffixKey = MILLISECOND_SUFFIX_I18N_KEY;
								divisor = NUM_US_IN_MS;
							}
							else
							{
								suffixKey = MICROSECOND_SUFFIX_I18N_KEY;
								divisor = BigDecimal.ONE;
							}
						}
					}
				}
			}
			
			MessageFormat format = new MessageFormat(localizer.getString(TIME_FORMAT_I18N_KEY, null));
			// DECIMAL64 gives 16 significant digits, so divisions that do not terminate, such as
			// by 3,600,000,000, cannot throw.
			result = format.format(new Object[]
			{ bd.divide(divisor, MathContext.DECIMAL64).doubleValue(), localizer.getString(suffixKey, null) });
		}
		
		return result;
	}
	
	/**
	 * Formats time provided as a number of microseconds into more human
	 * friendly text format.
	 * 
	 * @param intervalUS
	 *            the interval to format, in US.
	 * @param localizer
	 *            the localizer to use to retrieve localized string labels.
	 * @return a formatted string.
	 */
	public String formatTime(long intervalUS, Localizer localizer)
	{
		return formatTime(new BigDecimal(intervalUS), localizer);
	}
	
	/**
	 * Formats time provided as a number of milliseconds into more human friendly
	 * text format.
	 * 
	 * @param intervalMS
	 *            the interval to format, in MS.
	 * @param localizer
	 *            the localizer to use to retrieve localized string labels.
	 * @return a formatted string.
	 */
	public String formatTimeInMilliseconds(long intervalMS, Localizer localizer)
	{
		// The multiplication overflows a long above about 9.2e15 ms.
		return formatTime(intervalMS * NUM_US_IN_MS.longValue(), localizer);
	}
}
