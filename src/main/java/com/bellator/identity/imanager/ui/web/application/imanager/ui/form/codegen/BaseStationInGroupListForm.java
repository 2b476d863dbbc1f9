/*
 * Declares, through annotations only, the controls of a paged, sortable, quick-searchable list of
 * Gateway records, with the form's container bound to identitySystemDomainRoot.gateways. Each
 * public field carries a BoundControl whose ctrlId equals the field name. The controls bound to
 * "paged" with containerBound true are the data view and the links and buttons that drive it, and
 * they name "stationInGroupList" as their target. Page size and page number are bound into the
 * gateway workflow, while both titles read the selected trusted network's name from the
 * trustednetwork workflow. The constructors funnel into DataViewForm, and initializeForm hands
 * this same class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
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
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DataViewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButtonTarget;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchCriteriaComponent;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.GatewayWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
* BaseStationInGroupListForm is 
* the base class for the StationInGroupListForm.
*
* Filename: BaseStationInGroupListForm.java
**/


@BoundContainer(bindingExpression = "identitySystemDomainRoot.gateways")
abstract public class BaseStationInGroupListForm extends DataViewForm<Gateway, GatewayWorkflowState>
{
	/**
	 * Has no binding expression and is not container bound, so only its ctrlId ties it to the
	 * page.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	/**
	 * Reads the same expression as dataViewTitle below, but without a results processor.
	 */
	@BoundControl(ctrlId = "breadcrumbTitle", bindingExpression = "requestDomainRoot.workflows[trustednetwork].selectedTrustedNetwork.name", containerBound = false)
	public Label breadcrumbTitle;

	/**
	 * Differs from breadcrumbTitle only in running the name through the StringFormatter processor
	 * with "%s" as its binding data.
	 */
	@BoundControl(ctrlId = "dataViewTitle", bindingExpression = "requestDomainRoot.workflows[trustednetwork].selectedTrustedNetwork.name", bindingResultsProcessor = "StringFormatter", bindingData = "%s", containerBound = false)
	public Label dataViewTitle;

	/**
	 * The top pager info label; pagerControlInfo further down is a second PagerInfo label for the
	 * same table.
	 */
	@BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false) @PagerInfo(tableId = "stationInGroupList")
	public Label pagerControlTopInfo;

	/**
	 * The top prev/next pair targets the data view by the literal id "stationInGroupList", so
	 * renaming that view's ctrlId means editing every targetIds list here.
	 */
	@BoundControl(ctrlId = "stationInGroupListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true) @DataViewLinkTarget(targetIds = { "stationInGroupList" })
	public PrevLink stationInGroupListForm_pagerControlTopPrev;

	@BoundControl(ctrlId = "stationInGroupListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true) @DataViewLinkTarget(targetIds = { "stationInGroupList" })
	public NextLink stationInGroupListForm_pagerControlTopNext;

	/**
	 * The New, Edit and Delete buttons carry only a ctrlId, with no binding expression or data
	 * view target, unlike the paging controls.
	 */
	@BoundControl(ctrlId = "actionButtonNew", containerBound = false)
	public SubmitButton actionButtonNew;

	@BoundControl(ctrlId = "tableListSelectedActionEdit", containerBound = false)
	public SubmitButton tableListSelectedActionEdit;

	@BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
	public SubmitButton tableListSelectedActionDelete;

	/**
	 * Its ctrlId is the same string that the quick search button's criteria component names and
	 * that the default constructor passes as quickSearchId.
	 */
	@BoundControl(ctrlId = "tableListQuickSearch", containerBound = false) @Validation(required = false, label = "")
	public TextField tableListQuickSearch;

	/**
	 * Ties the criteria field by ctrlId "tableListQuickSearch" to the data view it refreshes, so
	 * both strings must stay in step with the fields they name.
	 */
	@BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true) @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch") @QuickSearchButtonTarget(targetIds = { "stationInGroupList" })
	public QuickSearchButton tableListQuickSearchOk;

	/**
	 * The list itself, bound to "paged" inside the container; RenderOnLoad is given as the string
	 * "true", not a boolean.
	 */
	@BoundControl(ctrlId = "stationInGroupList", bindingExpression = "paged", containerBound = true) @RenderOnLoad(renderOnLoad = "true")
	public DojoBindableDataView stationInGroupList;

	/**
	 * The columns of the data view "stationInGroupList", as the pager and navigation controls name it.
	 */
	@BoundControl(ctrlId = "idCheckbox", containerBound = false) @PropertyColumn(tableId = "stationInGroupList", expression = "id", fieldName = "id")
	public DojoSortablePropertyColumn idCheckbox;

	/**
	 * Shows trustedNetwork.name and is the one column marked as the default sort field; like
	 * idCheckbox it has no Column-annotated sort link.
	 */
	@BoundControl(ctrlId = "stationGroup", containerBound = false) @PropertyColumn(tableId = "stationInGroupList", expression = "trustedNetwork.name", defaultSortField = "true")
	public DojoSortablePropertyColumn stationGroup;

	@BoundControl(ctrlId = "prioritySortLink", containerBound = false) @Column(columnId = "priority")
	public ClickableAjaxLink prioritySortLink;

	/**
	 * Each sort link's Column columnId matches the ctrlId of the property column it belongs to, as
	 * nameSortLink uses "name".
	 */
	@BoundControl(ctrlId = "name", containerBound = false) @PropertyColumn(tableId = "stationInGroupList", expression = "name")
	public DojoSortablePropertyColumn name;

	@BoundControl(ctrlId = "nameSortLink", containerBound = false) @Column(columnId = "name")
	public ClickableAjaxLink nameSortLink;

	/**
	 * Display and sort both use vmHost.name; its sort link below is named vmHostSortLink but
	 * points at the column id "vmHostName".
	 */
	@BoundControl(ctrlId = "vmHostName", containerBound = false) @PropertyColumn(tableId = "stationInGroupList", expression = "vmHost.name", sortField = "vmHost.name")
	public DojoSortablePropertyColumn vmHostName;

	@BoundControl(ctrlId = "vmHostSortLink", containerBound = false) @Column(columnId = "vmHostName")
	public ClickableAjaxLink vmHostSortLink;

	/**
	 * Displays managementIp.hostAddress but sorts on the sortField managementIp, not on the
	 * displayed expression.
	 */
	@BoundControl(ctrlId = "managementIp", containerBound = false) @PropertyColumn(tableId = "stationInGroupList", expression = "managementIp.hostAddress", sortField = "managementIp")
	public DojoSortablePropertyColumn managementIp;

	@BoundControl(ctrlId = "managementIpSortLink", containerBound = false) @Column(columnId = "managementIp")
	public ClickableAjaxLink managementIpSortLink;

	/**
	 * Unlike vmHostName, managementIp and version, this column gives no sortField.
	 */
	@BoundControl(ctrlId = "lastContact", containerBound = false) @PropertyColumn(tableId = "stationInGroupList", expression = "lastContact")
	public DojoSortablePropertyColumn lastContact;

	@BoundControl(ctrlId = "lastContactSortLink", containerBound = false) @Column(columnId = "lastContact")
	public ClickableAjaxLink lastContactSortLink;

	/**
	 * The station's software version, as the station list shows it.
	 */
	@BoundControl(ctrlId = "version", containerBound = false) @PropertyColumn(tableId = "stationInGroupList", expression = "softwareVersion", sortField = "softwareVersion")
	public DojoSortablePropertyColumn version;

	@BoundControl(ctrlId = "versionSortLink", containerBound = false) @Column(columnId = "version")
	public ClickableAjaxLink versionSortLink;

	/**
	 * Like lastContact, it gives only an expression, with no sortField.
	 */
	@BoundControl(ctrlId = "registrationTime", containerBound = false) @PropertyColumn(tableId = "stationInGroupList", expression = "registrationTime")
	public DojoSortablePropertyColumn registrationTime;

	@BoundControl(ctrlId = "registrationTimeSortLink", containerBound = false) @Column(columnId = "registrationTime")
	public ClickableAjaxLink registrationTimeSortLink;

	/**
	 * Bound to the same table as the pager info labels, through PagerResults rather than
	 * PagerInfo.
	 */
	@BoundControl(ctrlId = "pagerResults", containerBound = false) @PagerResults(tableId = "stationInGroupList")
	public Label pagerResults;

	@BoundControl(ctrlId = "pagerControlInfo", containerBound = false) @PagerInfo(tableId = "stationInGroupList")
	public Label pagerControlInfo;

	/**
	 * The bottom prev/next pair repeats the top pair's binding and target, differing only in
	 * ctrlId.
	 */
	@BoundControl(ctrlId = "stationInGroupListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true) @DataViewLinkTarget(targetIds = { "stationInGroupList" })
	public PrevLink stationInGroupListForm_pagerControlPrev;

	@BoundControl(ctrlId = "stationInGroupListForm_pagerControlNext", bindingExpression = "paged", containerBound = true) @DataViewLinkTarget(targetIds = { "stationInGroupList" })
	public NextLink stationInGroupListForm_pagerControlNext;

	/**
	 * The chosen page size is written to maxRecordsPerPage in the gateway workflow, and
	 * BoundModelInitialization seeds it from the site constant listView.itemsPerPage.
	 */
	@BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[gateway].maxRecordsPerPage", containerBound = false) @PageSize(tableId = "stationInGroupList") @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
	public PageSizeDropDownChoice itemsPerPage;

	/**
	 * Names itemsPerPage by ctrlId as the component whose value it submits to the data view.
	 */
	@BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true) @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage") @DataViewNavigationSubmitButtonTarget(targetIds = { "stationInGroupList" })
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;

	/**
	 * Bound to currentPageNumber in the same gateway workflow that holds the page size; its ctrlId
	 * is the default pageNumberId.
	 */
	@BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[gateway].currentPageNumber", containerBound = false) @PageNumber(tableId = "stationInGroupList")
	public PageNumberTextField gotoPageValue;

	/**
	 * Submits the gotoPageValue field's value to the data view, as itemsPerPageSubmit does for the
	 * page size.
	 */
	@BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true) @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue") @DataViewNavigationSubmitButtonTarget(targetIds = { "stationInGroupList" })
	public PageNumberSubmitButton gotoPageSubmit;

	/**
	 * Shortest form: initialization on, and null for the workflow state name, button ids, page
	 * classes and string resource ids.
	 */
	public BaseStationInGroupListForm(String componentName, IModel model)
	{
		this(componentName, model, true, null, null, null, null);
	}
	
	/**
	 * Uses the default data view, quick search and page number control ids.
	 */

	public BaseStationInGroupListForm(String componentName, IModel model, boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds)
	{
		// Passes this class literal rather than the runtime class, plus default ids that equal the
		// ctrlIds of the data view, quick search field and page number field declared above.
		super(componentName, model, BaseStationInGroupListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, "stationInGroupList", "tableListQuickSearch", "gotoPageValue");
	}

	/**
	 * Lets a subclass supply other control ids; the annotations in this class still name the
	 * literal ctrlIds and targetIds, so those do not follow the arguments.
	 */
	public BaseStationInGroupListForm(String componentName, IModel model, boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds, String dataViewId, String quickSearchId, String pageNumberId)
	{
		super(componentName, model, BaseStationInGroupListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewId, quickSearchId, pageNumberId);
	}
	
	public void initializeForm()
	{
		// Hands the same class literal the constructors pass, so the container setup is keyed to
		// this class even when a subclass calls it.
		initializeContainer(BaseStationInGroupListForm.class);
	}
}
