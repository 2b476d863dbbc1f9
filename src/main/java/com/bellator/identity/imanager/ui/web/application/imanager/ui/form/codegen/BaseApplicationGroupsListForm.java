package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.ApplicationGroup;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ApplicationGroupWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The base ApplicationGroups list form, bound as a BoundContainer.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.applicationGroups")
public abstract class BaseApplicationGroupsListForm extends
        DataViewForm<ApplicationGroup, ApplicationGroupWorkflowState> {

    /**
     * Contained html control: pageMsg, with html class: TNTFeedbackPanel
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Contained html control: pagerControlTopInfo, with html class: Label
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "applicaitonGroupList")
    public Label pagerControlTopInfo;

    /**
     * Contained html control: applicationGroupsListForm_pagerControlTopPrev, with html class: PrevLink
     */
    @BoundControl(ctrlId = "applicationGroupsListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "applicaitonGroupList")
    public PrevLink applicationGroupsListForm_pagerControlTopPrev;

    /**
     * Contained html control: applicationGroupsListForm_pagerControlTopNext, with html class: NextLink
     */
    @BoundControl(ctrlId = "applicationGroupsListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "applicaitonGroupList")
    public NextLink applicationGroupsListForm_pagerControlTopNext;

    /**
     * Contained html control: actionButtonNew, with html class: SubmitButton
     */
    @BoundControl(ctrlId = "actionButtonNew", containerBound = false)
    public SubmitButton actionButtonNew;

    /**
     * Contained html control: tableListSelectedActionEditMembers, with html class: SubmitButton
     */
    @BoundControl(ctrlId = "tableListSelectedActionEditMembers", containerBound = false)
    public SubmitButton tableListSelectedActionEditMembers;

    /**
     * Contained html control: tableListSelectedActionEditProperties, with html class: SubmitButton
     */
    @BoundControl(ctrlId = "tableListSelectedActionEditProperties", containerBound = false)
    public SubmitButton tableListSelectedActionEditProperties;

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
    @QuickSearchButtonTarget(targetIds = "applicaitonGroupList")
    public QuickSearchButton tableListQuickSearchOk;

    /**
     * Contained html control: applicaitonGroupList, with html class: DojoBindableDataView
     */
    @BoundControl(ctrlId = "applicaitonGroupList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView applicaitonGroupList;

    /**
     * Contained html control: idCheckbox, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "applicaitonGroupList", expression = "id", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;

    /**
     * Contained html control: name, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "name", containerBound = false)
    @PropertyColumn(tableId = "applicaitonGroupList", expression = "name", defaultSortField = "true")
    public DojoSortablePropertyColumn name;

    /**
     * Contained html control: nameSortLink, with html class: Column
     */
    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink nameSortLink;

    /**
     * Contained html control: description, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "description", containerBound = false)
    @PropertyColumn(tableId = "applicaitonGroupList", expression = "description")
    public DojoSortablePropertyColumn description;

    /**
     * Contained html control: descriptionSortLink, with html class: Column
     */
    @BoundControl(ctrlId = "descriptionSortLink", containerBound = false)
    @Column(columnId = "description")
    public ClickableAjaxLink descriptionSortLink;

    /**
     * Contained html control: count, with html class: PropertyColumn
     */
    @BoundControl(bindingResultsProcessor = "StringFormatter", bindingData = "%s members", ctrlId = "count", containerBound = false)
    @PropertyColumn(tableId = "applicaitonGroupList", expression = "nodeCount")
    public DojoSortablePropertyColumn count;

    /**
     * Contained html control: creationTime, with html class: PropertyColumn
     */
    @BoundControl(ctrlId = "creationTime", containerBound = false)
    @PropertyColumn(tableId = "applicaitonGroupList", expression = "creationTime")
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
    @PagerResults(tableId = "applicaitonGroupList")
    public Label pagerResults;

    /**
     * Contained html control: pagerControlInfo, with html class: Label
     */
    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "applicaitonGroupList")
    public Label pagerControlInfo;

    /**
     * Contained html control: applicationGroupsListForm_pagerControlPrev, with html class: PrevLink
     */
    @BoundControl(ctrlId = "applicationGroupsListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "applicaitonGroupList")
    public PrevLink applicationGroupsListForm_pagerControlPrev;

    /**
     * Contained html control: applicationGroupsListForm_pagerControlNext, with html class: NextLink
     */
    @BoundControl(ctrlId = "applicationGroupsListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = "applicaitonGroupList")
    public NextLink applicationGroupsListForm_pagerControlNext;

    /**
     * Contained html control: itemsPerPage, with html class: PageSizeDropDownChoice
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[applicationgroup].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "applicaitonGroupList")
    public PageSizeDropDownChoice itemsPerPage;

    /**
     * Contained html control: itemsPerPageSubmit, with html class: IManagerPageSizeSubmitButton
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "applicaitonGroupList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * Contained html control: gotoPageValue, with html class: PageNumberTextField
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[applicationgroup].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "applicaitonGroupList")
    public PageNumberTextField gotoPageValue;

    /**
     * Contained html control: gotoPageSubmit, with html class: PageNumberSubmitButton
     */
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "applicaitonGroupList")
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Constructs the "ApplicationGroupsListForm" form.
     *
     * @param id -  the id of to be created form.
     * @param objectModel -  the object model for the container.
     */
    public BaseApplicationGroupsListForm(
            final String id, final IModel objectModel) {
        // With seven arguments, only the seven-parameter overload applies. The four nulls fill
        // workflowStateName, buttonIds, pageClasses and stringResourceIds, and initialize is fixed
        // to true. The data view, quick search and page number ids then come from the literals in
        // that overload, not from the caller. A caller that wants initialization held back must
        // use a longer overload and pass false. Because most arguments are null, adding another
        // seven-parameter constructor with reference types in those positions could make this call
        // ambiguous, or silently bind it to the new one. Any new overload should differ in arity
        // or in the type of a non-null argument.
        this(id, objectModel, true, null, null, null, null);
    }

    /**
     * Constructs the "ApplicationGroupsListForm" form.
     *
     * @param id -  the id of to be created form.
     * @param objectModel -  the object model for the container.
     * @param initialize - whether to initialize the form
     * @param workflowStateName -  the name of the workflow state.
     */
    public BaseApplicationGroupsListForm(
            final String id, final IModel objectModel, final boolean initialize, final String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds, String dataViewKey, String quickSearchId, String pageNumberId) {
        // This overload forwards every key unchanged, so the caller must name ids that really
        // exist in this form. Nothing in this constructor compares them with the ctrlId values of
        // the fields. The class argument is the literal BaseApplicationGroupsListForm.class, not
        // getClass(). The superclass therefore always receives the class that declares the
        // annotated controls, even when a subclass is being constructed. initializeForm passes the
        // same literal, so both places refer to one set of annotations. The generic arguments bind
        // the form to ApplicationGroup rows and to ApplicationGroupWorkflowState.
        // workflowStateName is forwarded as given, and no default is substituted here when it is
        // null.
        super(id, objectModel, BaseApplicationGroupsListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewKey, quickSearchId, pageNumberId);
    }

    /**
     * Constructs the "ApplicationGroupsListForm" form.
     *
     * @param id -  the id of to be created form.
     * @param objectModel -  the object model for the container.
     * @param initialize - whether to initialize the form
     * @param workflowStateName -  the name of the workflow state.
     */
    public BaseApplicationGroupsListForm(
            final String id, final IModel objectModel, final boolean initialize, final String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds) {
        // The three trailing literals are control ids that the annotated fields of this form also
        // declare: the data view, the quick search text field and the page number text field. Each
        // must match its ctrlId character for character, including the spelling
        // applicaitonGroupList. That spelling is also repeated in every tableId and targetIds
        // attribute above. Renaming the data view therefore means editing, all at once, this
        // literal, the ctrlId on applicaitonGroupList, and every PropertyColumn, PagerInfo,
        // PagerResults, PageSize, PageNumber and target annotation. If only some change, the rest
        // name an id that no field carries. The quick search id is the one named by
        // QuickSearchCriteriaComponent on tableListQuickSearchOk. The page number id is the one
        // named by DataViewNavigationSubmitButtonComponent on gotoPageSubmit. Those annotations
        // must change together with these arguments.
        super(id, objectModel, BaseApplicationGroupsListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, "applicaitonGroupList", "tableListQuickSearch", "gotoPageValue");
    }

    /**
     * Default initialize the html controls of the form.
     */
    public void initializeForm() {
        // Call the overall control init method
        initializeContainer(BaseApplicationGroupsListForm.class);
    }

}
