package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.text.MessageFormat;

/**
 * Message formatter first argument will be one of lower or capitalized signifying case which should be used for
 * the data object. Second argument is the localization resource containing the single object version of the
 * message and the third is the resource containing the plural version of the message . The fourth argument is the localization
 * resource for the "object" noun and the fifth is the localization resource for the "objects" value. The result is a formatted message
 * consisting of the resource translation for the object noun or objects depending on how many results are in the result set. The message
 * will have the {0} argument replaced with the resource version of the noun.
 *
 */
public class DataObjectMessageFormatter implements BindingResultsProcessor
{

	/** Access to this class by its name */
	public static String NAME = DataObjectMessageFormatter.class.getSimpleName();

	/**
	 * {@inheritDoc}
	 *
	 */
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		// The binding data must hold at least five comma-separated fields: a case flag, the
		// singular message key, the plural message key, the singular noun key and the plural noun
		// key. Fewer fields throw ArrayIndexOutOfBoundsException.
		String[] resourceData = context.getData().split(",");
		String message = null;
		String dataObjectName = null;
		// The first result must be an array. Zero or one element selects the singular resources,
		// and two or more select the plural ones.
		if (Array.getLength(context.getResults()[0]) <= 1)
		{
			message = context.getLocalizer().getString(resourceData[1], null);
			dataObjectName = context.getLocalizer().getString(resourceData[3], null);
		}
		else
		{

			message = context.getLocalizer().getString(resourceData[2], null);
			dataObjectName = context.getLocalizer().getString(resourceData[4], null);
		}

		// Only the exact text "lower" lowercases the noun, and any other value leaves it as the
		// localizer returned it.
		if (resourceData[0].equals("lower"))
		{
			dataObjectName = dataObjectName.toLowerCase();
		}

		// The noun replaces {0} in the chosen message.
		return new MessageFormat(message).format(new Object[]
		{
			dataObjectName
		});
	}

}
