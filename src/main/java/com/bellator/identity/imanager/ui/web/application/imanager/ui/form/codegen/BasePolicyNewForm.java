/*
 * Declares a form for creating a policy as public control fields whose annotations give each field
 * its control id, the expression it binds to and, for many, how its model is seeded. Controls
 * sharing a RadioGroupAttribute name form a group: source, destination, destination application,
 * time window, authorize, service level and logging. Each group has a TNTRadioGroup selector,
 * Radio options, usually a negation CheckBox, and a choice list for options that pick specific
 * objects. Controls with short expressions such as "notSource" or "loggingState" leave
 * containerBound unset or true, while every full path from a domain root sits on a control with
 * containerBound = false.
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
 * Abstract, so only a subclass is ever instantiated; the container expression names the new
 * policy, and the containerBound flag on each field below says whether that control takes part in
 * the container binding.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.policies.new")
public abstract class BasePolicyNewForm extends PolicyNewEditForm
{
  // base controls
  @BoundControl(ctrlId = "pageMsg",
                containerBound = false)
  public TNTFeedbackPanel pageMsg;
  
  /**
   * Read-only label showing the name of the trusted network selected in the "policy" workflow,
   * passed through StringFormatter with the pattern "%s" so the value appears in its string form.
   */
  @BoundControl(ctrlId = "tnName",
                bindingExpression = "requestDomainRoot.workflows[policy].selectedTrustedNetwork.name",
                bindingResultsProcessor = "StringFormatter",
                bindingData = "%s",
                containerBound = false)
  public Label tnName;
  
  // controls - edit
  @BoundControl(ctrlId = "sourceSelector",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.constants.anyAsset",
                containerBound = false)
  @RadioGroupAttribute(name = "policySourceType")
  public TNTRadioGroup sourceSelector;
  
  /**
   * Negation flag for the source choice, bound to notSource on the edited policy; it carries the
   * source group name although it is a CheckBox rather than a Radio.
   */
  @BoundControl(ctrlId = "policySourceTypeNegation",
                bindingExpression = "notSource")
  @RadioGroupAttribute(name = "policySourceType")
  public CheckBox policySourceTypeNegation;
  
  /**
   * Seeded from constants.anyAsset, the same expression that seeds sourceSelector; a Wicket
   * RadioGroup selects the Radio whose model value equals its own, so the source selector starts
   * on this option.
   */
  @BoundControl(ctrlId = "policySourceTypeAny",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.constants.anyAsset",
                containerBound = false)
  @RadioGroupAttribute(name = "policySourceType")
  public Radio policySourceTypeAny;
  
  /**
   * The string "subnet" is the value sourceSelector holds when this option is picked; it pairs
   * with the sourceSubnets list below.
   */
  @BoundControl(ctrlId = "policySourceTypeSubnet",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "subnet", modelValueType = "string")
  @RadioGroupAttribute(name = "policySourceType")
  public Radio policySourceTypeSubnet;
  
  /**
   * Suggestion list whose choices come from the paged subnet collection, drawn with the "Subnet"
   * renderer and sorted by name ascending; it names the "policy" workflow, like the group list
   * below.
   */
  @BoundControl(ctrlId = "sourceSubnets",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.subnets.paged",
                containerBound = false)
  @DropDownChoiceAttribute(renderer = "Subnet",
                           sortField = "name",
                           sortDirection = "asc")
  @RadioGroupAttribute(name = "policySourceType")
  @SuggestionListAttribute(workflowName = "policy")
  public DojoSuggestionList sourceSubnets;
  
  /**
   * The string "group" marks the asset-group source option and pairs with sourceAssetGroups.
   */
  @BoundControl(ctrlId = "policySourceTypeGroup",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "group", modelValueType = "string")
  @RadioGroupAttribute(name = "policySourceType")
  public Radio policySourceTypeGroup;
  
  /**
   * Choices are the paged asset groups, shown with the generic "DataObject" renderer and sorted by
   * name ascending.
   */
  @BoundControl(ctrlId = "sourceAssetGroups",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assetGroups.paged", 
                            containerBound = false)
  @DropDownChoiceAttribute(renderer = "DataObject",
                           sortField = "name",
                           sortDirection = "asc")
  @RadioGroupAttribute(name = "policySourceType")
  @SuggestionListAttribute(workflowName = "policy")
  public DojoSuggestionList sourceAssetGroups;
  
  /**
   * The single-asset source option uses the value "asset", whereas the matching destination option
   * uses "single", so code that reads these two selectors has to compare against different
   * strings.
   */
  @BoundControl(ctrlId = "policySourceTypeSingle",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "asset", modelValueType = "string")
  @RadioGroupAttribute(name = "policySourceType")
  public Radio policySourceTypeSingle;
  
  /**
   * Unlike the other suggestion lists in this form, which name the "policy" workflow, this
   * asset-specific list names the "asset" workflow and uses the "NodeDataObject" renderer.
   */
  @BoundControl(ctrlId = "sourceAssets",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
  @DropDownChoiceAttribute(renderer = "NodeDataObject",
                           sortField = "name",
                           sortDirection = "asc")
  @RadioGroupAttribute(name = "policySourceType")
  @SuggestionListAttribute(workflowName = "asset")
  public AssetDojoSuggestionList sourceAssets;
  
  /**
   * Destination selector, laid out like the source group under the name "policyDestType" and
   * seeded from the same anyAsset constant.
   */
  @BoundControl(ctrlId = "destSelector",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.constants.anyAsset",
                containerBound = false)
  @RadioGroupAttribute(name = "policyDestType")
  public TNTRadioGroup destSelector;
  
  /**
   * Negation flag for the destination, bound to notDestination on the edited policy.
   */
  @BoundControl(ctrlId = "policyDestinationTypeNegation",
                bindingExpression = "notDestination")
  @RadioGroupAttribute(name = "policyDestType")
  public CheckBox policyDestinationTypeNegation;
  
  /**
   * Gets the anyAsset constant through a bindingExpression, whereas policySourceTypeAny receives
   * it through a BoundModelInitialization; both point at the same constant.
   */
  @BoundControl(ctrlId = "policyDestTypeAny",
                bindingExpression = "identitySystemDomainRoot.constants.anyAsset",
                containerBound = false)
  @RadioGroupAttribute(name = "policyDestType")
  public Radio policyDestTypeAny;
  
  /**
   * The string "subnet" marks the destination subnet option and pairs with destSubnets.
   */
  @BoundControl(ctrlId = "policyDestTypeSubnet",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "subnet", modelValueType = "string")
  @RadioGroupAttribute(name = "policyDestType")
  public Radio policyDestTypeSubnet;

  
  /**
   * Paged subnets for the destination, with the same renderer, sort and workflow as sourceSubnets.
   */
  @BoundControl(ctrlId = "destSubnets",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.subnets.paged",
                containerBound = false)
  @DropDownChoiceAttribute(renderer = "Subnet",
                           sortField = "name",
                           sortDirection = "asc")
  @RadioGroupAttribute(name = "policyDestType")
  @SuggestionListAttribute(workflowName = "policy")
  public DojoSuggestionList destSubnets;
  
  /**
   * The string "group" marks the destination asset-group option and pairs with destAssetGroups.
   */
  @BoundControl(ctrlId = "policyDestTypeGroup",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "group", modelValueType = "string")
  @RadioGroupAttribute(name = "policyDestType")
  public Radio policyDestTypeGroup;

  /**
   * Paged asset groups for the destination, set up the same way as sourceAssetGroups.
   */
  @BoundControl(ctrlId = "destAssetGroups",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assetGroups.paged", containerBound = false)
  @DropDownChoiceAttribute(renderer = "DataObject",
                           sortField = "name",
                           sortDirection = "asc")
  @RadioGroupAttribute(name = "policyDestType")
  @SuggestionListAttribute(workflowName = "policy")
  public DojoSuggestionList destAssetGroups;
  
  /**
   * Destination single-asset option, valued "single", not "asset" as on the source side.
   */
  @BoundControl(ctrlId = "policyDestTypeSingle",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "single", modelValueType = "string")
  @RadioGroupAttribute(name = "policyDestType")
  public Radio policyDestTypeSingle;
  
  /**
   * Asset list for the destination, using the "asset" workflow and the "NodeDataObject" renderer,
   * as sourceAssets does.
   */
  @BoundControl(ctrlId = "destAssets",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
  @DropDownChoiceAttribute(renderer = "NodeDataObject",
                           sortField = "name",
                           sortDirection = "asc")
  @RadioGroupAttribute(name = "policyDestType")
  @SuggestionListAttribute(workflowName = "asset")
  public AssetDojoSuggestionList destAssets;

  /**
   * Application selector seeded from constants.anyTCP, the value policyDestAppTypeAnyTCP is bound
   * to, so this group starts on the any-TCP option.
   */
  @BoundControl(ctrlId = "destAppSelector",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.constants.anyTCP",
                containerBound = false)
  @RadioGroupAttribute(name = "policyDestAppType")
  public TNTRadioGroup destAppSelector;

  /**
   * Negation flag for the application choice, bound to notApplication on the edited policy.
   */
  @BoundControl(ctrlId = "policyApplicationTypeNegation",
                bindingExpression = "notApplication")
  @RadioGroupAttribute(name = "policyDestAppType")
  public CheckBox policyApplicationTypeNegation;

  /**
   * The three protocol-wide options each bind to their own constant (anyTCP, anyUDP, anyICMP), so
   * the selector's value is one of those constants or the string "single".
   */
  @BoundControl(ctrlId = "policyDestAppTypeAnyTCP",
                bindingExpression = "identitySystemDomainRoot.constants.anyTCP",
                containerBound = false)
  @RadioGroupAttribute(name = "policyDestAppType")
  public Radio policyDestAppTypeAnyTCP;
 
  /**
   * Any-UDP option, bound to constants.anyUDP.
   */
  @BoundControl(ctrlId = "policyDestAppTypeAnyUDP",
                bindingExpression = "identitySystemDomainRoot.constants.anyUDP",
                containerBound = false)

  @RadioGroupAttribute(name = "policyDestAppType")
  public Radio policyDestAppTypeAnyUDP;
  
  /**
   * Any-ICMP option, bound to constants.anyICMP.
   */
  @BoundControl(ctrlId = "policyDestAppTypeAnyICMP",
                bindingExpression = "identitySystemDomainRoot.constants.anyICMP",
                containerBound = false)
  @RadioGroupAttribute(name = "policyDestAppType")
  public Radio policyDestAppTypeAnyICMP;
  
  /**
   * The string "single" selects a specific application from destApplications.
   */
  @BoundControl(ctrlId = "policyDestAppTypeSingle",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "single", modelValueType = "string")
  @RadioGroupAttribute(name = "policyDestAppType")
  public Radio policyDestAppTypeSingle;
  
  /**
   * Paged applications, drawn with the "ApplicationDataObject" renderer and sorted by name
   * ascending.
   */
  @BoundControl(ctrlId = "destApplications",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.applications.paged",
                containerBound = false)
  @DropDownChoiceAttribute(renderer = "ApplicationDataObject",
                           sortField = "name",
                           sortDirection = "asc")
  @RadioGroupAttribute(name = "policyDestAppType")
  @SuggestionListAttribute(workflowName = "policy")
  public DojoSuggestionList destApplications;
  
  /**
   * Time selector seeded with the string "any", the same constant as policyTimeWindowTypeAny, so
   * it starts on that option.
   */
  @BoundControl(ctrlId = "timeSelector",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "any", modelValueType = "string")
  @RadioGroupAttribute(name = "policyTimeWindowType")
  public TNTRadioGroup timeSelector;
  
  /**
   * Negation flag for the time window, bound to notTimeWindow on the edited policy.
   */
  @BoundControl(ctrlId = "policyTimeWindowTypeNegation",
                bindingExpression = "notTimeWindow")
  @RadioGroupAttribute(name = "policyTimeWindowType")
  public CheckBox policyTimeWindowTypeNegation;
  
  /**
   * Any-time option, valued "any".
   */
  @BoundControl(ctrlId = "policyTimeWindowTypeAny",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "any", modelValueType = "string")
  @RadioGroupAttribute(name = "policyTimeWindowType")
  public Radio policyTimeWindowTypeAny;
  
  /**
   * Single time-window option, valued "single", which pairs with the timeWindows dropdown.
   */
  @BoundControl(ctrlId = "policyTimeWindowTypeSingle",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "single", modelValueType = "string")
  @RadioGroupAttribute(name = "policyTimeWindowType")
  public Radio policyTimeWindowTypeSingle;
  
  /**
   * Dropdown bound to timeWindow on the edited policy, with choices from the full time-window
   * collection rather than a paged one and nullValid given as "false".
   */
  @BoundControl(ctrlId = "timeWindows",
                bindingExpression = "timeWindow")
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.timeWindows.all",
                           containerBound = false)
  @RadioGroupAttribute(name = "policyTimeWindowType")
  @DropDownChoiceAttribute(nullValid = "false",
                           renderer = "DataObject")
  public TNTDropDownChoice timeWindows;
  
  /**
   * Authorize selector seeded with boolean true, matching authorizeYes, so new policies start as
   * authorizing.
   */
  @BoundControl(ctrlId = "authorizeSelector",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
  @RadioGroupAttribute(name = "authorize")
  public TNTRadioGroup authorizeSelector;
  
  /**
   * Boolean true, the value the selector holds when authorizing is picked.
   */
  @BoundControl(ctrlId = "authorizeYes",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
  @RadioGroupAttribute(name = "authorize")
  public Radio authorizeYes;
  
  /**
   * Boolean false, the value the selector holds when authorizing is not picked.
   */
  @BoundControl(ctrlId = "authorizeNo",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
  @RadioGroupAttribute(name = "authorize")
  public Radio authorizeNo;
  
  /**
   * Service-level selector seeded with "none", the value of policyServiceLevelTypeAny, so that
   * option is preselected despite its "Any" id.
   */
  @BoundControl(ctrlId = "serviceLevelSelector",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "none", modelValueType = "string")
  @RadioGroupAttribute(name = "policyServiceLevelType")
  public TNTRadioGroup serviceLevelSelector;
  
  /**
   * This option and the single option below set no containerBound flag, unlike the radio options
   * in the other groups.
   */
  @BoundControl(ctrlId = "policyServiceLevelTypeAny")
  @ConstantModelInitialization(modelValue = "none", modelValueType = "string")
  @RadioGroupAttribute(name = "policyServiceLevelType")
  public Radio policyServiceLevelTypeAny;
  
  /**
   * Single service-level option, valued "single", which pairs with the serviceLevels dropdown.
   */
  @BoundControl(ctrlId = "policyServiceLevelTypeSingle")
  @ConstantModelInitialization(modelValue = "single", modelValueType = "string")
  @RadioGroupAttribute(name = "policyServiceLevelType")
  public Radio policyServiceLevelTypeSingle;

  /**
   * Dropdown bound to serviceLevel on the edited policy, choosing from all service levels with the
   * "ServiceLevel" renderer and nullValid given as "false".
   */
  @BoundControl(ctrlId = "serviceLevels",
                bindingExpression = "serviceLevel")
  @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.serviceLevels.all",
                          containerBound = false)
  @RadioGroupAttribute(name = "policyServiceLevelType")
  @DropDownChoiceAttribute(nullValid = "false",
                         renderer = "ServiceLevel")
  public TNTDropDownChoice serviceLevels;
  
  /**
   * The only selector bound to a value on the policy, loggingState, and marked containerBound =
   * true; since its options bind to the loggingFull, loggingPartial and loggingNone constants, the
   * stored state is one of those.
   */
  @BoundControl(ctrlId = "logSelector",
                bindingExpression = "loggingState",
                containerBound = true)
  @RadioGroupAttribute(name = "policyLog")
  public TNTRadioGroup logSelector;
  
  /**
   * Full-logging option, bound to constants.policy.loggingFull.
   */
  @BoundControl(ctrlId = "policyLogFull",
                bindingExpression = "identitySystemDomainRoot.constants.policy.loggingFull",
                containerBound = false)
  @RadioGroupAttribute(name = "policyLog")
  public Radio policyLogFull;
  
  /**
   * CheckBox placed in the logging group with no binding expression of its own, only a constant
   * boolean initial model; the app-detail CheckBox below is set up the same way.
   */
  @BoundControl(ctrlId = "policyLogInterval",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "", modelValueType = "boolean")
  @RadioGroupAttribute(name = "policyLog")
  public CheckBox policyLogInterval;
  
  @BoundControl(ctrlId = "policyLogAppDetail",
                containerBound = false)
  @ConstantModelInitialization(modelValue = "", modelValueType = "boolean")
  @RadioGroupAttribute(name = "policyLog")
  public CheckBox policyLogAppDetail;
  
  /**
   * Partial-logging option, bound to constants.policy.loggingPartial.
   */
  @BoundControl(ctrlId = "policyLogPartial",
                bindingExpression = "identitySystemDomainRoot.constants.policy.loggingPartial",
                containerBound = false)
  @RadioGroupAttribute(name = "policyLog")
  public Radio policyLogPartial;
  
  /**
   * No-logging option, bound to constants.policy.loggingNone.
   */
  @BoundControl(ctrlId = "policyLogNo",
                bindingExpression = "identitySystemDomainRoot.constants.policy.loggingNone",
                containerBound = false)
  @RadioGroupAttribute(name = "policyLog")
  public Radio policyLogNo;
  
  // buttons
  @BoundControl(ctrlId = "saveButton",
                containerBound = false)
  public SubmitButton saveButton;

  /**
   * Cancel is a SubmitButton like save.
   */
  @BoundControl(ctrlId = "cancelButton",
                containerBound = false)
  public SubmitButton cancelButton;
  
  /**
   * Picks what follows a submit, with choices from the site's policy post-action constants, the
   * "PolicyPostAction" renderer and nullValid given as "false".
   */
  @BoundControl(ctrlId = "formSubmitNextAction",
                containerBound = false)
  @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.policy.postActions.all",
                            containerBound = false)
  @DropDownChoiceAttribute(nullValid = "false",
                           renderer = "PolicyPostAction")
  public TNTDropDownChoice formSubmitNextAction;
  
  /**
   * Convenience constructor that always asks for initialization.
   */
  public BasePolicyNewForm(String componentName, IModel model)
  {
    this(componentName, model, true);
  }

  /**
   * Passes the class literal BasePolicyNewForm.class rather than getClass(), so the base class is
   * named even when a subclass is constructed; the initialize flag is forwarded unchanged.
   */
  public BasePolicyNewForm(String componentName, IModel model, boolean initialize)
  {
    super(componentName, model, BasePolicyNewForm.class, initialize);
    
  }
  
  /**
   * Hands initializeContainer the class literal too, so the class passed is the one whose fields
   * carry these annotations, not the runtime subclass.
   */
  @Override
  public void initializeForm()
  {
    initializeContainer(BasePolicyNewForm.class);
  }
}
