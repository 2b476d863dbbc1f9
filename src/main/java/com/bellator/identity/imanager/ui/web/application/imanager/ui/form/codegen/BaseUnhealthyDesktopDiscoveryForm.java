/*
 * Declares, through annotations on public fields, the controls of an abstract report form for the
 * unhealthy_sources report, and hands construction to ReportForm. Most inputs bind to paths under
 * requestDomainRoot.workflows[report], so the filters, date range, export choices and paging state
 * share that one workflow object. The results table reportDataList is the hub: pager labels,
 * prev/next links, column definitions, page-size and page-number controls all name it by id. Radio
 * groups and their radios are paired by a shared group name. The second constructor takes an
 * initialize flag, and initializeForm separately calls initializeContainer for this class.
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
 * The class-level expression names the unhealthy_sources entry of
 * identitySystemDomainRoot.reports. Fields marked containerBound=true carry only the short
 * expression results, while those marked false spell out a full path from a domain root, so
 * switching a field's containerBound value means rewriting its expression as well.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.reports[unhealthy_sources]")
public abstract class BaseUnhealthyDesktopDiscoveryForm extends ReportForm {

	/**
	 * The top pager is an info label plus prev and next links, all keyed to reportDataList. The
	 * same trio appears again near the end as pagerControlInfo, pagerControlPrev and
	 * pagerControlNext, so a change to one pager usually belongs in both.
	 */
	@BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
    @PagerInfo(tableId="reportDataList")
    public Label pagerControlTopInfo;
    
	/**
	 * The string in targetIds must equal the ctrlId of the reportDataList field exactly; a rename
	 * there breaks this link's target.
	 */
	@BoundControl(ctrlId="pagerControlTopPrev",bindingExpression="results", containerBound=true)
    @DataViewLinkTarget(targetIds={"reportDataList"})
    public PrevLink pagerControlTopPrev;
    
	@BoundControl(ctrlId="pagerControlTopNext",bindingExpression="results", containerBound=true)
    @DataViewLinkTarget(targetIds={"reportDataList"})
    public NextLink pagerControlTopNext;
    
	/**
	 * Two comma-separated expressions, the selected trusted network's name and the direction, feed
	 * the processor named TNDirectionFormatter together with the bindingData string. The name
	 * comes from the same selectedTrustedNetwork path the trustedNetworks dropdown writes.
	 */
	@BoundControl(ctrlId="tnSelectorTN",bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction",bindingData="%s", bindingResultsProcessor="TNDirectionFormatter", containerBound=false)
    public Label tnSelectorTN;
    
	@BoundControl(ctrlId="reportDateDescription",bindingExpression="requestDomainRoot.workflows[report].dateTypeName", containerBound=false)
    public Label reportDateDescription;
    
	/**
	 * startDate and endDate fill the two placeholders of "(%s) - (%s)" in that order before
	 * ReportDateFormatter runs. Because reportStartDate and reportEndDate write these same paths,
	 * this label tracks the custom date inputs.
	 */
	@BoundControl(ctrlId="reportDateActual",bindingExpression="requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate",bindingData="(%s) - (%s)", bindingResultsProcessor="ReportDateFormatter", containerBound=false)
    public Label reportDateActual;
    
	/**
	 * Has no binding expression; its model is only the constant string "No filter".
	 */
	@BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
    @ConstantModelInitialization(modelValue="No filter", modelValueType="string")
    public Label tableListFilterDescription;
    
	/**
	 * Like clearCriteria below, this button is declared with nothing but a control id and
	 * containerBound=false, so no expression ties it to the workflow.
	 */
	@BoundControl(ctrlId="refreshReport", containerBound=false)
    public SubmitButton refreshReport;
    
	@BoundControl(ctrlId="clearCriteria", containerBound=false)
    public SubmitButton clearCriteria;
    
	/**
	 * The selection writes selectedTrustedNetwork, while the choices come from a separate
	 * expression, identitySystemDomainRoot.trustedNetworks.all, shown through the DataObject
	 * renderer.
	 */
	@BoundControl(ctrlId="trustedNetworks",bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.trustedNetworks.all",containerBound=false)
    @DropDownChoiceAttribute(renderer="DataObject")
    public TNTDropDownChoice trustedNetworks;
    
	/**
	 * The group's value is the workflow filterType. The two radios share the group name
	 * filterType, and each binds to a constant, so the group ends up holding whichever constant
	 * the chosen radio carries.
	 */
	@BoundControl(ctrlId="filterTypeGroup",bindingExpression="requestDomainRoot.workflows[report].filterType", containerBound=false)
    @RadioGroupAttribute(name="filterType")
    public TNTRadioGroup filterTypeGroup;
    
	@BoundControl(ctrlId="filterTypeSimple",bindingExpression="identitySystemDomainRoot.constants.filterType.simple", containerBound=false)
    @RadioGroupAttribute(name="filterType")
    public Radio filterTypeSimple;
    
	@BoundControl(ctrlId="filterTypeAdvanced",bindingExpression="identitySystemDomainRoot.constants.filterType.advanced", containerBound=false)
    @RadioGroupAttribute(name="filterType")
    public Radio filterTypeAdvanced;
    
	/**
	 * The four suggestion lists (source asset, user, destination asset, application) each load a
	 * paged domain collection, sort by name ascending and name the report workflow. None has a
	 * bindingExpression, unlike the other inputs. The source and destination lists use
	 * AssetDojoSuggestionList with the NodeDataObject renderer.
	 */
	@BoundControl(ctrlId="filterSourceAssetSingle", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged",containerBound=false)
    @DropDownChoiceAttribute(sortField="name", sortDirection="asc", renderer="NodeDataObject")
    @SuggestionListAttribute(workflowName="report")
    public AssetDojoSuggestionList filterSourceAssetSingle;
    
	@BoundControl(ctrlId="filterUserSingle", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.users.paged",containerBound=false)
    @DropDownChoiceAttribute(sortField="name", sortDirection="asc", renderer="UserDataObject")
    @SuggestionListAttribute(workflowName="report")
    public DojoSuggestionList filterUserSingle;
    
	@BoundControl(ctrlId="filterDestAssetSingle", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged",containerBound=false)
    @DropDownChoiceAttribute(sortField="name", sortDirection="asc", renderer="NodeDataObject")
    @SuggestionListAttribute(workflowName="report")
    public AssetDojoSuggestionList filterDestAssetSingle;
    
	@BoundControl(ctrlId="filterAppSingle", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.applications.paged",containerBound=false)
    @DropDownChoiceAttribute(sortField="name", sortDirection="asc", renderer="ApplicationDataObject")
    @SuggestionListAttribute(workflowName="report")
    public DojoSuggestionList filterAppSingle;
    
	/**
	 * Choices come from identitySystemDomainRoot.reportFilters.all, and the selection is stored as
	 * the workflow's selectedReportFilter.
	 */
	@BoundControl(ctrlId="filterSelector",bindingExpression="requestDomainRoot.workflows[report].selectedReportFilter", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.reportFilters.all",containerBound=false)
    @DropDownChoiceAttribute(renderer="Filter")
    public TNTDropDownChoice filterSelector;
    
	/**
	 * The date-type group writes the workflow dateType. Its radios hold the constants "smart" and
	 * "custom". The smart dropdown and the four start/end fields also carry the reportDateType
	 * group name.
	 */
	@BoundControl(ctrlId="dateSelectorDialogBody",bindingExpression="requestDomainRoot.workflows[report].dateType", containerBound=false)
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
	 * nullValid is given as the string "false", and the options come from
	 * siteDomainRoot.constants.report.smartDates rather than from the workflow.
	 */
	@BoundControl(ctrlId="reportDateSmart",bindingExpression="requestDomainRoot.workflows[report].smartDate", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DropDownChoiceAttribute(renderer="ReportDateRange",nullValid="false")
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates",containerBound=false)
    public TNTDropDownChoice reportDateSmart;
    
	/**
	 * All four start and end date/time fields carry required=true with conditional=true, plus the
	 * reportDateType group name. The label string differs per field.
	 */
	@BoundControl(ctrlId="reportStartDate",bindingExpression="requestDomainRoot.workflows[report].startDate", containerBound=false)
    @Validation(required=true, label="Start Date", conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    public DateField reportStartDate;
    
	@BoundControl(ctrlId="reportStartTime",bindingExpression="requestDomainRoot.workflows[report].startTime", containerBound=false)
    @Validation(required=true, label="Start Time", conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    public TwentyFourHourTimeField reportStartTime;
    
	@BoundControl(ctrlId="reportEndDate",bindingExpression="requestDomainRoot.workflows[report].endDate", containerBound=false)
    @Validation(required=true, label="End Date", conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    public DateField reportEndDate;
    
	@BoundControl(ctrlId="reportEndTime",bindingExpression="requestDomainRoot.workflows[report].endTime", containerBound=false)
    @Validation(required=true, label="End Time", conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    public TwentyFourHourTimeField reportEndTime;
    
	/**
	 * Like exportPagesCurrent and exportPagesAll, this container leaves containerBound at the
	 * annotation's default instead of setting it.
	 */
	@BoundControl(ctrlId="reportToggleGraphSpan")
    public WebMarkupContainer reportToggleGraphSpan;
    
	/**
	 * closedLabel and openLabel are ajax links declared only by id, with no binding expression.
	 */
	@BoundControl(ctrlId="closedLabel", containerBound=false)
    public ClickableAjaxLink closedLabel;
    
	@BoundControl(ctrlId="openLabel", containerBound=false)
    public ClickableAjaxLink openLabel;
    
	/**
	 * The format group writes the workflow exportType. Each radio binds to a constant under
	 * reportExportTypes, whose names are spelled pDF, xLS and cSV in the expressions, and that
	 * casing must be kept.
	 */
	@BoundControl(ctrlId="exportFormat",bindingExpression="requestDomainRoot.workflows[report].exportType", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public TNTRadioGroup exportFormat;
    
	@BoundControl(ctrlId="exportFormatPDF",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatPDF;
    
	@BoundControl(ctrlId="exportFormatXLS",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatXLS;
    
	@BoundControl(ctrlId="exportFormatCSV",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatCSV;
    
	/**
	 * The page-scope group writes exportPages. Its two radios hold the constants "current" and
	 * "all" and, unlike most fields, omit containerBound.
	 */
	@BoundControl(ctrlId="exportPages",bindingExpression="requestDomainRoot.workflows[report].exportPages", containerBound=false)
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
    
	/**
	 * The export dialog's confirm button, declared by id only.
	 */
	@BoundControl(ctrlId="exportDialogOK", containerBound=false)
    public SubmitButton exportDialogOK;
    
	/**
	 * Binds results relative to the class-level expression and is marked to render on load. Its
	 * ctrlId is the tableId or target id used by the pager, column, page-size and page-number
	 * controls, so renaming it means updating every one of those references.
	 */
	@BoundControl(ctrlId="reportDataList",bindingExpression="results", containerBound=true)
    @RenderOnLoad(renderOnLoad="true")
    public DojoBindableDataView reportDataList;
    
	/**
	 * Although named drillDown, this column reads columns[asset_id]. No sort link declares a
	 * columnId for it.
	 */
	@BoundControl(ctrlId="drillDown", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[asset_id]")
    public DojoSortablePropertyColumn drillDown;
    
	/**
	 * The sort link below uses columnId asset_name, which matches this column's ctrlId. Each
	 * sortable column pairs with its link the same way.
	 */
	@BoundControl(ctrlId="asset_name", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[asset_name]")
    public DojoSortablePropertyColumn asset_name;
    
	@BoundControl(ctrlId="assetNameSortLink", containerBound=false)
    @Column(columnId="asset_name")
    public ClickableAjaxLink assetNameSortLink;
    
	/**
	 * Values pass through the AssetIpFormatter processor and are keyed by
	 * columns[asset_ip_address].
	 */
	@BoundControl(ctrlId="asset_ip_address", containerBound=false, bindingResultsProcessor="AssetIpFormatter")
    @PropertyColumn(tableId="reportDataList", expression="columns[asset_ip_address]")
    public DojoSortablePropertyColumn asset_ip_address;
    
	@BoundControl(ctrlId="assetIpAddressSortLink", containerBound=false)
    @Column(columnId="asset_ip_address")
    public ClickableAjaxLink assetIpAddressSortLink;
    
	/**
	 * This is the only column with defaultSortField "true", so rows start ordered by asset_health
	 * ascending. Values are shown through HealthLevelFormatter.
	 */
	@BoundControl(ctrlId="asset_health", containerBound=false, bindingResultsProcessor="HealthLevelFormatter")
    @PropertyColumn(tableId="reportDataList", expression="columns[asset_health]", defaultSortField="true", defaultSortDirection="ascending")
    public DojoSortablePropertyColumn asset_health;
    
	@BoundControl(ctrlId="assetHealthSortLink", containerBound=false)
    @Column(columnId="asset_health")
    public ClickableAjaxLink assetHealthSortLink;
    
	/**
	 * The results label for reportDataList, with no binding expression of its own.
	 */
	@BoundControl(ctrlId="pagerResults", containerBound=false)
    @PagerResults(tableId="reportDataList")
    public Label pagerResults;
    
	@BoundControl(ctrlId="pagerControlInfo", containerBound=false)
    @PagerInfo(tableId="reportDataList")
    public Label pagerControlInfo;
    
	@BoundControl(ctrlId="pagerControlPrev",bindingExpression="results", containerBound=true)
    @DataViewLinkTarget(targetIds={"reportDataList"})
    public PrevLink pagerControlPrev;
    
	@BoundControl(ctrlId="pagerControlNext",bindingExpression="results", containerBound=true)
    @DataViewLinkTarget(targetIds={"reportDataList"})
    public NextLink pagerControlNext;
    
	/**
	 * The page size is stored as the workflow's maxRecordsPerPage, with options from
	 * siteDomainRoot.constants.listView.itemsPerPage. Its ctrlId is the component that
	 * itemsPerPageSubmit names.
	 */
	@BoundControl(ctrlId="itemsPerPage",bindingExpression="requestDomainRoot.workflows[report].maxRecordsPerPage", containerBound=false)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage",containerBound=false)
    @PageSize(tableId="reportDataList")
    public PageSizeDropDownChoice itemsPerPage;
    
	/**
	 * The button names itemsPerPage as its input component and reportDataList as its target, and
	 * binds results the same way the table does.
	 */
	@BoundControl(ctrlId="itemsPerPageSubmit",bindingExpression="results", containerBound=true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds={"reportDataList"})
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;
    
	/**
	 * The typed page number is stored as the workflow's currentPageNumber and is tied to
	 * reportDataList through PageNumber.
	 */
	@BoundControl(ctrlId="gotoPageValue",bindingExpression="requestDomainRoot.workflows[report].currentPageNumber", containerBound=false)
    @PageNumber(tableId="reportDataList")
    public PageNumberTextField gotoPageValue;
    
	/**
	 * Pairs with gotoPageValue by its ctrlId and targets reportDataList, mirroring the page-size
	 * submit pair above.
	 */
	@BoundControl(ctrlId="gotoPageSubmit",bindingExpression="results", containerBound=true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds={"reportDataList"})
    public PageNumberSubmitButton gotoPageSubmit;
    
    
	/**
	 * Passes true as the initialize argument along with this class literal. Because the literal is
	 * written out rather than taken from getClass(), a subclass calling this constructor still
	 * passes BaseUnhealthyDesktopDiscoveryForm.class.
	 */
	public BaseUnhealthyDesktopDiscoveryForm(String componentName, IModel model){ super(componentName, model, BaseUnhealthyDesktopDiscoveryForm.class, true);  }

    /**
     * Forwards the caller's initialize flag, control id array and report page class unchanged to
     * ReportForm, again with this class literal.
     */
    public BaseUnhealthyDesktopDiscoveryForm(String componentName, IModel model, boolean initialize, String[] controlIds, Class reportPageClass){ super(componentName, model, BaseUnhealthyDesktopDiscoveryForm.class, initialize, controlIds, reportPageClass);  }

    /**
     * Runs initializeContainer with this class literal, separately from construction, which lets a
     * caller that built the form with initialize set to false trigger it later.
     */
    public void initializeForm(){ initializeContainer(BaseUnhealthyDesktopDiscoveryForm.class);  }



}
