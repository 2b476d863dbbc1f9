/*
 * Declares, entirely through annotated public fields, the criteria form and results table behind a
 * machine map: a trusted-network and machine picker, a protocol choice, a report date range, a
 * chart and a paged application-activity table. The constructors and initializeForm pass this
 * class literal to BaseForm, which receives the class whose fields carry these annotations. Fields
 * are joined only by matching strings: radios share a RadioGroupAttribute name with their group,
 * columns and pager controls give "appActivityTable" as tableId, sort links give a column's
 * ctrlId, and navigation buttons give the ctrlId of their input field. Several controls bind to
 * the same workflow property, requestDomainRoot.workflows[report].maxRecordsPerPage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.SuggestionListAttribute;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Abstract, so it is only ever built as a subclass. The empty bindingExpression gives the
 * container no path of its own, which leaves containerBound = true fields with short paths such as
 * targetMachine and protocol.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseMachineMapCriteriaForm
      extends BaseForm
{
   /**
    * Convenience constructor that always asks for initialization; use the three-argument form to
    * defer it and call initializeForm later.
    */
   public BaseMachineMapCriteriaForm(final String componentName,
                                     final IModel model)
   {
      // Delegates with initialize = true, so a form built this way is set up during construction.
      this(componentName,
         model,
         true);
   }

   /**
    * With initialize = false the caller must call initializeForm before the form is used, since
    * nothing else in this class sets up the bound fields.
    */
   public BaseMachineMapCriteriaForm(final String componentName,
                                     final IModel model,
                                     final boolean initialize)
   {
      // Passes the class literal rather than getClass(), so every subclass hands BaseForm the same
      // value and the annotated fields declared here.
      super(componentName,
         model,
         BaseMachineMapCriteriaForm.class,
         initialize);
   }

   /**
    * Lets deferred initialization run after construction. It uses the same class literal as the
    * constructor, so both paths name the same set of annotated fields.
    */
   public void initializeForm()
   {
      initializeContainer(BaseMachineMapCriteriaForm.class);
   }

   /**
    * No bindingExpression is given, so this hidden field has no model path of its own among these
    * declarations.
    */
   @BoundControl(ctrlId = "reportPageName",
      containerBound = false)
   public HiddenField reportPageName;

   /**
    * Bound to the whole report workflow object rather than to one of its properties.
    */
   @BoundControl(ctrlId = "inspectorNav",
      bindingExpression = "requestDomainRoot.workflows[report]",
      containerBound = false)
   public InspectorNavButton inspectorNav;

   /**
    * Two comma-separated paths, the selected network's name and the workflow direction, are handed
    * together to TNDirectionFormatter. bindingData holds a single %s for that processor's result.
    */
   @BoundControl(ctrlId = "tnSelectorTN",
      bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction",
      bindingResultsProcessor = "TNDirectionFormatter",
      bindingData = "%s",
      containerBound = false)
   public Label tnSelectorTN;

   /**
    * One of the few containerBound = true controls. Its paths start at targetMachine, which is
    * also what selectedMachine writes, so choosing a machine there feeds this label.
    */
   @BoundControl(ctrlId = "machine",
      bindingExpression = "targetMachine.name,targetMachine.FQMN",
      bindingResultsProcessor = "AssetNameFQMNFormatter",
      bindingData = "%s",
      containerBound = true)
   public Label machine;

   /**
    * Shows the name of the date type, while dateSelectorDialogBody holds the date type itself.
    */
   @BoundControl(ctrlId = "reportDateDescription",
      bindingExpression = "requestDomainRoot.workflows[report].dateTypeName",
      containerBound = false)
   public Label reportDateDescription;

   /**
    * Two paths, startDate and endDate, match the two %s placeholders in "(%s) - (%s)". For
    * example, a start of A and an end of B read as "(A) - (B)" once ReportDateFormatter has
    * produced the two values. These are the same properties that reportStartDate and reportEndDate
    * edit.
    */
   @BoundControl(ctrlId = "reportDateActual",
      bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate",
      bindingResultsProcessor = "ReportDateFormatter",
      bindingData = "(%s) - (%s)",
      containerBound = false)
   public Label reportDateActual;

   /**
    * A plain Ajax submit with no binding. The chart's noDataText tells the user to press this
    * button after picking a machine.
    */
   @BoundControl(ctrlId = "drawMap",
      containerBound = false)
   public TNTAjaxSubmitButton drawMap;

   @BoundControl(ctrlId = "clearCriteria",
      containerBound = false)
   public ClearReportButton clearCriteria;

   /**
    * The choices come from every trusted network (trustedNetworks.all), and the chosen item goes
    * to the workflow's selectedTrustedNetwork, which tnSelectorTN also reads.
    */
   @BoundControl(ctrlId = "trustedNetworks",
      bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork",
      containerBound = false)
   @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all",
      containerBound = false)
   @DropDownChoiceAttribute(renderer = "DataObject")
   public TNTDropDownChoice trustedNetworks;

   /**
    * The choice list is initialized from the paged asset collection, not a full list, and is
    * sorted by name ascending. The pick is written to the container-relative targetMachine.
    * workflowName "report" matches the workflows[report] key used elsewhere in this form.
    */
   @BoundControl(ctrlId = "selectedMachine",
      bindingExpression = "targetMachine",
      containerBound = true)
   @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged",
      containerBound = false)
   @DropDownChoiceAttribute(renderer = "NodeDataObject",
      sortField = "name",
      sortDirection = "asc")
   @SuggestionListAttribute(workflowName = "report")
   public AssetDojoSuggestionList selectedMachine;

   /**
    * The group's RadioGroupAttribute name "protocol" is the link to the tcp, udp, icmp and any
    * radios below. The selected radio's constant string becomes the value bound to the container's
    * protocol property.
    */
   @BoundControl(ctrlId = "protocol",
      bindingExpression = "protocol",
      containerBound = true)
   @RadioGroupAttribute(name = "protocol")
   public TNTRadioGroup protocol;

   /**
    * Each protocol radio carries a fixed string model. Picking this one sets protocol to "tcp",
    * and the same pattern applies to "udp", "icmp" and "any".
    */
   @BoundControl(ctrlId = "tcp",
      containerBound = false)
   @ConstantModelInitialization(modelValue = "tcp",
      modelValueType = "string")
   @RadioGroupAttribute(name = "protocol")
   public Radio tcp;

   @BoundControl(ctrlId = "udp",
      containerBound = false)
   @ConstantModelInitialization(modelValue = "udp",
      modelValueType = "string")
   @RadioGroupAttribute(name = "protocol")
   public Radio udp;

   @BoundControl(ctrlId = "icmp",
      containerBound = false)
   @ConstantModelInitialization(modelValue = "icmp",
      modelValueType = "string")
   @RadioGroupAttribute(name = "protocol")
   public Radio icmp;

   /**
    * "any" is a fourth constant alongside the three protocol names, not an empty or null
    * selection.
    */
   @BoundControl(ctrlId = "any",
      containerBound = false)
   @ConstantModelInitialization(modelValue = "any",
      modelValueType = "string")
   @RadioGroupAttribute(name = "protocol")
   public Radio any;

   /**
    * Shares maxRecordsPerPage with itemsPerPage, so changing either control changes the same
    * workflow value. Its options come from the same listView.itemsPerPage constant.
    */
   @BoundControl(ctrlId = "maxNodes",
      bindingExpression = "requestDomainRoot.workflows[report].maxRecordsPerPage",
      containerBound = false)
   @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage",
      containerBound = false)
   public PageSizeDropDownChoice maxNodes;

   /**
    * Group for reportDateType. It stores either "smart" or "custom", taken from the two radios
    * that follow, in the workflow's dateType.
    */
   @BoundControl(ctrlId = "dateSelectorDialogBody",
      bindingExpression = "requestDomainRoot.workflows[report].dateType",
      containerBound = false)
   @RadioGroupAttribute(name = "reportDateType")
   public TNTRadioGroup dateSelectorDialogBody;

   /**
    * The smart and custom radios share the reportDateType group name with the group and with the
    * date inputs below.
    */
   @BoundControl(ctrlId = "reportDateTypeSmart",
      containerBound = false)
   @ConstantModelInitialization(modelValue = "smart",
      modelValueType = "string")
   @RadioGroupAttribute(name = "reportDateType")
   public Radio reportDateTypeSmart;

   @BoundControl(ctrlId = "reportDateTypeCustom",
      containerBound = false)
   @ConstantModelInitialization(modelValue = "custom",
      modelValueType = "string")
   @RadioGroupAttribute(name = "reportDateType")
   public Radio reportDateTypeCustom;

   /**
    * Choices come from the report.smartDates constant. nullValid = "false" keeps an empty entry
    * out of the list, so a smart range must be one of the listed values.
    */
   @BoundControl(ctrlId = "reportDateSmart",
      bindingExpression = "requestDomainRoot.workflows[report].smartDate",
      containerBound = false)
   @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates",
      containerBound = false)
   @RadioGroupAttribute(name = "reportDateType")
   @DropDownChoiceAttribute(nullValid = "false",
      renderer = "ReportDateRange")
   public TNTDropDownChoice reportDateSmart;

   /**
    * The four start and end date and time fields are all required but marked conditional, and all
    * carry the reportDateType group name, so their required rule is tied to that radio group. Date
    * and time are bound to separate workflow properties, startDate and startTime.
    */
   @BoundControl(ctrlId = "reportStartDate",
      bindingExpression = "requestDomainRoot.workflows[report].startDate",
      containerBound = false)
   @Validation(required = true,
      label = "Start Date",
      conditional = true)
   @RadioGroupAttribute(name = "reportDateType")
   public DateField reportStartDate;

   @BoundControl(ctrlId = "reportStartTime",
      bindingExpression = "requestDomainRoot.workflows[report].startTime",
      containerBound = false)
   @Validation(required = true,
      label = "Start Time",
      conditional = true)
   @RadioGroupAttribute(name = "reportDateType")
   public TwentyFourHourTimeField reportStartTime;

   /**
    * End date and end time mirror the start pair: they are separate properties, and each is
    * conditionally required under reportDateType.
    */
   @BoundControl(ctrlId = "reportEndDate",
      bindingExpression = "requestDomainRoot.workflows[report].endDate",
      containerBound = false)
   @Validation(required = true,
      label = "End Date",
      conditional = true)
   @RadioGroupAttribute(name = "reportDateType")
   public DateField reportEndDate;

   @BoundControl(ctrlId = "reportEndTime",
      bindingExpression = "requestDomainRoot.workflows[report].endTime",
      containerBound = false)
   @Validation(required = true,
      label = "End Time",
      conditional = true)
   @RadioGroupAttribute(name = "reportDateType")
   public TwentyFourHourTimeField reportEndTime;

   /**
    * renderOnLoad "false" keeps the chart from drawing when the page loads. It is drawn into the
    * element with id mapContainer, and noDataText stands in until there is data. Width and height
    * are percentages of that element.
    */
   @BoundControl(ctrlId = "network_map",
      containerBound = true)
   @FusionChartRenderAttributes(chartName = "network_map",
      movieFile = "DragNode.swf",
      noDataText = "Map - No Data. Select a machine and click the Draw Map button.",
      width = "100%",
      height = "98%",
      renderElementId = "mapContainer")
   @RenderOnLoad(renderOnLoad = "false")
   public FusionChart network_map;

   /**
    * Unlike most controls here, neither label sets containerBound, so whatever default
    * BoundControl defines applies to its sourceMachine and destinationMachine paths.
    */
   @BoundControl(ctrlId = "sourceMachine",
      bindingExpression = "sourceMachine")
   public Label sourceMachine;

   @BoundControl(ctrlId = "destinationMachine",
      bindingExpression = "destinationMachine")
   public Label destinationMachine;

   /**
    * Rows are the results of the app_activity report. The ctrlId "appActivityTable" is the key
    * that every PropertyColumn, Column link, pager label and navigation control below repeats as
    * tableId or targetIds.
    */
   @BoundControl(ctrlId = "appActivityTable",
      bindingExpression = "identitySystemDomainRoot.reports[app_activity].results",
      containerBound = false)
   @RenderOnLoad(renderOnLoad="false")
   public DojoBindableDataView appActivityTable;

   /**
    * Receives three row values, protocol id, destination port or ICMP code, and application id,
    * for ApplicationActivityReportFilterFieldProcessor. It sets no sortField.
    */
   @BoundControl(ctrlId = "drillDown",
      bindingResultsProcessor = "ApplicationActivityReportFilterFieldProcessor",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[protocol_id],columns[destination_port_icmp_code],columns[destination_application_id]")
   public DojoSortablePropertyColumn drillDown;

   /**
    * Combines four row columns for display, but sorts on a three-field key: application name
    * first, then port or ICMP code, then protocol id. Rows with the same application name are
    * therefore ordered by port.
    */
   @BoundControl(ctrlId = "destination_application_name",
      bindingResultsProcessor = "ApplicationProtocolPortFormatter",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[protocol_id],columns[protocol_name],columns[destination_application_name],columns[destination_port_icmp_code]",
      sortField = "destination_application_name,destination_port_icmp_code,protocol_id")
   public DojoSortablePropertyColumn destination_application_name;

   /**
    * columnId must equal the ctrlId of the column this link sorts, here
    * destination_application_name. The same pairing holds for every sort link below.
    */
   @BoundControl(ctrlId = "applicationSortLink",
      containerBound = false)
   @Column(columnId = "destination_application_name")
   public ClickableAjaxLink applicationSortLink;

   /**
    * Marked as a default sort field, in descending order, so the largest counts come first.
    */
   @BoundControl(ctrlId = "connection_count",
      bindingResultsProcessor = "NumberFormatter",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[connection_count]",
      defaultSortField = "true",
      defaultSortDirection = "descending")
   public DojoSortablePropertyColumn connection_count;

   @BoundControl(ctrlId = "connectionAttemptsLink",
      containerBound = false)
   @Column(columnId = "connection_count")
   public ClickableAjaxLink connectionAttemptsLink;

   /**
    * Passes two values, this row's incomplete count and its total connection_count, to
    * ConnectionPercentageOfTotalFormatter. For example, 5 incomplete out of 20 connections reaches
    * the formatter as (5, 20).
    */
   @BoundControl(ctrlId = "incomplete_connection_count",
      bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[incomplete_connection_count],columns[connection_count]",
      defaultSortField = "true",
      defaultSortDirection = "descending")
   public DojoSortablePropertyColumn incomplete_connection_count;

   @BoundControl(ctrlId = "incompleteConnectionAttemptsSortLink",
      containerBound = false)
   @Column(columnId = "incomplete_connection_count")
   public ClickableAjaxLink incompleteConnectionAttemptsSortLink;

   /**
    * Gives a sort direction without defaultSortField, which sets the direction for when the column
    * is sorted through violationsSortLink.
    */
   @BoundControl(ctrlId = "rejected_connection_count",
      bindingResultsProcessor = "NumberFormatter",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[rejected_connection_count]",
      defaultSortDirection = "descending")
   public DojoSortablePropertyColumn rejected_connection_count;

   @BoundControl(ctrlId = "violationsSortLink",
      containerBound = false)
   @Column(columnId = "rejected_connection_count")
   public ClickableAjaxLink violationsSortLink;

   /**
    * Same two-value pattern as incomplete_connection_count: failed service-level count first, then
    * connection_count.
    */
   @BoundControl(ctrlId = "service_level_status_failed_connection_count",
      bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[service_level_status_failed_connection_count],columns[connection_count]",
      defaultSortDirection = "descending")
   public DojoSortablePropertyColumn service_level_status_failed_connection_count;

   @BoundControl(ctrlId = "serviceLevelFailedSortLink",
      containerBound = false)
   @Column(columnId = "service_level_status_failed_connection_count")
   public ClickableAjaxLink serviceLevelFailedSortLink;

   /**
    * Both average-time columns use NAMicrosecondBasedTimeFormatter on a single value. The name
    * treats the stored values as microseconds.
    */
   @BoundControl(ctrlId = "average_network_round_trip_time",
      bindingResultsProcessor = "NAMicrosecondBasedTimeFormatter",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[average_network_round_trip_time]",
      defaultSortDirection = "descending")
   public DojoSortablePropertyColumn average_network_round_trip_time;

   @BoundControl(ctrlId = "avgNetworkRTTSortLink",
      containerBound = false)
   @Column(columnId = "average_network_round_trip_time")
   public ClickableAjaxLink avgNetworkRTTSortLink;

   @BoundControl(ctrlId = "average_application_response_time",
      bindingResultsProcessor = "NAMicrosecondBasedTimeFormatter",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[average_application_response_time]",
      defaultSortDirection = "descending")
   public DojoSortablePropertyColumn average_application_response_time;

   @BoundControl(ctrlId = "avgAppRTSortLink",
      containerBound = false)
   @Column(columnId = "average_application_response_time")
   public ClickableAjaxLink avgAppRTSortLink;

   /**
    * Reads one combined sent-and-received byte total per row and formats it with
    * ByteCountFormatter. It is marked defaultSortField, descending.
    */
   @BoundControl(ctrlId = "total_bytes_sent_and_received",
      bindingResultsProcessor = "ByteCountFormatter",
      containerBound = false)
   @PropertyColumn(tableId = "appActivityTable",
      expression = "columns[total_bytes_sent_and_received]",
      defaultSortField = "true",
      defaultSortDirection = "descending")
   public DojoSortablePropertyColumn total_bytes_sent_and_received;

   @BoundControl(ctrlId = "bytesSentAndReceivedSortLink",
      containerBound = false)
   @Column(columnId = "total_bytes_sent_and_received")
   public ClickableAjaxLink bytesSentAndReceivedSortLink;

   /**
    * The pager labels name the table only by tableId and have no binding expression of their own.
    */
   @BoundControl(ctrlId = "pagerResults",
      containerBound = false)
   @PagerResults(tableId = "appActivityTable")
   public Label pagerResults;

   @BoundControl(ctrlId = "pagerControlInfo",
      containerBound = false)
   @PagerInfo(tableId = "appActivityTable")
   public Label pagerControlInfo;

   /**
    * Prev and next bind to the same app_activity results as the table, and targetIds names the
    * table they move through.
    */
   @BoundControl(ctrlId = "pagerControlPrev",
      bindingExpression = "identitySystemDomainRoot.reports[app_activity].results",
      containerBound = false)
   @DataViewLinkTarget(targetIds = "appActivityTable")
   public PrevLink pagerControlPrev;

   @BoundControl(ctrlId = "pagerControlNext",
      bindingExpression = "identitySystemDomainRoot.reports[app_activity].results",
      containerBound = false)
   @DataViewLinkTarget(targetIds = "appActivityTable")
   public NextLink pagerControlNext;

   /**
    * The table's page-size input. Its PageSize tableId ties it to appActivityTable, and its
    * binding is the same maxRecordsPerPage that maxNodes uses.
    */
   @BoundControl(ctrlId = "itemsPerPage",
      bindingExpression = "requestDomainRoot.workflows[report].maxRecordsPerPage",
      containerBound = false)
   @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage",
      containerBound = false)
   @PageSize(tableId = "appActivityTable")
   public PageSizeDropDownChoice itemsPerPage;

   /**
    * The component ctrlId "itemsPerPage" names the input this button submits, and the target is
    * the table to refresh. Renaming either id means changing these strings too.
    */
   @BoundControl(ctrlId = "itemsPerPageSubmit",
      bindingExpression = "identitySystemDomainRoot.reports[app_activity].results",
      containerBound = false)
   @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
   @DataViewNavigationSubmitButtonTarget(targetIds = "appActivityTable")
   public IManagerPageSizeSubmitButton itemsPerPageSubmit;

   /**
    * Holds the requested page in the workflow's currentPageNumber, which is paired with
    * appActivityTable through PageNumber.
    */
   @BoundControl(ctrlId = "gotoPageValue",
      bindingExpression = "requestDomainRoot.workflows[report].currentPageNumber",
      containerBound = false)
   @PageNumber(tableId = "appActivityTable")
   public PageNumberTextField gotoPageValue;

   /**
    * Same pairing as itemsPerPageSubmit: the component ctrlId "gotoPageValue" names the
    * page-number field this button submits, and the target is the table it refreshes.
    */
   @BoundControl(ctrlId = "gotoPageSubmit",
      bindingExpression = "identitySystemDomainRoot.reports[app_activity].results",
      containerBound = false)
   @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
   @DataViewNavigationSubmitButtonTarget(targetIds = "appActivityTable")
   public PageNumberSubmitButton gotoPageSubmit;
}
