/*
 * Builds the human-readable filter summary shown with a report from fourteen result columns: a
 * collector group, date ranges, a report filter, support flags, machine and user groups, a
 * threshold and application bit masks. Each present part is appended in a fixed order, separated
 * by ", ". For example, collector group East and range Last 7 days with appOnBits 0x10 give
 * "Collector group East, Last 7 days, Applications included for virtualization". Any exception is
 * logged as a warning and "Filter ERROR" is returned instead.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.IManagerApplicationDomain;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;

import java.io.Serializable;

/**
 * A formatter for filters for use within reports
 *
 */

public class FilterCriteriaFormatter extends LoggingObject implements BindingResultsProcessor
{
    /** The name of the helper which is referenced in the binding context data. */
    public static final String NAME = FilterCriteriaFormatter.class.getSimpleName();

    @Override
    public Serializable processModelSearchResults(BindingResultsContext resultsContext)
    {
        try
        {
            TrustedNetwork trustedNetwork = (TrustedNetwork)resultsContext.getResults()[0];
            ReportDateRange reportDateRange = (ReportDateRange)resultsContext.getResults()[1];
            ReportFilter reportFilter = (ReportFilter)resultsContext.getResults()[2];
            // The trusted-network, time and compare flags are always unboxed below, so a null one
            // throws and ends in "Filter ERROR"; reportFilterSupported is unboxed only when a
            // report filter is present.
            Boolean trustedNetworkFilterSupported = (Boolean)resultsContext.getResults()[3];
            Boolean timeFilterSupported = (Boolean)resultsContext.getResults()[4];
            Boolean compareTimeFilterSupported = (Boolean)resultsContext.getResults()[5];
            Boolean reportFilterSupported = (Boolean)resultsContext.getResults()[6];
            ReportDateRange compareDateRange = (ReportDateRange)resultsContext.getResults()[7];
            // The report name is used only in the debug message.
            String name = (String)resultsContext.getResults()[8];
            NodeGroup nodeGroup = (NodeGroup)resultsContext.getResults()[9];
            Group userGroup = (Group)resultsContext.getResults()[10];
            Integer thresholdValue = (Integer)resultsContext.getResults()[11];
            Integer appOnBits = (Integer)resultsContext.getResults()[12];
            Integer appOffBits = (Integer)resultsContext.getResults()[13];

            if (isDebugEnabled()) debug("Processing data for report: " + name);

            String filterDescription = "";

            // Collector group and date ranges appear only when their support flag is true; machine
            // group, user group and threshold below are not gated by any flag.
            if (trustedNetworkFilterSupported && trustedNetwork != null) filterDescription += "Collector group " + trustedNetwork.getName();
            if (timeFilterSupported && reportDateRange != null)
            {
                if (!filterDescription.equals("")) filterDescription = filterDescription + ", ";
                filterDescription += reportDateRange.getName();
            }
            if (compareTimeFilterSupported && compareDateRange != null)
            {
                if (!filterDescription.equals("")) filterDescription = filterDescription + ", ";
                filterDescription += "Compare to " + compareDateRange.getName();
            }

            if (nodeGroup != null)
            {
                if (filterDescription.length() > 0) filterDescription += ", ";
                filterDescription += "Machine group " + nodeGroup.getName();
            }

            if (userGroup != null)
            {
                if (filterDescription.length() > 0) filterDescription += ", ";
                filterDescription += "User group " + userGroup.getName();
            }

            if (thresholdValue != null)
            {
                if (filterDescription.length() > 0) filterDescription += ", ";
                filterDescription += "Threshold " + thresholdValue;
            }

            // The "any" filter adds nothing to the description
            if (reportFilter != null && reportFilterSupported &&
                reportFilter.getId() != ((IManagerApplicationDomain)resultsContext.getApplicationDomain()).getIdentitySystemDomainRoot().getConstants().getAnyFilter().getId())
            {
                // Reached only when the filter's id differs from the application's any-filter id;
                // the application domain must be an IManagerApplicationDomain for that lookup.
                if (!filterDescription.equals("")) filterDescription = filterDescription + ", ";
                filterDescription += reportFilter.getName();
            }
            // An application part is added when either mask is non-null; a positive on-mask takes
            // precedence and the off-mask is consulted only otherwise.
            if (appOnBits != null || appOffBits != null)
            {
                String appDescription = null;
                if (filterDescription.length() > 0) filterDescription = filterDescription + ", ";
                if (appOnBits != null && appOnBits > 0)
                {
                    // With appOnBits 1 and appOffBits 2, the on-mask branch is taken but lacks
                    // 0x10, so the text stays "All Applications" even though the off-mask has 2
                    // set.
                    if ((appOnBits & 0x10) > 0)
                        appDescription = "Applications included for virtualization";
                }
                else if (appOffBits != null && appOffBits > 0)
                {
                    if ((appOffBits & 2) > 0)
                        appDescription = "Non-system Applications";
                }

                // Covers masks that are zero, negative, or lack the tested bit.
                if (appDescription == null) appDescription = "All Applications";
                filterDescription = filterDescription + appDescription;
            }

            return filterDescription;
        }
        catch (Exception e)
        {
            // The partial description is discarded; callers see only the fixed error text.
            warn("Filter processing error", e);
            return "Filter ERROR";
        }
    }
}
