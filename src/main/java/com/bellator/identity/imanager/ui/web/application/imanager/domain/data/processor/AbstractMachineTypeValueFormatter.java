/*
 * Turns a search result row into either a display value or the localized not-available text,
 * depending on whether the row's first element matches the machine type a subclass returns from
 * getVmType. On a match, the second result element is shown. Subclasses may override
 * doAcceptAllVmTypes to show that value for any machine type.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.VmType;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

public abstract class AbstractMachineTypeValueFormatter implements BindingResultsProcessor
{
	protected static String naValue = null;

	/**
	 * The localized text is cached in a static field on the first call, so every subclass and
	 * every later call reuses that first lookup, whatever the locale.
	 */
	protected static synchronized String getNaValue(final BindingResultsContext context)
	{
		if (naValue == null)
		{
			naValue = context.getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.genericUI.notAvailable", null);
		}
		return naValue;
	}

	/**
	 * Gets the vm type.
	 */
	protected abstract VmType getVmType();

	protected boolean doAcceptAllVmTypes()
	{
		return false;
	}

	@Override
	public Serializable processModelSearchResults(final BindingResultsContext context)
	{
		String value = (context.getResults().length > 1) ? (String) context.getResults()[1]
				: null;
		String naValue = getNaValue(context);
		Serializable result = "";
		if (context.getResults()[0] instanceof VmType)
		{
			if (!doAcceptAllVmTypes())
			{
				result = getVmType() != (VmType) context.getResults()[0] ? naValue : value;
			}
			else
			{
				result = value;
			}
		}
		else
		{
			result = getVmType() == null ? value : naValue;
		}

		return result;
	}
}
