/*
 * Declares the change log list, a pageable, sortable DojoBindableDataView of LogRecord rows bound
 * under identitySystemDomainRoot.logRecords, with filter and navigation controls around it. The
 * report range fields, page size and page number bind into the logrecord workflow under
 * requestDomainRoot, while the table, the refresh button, quick search and the pager links bind to
 * the relative path paged. Controls refer to each other by string id. Columns, pager labels, links
 * and submit buttons name the table id changeLogList, sort links name their column ids, and submit
 * buttons name the field they read. The seven-argument constructor passes three of these ids to
 * DataViewForm, so renaming a ctrlId means updating every string that repeats it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DataViewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButtonTarget;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchCriteriaComponent;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.LogRecordWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The generic arguments tie rows to LogRecord and workflow state to LogRecordWorkflowState. The
 * logrecord key inside the workflow bindings below is a separate string.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.logRecords")
public abstract class BaseChangeLogListForm extends
        DataViewForm<LogRecord, LogRecordWorkflowState> {

    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * The top pager info label and the top prev and next links repeat the bottom set declared near
     * the end of the class. Both sets name changeLogList, so they target the same table.
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "changeLogList")
    public Label pagerControlTopInfo;

    @BoundControl(ctrlId = "changeLogListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "changeLogList")
    public PrevLink changeLogListForm_pagerControlTopPrev;

    @BoundControl(ctrlId = "changeLogListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "changeLogList")
    public NextLink changeLogListForm_pagerControlTopNext;

    /**
     * All four range fields are required and bind straight into the logrecord workflow entry with
     * containerBound = false, so they do not resolve under the logRecords container path. They
     * share the radio group name reportDateType.
     */
    @BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[logrecord].startDate", containerBound = false)
    @Validation(label = "", required = true)
    @RadioGroupAttribute(
            name = "reportDateType")
    public DateField reportStartDate;

    /**
     * Times bind apart from dates, so the start of the range comes from startDate and startTime
     * together, and the end likewise from endDate and endTime.
     */
    @BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[logrecord].startTime", containerBound = false)
    @Validation(label = "", required = true)
    @RadioGroupAttribute(
            name = "reportDateType")
    public TwentyFourHourTimeField reportStartTime;

    @BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[logrecord].endDate", containerBound = false)
    @Validation(label = "", required = true)
    @RadioGroupAttribute(
            name = "reportDateType")
    public DateField reportEndDate;

    @BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[logrecord].endTime", containerBound = false)
    @Validation(label = "", required = true)
    @RadioGroupAttribute(
            name = "reportDateType")
    public TwentyFourHourTimeField reportEndTime;

    /**
     * Event type filters. All five checkboxes start from a constant true model, so every type
     * shows as checked on first display, and none declares a binding expression.
     */
    @BoundControl(ctrlId = "systemType")
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    public CheckBox systemType;

    @BoundControl(ctrlId = "userType")
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    public CheckBox userType;

    @BoundControl(ctrlId = "policyType")
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    public CheckBox policyType;

    @BoundControl(ctrlId = "loginType")
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    public CheckBox loginType;

    @BoundControl(ctrlId = "identityType")
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    public CheckBox identityType;

    /**
     * The error, warning and info level filters also start checked through constant true models.
     */
    @BoundControl(ctrlId = "errorLevel")
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    public CheckBox errorLevel;

    @BoundControl(ctrlId = "warningLevel")
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    public CheckBox warningLevel;

    @BoundControl(ctrlId = "infoLevel")
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    public CheckBox infoLevel;

    /**
     * Bound to paged like the table, so it shares the table's container-relative path.
     */
    @BoundControl(ctrlId = "refreshView", bindingExpression = "paged", containerBound = true)
    public TNTAjaxSubmitButton refreshView;

    /**
     * Not container bound. The button below reads it by naming tableListQuickSearch in
     * QuickSearchCriteriaComponent, and the seven-argument constructor passes the same id to
     * DataViewForm.
     */
    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
    @Validation(label = "", required = false)
    public TextField tableListQuickSearch;

    /**
     * Names changeLogList as its target, tying the search to this table.
     */
    @BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = "changeLogList")
    public QuickSearchButton tableListQuickSearchOk;

    /**
     * The table itself, bound to paged and flagged with renderOnLoad = "true". Its id
     * changeLogList is the one every column, pager control and navigation button refers to, and it
     * is the default dataViewId.
     */
    @BoundControl(ctrlId = "changeLogList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(
            renderOnLoad = "true")
    public DojoBindableDataView changeLogList;

    /**
     * The default sort column, so rows start ordered by time in descending order.
     */
    @BoundControl(ctrlId = "time", containerBound = false)
    @PropertyColumn(tableId = "changeLogList", expression = "time",
            defaultSortField = "true",
            defaultSortDirection = "descending")
    public DojoSortablePropertyColumn time;

    @BoundControl(ctrlId = "timeSortLink", containerBound = false)
    @Column(columnId = "time")
    public ClickableAjaxLink timeSortLink;

    /**
     * Type and level cells pass through the named results processors EventTypeFormatter and
     * EventLevelFormatter. Neither sets sortField, unlike username and details.
     */
    @BoundControl(ctrlId = "type", bindingResultsProcessor = "EventTypeFormatter", containerBound = false)
    @PropertyColumn(tableId = "changeLogList", expression = "type")
    public DojoSortablePropertyColumn type;

    @BoundControl(ctrlId = "typeSortLink", containerBound = false)
    @Column(columnId = "type")
    public ClickableAjaxLink typeSortLink;

    @BoundControl(ctrlId = "level", bindingResultsProcessor = "EventLevelFormatter", containerBound = false)
    @PropertyColumn(tableId = "changeLogList", expression = "level")
    public DojoSortablePropertyColumn level;

    @BoundControl(ctrlId = "levelSortLink", containerBound = false)
    @Column(columnId = "level")
    public ClickableAjaxLink levelSortLink;

    /**
     * The expression user.name reaches from each LogRecord to its user's name, and sortField
     * repeats the same path, just as details does with message.
     */
    @BoundControl(ctrlId = "username", containerBound = false)
    @PropertyColumn(tableId = "changeLogList", expression = "user.name", sortField = "user.name")
    public DojoSortablePropertyColumn username;

    @BoundControl(ctrlId = "usernameSortLink", containerBound = false)
    @Column(columnId = "username")
    public ClickableAjaxLink usernameSortLink;

    @BoundControl(ctrlId = "details", containerBound = false)
    @PropertyColumn(tableId = "changeLogList", expression = "message", sortField = "message")
    public DojoSortablePropertyColumn details;

    @BoundControl(ctrlId = "detailsSortLink", containerBound = false)
    @Column(columnId = "details")
    public ClickableAjaxLink detailsSortLink;

    /**
     * The bottom result count and pager info, both naming changeLogList.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "changeLogList")
    public Label pagerResults;

    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "changeLogList")
    public Label pagerControlInfo;

    @BoundControl(ctrlId = "changeLogListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "changeLogList")
    public PrevLink changeLogListForm_pagerControlPrev;

    @BoundControl(ctrlId = "changeLogListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "changeLogList")
    public NextLink changeLogListForm_pagerControlNext;

    /**
     * Binds to the workflow's maxRecordsPerPage and takes its initial value from
     * siteDomainRoot.constants.listView.itemsPerPage. itemsPerPageSubmit reads it by ctrlId and
     * targets changeLogList.
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[logrecord].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage",
        containerBound = false)
    @PageSize(tableId = "changeLogList")
    public PageSizeDropDownChoice itemsPerPage;

    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "changeLogList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * Binds to currentPageNumber in the same workflow. gotoPageSubmit names gotoPageValue as its
     * input, and the seven-argument constructor passes gotoPageValue as pageNumberId.
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[logrecord].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "changeLogList")
    public PageNumberTextField gotoPageValue;

    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "changeLogList")
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Goes through the seven-argument constructor with initialize = true and null
     * workflowStateName, buttonIds, pageClasses and stringResourceIds. It therefore also gets the
     * default table, quick search and page number ids.
     */
    public BaseChangeLogListForm(String componentId,
        IModel model) {
        this(componentId, model, true, null, null, null, null);
    }

    /**
     * Forwards everything unchanged to DataViewForm with this class literal, including
     * caller-chosen dataViewId, quickSearchId and pageNumberId.
     */
    public BaseChangeLogListForm(String componentId,
        IModel model,
        boolean initialize,
        String workflowStateName,
        String[] buttonIds,
        Class[] pageClasses,
        String[] stringResourceIds,
        String dataViewId,
        String quickSearchId,
        String pageNumberId) {
        super(componentId,
                model,
                BaseChangeLogListForm.class,
                initialize,
                workflowStateName,
                buttonIds,
                pageClasses,
                stringResourceIds,
                dataViewId,
                quickSearchId,
                pageNumberId);
    }

    /**
     * Fixes the three ids to changeLogList, tableListQuickSearch and gotoPageValue, the ctrlIds of
     * the table, the quick search field and the page number field declared above.
     */
    public BaseChangeLogListForm(String componentId,
        IModel model,
        boolean initialize,
        String workflowStateName,
        String[] buttonIds,
        Class[] pageClasses,
        String[] stringResourceIds) {
        super(componentId,
                model,
                BaseChangeLogListForm.class,
                initialize,
                workflowStateName,
                buttonIds,
                pageClasses,
                stringResourceIds,
                "changeLogList",
                "tableListQuickSearch",
                "gotoPageValue");
    }

    /**
     * Passes this base class, not the runtime subclass, to initializeContainer, matching the class
     * literal given in the constructors.
     */
    public void initializeForm() {
        initializeContainer(BaseChangeLogListForm.class);
    }
}
