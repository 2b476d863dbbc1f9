package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.FilterUtil;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * A {@link BindingResultsProcessor} that builds a source IP address filter value from the
 * provided IP address.
 */
public class SourceDiscoveryReportFilterFieldProcessor implements BindingResultsProcessor
{
  /**
   * The name of this processor to be used for binding
   */
  public static String NAME = SourceDiscoveryReportFilterFieldProcessor.class.getSimpleName();

  public SourceDiscoveryReportFilterFieldProcessor()
  {
  }

  /**
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    // There is no null check: a null or non-InetAddress first result throws instead of producing
    // an empty filter.
    return FilterUtil.formatFilterField(NamedReportFieldFilter.SOURCE_IP_ADDRESS,
                                           ((InetAddress)context.getResults()[0]).getHostAddress());
  }

}
