/*
 * Declares the controls of a paged, sortable table of Network records, bound to
 * identitySystemDomainRoot.subnets, for a subclass to finish. Each public field is one control
 * described by its annotations, and initializeForm hands this class to initializeContainer, which
 * works from those declarations. The table subnetList is the hub: the pager links, quick search,
 * page-size choice and page-number field all name it as their target. The page-size and
 * page-number inputs bind to the subnet workflow's maxRecordsPerPage and currentPageNumber, so the
 * paging state is read from and written to that workflow entry.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Network;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.SubnetWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Binds the form to the subnet collection, and the type arguments tie its rows to Network and its
 * workflow to SubnetWorkflowState.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.subnets")
public abstract class BaseSubnetListForm
	extends DataViewForm<Network, SubnetWorkflowState> {
	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	/**
	 * The top and bottom pagers repeat the same info label and prev/next links, and each points at
	 * subnetList, so both pagers drive the one table.
	 */
	@BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
	@PagerInfo(tableId="subnetList")
	public Label pagerControlTopInfo;

	@BoundControl(ctrlId="subnetListForm_pagerControlTopPrev", containerBound=true, bindingExpression="paged")
	@DataViewLinkTarget(targetIds="subnetList")
	public PrevLink subnetListForm_pagerControlTopPrev;

	@BoundControl(ctrlId="subnetListForm_pagerControlTopNext", containerBound=true, bindingExpression="paged")
	@DataViewLinkTarget(targetIds="subnetList")
	public NextLink subnetListForm_pagerControlTopNext;

	@BoundControl(ctrlId="actionButtonNew", containerBound=false)
	public SubmitButton actionButtonNew;

	@BoundControl(ctrlId="tableListSelectedActionEdit", containerBound=false)
	public SubmitButton tableListSelectedActionEdit;

	@BoundControl(ctrlId="tableListSelectedActionDelete", containerBound=false)
	public SubmitButton tableListSelectedActionDelete;

	/**
	 * Required is false with an empty label, so a blank quick-search box passes validation.
	 */
	@BoundControl(ctrlId="tableListQuickSearch", containerBound=false)
	@Validation(required=false, label="")
	public TextField tableListQuickSearch;

	/**
	 * Reads its criteria from tableListQuickSearch through QuickSearchCriteriaComponent. That id
	 * must stay equal to the text field's ctrlId and to the quick-search id that the
	 * seven-argument constructor passes up.
	 */
	@BoundControl(ctrlId="tableListQuickSearchOk", containerBound=true, bindingExpression="paged")
	@QuickSearchCriteriaComponent(ctrlId="tableListQuickSearch")
	@QuickSearchButtonTarget(targetIds="subnetList")
	public QuickSearchButton tableListQuickSearchOk;

	/**
	 * Rendered on load. Its ctrlId subnetList is the id that every pager, column and navigation
	 * button here refers to, and it is also the default data view id in the seven-argument
	 * constructor.
	 */
	@BoundControl(ctrlId="subnetList", containerBound=true, bindingExpression="paged")
	@RenderOnLoad(renderOnLoad="true")
	public DojoBindableDataView subnetList;

	/**
	 * Binds the id property and, unlike the other columns, also sets fieldName. No sort link is
	 * declared for it.
	 */
	@BoundControl(ctrlId="idCheckbox", containerBound=false)
	@PropertyColumn(expression="id", tableId="subnetList", fieldName="id")
	public DojoSortablePropertyColumn idCheckbox;

	/**
	 * Marked as the default sort field, so name is the column the table starts sorted by.
	 */
	@BoundControl(ctrlId="name", containerBound=false)
	@PropertyColumn(expression="name", tableId="subnetList", defaultSortField="true")
	public DojoSortablePropertyColumn name;

	/**
	 * Each sort link finds its column through columnId, which matches the ctrlId of the column
	 * field declared just above it.
	 */
	@BoundControl(ctrlId="nameSortLink", containerBound=false)
	@Column(columnId="name")
	public ClickableAjaxLink nameSortLink;

	/**
	 * Values of addressSpaces pass through the CidrSetFormatter results processor before they are
	 * shown.
	 */
	@BoundControl(ctrlId="addressSpaces", containerBound=false, bindingResultsProcessor="CidrSetFormatter")
	@PropertyColumn(expression="addressSpaces", tableId="subnetList")
	public DojoSortablePropertyColumn addressSpaces;

	@BoundControl(ctrlId="addressSpacesSortLink", containerBound=false)
	@Column(columnId="addressSpaces")
	public ClickableAjaxLink addressSpacesSortLink;

	@BoundControl(ctrlId="description", containerBound=false)
	@PropertyColumn(expression="description", tableId="subnetList")
	public DojoSortablePropertyColumn description;

	@BoundControl(ctrlId="descriptionSortLink", containerBound=false)
	@Column(columnId="description")
	public ClickableAjaxLink descriptionSortLink;

	@BoundControl(ctrlId="creationTime", containerBound=false)
	@PropertyColumn(expression="creationTime", tableId="subnetList")
	public DojoSortablePropertyColumn creationTime;

	@BoundControl(ctrlId="creationTimeSortLink", containerBound=false)
	@Column(columnId="creationTime")
	public ClickableAjaxLink creationTimeSortLink;

	@BoundControl(ctrlId="pagerResults", containerBound=false)
	@PagerResults(tableId="subnetList")
	public Label pagerResults;

	@BoundControl(ctrlId="pagerControlInfo", containerBound=false)
	@PagerInfo(tableId="subnetList")
	public Label pagerControlInfo;

	@BoundControl(ctrlId="subnetListForm_pagerControlPrev", containerBound=true, bindingExpression="paged")
	@DataViewLinkTarget(targetIds="subnetList")
	public PrevLink subnetListForm_pagerControlPrev;

	@BoundControl(ctrlId="subnetListForm_pagerControlNext", containerBound=true, bindingExpression="paged")
	@DataViewLinkTarget(targetIds="subnetList")
	public NextLink subnetListForm_pagerControlNext;

	/**
	 * The selection binds to the subnet workflow's maxRecordsPerPage and is initialised from the
	 * site constant listView.itemsPerPage.
	 */
	@BoundControl(ctrlId="itemsPerPage", containerBound=false, bindingExpression="requestDomainRoot.workflows[subnet].maxRecordsPerPage")
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
	@PageSize(tableId="subnetList")
	public PageSizeDropDownChoice itemsPerPage;

	/**
	 * Submits the value of the itemsPerPage control to subnetList. Renaming either control means
	 * updating the ctrlId in DataViewNavigationSubmitButtonComponent as well.
	 */
	@BoundControl(ctrlId="itemsPerPageSubmit", containerBound=true, bindingExpression="paged")	
	@DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds="subnetList")
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;

	/**
	 * Binds to the workflow's currentPageNumber. gotoPageValue is also the page-number id that the
	 * seven-argument constructor hands to the superclass.
	 */
	@BoundControl(ctrlId="gotoPageValue", containerBound=false, bindingExpression="requestDomainRoot.workflows[subnet].currentPageNumber")
	@PageNumber(tableId="subnetList")
	public PageNumberTextField gotoPageValue;

	@BoundControl(ctrlId="gotoPageSubmit", containerBound=true, bindingExpression="paged")	
	@DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds="subnetList")
	public PageNumberSubmitButton gotoPageSubmit;



	/**
	 * Runs initialisation (doInit true) and passes null for the workflow state name, button ids,
	 * page classes and string resource ids. The call then goes through the seven-argument
	 * constructor, which supplies the default ids.
	 */
	public BaseSubnetListForm(String id, IModel model) {
		this(id, model, true, null, null, null, null);
	}



	/**
	 * Lets a subclass supply its own data view, quick-search and page-number ids. It passes
	 * BaseSubnetListForm.class to the superclass rather than the runtime subclass.
	 */
	public BaseSubnetListForm(String id, IModel model, boolean doInit, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds, String dataViewId, String quickSearchWicketId, String pageNumberWicketId) {
		super(id, model, BaseSubnetListForm.class, doInit, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewId, quickSearchWicketId, pageNumberWicketId);	
	}



	/**
	 * Fixes the three ids to subnetList, tableListQuickSearch and gotoPageValue, matching the
	 * ctrlIds of the fields above.
	 */
	public BaseSubnetListForm(String id, IModel model, boolean doInit, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds) {
		super(id, model, BaseSubnetListForm.class, doInit, workflowStateName, buttonIds, pageClasses, stringResourceIds, "subnetList", "tableListQuickSearch", "gotoPageValue");	
	}



	/**
	 * Initialises from BaseSubnetListForm.class, the class whose fields carry the annotations,
	 * whichever subclass is actually running.
	 */
	public void initializeForm(){
		this.initializeContainer(BaseSubnetListForm.class);
    }

}
