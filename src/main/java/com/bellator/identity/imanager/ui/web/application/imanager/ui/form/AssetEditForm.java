/*
 * Edits one managed machine in a multipart Wicket form. The constructor reads the IManagerAsset
 * from the form model and fills components inherited from BaseAssetEditForm with hardware display
 * text, group membership, health and per-machine settings decoded from option bit words, then
 * registers a form validator. AssetSubmitHandler is shared by three save buttons: it reloads the
 * stored Node, copies the edits onto it, re-encodes the bits, saves it and removes it from
 * unticked groups. The validator passes the filtered trace-route ports to the handler through
 * otherTraceRoutePortList. DEX survey toasts are flattened into four slots on load and rebuilt
 * into a button-linked tree by getDexConfiguration on save.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.bellator.common.net.CidrBlock;
import com.bellator.common.net.IPValidation;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.BiosInformation;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.IdentityOption;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.data.OsEventLevel;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.PrinterDetails;
import com.bellator.identity.common.data.StatisticsOption;
import com.bellator.identity.common.data.TpmInformation;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.DexToastButton;
import com.bellator.identity.common.data.stats.DexToastConfiguration;
import com.bellator.identity.common.data.stats.DexToastType;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import com.bellator.identity.common.data.stats.NetworkStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.reporting.QueryResult;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.link.Clickable;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.validation.BooleanFormComponentModelValidationCondition;
import com.bellator.identity.common.ui.web.framework.validation.DelegatingConditionalValidator;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerAsset;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.CSVToListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.CidrBlockCSVToListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.IPorDNSNameListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DiskHardwareInformation;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.PropertyListPanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.DexQuestionTypeChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.util.AssetFormUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryMachinesBetaPage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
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
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.upload.FileUpload;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.markup.html.form.validation.StringValidator;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;
import wicket.model.StringResourceModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;
import wicket.util.time.TimeOfDay;

/**
 * The component fields used here without a declaration are inherited from BaseAssetEditForm; this
 * subclass attaches models, validators and submit handlers to them and adds most of them to
 * containers it builds itself.
 */
public class AssetEditForm extends BaseAssetEditForm {

    private static final String PRINTER_MARKUP_ID = "printer";
    private static final String PRINTER_PANEL_MARKUP_ID = "printerPanel";
    /**
     * Unit names offered for the update interval; createDriverProperties picks one so the stored
     * minute count shows in the largest whole unit, and AssetFormUtil.setDriverUpdateInterval
     * receives the chosen string back on save.
     */
    private static final List INTERVAL_CHOICES = Arrays.asList(new String[] {"minutes", "hours", "days"});
    private static final String OTHER_TRACE_ROUTE_PORTS_PROPERTY_EXP = "otherTraceRoutePorts";
    /**
     * The only choice for sampleIntervalMenu; the constructor also selects "1" as its model value,
     * so the menu can show nothing else.
     */
    private static final List<String> SAMPLE_CHOICES = Arrays.asList(new String[] {"1"});

    /**
     * One wrapper per group the asset belongs to, filled once by createGroupProperties and walked
     * again on submit to find the groups the user unticked.
     */
    private ArrayList<AssetGroupWrapper> assetGroups = new ArrayList<>();
    /**
     * Shared by three paths through OTHER_TRACE_ROUTE_PORTS_PROPERTY_EXP: createDriverProperties
     * fills it with stored port numbers as strings, one per element; the validator replaces it
     * with a single comma-joined string; and the submit handler splits every element on commas, so
     * it reads both shapes. Stays null while the asset has no stored ports and no validation has
     * run.
     */
    private Set<String> otherTraceRoutePortList;
    /**
     * Backs the startTimeOfDay field through a PropertyModel on this form; seeded from the asset's
     * start offset in minutes and read back by onSubmit through getSpeedTestStartTime.
     */
    private TimeOfDay speedTestStartTime;
    private TimeOfDay speedTestEndTime;

    /**
     * Parallel arrays indexed by survey slot 0 to 3. Field initializers run after the superclass
     * constructor returns, so they capture the inherited components as they stand at that point.
     * createDriverProperties and getDexConfiguration both walk slot i across every array.
     */
    final Component[] dexToastCheckBoxes = {enableDexFeedback1, enableDexFeedback2, enableDexFeedback3, enableDexFeedback4};
    final Component[] dexToastAddText = {dexFeedback1ConfigTitle, dexFeedback2ConfigTitle, dexFeedback3ConfigTitle, dexFeedback4ConfigTitle};
    final DropDownChoice[] dexToastQuestionTypes = {dexFeedback1QuestionType, dexFeedback2QuestionType, dexFeedback3QuestionType, dexFeedback4QuestionType};
    final Component[] dexToastQuestionTitles = {dexFeedback1Question, dexFeedback2Question, dexFeedback3Question, dexFeedback4Question};
    final Component[] dexToastButtons = {dexFeedback1ConfigButtons, dexFeedback2ConfigButtons, dexFeedback3ConfigButtons, dexFeedback4ConfigButtons};
    /**
     * These two arrays hold three entries because only questions 2 to 4 can be opened by a button
     * of an earlier question; slot i uses index i - 1, and the hidden field carries the "n:text"
     * value that getDexConfiguration parses.
     */
    final DropDownChoice[] dexToastOnClick = {dexFeedback2ConfigOnButton, dexFeedback3ConfigOnButton, dexFeedback4ConfigOnButton};
    final HiddenField[] dexToastOnClickValues = {dexFeedback2ConfigOnButtonValue, dexFeedback3ConfigOnButtonValue, dexFeedback4ConfigOnButtonValue};

    /**
     * Construct.
     * 
     * @param componentName
     *            Component Name
     * @param model
     */
    public AssetEditForm(String componentName, final IModel model) {
        // super stores the model first, so getModelObject below already returns the IManagerAsset
        // this form edits; the cast fails for any other model object.
        super(componentName, model);
        // Form options.
        setMultiPart(true);

        // The lengths are enforced as validators, so an over-long name or FQMN stops form
        // processing before AssetSubmitHandler runs.
        name.add(StringValidator.maximumLength(64));
        fQMN.add(StringValidator.maximumLength(255));

        final IManagerAsset theAsset = (IManagerAsset) getModelObject();
        
        // For assets tied to a domain, the name, FQMN and address fields are disabled and the
        // directory warning is shown; otherwise the warning is hidden.
        if(theAsset.hasDomain()){
            name.setEnabled(false);
            fQMN.setEnabled(false);
            ipAddress.setEnabled(false);
            directoryWarning.setVisible(true);
        }else{
            directoryWarning.setVisible(false);
        }
        
        // ipAddress gets a detached Model holding the text form of the management address, not a
        // property of the asset; onSubmit reads it back by component id and rebuilds the interface
        // set from it. With no management interface or address the field starts empty, and
        // onSubmit then leaves the interfaces alone.
        if((theAsset.getManagementInterface() != null) && (theAsset.getManagementInterface().getIpAddress() != null)){
            ipAddress.setModel(new Model(theAsset.getManagementInterface().getIpAddress().getHostAddress()));
        }else{
            ipAddress.setModel(new Model(""));
        }
                
        // Display strings are computed once here and wrapped in plain Models, so the labels show
        // the values as they were when the page was built.
        osInfo.setModel(new Model(theAsset.getOsDisplayString(this)));
        cpuInfo.setModel(new Model(theAsset.getCpuDisplayString(this)));

        // Escaping is turned off before the model is set, so the GPU display string is written as
        // raw markup rather than shown as literal tags.
        gpuInfo.setEscapeModelStrings(false);
        gpuInfo.setModel(new Model(theAsset.getGpuDisplayString(this)));

        age.setModel(new Model(theAsset.getAge(this)));
        displayInfo.setModel(new Model(theAsset.getMonitorDisplayString(this)));
        externalDeviceInfo.setModel(new Model(theAsset.getExternalDeviceDisplayString(this)));
        printerInfo.setModel(new Model(theAsset.getPrinterDisplayString(this)));

        // Each TPM and BIOS model gets null when the asset has no hardware information or no
        // TPM/BIOS section, so the components render empty rather than throwing.
        TpmInformation tpmInfo = (theAsset.getHardwareInformation() != null) ? theAsset.getHardwareInformation().getTpmInformation() : null;
        tpmActive.setModel(new Model((tpmInfo != null)? tpmInfo.isActive() : null));
        tpmEnabled.setModel(new Model((tpmInfo != null)? tpmInfo.isEnabled() : null));
        tpmOwned.setModel(new Model((tpmInfo != null)? tpmInfo.isOwned() : null));
        tpmVersion.setModel(new Model((tpmInfo != null)? tpmInfo.getVersion() : null));
               
        BiosInformation biosInfo = (theAsset.getHardwareInformation() != null) ? theAsset.getHardwareInformation().getBiosInformation() : null;
        biosManufacturer.setModel(new Model((biosInfo != null)? biosInfo.getVendor() : null));
        biosVersion.setModel(new Model((biosInfo != null)? biosInfo.getVersion() : null));
        
        // Falls back to an empty list so the ListView below always receives a collection; with no
        // printers it renders no rows.
        Collection<PrinterDetails> printers = null;
        if (theAsset.getHardwareInformation() != null) {
        	printers = theAsset.getHardwareInformation().getPrinterDetails();
        }
        if (printers == null) {
        	printers = Collections.EMPTY_LIST;
        }
        
        // The printer collection is copied to a List through toArray because ListView takes a
        // list. Each row builds a map whose keys are localized property labels and whose values
        // come from the PrinterDetails. The type is dereferenced and lowercased, so each printer
        // is expected to carry one.
        ListView printersView = new ListView(PRINTER_MARKUP_ID, Arrays.asList(printers.toArray())) {
            @Override
            protected void populateItem(ListItem item) {
            	PrinterDetails details = (PrinterDetails) item.getModelObject();
        		HashMap<String, String> printerProperties = new HashMap<>();
            	if (details != null) {
            		printerProperties.put(AssetEditForm.this.getLocalizedString("AssetEditForm.PrinterProperty.Name", null), details.getName());
            		printerProperties.put(AssetEditForm.this.getLocalizedString("AssetEditForm.PrinterProperty.Location", null), details.getLocation());
            		printerProperties.put(AssetEditForm.this.getLocalizedString("AssetEditForm.PrinterProperty.Driver", null), details.getDriver());
            		printerProperties.put(AssetEditForm.this.getLocalizedString("AssetEditForm.PrinterProperty.Server", null), details.getServer());
            		printerProperties.put(AssetEditForm.this.getLocalizedString("AssetEditForm.PrinterProperty.Type",null), details.getType().toString().toLowerCase());
            		printerPanel = new PropertyListPanel(PRINTER_PANEL_MARKUP_ID, printerProperties);
            	}
            	item.add(printerPanel);
            }
        };
        // printersView is added directly to the form, outside the connector container, so it shows
        // even when that container is hidden.
        add(printersView);

        // Looks up the latest summary report for this asset to fill the disk and NIC text. An
        // empty result makes iterator().next() throw; the catch-all below swallows that and any
        // service failure, leaving the disk and NIC fields with whatever model they had.
        try {
            QueryResult<Collection<SummaryReport>> result =
                IManagerApplication.getIdentitySystemDomain(this).getSummaryReportService()
                .getLatest(theAsset.getInnerAsset(), null, null, false, null, null, 1, 0, true, false);
            SummaryReport sr = result.getResult().iterator().next();
            if (sr != null) {
            	setDiskInfo(theAsset);

                // Every NIC contributes its localized NIC_INFO entry, built from name and speed,
                // followed by a separator. Two adapters give "A sep B sep" with a trailing
                // separator. The model is replaced only when the report carries network
                // statistics.
                String nics = "";
                if (sr.getNetworkStatistics() != null) {
                    for (NetworkStatistics ns : sr.getNetworkStatistics()) {
                    	nics += 
                            new StringResourceModel("IManagerMachineInspectorPage.NIC_INFO", this, null, new Object[] {ns.getName(), ns.getSpeed()}).getString();
                    	nics += 
                            new StringResourceModel("IManagerMachineInspectorPage.SEPARATOR", this, null).getString();
                    }
                	nicInfo.setModel(new Model(nics));
                }
            }
        }
        catch(Exception e) {}
        
        // The same AssetSubmitHandler class serves savePropertiesButton, saveProbeButton and
        // saveGroupButton, so saving from any tab writes every section of the form.
        savePropertiesButton.setSubmitHandler(new AssetSubmitHandler());
        // With default processing turned off, neither validators nor model updates run on cancel;
        // the handler only redirects to the machine inventory page.
        cancelPropertiesButton.setDefaultFormProcessing(false);
        cancelPropertiesButton.setSubmitHandler(new SubmitHandler() {
            @Override
			public void onSubmit() {
                cancelPropertiesButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
            }
        });

        WebMarkupContainer groupsProperties = createGroupProperties(theAsset);
        add(groupsProperties);
        
        // Health panel
        WebMarkupContainer healthPanel = createHealthPanel(theAsset);
        add(healthPanel);

        WebMarkupContainer connectorIdProperties = createDriverProperties(theAsset);
        add(connectorIdProperties);

        // Runs as a form-level check and reads the fields' current text through getValue. It
        // records one error per failing check and returns at the first bad entry. Its finally
        // block also decides what otherTraceRoutePortList holds for the submit handler.
        add(new IFormValidator() {

            @Override
            public FormComponent[] getDependentFormComponents() {
                return null;
            }

            @Override
            public void validate(Form form) {
                try {
                    // Input Subnets and IPs (CSVToList)
                    if(ipAddressFilter != null && ipAddressFilter.getValue() != null && !ipAddressFilter.getValue().isEmpty()) {
                        String input = null;
                        input = ipAddressFilter.getValue();
                        String[] values = input.split("\\,");
                        String tvalue=null;
                        for (String value : values) {
                            tvalue = StringUtils.trimToNull(value);
                            if(StringUtils.isNotEmpty(tvalue)) {
	                            if(tvalue.charAt(0) == (char)'-' ) {
	                                 tvalue = tvalue.substring(1, tvalue.length()); // remove '-' if exists
	                            }
	                            // Entries with a slash are accepted only if the CidrBlock
	                            // constructor accepts them; the exception itself is discarded and
	                            // the untrimmed value is quoted in the message.
	                            if(tvalue.contains("/")) { // for CIDR case
	                                try {
	                                    new CidrBlock(tvalue);
	                                }
	                                catch (Exception e) {
	                                    error("Invalid subnet: " + value);
	                                    getLog().error("Invalid subnet for ipAddressFilter: " + value);
	                                    return;
	                                }
	                            }
	                            else if(!IPValidation.isValidIp(tvalue))   // IP Address.
	                            {
	                                error("IP is not valid:" + value);
	                                getLog().error("Invalid IP for ipAddressFilter");
	                                return;
	                            }
                            }
                        }
                    }
                }
                catch(Exception e) {
                    error("Connector ID Key Properties - Error reading 'Subnets and IPs' textfield: " + e.getMessage());
                    getLog().error("Error from AssetEditForm - Error reading 'Subnets and IPs' textfield");
                }
                
                // Collects the entered ports that no ticked checkbox already covers, each followed
                // by a comma. It starts empty so the finally block below always has a value to
                // store.
                String newInput = "";
                try {
                    // Two shapes of input are handled. With a comma, every token is trimmed,
                    // parsed and checked; without one, the whole trimmed text is treated as a
                    // single port. Either way a port must be 1 to 65535, and it is kept only when
                    // no checkbox already implies it.
                    if(otherTraceRoutePorts != null && otherTraceRoutePorts.getValue() != null && !otherTraceRoutePorts.getValue().isEmpty()) {
	                    String input = null;
	                    input = otherTraceRoutePorts.getValue();
	                    if(input.contains(",")) {
		                    StringTokenizer tokenizer = new StringTokenizer(input, ",");
		                    String token = null;
		                    while(tokenizer.hasMoreTokens()) {
		                        token = tokenizer.nextToken();
		                        // check if this is numeric
		                        if(token != null && !token.isEmpty()) {
		                            token = token.trim();
		                            Integer inputInt = null;
		                            try {
		                                inputInt = Integer.parseInt(token);
		                                if(inputInt < 1 || inputInt > 65535) {
		                                    error("Invalid range for trace-route port (must be between 1 and 65,535)");
		                                    getLog().error("Invalid range for trace-route port(must be between 1 and 65,535)");
		                                    return;
		                                }
		                                // Rebuilt for each token from the four checkboxes.
		                                // trport1494 and trport22443 each imply two ports, as in
		                                // the submit handler, so an entry equal to either port of
		                                // a ticked pair is dropped. With trport1494 ticked, "2598,
		                                // 5000" leaves newInput as "5000,".
		                                Set<Integer> traceroutePorts = new HashSet<>();
		                                if((Boolean)trport1494.getModelObject()) {
		                                    traceroutePorts.add(1494);
		                                    traceroutePorts.add(2598);
		                                }
		                                if((Boolean)trport3389.getModelObject())
		                                    traceroutePorts.add(3389);
		                                if((Boolean)trport4172.getModelObject())
		                                    traceroutePorts.add(4172);
		                                if((Boolean)trport22443.getModelObject()) {
		                                    traceroutePorts.add(22443);
		                                    traceroutePorts.add(8443);
		                                }
		                                if(!traceroutePorts.contains(inputInt)) {
		                                    newInput = newInput.concat(inputInt + ",");
		                                }
		                            }
		                            catch(NumberFormatException e) {
		                                error("Trace route port is not a number:" + token);
		                                getLog().error("Trace route port is not an integer");
		                                return;
		                            }
		                        }
		                        else {// is empty string.
		                            error("Trace-route port not specified - empty");
		                            return;
		                        }
		                    }
	                    }
	                    else {// no comma detected. single value
	                        Integer inputInt = null;
	                        try {
	                            // Whitespace-only input clears the field's model value and leaves
	                            // newInput empty. A non-number records an error, and the finally
	                            // block still stores whatever newInput holds.
	                            if(!input.trim().isEmpty()) {
	                                input = input.trim();
	                                inputInt = Integer.parseInt(input);
		                            if(inputInt < 1 || inputInt > 65535) {
		                                error("Invalid range for trace route port(must be between 1 and 65,535)");
		                                getLog().error("Invalid range for trace route port (must be between 1 and 65,535)");
		                                return;
		                            }
		                            Set<Integer> traceroutePorts = new HashSet<>();
		                            if((Boolean)trport1494.getModelObject()) {
		                                traceroutePorts.add(1494);
		                                traceroutePorts.add(2598);
		                            }
		                            if((Boolean)trport3389.getModelObject())
		                                traceroutePorts.add(3389);
		                            if((Boolean)trport4172.getModelObject())
		                                traceroutePorts.add(4172);
		                            if((Boolean)trport22443.getModelObject()) {
		                                traceroutePorts.add(22443);
		                                traceroutePorts.add(8443);
		                            }
		                            
		                            if(!traceroutePorts.contains(inputInt))
		                                newInput = newInput.concat(inputInt + ",");
	                            }
	                            else {
	                                otherTraceRoutePorts.setModelValue("");
	                            }
	                        }
	                        catch(NumberFormatException e) {
	                            error("Trace route port is not a number:" + input);
	                            getLog().error("Trace route port is not an integer");
	                        }
	                    }
	                    // Strips the trailing comma left by the loop, so "5000,6000," becomes
	                    // "5000,6000". The check against index 0 leaves a lone "," untouched.
	                    int lastCommaIndex = 0;
	                    if(newInput.endsWith(",")) { // remove last comma character
	                        lastCommaIndex = newInput.lastIndexOf(",");
	                        if(lastCommaIndex != 0)
	                            newInput = newInput.substring(0, lastCommaIndex);
	                    }
                    }
                    
                }
                catch(Exception e) {
                    error("Connector ID Key Properties - Error reading 'Other' (Perform Trace Route..) textfield: " + e.getMessage());
                    getLog().error("Error from DriverPropertiesEditForm - Error reading trace route port 'Other' textfield.");
                }
                finally {
                    // Runs even after an early return or an exception. otherTraceRoutePortList
                    // therefore always ends up as a one-element set holding the comma-joined
                    // ports, or the empty string when none remain. onSubmit skips blank pieces, so
                    // {""} contributes no ports.
                    setOtherTraceRoutePorts(Sets.newHashSet(new String[] {newInput}));
                }
            }
        });
    }
    
    
    /**
     * When no TimeOfDay has been bound yet but the field has raw input, the getter logs and calls
     * modelChanged on startTimeOfDay before returning the field, which may still be null.
     */
    public TimeOfDay getSpeedTestStartTime() {
        if (speedTestStartTime == null && startTimeOfDay.getInput() != null) {
            getLog().trace("Start input set but no model");
            startTimeOfDay.modelChanged();
        }
        return speedTestStartTime;
    }
    
    /**
     * Called by createDriverProperties when seeding from the asset and by the startTimeOfDay
     * PropertyModel during form update. The trace guard avoids building the message when tracing
     * is off.
     */
    public void setSpeedTestStartTime(TimeOfDay speedTestStartTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("Setting speed test start time: " + speedTestStartTime);
        }
        
        this.speedTestStartTime = speedTestStartTime;
    }
    
    /**
     * Read by onSubmit only when the speed-test bit is set. Returns null when the asset had no
     * stop offset and no time was bound during form update.
     */
    public TimeOfDay getSpeedTestEndTime() {
        if (speedTestEndTime == null && endTimeOfDay.getInput() != null) {
            getLog().trace("End input set but no model");
            startTimeOfDay.modelChanged();
        }
        return speedTestEndTime;
    }
    
    public void setSpeedTestEndTime(TimeOfDay speedTestEndTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("Setting speed test end time: " + speedTestEndTime);
        }
        this.speedTestEndTime = speedTestEndTime;
    }
    
    /**
     * Renders the asset's disks as HTML through DiskHardwareInformation and turns escaping off so
     * the markup is shown as such; a null result becomes an empty string. Called only when a
     * summary report was found.
     */
    private void setDiskInfo(Node node) {
        String diskInfoString = DiskHardwareInformation.getHtmlInstance().apply(node);
        diskInfo.setModel(new Model((diskInfoString != null)? diskInfoString : ""));
        diskInfo.setEscapeModelStrings(false);
    }

    @Override
    protected void beforeInitialize() {
        super.beforeInitialize();
    }

    /**
     * Builds the container holding every per-machine collection and DEX setting by reading the
     * asset's option words and lists into inherited components. It also changes theAsset: portal
     * defaults may be written into it, and its network server list is replaced by a copy with the
     * DNS and GATEWAY markers taken out. Everything is bound before the container is returned,
     * even when the container is hidden.
     */
    @SuppressWarnings("unchecked")
    private WebMarkupContainer createDriverProperties(IManagerAsset theAsset) {
        WebMarkupContainer connectorIdProperties = new WebMarkupContainer("connectorIdProperties");

        // Without an IHost version the container is hidden, but its components are still built and
        // added, so the submit handler can read their models.
        if (!StringUtil.defined(theAsset.getIHostVersion())) {
            connectorIdProperties.setVisible(false);
        }

        // The portal is fetched here and again inside setDefaultsIfNecessary; its location-data
        // flag and default DEX configuration are both used below.
        Portal portal = getPortal();
        locationDatabaseInitialized.setModel(new Model(portal.isLocationDataInitialized()));
        connectorIdProperties.add(locationDatabaseInitialized);
        
        // Show local global or custom driver
        useCustom.setModel(new Model(theAsset.isIgnoreGlobalDriverChanges()));
        connectorIdProperties.add(useCustom);
        
        // Set the default update frequency and interval and then change to custom if one exists
        driverUpdateFreq.setModel(new Model(1));
        // The one-day default stands when the stored interval is zero or less; a positive minute
        // count replaces it below.
        driverUpdateFreq.setType(Integer.class);
        driverUpdateType.setChoices(INTERVAL_CHOICES);
        driverUpdateType.setModel(new Model("days"));

        // The SimpleChoiceRenderer renders the single "1" choice, which is also preselected.
        sampleIntervalMenu.setChoices(SAMPLE_CHOICES);
        sampleIntervalMenu.setModel(new Model("1")); // set default 1
        sampleIntervalMenu.setChoiceRenderer(new SimpleChoiceRenderer());
        
        int updateInterval = theAsset.getIDriverUpdateInterval();
        // Minutes are shown in the largest unit that divides them exactly: 2880 gives 2 days, 180
        // gives 3 hours, and 90 stays 90 minutes. The days test runs first because any multiple of
        // 1440 is also a multiple of 60.
        if (updateInterval > 0) {
            // Express the interval in the largest whole unit
            if (updateInterval % (24 * 60) == 0) {
                driverUpdateFreq.setModel(new Model(updateInterval / 60 / 24));
                driverUpdateType.setModel(new Model("days"));
            } else if (updateInterval % 60 == 0) {
                driverUpdateFreq.setModel(new Model(updateInterval / 60));
                driverUpdateType.setModel(new Model("hours"));
            } else {
                driverUpdateFreq.setModel(new Model(updateInterval));
                driverUpdateType.setModel(new Model("minutes"));
            }
        }
        connectorIdProperties.add(sampleIntervalMenu);
        connectorIdProperties.add(driverUpdateFreq);
        connectorIdProperties.add(driverUpdateType);

        // Update on login
        connectorIdProperties.add(updateOnLogin);
        // Each IdentityOption reads its own bit of the asset's IHost configuration word; the
        // submit handler writes the same bits back through AssetFormUtil.setDriverOption.
        updateOnLogin.setModel(new Model(IdentityOption.LOGIN_ROLLUP.isSet(theAsset.getIHostConfig())));
        
        // Use UDP or TCP
        driverUDP.setModel(new Model(IdentityOption.UDP_ENABLED.isSet(theAsset.getIHostConfig())));
        connectorIdProperties.add(driverUDP);
        driverTCP.setModel(new Model(IdentityOption.TCP_ENABLED.isSet(theAsset.getIHostConfig())));
        connectorIdProperties.add(driverTCP);
        
        // Inspection
        int statsIntervalMins = theAsset.getStatisticsCollectionInterval();
        // Inspection shows as on exactly when the collection interval is positive. onSubmit stores
        // 0 when it is turned off, so the checkbox and the interval live in one number.
        inspection.setModel(new Model((statsIntervalMins > 0)));
        connectorIdProperties.add(inspection);
        sampleInterval.setType(Integer.class);
        sampleInterval.setModel(new Model(statsIntervalMins));
        // The range check on sampleInterval applies only while the inspection checkbox model is
        // true. An out-of-range interval is accepted when inspection is off and is then replaced
        // by 0 on save.
        sampleInterval.add(new DelegatingConditionalValidator(NumberValidator.range(DriverPropertiesEditForm.MIN_SAMPLE_INTERVAL_MINS, DriverPropertiesEditForm.MAX_SAMPLE_INTERVAL_MINS),
            new BooleanFormComponentModelValidationCondition(inspection)));
        connectorIdProperties.add(sampleInterval);

        // Must run before the PropertyModels below are created, so the folder, extension, server
        // and whitelist fields show any portal defaults it copies into the asset. It also replaces
        // the statistics options, so statOptions is read after it.
        setDefaultsIfNecessary(theAsset);
        
        // Folders/file types
        folders.setModel(new PropertyModel(theAsset, "userDocFolders"));
        // The converter handles the text form of the userDocFolders property. The PropertyModel
        // writes the converted value straight into the asset, and onSubmit copies it from the
        // edited asset onto the reloaded node; the other converter-backed fields below follow the
        // same path.
        folders.setConverter(CSVToListConverter.INSTANCE);
        folders.setType(CSVToListConverter.class);
        connectorIdProperties.add(folders);
        
        fileTypes.setModel(new PropertyModel(theAsset, "userDocExtensions"));
        fileTypes.setConverter(CSVToListConverter.INSTANCE);
        fileTypes.setType(CSVToListConverter.class);
        connectorIdProperties.add(fileTypes);
        
        advancedIpWhitelist.setModel(new PropertyModel(theAsset, "advancedWhitelist"));
        advancedIpWhitelist.setConverter(CidrBlockCSVToListConverter.INSTANCE);
        advancedIpWhitelist.setType(CidrBlockCSVToListConverter.class);
        connectorIdProperties.add(advancedIpWhitelist);
        
        // Bound to this form rather than the asset: the PropertyModel reads and writes
        // otherTraceRoutePortList through its getter and setter.
        otherTraceRoutePorts.setModel(new PropertyModel(this, OTHER_TRACE_ROUTE_PORTS_PROPERTY_EXP));
        otherTraceRoutePorts.setConverter(CSVToListConverter.INSTANCE);
        otherTraceRoutePorts.setType(CSVToListConverter.class);
        
        connectorIdProperties.add(traceRouteToggle);
        traceRouteToggle.setModel(new Model(IdentityOption.TRACEROUTE_ENABLED.isSet(theAsset.getIHostConfig())));
        connectorIdProperties.add(trport1494);
        connectorIdProperties.add(trport3389);
        connectorIdProperties.add(trport4172);
        connectorIdProperties.add(trport22443);
        // TRACERT Port Numbers
        Set<Integer> tracerouteList = theAsset.getTraceroutePorts();
        // Stored ports are sorted into checkboxes and leftovers. Either port of a pair ticks the
        // pair's shared box, and anything else is kept as a string. For {1494, 2598, 5000},
        // trport1494 is ticked and the list becomes {"5000"}, which also turns on the other-ports
        // toggle below.
        if(tracerouteList != null) {
            Iterator<Integer> iterator = tracerouteList.iterator();
            Integer iter = null;
            otherTraceRoutePortList = new HashSet<String>();
            while(iterator.hasNext()) {
                iter = iterator.next();
                if(iter == 1494 || iter==2598)
                    trport1494.setModelValue("true");
                else if(iter == 3389)
                    trport3389.setModelValue("true");
                else if(iter == 4172)
                    trport4172.setModelValue("true");
                else if(iter == 22443 || iter==8443)
                    trport22443.setModelValue("true");
                else
                    otherTraceRoutePortList.add(iter.toString());
            }
            
        }
        // turn on the other-ports toggle when extra ports exist
        if(otherTraceRoutePortList != null && otherTraceRoutePortList.size() > 0)
            otherTraceRoutePortToggle.setModel(new Model("true"));
        
        connectorIdProperties.add(otherTraceRoutePortToggle);
        connectorIdProperties.add(otherTraceRoutePorts);
        
        connectorIdProperties.add(applyReverseDNS);
        applyReverseDNS.setModel(new Model(IdentityOption.TRACEROUTE_RDNS_ENABLED.isSet(theAsset.getIHostConfig())));
        if (theAsset.getNetworkTestServers() != null) {
            theAsset.setNetworkTestServers(new ArrayList(theAsset.getNetworkTestServers())); // clone before we modify
        }
        
        // statOptions is read after setDefaultsIfNecessary. Unless the asset uses custom settings,
        // every statistics checkbox below therefore reflects the portal defaults rather than the
        // asset's stored bits.
        long statOptions = theAsset.getDriverStatisticsOptions();
        networkServersToggle.setModel(new Model(StatisticsOption.PING_STATS.isSet(statOptions)));
        // List.remove returns whether the marker was present and removes one occurrence. Each
        // checkbox therefore starts ticked exactly when its marker was stored, and the
        // networkServers field then shows only the real hosts. onSubmit adds the markers back from
        // the checkboxes.
        networkServersDNS.setModel(new Model((theAsset.getNetworkTestServers() != null) && theAsset.getNetworkTestServers().remove("DNS")));
        connectorIdProperties.add(networkServersDNS);
        networkServersGateway.setModel(new Model((theAsset.getNetworkTestServers() != null) && theAsset.getNetworkTestServers().remove("GATEWAY")));
        connectorIdProperties.add(networkServersGateway);
        connectorIdProperties.add(networkServersToggle );
        
        networkServers.setModel(new PropertyModel(theAsset, "networkTestServers"));
        networkServers.setType(IPorDNSNameListConverter.class);
        networkServers.setConverter(IPorDNSNameListConverter.INSTANCE);
        connectorIdProperties.add(networkServers);
        
        driverUpdates.setModel(new Model(IdentityOption.SOFTWARE_UPDATE.isSet(theAsset.getIHostConfig())));
        connectorIdProperties.add(driverUpdates);

        // Uninstall after x days
        int daysUninstall = theAsset.getNumAutoDeleteDays();
        // As with inspection, auto-uninstall is on when the day count is positive; onSubmit writes
        // 0 when the checkbox is off.
        uninstall.setModel(new Model((daysUninstall > 0)));
        connectorIdProperties.add(uninstall);
        uninstallAfter.setType(Integer.class);
        uninstallAfter.setModel(new Model(daysUninstall));
        connectorIdProperties.add(uninstallAfter);

        // Inspect only during logins
 	    inspectWhen.setModel(new Model(IdentityOption.ONLY_COLLECT_STATS_DURING_LOGINS.isSet(theAsset.getIHostConfig())));
 	    connectorIdProperties.add(inspectWhen);

        // The Integer type and the 0 to 100 range are set before the model, so non-numeric input
        // fails conversion and out-of-range input fails validation.
        processPercent.setType(Integer.class).add(NumberValidator.range(0, 100));
        processPercent.setModel(new Model(theAsset.getStatisticsNumberOfProcesses())); connectorIdProperties.add(processPercent);

        // Collect application net latency
        appNetLatency.setModel(new Model(StatisticsOption.PROCESS_NET_LATENCY.isSet(statOptions)));
        connectorIdProperties.add(appNetLatency);

        // Allow third party
        allowThirdParty.setModel(new Model(StatisticsOption.ALLOW_THIRD_PARTY.isSet(statOptions)));
        connectorIdProperties.add(allowThirdParty);
        
        // Retention must be 0 or more and the upload count 1 or more. onSubmit parses the raw text
        // of both fields itself and skips blank input, leaving the stored values.
        pendingReportDRP.setType(Integer.class).add(NumberValidator.minimum(0));
        pendingReportDRP.setModel(new Model(theAsset.getCidRetentionPeriodDays())); 
        connectorIdProperties.add(pendingReportDRP);
        
        maxPendingReportUC.setType(Integer.class).add(NumberValidator.minimum(1));
        maxPendingReportUC.setModel(new Model(theAsset.getCidMaxUploadCount()));
        connectorIdProperties.add(maxPendingReportUC);
        

        // Not responding processes
        applicationNotResponding.setModel(new Model(StatisticsOption.NON_RESPONDING_PROCESSES.isSet(statOptions)));
        connectorIdProperties.add(applicationNotResponding);

        // File/folder sizes
        fileFolderSizes.setModel(new Model(StatisticsOption.FOLDER_INFO.isSet(statOptions)));
        connectorIdProperties.add(fileFolderSizes);

        // Process filter
        appProcessFilter.setModel(new PropertyModel(theAsset, "applicationProcessFilter"));
        appProcessFilter.setConverter(CSVToListConverter.INSTANCE);
        appProcessFilter.setType(CSVToListConverter.class);
        connectorIdProperties.add(appProcessFilter);

        // Port Filter
        remotePortFilter.setModel(new PropertyModel(theAsset, "remotePortFilter"));
        remotePortFilter.setConverter(DriverPropertiesEditForm.PORT_RANGE_CONVERTER);
        remotePortFilter.setType(DriverPropertiesEditForm.PORT_RANGE_CONVERTER.getClass());
        connectorIdProperties.add(remotePortFilter);

        // IP Address Filter
        ipAddressFilter.setModel(new PropertyModel(theAsset, "iPAddressFilter"));
        ipAddressFilter.setConverter(CSVToListConverter.INSTANCE);
        ipAddressFilter.setType(CSVToListConverter.class);
        connectorIdProperties.add(ipAddressFilter);

        // driver options for asset - subnet filter
        subnetFilter.setModel(new PropertyModel(theAsset, "subnetFilter"));
        subnetFilter.setConverter(CSVToListConverter.INSTANCE);
        subnetFilter.setType(CSVToListConverter.class);
        connectorIdProperties.add(subnetFilter);

        // driver options for asset - domain filter
        domainFilter.setModel(new PropertyModel(theAsset, "domainFilter"));
        domainFilter.setConverter(CSVToListConverter.INSTANCE);
        domainFilter.setType(CSVToListConverter.class);
        connectorIdProperties.add(domainFilter);

        // driver options for asset - process file write detail
        processFileWriteDetails.setModel(new Model(StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions)));
        connectorIdProperties.add(processFileWriteDetails);
        // Depth choices are 1 to 9. The stored depth is shown only when process write stats are
        // on; otherwise 1 is preselected.
        processFileWriteDetailsDepth.setChoices(Arrays.asList(new Integer[] {1,2,3,4,5,6,7,8,9}));
        processFileWriteDetailsDepth.setModel(new Model( StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ?
        		theAsset.getProcessFileWriteDetailDepth() : 1));
        connectorIdProperties.add(processFileWriteDetailsDepth);
        processFileWriteDetailsApps.setModel(new PropertyModel(theAsset, "processFileWriteDetailProcesses"));
        processFileWriteDetailsApps.setConverter(CSVToListConverter.INSTANCE);
        processFileWriteDetailsApps.setType(CSVToListConverter.class);
        connectorIdProperties.add(processFileWriteDetailsApps);
        processFileWriteDetailsPaths.setModel(new PropertyModel(theAsset, "processFileWriteDetailFolders"));
        processFileWriteDetailsPaths.setConverter(CSVToListConverter.INSTANCE);
        processFileWriteDetailsPaths.setType(CSVToListConverter.class);
        connectorIdProperties.add(processFileWriteDetailsPaths);

        processFileWriteDetailsFreqNumCallbackCount.setType(Integer.class).add(NumberValidator.minimum(1));
        processFileWriteDetailsFreq.add(processFileWriteDetailsFreqNumCallbackCount);
        processFileWriteDetailsFreqNumCallbackLoginCount.setType(Integer.class).add(NumberValidator.minimum(1));
        processFileWriteDetailsFreq.add(processFileWriteDetailsFreqNumCallbackLoginCount);
        processFileWriteDetailsFreq.add(processFileWriteDetailsFreqAlways);
        
        String fileWriteFreq = "num-callbacks-login";
        // Derives the radio choice from the stored callback fields. Count 5 with after-login true
        // selects "num-callbacks-login" with 5 in that box. Count 5 with after-login false selects
        // "num-callbacks". Count 0 selects "always" with both boxes empty. A null count keeps
        // "num-callbacks-login" with both boxes empty.
        if (theAsset.getProcessFileWriteDetailCallbackCount() != null && theAsset.getProcessFileWriteDetailCallbackCount() > 0) {
            fileWriteFreq = "always";
            if (theAsset.getProcessFileWriteDetailCallbackAfterLogin() != null && theAsset.getProcessFileWriteDetailCallbackAfterLogin()) {
                fileWriteFreq = "num-callbacks-login";
                processFileWriteDetailsFreqNumCallbackLoginCount.setModel(new Model(theAsset.getProcessFileWriteDetailCallbackCount()));
            }
            else {
                fileWriteFreq = "num-callbacks";
                processFileWriteDetailsFreqNumCallbackCount.setModel(new Model(theAsset.getProcessFileWriteDetailCallbackCount()));
            }
        }
        else {
            processFileWriteDetailsFreqNumCallbackLoginCount.setModel(new Model());
            processFileWriteDetailsFreqNumCallbackCount.setModel(new Model());
            if (Integer.valueOf(0).equals(theAsset.getProcessFileWriteDetailCallbackCount())) {
                fileWriteFreq = "always";
            }
        }
        // The owner defaults to USER and is lowercased to match the "user", "system" and "all"
        // strings that onSubmit switches on.
        processFileWriteDetailsProcessOwner.setModel(new Model(
        		(theAsset.getProcessFileWriteDetailProcessOwner() != null ?
        				theAsset.getProcessFileWriteDetailProcessOwner() : FileWriteDetail.ProcessOwner.USER)
        		.toString().toLowerCase()));
        processFileWriteDetailsFreq.setModel(new Model(fileWriteFreq));
        connectorIdProperties.add(processFileWriteDetailsFreq);
        processFileWriteDetailsProcessOwner.add(processFileWriteDetailsProcessOwnerUser);
        processFileWriteDetailsProcessOwner.add(processFileWriteDetailsProcessOwnerSystem);
        processFileWriteDetailsProcessOwner.add(processFileWriteDetailsProcessOwnerAll);
        connectorIdProperties.add(processFileWriteDetailsProcessOwner);
        connectorIdProperties.add(processFileWriteDetailsLogin);

        // Login event breakdown
        loginBreakdown.setModel(new Model(StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions)));
        connectorIdProperties.add(loginBreakdown);
        if((Boolean) loginProcessBreakdown.getModelObject()) {
            loginMachineBreakdown.setModelObject(true);
        }
        // The breakdown levels nest: the machine box is on only when the breakdown and machine
        // bits are both set, and the process box needs all three bits. onSubmit keeps the same
        // nesting when it writes the bits.
        loginMachineBreakdown.setModel(new Model(
            StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions) &&
            StatisticsOption.LOGIN_EVENT_BREAKDOWN_MACHINE.isSet(statOptions)));
        connectorIdProperties.add(loginMachineBreakdown);
        loginProcessBreakdown.setModel(new Model(
            StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions) &&
            StatisticsOption.LOGIN_EVENT_BREAKDOWN_MACHINE.isSet(statOptions) &&
            StatisticsOption.LOGIN_EVENT_BREAKDOWN_PROCESS.isSet(statOptions)));
        connectorIdProperties.add(loginProcessBreakdown);

        // Logoff event breakdown
        logoffBreakdown.setModel(new Model(StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions)));
        connectorIdProperties.add(logoffBreakdown);
        logoffMachineBreakdown.setModel(new Model(
            StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions) &&
            StatisticsOption.LOGOFF_EVENT_BREAKDOWN_MACHINE.isSet(statOptions)));
        connectorIdProperties.add(logoffMachineBreakdown);
        logoffProcessBreakdown.setModel(new Model(
            StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions) &&
            StatisticsOption.LOGOFF_EVENT_BREAKDOWN_MACHINE.isSet(statOptions) &&
            StatisticsOption.LOGOFF_EVENT_BREAKDOWN_PROCESS.isSet(statOptions)));
        connectorIdProperties.add(logoffProcessBreakdown);
        
        // Browser sub-options are read independently here; onSubmit clears all four when the
        // parent browserMetrics box is off.
        browserMetrics.setModel(new Model(StatisticsOption.BROWSER_INFO.isSet(statOptions)));
        connectorIdProperties.add(browserMetrics);
        browserMetricsChrome.setModel(new Model(StatisticsOption.CHROME_BROWSER_INFO.isSet(statOptions)));
        connectorIdProperties.add(browserMetricsChrome);
        browserMetricsIE.setModel(new Model(StatisticsOption.IE_BROWSER_INFO.isSet(statOptions)));
        connectorIdProperties.add(browserMetricsIE);
        browserMetricsEdge.setModel(new Model(StatisticsOption.EDGE_BROWSER_INFO.isSet(statOptions)));
        connectorIdProperties.add(browserMetricsEdge);
        browserMetricsFirefox.setModel(new Model(StatisticsOption.FIREFOX_BROWSER_INFO.isSet(statOptions)));
        connectorIdProperties.add(browserMetricsFirefox);
        
        collectSpeedTestInfo.setModel(new Model(StatisticsOption.SPEEDTEST.isSet(statOptions)));
        connectorIdProperties.add(collectSpeedTestInfo);
        speedTestNetworks.setModel(new PropertyModel(theAsset, "speedTestNetworkAddresses"));
        speedTestNetworks.setConverter(CSVToListConverter.INSTANCE);
        speedTestNetworks.setType(CSVToListConverter.class);
        connectorIdProperties.add(speedTestNetworks);
        
        // Index 0 is Sunday through index 6 for Saturday. A day box is ticked when its index is in
        // the asset's set, and onSubmit writes back the same indexes.
        CheckBox [] days = {daysSun, daysMon, daysTue, daysWed, daysThu, daysFri, daysSat};
        Set<Integer> daysOfWeek = theAsset.getSpeedTestDaysOfWeek();
        for (int i = 0; i < days.length; i++) {
            days[i].setModel(new Model((daysOfWeek != null) && daysOfWeek.contains(i)));
            connectorIdProperties.add(days[i]);
        }
        
        if (theAsset.getSpeedTestDayStartOffsetMin() != null) {
            if (getLog().isTraceEnabled()) {
                getLog().trace("Asset start time: " + theAsset.getSpeedTestDayStartOffsetMin());
            }
            // Offsets are stored in minutes from midnight, and TimeOfDay takes milliseconds: 90
            // becomes 5,400,000 ms, which is 01:30.
            setSpeedTestStartTime(TimeOfDay.valueOf(theAsset.getSpeedTestDayStartOffsetMin() * 60 * 1000));
        }
        // Both time fields read and write this form's speedTestStartTime and speedTestEndTime
        // rather than the asset, so onSubmit converts them back to minutes itself.
        startTimeOfDay.setModel(new PropertyModel(this, "speedTestStartTime"));
        connectorIdProperties.add(startTimeOfDay);
        if (theAsset.getSpeedTestDayStopOffsetMin() != null) {
            if (getLog().isTraceEnabled()) {
                getLog().trace("Asset stop time: " + theAsset.getSpeedTestDayStopOffsetMin());
            }
            setSpeedTestEndTime(TimeOfDay.valueOf(theAsset.getSpeedTestDayStopOffsetMin() * 60 * 1000));
        }
        endTimeOfDay.setModel(new PropertyModel(this, "speedTestEndTime"));
        connectorIdProperties.add(endTimeOfDay);
        
        speedTestFrequencyHours.setModel(new PropertyModel(theAsset, "speedTestFrequencyHours"));
        speedTestFrequencyHours.setType(Integer.class);
        connectorIdProperties.add(speedTestFrequencyHours);

        collectEventLogs.setModel(new Model(IdentityOption.EVENT_LOG_ENABLED.isSet(theAsset.getIHostConfig())));
        connectorIdProperties.add(collectEventLogs);
        eventLogApplication.setModel(new Model(theAsset.getEventLogLogs() != null && theAsset.getEventLogLogs().contains("APPLICATION")));
        eventLogSystem.setModel(new Model(theAsset.getEventLogLogs() != null && theAsset.getEventLogLogs().contains("SYSTEM")));
        eventLogSecurity.setModel(new Model(theAsset.getEventLogLogs() != null && theAsset.getEventLogLogs().contains("SECURITY")));
        // The security log and the warning and info levels are shown disabled, so users cannot
        // change them from this form.
        eventLogSecurity.setEnabled(false);
        connectorIdProperties.add(eventLogApplication);
        connectorIdProperties.add(eventLogSystem);
        connectorIdProperties.add(eventLogSecurity);
        eventLogCritical.setModel(new Model(theAsset.getEventLogLevels() != null && theAsset.getEventLogLevels().contains(OsEventLevel.CRITICAL.toString())));
        eventLogError.setModel(new Model(theAsset.getEventLogLevels() != null && theAsset.getEventLogLevels().contains(OsEventLevel.ERROR.toString())));
        eventLogWarning.setEnabled(false);
        eventLogInfo.setEnabled(false);
        connectorIdProperties.add(eventLogCritical);
        connectorIdProperties.add(eventLogError);
        connectorIdProperties.add(eventLogWarning);
        connectorIdProperties.add(eventLogInfo);
        // Event IDs use the shared NUMBER_RANGE_CONVERTER from DriverPropertiesEditForm and land
        // in the asset's eventLogIds property, which onSubmit copies across unchanged.
        eventLogIds.setModel(new PropertyModel(theAsset, "eventLogIds"));
        eventLogIds.setConverter(DriverPropertiesEditForm.NUMBER_RANGE_CONVERTER);
        eventLogIds.setType(DriverPropertiesEditForm.NUMBER_RANGE_CONVERTER.getClass());
        connectorIdProperties.add(eventLogIds);

        collectMachineHealth.setModel(new Model(StatisticsOption.MACHINE_HEALTH.isSet(statOptions)));
        connectorIdProperties.add(collectMachineHealth);
        collectMachineLocation.setModel(new Model(StatisticsOption.MACHINE_LOCATION.isSet(statOptions)));
        connectorIdProperties.add(collectMachineLocation);
        collectLocalAccounts.setModel(new Model(StatisticsOption.LOCAL_ACCOUNTS.isSet(statOptions)));
        connectorIdProperties.add(collectLocalAccounts);

        // The optimizer box is on when the asset names a profile. The dropdown selects that
        // profile by id, or the default profile when none is named. A missing profile raises
        // IllegalArgumentException, which the ServiceException catch does not handle.
        Integer opProfileId = theAsset.getOptimizationProfileId();
        enableOptimizer.setModel(new Model((opProfileId != null)));
        try {
            Collection<OptimizationProfile> opProfiles = IManagerApplication.getIdentitySystemDomain()
                .getDataObjectConfigurationService().getOptimizationProfiles();
            if (opProfileId != null) {
                optimizationProfile.setModelObject(opProfiles.stream().filter(p -> p.getId() == opProfileId).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Missing optimization profile with id " + opProfileId)));
            }
            else {
                // no profile on the asset, use the default one
                optimizationProfile.setModelObject(opProfiles.stream().filter(p -> p.isDefault()).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Missing default optimization profile")));
            }
        }
        catch (ServiceException se) {
            getLog().error("Failed to load optimization profile " + opProfileId, se);
        }
        connectorIdProperties.add(enableOptimizer);
        connectorIdProperties.add(optimizationProfile);

        excludePaths.setModel(new PropertyModel(theAsset, "optimizationProfileExcludePaths"));
        excludePaths.setConverter(CSVToListConverter.INSTANCE);
        excludePaths.setType(CSVToListConverter.class);
        connectorIdProperties.add(excludePaths);
        excludeProcess.setModel(new PropertyModel(theAsset, "optimizationProfileExcludeProcs"));
        excludeProcess.setConverter(CSVToListConverter.INSTANCE);
        excludeProcess.setType(CSVToListConverter.class);
        connectorIdProperties.add(excludeProcess);
        opRaiseList.setModel(new PropertyModel(theAsset, "optimizationProfileRaiseList"));
        opRaiseList.setConverter(CSVToListConverter.INSTANCE);
        opRaiseList.setType(CSVToListConverter.class);
        connectorIdProperties.add(opRaiseList);
        opLowerList.setModel(new PropertyModel(theAsset, "optimizationProfileLowerList"));
        opLowerList.setConverter(CSVToListConverter.INSTANCE);
        opLowerList.setType(CSVToListConverter.class);
        connectorIdProperties.add(opLowerList);
        opTerminateList.setModel(new PropertyModel(theAsset, "optimizationProfileTerminateList"));
        opTerminateList.setConverter(CSVToListConverter.INSTANCE);
        opTerminateList.setType(CSVToListConverter.class);
        connectorIdProperties.add(opTerminateList);
        enableLogging.setModel(new PropertyModel(theAsset, "optimizationProfileActivityLogging"));
        connectorIdProperties.add(enableLogging);
        // The checkbox shows the negation of the stored "memory trimming disabled" flag, so a
        // ticked box means trimming is on; null passes through unchanged. Only reads are negated.
        disableMemoryTrimming.setModel(new PropertyModel(theAsset, "optimizationProfileMemoryTrimmingDisabled") {
            protected Object onGetObject(Component component) {
                Object modelObject = super.onGetObject(component);
                if (modelObject != null) {
                    return !((Boolean) modelObject);
                }
                return modelObject;
            }
        });
        connectorIdProperties.add(disableMemoryTrimming);

        // The asset's own DEX configuration wins; otherwise the portal default is shown, and
        // dexConfig stays null when neither exists.
        DexConfiguration dexConfig = theAsset.getDexConfiguration() != null ? theAsset.getDexConfiguration() : portal.getDefaultDexConfiguration();

        // DEX shows as enabled only when the option bit is set and some configuration exists.
        enableDex.setModel(new Model((IdentityOption.DEX_ENABLED.isSet(theAsset.getIHostConfig()) && dexConfig != null)));
        connectorIdProperties.add(enableDex);
        dexTitle.setModel(new Model((dexConfig != null) ? dexConfig.getWindowTitle() : null));
        connectorIdProperties.add(dexTitle);
        connectorIdProperties.add(dexIconDownloadLink);
        dexIconFilename.setRenderBodyOnly(true);
        dexIconFilename.setModel(new Model((dexConfig != null) ? dexConfig.getIconName() : null));
        dexIconDownloadLink.add(dexIconFilename);
        // "1" marks that a custom icon name is stored; "0" marks that the default icon is in use.
        dexIconCustom.setModel(new Model(((dexConfig != null) && StringUtils.isNotEmpty(dexConfig.getIconName())) ? "1" : "0"));
        connectorIdProperties.add(dexIconCustom);
        try {
        	// A custom icon is served from a download path built from the config id and the
        	// URL-encoded icon name; otherwise the default favicon path is used. Java always
        	// supports UTF-8, so the catch only logs.
        	dexIconLocation.setModel(new Model(((dexConfig != null) && StringUtils.isNotEmpty(dexConfig.getIconName())) ?
        			"/download/app/im-drivers-download.html/dex/icon/" + dexConfig.getId() + "/" + URLEncoder.encode(dexConfig.getIconName(),"UTF-8") : 
        			"/vscenter/base/img/lwl-favicon.ico"));
        }
        catch (UnsupportedEncodingException e) {
            getLog().error("Failed to encode icon URL", e);
        }
        
        connectorIdProperties.add(dexIconLocation);
        // The download link gets a handler only when a name and icon bytes are both present. On
        // click it streams the stored bytes with the stored content type and file name.
        if (dexConfig != null && dexConfig.getIconName() != null && dexConfig.getIcon() != null) {
            dexIconDownloadLink.setClickableHandler(new Clickable() {
                @Override
                public void onClick() {
                    // A new stream is made from the stored bytes on every click; length reports
                    // the byte count, and lastModifiedTime returns null, so no modification time
                    // is given.
                    final ByteArrayInputStream bis = new ByteArrayInputStream(dexConfig.getIcon());
                    ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(
                        new AbstractResourceStream() {
                            public Time lastModifiedTime() {
                                return null;
                            }
                            public long length() {
                                return dexConfig.getIcon().length;
                            }
                            public InputStream getInputStream() throws ResourceStreamNotFoundException {
                                return bis;
                            }
                            public String getContentType() {
                                return dexConfig.getIconContentType();
                            }
                            public void close() throws IOException {
                                bis.close();
                            }
                        }
                    );
                    target.setFileName(dexConfig.getIconName());
                    dexIconDownloadLink.getRequestCycle().setRequestTarget(target);
                }
            });
        }
        connectorIdProperties.add(dexIconDownloadLink);
        connectorIdProperties.add(dexIconChange);
        connectorIdProperties.add(dexIconFile);
        
        // Unit choices are hour multipliers. The renderer labels 0 as on demand, 1 as hours and 24
        // as days, and any other value gets no label. getDexConfiguration multiplies by the same
        // values.
        dexFrequencyUnit.setChoices(DriverPropertiesEditForm.DEX_UNIT_CHOICES);
        dexFrequencyUnit.setChoiceRenderer( new ChoiceRenderer () { 
            // this when get called, will have the real object. 
            public Object getDisplayValue (Object object) { 
                Integer hourCount = (Integer)object;
                String unit = null;
                switch (hourCount) {
                case 0: unit = "on demand"; break;
                case 1: unit = "hour(s)"; break;
                case 24: unit = "day(s)"; break;
                }
               return unit;
            }
            // this when get call, will have just the id string. 
            public String getIdValue (Object object, int index) { return (object.toString()); }
         });
        // Whole days are shown only when the hour count is at least 24 and divisible by 24: 48
        // hours gives 2, while 36 gives -1, so the count stays in hours.
        int dexDays = ((dexConfig != null) && (dexConfig.getFrequencyHours() >= 24) && (dexConfig.getFrequencyHours() % 24) == 0) ? dexConfig.getFrequencyHours() / 24 : -1;
        // Picks list index 0 for a frequency of zero or less, 2 when dexDays is positive, and 1
        // otherwise, including when there is no configuration. With 48 hours the unit is index 2
        // and the value 2; with 36, index 1 and 36; with no configuration, index 1 and 4.
        dexFrequencyUnit.setModel(new Model(
            DriverPropertiesEditForm.DEX_UNIT_CHOICES.get(
                (dexConfig != null) ? ((dexConfig.getFrequencyHours() > 0) ? ((dexDays > 0) ? 2 : 1) : 0) : 1)));
        
        dexFrequency.setModel(new Model((dexConfig != null) ? ((dexDays > 0) ? dexDays : dexConfig.getFrequencyHours()) : 4));
        dexFrequency.setType(Integer.class).add(NumberValidator.minimum(1));
        connectorIdProperties.add(dexFrequency);
        connectorIdProperties.add(dexFrequencyUnit);
        
        // set display values for the dex questions
        for (Component dropDown : new TNTDropDownChoice[]{dexFeedback1QuestionType, dexFeedback2QuestionType, dexFeedback3QuestionType, dexFeedback4QuestionType}) {
            ((TNTDropDownChoice)dropDown).setNullValid(false);
            ((TNTDropDownChoice)dropDown).setChoices(DriverPropertiesEditForm.DEX_QUESTION_CHOICES);
            ((TNTDropDownChoice)dropDown).setModel(new Model(DexToastType.BUTTON));
            // Every question type dropdown starts on BUTTON with a null choice disallowed; the
            // slot loop below replaces each model with the stored type.
            connectorIdProperties.add(dropDown);
        }
        
        final List<DexToastConfiguration> dexToasts = (dexConfig != null) ? new ArrayList<>() : null;
        if (dexToasts != null && dexToasts.size() > 4) {
            throw new IllegalStateException ("Unexpected DEX configuration, invalid size " + dexToasts.size());
        }
        final Map<Integer, DexToastButton> dexToastButtonMap = (dexConfig != null) ? new HashMap<>() : null;
        // addToastConfig flattens the stored toast tree depth first into dexToasts, and
        // dexToastButtonMap records, for each nested toast, the button that opens it. The slots
        // are then filled in that order.
        if (dexToasts != null) {
            addToastConfig(dexToasts, dexToastButtonMap, null, dexConfig.getToasts());
        }
        // Maps each button id to the 1-based number of the question that owns it, so a nested
        // toast's trigger can be shown as "n:text".
        final Map<Integer, Integer> dexButtonIdIndexMap = (dexConfig != null) ? new HashMap<>() : null; 
        DexToastConfiguration dexToastConfig = null;
        DexToastButton triggeringButton = null;
        String buttonId = null;
        // Grows as slots are filled, with one "n:text" entry per button; the on-click dropdowns
        // are given this same list object.
        List<String> allSelectionChoices = new ArrayList<String>();
        for (int i = 0; i < dexToastCheckBoxes.length; i++) {
            // Slot i takes the i-th flattened toast, or nothing when fewer toasts exist or there
            // is no configuration; its checkbox is ticked exactly when a toast was found.
            dexToastConfig = (dexToasts != null && dexToasts.size() >= (i + 1)) ? dexToasts.get(i) : null;
            dexToastCheckBoxes[i].setModel(new Model(dexToastConfig != null));
            connectorIdProperties.add(dexToastCheckBoxes[i]);
            dexToastQuestionTitles[i].setModel(new Model((dexToastConfig != null) ? dexToastConfig.getTitle() : null));
            connectorIdProperties.add(dexToastQuestionTitles[i]);
            dexToastAddText[i].setModel(new Model((dexToastConfig != null) ? dexToastConfig.getMessage() : null));
            connectorIdProperties.add(dexToastAddText[i]);
            dexToastQuestionTypes[i].setChoiceRenderer(DexQuestionTypeChoiceRenderer.getInstance());
            connectorIdProperties.add(dexToastQuestionTypes[i]);
            dexToastQuestionTypes[i].setModel(new Model((dexToastConfig != null) ? dexToastConfig.getType() : DexToastType.BUTTON));  
            // Button texts are joined with ", " for the text field; getDexConfiguration splits on
            // commas and trims each piece to get them back.
            dexToastButtons[i].setModel(new Model(
                    (dexToastConfig != null && dexToastConfig.getButtons() != null && !dexToastConfig.getButtons().isEmpty()) ?
                            (Serializable) dexToastConfig.getButtons().stream().map(tb -> tb.getText()).collect(Collectors.joining(", ")):
                                null));
            connectorIdProperties.add(dexToastButtons[i]);
            if (dexToastConfig != null && dexToastConfig.getButtons() != null) {
                for (DexToastButton b : dexToastConfig.getButtons()) {
                    dexButtonIdIndexMap.put(b.getId(), (i+1));
                    allSelectionChoices.add(((i+1)+ ":" +b.getText()));
                }
                
            }
            // From the second slot on, the toast's triggering button is looked up by toast id and
            // rendered as "n:text", so a toast opened by the "No" button of question 1 gives
            // "1:No". Top-level toasts have no trigger and leave both models empty.
            if (i > 0) {
                triggeringButton = (dexToastConfig != null) ? dexToastButtonMap.get(dexToastConfig.getId()) : null;
                buttonId = ((dexToastButtonMap != null) && (triggeringButton != null)) ? dexButtonIdIndexMap.get(triggeringButton.getId()) + ":" + triggeringButton.getText() : null;   
                dexToastOnClick[i-1].setChoices(allSelectionChoices);
                dexToastOnClick[i-1].setModel(
                    (buttonId != null) ? new Model(buttonId) : new Model());
                connectorIdProperties.add(dexToastOnClick[i-1]);
                // The hidden field starts with the same value as the dropdown; getDexConfiguration
                // reads the hidden field, not the dropdown.
                dexToastOnClickValues[i-1].setModel(
                    (buttonId != null) ? new Model(buttonId) : new Model());
                connectorIdProperties.add(dexToastOnClickValues[i-1]);
                // The renderer adds a "Q" prefix, so "1:No" shows as "Q1:No" while the submitted
                // id stays "1:No".
                dexToastOnClick[i-1].setChoiceRenderer(new ChoiceRenderer() {
                    // this when get called, will have the real object. 
                    public Object getDisplayValue(Object object) {
                        return "Q" + object.toString();
                    }
                    // this when get call, will have just the id string. 
                    public String getIdValue (Object object, int index) { return object.toString(); }
                     
                });
            }
         }     
         
        doProfileContainerStats.setModel(new Model(StatisticsOption.PROFILE_CONTAINER.isSet(statOptions)));
        connectorIdProperties.add(doProfileContainerStats);
        
        // The probe tab repeats the save and cancel pattern of the properties tab, using the
        // shared handler.
        saveProbeButton.setSubmitHandler(new AssetSubmitHandler());
        connectorIdProperties.add(saveProbeButton);
        cancelProbeButton.setDefaultFormProcessing(false);
        cancelProbeButton.setSubmitHandler(new SubmitHandler() {
            @Override
			public void onSubmit() {
                cancelProbeButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
            }
        });
        connectorIdProperties.add(cancelProbeButton);
            
        return connectorIdProperties;
    }

    /**
     * Flattens a toast tree depth first: each toast is appended before the toasts its buttons
     * open, and each nested toast is mapped by id to the button that owns it. For a top-level A
     * with a button b opening B, the list becomes [A, B] and the map {B.id: b}. A null list adds
     * nothing.
     */
    private void addToastConfig(List<DexToastConfiguration> currentToasts,
        Map<Integer, DexToastButton> dexToastButtonMap, DexToastButton owningButton, List<DexToastConfiguration> newToasts) {
        if (newToasts != null) {
            for (DexToastConfiguration toastConfig : newToasts) {
                currentToasts.add(toastConfig);
                if (owningButton != null) {
                    dexToastButtonMap.put(toastConfig.getId(), owningButton);
                }
                if (toastConfig.getButtons() != null) {
                	for (DexToastButton button : toastConfig.getButtons()) {
                		if (button.getToast() != null) {
                            // Each child toast is passed as a one-element list, so the same loop
                            // handles it and records the button as its owner.
                            addToastConfig(currentToasts, dexToastButtonMap, button, Lists.newArrayList(button.getToast()));
                		}
                	}
                }
            }
        }
    }
    
    /**
     * Does nothing for assets with custom settings. Otherwise null or empty lists and zero counts
     * are filled from the portal defaults, and the statistics option word is replaced by the
     * portal's default word.
     */
    private void setDefaultsIfNecessary(IManagerAsset theAsset) {
        // Fill in the portal defaults unless the asset uses its own driver settings
        if (theAsset.isIgnoreGlobalDriverChanges()) {
            return;
        }
        final Portal portal = getPortal();
        if (theAsset.getUserDocFolders() == null) {
            theAsset.setUserDocFolders(portal.getDefaultUserDocFolders());
        }
        
        if (theAsset.getUserDocExtensions() == null) {
            theAsset.setUserDocExtensions(portal.getDefaultUserDocExtensions());
        }
        
        if ((theAsset.getNetworkTestServers() == null) || theAsset.getNetworkTestServers().isEmpty()) {
            theAsset.setNetworkTestServers(portal.getDefaultNetworkTestServers());
        }
        
        if ((theAsset.getAdvancedWhitelist() == null) || theAsset.getAdvancedWhitelist().isEmpty()) {
            theAsset.setAdvancedWhitelist(portal.getDefaultAdvancedWhitelist());
        }

        if ((theAsset.getCidMaxUploadCount() == 0)) {
            theAsset.setCidMaxUploadCount(portal.getDefaultCidMaxUploadCount());
        }

        if ((theAsset.getCidRetentionPeriodDays() == 0)) {
            theAsset.setCidRetentionPeriodDays(portal.getDefaultCidRetentionPeriodDays());
        }
        
        // This overwrite runs for every non-custom asset, even when the asset already has options
        // of its own.
        theAsset.setDriverStatisticsOptions(portal.getDefaultDriverStatisticsOptions());
    }
    
    /**
     * Swallows a ServiceException and returns null instead.
     */
    private Portal getPortal() {
        try {
            return IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal();
        }
        catch (ServiceException se) {
            return null;
        }
    }

    /**
     * Create panel with health level output
     * 
     * @param theAsset 
     * @return WebMarkupContainer
     */
    private WebMarkupContainer createHealthPanel(IManagerAsset theAsset) {
        // The label resolves the stored health level through AssetFormUtil and falls back to
        // "Unknown"; the container is hidden when there is no health result.
        WebMarkupContainer healthPanel;
        healthPanel = new WebMarkupContainer("lastHealth");
        Label lastHealthLabel = new Label("lastHealthLevel", new Model((theAsset.getHealthCheckResult() != null)? 
            AssetFormUtil.resolveHealthLevel(theAsset.getHealthCheckResult().getHealthLevel()) : "Unknown"));
        healthPanel.add(lastHealthLabel);
        
        if (theAsset.getHealthCheckResult() == null) {
            healthPanel.setVisible(false);
        }
        return healthPanel;
    }        

    
    /**
     * Group properties panel
     * 
     * @param theAsset IManagerAsset
     * @return WebMarkupContainer groups properties panel
     */
    private WebMarkupContainer createGroupProperties(IManagerAsset theAsset) {
        // Every group of the asset becomes a wrapper that starts selected. The list is hidden when
        // there are no groups, but the save and cancel buttons are still attached.
        WebMarkupContainer groupsProperties = new WebMarkupContainer("groupsProperties");
        for (NodeGroup nodeGroup : theAsset.getGroups())
            assetGroups.add(new AssetGroupWrapper(nodeGroup));
        if (assetGroups.isEmpty())
            groupsProperties.setVisible(false);
        if (!assetGroups.isEmpty())
            groupsProperties.add(new ListView("groupList", assetGroups) {

                @Override
                protected void populateItem(ListItem item) {
                    AssetGroupWrapper group = (AssetGroupWrapper) item.getModelObject();
                    String VMS = "";
                    // The checkbox writes straight into the wrapper's selected flag, which
                    // onSubmit reads to decide which groups to leave.
                    CheckBox checkBox = new CheckBox("groupCheck", new PropertyModel(group, "selected"));
                    // Groups tied to a virtual management system cannot be unticked here and show
                    // that system's name after an "@", for example "Sales@vc01".
                    if (group.getNodeGroup().getVirtualManagementSystem() != null) {
                        checkBox.setEnabled(false); // don't allow dynamic group membership change
                        VMS = "@" + group.nodeGroup.getVirtualManagementSystem().getName();
                    }
                    item.add(checkBox);
                    item.add(new Label("groupName", (group.getNodeGroup().getName() + VMS)));
                }
            });

        saveGroupButton.setSubmitHandler(new AssetSubmitHandler());
        cancelGroupButton.setDefaultFormProcessing(false);
        cancelGroupButton.setSubmitHandler(new SubmitHandler() {
            @Override
			public void onSubmit() {
                cancelGroupButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
            }
        });
        groupsProperties.add(saveGroupButton);
        groupsProperties.add(cancelGroupButton);
        return groupsProperties;
    }

    /**
     * Applies the whole form to the stored machine in order: reload the node, then copy the text
     * fields and address, driver options, bit words, event logs, optimizer, servers, speed test,
     * DEX and file-write details. It then saves, removes the node from unticked groups and
     * redirects. A failure before the save returns without saving.
     */
    private class AssetSubmitHandler implements SubmitHandler {

        @Override
		public void onSubmit() {
            getPortal();
            final IManagerAsset theAsset = (IManagerAsset) AssetEditForm.this.getModelObject();
            Node currentAsset;
            try {
                // Reloading by id means only the fields copied below reach storage; everything
                // else keeps its stored value. A ManagerException ends the submit after
                // handleManagerException.
                currentAsset = (Node) IManagerApplication.getIdentitySystemDomain(AssetEditForm.this).getAssetManager().get(theAsset.getId());
            }
            catch (ManagerException managerException) {
                handleManagerException(managerException);
                return;
            }

            currentAsset.setUpdateTime(theAsset.getUpdateTime());

            currentAsset.setName(theAsset.getName());
            currentAsset.setDescription(theAsset.getDescription());
            currentAsset.setFQMN(theAsset.getFQMN());
            
            // set management interface
            String ipAddress = (String) get("ipAddress").getModelObject();
            // A blank address leaves the interfaces untouched. A non-blank one must pass
            // IPValidation and then resolve through InetAddress; either failure records a
            // localized error and returns before the save.
            if(StringUtil.defined(ipAddress)){
                if(!IPValidation.isValidIp(ipAddress)){
                    error(getLocalizedString("AssetEditForm.Error.InvalidIPAddress", null)); //$NON-NLS-N$
                    return;
                }
                
                try {
                    InetAddress address = InetAddress.getByName(ipAddress);
                    // replace the interface when the address changed
	                Set<Interface> interfaces = currentAsset.getInterfaces();
	                // With no interfaces, a single DefaultInterface is created, along with the set
	                // itself when it is null. Otherwise only the first interface in iteration
	                // order is compared, and when its address differs the whole set is replaced by
	                // one new interface.
	                if((interfaces == null) || (interfaces.size() == 0)){
	                    if(interfaces == null){
	                        interfaces = new HashSet<Interface>();
	                        currentAsset.setInterfaces(interfaces);
	                    }
	                    Interface iface = new DefaultInterface();
	                    iface.setIpAddress(address);
	                    interfaces.add(iface);
	                }else{
	                    Interface currentIface = interfaces.iterator().next();
	                    if(!currentIface.getIpAddress().equals(address)){
	                        interfaces.clear();
	                        Interface iface = new DefaultInterface();
	                        iface.setIpAddress(address);
	                        interfaces.add(iface);
	                    }
	                }
                }catch(Exception e){
                    error(getLocalizedString("AssetEditForm.Error.UsingIPAddress", null)); //$NON-NLS-N$
                    return;
                }
            }

            // Custom settings also clear the properties group reference.
            currentAsset.setIgnoreGlobalDriverChanges((Boolean) useCustom.getModelObject());
            if (currentAsset.isIgnoreGlobalDriverChanges()) {
                currentAsset.setCidPropertiesGroup(null);
            }
            
            // AssetFormUtil converts the count and unit back onto the node; a false return means
            // the pair was rejected, and the submit stops before saving.
            if (!AssetFormUtil.setDriverUpdateInterval(currentAsset,(Integer)driverUpdateFreq.getModelObject(), (String)driverUpdateType.getModelObject())) {
                error(getLocalizedString("AssetEditForm.Error.InvalidUpdateInterval", null)); //$NON-NLS-N$
                return;
            }

            AssetFormUtil.setDriverOption(currentAsset, IdentityOption.LOGIN_ROLLUP, (Boolean)updateOnLogin.getModelObject());
            AssetFormUtil.setDriverOptions(currentAsset, (Boolean)driverUDP.getModelObject(), (Boolean)driverUpdates.getModelObject());
            AssetFormUtil.setDriverOption(currentAsset, IdentityOption.TCP_ENABLED, (Boolean)driverTCP.getModelObject());

            // Off stores 0, matching the load rule that a positive interval means inspection is
            // on; the same holds for the uninstall days below.
            if ((Boolean)inspection.getModelObject() == true) {
                currentAsset.setStatisticsCollectionInterval((Integer)sampleInterval.getModelObject());
            }
            else {
                currentAsset.setStatisticsCollectionInterval(0);
            }

            if ((Boolean)uninstall.getModelObject() == true) {
                currentAsset.setNumAutoDeleteDays((Integer)uninstallAfter.getModelObject());
            }
            else {
                currentAsset.setNumAutoDeleteDays(0);
            }
            
            AssetFormUtil.setDriverOption(currentAsset, IdentityOption.ONLY_COLLECT_STATS_DURING_LOGINS, (Boolean)inspectWhen.getModelObject());
            AssetFormUtil.setDriverOption(currentAsset, IdentityOption.TRACEROUTE_ENABLED, (Boolean)traceRouteToggle.getModelObject());
            AssetFormUtil.setDriverOption(currentAsset, IdentityOption.TRACEROUTE_RDNS_ENABLED, (Boolean)applyReverseDNS.getModelObject());

            // Rebuilds the full port set from the four boxes, with each pair box adding both of
            // its ports, plus the validator's leftover ports when the other toggle is on. Each
            // stored element is split on commas, so {"5000,6000"} adds 5000 and 6000, and blank
            // pieces are skipped. An empty set is stored as null.
            Set<Integer> traceroutePorts = new HashSet<>();
                if((Boolean)trport1494.getModelObject()) {
                    traceroutePorts.add(1494);
                    traceroutePorts.add(2598);
                }
                if((Boolean)trport3389.getModelObject())
                    traceroutePorts.add(3389);
                if((Boolean)trport4172.getModelObject())
                    traceroutePorts.add(4172);
                if((Boolean)trport22443.getModelObject()) {
                    traceroutePorts.add(22443);
                    traceroutePorts.add(8443);
                }
                if((Boolean)otherTraceRoutePortToggle.getModelObject()) {
                    if(AssetEditForm.this.getOtherTraceRoutePorts() != null && AssetEditForm.this.getOtherTraceRoutePorts().size() > 0) {
                        Iterator<String> iter = AssetEditForm.this.getOtherTraceRoutePorts().iterator();
                        while(iter.hasNext()) {
                            for (String port : iter.next().split(",")) {
                                if (!port.trim().isEmpty())
                                    traceroutePorts.add(Integer.parseInt(port.trim()));
                            }
                        }
                    }
                }
            if(getLog().isTraceEnabled()) {
                getLog().trace("Traceroute ports: " + traceroutePorts);
            }
            currentAsset.setTraceroutePorts(traceroutePorts.size() > 0 ? traceroutePorts : null);
            
            // A null process count records an error and returns; the value already set on
            // currentAsset is discarded because nothing is saved.
            currentAsset.setStatisticsNumberOfProcesses((Integer)processPercent.getModelObject());
            if (currentAsset.getStatisticsNumberOfProcesses() == null) {
                error(getLocalizedString("DriverPropertiesEditForm.PROCESS_PERCENT_INVALID", null)); //$NON-NLS-N$
                return;
            }
           
            currentAsset.setUserDocExtensions(theAsset.getUserDocExtensions());
            currentAsset.setUserDocFolders(theAsset.getUserDocFolders());
            currentAsset.setAdvancedWhitelist(theAsset.getAdvancedWhitelist());
            
            // Reads the raw text instead of the models; a blank field keeps the stored retention
            // days and upload count.
            if (StringUtil.defined(pendingReportDRP.getValue()))
                currentAsset.setCidRetentionPeriodDays(Integer.parseInt(pendingReportDRP.getValue()));
            if (StringUtil.defined(maxPendingReportUC.getValue()))
                currentAsset.setCidMaxUploadCount(Integer.parseInt(maxPendingReportUC.getValue()));
            
            // Clearing the sub-boxes first means the loop below also clears their bits whenever
            // the parent browser box is off.
            if ((Boolean)browserMetrics.getModelObject() == false) {
            	browserMetricsChrome.setModelObject(false);
            	browserMetricsIE.setModelObject(false);
            	browserMetricsEdge.setModelObject(false);
            	browserMetricsFirefox.setModelObject(false);
            }

            // Starting from the stored word keeps every bit not listed below. comps and options
            // are parallel arrays matched by index, with 19 entries each, so a new checkbox needs
            // an entry at the same position in both. appNetLatency appears twice and drives both
            // PROCESS_NET_LATENCY and PER_PROCESS_NETWORK.
            long statOptions = currentAsset.getDriverStatisticsOptions();
            Component[] comps =
                new Component[] {applicationNotResponding, fileFolderSizes, loginBreakdown, browserMetrics, browserMetricsChrome,
                    browserMetricsIE, appNetLatency, browserMetricsEdge, collectMachineHealth, collectMachineLocation, collectLocalAccounts, allowThirdParty,
                    browserMetricsFirefox, appNetLatency, logoffBreakdown, collectSpeedTestInfo, processFileWriteDetails, doProfileContainerStats, 
                    networkServersToggle};
            StatisticsOption[] options =
                new StatisticsOption[] {StatisticsOption.NON_RESPONDING_PROCESSES, StatisticsOption.FOLDER_INFO,
                    StatisticsOption.LOGIN_EVENT_BREAKDOWN, StatisticsOption.BROWSER_INFO, StatisticsOption.CHROME_BROWSER_INFO,
                    StatisticsOption.IE_BROWSER_INFO, StatisticsOption.PROCESS_NET_LATENCY, StatisticsOption.EDGE_BROWSER_INFO, 
                    StatisticsOption.MACHINE_HEALTH, StatisticsOption.MACHINE_LOCATION, StatisticsOption.LOCAL_ACCOUNTS, StatisticsOption.ALLOW_THIRD_PARTY,
                    StatisticsOption.FIREFOX_BROWSER_INFO, StatisticsOption.PER_PROCESS_NETWORK, StatisticsOption.LOGOFF_EVENT_BREAKDOWN,
                    StatisticsOption.SPEEDTEST, StatisticsOption.PROCESS_WRITE_STATS, StatisticsOption.PROFILE_CONTAINER, StatisticsOption.PING_STATS};
            for (int i = 0; i < comps.length; i++) {
                statOptions = ((Boolean)comps[i].getModelObject()).booleanValue() ? options[i].set(statOptions) : options[i].clear(statOptions);
            }
            // always clear the desktop-only folder info restrictions
            statOptions =  StatisticsOption.FOLDER_INFO_PHYSICAL_DESKTOP_ONLY.clear(statOptions);
            statOptions =  StatisticsOption.FOLDER_INFO_DESKTOP_ONLY.clear(statOptions);
            // login/logoff event log breakdown conditioning
            statOptions = StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions) &&
                (Boolean)loginMachineBreakdown.getModelObject() ?
                StatisticsOption.LOGIN_EVENT_BREAKDOWN_MACHINE.set(statOptions) :
                StatisticsOption.LOGIN_EVENT_BREAKDOWN_MACHINE.clear(statOptions);            
            // Together with the machine step just above, this keeps the levels nested: login on,
            // machine off and process on yields machine clear and process clear. The logoff pair
            // follows the same rule.
            statOptions = StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions) &&
                (Boolean)loginMachineBreakdown.getModelObject() && (Boolean)loginProcessBreakdown.getModelObject() ?
                StatisticsOption.LOGIN_EVENT_BREAKDOWN_PROCESS.set(statOptions) :
                StatisticsOption.LOGIN_EVENT_BREAKDOWN_PROCESS.clear(statOptions);            
            statOptions = StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions) &&
                (Boolean)logoffMachineBreakdown.getModelObject() ?
                StatisticsOption.LOGOFF_EVENT_BREAKDOWN_MACHINE.set(statOptions) :
                StatisticsOption.LOGOFF_EVENT_BREAKDOWN_MACHINE.clear(statOptions);            
            statOptions = StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions) &&
                    (Boolean)logoffMachineBreakdown.getModelObject() && (Boolean)logoffProcessBreakdown.getModelObject() ?
                StatisticsOption.LOGOFF_EVENT_BREAKDOWN_PROCESS.set(statOptions) :
                StatisticsOption.LOGOFF_EVENT_BREAKDOWN_PROCESS.clear(statOptions);            
            // The USE_OS_LOG bits follow their breakdown bits.
            statOptions = StatisticsOption.LOGIN_EVENT_BREAKDOWN.isSet(statOptions) ?
            	StatisticsOption.LOGIN_EVENT_BREAKDOWN_USE_OS_LOG.set(statOptions) :
            		StatisticsOption.LOGIN_EVENT_BREAKDOWN_USE_OS_LOG.clear(statOptions);  
            statOptions = StatisticsOption.LOGOFF_EVENT_BREAKDOWN.isSet(statOptions) ?
            	StatisticsOption.LOGOFF_EVENT_BREAKDOWN_USE_OS_LOG.set(statOptions) :
            		StatisticsOption.LOGOFF_EVENT_BREAKDOWN_USE_OS_LOG.clear(statOptions);            
            
            currentAsset.setDriverStatisticsOptions(statOptions);

            AssetFormUtil.setDriverOption(currentAsset, IdentityOption.EVENT_LOG_ENABLED, (Boolean)collectEventLogs.getModelObject());

            // Log names and levels are rebuilt from the checkboxes on each save, so an unticked
            // box removes its entry.
            Set<String> eventLogLogs = new HashSet<>();
            Set<String> eventLogLevels = new HashSet<>();
            if ((Boolean)eventLogApplication.getModelObject()) {
                eventLogLogs.add("APPLICATION");
            }
            if ((Boolean)eventLogSystem.getModelObject()) {
                eventLogLogs.add("SYSTEM");
            }
            if ((Boolean)eventLogSecurity.getModelObject()) {
                eventLogLogs.add("SECURITY");
            }
            if ((Boolean)eventLogCritical.getModelObject()) {
            	eventLogLevels.add(OsEventLevel.CRITICAL.toString());
            }
            if ((Boolean)eventLogError.getModelObject()) {
            	eventLogLevels.add(OsEventLevel.ERROR.toString());
            }
            if ((Boolean)eventLogWarning.getModelObject()) {
            	eventLogLevels.add(OsEventLevel.WARNING.toString());
            }
            if ((Boolean)eventLogInfo.getModelObject()) {
            	eventLogLevels.add(OsEventLevel.INFORMATION.toString());
            }
            currentAsset.setEventLogLogs(eventLogLogs);
            currentAsset.setEventLogLevels(eventLogLevels);
            currentAsset.setEventLogIds(theAsset.getEventLogIds());
            
            // With a profile selected, its id and the edited asset's exclude, logging, trimming
            // and raise/lower/terminate settings are copied; with the optimizer off, only the
            // profile id is cleared.
            if ((Boolean)enableOptimizer.getModelObject()) {
                OptimizationProfile opProfile = (OptimizationProfile) optimizationProfile.getModelObject();
                if (opProfile != null) {
                	currentAsset.setOptimizationProfileId(opProfile.getId());
                    currentAsset.setOptimizationProfileExcludePaths(theAsset.getOptimizationProfileExcludePaths());
                   	currentAsset.setOptimizationProfileExcludeProcs(theAsset.getOptimizationProfileExcludeProcs());
                   	currentAsset.setOptimizationProfileActivityLogging(theAsset.isOptimizationProfileActivityLogging());
                   	currentAsset.setOptimizationProfileMemoryTrimming(theAsset.isOptimizationProfileMemoryTrimmingDisabled());
                   	currentAsset.setOptimizationProfileRaiseList(theAsset.getOptimizationProfileRaiseList());
                   	currentAsset.setOptimizationProfileLowerList(theAsset.getOptimizationProfileLowerList());
                   	currentAsset.setOptimizationProfileTerminateList(theAsset.getOptimizationProfileTerminateList());
                }
            }
            else {
                currentAsset.setOptimizationProfileId(null);
            }

            List<String> networkServerList = theAsset.getNetworkTestServers();
            boolean setPingDNS = (Boolean)networkServersDNS.getModelObject();
            boolean setPingGateway = (Boolean)networkServersGateway.getModelObject();
            if ((setPingDNS || setPingGateway) && networkServerList == null) {
                networkServerList = new ArrayList<>();
            }
            if (setPingDNS) {
                networkServerList.add("DNS");
            }
            if (setPingGateway) {
                networkServerList.add("GATEWAY");
            }
            currentAsset.setNetworkTestServers(networkServerList);
            
            // Uses the freshly encoded word, so the speed-test checkbox as submitted decides
            // whether the days, times and frequency are kept or nulled.
            boolean doSpeedTest = StatisticsOption.SPEEDTEST.isSet(statOptions);
            if (getLog().isTraceEnabled()) {
                getLog().trace("Speed-test enabled: " + doSpeedTest);
            }
            
            // Days are kept only when the speed test is on; if no day is ticked, null is stored
            // rather than an empty set.
            CheckBox [] days = {daysSun, daysMon, daysTue, daysWed, daysThu, daysFri, daysSat};
            Set<Integer> daysOfWeek = new HashSet<>();
            for (int i = 0; i < days.length; i++) {
            	getLog().trace("DAY " + i + ": " + days[i].getModelObject());
                if (doSpeedTest && (Boolean)days[i].getModelObject()) {
                    daysOfWeek.add(i);
                }
            }
            currentAsset.setSpeedTestDaysOfWeek(!daysOfWeek.isEmpty() ? daysOfWeek : null);
            
            TimeOfDay timeOfDay = doSpeedTest ? getSpeedTestEndTime() : null;
            if (getLog().isTraceEnabled()) {
                getLog().trace("Speed test end time: " + timeOfDay);
            }

            // Milliseconds go back to minutes: 5,400,000 / 1000 / 60 = 90. The stop offset also
            // requires raw input in endTimeOfDay.
            currentAsset.setSpeedTestDayStopOffsetMin(
                !doSpeedTest || endTimeOfDay.getInput() == null || timeOfDay == null ? null : (int) (timeOfDay.getMilliseconds() / 1000 / 60));
            timeOfDay = doSpeedTest ? getSpeedTestStartTime() : null;
            if (getLog().isTraceEnabled()) {
                getLog().trace("Speed test start time: " + timeOfDay);
            }
            currentAsset.setSpeedTestDayStartOffsetMin(
                !doSpeedTest || timeOfDay == null ? null : (int) (timeOfDay.getMilliseconds() / 1000 / 60));
            
            Integer speedTestFrequencyHoursVal = doSpeedTest ? (Integer) speedTestFrequencyHours.getModelObject() : null;
            if (getLog().isTraceEnabled()) {
                getLog().trace("Speed-test freq: " + speedTestFrequencyHoursVal);
            }
            // These checks record errors without returning; the hasError test further down is what
            // keeps the asset from being saved. The frequency must be 1 to 48 hours, and the start
            // and stop must be both set or both null.
            if (doSpeedTest) {
                if (speedTestFrequencyHoursVal == null) {
                    error("Speed test hourly frequency required");
                }
                else if (speedTestFrequencyHoursVal <= 0 || speedTestFrequencyHoursVal > 48) {
                    error("Speed test hourly frequency must be between 1-48 hours");
                }
                if ((currentAsset.getSpeedTestDayStartOffsetMin() != null && currentAsset.getSpeedTestDayStopOffsetMin() == null) ||
                    currentAsset.getSpeedTestDayStartOffsetMin() == null && currentAsset.getSpeedTestDayStopOffsetMin() != null) {
                    getLog().error("Only start or end time for speedtest defined, start {}, end {}",
                    		new Object[] {currentAsset.getSpeedTestDayStartOffsetMin(), currentAsset.getSpeedTestDayStopOffsetMin()});
                    if (currentAsset.getSpeedTestDayStartOffsetMin() != null) {
                        error("Speed test end time must be specified if start time is specified");
                    }
                    else {
                        error("Speed test start time must be specified if end time is specified");
                    }
                }
            }
            currentAsset.setSpeedTestFrequencyHours(speedTestFrequencyHoursVal);
            
            // The DEX bit is written first, so the check below can clear it again.
            boolean dexEnabled = (Boolean)enableDex.getModelObject();
            AssetFormUtil.setDriverOption(currentAsset, IdentityOption.DEX_ENABLED, dexEnabled);
            
            DexConfiguration currentDexConfig = currentAsset.getDexConfiguration();
            // Builds a fresh configuration from the form, recording errors for missing or bad
            // input; it returns null when the title is empty.
            DexConfiguration dexConfig = getDexConfiguration(dexEnabled);
                
            // without a survey question DEX is turned off
            if (!AssetEditForm.this.hasError()) {
                if (dexConfig != null && (dexConfig.getToasts() == null || dexConfig.getToasts().isEmpty())) {
                    AssetEditForm.this.warn("At least one DEX survey question must be enabled for DEX to be turned on");
                    AssetFormUtil.setDriverOption(currentAsset, IdentityOption.DEX_ENABLED, false);
                }
                // The stored configuration is replaced only when Objects.equals reports a
                // difference, which depends on DexConfiguration's equals.
                boolean dexConfigChanged = !Objects.equals(currentDexConfig, dexConfig);
                getLog().warn("Orig DEX config " + currentDexConfig + ", new " + dexConfig + ", diferent: " + dexConfigChanged);
                if (dexConfigChanged) {
                    currentAsset.setDexConfiguration(dexConfig);    
                }
                
    
                // With process write stats off, the depth, process and folder sets, owner, login
                // flag and callback fields are all stored as null.
                currentAsset.setProcessFileWriteDetailDepth(
                    StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ?
                    Integer.parseInt((processFileWriteDetailsDepth.getModelObject().toString())) : null);
                    
                // The text model is trimmed and split on commas into a set, so "a.exe,b.exe" gives
                // {"a.exe", "b.exe"}.
                currentAsset.setProcessFileWriteDetailProcesses(StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) && (processFileWriteDetailsApps.getModelObject() != null) ?
                		Sets.newHashSet(StringUtils.trim(processFileWriteDetailsApps.getModelObjectAsString()).split("\\,")) : null);
                currentAsset.setProcessFileWriteDetailFolders(StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) && (processFileWriteDetailsPaths.getModelObject() != null) ?
                		Sets.newHashSet(StringUtils.trim(processFileWriteDetailsPaths.getModelObjectAsString()).split("\\,")) : null);
                
                // The defaults match the "always" choice: count 0 and no after-login.
                // "num-callbacks" takes the count from its box, and "num-callbacks-login" takes
                // the login box and sets after-login to true, the reverse of the load mapping.
                Integer fileWriteCallbackCount = 0;
                Boolean fileWriteCallbackAfterLogin = false;
                FileWriteDetail.ProcessOwner fileWriteProcessOwner = null;

                if (StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions)) {
                    String callbackFreq = processFileWriteDetailsFreq.getModelObjectAsString();
                    if (callbackFreq.equals("num-callbacks")) {
                        fileWriteCallbackCount = (Integer) processFileWriteDetailsFreqNumCallbackCount.getModelObject();
                    }
                    else if (callbackFreq.equals("num-callbacks-login")) {
                        fileWriteCallbackCount = (Integer) processFileWriteDetailsFreqNumCallbackLoginCount.getModelObject();
                        fileWriteCallbackAfterLogin = true;
                    }
                    if (fileWriteCallbackCount == null) {
                        error("Process write metric callback count must be entered");
                    }
                    // The owner radio yields "user", "system" or "all"; anything else records an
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
                    }
                }
                currentAsset.setProcessFileWriteDetailProcessOwner(fileWriteProcessOwner);
                currentAsset.setProcessFileWriteDetailOnlyWhenLoggedIn(
                    StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ? (Boolean) processFileWriteDetailsLogin.getModelObject() : null);
                currentAsset.setProcessFileWriteDetailCallbackCount(
                    StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ? fileWriteCallbackCount : null);
                currentAsset.setProcessFileWriteDetailCallbackAfterLogin(
                    StatisticsOption.PROCESS_WRITE_STATS.isSet(statOptions) ? fileWriteCallbackAfterLogin : null);
    
                // Error code 1009 from the wrapped ServiceException gets the duplicate-machine
                // message, and any other failure gets the generic save error. Both return before
                // any group changes.
                try {
                    IManagerApplication.getIdentitySystemDomain(AssetEditForm.this).getAssetManager().save(currentAsset);
                }
                catch (ManagerException exception) {
                    if (exception.getCause() instanceof ServiceException &&
                        ((ServiceException) exception.getCause()).getErrorCode() == 1009) {
                        error(getLocalizedString("AssetEditForm.Error.DuplicateMachine", null)); //$NON-NLS-N$
                    }
                    else {
                        error(getLocalizedString("AssetEditForm.Error.Save", null)); //$NON-NLS-N$
                    }
                    getLog().error("Error occured saving the computer", exception.getCause());
                    return;
                }
    
                // remove the asset from the groups that were deselected
                int currentAssetId = currentAsset.getId();
                // The node is reloaded lazily, at most once, and only when some group was
                // unticked. Each unticked group is fetched, its members filtered by id to drop
                // this node, and the group saved. The first failure returns with the asset already
                // saved and later groups untouched.
                currentAsset = null;
                NodeGroup currentNodeGroup = null;
                for (final AssetGroupWrapper groupWrapper : assetGroups) {
                    if (!groupWrapper.isSelected()) {
                        try {
                            if (currentAsset == null)
                                currentAsset =
                                    (Node) IManagerApplication.getIdentitySystemDomain(AssetEditForm.this).getAssetManager().get(currentAssetId);
                            currentNodeGroup = (NodeGroup) IManagerApplication.getIdentitySystemDomain(AssetEditForm.this).getAssetGroupManager().get(groupWrapper.getNodeGroup().getId());
                        }
                        catch (ManagerException e) {
                            error(getLocalizedString("AssetEditForm.Error.MachineGroupNotFound", null)); //$NON-NLS-N$
                            getLog().error("Error occured while getting asset group");
                            return;
                        }
                        Set<Node> nodes = currentNodeGroup.getMembers();
                        if (nodes != null && !nodes.isEmpty()) {
                            final Node rmAsset = currentAsset;
                            // Members are matched by id, so any member object carrying this node's
                            // id is dropped, whichever load produced it.
                            currentNodeGroup.setMembers(nodes.stream().filter(n -> n.getId() != rmAsset.getId()).collect(Collectors.toSet()));
                            try {
                                IManagerApplication.getIdentitySystemDomain(AssetEditForm.this).getAssetGroupManager().save(currentNodeGroup);
                            }
                            catch (ManagerException exception) {
                                error(getLocalizedString("AssetEditForm.Error.Save", null));
                                getLog().error("Error occured saving asset group to delete asset from");
                                return;
                            }
                        }
                    }
                }
                // return to the machine inventory
                saveGroupButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
                // The response page is set on all three save buttons, since any of them may have
                // triggered this shared handler.
                savePropertiesButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
                saveProbeButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
                
            }
        } // endof onSubmit
    } // endof AssetSubmitHandler class

    /**
     * Holds a group and its checkbox state; selected starts true, so membership is kept unless the
     * user unticks it.
     */
    private class AssetGroupWrapper {

        private NodeGroup nodeGroup;

        private boolean selected = true;

        public AssetGroupWrapper(final NodeGroup nodeGroup) {
            this.nodeGroup = nodeGroup;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(final boolean selected) {
            this.selected = selected;
        }

        public NodeGroup getNodeGroup() {
            return nodeGroup;
        }


    }

    /**
     * This getter and the setter below form the otherTraceRoutePorts property used by the
     * PropertyModel and the validator.
     */
    public Set<String> getOtherTraceRoutePorts() {
        return otherTraceRoutePortList;
    }
    
    public void setOtherTraceRoutePorts(final Set<String> otherTraceRoutePortList) {
        this.otherTraceRoutePortList = otherTraceRoutePortList;
    }
    
    /**
     * Builds a new DexConfiguration from the form rather than editing the stored one. A non-empty
     * title creates it; an empty title is an error when DEX is enabled, and with DEX disabled the
     * method returns null. Icon, frequency and up to four questions are then added, with problems
     * recorded through error rather than thrown.
     */
    private DexConfiguration getDexConfiguration(boolean dexEnabled) {
        DexConfiguration dexConfig = null;
        String strValue = super.dexTitle.getModelObjectAsString();
        boolean strEmpty = StringUtils.isEmpty(strValue);
        if (dexEnabled && strEmpty) {
            error("Title for DEX Tray application is required");
        }
        else if (!strEmpty) {            
            dexConfig = new DexConfiguration();
            dexConfig.setWindowTitle(strValue);
        }

        // parse out the icon
        FileUpload iconUpload = dexIconFile.getFileUpload();
        // A new upload is kept only if ICODecoder can read it as an icon; the bytes, client file
        // name and content type are stored together.
        if (iconUpload != null && dexConfig != null) {
            try {
                ICODecoder.read (new ByteArrayInputStream(iconUpload.getBytes()));
                dexConfig.setIcon(iconUpload.getBytes());
                dexConfig.setIconName(iconUpload.getClientFileName());
                dexConfig.setIconContentType(iconUpload.getContentType());
            }
            catch (IOException io) {
                error("Invalid icon file");
            }
        }
        
        // The frequency is the entered count times the unit: unit 24 with count 2 gives 48 hours,
        // unit 1 keeps the count, and unit 0 gives 0 for on demand. A null count is an error even
        // when there is no configuration.
        Integer intValue = (Integer) super.dexFrequency.getModelObject();
        if (intValue != null) {
            if (dexConfig != null) {
                dexConfig.setFrequencyHours(intValue);
                intValue = (Integer) super.dexFrequencyUnit.getModelObject();
                if (intValue != null) {
                    switch (intValue) {
                        case 0: dexConfig.setFrequencyHours(0); break; // on demand
                        case 24: dexConfig.setFrequencyHours(dexConfig.getFrequencyHours() * 24); break;
                    }
                }
            }
        }
        else {
            error("DEX frequency must be defined"); 
        }

        Boolean boolValue = null;        
        DexToastConfiguration dexToastConfig = null;
        DexToastButton parentToastButton = null;
        // Maps each 1-based question number to the buttons created for it. A slot's entry is added
        // at the start of that slot's iteration, so entries exist only for the current and earlier
        // questions.
        Map<Integer, List<DexToastButton>> indexButtonMap = new HashMap<>();
        for (int i = 0; i < dexToastCheckBoxes.length; i++) {
            indexButtonMap.put(i+1, new ArrayList<DexToastButton>());
            // Unticked slots are skipped entirely, so their text and buttons are ignored.
            boolValue = (Boolean)(dexToastCheckBoxes[i].getModelObject());
            if (boolValue) {
                parentToastButton = null;
                // Titles and messages are HTML-unescaped and trimmed, so blank text counts as
                // missing; the toast is still built after the error is recorded.
                strValue = StringUtils.trimToNull(StringEscapeUtils.unescapeHtml(dexToastQuestionTitles[i].getModelObjectAsString()));
                if (StringUtils.isEmpty(strValue)) {
                    error("Notification title for Survey Question #" + (i+1) + " is required");
                }
                dexToastConfig = new DexToastConfiguration();
                dexToastConfig.setTitle(strValue);
                dexToastConfig.setType((DexToastType)dexToastQuestionTypes[i].getModelObject()); 
                strValue = StringUtils.trimToNull(StringEscapeUtils.unescapeHtml(dexToastAddText[i].getModelObjectAsString()));
                if (StringUtils.isEmpty(strValue)) {
                    error("Additional text required for Survey Question #" + (i+1) + " is required");
                }
                dexToastConfig.setMessage(strValue);
                
                strValue = StringEscapeUtils.unescapeHtml(dexToastButtons[i].getModelObjectAsString());
                if (StringUtils.isEmpty(strValue)) {
                    error("Button definitions required for Survey Question #" + (i+1) + " is required");
                }
                else {
                    // Each comma-separated piece is unescaped and trimmed, and blank pieces are
                    // skipped, so "Yes, No, " gives the buttons Yes and No.
                    String[] buttons = strValue.split("\\,");
                    Set<String> uniqueButtons = new HashSet<>();
                    for (String buttonText : buttons) {
                        buttonText = StringUtils.trimToNull(StringEscapeUtils.unescapeHtml(buttonText));
                        if (buttonText != null) {
                            if (!uniqueButtons.contains(buttonText)) {
                                DexToastButton dexToastButton = new DexToastButton();
                                dexToastButton.setText(buttonText);
                                if (dexToastConfig.getButtons() == null) {
                                    dexToastConfig.setButtons(new ArrayList<DexToastButton>());
                                }
                                dexToastConfig.getButtons().add(dexToastButton);
                                indexButtonMap.get(i+1).add(dexToastButton);
                            }
                            else {
                                error("Duplicate button " + buttonText + " in question " + (i+1));
                            }
                        }
                    }
                }

                if (i > 0) {
                    strValue = StringUtils.trimToNull(StringEscapeUtils.unescapeHtml(dexToastOnClickValues[i-1].getModelObjectAsString()));
                    if (StringUtils.isEmpty(strValue)) {
                        error("On-Click option for survey question #" + (i+1) + " is required");
                    }
                    else {
                        // The value must be "n:text". n is parsed as the question number, and text
                        // must exactly match a button created for question n, so "1:No" makes this
                        // toast the one opened by question 1's No button. A non-numeric n throws
                        // NumberFormatException, which is an IllegalArgumentException and so is
                        // caught.
                        String[] idxName = strValue.split("\\:");
                        if (idxName.length != 2) {
                        	error ("Invalid button selection: " + strValue);
                        }
                        else {
                        	try {
                        		int qIndex = Integer.parseInt(idxName[0]);
                        		Optional<DexToastButton> triggerButton = indexButtonMap.get(qIndex).stream().filter(b -> b.getText().equals(idxName[1])).findFirst();
                                if (triggerButton.isPresent()) {
                                	parentToastButton = triggerButton.get();
                                }
                                else {
                                	error ("No button with name " + idxName[1] + " found in question " + idxName[0]);
                                }
                        	}
                        	catch (IllegalArgumentException ie) {
                        		error ("Invalid button index: " + idxName[0]);
                        	}
                        }
                    }
                }
                
                // A toast with a trigger hangs under that button; otherwise it becomes a top-level
                // toast. Without a configuration the parsed toasts are discarded.
                if (dexConfig != null) {
                    if (parentToastButton != null) {
                        parentToastButton.setToast(dexToastConfig);
                    }
                    else {
                        if (dexConfig.getToasts() == null) {
                            dexConfig.setToasts(new ArrayList<DexToastConfiguration>());
                        }
                        dexConfig.getToasts().add(dexToastConfig);
                    }
                }
            }
        }
        
        // Only a warning is logged here; the submit handler is what turns off the DEX bit in this
        // case.
        if (!hasError() && dexConfig != null && (dexConfig.getToasts() == null || dexConfig.getToasts().isEmpty())) {
        	getLog().warn("DEX config defined with no toats");
        }
        
        return dexConfig;
    }
    

}
