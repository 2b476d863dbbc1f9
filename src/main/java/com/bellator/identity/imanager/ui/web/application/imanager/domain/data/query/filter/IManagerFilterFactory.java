/*
 * Keeps a map from a field name and value type to the filter constructor for that pair, and turns
 * filter construction parameters into filters through it. A pair must be registered with
 * registerFilterConstructor before createFilter asks for it. createFilter builds a key from the
 * parameters' name and value type, fetches the matching constructor, passes it the name, the raw
 * field value and the negation flag, and returns that constructor's filter, which may be null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructionParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructorKey;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;

import java.util.HashMap;

public class IManagerFilterFactory implements FilterFactory {
	/** The filter processors mapped to name and value type of the filter.*/
	private HashMap<FilterConstructorKey, FilterConstructor> filterProcessors =
			new HashMap<FilterConstructorKey, FilterConstructor>();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Filter createFilter(
			final FilterConstructionParameters filterConstructionParameters)
			throws FilterCreationException {

		// 1. Get the filter processor
		FilterConstructor filterProcessor = filterProcessors.get(
				new FilterConstructorKey(
						filterConstructionParameters.getFileName(),
						filterConstructionParameters.getValueType()));

		// 2. Invoke the filter processor
		return filterProcessor.createFilter(
				filterConstructionParameters.getFileName(),
				filterConstructionParameters.getFieldValue(),
				filterConstructionParameters.isNegated());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void registerFilterConstructor(
			final String filterFieldName,
			final Class valueType,
			final FilterConstructor filterProcessor) {
		// Construct map key and register filterProcessor for the given name
		FilterConstructorKey filterConstructorKey = new FilterConstructorKey(filterFieldName, valueType);
		// A key equal to one already present replaces its constructor; which keys count as equal
		// rests on FilterConstructorKey's equals and hashCode.
		filterProcessors.put(filterConstructorKey, filterProcessor);
	}

}
