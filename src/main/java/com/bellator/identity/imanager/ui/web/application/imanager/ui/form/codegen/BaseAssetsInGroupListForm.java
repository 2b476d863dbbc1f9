/*
 * Declares the controls of a paged, sortable list of Node rows for the asset group selected in the
 * assetgroup workflow, as an abstract base for subclasses. Each public field gets a BoundControl
 * ctrlId, and table annotations whose tableId or targetIds name assetsInGroupList attach columns,
 * pager labels and links, page-size and go-to-page controls and quick search to that one data
 * view. The data view and every pager, page-size, go-to-page and quick-search button are
 * containerBound = true and bind to paged. The other fields that carry an expression use paths
 * starting at requestDomainRoot. Constructors hand the data view, quick-search and page-number ids
 * up to DataViewForm, and initializeForm passes this class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetGroupWorkflowState;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The container-level binding expression sits here, while the generic arguments fix the row type
 * to Node and the workflow state to AssetGroupWorkflowState for DataViewForm.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.assets")
abstract public class BaseAssetsInGroupListForm extends DataViewForm<Node, AssetGroupWorkflowState> {

    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Both this breadcrumb label and dataViewTitle below read the name of the asset group selected
     * in the assetgroup workflow.
     */
    @BoundControl(ctrlId = "breadcrumbTitle", bindingExpression = "requestDomainRoot.workflows[assetgroup].selectedAssetGroup.name", containerBound = false)
    public Label breadcrumbTitle;

    /**
     * The name runs through StringFormatter with bindingData set to a bare %s pattern, so no text
     * is added around it.
     */
    @BoundControl(ctrlId = "dataViewTitle", bindingExpression = "requestDomainRoot.workflows[assetgroup].selectedAssetGroup.name", bindingResultsProcessor = "StringFormatter", bindingData = "%s", containerBound = false)
    public Label dataViewTitle;

    /**
     * This top PagerInfo label and pagerControlInfo further down both describe the
     * assetsInGroupList table, one above it and one below it.
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "assetsInGroupList")
    public Label pagerControlTopInfo;

    /**
     * The top Prev/Next pair and the bottom pair declared later share the paged binding and the
     * assetsInGroupList target, so either pair moves the same data view.
     */
    @BoundControl(ctrlId = "assetsInGroupListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"assetsInGroupList"})
    public PrevLink assetsInGroupListForm_pagerControlTopPrev;

    @BoundControl(ctrlId = "assetsInGroupListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"assetsInGroupList"})
    public NextLink assetsInGroupListForm_pagerControlTopNext;

    @BoundControl(ctrlId = "manualGroupMessage", containerBound = false)
    public WebMarkupContainer manualGroupMessage;

    @BoundControl(ctrlId = "directoryGroupMessage", containerBound = false)
    public WebMarkupContainer directoryGroupMessage;

    @BoundControl(ctrlId = "tableListSelectedActionEdit", containerBound = false)
    public SubmitButton tableListSelectedActionEdit;

    @BoundControl(ctrlId = "tableListSelectedActionRemoveFromGroup", containerBound = false)
    public SubmitButton tableListSelectedActionRemoveFromGroup;

    /**
     * The chosen action is stored on the asset workflow, not the assetgroup workflow used by the
     * titles. Its choices come from siteDomainRoot.constants.asset.moreActions.
     */
    @BoundControl(ctrlId = "tableListSelectedActionsMore", bindingExpression = "requestDomainRoot.workflows[asset].selectedAction", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.asset.moreActions", containerBound = false)
    public TNTDropDownChoice tableListSelectedActionsMore;

    /**
     * The quick-search text may be left blank. Its ctrlId must match both the
     * QuickSearchCriteriaComponent on the button below and the literal passed by the
     * seven-argument constructor.
     */
    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
    @Validation(required = false, label = "")
    public TextField tableListQuickSearch;

    /**
     * This button reads its criteria from tableListQuickSearch and applies them to the
     * assetsInGroupList data view.
     */
    @BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = {"assetsInGroupList"})
    public QuickSearchButton tableListQuickSearchOk;

    @BoundControl(ctrlId = "groupList", containerBound = false)
    public TNTListView groupList;

    @BoundControl(ctrlId = "addToGroupDialogOK", containerBound = false)
    public TNTAjaxSubmitButton addToGroupDialogOK;

    /**
     * This ctrlId is the one every tableId, targetIds and the seven-argument constructor refer to.
     * Renaming it means changing all of those together.
     */
    @BoundControl(ctrlId = "assetsInGroupList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView assetsInGroupList;

    /**
     * idCheckbox is the only column that also sets fieldName, and no sort link below names it as a
     * columnId.
     */
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "id", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;

    @BoundControl(ctrlId = "name", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "name")
    public DojoSortablePropertyColumn name;

    /**
     * Each sort link finds its column by a columnId equal to that column field's ctrlId, for
     * example name here and managementIp below.
     */
    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink nameSortLink;

    @BoundControl(ctrlId = "managementIp", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "managementIp.hostAddress")
    public DojoSortablePropertyColumn managementIp;

    @BoundControl(ctrlId = "ipSortLink", containerBound = false)
    @Column(columnId = "managementIp")
    public ClickableAjaxLink ipSortLink;

    /**
     * For make and model, sortField repeats the display expression explicitly.
     */
    @BoundControl(ctrlId = "make", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "hardwareInformation.make", sortField = "hardwareInformation.make")
    public DojoSortablePropertyColumn make;

    @BoundControl(ctrlId = "makeSortLink", containerBound = false)
    @Column(columnId = "make")
    public ClickableAjaxLink makeSortLink;

    @BoundControl(ctrlId = "model", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "hardwareInformation.model", sortField = "hardwareInformation.model")
    public DojoSortablePropertyColumn model;

    @BoundControl(ctrlId = "modelSortLink", containerBound = false)
    @Column(columnId = "model")
    public ClickableAjaxLink modelSortLink;

    @BoundControl(ctrlId = "domain", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "domain.name")
    public DojoSortablePropertyColumn domain;

    @BoundControl(ctrlId = "domainSortLink", containerBound = false)
    @Column(columnId = "domain")
    public ClickableAjaxLink domainSortLink;

    /**
     * The display expression lists three comma-separated paths handed to MachineTypeFormatter, but
     * sortField names vmType alone. Ordering therefore ignores hardwareType and the virtual
     * management system type.
     */
    @BoundControl(ctrlId = "type", bindingResultsProcessor = "MachineTypeFormatter", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "vmType,hardwareType,virtualManagementSystem.type", sortField = "vmType")
    public DojoSortablePropertyColumn type;

    @BoundControl(ctrlId = "typeSortLink", containerBound = false)
    @Column(columnId = "type")
    public ClickableAjaxLink typeSortLink;

    /**
     * The whole osInformation object is passed to OSVersionFormatter for display, while sorting
     * uses its description property.
     */
    @BoundControl(ctrlId = "os", bindingResultsProcessor = "OSVersionFormatter", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "osInformation", sortField = "osInformation.description")
    public DojoSortablePropertyColumn os;

    @BoundControl(ctrlId = "osSortLink", containerBound = false)
    @Column(columnId = "os")
    public ClickableAjaxLink osSortLink;

    /**
     * vmHostName has no matching sort link.
     */
    @BoundControl(ctrlId = "vmHostName", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "vmHost.name")
    public DojoSortablePropertyColumn vmHostName;

    @BoundControl(ctrlId = "virtualManagementSystem", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "virtualManagementSystem.name", sortField = "virtualManagementSystem.name")
    public DojoSortablePropertyColumn virtualManagementSystem;

    @BoundControl(ctrlId = "virtualManagementSystemSortLink", containerBound = false)
    @Column(columnId = "virtualManagementSystem")
    public ClickableAjaxLink virtualManagementSystemSortLink;

    @BoundControl(ctrlId = "iHostVersion", bindingResultsProcessor = "CIDTypeFormatter", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "iHostVersion", sortField = "IHostVersion")
    public DojoSortablePropertyColumn iHostVersion;

    @BoundControl(ctrlId = "iHostVersionSortLink", containerBound = false)
    @Column(columnId = "iHostVersion")
    public ClickableAjaxLink iHostVersionSortLink;

    /**
     * creationTime and lastContact both declare descending as their default sort direction.
     */
    @BoundControl(ctrlId = "creationTime", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "creationTime", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn creationTime;

    @BoundControl(ctrlId = "creationTimeSortLink", containerBound = false)
    @Column(columnId = "creationTime")
    public ClickableAjaxLink creationTimeSortLink;

    @BoundControl(ctrlId = "lastContact", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "lastContact", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn lastContact;

    @BoundControl(ctrlId = "lastContactSortLink", containerBound = false)
    @Column(columnId = "lastContact")
    public ClickableAjaxLink lastContactSortLink;

    /**
     * The displayed value is upTimeSeconds formatted by TimeIntervalFormatter, but sortField is
     * the expression lastContact - lastBootTime. No sort link names this column.
     */
    @BoundControl(ctrlId = "uptime", bindingResultsProcessor = "TimeIntervalFormatter", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "upTimeSeconds", sortField = "lastContact - lastBootTime")
    public DojoSortablePropertyColumn uptime;

    @BoundControl(ctrlId = "pendingInspectionReportCount", containerBound = false)
    @PropertyColumn(tableId = "assetsInGroupList", expression = "pendingInspectionReportCount")
    public DojoSortablePropertyColumn pendingInspectionReportCount;

    @BoundControl(ctrlId = "pendingInspectionReportCountSortLink", containerBound = false)
    @Column(columnId = "pendingInspectionReportCount")
    public ClickableAjaxLink pendingInspectionReportCountSortLink;

    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "assetsInGroupList")
    public Label pagerResults;

    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "assetsInGroupList")
    public Label pagerControlInfo;

    @BoundControl(ctrlId = "assetsInGroupListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"assetsInGroupList"})
    public PrevLink assetsInGroupListForm_pagerControlPrev;

    @BoundControl(ctrlId = "assetsInGroupListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"assetsInGroupList"})
    public NextLink assetsInGroupListForm_pagerControlNext;

    /**
     * The chosen page size is stored in maxRecordsPerPage on the assetgroup workflow, with choices
     * taken from siteDomainRoot.constants.listView.itemsPerPage. It is applied through
     * itemsPerPageSubmit, which names this ctrlId as its component.
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[assetgroup].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "assetsInGroupList")
    public PageSizeDropDownChoice itemsPerPage;

    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = {"assetsInGroupList"})
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * The page number is bound to currentPageNumber on the assetgroup workflow. gotoPageSubmit and
     * the seven-argument constructor both refer to this ctrlId.
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[assetgroup].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "assetsInGroupList")
    public PageNumberTextField gotoPageValue;

    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = {"assetsInGroupList"})
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * This constructor resolves to the seven-argument one with initialize true and null
     * workflowStateName, buttonIds, pageClasses and stringResourceIds. That path supplies the
     * default control ids.
     */
    public BaseAssetsInGroupListForm(final String componentName, final IModel model) {
        this(componentName, model, true, null, null, null, null);
    }

    /**
     * This constructor lets a caller pass its own dataViewId, quickSearchId and pageNumberId
     * instead of the defaults.
     */
    public BaseAssetsInGroupListForm(final String componentName, final IModel model, final boolean initialize, final String workflowStateName, final String[] buttonIds, final Class[] pageClasses, final String[] stringResourceIds, final String dataViewId, final String quickSearchId, final String pageNumberId) {
        super(componentName, model, BaseAssetsInGroupListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewId, quickSearchId, pageNumberId);
    }

    /**
     * The ids fixed here are the ctrlIds of the data view, the quick-search text field and the
     * page-number field declared above.
     */
    public BaseAssetsInGroupListForm(final String componentName, final IModel model, final boolean initialize, final String workflowStateName, final String[] buttonIds, final Class[] pageClasses, final String[] stringResourceIds) {
        super(componentName, model, BaseAssetsInGroupListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, "assetsInGroupList", "tableListQuickSearch", "gotoPageValue");
    }

    /**
     * The class literal is passed here rather than getClass(), so the same class object goes up
     * whichever subclass is built. The constructors pass it to super the same way.
     */
    public void initializeForm() {
        initializeContainer(BaseAssetsInGroupListForm.class);
    }

}
