package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.FilterUtil;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * A {@link BindingResultsProcessor} that builds the report filter string for a source from the
 * identity flag, the user ID, the asset ID or the IP address.
 */
public class SourceActivityReportFilterFieldProcessor implements BindingResultsProcessor
{
  /**
   * The name of this processor to be used for binding
   */
  public static String NAME = SourceActivityReportFilterFieldProcessor.class.getSimpleName();

  public SourceActivityReportFilterFieldProcessor()
  {
  }

  /**
   * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#
   *  processModelSearchResults(BindingResultsContext)
   */
  @Override
  public Serializable processModelSearchResults(BindingResultsContext context)
  {
    // The results row holds, in order, the user ID, the source IP, the source asset ID and the
    // identity source type; any other type in a slot fails with a ClassCastException.
    Long userId = (Long) context.getResults()[0];
    InetAddress srcIp = (InetAddress) context.getResults()[1];
    Long srcAssetId = (Long) context.getResults()[2];
    Integer identitySource = (Integer) context.getResults()[3]; 
    // identity filtering only applies to identity source type 2
    boolean enabled = (identitySource!=null && identitySource.intValue()==2)?true:false;
    // Set only when an asset ID filter is added, so the IP address filter is used only as a
    // fallback.
    boolean appendedSrcFilter = false;
    StringBuffer filters = new StringBuffer();
    //append identity enabled or not
    filters.append(FilterUtil.formatFilterField(NamedReportFieldFilter.IDENTITY, enabled?Boolean.TRUE:Boolean.FALSE));
    
    if(enabled){
	    //For source activity, always use the user ID
	    if (userId != null  && userId.longValue() > 0 && userId != 0) {
	      // The identity field is always appended first, so this check is always true and each
	      // later field gets a leading comma.
	      if(filters.length() > 0) {
	        filters.append(",");
	      }
	      filters.append(FilterUtil.formatFilterField(NamedReportFieldFilter.SOURCE_USER_ID,
	          userId));
	    }
	    
	    // An asset ID of zero or less is treated as absent, and the IP address is used instead.
	    if (srcAssetId != null && srcAssetId > 0)
	    {
	      if(filters.length() > 0)
	      {
	        filters.append(",");
	      }
	      filters.append(FilterUtil.formatFilterField(NamedReportFieldFilter.SOURCE_ASSET_ID,
	          srcAssetId));
	      appendedSrcFilter = true;
	    }
    }
    
    // When identity filtering is off, user and asset IDs are ignored, and the IP address alone is
    // used if it is present.
    if (!appendedSrcFilter && srcIp != null)
    {
      if(filters.length() > 0)
      {
        filters.append(",");
      }
      filters.append(FilterUtil.formatFilterField(NamedReportFieldFilter.SOURCE_IP_ADDRESS,
                                                  srcIp.getHostAddress()));
    }
    // With no usable source values the result holds only the identity field.
    return filters.toString();
  }

}
