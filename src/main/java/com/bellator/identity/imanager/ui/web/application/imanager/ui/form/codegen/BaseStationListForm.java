/*
 * Declares, through annotated public fields, a paged and sortable list of Gateway records for the
 * container bound to identitySystemDomainRoot.gateways. It has a feedback panel, action buttons, a
 * quick search, pager controls above and below the table, and page-size and go-to-page inputs. No
 * field is assigned here; the annotations link controls by string id, so columns and pager labels
 * name their table through tableId, sort links name a column through columnId, and the
 * quick-search and navigation buttons name the field they read through ctrlId and the data view
 * they drive through targetIds. Page size and current page bind to
 * requestDomainRoot.workflows[gateway], and page size is seeded from
 * siteDomainRoot.constants.listView.itemsPerPage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Gateway;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.GatewayWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * BaseStationListForm code generated form container.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.gateways")
public abstract class BaseStationListForm extends  DataViewForm<Gateway, GatewayWorkflowState> {
    /**
     * Feedback panel. */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Pager Info. */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "stationList")
    public Label pagerControlTopInfo;

    /**
     * Prev Pager. */
    @BoundControl(ctrlId = "stationListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"stationList"})
    public PrevLink stationListForm_pagerControlTopPrev;

    /**
     * Next Pager. */
    @BoundControl(ctrlId = "stationListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"stationList"})
    public NextLink stationListForm_pagerControlTopNext;

    /**
     * New Station Action button */
    @BoundControl(ctrlId = "actionButtonNew", containerBound = false)
    public SubmitButton actionButtonNew;

    /**
     * View Properties button */
    @BoundControl(ctrlId = "tableListSelectedViewProperties", containerBound = false)
    public SubmitButton tableListSelectedViewProperties;

    /**
     * Upgrade Station button */
    @BoundControl(ctrlId = "tableListSelectedActionUpgradeStation", containerBound = false)
    public SubmitButton tableListSelectedActionUpgradeStation;

    /**
     * Register Station button */
    @BoundControl(ctrlId = "tableListSelectedActionRegisterStation", containerBound = false)
    public SubmitButton tableListSelectedActionRegisterStation;

    /**
     * Delete Station button */
    @BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
    public SubmitButton tableListSelectedActionDelete;

    /**
     * Quick Search Field */
    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
        @Validation(required = false, label = "")
    public TextField tableListQuickSearch;

    /**
     * Quick Search OK button */
    @BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = {"stationList"})
    public QuickSearchButton tableListQuickSearchOk;

    /**
     * StationList dojo bindable data view */
    @BoundControl(ctrlId = "stationList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView stationList;

    /**
     * Checkbox sortable property column. */
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "id", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;

    /**
     * Name sortable property column. */
    @BoundControl(ctrlId = "name", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "name", defaultSortField = "true")
    public DojoSortablePropertyColumn name;

    /**
     * Name Sort Link. */
    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink nameSortLink;

    /**
     * Station Group sortable property column. */
    @BoundControl(ctrlId = "stationGroup", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "trustedNetwork.name", sortField = "trustedNetwork", defaultSortField = "true")
    public DojoSortablePropertyColumn stationGroup;

    /**
     * Station Group Sort Link. */
    @BoundControl(ctrlId = "stationGroupSortLink", containerBound = false)
    @Column(columnId = "stationGroup")
    public ClickableAjaxLink stationGroupSortLink;

    /**
     * VM Host Name sortable property column. */
    @BoundControl(ctrlId = "vmHostName", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "vmHostName", sortField = "vmHostName")
    public DojoSortablePropertyColumn vmHostName;

    /**
     * Host Name Sort Link. */
    @BoundControl(ctrlId = "vmHostSortLink", containerBound = false)
    @Column(columnId = "vmHostName")
    public ClickableAjaxLink vmHostSortLink;

    /**
     * Management IP sortable property column. */
    @BoundControl(ctrlId = "managementIp", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "managementIp.hostAddress", sortField = "managementIp")
    public DojoSortablePropertyColumn managementIp;

    /**
     * Management IP Sort Link. */
    @BoundControl(ctrlId = "managementIpSortLink", containerBound = false)
    @Column(columnId = "managementIp")
    public ClickableAjaxLink managementIpSortLink;

    /**
     * Collection sortable property column. */
    @BoundControl(ctrlId = "dataCollected", bindingResultsProcessor = "CollectorDataFormatter", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "collectNetworkData,collectCidData")
    public DojoSortablePropertyColumn dataCollected;

    /**
     * Last Policy Update sortable property column. */
    @BoundControl(ctrlId = "lastPolicyUpdate", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "policyLastUpdate", sortField = "policyLastUpdate")
    public DojoSortablePropertyColumn lastPolicyUpdate;

    /**
     * Last Policy Update Sort Link. */
    @BoundControl(ctrlId = "lastPolicyUpdateSortLink", containerBound = false)
    @Column(columnId = "lastPolicyUpdate")
    public ClickableAjaxLink lastPolicyUpdateSortLink;

    /**
     * Last Receipt sortable property column. */
    @BoundControl(ctrlId = "lastAuditReceipt", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "lastAuditRecordTime", sortField = "lastAuditRecordTime")
    public DojoSortablePropertyColumn lastAuditReceipt;

    /**
     * Last Receipt Sort Link. */
    @BoundControl(ctrlId = "lastAuditReceiptSortLink", containerBound = false)
    @Column(columnId = "lastAuditReceipt")
    public ClickableAjaxLink lastAuditReceiptSortLink;

    /**
     * Status sortable property column. */
    @BoundControl(ctrlId = "status", bindingResultsProcessor = "StringFormatter", bindingData = "%s at %s", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "lastStatusUpdateSummary,lastStatusUpdateTime", sortField = "lastStatusUpdateSummary")
    public DojoSortablePropertyColumn status;

    /**
     * Status Sort Link. */
    @BoundControl(ctrlId = "statusLink", containerBound = false)
    @Column(columnId = "status")
    public ClickableAjaxLink statusLink;

    /**
     * Version sortable property column. */
    @BoundControl(ctrlId = "version", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "softwareVersion", sortField = "softwareVersion")
    public DojoSortablePropertyColumn version;

    /**
     * Version Sort Link. */
    @BoundControl(ctrlId = "versionSortLink", containerBound = false)
    @Column(columnId = "version")
    public ClickableAjaxLink versionSortLink;

    /**
     * Registered on sortable property column. */
    @BoundControl(ctrlId = "registrationTime", containerBound = false)
    @PropertyColumn(tableId = "stationList", expression = "registrationTime")
    public DojoSortablePropertyColumn registrationTime;

    /**
     * Registered on Date Sort Link. */
    @BoundControl(ctrlId = "registrationTimeSortLink", containerBound = false)
    @Column(columnId = "registrationTime")
    public ClickableAjaxLink registrationTimeSortLink;

    /**
     * Pager Results. */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "stationList")
    public Label pagerResults;

    /**
     * Pager Info. */
    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "stationList")
    public Label pagerControlInfo;

    /**
     * Prev Link. */
    @BoundControl(ctrlId = "stationListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"stationList"})
    public PrevLink stationListForm_pagerControlPrev;

    /**
     * Next Link. */
    @BoundControl(ctrlId = "stationListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"stationList"})
    public NextLink stationListForm_pagerControlNext;

    /**
     * Items Per Page. */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[gateway].maxRecordsPerPage", containerBound=false)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
    @PageSize(tableId = "stationList")
    public PageSizeDropDownChoice itemsPerPage;

    /**
     * Items Per Page Submit Button. */
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression ="paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = {"stationList"})
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * Go To Pager Field. */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression ="requestDomainRoot.workflows[gateway].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "stationList")
    public PageNumberTextField gotoPageValue;

    /**
     * Go To Pager Submit Button. */
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression ="paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = {"stationList"})
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Constructs the BaseStationListForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseStationListForm(String componentName, IModel model) {
        // Short form for the usual case. It sets initialize to true and leaves workflowStateName,
        // buttonIds, pageClasses and stringResourceIds null. It goes through the seven-argument
        // constructor, not the ten-argument one, so the three control ids are fixed rather than
        // chosen by the caller. For example, a subclass built with name "form" ends in
        // super("form", model, BaseStationListForm.class, true, null, null, null, null,
        // "stationList", "tableListQuickSearch", "gotoPageValue").
        this(componentName, model, true, null,  null, null, null);
    }

    /**
     * Constructs the BaseStationListForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseStationListForm(String componentName, IModel model, boolean initialize, String workflowStateName,  String[] buttonIds, Class[] pageClasses, String[] stringResourceIds,
            String dataViewId,String quickSearchId,String pageNumberId) {
        // Passes every argument to DataViewForm unchanged, adding BaseStationListForm.class as the
        // third argument so the base form receives this declaring class rather than the runtime
        // subclass. Unlike the seven-argument form, it lets the caller choose dataViewId,
        // quickSearchId and pageNumberId. The other constructors fill these with the ctrlIds of
        // the stationList, tableListQuickSearch and gotoPageValue fields, so a caller passing
        // other ids has to declare controls carrying those ids.
        super(componentName, model, BaseStationListForm.class, initialize, workflowStateName,  buttonIds, pageClasses, stringResourceIds,dataViewId,quickSearchId,pageNumberId);
    }

    /**
     * Constructs the BaseStationListForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseStationListForm(String componentName, IModel model, boolean initialize, String workflowStateName,  String[] buttonIds, Class[] pageClasses, String[] stringResourceIds) {
        // Fixes the three ids to the ctrlIds of the DojoBindableDataView stationList, the
        // TextField tableListQuickSearch and the PageNumberTextField gotoPageValue. The same
        // literals recur in the annotations above. Every PropertyColumn, PagerInfo, PagerResults,
        // PageSize and PageNumber names tableId "stationList". The four pager links and the
        // quick-search, page-size and go-to-page buttons list "stationList" in targetIds.
        // QuickSearchCriteriaComponent names "tableListQuickSearch", and the go-to-page button's
        // DataViewNavigationSubmitButtonComponent names "gotoPageValue". Renaming any of these
        // controls means changing this string and each matching annotation together, or the ids
        // stop lining up.
        super(componentName, model, BaseStationListForm.class, initialize, workflowStateName,  buttonIds, pageClasses, stringResourceIds,"stationList","tableListQuickSearch","gotoPageValue");
    }

    /**
     * Initializes the form.
     */
    public void initializeForm() {
        // Hands the class literal BaseStationListForm.class to initializeContainer, not
        // getClass(). The class passed is therefore the one that declares the annotated fields
        // above, even when the instance is a subclass. The constructors give DataViewForm the same
        // literal. Nothing in this class calls this method; the constructors only forward the
        // initialize flag to DataViewForm.
        initializeContainer(BaseStationListForm.class);
    }

}
