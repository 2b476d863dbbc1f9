/*
 * Declares the per-user summary page of the machine inspector reports as an abstract form whose
 * controls are public fields described entirely by annotations. Each field names a markup id in
 * ctrlId and usually a binding expression. Criteria controls write to properties of
 * requestDomainRoot.workflows[machineinspector], and the run and navigation buttons bind to that
 * same workflow object. The results table, its pager links and its submit buttons use the bare
 * expression results, while a separate trend chart reads another report's results. The
 * constructors and initializeForm pass this class literal to the superclass or to
 * initializeContainer, and supply no other logic.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.MultiTypeDojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.SuggestionListAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroupPartAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.Column;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewLinkTarget;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonComponent;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonTarget;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumn;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.NextLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumber;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumberSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumberTextField;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSize;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSizeDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PagerInfo;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PagerResults;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PrevLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PropertyColumn;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartRenderAttributes;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.MachineInspectorForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.RunReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphAttribute;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphs;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link.HideShowGraphLink;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link.HideShowGraphLinkAttribute;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * The container expression picks the mi_activity_by_user entry from the reports of
 * identitySystemDomainRoot. Only fields marked containerBound=true use the bare expression
 * results. Every containerBound=false field that has an expression spells out a full path that
 * begins at requestDomainRoot, siteDomainRoot or identitySystemDomainRoot.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.reports[mi_activity_by_user]")
public abstract class BaseInspectorUserSummaryForm extends
        MachineInspectorForm
{
    /**
     * Declares no binding expression, so only the ctrlId ties this hidden field to the page.
     */
    @BoundControl(ctrlId="reportPageName", containerBound=false)
    public HiddenField reportPageName;
    
    /**
     * Bound to the whole machineinspector workflow object rather than to one of its properties;
     * the criteria controls below bind to properties of that same object.
     */
    @BoundControl(ctrlId="inspectorNav",   bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound=false)
    public InspectorNavButton inspectorNav;
    
    /**
     * Shows the workflow's dateTypeName, the same workflow whose dateType is set through the
     * reportDateType radio group further down.
     */
    @BoundControl(ctrlId="reportDateDescription", bindingExpression="requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound=false)
    public Label reportDateDescription;
    
    /**
     * Two comma-separated expressions, startDate then endDate, go to ReportDateFormatter together
     * with bindingData "(%s) - (%s)". The pattern holds one placeholder per expression, in the
     * same order. With a start of S and an end of E, filling them in order gives "(S) - (E)".
     */
    @BoundControl(ctrlId="reportDateActual", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor="ReportDateFormatter", bindingData="(%s) - (%s)", containerBound=false)
    public Label reportDateActual;
    
    /**
     * No expression is bound; the constant string "No filter" initialises the label's model
     * instead.
     */
    @BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
    @ConstantModelInitialization (modelValue="No filter", modelValueType="string")
    public Label tableListFilterDescription;
    
    /**
     * Like inspectorNav, this binds to the workflow object itself, so both buttons share the
     * object that holds every criteria value on this form.
     */
    @BoundControl(ctrlId="refreshReport", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound=false)
    public RunReportButton refreshReport;
    
    /**
     * Carries no binding expression or initialisation, only its ctrlId.
     */
    @BoundControl(ctrlId="clearCriteria", containerBound=false)
    public ClearReportButton clearCriteria;
    
    // Criteria -> Asset Selector
    @BoundControl(ctrlId="filterSourceAssetSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound=false)
    @BoundModelInitialization (initializationExpression="requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound=false)
    @DropDownChoiceAttribute(renderer="PolicyNode", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList     filterSourceAssetSingle;	
    
    // Criteria -> User Selector
    @BoundControl(ctrlId="filterUserSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedUser", containerBound=false)
    @BoundModelInitialization (initializationExpression="requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound=false)
    @DropDownChoiceAttribute(renderer="DomainMember", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList     filterUserSingle;
    
    /**
     * Unlike the two selectors above, the choices come from
     * identitySystemDomainRoot.desktopApplicationManager.paged rather than from the workflow. The
     * selection is still stored on the workflow, in selectedApplication. The field type is the
     * plain DojoSuggestionList, not the multi-type variant.
     */
    @BoundControl(ctrlId="filterApplicationSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound=false)
    @BoundModelInitialization (initializationExpression="identitySystemDomainRoot.desktopApplicationManager.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="DesktopApplication", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public DojoSuggestionList                   filterApplicationSingle;	
    
    /**
     * Radio group named reportDateType, bound to the workflow's dateType. The two radios, the
     * smart-date drop-down and the four date and time fields below all carry the same group name.
     * Under Wicket's radio-group model, picking a radio stores that radio's model value, "smart"
     * or "custom", in dateType.
     */
    @BoundControl(ctrlId="dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[machineinspector].dateType", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    public DateTimeRadioGroup dateSelectorDialogBody;
    
    /**
     * Its model is the constant string "smart", the value the reportDateType group receives when
     * this radio is chosen.
     */
    @BoundControl(ctrlId="reportDateTypeSmart", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @ConstantModelInitialization (modelValue="smart", modelValueType="string")
    public Radio reportDateTypeSmart;
    
    /**
     * Its model is the constant string "custom", the value the reportDateType group receives when
     * this radio is chosen.
     */
    @BoundControl(ctrlId="reportDateTypeCustom", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @ConstantModelInitialization (modelValue="custom", modelValueType="string")
    public Radio reportDateTypeCustom;
    
    /**
     * Writes the chosen range to the workflow's smartDate. Its options come from
     * siteDomainRoot.constants.report.smartDates and are shown with the ReportDateRange renderer.
     * nullValid is declared as false.
     */
    @BoundControl(ctrlId="reportDateSmart", bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
    @BoundModelInitialization (initializationExpression="siteDomainRoot.constants.report.smartDates", containerBound=false)
    public TNTDropDownChoice reportDateSmart;
    
    /**
     * Each of the four date and time parts has a distinct part name: startDate, startTime, endDate
     * or endTime. Each also carries the reportDateType group name. Its validation is declared
     * required with conditional=true, so the required flag is marked as conditional rather than
     * unconditional.
     */
    @BoundControl(ctrlId="reportStartDate", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="startDate")
    @Validation(required=true, label="Start Date", conditional=true)
    public DateField reportStartDate;
    
    /**
     * The time is bound to startTime, a separate workflow property from startDate, so the date and
     * the time of day are stored apart.
     */
    @BoundControl(ctrlId="reportStartTime", bindingExpression="requestDomainRoot.workflows[machineinspector].startTime", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="startTime")
    @Validation(required=true, label="Start Time", conditional=true)
    public TwentyFourHourTimeField reportStartTime;
    
    /**
     * Binds endDate, the same workflow property that reportDateActual reads as its second
     * expression. That label and this field therefore share one value.
     */
    @BoundControl(ctrlId="reportEndDate", bindingExpression="requestDomainRoot.workflows[machineinspector].endDate", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="endDate")
    @Validation(required=true, label="End Date", conditional=true)
    public DateField reportEndDate;
    
    /**
     * End time uses the same 24-hour field type and conditional required validation as the start
     * time.
     */
    @BoundControl(ctrlId="reportEndTime", bindingExpression="requestDomainRoot.workflows[machineinspector].endTime", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="endTime")
    @Validation(required=true, label="End Time", conditional=true)
    public TwentyFourHourTimeField reportEndTime;
    
    /**
     * Binds the check box to the workflow's userLoggedOn property.
     */
    @BoundControl(ctrlId="userLoggedOn", bindingExpression="requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound=false)
    public CheckBox userLoggedOn;
    
    /**
     * Unlike most fields here, this one sets no containerBound value and no expression. Its ctrlId
     * is the name that the two graph links below refer to.
     */
    @BoundControl(ctrlId="reportToggleGraphSpan")
    public ReportToggleGraphs reportToggleGraphSpan;
    
    /**
     * Declared with type "hide". It names reportToggleGraphSpan as its target, which matches the
     * ctrlId of the toggle container above.
     */
    @BoundControl(ctrlId="closedLabel")
    @ReportToggleGraphAttribute(name="reportToggleGraphSpan")
    @HideShowGraphLinkAttribute (type="hide")
    public HideShowGraphLink closedLabel;
    
    /**
     * The counterpart of closedLabel, declared with type "show" and pointed at the same toggle
     * container.
     */
    @BoundControl(ctrlId="openLabel")
    @ReportToggleGraphAttribute(name="reportToggleGraphSpan")
    @HideShowGraphLinkAttribute (type="show")
    public HideShowGraphLink openLabel;
    
    /**
     * Radio group named exportFormat, bound to the workflow's exportType. Six radios below carry
     * the same group name and supply the selectable values.
     */
    @BoundControl(ctrlId="exportFormat", bindingExpression="requestDomainRoot.workflows[machineinspector].exportType", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public TNTRadioGroup exportFormat;
    
    /**
     * The value comes from siteDomainRoot.constants.report.reportExportTypes. Each property name
     * there has only its first letter in lower case, as in pDF, xLS, cSV, dOCX, hTML and pPT.
     */
    @BoundControl(ctrlId="exportFormatPDF", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatPDF;
    
    @BoundControl(ctrlId="exportFormatXLS", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatXLS;
    
    @BoundControl(ctrlId="exportFormatCSV", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatCSV;
    
    /**
     * Like the other format radios, this binds to a constant path and not to the workflow. The
     * chosen value reaches the workflow only through the exportFormat group.
     */
    @BoundControl(ctrlId="exportFormatDOCX", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatDOCX;
    
    @BoundControl(ctrlId="exportFormatHTML", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatHTML;
    
    @BoundControl(ctrlId="exportFormatPPT", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pPT", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatPPT;
    
    /**
     * Radio group named exportPages, bound to the workflow's exportPages property. Its two radios
     * carry the constant strings "current" and "all".
     */
    @BoundControl(ctrlId="exportPages", bindingExpression="requestDomainRoot.workflows[machineinspector].exportPages", containerBound=false)
    @RadioGroupAttribute(name="exportPages")
    public TNTRadioGroup exportPages;
    
    /**
     * This radio and exportPagesAll set no containerBound value, unlike the export format radios.
     */
    @BoundControl(ctrlId="exportPagesCurrent")
    @RadioGroupAttribute(name="exportPages")
    @ConstantModelInitialization (modelValue="current", modelValueType="string")
    public Radio exportPagesCurrent;
    
    /**
     * Its model is the constant string "all", the alternative to "current" for the exportPages
     * group.
     */
    @BoundControl(ctrlId="exportPagesAll")
    @RadioGroupAttribute(name="exportPages")
    @ConstantModelInitialization (modelValue="all", modelValueType="string")
    public Radio exportPagesAll;
    
    /**
     * OK button for the export dialog, with no binding expression.
     */
    @BoundControl(ctrlId="exportDialogOK",   containerBound=false)
    public SubmitButton                         exportDialogOK;
    
    /**
     * Reads results from a different report, mi_user_activity_trend, rather than from the
     * mi_activity_by_user report bound to the container. The chart is declared 920 by 260 with
     * MSLine.swf, and it renders into the element id mi_user_activity_trendContainer. noDataText
     * is "Activity Trend", queryDataSource is "false" and renderOnLoad is "true".
     */
    @BoundControl(ctrlId="mi_user_activity_trendChart", bindingExpression="identitySystemDomainRoot.reports[mi_user_activity_trend].results", containerBound=false)
    @FusionChartRenderAttributes (chartName="mi_user_activity_trend", 
			     movieFile="MSLine.swf", 
				  noDataText="Activity Trend", 
					   width="920", 
					  height="260",
			renderElementId="mi_user_activity_trendContainer",
			 queryDataSource="false")
    @RenderOnLoad (renderOnLoad="true")
    public FusionChart                          mi_user_activity_trendChart;
    
    /**
     * Pager info for the table with id reportDataList; pagerControlInfo further down declares the
     * same thing for the lower pager.
     */
    @BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
    @PagerInfo(tableId="reportDataList")
    public Label                          pagerControlTopInfo;
    
    /**
     * The top previous and next links bind results with containerBound=true and name
     * reportDataList as their target. The lower pair, pagerControlPrev and pagerControlNext,
     * repeat these settings.
     */
    @BoundControl(ctrlId="pagerControlTopPrev",   bindingExpression="results", containerBound=true)
    @DataViewLinkTarget (targetIds="reportDataList")
    public PrevLink                       pagerControlTopPrev;
    
    @BoundControl(ctrlId="pagerControlTopNext",   bindingExpression="results", containerBound=true)
    @DataViewLinkTarget (targetIds="reportDataList")
    public NextLink                       pagerControlTopNext;
    
    /**
     * The results table. Every PropertyColumn below declares tableId reportDataList, which matches
     * this ctrlId. That id is how the columns, pager labels, links and page-size controls attach
     * to this table.
     */
    @BoundControl(ctrlId="reportDataList",               bindingExpression="results", containerBound=true)
    @RenderOnLoad (renderOnLoad="true")
    public DojoBindableDataView        reportDataList;
    
    /**
     * Reads columns[summary_report_user_id] and passes it to
     * MachineActivityReportFilterFieldProcessor with the bindingData "summary_user". It declares
     * no sortField, no default direction and no hidden flag.
     */
    @BoundControl(ctrlId="drillDown", bindingResultsProcessor="MachineActivityReportFilterFieldProcessor", bindingData="summary_user", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_user_id]")
    public DojoSortablePropertyColumn         drillDown;
    
    /**
     * Two expressions, user name then domain name, are formatted by UserAtDomainFormatter with
     * "%s@%s". Filling the placeholders in order turns a name user1 and a domain lab into
     * "user1@lab". The sortField lists the same two columns in the same order.
     */
    @BoundControl(ctrlId="summary_report_user_name", bindingResultsProcessor="UserAtDomainFormatter", bindingData="%s@%s", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_user_name],columns[summary_report_user_domain_name]", sortField="summary_report_user_name,summary_report_user_domain_name")
    public DojoSortablePropertyColumn         summary_report_user_name;
    
    /**
     * A sort link pairs with its column through a columnId equal to that column's ctrlId. Each
     * ClickableAjaxLink below follows the same rule, so renaming a column's ctrlId means changing
     * its link's columnId too.
     */
    @BoundControl(ctrlId="userNameSortLink",   containerBound=false)
    @Column (columnId="summary_report_user_name")
    public ClickableAjaxLink               userNameSortLink;	

    /**
     * This is the only column whose defaultSortDirection is "ascending". Every other column here
     * that declares a default direction uses "descending".
     */
    @BoundControl(ctrlId="summary_report_unique_machine_id_count", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_unique_machine_id_count]", defaultSortDirection="ascending")
    public DojoSortablePropertyColumn         summary_report_unique_machine_id_count;
    
    @BoundControl(ctrlId="machineCountSortLink",   containerBound=false)
    @Column (columnId="summary_report_unique_machine_id_count")
    public ClickableAjaxLink               machineCountSortLink;  
	
    /**
     * Uses NumberFormatter_NA, the processor shared by most of the numeric columns below.
     */
    @BoundControl(ctrlId="summary_report_average_login_delay_seconds", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_login_delay_seconds]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_login_delay_seconds;

    @BoundControl(ctrlId="averageLoginDelaySortLink",   containerBound=false)
    @Column (columnId="summary_report_average_login_delay_seconds")
    public ClickableAjaxLink               averageLoginDelaySortLink;	
	
    /**
     * This is the only column that uses NumberFormatter_NA_DIV1000 rather than NumberFormatter_NA
     * or NumberFormatter.
     */
    @BoundControl(ctrlId="summary_report_average_app_load_time", bindingResultsProcessor="NumberFormatter_NA_DIV1000", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_app_load_time]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_app_load_time;

    @BoundControl(ctrlId="averageAppLoadTimeSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_app_load_time")
    public ClickableAjaxLink               averageAppLoadTimeSortLink;	
	
    /**
     * Average CPU column. Like its neighbours, it sorts descending by default and formats with
     * NumberFormatter_NA.
     */
    @BoundControl(ctrlId="summary_report_average_average_cpu", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_cpu]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_cpu;

    @BoundControl(ctrlId="averageCpuPercentSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_cpu")
    public ClickableAjaxLink               averageCpuPercentSortLink;	
    
    @BoundControl(ctrlId="summary_report_average_average_cpu_queue_length", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_cpu_queue_length]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_cpu_queue_length;

    @BoundControl(ctrlId="averageCpuQueueSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_cpu_queue_length")
    public ClickableAjaxLink               averageCpuQueueSortLink;		

    /**
     * Context-switch average, paired below with averageCpuSwitchSortLink through its columnId.
     */
    @BoundControl(ctrlId="summary_report_average_average_cpu_context_switches", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_cpu_context_switches]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_cpu_context_switches;

    @BoundControl(ctrlId="averageCpuSwitchSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_cpu_context_switches")
    public ClickableAjaxLink               averageCpuSwitchSortLink;		
	
    @BoundControl(ctrlId="summary_report_average_average_memory_used_percent", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_memory_used_percent]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_memory_used_percent;

    @BoundControl(ctrlId="averageMemUsedSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_memory_used_percent")
    public ClickableAjaxLink               averageMemUsedSortLink;		
    
    @BoundControl(ctrlId="summary_report_average_average_swap_used_percent", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_swap_used_percent]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_swap_used_percent;

    @BoundControl(ctrlId="averageSwapUsedSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_swap_used_percent")
    public ClickableAjaxLink               averageSwapUsedSortLink;		
	
    /**
     * The ctrlId, the column expression and the sort link's columnId all spell
     * summary_report_average_total_page_fault_count. A change to that column name has to be made
     * in all three places.
     */
    @BoundControl(ctrlId="summary_report_average_total_page_fault_count", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_total_page_fault_count]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_total_page_fault_count;

    @BoundControl(ctrlId="averagePageFaultSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_total_page_fault_count")
    public ClickableAjaxLink               averagePageFaultSortLink;	
	
    /**
     * This column name begins summary_report_total_average rather than
     * summary_report_average_average. The ctrlId, expression and columnId must all keep that exact
     * spelling to stay paired.
     */
    @BoundControl(ctrlId="summary_report_total_average_disk_iops", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_total_average_disk_iops]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_total_average_disk_iops;

    @BoundControl(ctrlId="averageIoRateSortLink",   containerBound=false)
    @Column (columnId="summary_report_total_average_disk_iops")
    public ClickableAjaxLink               averageIoRateSortLink;

    @BoundControl(ctrlId="summary_report_average_average_disk_queue_length", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_disk_queue_length]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_disk_queue_length;

    @BoundControl(ctrlId="averageDiskQueueSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_disk_queue_length")
    public ClickableAjaxLink               averageDiskQueueSortLink;		

    @BoundControl(ctrlId="summary_report_average_average_network_kb_sent_and_received", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_network_kb_sent_and_received]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_network_kb_sent_and_received;
    
    @BoundControl(ctrlId="averageNetworkRateSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_network_kb_sent_and_received")
    public ClickableAjaxLink               averageNetworkRateSortLink;

    /**
     * The expression puts a second comma-separated item, 2, after the column reference. No other
     * column here passes an extra item.
     */
    @BoundControl(ctrlId="summary_report_average_average_incoming_latency", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_incoming_latency],2", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_incoming_latency;

    @BoundControl(ctrlId="averageIncomingLatencySortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_incoming_latency")
    public ClickableAjaxLink               averageIncomingLatencySortLink;		
	
    /**
     * Formats with NumberFormatter rather than NumberFormatter_NA. Only this column and
     * summary_report_average_vdi_ux below use that processor.
     */
    @BoundControl(ctrlId="summary_report_total_incomplete_connection_count", bindingResultsProcessor="NumberFormatter", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_total_incomplete_connection_count]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_total_incomplete_connection_count;

    @BoundControl(ctrlId="incConnSortLink",   containerBound=false)
    @Column (columnId="summary_report_total_incomplete_connection_count")
    public ClickableAjaxLink               incConnSortLink;	

    @BoundControl(ctrlId="summary_report_average_average_graphics_intensity", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_average_average_graphics_intensity]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_average_average_graphics_intensity;

    @BoundControl(ctrlId="averageGraphicsIntensitySortLink",   containerBound=false)
    @Column (columnId="summary_report_average_average_graphics_intensity")
    public ClickableAjaxLink               averageGraphicsIntensitySortLink;	
	
    /**
     * Non-responding process count, paired with anrSortLink through its columnId.
     */
    @BoundControl(ctrlId="summary_report_process_non_responding_count", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn (tableId="reportDataList", expression="columns[summary_report_process_non_responding_count]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn         summary_report_process_non_responding_count;

    @BoundControl(ctrlId="anrSortLink",   containerBound=false)
    @Column (columnId="summary_report_process_non_responding_count")
    public ClickableAjaxLink               anrSortLink;	

    /**
     * This is the only column declaring defaultSortField="true", and it gives no
     * defaultSortDirection.
     */
    @BoundControl(ctrlId="summary_report_average_vdi_ux", bindingResultsProcessor="NumberFormatter", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_vdi_ux]", defaultSortField="true")
    public DojoSortablePropertyColumn         summary_report_average_vdi_ux;

    @BoundControl(ctrlId="vdiUxRatingSortLink",   containerBound=false)
    @Column (columnId="summary_report_average_vdi_ux")
    public ClickableAjaxLink               vdiUxRatingSortLink;	
	
    /**
     * Declared hidden, with no results processor. No sort link below names it as its columnId.
     */
    @BoundControl(ctrlId="summary_report_user_distinguished_name", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_user_distinguished_name]", hidden="true")
    public DojoSortablePropertyColumn         summary_report_user_distinguished_name;
    
    /**
     * Results label for the reportDataList table, with no binding expression of its own.
     */
    @BoundControl(ctrlId="pagerResults",   containerBound=false)
    @PagerResults(tableId="reportDataList")
    public Label                          pagerResults;
    
    @BoundControl(ctrlId="pagerControlInfo",   containerBound=false)
    @PagerInfo(tableId="reportDataList")
    public Label                          pagerControlInfo;
    
    /**
     * The lower previous link repeats the settings of pagerControlTopPrev, binding results and
     * targeting reportDataList.
     */
    @BoundControl(ctrlId="pagerControlPrev",   bindingExpression="results", containerBound=true)
    @DataViewLinkTarget (targetIds="reportDataList")
    public PrevLink                       pagerControlPrev;
    
    @BoundControl(ctrlId="pagerControlNext",   bindingExpression="results", containerBound=true)
    @DataViewLinkTarget (targetIds="reportDataList")
    public NextLink                       pagerControlNext;
    
    @BoundControl(ctrlId="itemsPerPage",     bindingExpression="requestDomainRoot.workflows[machineinspector].maxRecordsPerPage", containerBound=false)
    @BoundModelInitialization (initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
    @PageSize (tableId="reportDataList")
    public PageSizeDropDownChoice         itemsPerPage;
    
    /**
     * Names itemsPerPage as the component it submits and reportDataList as its target. Renaming
     * either ctrlId means updating it here as well.
     */
    @BoundControl(ctrlId="itemsPerPageSubmit",   bindingExpression="results", containerBound=true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
    public IManagerPageSizeSubmitButton   itemsPerPageSubmit;
    
    /**
     * Bound to the workflow's currentPageNumber, so the page typed here is stored on the same
     * workflow that holds the criteria.
     */
    @BoundControl(ctrlId="gotoPageValue", bindingExpression="requestDomainRoot.workflows[machineinspector].currentPageNumber", containerBound=false)
    @PageNumber(tableId="reportDataList")
    public PageNumberTextField            gotoPageValue;
    
    /**
     * Names gotoPageValue as its component and reportDataList as its target, in the same pattern
     * as itemsPerPageSubmit.
     */
    @BoundControl(ctrlId="gotoPageSubmit",   bindingExpression="results", containerBound=true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
    public PageNumberSubmitButton         gotoPageSubmit;
    
    /**
     * Always passes true as the initialisation flag to the superclass, together with this class
     * literal and the given id and model.
     */
    public BaseInspectorUserSummaryForm( String componentName, IModel model ) {
        super( componentName, model, BaseInspectorUserSummaryForm.class, true );
    }
     
    /**
     * Same as the two-argument constructor, except that the caller chooses the flag passed to the
     * superclass.
     */
    public BaseInspectorUserSummaryForm( String componentName, IModel model, boolean initialize ) {
        super( componentName, model, BaseInspectorUserSummaryForm.class, initialize );
    }

    /**
     * Passes the class literal, not getClass(), so a subclass that inherits this method still
     * hands this base class to initializeContainer.
     */
    public void initializeForm() {
        initializeContainer(BaseInspectorUserSummaryForm.class);
    }
    
}
