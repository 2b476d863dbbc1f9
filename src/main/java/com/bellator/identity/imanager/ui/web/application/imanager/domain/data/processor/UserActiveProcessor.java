/*
 * Renders a user's active flag as the string "true" or "false" when the first binding result is a
 * User, and returns an empty string for any other value.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * Users tab active user formatting
 * 
 */
@SuppressWarnings("rawtypes")
public class UserActiveProcessor implements BindingResultsProcessor
{

	// --- CLASS ATTRIBUTES ---

	/** The class name */
	public final static String NAME = UserActiveProcessor.class.getSimpleName();

	// --- BindingResultsProcessor interface methods
	// -------------------------------------------------------------------
	/**
	 * Translate user active to string
	 */
	@Override
	public Serializable processModelSearchResults(BindingResultsContext context)
	{
		// instanceof is false for null, so a null first result yields "" rather than an exception.
		// An empty results array still throws here.
		if (context.getResults()[0] instanceof User)
		{
			User user = (User) context.getResults()[0];
			if (user.isActive())
			{
				return "true";
			}
			else
			{
				return "false";
			}
		}
		return "";
	}
}
