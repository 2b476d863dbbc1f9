package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.ui.web.application.base.TNTWebApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.LicensePanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.EmptyTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseLoginForm;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.security.web.util.IpAddressMatcher;

import wicket.AttributeModifier;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;
import wicket.protocol.http.servlet.ServletWebRequest;

/**
 * Login form allows business administrator or API functions. 
 */
public class LoginForm extends BaseLoginForm
{
    /** serialVersionUID */
    static final long serialVersionUID = 1L;

  public LoginForm(String id, IModel model)
  {
    super(id, model);
    
    // Set product choices
    product.setChoices(Arrays.asList(new Product[]{Product.ADMINISTRATION}));
    
    product.setChoiceRenderer(new ChoiceRenderer("displayString"){
      public String getIdValue(Object object, int index){
        return object.toString();
      }
    });
    
    // The choice list is read from and written to the session domain, so the selected product
    // outlives this form instance.
    product.setModel(new PropertyModel(IManagerApplication.getSessionDomain(), "product"));
    
    //Set license products
    try
    {
      // If the license lookup fails, the choices stay at the single administration entry set above
      // and the form still renders.
      License license = IManagerApplication.getIdentitySystemDomain(this).getIManager().getLicense();
      List orderedProducts = Product.getLicenseProductsInDisplayOrder(license);
      List uiProducts = Product.convert(orderedProducts);
      // API builder is always offered in addition to the licensed products, after them in display
      // order.
      uiProducts.add(Product.API_BUILDER);
      product.setChoices(uiProducts);

    }
    catch(Exception e)
    {
      getLog().warn("Failed to obtain license information", e);
    }

    
    //Set action URL to the application's default login URL
    add(new AttributeModifier("action", true, new Model(((TNTWebApplication)getApplication()).getDefaultLoginURL())));

    
    // Setup the license buttons that bring up license information
    String panelMarkupId = "licensePanel";
    
    try
    {
      // The license is fetched a second time here; a ServiceException falls back to an empty tab
      // so the form still has a licensePanel child.
      licensePanel = new LicensePanel(panelMarkupId, IManagerApplication.getIdentitySystemDomain(this).getIManager().getLicense());
    }
    catch(ServiceException se)
    {
      licensePanel = new EmptyTab(panelMarkupId);
    }
            
    add(licensePanel);
  }
  
  /**
   * Converts an IP address to CIDR notation if no slash is present. Missing trailing octets are filled with 0 and the
   * mask is reduced by 8 for each of them, so a full address becomes a /32.
   * @param ip IP address possibly using CIDR notation
   * @return IP address using CIDR notation
   */
  private static String ipToCidr(String ip)
  {
    // An input that already contains a slash is returned unchanged, even if its mask is malformed.
    String fixedIp = ip;
    
    if (ip.indexOf('/') == -1)
    {
      StringBuilder sb = new StringBuilder();
      int mask = 32;
      String[] octets = ip.split("\\.");
      for (int i = 0; i < 4; i++) {
        if (i > 0) {
          sb.append(".");
        }
        if (i < octets.length) {
          sb.append(octets[i]);
        } else {
          sb.append("0");
          mask -= 8;
        }
      }
      sb.append("/");
      sb.append(mask);
   
      fixedIp = sb.toString();
    }

    return fixedIp;
  }

  /**
   * Verifies that the client address is present in the configured API client addresses, which is a comma separated
   * list of CIDR addresses.
   *
   * @return true if client ip is included in list of acceptable ranges
   */
  private boolean clientInApiWhitelist() throws ServiceException, UnknownHostException {
    // An empty or undefined address list means no client is accepted.
    boolean inWhitelist = false;
    
    HttpServletRequest request = ((ServletWebRequest) getRequest()).getHttpServletRequest();
    ApplianceConfiguration appConfig = IManagerApplication.getIdentitySystemDomain(this).getSystemConfigurationService().getConfiguration();

    if (StringUtil.defined(appConfig.getApiClientAddresses())) {
      if (getLog().isTraceEnabled()){
        getLog().trace("Checking API whitelist " + appConfig.getApiClientAddresses() + " against " + request.getRemoteAddr() + " to determine API builder access");
      }

      final String[] apiList = appConfig.getApiClientAddresses().split("\\,");
      IpAddressMatcher matcher = null;
      for (String apiAddress : apiList)
      {
        matcher = new IpAddressMatcher(StringUtils.trim(apiAddress));
        if(getLog().isTraceEnabled()) getLog().trace("CIDR: " + matcher);
        // Matching uses the request's remote address, the first matching entry ends the scan.
        if (matcher.matches(request)) {
          inWhitelist = true;
          break;
        }
      }
    }

    return inWhitelist;
  }

}
