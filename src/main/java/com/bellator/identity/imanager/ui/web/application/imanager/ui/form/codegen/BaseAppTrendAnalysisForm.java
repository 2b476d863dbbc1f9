/*
 * Declares, through annotations on public fields, the controls of an application trend report
 * form: header labels, trusted-network and filter pickers, date-range choices, export options and
 * a stacked-area chart. Most controls give a path under requestDomainRoot.workflows[report] as
 * their bindingExpression, so their values sit in one report workflow's state rather than in
 * fields of their own. Selection lists name a separate initializationExpression for their choices,
 * apart from the path that holds the chosen value. Both constructors pass this class to
 * ReportForm, and initializeForm hands the same class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartRenderAttributes;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

@BoundContainer(bindingExpression="")
public abstract class BaseAppTrendAnalysisForm extends ReportForm {

    /**
     * Lists two comma-separated paths, the selected network's name and the workflow's direction,
     * and names both a format string and the TNDirectionFormatter results processor for the
     * label's text.
     */
    @BoundControl(ctrlId="tnSelectorTN", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", bindingData="%s",
                  bindingResultsProcessor="TNDirectionFormatter")
	public Label tnSelectorTN;

    @BoundControl(ctrlId="reportDateDescription", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].dateTypeName")
	public Label reportDateDescription;

    /**
     * The format string has two placeholders in the same order as the two listed paths, start date
     * then end date, with ReportDateFormatter named as the processor.
     */
    @BoundControl(ctrlId="reportDateActual", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", bindingData="(%s) - (%s)",
                  bindingResultsProcessor="ReportDateFormatter")
	public Label reportDateActual;

    /**
     * Has no bindingExpression, so its text comes only from the constant string model declared
     * below it.
     */
    @BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
    @ConstantModelInitialization(modelValueType="string", modelValue="No filter")
	public Label tableListFilterDescription;

    @BoundControl(ctrlId="refreshReport", containerBound=false)
	public SubmitButton refreshReport;

    @BoundControl(ctrlId="clearCriteria", containerBound=false)
	public SubmitButton clearCriteria;

    /**
     * The chosen value and the list of choices are separate paths: the value is the workflow's
     * selectedTrustedNetwork, and the choices are every trusted network.
     */
    @BoundControl(ctrlId="trustedNetworks", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork")
    @BoundModelInitialization(containerBound=false, initializationExpression="identitySystemDomainRoot.trustedNetworks.all")
    @DropDownChoiceAttribute(renderer="DataObject")
	public TNTDropDownChoice trustedNetworks;

    /**
     * The group holds the workflow's filterType, and the two radios below offer the simple and
     * advanced constants as its values; all three share the RadioGroupAttribute name "filterType".
     */
    @BoundControl(ctrlId="filterTypeGroup", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].filterType")
    @RadioGroupAttribute(name="filterType")
	public TNTRadioGroup filterTypeGroup;

    @BoundControl(ctrlId="filterTypeSimple", containerBound=false, bindingExpression="identitySystemDomainRoot.constants.filterType.simple")
    @RadioGroupAttribute(name="filterType")
	public Radio filterTypeSimple;

    @BoundControl(ctrlId="filterTypeAdvanced", containerBound=false, bindingExpression="identitySystemDomainRoot.constants.filterType.advanced")
    @RadioGroupAttribute(name="filterType")
	public Radio filterTypeAdvanced;

    /**
     * The four single-item suggestion lists from here on declare no bindingExpression. Each takes
     * its choices from a paged path, sorted by name ascending, and names the report workflow in
     * SuggestionListAttribute.
     */
    @BoundControl(ctrlId="filterSourceAssetSingle", containerBound=false)
    @BoundModelInitialization(containerBound=false, initializationExpression="identitySystemDomainRoot.assets.paged")
    @DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="report")
	public AssetDojoSuggestionList filterSourceAssetSingle;

    @BoundControl(ctrlId="filterUserSingle", containerBound=false)
    @BoundModelInitialization(containerBound=false, initializationExpression="identitySystemDomainRoot.users.paged")
    @DropDownChoiceAttribute(renderer="UserDataObject", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="report")
	public DojoSuggestionList filterUserSingle;

    @BoundControl(ctrlId="filterDestAssetSingle", containerBound=false)
    @BoundModelInitialization(containerBound=false, initializationExpression="identitySystemDomainRoot.assets.paged")
    @DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="report")
	public AssetDojoSuggestionList filterDestAssetSingle;

    @BoundControl(ctrlId="filterAppSingle", containerBound=false)
    @BoundModelInitialization(containerBound=false, initializationExpression="identitySystemDomainRoot.applications.paged")
    @DropDownChoiceAttribute(renderer="ApplicationDataObject", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="report")
	public DojoSuggestionList filterAppSingle;

    /**
     * Like trustedNetworks, the selected filter is held in the workflow while the choices come
     * from all report filters.
     */
    @BoundControl(ctrlId="filterSelector", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].selectedReportFilter")
    @BoundModelInitialization(containerBound=false, initializationExpression="identitySystemDomainRoot.reportFilters.all")
    @DropDownChoiceAttribute(renderer="Filter")
	public TNTDropDownChoice filterSelector;

    /**
     * The group holds the workflow's dateType, and the radios below supply the constant strings
     * "smart" and "custom". The smart-date list and the four start/end fields also carry the
     * "reportDateType" group name.
     */
    @BoundControl(ctrlId="dateSelectorDialogBody", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].dateType")
    @RadioGroupAttribute(name="reportDateType")
	public TNTRadioGroup dateSelectorDialogBody;

    @BoundControl(ctrlId="reportDateTypeSmart", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @ConstantModelInitialization(modelValueType="string", modelValue="smart")
	public Radio reportDateTypeSmart;

    @BoundControl(ctrlId="reportDateTypeCustom", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @ConstantModelInitialization(modelValueType="string", modelValue="custom")
	public Radio reportDateTypeCustom;

    /**
     * nullValid="false" is set here, and the range choices come from site-wide report constants
     * rather than from the workflow.
     */
    @BoundControl(ctrlId="reportDateSmart", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].smartDate")
    @BoundModelInitialization(containerBound=false, initializationExpression="siteDomainRoot.constants.report.smartDates")
    @RadioGroupAttribute(name="reportDateType")
    @DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
	public TNTDropDownChoice reportDateSmart;

    /**
     * All four start/end date and time fields are marked required and conditional, and each binds
     * to its own workflow path: startDate, startTime, endDate or endTime.
     */
    @BoundControl(ctrlId="reportStartDate", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].startDate")
    @Validation(conditional=true, required=true, label="Start Date")
    @RadioGroupAttribute(name="reportDateType")
	public DateField reportStartDate;

    @BoundControl(ctrlId="reportStartTime", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].startTime")
    @Validation(conditional=true, required=true, label="Start Time")
    @RadioGroupAttribute(name="reportDateType")
	public TwentyFourHourTimeField reportStartTime;

    @BoundControl(ctrlId="reportEndDate", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].endDate")
    @Validation(conditional=true, required=true, label="End Date")
    @RadioGroupAttribute(name="reportDateType")
	public DateField reportEndDate;

    @BoundControl(ctrlId="reportEndTime", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].endTime")
    @Validation(conditional=true, required=true, label="End Time")
    @RadioGroupAttribute(name="reportDateType")
	public TwentyFourHourTimeField reportEndTime;

    /**
     * Along with exportPagesCurrent and exportPagesAll, this field omits containerBound and so
     * leaves that annotation member at its default. It also declares no binding path.
     */
    @BoundControl(ctrlId="reportToggleGraphSpan")
	public WebMarkupContainer reportToggleGraphSpan;

    /**
     * The group holds the workflow's exportType. Its five radios take their values from the site's
     * reportExportTypes constants: PDF, XLS, CSV, DOCX and HTML.
     */
    @BoundControl(ctrlId="exportFormat", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].exportType")
    @RadioGroupAttribute(name="exportFormat")
	public TNTRadioGroup exportFormat;

    @BoundControl(ctrlId="exportFormatPDF", containerBound=false, bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF")
    @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPDF;

    @BoundControl(ctrlId="exportFormatXLS", containerBound=false, bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS")
    @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatXLS;

    @BoundControl(ctrlId="exportFormatCSV", containerBound=false, bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV")
    @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatCSV;

    @BoundControl(ctrlId="exportFormatDOCX", containerBound=false, bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX")
    @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatDOCX;

    @BoundControl(ctrlId="exportFormatHTML", containerBound=false, bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML")
    @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatHTML;

    /**
     * The group holds the workflow's exportPages, and its two radios supply the constant strings
     * "current" and "all".
     */
    @BoundControl(ctrlId="exportPages", containerBound=false, bindingExpression="requestDomainRoot.workflows[report].exportPages")
    @RadioGroupAttribute(name="exportPages")
	public TNTRadioGroup exportPages;

    @BoundControl(ctrlId="exportPagesCurrent")
    @RadioGroupAttribute(name="exportPages")
    @ConstantModelInitialization(modelValueType="string", modelValue="current")
	public Radio exportPagesCurrent;

    @BoundControl(ctrlId="exportPagesAll")
    @RadioGroupAttribute(name="exportPages")
    @ConstantModelInitialization(modelValueType="string", modelValue="all")
	public Radio exportPagesAll;

    @BoundControl(ctrlId="exportDialogOK", containerBound=false)
	public SubmitButton exportDialogOK;

    /**
     * Binds to reports[app_trend].results, not to the workflow. The chart is declared at 920 by
     * 260 inside element app_trendContainer, shows its noDataText when empty, and is marked to
     * render on load.
     */
    @BoundControl(ctrlId="app_trendChart", containerBound=false, bindingExpression="identitySystemDomainRoot.reports[app_trend].results")
    @FusionChartRenderAttributes(movieFile="StackedArea2D.swf", renderElementId="app_trendContainer", width="920", height="260", chartName="app_trend", noDataText="Top Application Trends - No Data")
    @RenderOnLoad(renderOnLoad="true")
	public FusionChart app_trendChart;

	
	/**
	 * Passes true for ReportForm's initialize flag, with no control ids and no report page class.
	 */
	public BaseAppTrendAnalysisForm(String componentName, IModel model) {
		super(componentName, model, BaseAppTrendAnalysisForm.class, true);
	}
	/**
	 * Lets the caller choose whether to initialize, which control ids to use and which report page
	 * class applies, while the annotated class stays fixed.
	 */
	public BaseAppTrendAnalysisForm(String componentName, IModel model, boolean initialize, String[] controlIds, Class reportPageClass) {
		super(componentName, model, BaseAppTrendAnalysisForm.class, initialize, controlIds, reportPageClass);
	}

	/**
	 * Reinitializes from this class's annotations no matter which subclass is running.
	 */
	@Override
	public void initializeForm(){
		initializeContainer(BaseAppTrendAnalysisForm.class);
	}

}
