/*
 * Declares the controls of a health inventory report form as annotated public fields, with no
 * logic of its own beyond two constructors and an initialization hook. The annotations give each
 * field a control id and binding expressions into the request, identity-system and site domain
 * roots. They also group radios and related inputs by shared names and attach sorting, paging and
 * validation settings to the report table and its inputs. Table, prev/next and page-submit
 * controls are marked container bound with the short expression results. Inputs for trusted
 * network, filters, dates and export settings are not container bound and spell out full paths
 * under requestDomainRoot.workflows[report]. Control passes from the constructors to the
 * superclass constructor and from initializeForm to initializeContainer, and all three calls hand
 * over BaseHealthInventoryDiscoveryForm.class.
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Radio groups are formed by RadioGroupAttribute names: filterType holds its group and the simple
 * and advanced radios, and reportDateType holds its group, the smart and custom radios, the
 * smart-range drop-down and the four start/end date and time fields, each marked required but
 * conditional. exportFormat holds PDF, XLS and CSV radios, and exportPages holds radios with the
 * constants current and all. Each of the seven DojoSortablePropertyColumn fields is paired with a
 * ClickableAjaxLink whose Column id equals the column's ctrlId, and health_product_count is the
 * default sort field, descending. itemsPerPage and gotoPageValue are each named by a submit
 * button's DataViewNavigationSubmitButtonComponent, and every pager and navigation annotation
 * targets reportDataList.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.reports[health_inventory]")
public abstract class BaseHealthInventoryDiscoveryForm extends ReportForm {
  /**
   * Wicket component field for pagerControlTopInfo component.
   */
  @PagerInfo(tableId = "reportDataList")
  @BoundControl(containerBound = false, ctrlId = "pagerControlTopInfo")
  public Label pagerControlTopInfo;
  /**
   * Wicket component field for pagerControlTopPrev component.
   */
  @DataViewLinkTarget(targetIds = { "reportDataList" })
  @BoundControl(containerBound = true, ctrlId = "pagerControlTopPrev", bindingExpression = "results")
  public PrevLink pagerControlTopPrev;
  /**
   * Wicket component field for pagerControlTopNext component.
   */
  @DataViewLinkTarget(targetIds = { "reportDataList" })
  @BoundControl(containerBound = true, ctrlId = "pagerControlTopNext", bindingExpression = "results")
  public NextLink pagerControlTopNext;
  /**
   * Wicket component field for tnSelectorTN component.
   */
  @BoundControl(containerBound = false, ctrlId = "tnSelectorTN", bindingResultsProcessor = "TNDirectionFormatter", bindingData = "%s", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction")
  public Label tnSelectorTN;
  /**
   * Wicket component field for reportDateDescription component.
   */
  @BoundControl(containerBound = false, ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[report].dateTypeName")
  public Label reportDateDescription;
  /**
   * Wicket component field for reportDateActual component.
   */
  @BoundControl(containerBound = false, ctrlId = "reportDateActual", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate")
  public Label reportDateActual;
  /**
   * Wicket component field for tableListFilterDescription component.
   */
  @BoundControl(containerBound = false, ctrlId = "tableListFilterDescription")
  @ConstantModelInitialization(modelValueType = "string", modelValue = "No filter")
  public Label tableListFilterDescription;
  /**
   * Wicket component field for refreshReport component.
   */
  @BoundControl(containerBound = false, ctrlId = "refreshReport")
  public SubmitButton refreshReport;
  /**
   * Wicket component field for clearCriteria component.
   */
  @BoundControl(containerBound = false, ctrlId = "clearCriteria")
  public SubmitButton clearCriteria;
  /**
   * Wicket component field for trustedNetworks component.
   */
  @DropDownChoiceAttribute(renderer = "DataObject")
  @BoundControl(containerBound = false, ctrlId = "trustedNetworks", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork")
  @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.trustedNetworks.all")
  public TNTDropDownChoice trustedNetworks;
  /**
   * Wicket component field for filterTypeGroup component.
   */
  @RadioGroupAttribute(name = "filterType")
  @BoundControl(containerBound = false, ctrlId = "filterTypeGroup", bindingExpression = "requestDomainRoot.workflows[report].filterType")
  public TNTRadioGroup filterTypeGroup;
  /**
   * Wicket component field for filterTypeSimple component.
   */
  @RadioGroupAttribute(name = "filterType")
  @BoundControl(containerBound = false, ctrlId = "filterTypeSimple", bindingExpression = "identitySystemDomainRoot.constants.filterType.simple")
  public Radio filterTypeSimple;
  /**
   * Wicket component field for filterTypeAdvanced component.
   */
  @RadioGroupAttribute(name = "filterType")
  @BoundControl(containerBound = false, ctrlId = "filterTypeAdvanced", bindingExpression = "identitySystemDomainRoot.constants.filterType.advanced")
  public Radio filterTypeAdvanced;
  /**
   * Wicket component field for filterSourceAssetSingle component.
   */
  @SuggestionListAttribute(workflowName = "report")
  @DropDownChoiceAttribute(renderer = "NodeDataObject", sortDirection = "asc", sortField = "name")
  @BoundControl(containerBound = false, ctrlId = "filterSourceAssetSingle")
  @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.assets.paged")
  public AssetDojoSuggestionList filterSourceAssetSingle;
  /**
   * Wicket component field for filterUserSingle component.
   */
  @SuggestionListAttribute(workflowName = "report")
  @DropDownChoiceAttribute(renderer = "UserDataObject", sortDirection = "asc", sortField = "name")
  @BoundControl(containerBound = false, ctrlId = "filterUserSingle")
  @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.users.paged")
  public DojoSuggestionList filterUserSingle;
  /**
   * Wicket component field for filterDestAssetSingle component.
   */
  @SuggestionListAttribute(workflowName = "report")
  @DropDownChoiceAttribute(renderer = "NodeDataObject", sortDirection = "asc", sortField = "name")
  @BoundControl(containerBound = false, ctrlId = "filterDestAssetSingle")
  @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.assets.paged")
  public AssetDojoSuggestionList filterDestAssetSingle;
  /**
   * Wicket component field for filterAppSingle component.
   */
  @SuggestionListAttribute(workflowName = "report")
  @DropDownChoiceAttribute(renderer = "ApplicationDataObject", sortDirection = "asc", sortField = "name")
  @BoundControl(containerBound = false, ctrlId = "filterAppSingle")
  @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.applications.paged")
  public DojoSuggestionList filterAppSingle;
  /**
   * Wicket component field for filterSelector component.
   */
  @DropDownChoiceAttribute(renderer = "Filter")
  @BoundControl(containerBound = false, ctrlId = "filterSelector", bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter")
  @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.reportFilters.all")
  public TNTDropDownChoice filterSelector;
  /**
   * Wicket component field for dateSelectorDialogBody component.
   */
  @RadioGroupAttribute(name = "reportDateType")
  @BoundControl(containerBound = false, ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[report].dateType")
  public TNTRadioGroup dateSelectorDialogBody;
  /**
   * Wicket component field for reportDateTypeSmart component.
   */
  @RadioGroupAttribute(name = "reportDateType")
  @ConstantModelInitialization(modelValueType = "string", modelValue = "smart")
  @BoundControl(containerBound = false, ctrlId = "reportDateTypeSmart")
  public Radio reportDateTypeSmart;
  /**
   * Wicket component field for reportDateTypeCustom component.
   */
  @RadioGroupAttribute(name = "reportDateType")
  @ConstantModelInitialization(modelValueType = "string", modelValue = "custom")
  @BoundControl(containerBound = false, ctrlId = "reportDateTypeCustom")
  public Radio reportDateTypeCustom;
  /**
   * Wicket component field for reportDateSmart component.
   */
  @DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
  @RadioGroupAttribute(name = "reportDateType")
  @BoundControl(containerBound = false, ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[report].smartDate")
  @BoundModelInitialization(containerBound = false, initializationExpression = "siteDomainRoot.constants.report.smartDates")
  public TNTDropDownChoice reportDateSmart;
  /**
   * Wicket component field for reportStartDate component.
   */
  @Validation(label = "Start Date", required = true, conditional = true)
  @RadioGroupAttribute(name = "reportDateType")
  @BoundControl(containerBound = false, ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[report].startDate")
  public DateField reportStartDate;
  /**
   * Wicket component field for reportStartTime component.
   */
  @Validation(label = "Start Time", required = true, conditional = true)
  @RadioGroupAttribute(name = "reportDateType")
  @BoundControl(containerBound = false, ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[report].startTime")
  public TwentyFourHourTimeField reportStartTime;
  /**
   * Wicket component field for reportEndDate component.
   */
  @Validation(label = "End Date", required = true, conditional = true)
  @RadioGroupAttribute(name = "reportDateType")
  @BoundControl(containerBound = false, ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[report].endDate")
  public DateField reportEndDate;
  /**
   * Wicket component field for reportEndTime component.
   */
  @Validation(label = "End Time", required = true, conditional = true)
  @RadioGroupAttribute(name = "reportDateType")
  @BoundControl(containerBound = false, ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[report].endTime")
  public TwentyFourHourTimeField reportEndTime;
  /**
   * Wicket component field for reportToggleGraphSpan component.
   */
  @BoundControl(ctrlId = "reportToggleGraphSpan")
  public WebMarkupContainer reportToggleGraphSpan;
  /**
   * Wicket component field for exportFormat component.
   */
  @RadioGroupAttribute(name = "exportFormat")
  @BoundControl(containerBound = false, ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[report].exportType")
  public TNTRadioGroup exportFormat;
  /**
   * Wicket component field for exportFormatPDF component.
   */
  @RadioGroupAttribute(name = "exportFormat")
  @BoundControl(containerBound = false, ctrlId = "exportFormatPDF", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF")
  public Radio exportFormatPDF;
  /**
   * Wicket component field for exportFormatXLS component.
   */
  @RadioGroupAttribute(name = "exportFormat")
  @BoundControl(containerBound = false, ctrlId = "exportFormatXLS", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS")
  public Radio exportFormatXLS;
  /**
   * Wicket component field for exportFormatCSV component.
   */
  @RadioGroupAttribute(name = "exportFormat")
  @BoundControl(containerBound = false, ctrlId = "exportFormatCSV", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV")
  public Radio exportFormatCSV;
  /**
   * Wicket component field for exportPages component.
   */
  @RadioGroupAttribute(name = "exportPages")
  @BoundControl(containerBound = false, ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[report].exportPages")
  public TNTRadioGroup exportPages;
  /**
   * Wicket component field for exportPagesCurrent component.
   */
  @RadioGroupAttribute(name = "exportPages")
  @BoundControl(ctrlId = "exportPagesCurrent")
  @ConstantModelInitialization(modelValueType = "string", modelValue = "current")
  public Radio exportPagesCurrent;
  /**
   * Wicket component field for exportPagesAll component.
   */
  @RadioGroupAttribute(name = "exportPages")
  @ConstantModelInitialization(modelValueType = "string", modelValue = "all")
  @BoundControl(ctrlId = "exportPagesAll")
  public Radio exportPagesAll;
  /**
   * Wicket component field for exportDialogOK component.
   */
  @BoundControl(containerBound = false, ctrlId = "exportDialogOK")
  public SubmitButton exportDialogOK;
  /**
   * Wicket component field for reportDataList component.
   */
  @RenderOnLoad(renderOnLoad = "true")
  @BoundControl(containerBound = true, ctrlId = "reportDataList", bindingExpression = "results")
  public DojoBindableDataView reportDataList;
  /**
   * Wicket component field for health_product_type component.
   */
  @BoundControl(ctrlId = "health_product_type", bindingResultsProcessor = "HealthProductTypeFormatter", containerBound = false)
  @PropertyColumn(expression = "columns[health_product_type]", tableId = "reportDataList")
  public DojoSortablePropertyColumn health_product_type;
  /**
   * Wicket component field for healthProductType component.
   */
  @Column(columnId = "health_product_type")
  @BoundControl(containerBound = false, ctrlId = "healthProductType")
  public ClickableAjaxLink healthProductType;
  /**
   * Wicket component field for health_product_vendor component.
   */
  @BoundControl(containerBound = false, ctrlId = "health_product_vendor")
  @PropertyColumn(expression = "columns[health_product_vendor]", tableId = "reportDataList")
  public DojoSortablePropertyColumn health_product_vendor;
  /**
   * Wicket component field for healthProductVendor component.
   */
  @Column(columnId = "health_product_vendor")
  @BoundControl(containerBound = false, ctrlId = "healthProductVendor")
  public ClickableAjaxLink healthProductVendor;
  /**
   * Wicket component field for health_product_name component.
   */
  @BoundControl(containerBound = false, ctrlId = "health_product_name")
  @PropertyColumn(expression = "columns[health_product_name]", tableId = "reportDataList")
  public DojoSortablePropertyColumn health_product_name;
  /**
   * Wicket component field for healthProductName component.
   */
  @Column(columnId = "health_product_name")
  @BoundControl(containerBound = false, ctrlId = "healthProductName")
  public ClickableAjaxLink healthProductName;
  /**
   * Wicket component field for health_product_version component.
   */
  @BoundControl(containerBound = false, ctrlId = "health_product_version")
  @PropertyColumn(expression = "columns[health_product_version]", tableId = "reportDataList")
  public DojoSortablePropertyColumn health_product_version;
  /**
   * Wicket component field for healthProductVersion component.
   */
  @Column(columnId = "health_product_version")
  @BoundControl(containerBound = false, ctrlId = "healthProductVersion")
  public ClickableAjaxLink healthProductVersion;
  /**
   * Wicket component field for health_product_count component.
   */
  @BoundControl(ctrlId = "health_product_count", bindingResultsProcessor = "NumberFormatter", containerBound = false)
  @PropertyColumn(expression = "columns[health_product_count]", tableId = "reportDataList", defaultSortDirection = "descending", defaultSortField = "true")
  public DojoSortablePropertyColumn health_product_count;
  /**
   * Wicket component field for healthProductCount component.
   */
  @Column(columnId = "health_product_count")
  @BoundControl(containerBound = false, ctrlId = "healthProductCount")
  public ClickableAjaxLink healthProductCount;
  /**
   * Wicket component field for health_product_active_count component.
   */
  @BoundControl(ctrlId = "health_product_active_count", bindingResultsProcessor = "NumberFormatter", containerBound = false)
  @PropertyColumn(expression = "columns[health_product_active_count]", tableId = "reportDataList")
  public DojoSortablePropertyColumn health_product_active_count;
  /**
   * Wicket component field for healthProductActiveCount component.
   */
  @Column(columnId = "health_product_active_count")
  @BoundControl(containerBound = false, ctrlId = "healthProductActiveCount")
  public ClickableAjaxLink healthProductActiveCount;
  /**
   * Wicket component field for health_product_realtime_active_count component.
   */
  @BoundControl(ctrlId = "health_product_realtime_active_count", bindingResultsProcessor = "NumberFormatter", containerBound = false)
  @PropertyColumn(expression = "columns[health_product_realtime_active_count]", tableId = "reportDataList")
  public DojoSortablePropertyColumn health_product_realtime_active_count;
  /**
   * Wicket component field for healthProductRealtimeActiveCount component.
   */
  @Column(columnId = "health_product_realtime_active_count")
  @BoundControl(containerBound = false, ctrlId = "healthProductRealtimeActiveCount")
  public ClickableAjaxLink healthProductRealtimeActiveCount;
  /**
   * Wicket component field for pagerResults component.
   */
  @PagerResults(tableId = "reportDataList")
  @BoundControl(containerBound = false, ctrlId = "pagerResults")
  public Label pagerResults;
  /**
   * Wicket component field for pagerControlInfo component.
   */
  @PagerInfo(tableId = "reportDataList")
  @BoundControl(containerBound = false, ctrlId = "pagerControlInfo")
  public Label pagerControlInfo;
  /**
   * Wicket component field for pagerControlPrev component.
   */
  @DataViewLinkTarget(targetIds = { "reportDataList" })
  @BoundControl(containerBound = true, ctrlId = "pagerControlPrev", bindingExpression = "results")
  public PrevLink pagerControlPrev;
  /**
   * Wicket component field for pagerControlNext component.
   */
  @DataViewLinkTarget(targetIds = { "reportDataList" })
  @BoundControl(containerBound = true, ctrlId = "pagerControlNext", bindingExpression = "results")
  public NextLink pagerControlNext;
  /**
   * Wicket component field for itemsPerPage component.
   */
  @PageSize(tableId = "reportDataList")
  @BoundControl(containerBound = false, ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[report].maxRecordsPerPage")
  @BoundModelInitialization(containerBound = false, initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage")
  public PageSizeDropDownChoice itemsPerPage;
  /**
   * Wicket component field for itemsPerPageSubmit component.
   */
  @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
  @DataViewNavigationSubmitButtonTarget(targetIds = { "reportDataList" })
  @BoundControl(containerBound = true, ctrlId = "itemsPerPageSubmit", bindingExpression = "results")
  public IManagerPageSizeSubmitButton itemsPerPageSubmit;
  /**
   * Wicket component field for gotoPageValue component.
   */
  @PageNumber(tableId = "reportDataList")
  @BoundControl(containerBound = false, ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[report].currentPageNumber")
  public PageNumberTextField gotoPageValue;
  /**
   * Wicket component field for gotoPageSubmit component.
   */
  @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
  @DataViewNavigationSubmitButtonTarget(targetIds = { "reportDataList" })
  @BoundControl(containerBound = true, ctrlId = "gotoPageSubmit", bindingExpression = "results")
  public PageNumberSubmitButton gotoPageSubmit;

  /**
   * Constructor.
   * 
   * @param componentId the wicket markup component id of this form
   * @param model the wicket model
   */
  public BaseHealthInventoryDiscoveryForm(final String componentId, final IModel model)
  {
    // Passes true as the initialize argument to the four-argument superclass constructor, so this
    // route supplies no control id array and no report page class; those only arrive through the
    // five-argument constructor below. Using the class literal rather than getClass() means the
    // superclass receives this base class even when a subclass is the object being built.
    super(componentId, model, BaseHealthInventoryDiscoveryForm.class, true);
  }

  /**
   * Lets the caller choose whether initialization happens during construction and supply a control
   * id array and a report page class, all forwarded unchanged. Within this class, initializeForm
   * is the only member that calls initializeContainer, so the initialize flag is the one lever
   * this constructor has over that step.
   */
  public BaseHealthInventoryDiscoveryForm(final String componentId, final IModel model,
      boolean initialize, String[] controlIds, Class reportPageClass)
  {
    // The class literal is inserted as the third argument while the caller's three extra values
    // keep their order, so the report page class travels alongside
    // BaseHealthInventoryDiscoveryForm.class rather than replacing it.
    super(componentId, model, BaseHealthInventoryDiscoveryForm.class, initialize, controlIds,
        reportPageClass);
  }

  /**
   * Public, parameterless hook whose single step is the initializeContainer call; no other member
   * of this class makes that call.
   */
  public void initializeForm()
  {
    // Uses the same class literal as both constructors, so the class handed over does not change
    // with the runtime subclass.
    initializeContainer(BaseHealthInventoryDiscoveryForm.class);
  }
}
