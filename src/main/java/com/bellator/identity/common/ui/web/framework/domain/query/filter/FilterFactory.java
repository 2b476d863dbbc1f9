/*
 * Registers filter constructors by name and class, and builds filters from construction
 * parameters.
 */
package com.bellator.identity.common.ui.web.framework.domain.query.filter;

public interface FilterFactory
{
    public void registerFilterConstructor(String filterName,
            java.lang.Class filterType, FilterConstructor filterConstructor);

    public Filter createFilter(FilterConstructionParameters filterConstructionParameters)
            throws FilterCreationException;
}
