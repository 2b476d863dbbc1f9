package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ApplicationWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The base Application list form, bound as a BoundContainer.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.applications")
public abstract class BaseApplicationListForm extends DataViewForm<Application, ApplicationWorkflowState> {

    /**
     * Contained html control: pageMsg, with html class: TNTFeedbackPanel
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Contained html control: pagerControlTopInfo, with html class: Label
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "applicationList")
    public Label pagerControlTopInfo;

    /**
     * Contained html control: applicationListForm_pagerControlTopPrev, with html class: PrevLink
     */
    @BoundControl(ctrlId = "applicationListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "applicationList")
    public PrevLink applicationListForm_pagerControlTopPrev;

    /**
     * Contained html control: applicationListForm_pagerControlTopNext, with html class: NextLink
     */
    @BoundControl(ctrlId = "applicationListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "applicationList")
    public NextLink applicationListForm_pagerControlTopNext;

    /**
     * Contained html control: actionButtonNew, with html class: SubmitButton
     */
    @BoundControl(ctrlId = "actionButtonNew", containerBound = false)
    public SubmitButton actionButtonNew;

    /**
     * Contained html control: tableListSelectedActionEdit, with html class: SubmitButton
     */
    @BoundControl(ctrlId = "tableListSelectedActionEdit", containerBound = false)
    public SubmitButton tableListSelectedActionEdit;

    /**
     * Contained html control: tableListSelectedActionDelete, with html class: SubmitButton
     */
    @BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
    public SubmitButton tableListSelectedActionDelete;

    /**
     * Contained html control: tableListQuickSearch, with html class: TextField
     */
    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
    @Validation(required = false, label = "")
    public TextField tableListQuickSearch;

    /**
     * Contained html control: tableListQuickSearchOk, with html class: QuickSearchButton
     */
    @BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = "applicationList")
    public QuickSearchButton tableListQuickSearchOk;

    /**
     * Contained html control: groupList, with html class: TNTListView
     */
    @BoundControl(ctrlId = "groupList", bindingExpression = "identitySystemDomainRoot.applicationGroups.all", containerBound = false)
    public TNTListView groupList;

    /**
     * Contained html control: addToGroupDialogOK, with html class: TNTAjaxSubmitButton
     */
    @BoundControl(ctrlId = "addToGroupDialogOK", containerBound = false)
    public TNTAjaxSubmitButton addToGroupDialogOK;

    /**
     * Contained html control: applicationList, with html class: DojoBindableDataView
     */
    @BoundControl(ctrlId = "applicationList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView applicationList;

    /**
     * Contained html control: idCheckbox, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "applicationList", expression = "id", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;

    /**
     * Contained html control: name, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "name", containerBound = false)
    @PropertyColumn(tableId = "applicationList", expression = "name", defaultSortField = "true")
    public DojoSortablePropertyColumn name;

    /**
     * Contained html control: nameSortLink, with html class: Column
     */
    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink nameSortLink;

    /**
     * Contained html control: protocol, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "protocol", containerBound = false)
    @PropertyColumn(tableId = "applicationList", expression = "protocol.name")
    public DojoSortablePropertyColumn protocol;

    /**
     * Contained html control: protocolSortLink, with html class: Column
     */
    @BoundControl(ctrlId = "protocolSortLink", containerBound = false)
    @Column(columnId = "protocol")
    public ClickableAjaxLink protocolSortLink;

    /**
     * Contained html control: ports, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "ports", containerBound = false, bindingResultsProcessor = "PortRangeTypeCodeFormatter")
    @PropertyColumn(tableId = "applicationList", expression = "attribute", sortField = "attribute")
    public DojoSortablePropertyColumn ports;

    /**
     * Contained html control: portSortLink, with html class: Column
     */
    @BoundControl(ctrlId = "portSortLink", containerBound = false)
    @Column(columnId = "ports")
    public ClickableAjaxLink portSortLink;

    /**
     * Contained html control: machineGroup, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "machineGroup", containerBound = false)
    @PropertyColumn(tableId = "applicationList", expression = "defaultNodeGroup.name")
    public DojoSortablePropertyColumn machineGroup;

    /**
     * Contained html control: creationTime, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "creationTime", containerBound = false)
    @PropertyColumn(tableId = "applicationList", expression = "creationTime")
    public DojoSortablePropertyColumn creationTime;

    /**
     * Contained html control: creationTimeSortLink, with html class: Column
     */
    @BoundControl(ctrlId = "creationTimeSortLink", containerBound = false)
    @Column(columnId = "creationTime")
    public ClickableAjaxLink creationTimeSortLink;

    /**
     * Contained html control: pagerResults, with html class: PagerResults
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "applicationList")
    public Label pagerResults;

    /**
     * Contained html control: pagerControlInfo, with html class: Label
     */
    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "applicationList")
    public Label pagerControlInfo;

    /**
     * Contained html control: applicationListForm_pagerControlPrev, with html class: PrevLink
     */
    @BoundControl(ctrlId = "applicationListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "applicationList")
    public PrevLink applicationListForm_pagerControlPrev;

    /**
     * Contained html control: applicationListForm_pagerControlNext, with html class: NextLink
     */
    @BoundControl(ctrlId = "applicationListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "applicationList")
    public NextLink applicationListForm_pagerControlNext;

    /**
     * Contained html control: itemsPerPage, with html class: PageSizeDropDownChoice
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[application].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "applicationList")
    public PageSizeDropDownChoice itemsPerPage;

    /**
     * Contained html control: itemsPerPageSubmit, with html class: IManagerPageSizeSubmitButton
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "applicationList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * Contained html control: gotoPageValue, with html class: PageNumberTextField
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[application].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "applicationList")
    public PageNumberTextField gotoPageValue;

    /**
     * Contained html control: gotoPageSubmit, with html class: PageNumberSubmitButton
     */
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "applicationList")
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Constructs the "ApplicationList" form.
     *
     * @param id -  the id of to be created form.
     * @param objectModel -  the object model for the container.
     */
    public BaseApplicationListForm(
            final String id, final IModel objectModel) {
        // With seven arguments, only the seven-parameter overload applies. The four nulls fill
        // workflowStateName, buttonIds, pageClasses and stringResourceIds, and initialize is fixed
        // to true. That overload then supplies applicationList, tableListQuickSearch and
        // gotoPageValue as the data view, quick search and page number ids, so this constructor
        // needs none of them from its caller. A caller that wants initialization held back must
        // use a longer overload and pass false. Because most arguments are null, adding another
        // seven-parameter constructor with reference types in those positions could make this call
        // ambiguous, or silently bind it to the new one. Any new overload should differ in arity
        // or in the type of a non-null argument.
        this(id, objectModel, true, null, null, null, null);
    }

    /**
     * Constructs the "ApplicationList" form.
     *
     * @param id -  the id of to be created form.
     * @param objectModel -  the object model for the container.
     * @param initialize - whether to initialize the form
     * @param workflowStateName -  the name of the workflow state.
     */
    public BaseApplicationListForm(
            final String id, final IModel objectModel, final boolean initialize, final String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds, String dataViewKey, String quickSearchId, String pageNumberId) {
        // This overload forwards every key unchanged, so the caller must supply ids that match
        // ctrlId values declared in this form. Nothing in this constructor compares them with the
        // annotated fields. The class argument is the literal BaseApplicationListForm.class, not
        // getClass(). The superclass therefore always receives the class that declares the
        // annotated controls, even when a subclass is being constructed. initializeForm passes the
        // same literal, so both places refer to one set of annotations. The generic arguments bind
        // the form to Application rows and to ApplicationWorkflowState. workflowStateName is
        // forwarded as given, with no default substituted here when it is null.
        super(id, objectModel, BaseApplicationListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewKey, quickSearchId, pageNumberId);
    }

    /**
     * Constructs the "ApplicationList" form.
     *
     * @param id -  the id of to be created form.
     * @param objectModel -  the object model for the container.
     * @param initialize - whether to initialize the form
     * @param workflowStateName -  the name of the workflow state.
     */
    public BaseApplicationListForm(
            final String id, final IModel objectModel, final boolean initialize, final String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds) {
        // The three trailing literals must match, character for character, the ctrlId values of
        // the data view, the quick search text field and the page number text field.
        // applicationList is also the tableId or target of every column, pager label, navigation
        // link, page size and page number annotation above. Renaming it means changing all of
        // those together with this argument. groupList is a separate TNTListView bound to
        // identitySystemDomainRoot.applicationGroups.all with containerBound false. It is not the
        // data view key, and none of the paging annotations refer to it. gotoPageValue and
        // itemsPerPage both bind under requestDomainRoot.workflows[application], so the page
        // number and page size for this list share one workflow entry.
        super(id, objectModel, BaseApplicationListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, "applicationList", "tableListQuickSearch", "gotoPageValue");
    }

    /**
     * Default initialize the html controls of the form.
     */
    public void initializeForm() {
        // Call the overall control init method
        initializeContainer(BaseApplicationListForm.class);
    }

}
