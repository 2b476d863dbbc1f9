/*
 * Declares the controls of an abstract Wicket form for editing driver properties. Every control is
 * a public field tagged with BoundControl, which gives its markup id. Other annotations add, for
 * some fields, a constant or expression for the starting model, validation settings, a radio group
 * name or drop-down options. Settings come in feature blocks: a master checkbox or toggle, then
 * the text areas, drop-downs and radio groups that refine it. No field is assigned in this class;
 * the constructors and initializeForm only pass BaseDriverPropertiesEditForm.class and the
 * caller's arguments to inherited BaseForm methods.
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

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.upload.FileUploadField;
import wicket.model.IModel;

/**
 * Controls split by annotation into those that set containerBound = false and those that leave it
 * at the annotation's default or set it true. Only startTimeOfDay, endTimeOfDay and
 * dexIconFilename also name their own bindingExpression.
 */
@BoundContainer(bindingExpression = "")
abstract public class BaseDriverPropertiesEditForm
    extends BaseForm
{
    /**
     * numInstalledCIDKeys, maxCIDKeysCallbacks and locationDatabaseInitialized are hidden fields
     * with no initialization annotation, so this class gives them no starting value; whatever they
     * carry is set outside this class.
     */
    @BoundControl(ctrlId = "numInstalledCIDKeys", containerBound = false )
    public HiddenField numInstalledCIDKeys;
    @BoundControl(ctrlId = "maxCIDKeysCallbacks", containerBound = false )
    public HiddenField maxCIDKeysCallbacks;
    @BoundControl(ctrlId = "locationDatabaseInitialized", containerBound = false )
    public HiddenField locationDatabaseInitialized;
    /**
     * Choices come from the expression identitySystemDomainRoot.assetGroups.all and are drawn by
     * the DataObject renderer. targetTn repeats this pattern over the trusted network manager, so
     * a change to one may need the same change to the other.
     */
    @BoundControl(ctrlId = "targetGroup", containerBound = false )
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assetGroups.all", containerBound = false)
    @DropDownChoiceAttribute( nullValid = "false", renderer = "DataObject" )
    public TNTDropDownChoice targetGroup;
    /**
     * One of two SubmitButton fields in the form, the other being driverPropertiesOk;
     * dexIconChange is a plain Wicket Button instead.
     */
    @BoundControl(ctrlId = "getMachineProperties", containerBound = false)
    public SubmitButton getMachineProperties;
    /**
     * required = false lets an empty value pass, and the annotation sets no numeric range, so this
     * field is not checked as a number here. Every Validation annotation in this class sets
     * required = false.
     */
    @BoundControl(ctrlId = "driverUpdateFreq", containerBound = false )
    @Validation( required = false, label = "Callback Frequency:" )
    public TextField driverUpdateFreq;
    /**
     * No choice list or renderer is declared for this drop-down here, unlike targetGroup, so its
     * options must be supplied outside these annotations.
     */
    @BoundControl(ctrlId = "driverUpdateType" )
    public TNTDropDownChoice driverUpdateType;
    /**
     * updateOnLogin has no ConstantModelInitialization. doProfileContainerStats is the only other
     * CheckBox without one, so neither gets the "false" start most checkboxes here are given.
     */
    @BoundControl(ctrlId = "updateOnLogin" )
    public CheckBox updateOnLogin;
    /**
     * Annotation values are strings, so the boolean false is written as "false" and modelValueType
     * "boolean" says how that string is to be read; string-valued radios below use modelValueType
     * "string" instead.
     */
    @BoundControl(ctrlId = "inspection" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox inspection;
    /**
     * sampleIntervalMenu and the hidden sampleInterval share a name stem, but this class declares
     * no link between them; any syncing between the menu and the hidden value happens outside
     * these fields.
     */
    @BoundControl(ctrlId = "sampleIntervalMenu", containerBound = false )
    public TNTDropDownChoice sampleIntervalMenu;
    @BoundControl(ctrlId = "sampleInterval", containerBound = false )
    public HiddenField sampleInterval;
    /**
     * A radio joins a group only when its RadioGroupAttribute name matches the group's. Here
     * inspectAlways and inspectWhenUserLoggedOn both name "inspectWhen", so renaming the group
     * means renaming both radios.
     */
    @BoundControl(ctrlId = "inspectWhen", containerBound = false )
    @ConstantModelInitialization( modelValue = "", modelValueType = "boolean" )
    @RadioGroupAttribute( name = "inspectWhen" )
    public TNTRadioGroup inspectWhen;
    /**
     * inspectAlways carries boolean false and inspectWhenUserLoggedOn carries true, so the group's
     * model is a boolean. For example, picking inspectWhenUserLoggedOn yields true.
     */
    @BoundControl(ctrlId = "inspectAlways", containerBound = false )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    @RadioGroupAttribute( name = "inspectWhen" )
    public Radio inspectAlways;
    @BoundControl(ctrlId = "inspectWhenUserLoggedOn", containerBound = false )
    @ConstantModelInitialization( modelValue = "true", modelValueType = "boolean" )
    @RadioGroupAttribute( name = "inspectWhen" )
    public Radio inspectWhenUserLoggedOn;
    /**
     * processPercent is a free TextField whose Validation sets no range, so any percent bounds are
     * not enforced by this annotation.
     */
    @BoundControl(ctrlId = "processPercent", containerBound = false )
    @Validation( required = false, label = "" )
    public TextField processPercent;
    /**
     * applicationNotResponding, allowThirdParty and appNetLatency start at "false" and leave
     * containerBound at its default, unlike the filter text areas that follow, which all set
     * containerBound = false.
     */
    @BoundControl(ctrlId = "applicationNotResponding" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox applicationNotResponding;
    @BoundControl(ctrlId = "allowThirdParty" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox allowThirdParty;
    @BoundControl(ctrlId = "appNetLatency" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox appNetLatency;
    /**
     * The include, exclude and empty-means-all syntax is stated only in this label text; nothing
     * in this class parses or checks a filter value.
     */
    @BoundControl(ctrlId = "appProcessFilter", containerBound = false )
    @Validation( required = false, label = "An empty field collects all processes. To only collect some processes, enter a comma separated list of processes. To collect all except some processes, add a minus sign before a processes to exclude it from being collected. Example: 'chrome, firefox' only collects metrics for chrome and firefox. '-onedrive, -safari' collects all and excludes onedrive and safari." )
    public TNTTextArea appProcessFilter;
    /**
     * remotePortFilter and ipAddressFilter are optional text areas with no syntax stated in their
     * annotations.
     */
    @BoundControl(ctrlId = "remotePortFilter", containerBound = false )
    @Validation( required = false, label = "" )
    public TNTTextArea remotePortFilter;
    @BoundControl(ctrlId = "ipAddressFilter", containerBound = false )
    @Validation( required = false, label = "" )
    public TNTTextArea ipAddressFilter;
    /**
     * subnetFilter's label uses the same minus-prefix exclusion rule as appProcessFilter, applied
     * to subnet ranges.
     */
    @BoundControl(ctrlId = "subnetFilter", containerBound = false )
    @Validation( required = false, label = "For example: '-10.0.0.0/8' collects for all subnets except this one. An empty field collects all values. Enter a comma separated list of values to be specific. Add a minus sign before a value and/or range to exclude it from being collected." )
    public TNTTextArea subnetFilter;
    /**
     * domainFilter is optional; its label text is the only statement of the accepted format in
     * this class.
     */
    @BoundControl(ctrlId = "domainFilter", containerBound = false )
    @Validation( required = false, label = "An empty field collects all values. Enter a comma separated list of values and/or range of values to be specific. Add a minus sign before a value and/or range to exclude it from being collected. For example: '443,445' only collects traffic going to 443 and 445 ports, or '10.0.0.0/8' collects for all subnets except 10.0.0.0/8, or '' collects for all domains." )
    public TNTTextArea domainFilter;
    /**
     * Opens the file-write-details block: two master checkboxes, a depth drop-down, app and path
     * filter text areas, then a frequency radio group and a process-owner radio group.
     */
    @BoundControl(ctrlId = "processFileWriteDetails" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox processFileWriteDetails;
    @BoundControl(ctrlId = "processFileWriteDetailsLogin" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox processFileWriteDetailsLogin;
    /**
     * processFileWriteDetailsDepth declares no choices here, like driverUpdateType.
     */
    @BoundControl(ctrlId = "processFileWriteDetailsDepth" )
    public TNTDropDownChoice processFileWriteDetailsDepth;
    @BoundControl(ctrlId = "processFileWriteDetailsApps", containerBound = false )
    @Validation( required = false, label = "Filter by specific applications processes only:" )
    public TNTTextArea processFileWriteDetailsApps;
    @BoundControl(ctrlId = "processFileWriteDetailsPaths", containerBound = false )
    @Validation( required = false, label = "Filter by specific destination folder locations only:" )
    public TNTTextArea processFileWriteDetailsPaths;
    /**
     * Three radios share the name "processFileWriteDetailsFreq" and carry the strings
     * "num-callbacks", "num-callbacks-login" and "always". The group's model holds one of these
     * strings, not a field name.
     */
    @BoundControl(ctrlId = "processFileWriteDetailsFreq", containerBound = false )
    @RadioGroupAttribute( name = "processFileWriteDetailsFreq" )
    public TNTRadioGroup processFileWriteDetailsFreq;
    @BoundControl(ctrlId = "processFileWriteDetailsFreqNumCallback", containerBound = false )
    @ConstantModelInitialization( modelValue = "num-callbacks", modelValueType = "string" )
    @RadioGroupAttribute( name = "processFileWriteDetailsFreq" )
    public Radio processFileWriteDetailsFreqNumCallback;
    /**
     * This count field is declared right after the "num-callbacks" radio it goes with; the
     * "always" radio has no count field.
     */
    @BoundControl(ctrlId = "processFileWriteDetailsFreqNumCallbackCount", containerBound = false )
    @Validation( required = false, label = "" )
    public TextField processFileWriteDetailsFreqNumCallbackCount;
    @BoundControl(ctrlId = "processFileWriteDetailsFreqNumCallbackLogin", containerBound = false )
    @ConstantModelInitialization( modelValue = "num-callbacks-login", modelValueType = "string" )
    @RadioGroupAttribute( name = "processFileWriteDetailsFreq" )
    public Radio processFileWriteDetailsFreqNumCallbackLogin;
    /**
     * Count field for the "num-callbacks-login" radio. Both count fields are plain optional
     * TextFields with no numeric check here.
     */
    @BoundControl(ctrlId = "processFileWriteDetailsFreqNumCallbackLoginCount", containerBound = false )
    @Validation( required = false, label = "" )
    public TextField processFileWriteDetailsFreqNumCallbackLoginCount;
    @BoundControl(ctrlId = "processFileWriteDetailsFreqAlways", containerBound = false )
    @ConstantModelInitialization( modelValue = "always", modelValueType = "string" )
    @RadioGroupAttribute( name = "processFileWriteDetailsFreq" )
    public Radio processFileWriteDetailsFreqAlways;
    /**
     * Process-owner group; its three radios share the name "processFileWriteDetailsProcessOwner"
     * and carry "user", "system" and "all".
     */
    @BoundControl(ctrlId = "processFileWriteDetailsProcessOwner", containerBound = false )
    @ConstantModelInitialization( modelValue = "", modelValueType = "" )
    @RadioGroupAttribute( name = "processFileWriteDetailsProcessOwner" )
    public TNTRadioGroup processFileWriteDetailsProcessOwner;
    @BoundControl(ctrlId = "processFileWriteDetailsProcessOwnerUser", containerBound = false )
    @ConstantModelInitialization( modelValue = "user", modelValueType = "string" )
    @RadioGroupAttribute( name = "processFileWriteDetailsProcessOwner")
    public Radio processFileWriteDetailsProcessOwnerUser;
    @BoundControl(ctrlId = "processFileWriteDetailsProcessOwnerSystem", containerBound = false )
    @ConstantModelInitialization( modelValue = "system", modelValueType = "string" )
    @RadioGroupAttribute( name = "processFileWriteDetailsProcessOwner")
    public Radio processFileWriteDetailsProcessOwnerSystem;
    @BoundControl(ctrlId = "processFileWriteDetailsProcessOwnerAll", containerBound = false )
    @ConstantModelInitialization( modelValue = "all", modelValueType = "string" )
    @RadioGroupAttribute( name = "processFileWriteDetailsProcessOwner")
    public Radio processFileWriteDetailsProcessOwnerAll;
    /**
     * fileFolderSizes is the master checkbox; folders and fileTypes are the optional text areas it
     * governs.
     */
    @BoundControl(ctrlId = "fileFolderSizes" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox fileFolderSizes;
    @BoundControl(ctrlId = "folders", containerBound = false )
    @Validation( required = false, label = "Get size and file count for folders" )
    public TNTTextArea folders;
    @BoundControl(ctrlId = "fileTypes", containerBound = false )
    @Validation( required = false, label = "Get size and file count for file types" )
    public TNTTextArea fileTypes;
    /**
     * Three radios share the name "enableFileFolderSizes". The values are "physical-desktop",
     * "all-desktop" and "all", and enableFileFolderSizesBoth carries "all-desktop", so code
     * reading the model must match these strings rather than field names.
     */
    @BoundControl(ctrlId = "enableFileFolderSizes", containerBound = false )
    @RadioGroupAttribute( name = "enableFileFolderSizes" )
    public TNTRadioGroup enableFileFolderSizes;
    @BoundControl(ctrlId = "enableFileFolderSizesPhysical", containerBound = false )
    @ConstantModelInitialization( modelValue = "physical-desktop", modelValueType = "string" )
    @RadioGroupAttribute( name = "enableFileFolderSizes")
    public Radio enableFileFolderSizesPhysical;
    @BoundControl(ctrlId = "enableFileFolderSizesBoth", containerBound = false )
    @ConstantModelInitialization( modelValue = "all-desktop", modelValueType = "string" )
    @RadioGroupAttribute( name = "enableFileFolderSizes")
    public Radio enableFileFolderSizesBoth;
    @BoundControl(ctrlId = "enableFileFolderSizesAll", containerBound = false )
    @ConstantModelInitialization( modelValue = "all", modelValueType = "string" )
    @RadioGroupAttribute( name = "enableFileFolderSizes")
    public Radio enableFileFolderSizesAll;
    /**
     * Starts with no constant model, like updateOnLogin.
     */
    @BoundControl(ctrlId = "doProfileContainerStats" )
    public CheckBox doProfileContainerStats;
    /**
     * networkServersToggle governs the networkServers list and the DNS and gateway checkboxes that
     * follow it.
     */
    @BoundControl(ctrlId = "networkServersToggle" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox networkServersToggle;
    @BoundControl(ctrlId = "networkServers", containerBound = false )
    @Validation( required = false, label = "Conduct remote network latency tests" )
    public TNTTextArea networkServers;
    @BoundControl(ctrlId = "networkServersDNS" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox networkServersDNS;
    @BoundControl(ctrlId = "networkServersGateway" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox networkServersGateway;
    /**
     * traceRouteToggle heads four fixed-port checkboxes, whose ctrlIds end in the port, plus
     * otherTraceRoutePortToggle with its otherTraceRoutePorts text area for further ports.
     */
    @BoundControl(ctrlId = "traceRouteToggle" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox traceRouteToggle;
    @BoundControl(ctrlId = "trport1494" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox trport1494;
    @BoundControl(ctrlId = "trport3389" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox trport3389;
    @BoundControl(ctrlId = "trport4172" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox trport4172;
    @BoundControl(ctrlId = "trport22443" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox trport22443;
    @BoundControl(ctrlId = "otherTraceRoutePortToggle" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox otherTraceRoutePortToggle;
    @BoundControl(ctrlId = "otherTraceRoutePorts", containerBound = false )
    @Validation( required = false, label = "" )
    public TNTTextArea otherTraceRoutePorts;
    /**
     * applyReverseDNS starts at "false" like the other network options.
     */
    @BoundControl(ctrlId = "applyReverseDNS" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox applyReverseDNS;
    /**
     * Six breakdown checkboxes, login and logoff each with machine and process variants, all
     * starting at "false".
     */
    @BoundControl(ctrlId = "loginBreakdown" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox loginBreakdown;
    @BoundControl(ctrlId = "logoffBreakdown" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox logoffBreakdown;
    @BoundControl(ctrlId = "logoffMachineBreakdown" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox logoffMachineBreakdown;
    @BoundControl(ctrlId = "logoffProcessBreakdown" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox logoffProcessBreakdown;
    @BoundControl(ctrlId = "loginMachineBreakdown" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox loginMachineBreakdown;
    @BoundControl(ctrlId = "loginProcessBreakdown" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox loginProcessBreakdown;
    /**
     * browserMetrics is the master switch; the four browser checkboxes after it start at "false"
     * on their own.
     */
    @BoundControl(ctrlId = "browserMetrics" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox browserMetrics;
    @BoundControl(ctrlId = "browserMetricsIE" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox browserMetricsIE;
    @BoundControl(ctrlId = "browserMetricsEdge" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox browserMetricsEdge;
    @BoundControl(ctrlId = "browserMetricsChrome" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox browserMetricsChrome;
    @BoundControl(ctrlId = "browserMetricsFirefox" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox browserMetricsFirefox;
    /**
     * collectEventLogs heads three log-source checkboxes (application, system, security), four
     * level checkboxes (critical, error, warning, info) and the eventLogIds text area.
     */
    @BoundControl(ctrlId = "collectEventLogs" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox collectEventLogs;
    @BoundControl(ctrlId = "eventLogApplication" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox eventLogApplication;
    @BoundControl(ctrlId = "eventLogSystem" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox eventLogSystem;
    @BoundControl(ctrlId = "eventLogSecurity" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox eventLogSecurity;
    @BoundControl(ctrlId = "eventLogCritical" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox eventLogCritical;
    @BoundControl(ctrlId = "eventLogError" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox eventLogError;
    @BoundControl(ctrlId = "eventLogWarning" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox eventLogWarning;
    @BoundControl(ctrlId = "eventLogInfo" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox eventLogInfo;
    @BoundControl(ctrlId = "eventLogIds", containerBound = false )
    @Validation( required = false, label = "Event IDs:" )
    public TNTTextArea eventLogIds;
    /**
     * collectMachineHealth, collectMachineLocation and collectLocalAccounts are standalone
     * switches that start at "false".
     */
    @BoundControl(ctrlId = "collectMachineHealth" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox collectMachineHealth;
    @BoundControl(ctrlId = "collectMachineLocation" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox collectMachineLocation;
    @BoundControl(ctrlId = "collectLocalAccounts" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox collectLocalAccounts;
    /**
     * collectSpeedTestInfo heads the speed-test schedule: target networks, seven day checkboxes, a
     * start and end time, and a frequency in hours.
     */
    @BoundControl(ctrlId = "collectSpeedTestInfo" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox collectSpeedTestInfo;
    @BoundControl(ctrlId = "speedTestNetworks", containerBound = false )
    @Validation( required = false, label = "Subnets/CIDRs:" )
    public TNTTextArea speedTestNetworks;
    /**
     * The seven day checkboxes start at "false", so a new schedule selects no days until the user
     * ticks some.
     */
    @BoundControl(ctrlId = "daysMon" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox daysMon;
    @BoundControl(ctrlId = "daysTue" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox daysTue;
    @BoundControl(ctrlId = "daysWed" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox daysWed;
    @BoundControl(ctrlId = "daysThu" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox daysThu;
    @BoundControl(ctrlId = "daysFri" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox daysFri;
    @BoundControl(ctrlId = "daysSat" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox daysSat;
    @BoundControl(ctrlId = "daysSun" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox daysSun;
    /**
     * Unlike most controls, both time fields set containerBound = true and name their own
     * bindingExpression. Both are optional twenty-four-hour fields, so either may be left blank.
     */
    @BoundControl(ctrlId = "startTimeOfDay", bindingExpression = "startTimeOfDay", containerBound = true)
    @Validation( required = false, label = "Start Time" )
    public OptionalTwentyFourHourTimeField startTimeOfDay;
    @BoundControl(ctrlId = "endTimeOfDay", bindingExpression = "endTimeOfDay", containerBound = true)
    @Validation( required = false, label = "End Time" )
    public OptionalTwentyFourHourTimeField endTimeOfDay;
    /**
     * speedTestFrequencyHours is an optional TextField with no numeric check in its annotation.
     */
    @BoundControl(ctrlId = "speedTestFrequencyHours", containerBound = false)
    @Validation( required = false, label = "" )
    public TextField speedTestFrequencyHours;
    /**
     * enableOptimizer heads the optimizer block: profile choice, exclusion lists, raise, lower and
     * terminate lists, and memory and logging switches.
     */
    @BoundControl(ctrlId = "enableOptimizer" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox enableOptimizer;
    /**
     * Choices come from identitySystemDomainRoot.optimizationProfiles.all and use the
     * OptimizationProfile renderer, not the DataObject renderer used by targetGroup and targetTn.
     */
    @BoundControl(ctrlId = "optimizationProfile", containerBound = false )
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.optimizationProfiles.all", containerBound = false)
    @DropDownChoiceAttribute( nullValid = "false", renderer = "OptimizationProfile" )
    public TNTDropDownChoice optimizationProfile;
    /**
     * excludePaths and excludeProcess are optional lists; the raise, lower and terminate lists
     * below follow the same pattern, with labels naming the action.
     */
    @BoundControl(ctrlId = "excludePaths", containerBound = false)
    @Validation( required = false, label = "Process paths to be excluded:" )
    public TNTTextArea excludePaths;
    @BoundControl(ctrlId = "excludeProcess", containerBound = false)
    @Validation( required = false, label = "Processes to be excluded:" )
    public TNTTextArea excludeProcess;
    @BoundControl(ctrlId = "opRaiseList", containerBound = false)
    @Validation( required = false, label = "Processes to be raised:" )
    public TNTTextArea opRaiseList;
    @BoundControl(ctrlId = "opLowerList", containerBound = false)
    @Validation( required = false, label = "Processes to be lowered:" )
    public TNTTextArea opLowerList;
    @BoundControl(ctrlId = "opTerminateList", containerBound = false)
    @Validation( required = false, label = "Processes to be terminated:" )
    public TNTTextArea opTerminateList;
    /**
     * disableMemoryTrimming, driverTCP and applyDefault are the only checkboxes or hidden fields
     * whose constant starts at "true".
     */
    @BoundControl(ctrlId = "disableMemoryTrimming" )
    @ConstantModelInitialization( modelValue = "true", modelValueType = "boolean" )
    public CheckBox disableMemoryTrimming;
    @BoundControl(ctrlId = "enableLogging" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox enableLogging;
    /**
     * enableDex heads the DEX block: tray title, icon controls, frequency, and four feedback
     * question sets.
     */
    @BoundControl(ctrlId = "enableDex")
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox enableDex;
    @BoundControl(ctrlId = "dexTitle", containerBound = false )
    @Validation( required = false, label = "Title for DEX Tray application:" )
    public TextField dexTitle;
    /**
     * Icon controls: a download link, a Label bound through bindingExpression dexIconFilename, a
     * change Button, two hidden fields and a file upload. A browser sends file contents only in a
     * multipart/form-data submission.
     */
    @BoundControl(ctrlId = "dexIconDownloadLink", containerBound = false )
    public ClickableLink dexIconDownloadLink;
    @BoundControl(ctrlId = "dexIconFilename", bindingExpression = "dexIconFilename")
    public Label dexIconFilename;
    @BoundControl(ctrlId = "dexIconChange", containerBound = false )
    public Button dexIconChange;
    @BoundControl(ctrlId = "dexIconCustom", containerBound = false )
    public HiddenField dexIconCustom;
    @BoundControl(ctrlId = "dexIconLocation", containerBound = false )
    public HiddenField dexIconLocation;
    @BoundControl(ctrlId = "dexIconFile")
    public FileUploadField dexIconFile;
    /**
     * dexFrequency holds the number and the dexFrequencyUnit drop-down its unit; neither
     * annotation sets a range or choices.
     */
    @BoundControl(ctrlId = "dexFrequency")
    @Validation( required = false, label = "Frequency:" )
    public TextField dexFrequency;
    @BoundControl(ctrlId = "dexFrequencyUnit")
    public TNTDropDownChoice dexFrequencyUnit;
    /**
     * Feedback set 1 has a checkbox, question type, question, extra text and choices, but no
     * ConfigOnButton pair.
     */
    @BoundControl(ctrlId = "enableDexFeedback1")
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox enableDexFeedback1;
    @BoundControl(ctrlId = "dexFeedback1QuestionType")
    public TNTDropDownChoice dexFeedback1QuestionType;
    @BoundControl(ctrlId = "dexFeedback1Question", containerBound = false )
    @Validation( required = false, label = "Main Question Text:" )
    public TextField dexFeedback1Question;
    @BoundControl(ctrlId = "dexFeedback1ConfigTitle", containerBound = false)
    @Validation( required = false, label = "Additional Text:")
    public TextField dexFeedback1ConfigTitle;
    @BoundControl(ctrlId = "dexFeedback1ConfigButtons", containerBound = false)
    @Validation( required = false, label = "Choices:")
    public TextField dexFeedback1ConfigButtons;
    /**
     * Sets 2, 3 and 4 add a ConfigOnButton drop-down plus a hidden ...ConfigOnButtonValue field.
     * Keep all four sets in step when changing one.
     */
    @BoundControl(ctrlId = "enableDexFeedback2")
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox enableDexFeedback2;
    @BoundControl(ctrlId = "dexFeedback2ConfigOnButton")
    public TNTDropDownChoice dexFeedback2ConfigOnButton;
    @BoundControl(ctrlId = "dexFeedback2ConfigOnButtonValue", containerBound = false )
    public HiddenField dexFeedback2ConfigOnButtonValue;
    @BoundControl(ctrlId = "dexFeedback2QuestionType")
    public TNTDropDownChoice dexFeedback2QuestionType;
    @BoundControl(ctrlId = "dexFeedback2Question", containerBound = false )
    @Validation( required = false, label = "Main Question Text:" )
    public TextField dexFeedback2Question;
    @BoundControl(ctrlId = "dexFeedback2ConfigTitle", containerBound = false)
    @Validation( required = false, label = "Additional Text:")
    public TextField dexFeedback2ConfigTitle;
    @BoundControl(ctrlId = "dexFeedback2ConfigButtons", containerBound = false)
    @Validation( required = false, label = "Choices:")
    public TextField dexFeedback2ConfigButtons;
    @BoundControl(ctrlId = "enableDexFeedback3")
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox enableDexFeedback3;
    /**
     * Same ConfigOnButton drop-down and hidden-value pairing as set 2.
     */
    @BoundControl(ctrlId = "dexFeedback3ConfigOnButton")
    public TNTDropDownChoice dexFeedback3ConfigOnButton;
    @BoundControl(ctrlId = "dexFeedback3ConfigOnButtonValue", containerBound = false )
    public HiddenField dexFeedback3ConfigOnButtonValue;
    @BoundControl(ctrlId = "dexFeedback3QuestionType")
    public TNTDropDownChoice dexFeedback3QuestionType;
    @BoundControl(ctrlId = "dexFeedback3Question", containerBound = false )
    @Validation( required = false, label = "Main Question Text:" )
    public TextField dexFeedback3Question;
    @BoundControl(ctrlId = "dexFeedback3ConfigTitle", containerBound = false)
    @Validation( required = false, label = "Additional Text:")
    public TextField dexFeedback3ConfigTitle;
    @BoundControl(ctrlId = "dexFeedback3ConfigButtons", containerBound = false)
    @Validation( required = false, label = "Choices:")
    public TextField dexFeedback3ConfigButtons;
    @BoundControl(ctrlId = "enableDexFeedback4")
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox enableDexFeedback4;
    /**
     * Same ConfigOnButton drop-down and hidden-value pairing as sets 2 and 3.
     */
    @BoundControl(ctrlId = "dexFeedback4ConfigOnButton")
    public TNTDropDownChoice dexFeedback4ConfigOnButton;
    @BoundControl(ctrlId = "dexFeedback4ConfigOnButtonValue", containerBound = false )
    public HiddenField dexFeedback4ConfigOnButtonValue;
    @BoundControl(ctrlId = "dexFeedback4QuestionType")
    public TNTDropDownChoice dexFeedback4QuestionType;
    @BoundControl(ctrlId = "dexFeedback4Question", containerBound = false )
    @Validation( required = false, label = "Main Question Text:" )
    public TextField dexFeedback4Question;
    @BoundControl(ctrlId = "dexFeedback4ConfigTitle", containerBound = false)
    @Validation( required = false, label = "Additional Text:")
    public TextField dexFeedback4ConfigTitle;
    @BoundControl(ctrlId = "dexFeedback4ConfigButtons", containerBound = false)
    @Validation( required = false, label = "Choices:")
    public TextField dexFeedback4ConfigButtons;
    /**
     * Choices come from identitySystemDomainRoot.trustedNetworkManager.all with nullValid "false"
     * and the DataObject renderer, matching targetGroup.
     */
    @BoundControl(ctrlId = "targetTn", containerBound = false )
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworkManager.all", containerBound = false)
    @DropDownChoiceAttribute( nullValid = "false", renderer = "DataObject" )
    public TNTDropDownChoice targetTn;
    /**
     * driverUpdates and uninstall start at "false"; uninstallAfter is the optional value that goes
     * with uninstall.
     */
    @BoundControl(ctrlId = "driverUpdates" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox driverUpdates;
    @BoundControl(ctrlId = "uninstall" )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox uninstall;
    @BoundControl(ctrlId = "uninstallAfter", containerBound = false)
    @Validation( required = false, label = "Remove CID Keys after")
    public TextField uninstallAfter;
    /**
     * driverTCP starts at "true" and driverUDP at "false", so a fresh form selects TCP only.
     */
    @BoundControl(ctrlId = "driverTCP")
    @ConstantModelInitialization( modelValue = "true", modelValueType = "boolean" )
    public CheckBox driverTCP;
    @BoundControl(ctrlId = "driverUDP")
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    public CheckBox driverUDP;
    /**
     * advancedIpWhitelist is optional; no address format is checked by its annotation.
     */
    @BoundControl(ctrlId = "advancedIpWhitelist", containerBound = false)
    @Validation( required = false, label = "Restrict to")
    public TNTTextArea advancedIpWhitelist;
    /**
     * pendingReportDRP and maxPendingReportUC are optional TextFields whose labels give days and a
     * count, but their annotations set no numeric range.
     */
    @BoundControl(ctrlId = "pendingReportDRP", containerBound = false )
    @Validation( required = false, label = "Pending Report Data Retention Period (Days):" )
    public TextField pendingReportDRP;
    @BoundControl(ctrlId = "maxPendingReportUC", containerBound = false )
    @Validation( required = false, label = "Max. Pending Report Upload Count:" )
    public TextField maxPendingReportUC;
    @BoundControl(ctrlId = "driverPropertiesOk", containerBound = false )
    public SubmitButton driverPropertiesOk;
    /**
     * A hidden field, not a checkbox, that still starts from the boolean constant "true".
     */
    @BoundControl(ctrlId = "applyDefault", containerBound = false )
    @ConstantModelInitialization( modelValue = "true", modelValueType = "boolean" )
    public HiddenField applyDefault;
    /**
     * Two radios share the name "applyOverride": applyOverrideOFF carries false and
     * applyOverrideON carries true, so the group's model is a boolean.
     */
    @BoundControl(ctrlId = "applyOverride", containerBound = false )
    @RadioGroupAttribute( name = "applyOverride" )
    public TNTRadioGroup applyOverride;
    @BoundControl(ctrlId = "applyOverrideOFF", containerBound = false )
    @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
    @RadioGroupAttribute( name = "applyOverride")
    public Radio applyOverrideOFF;
    /**
     * Unlike applyOverrideOFF, this radio leaves containerBound at the annotation's default.
     */
    @BoundControl(ctrlId = "applyOverrideON" )
    @ConstantModelInitialization( modelValue = "true", modelValueType = "boolean" )
    @RadioGroupAttribute( name = "applyOverride")
    public Radio applyOverrideON;

    /**
     * Delegates with initialize = true. For example, new SubForm("f", m) calls this("f", m, true),
     * which calls super("f", m, BaseDriverPropertiesEditForm.class, true).
     */
    public BaseDriverPropertiesEditForm(String componentName, IModel model)
    {
        this(componentName, model, true);
    }

    /**
     * Passes the class literal, not getClass(), so a subclass instance still names this class,
     * where all the annotated fields are declared.
     */
    public BaseDriverPropertiesEditForm(String componentName, IModel model, boolean initialize)
    {
        super(componentName, model, BaseDriverPropertiesEditForm.class, initialize);
    }

    /**
     * Hands the same class literal as the constructor to the inherited initializeContainer, so the
     * work is not tied to the initialize flag given at construction.
     */
    public void initializeForm()
    {
        initializeContainer(BaseDriverPropertiesEditForm.class);
    }
}
