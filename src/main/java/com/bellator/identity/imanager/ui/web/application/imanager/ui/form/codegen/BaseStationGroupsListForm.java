/*
 * Declares the controls of a paged, sortable list of trusted networks bound to
 * identitySystemDomainRoot.trustedNetworks, typed over TrustedNetwork rows and
 * TrustedNetworkWorkflowState. Table-related fields reach the data view through a tableId or
 * targetIds of stationGroupList: column fields describe row properties, sort links name their
 * column, and the pager labels, prev/next links and page-size and page-number controls all refer
 * back to that one table. Controls marked containerBound=true bind the expression paged under the
 * container, whereas the page-size and page-number inputs bind absolute paths into the
 * trustednetwork workflow.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.TrustedNetwork;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.TrustedNetworkWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="identitySystemDomainRoot.trustedNetworks")
public abstract class BaseStationGroupsListForm extends DataViewForm<TrustedNetwork,TrustedNetworkWorkflowState> {
@BoundControl(ctrlId="pageMsg",containerBound=false) public TNTFeedbackPanel pageMsg;
/**
 * This top label and pagerControlInfo further down both reference stationGroupList, so they report
 * on the same table.
 */
@BoundControl(ctrlId="pagerControlTopInfo",containerBound=false) @PagerInfo(tableId="stationGroupList") public Label pagerControlTopInfo;
/**
 * The top and bottom prev/next pairs have distinct ids for separate markup elements, yet all four
 * target the same data view and bind paged.
 */
@BoundControl(ctrlId="stationGroupsListForm_pagerControlTopPrev",bindingExpression="paged",containerBound=true) @DataViewLinkTarget(targetIds={"stationGroupList"}) public PrevLink stationGroupsListForm_pagerControlTopPrev;
@BoundControl(ctrlId="stationGroupsListForm_pagerControlTopNext",bindingExpression="paged",containerBound=true) @DataViewLinkTarget(targetIds={"stationGroupList"}) public NextLink stationGroupsListForm_pagerControlTopNext;
@BoundControl(ctrlId="actionButtonNew",containerBound=false) public SubmitButton actionButtonNew;
@BoundControl(ctrlId="tableListSelectedActionEditProperties",containerBound=false) public SubmitButton tableListSelectedActionEditProperties;
@BoundControl(ctrlId="tableListSelectedActionDelete",containerBound=false) public SubmitButton tableListSelectedActionDelete;
/**
 * The quick-search input is optional and has an empty label; its id is the one the OK button reads
 * its criteria from and the one the seven-argument constructor passes as quickSearchId.
 */
@BoundControl(ctrlId="tableListQuickSearch",containerBound=false) @Validation(required=false,label="") public TextField tableListQuickSearch;
/**
 * The OK button takes its criteria from tableListQuickSearch, updates stationGroupList, and binds
 * paged like the table itself.
 */
@BoundControl(ctrlId="tableListQuickSearchOk",bindingExpression="paged",containerBound=true) @QuickSearchCriteriaComponent(ctrlId="tableListQuickSearch") @QuickSearchButtonTarget(targetIds={"stationGroupList"}) public QuickSearchButton tableListQuickSearchOk;
/**
 * This is the data view the other controls target; it binds paged and is flagged, through the
 * string "true", to render when the page loads.
 */
@BoundControl(ctrlId="stationGroupList",bindingExpression="paged",containerBound=true) @RenderOnLoad(renderOnLoad="true") public DojoBindableDataView stationGroupList;
/**
 * The id column exposes the row id under field name id and, unlike name, description and
 * creationTime, has no sort link.
 */
@BoundControl(ctrlId="idCheckbox",containerBound=false) @PropertyColumn(tableId="stationGroupList",expression="id",fieldName="id") public DojoSortablePropertyColumn idCheckbox;
/**
 * Name is the table's default sort field.
 */
@BoundControl(ctrlId="name",containerBound=false) @PropertyColumn(tableId="stationGroupList",expression="name",defaultSortField="true") public DojoSortablePropertyColumn name;
/**
 * The sort link finds its column through columnId name, which matches the ctrlId of the property
 * column above.
 */
@BoundControl(ctrlId="nameSortLink",containerBound=false) @Column(columnId="name") public ClickableAjaxLink nameSortLink;
@BoundControl(ctrlId="description",containerBound=false) @PropertyColumn(tableId="stationGroupList",expression="description") public DojoSortablePropertyColumn description;
@BoundControl(ctrlId="descriptionSortLink",containerBound=false) @Column(columnId="description") public ClickableAjaxLink descriptionSortLink;
/**
 * The gatewayCount property is formatted with the pattern "%s members", so a count of 3 shows as
 * "3 members".
 */
@BoundControl(ctrlId="count",bindingResultsProcessor="StringFormatter",bindingData="%s members",containerBound=false) @PropertyColumn(tableId="stationGroupList",expression="gatewayCount") public DojoSortablePropertyColumn count;
/**
 * Creation time gets no formatter, unlike the count column, and is sortable through
 * creationTimeSortLink below.
 */
@BoundControl(ctrlId="creationTime",containerBound=false) @PropertyColumn(tableId="stationGroupList",expression="creationTime") public DojoSortablePropertyColumn creationTime;
@BoundControl(ctrlId="creationTimeSortLink",containerBound=false) @Column(columnId="creationTime") public ClickableAjaxLink creationTimeSortLink;
/**
 * The results label is tied to the same table as the pager info labels.
 */
@BoundControl(ctrlId="pagerResults",containerBound=false) @PagerResults(tableId="stationGroupList") public Label pagerResults;
@BoundControl(ctrlId="pagerControlInfo",containerBound=false) @PagerInfo(tableId="stationGroupList") public Label pagerControlInfo;
@BoundControl(ctrlId="stationGroupsListForm_pagerControlPrev",bindingExpression="paged",containerBound=true) @DataViewLinkTarget(targetIds={"stationGroupList"}) public PrevLink stationGroupsListForm_pagerControlPrev;
@BoundControl(ctrlId="stationGroupsListForm_pagerControlNext",bindingExpression="paged",containerBound=true) @DataViewLinkTarget(targetIds={"stationGroupList"}) public NextLink stationGroupsListForm_pagerControlNext;
@BoundControl(ctrlId="itemsPerPage",bindingExpression="requestDomainRoot.workflows[trustednetwork].maxRecordsPerPage",containerBound=false) @BoundModelInitialization(containerBound=false,initializationExpression="siteDomainRoot.constants.listView.itemsPerPage") @PageSize(tableId="stationGroupList") public PageSizeDropDownChoice itemsPerPage;
/**
 * The button applying the page size names itemsPerPage as its source control and stationGroupList
 * as the table it updates.
 */
@BoundControl(ctrlId="itemsPerPageSubmit",bindingExpression="paged",containerBound=true) @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage") @DataViewNavigationSubmitButtonTarget(targetIds={"stationGroupList"}) public IManagerPageSizeSubmitButton itemsPerPageSubmit;
/**
 * The page-number input binds to the workflow's currentPageNumber; gotoPageValue is the
 * pageNumberId that the seven-argument constructor passes.
 */
@BoundControl(ctrlId="gotoPageValue",bindingExpression="requestDomainRoot.workflows[trustednetwork].currentPageNumber",containerBound=false) @PageNumber(tableId="stationGroupList") public PageNumberTextField gotoPageValue;
/**
 * This button reads the page number from gotoPageValue and moves stationGroupList to that page.
 */
@BoundControl(ctrlId="gotoPageSubmit",bindingExpression="paged",containerBound=true) @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue") @DataViewNavigationSubmitButtonTarget(targetIds={"stationGroupList"}) public PageNumberSubmitButton gotoPageSubmit;

/**
	 * Generated constructor.
	 */
public BaseStationGroupsListForm(String componentName,IModel model) {
	// Delegates to the seven-argument constructor with initialization on and with null workflow
	// state name, button ids, page classes and string resource ids; that constructor then supplies
	// the default control ids.
	this(componentName,model,true,null,null,null,null);
}

/**
	 * Generated constructor.
	 */
public BaseStationGroupsListForm(String componentName,IModel model,boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds,String dataViewId,String quickSearchId,String pageNumberId) {
	// Lets the caller choose the data view, quick search and page number ids; the shorter
	// constructors never reach this one, because the seven-argument one calls super directly.
	super(componentName,model,BaseStationGroupsListForm.class,initialize,workflowStateName,buttonIds,pageClasses,stringResourceIds,dataViewId,quickSearchId,pageNumberId);
}

/**
	 * Generated constructor, using this form's data view, quick search and page number controls.
	 */
public BaseStationGroupsListForm(String componentName,IModel model,boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds) {
	// The fixed ids stationGroupList, tableListQuickSearch and gotoPageValue match the ctrlIds of
	// this form's table, search box and page number field.
	super(componentName,model,BaseStationGroupsListForm.class,initialize,workflowStateName,buttonIds,pageClasses,stringResourceIds,"stationGroupList","tableListQuickSearch","gotoPageValue");
}

/**
	 * Initializes the bound controls of this form.
	 */
public void initializeForm() {
	// Passes this base class, where the annotated fields are declared, rather than the concrete
	// subclass, just as the constructors do.
	initializeContainer(BaseStationGroupsListForm.class);
}

}
