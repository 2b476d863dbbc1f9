/*
 * Declares the controls of a paged table of policy snapshots through annotated public fields. Each
 * field names its control id and a binding expression, and most expressions are resolved against
 * the container binding on the class. Paging state comes from the policysnapshot workflow: page
 * size, current page number and selected trusted network. Top and bottom pager controls all target
 * the same data view. The constructors and initializeForm pass this class literal, not getClass(),
 * to the base form, so the value handed over is the same for any subclass.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DataViewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.PolicySnapshotWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

/**
 * Expressions on fields marked containerBound = true, such as "paged", are read against this
 * binding; fields marked false give paths that start at a domain root.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.policySnapshots")
public abstract class BasePolicySnapshotListForm extends DataViewForm<PolicySnapshot, PolicySnapshotWorkflowState> {
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
    /**
     * The top info label and the bottom one at pagerControlInfo both name policySnapshotList, so
     * they describe the same table.
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "policySnapshotList")
    public Label pagerControlTopInfo;
    /**
     * The top and bottom prev/next links are separate fields with distinct control ids but
     * identical bindings and targets. A change to one pager needs the matching change to the
     * other.
     */
    @BoundControl(ctrlId = "policySnapshotListForm_pagerControlTopPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = { "policySnapshotList" })
    public PrevLink policySnapshotListForm_pagerControlTopPrev;
    @BoundControl(ctrlId = "policySnapshotListForm_pagerControlTopNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = { "policySnapshotList" })
    public NextLink policySnapshotListForm_pagerControlTopNext;
    /**
     * Shows the name of the same selectedTrustedNetwork that the trustedNetworks drop-down below
     * writes to, so the label follows the user's choice.
     */
    @BoundControl(ctrlId = "tnName", bindingExpression = "requestDomainRoot.workflows[policysnapshot].selectedTrustedNetwork.name", containerBound = false)
    public Label tnName;
    /**
     * The options are filled from the trustedNetworks.all expression, and the chosen entry is
     * stored on the workflow's selectedTrustedNetwork.
     */
    @BoundControl(ctrlId = "trustedNetworks", bindingExpression = "requestDomainRoot.workflows[policysnapshot].selectedTrustedNetwork", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all", containerBound = false)
    @DropDownChoiceAttribute(renderer = "DataObject")
    public TNTDropDownChoice trustedNetworks;
    /**
     * Submit button with a plain control id and no binding expression.
     */
    @BoundControl(ctrlId = "tnSelectorDialogOK", containerBound = false)
    public SubmitButton tnSelectorDialogOK;
    /**
     * The restore and delete buttons carry no binding expression.
     */
    @BoundControl(ctrlId = "tableListSelectedActionRestore", containerBound = false)
    public SubmitButton tableListSelectedActionRestore;
    @BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
    public SubmitButton tableListSelectedActionDelete;
    /**
     * This id is also passed as the data view id by the seven-argument constructor, so renaming it
     * means changing both places.
     */
    @BoundControl(ctrlId = "policySnapshotList", bindingExpression = "paged", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView policySnapshotList;
    /**
     * Two comma-separated expressions are combined through the "%s_%s" pattern. With a snapshot
     * time of 1000 and a trusted network id of 7, the value would read "1000_7".
     */
    @BoundControl(ctrlId = "idCheckbox", bindingResultsProcessor = "StringFormatter", bindingData = "%s_%s", containerBound = false)
    @PropertyColumn(tableId = "policySnapshotList", expression = "snapshotTime.time,trustedNetwork.id", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;
    /**
     * The only column marked as the default sort, in ascending snapshot time.
     */
    @BoundControl(ctrlId = "snapshotTime", containerBound = false)
    @PropertyColumn(tableId = "policySnapshotList", expression = "snapshotTime", defaultSortField = "true", defaultSortDirection = "ASCENDING")
    public DojoSortablePropertyColumn snapshotTime;
    /**
     * Tied through columnId to the snapshotTime column above, not to a column of its own.
     */
    @BoundControl(ctrlId = "creationTimeSortLink", containerBound = false)
    @Column(columnId = "snapshotTime")
    public ClickableAjaxLink creationTimeSortLink;
    /**
     * Results label for the same table that the pager info labels describe.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "policySnapshotList")
    public Label pagerResults;
    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "policySnapshotList")
    public Label pagerControlInfo;
    /**
     * The bottom pager controls mirror the top ones at
     * policySnapshotListForm_pagerControlTopPrev/Next.
     */
    @BoundControl(ctrlId = "policySnapshotListForm_pagerControlPrev", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = { "policySnapshotList" })
    public PrevLink policySnapshotListForm_pagerControlPrev;
    @BoundControl(ctrlId = "policySnapshotListForm_pagerControlNext", bindingExpression = "paged", containerBound = true)
    @DataViewLinkTarget(targetIds = { "policySnapshotList" })
    public NextLink policySnapshotListForm_pagerControlNext;
    /**
     * The chosen size is stored on the workflow's maxRecordsPerPage, and the choices come from the
     * site-wide listView itemsPerPage constant.
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[policysnapshot].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "policySnapshotList")
    public PageSizeDropDownChoice itemsPerPage;
    /**
     * Pairs the page-size drop-down, named by its ctrlId, with the table it resizes. Both ids must
     * match the fields above.
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = { "policySnapshotList" })
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;
    /**
     * Bound to the workflow's currentPageNumber. The seven-argument constructor also passes this
     * id as the page number field.
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[policysnapshot].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "policySnapshotList")
    public PageNumberTextField gotoPageValue;
    /**
     * Reads the value from gotoPageValue and applies it to policySnapshotList.
     */
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "paged", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = { "policySnapshotList" })
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Delegates to the seven-argument constructor with initialize true and null workflow state,
     * buttons, page classes and string resources.
     */
    public BasePolicySnapshotListForm(String componentName, IModel model) {
        this(componentName, model, true, null, null, null, null);
    }

    /**
     * Lets a caller choose the data view, quick search and page number ids instead of the defaults
     * fixed by the seven-argument form.
     */
    public BasePolicySnapshotListForm(
            String componentName,
            IModel model,
            boolean initialize,
            String workflowStateName,
            String[] buttonIds,
            Class[] pageClasses,
            String[] stringResourceIds,
            String dataViewId,
            String quickSearchId,
            String pageNumberId) {
        super(
                componentName,
                model,
                BasePolicySnapshotListForm.class,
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
     * Supplies the ids "policySnapshotList", "tableListQuickSearch" and "gotoPageValue" to the
     * base form in that order.
     */
    public BasePolicySnapshotListForm(
            String componentName,
            IModel model,
            boolean initialize,
            String workflowStateName,
            String[] buttonIds,
            Class[] pageClasses,
            String[] stringResourceIds) {
        super(
                componentName,
                model,
                BasePolicySnapshotListForm.class,
                initialize,
                workflowStateName,
                buttonIds,
                pageClasses,
                stringResourceIds,
                "policySnapshotList",
                "tableListQuickSearch",
                "gotoPageValue");
    }

    @Override
    public void initializeForm() {
        // Passes this class literal rather than the runtime class, matching what the constructors
        // give the base form.
        initializeContainer(BasePolicySnapshotListForm.class);
    }
}
