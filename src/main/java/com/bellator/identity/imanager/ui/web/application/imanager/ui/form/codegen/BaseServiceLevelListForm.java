/*
 * Declares the paged, sortable, quick-searchable service-level table as annotated public fields
 * whose attributes name each control, its binding expression and the table it acts on. The
 * container binds to identitySystemDomainRoot.serviceLevels, and every control flagged
 * containerBound = true uses the expression "paged". Pager links, quick search, page-size and
 * goto-page controls all target "serviceLevelList", and every column names it as its tableId.
 * Renaming that table id therefore means changing each of these references and the literal in the
 * seven-argument constructor. Construction passes this class up to DataViewForm, and
 * initializeForm passes it again to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.ServiceLevel;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ServiceLevelWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Container binding for the whole form; the controls below marked containerBound = true bind
 * "paged" under this root, the others set containerBound = false.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.serviceLevels")
abstract public class BaseServiceLevelListForm extends
		DataViewForm<ServiceLevel, ServiceLevelWorkflowState> {

	/**
	 * Feedback panel for page-level messages, bound outside the container.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	@BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
	@PagerInfo(tableId = "serviceLevelList")
	public Label pagerControlTopInfo;

	/**
	 * Top previous and next links; both target "serviceLevelList" and are repeated below the table
	 * as the pagerControlPrev and pagerControlNext fields.
	 */
	@BoundControl(ctrlId = "serviceLevelListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = { "serviceLevelList" })
	public PrevLink serviceLevelListForm_pagerControlTopPrev;

	@BoundControl(ctrlId = "serviceLevelListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = { "serviceLevelList" })
	public NextLink serviceLevelListForm_pagerControlTopNext;

	/**
	 * New, edit and delete actions carry no binding expression and are bound outside the
	 * container.
	 */
	@BoundControl(ctrlId = "actionButtonNew", containerBound = false)
	public SubmitButton actionButtonNew;

	@BoundControl(ctrlId = "tableListSelectedActionEdit", containerBound = false)
	public SubmitButton tableListSelectedActionEdit;

	@BoundControl(ctrlId = "tableListSelectedActionSingleDelete", containerBound = false)
	public SubmitButton tableListSelectedActionSingleDelete;

	/**
	 * Quick search input is optional and has an empty label; its ctrlId is the quickSearchId that
	 * the seven-argument constructor passes up, and the field the OK button reads criteria from.
	 */
	@BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
	@Validation(required = false, label = "")
	public TextField tableListQuickSearch;

	/**
	 * Reads criteria from tableListQuickSearch and applies them to serviceLevelList, so both ids
	 * must match the fields they name.
	 */
	@BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
	@QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
	@QuickSearchButtonTarget(targetIds = { "serviceLevelList" })
	public QuickSearchButton tableListQuickSearchOk;

	/**
	 * The table itself, bound to "paged" and flagged to render on load; its ctrlId is the
	 * dataViewId and the tableId every column and pager control refers to.
	 */
	@BoundControl(ctrlId = "serviceLevelList", bindingExpression = "paged", containerBound = true)
	@RenderOnLoad(renderOnLoad = "true")
	public DojoBindableDataView serviceLevelList;

	/**
	 * Unlike the other columns, this one sets fieldName "id" alongside its "id" expression.
	 */
	@BoundControl(ctrlId = "idCheckbox", containerBound = false)
	@PropertyColumn(tableId = "serviceLevelList", expression = "id", fieldName = "id")
	public DojoSortablePropertyColumn idCheckbox;

	/**
	 * Name column is the table's default sort field.
	 */
	@BoundControl(ctrlId = "name", containerBound = false)
	@PropertyColumn(tableId = "serviceLevelList", expression = "name", defaultSortField = "true")
	public DojoSortablePropertyColumn name;

	/**
	 * Sort link tied to the column with columnId "name".
	 */
	@BoundControl(ctrlId = "nameSortLink", containerBound = false)
	@Column(columnId = "name")
	public ClickableAjaxLink nameSortLink;

	/**
	 * Expression lists two properties, the time and its unit, separated by a comma, and results
	 * pass through the processor named TimeUnitFormatter; applicationResponse below follows the
	 * same pattern.
	 */
	@BoundControl(ctrlId = "networkTransit", bindingResultsProcessor = "TimeUnitFormatter", containerBound = false)
	@PropertyColumn(tableId = "serviceLevelList", expression = "roundtripTransitTime,roundtripTransitTimeUnit")
	public DojoSortablePropertyColumn networkTransit;

	@BoundControl(ctrlId = "applicationResponse", bindingResultsProcessor = "TimeUnitFormatter", containerBound = false)
	@PropertyColumn(tableId = "serviceLevelList", expression = "applicationResponseTime,applicationResponseTimeUnit")
	public DojoSortablePropertyColumn applicationResponse;

	/**
	 * Label reporting results for serviceLevelList.
	 */
	@BoundControl(ctrlId = "pagerResults", containerBound = false)
	@PagerResults(tableId = "serviceLevelList")
	public Label pagerResults;

	@BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
	@PagerInfo(tableId = "serviceLevelList")
	public Label pagerControlInfo;

	@BoundControl(ctrlId = "serviceLevelListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = { "serviceLevelList" })
	public PrevLink serviceLevelListForm_pagerControlPrev;

	@BoundControl(ctrlId = "serviceLevelListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
	@DataViewLinkTarget(targetIds = { "serviceLevelList" })
	public NextLink serviceLevelListForm_pagerControlNext;

	/**
	 * Page size is bound to maxRecordsPerPage of the workflows[servicelevel] entry and initialized
	 * from siteDomainRoot.constants.listView.itemsPerPage.
	 */
	@BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[servicelevel].maxRecordsPerPage", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
	@PageSize(tableId = "serviceLevelList")
	public PageSizeDropDownChoice itemsPerPage;

	/**
	 * Submit button that takes its value from the itemsPerPage control and applies it to
	 * serviceLevelList.
	 */
	@BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds = { "serviceLevelList" })
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;

	/**
	 * Page number is bound to currentPageNumber of the same workflow entry; its ctrlId is the
	 * pageNumberId the seven-argument constructor passes up.
	 */
	@BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[servicelevel].currentPageNumber", containerBound = false)
	@PageNumber(tableId = "serviceLevelList")
	public PageNumberTextField gotoPageValue;

	/**
	 * Submit button that takes its value from gotoPageValue and applies it to serviceLevelList.
	 */
	@BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds = { "serviceLevelList" })
	public PageNumberSubmitButton gotoPageSubmit;

	public BaseServiceLevelListForm(String componentName, IModel model) {
		// Chains to the seven-argument constructor with initialize true and null workflow state,
		// button ids, page classes and string resource ids, which then supplies the default table,
		// quick-search and page-number ids.
		this(componentName, model, true, null, null, null, null);
	}

	public BaseServiceLevelListForm(String componentName, IModel model,
			boolean initialize, String workflowStateName, String[] buttonIds,
			Class[] pageClasses, String[] stringResourceIds, String dataViewId,
			String quickSearchId, String pageNumberId) {

		// Passes caller-chosen ids straight through, so they must match ctrlIds declared on this
		// class.
		super(componentName, model, BaseServiceLevelListForm.class, initialize,
				workflowStateName, buttonIds, pageClasses, stringResourceIds,
				dataViewId, quickSearchId, pageNumberId);

	}

	public BaseServiceLevelListForm(String componentName, IModel model,
			boolean initialize, String workflowStateName, String[] buttonIds,
			Class[] pageClasses, String[] stringResourceIds) {

		// Fixed ids matching the serviceLevelList, tableListQuickSearch and gotoPageValue fields
		// above.
		super(componentName, model, BaseServiceLevelListForm.class, initialize,
				workflowStateName, buttonIds, pageClasses, stringResourceIds,
				"serviceLevelList", "tableListQuickSearch", "gotoPageValue");

	}

	public void initializeForm() {
		// Passes this class so that its annotated fields are the ones initialized.
		initializeContainer(BaseServiceLevelListForm.class);

	}

}
