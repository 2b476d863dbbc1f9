/*
 * Builds the web form that edits the appliance's network, time, mail, session-lockout and API
 * address settings, and writes accepted edits back through the system configuration service and
 * the portal object. loadModel reads both stored objects into a UIConfigModel, and customInit
 * binds that model to the form. customInit then adds the fields, a page-load script, a cross-field
 * validator and the save and cancel handlers. On an Ajax save, onSubmit compares each submitted
 * value with the stored one, records a readable line for each difference and copies the value
 * across; it saves only when no error message has been raised. The portal is saved during the
 * request, the appliance configuration on a background thread, and the change lines go into one
 * log record.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.google.common.net.InetAddresses;
import com.google.common.net.InternetDomainName;
import com.bellator.common.net.IPUtil;
import com.bellator.common.net.IPValidation;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.SystemConfigurationService;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.SmtpEncryptionType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerCustomReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.CSVToListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.CustomReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplianceConfigForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.CheckListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLogoutPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseApplianceConfigPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.IpOrHostnameValidator;
import com.bellator.identity.imanager.ui.web.security.CustomUserDetails;

import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import wicket.ajax.AjaxRequestTarget;
import wicket.behavior.StringHeaderContributor;
import wicket.feedback.FeedbackMessage;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.PasswordTextField;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.util.convert.IConverter;

/**
 * Passes false to the generated base form, then builds the fields in customInit, which every
 * construction runs.
 */
public class ApplianceConfigForm extends BaseApplianceConfigForm {
  
  /**
   * Script that hides the NTP and time-server containers; it is added to the page-load script when
   * the model says NTP is not supported.
   */
  private static final String DOJO_HTML_HIDE_NTP = "dojo.html.hide('NTPContainer'); dojo.html.hide('TimeServersContainer')";
  private static final String TIME_ZONE_CHOICE_RENDER_SHORTNAME = "TimeZone";
  /**
   * Hides the DHCP hint element; it is used on page load when DHCP is inactive and again after a
   * successful save.
   */
  private static final String DOJO_HTML_HIDE_DHCP_HINT = "dojo.html.hide($('dhcpHint'));";
  /**
   * Category whose custom reports get new reply-to and recipient addresses when the default mail
   * addresses change.
   */
  private static final String ADMIN_REPORT_CATEGORY = "Administration";
  /**
   * Every SmtpEncryptionType constant in declaration order, used as the fixed choices of the
   * encryption drop-down.
   */
  private static final List SMTP_ENC_OPTIONS = Arrays.asList(SmtpEncryptionType.values());
  
  static final long serialVersionUID = 1L;
  /**
   * Accepts lower-case domain names only: one or more labels of letters, digits and inner hyphens,
   * each 1 to 63 characters with an optional xn-- prefix, then a final part of 2 to 63 letters and
   * an optional trailing dot. For example "ab.cd" matches, "Ab.cd" fails on the capital, and "ab"
   * fails for lack of a dot.
   */
  private static final Pattern DOMAIN_NAME_PATTERN = Pattern.compile("^((?=[a-z0-9-]{1,63}\\.)(xn--)?[a-z0-9]+(-[a-z0-9]+)*\\.)+[a-z]{2,63}(\\.)?$");

  /**
   * The model argument reaches only the base constructor, because customInit replaces it with one
   * built from loadModel.
   */
  public ApplianceConfigForm(final String componentName, final IModel model) {
    super(componentName, model, false);
    customInit();
  }
  
  /**
   * Builds the components in a fixed order: the model first, then the fields created here, then
   * initializeForm, and only after that the typing and enabling of fields such as ip and netmask.
   * The validator and handlers added at the end read the uiCfgModel captured here, so the cloud
   * and DHCP flags stay as they were when the form was built.
   */
  void customInit() {

    // The compound model binds each component id, such as "smtpPort", to the UIConfigModel
    // property of the same name.
    final UIConfigModel uiCfgModel = loadModel();
    final IModel model = new BoundCompoundPropertyModel(uiCfgModel);
    setModel(model);
    
    // Shows and reads the list as comma-separated text through CSVToListConverter; ntpServers and
    // searchSuffixes below use the same converter.
    this.nameServers = new TextField("nameServers") {

      public IConverter getConverter() {
        return CSVToListConverter.INSTANCE;
      }

    };
    this.nameServers.setType(CSVToListConverter.class);
    add(this.nameServers);
    
    this.timeZone = new TNTDropDownChoice("timeZone", null, false, null);
    try {
      // One instant is taken for all comparisons, so every zone's offset is measured at the same
      // moment.
      long nowMs = System.currentTimeMillis();
      // Sorts the supported zone IDs by their UTC offset at that instant, so daylight-saving time
      // at page build affects the order; a zone five hours behind UTC lists before one at zero.
      // TimeZone maps an unknown ID to GMT, so such an entry shows as GMT. If the service fails,
      // the drop-down has no choices and the form shows an error.
      this.timeZone.setChoices(IManagerApplication.getIdentitySystemDomain(this)
          .getSystemConfigurationService()
          .getSupportedTimeZones()
          .stream()
          .map((tzId) -> TimeZone.getTimeZone(tzId))
          .sorted((tz1, tz2) -> Integer.compare(tz1.getOffset(nowMs), tz2.getOffset(nowMs)))
          .map((tz) -> tz.getID())
          .collect(Collectors.toList()));
    } catch (ServiceException e) {
      getLog().error("Failed to get timezones", e);
      error("Failed to get available system timezones");
    }
    // Uses the renderer registered under "TimeZone" for the labels of the sorted IDs.
    this.timeZone.setChoiceRenderer(DropDownChoiceComponentConstructor.findChoiceRenderer("TimeZone"));
    add(this.timeZone);

    this.ntpOn = new CheckBox("ntpOn");
    add(this.ntpOn);
    
    this.ntpServers = new TextField("ntpServers") {

      public IConverter getConverter() {
        return CSVToListConverter.INSTANCE;
      }
      
    };
    this.ntpServers.setType(CSVToListConverter.class);
    add(this.ntpServers);
    
    this.searchSuffixes = new TextField("searchSuffixes") {

      public IConverter getConverter() {
        return CSVToListConverter.INSTANCE;
      }

    };
    this.searchSuffixes.setType(CSVToListConverter.class);
    add(this.searchSuffixes);

    // The SMTP fields are optional here; the validator and onSubmit enforce the pairings between
    // them.
    this.smtpServer = new TextField("smtpServer");
    this.smtpServer.setRequired(false);
    add(this.smtpServer);

    this.smtpPort = new TextField("smtpPort");
    this.smtpPort.setRequired(false);
    add(this.smtpPort);

    this.smtpUser = new TextField("smtpUser");
    this.smtpUser.setRequired(false);
    add(this.smtpUser);

    this.smtpPassword = new PasswordTextField("smtpPassword");
    this.smtpPassword.setRequired(false);
    add(this.smtpPassword);
    
    // Null is not offered as a choice; loadModel puts NONE into the model when the portal has no
    // type.
    this.smtpEncryptionType = new TNTDropDownChoice("smtpEncryptionType", null, false, null);
    this.smtpEncryptionType.setNullValid(false);
    this.smtpEncryptionType.setChoices(SMTP_ENC_OPTIONS);
    // The submitted id is the enum's toString, and the labels are mapped by hand: SSL shows as
    // "TLS" and STARTTLS as "StartTLS". Any other constant is logged as a warning and shown by its
    // toString.
    this.smtpEncryptionType.setChoiceRenderer(new ChoiceRenderer() {

      @Override
      public String getIdValue(final Object object,
                               final int index)
      {
        return object.toString();
      }

      @Override
      public Object getDisplayValue(final Object object) {
        switch ((SmtpEncryptionType)object) {
          case STARTTLS:
            return "StartTLS";
          case SSL:
            return "TLS";
          case NONE:
            return "None";
          default:
            getLog().warn("Unmapped type: " + object);
            return object.toString();
        }
      }});
    add(this.smtpEncryptionType);
    
    // Must run before the lines below, which configure ip, netmask, gateway, dnsname,
    // sessionTimeout, failedLogins and failedLoginWaitMinutes; this method does not create those
    // fields.
    initializeForm();
    this.ip.setType(String.class);
    // In a cloud setup the address, netmask and gateway are read-only, and the form validator
    // skips the gateway range check to match.
    this.ip.setEnabled(!uiCfgModel.isCloud);
    this.dnsname.add(IpOrHostnameValidator.INSTANCE);
    this.netmask.setType(String.class);
    this.netmask.setEnabled(!uiCfgModel.isCloud);
    this.gateway.setType(String.class);
    this.gateway.setEnabled(!uiCfgModel.isCloud);
    this.sessionTimeout.setType(Integer.class);
    this.smtpServer.setType(String.class);
    this.smtpPort.setType(Integer.class);
    // Accepts ports 0 to 65535 inclusive.
    this.smtpPort.add(NumberValidator.range(0L, 65535L));
    this.smtpUser.setType(String.class);
    this.smtpPassword.setType(String.class);
    this.failedLogins.setType(Integer.class);
    this.failedLoginWaitMinutes.setType(Integer.class);

    // Builds an inline head script that runs on page load and hides the DHCP hint and the NTP
    // sections according to the loaded model. With DHCP active and NTP supported, the function
    // body is empty.
    String onLoadJS = "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
        "dojo.addOnLoad(function() {\n";
    if (!uiCfgModel.isDHCPActive()) {
      onLoadJS += DOJO_HTML_HIDE_DHCP_HINT;
    }
    if (!uiCfgModel.isNTPSupported) {
      onLoadJS += DOJO_HTML_HIDE_NTP;
    }
    onLoadJS += "\n" +
        "});\n" +
        "/*-->]]>*/</script>\n";
    add(new StringHeaderContributor(onLoadJS));
    
    // Cross-field checks. Each failed rule adds its own feedback message, so one submit can report
    // several problems at once.
    add(new IFormValidator() {

      @Override
      public FormComponent[] getDependentFormComponents() {
        // Wicket skips this validator while any of these components holds an invalid value, so the
        // address inputs parsed below have passed their own field checks.
        return new FormComponent[] {ApplianceConfigForm.this.ip, ApplianceConfigForm.this.netmask, ApplianceConfigForm.this.gateway};
      }

      @Override
      public void validate(final Form form) {
        // Allows only letters, digits, hyphens and dots, so "host_1" or an empty host name is
        // rejected.
        if (!ApplianceConfigForm.this.hostname.getInput().matches("[a-zA-Z0-9\\-\\.]+")) {
          error(getLocalizedString("ApplianceConfigForm.InvalidHostname", null));
        }
        // Each dot-separated label longer than 63 characters adds its own message, so two long
        // labels give two messages.
        for (String label : ApplianceConfigForm.this.hostname.getInput().split("\\.")) {
          if (label.length() > 63) {
            error(getLocalizedString("ApplianceConfigForm.HostnameTooLong", null));
          }
        } 
        // Requires the gateway, as a long, to lie between the two bounds that IPUtil derives from
        // the entered address and netmask, inclusive at both ends. An UnknownHostException ends
        // the check without a message.
        if (!uiCfgModel.isCloud) {
          try {
            InetAddress address = InetAddress.getByName(ApplianceConfigForm.this.ip.getInput());
            InetAddress netmaskAddress = InetAddress.getByName(ApplianceConfigForm.this.netmask.getInput());
            long ga = IPUtil.toLong(ApplianceConfigForm.this.gateway.getInput());
            long na = IPUtil.toLong(IPUtil.getNetworkAddress(address, netmaskAddress));
            long ba = IPUtil.toLong(IPUtil.getBroadcastAddress(address, netmaskAddress));
            if (ga < na || ga > ba) {
              error(getLocalizedString("ApplianceConfigForm.GatewayOutOfBounds", null));
            }
          } catch (UnknownHostException e) {
          }
        }
        // An empty value is rejected before the number is read.
        // Non-numeric text is read as 0 and so is rejected as well.
        if (ApplianceConfigForm.this.sessionTimeout.getInput().isEmpty() || NumberUtils.toInt(ApplianceConfigForm.this.sessionTimeout.getInput(), 0) <= 0) {
          error(getLocalizedString("ApplianceConfigForm.SessionTimeoutInvalid", null));
        }
        // Lockout limits are checked only when the lockout box is ticked. Both the wait minutes
        // and the failed-login count must then be positive integers; 0 or "x" in either field
        // gives the single combined message.
        if (((Boolean)ApplianceConfigForm.this.lockoutEnabled.getConvertedInput()).booleanValue() &&
            (ApplianceConfigForm.this.failedLoginWaitMinutes.getInput().isEmpty() || NumberUtils.toInt(ApplianceConfigForm.this.failedLoginWaitMinutes.getInput(), 0) <= 0 ||
            ApplianceConfigForm.this.failedLogins.getInput().isEmpty() || NumberUtils.toInt(ApplianceConfigForm.this.failedLogins.getInput(), 0) <= 0)) {
          error(getLocalizedString("ApplianceConfigForm.LockoutTimePeriodInvalid", null));
        }
        // A mail user requires a password on every save, because loadModel never puts the stored
        // password into the field.
        if (StringUtils.isNotEmpty(ApplianceConfigForm.this.smtpUser.getInput())) {
          if (StringUtils.isEmpty(ApplianceConfigForm.this.smtpPassword.getInput())) {
            error(getLocalizedString("ApplianceConfigForm.MissingEmailPassword", null));
          }   
        }
        // Accepts a local part and a domain part made of letters, digits, underscores, hyphens and
        // dots, followed by a final label of 2 to 5 letters; a final label of six letters fails.
        if (StringUtils.isNotEmpty(ApplianceConfigForm.this.defaultFromEmail.getInput()) && !ApplianceConfigForm.this.defaultFromEmail.getInput().matches("^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,5})$")) {
          error(getLocalizedString("ApplianceConfigForm.InvalidEmail", new Object[] {"Default From Address", ApplianceConfigForm.this.defaultFromEmail.getInput()}));
        }
        // The To field may hold several addresses. It is split on commas, each part is trimmed and
        // checked on its own, and the message shows the part untrimmed.
        if (StringUtils.isNotEmpty(ApplianceConfigForm.this.defaultToEmail.getInput())) {
          String[] emailAddresses = ApplianceConfigForm.this.defaultToEmail.getInput().split("\\,");
          for (String email : emailAddresses) {
            if (!StringUtils.trim(email).matches("^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,5})$")) {
              error(getLocalizedString("ApplianceConfigForm.InvalidEmail", new Object[] {"Default To Address", email}));
            }
          }
        }
        // NTP server validation
        String ntpServerInput = ApplianceConfigForm.this.ntpServers.getInput();
        // NTP servers are required whatever the state of the NTP check box; an empty or blank
        // field is rejected.
        if (ntpServerInput == null || ntpServerInput.trim().isEmpty()) {
          error(getLocalizedString("ApplianceConfigForm.nullNTPServersInput", null));
        } else {
          if (StringUtils.contains(ntpServerInput, ",")) {
            // StringTokenizer drops empty tokens, so "a,,b" yields two tokens; only blank tokens
            // such as " " reach the empty-token message.
            StringTokenizer tokenizer = new StringTokenizer(ntpServerInput, ",");
            while (tokenizer.hasMoreTokens()) {
              final String nextToken = tokenizer.nextToken();
              if (nextToken == null || nextToken.trim().isEmpty()) {
                error(getLocalizedString("ApplianceConfigForm.nullOrEmptyServerToken", null));
              } else {
                // An entry that IPValidation.isValidIp accepts must also parse as a literal
                // address with InetAddresses; any other entry must pass
                // InternetDomainName.isValid. Here the message names the offending token.
                if (IPValidation.isValidIp(nextToken.trim())) {
                  if (!InetAddresses.isInetAddress(nextToken.trim())) {
                      error(getLocalizedString("ApplianceConfigForm.invalidNTPServer", new Object[]{nextToken}));
                  }
                } else if (!InternetDomainName.isValid(nextToken.trim())) {
                    error(getLocalizedString("ApplianceConfigForm.invalidNTPServer", new Object[]{nextToken}));
                }
              }
            }
          } else {
            if (ntpServerInput == null || ntpServerInput.trim().isEmpty()) {
              error(getLocalizedString("ApplianceConfigForm.nullNTPServersInput", null));
            } else {
              // The same check for a single entry, but its message is built without the entry.
              if (IPValidation.isValidIp(ntpServerInput.trim())) {
                if (!InetAddresses.isInetAddress(ntpServerInput.trim())) {
                  error(getLocalizedString("ApplianceConfigForm.invalidNTPServer", null));
                }
              } else if (!InternetDomainName.isValid(ntpServerInput.trim())) {
                error(getLocalizedString("ApplianceConfigForm.invalidNTPServer", null));
              }
            }
          }
        }
        // The check box's converted input is read as a Boolean; an enabled realtime link needs a
        // non-empty URL.
        boolean realtimeEnabled = ((Boolean)ApplianceConfigForm.this.realtimeDrilldownEnabled.getConvertedInput()).booleanValue();
        String realtimeUrl = ApplianceConfigForm.this.realtimeDrilldownUrl.getInput(); 
        if (realtimeEnabled && StringUtils.isEmpty(realtimeUrl)) {
          error("CommandCTRL URL must be defined if Realtime link enabled");
        }
      }
    });

    // Save is an Ajax submit: onError runs when validation failed, and onSubmit runs after the
    // model was updated.
    this.saveChanges.setSubmitHandler(new AjaxSubmitHandler() {

      @Override
      public void onError(final AjaxRequestTarget target,
                          final Form form)
      {
        // The page message component is added to the Ajax response only when there are messages to
        // show.
        if(getPage().getFeedbackMessages().size()>0){
          target.addComponent(((BaseApplianceConfigPage)ApplianceConfigForm.this.getPage()).pageMsg);
        }
      }

      // Loads fresh ApplianceConfiguration and portal objects and copies the model into them field
      // by field, first adding a change line for each difference. Some checks happen here rather
      // than in the validator: DNS server literals, search suffixes and a missing SMTP port raise
      // errors that hasError sees later, and any such error stops the saving.
      @Override
      public void onSubmit(final AjaxRequestTarget target,
                           final Form appCfgForm) {

        // Save changes
        UIConfigModel networkConfig = (UIConfigModel)getModelObject();
        
        SystemConfigurationService scs = IManagerApplication.getIdentitySystemDomain(ApplianceConfigForm.this).getSystemConfigurationService();
        final Collection<String> changes = new ArrayList<String>();

        try {

          ApplianceConfiguration appCfg = scs.getConfiguration();
          DefaultPortal portal = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal();
          // Update the configuration, saving the changes to be detected later
          final String dnsServers = StringUtils.trimToNull((String)CSVToListConverter.INSTANCE.convert(networkConfig.getNameServers(), String.class, true));
          final Set<String> oldDnsServers = StringUtils.trimToNull(appCfg.getDnsServers()) != null ?
              Arrays.stream(appCfg.getDnsServers().split(",")).map(String::trim).collect(Collectors.toSet()) :
                Collections.EMPTY_SET;
          final Set<String> newDnsServers = dnsServers != null ?
              Arrays.stream(dnsServers.split(",")).map(String::trim).collect(Collectors.toSet()) :
                Collections.EMPTY_SET;
          // Each DNS entry must be a literal IP address, so host names are refused here.
          for (String dnsServer : newDnsServers) {
            if (!InetAddresses.isInetAddress(dnsServer)) {
              error("Invalid DNS IP address: " + dnsServer);
            }
          }
          if (!oldDnsServers.equals(newDnsServers)) {
            changes.add(MessageFormat.format("DNS servers updated from {0} to {1}", StringUtils.join(oldDnsServers, ","), StringUtils.join(newDnsServers, ",")));
          }
          appCfg.setDnsServers(dnsServers);
          if (!StringUtils.equals(appCfg.getFqdn(), networkConfig.getDnsname())) {
            changes.add(MessageFormat.format("FQDN changed from {0} to {1}", appCfg.getFqdn(), networkConfig.getDnsname()));
          }
          appCfg.setFqdn(networkConfig.getDnsname());
          // Host name and IP changes are kept in flags because they decide below whether the
          // browser is redirected.
          final boolean hostNameChanged = !StringUtils.equals(appCfg.getHostName(), networkConfig.getHostname());
          if (hostNameChanged) {
            changes.add(MessageFormat.format("Hostname changed from {0} to {1}", appCfg.getHostName(), networkConfig.getHostname()));
          }
          appCfg.setHostName(networkConfig.getHostname());
          // Compares the stored text with getHostAddress of the model's InetAddress, and stores
          // that text form.
          final boolean ipChanged = !StringUtils.equals(appCfg.getIpAddress(), networkConfig.getIp().getHostAddress());
          if (ipChanged) {
            changes.add(MessageFormat.format("IP address changed from {0} to {1}", appCfg.getIpAddress(), networkConfig.getIp().getHostAddress()));
          }
          appCfg.setIpAddress(networkConfig.getIp().getHostAddress());
          if (!StringUtils.equals(appCfg.getDefaultGateway(), networkConfig.getGateway().getHostAddress())) {
            changes.add(MessageFormat.format("Default gateway changed from {0} to {1}", appCfg.getDefaultGateway(), networkConfig.getGateway().getHostAddress()));
          }
          appCfg.setDefaultGateway(networkConfig.getGateway().getHostAddress());
          if (!StringUtils.equals(appCfg.getNetworkMask(), networkConfig.getNetmask().getHostAddress())) {
            changes.add(MessageFormat.format("Network mask changed from {0} to {1}", appCfg.getNetworkMask(), networkConfig.getNetmask().getHostAddress()));
          }
          appCfg.setNetworkMask(networkConfig.getNetmask().getHostAddress());
          if (!StringUtils.equals(appCfg.getTimeZone(), networkConfig.getTimeZone())) {
            changes.add(MessageFormat.format("Timezone changed from {0} to {1}", appCfg.getTimeZone(), networkConfig.getTimeZone()));
          }
          appCfg.setTimeZone(networkConfig.getTimeZone());
          if (appCfg.isNtpEnabled() != networkConfig.isNtpOn()) {
            changes.add("NTP was " + (networkConfig.isNtpOn() ? "enabled" : "disabled"));
          }
          appCfg.setNtpEnabled(networkConfig.isNtpOn());
          // NTP servers are compared and stored like the DNS servers above, but with no address
          // check here; the validator has already checked them.
          final Set<String> oldNtpServers = StringUtils.trimToNull(appCfg.getNtpServers()) != null ? 
              Arrays.stream(appCfg.getNtpServers().split(",")).map(String::trim).collect(Collectors.toSet()) :
                Collections.EMPTY_SET;
          final String ntpServers = StringUtils.trimToNull((String)CSVToListConverter.INSTANCE.convert(networkConfig.getNtpServers(), String.class, true));
          final Set<String> newNtpServers = ntpServers != null ?
              Arrays.stream(ntpServers.split(",")).map(String::trim).collect(Collectors.toSet()) :
                Collections.EMPTY_SET;
          if (!oldNtpServers.equals(newNtpServers)) {
            changes.add(MessageFormat.format("NTP servers updated from {0} to {1}", StringUtils.join(oldNtpServers, ","), StringUtils.join(newNtpServers, ",")));
          }
          appCfg.setNtpServers(ntpServers);
          
          final Set<String> oldSearchOrder = StringUtils.trimToNull(appCfg.getDomainSearchOrder()) != null ? 
              Arrays.stream(appCfg.getDomainSearchOrder().split(",")).map(String::trim).collect(Collectors.toSet()) :
                Collections.EMPTY_SET;
          final String searchOrder = StringUtils.trimToNull((String)CSVToListConverter.INSTANCE.convert(networkConfig.getSearchSuffixes(), String.class, true));
          final Set<String> newSearchOrder = searchOrder != null ?
              Arrays.stream(searchOrder.split(",")).map(String::trim).collect(Collectors.toSet()) :
                Collections.EMPTY_SET;
          // Each suffix must match DOMAIN_NAME_PATTERN, so upper-case suffixes are refused.
          if (newSearchOrder != null) {
            newSearchOrder.stream().forEach((s) -> {
              if (!DOMAIN_NAME_PATTERN.matcher(s).matches()) {
                error("Invalid DNS search suffix: " + s);
              }
            });
          }
          if (!oldSearchOrder.equals(newSearchOrder)) {
            changes.add(MessageFormat.format("DNS search order updated from {0} to {1}", StringUtils.join(oldSearchOrder, ","), StringUtils.join(newSearchOrder, ",")));
          }
          appCfg.setDomainSearchOrder(searchOrder);
          // The relay name is compared ignoring case, and an empty new value shows as "empty" in
          // the change line.
          if (!StringUtils.equalsIgnoreCase(portal.getSmtpServer(), networkConfig.getSmtpServer())) {
            changes.add(MessageFormat.format("Mail relay updated from {0} to {1}", portal.getSmtpServer(), StringUtils.isNotEmpty(networkConfig.getSmtpServer()) ? networkConfig.getSmtpServer() : "empty"));
          }
          portal.setSmtpServer(networkConfig.getSmtpServer());
          // A blank port leaves the stored port unchanged. It is an error only when a relay is
          // set, and the portal already holds the newly submitted relay at this point.
          if (networkConfig.getSmtpPort() != null) {
            if (portal.getSmtpPort() != networkConfig.getSmtpPort().intValue()) {
              changes.add(MessageFormat.format("Mail port updated from {0,number,integer} to {1,number,integer}", portal.getSmtpPort(), networkConfig.getSmtpPort()));
            }
            portal.setSmtpPort(networkConfig.getSmtpPort().intValue());
          } else {
            if (StringUtils.isNotEmpty(portal.getSmtpServer())) {
              error("SMTP port cannot be empty");
            }
          }
          if (!StringUtils.equals(portal.getSmtpUser(), networkConfig.getSmtpUser())) {
            changes.add(MessageFormat.format("Mail user updated from {0} to {1}", portal.getSmtpUser(), StringUtils.isNotEmpty(networkConfig.getSmtpUser()) ? networkConfig.getSmtpUser() : "empty"));
          }
          // An empty user is stored as null.
          portal.setSmtpUser(StringUtils.isNotEmpty(networkConfig.getSmtpUser()) ? networkConfig.getSmtpUser() : null);
          // With a user, the stored password becomes the submitted one, or null when the field is
          // blank. Without a user, the password is cleared. The change line says only "set" or
          // "cleared".
          if (StringUtils.isNotEmpty(networkConfig.getSmtpUser())) {
            if (!StringUtils.equals(portal.getSmtpPassword(), networkConfig.getSmtpPassword())) {
              changes.add("Mail password " + (StringUtils.isNotEmpty(networkConfig.getSmtpPassword()) ? "set" : "cleared"));
            }
            portal.setSmtpPassword(StringUtils.isNotEmpty(networkConfig.getSmtpPassword()) ? networkConfig.getSmtpPassword() : null);
          }
          else {
            portal.setSmtpPassword(null);
          }
          // A missing choice counts as NONE, and the portal is updated only when the type differs.
          SmtpEncryptionType encType = networkConfig.getSmtpEncryptionType();
          if (encType == null) { encType = SmtpEncryptionType.NONE; }
          if (!Objects.equals(portal.getSmtpEncryptionType(), encType)) {
            changes.add("Mail encryption type changed from " + portal.getSmtpEncryptionType() + " to " + encType);
            portal.setSmtpEncryptionType(encType);
          }
          // Stored and submitted API client lists become sets. The stored value is rewritten only
          // when they differ, and then as the joined set, so duplicates are dropped and the
          // entered order is not kept.
          final Set<String> oldApiAddresses = StringUtils.trimToNull(appCfg.getApiClientAddresses()) != null ? 
              Arrays.stream(appCfg.getApiClientAddresses().split(","))
                /* drop blank entries that may exist in the stored list */
                .map(String::trim)
                .filter((s) -> !StringUtils.isEmpty(s))
                .collect(Collectors.toSet()) :
                  Collections.EMPTY_SET;
          final Set<String> newApiAddresses = StringUtils.trimToNull(networkConfig.getApiClientAddresses()) != null ?
              Arrays.stream(networkConfig.getApiClientAddresses().split(","))
              /* drop empty entries */
              .filter((s) -> !StringUtils.isEmpty(s))
              .map(String::trim)
              .collect(Collectors.toSet()) : Collections.EMPTY_SET;
          if (!oldApiAddresses.equals(newApiAddresses)) {
            final String oldCsvList = StringUtils.join(oldApiAddresses, ",");
            final String newCsvList = StringUtils.join(newApiAddresses, ",");
            changes.add(MessageFormat.format("API client addresses updated from {0} to {1}", oldCsvList, newCsvList));
            appCfg.setApiClientAddresses(newCsvList);
          }
          // The whitelist is compared and rewritten the same way, as a joined set and only on a
          // difference.
          final Set<String> oldApiWAddresses = StringUtils.trimToNull(appCfg.getAuthApiClientWhitelistAddresses()) != null ?
              Arrays.stream(appCfg.getAuthApiClientWhitelistAddresses().split(",")).filter((s) -> !StringUtils.isEmpty(s))
                .map(String::trim).collect(Collectors.toSet()) : Collections.EMPTY_SET;
          final Set<String> newApiWAddresses = StringUtils.trimToNull(networkConfig.getAuthApiWhitelist()) != null ?
              Arrays.stream(networkConfig.getAuthApiWhitelist().split(",")).map(String::trim).filter((s) -> !StringUtils.isEmpty(s))
                .collect(Collectors.toSet()) : Collections.EMPTY_SET;

          if (!oldApiWAddresses.equals(newApiWAddresses)) {
            final String oldCsvList = StringUtils.join(oldApiWAddresses, ",");
            final String newCsvList = StringUtils.join(newApiWAddresses, ",");
            changes.add(MessageFormat.format("API whitelist addresses updated from {0} to {1}", oldCsvList, newCsvList));
            appCfg.setAuthApiClientWhitelistAddresses(newCsvList);
          }
          // The blacklist follows the same rule: it is rewritten as a joined set only when the
          // sets differ.
          final Set<String> oldApiBAddresses = StringUtils.trimToNull(appCfg.getAuthApiClientBlacklistAddresses()) != null ?
              Arrays.stream(appCfg.getAuthApiClientBlacklistAddresses().split(",")).map(String::trim).filter((s) -> !StringUtils.isEmpty(s))
                .collect(Collectors.toSet()) : Collections.EMPTY_SET;
          final Set<String> newApiBAddresses = StringUtils.trimToNull(networkConfig.getAuthApiBlacklist()) != null ?
              Arrays.stream(networkConfig.getAuthApiBlacklist().split(",")).map(String::trim).filter((s) -> !StringUtils.isEmpty(s))
                .collect(Collectors.toSet()) : Collections.EMPTY_SET;

          if (!oldApiBAddresses.equals(newApiBAddresses)) {
            final String oldCsvList = StringUtils.join(oldApiBAddresses, ",");
            final String newCsvList = StringUtils.join(newApiBAddresses, ",");
            changes.add(MessageFormat.format("API blacklist addresses updated from {0} to {1}", oldCsvList, newCsvList));
            appCfg.setAuthApiClientBlacklistAddresses(newCsvList);
          }
          
          // Stays null when neither the host name nor the IP changed, which selects the
          // no-redirect message below.
          String redirectAddress = null;
          // Will need to redirect if either updated
          if (ipChanged || hostNameChanged) {
            try {
              // Prefers the new host name as the redirect target when it resolves to a
              // non-loopback address; otherwise, including when it does not resolve, the new IP is
              // used.
              InetAddress hubAddress = InetAddress.getByName(appCfg.getHostName());
              if (!hubAddress.isLoopbackAddress()) {
                redirectAddress = appCfg.getHostName();
              }
            } catch (UnknownHostException ex) {
            }
            if ( redirectAddress == null ) {
              redirectAddress = appCfg.getIpAddress();
            }
          }
          // The validator rejects an empty or non-positive timeout, so a value is present here.
          if (portal.getSessionTimeoutMinutes() != networkConfig.getSessionTimeout().intValue()) {
            changes.add(MessageFormat.format("Session timeout updated from {0,number,integer} to {1,number,integer}", portal.getSessionTimeoutMinutes(), networkConfig.getSessionTimeout()));
          }
          portal.setSessionTimeoutMinutes(networkConfig.getSessionTimeout().intValue());
          final boolean fromEmailChanged = !StringUtils.equals(portal.getDefaultFromEmail(), networkConfig.getDefaultFromEmail());
          if (fromEmailChanged) {
            changes.add(MessageFormat.format("Default From email address updated from {0} to {1}", portal.getDefaultFromEmail(), networkConfig.getDefaultFromEmail()));
          }
          portal.setDefaultFromEmail(networkConfig.getDefaultFromEmail());
          final boolean toEmailChanged = !StringUtils.equals(portal.getDefaultToEmail(), networkConfig.getDefaultToEmail());
          if (toEmailChanged) {
            changes.add(MessageFormat.format("Default To email address updated from {0} to {1}", portal.getDefaultToEmail(), networkConfig.getDefaultToEmail()));
          }
          portal.setDefaultToEmail(networkConfig.getDefaultToEmail());
          if (!StringUtils.equals(portal.getDefaultFromName(), networkConfig.getDefaultFromName())) {
            changes.add(MessageFormat.format("Default From name address updated from {0} to {1}", portal.getDefaultFromName(), networkConfig.getDefaultFromName()));
          }
          portal.setDefaultFromName(networkConfig.getDefaultFromName());
          // With lockout on, a missing count counts as 0. With lockout off, both limits are stored
          // as 0 and no change line is written; loadModel then reads the zero retry period as
          // lockout off, so the box reloads unticked.
          if (networkConfig.isLockoutEnabled() && portal.getMaximumNumberFailedLogins() != (networkConfig.getFailedLogins() == null ? 0 : networkConfig.getFailedLogins().intValue())) {
            changes.add(MessageFormat.format("Maximum number failed logins updated from {0,number,integer} to {1,number,integer}", portal.getMaximumNumberFailedLogins(), networkConfig.getFailedLogins() == null ? 0 : networkConfig.getFailedLogins().intValue()));
          }
          portal.setMaximumNumberFailedLogins(networkConfig.isLockoutEnabled() ? ((networkConfig.getFailedLogins() == null ? 0 : networkConfig.getFailedLogins().intValue())) : 0);
          if (networkConfig.isLockoutEnabled() && portal.getLockedAccountRetryPeriodMinutes() != (networkConfig.getFailedLoginWaitMinutes() == null ? 0 : networkConfig.getFailedLoginWaitMinutes().intValue())) {
            changes.add(MessageFormat.format("Maximum number failed logins lockout period updated from {0,number,integer} to {1,number,integer}", portal.getLockedAccountRetryPeriodMinutes(), networkConfig.getFailedLoginWaitMinutes() == null ? 0 : networkConfig.getFailedLoginWaitMinutes().intValue()));
          }
          portal.setLockedAccountRetryPeriodMinutes(networkConfig.isLockoutEnabled() ? ((networkConfig.getFailedLoginWaitMinutes() == null ? 0 : networkConfig.getFailedLoginWaitMinutes().intValue())) : 0);

          // The URL is stored only while the link is enabled; disabling the link keeps the last
          // stored URL.
          portal.setRealtimeDrilldownEnabled(networkConfig.getRealtimeDrilldownEnabled());
          if (networkConfig.getRealtimeDrilldownEnabled()) {
            portal.setRealtimeDrilldownUrl(networkConfig.getRealtimeDrilldownUrl());
          }

          // Form validation may prevent redirect
          if (!hasError()) {
            // Redirect to the new address; the checklist page while DHCP is active in administration
            URL newUrl = new URL("https", redirectAddress, -1, networkConfig.isDHCPActive() && IManagerApplication.getSessionDomain().getIManagerSession().getSelectedProduct() == Product.ADMINISTRATION ? "/vscenter/app/admin/im-checklist.html" : "/vscenter/app/");
            // Shows the saved message and, only when a redirect target exists, appends a
            // window.location change to newUrl. The message shows an https address built from the
            // entered DNS name, while the browser goes to the host name or IP chosen above.
            target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS(getLocalizedString(redirectAddress != null ? "ApplianceConfigForm.SavedChanges" : "ApplianceConfigForm.SavedChangesNoRedirect", null) + (redirectAddress != null ? "https://" + networkConfig.getDnsname() : "")) + (redirectAddress != null ? "; window.location='" + newUrl + "'" : ""));
            target.appendJavascript(DOJO_HTML_HIDE_DHCP_HINT);
            if (getLog().isDebugEnabled()) {
              getLog().debug("Will redirect to " + newUrl);
            }
            // The portal is saved within the request. An exception from here on is caught below
            // and shown as a failed save, although the earlier steps may already have taken
            // effect.
            IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().save(portal);
            // Custom reports in the admin category are rewritten only when a default address
            // changed; each gets the portal's new From and To addresses.
            if (fromEmailChanged || toEmailChanged) {
              CustomReportManager crm = IManagerApplication.getIdentitySystemDomain(ApplianceConfigForm.this).getCustomReportManager();
              List<IManagerCustomReport> reports = crm.getCustomReportsByCategory(ADMIN_REPORT_CATEGORY);
              getLog().debug("Admin report list: {}", reports.toArray());
              for (IManagerCustomReport report : reports) {
                report.setReplyToAddress(portal.getDefaultFromEmail());
                report.setEmailAddresses(portal.getDefaultToEmail());
                crm.save(report);
              }
            }
            // The appliance configuration is saved on a separate thread, so this request neither
            // waits for it nor sees whether it failed.
            saveConfigAsync(scs, appCfg);
            // Apply timezone change for current user
            User user = IManagerApplication.getRequestDomain().getAuthenticatedUser();
            // The current user's time zone is updated in place when the authenticated user is a
            // CustomUserDetails.
            if (user instanceof CustomUserDetails) {
              ((CustomUserDetails)user).setTimezone(appCfg.getTimeZone());
            }
            // All change lines go into a single log record, joined with ", "; a failure to save
            // the record is only logged.
            if (changes.size() > 0) {
              LogRecord lr = IManagerApplication.getIdentitySystemDomain().getDataObjectFactory().createLogRecord();
              lr.setLevel(3);
              lr.setUser(user);
              lr.setType(0);
              lr.setTime(new Date());
              lr.setMessage("System configuration updated, " + changes.stream().collect(Collectors.joining(", ")));
              try {
                IManagerApplication.getIdentitySystemDomain().getLogRecordService().save(lr);
              } catch (Exception ex) {
                getLog().warn("Failed to save configuration update message");
              }
            }
           } else {
             // Reached when onSubmit itself raised errors; the texts of all page feedback messages
             // are joined with commas into one error message.
             getLog().warn("Failed to save configuration, errors present:" + getPage().getFeedbackMessages());
             target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(getLocalizedString("ApplianceConfigForm.SaveFailedErrors", new Object[] { StreamSupport.stream(Spliterators.spliteratorUnknownSize(getPage().getFeedbackMessages().iterator(), Spliterator.ORDERED), false).map(fm -> ((FeedbackMessage)fm).getMessage()).collect(Collectors.joining(",")) })));
           }
        } catch (Exception msee) {
          // Any exception in the save path, including service and URL errors, ends in the same
          // generic failure message.
          getLog().warn("Failed to save configuration", msee);
          target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(getLocalizedString("ApplianceConfigForm.SaveFailed", null)));
        }
      }
      
      private void saveConfig(SystemConfigurationService scs, ApplianceConfiguration appCfg) throws ServiceException {
        scs.setConfiguration(appCfg);
      }
      
      // Starts a thread that saves the configuration and then tries a TCP connect to port 443 on
      // the new IP with a 3000 ms timeout. The connect result is not reported: a refused
      // connection leads to a one-second sleep, and other I/O failures are logged at debug. A
      // ServiceException is logged and rethrown as a RuntimeException, which ends the thread after
      // the response has gone out.
      private void saveConfigAsync(final SystemConfigurationService scs, final ApplianceConfiguration appCfg) throws ServiceException {
        new Thread() {
          public void run() {
            try {
              saveConfig(scs, appCfg);
              // Check that the new address is reachable
              ApplianceConfigForm.this.getLog().debug("Try a ping out");
              SocketAddress sockaddr = new InetSocketAddress(appCfg.getIpAddress(), 443);
              Socket socket = new Socket();
              try {
                socket.connect(sockaddr, 3000);
              } finally {
                socket.close();
              }
            } catch (ServiceException se) {
              getLog().warn("Failed to save configuration asynchronously");
              throw new RuntimeException(se);
            } catch (UnknownHostException uhe) {
              ApplianceConfigForm.this.getLog().debug("Failed to ping put from new address", uhe);
            } catch (ConnectException ce) {
              try {
                Thread.sleep(1000);
              } catch (InterruptedException ee) {
              }
            } catch (IOException ioe) {
              ApplianceConfigForm.this.getLog().debug("Failed to ping put from new address", ioe);
            }
          }
        }.start();
      }

    });
    
    // Cancel skips validation and model updates, so the edits on the page are discarded.
    this.cancel.setDefaultFormProcessing(false);
    this.cancel.setSubmitHandler(new SubmitHandler() {

      @Override
      public void onSubmit() {
        UIConfigModel networkConfig = (UIConfigModel)ApplianceConfigForm.this.getModelObject();
        // With DHCP active the user goes to the logout page, otherwise to the checklist page.
        if (networkConfig.isDHCPActive()) {
          ApplianceConfigForm.this.setResponsePage(IManagerLogoutPage.class);
        }
        else {
          ApplianceConfigForm.this.setResponsePage(CheckListPage.class);
        }
      }
      
    });

  }
  
  @SuppressWarnings("unchecked")
  private UIConfigModel loadModel() {
    UIConfigModel uiConfig = new UIConfigModel();
    try {
      SystemConfigurationService scs = IManagerApplication.getIdentitySystemDomain().getSystemConfigurationService();
      Portal portal = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal();
      ApplianceConfiguration appCfg = scs.getConfiguration();
      uiConfig.isCloud = appCfg.isCloud();
      // getByName parses a literal address without a lookup; a stored host name here would be
      // resolved.
      uiConfig.setIp(InetAddress.getByName(appCfg.getIpAddress()));
      uiConfig.setHostname(appCfg.getHostName());

      uiConfig.setNetmask(InetAddress.getByName(appCfg.getNetworkMask()));
      uiConfig.setGateway(InetAddress.getByName(appCfg.getDefaultGateway()));
      uiConfig.setNameServers((List<String>)CSVToListConverter.INSTANCE.convert(appCfg.getDnsServers(), List.class));
      uiConfig.setTimeZone(appCfg.getTimeZone());
      uiConfig.setNtpOn(appCfg.isNtpEnabled());
      uiConfig.setSearchSuffixes((List<String>)CSVToListConverter.INSTANCE.convert(appCfg.getDomainSearchOrder(), List.class));
      uiConfig.setNtpServers((List<String>)CSVToListConverter.INSTANCE.convert(appCfg.getNtpServers(), List.class));
      uiConfig.setDHCPActive(scs.isDhcpActive());
      // With DHCP active and NTP supported but switched off, the form starts with NTP ticked.
      if (!appCfg.isNtpEnabled() && appCfg.isNtpSupported() && uiConfig.isDHCPActive()) {
        // Enable NTP by default if DHCP enabled.
        uiConfig.setNtpOn(true);
      }
      // The DNS name field starts empty when DHCP is active, except in a cloud setup.
      if (!uiConfig.isDHCPActive || uiConfig.isCloud) {
        uiConfig.setDnsname(appCfg.getFqdn());
      } else {
        uiConfig.setDnsname("");
      }
      uiConfig.setNTPSupported(appCfg.isNtpSupported());
      
      uiConfig.setSmtpServer(portal.getSmtpServer());
      uiConfig.setSmtpPort(Integer.valueOf(portal.getSmtpPort()));
      uiConfig.setSmtpUser(portal.getSmtpUser());
      uiConfig.setSmtpPassword(null);        // The stored password is not shown in the form.
      if (getLog().isDebugEnabled()) {
        getLog().debug("Portal SMTP encryption type: " + portal.getSmtpEncryptionType());
      }
      // A missing stored type shows as NONE.
      uiConfig.setSmtpEncryptionType(portal.getSmtpEncryptionType() != null ? portal.getSmtpEncryptionType() : SmtpEncryptionType.NONE);
      uiConfig.setApiClientAddresses(appCfg.getApiClientAddresses());
      getLog().debug("Portal default from email: {}", portal.getDefaultFromEmail());
      uiConfig.setSessionTimeout(Integer.valueOf(portal.getSessionTimeoutMinutes()));
      uiConfig.setFailedLogins(Integer.valueOf(portal.getMaximumNumberFailedLogins()));
      uiConfig.setFailedLoginWaitMinutes(Integer.valueOf(portal.getLockedAccountRetryPeriodMinutes()));
      // Lockout shows as enabled only when the stored retry period is positive, which matches
      // onSubmit storing 0 when lockout is off.
      uiConfig.setLockoutEnabled(portal.getLockedAccountRetryPeriodMinutes() > 0);
      uiConfig.setAuthApiWhitelist(appCfg.getAuthApiClientWhitelistAddresses());
      uiConfig.setAuthApiBlacklist(appCfg.getAuthApiClientBlacklistAddresses());

      uiConfig.setDefaultFromEmail(portal.getDefaultFromEmail());
      uiConfig.setDefaultToEmail(portal.getDefaultToEmail());
      uiConfig.setDefaultFromName(portal.getDefaultFromName());
      uiConfig.setRealtimeDrilldownEnabled(portal.isRealtimeDrilldownEnabled());
      uiConfig.setRealtimeDrilldownUrl(portal.getRealtimeDrilldownUrl());
    } catch (ServiceException se) {
      getLog().warn("Failed to read config info", se);
      error("Failed to read system configuration");
    } catch (final UnknownHostException uhe) {
      getLog().warn("Failed to process IP address");
    }
    return uiConfig;
  }
  
  /**
   * Serializable backing bean for the form. Components bind to its properties by name, and the
   * field initializers are the values shown when loadModel stops early.
   */
  class UIConfigModel implements Serializable {

    String hostname;
    String dnsname;
    InetAddress ip;
    InetAddress netmask;
    InetAddress gateway;
    List nameServers;    // List object needs to be converted from String with a comma seperator
    String timeZone;
    boolean ntpOn = true;
    List searchSuffixes;
    List ntpServers;                // List object needs to be converted from String with a comma seperator
    boolean isDHCPActive = false;
    boolean isNTPSupported = true;
    String smtpServer = "";
    /**
     * The mail defaults are port 25 and empty texts, which show when the portal values could not
     * be read.
     */
    Integer smtpPort = Integer.valueOf(25);
    String smtpUser = "";
    String smtpPassword = "";
    String defaultFromEmail = "";
    String defaultToEmail = "";
    String defaultFromName = "";
    String apiClientAddresses;
    String authApiWhitelist;
    String authApiBlacklist;
    boolean isCloud;
    /**
     * Left null until loadModel sets it; onSubmit treats null as NONE.
     */
    SmtpEncryptionType smtpEncryptionType;

    boolean lockoutEnabled = false;
    boolean realtimeDrilldownEnabled = false;;
    String realtimeDrilldownUrl;

    /**
     * Defaults used when loading stops early: 3 failed logins, a 15-minute wait and a 20-minute
     * session timeout.
     */
    Integer failedLogins = Integer.valueOf(3);
    Integer failedLoginWaitMinutes = Integer.valueOf(15);
    Integer sessionTimeout = Integer.valueOf(20);
    boolean passwordComplexityOn = false;     // default

    public boolean isNtpOn() {
      return this.ntpOn;
    }

    public void setNtpOn(boolean ntpOn) {
      this.ntpOn = ntpOn;
    }

    public String getRealtimeDrilldownUrl() {
      return this.realtimeDrilldownUrl;
    }

    public void setRealtimeDrilldownUrl(String url) {
      this.realtimeDrilldownUrl = url;
    }

    public boolean getRealtimeDrilldownEnabled() {
      return this.realtimeDrilldownEnabled;
    }

    public void setRealtimeDrilldownEnabled(boolean realtimeDrilldownEnabled) {
      this.realtimeDrilldownEnabled = realtimeDrilldownEnabled;
    }
    
    /**
     * @return the smtpEncryptionType
     */
    public SmtpEncryptionType getSmtpEncryptionType() {
      return this.smtpEncryptionType;
    }
    
    /**
     * @param smtpEncryptionType the smtpEncryptionType to set
     */
    public void setSmtpEncryptionType(SmtpEncryptionType smtpEncryptionType) {
      this.smtpEncryptionType = smtpEncryptionType;
    }
    
    public List getSearchSuffixes() {
      return this.searchSuffixes;
    }
    
    public void setSearchSuffixes(List searchSuffixes) {
      this.searchSuffixes = searchSuffixes;
    }
    
    public String getHostname() {
      return this.hostname;
    }
    
    public void setHostname(String hostname) {
      this.hostname = hostname;
    }
    
    public String getDnsname() {
      return this.dnsname;
    }
    
    public void setDnsname(String dnsname) {
      this.dnsname = dnsname;
    }
    
    public InetAddress getIp() {
      return ip;
    }
    
    public void setIp(InetAddress ip) {
      this.ip = ip;
    }
    
    public InetAddress getNetmask() {
      return netmask;
    }
    
    public void setNetmask(InetAddress netmask) {
      this.netmask = netmask;
    }
    
    public InetAddress getGateway() {
      return gateway;
    }
    
    public void setGateway(InetAddress gateway) {
      this.gateway = gateway;
    }
    
    public List getNameServers() {
      return nameServers;
    }
    
    public void setNameServers(List nameServers) {
      this.nameServers = nameServers;
    }
    
    /**
     * When no zone was loaded, the first read stores the JVM's default time-zone ID and returns it
     * from then on.
     */
    public String getTimeZone() {
      if(timeZone==null){
        timeZone = TimeZone.getDefault().getID();
      }
      return timeZone;
    }
    
    public void setTimeZone(String timeZone) {
      this.timeZone = timeZone;
    }
    
    public List getNtpServers() {
      return this.ntpServers;
    }
    
    public void setNtpServers(List ntpServers) {
      this.ntpServers = ntpServers;
    }
    
    public boolean isDHCPActive() {
      return this.isDHCPActive;
    }
    
    public void setDHCPActive(boolean isDHCPActive) {
      this.isDHCPActive = isDHCPActive;
    }
    
    public boolean isNTPSupported() {
      return this.isNTPSupported;
    }
      
    public void setNTPSupported(boolean isNTPSupported) {
      this.isNTPSupported = isNTPSupported;
    }

    public boolean isLockoutEnabled() {
      return this.lockoutEnabled;
    }

    public void setLockoutEnabled(boolean lockoutEnabled) {
      this.lockoutEnabled = lockoutEnabled;
    }

    public Integer getFailedLogins() {
      return this.failedLogins;
    }

    public void setFailedLogins(Integer failedLogins) {
      this.failedLogins = failedLogins;
    }

    public Integer getFailedLoginWaitMinutes() {
      return this.failedLoginWaitMinutes;
    }

    public void setFailedLoginWaitMinutes(Integer failedLoginWaitMinutes) {
      this.failedLoginWaitMinutes = failedLoginWaitMinutes;
    }

    public Integer getSessionTimeout() {
      return this.sessionTimeout;
    }

    public void setSessionTimeout(Integer sessionTimeout) {
      this.sessionTimeout = sessionTimeout;
    }

    public boolean isPasswordComplexityOn() {
      return this.passwordComplexityOn;
    }

    public void setPasswordComplexityOn(boolean passwordComplexityOn) {
      this.passwordComplexityOn = passwordComplexityOn;
    }

    public String getSmtpServer() {
      return this.smtpServer;
    }

    public void setSmtpServer(String smtpServer) {
      this.smtpServer = smtpServer;
    }

    public Integer getSmtpPort() {
      return this.smtpPort;
    }

    public void setSmtpPort(Integer smtpPort) {
      this.smtpPort = smtpPort;
    }

    public String getSmtpUser() {
      return this.smtpUser;
    }

    public void setSmtpUser(String smtpUser) {
      this.smtpUser = smtpUser;
    }

    public String getSmtpPassword() {
      return this.smtpPassword;
    }

    public void setSmtpPassword(String smtpPassword) {
      this.smtpPassword = smtpPassword;
    }

    public String getDefaultFromEmail() {
      return this.defaultFromEmail;
    }

    public void setDefaultFromEmail(String defaultFromEmail) {
      this.defaultFromEmail = defaultFromEmail;
    }

    public String getDefaultToEmail() {
      return this.defaultToEmail;
    }

    public void setDefaultToEmail(String defaultToEmail) {
      this.defaultToEmail = defaultToEmail;
    }

    public String getDefaultFromName() {
      return this.defaultFromName;
    }

    public void setDefaultFromName(String defaultFromName) {
      this.defaultFromName = defaultFromName;
    }

    public String getApiClientAddresses() {
      return this.apiClientAddresses;
    }

    public void setApiClientAddresses(String apiClientAddresses) {
      this.apiClientAddresses = apiClientAddresses;
    }

    public String getAuthApiWhitelist() {
      return this.authApiWhitelist;
    }

    public void setAuthApiWhitelist(String whitelist) {
      this.authApiWhitelist = whitelist;
    }

    public String getAuthApiBlacklist() {
      return this.authApiBlacklist;
    }

    public void setAuthApiBlacklist(String blacklist) {
      this.authApiBlacklist = blacklist;
    }

  }
  
}
