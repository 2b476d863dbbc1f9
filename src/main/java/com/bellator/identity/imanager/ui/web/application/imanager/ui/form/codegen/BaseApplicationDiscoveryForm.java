/*
 * Declares the controls of an abstract report form for unidentified applications: trusted-network
 * and filter pickers, a date range choice, export options, a chart and a paged, sortable table of
 * connection counts per protocol and port. Every field carries @BoundControl with its control id,
 * and most also give an expression for the value it shows or edits, largely under
 * requestDomainRoot.workflows[report]. Many controls refer to each other by string id, such as
 * tableId, targetIds and columnId. The constructors hand this class to ReportForm, and
 * initializeForm hands it to initializeContainer.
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
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Fields marked containerBound=true use short expressions such as results, while fields marked
 * false spell out a full root such as requestDomainRoot or identitySystemDomainRoot.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.reports[unidentified_applications]")
public abstract class BaseApplicationDiscoveryForm extends ReportForm
{

            /**
             * Has no binding expression of its own and is tied through tableId to the
             * reportDataList table declared further down.
             */
            @BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
            @PagerInfo(tableId="reportDataList")
            public Label pagerControlTopInfo;

            /**
             * Bound to results, and its targetIds name both the chart and the table, so paging is
             * declared to refresh both; the lower prev and next links repeat this declaration.
             */
            @BoundControl(ctrlId="pagerControlTopPrev", bindingExpression="results", containerBound=true)
            @DataViewLinkTarget(targetIds="unidentified_applicationsChart,reportDataList")
            public PrevLink pagerControlTopPrev;

            @BoundControl(ctrlId="pagerControlTopNext", bindingExpression="results", containerBound=true)
            @DataViewLinkTarget(targetIds="unidentified_applicationsChart,reportDataList")
            public NextLink pagerControlTopNext;

            /**
             * Two expressions, the selected trusted network's name and the workflow direction, go
             * to TNDirectionFormatter, with "%s" as the pattern handed in as bindingData.
             */
            @BoundControl(ctrlId="tnSelectorTN", bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", bindingResultsProcessor="TNDirectionFormatter", bindingData="%s", containerBound=false)
            public Label tnSelectorTN;

            @BoundControl(ctrlId="reportDateDescription", bindingExpression="requestDomainRoot.workflows[report].dateTypeName", containerBound=false)
            public Label reportDateDescription;

            /**
             * Start and end dates are passed to ReportDateFormatter with a pattern that has two
             * placeholders, so two values give text of the form "(start) - (end)".
             */
            @BoundControl(ctrlId="reportDateActual", bindingExpression="requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", bindingResultsProcessor="ReportDateFormatter", bindingData="(%s) - (%s)", containerBound=false)
            public Label reportDateActual;

            /**
             * The constant string "No filter" is the only model declared here; no expression ties
             * this label to the filter selection.
             */
            @BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
            @ConstantModelInitialization(modelValue="No filter", modelValueType="string")
            public Label tableListFilterDescription;

            @BoundControl(ctrlId="refreshReport", containerBound=false)
            public SubmitButton refreshReport;

            @BoundControl(ctrlId="clearCriteria", containerBound=false)
            public SubmitButton clearCriteria;

            /**
             * Choices come from identitySystemDomainRoot.trustedNetworks.all, and the selection is
             * written to the workflow's selectedTrustedNetwork, the same value whose name the
             * tnSelectorTN label shows.
             */
            @BoundControl(ctrlId="trustedNetworks", bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound=false)
            @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.trustedNetworks.all", containerBound=false)
            @DropDownChoiceAttribute(renderer="DataObject")
            public TNTDropDownChoice trustedNetworks;

            /**
             * The group and its two radios share the name filterType; the group's selection is
             * bound to the workflow filterType.
             */
            @BoundControl(ctrlId="filterTypeGroup", bindingExpression="requestDomainRoot.workflows[report].filterType", containerBound=false)
            @RadioGroupAttribute(name="filterType")
            public TNTRadioGroup filterTypeGroup;

            /**
             * The simple and advanced radio values come from
             * identitySystemDomainRoot.constants.filterType, not from constant strings as the
             * date-type radios do.
             */
            @BoundControl(ctrlId="filterTypeSimple", bindingExpression="identitySystemDomainRoot.constants.filterType.simple", containerBound=false)
            @RadioGroupAttribute(name="filterType")
            public Radio filterTypeSimple;

            @BoundControl(ctrlId="filterTypeAdvanced", bindingExpression="identitySystemDomainRoot.constants.filterType.advanced", containerBound=false)
            @RadioGroupAttribute(name="filterType")
            public Radio filterTypeAdvanced;

            /**
             * The four suggestion lists draw from paged domain collections sorted by name
             * ascending and carry workflowName report; none declares a binding expression, and
             * both asset lists read the same assets.paged collection.
             */
            @BoundControl(ctrlId="filterSourceAssetSingle", containerBound=false)
            @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged", containerBound=false)
            @DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
            @SuggestionListAttribute(workflowName="report")
            public AssetDojoSuggestionList filterSourceAssetSingle;

            @BoundControl(ctrlId="filterUserSingle", containerBound=false)
            @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.users.paged", containerBound=false)
            @DropDownChoiceAttribute(renderer="UserDataObject", sortField="name", sortDirection="asc")
            @SuggestionListAttribute(workflowName="report")
            public DojoSuggestionList filterUserSingle;

            @BoundControl(ctrlId="filterDestAssetSingle", containerBound=false)
            @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged", containerBound=false)
            @DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
            @SuggestionListAttribute(workflowName="report")
            public AssetDojoSuggestionList filterDestAssetSingle;

            @BoundControl(ctrlId="filterAppSingle", containerBound=false)
            @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.applications.paged", containerBound=false)
            @DropDownChoiceAttribute(renderer="ApplicationDataObject", sortField="name", sortDirection="asc")
            @SuggestionListAttribute(workflowName="report")
            public DojoSuggestionList filterAppSingle;

            /**
             * Choices come from reportFilters.all, and the pick is bound to the workflow's
             * selectedReportFilter.
             */
            @BoundControl(ctrlId="filterSelector", bindingExpression="requestDomainRoot.workflows[report].selectedReportFilter", containerBound=false)
            @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.reportFilters.all", containerBound=false)
            @DropDownChoiceAttribute(renderer="Filter")
            public TNTDropDownChoice filterSelector;

            /**
             * Bound to the workflow dateType; the smart and custom radios below supply the
             * constant strings "smart" and "custom", and the smart date list and the four start
             * and end fields also carry the reportDateType group name.
             */
            @BoundControl(ctrlId="dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[report].dateType", containerBound=false)
            @RadioGroupAttribute(name="reportDateType")
            public TNTRadioGroup dateSelectorDialogBody;

            @BoundControl(ctrlId="reportDateTypeSmart", containerBound=false)
            @ConstantModelInitialization(modelValue="smart", modelValueType="string")
            @RadioGroupAttribute(name="reportDateType")
            public Radio reportDateTypeSmart;

            @BoundControl(ctrlId="reportDateTypeCustom", containerBound=false)
            @ConstantModelInitialization(modelValue="custom", modelValueType="string")
            @RadioGroupAttribute(name="reportDateType")
            public Radio reportDateTypeCustom;

            /**
             * nullValid is false, so no empty choice is declared; the ranges offered come from
             * siteDomainRoot.constants.report.smartDates, and the pick is bound to the workflow's
             * smartDate.
             */
            @BoundControl(ctrlId="reportDateSmart", bindingExpression="requestDomainRoot.workflows[report].smartDate", containerBound=false)
            @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates", containerBound=false)
            @RadioGroupAttribute(name="reportDateType")
            @DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
            public TNTDropDownChoice reportDateSmart;

            /**
             * All four start and end date and time fields pair required=true with
             * conditional=true, so the requirement is declared as conditional rather than
             * absolute.
             */
            @BoundControl(ctrlId="reportStartDate", bindingExpression="requestDomainRoot.workflows[report].startDate", containerBound=false)
            @Validation(required=true, label="Start Date", conditional=true)
            @RadioGroupAttribute(name="reportDateType")
            public DateField reportStartDate;

            @BoundControl(ctrlId="reportStartTime", bindingExpression="requestDomainRoot.workflows[report].startTime", containerBound=false)
            @Validation(required=true, label="Start Time", conditional=true)
            @RadioGroupAttribute(name="reportDateType")
            public TwentyFourHourTimeField reportStartTime;

            @BoundControl(ctrlId="reportEndDate", bindingExpression="requestDomainRoot.workflows[report].endDate", containerBound=false)
            @Validation(required=true, label="End Date", conditional=true)
            @RadioGroupAttribute(name="reportDateType")
            public DateField reportEndDate;

            @BoundControl(ctrlId="reportEndTime", bindingExpression="requestDomainRoot.workflows[report].endTime", containerBound=false)
            @Validation(required=true, label="End Time", conditional=true)
            @RadioGroupAttribute(name="reportDateType")
            public TwentyFourHourTimeField reportEndTime;

            /**
             * One of three fields (with the two exportPages radios) that leave containerBound at
             * the annotation's default instead of setting it.
             */
            @BoundControl(ctrlId="reportToggleGraphSpan")
            public WebMarkupContainer reportToggleGraphSpan;

            @BoundControl(ctrlId="closedLabel", containerBound=false)
            public ClickableAjaxLink closedLabel;

            @BoundControl(ctrlId="openLabel", containerBound=false)
            public ClickableAjaxLink openLabel;

            /**
             * Bound to the workflow exportType; the five format radios take their values from
             * siteDomainRoot.constants.report.reportExportTypes under the property names pDF, xLS,
             * cSV, dOCX and hTML.
             */
            @BoundControl(ctrlId="exportFormat", bindingExpression="requestDomainRoot.workflows[report].exportType", containerBound=false)
            @RadioGroupAttribute(name="exportFormat")
            public TNTRadioGroup exportFormat;

            @BoundControl(ctrlId="exportFormatPDF", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound=false)
            @RadioGroupAttribute(name="exportFormat")
            public Radio exportFormatPDF;

            @BoundControl(ctrlId="exportFormatXLS", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound=false)
            @RadioGroupAttribute(name="exportFormat")
            public Radio exportFormatXLS;

            @BoundControl(ctrlId="exportFormatCSV", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound=false)
            @RadioGroupAttribute(name="exportFormat")
            public Radio exportFormatCSV;

            @BoundControl(ctrlId="exportFormatDOCX", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound=false)
            @RadioGroupAttribute(name="exportFormat")
            public Radio exportFormatDOCX;

            @BoundControl(ctrlId="exportFormatHTML", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound=false)
            @RadioGroupAttribute(name="exportFormat")
            public Radio exportFormatHTML;

            /**
             * Bound to the workflow exportPages; its two radios supply the constant strings
             * "current" and "all".
             */
            @BoundControl(ctrlId="exportPages", bindingExpression="requestDomainRoot.workflows[report].exportPages", containerBound=false)
            @RadioGroupAttribute(name="exportPages")
            public TNTRadioGroup exportPages;

            @BoundControl(ctrlId="exportPagesCurrent")
            @ConstantModelInitialization(modelValue="current", modelValueType="string")
            @RadioGroupAttribute(name="exportPages")
            public Radio exportPagesCurrent;

            @BoundControl(ctrlId="exportPagesAll")
            @ConstantModelInitialization(modelValue="all", modelValueType="string")
            @RadioGroupAttribute(name="exportPages")
            public Radio exportPagesAll;

            @BoundControl(ctrlId="exportDialogOK", containerBound=false)
            public SubmitButton exportDialogOK;

            /**
             * Its control id is the one the pager links list in targetIds, so renaming it means
             * changing those strings too. It is bound to results, drawn 700 by 320 into the
             * element unidentified_applicationsContainer, with queryDataSource set to false and
             * rendering on load.
             */
            @BoundControl(ctrlId="unidentified_applicationsChart", bindingExpression="results", containerBound=true)
            @FusionChartRenderAttributes(chartName="unidentified_applications", movieFile="StackedBar3D.swf", noDataText="Connection Distribution - No Data", width="700", height="320", renderElementId="unidentified_applicationsContainer", queryDataSource="false")
            @RenderOnLoad(renderOnLoad="true")
            public FusionChart unidentified_applicationsChart;

            @BoundControl(ctrlId="tableListSelectedActionAdd", containerBound=false)
            public SubmitButton tableListSelectedActionAdd;

            /**
             * Its id reportDataList is referenced by string in every column's tableId, in the
             * pager labels, page-size and page-number controls and in all targetIds lists, so each
             * must change with it.
             */
            @BoundControl(ctrlId="reportDataList", bindingExpression="results", containerBound=true)
            @RenderOnLoad(renderOnLoad="true")
            public DojoBindableDataView reportDataList;

            /**
             * Both this column and drillDown read the port or ICMP code and the protocol id
             * through ApplicationDiscoveryReportFilterFieldProcessor; only this one also sets
             * fieldName to id.
             */
            @BoundControl(ctrlId="idCheckbox", bindingResultsProcessor="ApplicationDiscoveryReportFilterFieldProcessor", containerBound=false)
            @PropertyColumn(tableId="reportDataList", expression="columns[destination_port_icmp_code],columns[protocol_id]", fieldName="id")
            public DojoSortablePropertyColumn idCheckbox;

            @BoundControl(ctrlId="drillDown", bindingResultsProcessor="ApplicationDiscoveryReportFilterFieldProcessor", containerBound=false)
            @PropertyColumn(tableId="reportDataList", expression="columns[destination_port_icmp_code],columns[protocol_id]")
            public DojoSortablePropertyColumn drillDown;

            /**
             * Reads both protocol_id and protocol_name through ProtocolNameOrIdFormatter, and
             * sorts on protocol_name.
             */
            @BoundControl(ctrlId="protocol", bindingResultsProcessor="ProtocolNameOrIdFormatter", containerBound=false)
            @PropertyColumn(tableId="reportDataList", expression="columns[protocol_id],columns[protocol_name]", sortField="protocol_name")
            public DojoSortablePropertyColumn protocol;

            /**
             * Each sort link names its column through columnId equal to that column's ctrlId;
             * Column is written fully qualified because it is not among the imports.
             */
            @BoundControl(ctrlId="protocolSortLink", containerBound=false)
            @com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.Column(columnId="protocol")
            public ClickableAjaxLink protocolSortLink;

            @BoundControl(ctrlId="destination_port_icmp_code", containerBound=false)
            @PropertyColumn(tableId="reportDataList", expression="columns[destination_port_icmp_code]")
            public DojoSortablePropertyColumn destination_port_icmp_code;

            @BoundControl(ctrlId="portSortLink", containerBound=false)
            @com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.Column(columnId="destination_port_icmp_code")
            public ClickableAjaxLink portSortLink;

            /**
             * Declared as the default sort field with descending order, so the table is declared
             * to open with the highest connection counts first.
             */
            @BoundControl(ctrlId="connection_count", bindingResultsProcessor="NumberFormatter", containerBound=false)
            @PropertyColumn(tableId="reportDataList", expression="columns[connection_count]", defaultSortField="true", defaultSortDirection="descending")
            public DojoSortablePropertyColumn connection_count;

            @BoundControl(ctrlId="connectionAttemptsSortLink", containerBound=false)
            @com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.Column(columnId="connection_count")
            public ClickableAjaxLink connectionAttemptsSortLink;

            /**
             * Passes the accepted count together with the total connection_count to
             * ConnectionPercentageOfTotalFormatter.
             */
            @BoundControl(ctrlId="accepted_connection_count", bindingResultsProcessor="ConnectionPercentageOfTotalFormatter", containerBound=false)
            @PropertyColumn(tableId="reportDataList", expression="columns[accepted_connection_count],columns[connection_count]")
            public DojoSortablePropertyColumn accepted_connection_count;

            @BoundControl(ctrlId="acceptedConnectionsSortLink", containerBound=false)
            @com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.Column(columnId="accepted_connection_count")
            public ClickableAjaxLink acceptedConnectionsSortLink;

            /**
             * Follows the same pattern as the accepted column, passing the rejected count and the
             * total connection_count to the same formatter.
             */
            @BoundControl(ctrlId="rejected_connection_count", bindingResultsProcessor="ConnectionPercentageOfTotalFormatter", containerBound=false)
            @PropertyColumn(tableId="reportDataList", expression="columns[rejected_connection_count],columns[connection_count]")
            public DojoSortablePropertyColumn rejected_connection_count;

            @BoundControl(ctrlId="rejejctedConnectionsSortLink", containerBound=false)
            @com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.Column(columnId="rejected_connection_count")
            public ClickableAjaxLink rejejctedConnectionsSortLink;

            /**
             * Like the pager info labels, it declares no expression and is tied to reportDataList
             * only through tableId.
             */
            @BoundControl(ctrlId="pagerResults", containerBound=false)
            @PagerResults(tableId="reportDataList")
            public Label pagerResults;

            @BoundControl(ctrlId="pagerControlInfo", containerBound=false)
            @PagerInfo(tableId="reportDataList")
            public Label pagerControlInfo;

            @BoundControl(ctrlId="pagerControlPrev", bindingExpression="results", containerBound=true)
            @DataViewLinkTarget(targetIds="unidentified_applicationsChart,reportDataList")
            public PrevLink pagerControlPrev;

            @BoundControl(ctrlId="pagerControlNext", bindingExpression="results", containerBound=true)
            @DataViewLinkTarget(targetIds="unidentified_applicationsChart,reportDataList")
            public NextLink pagerControlNext;

            /**
             * Page size choices come from siteDomainRoot.constants.listView.itemsPerPage, and the
             * pick is bound to the workflow's maxRecordsPerPage.
             */
            @BoundControl(ctrlId="itemsPerPage", bindingExpression="requestDomainRoot.workflows[report].maxRecordsPerPage", containerBound=false)
            @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
            @PageSize(tableId="reportDataList")
            public PageSizeDropDownChoice itemsPerPage;

            /**
             * Names itemsPerPage as the control it submits and targets only reportDataList, unlike
             * the prev and next links, which also list the chart.
             */
            @BoundControl(ctrlId="itemsPerPageSubmit", bindingExpression="results", containerBound=true)
            @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
            @DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
            public IManagerPageSizeSubmitButton itemsPerPageSubmit;

            /**
             * Bound to the workflow's currentPageNumber; gotoPageSubmit below names this field's
             * id as the component it submits.
             */
            @BoundControl(ctrlId="gotoPageValue", bindingExpression="requestDomainRoot.workflows[report].currentPageNumber", containerBound=false)
            @PageNumber(tableId="reportDataList")
            public PageNumberTextField gotoPageValue;

            @BoundControl(ctrlId="gotoPageSubmit", bindingExpression="results", containerBound=true)
            @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
            @DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
            public PageNumberSubmitButton gotoPageSubmit;

    /**
    constructor
    */
    //--------------------------------------------------------------------------------------------------
    public BaseApplicationDiscoveryForm(String componentName, IModel model)
    {
        // Passes this class literal rather than getClass(), so a subclass still hands ReportForm
        // this class, with initialize set to true.
        super(componentName, model, BaseApplicationDiscoveryForm.class, true);
    }

    //--------------------------------------------------------------------------------------------------
    public BaseApplicationDiscoveryForm(String componentName, IModel model, boolean initialize, String[] controlIds, Class reportPageClass)
    {
        // Lets a caller choose whether to initialize and supply control ids and a report page
        // class, all forwarded unchanged to ReportForm.
        super(componentName, model, BaseApplicationDiscoveryForm.class, initialize, controlIds, reportPageClass);
    }

    //--------------------------------------------------------------------------------------------------
    public void initializeForm()
    {
        // Hands this class to initializeContainer, matching the class both constructors pass up.
        initializeContainer(BaseApplicationDiscoveryForm.class);
    }
}
