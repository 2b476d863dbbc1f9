/*
 * Builds a filter from a raw field name, a value and a combined-match flag.
 */
package com.bellator.identity.common.ui.web.framework.domain.query.filter;

public interface FilterConstructor<F extends Filter>
{
    public F createFilter(String originalFieldName, String originalFieldValue, boolean combinedMatch)
            throws FilterCreationException;
}
