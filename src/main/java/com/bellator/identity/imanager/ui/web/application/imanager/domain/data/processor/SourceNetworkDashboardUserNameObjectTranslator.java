package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;

/**
 * Generates the source user name in the form username@netbios(domain).
 * 
 * <p>If the the user is null, the string "Unknown" will be used for the user name.
 */
public class SourceNetworkDashboardUserNameObjectTranslator implements
    ObjectTranslator<Object[], String>
{
  /**
   * Default name to use for unknown user
   */
  private static final String UNKNOWN_USER = "Unknown";

  /* (non-Javadoc)
   * @see com.bellator.common.util.ObjectTranslator#
   *  translateObject(java.lang.Object)
   */
  @Override
  public String translateObject(Object[] values)
  {
    StringBuffer strbf = new StringBuffer();
    // A non-null user name also requires slot 1 to be non-null, or toString throws a
    // NullPointerException.
    if(values[0] != null){
      strbf.append(values[0].toString());
      strbf.append("@");
      strbf.append(values[1].toString());
    }else{
        // Slot 1 is not read when the user name is null.
        strbf.append(UNKNOWN_USER);
    }
    return strbf.toString();
  }
}
