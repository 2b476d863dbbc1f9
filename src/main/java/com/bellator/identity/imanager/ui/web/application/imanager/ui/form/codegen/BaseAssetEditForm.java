/*
 * Declares, through annotations on public fields, the controls of an asset edit form whose
 * container binds to the selectedAsset of the asset workflow under requestDomainRoot. Each field
 * names a markup control id through BoundControl. Fields with a bindingExpression give a path on
 * that asset, while those set to containerBound = false give none. Validation,
 * ConstantModelInitialization, BoundModelInitialization, RadioGroupAttribute and
 * DropDownChoiceAttribute add required flags and labels, starting values, a choice list and group
 * membership. The class is abstract and holds no logic of its own: its constructors forward to
 * BaseForm together with its own class literal, and initializeForm passes that same literal to
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.OptionalTwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableLink;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.upload.FileUploadField;
import wicket.markup.html.panel.Panel;
import wicket.model.IModel;

/**
 * The unchecked and rawtypes suppressions cover the Wicket and TNT control fields below, which are
 * all declared without type arguments, such as TextField, CheckBox and TNTDropDownChoice.
 */
@SuppressWarnings({"unchecked","rawtypes"})
@BoundContainer(
	bindingExpression = "requestDomainRoot.workflows[asset].selectedAsset")
public abstract class BaseAssetEditForm extends BaseForm {
	// A plain WebMarkupContainer rather than a form component, with no binding expression and no
	// Validation, unlike the input fields that follow it.
	@BoundControl(
			ctrlId = "directoryWarning", 
			containerBound = false)
	public WebMarkupContainer directoryWarning;
	// Bound to the name property of the selected asset. It is one of the three fields marked
	// required, and the labels of all three begin with an asterisk.
	@BoundControl(
			ctrlId = "name", 
			bindingExpression = "name")
	@Validation(
			required = true, 
			label = "* Name:")			
	public TextField name;
	// The Java field is spelled fQMN, but the control id and the binding path are both FQMN in
	// capitals. The id has to match the markup's wicket:id exactly. This editable field is
	// separate from the lowercase fqmn label further down.
	@BoundControl(
			ctrlId = "FQMN", 
			bindingExpression = "FQMN")
	@Validation(
			required = true, 
			label = "* Fully Qualified Name:")
	public TextField fQMN;
	// Required like name and FQMN, yet declared with containerBound = false and no
	// bindingExpression. Unlike those two, its value is not given here as a path on the selected
	// asset.
	@BoundControl(
			ctrlId = "ipAddress", 
			containerBound = false)
	@Validation(
			required = true, 
			label = "* IP Address:")			
	public TextField ipAddress;
	// Optional and bound by the description path on the selected asset. It uses a TNTTextArea
	// instead of a single-line TextField.
	@BoundControl(
			ctrlId = "description", 
			bindingExpression = "description")
	@Validation(
			required = false, 
			label = "Description:")			
	public TNTTextArea description;
	// First of three save and cancel SubmitButton pairs. This pair follows the property fields,
	// and the group pair and the probe pair close the later sections. None of the six buttons has
	// a binding expression.
	@BoundControl(
		ctrlId = "savePropertiesButton", 
		containerBound = false)
	public SubmitButton savePropertiesButton;
	@BoundControl(
		ctrlId = "cancelPropertiesButton", 
		containerBound = false)
	public SubmitButton cancelPropertiesButton;
	// -- read-only fields --
	@BoundControl(
			ctrlId = "osInfo", 
			containerBound = false)
	public Label osInfo;
	// Like osInfo above and gpuInfo and age below, a Label declared with containerBound = false
	// and no binding expression, so this class gives it no path into the asset.
	@BoundControl(
			ctrlId = "cpuInfo", 
			containerBound = false)
	public Label cpuInfo;
	@BoundControl(
			ctrlId = "gpuInfo", 
			containerBound = false)
	public Label gpuInfo;
	@BoundControl(
			ctrlId = "age", 
			containerBound = false)
	public Label age;
	// The bindingExpression lists two comma-separated paths, vmType first and then
	// hardwareInformation.make, and it names PhysicalMachineOnlyValueFormatter as the results
	// processor. The model and serialNumber labels below repeat the same shape with their own
	// hardware property.
	@BoundControl(
			ctrlId = "make",
			bindingExpression = "vmType,hardwareInformation.make",
			bindingResultsProcessor = "PhysicalMachineOnlyValueFormatter")			
	public Label make;
	@BoundControl(
			ctrlId = "model", 
			bindingExpression = "vmType,hardwareInformation.model",
			bindingResultsProcessor = "PhysicalMachineOnlyValueFormatter")
	public Label model;
	@BoundControl(
			ctrlId = "serialNumber", 
			bindingExpression = "vmType,hardwareInformation.serialNumber",
			bindingResultsProcessor = "PhysicalMachineOnlyValueFormatter")
	public Label serialNumber;
	// Mirrors the hardware labels above for the virtual side. vmType again comes first, followed
	// by virtualManagementSystem.name, and the processor is VirtualMachineOnlyValueFormatter.
	// vmHost below pairs vmType with vmHost.name in the same way. All five of these labels put
	// vmType first in their expression.
	@BoundControl(
			ctrlId = "domainName", 
			bindingExpression = "vmType,virtualManagementSystem.name",
			bindingResultsProcessor = "VirtualMachineOnlyValueFormatter")
	public Label domainName;
	@BoundControl(
			ctrlId = "vmHost", 
			bindingExpression = "vmType,vmHost.name",
			bindingResultsProcessor = "VirtualMachineOnlyValueFormatter")
	public Label vmHost;
	// A read-only Label whose id is lowercase fqmn, distinct from the editable FQMN text field
	// above. It has no bindingExpression of its own.
	@BoundControl(
			ctrlId = "fqmn", 
			containerBound = false)
	public Label fqmn;
	// Bound to iHostVersion on the asset and passed through the processor named CIDTypeFormatter.
	// It is the only control in this class that names that processor.
	@BoundControl(
			ctrlId = "iHostVersion", 
			bindingExpression = "iHostVersion",
			bindingResultsProcessor = "CIDTypeFormatter")			
	public Label iHostVersion;
	// biosManufacturer, biosVersion and the four tpm labels that follow are all display labels
	// declared with containerBound = false and no binding expression.
	@BoundControl(
			ctrlId = "biosManufacturer", 
			containerBound = false)
	public Label biosManufacturer;
	@BoundControl(
			ctrlId = "biosVersion", 
			containerBound = false)
	public Label biosVersion;
	@BoundControl(
			ctrlId = "tpmEnabled", 
			containerBound = false)
	public Label tpmEnabled;
	@BoundControl(
			ctrlId = "tpmActive", 
			containerBound = false)
	public Label tpmActive;
	@BoundControl(
			ctrlId = "tpmOwned", 
			containerBound = false)
	public Label tpmOwned;
	@BoundControl(
			ctrlId = "tpmVersion", 
			containerBound = false)
	public Label tpmVersion;
	// displayInfo, diskInfo, printerInfo, nicInfo and externalDeviceInfo continue the same pattern
	// of display labels that carry no path into the asset.
	@BoundControl(
			ctrlId = "displayInfo", 
			containerBound = false)
	public Label displayInfo;
	@BoundControl(
			ctrlId = "diskInfo", 
			containerBound = false)
	public Label diskInfo;
	@BoundControl(
			ctrlId = "printerInfo", 
			containerBound = false)
	public Label printerInfo;
	// The only public control field in this class without a BoundControl annotation, so nothing
	// here gives it a control id or a binding. It sits beside the printerInfo label it follows.
	public Panel printerPanel;
	@BoundControl(
			ctrlId = "nicInfo", 
			containerBound = false)
	public Label nicInfo;
	@BoundControl(
			ctrlId = "externalDeviceInfo", 
			containerBound = false)
	public Label externalDeviceInfo;		
	// -- timestamps --
	@BoundControl(
			ctrlId = "lastContact", 
			bindingExpression = "lastContact")
	public Label lastContact;		
	// Like lastContact just above, bound by a single property path on the selected asset, with
	// containerBound left at its default and no results processor.
	@BoundControl(
			ctrlId = "creationTime", 
			bindingExpression = "creationTime")
	public Label creationTime;
	// -- save/cancel --
	@BoundControl(
		ctrlId = "saveGroupButton", 
		containerBound = false)
	public SubmitButton saveGroupButton;
	// Second of the three save and cancel pairs. It closes the identity and display section before
	// the group configuration controls.
	@BoundControl(
		ctrlId = "cancelGroupButton", 
		containerBound = false)
	public SubmitButton cancelGroupButton;
	// -- Group Configuration  --
	@BoundControl(
		ctrlId = "locationDatabaseInitialized", 
		containerBound = false)
	public HiddenField locationDatabaseInitialized;
	// Radio group for useCustom. The group, useCustomYes and useCustomNo all carry the
	// RadioGroupAttribute name useCustom, and that shared name is what ties them together in the
	// annotations, so renaming one means renaming all three. The radios carry the boolean
	// constants true and false.
	@BoundControl(
		ctrlId = "useCustom", 
		containerBound = false)
	@ConstantModelInitialization(modelValue="", modelValueType="boolean")
	@RadioGroupAttribute(name = "useCustom")	
	public TNTRadioGroup useCustom;
	// Under Wicket's Radio and RadioGroup model, choosing this radio puts its constant, true, into
	// the group's model. useCustomNo supplies false instead.
	@BoundControl(
			ctrlId = "useCustomYes",
			containerBound = false)
	@ConstantModelInitialization(modelValue="true", modelValueType="boolean")
	@RadioGroupAttribute(name = "useCustom")
	public Radio useCustomYes;
	@BoundControl(
			ctrlId = "useCustomNo",
			containerBound = false)
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	@RadioGroupAttribute(name = "useCustom")
	public Radio useCustomNo;
	// Its Validation sets only required = false and a label. No range or number format is declared
	// for this frequency.
	@BoundControl(
			ctrlId = "driverUpdateFreq", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "* Callback Frequency:")
	public TextField driverUpdateFreq;
	// Gives only a control id, leaving containerBound at its annotation default and naming no
	// bindingExpression. updateOnLogin below is declared the same way, and neither has a
	// ConstantModelInitialization.
	@BoundControl(
			ctrlId = "driverUpdateType")
	public TNTDropDownChoice driverUpdateType;
	@BoundControl(
			ctrlId = "updateOnLogin")
	public CheckBox updateOnLogin;
	// Starts from the constant boolean false. Most checkboxes below share this starting value.
	@BoundControl(
			ctrlId = "inspection")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox inspection;
	// A drop-down followed by the sampleInterval hidden field. Both are declared with
	// containerBound = false, and the drop-down has no DropDownChoiceAttribute and no choice-list
	// initialization in this class.
	@BoundControl(
			ctrlId = "sampleIntervalMenu", 
			containerBound = false)	
	public TNTDropDownChoice sampleIntervalMenu;
	@BoundControl(
			ctrlId = "sampleInterval", 
			containerBound = false)	
	public HiddenField sampleInterval;
	// Second boolean radio group. Here the first radio listed, inspectAlways, carries false and
	// the second, inspectWhenUserLoggedOn, carries true, so a true value in this group corresponds
	// to the logged-on choice.
	@BoundControl(
			ctrlId = "inspectWhen", 
			containerBound = false)	
	@ConstantModelInitialization(modelValue="", modelValueType="boolean")
	@RadioGroupAttribute(name = "inspectWhen")
	public TNTRadioGroup inspectWhen;
	@BoundControl(
			ctrlId = "inspectAlways",
			containerBound = false)	
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	@RadioGroupAttribute(name = "inspectWhen")
	public Radio inspectAlways;		
	@BoundControl(
			ctrlId = "inspectWhenUserLoggedOn",
			containerBound = false)	
	@ConstantModelInitialization(modelValue="true", modelValueType="boolean")
	@RadioGroupAttribute(name = "inspectWhen")
	public Radio inspectWhenUserLoggedOn;
	// Optional text input labelled Inspect:, with no numeric range declared here.
	@BoundControl(
			ctrlId = "processPercent", 
			containerBound = false)	
	@Validation(
			required = false, 
			label = "Inspect:")
	public TextField processPercent;
	// -- Group Probe Configuration  --	
	@BoundControl(
			ctrlId = "applicationNotResponding")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox applicationNotResponding;
	@BoundControl(
			ctrlId = "allowThirdParty")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")	
	public CheckBox allowThirdParty;		
	@BoundControl(
			ctrlId = "appNetLatency")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox appNetLatency;
	// The label doubles as help text and spells out the filter syntax. An empty field collects
	// all, a comma list keeps only the processes named, and a leading minus excludes one. For
	// example, 'chrome, firefox' keeps two processes, and '-onedrive, -safari' keeps all but two.
	// No parsing of this text happens in this class.
	@BoundControl(
			ctrlId = "appProcessFilter", 
			containerBound = false)
	@Validation(
			required = false,
			label = "An empty field collects all processes. To only collect some processes, enter a comma separated list of processes. To collect all except some processes, add a minus sign before a processes to exclude it from being collected. Example: 'chrome, firefox' only collects metrics for chrome and firefox. '-onedrive, -safari' collects all and excludes onedrive and safari.")
	public TNTTextArea appProcessFilter;
	// The Validation label is empty, as it is for ipAddressFilter below. The help wording for
	// these filters sits in the labels of appProcessFilter, subnetFilter and domainFilter.
	@BoundControl(
			ctrlId = "remotePortFilter", 
			containerBound = false)
	@Validation(
			required = false,
			label = "")			
	public TNTTextArea remotePortFilter;
	@BoundControl(
			ctrlId = "ipAddressFilter", 
			containerBound = false)
	@Validation(
			required = false,
			label = "")				
	public TNTTextArea ipAddressFilter;
	@BoundControl(
			ctrlId = "subnetFilter", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "For example: '-10.0.0.0/8' collects for all subnets except this one. An empty field collects all values. Enter a comma separated list of values to be specific. Add a minus sign before a value and/or range to exclude it from being collected.")			
	public TNTTextArea subnetFilter;
	@BoundControl(
			ctrlId = "domainFilter", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "An empty field collects all values. Enter a comma separated list of values and/or range of values to be specific. Add a minus sign before a value and/or range to exclude it from being collected. For example: '443,445' only collects traffic going to 443 and 445 ports, or '10.0.0.0/8' collects for all subnets except 10.0.0.0/8, or '' collects for all domains.")
	public TNTTextArea domainFilter;
	// Heads the processFileWriteDetails block: a login checkbox, a depth drop-down, application
	// and path text areas, and two string-valued radio groups all share this prefix.
	@BoundControl(
			ctrlId = "processFileWriteDetails")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox processFileWriteDetails;
	@BoundControl(
			ctrlId = "processFileWriteDetailsLogin")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox processFileWriteDetailsLogin;
	@BoundControl(
			ctrlId = "processFileWriteDetailsDepth")
	public TNTDropDownChoice processFileWriteDetailsDepth;
	// Optional free-text filter. The paths area below follows it with the same optional
	// validation.
	@BoundControl(
			ctrlId = "processFileWriteDetailsApps", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Filter by specific applications processes only:")
	public TNTTextArea processFileWriteDetailsApps;
	@BoundControl(
			ctrlId = "processFileWriteDetailsPaths", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Filter by specific destination folder locations only:")
	public TNTTextArea processFileWriteDetailsPaths;
	// The radio group's ConstantModelInitialization leaves modelValueType empty, unlike useCustom
	// and inspectWhen, matching radios that carry string constants: num-callbacks,
	// num-callbacks-login and always.
	@BoundControl(
			ctrlId = "processFileWriteDetailsFreq", 
			containerBound = false)
	@ConstantModelInitialization(modelValue="", modelValueType="")
	@RadioGroupAttribute(name = "processFileWriteDetailsFreq")
	public TNTRadioGroup processFileWriteDetailsFreq;			
	// Choosing this radio puts the string num-callbacks into the group. It is followed by
	// processFileWriteDetailsFreqNumCallbackCount, a plain optional text field outside the group
	// with an empty label.
	@BoundControl(
			ctrlId = "processFileWriteDetailsFreqNumCallback",
			containerBound = false)
	@ConstantModelInitialization(modelValue="num-callbacks", modelValueType="string")		
	@RadioGroupAttribute(name = "processFileWriteDetailsFreq")
	public Radio processFileWriteDetailsFreqNumCallback;	
	@BoundControl(
			ctrlId = "processFileWriteDetailsFreqNumCallbackCount",
			containerBound = false)	
	@Validation(
			required = false,
			label = "")		
	public TextField processFileWriteDetailsFreqNumCallbackCount;
	// Puts num-callbacks-login into the group. Like the previous choice, it has its own count text
	// field just after it.
	@BoundControl(
			ctrlId = "processFileWriteDetailsFreqNumCallbackLogin",
			containerBound = false)
	@ConstantModelInitialization(modelValue="num-callbacks-login", modelValueType="string")
	@RadioGroupAttribute(name = "processFileWriteDetailsFreq")
	public Radio processFileWriteDetailsFreqNumCallbackLogin;	
	@BoundControl(
			ctrlId = "processFileWriteDetailsFreqNumCallbackLoginCount",
			containerBound = false)
	@Validation(
			required = false,
			label = "")
	public TextField processFileWriteDetailsFreqNumCallbackLoginCount;
	// The third choice, always, has no companion count field.
	@BoundControl(
			ctrlId = "processFileWriteDetailsFreqAlways",
			containerBound = false)
	@ConstantModelInitialization(modelValue="always", modelValueType="string")
	@RadioGroupAttribute(name = "processFileWriteDetailsFreq")
	public Radio processFileWriteDetailsFreqAlways;
	// Second string-valued group, with three radios carrying user, system and all. The group and
	// its radios share the name processFileWriteDetailsProcessOwner.
	@BoundControl(
			ctrlId = "processFileWriteDetailsProcessOwner", 
			containerBound = false)
	@ConstantModelInitialization(modelValue="", modelValueType="")
	@RadioGroupAttribute(name = "processFileWriteDetailsProcessOwner")
	public TNTRadioGroup processFileWriteDetailsProcessOwner;	
	@BoundControl(
			ctrlId = "processFileWriteDetailsProcessOwnerUser",
			containerBound = false)
	@ConstantModelInitialization(modelValue="user", modelValueType="string")		
	@RadioGroupAttribute(name = "processFileWriteDetailsProcessOwner")
	public Radio processFileWriteDetailsProcessOwnerUser;
	@BoundControl(
			ctrlId = "processFileWriteDetailsProcessOwnerSystem",
			containerBound = false)
	@ConstantModelInitialization(modelValue="system", modelValueType="string")		
	@RadioGroupAttribute(name = "processFileWriteDetailsProcessOwner")
	public Radio processFileWriteDetailsProcessOwnerSystem;
	@BoundControl(
			ctrlId = "processFileWriteDetailsProcessOwnerAll",
			containerBound = false)
	@ConstantModelInitialization(modelValue="all", modelValueType="string")		
	@RadioGroupAttribute(name = "processFileWriteDetailsProcessOwner")
	public Radio processFileWriteDetailsProcessOwnerAll;
	// Precedes the folders and fileTypes text areas, each with optional validation and a
	// descriptive label.
	@BoundControl(
			ctrlId = "fileFolderSizes")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox fileFolderSizes;
	@BoundControl(
			ctrlId = "folders", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Get size and file count for folders")
	public TNTTextArea folders;
	@BoundControl(
			ctrlId = "fileTypes", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Get size and file count for file types")
	public TNTTextArea fileTypes;
	// Unlike the checkboxes around it, it declares no ConstantModelInitialization, so no starting
	// value is set here.
	@BoundControl(
			ctrlId = "doProfileContainerStats")		
	public CheckBox doProfileContainerStats;
	@BoundControl(
			ctrlId = "networkServersToggle")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")	
	public CheckBox networkServersToggle;
	// Optional free-text list placed between networkServersToggle and the DNS and gateway
	// checkboxes.
	@BoundControl(
			ctrlId = "networkServers", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Conduct remote network latency tests")
	public TNTTextArea networkServers;
	@BoundControl(
			ctrlId = "networkServersDNS")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox networkServersDNS;
	@BoundControl(
			ctrlId = "networkServersGateway")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox networkServersGateway;
	// Heads the trace-route options: four fixed port checkboxes (trport1494, trport3389,
	// trport4172 and trport22443), plus otherTraceRoutePortToggle with the otherTraceRoutePorts
	// text area for other ports. Every one of these checkboxes starts false.
	@BoundControl(
			ctrlId = "traceRouteToggle")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox traceRouteToggle;
	@BoundControl(
			ctrlId = "trport1494")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox trport1494;
	@BoundControl(
			ctrlId = "trport3389")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox trport3389;
	@BoundControl(
			ctrlId = "trport4172")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox trport4172;
	@BoundControl(
			ctrlId = "trport22443")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox trport22443;
	@BoundControl(
			ctrlId = "otherTraceRoutePortToggle")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox otherTraceRoutePortToggle;
	// Optional, with an empty label and no port format declared.
	@BoundControl(
			ctrlId = "otherTraceRoutePorts", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "")
	public TNTTextArea otherTraceRoutePorts;
	@BoundControl(
			ctrlId = "applyReverseDNS")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox applyReverseDNS;
	// loginBreakdown and logoffBreakdown each have machine and process sub-checkboxes further
	// down, and all six start false.
	@BoundControl(
			ctrlId = "loginBreakdown")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox loginBreakdown;
	@BoundControl(
			ctrlId = "logoffBreakdown")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox logoffBreakdown;
	@BoundControl(
			ctrlId = "logoffMachineBreakdown")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox logoffMachineBreakdown;
	@BoundControl(
			ctrlId = "logoffProcessBreakdown")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox logoffProcessBreakdown;
	@BoundControl(
			ctrlId = "loginMachineBreakdown")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox loginMachineBreakdown;
	@BoundControl(
			ctrlId = "loginProcessBreakdown")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox loginProcessBreakdown;
	// Followed by one checkbox per browser (IE, Edge, Chrome and Firefox), each starting false.
	@BoundControl(
			ctrlId = "browserMetrics")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox browserMetrics;
	@BoundControl(
			ctrlId = "browserMetricsIE")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox browserMetricsIE;
	@BoundControl(
			ctrlId = "browserMetricsEdge")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox browserMetricsEdge;
	@BoundControl(
			ctrlId = "browserMetricsChrome")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox browserMetricsChrome;
	@BoundControl(
			ctrlId = "browserMetricsFirefox")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox browserMetricsFirefox;
	// The seven checkboxes after it cover three log sources (application, system and security) and
	// four levels (critical, error, warning and info). The eventLogIds area then takes free text.
	@BoundControl(
			ctrlId = "collectEventLogs")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox collectEventLogs;	
	@BoundControl(
			ctrlId = "eventLogApplication")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox eventLogApplication;
	@BoundControl(
			ctrlId = "eventLogSystem")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox eventLogSystem;
	@BoundControl(
			ctrlId = "eventLogSecurity")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox eventLogSecurity;
	@BoundControl(
			ctrlId = "eventLogCritical")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox eventLogCritical;
	@BoundControl(
			ctrlId = "eventLogError")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox eventLogError;
	@BoundControl(
			ctrlId = "eventLogWarning")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox eventLogWarning;
	@BoundControl(
			ctrlId = "eventLogInfo")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox eventLogInfo;
	// Optional text area. No ID format or separator is declared in this class.
	@BoundControl(
			ctrlId = "eventLogIds", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Event IDs:")
	public TNTTextArea eventLogIds;

	@BoundControl(
			ctrlId = "collectMachineHealth")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox collectMachineHealth;
	@BoundControl(
			ctrlId = "collectMachineLocation")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox collectMachineLocation;
	@BoundControl(
			ctrlId = "collectLocalAccounts")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox collectLocalAccounts;			
	// Heads the speed-test block: the speedTestNetworks area, day checkboxes daysMon through
	// daysSun (all starting false), start and end time fields, and speedTestFrequencyHours.
	@BoundControl(
			ctrlId = "collectSpeedTestInfo")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox collectSpeedTestInfo;
	@BoundControl(
			ctrlId = "speedTestNetworks", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "")
	public TNTTextArea speedTestNetworks;
	@BoundControl(
			ctrlId = "daysMon")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox daysMon;
	@BoundControl(
			ctrlId = "daysTue")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox daysTue;
	@BoundControl(
			ctrlId = "daysWed")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox daysWed;
	@BoundControl(
			ctrlId = "daysThu")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox daysThu;
	@BoundControl(
			ctrlId = "daysFri")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox daysFri;
	@BoundControl(
			ctrlId = "daysSat")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox daysSat;
	@BoundControl(
			ctrlId = "daysSun")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox daysSun;
	// One of two fields that set containerBound = true explicitly alongside a bindingExpression.
	// Together with endTimeOfDay it binds to a same-named property on the asset, and required =
	// false lets it stay empty.
	@BoundControl(
		ctrlId = "startTimeOfDay",
		bindingExpression = "startTimeOfDay",
		containerBound = true)
	@Validation(
			required = false, 
			label = "Start Time")		
	public OptionalTwentyFourHourTimeField startTimeOfDay;
	// Mirrors startTimeOfDay. No rule in these annotations orders the end time after the start
	// time.
	@BoundControl(
		ctrlId = "endTimeOfDay",
		bindingExpression = "endTimeOfDay",
		containerBound = true)
	@Validation(
			required = false, 
			label = "End Time")		
	public OptionalTwentyFourHourTimeField endTimeOfDay;
	// Optional, with an empty label and no range declared.
	@BoundControl(
			ctrlId = "speedTestFrequencyHours", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "")		
	public TextField speedTestFrequencyHours;
	// -- PROBE OPTIMIZER --
	@BoundControl(
			ctrlId = "enableOptimizer")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox enableOptimizer;
	// The only control whose model is initialized from an expression,
	// identitySystemDomainRoot.optimizationProfiles.all, which starts at a different root than the
	// class-level requestDomainRoot expression. That initialization is itself marked
	// containerBound = false. DropDownChoiceAttribute passes nullValid as the string false and
	// names the OptimizationProfile renderer.
	@BoundControl(
			ctrlId = "optimizationProfile", 
			containerBound = false)
	@BoundModelInitialization(
			initializationExpression = "identitySystemDomainRoot.optimizationProfiles.all", 
			containerBound = false)
	@DropDownChoiceAttribute(
			nullValid = "false",
			renderer = "OptimizationProfile")			
	public TNTDropDownChoice optimizationProfile;
	// The five optimizer text areas (excludePaths, excludeProcess, opRaiseList, opLowerList and
	// opTerminateList) are all optional and declared with containerBound = false.
	@BoundControl(
			ctrlId = "excludePaths", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Process paths to be excluded:")
	public TNTTextArea excludePaths;
	@BoundControl(
			ctrlId = "excludeProcess", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Processes to be excluded:")
	public TNTTextArea excludeProcess;			
	@BoundControl(
			ctrlId = "opRaiseList", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Processes to be raised:")		
	public TNTTextArea opRaiseList;
	@BoundControl(
			ctrlId = "opLowerList", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Processes to be lowered:")
	public TNTTextArea opLowerList;
	@BoundControl(
			ctrlId = "opTerminateList", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Processes to be terminated:")
	public TNTTextArea opTerminateList;
	// One of only two checkboxes whose constant starts true. driverTCP in the later block is the
	// other.
	@BoundControl(
			ctrlId = "disableMemoryTrimming")
	@ConstantModelInitialization(modelValue="true", modelValueType="boolean")
	public CheckBox disableMemoryTrimming;
	@BoundControl(
			ctrlId = "enableLogging")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox enableLogging;
	// -- DEX --		
	@BoundControl(
			ctrlId = "enableDex")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox enableDex;
	// Optional single-line title field declared with containerBound = false.
	@BoundControl(
			ctrlId = "dexTitle", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Title for DEX Tray application:")
	public TextField dexTitle;
	// The icon controls form a set: this download link, the dexIconFilename label, the
	// dexIconChange button, the dexIconCustom and dexIconLocation hidden fields, and the
	// dexIconFile upload field.
	@BoundControl(
			ctrlId = "dexIconDownloadLink", 
			containerBound = false)
	public ClickableLink dexIconDownloadLink;
	// The only DEX control with a bindingExpression, reading dexIconFilename from the selected
	// asset.
	@BoundControl(
			ctrlId = "dexIconFilename",
			bindingExpression = "dexIconFilename")
	public Label dexIconFilename;
	// A plain Wicket Button rather than the SubmitButton type used for the save and cancel pairs.
	@BoundControl(
			ctrlId = "dexIconChange", 
			containerBound = false)
	public Button dexIconChange;
	@BoundControl(
			ctrlId = "dexIconCustom", 
			containerBound = false)
	public HiddenField dexIconCustom;
	@BoundControl(
			ctrlId = "dexIconLocation", 
			containerBound = false)
	public HiddenField dexIconLocation;
	// Gives only a control id, with no Validation and no binding expression.
	@BoundControl(
			ctrlId = "dexIconFile")
	public FileUploadField dexIconFile;
	// Optional frequency value paired with the dexFrequencyUnit drop-down just below. No range is
	// declared.
	@BoundControl(
			ctrlId = "dexFrequency")
	@Validation(
			required = false, 
			label = "Frequency:")
	public TextField dexFrequency;
	@BoundControl(
			ctrlId = "dexFrequencyUnit")
	public TNTDropDownChoice dexFrequencyUnit;
	// Feedback question 1 has a question-type drop-down and question, title and buttons text
	// fields. Unlike questions 2 to 4, it has no ConfigOnButton drop-down or matching hidden value
	// field.
	@BoundControl(
			ctrlId = "enableDexFeedback1")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox enableDexFeedback1;
	@BoundControl(
			ctrlId = "dexFeedback1QuestionType")
	public TNTDropDownChoice dexFeedback1QuestionType;
	@BoundControl(
			ctrlId = "dexFeedback1Question", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Main Question Text:")						
	public TextField dexFeedback1Question;
	@BoundControl(
			ctrlId = "dexFeedback1ConfigTitle", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Additional Text:")					
	public TextField dexFeedback1ConfigTitle;
	@BoundControl(
			ctrlId = "dexFeedback1ConfigButtons", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Choices:")					
	public TextField dexFeedback1ConfigButtons;
	@BoundControl(
			ctrlId = "enableDexFeedback2")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox enableDexFeedback2;
	// This drop-down and the dexFeedback2ConfigOnButtonValue hidden field after it form a pair.
	// Questions 3 and 4 repeat the pair under their own numbers, so adding a control to one block
	// means adding it to the others to keep them aligned.
	@BoundControl(
			ctrlId = "dexFeedback2ConfigOnButton")
	public TNTDropDownChoice dexFeedback2ConfigOnButton;
	@BoundControl(
			ctrlId = "dexFeedback2ConfigOnButtonValue", 
			containerBound = false)
	public HiddenField dexFeedback2ConfigOnButtonValue;
	@BoundControl(
			ctrlId = "dexFeedback2QuestionType")
	public TNTDropDownChoice dexFeedback2QuestionType;
	@BoundControl(
			ctrlId = "dexFeedback2Question", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Main Question Text:")						
	public TextField dexFeedback2Question;
	@BoundControl(
			ctrlId = "dexFeedback2ConfigTitle", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Additional Text:")					
	public TextField dexFeedback2ConfigTitle;
	@BoundControl(
			ctrlId = "dexFeedback2ConfigButtons", 
			containerBound = false)	
	@Validation(
			required = false, 
			label = "Choices:")					
	public TextField dexFeedback2ConfigButtons;
	// Third feedback block, starting false and laid out exactly like the second.
	@BoundControl(
			ctrlId = "enableDexFeedback3")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox enableDexFeedback3;
	@BoundControl(
			ctrlId = "dexFeedback3ConfigOnButton")
	public TNTDropDownChoice dexFeedback3ConfigOnButton;
	@BoundControl(
			ctrlId = "dexFeedback3ConfigOnButtonValue", 
			containerBound = false)
	public HiddenField dexFeedback3ConfigOnButtonValue;
	@BoundControl(
			ctrlId = "dexFeedback3QuestionType")
	public TNTDropDownChoice dexFeedback3QuestionType;
	@BoundControl(
			ctrlId = "dexFeedback3Question", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Main Question Text:")					
	public TextField dexFeedback3Question;
	@BoundControl(
			ctrlId = "dexFeedback3ConfigTitle", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Additional Text:")
	public TextField dexFeedback3ConfigTitle;
	@BoundControl(
			ctrlId = "dexFeedback3ConfigButtons", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Choices:")						
	public TextField dexFeedback3ConfigButtons;
	// Fourth and last feedback block, again starting false with the same controls as blocks 2 and
	// 3.
	@BoundControl(
			ctrlId = "enableDexFeedback4")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox enableDexFeedback4;
	@BoundControl(
			ctrlId = "dexFeedback4ConfigOnButton")
	public TNTDropDownChoice dexFeedback4ConfigOnButton;
	@BoundControl(
			ctrlId = "dexFeedback4ConfigOnButtonValue", 
			containerBound = false)
	public HiddenField dexFeedback4ConfigOnButtonValue;
	@BoundControl(
			ctrlId = "dexFeedback4QuestionType")
	public TNTDropDownChoice dexFeedback4QuestionType;
	@BoundControl(
			ctrlId = "dexFeedback4Question", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Main Question Text:")						
	public TextField dexFeedback4Question;
	@BoundControl(
			ctrlId = "dexFeedback4ConfigTitle", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Additional Text:")
	public TextField dexFeedback4ConfigTitle;
	@BoundControl(
			ctrlId = "dexFeedback4ConfigButtons", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Choices:")					
	public TextField dexFeedback4ConfigButtons;
	// -- CIDS --
	@BoundControl(
		ctrlId = "driverUpdates")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox driverUpdates;
	// Followed by uninstallAfter, an optional text field with no unit or range declared here.
	@BoundControl(
			ctrlId = "uninstall")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox uninstall;
	@BoundControl(
			ctrlId = "uninstallAfter", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Remove Connector ID Keys after")						
	public TextField uninstallAfter;
	// Starts true while driverUDP starts false.
	@BoundControl(
			ctrlId = "driverTCP")
	@ConstantModelInitialization(modelValue="true", modelValueType="boolean")		
	public CheckBox driverTCP;
	@BoundControl(
			ctrlId = "driverUDP")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")		
	public CheckBox driverUDP;
	// Optional text area declared with containerBound = false. No address format is declared.
	@BoundControl(
			ctrlId = "advancedIpWhitelist", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Restrict to")			
	public TNTTextArea advancedIpWhitelist;	
	// This field and maxPendingReportUC are plain optional text fields. Their day and count values
	// are not range-checked by these annotations.
	@BoundControl(
			ctrlId = "pendingReportDRP",
			containerBound = false)
	@Validation(
			required = false, 
			label = "Pending Report Data Retention Period (Days):")		
	public TextField pendingReportDRP;
	@BoundControl(
			ctrlId = "maxPendingReportUC", 
			containerBound = false)
	@Validation(
			required = false, 
			label = "Max. Pending Report Upload Count:")			
	public TextField maxPendingReportUC;				
 	// -- save/cancel     --
	@BoundControl(
			ctrlId = "saveProbeButton", 
			containerBound = false)
	public SubmitButton saveProbeButton;
	// Last of the three save and cancel pairs, closing the probe settings.
	@BoundControl(
			ctrlId = "cancelProbeButton", 
			containerBound = false)
	public SubmitButton cancelProbeButton;
		
	// Convenience constructor that always passes initialize = true to the three-argument form.
	// Callers that want false must use the other constructor.
	public BaseAssetEditForm(
			String name, 
			IModel model) {
		this(name, model, true);
	}

	// Hands BaseAssetEditForm.class, not getClass(), to BaseForm, so a subclass instance still
	// names this class as the one that declares the annotated fields. The initialize flag is
	// passed through unchanged.
	public BaseAssetEditForm(
			String name, 
			IModel model,
			boolean initialize) {
		super(name, model, BaseAssetEditForm.class, initialize);
	}
	
	// Repeats the class literal the constructor gives BaseForm, so both calls name
	// BaseAssetEditForm whichever subclass runs them.
	public void initializeForm() {
		initializeContainer(BaseAssetEditForm.class);
	}

}
