/*
 * Declares, through annotations on public fields, the controls of an appliance configuration form:
 * host and network addressing, mail defaults, session and login-lockout settings, API client
 * address lists, and save and cancel buttons. Unlike workflow-rooted paths, the binding
 * expressions here are bare property names such as hostname or ip. The search-suffix, name-server,
 * SMTP, NTP and time-zone fields carry no annotations at all. The constructors pass this class to
 * BaseForm, and initializeForm passes it to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.IPAddressField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.PasswordTextField;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="")
public abstract class BaseApplianceConfigForm extends BaseForm {

    /**
     * The first five fields are required. Only ip, netmask and gateway set containerBound=true and
     * use IPAddressField, while hostname and dnsname leave containerBound at its default.
     */
    @BoundControl(ctrlId="hostname", bindingExpression="hostname")
    @Validation(required=true, label="* Host Name:")
	public TextField hostname;

    @BoundControl(ctrlId="dnsname", bindingExpression="dnsname")
    @Validation(required=true, label="*CID Key Callback DNS Name:")
	public TextField dnsname;

    @BoundControl(ctrlId="ip", containerBound=true, bindingExpression="ip")
    @Validation(required=true, label="* IP Address:")
	public IPAddressField ip;

    @BoundControl(ctrlId="netmask", containerBound=true, bindingExpression="netmask")
    @Validation(required=true, label="* Network Mask:")
	public IPAddressField netmask;

    @BoundControl(ctrlId="gateway", containerBound=true, bindingExpression="gateway")
    @Validation(required=true, label="* Default Gateway:")
	public IPAddressField gateway;

	/**
	 * From here through smtpEncryptionType, the fields have no BoundControl or Validation
	 * annotations, unlike their neighbours.
	 */
	public TextField searchSuffixes;

	public TextField nameServers;

	public TextField smtpServer;

	public TextField smtpPort;

	public TextField smtpUser;

	public PasswordTextField smtpPassword;

	public TNTDropDownChoice smtpEncryptionType;

    /**
     * The three mail defaults are optional but still declare containerBound=true, as the
     * addressing fields do.
     */
    @BoundControl(ctrlId="defaultFromName", containerBound=true, bindingExpression="defaultFromName")
    @Validation(required=false, label="Default From Name:")
	public TextField defaultFromName;

    @BoundControl(ctrlId="defaultFromEmail", containerBound=true, bindingExpression="defaultFromEmail")
    @Validation(required=false, label="Default From Address:")
	public TextField defaultFromEmail;

    @BoundControl(ctrlId="defaultToEmail", containerBound=true, bindingExpression="defaultToEmail")
    @Validation(required=false, label="Default To Address:")
	public TextField defaultToEmail;

	/**
	 * ntpOn, ntpServers and timeZone are also unannotated.
	 */
	public CheckBox ntpOn;

	public TextField ntpServers;

	public TNTDropDownChoice timeZone;

    /**
     * Optional text fields from here on carry an empty Validation label, and the checkboxes carry
     * no Validation at all.
     */
    @BoundControl(ctrlId="sessionTimeout", bindingExpression="sessionTimeout")
    @Validation(required=false, label="")
	public TextField sessionTimeout;

    @BoundControl(ctrlId="realtimeDrilldownEnabled", bindingExpression="realtimeDrilldownEnabled")
	public CheckBox realtimeDrilldownEnabled;

    @BoundControl(ctrlId="realtimeDrilldownUrl", bindingExpression="realtimeDrilldownUrl")
    @Validation(required=false, label="")
	public TextField realtimeDrilldownUrl;

    @BoundControl(ctrlId="lockoutEnabled", bindingExpression="lockoutEnabled")
	public CheckBox lockoutEnabled;

    @BoundControl(ctrlId="failedLogins", bindingExpression="failedLogins")
    @Validation(required=false, label="")
	public TextField failedLogins;

    @BoundControl(ctrlId="failedLoginWaitMinutes", bindingExpression="failedLoginWaitMinutes")
    @Validation(required=false, label="")
	public TextField failedLoginWaitMinutes;

    @BoundControl(ctrlId="passwordComplexityOn", bindingExpression="passwordComplexityOn")
	public CheckBox passwordComplexityOn;

    @BoundControl(ctrlId="apiClientAddresses", bindingExpression="apiClientAddresses")
    @Validation(required=false, label="")
	public TextField apiClientAddresses;

    @BoundControl(ctrlId="authApiWhitelist", bindingExpression="authApiWhitelist")
    @Validation(required=false, label="")
	public TextField authApiWhitelist;

    @BoundControl(ctrlId="authApiBlacklist", bindingExpression="authApiBlacklist")
    @Validation(required=false, label="")
	public TextField authApiBlacklist;

    /**
     * Save uses an Ajax submit button, while cancel is a plain SubmitButton. Both set
     * containerBound=false.
     */
    @BoundControl(ctrlId="saveChanges", containerBound=false)
	public TNTAjaxSubmitButton saveChanges;

    @BoundControl(ctrlId="cancel", containerBound=false)
	public SubmitButton cancel;

	
	/**
	 * Chains to the three-argument constructor with initialize set to true.
	 */
	public BaseApplianceConfigForm(String componentName, IModel model) {
		this(componentName, model, true);
	}
	public BaseApplianceConfigForm(String componentName, IModel model, boolean initialize) {
		super(componentName, model, BaseApplianceConfigForm.class, initialize);
	}

	/**
	 * Passes this class, not the runtime subclass, so only the annotations declared here are used.
	 */
	public void initializeForm(){
		initializeContainer(BaseApplianceConfigForm.class);
	}

}
