/*
 * Declares an abstract form that shows the users of the currently selected user group as a paged,
 * sortable table of User rows with the id "usersInGroupList". Each public field is a control whose
 * annotations give its markup id, its binding expression and, for table parts, the table it
 * belongs to. The sort links, pager labels, prev/next links, quick search, page-size and
 * go-to-page controls all point back at that table through tableId or targetIds. The constructors
 * chain down to DataViewForm, passing this class and the ids of the table, quick-search field and
 * page-number field, and initializeForm passes the same class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.User;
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
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DataViewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButtonTarget;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchCriteriaComponent;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.UserGroupWorkflowState;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The container binds to "identitySystemDomainRoot.users", and the generic parameters tie the rows
 * to User and the workflow state to UserGroupWorkflowState.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.users")
public abstract class BaseUsersInGroupListForm extends DataViewForm<User, UserGroupWorkflowState>
{
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	
	/**
	 * The two comma-separated expressions are formatted by StringFormatter with "%s@%s", so a
	 * group named "Admins" in domain "corp" is shown as "Admins@corp".
	 */
	@BoundControl(ctrlId = "breadcrumbTitle", containerBound = false, bindingExpression = "requestDomainRoot.workflows[usergroup].selectedUserGroup.name,requestDomainRoot.workflows[usergroup].selectedUserGroup.domain.name", bindingData = "%s@%s", bindingResultsProcessor = "StringFormatter")
	public Label breadcrumbTitle;
	
	/**
	 * Uses the same expressions and format as breadcrumbTitle, so both labels always show the same
	 * text.
	 */
	@BoundControl(ctrlId = "dataViewTitle", containerBound = false, bindingExpression = "requestDomainRoot.workflows[usergroup].selectedUserGroup.name,requestDomainRoot.workflows[usergroup].selectedUserGroup.domain.name", bindingData = "%s@%s", bindingResultsProcessor = "StringFormatter")
	public Label dataViewTitle;
	
	/**
	 * Top pager label, tied to the table by tableId; pagerControlInfo below carries the same
	 * annotation for the bottom pager.
	 */
	@BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
	@PagerInfo(tableId = "usersInGroupList")
	public Label pagerControlTopInfo;

	/**
	 * The top prev/next pair binds to "paged" and reaches the table through DataViewLinkTarget,
	 * exactly like the bottom pair further down.
	 */
	@BoundControl(ctrlId = "usersInGroupListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = "usersInGroupList")
	public PrevLink usersInGroupListForm_pagerControlTopPrev;

	@BoundControl(ctrlId = "usersInGroupListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = "usersInGroupList")
	public NextLink usersInGroupListForm_pagerControlTopNext;

	@BoundControl(ctrlId = "manualGroupMessage", containerBound = false)
	public WebMarkupContainer manualGroupMessage;

	/**
	 * Gets a fixed string model, so its text does not depend on the bound data.
	 */
	@BoundControl(ctrlId = "directoryGroupMessage", containerBound = false)
	@ConstantModelInitialization(modelValue = "This group was imported from a directory, so you cannot modify it here: you must modify the group in the directory, then re-import the group via User Directories in Administration.", modelValueType = "string")
	public Label directoryGroupMessage;

	@BoundControl(containerBound = false, ctrlId = "tableListSelectedActionRemoveFromGroup")
	public SubmitButton tableListSelectedActionRemoveFromGroup;

	@BoundControl(containerBound = false, ctrlId = "tableListSelectedActionsMore")
	public TNTDropDownChoice tableListSelectedActionsMore;

	/**
	 * Quick-search text is optional and has an empty validation label.
	 */
	@BoundControl(containerBound = false, ctrlId = "tableListQuickSearch")
	@Validation(required = false, label = "")
	public TextField tableListQuickSearch;

	/**
	 * The button reads its criteria from control "tableListQuickSearch" and acts on
	 * "usersInGroupList"; both ids must stay equal to the field ids and to the defaults passed by
	 * the seven-argument constructor.
	 */
	@BoundControl(containerBound = true, ctrlId = "tableListQuickSearchOk", bindingExpression = "paged")
	@QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
	@QuickSearchButtonTarget(targetIds = "usersInGroupList")
	public QuickSearchButton tableListQuickSearchOk;

	/**
	 * Table that every column, pager and navigation control below refers to by this id;
	 * RenderOnLoad asks for it to be drawn when the page loads.
	 */
	@BoundControl(containerBound = true, ctrlId = "usersInGroupList", bindingExpression = "paged")
	@RenderOnLoad(renderOnLoad = "true")
	public DojoBindableDataView usersInGroupList;

	@BoundControl(containerBound = false, ctrlId = "tableListSelectedActionEdit")
	public SubmitButton tableListSelectedActionEdit;

	/**
	 * Only column that also sets fieldName, here "id", besides its expression.
	 */
	@BoundControl(containerBound = false, ctrlId = "idCheckbox")
	@PropertyColumn(tableId = "usersInGroupList", fieldName = "id", expression = "id")
	public DojoSortablePropertyColumn idCheckbox;

	/**
	 * Marked as the default sort field, so rows start ordered by name.
	 */
	@BoundControl(containerBound = false, ctrlId = "name")
	@PropertyColumn(tableId = "usersInGroupList", expression = "name", defaultSortField = "true")
	public DojoSortablePropertyColumn name;

	/**
	 * Each sort link names its column by the column's ctrlId, not by its own name:
	 * creationDateSortLink below uses columnId "creationTime".
	 */
	@BoundControl(containerBound = false, ctrlId = "nameSortLink")
	@Column(columnId = "name")
	public ClickableAjaxLink nameSortLink;

	@BoundControl(containerBound = false, ctrlId = "domain")
	@PropertyColumn(tableId = "usersInGroupList", expression = "domain.name")
	public DojoSortablePropertyColumn domain;

	@BoundControl(containerBound = false, ctrlId = "domainSortLink")
	@Column(columnId = "domain")
	public ClickableAjaxLink domainSortLink;

	@BoundControl(containerBound = false, ctrlId = "role")
	@PropertyColumn(tableId = "usersInGroupList", expression = "role.name")
	public DojoSortablePropertyColumn role;

	@BoundControl(containerBound = false, ctrlId = "roleSortLink")
	@Column(columnId = "role")
	public ClickableAjaxLink roleSortLink;

	/**
	 * apiAllowed, active and locked share BooleanYesNoFormatter for their boolean values.
	 */
	@BoundControl(containerBound = false, ctrlId = "apiAllowed", bindingResultsProcessor = "BooleanYesNoFormatter")
	@PropertyColumn(tableId = "usersInGroupList", expression = "apiAllowed")
	public DojoSortablePropertyColumn apiAllowed;

	@BoundControl(containerBound = false, ctrlId = "apiAllowedSortLink")
	@Column(columnId = "apiAllowed")
	public ClickableAjaxLink apiAllowedSortLink;

	@BoundControl(containerBound = false, ctrlId = "active", bindingResultsProcessor = "BooleanYesNoFormatter")
	@PropertyColumn(tableId = "usersInGroupList", expression = "active")
	public DojoSortablePropertyColumn active;

	@BoundControl(containerBound = false, ctrlId = "activeSortLink")
	@Column(columnId = "active")
	public ClickableAjaxLink activeSortLink;

	@BoundControl(containerBound = false, ctrlId = "locked", bindingResultsProcessor = "BooleanYesNoFormatter")
	@PropertyColumn(tableId = "usersInGroupList", expression = "locked")
	public DojoSortablePropertyColumn locked;

	@BoundControl(containerBound = false, ctrlId = "lockedSortLink")
	@Column(columnId = "locked")
	public ClickableAjaxLink lockedSortLink;

	@BoundControl(containerBound = false, ctrlId = "lastLoginTime")
	@PropertyColumn(tableId = "usersInGroupList", expression = "lastLoginTime")
	public DojoSortablePropertyColumn lastLoginTime;

	@BoundControl(containerBound = false, ctrlId = "lastLoginTimeSortLink")
	@Column(columnId = "lastLoginTime")
	public ClickableAjaxLink lastLoginTimeSortLink;

	/**
	 * Reads a nested property through lastLoginNode; no sort link is declared for this column.
	 */
	@BoundControl(containerBound = false, ctrlId = "loginNode")
	@PropertyColumn(tableId = "usersInGroupList", expression = "lastLoginNode.FQMN")
	public DojoSortablePropertyColumn loginNode;

	@BoundControl(containerBound = false, ctrlId = "creationTime")
	@PropertyColumn(tableId = "usersInGroupList", expression = "creationTime")
	public DojoSortablePropertyColumn creationTime;

	@BoundControl(containerBound = false, ctrlId = "creationDateSortLink")
	@Column(columnId = "creationTime")
	public ClickableAjaxLink creationDateSortLink;

	/**
	 * Results label for the table, separate from the two pager info labels.
	 */
	@BoundControl(containerBound = false, ctrlId = "pagerResults")
	@PagerResults(tableId = "usersInGroupList")
	public Label pagerResults;

	@BoundControl(containerBound = false, ctrlId = "pagerControlInfo")
	@PagerInfo(tableId = "usersInGroupList")
	public Label pagerControlInfo;

	@BoundControl(ctrlId = "usersInGroupListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = "usersInGroupList")
	public PrevLink usersInGroupListForm_pagerControlPrev;

	@BoundControl(ctrlId = "usersInGroupListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = "usersInGroupList")
	public NextLink usersInGroupListForm_pagerControlNext;

	/**
	 * Page size writes to the workflow's maxRecordsPerPage and starts from the site constant
	 * listView.itemsPerPage.
	 */
	@BoundControl(ctrlId = "itemsPerPage", containerBound = false, bindingExpression = "requestDomainRoot.workflows[usergroup].maxRecordsPerPage")
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
	@PageSize(tableId = "usersInGroupList")
	public PageSizeDropDownChoice itemsPerPage;

	/**
	 * Takes its value from control "itemsPerPage" and applies it to the table.
	 */
	@BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds = "usersInGroupList")
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;

	/**
	 * Page number field bound to the workflow's currentPageNumber; its id matches the pageNumberId
	 * default.
	 */
	@BoundControl(ctrlId = "gotoPageValue", containerBound = false, bindingExpression = "requestDomainRoot.workflows[usergroup].currentPageNumber")
	@PageNumber(tableId = "usersInGroupList")
	public PageNumberTextField gotoPageValue;

	/**
	 * Reads the page number from "gotoPageValue" and moves the table to it.
	 */
	@BoundControl(containerBound = true, ctrlId = "gotoPageSubmit", bindingExpression = "paged")
	@DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds = "usersInGroupList")
	public PageNumberSubmitButton gotoPageSubmit;

	/**
	 * Shortest form: init is true and workflow state name, button types and page component classes
	 * and strings are all null.
	 */
	public BaseUsersInGroupListForm(String id, IModel model)
	{
		this(id, model, true, null, null, null, null);
	}
	/**
	 * Supplies the default ids "usersInGroupList", "tableListQuickSearch" and "gotoPageValue" for
	 * the table, quick search and page number.
	 */
	@SuppressWarnings("unchecked")
	public BaseUsersInGroupListForm(String id, IModel model, boolean init, String workflowStateName, String[] stateButtonTypes, Class[] pageComponentClasses, String[] pageComponentStrings)
	{
		this(id, model, init, workflowStateName, stateButtonTypes, pageComponentClasses, pageComponentStrings, "usersInGroupList", "tableListQuickSearch", "gotoPageValue");
	}
	/**
	 * Passes BaseUsersInGroupListForm.class to DataViewForm along with every argument unchanged.
	 */
	@SuppressWarnings("unchecked")
	public BaseUsersInGroupListForm(String id, IModel model, boolean init, String workflowStateName, String[] stateButtonTypes, Class[] pageComponentClasses, String[] pageComponentStrings, String dataViewId, String quickSearchId, String pageNumberId)
	{
		super(id, model, BaseUsersInGroupListForm.class, init, workflowStateName, stateButtonTypes, pageComponentClasses, pageComponentStrings, dataViewId, quickSearchId, pageNumberId);
	}
	/**
	 * Hands the same class literal to initializeContainer as the constructors give to super.
	 */
	public void initializeForm()
	{
		this.initializeContainer(BaseUsersInGroupListForm.class);
	}
}
