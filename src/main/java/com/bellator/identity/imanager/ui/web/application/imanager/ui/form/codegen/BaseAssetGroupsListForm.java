/*
 * Declares, through annotated public fields, the controls of a paged, sortable list of asset
 * groups (NodeGroup rows). Alongside the table it has quick search, page-size and go-to-page
 * controls, previous/next links at the top and bottom, and buttons for acting on the listed
 * groups. Each field's @BoundControl ctrlId names its control, and the table annotations link sort
 * links, pager labels, links and submit buttons back to the "assetGroupList" data view by that id.
 * The constructors hand the data view, quick-search and page-number ids to DataViewForm, and
 * initializeForm passes this base class to initializeContainer. Since these links are plain
 * strings, renaming a ctrlId means updating every annotation and constructor literal that repeats
 * it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.NodeGroup;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetGroupWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The container binding is "identitySystemDomainRoot.assetGroups". The class is abstract, so only
 * a concrete subclass is constructed, with NodeGroup as the row type and AssetGroupWorkflowState
 * as the workflow-state type given to DataViewForm.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.assetGroups")
public abstract class BaseAssetGroupsListForm extends DataViewForm<NodeGroup, AssetGroupWorkflowState> {
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "assetGroupList")
    public Label pagerControlTopInfo;

    /**
     * Each control here that carries the relative expression "paged" sets containerBound = true,
     * while controls with expressions rooted at requestDomainRoot set it false; keep that pairing
     * when adding controls. The targetIds entry must equal the data view's ctrlId.
     */
    @BoundControl(ctrlId = "assetGroupsListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"assetGroupList"})
    public PrevLink assetGroupsListForm_pagerControlTopPrev;

    @BoundControl(ctrlId = "assetGroupsListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"assetGroupList"})
    public NextLink assetGroupsListForm_pagerControlTopNext;

    /**
     * These action buttons have no bindingExpression and carry only their ids;
     * importMachineGroupsMembers is a plain Wicket Button rather than a SubmitButton.
     */
    @BoundControl(ctrlId = "actionButtonNew", containerBound = false)
    public SubmitButton actionButtonNew;

    @BoundControl(ctrlId = "importMachineGroupsMembers", containerBound = false)
    public Button importMachineGroupsMembers;

    @BoundControl(ctrlId = "tableListSelectedActionEditMembers", containerBound = false)
    public SubmitButton tableListSelectedActionEditMembers;

    @BoundControl(ctrlId = "tableListSelectedActionEditProperties", containerBound = false)
    public SubmitButton tableListSelectedActionEditProperties;

    @BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
    public SubmitButton tableListSelectedActionDelete;

    /**
     * The dropdown's options come from siteDomainRoot.constants.asset.moreActions, and the chosen
     * value is bound to selectedAction of the workflow keyed "asset".
     */
    @BoundControl(ctrlId = "tableListSelectedActionsMore", bindingExpression = "requestDomainRoot.workflows[asset].selectedAction", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.asset.moreActions", containerBound = false)
    public TNTDropDownChoice tableListSelectedActionsMore;

    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
    @Validation(required = false, label = "")
    public TextField tableListQuickSearch;

    @BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = {"assetGroupList"})
    public QuickSearchButton tableListQuickSearchOk;

    /**
     * The data view that every pager, sort and search annotation refers to; its ctrlId is also the
     * dataViewId literal in the shorter constructor, so a rename must change both.
     */
    @BoundControl(ctrlId = "assetGroupList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView assetGroupList;

    /**
     * Bound to the row's id with an explicit fieldName; unlike the other columns it has no
     * matching sort link.
     */
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "assetGroupList", expression = "id", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;

    /**
     * The only column that sets defaultSortField.
     */
    @BoundControl(ctrlId = "name", containerBound = false)
    @PropertyColumn(tableId = "assetGroupList", expression = "name", defaultSortField = "true")
    public DojoSortablePropertyColumn name;

    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink nameSortLink;

    @BoundControl(ctrlId = "description", containerBound = false)
    @PropertyColumn(tableId = "assetGroupList", expression = "description")
    public DojoSortablePropertyColumn description;

    @BoundControl(ctrlId = "descriptionSortLink", containerBound = false)
    @Column(columnId = "description")
    public ClickableAjaxLink descriptionSortLink;

    /**
     * bindingData "%s members" is handed to the StringFormatter results processor as a pattern
     * with one %s slot followed by the word "members".
     */
    @BoundControl(ctrlId = "count", bindingResultsProcessor = "StringFormatter", bindingData = "%s members", containerBound = false)
    @PropertyColumn(tableId = "assetGroupList", expression = "count")
    public DojoSortablePropertyColumn count;

    @BoundControl(ctrlId = "countSortLink", containerBound = false)
    @Column(columnId = "count")
    public ClickableAjaxLink countSortLink;

    /**
     * The expression walks into the nested virtualManagementSystem object, and sortField names
     * that same path explicitly; no other column sets sortField.
     */
    @BoundControl(ctrlId = "virtualManagementSystem", containerBound = false)
    @PropertyColumn(tableId = "assetGroupList", expression = "virtualManagementSystem.name", sortField = "virtualManagementSystem.name")
    public DojoSortablePropertyColumn virtualManagementSystem;

    @BoundControl(ctrlId = "virtualManagementSystemSortLink", containerBound = false)
    @Column(columnId = "virtualManagementSystem")
    public ClickableAjaxLink virtualManagementSystemSortLink;

    @BoundControl(ctrlId = "creationTime", containerBound = false)
    @PropertyColumn(tableId = "assetGroupList", expression = "creationTime")
    public DojoSortablePropertyColumn creationTime;

    @BoundControl(ctrlId = "creationTimeSortLink", containerBound = false)
    @Column(columnId = "creationTime")
    public ClickableAjaxLink creationTimeSortLink;

    /**
     * Results and pager labels below the table, bound to the same table id as the top label.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "assetGroupList")
    public Label pagerResults;

    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "assetGroupList")
    public Label pagerControlInfo;

    /**
     * Bottom copies of the top prev/next links, with the same binding and target.
     */
    @BoundControl(ctrlId = "assetGroupsListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"assetGroupList"})
    public PrevLink assetGroupsListForm_pagerControlPrev;

    @BoundControl(ctrlId = "assetGroupsListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"assetGroupList"})
    public NextLink assetGroupsListForm_pagerControlNext;

    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[assetgroup].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "assetGroupList")
    public PageSizeDropDownChoice itemsPerPage;

    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = {"assetGroupList"})
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * Bound to currentPageNumber of the "assetgroup" workflow; its ctrlId is the pageNumberId
     * literal in the shorter constructor.
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[assetgroup].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "assetGroupList")
    public PageNumberTextField gotoPageValue;

    /**
     * Pairs with gotoPageValue the same way itemsPerPageSubmit pairs with itemsPerPage.
     */
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = {"assetGroupList"})
    public PageNumberSubmitButton gotoPageSubmit;


    /**
     * Goes through the seven-argument constructor with initialize true and a null workflow state
     * name, button ids, page classes and string resource ids, so it also gets the default
     * "assetGroupList", "tableListQuickSearch" and "gotoPageValue" ids.
     */
    public BaseAssetGroupsListForm(String componentName, IModel model)
    {
        this(componentName, model, true,
             null,
             null,
             null,
             null
        );
    }

    /**
     * Passes every id through unchanged, for callers that supply their own data view, quick-search
     * or page-number control ids; BaseAssetGroupsListForm.class is given to DataViewForm as the
     * class.
     */
    public BaseAssetGroupsListForm(String componentName, IModel model, boolean initialize,
                                    final String workflowStateName,
                                    final String[] buttonIds,
                                    final Class[] pageClasses,
                                    final String[] stringResourceIds,
                                    final String dataViewId,
                                    final String quickSearchId,
                                    final String pageNumberId)
    {
        super(componentName, model, BaseAssetGroupsListForm.class, initialize,
                workflowStateName,
                buttonIds,
                pageClasses,
                stringResourceIds,
                dataViewId,
                quickSearchId,
                pageNumberId);
    }

    /**
     * Fills in the three ids with this form's own ctrlIds: dataViewId "assetGroupList",
     * quickSearchId "tableListQuickSearch" and pageNumberId "gotoPageValue", each matching a field
     * declared above.
     */
    public BaseAssetGroupsListForm(String componentName, IModel model, boolean initialize,
                                    final String workflowStateName,
                                    final String[] buttonIds,
                                    final Class[] pageClasses,
                                    final String[] stringResourceIds)
    {
        super(componentName, model, BaseAssetGroupsListForm.class, initialize,
                workflowStateName,
                buttonIds,
                pageClasses,
                stringResourceIds,
                "assetGroupList",
                "tableListQuickSearch",
                "gotoPageValue"
                );
    }

    /**
     * Passes the literal base class, not getClass(), so initializeContainer receives
     * BaseAssetGroupsListForm even when this runs on a subclass instance.
     */
    public void initializeForm() {
        initializeContainer(BaseAssetGroupsListForm.class);
    }
}
