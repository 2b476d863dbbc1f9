package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.io.Serializable;

/**
 * Holds the constants being used by the time window UI.
 */
public class TimeWindowUIConstants
        implements
            Serializable {
    //
    // Private Data.
    //
    private LocalizerProvider localizerProvider
            = null;

    //
    // Constructor.
    //
    /**
     * Constructor.
     */
    public TimeWindowUIConstants(final LocalizerProvider localizerProvider) {

        // Stored without a null check. Text lookups below dereference it, so a null provider fails
        // on the first lookup, not here.
        this.localizerProvider = localizerProvider;

        return;
    }

    //
    // Get No Days of Week Selected Text Constant Method.
    //
    /**
     * Get the constant that represents the no days of week selected text.
     *
     * @return  <i>String</i>
     *          The no days of week selected text, null if not found.
     */
    public String getNoDaysOfWeekSelectedText() {
        // Resolves the text through the localizer on every call, so the result follows the current
        // locale instead of a cached string. The null passed as the second argument is handed
        // straight to the localizer's getString call.
        return this.localizerProvider.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.timeWindowUI.noDayOfWeekSelected", null);
    }
}
