/*
 * Declares, through annotations only, the controls of a policy edit form: a feedback panel, a
 * trusted-network name label, seven radio groups (source, destination, destination application,
 * time window, authorize, service level and logging), save and cancel buttons and a post-submit
 * action drop-down. Within a group, each field carries the same RadioGroupAttribute name, which
 * ties the selector root, its negation check box, its radio buttons and its suggestion list or
 * drop-down together. Radios get their values from constant model values or from domain-root
 * constant expressions. Choice lists are filled from paged or full collections under
 * identitySystemDomainRoot. The class holds no logic beyond handing its own type to the inherited
 * setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.SuggestionListAttribute;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.PolicyNewEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Fields with a relative binding expression, such as notSource, notDestination, notApplication,
 * timeWindow, serviceLevel and loggingState, either leave containerBound unset or set it to true.
 * Fields whose expressions start from a domain root, or that have no expression at all, set
 * containerBound to false. Keep this pairing when adding a control: a relative path marked false,
 * or a full path left at the default, no longer matches the pattern used for every other field
 * here. The workflow key "policy" in this expression also appears in the tnName label path.
 */
@BoundContainer(bindingExpression="requestDomainRoot.workflows[policy].selectedPolicy")
public abstract class BasePolicyEditForm
    extends PolicyNewEditForm
{
    // Fields

    /**
     * page message area for feedback
     */
    @BoundControl(ctrlId="pageMsg", containerBound=false)
    public TNTFeedbackPanel pageMsg;

    /**
     * trusted network name
     */
    @BoundControl(ctrlId="tnName", bindingExpression="requestDomainRoot.workflows[policy].selectedTrustedNetwork.name", bindingResultsProcessor="StringFormatter", bindingData="%s", containerBound=false)
    public Label tnName;

    /**
     * source selector root
     */
    @BoundControl(ctrlId="sourceSelector", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.constants.anyAsset", containerBound=false)
    @RadioGroupAttribute(name="policySourceType")
    public TNTRadioGroup sourceSelector;

    /**
     * source is negation flag
     */
    @BoundControl(ctrlId="policySourceTypeNegation", bindingExpression="notSource")
    @RadioGroupAttribute(name="policySourceType")
    public CheckBox policySourceTypeNegation;

    /**
     * source any radio button
     */
    @BoundControl(ctrlId="policySourceTypeAny", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.constants.anyAsset", containerBound=false)
    @RadioGroupAttribute(name="policySourceType")
    public Radio policySourceTypeAny;

    /**
     * source subnet radio button
     */
    @BoundControl(ctrlId="policySourceTypeSubnet", containerBound=false)
    @ConstantModelInitialization(modelValue="subnet", modelValueType="string")
    @RadioGroupAttribute(name="policySourceType")
    public Radio policySourceTypeSubnet;

    /**
     * source subnets
     */
    @BoundControl(ctrlId="sourceSubnets", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.subnets.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="Subnet", sortField="name", sortDirection="asc")
    @RadioGroupAttribute(name="policySourceType")
    @SuggestionListAttribute(workflowName="policy")
    public DojoSuggestionList sourceSubnets;

    /**
     * source asset group radio button
     */
    @BoundControl(ctrlId="policySourceTypeGroup", containerBound=false)
    @ConstantModelInitialization(modelValue="group", modelValueType="string")
    @RadioGroupAttribute(name="policySourceType")
    public Radio policySourceTypeGroup;

    /**
     * source asset groups
     */
    @BoundControl(ctrlId="sourceAssetGroups", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assetGroups.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="DataObject", sortField="name", sortDirection="asc")
    @RadioGroupAttribute(name="policySourceType")
    @SuggestionListAttribute(workflowName="policy")
    public DojoSuggestionList sourceAssetGroups;

    /**
     * source asset radio button
     */
    @BoundControl(ctrlId="policySourceTypeSingle", containerBound=false)
    @ConstantModelInitialization(modelValue="asset", modelValueType="string")
    @RadioGroupAttribute(name="policySourceType")
    public Radio policySourceTypeSingle;

    /**
     * source asset
     */
    @BoundControl(ctrlId="sourceAssets", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
    @RadioGroupAttribute(name="policySourceType")
    @SuggestionListAttribute(workflowName="asset")
    public AssetDojoSuggestionList sourceAssets;


    /**
     * destination selector root
     */
    @BoundControl(ctrlId="destSelector", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.constants.anyAsset", containerBound=false)
    @RadioGroupAttribute(name="policyDestType")
    public TNTRadioGroup destSelector;

    /**
     * destination is negation flag
     */
    @BoundControl(ctrlId="policyDestinationTypeNegation", bindingExpression="notDestination")
    @RadioGroupAttribute(name="policyDestType")
    public CheckBox policyDestinationTypeNegation;

    /**
     * destination all assets radio button
     */
    @BoundControl(ctrlId="policyDestTypeAny", bindingExpression="identitySystemDomainRoot.constants.anyAsset", containerBound=false)
    @RadioGroupAttribute(name="policyDestType")
    public Radio policyDestTypeAny;

    /**
     * destination subnet radio button
     */
    @BoundControl(ctrlId="policyDestTypeSubnet", containerBound=false)
    @ConstantModelInitialization(modelValue="subnet", modelValueType="string")
    @RadioGroupAttribute(name="policyDestType")
    public Radio policyDestTypeSubnet;

    /**
     * destination subnets
     */
    @BoundControl(ctrlId="destSubnets", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.subnets.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="Subnet", sortField="name", sortDirection="asc")
    @RadioGroupAttribute(name="policyDestType")
    @SuggestionListAttribute(workflowName="policy")
    public DojoSuggestionList destSubnets;

    /**
     * destination asset group radio button
     */
    @BoundControl(ctrlId="policyDestTypeGroup", containerBound=false)
    @ConstantModelInitialization(modelValue="group", modelValueType="string")
    @RadioGroupAttribute(name="policyDestType")
    public Radio policyDestTypeGroup;

    /**
     * destination asset groups
     */
    @BoundControl(ctrlId="destAssetGroups", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assetGroups.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="DataObject", sortField="name", sortDirection="asc")
    @RadioGroupAttribute(name="policyDestType")
    @SuggestionListAttribute(workflowName="policy")
    public DojoSuggestionList destAssetGroups;

    /**
     * destination asset radio button
     */
    @BoundControl(ctrlId="policyDestTypeSingle", containerBound=false)
    @ConstantModelInitialization(modelValue="single", modelValueType="string")
    @RadioGroupAttribute(name="policyDestType")
    public Radio policyDestTypeSingle;

    /**
     * destination assets
     */
    @BoundControl(ctrlId="destAssets", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
    @RadioGroupAttribute(name="policyDestType")
    @SuggestionListAttribute(workflowName="asset")
    public AssetDojoSuggestionList destAssets;


    /**
     * destination application selector root
     */
    @BoundControl(ctrlId="destAppSelector", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.constants.anyTCP", containerBound=false)
    @RadioGroupAttribute(name="policyDestAppType")
    public TNTRadioGroup destAppSelector;
    
    /**
     * destination application is negation flag
     */
    @BoundControl(ctrlId="policyApplicationTypeNegation", bindingExpression="notApplication")
    @RadioGroupAttribute(name="policyDestAppType")
    public CheckBox policyApplicationTypeNegation;

    /**
     * destination any tcp radio button
     */
    @BoundControl(ctrlId="policyDestAppTypeAnyTCP", bindingExpression="identitySystemDomainRoot.constants.anyTCP", containerBound=false)
    @RadioGroupAttribute(name="policyDestAppType")
    public Radio policyDestAppTypeAnyTCP;

    /**
     * destination any udp radio button
     */
    @BoundControl(ctrlId="policyDestAppTypeAnyUDP", bindingExpression="identitySystemDomainRoot.constants.anyUDP", containerBound=false)
    @RadioGroupAttribute(name="policyDestAppType")
    public Radio policyDestAppTypeAnyUDP;

    /**
     * destination any icmp radio button
     */
    @BoundControl(ctrlId="policyDestAppTypeAnyICMP", bindingExpression="identitySystemDomainRoot.constants.anyICMP", containerBound=false)
    @RadioGroupAttribute(name="policyDestAppType")
    public Radio policyDestAppTypeAnyICMP;

    /**
     * destination specific application radio button
     */
    @BoundControl(ctrlId="policyDestAppTypeSingle", containerBound=false)
    @ConstantModelInitialization(modelValue="single", modelValueType="string")
    @RadioGroupAttribute(name="policyDestAppType")
    public Radio policyDestAppTypeSingle;

    /**
     * destination application specific application
     */
    @BoundControl(ctrlId="destApplications", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.applications.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="ApplicationDataObject", sortField="name", sortDirection="asc")
    @RadioGroupAttribute(name="policyDestAppType")
    @SuggestionListAttribute(workflowName="policy")
    public DojoSuggestionList destApplications;


    /**
     * time selector root
     */
    @BoundControl(ctrlId="timeSelector", containerBound=false)
    @ConstantModelInitialization(modelValue="any", modelValueType="string")
    @RadioGroupAttribute(name="policyTimeWindowType")
    public TNTRadioGroup timeSelector;

    /**
     * time window is negation flag
     */
    @BoundControl(ctrlId="policyTimeWindowTypeNegation", bindingExpression="notTimeWindow")
    @RadioGroupAttribute(name="policyTimeWindowType")
    public CheckBox policyTimeWindowTypeNegation;

    /**
     * time any radio button
     */
    @BoundControl(ctrlId="policyTimeWindowTypeAny", containerBound=false)
    @ConstantModelInitialization(modelValue="any", modelValueType="string")
    @RadioGroupAttribute(name="policyTimeWindowType")
    public Radio policyTimeWindowTypeAny;

    /**
     * time single radio button
     */
    @BoundControl(ctrlId="policyTimeWindowTypeSingle", containerBound=false)
    @ConstantModelInitialization(modelValue="single", modelValueType="string")
    @RadioGroupAttribute(name="policyTimeWindowType")
    public Radio policyTimeWindowTypeSingle;

    /**
     * time windows
     */
    @BoundControl(ctrlId="timeWindows", bindingExpression="timeWindow")
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.timeWindows.all", containerBound=false)
    @RadioGroupAttribute(name="policyTimeWindowType")
    @DropDownChoiceAttribute(renderer="DataObject", nullValid="false")
    public TNTDropDownChoice timeWindows;


    /**
     * action selector root
     */
    @BoundControl(ctrlId="authorizeSelector", containerBound=false)
    @ConstantModelInitialization(modelValue="true", modelValueType="boolean")
    @RadioGroupAttribute(name="authorize")    
    public TNTRadioGroup authorizeSelector;

    /**
     * authorize yes
     */
    @BoundControl(ctrlId="authorizeYes", containerBound=false)
    @ConstantModelInitialization(modelValue="true", modelValueType="boolean")
    @RadioGroupAttribute(name="authorize")
    public Radio authorizeYes;
    
    /**
     * authorize no
     */
    @BoundControl(ctrlId="authorizeNo", containerBound=false)
    @ConstantModelInitialization(modelValue="false", modelValueType="boolean")
    @RadioGroupAttribute(name="authorize")
    public Radio authorizeNo;


    /**
     * service level selector root
     */
    @BoundControl(ctrlId="serviceLevelSelector", containerBound=false)
    @ConstantModelInitialization(modelValue="none", modelValueType="string")
    @RadioGroupAttribute(name="policyServiceLevelType")    
    public TNTRadioGroup serviceLevelSelector;
    
    /**
     * service level none
     */
    @BoundControl(ctrlId="policyServiceLevelTypeAny")
    @ConstantModelInitialization(modelValue="none", modelValueType="string")
    @RadioGroupAttribute(name="policyServiceLevelType")
    public Radio policyServiceLevelTypeAny;
    
    /**
     * service level single
     */
    @BoundControl(ctrlId="policyServiceLevelTypeSingle")
    @ConstantModelInitialization(modelValue="single", modelValueType="string")
    @RadioGroupAttribute(name="policyServiceLevelType")
    public Radio policyServiceLevelTypeSingle;

    /**
     * service levels
     */
    @BoundControl(ctrlId="serviceLevels", bindingExpression="serviceLevel")
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.serviceLevels.all", containerBound=false)
    @RadioGroupAttribute(name="policyServiceLevelType")
    @DropDownChoiceAttribute(renderer="ServiceLevel", nullValid="false")
    public TNTDropDownChoice serviceLevels;


    /**
     * log selector
     */
    @BoundControl(ctrlId="logSelector", bindingExpression="loggingState", containerBound=true)
    @RadioGroupAttribute(name="policyLog")
    public TNTRadioGroup logSelector;

    /**
     * log full 
     */
    @BoundControl(ctrlId="policyLogFull", bindingExpression="identitySystemDomainRoot.constants.policy.loggingFull", containerBound=false)
    @RadioGroupAttribute(name="policyLog")
    public Radio policyLogFull;
    
    /**
     * log interval
     */
    @BoundControl(ctrlId="policyLogInterval", containerBound=false)
    @ConstantModelInitialization(modelValue="", modelValueType="boolean")
    @RadioGroupAttribute(name="policyLog")
    public CheckBox policyLogInterval;
    
    /**
     * log application detail
     */
    @BoundControl(ctrlId="policyLogAppDetail", containerBound=false)
    @ConstantModelInitialization(modelValue="", modelValueType="boolean")
    @RadioGroupAttribute(name="policyLog")
    public CheckBox policyLogAppDetail;

    /**
     * log partial
     */
    @BoundControl(ctrlId="policyLogPartial", bindingExpression="identitySystemDomainRoot.constants.policy.loggingPartial", containerBound=false)
    @RadioGroupAttribute(name="policyLog")
    public Radio policyLogPartial;
    
    /**
     * log no
     */
    @BoundControl(ctrlId="policyLogNo", bindingExpression="identitySystemDomainRoot.constants.policy.loggingNone", containerBound=false)
    @RadioGroupAttribute(name="policyLog")
    public Radio policyLogNo;

    /**
     * button to save policy
     */
    @BoundControl(ctrlId="saveButton", containerBound=false)
    public SubmitButton saveButton;

    /**
     * button to cancel edit of policy
     */
    @BoundControl(ctrlId="cancelButton", containerBound=false)
    public SubmitButton cancelButton;

    /**
     * action to take after successful form submission
     */
    @BoundControl(ctrlId="formSubmitNextAction", containerBound=false)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.policy.postActions.all", containerBound=false)
    @DropDownChoiceAttribute(renderer="PolicyPostAction", nullValid="false")
    public TNTDropDownChoice formSubmitNextAction;

    // Constructors

    /**
     * Creates the form and initializes it
     * 
     * @param componentName The name of the component.
     * @param model The model displaying this component.
     */
    public BasePolicyEditForm(String componentName, IModel model) {
        // Convenience form that always asks for initialization by passing true. Callers who want
        // to build the form first and initialize it later must use the three-argument constructor
        // with false and then call initializeForm.
        this(componentName, model, true);
    }

    /**
     * This is the standard constructor
     * 
     * @param componentName The name of the component.
     * @param model The model displaying this component.
     * @param initialize Should the form initialize dependencies.
     */
    public BasePolicyEditForm(String componentName, IModel model, boolean initialize) {
        // The class literal is passed rather than getClass(), so a concrete subclass still hands
        // BasePolicyEditForm.class to the superclass, the same type that initializeForm later
        // gives to initializeContainer. Whether dependencies are set up here or deferred depends
        // only on the initialize flag passed through unchanged.
        super(componentName, model, BasePolicyEditForm.class, initialize);
    }

    // Methods

    /**
     * helper function to fully initialize the form
     */
    public void initializeForm() {
        // initialize the container
        initializeContainer(BasePolicyEditForm.class);

    } // initializeForm
    
} // BasePolicyEditForm
