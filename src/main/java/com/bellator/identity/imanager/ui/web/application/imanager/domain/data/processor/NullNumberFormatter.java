package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;

/**
 * Formatter designed to return the internationalized string for the given key, if the incoming number is null. Otherwise,
 * this formatter returns the same thing as {@link NumberFormatter}
 * 
 */
public class NullNumberFormatter extends NumberFormatter {
    public static final String NAME = NullNumberFormatter.class.getSimpleName();
    
    private String nullValueI18NKey = null;
    
    public NullNumberFormatter(final String nullValueI18NKey) {
        this.nullValueI18NKey = nullValueI18NKey;
    }

    @Override
    public Serializable processModelSearchResults(final BindingResultsContext resultsContext) {
        // Only the first result value is checked; a null gives the localized text for the
        // configured key.
        if (resultsContext.getResults()[0] != null) {
            return super.processModelSearchResults(resultsContext);
        } else {
            // The key set in the constructor is used unchanged, so a null key is passed through to
            // the localizer.
            return resultsContext.getLocalizer().getString(this.nullValueI18NKey, null);
        }
    }
}
