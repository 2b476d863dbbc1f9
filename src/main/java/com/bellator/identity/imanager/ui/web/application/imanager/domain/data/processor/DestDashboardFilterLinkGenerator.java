/*
 * Builds the filter part of a drill-down link for one row of destination data by overriding the
 * parent's getTranslatedObjectString hook. The row first picks an asset filter or an IP address
 * filter. It then adds an application filter or a port-plus-protocol pair, and finally appends any
 * fixed filter/value pairs given at construction. Both constructors only store state; the shorter
 * one leaves the fixed filters null, so only row-derived filters appear.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.ReportFilterLinkGenerator;

import java.net.InetAddress;

public class DestDashboardFilterLinkGenerator extends ReportFilterLinkGenerator
{
    private NamedReportFieldFilter[] staticFilters;
    private String[] staticFilterValues;

    public DestDashboardFilterLinkGenerator(int[] categoryColumnIds,
                                            String reportName,
                                            NamedReportFieldFilter reportField,
                                            ObjectTranslator categoryValueTranslator)
    {
        this(categoryColumnIds, reportName, reportField, categoryValueTranslator, null, null);
    }

    public DestDashboardFilterLinkGenerator(int[] categoryColumnIds, String reportName, NamedReportFieldFilter reportField,
                                            ObjectTranslator categoryValueTranslator, NamedReportFieldFilter[] staticFilters, String[] staticFilterValues)
    {
        super(categoryColumnIds, "report", reportName, reportField, categoryValueTranslator);
        // Paired by index with staticFilterValues, which must hold at least as many entries
        // whenever this array is non-null.
        this.staticFilters = staticFilters;
        this.staticFilterValues = staticFilterValues;
    }

    @Override
    protected String getTranslatedObjectString(Object data)
    {
        // Row layout: [0] asset id (Long), [1] InetAddress, [2] port, [3] protocol, [4]
        // application id (Long). A missing or non-positive id falls back to the other columns, so
        // an asset id of 0 with application id 12 yields an IP address filter followed by an
        // application filter.
        Object[] values = (Object[]) data;
        StringBuffer strbf = new StringBuffer();

        // Use an App ID if we have one else use the protocol/port to define the detail filters
        if (values[0] != null && ((Long) values[0]) > 0)
        {
            // Add a filter for the asset
            strbf.append(formatFilter(NamedReportFieldFilter.DESTINATION_ASSET_ID, values[0].toString()));
        }
        else
        {
            // Add a filter for the asset
            strbf.append(formatFilter(NamedReportFieldFilter.DESTINATION_IP_ADDRESS, ((InetAddress) values[1]).getHostAddress()));
        }

        // Add a filter for the App ID
        if (values[4] != null && ((Long) values[4]) > 0)
        {
            strbf.append(formatFilter(NamedReportFieldFilter.DESTINATION_APPLICATION_ID, values[4].toString()));
        }
        else
        {
            // Add a filter for the port
            strbf.append(formatFilter(NamedReportFieldFilter.DESTINATION_PORT, values[2].toString()));


            // Add a filter for the protocol
            strbf.append(formatFilter(NamedReportFieldFilter.PROTOCOL_ID, values[3].toString()));
        }

        // Apply any static filter settings
        if (staticFilters != null)
        {
            for (int i = 0; i < staticFilters.length; ++i)
            {
                strbf.append(formatFilter(staticFilters[i], staticFilterValues[i]));
            }
        }

        // Filters are concatenated in the order built; this method adds no separator of its own.
        return strbf.toString();
    }
}
