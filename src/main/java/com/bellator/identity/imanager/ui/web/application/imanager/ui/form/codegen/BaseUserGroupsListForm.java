/*
 * Declares a paged, sortable list of user groups bound to the identity system's userGroups, with
 * the workflow state typed as UserGroupWorkflowState. The data view userGroupList is the hub:
 * pager links, page-size and go-to-page controls, quick search and every column name it through
 * tableId or targetIds, and the container-bound controls bind to paged. Top and bottom pager sets
 * are declared separately but target the same table. The constructors pass DataViewForm this class
 * literal plus the ids of the data view, the quick search field and the page number field.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.UserGroupWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@SuppressWarnings ("serial")
@BoundContainer(bindingExpression = "identitySystemDomainRoot.userGroups")
public abstract class BaseUserGroupsListForm extends DataViewForm<Group, UserGroupWorkflowState>
{
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	
	// Top pager info for userGroupList; pagerControlInfo further down repeats it at the bottom.
	@BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
	@PagerInfo(tableId = "userGroupList")
	public Label pagerControlTopInfo;
	
	// The prev and next links bind to paged below the container and name userGroupList as the view
	// they move. The bottom pair repeats this.
	@BoundControl(ctrlId = "userGroupsListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = "userGroupList")
	public PrevLink userGroupsListForm_pagerControlTopPrev;
	
	@BoundControl(ctrlId = "userGroupsListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = "userGroupList")
	public NextLink userGroupsListForm_pagerControlTopNext;
	
	@BoundControl(ctrlId = "actionButtonNew", containerBound = false)
	public SubmitButton actionButtonNew;
	
	// A plain Button, unlike the SubmitButton used for the other actions.
	@BoundControl(ctrlId = "importUserGroupsMembers", containerBound = false)
	public Button importUserGroupsMembers;
	
	// This control, the edit-properties and delete buttons and the more-actions drop-down are all
	// not container-bound.
	@BoundControl(ctrlId = "tableListSelectedActionEditMembers", containerBound = false)
	public SubmitButton tableListSelectedActionEditMembers;
	
	@BoundControl(ctrlId = "tableListSelectedActionEditProperties", containerBound = false)
	public SubmitButton tableListSelectedActionEditProperties;
	
	@BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
	public SubmitButton tableListSelectedActionDelete;
	
	@BoundControl(ctrlId = "tableListSelectedActionsMore", containerBound = false)
	public TNTDropDownChoice tableListSelectedActionsMore;
	
	// Optional, with an empty label; the search button below reads its text through this ctrlId.
	@BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
	@Validation(required = false, label = "")
	public TextField tableListQuickSearch;
	
	// Reads its criteria from the control with ctrlId tableListQuickSearch and targets
	// userGroupList, so both strings must stay equal to those controls' ctrlIds.
	@BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
	@QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
	@QuickSearchButtonTarget(targetIds = "userGroupList")
	public QuickSearchButton tableListQuickSearchOk;
	
	// Every pager, column and search control targets this view through the id userGroupList. It
	// binds to paged and is marked to render on load.
	@BoundControl(ctrlId = "userGroupList", bindingExpression = "paged", containerBound = true)
	@RenderOnLoad(renderOnLoad = "true")
	public DojoBindableDataView userGroupList;
	
	// Column for the id property, which also names id as its field name. The tableId of each
	// PropertyColumn must equal the data view's ctrlId.
	@BoundControl(ctrlId = "idCheckbox", containerBound = false)
	@PropertyColumn(tableId = "userGroupList", expression = "id", fieldName = "id")
	public DojoSortablePropertyColumn idCheckbox;
	
	// The table's default sort field.
	@BoundControl(ctrlId = "name", containerBound = false)
	@PropertyColumn(tableId = "userGroupList", expression = "name", defaultSortField = "true")
	public DojoSortablePropertyColumn name;
	
	// Each sort link names its column by that column's ctrlId, so name, directory, count and
	// creationTime must match the column fields.
	@BoundControl(ctrlId = "nameSortLink", containerBound = false)
	@Column(columnId = "name")
	public ClickableAjaxLink nameSortLink;
	
	// Shows domain.name and sorts on the same path.
	@BoundControl(ctrlId = "directory", containerBound = false)
	@PropertyColumn(tableId = "userGroupList", expression = "domain.name", sortField = "domain.name")
	public DojoSortablePropertyColumn directory;
	
	@BoundControl(ctrlId = "directorySortLink", containerBound = false)
	@Column(columnId = "directory")
	public ClickableAjaxLink directorySortLink;
	
	// StringFormatter puts the count in place of %s, so a group with 12 members shows as 12
	// members.
	@BoundControl(ctrlId = "count", bindingResultsProcessor = "StringFormatter", bindingData = "%s members", containerBound = false)
	@PropertyColumn(tableId = "userGroupList", expression = "count")
	public DojoSortablePropertyColumn count;
	
	@BoundControl(ctrlId = "countSortLink", containerBound = false)
	@Column(columnId = "count")
	public ClickableAjaxLink countSortLink;
	
	@BoundControl(ctrlId = "creationTime", containerBound = false)
	@PropertyColumn(tableId = "userGroupList", expression = "creationTime")
	public DojoSortablePropertyColumn creationTime;
	
	@BoundControl(ctrlId = "creationTimeSortLink", containerBound = false)
	@Column(columnId = "creationTime")
	public ClickableAjaxLink creationTimeSortLink;
	
	// Results summary for userGroupList.
	@BoundControl(ctrlId = "pagerResults", containerBound = false)
	@PagerResults(tableId = "userGroupList")
	public Label pagerResults;
	
	@BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
	@PagerInfo(tableId = "userGroupList")
	public Label pagerControlInfo;
	
	// Bottom prev and next links, configured the same way as the top pair.
	@BoundControl(ctrlId = "userGroupsListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = "userGroupList")
	public PrevLink userGroupsListForm_pagerControlPrev;
	
	@BoundControl(ctrlId = "userGroupsListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = "userGroupList")
	public NextLink userGroupsListForm_pagerControlNext;
	
	// Not container-bound, so the page size is bound by a full path to maxRecordsPerPage of the
	// usergroup workflow. Its model is first set from the listView itemsPerPage constant.
	@BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[usergroup].maxRecordsPerPage", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
	@PageSize(tableId = "userGroupList")
	public PageSizeDropDownChoice itemsPerPage;
	
	// Submits the value of the control with ctrlId itemsPerPage and targets userGroupList.
	@BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds = "userGroupList")
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;
	
	// Bound to the workflow's currentPageNumber by a full path. gotoPageSubmit names this control
	// by its ctrlId.
	@BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[usergroup].currentPageNumber", containerBound = false)
	@PageNumber(tableId = "userGroupList")
	public PageNumberTextField gotoPageValue;
	
	// Submits the value of gotoPageValue and targets userGroupList.
	@BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds = "userGroupList")
	public PageNumberSubmitButton gotoPageSubmit;
	
	// Passes seven arguments, so it reaches the seven-argument constructor below, not the
	// ten-argument one. initialize is true, the workflow state name and the button, page-class and
	// string-resource arrays are null, and that constructor fills in the three default control
	// ids.
	public BaseUserGroupsListForm (String componentName, IModel model)
	{
		this(componentName, model, true, null, null, null, null);
	}
	
	// Lets the caller choose the data view, quick search and page number ids. The other arguments
	// go to DataViewForm unchanged, together with this class literal.
	public BaseUserGroupsListForm (String componentName, IModel model, boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses,
			String[] stringResourceIds, String dataViewId, String quickSearchId, String pageNumberId)
	{
		super (componentName, model, BaseUserGroupsListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewId,
				quickSearchId, pageNumberId);
	}
	
	// Supplies userGroupList, tableListQuickSearch and gotoPageValue, the ctrlIds of the data
	// view, search field and page number field declared above; renaming any of those controls
	// means changing these strings too.
	public BaseUserGroupsListForm (String componentName, IModel model, boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses,
			String[] stringResourceIds)
	{
		super (componentName, model, BaseUserGroupsListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, "userGroupList",
				"tableListQuickSearch", "gotoPageValue");
	}
	
	@Override
	public void initializeForm ()
	{
		// Passes the same class literal as the constructors.
		initializeContainer (BaseUserGroupsListForm.class);
	}
}
