/*
 * An abstract Wicket form declares, through annotated public fields, a pageable and sortable table
 * of DesktopApplication rows with quick search, two pager bars, page-size and go-to-page controls.
 * The fields refer to one another by string ids: every table-related annotation names
 * "desktopApplicationList", the ctrlId of the data view, and each sort link or submit button names
 * the ctrlId of its column or input. The constructors hand this class, the data view id, the
 * quick-search id and the page-number id to DataViewForm. initializeForm passes the same class to
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DesktopApplicationWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The container binding expression is the base path for fields marked containerBound = true. In
 * this class those are exactly the fields whose bindingExpression is "paged"; every other field is
 * containerBound = false.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.desktopApplicationManager")
public abstract class BaseDesktopApplicationListForm extends DataViewForm<DesktopApplication, DesktopApplicationWorkflowState> {
    /**
     * Feedback area for messages; it has no binding expression and no table id, so it is tied to
     * no column or pager.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "desktopApplicationList")
    public Label pagerControlTopInfo;
    /**
     * The top Prev/Next links and the bottom pair at the end of the list carry identical
     * annotations apart from their ctrlIds.
     */
    @BoundControl(ctrlId = "desktopApplicationListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"desktopApplicationList"})
    public PrevLink desktopApplicationListForm_pagerControlTopPrev;
    @BoundControl(ctrlId = "desktopApplicationListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"desktopApplicationList"})
    public NextLink desktopApplicationListForm_pagerControlTopNext;
    /**
     * The only field here with no annotation at all, so no ctrlId, id reference or binding in this
     * class points to it.
     */
    public TNTDropDownChoice tableListSelectedActionsMore;
    /**
     * Quick-search input. required = false lets the form submit with the box empty, and its ctrlId
     * is the quickSearchId the shorter constructors pass to the superclass.
     */
    @BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
    @Validation(required = false, label = "")
    public TextField tableListQuickSearch;
    @BoundControl(ctrlId = "tableListQuickSearchOk", bindingExpression = "paged", containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds = {"desktopApplicationList"})
    public QuickSearchButton tableListQuickSearchOk;
    @BoundControl(ctrlId = "desktopApplicationList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView desktopApplicationList;
    @BoundControl(ctrlId = "idCheckbox", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "id", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;
    /**
     * Its expression lists two properties, name and type, and its results processor is specific to
     * that pair. It is the only column flagged defaultSortField and the only one with neither
     * sortField nor fieldName.
     */
    @BoundControl(ctrlId = "name", bindingResultsProcessor = "DesktopApplicationNameTypeFormatter", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "name,type", defaultSortField = "true")
    public DojoSortablePropertyColumn name;
    @BoundControl(ctrlId = "nameSortLink", containerBound = false)
    @Column(columnId = "name")
    public ClickableAjaxLink nameSortLink;
    /**
     * The displayed expression and sortField are separate strings. Here both are appVersion, but
     * later columns use different names for the two.
     */
    @BoundControl(ctrlId = "version", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "appVersion", sortField = "appVersion")
    public DojoSortablePropertyColumn version;
    @BoundControl(ctrlId = "versionSortLink", containerBound = false)
    @Column(columnId = "version")
    public ClickableAjaxLink versionSortLink;
    /**
     * The shown value comes from the instanceValues entry keyed numMachines, while sorting uses
     * nodeCount. Changing the expression therefore does not change the sort key.
     */
    @BoundControl(ctrlId = "installCount", bindingResultsProcessor = "DesktopApplicationInstanceAveragesFormatter", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "instanceValues[numMachines]", sortField = "nodeCount")
    public DojoSortablePropertyColumn installCount;
    @BoundControl(ctrlId = "installsSortLink", containerBound = false)
    @Column(columnId = "installCount")
    public ClickableAjaxLink installsSortLink;
    /**
     * Same results processor as installCount, reading the averageSize entry of instanceValues and
     * sorting on a key of the same name.
     */
    @BoundControl(ctrlId = "avgSize", bindingResultsProcessor = "DesktopApplicationInstanceAveragesFormatter", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "instanceValues[averageSize]", sortField = "averageSize")
    public DojoSortablePropertyColumn avgSize;
    @BoundControl(ctrlId = "sizeSortLink", containerBound = false)
    @Column(columnId = "avgSize")
    public ClickableAjaxLink sizeSortLink;
    /**
     * bindingData repeats the instanceValues key from the expression, averageNumServicesProvided,
     * while sortField spells it averageNumberServicesProvided. The two strings must be edited
     * independently.
     */
    @BoundControl(ctrlId = "installsServices", bindingResultsProcessor = "DesktopApplicationInstanceAveragesFormatter", bindingData = "averageNumServicesProvided", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "instanceValues[averageNumServicesProvided]", sortField = "averageNumberServicesProvided")
    public DojoSortablePropertyColumn installsServices;
    @BoundControl(ctrlId = "servicesSortLink", containerBound = false)
    @Column(columnId = "installsServices")
    public ClickableAjaxLink servicesSortLink;
    /**
     * Follows the same pattern as installsServices: bindingData matches the map key, and the
     * sortField spelling differs from it.
     */
    @BoundControl(ctrlId = "installsDrivers", bindingResultsProcessor = "DesktopApplicationInstanceAveragesFormatter", bindingData = "averageNumDriversProvided", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "instanceValues[averageNumDriversProvided]", sortField = "averageNumberDriversProvided")
    public DojoSortablePropertyColumn installsDrivers;
    @BoundControl(ctrlId = "driversSortLink", containerBound = false)
    @Column(columnId = "installsDrivers")
    public ClickableAjaxLink driversSortLink;
    /**
     * This and the next three columns each pair a property with BooleanYesNoFormatter and use that
     * same property name as the sort key.
     */
    @BoundControl(ctrlId = "hostsDCOM", bindingResultsProcessor = "BooleanYesNoFormatter", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "usesDcom", sortField = "usesDcom")
    public DojoSortablePropertyColumn hostsDCOM;
    @BoundControl(ctrlId = "hostsDCOMSortLink", containerBound = false)
    @Column(columnId = "hostsDCOM")
    public ClickableAjaxLink hostsDCOMSortLink;
    @BoundControl(ctrlId = "hasShellExts", bindingResultsProcessor = "BooleanYesNoFormatter", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "installsShellExtensions", sortField = "installsShellExtensions")
    public DojoSortablePropertyColumn hasShellExts;
    @BoundControl(ctrlId = "hasShellExtsSortLink", containerBound = false)
    @Column(columnId = "hasShellExts")
    public ClickableAjaxLink hasShellExtsSortLink;
    @BoundControl(ctrlId = "includeForVirtualization", bindingResultsProcessor = "BooleanYesNoFormatter", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "includeForVirtualization", sortField = "includeForVirtualization")
    public DojoSortablePropertyColumn includeForVirtualization;
    @BoundControl(ctrlId = "includeForVirtualizationSortLink", containerBound = false)
    @Column(columnId = "includeForVirtualization")
    public ClickableAjaxLink includeForVirtualizationSortLink;
    @BoundControl(ctrlId = "isSystemApp", bindingResultsProcessor = "BooleanYesNoFormatter", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "systemApplication", sortField = "systemApplication")
    public DojoSortablePropertyColumn isSystemApp;
    @BoundControl(ctrlId = "isSystemAppSortLink", containerBound = false)
    @Column(columnId = "isSystemApp")
    public ClickableAjaxLink isSystemAppSortLink;
    /**
     * The displayed value is processNames run through SetToCSVFormatter, while sorting uses
     * processNamesString.
     */
    @BoundControl(ctrlId = "processes", bindingResultsProcessor = "SetToCSVFormatter", containerBound = false)
    @PropertyColumn(tableId = "desktopApplicationList", expression = "processNames", sortField = "processNamesString")
    public DojoSortablePropertyColumn processes;
    @BoundControl(ctrlId = "processSortLink", containerBound = false)
    @Column(columnId = "processes")
    public ClickableAjaxLink processSortLink;
    /**
     * Results label for the table; its only link to the rest of the form is the shared table id.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "desktopApplicationList")
    public Label pagerResults;
    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "desktopApplicationList")
    public Label pagerControlInfo;
    /**
     * Bottom pager pair, matching the top pair at the start of the list in binding and target.
     */
    @BoundControl(ctrlId = "desktopApplicationListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"desktopApplicationList"})
    public PrevLink desktopApplicationListForm_pagerControlPrev;
    @BoundControl(ctrlId = "desktopApplicationListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = {"desktopApplicationList"})
    public NextLink desktopApplicationListForm_pagerControlNext;
    /**
     * The selected size is bound into the desktopApplication workflow entry as maxRecordsPerPage.
     * Its starting value comes from a separate site-wide constant path.
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[desktopApplication].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "desktopApplicationList")
    public PageSizeDropDownChoice itemsPerPage;
    /**
     * Page-size submit. Its component annotation names itemsPerPage by ctrlId, and it targets the
     * table.
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = {"desktopApplicationList"})
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;
    /**
     * Bound to currentPageNumber in the same workflow entry as itemsPerPage. Its ctrlId is the
     * default pageNumberId passed to the superclass.
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[desktopApplication].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "desktopApplicationList")
    public PageNumberTextField gotoPageValue;
    /**
     * Go-to-page submit. It reads gotoPageValue by ctrlId and targets the table, following the
     * same pattern as itemsPerPageSubmit.
     */
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = {"desktopApplicationList"})
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Convenience form: initialize is true and the workflow state name, button ids, page classes
     * and string resource ids are all null.
     */
    public BaseDesktopApplicationListForm(String componentName, IModel model) {
        this(componentName, model, true, null, null, null, null);
    }

    /**
     * Supplies the three default ids "desktopApplicationList", "tableListQuickSearch" and
     * "gotoPageValue", each equal to a ctrlId declared above.
     */
    public BaseDesktopApplicationListForm(String componentName, IModel model, boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds) {
        super(componentName, model, BaseDesktopApplicationListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, "desktopApplicationList", "tableListQuickSearch", "gotoPageValue");
    }

    /**
     * Lets a caller replace the three default ids; everything else is forwarded unchanged with
     * this class literal.
     */
    public BaseDesktopApplicationListForm(String componentName, IModel model, boolean initialize, String workflowStateName, String[] buttonIds, Class[] pageClasses, String[] stringResourceIds, String dataViewId, String quickSearchId, String pageNumberId) {
        super(componentName, model, BaseDesktopApplicationListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewId, quickSearchId, pageNumberId);
    }

    /**
     * Passes this class rather than getClass(), so the class given matches the literal the
     * constructors hand to the superclass.
     */
    public void initializeForm() {
        initializeContainer(BaseDesktopApplicationListForm.class);
    }
}
