/*
 * Declares an abstract Wicket form whose only state is a long run of public controls, each tied by
 * annotations to one property of a health-level configuration object graph. Each field's
 * @BoundControl pairs a control id with a binding expression that starts at configurationForOs and
 * picks an entry by index: 0 for the win-prefixed fields, 1 for mac and 2 for lin. It then picks a
 * healthLevelConfiguration entry (3 or 2), a check component and one of its properties. Checkboxes
 * carry booleans, and text fields with drop-downs carry a time amount and its unit. Each
 * TNTRadioGroup and its two Radio fields store one boolean together. Construction hands this class
 * literal to BaseForm, and initializeForm passes the same literal to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="identitySystemDomainRoot.systemHealthLevelConfiguration")
public abstract class BasePolicyHealthForm extends BaseForm {
	/**
	 * Binds the active flag of the antiVirusHealthCheckComponent under configurationForOs entry 0,
	 * healthLevelConfiguration entry 3. Every field from here through winHighOS_installed uses
	 * that same pair of indexes. The winMed block further down repeats the same layout with level
	 * entry 2 instead of 3, so a change made to one block usually needs a matching change to the
	 * other.
	 */
	@BoundControl(ctrlId = "winHighAV",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.active")
	public CheckBox winHighAV;

	/**
	 * Ticking this box and submitting writes true to realTimeProtectionEnabled on the same
	 * antiVirus component as winHighAV. Unticking it writes false. This class sets no link between
	 * the two boxes: the value is stored whether or not winHighAV itself is ticked.
	 */
	@BoundControl(ctrlId = "winHighAV_realtime",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox winHighAV_realtime;

	/**
	 * Writes lastScanCleanRequired on the entry 0, level 3 antiVirus component. Like the other
	 * checkboxes in the group, it stands alone and is not disabled or cleared by this class when
	 * winHighAV is off.
	 */
	@BoundControl(ctrlId = "winHighAV_clean",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.lastScanCleanRequired")
	public CheckBox winHighAV_clean;

	/**
	 * Writes periodicScanRequired, the flag that sits beside the amount and unit bound by
	 * winHighAV_scan_n and winHighAV_scan_ntype on the same component.
	 */
	@BoundControl(ctrlId = "winHighAV_scan",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.periodicScanRequired")
	public CheckBox winHighAV_scan;

	@BoundControl(ctrlId = "winHighAV_scan_n",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField winHighAV_scan_n;

	/**
	 * Binds maximumTimeUnitSinceLastScan, the unit that goes with the amount in winHighAV_scan_n.
	 * The two are separate controls writing neighbouring properties, so this class does not force
	 * one to be filled when the other is.
	 */
	@BoundControl(ctrlId = "winHighAV_scan_ntype",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice winHighAV_scan_ntype;

	/**
	 * Writes periodicDefinitionUpdateRequired. It is the flag paired with the amount and unit in
	 * winHighAV_update_n and winHighAV_update_ntype, just as winHighAV_scan pairs with the scan
	 * amount and unit.
	 */
	@BoundControl(ctrlId = "winHighAV_update",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox winHighAV_update;

	/**
	 * Also not required, with an empty label. Entering 3 here with a unit chosen in
	 * winHighAV_update_ntype stores 3 in maximumTimeSinceDefinitionUpdate and the unit in
	 * maximumTimeUnitSinceDefinitionUpdate on the entry 0, level 3 component.
	 */
	@BoundControl(ctrlId = "winHighAV_update_n",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField winHighAV_update_n;

	/**
	 * Holds the unit for winHighAV_update_n's amount. The pattern is the same as the scan unit
	 * drop-down above, but it targets the definition-update property.
	 */
	@BoundControl(ctrlId = "winHighAV_update_ntype",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice winHighAV_update_ntype;

	/**
	 * The group's own model is specificHealthProductsRequired, a single value stored on the
	 * component. The two Radio fields that share the group name winHighAV_software supply the only
	 * values it can take. When a radio is chosen and the form is submitted, Wicket's RadioGroup
	 * copies that radio's model object into this property.
	 */
	@BoundControl(ctrlId = "winHighAV_software",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="winHighAV_software")
	public TNTRadioGroup winHighAV_software;

	/**
	 * Carries a constant false model instead of a binding expression. Choosing it and submitting
	 * writes false into winHighAV_software's property, and it renders as selected when that
	 * property already holds false.
	 */
	@BoundControl(ctrlId = "winHighAV_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="winHighAV_software")
	public Radio winHighAV_software_any;

	/**
	 * The true counterpart to winHighAV_software_any. Choosing it writes true into
	 * specificHealthProductsRequired. The two constants make the group a two-way boolean switch,
	 * so adding a third radio here would need a model value of its own.
	 */
	@BoundControl(ctrlId = "winHighAV_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="winHighAV_software")
	public Radio winHighAV_software_choose;

	/**
	 * Starts the antiSpywareHealthCheckComponent block for entry 0, level 3. Its twelve fields
	 * copy the antiVirus block one for one: an active flag, three checks, a scan amount and unit,
	 * an update amount and unit, and a product radio group. Only the component name in each
	 * expression differs.
	 */
	@BoundControl(ctrlId = "winHighAS",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.active")
	public CheckBox winHighAS;

	@BoundControl(ctrlId = "winHighAS_realtime",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox winHighAS_realtime;

	@BoundControl(ctrlId = "winHighAS_clean",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.lastScanCleanRequired")
	public CheckBox winHighAS_clean;

	@BoundControl(ctrlId = "winHighAS_scan",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.periodicScanRequired")
	public CheckBox winHighAS_scan;

	/**
	 * Not required and unlabelled, like the antiVirus amounts. A value of 14 here lands in
	 * maximumTimeSinceLastScan of the antiSpyware component, and the unit comes from
	 * winHighAS_scan_ntype.
	 */
	@BoundControl(ctrlId = "winHighAS_scan_n",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField winHighAS_scan_n;

	@BoundControl(ctrlId = "winHighAS_scan_ntype",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice winHighAS_scan_ntype;

	@BoundControl(ctrlId = "winHighAS_update",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox winHighAS_update;

	@BoundControl(ctrlId = "winHighAS_update_n",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField winHighAS_update_n;

	@BoundControl(ctrlId = "winHighAS_update_ntype",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice winHighAS_update_ntype;

	/**
	 * A two-value switch on the antiSpyware component, built the same way as winHighAV_software.
	 * The radios below are linked to it only by the shared group name winHighAS_software, so a
	 * typo in that string breaks the pairing without any compile error.
	 */
	@BoundControl(ctrlId = "winHighAS_software",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="winHighAS_software")
	public TNTRadioGroup winHighAS_software;

	@BoundControl(ctrlId = "winHighAS_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="winHighAS_software")
	public Radio winHighAS_software_any;

	@BoundControl(ctrlId = "winHighAS_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="winHighAS_software")
	public Radio winHighAS_software_choose;

	/**
	 * The firewallHealthCheckComponent gets only an active flag and a product radio group. It has
	 * no scan, update or time fields, so its block is four fields long.
	 */
	@BoundControl(ctrlId = "winHighFW",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.firewallHealthCheckComponent.active")
	public CheckBox winHighFW;

	/**
	 * Stores specificHealthProductsRequired on the firewall component. It takes true or false from
	 * winHighFW_software_choose or winHighFW_software_any through the shared group name.
	 */
	@BoundControl(ctrlId = "winHighFW_software",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.firewallHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="winHighFW_software")
	public TNTRadioGroup winHighFW_software;

	@BoundControl(ctrlId = "winHighFW_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="winHighFW_software")
	public Radio winHighFW_software_any;

	@BoundControl(ctrlId = "winHighFW_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="winHighFW_software")
	public Radio winHighFW_software_choose;

	/**
	 * Starts the osPatchHealthCheckComponent controls for entry 0, level 3. osPatch controls are
	 * bound only under configurationForOs entry 0 in this class, never under entries 1 or 2.
	 */
	@BoundControl(ctrlId = "winHighOS",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.osPatchHealthCheckComponent.active")
	public CheckBox winHighOS;

	/**
	 * Writes autoUpdateRequired on the entry 0, level 3 osPatch component.
	 */
	@BoundControl(ctrlId = "winHighOS_auto",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.osPatchHealthCheckComponent.autoUpdateRequired")
	public CheckBox winHighOS_auto;

	/**
	 * Writes patchesAppliedRequired on the same osPatch component. It is independent of winHighOS
	 * and winHighOS_auto as far as this class goes.
	 */
	@BoundControl(ctrlId = "winHighOS_installed",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.3.osPatchHealthCheckComponent.patchesAppliedRequired")
	public CheckBox winHighOS_installed;
	
	/**
	 * Begins the winMed block. Every field from here through winMedOS_installed binds
	 * configurationForOs entry 0 with healthLevelConfiguration entry 2, in the same order and with
	 * the same components as the winHigh block above.
	 */
	@BoundControl(ctrlId = "winMedAV",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.active")
	public CheckBox winMedAV;

	@BoundControl(ctrlId = "winMedAV_realtime",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox winMedAV_realtime;

	@BoundControl(ctrlId = "winMedAV_clean",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.lastScanCleanRequired")
	public CheckBox winMedAV_clean;

	@BoundControl(ctrlId = "winMedAV_scan",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.periodicScanRequired")
	public CheckBox winMedAV_scan;

	/**
	 * Same rules as winHighAV_scan_n but on level entry 2. For example, 30 entered here is stored
	 * on entry 0, level 2, so it never affects the level 3 value edited through winHighAV_scan_n.
	 */
	@BoundControl(ctrlId = "winMedAV_scan_n",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField winMedAV_scan_n;

	@BoundControl(ctrlId = "winMedAV_scan_ntype",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice winMedAV_scan_ntype;

	@BoundControl(ctrlId = "winMedAV_update",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox winMedAV_update;

	@BoundControl(ctrlId = "winMedAV_update_n",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField winMedAV_update_n;

	@BoundControl(ctrlId = "winMedAV_update_ntype",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice winMedAV_update_ntype;

	/**
	 * Switch for the level 2 antiVirus component. The two radios must use the group name
	 * winMedAV_software and constant models false and true for it to store a boolean.
	 */
	@BoundControl(ctrlId = "winMedAV_software",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="winMedAV_software")
	public TNTRadioGroup winMedAV_software;

	@BoundControl(ctrlId = "winMedAV_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="winMedAV_software")
	public Radio winMedAV_software_any;

	@BoundControl(ctrlId = "winMedAV_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="winMedAV_software")
	public Radio winMedAV_software_choose;

	/**
	 * The level 2 antiSpyware block. It repeats the twelve-field layout of winHighAS with level
	 * entry 2 in every expression.
	 */
	@BoundControl(ctrlId = "winMedAS",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.active")
	public CheckBox winMedAS;

	@BoundControl(ctrlId = "winMedAS_realtime",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox winMedAS_realtime;

	@BoundControl(ctrlId = "winMedAS_clean",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.lastScanCleanRequired")
	public CheckBox winMedAS_clean;

	@BoundControl(ctrlId = "winMedAS_scan",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.periodicScanRequired")
	public CheckBox winMedAS_scan;

	@BoundControl(ctrlId = "winMedAS_scan_n",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField winMedAS_scan_n;

	@BoundControl(ctrlId = "winMedAS_scan_ntype",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice winMedAS_scan_ntype;

	@BoundControl(ctrlId = "winMedAS_update",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox winMedAS_update;

	@BoundControl(ctrlId = "winMedAS_update_n",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField winMedAS_update_n;

	@BoundControl(ctrlId = "winMedAS_update_ntype",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice winMedAS_update_ntype;

	/**
	 * Stores specificHealthProductsRequired for the level 2 antiSpyware component. It takes its
	 * value only from the two radios named with the winMedAS_software group.
	 */
	@BoundControl(ctrlId = "winMedAS_software",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="winMedAS_software")
	public TNTRadioGroup winMedAS_software;

	@BoundControl(ctrlId = "winMedAS_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="winMedAS_software")
	public Radio winMedAS_software_any;

	@BoundControl(ctrlId = "winMedAS_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="winMedAS_software")
	public Radio winMedAS_software_choose;

	/**
	 * Level 2 firewall controls, shaped like the level 3 firewall block: an active flag plus a
	 * product switch.
	 */
	@BoundControl(ctrlId = "winMedFW",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.firewallHealthCheckComponent.active")
	public CheckBox winMedFW;

	@BoundControl(ctrlId = "winMedFW_software",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.firewallHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="winMedFW_software")
	public TNTRadioGroup winMedFW_software;

	@BoundControl(ctrlId = "winMedFW_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="winMedFW_software")
	public Radio winMedFW_software_any;

	@BoundControl(ctrlId = "winMedFW_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="winMedFW_software")
	public Radio winMedFW_software_choose;

	/**
	 * Level 2 osPatch controls for entry 0. They have the same three properties as the winHighOS
	 * fields, but the expressions use level entry 2.
	 */
	@BoundControl(ctrlId = "winMedOS",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.osPatchHealthCheckComponent.active")
	public CheckBox winMedOS;

	@BoundControl(ctrlId = "winMedOS_auto",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.osPatchHealthCheckComponent.autoUpdateRequired")
	public CheckBox winMedOS_auto;

	@BoundControl(ctrlId = "winMedOS_installed",
			bindingExpression="configurationForOs.0.healthLevelConfiguration.2.osPatchHealthCheckComponent.patchesAppliedRequired")
	public CheckBox winMedOS_installed;

	/**
	 * Writes userMessageShown on the remediationHealthCheckComponent at healthLevelConfiguration
	 * entry 3. That is the same level entry the winHigh checks use, although the field name says
	 * Med. Editing this box therefore changes the level 3 component.
	 */
	@BoundControl(ctrlId = "winMedRem_Msg",
			bindingExpression = "configurationForOs.0.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessageShown")
	public CheckBox winMedRem_Msg;

	/**
	 * Writes userMessagePopupEnabled on the entry 0, level 3 remediation component, which is the
	 * same component as winMedRem_Msg.
	 */
	@BoundControl(ctrlId = "winMedRem_MsgPopup",
			bindingExpression = "configurationForOs.0.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessagePopupEnabled")
	public CheckBox winMedRem_MsgPopup;

	/**
	 * Writes webPageShown on the entry 0, level 3 remediation component.
	 */
	@BoundControl(ctrlId = "winMedRem_Web",
			bindingExpression = "configurationForOs.0.healthLevelConfiguration.3.remediationHealthCheckComponent.webPageShown")
	public CheckBox winMedRem_Web;

	/**
	 * Binds automaticUrlRedirectionEnabled on the level 3 remediation component, even though the
	 * field and ctrlId say WebPopup. When changing the model property, go by this expression and
	 * not by the name.
	 */
	@BoundControl(ctrlId = "winMedRem_WebPopup",
			bindingExpression = "configurationForOs.0.healthLevelConfiguration.3.remediationHealthCheckComponent.automaticUrlRedirectionEnabled")
	public CheckBox winMedRem_WebPopup;

	/**
	 * Low remediation fields bind healthLevelConfiguration entry 2, the same level entry as the
	 * winMed checks. So each remediation pair sits one level entry below its name's neighbour: Med
	 * maps to 3 and Low to 2.
	 */
	@BoundControl(ctrlId = "winLowRem_Msg",
			bindingExpression = "configurationForOs.0.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessageShown")
	public CheckBox winLowRem_Msg;

	/**
	 * Writes userMessagePopupEnabled on the entry 0, level 2 remediation component.
	 */
	@BoundControl(ctrlId = "winLowRem_MsgPopup",
			bindingExpression = "configurationForOs.0.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessagePopupEnabled")
	public CheckBox winLowRem_MsgPopup;

	/**
	 * Writes webPageShown on the entry 0, level 2 remediation component.
	 */
	@BoundControl(ctrlId = "winLowRem_Web",
			bindingExpression = "configurationForOs.0.healthLevelConfiguration.2.remediationHealthCheckComponent.webPageShown")
	public CheckBox winLowRem_Web;
	
	/**
	 * Binds automaticUrlRedirectionEnabled at entry 0, level 2, the level 2 counterpart of
	 * winMedRem_WebPopup.
	 */
	@BoundControl(ctrlId = "winLowRem_WebPopup",
			bindingExpression = "configurationForOs.0.healthLevelConfiguration.2.remediationHealthCheckComponent.automaticUrlRedirectionEnabled")
	public CheckBox winLowRem_WebPopup;

	/**
	 * Begins the controls for configurationForOs entry 1, first with level entry 3. The antiVirus,
	 * antiSpyware and firewall blocks match the win ones field for field, with 0 replaced by 1 in
	 * each expression. No osPatch controls are bound for this entry.
	 */
	@BoundControl(ctrlId = "macHighAV",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.active")
	public CheckBox macHighAV;

	@BoundControl(ctrlId = "macHighAV_realtime",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox macHighAV_realtime;

	@BoundControl(ctrlId = "macHighAV_clean",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.lastScanCleanRequired")
	public CheckBox macHighAV_clean;

	@BoundControl(ctrlId = "macHighAV_scan",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.periodicScanRequired")
	public CheckBox macHighAV_scan;

	/**
	 * Not required and unlabelled. For example, 5 typed here is stored in maximumTimeSinceLastScan
	 * of the antiVirus component at configurationForOs entry 1, level entry 3, and the unit comes
	 * from macHighAV_scan_ntype.
	 */
	@BoundControl(ctrlId = "macHighAV_scan_n",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField macHighAV_scan_n;

	@BoundControl(ctrlId = "macHighAV_scan_ntype",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice macHighAV_scan_ntype;

	@BoundControl(ctrlId = "macHighAV_update",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox macHighAV_update;

	@BoundControl(ctrlId = "macHighAV_update_n",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField macHighAV_update_n;

	@BoundControl(ctrlId = "macHighAV_update_ntype",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice macHighAV_update_ntype;

	/**
	 * Product switch for the entry 1, level 3 antiVirus component. It is filled only by
	 * macHighAV_software_any (false) and macHighAV_software_choose (true).
	 */
	@BoundControl(ctrlId = "macHighAV_software",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="macHighAV_software")
	public TNTRadioGroup macHighAV_software;

	@BoundControl(ctrlId = "macHighAV_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="macHighAV_software")
	public Radio macHighAV_software_any;

	@BoundControl(ctrlId = "macHighAV_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="macHighAV_software")
	public Radio macHighAV_software_choose;

	/**
	 * The entry 1, level 3 antiSpyware block, laid out the same as winHighAS.
	 */
	@BoundControl(ctrlId = "macHighAS",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.active")
	public CheckBox macHighAS;

	@BoundControl(ctrlId = "macHighAS_realtime",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox macHighAS_realtime;

	@BoundControl(ctrlId = "macHighAS_clean",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.lastScanCleanRequired")
	public CheckBox macHighAS_clean;

	@BoundControl(ctrlId = "macHighAS_scan",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.periodicScanRequired")
	public CheckBox macHighAS_scan;

	@BoundControl(ctrlId = "macHighAS_scan_n",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField macHighAS_scan_n;

	@BoundControl(ctrlId = "macHighAS_scan_ntype",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice macHighAS_scan_ntype;

	@BoundControl(ctrlId = "macHighAS_update",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox macHighAS_update;

	@BoundControl(ctrlId = "macHighAS_update_n",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField macHighAS_update_n;

	@BoundControl(ctrlId = "macHighAS_update_ntype",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice macHighAS_update_ntype;

	@BoundControl(ctrlId = "macHighAS_software",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="macHighAS_software")
	public TNTRadioGroup macHighAS_software;

	@BoundControl(ctrlId = "macHighAS_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="macHighAS_software")
	public Radio macHighAS_software_any;

	@BoundControl(ctrlId = "macHighAS_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="macHighAS_software")
	public Radio macHighAS_software_choose;

	/**
	 * Entry 1, level 3 firewall controls: an active flag and a product switch.
	 */
	@BoundControl(ctrlId = "macHighFW",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.firewallHealthCheckComponent.active")
	public CheckBox macHighFW;

	@BoundControl(ctrlId = "macHighFW_software",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.3.firewallHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="macHighFW_software")
	public TNTRadioGroup macHighFW_software;

	@BoundControl(ctrlId = "macHighFW_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="macHighFW_software")
	public Radio macHighFW_software_any;

	@BoundControl(ctrlId = "macHighFW_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="macHighFW_software")
	public Radio macHighFW_software_choose;

	/**
	 * Switches to healthLevelConfiguration entry 2 for configurationForOs entry 1. Every mac Med
	 * check field from here through macMedFW_software_choose uses that pair of indexes.
	 */
	@BoundControl(ctrlId = "macMedAV",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.active")
	public CheckBox macMedAV;

	@BoundControl(ctrlId = "macMedAV_realtime",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox macMedAV_realtime;

	@BoundControl(ctrlId = "macMedAV_clean",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.lastScanCleanRequired")
	public CheckBox macMedAV_clean;

	@BoundControl(ctrlId = "macMedAV_scan",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.periodicScanRequired")
	public CheckBox macMedAV_scan;

	@BoundControl(ctrlId = "macMedAV_scan_n",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField macMedAV_scan_n;

	@BoundControl(ctrlId = "macMedAV_scan_ntype",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice macMedAV_scan_ntype;

	@BoundControl(ctrlId = "macMedAV_update",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox macMedAV_update;

	@BoundControl(ctrlId = "macMedAV_update_n",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField macMedAV_update_n;

	@BoundControl(ctrlId = "macMedAV_update_ntype",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice macMedAV_update_ntype;

	/**
	 * Stores specificHealthProductsRequired for the entry 1, level 2 antiVirus component, using
	 * the same false and true radio constants as the other groups.
	 */
	@BoundControl(ctrlId = "macMedAV_software",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="macMedAV_software")
	public TNTRadioGroup macMedAV_software;

	@BoundControl(ctrlId = "macMedAV_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="macMedAV_software")
	public Radio macMedAV_software_any;

	@BoundControl(ctrlId = "macMedAV_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="macMedAV_software")
	public Radio macMedAV_software_choose;

	/**
	 * The entry 1, level 2 antiSpyware block, field for field like winMedAS.
	 */
	@BoundControl(ctrlId = "macMedAS",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.active")
	public CheckBox macMedAS;

	@BoundControl(ctrlId = "macMedAS_realtime",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox macMedAS_realtime;

	@BoundControl(ctrlId = "macMedAS_clean",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.lastScanCleanRequired")
	public CheckBox macMedAS_clean;

	@BoundControl(ctrlId = "macMedAS_scan",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.periodicScanRequired")
	public CheckBox macMedAS_scan;

	@BoundControl(ctrlId = "macMedAS_scan_n",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField macMedAS_scan_n;

	@BoundControl(ctrlId = "macMedAS_scan_ntype",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice macMedAS_scan_ntype;

	@BoundControl(ctrlId = "macMedAS_update",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox macMedAS_update;

	@BoundControl(ctrlId = "macMedAS_update_n",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField macMedAS_update_n;

	@BoundControl(ctrlId = "macMedAS_update_ntype",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice macMedAS_update_ntype;

	@BoundControl(ctrlId = "macMedAS_software",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="macMedAS_software")
	public TNTRadioGroup macMedAS_software;

	@BoundControl(ctrlId = "macMedAS_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="macMedAS_software")
	public Radio macMedAS_software_any;

	@BoundControl(ctrlId = "macMedAS_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="macMedAS_software")
	public Radio macMedAS_software_choose;

	/**
	 * Entry 1, level 2 firewall controls. This is the last check block before the mac remediation
	 * fields.
	 */
	@BoundControl(ctrlId = "macMedFW",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.firewallHealthCheckComponent.active")
	public CheckBox macMedFW;

	@BoundControl(ctrlId = "macMedFW_software",
			bindingExpression="configurationForOs.1.healthLevelConfiguration.2.firewallHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="macMedFW_software")
	public TNTRadioGroup macMedFW_software;

	@BoundControl(ctrlId = "macMedFW_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="macMedFW_software")
	public Radio macMedFW_software_any;

	@BoundControl(ctrlId = "macMedFW_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="macMedFW_software")
	public Radio macMedFW_software_choose;

	

    /**
     * Remediation for configurationForOs entry 1 follows the win pattern: the Med-named fields
     * bind level entry 3. This box writes userMessageShown there.
     */
    @BoundControl(ctrlId="macMedRem_Msg",
        bindingExpression="configurationForOs.1.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessageShown")
    public CheckBox macMedRem_Msg;
    
    /**
     * Writes userMessagePopupEnabled on the entry 1, level 3 remediation component.
     */
    @BoundControl(ctrlId="macMedRem_MsgPopup",
        bindingExpression="configurationForOs.1.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessagePopupEnabled")
    public CheckBox macMedRem_MsgPopup;

    
    /**
     * Writes webPageShown on the entry 1, level 3 remediation component.
     */
    @BoundControl(ctrlId="macMedRem_Web",
        bindingExpression="configurationForOs.1.healthLevelConfiguration.3.remediationHealthCheckComponent.webPageShown")
    public CheckBox macMedRem_Web;

    /**
     * Binds automaticUrlRedirectionEnabled on the entry 1, level 3 remediation component.
     */
    @BoundControl(ctrlId="macMedRem_WebPopup",
        bindingExpression="configurationForOs.1.healthLevelConfiguration.3.remediationHealthCheckComponent.automaticUrlRedirectionEnabled")
    public CheckBox macMedRem_WebPopup;


    
    /**
     * Low-named remediation fields for entry 1 bind level entry 2. This one writes
     * userMessageShown.
     */
    @BoundControl(ctrlId="macLowRem_Msg",
        bindingExpression="configurationForOs.1.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessageShown")
    public CheckBox macLowRem_Msg;
    
    /**
     * Writes userMessagePopupEnabled on the entry 1, level 2 remediation component.
     */
    @BoundControl(ctrlId="macLowRem_MsgPopup",
        bindingExpression="configurationForOs.1.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessagePopupEnabled")
    public CheckBox macLowRem_MsgPopup;
    
    /**
     * Writes webPageShown on the entry 1, level 2 remediation component.
     */
    @BoundControl(ctrlId="macLowRem_Web",
        bindingExpression="configurationForOs.1.healthLevelConfiguration.2.remediationHealthCheckComponent.webPageShown")
    public CheckBox macLowRem_Web;
    
    /**
     * Binds automaticUrlRedirectionEnabled at entry 1, level 2.
     */
    @BoundControl(ctrlId="macLowRem_WebPopup",
        bindingExpression="configurationForOs.1.healthLevelConfiguration.2.remediationHealthCheckComponent.automaticUrlRedirectionEnabled")
    public CheckBox macLowRem_WebPopup;

	/**
	 * Begins the controls for configurationForOs entry 2, first with level entry 3. For this entry
	 * only the antiVirus and firewall components get check controls. No antiSpyware or osPatch
	 * field binds under entry 2.
	 */
	@BoundControl(ctrlId = "linHighAV",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.active")
	public CheckBox linHighAV;

	@BoundControl(ctrlId = "linHighAV_realtime",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox linHighAV_realtime;

	@BoundControl(ctrlId = "linHighAV_clean",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.lastScanCleanRequired")
	public CheckBox linHighAV_clean;

	@BoundControl(ctrlId = "linHighAV_scan",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.periodicScanRequired")
	public CheckBox linHighAV_scan;

	/**
	 * Not required and unlabelled. An amount typed here is stored in maximumTimeSinceLastScan at
	 * entry 2, level 3, and its unit comes from linHighAV_scan_ntype.
	 */
	@BoundControl(ctrlId = "linHighAV_scan_n",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField linHighAV_scan_n;

	@BoundControl(ctrlId = "linHighAV_scan_ntype",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice linHighAV_scan_ntype;

	@BoundControl(ctrlId = "linHighAV_update",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox linHighAV_update;

	@BoundControl(ctrlId = "linHighAV_update_n",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField linHighAV_update_n;

	@BoundControl(ctrlId = "linHighAV_update_ntype",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice linHighAV_update_ntype;

	/**
	 * Product switch for the entry 2, level 3 antiVirus component. It is fed by the two radios
	 * that carry the group name linHighAV_software.
	 */
	@BoundControl(ctrlId = "linHighAV_software",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="linHighAV_software")
	public TNTRadioGroup linHighAV_software;

	@BoundControl(ctrlId = "linHighAV_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="linHighAV_software")
	public Radio linHighAV_software_any;

	@BoundControl(ctrlId = "linHighAV_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="linHighAV_software")
	public Radio linHighAV_software_choose;

	/**
	 * Entry 2, level 3 firewall controls. This block follows directly after the antiVirus block
	 * because no antiSpyware block sits between them for this entry.
	 */
	@BoundControl(ctrlId = "linHighFW",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.firewallHealthCheckComponent.active")
	public CheckBox linHighFW;

	@BoundControl(ctrlId = "linHighFW_software",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.3.firewallHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="linHighFW_software")
	public TNTRadioGroup linHighFW_software;

	@BoundControl(ctrlId = "linHighFW_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="linHighFW_software")
	public Radio linHighFW_software_any;

	@BoundControl(ctrlId = "linHighFW_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="linHighFW_software")
	public Radio linHighFW_software_choose;

	/**
	 * Switches to healthLevelConfiguration entry 2 for configurationForOs entry 2. The antiVirus
	 * and firewall blocks that follow mirror linHigh with the level index changed.
	 */
	@BoundControl(ctrlId = "linMedAV",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.active")
	public CheckBox linMedAV;

	@BoundControl(ctrlId = "linMedAV_realtime",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.realTimeProtectionEnabled")
	public CheckBox linMedAV_realtime;

	@BoundControl(ctrlId = "linMedAV_clean",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.lastScanCleanRequired")
	public CheckBox linMedAV_clean;

	@BoundControl(ctrlId = "linMedAV_scan",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.periodicScanRequired")
	public CheckBox linMedAV_scan;

	@BoundControl(ctrlId = "linMedAV_scan_n",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeSinceLastScan")
	@Validation(required = false, label="")
	public TextField linMedAV_scan_n;

	@BoundControl(ctrlId = "linMedAV_scan_ntype",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeUnitSinceLastScan")
	public TNTDropDownChoice linMedAV_scan_ntype;

	@BoundControl(ctrlId = "linMedAV_update",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.periodicDefinitionUpdateRequired")
	public CheckBox linMedAV_update;

	@BoundControl(ctrlId = "linMedAV_update_n",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeSinceDefinitionUpdate")
	@Validation(required = false, label="")
	public TextField linMedAV_update_n;

	@BoundControl(ctrlId = "linMedAV_update_ntype",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.maximumTimeUnitSinceDefinitionUpdate")
	public TNTDropDownChoice linMedAV_update_ntype;

	/**
	 * Stores specificHealthProductsRequired for the entry 2, level 2 antiVirus component, with
	 * false from the any radio and true from the choose radio.
	 */
	@BoundControl(ctrlId = "linMedAV_software",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="linMedAV_software")
	public TNTRadioGroup linMedAV_software;

	@BoundControl(ctrlId = "linMedAV_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="linMedAV_software")
	public Radio linMedAV_software_any;

	@BoundControl(ctrlId = "linMedAV_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="linMedAV_software")
	public Radio linMedAV_software_choose;

	/**
	 * Entry 2, level 2 firewall controls: an active flag and a product switch.
	 */
	@BoundControl(ctrlId = "linMedFW",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.firewallHealthCheckComponent.active")
	public CheckBox linMedFW;

	@BoundControl(ctrlId = "linMedFW_software",
			bindingExpression="configurationForOs.2.healthLevelConfiguration.2.firewallHealthCheckComponent.specificHealthProductsRequired")
	@RadioGroupAttribute(name="linMedFW_software")
	public TNTRadioGroup linMedFW_software;

	@BoundControl(ctrlId = "linMedFW_software_any")
	@ConstantModelInitialization(modelValue="false",modelValueType="boolean")
	@RadioGroupAttribute(name="linMedFW_software")
	public Radio linMedFW_software_any;

	@BoundControl(ctrlId = "linMedFW_software_choose")
	@ConstantModelInitialization(modelValue="true",modelValueType="boolean")
	@RadioGroupAttribute(name="linMedFW_software")
	public Radio linMedFW_software_choose;

	

    /**
     * Remediation for configurationForOs entry 2 keeps the same mapping as the other two entries:
     * the Med-named fields bind level entry 3.
     */
    @BoundControl(ctrlId="linMedRem_Msg",
        bindingExpression="configurationForOs.2.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessageShown")
    public CheckBox linMedRem_Msg;
    
    /**
     * Writes userMessagePopupEnabled on the entry 2, level 3 remediation component.
     */
    @BoundControl(ctrlId="linMedRem_MsgPopup",
        bindingExpression="configurationForOs.2.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessagePopupEnabled")
    public CheckBox linMedRem_MsgPopup;

    
    /**
     * Writes webPageShown on the entry 2, level 3 remediation component.
     */
    @BoundControl(ctrlId="linMedRem_Web",
        bindingExpression="configurationForOs.2.healthLevelConfiguration.3.remediationHealthCheckComponent.webPageShown")
    public CheckBox linMedRem_Web;

    /**
     * Binds automaticUrlRedirectionEnabled at entry 2, level 3.
     */
    @BoundControl(ctrlId="linMedRem_WebPopup",
        bindingExpression="configurationForOs.2.healthLevelConfiguration.3.remediationHealthCheckComponent.automaticUrlRedirectionEnabled")
    public CheckBox linMedRem_WebPopup;


    
    /**
     * Low-named remediation fields for entry 2 bind level entry 2. This one writes
     * userMessageShown.
     */
    @BoundControl(ctrlId="linLowRem_Msg",
        bindingExpression="configurationForOs.2.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessageShown")
    public CheckBox linLowRem_Msg;
    
    /**
     * Writes userMessagePopupEnabled on the entry 2, level 2 remediation component.
     */
    @BoundControl(ctrlId="linLowRem_MsgPopup",
        bindingExpression="configurationForOs.2.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessagePopupEnabled")
    public CheckBox linLowRem_MsgPopup;
    
    /**
     * Writes webPageShown on the entry 2, level 2 remediation component.
     */
    @BoundControl(ctrlId="linLowRem_Web",
        bindingExpression="configurationForOs.2.healthLevelConfiguration.2.remediationHealthCheckComponent.webPageShown")
    public CheckBox linLowRem_Web;
    
    /**
     * Binds automaticUrlRedirectionEnabled at entry 2, level 2. It is the last bound control in
     * the class.
     */
    @BoundControl(ctrlId="linLowRem_WebPopup",
        bindingExpression="configurationForOs.2.healthLevelConfiguration.2.remediationHealthCheckComponent.automaticUrlRedirectionEnabled")
    public CheckBox linLowRem_WebPopup;


	/**
	 * Shortcut constructor that always passes true for the initialize flag to the three-argument
	 * constructor. It is the usual path when no step has to run between construction and
	 * initialization.
	 */
	public BasePolicyHealthForm(String componentName, IModel model) {
		this(componentName, model, true);
	}

	/**
	 * Passes BasePolicyHealthForm.class as a literal, not getClass(), so BaseForm receives this
	 * abstract class even when a subclass is being built. The initialize flag goes to BaseForm
	 * unchanged.
	 */
	public BasePolicyHealthForm(String componentName, IModel model, boolean initialize) {
		super(componentName, model, BasePolicyHealthForm.class, initialize);
	}

	/**
	 * Calls initializeContainer with the same class literal the constructor passes. When the form
	 * was built with initialize set to false, this is the method in this class that reaches
	 * initializeContainer.
	 */
	public void initializeForm() {
		this.initializeContainer(BasePolicyHealthForm.class);
	}
}
