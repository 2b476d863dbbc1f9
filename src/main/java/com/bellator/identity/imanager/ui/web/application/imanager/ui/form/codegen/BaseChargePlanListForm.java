/*
 * Declares the paged, sortable charge-plan table form bound to
 * identitySystemDomainRoot.chargePlans. It has a feedback panel, top and bottom pager info with
 * previous/next links, and new, edit and delete action buttons. It also has a quick-search field
 * and button, five property columns with two sort links, and a page-size drop-down and a
 * go-to-page field, each with a submit button. The table-related annotations all name
 * "chargePlanList" as their tableId or target, tying these controls to the data view. The
 * two-argument constructor reaches DataViewForm through the seven-argument constructor, which
 * supplies the data-view, quick-search and page-number control ids.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.ChargePlan;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ChargePlanWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * <code>BaseChargePlanListForm</code> is the abstract base extending <code>DataViewForm</code>
 * for form <code>ChargePlanListForm</code>.
 *
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.chargePlans")
public abstract class BaseChargePlanListForm
		  extends DataViewForm<ChargePlan, ChargePlanWorkflowState>
{
	@BoundControl(ctrlId="pageMsg", containerBound=false)
													    public TNTFeedbackPanel pageMsg;
	/**
	 * The top pager info and links repeat the bottom ones declared further down, each pointing at
	 * chargePlanList.
	 */
	@BoundControl(ctrlId="pagerControlTopInfo",
			      containerBound=false)
	@PagerInfo(tableId="chargePlanList")                public Label pagerControlTopInfo;
	/**
	 * The previous/next links bind "paged" with containerBound=true. The data view, the
	 * quick-search button and both navigation submit buttons use this same expression.
	 */
	@BoundControl(ctrlId="chargePlanListForm_pagerControlTopPrev",
			      bindingExpression="paged",
			      containerBound=true)
	@DataViewLinkTarget(targetIds="chargePlanList")     public PrevLink chargePlanListForm_pagerControlTopPrev;
    @BoundControl(ctrlId="chargePlanListForm_pagerControlTopNext",
		       	  bindingExpression="paged",
		       	  containerBound=true)
	@DataViewLinkTarget(targetIds="chargePlanList")     public NextLink chargePlanListForm_pagerControlTopNext;
	@BoundControl(ctrlId="actionButtonNew",
			  	  containerBound=false)                 public SubmitButton actionButtonNew;
	@BoundControl(ctrlId="tableListSelectedActionEdit",
			      containerBound=false)                 public SubmitButton tableListSelectedActionEdit;
	@BoundControl(ctrlId="tableListSelectedActionSingleDelete",
				  containerBound=false)				    public SubmitButton tableListSelectedActionSingleDelete;
	/**
	 * The quick-search field is optional and not bound to the container; the button below names it
	 * by ctrlId in QuickSearchCriteriaComponent.
	 */
	@BoundControl(ctrlId="tableListQuickSearch",
                  containerBound=false)
	@Validation(required=false, label="")        		public TextField tableListQuickSearch;
	/**
	 * QuickSearchCriteriaComponent names tableListQuickSearch as its input, and
	 * QuickSearchButtonTarget lists the data view to update. The array form allows several
	 * targets, but only chargePlanList is given.
	 */
	@BoundControl(ctrlId="tableListQuickSearchOk",
			      bindingExpression="paged",
			      containerBound=true)
	@QuickSearchCriteriaComponent(ctrlId="tableListQuickSearch")
	@QuickSearchButtonTarget(targetIds=
			            {"chargePlanList"})       	    public QuickSearchButton tableListQuickSearchOk;
	/**
	 * The data view binds "paged" on the chargePlans container with renderOnLoad "true". Its
	 * ctrlId is the dataViewId the seven-argument constructor passes up, so the two strings must
	 * change together.
	 */
	@BoundControl(ctrlId="chargePlanList",
			      bindingExpression="paged",
			      containerBound=true)
	@RenderOnLoad(renderOnLoad="true")                  public DojoBindableDataView chargePlanList;
	/**
	 * Reads the id expression and, unlike the other columns, also gives fieldName="id".
	 */
	@BoundControl(ctrlId="idCheckbox", containerBound=false)
	@PropertyColumn(tableId="chargePlanList", expression="id", fieldName="id")
													    public DojoSortablePropertyColumn idCheckbox;
	/**
	 * Name is the column marked defaultSortField="true"; nameSortLink below refers to it through
	 * columnId="name".
	 */
	@BoundControl(ctrlId="name", containerBound=false)
	@PropertyColumn(tableId="chargePlanList", expression="name", defaultSortField="true")
														public DojoSortablePropertyColumn name;
	@BoundControl(ctrlId="nameSortLink", containerBound=false)
	@Column(columnId="name")							public ClickableAjaxLink nameSortLink;
	/**
	 * Reads two properties, unitCost and costUnit, sorts on the same pair and passes them to
	 * MoneyFormatter. costSortLink refers to this column by columnId="unitCost", which matches its
	 * ctrlId.
	 */
	@BoundControl(ctrlId="unitCost", bindingResultsProcessor="MoneyFormatter", containerBound=false)
	@PropertyColumn(
		tableId="chargePlanList",
		expression="unitCost,costUnit",
		sortField="unitCost,costUnit")					    public DojoSortablePropertyColumn unitCost;
	@BoundControl(ctrlId="costSortLink", containerBound=false)
	@Column(columnId="unitCost")						public ClickableAjaxLink costSortLink;
	/**
	 * Reads unitQuantity and meter for MeterFormatter but gives no sortField. Like numDiscounts,
	 * it has no sort link in this class.
	 */
	@BoundControl(ctrlId="meter", bindingResultsProcessor="MeterFormatter", containerBound=false)
	@PropertyColumn(tableId="chargePlanList", expression="unitQuantity,meter")
													    public DojoSortablePropertyColumn meter;
	@BoundControl(ctrlId="numDiscounts", containerBound=false)
	@PropertyColumn(tableId="chargePlanList", expression="numDiscounts")
													    public DojoSortablePropertyColumn numDiscounts;
	@BoundControl(ctrlId="pagerResults", containerBound=false)
	@PagerResults(tableId="chargePlanList")             public Label pagerResults;
	@BoundControl(ctrlId="pagerControlInfo", containerBound=false)
	@PagerInfo(tableId="chargePlanList")                public Label pagerControlInfo;
	@BoundControl(ctrlId="chargePlanListForm_pagerControlPrev", bindingExpression="paged", containerBound=true)
	@DataViewLinkTarget(targetIds="chargePlanList")     public PrevLink chargePlanListForm_pagerControlPrev;
    @BoundControl(ctrlId="chargePlanListForm_pagerControlNext", bindingExpression="paged", containerBound=true)
	@DataViewLinkTarget(targetIds="chargePlanList")     public NextLink chargePlanListForm_pagerControlNext;
	/**
	 * The chosen page size binds to the chargeplan workflow's maxRecordsPerPage by a full path,
	 * hence containerBound=false. The choices come from
	 * siteDomainRoot.constants.listView.itemsPerPage.
	 */
	@BoundControl(
		ctrlId="itemsPerPage",
		bindingExpression="requestDomainRoot.workflows[chargeplan].maxRecordsPerPage",
		containerBound=false)
	@PageSize(tableId="chargePlanList")
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
                                               			public PageSizeDropDownChoice itemsPerPage;
	/**
	 * The component annotation points this button at the itemsPerPage drop-down, and the target
	 * annotation points it at chargePlanList, pairing one input with one table.
	 */
	@BoundControl(ctrlId="itemsPerPageSubmit", bindingExpression="paged", containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds={"chargePlanList"})
                                               			public IManagerPageSizeSubmitButton itemsPerPageSubmit;
	/**
	 * Binds the chargeplan workflow's currentPageNumber by full path; gotoPageValue is also the
	 * pageNumberId the seven-argument constructor supplies.
	 */
	@BoundControl(
		ctrlId="gotoPageValue",
		bindingExpression="requestDomainRoot.workflows[chargeplan].currentPageNumber",
		containerBound=false)
	@PageNumber(tableId="chargePlanList")
                                                        public PageNumberTextField gotoPageValue;
	/**
	 * Same pairing as itemsPerPageSubmit, with gotoPageValue as its input.
	 */
	@BoundControl(ctrlId="gotoPageSubmit", bindingExpression="paged", containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds={"chargePlanList"})
                                                        public PageNumberSubmitButton gotoPageSubmit;


	/**
	 * Constructor.
	 * @param id
	 * @param model
	 */
	public BaseChargePlanListForm(final String id, final IModel model) {
		// Seven arguments select the seven-argument constructor. The workflow state name, button
		// ids, page classes and string resource ids are therefore null, while the three control
		// ids still get their fixed values.
		this(id, model, true, null, null, null, null);
	}

	/**
	 * Constructor.
	 * @param id
	 * @param model
	 * @param initialize
	 * @param workflowStateName
	 * @param buttonIds
	 * @param pageClasses
	 * @param stringResourceIds
	 * @param dataViewId
	 * @param quickSearchId
	 * @param pageNumberId
	 */
	public BaseChargePlanListForm(final String id, final IModel model,
								  final boolean initialize,
								  final String workflowStateName,
								  final String[] buttonIds,
								  final Class[] pageClasses,
								  final String[] stringResourceIds,
								  final String dataViewId,
								  final String quickSearchId,
								  final String pageNumberId) {
		// Passes every value straight to DataViewForm, so callers must give ids that match the
		// ctrlIds declared above, e.g. "chargePlanList" for dataViewId.
		super(id, model, BaseChargePlanListForm.class, initialize,
			  workflowStateName, buttonIds, pageClasses, stringResourceIds,
			  dataViewId, quickSearchId, pageNumberId);
	}

	/**
	 * Constructor.
	 * @param id
	 * @param model
	 * @param initialize
	 * @param workflowStateName
	 * @param buttonIds
	 * @param pageClasses
	 * @param stringResourceIds
	 */
	public BaseChargePlanListForm(final String id, final IModel model,
			  					  final boolean initialize,
			  					  final String workflowStateName,
			  					  final String[] buttonIds,
			  					  final Class[] pageClasses,
			  					  final String[] stringResourceIds) {
		// The three trailing strings are the ctrlIds of the data view, the quick-search field and
		// the go-to-page field declared above. Renaming any of those ctrlIds requires changing its
		// string here too.
		super(id, model, BaseChargePlanListForm.class, initialize,
			  workflowStateName, buttonIds, pageClasses, stringResourceIds,
			  "chargePlanList", "tableListQuickSearch", "gotoPageValue");
	}

	@Override
	public void initializeForm() {
		// The class literal is named rather than getClass(), so subclasses still pass
		// BaseChargePlanListForm.
		this.initializeContainer(BaseChargePlanListForm.class);
	}
}
