package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

/**
 * A dummy report filter used to mean "any" was selected for an archived report filter dropdown
 *
 */
public class IManagerAnyReportFilter extends IManagerReportFilter
{

    /**
     * Creates a new IManagerReportFilter that essentially delegates method calls to the internal reportFilter
     *
     * @param innerReportFilter The dataobject report filter object that this instance wraps
     */
    public IManagerAnyReportFilter(
        ReportFilter innerReportFilter,
        LocalizerProvider localizerProvider)
    {
        // All collaborators but the localizer are null, so the superclass must not depend on them
        // for this placeholder filter.
        super(innerReportFilter, null, null, null, null, null, null, null, null, null, localizerProvider, null);

        // Set the name of the filter
        innerReportFilter.setName(localizerProvider.getLocalizer().getString("applicationDomain.identitySystemDomainRoot.filter.any.name", null));
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Shows the localized "any" name in the dropdown.
        return getName();
    }

}
