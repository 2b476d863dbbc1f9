package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

/**
 * {@link BindingResultsProcessor} designed to return the internationalized string of "Unknown", if the {@link Object} to format is null; otherwise,
 * this formatter simply returns the {@link Object} to format.
 *
 */
public class NullUnknownFormatter implements BindingResultsProcessor {
    public static String NAME = NullUnknownFormatter.class.getSimpleName();

    static String UNKNOWN_TEXT_I18N_KEY = "applicationDomain.siteDomainRoot.constants.genericUI.unknown";

    @Override
    public Serializable processModelSearchResults(final BindingResultsContext resultsContext) {

        // Only the first result is used; it is returned unchanged, so it must already be
        // Serializable or the cast throws.
        if (resultsContext.getResults()[0] == null) {
            return resultsContext.getLocalizer().getString(NullUnknownFormatter.UNKNOWN_TEXT_I18N_KEY, null);
        } else {

            // Any non-null value, including an empty string, passes through without the Unknown
            // text.
            return (Serializable) resultsContext.getResults()[0];
        }
    }

}
