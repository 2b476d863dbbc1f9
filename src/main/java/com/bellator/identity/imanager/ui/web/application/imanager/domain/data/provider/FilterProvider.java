/*
 * Supplies a list of filters, with the type parameter F limiting elements to Filter subtypes.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;

import java.util.List;

public interface FilterProvider<F extends Filter>
{

	public List<F> getFilters();

}
