/*
 * Maps a Boolean in results[0] to one of three localized strings, using the true, false and null
 * keys given at construction.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

public class BooleanFormatter extends NullUnknownFormatter
{
	public static String NAME = BooleanFormatter.class.getSimpleName();

	private String trueI18NKey;
	private String falseI18NKey;
	private boolean treatNullAsFalse;
	private String nullI18NKey;

	public BooleanFormatter(final String trueI18NKey, final String falseI18NKey,
			final boolean treatNullAsFalse, final String nullI18NKey)
	{
		this.trueI18NKey = trueI18NKey;
		this.falseI18NKey = falseI18NKey;
		this.treatNullAsFalse = treatNullAsFalse;
		this.nullI18NKey = nullI18NKey;
	}

	@Override
	public Serializable processModelSearchResults(final BindingResultsContext context)
	{
		String strValue = null;
		// An empty results array is treated like a null value. A non-Boolean element throws
		// ClassCastException.
		Boolean boolValue = (context.getResults().length > 0) ? (Boolean) context.getResults()[0]
				: null;

		if (boolValue != null)
		{
			strValue = context.getLocalizer().getString(
					boolValue.booleanValue() ? trueI18NKey : falseI18NKey, null);
		}
		else
		{
			// When treatNullAsFalse is set, a null value shows the false text and nullI18NKey is
			// never read.
			strValue = context.getLocalizer().getString(
					treatNullAsFalse ? falseI18NKey : nullI18NKey, null);
		}

		return strValue;
	}
}
