/*
 * Builds the filter part of a report link from one chart row: getTranslatedObjectString turns the
 * row's user ID, asset ID and IP address into filters through the inherited formatFilter, then
 * adds any static filter pairs given to the constructor. The shorter constructor passes no static
 * filters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.ReportFilterLinkGenerator;

import java.net.InetAddress;

/**
 * A {@link ReportFilterLinkGenerator} for source data
 * 
 */
public class SourceDashboardFilterLinkGenerator extends ReportFilterLinkGenerator
{
  /**
   * Static filter definitions
   */
  private NamedReportFieldFilter[] staticFilters;

  /**
   * Static filter values
   */
  private String[] staticFilterValues;

  /**
   * Create a source {@link ReportFilterLinkGenerator} without static filters.
   * 
   */
  public SourceDashboardFilterLinkGenerator(int[] categoryColumnIds,
                                            String reportName, 
                                            NamedReportFieldFilter reportField,
                                            ObjectTranslator categoryValueTranslator)
  {
    // With both static arrays null, getTranslatedObjectString skips its static filter loop.
    this(categoryColumnIds, reportName, reportField, categoryValueTranslator,null,null);    
  }
  /**
   * Create a source {@link ReportFilterLinkGenerator} with the given static filters and values.
   * 
   */
  public SourceDashboardFilterLinkGenerator(int[] categoryColumnIds,
                                            String reportName, 
                                            NamedReportFieldFilter reportField,
                                            ObjectTranslator categoryValueTranslator,
                                            NamedReportFieldFilter[] staticFilters, 
                                            String[] staticFilterValues)

  {
    super(categoryColumnIds, "report", reportName, reportField, categoryValueTranslator);
    // staticFilterValues is read by the same index as staticFilters, so it must be at least as
    // long whenever staticFilters is set.
    this.staticFilters = staticFilters;
    this.staticFilterValues = staticFilterValues;
  }

  /**
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.
   *  ReportFilterLinkGenerator#getTranslatedObjectString(java.lang.Object)
   */
  @Override
  protected String getTranslatedObjectString(Object data)
  {
    // The row must be an Object[] holding a Long user ID, a Long asset ID and an InetAddress, in
    // that order.
    Object[] values = (Object[]) data; 
    StringBuffer strbf = new StringBuffer();
    // The user filter is added only for a positive ID and can appear alongside either the asset or
    // the IP filter.
    if (values[0] != null && ((Long) values[0]) > 0){
      strbf.append(formatFilter(NamedReportFieldFilter.SOURCE_USER_ID, values[0].toString()));
    }
    // An asset ID that is null, 0 or 1 falls back to the IP filter, so index 2 must then hold an
    // InetAddress.
    if (values[1] != null && ((Long) values[1]) > 1){
      strbf.append(formatFilter(NamedReportFieldFilter.SOURCE_ASSET_ID, values[1].toString()));
    }else{
      strbf.append(formatFilter(NamedReportFieldFilter.SOURCE_IP_ADDRESS,
                                ((InetAddress)values[2]).getHostAddress()));
    }
    
    if(this.staticFilters != null)
    {
      for (int i = 0; i < this.staticFilters.length; i++){
        // Each static filter takes the value at its own index, and each result is appended
        // straight after the filters before it.
        strbf.append(formatFilter(this.staticFilters[i], this.staticFilterValues[i]));
      }
    }
    return strbf.toString();
  }
}
