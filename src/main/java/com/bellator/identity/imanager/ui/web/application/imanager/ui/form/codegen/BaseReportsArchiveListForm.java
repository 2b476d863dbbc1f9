/*
 * Declares an abstract list form over archived reports, typed to ArchivedReport rows and
 * ArchivedReportWorkflowState, with every control wired by annotations on public fields. The
 * fields form groups that refer to each other by control id: one data view named
 * reportArchiveList, its property columns and sort links, top and bottom pagers, a quick-search
 * box, a category and date-range filter, and row action buttons. Filter, page-size and page-number
 * values bind into the archivedreport workflow under requestDomainRoot, while navigation controls
 * bind to "paged" and are flagged container bound. The constructors pass everything to
 * DataViewForm, and the shorter ones supply default ids that match fields declared here.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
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
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DataViewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButtonTarget;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchCriteriaComponent;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ArchivedReportWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "identitySystemDomainRoot.archivedReports")
public abstract class BaseReportsArchiveListForm extends DataViewForm<ArchivedReport, ArchivedReportWorkflowState> {
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
    /**
     * Every tableId and targetIds value in this form, plus the default id in the constructor,
     * repeats the data view's ctrlId, so renaming reportArchiveList means changing all of them
     * together.
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "reportArchiveList")
    public Label pagerControlTopInfo;
    /**
     * The top previous and next links carry the same binding and target as the bottom pair further
     * down, so both pagers drive one table.
     */
    @BoundControl(ctrlId = "reportsArchiveListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "reportArchiveList")
    public PrevLink reportsArchiveListForm_pagerControlTopPrev;
    @BoundControl(ctrlId = "reportsArchiveListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "reportArchiveList")
    public NextLink reportsArchiveListForm_pagerControlTopNext;
    /**
     * The selected category lives in the archivedreport workflow state rather than in this
     * container's archived-report binding, and unlike the date and time fields it carries no
     * validation annotation.
     */
    @BoundControl(ctrlId = "archivedCategoryList", bindingExpression = "requestDomainRoot.workflows[archivedreport].selectedCategory", containerBound = false)
    public TNTDropDownChoice archivedCategoryList;
    /**
     * All four date and time fields are required and share the radio-group name reportDateType.
     */
    @BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[archivedreport].startDate", containerBound = false)
    @Validation(required = true, label="Stat Date")
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportStartDate;
    @BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[archivedreport].startTime", containerBound = false)
    @Validation(required = true, label="Start Time")
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportStartTime;
    @BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[archivedreport].endDate", containerBound = false)
    @Validation(required = true, label="End Date")
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportEndDate;
    @BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[archivedreport].endTime", containerBound = false)
    @Validation(required = true, label="End Time")
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportEndTime;
    /**
     * The Ajax refresh is bound to "paged" like the pager links, and no filter control names it as
     * a target.
     */
    @BoundControl(ctrlId = "refreshView", bindingExpression = "paged", containerBound = true)
    public TNTAjaxSubmitButton refreshView;
    /**
     * The three row-action buttons carry only a BoundControl annotation; the action-button arrays
     * given to the constructor are forwarded to DataViewForm unchanged.
     */
    @BoundControl(ctrlId = "tableListSelectedActionView", containerBound = false)
    public SubmitButton tableListSelectedActionView;
    @BoundControl(ctrlId = "tableListSelectedActionCancel", containerBound = false)
    public SubmitButton tableListSelectedActionCancel;
    @BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
    public SubmitButton tableListSelectedActionDelete;
    /**
     * Its ctrlId is named both by the QuickSearchCriteriaComponent on the next button and by the
     * default quickSearchControlId in the constructor.
     */
    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
    @Validation(required = false, label="")
    public TextField tableListQuickSearch;
    /**
     * Reads its search text from tableListQuickSearch and targets the reportArchiveList data view.
     */
    @BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = "reportArchiveList")
    public QuickSearchButton tableListQuickSearchOk;
    /**
     * The render-on-load flag is given as the string "true", not a boolean.
     */
    @BoundControl(ctrlId = "reportArchiveList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView reportArchiveList;
    /**
     * The only column that sets fieldName; it has no sortField and no sort link.
     */
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "reportArchiveList", expression = "id", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;
    /**
     * The only column marked as default sort field, with a descending direction, so the list opens
     * ordered by creation time with the latest first.
     */
    @BoundControl(ctrlId = "creationTime", containerBound = false)
    @PropertyColumn(tableId = "reportArchiveList", expression = "creationTime", defaultSortField = "true", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn creationTime;
    /**
     * Each sort link's columnId is the ctrlId of its column field, not of the link itself;
     * ownerSortLink, for instance, points at "user".
     */
    @BoundControl(ctrlId = "creationTimeSortLink", containerBound = false)
    @Column(columnId = "creationTime")
    public ClickableAjaxLink creationTimeSortLink;
    /**
     * The category and name columns sort on the same nested path they display.
     */
    @BoundControl(ctrlId = "category", containerBound = false)
    @PropertyColumn(tableId = "reportArchiveList", expression = "reportConfiguration.category.name", sortField = "reportConfiguration.category.name")
    public DojoSortablePropertyColumn category;
    @BoundControl(ctrlId = "categorySortLink", containerBound = false)
    @Column(columnId = "category")
    public ClickableAjaxLink categorySortLink;
    @BoundControl(ctrlId = "name", containerBound = false)
    @PropertyColumn(tableId = "reportArchiveList", expression = "reportConfiguration.name", sortField = "reportConfiguration.name")
    public DojoSortablePropertyColumn name;
    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink nameSortLink;
    /**
     * Has a sort link but, unlike category and name, no sortField attribute.
     */
    @BoundControl(ctrlId = "detailedStatus", containerBound = false)
    @PropertyColumn(tableId = "reportArchiveList", expression = "detailedStatus")
    public DojoSortablePropertyColumn detailedStatus;
    @BoundControl(ctrlId = "detailedStatusSortLink", containerBound = false)
    @Column(columnId = "detailedStatus")
    public ClickableAjaxLink detailedStatusSortLink;
    /**
     * The expression holds two comma-separated paths, user name then domain name, which line up in
     * order with the two placeholders in bindingData.
     */
    @BoundControl(ctrlId = "user", bindingResultsProcessor = "UserAtDomainFormatter", bindingData = "%s@%s", containerBound = false)
    @PropertyColumn(tableId = "reportArchiveList", expression = "user.name,user.domain.name")
    public DojoSortablePropertyColumn user;
    @BoundControl(ctrlId = "ownerSortLink", containerBound = false)
    @Column(columnId = "user")
    public ClickableAjaxLink ownerSortLink;
    /**
     * Unlike the user column, the pattern has two placeholders but the expression only one path,
     * so filling both depends on ReportRuntimeFormatter rather than on a second path.
     */
    @BoundControl(ctrlId = "runtime", bindingResultsProcessor = "ReportRuntimeFormatter", bindingData = "%s m %s s", containerBound = false)
    @PropertyColumn(tableId = "reportArchiveList", expression = "runtime")
    public DojoSortablePropertyColumn runtime;
    /**
     * The last column has neither a sort link nor a sortField.
     */
    @BoundControl(ctrlId = "filterString", containerBound = false)
    @PropertyColumn(tableId = "reportArchiveList", expression = "filterString")
    public DojoSortablePropertyColumn filterString;
    /**
     * The results label and the bottom info label both name reportArchiveList, matching the top
     * info label.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "reportArchiveList")
    public Label pagerResults;
    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "reportArchiveList")
    public Label pagerControlInfo;
    @BoundControl(ctrlId = "reportsArchiveListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "reportArchiveList")
    public PrevLink reportsArchiveListForm_pagerControlPrev;
    @BoundControl(ctrlId = "reportsArchiveListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "reportArchiveList")
    public NextLink reportsArchiveListForm_pagerControlNext;
    /**
     * The page size is stored in the workflow's maxRecordsPerPage and initialized from the site
     * constant for list-view items per page.
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[archivedreport].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "reportArchiveList")
    public PageSizeDropDownChoice itemsPerPage;
    /**
     * Names itemsPerPage as the control it submits and reportArchiveList as the table it applies
     * to.
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportArchiveList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;
    /**
     * Its ctrlId is the default pageNumberControlId, and its value is stored in the workflow's
     * currentPageNumber.
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[archivedreport].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "reportArchiveList")
    public PageNumberTextField gotoPageValue;
    /**
     * Follows the same component-and-target pairing as the page-size submit, here with
     * gotoPageValue.
     */
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportArchiveList")
    public PageNumberSubmitButton gotoPageSubmit;

            public BaseReportsArchiveListForm(String id, IModel model) {
                // Passes true for autoInitialize and null for the workflow state type and all
                // three action-button arrays; how those nulls are handled is up to DataViewForm.
                this(id, model, true, null, null, null, null);
            }

            public BaseReportsArchiveListForm(
                String id, 
                IModel model,
                boolean autoInitialize,
                String workflowStateType,
                String[] globalActionButtons,
                Class[] forbiddenActionButtons,
                String[] logicalActionButtons) {
                // The three literals are the ctrlIds of the data view, quick-search field and
                // page-number field above, so a rename of any of those fields must be mirrored
                // here.
                super(
                id, 
                model,
                BaseReportsArchiveListForm.class, 
                autoInitialize,
                workflowStateType,
                globalActionButtons,
                forbiddenActionButtons,
                logicalActionButtons,
                "reportArchiveList",
                "tableListQuickSearch",
                "gotoPageValue"
                );
            }

            public BaseReportsArchiveListForm(
                String id, 
                IModel model,
                boolean autoInitialize,
                String workflowStateType,
                String[] globalActionButtons,
                Class[] forbiddenActionButtons,
                String[] logicalActionButtons,
                String dataViewControlId,
                String quickSearchControlId,
                String pageNumberControlId) {
                // Lets a caller supply its own data view, quick-search and page-number ids while
                // still passing this class as the annotated type.
                super(
                id, 
                model,
                BaseReportsArchiveListForm.class,
                autoInitialize,
                workflowStateType,
                globalActionButtons,
                forbiddenActionButtons,
                logicalActionButtons,
                dataViewControlId,
                quickSearchControlId,
                pageNumberControlId
                );
            }

            public void initializeForm() {
                // The class literal, not getClass(), keeps the annotated fields of this class as
                // the ones used for a concrete subclass.
                initializeContainer(BaseReportsArchiveListForm.class);
            }
}
