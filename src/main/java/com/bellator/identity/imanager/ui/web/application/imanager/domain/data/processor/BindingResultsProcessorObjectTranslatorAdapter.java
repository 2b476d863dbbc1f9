/*
 * Lets any BindingResultsProcessor be used where an ObjectTranslator is expected, by wrapping each
 * object in a one-element results context.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

/**
 * 
 * The Class BindingResultsProcessorObjectTranslatorAdapter.
 * 
 */
public class BindingResultsProcessorObjectTranslatorAdapter implements ObjectTranslator
{

	private BindingResultsProcessor resultsProcessor;

	public BindingResultsProcessorObjectTranslatorAdapter(final BindingResultsProcessor processor)
	{
		resultsProcessor = processor;
	}

	@Override
	public Object translateObject(final Object object)
	{
		// The other three constructor arguments are null, so the wrapped processor must not rely
		// on what those arguments would supply.
		return resultsProcessor.processModelSearchResults(new BindingResultsContext(null, null,
				new Object[] {object}, null));
	}
}
