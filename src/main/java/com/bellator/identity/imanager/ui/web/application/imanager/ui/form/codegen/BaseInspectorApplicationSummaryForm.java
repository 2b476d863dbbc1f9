/*
 * Declares, through annotated public fields, the controls of an abstract form for an application
 * activity summary report; @BoundContainer ties the form to the reports entry
 * mi_activity_by_application. Criteria controls (machine, user and application pickers, date type
 * with its date and time parts, export and paging choices) name paths under
 * requestDomainRoot.workflows[machineinspector], so that one workflow object is the state they
 * share. The table reportDataList and its pager controls use the short path results, and each
 * column, sort link and pager refers back to the table by an id string matching its ctrlId. No
 * field is assigned here; constructors and initializeForm only pass this class literal to
 * inherited methods.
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
 * Description:
 *    This class contains the PERSISTENT (non-transient) state associated
 *    with this view.
 */
@BoundContainer(
    bindingExpression="identitySystemDomainRoot.reports[mi_activity_by_application]"
)
public abstract class BaseInspectorApplicationSummaryForm
    extends MachineInspectorForm {

    //==================================================================================
    //Begin Managed Control state
    //==================================================================================
    //==================================================================================
    //The reportPageName definition (property)
    //==================================================================================
    /**
    *  Description:
    *      reportPageName is the property that represents the reportPageName
    *      HiddenField.
    */
    @BoundControl(
         ctrlId = "reportPageName",
         containerBound = false
         )
    public HiddenField reportPageName;

        //==================================================================================
    //The inspectorNav definition (property)
    //==================================================================================
    /**
    *  Description:
    *      inspectorNav is the property that represents the inspectorNav
    *      InspectorNavButton.
    */
    @BoundControl(
         ctrlId = "inspectorNav",
         bindingExpression = "requestDomainRoot.workflows[machineinspector]",
         containerBound = false
         )
    public InspectorNavButton inspectorNav;

        //==================================================================================
    //The reportDateDescription definition (property)
    //==================================================================================
    /**
    *  Description:
    *      reportDateDescription is the property that represents the reportDateDescription
    *      Label.
    */
    @BoundControl(
         ctrlId = "reportDateDescription",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName",
         containerBound = false
         )
    public Label reportDateDescription;

        //==================================================================================
    //The reportDateActual definition (property)
    //==================================================================================
    /**
    *  Description:
    *      reportDateActual is the property that represents the reportDateActual
    *      Label.
    */
    @BoundControl(
         ctrlId = "reportDateActual",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate",
         bindingResultsProcessor = "ReportDateFormatter",
         bindingData = "(%s) - (%s)",
         containerBound = false
         )
    public Label reportDateActual;

        //==================================================================================
    //The tableListFilterDescription definition (property)
    //==================================================================================
    /**
    *  Description:
    *      tableListFilterDescription is the property that represents the tableListFilterDescription
    *      Label.
    */
    @BoundControl(
         ctrlId = "tableListFilterDescription",
         containerBound = false
         )
    @ConstantModelInitialization(
         modelValue = "No filter",
         modelValueType = "string"
         )
    public Label tableListFilterDescription;

        //==================================================================================
    //The refreshReport definition (property)
    //==================================================================================
    /**
    *  Description:
    *      refreshReport is the property that represents the refreshReport
    *      RunReportButton.
    *
    *  Discussion:
    *      refreshReport is bound directly to workflow.
    */
    @BoundControl(
         ctrlId = "refreshReport",
         bindingExpression = "requestDomainRoot.workflows[machineinspector]",
         containerBound = false
         )
    public RunReportButton refreshReport;

        //==================================================================================
    //The clearCriteria definition (property)
    //==================================================================================
    /**
    *  Description:
    *      clearCriteria is the property that represents the clearCriteria
    *      ClearReportButton.
    */
    @BoundControl(
         ctrlId = "clearCriteria",
         containerBound = false
         )
    public ClearReportButton clearCriteria;

    /**
     * Machine picker for the report criteria. Its value and its choices come from two different
     * paths on the same workflow: the chosen entry is bound to selectedMachine, while the entries
     * offered come from pagedMachineAndMachineGroups, so changing what is listed does not change
     * where the choice is stored. The list is sorted by name ascending and drawn with the
     * PolicyNode renderer. The key machineinspector appears four times here, in bindingExpression,
     * initializationExpression, workflowName and criteriaProviderExp, and all four must be changed
     * together or the picker would read from one workflow and write to another.
     */
    @BoundControl(
         ctrlId = "filterSourceAssetSingle",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine",
         containerBound = false
         )
    @BoundModelInitialization(
         initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups",
         containerBound = false
         )    
    @DropDownChoiceAttribute(
             renderer = "PolicyNode",
             sortField = "name",
             sortDirection = "asc"
    )
    @SuggestionListAttribute(
             workflowName = "machineinspector",
             criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]"
    )
    public MultiTypeDojoSuggestionList filterSourceAssetSingle;

    /**
     * User picker, built the same way as the machine picker above but with its own paths and
     * renderer. The chosen entry is bound to selectedUser on the machineinspector workflow, and
     * the offered entries come from pagedUserAndUserGroups on that same workflow. Rows are drawn
     * with the DomainMember renderer and sorted by name ascending. As with the machine picker, the
     * workflow key is repeated in the binding, initialization, workflowName and
     * criteriaProviderExp attributes, so a rename has to touch every one of them to keep reads and
     * writes pointed at one object.
     */
    @BoundControl(
         ctrlId = "filterUserSingle",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser",
         containerBound = false
         )
    @BoundModelInitialization(
         initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups",
         containerBound = false
         )    
    @DropDownChoiceAttribute(
             renderer = "DomainMember",
             sortField = "name",
             sortDirection = "asc"
    )
    @SuggestionListAttribute(
             workflowName = "machineinspector",
             criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]"
    )
    public MultiTypeDojoSuggestionList filterUserSingle;
    
    /**
     * Application picker, which differs from the two pickers above in two ways. Its offered
     * entries do not come from the workflow at all but from
     * identitySystemDomainRoot.desktopApplicationManager.paged, a path under the system root. Its
     * type is the plain DojoSuggestionList rather than MultiTypeDojoSuggestionList. The chosen
     * entry still lands in selectedApplication on the machineinspector workflow, and
     * criteriaProviderExp still points at that workflow, so the selection is stored beside the
     * machine and user choices. Rows use the DesktopApplication renderer, sorted by name
     * ascending.
     */
    @BoundControl(
         ctrlId = "filterApplicationSingle",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication",
         containerBound = false
         )
    @BoundModelInitialization(
         initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged",
         containerBound = false
         )
    @DropDownChoiceAttribute(
             renderer = "DesktopApplication",
             sortField = "name",
             sortDirection = "asc"
    )
    @SuggestionListAttribute(
             workflowName = "machineinspector",
             criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]"
    )
    public DojoSuggestionList filterApplicationSingle;


    // Date Dialog Controls

    /**
    *  Description:
    *      dateSelectorDialogBody is the property that represents the dateSelectorDialogBody
    *      DateTimeRadioGroup.
    *
    */
    @BoundControl(
         ctrlId = "dateSelectorDialogBody",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    public DateTimeRadioGroup dateSelectorDialogBody;



    /**
     *  Description:
     *      reportDateTypeSmart is the property that represents the reportDateTypeSmart
     *      Radio.  Its model value is the constant value "smart".
     */
    @BoundControl(
             ctrlId = "reportDateTypeSmart",
             containerBound = false
    )
    @ConstantModelInitialization(
             modelValue = "smart",
             modelValueType = "string"
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    public Radio reportDateTypeSmart;

    /**
     *  Description:
     *      reportDateTypeCustom is the property that represents the reportDateTypeCustom
     *      Radio.  Its model value is the constant value "custom".
     */
    @BoundControl(
             ctrlId = "reportDateTypeCustom",
             containerBound = false
    )
    @ConstantModelInitialization(
             modelValue = "custom",
             modelValueType = "string"
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    public Radio reportDateTypeCustom;

    /**
     *  Description:
     *      reportDateSmart is the property that represents the reportDateSmart
     *      DropDownChoice.
     */
    @BoundControl(
             ctrlId = "reportDateSmart",
             bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate",
             containerBound = false
    )
    @BoundModelInitialization(
             initializationExpression = "siteDomainRoot.constants.report.smartDates",
             containerBound = false
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DropDownChoiceAttribute(
             renderer = "ReportDateRange",
             nullValid = "false"
    )
    public TNTDropDownChoice reportDateSmart;

    /**
     * Start date part of the custom date range. It joins the reportDateType radio group, and its
     * part name startDate matches the last segment of its binding, the startDate property of the
     * machineinspector workflow. The same property is one of the two values the reportDateActual
     * label reads and formats through "(%s) - (%s)", so a date entered here is what shows first in
     * that label. Validation is declared with required=true and conditional=true, the same pair
     * all four date and time parts carry. The label "Start Date" is the text attached to this
     * rule.
     */
    @BoundControl(
            ctrlId = "reportStartDate",
            bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate",
            containerBound = false
       )
   @Validation(required=true, label="Start Date", conditional=true)
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DateTimeRadioGroupPartAttribute(
        name="startDate"
    )
    public DateField reportStartDate;
    
    /**
     * Start time part, paired with the start date above. It is a TwentyFourHourTimeField bound to
     * startTime on the machineinspector workflow, and its part name startTime again matches the
     * bound property. The reportDateActual label reads only startDate and endDate, so the time
     * entered here is stored on the workflow but not echoed in that label. It shares the
     * reportDateType group with the smart and custom radios and the smart-date dropdown. It also
     * carries the same required, conditional validation pair as the other three parts, labelled
     * "Start Time".
     */
    @BoundControl(
            ctrlId = "reportStartTime",
            bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime",
            containerBound = false
       )
    @Validation(required=true, label="Start Time", conditional=true)    
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DateTimeRadioGroupPartAttribute(
        name="startTime"
    )
    public TwentyFourHourTimeField reportStartTime; 
    
    /**
     * End date part of the custom range, a DateField bound to endDate on the machineinspector
     * workflow, with the part name endDate matching that property. The endDate value is the second
     * of the two values fed to reportDateActual, filling the second %s of "(%s) - (%s)". Keeping
     * the part name and the binding segment equal, as all four parts here do, lets each part be
     * matched to its property by the same word. It is required under the same conditional rule as
     * the start fields and is labelled "End Date".
     */
    @BoundControl(
            ctrlId = "reportEndDate",
            bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate",
            containerBound = false
       )
   @Validation(required=true, label="End Date", conditional=true)    
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DateTimeRadioGroupPartAttribute(
        name="endDate"
    )
    public DateField reportEndDate;
    
    /**
     * End time part, the fourth member of the date and time set, bound to endTime and named
     * endTime as a part of the reportDateType group. Like the start time, it is a
     * TwentyFourHourTimeField and is not read by the reportDateActual label. All four parts list
     * reportDateType as their radio group name, the same name the dateSelectorDialogBody group
     * declares. If a new part is added, it needs the same three things these carry: the group
     * name, a part name matching its bound property, and the shared validation pair, here with the
     * label "End Time".
     */
    @BoundControl(
            ctrlId = "reportEndTime",
            bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime",
            containerBound = false
       )
   @Validation(required=true, label="End Time", conditional=true)    
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DateTimeRadioGroupPartAttribute(
        name="endTime"
    )
    public TwentyFourHourTimeField reportEndTime; 

    /**
    *  Description:
    *      userLoggedOn is the property that represents the userLoggedOn
    *      CheckBox.
    */
    @BoundControl(
         ctrlId = "userLoggedOn",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn",
         containerBound = false
         )
    public CheckBox userLoggedOn;


    //==================================================================================
    //The reportToggleGraphSpan definition (property)
    //==================================================================================
    /**
    *  Description:
    *      reportToggleGraphSpan is the property that represents the reportToggleGraphSpan
    *      ReportToggleGraphs.
    */
    @BoundControl(
         ctrlId = "reportToggleGraphSpan"
         )
    public ReportToggleGraphs reportToggleGraphSpan;
    
    //==================================================================================
    //The closedLabel definition (property)
    //==================================================================================
    /**
    *  Description:
    *      closedLabel is the property that represents the closedLabel
    *      HideShowGraphLink. This HideShowGraphLink is controlled by ReportToggleGraphAttribute.
    */
    @BoundControl(
         ctrlId = "closedLabel"
         )
    @ReportToggleGraphAttribute(
          name = "reportToggleGraphSpan"
    )
    @HideShowGraphLinkAttribute(
          type = "hide"
    )
    public HideShowGraphLink closedLabel;

    //==================================================================================
    //The openLabel definition (property)
    //==================================================================================
    /**
    *  Description:
    *      openLabel is the property that represents the openLabel
    *      HideShowGraphLink. This HideShowGraphLink is controlled by ReportToggleGraphAttribute.
    */
    @BoundControl(
         ctrlId = "openLabel"
         )
    @ReportToggleGraphAttribute(
          name = "reportToggleGraphSpan"
    )
    @HideShowGraphLinkAttribute(
          type = "show"
    )
    public HideShowGraphLink openLabel;
    
    // Export Dialog Controls
    
    
    /**
    *  Description:
    *      exportFormat is the property that represents the exportFormat
    *      TNTRadioGroup.
    *
    */
    @BoundControl(
         ctrlId = "exportFormat",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public TNTRadioGroup exportFormat;
    
    @BoundControl(
         ctrlId = "exportFormatPDF",
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatPDF;
    
    /**
     * Export-format radio that reads the xLS entry of reportExportTypes. It belongs to the same
     * exportFormat group as the other five format radios. As with each of them, the path segment
     * has to match the property that reportExportTypes exposes, which is written here with only
     * its first letter in lower case.
     */
    @BoundControl(
         ctrlId = "exportFormatXLS",
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatXLS;

    /**
     * Export-format radio bound to the cSV entry of
     * siteDomainRoot.constants.report.reportExportTypes. Like the PDF and XLS radios above, it
     * sets containerBound to false, so its path starts at siteDomainRoot and is not read relative
     * to this form's report entry.
     */
    @BoundControl(
         ctrlId = "exportFormatCSV",
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatCSV;

    /**
     * Export-format radio bound to the dOCX entry of reportExportTypes. It is fourth of the six
     * radios in the exportFormat group. Which radio is picked decides which of these constants the
     * group puts in front of the workflow's exportType.
     */
    @BoundControl(
         ctrlId = "exportFormatDOCX",
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatDOCX;

    /**
     * Export-format radio bound to the hTML entry of reportExportTypes, declared with the same
     * exportFormat group name as its siblings. Adding a format means adding a radio like this one,
     * with a new path segment and the same group name.
     */
    @BoundControl(
         ctrlId = "exportFormatHTML",
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatHTML;

    /**
     * Last of the six export-format radios, bound to the pPT entry of reportExportTypes. The
     * radios for which pages to export follow in a separate group named exportPages, whose values
     * are the fixed strings current and all.
     */
    @BoundControl(
         ctrlId = "exportFormatPPT",
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pPT",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatPPT;
    
    /**
    *  Description:
    *      exportPages is the property that represents the exportPages
    *      TNTRadioGroup.
    *
    */
    @BoundControl(
         ctrlId = "exportPages",
         bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages",
         containerBound = false
         )
    @RadioGroupAttribute(
        name = "exportPages"
    )
    public TNTRadioGroup exportPages;
    
    /**
     *  Description:
     *      exportPagesCurrent is the property that represents the exportPagesCurrent
     *      Radio.  Its model value is the constant value "current".
     */
    @BoundControl(
             ctrlId = "exportPagesCurrent"
    )
    @ConstantModelInitialization(
             modelValue = "current",
             modelValueType = "string"
    )
    @RadioGroupAttribute(
        name = "exportPages"
    )
    public Radio exportPagesCurrent;

    /**
     *  Description:
     *      exportPagesAll is the property that represents the exportPagesAll
     *      Radio.  Its model value is the constant value "all".
     */
    @BoundControl(
             ctrlId = "exportPagesAll"
    )
    @ConstantModelInitialization(
             modelValue = "all",
             modelValueType = "string"
    )
    @RadioGroupAttribute(
        name = "exportPages"
    )
    public Radio exportPagesAll;
        
    /**
    *  Description:
    *      exportDialogOK is the property that represents the exportDialogOK
    *      SubmitButton.
    */
    @BoundControl(
             ctrlId = "exportDialogOK",
             containerBound = false
    )
    public SubmitButton exportDialogOK;

    
    //==================================================================================
    //The mi_app_trendChart definition (property)
    //==================================================================================
    /**
    *  Description:
    *      mi_app_trendChart is the property that represents the mi_app_trendChart
    *      FusionChart.
    */
    @BoundControl(
         ctrlId = "mi_app_trendChart",
         bindingExpression = "identitySystemDomainRoot.reports[mi_app_trend].results",
         containerBound = false
         )
    @FusionChartRenderAttributes(
        chartName = "mi_app_trend",
        movieFile = "StackedArea2D.swf",        
        noDataText = "Application Trend - No Data",
        width = "920",
        height = "260",
        renderElementId = "mi_app_trendContainer",
        queryDataSource = "false"
    )
    @RenderOnLoad(
        renderOnLoad = "true"
    )
    public FusionChart mi_app_trendChart;
           
    //==================================================================================
    //The pagerControlTopInfo definition (property)
    //==================================================================================
    /**
     *  Description:
     *      pagerControlTopInfo is the property that represents the pagerControlTopInfo
     *      Label.
     */
    @BoundControl(
         ctrlId = "pagerControlTopInfo",
         containerBound = false
    )
    @PagerInfo(
         tableId = "reportDataList"
    )
    public Label pagerControlTopInfo;

    //==================================================================================
    //The pagerControlTopPrev definition (property)
    //==================================================================================
    /**
     *  Description:
     *      pagerControlTopPrev is the property that represents the pagerControlTopPrev
     *      PrevLink.
     */
    @BoundControl(
         ctrlId = "pagerControlTopPrev",
         bindingExpression = "results",
         containerBound = true
    )
    @DataViewLinkTarget(
          targetIds = "reportDataList"
    )
    public PrevLink pagerControlTopPrev;

    //==================================================================================
    //The pagerControlTopNext definition (property)
    //==================================================================================
    /**
     *  Description:
     *      pagerControlTopNext is the property that represents the pagerControlTopNext
     *      NextLink.
     */
    @BoundControl(
         ctrlId = "pagerControlTopNext",
         bindingExpression = "results",
         containerBound = true
    )
    @DataViewLinkTarget(
          targetIds = "reportDataList"
    )
    public NextLink pagerControlTopNext;

    //==================================================================================
    //The reportDataList definition (property)
    //==================================================================================
    /**
     *  Description:
     *      reportDataList is the property that represents the reportDataList
     *      DojoBindableDataView.
     */
    @BoundControl(
         ctrlId = "reportDataList",
         bindingExpression = "results",
         containerBound = true
    )
    @RenderOnLoad(
          renderOnLoad = "true"
    )
    public DojoBindableDataView reportDataList;

    //==================================================================================
    //The drillDown definition (property)
    //==================================================================================
    /**
     *  Description:
     *      drillDown is the property that represents the drillDown
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "drillDown",
         bindingResultsProcessor = "MachineActivityReportFilterFieldProcessor",
         bindingData = "summary_app",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_desktop_application_id]"
    )
    public DojoSortablePropertyColumn drillDown;

    //==================================================================================
    //The summary_report_desktop_application_name definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_desktop_application_name is the property that represents the summary_report_desktop_application_name
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_desktop_application_name",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_desktop_application_name]",
          sortField = "summary_report_desktop_application_name"
    )
    public DojoSortablePropertyColumn summary_report_desktop_application_name;

    //==================================================================================
    //The applicationNameSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      applicationNameSortLink is the property that represents the applicationNameSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "applicationNameSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_desktop_application_name"
    )
    public ClickableAjaxLink applicationNameSortLink;

    //==================================================================================
    //The summary_report_desktop_application_process_name definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_desktop_application_process_name is the property that represents the summary_report_desktop_application_process_name
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_desktop_application_process_name",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_desktop_application_process_name]",
          sortField = "summary_report_desktop_application_process_name"
    )
    public DojoSortablePropertyColumn summary_report_desktop_application_process_name;

    //==================================================================================
    //The processSortLInk definition (property)
    //==================================================================================
    /**
     *  Description:
     *      processSortLInk is the property that represents the processSortLInk
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "processSortLInk",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_desktop_application_process_name"
    )
    public ClickableAjaxLink processSortLInk;

    //==================================================================================
    //The summary_report_user_count definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_user_count is the property that represents the summary_report_user_count
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_user_count",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_user_count]"
    )
    public DojoSortablePropertyColumn summary_report_user_count;

    //==================================================================================
    //The userCountSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      userCountSortLink is the property that represents the userCountSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "userCountSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_user_count"
    )
    public ClickableAjaxLink userCountSortLink;

    //==================================================================================
    //The summary_report_average_app_load_time definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_average_app_load_time is the property that represents the summary_report_average_app_load_time
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_average_app_load_time",
         bindingResultsProcessor = "NumberFormatter_NA_DIV1000",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_average_app_load_time]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_average_app_load_time;

    //==================================================================================
    //The averageLoginDelaySortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      averageLoginDelaySortLink is the property that represents the averageLoginDelaySortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "averageLoginDelaySortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_average_app_load_time"
    )
    public ClickableAjaxLink averageLoginDelaySortLink;

    //==================================================================================
    //The summary_report_average_average_process_system_cpu definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_average_average_process_system_cpu is the property that represents the summary_report_average_average_process_system_cpu
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_average_average_process_system_cpu",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_average_average_process_system_cpu]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_average_average_process_system_cpu;

    //==================================================================================
    //The averageSystemCpuSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      averageSystemCpuSortLink is the property that represents the averageSystemCpuSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "averageSystemCpuSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_average_average_process_system_cpu"
    )
    public ClickableAjaxLink averageSystemCpuSortLink;

    //==================================================================================
    //The summary_report_average_average_process_user_cpu definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_average_average_process_user_cpu is the property that represents the summary_report_average_average_process_user_cpu
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_average_average_process_user_cpu",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_average_average_process_user_cpu]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_average_average_process_user_cpu;

    //==================================================================================
    //The averageUserCpuSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      averageUserCpuSortLink is the property that represents the averageUserCpuSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "averageUserCpuSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_average_average_process_user_cpu"
    )
    public ClickableAjaxLink averageUserCpuSortLink;

    //==================================================================================
    //The summary_report_total_process_cpu_time definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_total_process_cpu_time is the property that represents the summary_report_total_process_cpu_time
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_total_process_cpu_time",
         bindingResultsProcessor = "TimeIntervalFormatter_SECONDS",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_total_process_cpu_time]",
          defaultSortField = "true",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_total_process_cpu_time;

    //==================================================================================
    //The totalCpuTimeSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      totalCpuTimeSortLink is the property that represents the totalCpuTimeSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "totalCpuTimeSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_total_process_cpu_time"
    )
    public ClickableAjaxLink totalCpuTimeSortLink;

    //==================================================================================
    //The summary_report_average_average_process_memory_mb definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_average_average_process_memory_mb is the property that represents the summary_report_average_average_process_memory_mb
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_average_average_process_memory_mb",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_average_average_process_memory_mb]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_average_average_process_memory_mb;

    //==================================================================================
    //The averageMemUsedSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      averageMemUsedSortLink is the property that represents the averageMemUsedSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "averageMemUsedSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_average_average_process_memory_mb"
    )
    public ClickableAjaxLink averageMemUsedSortLink;

    //==================================================================================
    //The summary_report_average_process_io_rate definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_average_process_io_rate is the property that represents the summary_report_average_process_io_rate
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_average_process_io_rate",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_average_process_io_rate]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_average_process_io_rate;

    //==================================================================================
    //The averageIoRateSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      averageIoRateSortLink is the property that represents the averageIoRateSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "averageIoRateSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_average_process_io_rate"
    )
    public ClickableAjaxLink averageIoRateSortLink;

    //==================================================================================
    //The summary_report_average_process_read_iops_rate definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_average_process_read_iops_rate is the property that represents the summary_report_average_process_read_iops_rate
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_average_process_read_iops_rate",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[SUMMARY_REPORT_AVERAGE_PROCESS_READ_IOPS_RATE]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_average_process_read_iops_rate;

    //==================================================================================
    //The averageReadIopsSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      averageReadIopsSortLink is the property that represents the averageReadIopsSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "averageReadIopsSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_average_process_read_iops_rate"
    )
    public ClickableAjaxLink averageReadIopsSortLink;

    //==================================================================================
    //The summary_report_average_process_write_iops_rate definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_average_process_write_iops_rate is the property that represents the summary_report_average_process_write_iops_rate
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_average_process_write_iops_rate",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[SUMMARY_REPORT_AVERAGE_PROCESS_WRITE_IOPS_RATE]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_average_process_write_iops_rate;

    //==================================================================================
    //The averageWriteIopsSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      averageWriteIopsSortLink is the property that represents the averageWriteIopsSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "averageWriteIopsSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_average_process_write_iops_rate"
    )
    public ClickableAjaxLink averageWriteIopsSortLink;

    //==================================================================================
    //The summary_report_average_average_graphics_intensity definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_average_average_graphics_intensity is the property that represents the summary_report_average_average_graphics_intensity
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_average_average_graphics_intensity",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_average_average_graphics_intensity]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_average_average_graphics_intensity;

    //==================================================================================
    //The averageGraphicsIntensitySortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      averageGraphicsIntensitySortLink is the property that represents the averageGraphicsIntensitySortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "averageGraphicsIntensitySortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_average_average_graphics_intensity"
    )
    public ClickableAjaxLink averageGraphicsIntensitySortLink;

    //==================================================================================
    //The summary_report_process_non_responding_count definition (property)
    //==================================================================================
    /**
     *  Description:
     *      summary_report_process_non_responding_count is the property that represents the summary_report_process_non_responding_count
     *      DojoSortablePropertyColumn.
     */
    @BoundControl(
         ctrlId = "summary_report_process_non_responding_count",
         bindingResultsProcessor = "NumberFormatter_NA",
         containerBound = false
    )
    @PropertyColumn(
          tableId = "reportDataList",
          expression = "columns[summary_report_process_non_responding_count]",
          defaultSortDirection = "descending"
    )
    public DojoSortablePropertyColumn summary_report_process_non_responding_count;

    //==================================================================================
    //The anrSortLink definition (property)
    //==================================================================================
    /**
     *  Description:
     *      anrSortLink is the property that represents the anrSortLink
     *      ClickableAjaxLink.
     */
    @BoundControl(
         ctrlId = "anrSortLink",
         containerBound = false
    )
    @Column(
          columnId = "summary_report_process_non_responding_count"
    )
    public ClickableAjaxLink anrSortLink;

    //==================================================================================
    //The pagerResults definition (property)
    //==================================================================================
    /**
     *  Description:
     *      pagerResults is the property that represents the pagerResults
     *      Label.
     */
    @BoundControl(
         ctrlId = "pagerResults",
         containerBound = false
    )
    @PagerResults(
         tableId = "reportDataList"
    )
    public Label pagerResults;

    //==================================================================================
    //The pagerControlInfo definition (property)
    //==================================================================================
    /**
     *  Description:
     *      pagerControlInfo is the property that represents the pagerControlInfo
     *      Label.
     */
    @BoundControl(
         ctrlId = "pagerControlInfo",
         containerBound = false
    )
    @PagerInfo(
         tableId = "reportDataList"
    )
    public Label pagerControlInfo;

    //==================================================================================
    //The pagerControlPrev definition (property)
    //==================================================================================
    /**
     *  Description:
     *      pagerControlPrev is the property that represents the pagerControlPrev
     *      PrevLink.
     */
    @BoundControl(
         ctrlId = "pagerControlPrev",
         bindingExpression = "results",
         containerBound = true
    )
    @DataViewLinkTarget(
          targetIds = "reportDataList"
    )
    public PrevLink pagerControlPrev;

    //==================================================================================
    //The pagerControlNext definition (property)
    //==================================================================================
    /**
     *  Description:
     *      pagerControlNext is the property that represents the pagerControlNext
     *      NextLink.
     */
    @BoundControl(
         ctrlId = "pagerControlNext",
         bindingExpression = "results",
         containerBound = true
    )
    @DataViewLinkTarget(
          targetIds = "reportDataList"
    )
    public NextLink pagerControlNext;

    //==================================================================================
    //The itemsPerPage definition (property)
    //==================================================================================
    /**
     *  Description:
     *      itemsPerPage is the property that represents the itemsPerPage
     *      PageSizeDropDownChoice.
     */
    @BoundControl(
             ctrlId = "itemsPerPage",
             bindingExpression = "requestDomainRoot.workflows[machineinspector].maxRecordsPerPage",
             containerBound = false
    )
    @BoundModelInitialization(
             initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage",
             containerBound = false
    )
    @PageSize(
             tableId = "reportDataList"
    )
    public PageSizeDropDownChoice itemsPerPage;

    //==================================================================================
    //The itemsPerPageSubmit definition (property)
    //==================================================================================
    /**
     *  Description:
     *      itemsPerPageSubmit is the property that represents the itemsPerPageSubmit
     *      SubmitButton.
     */
    @BoundControl(
             ctrlId = "itemsPerPageSubmit",
             bindingExpression = "results",
             containerBound = true
    )
    @DataViewNavigationSubmitButtonComponent(
             ctrlId = "itemsPerPage"
    )
    @DataViewNavigationSubmitButtonTarget(
            targetIds = "reportDataList"
    )
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    //==================================================================================
    //The gotoPageValue definition (property)
    //==================================================================================
    /**
     *  Description:
     *      gotoPageValue is the property that represents the gotoPageValue
     *      PageNumberTextField.
     */
    @BoundControl(
             ctrlId = "gotoPageValue",
             bindingExpression = "requestDomainRoot.workflows[machineinspector].currentPageNumber",
             containerBound = false
    )
    @PageNumber(
             tableId = "reportDataList"
    )
    public PageNumberTextField gotoPageValue;

    //==================================================================================
    //The gotoPageSubmit definition (property)
    //==================================================================================
    /**
     *  Description:
     *      gotoPageSubmit is the property that represents the gotoPageSubmit
     *      SubmitButton.
     */
    @BoundControl(
             ctrlId = "gotoPageSubmit",
             bindingExpression = "results",
             containerBound = true
    )
    @DataViewNavigationSubmitButtonComponent(
             ctrlId = "gotoPageValue"
    )
    @DataViewNavigationSubmitButtonTarget(
            targetIds = "reportDataList"
    )
    public PageNumberSubmitButton gotoPageSubmit;

    //==================================================================================
    //End Managed Control State
    //==================================================================================

    //==================================================================================
    //Constructors
    //==================================================================================
    public BaseInspectorApplicationSummaryForm(
        String componentName,
        IModel model) {
        // Hands this class's literal and a true flag to the MachineInspectorForm constructor. A
        // caller using the two-argument form therefore gets the same behaviour as calling the
        // three-argument form with initialize set to true.
        super(componentName, model, BaseInspectorApplicationSummaryForm.class, true);

    }

    /**
     * Constructor that lets the caller choose the initialize flag, where the two-argument
     * constructor always passes true. Both pass BaseInspectorApplicationSummaryForm.class rather
     * than getClass(). Because the class is abstract, the runtime object is always a subclass, yet
     * the literal passed stays this class.
     */
    public BaseInspectorApplicationSummaryForm(
        String componentName,
        IModel model,
        boolean initialize) {
        // Forwards the caller's initialize value unchanged, together with the same class literal
        // the other constructor uses. The two constructors differ only in where the flag comes
        // from.
        super(componentName, model, BaseInspectorApplicationSummaryForm.class, initialize);

    }

    //==================================================================================
    //Methods
    //==================================================================================

    public void initializeForm()
    {
        // Calls the inherited initializeContainer with this class literal, the same one given to
        // the superclass constructors. As in the constructors, the literal stays
        // BaseInspectorApplicationSummaryForm.class even when a subclass is the runtime type. This
        // method takes no arguments and returns nothing, and it is the only method declared in the
        // class.
        initializeContainer(BaseInspectorApplicationSummaryForm.class);
      }

}
