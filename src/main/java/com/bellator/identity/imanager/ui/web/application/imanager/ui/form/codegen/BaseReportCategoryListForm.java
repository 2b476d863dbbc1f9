/*
 * Declares a paged, sortable list of ReportCategory objects bound to
 * identitySystemDomainRoot.reportCategories. It adds quick search, new/edit/delete actions, top
 * and bottom pager links, a page-size choice and a go-to-page field. It extends DataViewForm,
 * typed by ReportCategory and ReportCategoryWorkflowState. Its constructors give DataViewForm the
 * ids of three controls declared here: the data view reportCategoryList, the search field
 * tableListQuickSearch and the page-number field gotoPageValue. Each tableId or targetIds in the
 * pager, column, search and navigation annotations names reportCategoryList.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.ReportCategory;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportCategoryWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Base form template.
 * Don't modify this file. Careful, it may be automatically generated.
 */
@BoundContainer (bindingExpression = "identitySystemDomainRoot.reportCategories")
public abstract class BaseReportCategoryListForm extends DataViewForm<ReportCategory,ReportCategoryWorkflowState> {

    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
    // Pager info label for the top bar; pagerControlInfo further down has the same PagerInfo
    // tableId, so both report on the same data view.
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "reportCategoryList")
    public Label pagerControlTopInfo;
    // The prev/next links use bindingExpression = "paged" with containerBound = true, the same
    // binding as the data view, search button and navigation buttons, and DataViewLinkTarget names
    // reportCategoryList as the view they page.
    @BoundControl(ctrlId = "reportCategoryListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "reportCategoryList")
    public PrevLink reportCategoryListForm_pagerControlTopPrev;
    @BoundControl(ctrlId = "reportCategoryListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "reportCategoryList")
    public NextLink reportCategoryListForm_pagerControlTopNext;
    // The three action buttons are plain SubmitButtons with no binding or target annotation of
    // their own.
    @BoundControl(ctrlId = "actionButtonNew", containerBound = false)
    public SubmitButton actionButtonNew;
    @BoundControl(ctrlId = "tableListSelectedActionEdit", containerBound = false)
    public SubmitButton tableListSelectedActionEdit;
    @BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
    public SubmitButton tableListSelectedActionDelete;
    // Search text input; its ctrlId is the one QuickSearchCriteriaComponent on
    // tableListQuickSearchOk refers to, and the quickSearchId the seven-argument constructor
    // passes to DataViewForm.
    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
    @Validation(required = false, label = "")
    public TextField tableListQuickSearch;
    // QuickSearchCriteriaComponent points this button at tableListQuickSearch, and
    // QuickSearchButtonTarget points it at reportCategoryList.
    @BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = "reportCategoryList")
    public QuickSearchButton tableListQuickSearchOk;
    // The data view itself; its ctrlId is the dataViewId DataViewForm receives from the
    // seven-argument constructor, and RenderOnLoad is given the string "true".
    @BoundControl(ctrlId = "reportCategoryList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView reportCategoryList;
    // Column over the id property, with fieldName id, under the ctrlId idCheckbox.
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "reportCategoryList", expression = "id", fieldName="id")
    public DojoSortablePropertyColumn idCheckbox;
    // Default sort column of the table (defaultSortField = "true"); no other column in this class
    // sets it.
    @BoundControl(ctrlId = "name", containerBound = false)
    @PropertyColumn(tableId = "reportCategoryList", expression = "name", defaultSortField = "true")
    public DojoSortablePropertyColumn name;
    // Sort link attached by @Column to the column id name.
    @BoundControl(ctrlId = "categorySortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink categorySortLink;
    @BoundControl(ctrlId = "description", containerBound = false)
    @PropertyColumn(tableId = "reportCategoryList", expression = "description")
    public DojoSortablePropertyColumn description;
    // Sort link attached by @Column to the column id description.
    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "description")
    public ClickableAjaxLink nameSortLink;
    // Results label for the same table, linked through PagerResults.
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "reportCategoryList")
    public Label pagerResults;
    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "reportCategoryList")
    public Label pagerControlInfo;
    @BoundControl(ctrlId = "reportCategoryListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "reportCategoryList")
    public PrevLink reportCategoryListForm_pagerControlPrev;
    @BoundControl(ctrlId = "reportCategoryListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "reportCategoryList")
    public NextLink reportCategoryListForm_pagerControlNext;
    // Its value is bound to the workflow's maxRecordsPerPage, while BoundModelInitialization names
    // siteDomainRoot.constants.listView.itemsPerPage as its initialization expression; PageSize
    // links it to reportCategoryList.
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[reportcategory].maxRecordsPerPage", containerBound = false)
     @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "reportCategoryList")
    public PageSizeDropDownChoice itemsPerPage;
    // DataViewNavigationSubmitButtonComponent names itemsPerPage as this button's input, and the
    // navigation target is the data view.
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportCategoryList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;
    // Go-to-page field bound to the workflow's currentPageNumber; its ctrlId is the pageNumberId
    // handed to DataViewForm.
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression="requestDomainRoot.workflows[reportcategory].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "reportCategoryList")
    public PageNumberTextField gotoPageValue;
    // Submits gotoPageValue against reportCategoryList, mirroring the page-size pair above.
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportCategoryList")
    public PageNumberSubmitButton gotoPageSubmit;

    // Calls the seven-argument overload with initialize = true and null for workflowStateName,
    // buttonIds, pageClasses and stringResourceIds. Trace: new form("f", m) becomes (f, m, true,
    // null, null, null, null), and DataViewForm then gets the fixed ids reportCategoryList,
    // tableListQuickSearch and gotoPageValue.
    public BaseReportCategoryListForm(String componentName, IModel model)
    {
        this(componentName, model, true, null, null, null, null);
    }

    // Full overload in which the caller picks dataViewId, quickSearchId and pageNumberId; they
    // reach DataViewForm unchanged along with BaseReportCategoryListForm.class.
    public BaseReportCategoryListForm(String componentName, IModel model, boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds, String dataViewId, String quickSearchId, String pageNumberId)
    {
        super(componentName, model, BaseReportCategoryListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewId, quickSearchId, pageNumberId);
    }

    // Fixes the three ids to ctrlIds declared in this class, so the data view, search field and
    // page-number field given to DataViewForm match the annotated fields above.
    public BaseReportCategoryListForm(String componentName, IModel model, boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds)
    {
        super(componentName, model, BaseReportCategoryListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, "reportCategoryList", "tableListQuickSearch", "gotoPageValue");
    }

    // Runs initializeContainer on the same class literal the constructors pass to DataViewForm.
    @Override
    public void initializeForm() {
        initializeContainer(BaseReportCategoryListForm.class);
    }
}
