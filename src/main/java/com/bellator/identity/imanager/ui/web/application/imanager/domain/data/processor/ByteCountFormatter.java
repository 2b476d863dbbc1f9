/*
 * Renders a byte count from results[0] as a localized size string. It picks the largest 1024-based
 * unit the value strictly exceeds, divides by it, and fills the localized pattern with the
 * quotient and that unit's abbreviation. Values of one megabyte or less, including zero and
 * negatives, are always shown in kilobytes. Without a numeric value, it returns the localized text
 * for nullI18NKey, or null when that key is null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.MessageFormat;

/**
 * The Class ByteCountFormatter.
 * 
 *
 */
public class ByteCountFormatter implements BindingResultsProcessor
{
	public static final String NAME = ByteCountFormatter.class.getSimpleName();

	/**
	 * Units are powers of 1024, from 1024 for KILOBYTE up to 1024^6 for EXABYTE.
	 */
	private static final BigDecimal KILOBYTE = BigDecimal.valueOf(1024);
	private static final BigDecimal MEGABYTE = KILOBYTE.multiply(KILOBYTE);
	private static final BigDecimal GIGABYTE = MEGABYTE.multiply(KILOBYTE);
	private static final BigDecimal TERABYTE = GIGABYTE.multiply(KILOBYTE);
	private static final BigDecimal PETABYTE = TERABYTE.multiply(KILOBYTE);
	private static final BigDecimal EXABYTE = PETABYTE.multiply(KILOBYTE);

	private static final String KILOBYTE_I18N_KEY = "applicationDomain.siteDomainRoot.constants.genericUI.kilobyte.abbreviation";
	private static final String MEGABYTE_I18N_KEY = "applicationDomain.siteDomainRoot.constants.genericUI.megabyte.abbreviation";
	private static final String GIGABYTE_I18N_KEY = "applicationDomain.siteDomainRoot.constants.genericUI.gigabyte.abbreviation";
	private static final String TERABYTE_I18N_KEY = "applicationDomain.siteDomainRoot.constants.genericUI.terabyte.abbreviation";
	private static final String PETABYTE_I18N_KEY = "applicationDomain.siteDomainRoot.constants.genericUI.petabyte.abbreviation";
	private static final String EXABYTE_I18N_KEY = "applicationDomain.siteDomainRoot.constants.genericUI.exabyte.abbreviation";

	/**
	 * The localized pattern receives the scaled number as argument 0 and the unit abbreviation as
	 * argument 1.
	 */
	private static final String FORMAT_I18N_KEY = "ByteCountFormatter.FORMAT";

	private String nullI18NKey;

	public ByteCountFormatter(final String nullI18NKey)
	{
		this.nullI18NKey = nullI18NKey;
	}

	@Override
	public Serializable processModelSearchResults(final BindingResultsContext resultsContext)
	{
		BigDecimal bdValue = null;
		BigDecimal bdDivisor = null;
		String suffixKey = null;
		String strResult = null;

		if ((resultsContext.getResults() != null) && (resultsContext.getResults().length > 0))
		{
			if (resultsContext.getResults()[0] instanceof BigDecimal)
			{
				bdValue = (BigDecimal) resultsContext.getResults()[0];
			}
			else if (resultsContext.getResults()[0] instanceof Number)
			{
				// Numbers that are not BigDecimal go through doubleValue, so long counts above
				// 2^53 lose precision.
				bdValue = BigDecimal.valueOf(((Number) resultsContext.getResults()[0])
						.doubleValue());
			}

			if (bdValue != null)
			{
				// Comparisons are strict, so exactly 1,048,576 bytes falls through to kilobytes
				// and shows as 1024. By contrast, 1,500,000 bytes exceeds 1,048,576 and divides to
				// about 1.43 megabytes, while 512 bytes shows as 0.5 kilobytes.
				if (bdValue.compareTo(EXABYTE) > 0)
				{
					bdDivisor = EXABYTE;
					suffixKey = EXABYTE_I18N_KEY;
				}
				else if (bdValue.compareTo(PETABYTE) > 0)
				{
					bdDivisor = PETABYTE;
					suffixKey = PETABYTE_I18N_KEY;
				}
				else if (bdValue.compareTo(TERABYTE) > 0)
				{
					bdDivisor = TERABYTE;
					suffixKey = TERABYTE_I18N_KEY;
				}
				else if (bdValue.compareTo(GIGABYTE) > 0)
				{
					bdDivisor = GIGABYTE;
					suffixKey = GIGABYTE_I18N_KEY;
				}
				else if (bdValue.compareTo(MEGABYTE) > 0)
				{
					bdDivisor = MEGABYTE;
					suffixKey = MEGABYTE_I18N_KEY;
				}
				else
				{
					bdDivisor = KILOBYTE;
					suffixKey = KILOBYTE_I18N_KEY;
				}

				MessageFormat format = new MessageFormat(resultsContext.getLocalizer().getString(
						FORMAT_I18N_KEY, null));
				// DECIMAL64 keeps 16 significant digits in the division. The resulting double is
				// then rendered by the pattern's own number formatting.
				strResult = format.format(new Object[] {
						bdValue.divide(bdDivisor, MathContext.DECIMAL64).doubleValue(),
						resultsContext.getLocalizer().getString(suffixKey, null)});
			}
		}

		if (strResult == null && nullI18NKey != null)
		{
			strResult = resultsContext.getLocalizer().getString(nullI18NKey, null);
		}

		return strResult;
	}
}
