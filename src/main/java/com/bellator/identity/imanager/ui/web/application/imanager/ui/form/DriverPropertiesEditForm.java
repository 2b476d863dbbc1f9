/*
 * Builds the Wicket form that edits agent settings, either as portal-wide defaults or for one node
 * group. setProperties fills every field from a group or from the portal defaults: it decodes the
 * bits of the IdentityOption and StatisticsOption masks into checkboxes and flattens the DEX
 * survey tree into four question slots. setPortal and the machine-properties submit handler both
 * lead into setProperties. The OK handler runs the other way: it validates input, rebuilds both
 * masks, gathers lists and the speed test, file write and DEX settings, passes them to
 * DataObjectConfigurationService.applyDriverOptions, and then reloads the group. Many text fields
 * are bound through PropertyModel to this form's own list fields, so those fields are the state
 * shared by the inputs, the form validator and both handlers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.bellator.common.net.CidrBlock;
import com.bellator.common.net.IPValidation;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.IdentityOption;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.data.OptimizationProfileComponent;
import com.bellator.identity.common.data.OsEventLevel;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.StatisticsOption;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.DexToastButton;
import com.bellator.identity.common.data.stats.DexToastConfiguration;
import com.bellator.identity.common.data.stats.DexToastType;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.link.Clickable;
import com.bellator.identity.common.ui.web.framework.validation.BooleanFormComponentModelValidationCondition;
import com.bellator.identity.common.ui.web.framework.validation.DelegatingConditionalValidator;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IdentitySystemConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.CSVToListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.CidrBlockCSVToListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.IPorDNSNameListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.NetworkPortStringListRegexConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.NumberStringListRegexConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDriverPropertiesEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.DexQuestionTypeChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDriverPropertiesPage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import net.sf.image4j.codec.ico.ICODecoder;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import wicket.Component;
import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.upload.FileUpload;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;
import wicket.util.time.TimeOfDay;

/**
 * The components used throughout are inherited from BaseDriverPropertiesEditForm. This subclass
 * only attaches models, converters, validators and handlers to them, so a component renamed in the
 * base class must be renamed here as well.
 */
@SuppressWarnings({"deprecation"})
public class DriverPropertiesEditForm extends BaseDriverPropertiesEditForm {

	// Converter for the event log id field. It is static, so every form instance shares one
	// converter object.
	static final NumberStringListRegexConverter NUMBER_RANGE_CONVERTER = new NumberStringListRegexConverter(true, true, -1, -1);
	// Converter for the remote port filter. Its class is also passed to setType on that field.
	static final NumberStringListRegexConverter PORT_RANGE_CONVERTER = new NetworkPortStringListRegexConverter(true, true);

    // Fallback for the max CID keys display, used when no collecting gateway is found or when the
    // gateway lookup throws.
    private static final int MAX_CID_COUNT_HUB = 5000;
    // Added once for each gateway that collects CID data and is not a system object; for example,
    // two such gateways give 15000.
    private static final int MAX_CID_COUNT_COLLECTOR = 7500;
    
    // Values of the enableFileFolderSizes dropdown. On save, this one sets
    // FOLDER_INFO_DESKTOP_ONLY, the physical-desktop value sets FOLDER_INFO_PHYSICAL_DESKTOP_ONLY,
    // and "all" sets neither flag.
    static final String FOLDER_INFO_ALL_DESKTOP = "all-desktop";
    static final String FOLDER_INFO_ALL = "all";
    static final String FOLDER_INFO_PHYSICAL_DESKTOP = "physical-desktop";

    // Names stored in the event log set sent on save. setProperties matches them back with
    // contains to tick the matching checkboxes.
    static final String EVENT_LOG_APPLICATION = "APPLICATION";
    static final String EVENT_LOG_SYSTEM = "SYSTEM";
    static final String EVENT_LOG_SECURITY = "SECURITY";

    // PropertyModel expressions. Each one resolves to the getter and setter pair of the same name
    // on this form; for example, "appProcessFilter" resolves to getAppProcessFilter and
    // setAppProcessFilter. Renaming an accessor therefore breaks the binding only at runtime.
    private static final String APP_FILTER_PROPERTY_EXP = "appProcessFilter";
    private static final String REMOTE_PORT_FILTER_PROPERTY_EXP = "remotePortFilter";
    private static final String IP_ADDRESS_FILTER_PROPERTY_EXP = "ipAddressFilter";
    private static final String SUBNET_FILTER_PROPERTY_EXP = "subnetFilter";
    private static final String DOMAIN_FILTER_PROPERTY_EXP = "domainFilter";
    private static final String OTHER_TRACE_ROUTE_PORTS_PROPERTY_EXP = "otherTraceRoutePorts";
    private static final String FOLDERS_PROPERTY_EXP = "folders";
    private static final String FILE_TYPES_PROPERTY_EXP = "fileTypes";
    private static final String NETWORK_SERVERS_PROPERTY_EXP = "networkServers";
    private static final String ADVANCED_WHITE_LIST_PROPERTY_EXP = "advancedWhitelist";

    // These expressions follow the accessor names, not the component names; for example,
    // opRaiseList is bound through "opRaiseSet".
    private static final String OP_EXCLUDE_PATHS_PROPERTY_EXP = "opExcludePaths";
    private static final String OP_EXCLUDE_PROCS_PROPERTY_EXP = "opExcludeProcs";
    private static final String OP_RAISE_LIST_PROPERTY_EXP = "opRaiseSet";
    private static final String OP_LOWER_LIST_PROPERTY_EXP = "opLowerSet";
    private static final String OP_TERMINATE_LIST_PROPERTY_EXP = "opTerminateSet";
    private static final String EVENT_LOG_IDS_PROPERTY_EXP = "evLogIds";
    private static final String SPEED_TEST_NETWORKS_PROPERTY_EXP = "spdTestNetworks";

    // Units for the update frequency. On save, hours are multiplied by 60 and days by 1440 to get
    // minutes.
    private static final List<String> INTERVAL_CHOICES = Arrays.asList(new String[] {"minutes", "hours", "days"});
    
    // Every DexToastType value is offered in each of the four question type dropdowns.
    static final List<DexToastType> DEX_QUESTION_CHOICES = Arrays.asList(DexToastType.values());
    // Hours per DEX frequency unit: 0 is shown as on demand, 1 as hours and 24 as days.
    // setProperties picks among them by index 0, 1 or 2.
    static final List<Integer> DEX_UNIT_CHOICES = Arrays.asList(0, 1, 24);

    // The only choice of the sample interval menu; the constructor also selects it by default.
    private static final List<String> SAMPLE_CHOICES = Arrays.asList(new String[] {"1"});
    
    // Bounds for the sample interval validator that setProperties attaches together with a
    // condition on the inspection checkbox.
    static int MAX_SAMPLE_INTERVAL_MINS = 60;
    static int MIN_SAMPLE_INTERVAL_MINS = 1;

    // Backing list of the network servers field. Besides user entries, it carries the literal DNS
    // and GATEWAY markers that correspond to two checkboxes.
    private List<String> networkServerList;
    // Backing sets of the comma-separated filter fields. setProperties fills them with fresh
    // copies, and the OK handler reads them back.
    private Set<String> appProcessList;
    private Set<String> remotePortList;
    private Set<String> ipAddressList;
    private Set<String> subnetList;
    private Set<String> domainList;
    // Trace route ports that are not covered by the four port checkboxes, held as strings. The
    // form validator replaces this set with a one-element set holding the filtered comma list.
    private Set<String> otherTraceRoutePortList;
    private List<String> folderList;
    private List<String> fileTypeList;
    // Optimizer lists. The profile dropdown's Ajax handler fills any of them that are still null
    // from the chosen profile's optimizer parameters.
    private Set<String> opExcludePaths;
    private Set<String> opExcludeProcs;
    private Set<String> opRaiseSet;
    private Set<String> opLowerSet;
    private Set<String> opTerminateSet;    
    // Advanced whitelist CIDR blocks. setProperties never leaves this null and uses an empty list
    // instead.
    private List<CidrBlock> advWhiteList;
    private List<String> evLogIds;
    private Set<String> spdTestNetworks;
    // Speed test window bound to the start and end time fields. On save it is converted to minute
    // offsets from midnight.
    private TimeOfDay speedTestStartTime;
    private TimeOfDay speedTestEndTime;

    // Per-question component groups, where index i belongs to survey question i+1. These
    // initializers run after the base constructor returns, so they capture the components it
    // created.
    final Component[] dexToastCheckBoxes = {enableDexFeedback1, enableDexFeedback2, enableDexFeedback3,
        enableDexFeedback4};
    final Component[] dexToastAddText = {dexFeedback1ConfigTitle, dexFeedback2ConfigTitle, dexFeedback3ConfigTitle,
        dexFeedback4ConfigTitle};
    final DropDownChoice[] dexToastQuestionTypes = {dexFeedback1QuestionType, dexFeedback2QuestionType,
        dexFeedback3QuestionType, dexFeedback4QuestionType};
    final Component[] dexToastQuestionTitles = {dexFeedback1Question, dexFeedback2Question, dexFeedback3Question,
        dexFeedback4Question};
    final Component[] dexToastButtons = {dexFeedback1ConfigButtons, dexFeedback2ConfigButtons,
        dexFeedback3ConfigButtons, dexFeedback4ConfigButtons};
    // On-click selectors exist only for questions 2 to 4, so index i-1 here belongs to question
    // i+1. Question 1 is always top-level.
    final DropDownChoice[] dexToastOnClick = {dexFeedback2ConfigOnButton, dexFeedback3ConfigOnButton,
        dexFeedback4ConfigOnButton};
    // Hidden copies of the on-click selections. getDexConfiguration reads these rather than the
    // dropdowns, so setProperties must set both to the same value.
    final HiddenField[] dexToastOnClickValues = {dexFeedback2ConfigOnButtonValue, dexFeedback3ConfigOnButtonValue,
        dexFeedback4ConfigOnButtonValue};

    // Attaches defaults, converters and validators to the inherited components, computes the CID
    // key limit, reads the location database status, and registers the Ajax, submit and form-level
    // handlers. A ServiceException while reading the portal aborts construction with a
    // RuntimeException.
    public DriverPropertiesEditForm(String componentName, IModel model) {
        super(componentName, model);

        // Multipart encoding is needed so the DEX icon upload reaches getDexConfiguration as a
        // FileUpload.
        setMultiPart(true);

        sampleIntervalMenu.setChoices(SAMPLE_CHOICES);
        sampleIntervalMenu.setModel(new Model("1"));
        sampleIntervalMenu.setChoiceRenderer(new SimpleChoiceRenderer());
        
        // Defaults shown before any group or portal values load: one update per day, and no login
        // rollup.
        driverUpdateFreq.setModel(new Model(new Integer(1)));
        driverUpdateFreq.setType(Integer.class);

        driverUpdateType.setChoices(INTERVAL_CHOICES);
        driverUpdateType.setModel(new Model("days"));
        driverUpdateType.setChoiceRenderer(new SimpleChoiceRenderer());

        updateOnLogin.setModel(new Model(false));

        // Each text field gets a PropertyModel on this form plus a converter that turns
        // comma-separated input into a collection and back. setType is given the converter's
        // class.
        networkServers.setModel(new PropertyModel(this, NETWORK_SERVERS_PROPERTY_EXP));
        networkServers.setConverter(IPorDNSNameListConverter.INSTANCE);
        networkServers.setType(IPorDNSNameListConverter.class);

        fileTypes.setModel(new PropertyModel(this, FILE_TYPES_PROPERTY_EXP));
        fileTypes.setConverter(CSVToListConverter.INSTANCE);
        fileTypes.setType(CSVToListConverter.class);

        appProcessFilter.setModel(new PropertyModel(this, APP_FILTER_PROPERTY_EXP));
        appProcessFilter.setConverter(CSVToListConverter.INSTANCE);
        appProcessFilter.setType(CSVToListConverter.class);

        remotePortFilter.setModel(new PropertyModel(this, REMOTE_PORT_FILTER_PROPERTY_EXP));
        // Ports go through PORT_RANGE_CONVERTER instead of the plain CSV converter used by the
        // other filters.
        remotePortFilter.setConverter(PORT_RANGE_CONVERTER);
        remotePortFilter.setType(PORT_RANGE_CONVERTER.getClass());

        ipAddressFilter.setModel(new PropertyModel(this, IP_ADDRESS_FILTER_PROPERTY_EXP));
        ipAddressFilter.setConverter(CSVToListConverter.INSTANCE);
        ipAddressFilter.setType(CSVToListConverter.class);

        subnetFilter.setModel(new PropertyModel(this, SUBNET_FILTER_PROPERTY_EXP));
        subnetFilter.setConverter(CSVToListConverter.INSTANCE);
        subnetFilter.setType(CSVToListConverter.class);
        
        domainFilter.setModel(new PropertyModel(this, DOMAIN_FILTER_PROPERTY_EXP));
        domainFilter.setConverter(CSVToListConverter.INSTANCE);
        domainFilter.setType(CSVToListConverter.class);

        otherTraceRoutePorts.setModel(new PropertyModel(this, OTHER_TRACE_ROUTE_PORTS_PROPERTY_EXP));
        otherTraceRoutePorts.setConverter(CSVToListConverter.INSTANCE);
        otherTraceRoutePorts.setType(CSVToListConverter.class);

        folders.setModel(new PropertyModel(this, FOLDERS_PROPERTY_EXP));
        folders.setConverter(CSVToListConverter.INSTANCE);
        folders.setType(CSVToListConverter.class);

        excludePaths.setModel(new PropertyModel(this, OP_EXCLUDE_PATHS_PROPERTY_EXP));
        excludePaths.setConverter(CSVToListConverter.INSTANCE);
        excludePaths.setType(CSVToListConverter.class);

        excludeProcess.setModel(new PropertyModel(this, OP_EXCLUDE_PROCS_PROPERTY_EXP));
        excludeProcess.setConverter(CSVToListConverter.INSTANCE);
        excludeProcess.setType(CSVToListConverter.class);

        opRaiseList.setModel(new PropertyModel(this, OP_RAISE_LIST_PROPERTY_EXP));
        opRaiseList.setConverter(CSVToListConverter.INSTANCE);
        opRaiseList.setType(CSVToListConverter.class);

        opLowerList.setModel(new PropertyModel(this, OP_LOWER_LIST_PROPERTY_EXP));
        opLowerList.setConverter(CSVToListConverter.INSTANCE);
        opLowerList.setType(CSVToListConverter.class);

        opTerminateList.setModel(new PropertyModel(this, OP_TERMINATE_LIST_PROPERTY_EXP));
        opTerminateList.setConverter(CSVToListConverter.INSTANCE);
        opTerminateList.setType(CSVToListConverter.class);

        // Event log ids use the number-range converter rather than the plain CSV converter.
        eventLogIds.setModel(new PropertyModel(this, EVENT_LOG_IDS_PROPERTY_EXP));
        eventLogIds.setConverter(NUMBER_RANGE_CONVERTER);
        eventLogIds.setType(NUMBER_RANGE_CONVERTER.getClass());
        
        advancedIpWhitelist.setModel(new PropertyModel(this, ADVANCED_WHITE_LIST_PROPERTY_EXP));
        // Whitelist entries are converted into CidrBlock objects, not strings, which is why
        // advWhiteList is a List of CidrBlock.
        advancedIpWhitelist.setConverter(CidrBlockCSVToListConverter.INSTANCE);
        advancedIpWhitelist.setType(CidrBlockCSVToListConverter.class);

        speedTestNetworks.setModel(new PropertyModel(this, SPEED_TEST_NETWORKS_PROPERTY_EXP));
        speedTestNetworks.setConverter(CSVToListConverter.INSTANCE);
        speedTestNetworks.setType(CSVToListConverter.class);

        // Default of 4 hours between speed tests until setProperties replaces it.
        speedTestFrequencyHours.setModel(new Model(4));
        speedTestFrequencyHours.setType(Integer.class);
        
        startTimeOfDay.setModel(new PropertyModel(this, "speedTestStartTime"));
        endTimeOfDay.setModel(new PropertyModel(this, "speedTestEndTime"));

        // Depth choices run from 1 to 9 with a default of 1. setProperties also falls back to 1
        // when process write stats are off.
        processFileWriteDetailsDepth.setChoices(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9));
        processFileWriteDetailsDepth.setModel(new Model(1));
        processFileWriteDetailsDepth.setChoiceRenderer(new SimpleChoiceRenderer());
        
        // The two callback count fields are children of the frequency group and must be at least 1
        // when entered. The "always" option has no count.
        processFileWriteDetailsFreqNumCallbackCount.setType(Integer.class)
            .add(NumberValidator.minimum(1L));
        processFileWriteDetailsFreq.add(processFileWriteDetailsFreqNumCallbackCount);
        processFileWriteDetailsFreqNumCallbackLoginCount.setType(Integer.class)
            .add(NumberValidator.minimum(1L));
        processFileWriteDetailsFreq.add(processFileWriteDetailsFreqNumCallbackLoginCount);
        processFileWriteDetailsFreq.add(processFileWriteDetailsFreqAlways);

        // Process owner options. The OK handler matches their values as "user", "system" and
        // "all".
        processFileWriteDetailsProcessOwner.add(processFileWriteDetailsProcessOwnerUser);
        processFileWriteDetailsProcessOwner.add(processFileWriteDetailsProcessOwnerSystem);
        processFileWriteDetailsProcessOwner.add(processFileWriteDetailsProcessOwnerAll);

        dexFrequencyUnit.setChoices(DEX_UNIT_CHOICES);
        // Renders each unit by its hour count. A value other than 0, 1 or 24 would display as
        // null.
        dexFrequencyUnit.setChoiceRenderer(new ChoiceRenderer() {
            
            @Override
            public Object getDisplayValue(Object object) {
                Integer hourCount = (Integer) object;
                String unit = null;
                switch (hourCount) {
                    case 0:
                        unit = "on demand";
                        break;
                    case 1:
                        unit = "hour(s)";
                        break;
                    case 24:
                        unit = "day(s)";
                        break;
                }
                
                return unit;
            }
            
            @Override
            public String getIdValue(Object object, int index) {
                // The hour count itself serves as the option id.
                return object.toString();
            }
        });
        // Default unit is index 1, hours, with a frequency of 4, the same values setProperties
        // uses when no DEX config exists.
        dexFrequencyUnit.setModel(new Model(DEX_UNIT_CHOICES.get(1)));
        dexFrequency.setType(Integer.class).add(NumberValidator.minimum(1L));
        dexFrequency.setModel(new Model(4));

        // Each question type starts as BUTTON and may not be left empty.
        for (TNTDropDownChoice dropDown: new TNTDropDownChoice[] {this.dexFeedback1QuestionType, this.dexFeedback2QuestionType,
            this.dexFeedback3QuestionType, this.dexFeedback4QuestionType}) {
            dropDown.setNullValid(false);
            dropDown.setChoices(DEX_QUESTION_CHOICES);
            dropDown.setModel(new Model(DexToastType.BUTTON));
        }
        
        // Sums the CID limit over the collecting gateways; for example, three collecting
        // non-system gateways give 22500. With none, or when the lookup throws, the total stays 0
        // and then falls back to 5000.
        int maxCidCount = 0;
        try {
            Collection<Gateway> collectors = IManagerApplication.getIdentitySystemDomain(this)
                .getDataObjectConfigurationService().getGateways().getGateways();
            for (Gateway col: collectors) {
                if (col.isCollectCidData() && !col.isSystemObject()) {
                    maxCidCount += MAX_CID_COUNT_COLLECTOR;
                }
            }
        } catch (ServiceException e) {
            getLog().warn("Failed to get collector list, defaulting to " + MAX_CID_COUNT_HUB);
        }
        if (maxCidCount == 0) {
            maxCidCount = MAX_CID_COUNT_HUB;
        }
        
        maxCIDKeysCallbacks.setModel(new Model(maxCidCount));
        
        try {
            DefaultPortal portal = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getPortal();
            // A failure here is rethrown unchecked, so the form cannot be built without the
            // portal.
            locationDatabaseInitialized.setModel(new Model(Boolean.valueOf(portal.isLocationDataInitialized())));
        } catch (ServiceException e) {
            throw new RuntimeException("Failed to get location database status", e);
        }
        
        // Puts the all-machines entry first among the target group choices. This changes the
        // returned choice list in place.
        targetGroup.getChoices().add(0, IManagerApplication.getIdentitySystemDomain().getConstants().getAllMachines());
        
        
        // These three event log boxes cannot be changed in this form. Being disabled, they keep
        // whatever setProperties loaded, and that value is saved back unchanged.
        eventLogSecurity.setEnabled(false);
        eventLogWarning.setEnabled(false);
        eventLogInfo.setEnabled(false);
        
        // When the profile changes, copies the profile's optimizer parameters into any optimizer
        // list the user has left empty, then redraws those five fields through Ajax.
        optimizationProfile.add(new AjaxFormComponentUpdatingBehavior("onchange") {
            protected void onUpdate(AjaxRequestTarget target) {
                OptimizationProfile profile = (OptimizationProfile) optimizationProfile.getModelObject();
                if (profile != null) {
                    OptimizationProfileComponent component = null;
                    // Picks the first component named optimizer, ignoring case. Without one, only
                    // a warning is logged and no field changes.
                    for (OptimizationProfileComponent c: profile.getComponents()) {
                        if (c.getName().equalsIgnoreCase("optimizer")) {
                            component = c;
                            break;
                        }
                    }
                    if (component != null) {
                        // Only a null model is filled, so values already entered or loaded are
                        // kept. Each parameter is a comma list split into a set; for example,
                        // "a,b" becomes {a, b}.
                        Object value = excludePaths.getModelObject();
                        if (value == null) {
                            setOpExcludePaths(Sets.newHashSet(component.getParameters().get("exclude_path_list").split("\\,")));
                        }
                        
                        value = excludeProcess.getModelObject();
                        if (value == null) {
                            setOpExcludeProcs(Sets.newHashSet(component.getParameters().get("exclude_process_list").split("\\,")));
                        }

                        value = opRaiseList.getModelObject();
                        if (value == null) {
                            setOpRaiseSet(Sets.newHashSet(component.getParameters().get("raise_list").split("\\,")));
                        }

                        value = opLowerList.getModelObject();
                        if (value == null) {
                            setOpLowerSet(Sets.newHashSet(component.getParameters().get("lower_list").split("\\,")));
                        }

                        value = opTerminateList.getModelObject();
                        if (value == null) {
                            setOpTerminateSet(Sets.newHashSet(component.getParameters().get("terminate_list").split("\\,")));
                        }
                    
                        // modelChanged together with addComponent makes the Ajax response redraw
                        // the five fields with their new backing values.
                        excludePaths.modelChanged();
                        excludeProcess.modelChanged();
                        opRaiseList.modelChanged();
                        opLowerList.modelChanged();
                        opTerminateList.modelChanged();
                        
                        target.addComponent(excludePaths);
                        target.addComponent(excludeProcess);
                        target.addComponent(opRaiseList);
                        target.addComponent(opLowerList);
                        target.addComponent(opTerminateList);
                    } else {
                        getLog().warn("Could not find optimizer component for selected profile: " + profile);
                    }
                }
            }
        });

        // On-click choices are strings of the form "index:buttonText" and are shown with a Q
        // prefix; for example, "1:Yes" displays as "Q1:Yes".
        for (DropDownChoice dexToastOnSelection: dexToastOnClick) {
            dexToastOnSelection.setChoiceRenderer(new ChoiceRenderer() {
                
                @Override
                public Object getDisplayValue(Object object) {
                    return "Q" + object.toString();
                }
                
                @Override
                public String getIdValue(Object object, int index) {
                    return object.toString();
                }
            });
            
        }
        
        // Reloads the form for the selected target. A group with a positive id is fetched again so
        // the form shows stored values, with the portal's DEX config used when the group has none.
        // Any other selection loads portal defaults.
        getMachineProperties.setSubmitHandler(new SubmitHandler() {

            @Override
            public void onSubmit() {
                // Speed test is switched off first. setProperties sets it again from the loaded
                // flags, so it stays off only if loading fails.
                collectSpeedTestInfo.setModel(new Model(Boolean.FALSE));

                NodeGroup group = (NodeGroup) targetGroup.getModelObject();
                if (group != null && group.getId() > 0) {
                    Portal portal;
                    try {
                        portal = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal();
                        group = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getNodeGroup(group.getId());
                        setProperties(group.getIDriverUpdateInterval(), group.getStatisticsCollectionInterval()
                            .intValue(), group.getIHostConfig(), group.getNumAutoDeleteDays(), group
                            .getStatisticsNumberOfProcesses().intValue(), group.getCidMaxUploadCount(),
                            group.getCidRetentionPeriodDays(), group.getDriverStatisticsOptions().longValue(),
                            group.getNetworkTestServers(), group.getApplicationProcessFilter(),
                            group.getRemotePortFilter(), group.getIPAddressFilter(), group.getSubnetFilter(),
                            group.getDomainFilter(), group.getUserDocFolders(), group.getUserDocExtensions(),
                            group.getAdvancedWhitelist(), group.getTraceroutePorts(),
                            group.getCollectorGroupId(), group.getOptimizationProfileId(),
                            group.getOptimizationProfileExcludePaths(), group.getOptimizationProfileExcludeProcs(),
                            group.isOptimizationProfileActivityLogging(), group.isOptimizationProfileMemoryTrimming(),
                            group.getEventLogLogs(), group.getEventLogLevels(),
                            group.getEventLogIds(), group.getOptimizationProfileRaiseList(), group.getOptimizationProfileLowerList(),
                            group.getOptimizationProfileTerminateList(), group.getSpeedTestNetworkAddresses(),
                            group.getSpeedTestFrequencyHours(), group.getSpeedTestDaysOfWeek(),
                            group.getSpeedTestDayStartOffsetMin(), group.getSpeedTestDayStopOffsetMin(),
                            group.getProcessFileWriteDetailDepth(), group.getProcessFileWriteDetailProcesses(),
                            group.getProcessFileWriteDetailCallbackCount(),
                            group.getProcessFileWriteDetailCallbackAfterLogin(),
                            group.getProcessFileWriteDetailFolders(),
                            group.getProcessFileWriteDetailOnlyWhenLoggedIn(),
                            group.getProcessFileWriteDetailProcessOwner(),
                            group.getDexConfiguration() != null ? group.getDexConfiguration() :
                                portal.getDefaultDexConfiguration(),
                            true);
                    } catch (ServiceException e) {
                        // A failed group reload leaves the earlier values in place and only logs a
                        // warning; no form error is shown.
                        getLog().warn(
                            "Failed to reload group properties for group " + group.getId() + ", options possibly stale",
                            e);
                    }
                } else {
                    try {
                        setProperties();
                    } catch (ServiceException e) {
                        getLog().error("Failed to load CID properties", e);
                        error("Failed to load CID properties");
                    }
                }
            }
        });
        
        // Validates input, turns it into flag masks and collections, and saves it with
        // applyDriverOptions for the selected group or for all machines. The early checks return
        // at once; the later ones only record errors, and the save is skipped while any error
        // exists.
        driverPropertiesOk.setSubmitHandler(new SubmitHandler() {

            @Override
            public void onSubmit() {
                try {
                    final DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(DriverPropertiesEditForm.this).getDataObjectConfigurationService();
                    final DefaultPortal portal = cfgService.getPortal();
                    NodeGroup group = null;
                    boolean isAws = IManagerApplication.getIdentitySystemDomain(DriverPropertiesEditForm.this).getIManager().getLicense().isAwsMarketplace();
                    // The update interval is converted to minutes; for example, 2 hours become 120
                    // and 1 day becomes 1440. The result must be at least 5, at most 60 when isAws
                    // is set, and above the sample interval.
                    int updateInterval = ((Integer) driverUpdateFreq.getModelObject()).intValue();
                    if (updateInterval <= 0) {
                        error(getLocalizedString("DriverPropertiesEditForm.UPDATE_INTERVAL_INVALID", null));
                        return;
                    }
                    
                    final String choice = (String) driverUpdateType.getModelObject();
                    if ("hours".equals(choice)) {
                        updateInterval *= 60;
                        
                    } else if ("days".equals(choice)) {
                        updateInterval = updateInterval * 60 * 24;
                    }

                    if (updateInterval < 5) {
                        error(getLocalizedString("DriverPropertiesEditForm.UPDATE_INTERVAL_INVALID", null));
                        return;
                    }
                    
                    if (isAws && updateInterval > 60) {
                        error(getLocalizedString("DriverPropertiesEditForm.UPDATE_INTERVAL_INVALID_AWS", null));
                        return;
                    }
                    
                    // The update interval must be strictly larger than the sample interval value;
                    // for example, an update interval of 60 with a sample of 60 is rejected.
                    if (updateInterval <= Integer.parseInt(sampleInterval.getModelObject().toString())) {
                        error(getLocalizedString(getLocalizedString("DriverPropertiesEditForm.SAMPLE_INTERVAL_RELATIVELY_HIGH", null), null));
                        return;
                    }

                    // Flags start from the portal default config, not from the group's, so any bit
                    // this form does not touch comes from the portal.
                    int ihostConfig = portal.getDefaultIHostConfig();
                    if (((Boolean) updateOnLogin.getModelObject()).booleanValue()) {
                        ihostConfig = IdentityOption.LOGIN_ROLLUP.set(ihostConfig);
                    } else {
                        ihostConfig = IdentityOption.LOGIN_ROLLUP.clear(ihostConfig);
                    }

                    // UDP is always cleared, while TCP follows its checkbox.
                    ihostConfig = IdentityOption.UDP_ENABLED.clear(ihostConfig);
                    ihostConfig = ((Boolean) driverTCP.getModelObject()).booleanValue() ? IdentityOption.TCP_ENABLED
                        .set(ihostConfig) : IdentityOption.TCP_ENABLED.clear(ihostConfig);
                    
                    // A single checkbox drives both SOFTWARE_UPDATE and AUTO_INSTALL.
                    if (((Boolean) driverUpdates.getModelObject()).booleanValue()) {
                        ihostConfig = IdentityOption.SOFTWARE_UPDATE.set(ihostConfig);
                        ihostConfig = IdentityOption.AUTO_INSTALL.set(ihostConfig);
                    } else {
                        ihostConfig = IdentityOption.SOFTWARE_UPDATE.clear(ihostConfig);
                        ihostConfig = IdentityOption.AUTO_INSTALL.clear(ihostConfig);
                    }

                    // When isAws is set, the logins-only bit keeps the portal default's value.
                    // setProperties also disables that checkbox in this case.
                    if (!isAws) {
                        if (((Boolean) inspectWhen.getModelObject()).booleanValue()) {
                            ihostConfig = IdentityOption.ONLY_COLLECT_STATS_DURING_LOGINS.set(ihostConfig);
                        } else {
                            ihostConfig = IdentityOption.ONLY_COLLECT_STATS_DURING_LOGINS.clear(ihostConfig);
                        }
                    }

                    if (((Boolean) traceRouteToggle.getModelObject()).booleanValue()) {
                        ihostConfig = IdentityOption.TRACEROUTE_ENABLED.set(ihostConfig);
                    } else {
                        ihostConfig = IdentityOption.TRACEROUTE_ENABLED.clear(ihostConfig);
                    }

                    if (((Boolean) applyReverseDNS.getModelObject()).booleanValue()) {
                        ihostConfig = IdentityOption.TRACEROUTE_RDNS_ENABLED.set(ihostConfig);
                    } else {
                        ihostConfig = IdentityOption.TRACEROUTE_RDNS_ENABLED.clear(ihostConfig);
                    }
                    
                    // Each port checkbox may stand for more than one port: the 1494 box adds 1494
                    // and 2598, and the 22443 box adds 22443 and 8443.
                    Set<Integer> traceroutePorts = new HashSet<Integer>();
                    if (((Boolean) trport1494.getModelObject()).booleanValue()) {
                        traceroutePorts.add(1494);
                        traceroutePorts.add(2598);
                    }
                    if (((Boolean) trport3389.getModelObject()).booleanValue()) {
                        traceroutePorts.add(3389);
                    }
                    if (((Boolean) trport4172.getModelObject()).booleanValue()) {
                        traceroutePorts.add(4172);
                    }
                    if (((Boolean) trport22443.getModelObject()).booleanValue()) {
                        traceroutePorts.add(22443);
                        traceroutePorts.add(8443);
                    }
                    // Other ports are taken from the backing set only when the Other toggle is on.
                    // Each entry may hold a comma list and blank pieces are skipped; for example,
                    // {"8080,9000"} adds 8080 and 9000.
                    if (((Boolean) otherTraceRoutePortToggle.getModelObject()).booleanValue() && getOtherTraceRoutePorts() != null
                        && getOtherTraceRoutePorts().size() > 0) {
                        Iterator<String> iter = getOtherTraceRoutePorts().iterator();
                        while (iter.hasNext()) {
                            for (String port : iter.next().split(",")) {
                                if (!port.trim().isEmpty())
                                    traceroutePorts.add(Integer.parseInt(port.trim()));
                            }
                        }
                    }

                    if (getLog().isTraceEnabled()) {
                        getLog().trace("Traceroute ports: " + traceroutePorts);
                    }
                    if (getLog().isDebugEnabled()) {
                        getLog().debug("Server list: " + networkServers.getInput());
                    }
                    // Retention days must be 0 or more and max upload must be 1 to 20. When isAws
                    // is set, both are afterwards replaced by the portal defaults.
                    int retentionPeriod = ((Integer) pendingReportDRP.getModelObject()).intValue();
                    if (retentionPeriod < 0) {
                        error(getLocalizedString("DriverPropertiesEditForm.UPDATE_RETENTION_INVALID", null));
                        return;
                    }

                    int maxUpload = ((Integer) maxPendingReportUC.getModelObject()).intValue();
                    if (maxUpload <= 0 || maxUpload > 20) {
                        error(getLocalizedString("DriverPropertiesEditForm.UPDATE_MAX_UPLOAD_INVALID", null));
                        return;
                    }
                    
                    if (isAws) {
                        retentionPeriod = portal.getDefaultCidRetentionPeriodDays();
                        maxUpload = portal.getDefaultCidMaxUploadCount();
                    }
                    
                    // Process percent must be between 1 and 100, and null fails as well. This is
                    // stricter than the field validator, which allows 0.
                    final Integer pPercent = (Integer) processPercent.getModelObject();
                    if (pPercent == null || pPercent.intValue() <= 0 || pPercent.intValue() > 100) {
                        error(getLocalizedString("DriverPropertiesEditForm.PROCESS_PERCENT_INVALID", null));
                        return;
                    }

                    // applyToGroup is fixed at true, so the group is loaded whenever the selected
                    // target is not the all-machines entry. For all machines, groupId stays null.
                    boolean applyToGroup = true;
                    // setAsDefault is parsed from the string form of the checkbox model.
                    boolean setAsDefault = new Boolean(applyDefault.getModelObjectAsString()).booleanValue();
                    boolean overrideValues = ((Boolean) applyOverride.getModelObject()).booleanValue();
                    Integer groupId = null;
                    if (applyToGroup && ((NodeGroup)targetGroup.getModelObject()).getId() != IdentitySystemConstants.ALL_MACHINES_ID) {
                        groupId = new Integer(((NodeGroup)targetGroup.getModelObject()).getId());
                        group = cfgService.getNodeGroup(groupId);
                    }

                    // Statistic flags also start from the portal default mask.
                    long statOptions = portal.getDefaultDriverStatisticsOptions();
                    /**
                     * Don't allow for browser usage metrics collection without the feature being enabled
                     */
                    if (!(Boolean) browserMetrics.getModelObject()) {
                        browserMetricsChrome.setModelObject(Boolean.FALSE);
                        browserMetricsIE.setModelObject(Boolean.FALSE);
                        browserMetricsEdge.setModelObject(Boolean.FALSE);
                        browserMetricsFirefox.setModelObject(Boolean.FALSE);
                    }
                    
                    // comps and options are parallel arrays: the flag at index i is set when
                    // checkbox i is ticked and cleared otherwise. appNetLatency appears twice, so
                    // it drives both PROCESS_NET_LATENCY and PER_PROCESS_NETWORK. Both arrays must
                    // keep the same length and order.
                    Component[] comps = new Component[] {applicationNotResponding, fileFolderSizes, loginBreakdown, browserMetrics,
                        browserMetricsChrome, browserMetricsIE, appNetLatency, browserMetricsEdge, collectMachineHealth, collectMachineLocation,
                        collectLocalAccounts, allowThirdParty, browserMetricsFirefox, collectSpeedTestInfo, appNetLatency,
                        logoffBreakdown, processFileWriteDetails, doProfileContainerStats, networkServersToggle};
                    StatisticsOption[] options = new StatisticsOption[] {StatisticsOption.NON_RESPONDING_PROCESSES, StatisticsOption.FOLDER_INFO,
                        StatisticsOption.LOGIN_EVENT_BREAKDOWN, StatisticsOption.BROWSER_INFO, StatisticsOption.CHROME_BROWSER_INFO, StatisticsOption.IE_BROWSER_INFO, StatisticsOption.PROCESS_NET_LATENCY,
                        StatisticsOption.EDGE_BROWSER_INFO, StatisticsOption.MACHINE_HEALTH, StatisticsOption.MACHINE_LOCATION,
                        StatisticsOption.LOCAL_ACCOUNTS, StatisticsOption.ALLOW_THIRD_PARTY, StatisticsOption.FIREFOX_BROWSER_INFO,
                        StatisticsOption.SPEEDTEST, StatisticsOption.PER_PROCESS_NETWORK, StatisticsOption.LOGOFF_EVENT_BREAKDOWN,
                        StatisticsOption.PROCESS_WRITE_STATS, StatisticsOption.PROFILE_CONTAINER, StatisticsOption.PING_STATS
                        };

                    for (int i = 0; i < comps.length; i++) {
                        statOptions = ((Boolean) comps[i].getModelObject()).booleanValue() ? 
                            options[i].set(statOptions) : options[i].clear(statOptions);
                    }

                    // First clear any existing flags
                    statOptions = StatisticsOption.FOLDER_INFO_PHYSICAL_DESKTOP_ONLY.clear(statOptions);
                    // Both desktop-only flags are cleared, then at most one is set from the
                    // dropdown; "all" leaves both clear.
                    statOptions = StatisticsOption.FOLDER_INFO_DESKTOP_ONLY.clear(statOptions);
                    String folderTarget = (String) enableFileFolderSizes.getModelObject();
                    if (folderTarget.equals(FOLDER_INFO_PHYSICAL_DESKTOP)) {
                        statOptions = StatisticsOption.FOLDER_INFO_PHYSICAL_DESKTOP_ONLY.set(statOptions);

                    } else if (folderTarget.equals(FOLDER_INFO_ALL_DESKTOP)) {
                        statOptions = StatisticsOption.FOLDER_INFO_DESKTOP_ONLY.set(statOptions);
                    }

                    // Process breakdown implies machine breakdown, so ticking the process box
                    // ticks the machine box too.
                    if ((Boolean) loginProcessBreakdown.getModelObject()) {
                        loginMachineBreakdown.setModelObject(true);
                    }
                    
                    // The machine flag needs the login breakdown flag and the machine box; the
                    // process flag also needs the process box. For example, with breakdown on,
                    // machine off and process on, the forced machine box leads to both flags being
                    // set.
                    statOptions = StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions)
                        && ((Boolean) loginMachineBreakdown.getModelObject()) ? StatisticsOption.LOGIN_EVENT_BREAKDOWN_MACHINE
                        .set(statOptions) : StatisticsOption.LOGIN_EVENT_BREAKDOWN_MACHINE.clear(statOptions);

                    statOptions = StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions)
                        && ((Boolean) loginMachineBreakdown.getModelObject())
                        && ((Boolean) loginProcessBreakdown.getModelObject()) ? StatisticsOption.LOGIN_EVENT_BREAKDOWN_PROCESS
                        .set(statOptions) : StatisticsOption.LOGIN_EVENT_BREAKDOWN_PROCESS.clear(statOptions);

                    // Logoff follows the same nesting as login, but without forcing the machine
                    // box.
                    statOptions = StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions)
                        && ((Boolean) logoffMachineBreakdown.getModelObject()) ? StatisticsOption.LOGOFF_EVENT_BREAKDOWN_MACHINE
                        .set(statOptions) : StatisticsOption.LOGOFF_EVENT_BREAKDOWN_MACHINE.clear(statOptions);

                    statOptions = StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions)
                        && ((Boolean) logoffMachineBreakdown.getModelObject())
                        && ((Boolean) logoffProcessBreakdown.getModelObject()) ? StatisticsOption.LOGOFF_EVENT_BREAKDOWN_PROCESS
                        .set(statOptions) : StatisticsOption.LOGOFF_EVENT_BREAKDOWN_PROCESS.clear(statOptions);

                    // The OS log flags simply mirror the login and logoff breakdown flags.
                    statOptions = StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions) ? StatisticsOption.LOGIN_EVENT_BREAKDOWN_USE_OS_LOG
                        .set(statOptions) : StatisticsOption.LOGIN_EVENT_BREAKDOWN_USE_OS_LOG.clear(statOptions);
                    statOptions = StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions) ? StatisticsOption.LOGOFF_EVENT_BREAKDOWN_USE_OS_LOG
                        .set(statOptions) : StatisticsOption.LOGOFF_EVENT_BREAKDOWN_USE_OS_LOG.clear(statOptions);
                    
                    Boolean opEnabled = (Boolean) enableOptimizer.getModelObject();
                    
                    // Event log collection is stored in ihostConfig rather than in statOptions.
                    if ((Boolean) collectEventLogs.getModelObject()) {
                        ihostConfig = IdentityOption.EVENT_LOG_ENABLED.set(ihostConfig);
                    } else {
                        ihostConfig = IdentityOption.EVENT_LOG_ENABLED.clear(ihostConfig);
                    }

                    // Logs and levels are sent as sets of names, which setProperties reads back
                    // with contains.
                    final Set<String> eventLogLogs = new HashSet<String>();
                    final Set<String> eventLogLevels = new HashSet<String>();
                    if ((Boolean) eventLogApplication.getModelObject()) {
                        eventLogLogs.add(EVENT_LOG_APPLICATION);
                    }
                    if ((Boolean) eventLogSystem.getModelObject()) {
                        eventLogLogs.add(EVENT_LOG_SYSTEM);
                    }
                    if ((Boolean) eventLogSecurity.getModelObject()) {
                        eventLogLogs.add(EVENT_LOG_SECURITY);
                    }
                    if ((Boolean) eventLogCritical.getModelObject()) {
                        eventLogLevels.add(OsEventLevel.CRITICAL.toString());
                    }
                    if ((Boolean) eventLogError.getModelObject()) {
                        eventLogLevels.add(OsEventLevel.ERROR.toString());
                    }
                    if ((Boolean) eventLogWarning.getModelObject()) {
                        eventLogLevels.add(OsEventLevel.WARNING.toString());
                    }
                    if ((Boolean) eventLogInfo.getModelObject()) {
                        eventLogLevels.add(OsEventLevel.INFORMATION.toString());
                    }
                    
                    // The DNS and gateway checkboxes become literal "DNS" and "GATEWAY" entries
                    // appended to the network server list. setProperties removes them again when
                    // loading.
                    final boolean setPingDNS = (Boolean) networkServersDNS.getModelObject();
                    final boolean setPingGateway = (Boolean) networkServersGateway.getModelObject();
                    
                    // Make sure there is a list to add the DNS/Gateway entries to
                    if ((setPingDNS || setPingGateway) && networkServerList == null) {
                        networkServerList = new ArrayList<String>();
                    }
                    
                    if (setPingDNS) {
                        networkServerList.add("DNS");
                    }

                    if (setPingGateway) {
                        networkServerList.add("GATEWAY");
                    }
                    
                    // Speed test values stay null unless speed test collection is ticked. Then the
                    // frequency must be 1 to 48 hours, days map Sunday to 0 through Saturday to 6,
                    // and start and end are minute offsets that must be given together.
                    Set<Integer> speedTestDaysOfWeek = null;
                    Integer speedTestStartMinOffset = null, speedTestStopMinOffset = null;
                    Integer speedTestFrequencyHours = null;
                    if (!(Boolean) collectSpeedTestInfo.getModelObject()) {
                        // Don't keep speed test networks if not collecting
                        setSpdTestNetworks(null);
                    } else {
                        speedTestFrequencyHours = (Integer) DriverPropertiesEditForm.this.speedTestFrequencyHours.getModelObject();
                        if (speedTestFrequencyHours == null) {
                            error("Speed test hourly frequency required");
                        } else if (speedTestFrequencyHours <= 0 || speedTestFrequencyHours > 48) {
                            error("Speed test hourly frequency must be between 1-48 hours");
                        }
                        
                        
                        speedTestDaysOfWeek = new HashSet<Integer>();
                        CheckBox[] days = new CheckBox[] {daysSun, daysMon, daysTue, daysWed, daysThu, daysFri, daysSat};
                        for (int i = 0; i < days.length; i++) {
                            if ((Boolean) days[i].getModelObject()) {
                                speedTestDaysOfWeek.add(i);
                            } 
                        }
                        
                        TimeOfDay timeOfDay = getSpeedTestStartTime();
                        if (timeOfDay != null) {
                            // Offset in minutes from midnight; for example, 08:30 is 30,600,000
                            // ms, which gives 510.
                            speedTestStartMinOffset = (int) ((timeOfDay.getMilliseconds() / 1000) / 60);
                        } else if (getLog().isTraceEnabled()) {
                            getLog().trace("No speedtest start time read");
                        }
                        timeOfDay = getSpeedTestEndTime();
                        if (timeOfDay != null) {
                            speedTestStopMinOffset = (int) ((timeOfDay.getMilliseconds() / 1000) / 60);
                        } else if (getLog().isTraceEnabled()) {
                            getLog().trace("No speedtest end time read");
                        }

                        // Giving only one of start or end is an error; giving neither means no
                        // time window.
                        if (speedTestStartMinOffset != null && speedTestStopMinOffset == null || 
                                (speedTestStartMinOffset == null && speedTestStopMinOffset != null)) {
                            getLog().error("Only start or end time for speedtest defined, start {}, end {}",
                                new Object[] {speedTestStartMinOffset, speedTestStopMinOffset});
                            if (speedTestStartMinOffset != null) {
                                error("Speed test end time must be specified if start time is specified");
                            } else {
                                error("Speed test start time must be specified if end time is specified");
                            }
                        }
                        
                        getLog().trace("DAYS: " + speedTestDaysOfWeek + ", START " + speedTestStartMinOffset + ", END " + speedTestStopMinOffset);
                    }
                    
                    // DEX_ENABLED follows the checkbox, but is cleared when the built config has
                    // no top-level question.
                    boolean dexEnabled = (Boolean) enableDex.getModelObject();
                    ihostConfig = dexEnabled ? IdentityOption.DEX_ENABLED.set(ihostConfig) : IdentityOption.DEX_ENABLED.clear(ihostConfig);
                    
                    // The stored config is the group's when a group is selected, and the portal
                    // default otherwise.
                    DexConfiguration currentDexConfig = group != null ? group.getDexConfiguration() : portal.getDefaultDexConfiguration();
                    // getDexConfiguration may record errors, and it returns null when the title is
                    // empty.
                    DexConfiguration dexConfig = getDexConfiguration(dexEnabled);
                    if (dexConfig != null && (dexConfig.getToasts() == null || dexConfig.getToasts().isEmpty())) {
                        warn("At least one DEX survey question must be enabled for DEX to be turned on");
                        // Turn DEX off when no question is enabled
                        ihostConfig = IdentityOption.DEX_ENABLED.clear(ihostConfig);
                    }

                    // Keep the current DEX config unless it changed
                    boolean dexConfigChanged = !Objects.equals(currentDexConfig, dexConfig);
                    // When Objects.equals finds no change, the stored config object, not the
                    // rebuilt one, is passed to applyDriverOptions.
                    getLog().trace("Orig DEX config " + currentDexConfig + ", new " + dexConfig + ", diferent: " + dexConfigChanged);

                    // With "always", the count stays 0 and after-login stays false.
                    // "num-callbacks" takes the plain count; "num-callbacks-login" takes the login
                    // count and sets after-login to true.
                    Integer fileWriteCallbackCount = 0;
                    Boolean fileWriteCallbackAfterLogin = false;
                    FileWriteDetail.ProcessOwner fileWriteProcessOwner = null;
                    if (StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions)) {
                        String callbackFreq = processFileWriteDetailsFreq.getModelObjectAsString();
                        if (callbackFreq.equals("num-callbacks")) {
                            fileWriteCallbackCount = (Integer) processFileWriteDetailsFreqNumCallbackCount.getModelObject();
                        } else if (callbackFreq.equals("num-callbacks-login")) {
                            fileWriteCallbackCount = (Integer) processFileWriteDetailsFreqNumCallbackLoginCount.getModelObject();
                            fileWriteCallbackAfterLogin = true;
                        }
                        // A count option selected with its field left empty gives null and records
                        // an error.
                        if (fileWriteCallbackCount == null) {
                            error("Process write metric callback count must be entered");
                        }

                        // Owner option strings map to ProcessOwner. Any other value records an
                        // error and leaves the owner null.
                        String fileWriteProcessOwnerStr = processFileWriteDetailsProcessOwner.getModelObjectAsString();
                        switch (fileWriteProcessOwnerStr) {
                            case "user":
                                fileWriteProcessOwner = FileWriteDetail.ProcessOwner.USER;
                                break;
                            case "system":
                                fileWriteProcessOwner = FileWriteDetail.ProcessOwner.SYSTEM;
                                break;
                            case "all":
                                fileWriteProcessOwner = FileWriteDetail.ProcessOwner.ALL;
                                break;
                            default:
                                error("Invalid file write detail process owner selection: " + fileWriteProcessOwnerStr);
                                break;
                        }
                        
                    }
                    
                    // Nothing is saved while any error from this handler or from
                    // getDexConfiguration is pending. The sample interval is sent only when
                    // inspection is ticked and the uninstall days only when uninstall is ticked;
                    // otherwise each is 0. List fields are copied into new sets, and every process
                    // write value is null when that flag is off.
                    if (!hasError()) {
                        // The apps and paths text is trimmed as a whole before splitting on
                        // commas, so "a, b" gives "a" and " b".
                        cfgService.applyDriverOptions(ihostConfig, updateInterval, ((Boolean) inspection
                            .getModelObject()).booleanValue() ? Integer.parseInt(sampleInterval.getModelObject()
                            .toString()) : 0, ((Boolean) uninstall.getModelObject()).booleanValue() ?

                            ((Integer) uninstallAfter.getModelObject()).intValue() : 0, applyToGroup, groupId,
                            setAsDefault, overrideValues, networkServerList,
                            getAppProcessFilter() != null ? Sets.newHashSet(getAppProcessFilter()) : null,
                            remotePortList, ipAddressList, subnetList, domainList, folderList, fileTypeList, pPercent,
                            advWhiteList, retentionPeriod, maxUpload, statOptions, traceroutePorts,
                            ((TrustedNetwork)targetTn.getModelObject()).getId(),
                            opEnabled.booleanValue() ? (OptimizationProfile) optimizationProfile.getModelObject() : null, 
                            getOpExcludePaths() != null ?
                                Sets.newHashSet(getOpExcludePaths()) : null, getOpExcludeProcs() != null ?
                                Sets.newHashSet(getOpExcludeProcs()) : null, (Boolean) enableLogging.getModelObject(),
                            (Boolean) disableMemoryTrimming.getModelObject(), eventLogLogs,
                            eventLogLevels, getEvLogIds() != null ? Sets.newHashSet(getEvLogIds()) : null,
                            getOpRaiseSet() != null ? Sets.newHashSet(getOpRaiseSet()) : null, getOpLowerSet() != null ?
                                Sets.newHashSet(getOpLowerSet()) : null, getOpTerminateSet() != null ?
                                Sets.newHashSet(getOpTerminateSet()) : null,
                            null,
                            StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ? 
                                Integer.parseInt(processFileWriteDetailsDepth.getModelObject().toString()) : null,
                            StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) && processFileWriteDetailsApps.getModelObject() != null ?
                                Sets.newHashSet(StringUtils.trim(processFileWriteDetailsApps.getModelObject().toString())
                                    .split("\\,")) : null,
                            StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ? 
                                fileWriteCallbackCount : null,
                            StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ? 
                                fileWriteCallbackAfterLogin : null,
                            StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) && processFileWriteDetailsPaths.getModelObject() != null ? 
                                Sets.newHashSet(StringUtils.trim(processFileWriteDetailsPaths.getModelObject().toString())
                                        .split("\\,")) : null,
                            StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ? 
                                (Boolean) processFileWriteDetailsLogin.getModelObject() : null,
                            StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ? 
                                fileWriteProcessOwner : null,
                            dexConfigChanged ? dexConfig : currentDexConfig,
                            getSpdTestNetworks() != null ? Sets.newHashSet(getSpdTestNetworks()) : null, 
                            speedTestFrequencyHours, speedTestDaysOfWeek,
                            speedTestStartMinOffset, speedTestStopMinOffset);

                        // After saving, the page re-initialises. For a specific group, the stored
                        // group is read back and loaded into the form so it shows what was
                        // actually saved.
                        info("Saved changes to Connector ID properties");
                        ((IManagerDriverPropertiesPage) getPage()).init();

                        if (groupId != null && groupId.intValue() != IdentitySystemConstants.ALL_MACHINES_ID) {
                            group = (NodeGroup) targetGroup.getModelObject();
                            final NodeGroup updatedGroup = cfgService.getNodeGroup(groupId);
                            // setValues updates the selected NodeGroup in place, so the dropdown's
                            // object matches the stored group.
                            group.setValues(updatedGroup);
                            setProperties(group.getIDriverUpdateInterval(), group.getStatisticsCollectionInterval()
                                .intValue(), group.getIHostConfig(), group.getNumAutoDeleteDays(), group
                                .getStatisticsNumberOfProcesses().intValue(), group.getCidMaxUploadCount(),
                                group.getCidRetentionPeriodDays(), group.getDriverStatisticsOptions().longValue(),
                                group.getNetworkTestServers(), group.getApplicationProcessFilter(),
                                group.getRemotePortFilter(), group.getIPAddressFilter(), group.getSubnetFilter(),
                                group.getDomainFilter(), group.getUserDocFolders(), group.getUserDocExtensions(),
                                group.getAdvancedWhitelist(), group.getTraceroutePorts(),
                                group.getCollectorGroupId(), group.getOptimizationProfileId(),
                                group.getOptimizationProfileExcludePaths(), group.getOptimizationProfileExcludeProcs(),
                                group.isOptimizationProfileActivityLogging(), group.isOptimizationProfileMemoryTrimming(),
                                group.getEventLogLogs(), group.getEventLogLevels(),
                                group.getEventLogIds(), group.getOptimizationProfileRaiseList(), group.getOptimizationProfileLowerList(),
                                group.getOptimizationProfileTerminateList(), group.getSpeedTestNetworkAddresses(),
                                group.getSpeedTestFrequencyHours(), group.getSpeedTestDaysOfWeek(),
                                group.getSpeedTestDayStartOffsetMin(), group.getSpeedTestDayStopOffsetMin(),
                                group.getProcessFileWriteDetailDepth(), group.getProcessFileWriteDetailProcesses(),
                                group.getProcessFileWriteDetailCallbackCount(),
                                group.getProcessFileWriteDetailCallbackAfterLogin(),
                                group.getProcessFileWriteDetailFolders(),
                                group.getProcessFileWriteDetailOnlyWhenLoggedIn(),
                                group.getProcessFileWriteDetailProcessOwner(),
                                group.getDexConfiguration() != null ? group.getDexConfiguration() :
                                    portal.getDefaultDexConfiguration(),
                                true);
                        }
                    }
                } catch (Exception e) {
                    // A ServiceException with error code 2201 is shown as a warning built from its
                    // cause's message. Any other failure is logged and shown as a generic save
                    // error, and the handler returns normally in both cases.
                    if (e instanceof ServiceException && ((ServiceException) e).getErrorCode() == 2201) {
                        getLog().warn("Error applying driver changes to all nodes", e);
                        warn(e.getCause().getLocalizedMessage());

                    } else {
                        getLog().error("Error saving changes to driver properties", e);
                        error("Error saving changes to Connector ID properties");
                    }
                }
            }
        });

        // Form-level validator for two free text fields. It checks that each IP filter entry is an
        // IP or a CIDR subnet, and it rewrites the Other trace route ports without the ports
        // already covered by ticked checkboxes.
        add(new IFormValidator()
            {

                /**
                 * @see wicket.markup.html.form.validation.IFormValidator#getDependentFormComponents()
                 */
                public FormComponent[] getDependentFormComponents()
                {
                    // No dependent components are declared.
                    return null;
                }

                // An IP error returns from the whole method, so the trace route check and its
                // finally block are not reached in that case.
                public void validate(Form form)
                {
                    // validate ipAddressFilter
                    try {
                        if (ipAddressFilter != null) {
                            if (ipAddressFilter.getValue() != null && !ipAddressFilter.getValue().isEmpty()) {
                                String input = null;                            
                                input = ipAddressFilter.getValue();
                                // Entries are comma separated and trimmed. An entry containing "/"
                                // must parse as a CidrBlock, and any other entry must pass
                                // IPValidation.isValidIp.
                                String[] values = input.split("\\,");
                                for (String value : values) {
                                    String tvalue = StringUtils.trimToNull(value);
                                    if (StringUtils.isNotEmpty(tvalue)) {
                                        if (tvalue.charAt(0) == '-') {
                                            tvalue = tvalue.substring(1, tvalue.length());
                                        }
                                        if (tvalue.contains("/")) { // Is this a Subnet?
                                            try {
                                                new CidrBlock(tvalue);
                                            } catch (Exception e) {
                                                error("Invalid subnet: " + value);
                                                getLog().error("Invalid subnet for ipAddressFilter: " + value);
                                                return;
                                            }
                                        } else { // Else, is this an IP?
                                            if (!IPValidation.isValidIp(tvalue)) {
                                                error("IP is not valid:" + value);
                                                getLog().error("Invalid IP for ipAddressFilter");
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Unexpected failures become a form error instead of propagating.
                        error("Connector ID Key Properties - Error reading 'Subnets and IPs' textfield: " + e.getMessage());
                        getLog().error("Error from DriverPropertiesEditForm - Error reading 'Subnets and IPs' textfield");
                    }
                    
                    // validate traceRoutePort list
                    String newInput = "";
                    // newInput collects accepted ports as "p1,p2,". The finally block stores it as
                    // the single element of the backing set, even when it is empty or when
                    // validation stopped part way.
                    try {
                        if (otherTraceRoutePorts != null) {
                            if (otherTraceRoutePorts.getValue() != null && !otherTraceRoutePorts.getValue().isEmpty()) {
                                String input = null;
                                input = otherTraceRoutePorts.getValue();
                                // With commas present, StringTokenizer skips empty pieces. A piece
                                // made only of spaces trims to empty and then fails parsing as not
                                // a number.
                                if (input.contains(",")) {
                                    StringTokenizer tokenizer = new StringTokenizer(input, ",");
                                    String token = null;
                                    while(tokenizer.hasMoreTokens()) {
                                        token = tokenizer.nextToken();
                                        if (token != null && !token.isEmpty()) {
                                            token = token.trim();
                                            Integer inputInt = null;
                                            try {
                                                inputInt = Integer.parseInt(token);
                                            } catch (NumberFormatException e) {
                                                error("Trace route port is not a number:" + token);
                                                getLog().error("Trace route port is not an integer");
                                                return;
                                            }
                                            // A port outside 1 to 65535 stops validation with an
                                            // error.
                                            if (inputInt < 1 || inputInt > 65535) {
                                                error("Invalid range for trace-route port (must be between 1 and 65,535)");
                                                getLog().error("Invalid range for trace-route port(must be between 1 and 65,535)");
                                                return;
                                            }
                                            // Only keep ports that aren't already covered by the checked port boxes
                                            else { 
                                                // Ports already produced by a ticked checkbox are
                                                // dropped; for example, "3389,8080" with the 3389
                                                // box ticked keeps "8080,".
                                                Set<Integer> traceroutePorts = new HashSet<Integer>();
                                                if (((Boolean) trport1494.getModelObject()).booleanValue()) {
                                                    traceroutePorts.add(1494);
                                                    traceroutePorts.add(2598);
                                                }
                                                if (((Boolean) trport3389.getModelObject()).booleanValue()) {
                                                    traceroutePorts.add(3389);
                                                }
                                                if (((Boolean) trport4172.getModelObject()).booleanValue()) {
                                                    traceroutePorts.add(4172);
                                                }
                                                if (((Boolean) trport22443.getModelObject()).booleanValue()) {
                                                    traceroutePorts.add(22443);
                                                    traceroutePorts.add(8443);
                                                }
                                                if (!traceroutePorts.contains(inputInt)) {
                                                    newInput = newInput + inputInt + ",";
                                                }
                                            }
                                        } else {
                                            error("Trace-route port not specified - empty");
                                            return;
                                        }
                                    } 
                                } else {
                                    // A single value without commas gets the same range check and
                                    // checkbox filtering. Blank input clears the field.
                                    Integer inputInt = null;
                                    try { // Only one port in Other
                                        if (!(input.trim().isEmpty())) {
                                            input = input.trim();
                                            inputInt = Integer.parseInt(input);
                                            if (inputInt < 1 || inputInt > 65535) {
                                                error("Invalid range for trace route port(must be between 1 and 65,535)");
                                                getLog().error("Invalid range for trace route port (must be between 1 and 65,535)");
                                                return;
                                            }
                                            // Only keep ports that aren't already covered by the checked port boxes
                                            else { 
                                                Set<Integer> traceroutePorts = new HashSet<Integer>();
                                                if (((Boolean) trport1494.getModelObject()).booleanValue()) {
                                                    traceroutePorts.add(1494);
                                                    traceroutePorts.add(2598);
                                                }
                                                if (((Boolean) trport3389.getModelObject()).booleanValue()) {
                                                    traceroutePorts.add(3389);
                                                }
                                                if (((Boolean) trport4172.getModelObject()).booleanValue()) {
                                                    traceroutePorts.add(4172);
                                                }
                                                if (((Boolean) trport22443.getModelObject()).booleanValue()) {
                                                    traceroutePorts.add(22443);
                                                    traceroutePorts.add(8443);
                                                }
                                                if (!traceroutePorts.contains(inputInt)) {
                                                    newInput = newInput + inputInt + ",";
                                                }
                                            }
                                        } else { 
                                            // Blank input clears the field
                                            otherTraceRoutePorts.setModelValue(""); 
                                        }
                                    } catch (NumberFormatException e) { 
                                        error("Trace route port is not a number:" + input);
                                        getLog().error("Trace route port is not an integer");
                                    }
                                }
                                // Drop the trailing comma, if any
                                int lastCommaIndex = 0;
                                // Removes the trailing comma, so "8080," becomes "8080".
                                if (newInput.endsWith(",")) {
                                    lastCommaIndex = newInput.lastIndexOf(",");
                                    if (lastCommaIndex != 0) {
                                        newInput = newInput.substring(0, lastCommaIndex);    
                                    }
                                }
                            } 
                        }
                    } catch (Exception e) {
                        error("Connector ID Key Properties - Error reading 'Other' (Perform Trace Route..) textfield: " + e.getMessage());
                        getLog().error("Error from DriverPropertiesEditForm - Error reading trace route port 'Other' textfield.");
                        // The exception is rethrown after reporting, and the finally block still
                        // stores newInput before it leaves the method.
                        throw e;
                    } finally {
                        setOtherTraceRoutePorts(Sets.newHashSet(newInput));
                    }

                }

 
            });
        
    }

    // Loads the portal defaults into the form through setPortal, which passes isGroup as false.
    private void setProperties() throws ServiceException {
        setPortal(IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal());
    }

    // Refreshes the installed CID key count on every attach as the sum of activated server and
    // workstation nodes. A failure adds a form error but leaves the rest of the form usable.
    @Override
    public void onAttach() {
        super.onAttach();

        final DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(this)
            .getDataObjectConfigurationService();
        try { // Update number of CID keys installed
            numInstalledCIDKeys.setModel(new Model(cfgService.getActivatedNodeCount(PolicyNodeType.SERVER)
                    + cfgService.getActivatedNodeCount(PolicyNodeType.WORKSTATION)));

        } catch (ServiceException e) {
            getLog().error("Failed to load active CID count", e);
            error("Failed to load driver propertiers");
        }
    }

    // Loads one complete set of settings into the form, either from a group (isGroup true) or from
    // portal defaults (false). It decodes flag bits from ihostConfig and statOptions into
    // checkboxes, turns minutes into a count and unit, copies collections into fresh sets and
    // rebuilds the DEX question slots. isGroup decides whether the group-only features can be
    // edited.
    private void setProperties(int updateInterval, int statsIntervalMins, int ihostConfig, int daysUninstall,
            int numProcesses, int cidMaxUploadCount, int cidRetentionDays, long statOptions, List<String> netServerList,
            Set<String> appProcessList, Set<String> remotePortList, Set<String> ipAddressList,
            Set<String> subnetList, Set<String> domainList, List<String> userDocDirList,
            List<String> userDocExtList, Collection<CidrBlock> advancedWhitelist, Set<Integer> tracerouteList,
            Integer collectorGroupId, Integer opProfileId, Collection<String> opProfileExcludePaths,
            Collection<String> opProfileExcludeProcs, boolean opProfileActLog, boolean opProfileMemTrim,
            Collection<String> eventLogLogs, Collection<String> eventLogLevels, Collection<String> eventLogIds,
            Set<String> opRaiseList, Set<String> opLowerList, Set<String> opTerminateList, 
            Set<String> speedTestNetworks, Integer speedTestFrequencyHours, Set<Integer> speedTestDaysOfWeek,
            Integer speedTestStartOffsetMin, Integer speedTestEndOffsetMin, Integer processFileWriteDetailsDepth,
            Set<String> processFileWriteProcesses, Integer processFileWriteCallbackCount,
            Boolean processFileWriteCallbackAfterLogin, Set<String> processFileWritePaths,
            Boolean processFileWriteOnlyLoggedIn, FileWriteDetail.ProcessOwner fileWriteProcessOwner,
            DexConfiguration dexConfig, boolean isGroup) throws ServiceException {

        if (getLog().isDebugEnabled()) {
            getLog().debug(
                    "Setting properties, interval: " + updateInterval + ", stats interval: " + statsIntervalMins
                            + ", CID config: " + ihostConfig + ", uninstall days: " + daysUninstall
                            + ", # processes: " + numProcesses + ", max report count: " + cidMaxUploadCount
                            + ", retention days: " + cidRetentionDays + ", statistic options: " + statOptions
                            + ", latency service list: " + netServerList + ", latency app list: " + appProcessList
                            + ", speed test networks: " + speedTestNetworks
                            + ", speed test days of week: " + speedTestDaysOfWeek
                            + ", speed test start min offset " + speedTestStartOffsetMin
                            + ", speed test end min offset: " + speedTestEndOffsetMin
                    );
        }

        // When isAws is set, the logins-only, retention and max upload fields are disabled.
        boolean isAws = IManagerApplication.getIdentitySystemDomain(this).getIManager().getLicense().isAwsMarketplace();
        
        // Picks the largest unit that divides the value evenly: 2880 becomes 2 days, 120 becomes 2
        // hours, and 90 stays 90 minutes. A value of 0 or less leaves both fields as they were.
        if (updateInterval > 0) {
            if (updateInterval % (60 * 24) == 0) {
                driverUpdateFreq.setModel(new Model(new Integer(updateInterval / 60 / 24)));
                driverUpdateType.setModel(new Model("days"));

            } else if (updateInterval % 60 == 0) {
                driverUpdateFreq.setModel(new Model(new Integer(updateInterval / 60)));
                driverUpdateType.setModel(new Model("hours"));

            } else {
                driverUpdateFreq.setModel(new Model(new Integer(updateInterval)));
                driverUpdateType.setModel(new Model("minutes"));
            }
        }

        driverUDP.setModel(new Model(IdentityOption.UDP_ENABLED.isSet(ihostConfig)));

        driverTCP.setModel(new Model(IdentityOption.TCP_ENABLED.isSet(ihostConfig)));
        updateOnLogin.setModel(new Model(IdentityOption.LOGIN_ROLLUP.isSet(ihostConfig)));

        sampleInterval.setType(Integer.class);
        sampleInterval.setModel(new Model(new Integer(statsIntervalMins)));
        
        // The 1 to 60 range validator is wrapped with a condition on the inspection checkbox.
        // Inspection is ticked when the stored interval is above 0.
        sampleInterval.add(new DelegatingConditionalValidator(
            NumberValidator.range(MIN_SAMPLE_INTERVAL_MINS,
                MAX_SAMPLE_INTERVAL_MINS),
            new BooleanFormComponentModelValidationCondition(inspection)));

        inspection.setModel(new Model(Boolean.valueOf(statsIntervalMins > 0)));

        // The sets are copied, so edits in the form do not touch the source's collections.
        // setNetworkServers makes its own copy as well.
        setAppProcessFilter(appProcessList != null ? Sets.newHashSet(appProcessList) : null);
        setRemotePortFilter(remotePortList != null ? Sets.newHashSet(remotePortList) : null);
        setIpAddressFilter(ipAddressList != null ? Sets.newHashSet(ipAddressList) : null);
        setSubnetFilter(subnetList != null ? Sets.newHashSet(subnetList) : null);
        setDomainFilter(domainList != null ? Sets.newHashSet(domainList) : null);
        setNetworkServers(netServerList);

        if (userDocDirList != null) {
            setFolders(userDocDirList);
        }
        
        if (userDocExtList != null) {
            setFileTypes(userDocExtList);
        }
        
        // A List is used as is, any other collection is copied into an ArrayList, and null becomes
        // an empty list.
        if (advancedWhitelist != null) {
            setAdvancedWhitelist(advancedWhitelist instanceof List ? (List<CidrBlock>) advancedWhitelist 
                : new ArrayList<CidrBlock>(advancedWhitelist));
        } else {
            setAdvancedWhitelist(Collections.EMPTY_LIST);
        }
        
        networkServersToggle.setModel(new Model(StatisticsOption.PING_STATS.isSet(statOptions)));
        // remove reports whether the marker was present and also strips it from the copied list.
        // The servers field then shows only user entries, and the OK handler adds the markers
        // back.
        networkServersDNS.setModel(new Model(networkServerList != null && networkServerList.remove("DNS")));
        networkServersGateway.setModel(new Model(networkServerList != null && networkServerList.remove("GATEWAY")));

        
        uninstallAfter.setType(Integer.class);
        uninstallAfter.setModel(new Model(new Integer(daysUninstall)));
        // Uninstall is ticked when the stored days are above 0.
        uninstall.setModel(new Model(daysUninstall > 0));

        driverUpdates.setModel(new Model(IdentityOption.SOFTWARE_UPDATE.isSet(ihostConfig)));
        inspectWhen.setModel(new Model(IdentityOption.ONLY_COLLECT_STATS_DURING_LOGINS.isSet(ihostConfig)));
        inspectWhen.setEnabled(!isAws);

        traceRouteToggle.setModel(new Model(IdentityOption.TRACEROUTE_ENABLED.isSet(ihostConfig)));
        applyReverseDNS.setModel(new Model(IdentityOption.TRACEROUTE_RDNS_ENABLED.isSet(ihostConfig)));
        // All port boxes are reset before ticking the ones found. 2598 ticks the 1494 box, 8443
        // ticks the 22443 box, and any other port goes to the Other list; for example, {3389,
        // 8080} ticks 3389 and leaves {"8080"}.
        trport1494.setModelValue("false");
        trport3389.setModelValue("false");
        trport4172.setModelValue("false");
        trport22443.setModelValue("false");
        otherTraceRoutePortList = new HashSet<String>();
        if (tracerouteList != null) {
            Iterator<Integer> iterator = tracerouteList.iterator();
            Integer iter = null;
            otherTraceRoutePortList = new HashSet<String>();
            while (iterator.hasNext()) {
                iter = iterator.next();
                // trace-route ports managed by checkbox are not added to otherTraceRoutePortList
                if (iter == 1494 || iter == 2598) {
                    trport1494.setModelValue("true");
                } else if (iter == 3389) {
                    trport3389.setModelValue("true");
                } else if (iter == 4172) {
                    trport4172.setModelValue("true");
                } else if (iter == 22443 || iter == 8443) {
                    trport22443.setModelValue("true");
                } else {
                    otherTraceRoutePortList.add(iter.toString());
                }

            }
        }
        // The Other toggle is on only when leftover ports exist.
        if (otherTraceRoutePortList != null && (otherTraceRoutePortList.size() > 0)) {
            otherTraceRoutePortToggle.setModel(new Model("true"));
        } else {
            otherTraceRoutePortToggle.setModel(new Model(Boolean.FALSE));
        }

        // This validator allows 0 to 100, and the OK handler additionally rejects 0.
        processPercent.setType(Integer.class).add(NumberValidator.range(0L, 100L));
        processPercent.setModel(new Model(new Integer(numProcesses)));

        doProfileContainerStats.setModel(new Model(StatisticsOption.PROFILE_CONTAINER.isSet(statOptions)));
        appNetLatency.setModel(new Model(StatisticsOption.PROCESS_NET_LATENCY.isSet(statOptions)));
        allowThirdParty.setModel(new Model(StatisticsOption.ALLOW_THIRD_PARTY.isSet(statOptions)));
        pendingReportDRP.setType(Integer.class);
        pendingReportDRP.setModel(new Model(new Integer(cidRetentionDays)));
        pendingReportDRP.setEnabled(!isAws);
        maxPendingReportUC.setType(Integer.class);
        maxPendingReportUC.setModel(new Model(new Integer(cidMaxUploadCount)));
        maxPendingReportUC.setEnabled(!isAws);

        applicationNotResponding.setModel(new Model(StatisticsOption.NON_RESPONDING_PROCESSES.isSet(statOptions)));
        // Process write stats can be edited, and shown ticked, only for a group. For portal
        // defaults the box is off and disabled.
        processFileWriteDetails.setEnabled(isGroup); // only allow for per-group config
        processFileWriteDetails.setModel(new Model(
                isGroup && StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions)));

        processFileWriteDetailsLogin.setModel(new Model(
                StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) &&
                        processFileWriteOnlyLoggedIn != null && processFileWriteOnlyLoggedIn.booleanValue()));

        // Depth falls back to 1 when process write stats are off.
        this.processFileWriteDetailsDepth.setModel(new Model(
                StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ?
                        processFileWriteDetailsDepth.intValue() : Integer.valueOf(1)));
        // The process and path sets are shown as a comma list, or as empty text when the flag is
        // off or the set is empty.
        processFileWriteDetailsApps.setModel(new Model(
                StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) && processFileWriteProcesses != null && !processFileWriteProcesses.isEmpty() ?
                        processFileWriteProcesses.stream().collect(Collectors.joining(",")) : ""));
        processFileWriteDetailsPaths.setModel(new Model(
                StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) && processFileWritePaths != null && !processFileWritePaths.isEmpty() ?
                        processFileWritePaths.stream().collect(Collectors.joining(",")) : ""));

        // With the flag off, the frequency defaults to "num-callbacks-login" with empty counts.
        // With it on, a positive count selects "num-callbacks-login" or "num-callbacks" according
        // to the after-login flag, and anything else gives "always". For example, count 5 with
        // after-login false gives "num-callbacks" showing 5.
        String fileWriteFreq = "num-callbacks-login"; // default
        if (StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions)) {
            fileWriteFreq = "always";
            if (processFileWriteCallbackCount != null && processFileWriteCallbackCount.intValue() > 0) {
                if (processFileWriteCallbackAfterLogin != null && processFileWriteCallbackAfterLogin.booleanValue()) {
                    fileWriteFreq = "num-callbacks-login";
                    processFileWriteDetailsFreqNumCallbackLoginCount.setModel(new Model(processFileWriteCallbackCount));
                } else {
                    fileWriteFreq = "num-callbacks";
                    processFileWriteDetailsFreqNumCallbackCount.setModel(new Model(processFileWriteCallbackCount));
                }
            }
        } else {
            processFileWriteDetailsFreqNumCallbackLoginCount.setModel(new Model());
            processFileWriteDetailsFreqNumCallbackCount.setModel(new Model());
        }
        // The owner is shown as the lower-cased enum name and defaults to USER, matching the
        // "user", "system" and "all" option strings read on save.
        processFileWriteDetailsProcessOwner.setModel(new Model((fileWriteProcessOwner != null ?
                 fileWriteProcessOwner : FileWriteDetail.ProcessOwner.USER).toString().toLowerCase()));
        processFileWriteDetailsFreq.setModel(new Model(fileWriteFreq));


        fileFolderSizes.setModel(new Model(StatisticsOption.FOLDER_INFO.isSet(statOptions)));
        String folderTarget = null;
        // Physical-desktop-only wins if both desktop flags are set; neither flag means "all".
        if (StatisticsOption.FOLDER_INFO_PHYSICAL_DESKTOP_ONLY.isSet(statOptions)) {
            folderTarget = FOLDER_INFO_PHYSICAL_DESKTOP;

        } else if (StatisticsOption.FOLDER_INFO_DESKTOP_ONLY.isSet(statOptions)) {
            folderTarget = FOLDER_INFO_ALL_DESKTOP;

        } else {
            folderTarget = FOLDER_INFO_ALL;
        }
        enableFileFolderSizes.setModel(new Model(folderTarget));

        loginBreakdown.setModel(new Model(StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions)));

        // The nested checkboxes mirror the save rules: machine needs the breakdown flag, and
        // process needs both breakdown and machine.
        loginMachineBreakdown.setModel(new Model(StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions)
            && StatisticsOption.LOGIN_EVENT_BREAKDOWN_MACHINE.isSet(statOptions)));

        loginProcessBreakdown.setModel(new Model(StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions)
            && StatisticsOption.LOGIN_EVENT_BREAKDOWN_MACHINE.isSet(statOptions)
            && StatisticsOption.LOGIN_EVENT_BREAKDOWN_PROCESS.isSet(statOptions)));

        logoffBreakdown.setModel(new Model(StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions)));

        logoffMachineBreakdown.setModel(new Model(StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions)
            && StatisticsOption.LOGOFF_EVENT_BREAKDOWN_MACHINE.isSet(statOptions)));

        logoffProcessBreakdown.setModel(new Model(StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions)
            && StatisticsOption.LOGOFF_EVENT_BREAKDOWN_MACHINE.isSet(statOptions)
            && StatisticsOption.LOGOFF_EVENT_BREAKDOWN_PROCESS.isSet(statOptions)));

        browserMetrics.setModel(new Model(StatisticsOption.BROWSER_INFO.isSet(statOptions)));

        browserMetricsChrome.setModel(new Model(StatisticsOption.CHROME_BROWSER_INFO.isSet(statOptions)));

        browserMetricsIE.setModel(new Model(StatisticsOption.IE_BROWSER_INFO.isSet(statOptions)));

        browserMetricsEdge.setModel(new Model(StatisticsOption.EDGE_BROWSER_INFO.isSet(statOptions)));

        browserMetricsFirefox.setModel(new Model(StatisticsOption.FIREFOX_BROWSER_INFO.isSet(statOptions)));

        collectMachineHealth.setModel(new Model(StatisticsOption.MACHINE_HEALTH.isSet(statOptions)));

        collectMachineLocation.setModel(new Model(StatisticsOption.MACHINE_LOCATION.isSet(statOptions)));

        collectLocalAccounts.setModel(new Model(StatisticsOption.LOCAL_ACCOUNTS.isSet(statOptions)));
        
        // The optimizer is enabled when a profile id is stored; otherwise the default profile is
        // preselected.
        enableOptimizer.setModel(new Model(opProfileId != null));

        Collection<OptimizationProfile> opProfiles = IManagerApplication.getIdentitySystemDomain()
                .getDataObjectConfigurationService().getOptimizationProfiles();
        // A stored id with no matching profile, or no default profile at all, throws
        // IllegalArgumentException.
        if (opProfileId != null) {
            optimizationProfile.setModelObject(opProfiles.stream()
                .filter(p -> p.getId() == opProfileId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Missing optimization profile with id " + opProfileId)));
        } else {
            optimizationProfile.setModelObject(opProfiles.stream()
                .filter(p -> p.isDefault()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Missing default optimization profile")));
        }
        
        setOpExcludePaths(opProfileExcludePaths != null ? Sets.newHashSet(opProfileExcludePaths) : null);
        setOpExcludeProcs(opProfileExcludeProcs != null ? Sets.newHashSet(opProfileExcludeProcs) : null);
        setOpRaiseSet(opRaiseList != null ? Sets.newHashSet(opRaiseList) : null);
        setOpLowerSet(opLowerList != null ? Sets.newHashSet(opLowerList) : null);
        setOpTerminateSet(opTerminateList != null ? Sets.newHashSet(opTerminateList) : null);
        enableLogging.setModel(new Model(opProfileActLog));
        disableMemoryTrimming.setModel(new Model(opProfileMemTrim));

        collectEventLogs.setModel(new Model(IdentityOption.EVENT_LOG_ENABLED.isSet(ihostConfig)));
        eventLogApplication.setModel(new Model(eventLogLogs != null && eventLogLogs.contains(EVENT_LOG_APPLICATION)));
        eventLogSystem.setModel(new Model(eventLogLogs != null && eventLogLogs.contains(EVENT_LOG_SYSTEM)));
        eventLogSecurity.setModel(new Model(eventLogLogs != null && eventLogLogs.contains(EVENT_LOG_SECURITY)));
        eventLogCritical.setModel(new Model(eventLogLevels != null && eventLogLevels.contains(OsEventLevel.CRITICAL.toString())));
        eventLogError.setModel(new Model(eventLogLevels != null && eventLogLevels.contains(OsEventLevel.ERROR.toString())));
        eventLogWarning.setModel(new Model(eventLogLevels != null && eventLogLevels.contains(OsEventLevel.WARNING.toString())));
        eventLogInfo.setModel(new Model(eventLogLevels != null && eventLogLevels.contains(OsEventLevel.INFORMATION.toString())));
        
        setEvLogIds(eventLogIds != null ? Lists.newArrayList(eventLogIds) : null);
        
        // Speed test is editable only for a group. When its flag is off, the networks, frequency,
        // days and times are all cleared.
        collectSpeedTestInfo.setEnabled(isGroup); // only allow for per-group config
        collectSpeedTestInfo.setModel(new Model(StatisticsOption.SPEEDTEST.isSet(statOptions)));
        final boolean doSpeedTest = StatisticsOption.SPEEDTEST.isSet(statOptions);
        setSpdTestNetworks(doSpeedTest && speedTestNetworks != null ?
                Sets.newHashSet(speedTestNetworks) : null);

        this.speedTestFrequencyHours.setModelObject(doSpeedTest ? speedTestFrequencyHours : null);
        
        CheckBox[] days = new CheckBox[] {daysSun, daysMon, daysTue, daysWed, daysThu, daysFri, daysSat};
        for (int i = 0; i < days.length; i++) {
            days[i].setModel(new Model(doSpeedTest && speedTestDaysOfWeek != null && speedTestDaysOfWeek.contains(i)));
        }
        
        // Stored minute offsets are turned back into TimeOfDay; for example, 510 becomes
        // 30,600,000 ms, which is 08:30.
        setSpeedTestStartTime(doSpeedTest && startTimeOfDay.getInput() != null && speedTestStartOffsetMin != null && speedTestEndOffsetMin > 0 ?
            TimeOfDay.valueOf(speedTestStartOffsetMin * 1000 * 60) : null);
        setSpeedTestEndTime(doSpeedTest && endTimeOfDay.getInput() != null && speedTestEndOffsetMin != null && speedTestEndOffsetMin > 0 ? 
                TimeOfDay.valueOf(speedTestEndOffsetMin * 1000 * 60) : null);
        
        // DEX shows as enabled only when both the flag and a config are present.
        enableDex.setModel(new Model(IdentityOption.DEX_ENABLED.isSet(ihostConfig) && dexConfig != null));

        dexTitle.setModel(new Model(dexConfig != null ? dexConfig.getWindowTitle() : null));
        
        dexIconFilename.setRenderBodyOnly(true);
        dexIconFilename.setModel(new Model(dexConfig != null ? dexConfig.getIconName() : null));
        dexIconDownloadLink.add(dexIconFilename);

        // "1" marks a custom icon when a name is stored, and "0" otherwise. The location is either
        // the download path for that config's icon, with the name URL-encoded, or a default icon
        // path.
        dexIconCustom.setModel(new Model(dexConfig != null && StringUtils.isNotEmpty(dexConfig.getIconName()) ? "1" : "0"));
        try {
             dexIconLocation.setModel(new Model(dexConfig != null && StringUtils.isNotEmpty(dexConfig.getIconName()) ? 
                 ("/download/app/im-drivers-download.html/dex/icon/" + dexConfig.getId() + "/" + URLEncoder.encode(dexConfig.getIconName(), "UTF-8")) : 
                 "/vscenter/base/img/lwl-favicon.ico"));
        } catch (UnsupportedEncodingException e) {
            getLog().error("Failed to encode icon URL", e);
        }

        // The link streams the stored icon bytes with the stored name and content type. It is
        // attached only when both a name and bytes exist.
        if (dexConfig != null && dexConfig.getIconName() != null && dexConfig.getIcon() != null) {
            dexIconDownloadLink.setClickableHandler(new Clickable() {
                
                @Override
                public void onClick() {
                    // A new stream is created on each click and is closed through the resource
                    // stream's close.
                    final ByteArrayInputStream bis = new ByteArrayInputStream(dexConfig.getIcon());
                    final ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(new AbstractResourceStream() {
                        
                        @Override
                        public Time lastModifiedTime() {
                            return null;
                        }
                        
                        @Override
                        public long length() {
                            return dexConfig.getIcon().length;
                        }
                        
                        @Override
                        public InputStream getInputStream() throws ResourceStreamNotFoundException {
                            return bis;
                        }
                        
                        @Override
                        public String getContentType() {
                            return dexConfig.getIconContentType();
                        }
                        
                        @Override
                        public void close() throws IOException {
                            bis.close();
                        }
                    });
                    
                    target.setFileName(dexConfig.getIconName());
                    dexIconDownloadLink.getRequestCycle().setRequestTarget(target);
                }
            });
        }

        // A positive multiple of 24 hours is shown in days, any other positive value in hours, 0
        // or less as on demand, and no config as 4 hours. For example, 48 gives 2 days and 36
        // gives 36 hours.
        final int dexDays = dexConfig != null && dexConfig.getFrequencyHours() >= 24 && dexConfig.getFrequencyHours()
            % 24 == 0 ? dexConfig.getFrequencyHours() / 24 : -1;
        dexFrequencyUnit.setModel(new Model(DEX_UNIT_CHOICES.get(dexConfig != null ? dexConfig.getFrequencyHours() > 0 ?
            (dexDays > 0 ? 2 : 1) : 0 : 1)));
        dexFrequency.setModel(new Model(dexConfig != null ? (dexDays > 0 ? dexDays : dexConfig.getFrequencyHours()) : 4));
        
        final List<DexToastConfiguration> dexToasts = dexConfig != null ? new ArrayList<DexToastConfiguration>() : null;
        if (dexToasts != null && dexToasts.size() > 4) {
            throw new IllegalStateException("Unexpected DEX configuration, invalid size " + dexToasts.size());
        }
        
        // The question tree is flattened depth-first: each toast is followed by the toasts hanging
        // off its buttons, and each such child is mapped by toast id to the button that owns it.
        final Map<Integer, DexToastButton> dexToastButtonMap = dexConfig != null ? new HashMap<Integer, DexToastButton>() : null;
        if (dexToasts != null) {
            addToastConfig(dexToasts, dexToastButtonMap, null, dexConfig.getToasts());
        }
    
        // Maps each button id to the 1-based slot of the question that owns it, which is used to
        // rebuild the "slot:text" on-click value.
        Map<Integer, Integer> dexButtonIdIndexMap = dexConfig != null ? new HashMap<Integer, Integer>() : null;
        DexToastConfiguration dexToastConfig = null;
        DexToastButton triggeringButton = null;
        String buttonId = null;
        List<String> allSelectionChoices = new ArrayList<String>();
        // Slots are filled in flattened order. Only four slots exist, so any toast beyond the
        // fourth is not shown.
        for (int i = 0; i < dexToastCheckBoxes.length; i++) {
            dexToastConfig = dexToasts != null && dexToasts.size() >= i + 1 ? dexToasts.get(i) : null;
            
            dexToastCheckBoxes[i].setModel(new Model(dexToastConfig != null));
            
            dexToastQuestionTitles[i].setModel(new Model(dexToastConfig != null ? dexToastConfig.getTitle() : null));

            dexToastQuestionTypes[i].setChoiceRenderer(DexQuestionTypeChoiceRenderer.getInstance());
            dexToastQuestionTypes[i].setModel(new Model(dexToastConfig != null ? dexToastConfig.getType() : DexToastType.BUTTON));

            dexToastAddText[i].setModel(new Model(dexToastConfig != null ? dexToastConfig.getMessage() : null));
            
            // Buttons are shown as their texts joined by ", ".
            dexToastButtons[i].setModel(new Model(dexToastConfig != null && dexToastConfig.getButtons() != null && !dexToastConfig.getButtons().isEmpty() ?
                dexToastConfig.getButtons().stream().map(tb -> tb.getText()).collect(Collectors.joining(", ")) : null));
            if (dexToastConfig != null && dexToastConfig.getButtons() != null) {
                for (DexToastButton b: dexToastConfig.getButtons()) {
                    // Choices are keyed by question index and button text
                    dexButtonIdIndexMap.put(b.getId(), i + 1);
                    // Each button becomes a "slot:text" choice for the on-click dropdowns of this
                    // question and later ones.
                    allSelectionChoices.add((i + 1) + ":" + b.getText());
                    
                }
            }
            
            // The first question cannot have a click event, but all others do
            if (i > 0) {
                // For slots 2 to 4, the owning button found through the toast id is shown as
                // "slot:text"; for example, a "No" button of slot 1 gives "1:No". The choices
                // offered are all those collected so far, including this slot's own buttons.
                triggeringButton = dexToastConfig != null ? dexToastButtonMap.get(dexToastConfig.getId()) : null;
                buttonId = dexToastButtonMap != null && triggeringButton != null ? 
                    (dexButtonIdIndexMap.get(triggeringButton.getId()) + ":" + triggeringButton.getText()) : null;
                dexToastOnClick[i - 1].setChoices(new ArrayList<String>(allSelectionChoices));
                dexToastOnClick[i - 1].setModel(buttonId != null ? new Model(buttonId) : new Model());
                dexToastOnClickValues[i - 1].setModel(buttonId != null ? new Model(buttonId) : new Model());
            }
        }
        
        // The trusted network dropdown follows the stored collector group id.
        targetTn.setModelObject(IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService()
            .getTrustedNetwork(collectorGroupId));
    }
    
    // Appends newToasts to currentToasts and, recursively, each button's child toast, mapping
    // every child toast's id to the button that leads to it; top-level toasts get no mapping. For
    // example, toast A whose button "No" leads to B yields [A, B], with B's id mapped to "No".
    private void addToastConfig(List<DexToastConfiguration> currentToasts, Map<Integer, DexToastButton> dexToastButtonMap,
        DexToastButton owningButton, List<DexToastConfiguration> newToasts) {
        if (newToasts != null) {
            for (DexToastConfiguration toastConfig: newToasts) {
                currentToasts.add(toastConfig);
                if (owningButton != null) {
                    dexToastButtonMap.put(toastConfig.getId(), owningButton);
                }
                if (toastConfig.getButtons() != null) {
                    for (DexToastButton button: toastConfig.getButtons()) {
                        if (button.getToast() != null) {
                            addToastConfig(currentToasts, dexToastButtonMap, button, Lists.newArrayList(button.getToast()));
                            
                        }
                    }
                }
            }
        }
    }

    // Loads the portal's default settings with isGroup false. A null portal is ignored, and a
    // service failure becomes a form error.
    public void setPortal(Portal portal) {
        if (portal != null) {
            try {
                setProperties(portal.getDefaultIDriverUpdateInterval(), portal
                    .getDefaultStatisticsCollectionInterval().intValue(), portal.getDefaultIHostConfig(),
                    portal.getDefaultNumAutoDeleteDays(), portal.getDefaultStatisticsNumberOfProcesses().intValue(),
                    portal.getDefaultCidMaxUploadCount(), portal.getDefaultCidRetentionPeriodDays(),
                    portal.getDefaultDriverStatisticsOptions().longValue(), portal.getDefaultNetworkTestServers(),
                    portal.getDefaultApplicationProcessFilter(), portal.getDefaultRemotePortFilter(),
                    portal.getDefaultIPAddressFilter(), portal.getDefaultSubnetFilter(),
                    portal.getDefaultDomainFilter(), portal.getDefaultUserDocFolders(),
                    portal.getDefaultUserDocExtensions(), portal.getDefaultAdvancedWhitelist(),
                    portal.getDefaultTraceroutePorts(), portal.getDefaultCollectorGroupId(),
                    portal.getDefaultOptimizationProfileId(), portal.getDefaultOptimizationProfileExcludePaths(),
                    portal.getDefaultOptimizationProfileExcludeProcs(), portal.isDefaultOptimizationProfileActivityLogging(),
                    portal.isDefaultOptimizationProfileMemoryTrimming(), portal.getDefaultEventLogLogs(),
                    portal.getDefaultEventLogLevels(), portal.getDefaultEventLogIds(),
                    portal.getDefaultOptimizationProfileRaiseList(), portal.getDefaultOptimizationProfileLowerList(),
                    portal.getDefaultOptimizationProfileTerminateList(), portal.getDefaultSpeedTestNetworkAddresses(),
                    portal.getDefaultSpeedTestFrequencyHours(), portal.getDefaultSpeedTestDaysOfWeek(),
                    portal.getDefaultSpeedTestDayStartOffsetMin(), portal.getDefaultSpeedTestDayStopOffsetMin(),
                    portal.getDefaultProcessFileWriteDetailDepth(), portal.getDefaultProcessFileWriteDetailProcesses(),
                    portal.getDefaultProcessFileWriteDetailCallbackCount(),
                    portal.getDefaultProcessFileWriteDetailCallbackAfterLogin(),
                    portal.getDefaultProcessFileWriteDetailFolders(),
                    portal.getDefaultProcessFileWriteDetailOnlyWhenLoggedIn(),
                    portal.getDefaultProcessFileWriteDetailProcessOwner(),
                    portal.getDefaultDexConfiguration(),
                    false);
            } catch (ServiceException e) {
                getLog().error("Failed to initialize values", e);
                error("Failed to initialize values");
            }
        }
    }

    // Backing accessors for the event log id field. The OK handler copies the list into a set
    // before saving.
    public List<String> getEvLogIds() {
        return evLogIds;
    }
    
    public void setEvLogIds(List<String> evLogIds) {
        this.evLogIds = evLogIds;
    }
    
    // Accessors bound to the networkServers field. The setter stores a copy, so removing or adding
    // markers never changes the caller's list.
    public List<String> getNetworkServers() {
        return networkServerList;
    }

    public void setNetworkServers(List<String> networkServers) {
        this.networkServerList = networkServers != null ? new ArrayList<String>(networkServers) : null;
    }

    public Set<String> getAppProcessFilter() {
        return appProcessList;
    }

    public void setAppProcessFilter(Set<String> appProcessList) {
        this.appProcessList = appProcessList;
    }

    public Set<String> getRemotePortFilter() {
        return remotePortList;
    }

    public void setRemotePortFilter(Set<String> remotePortList) {
        this.remotePortList = remotePortList;
    }

    public Set<String> getIpAddressFilter() {
        return ipAddressList;
    }

    public void setIpAddressFilter(Set<String> ipAddressList) {
        this.ipAddressList = ipAddressList;
    }

    public Set<String> getSubnetFilter() {
        return subnetList;
    }

    public void setSubnetFilter(Set<String> subnetList) {
        this.subnetList = subnetList;
    }

    public Set<String> getDomainFilter() {
        return domainList;
    }
    
    public void setDomainFilter(Set<String> domainList) {
        this.domainList = domainList;
    }
    
    // Bound to the Other trace route field. The form validator overwrites this set, and the OK
    // handler reads it.
    public Set<String> getOtherTraceRoutePorts() {
        return otherTraceRoutePortList;
    }

    public void setOtherTraceRoutePorts(Set<String> otherTraceRoutePortList) {
        this.otherTraceRoutePortList = otherTraceRoutePortList;
    }
    
    public List<String> getFolders() {
        return folderList;
    }

    public void setFolders(List<String> folders) {
        this.folderList = folders;
    }

    public List<String> getFileTypes() {
        return fileTypeList;
    }

    public void setFileTypes(List<String> fileTypes) {
        this.fileTypeList = fileTypes;
    }
    
    public List<CidrBlock> getAdvancedWhitelist() {
        return advWhiteList;
    }
    
    public void setAdvancedWhitelist(List<CidrBlock> advWhiteList) {
        this.advWhiteList = advWhiteList;
    }

    public Set<String> getOpExcludePaths() {
        return opExcludePaths;
    }
    
    public void setOpExcludePaths(Set<String> opExcludePaths) {
        this.opExcludePaths = opExcludePaths;
    }

    public Set<String> getOpExcludeProcs() {
        return opExcludeProcs;
    }
    
    public void setOpExcludeProcs(Set<String> opExcludeProcs) {
        this.opExcludeProcs = opExcludeProcs;
    }

    public Set<String> getOpRaiseSet() {
        return opRaiseSet;
    }

    public void setOpRaiseSet(Set<String> opRaiseSet) {
        this.opRaiseSet = opRaiseSet;
    }

    public Set<String> getOpLowerSet() {
        return opLowerSet;
    }

    public void setOpLowerSet(Set<String> opLowerSet) {
        this.opLowerSet = opLowerSet;
    }

    public Set<String> getOpTerminateSet() {
        return opTerminateSet;
    }

    public void setOpTerminateSet(Set<String> opTerminateSet) {
        this.opTerminateSet = opTerminateSet;
    }

    public Set<String> getSpdTestNetworks() {
        return spdTestNetworks;
    }

    // The OK handler sets this to null when speed test collection is off, so no networks are sent.
    public void setSpdTestNetworks(Set<String> spdTestNetworks) {
        this.spdTestNetworks = spdTestNetworks;
    }

    public TimeOfDay getSpeedTestStartTime() {
        return speedTestStartTime;
    }

    public void setSpeedTestStartTime(TimeOfDay speedTestStartTime) {
        this.speedTestStartTime = speedTestStartTime;
    }

    public TimeOfDay getSpeedTestEndTime() {
        return speedTestEndTime;
    }

    public void setSpeedTestEndTime(TimeOfDay speedTestEndTime) {
        this.speedTestEndTime = speedTestEndTime;
    }

    // Builds a DEX config from the DEX fields and records errors for missing or bad input. It
    // returns null when the title is empty; otherwise the config holds the title, an optional
    // icon, the frequency in hours and the question tree. Question 1, and any question without a
    // resolved trigger, is top-level; the others hang off the chosen button of an earlier
    // question.
    private DexConfiguration getDexConfiguration(boolean dexEnabled) {
        
        DexConfiguration dexConfig = null;
        String strValue = super.dexTitle.getModelObjectAsString();
        boolean strEmpty = StringUtils.isEmpty(strValue);
        // A title is required only when DEX is enabled, but any non-empty title builds a config.
        if (dexEnabled && strEmpty) {
            error("Title for DEX Tray application is required");
        } else if (!strEmpty) {
            dexConfig = new DexConfiguration();
            dexConfig.setWindowTitle(strValue);
        }
        
        // Icon
        FileUpload iconUpload = dexIconFile.getFileUpload();
        if (iconUpload != null && dexConfig != null) {
            try {
                // The upload is accepted only if it decodes as an ICO file. An IOException records
                // an error and leaves the icon unset, and no icon is attached without a config.
                ICODecoder.read(new ByteArrayInputStream(iconUpload.getBytes()));
                
                dexConfig.setIcon(iconUpload.getBytes());
                dexConfig.setIconName(iconUpload.getClientFileName());
                dexConfig.setIconContentType(iconUpload.getContentType());

            } catch (IOException e) {
                error("Invalid icon file");
            }
        }
        
        // Frequency is stored in hours: unit 24 multiplies the entry, so 3 days become 72; unit 0
        // forces 0; unit 1 keeps the entry.
        Integer intValue = (Integer) super.dexFrequency.getModelObject();
        if (dexConfig != null) {
            dexConfig.setFrequencyHours(intValue);
            intValue = (Integer) super.dexFrequencyUnit.getModelObject();
            if (intValue != null) {
                switch (intValue) {
                    case 0:
                        dexConfig.setFrequencyHours(0); // 0 hours means on demand
                        break;
                        
                    case 24:
                        // Convert to hours now
                        dexConfig.setFrequencyHours(dexConfig.getFrequencyHours() * 24);
                        break;
                }
            }
        }
        
        Boolean boolValue = null;
        DexToastConfiguration dexToastConfig = null;
        DexToastButton parentToastButton = null;
        // Buttons created so far, keyed by 1-based question number, used to resolve each later
        // question's "slot:text" trigger.
        Map<Integer, List<DexToastButton>> indexButtonMap = new HashMap<Integer, List<DexToastButton>>();
        for (int i = 0; i < dexToastCheckBoxes.length; i++) {
            indexButtonMap.put(i + 1, new ArrayList<DexToastButton>());
            boolValue = (Boolean) dexToastCheckBoxes[i].getModelObject();
            if (boolValue) {
                parentToastButton = null;
                // Text fields are HTML-unescaped and trimmed. An empty title or message records an
                // error, but the question is still built.
                strValue = StringUtils.trimToNull(StringEscapeUtils.unescapeHtml(dexToastQuestionTitles[i].getModelObjectAsString()));
                if (StringUtils.isEmpty(strValue)) {
                    error("Notification title for Survey Question #" + (i + 1) + " is required");
                }
                
                dexToastConfig = new DexToastConfiguration();
                dexToastConfig.setTitle(strValue);
                
                dexToastConfig.setType((DexToastType) dexToastQuestionTypes[i].getModelObject());

                strValue = StringUtils.trimToNull(StringEscapeUtils.unescapeHtml(dexToastAddText[i].getModelObjectAsString()));
                if (StringUtils.isEmpty(strValue)) {
                    error("Additional text required for Survey Question #" + (i + 1) + " is required");
                }
                
                dexToastConfig.setMessage(strValue);

                strValue = StringEscapeUtils.unescapeHtml(dexToastButtons[i].getModelObjectAsString());
                if (StringUtils.isEmpty(strValue)) {
                    error("Button definitions required for Survey Question #" + (i + 1) + " is required");
                } else {
                    // Button texts are split on commas, unescaped and trimmed, and blank pieces
                    // are dropped; each remaining text becomes a button on this question and in
                    // indexButtonMap.
                    String[] buttons = strValue.split("\\,");
                    Set<String> uniqueButtons = new HashSet<String>();
                    for (String buttonText: buttons) {
                        buttonText = StringUtils.trimToNull(StringEscapeUtils.unescapeHtml(buttonText));
                        if (buttonText != null) {
                            if (!uniqueButtons.contains(buttonText)) {
                                DexToastButton dexToastButton = new DexToastButton();
                                dexToastButton.setText(buttonText);
                                
                                if (dexToastConfig.getButtons() == null) {
                                    dexToastConfig.setButtons(new ArrayList<DexToastButton>());
                                }
                                dexToastConfig.getButtons().add(dexToastButton);
                                indexButtonMap.get(i + 1).add(dexToastButton);
                                
                            } else {
                                error("Duplicate button " + buttonText + " in question " + (i + 1));
                            }
                        }
                    }
                }
                
                // The first question cannot have a click event, but all others do
                if (i > 0) {
                    // For questions 2 to 4, the trigger is read from the hidden field as
                    // "slot:text". The slot and the exact text must match a button already built,
                    // and a non-numeric slot is caught as IllegalArgumentException and reported.
                    strValue = StringUtils.trimToNull(StringEscapeUtils.unescapeHtml(dexToastOnClickValues[i - 1].getModelObjectAsString()));
                    if (StringUtils.isEmpty(strValue)) {
                        error("On-Click option for survey question #" + (i + 1) + " is required");
                    } else {
                        String[] idxName = strValue.split("\\:");
                        if (idxName.length != 2) {
                            error("Invalid button selection: " + strValue);
                        } else {
                            try {
                                int qIndex = Integer.parseInt(idxName[0]);
                                Optional<DexToastButton> triggerButton = indexButtonMap.get(qIndex).stream().filter(b -> b.getText().equals(idxName[1])).findFirst();
                                if (triggerButton.isPresent()) {
                                    parentToastButton = triggerButton.get();
                                    
                                } else {
                                    error("No button with name " + idxName[1] + " found in question " + idxName[0]);
                                }
                            } catch (IllegalArgumentException e) {
                                error("Invalid button index: " + idxName[0]);
                            }
                        }
                    }
                }
                
                if (dexConfig != null) {
                    // A resolved trigger button takes this question as its child toast; otherwise
                    // the question becomes a top-level toast. Nothing is attached when there is no
                    // config.
                    if (parentToastButton != null) {
                        parentToastButton.setToast(dexToastConfig);
                        
                    } else {
                        if (dexConfig.getToasts() == null) {
                            dexConfig.setToasts(new ArrayList<DexToastConfiguration>());
                        }
                        dexConfig.getToasts().add(dexToastConfig);
                    }
                }
            }
        }
        
        // Only logged here; in this case the OK handler turns DEX off and warns the user.
        if (dexConfig != null && (dexConfig.getToasts() == null || dexConfig.getToasts().isEmpty())) {
            getLog().warn("DEX config defined with no toats");
        }
        
        return dexConfig;
    }
}
