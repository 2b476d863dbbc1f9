/*
 * An abstract Wicket form for the report landing page. Its public fields are controls whose
 * annotations tie each control id to a data path. Most selections and labels bind to paths under
 * requestDomainRoot.workflows[report]. The choice lists are seeded from identitySystemDomainRoot
 * or siteDomainRoot collections. Both constructors pass this class literal up to ReportForm, and
 * initializeForm passes it to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.SuggestionListAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * The container's own expression is empty. Every control below sets containerBound = false, and
 * each bindingExpression is written as a full path starting at a domain root.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseReportsLandingForm extends ReportForm  {

	/**
	 * No binding expression is declared, so no annotation in this class gives the hidden field its
	 * value.
	 */
	@BoundControl(ctrlId = "reportPageName", containerBound = false)
	public HiddenField  reportPageName ;

	/**
	 * Two comma-separated paths, the selected trusted network's name and the workflow's direction,
	 * are listed for the TNTDirectionFormatter processor together with the single-slot pattern
	 * "%s".
	 */
	@BoundControl(ctrlId = "tnSelectorTN", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", 
					containerBound = false,  bindingData = "%s", bindingResultsProcessor = "TNDirectionFormatter")
	public Label  tnSelectorTN ;

	@BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[report].dateTypeName", containerBound = false)
	public Label  reportDateDescription ;

	/**
	 * The two listed paths match the two %s slots of "(%s) - (%s)" in order: start date in the
	 * first pair of parentheses, end date in the second. Reordering the paths would swap them.
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", 
					containerBound = false,  bindingData = "(%s) - (%s)", bindingResultsProcessor = "ReportDateFormatter")
	public Label  reportDateActual ;

	/**
	 * Starts from the constant string "No filter" rather than from a domain path.
	 */
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
	public Label  tableListFilterDescription ;

	/**
	 * Neither submit button names a binding expression; their submit handling is not declared by
	 * these annotations.
	 */
	@BoundControl(ctrlId = "refreshReport", containerBound = false)
	public SubmitButton  refreshReport ;

	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public SubmitButton  clearCriteria ;

	/**
	 * The selection and the options come from different roots. The chosen entry is stored at the
	 * workflow's selectedTrustedNetwork, while the list is initialized from
	 * identitySystemDomainRoot.trustedNetworks.all and drawn with the DataObject renderer.
	 */
	@BoundControl(ctrlId = "trustedNetworks", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DataObject")
	public TNTDropDownChoice  trustedNetworks ;

	/**
	 * The shared RadioGroupAttribute name "filterType" links this group to filterTypeSimple and
	 * filterTypeAdvanced. Their models are the simple and advanced constants under
	 * identitySystemDomainRoot, so those constants are what the workflow's filterType receives
	 * when a radio is chosen.
	 */
	@BoundControl(ctrlId = "filterTypeGroup", bindingExpression = "requestDomainRoot.workflows[report].filterType", containerBound = false)
	@RadioGroupAttribute(name = "filterType")
	public TNTRadioGroup  filterTypeGroup ;

	@BoundControl(ctrlId = "filterTypeSimple", bindingExpression = "identitySystemDomainRoot.constants.filterType.simple", containerBound = false)
	@RadioGroupAttribute(name = "filterType")
	public Radio  filterTypeSimple ;

	@BoundControl(ctrlId = "filterTypeAdvanced", bindingExpression = "identitySystemDomainRoot.constants.filterType.advanced", containerBound = false)
	@RadioGroupAttribute(name = "filterType")
	public Radio  filterTypeAdvanced ;

	/**
	 * None of the four single-entity suggestion lists declares a bindingExpression. Each loads its
	 * choices from a .paged collection sorted by name ascending, and names the report workflow
	 * through SuggestionListAttribute.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "report")
	public AssetDojoSuggestionList  filterSourceAssetSingle ;

	@BoundControl(ctrlId = "filterUserSingle", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.users.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "UserDataObject", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "report")
	public DojoSuggestionList  filterUserSingle ;

	/**
	 * Uses the same assets collection and NodeDataObject renderer as filterSourceAssetSingle; only
	 * the control id and its role as destination tell the two apart.
	 */
	@BoundControl(ctrlId = "filterDestAssetSingle", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "report")
	public AssetDojoSuggestionList  filterDestAssetSingle ;

	/**
	 * Same pattern as the user list, but over applications with the ApplicationDataObject
	 * renderer.
	 */
	@BoundControl(ctrlId = "filterAppSingle", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.applications.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "ApplicationDataObject", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "report")
	public DojoSuggestionList  filterAppSingle ;

	/**
	 * The chosen filter is stored at the workflow's selectedReportFilter, while the options come
	 * from identitySystemDomainRoot.reportFilters.all.
	 */
	@BoundControl(ctrlId = "filterSelector", bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.reportFilters.all", containerBound = false)
	@DropDownChoiceAttribute(renderer = "Filter")
	public TNTDropDownChoice  filterSelector ;

	/**
	 * The group value is stored at the workflow's dateType. Its two radios carry the constant
	 * strings "smart" and "custom", so those are the values dateType takes from this group.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[report].dateType", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	public TNTRadioGroup  dateSelectorDialogBody ;

	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio  reportDateTypeSmart ;

	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio  reportDateTypeCustom ;

	/**
	 * Shares the reportDateType group tag with the two radios and the date and time fields. The
	 * choices come from siteDomainRoot.constants.report.smartDates, while the pick is stored at
	 * the workflow's smartDate.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[report].smartDate", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice  reportDateSmart ;

	/**
	 * The four date and time fields are required but marked conditional. startDate and endDate are
	 * the same paths that reportDateActual displays, so edits here feed that label.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[report].startDate", containerBound = false)
	@Validation(required = true, label = "Start Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public DateField  reportStartDate ;

	/**
	 * The time is kept at its own path, startTime, separate from startDate; reportDateActual lists
	 * only the date paths, not the times.
	 */
	@BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[report].startTime", containerBound = false)
	@Validation(required = true, label = "Start Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public TwentyFourHourTimeField  reportStartTime ;

	@BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[report].endDate", containerBound = false)
	@Validation(required = true, label = "End Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public DateField  reportEndDate ;

	@BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[report].endTime", containerBound = false)
	@Validation(required = true, label = "End Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public TwentyFourHourTimeField  reportEndTime ;

	/**
	 * Passes true as the initialize flag, along with this class literal, to ReportForm.
	 */
	public BaseReportsLandingForm(String componentName, IModel model) 
	{
       super(componentName, model, BaseReportsLandingForm.class, true);
	}

	/**
	 * Lets the caller choose whether to initialize and supply controlIds and reportPageClass. All
	 * of them are forwarded unchanged.
	 */
	public BaseReportsLandingForm(String componentName, IModel model, boolean initialize, String[] controlIds, Class reportPageClass) 
	{
        super(componentName, model, BaseReportsLandingForm.class, initialize, controlIds,  reportPageClass);
	}
	
	@Override
	public void initializeForm() 
	{
		// Passes the class literal rather than getClass(), so the same class reaches
		// initializeContainer whatever the runtime subclass is.
		initializeContainer(BaseReportsLandingForm.class);
	}
}
