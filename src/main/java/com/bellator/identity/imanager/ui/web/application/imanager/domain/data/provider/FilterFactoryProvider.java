/*
 * Declares one getter through which an implementor supplies its FilterFactory to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;

public interface FilterFactoryProvider
{
	public FilterFactory getFilterFactory();
}
