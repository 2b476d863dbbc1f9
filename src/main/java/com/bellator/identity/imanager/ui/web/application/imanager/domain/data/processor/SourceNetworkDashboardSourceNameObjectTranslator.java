package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import java.net.InetAddress;

/**
 * Generates the source user name in the form username@netbios(domain) Desktop (IP address).
 * 
 * <p>If the the user is null, the string "Unknown" will be used for the user name.
 */
public class SourceNetworkDashboardSourceNameObjectTranslator extends
    SourceNetworkDashboardUserNameObjectTranslator
{
  /* (non-Javadoc)
   * @see com.bellator.common.util.ObjectTranslator#
   *  translateObject(java.lang.Object)
   */
  @Override
  public String translateObject(Object[] values)
  {
    StringBuffer strbf = new StringBuffer("User: " + super.translateObject(values));
    strbf.append("<BR>Desktop: ");
    // The desktop name is preferred; the IP address in slot 5 is used only when slot 3 is null,
    // and must then be non-null.
    if(values[3] != null){
      strbf.append(values[3].toString());
    }else{
      strbf.append(((InetAddress)values[5]).getHostAddress());
    }
    return strbf.toString();
  }
}
