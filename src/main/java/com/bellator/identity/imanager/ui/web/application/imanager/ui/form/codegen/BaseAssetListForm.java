/*
 * Declares, as annotated public fields, every control of an abstract, paged and sortable asset
 * table form. The controls are a feedback panel, top and bottom pager links, row action buttons, a
 * quick search, group dialog controls, one property column plus one sort link per column, and
 * page-size and go-to-page controls. Each field's @BoundControl ctrlId names its component. Table
 * annotations tie columns, pager parts and navigation buttons to the table id "assetList". The
 * class holds no logic of its own: the constructors hand BaseAssetListForm.class and the table,
 * quick search and page number ids to DataViewForm, and initializeForm passes the same class to
 * initializeContainer.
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The fields declared with containerBound = true all use the expression "paged". The fields that
 * bind to longer paths start from requestDomainRoot and are declared with containerBound = false.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.assets")
public abstract class BaseAssetListForm extends
                                       DataViewForm<Node, AssetWorkflowState> {
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "assetList")
    public Label pagerControlTopInfo;

    /**
     * The top previous/next pair mirrors the bottom pair. Their targetIds "assetList" must equal
     * the data view's ctrlId, so renaming that id means updating every targetIds, tableId and the
     * constructor default.
     */
    @BoundControl(ctrlId = "assetListForm_pagerControlTopPrev",
                  bindingExpression = "paged",
                  containerBound = true)
    @DataViewLinkTarget(targetIds = "assetList")
    public PrevLink assetListForm_pagerControlTopPrev;

    @BoundControl(ctrlId = "assetListForm_pagerControlTopNext",
                  bindingExpression = "paged",
                  containerBound = true)
    @DataViewLinkTarget(targetIds = "assetList")
    public NextLink assetListForm_pagerControlTopNext;

    @BoundControl(ctrlId = "actionButtonNew", containerBound = false)
    public SubmitButton actionButtonNew;

    @BoundControl(ctrlId = "tableListSelectedActionEdit",
                  containerBound = false)
    public SubmitButton tableListSelectedActionEdit;

    /**
     * Unlike the SubmitButtons beside it, the group action is declared as a plain Wicket Button.
     */
    @BoundControl(ctrlId = "tableListSelectedActionGroup",
                  containerBound = false)
    public Button tableListSelectedActionGroup;

    @BoundControl(ctrlId = "tableListSelectedActionDelete",
                  containerBound = false)
    public SubmitButton tableListSelectedActionDelete;

    /**
     * The chosen entry is bound to the asset workflow's selectedAction. The list of choices is
     * initialized from the site constants for asset more-actions.
     */
    @BoundControl(ctrlId = "tableListSelectedActionsMore",
                  bindingExpression = "requestDomainRoot.workflows[asset].selectedAction",
                  containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.asset.moreActions",
                              containerBound = false)
    public TNTDropDownChoice tableListSelectedActionsMore;

    /**
     * The field is optional and has an empty label. Its id is the quickSearchId default in the
     * seven-argument constructor and the criteria component named by the OK button below.
     */
    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
    @Validation(required = false, label = "")
    public TextField tableListQuickSearch;

    /**
     * Reads its criteria from the tableListQuickSearch field and applies them to the "assetList"
     * table.
     */
    @BoundControl(ctrlId = "tableListQuickSearchOk",
                  bindingExpression = "paged",
                  containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = { "assetList" })
    public QuickSearchButton tableListQuickSearchOk;

    @BoundControl(ctrlId = "groupList", containerBound = false)
    public TNTListView groupList;

    @BoundControl(ctrlId = "addToGroupDialogOK", containerBound = false)
    public TNTAjaxSubmitButton addToGroupDialogOK;

    @BoundControl(ctrlId = "assetList",
                  bindingExpression = "paged",
                  containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView assetList;

    /**
     * Declares both expression and fieldName as "id"; no other column here sets fieldName.
     */
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "id",
                    fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;

    @BoundControl(ctrlId = "name", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "name",
                    defaultSortField = "true")
    public DojoSortablePropertyColumn name;

    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink nameSortLink;

    /**
     * Shows the hostAddress of the managementIp property. It declares no sortField, unlike make
     * and model, which name one explicitly.
     */
    @BoundControl(ctrlId = "managementIp", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "managementIp.hostAddress")
    public DojoSortablePropertyColumn managementIp;

    @BoundControl(ctrlId = "ipSortLink", containerBound = false)
    @Column(columnId = "managementIp")
    public ClickableAjaxLink ipSortLink;

    /**
     * Here sortField repeats the display expression, so the column sorts on the same nested path
     * it shows.
     */
    @BoundControl(ctrlId = "make", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "hardwareInformation.make",
                    sortField = "hardwareInformation.make")
    public DojoSortablePropertyColumn make;

    @BoundControl(ctrlId = "makeSortLink", containerBound = false)
    @Column(columnId = "make")
    public ClickableAjaxLink makeSortLink;

    @BoundControl(ctrlId = "model", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "hardwareInformation.model",
                    sortField = "hardwareInformation.model")
    public DojoSortablePropertyColumn model;

    @BoundControl(ctrlId = "modelSortLink", containerBound = false)
    @Column(columnId = "model")
    public ClickableAjaxLink modelSortLink;

    /**
     * Displays domain.name and, like managementIp, gives no sortField.
     */
    @BoundControl(ctrlId = "domain", containerBound = false)
    @PropertyColumn(tableId = "assetList", expression = "domain.name")
    public DojoSortablePropertyColumn domain;

    @BoundControl(ctrlId = "domainSortLink", containerBound = false)
    @Column(columnId = "domain")
    public ClickableAjaxLink domainSortLink;

    /**
     * The expression lists three comma-separated paths, which feed MachineTypeFormatter. Sorting
     * uses only vmType, so rows ordered by it can appear unordered by the shown text when the
     * other two paths differ.
     */
    @BoundControl(ctrlId = "type",
                  bindingResultsProcessor = "MachineTypeFormatter",
                  containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "vmType,hardwareType,virtualManagementSystem.type",
                    sortField = "vmType")
    public DojoSortablePropertyColumn type;

    @BoundControl(ctrlId = "typeSortLink", containerBound = false)
    @Column(columnId = "type")
    public ClickableAjaxLink typeSortLink;

    /**
     * Passes the whole osInformation object to OSVersionFormatter for display. Sorting, however,
     * uses osInformation.description.
     */
    @BoundControl(ctrlId = "os",
                  bindingResultsProcessor = "OSVersionFormatter",
                  containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "osInformation",
                    sortField = "osInformation.description")
    public DojoSortablePropertyColumn os;

    @BoundControl(ctrlId = "osSortLink", containerBound = false)
    @Column(columnId = "os")
    public ClickableAjaxLink osSortLink;

    @BoundControl(ctrlId = "vmHostName", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "vmHostName",
                    sortField = "vmHostName")
    public DojoSortablePropertyColumn vmHostName;

    @BoundControl(ctrlId = "vmHostSortLink", containerBound = false)
    @Column(columnId = "vmHostName")
    public ClickableAjaxLink vmHostSortLink;

    @BoundControl(ctrlId = "virtualManagementSystem", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "virtualManagementSystem.name",
                    sortField = "virtualManagementSystem.name")
    public DojoSortablePropertyColumn virtualManagementSystem;

    @BoundControl(ctrlId = "virtualManagementSystemSortLink",
                  containerBound = false)
    @Column(columnId = "virtualManagementSystem")
    public ClickableAjaxLink virtualManagementSystemSortLink;

    /**
     * Formats the value through CIDTypeFormatter and sorts on the sortField string exactly as
     * written.
     */
    @BoundControl(ctrlId = "iHostVersion",
                  bindingResultsProcessor = "CIDTypeFormatter",
                  containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "iHostVersion",
                    sortField = "IHostVersion")
    public DojoSortablePropertyColumn iHostVersion;

    @BoundControl(ctrlId = "iHostVersionSortLink", containerBound = false)
    @Column(columnId = "iHostVersion")
    public ClickableAjaxLink iHostVersionSortLink;

    /**
     * Both time columns, creationTime and lastContact, declare a default sort direction of
     * descending.
     */
    @BoundControl(ctrlId = "creationTime", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "creationTime",
                    defaultSortDirection = "descending")
    public DojoSortablePropertyColumn creationTime;

    @BoundControl(ctrlId = "creationTimeSortLink", containerBound = false)
    @Column(columnId = "creationTime")
    public ClickableAjaxLink creationTimeSortLink;

    @BoundControl(ctrlId = "lastContact", containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "lastContact",
                    defaultSortDirection = "descending")
    public DojoSortablePropertyColumn lastContact;

    @BoundControl(ctrlId = "lastContactSortLink", containerBound = false)
    @Column(columnId = "lastContact")
    public ClickableAjaxLink lastContactSortLink;

    /**
     * Displays upTimeSeconds through TimeIntervalFormatter but sorts on the path "uptime".
     */
    @BoundControl(ctrlId = "uptime",
                  bindingResultsProcessor = "TimeIntervalFormatter",
                  containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "upTimeSeconds",
                    sortField = "uptime")
    public DojoSortablePropertyColumn uptime;

    /**
     * Despite its name, this link sorts the uptime column, because the pairing comes from columnId
     * and not from the field name.
     */
    @BoundControl(ctrlId = "ageSortLink", containerBound = false)
    @Column(columnId = "uptime")
    public ClickableAjaxLink ageSortLink;

    /**
     * A plain column with neither a formatter nor a sortField.
     */
    @BoundControl(ctrlId = "pendingInspectionReportCount",
                  containerBound = false)
    @PropertyColumn(tableId = "assetList",
                    expression = "pendingInspectionReportCount")
    public DojoSortablePropertyColumn pendingInspectionReportCount;

    @BoundControl(ctrlId = "pendingInspectionReportCountSortLink",
                  containerBound = false)
    @Column(columnId = "pendingInspectionReportCount")
    public ClickableAjaxLink pendingInspectionReportCountSortLink;

    /**
     * Results label for the same "assetList" table.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "assetList")
    public Label pagerResults;

    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "assetList")
    public Label pagerControlInfo;

    @BoundControl(ctrlId = "assetListForm_pagerControlPrev",
                  bindingExpression = "paged",
                  containerBound = true)
    @DataViewLinkTarget(targetIds = "assetList")
    public PrevLink assetListForm_pagerControlPrev;

    @BoundControl(ctrlId = "assetListForm_pagerControlNext",
                  bindingExpression = "paged",
                  containerBound = true)
    @DataViewLinkTarget(targetIds = "assetList")
    public NextLink assetListForm_pagerControlNext;

    @BoundControl(ctrlId = "itemsPerPage",
                  bindingExpression = "requestDomainRoot.workflows[asset].maxRecordsPerPage",
                  containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage",
                              containerBound = false)
    @PageSize(tableId = "assetList")
    public PageSizeDropDownChoice itemsPerPage;

    /**
     * On submit, reads the itemsPerPage component and applies it to "assetList".
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit",
                  bindingExpression = "paged",
                  containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "assetList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * Bound to the workflow's currentPageNumber. Its ctrlId is the pageNumberId default passed by
     * the seven-argument constructor.
     */
    @BoundControl(ctrlId = "gotoPageValue",
                  bindingExpression = "requestDomainRoot.workflows[asset].currentPageNumber",
                  containerBound = false)
    @PageNumber(tableId = "assetList")
    public PageNumberTextField gotoPageValue;

    /**
     * On submit, reads the gotoPageValue field and moves "assetList" to that page.
     */
    @BoundControl(ctrlId = "gotoPageSubmit",
                  bindingExpression = "paged",
                  containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "assetList")
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Calls the seven-argument constructor with initialize true and null for the workflow state
     * name, button ids, page classes and string resource ids. The three table ids therefore come
     * from that constructor's defaults.
     */
    public BaseAssetListForm(String componentName, IModel model) {
        this(componentName,
             model,
             true,
             null,
             null,
             null,
             null);
    }

    /**
     * The full form lets a caller supply the data view, quick search and page number ids instead
     * of the defaults. It passes BaseAssetListForm.class as the class argument.
     */
    public BaseAssetListForm(String componentName,
                             IModel model,
                             boolean initialize,
                             String workflowStateName,
                             String[] buttonIds,
                             Class[] pageClasses,
                             String[] stringResourceIds,
                             String dataViewId,
                             String quickSearchId,
                             String pageNumberId) {
        super(componentName,
              model,
              BaseAssetListForm.class,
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
     * Fixes the ids to "assetList", "tableListQuickSearch" and "gotoPageValue". These must keep
     * matching the ctrlIds of the data view, quick search and page number fields.
     */
    public BaseAssetListForm(String componentName,
                             IModel model,
                             boolean initialize,
                             String workflowStateName,
                             String[] buttonIds,
                             Class[] pageClasses,
                             String[] stringResourceIds) {
        super(componentName,
              model,
              BaseAssetListForm.class,
              initialize,
              workflowStateName,
              buttonIds,
              pageClasses,
              stringResourceIds,
              "assetList",
              "tableListQuickSearch",
              "gotoPageValue");
    }

    /**
     * Passes this declaring class rather than the runtime subclass, the same class handed to the
     * superclass constructors.
     */
    public void initializeForm() {
        initializeContainer(BaseAssetListForm.class);
    }
}
