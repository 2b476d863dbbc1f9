/*
 * Read-write holder of a FilterTypeConstants.FilterType value, exposed through a matching getter
 * and setter pair.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.FilterTypeConstants;

public interface FilterTypeProvider
{
	public FilterTypeConstants.FilterType getFilterType();
	public void setFilterType(FilterTypeConstants.FilterType pFilterType);
}
