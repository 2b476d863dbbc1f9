/*
 * Declares, almost entirely through annotations, the controls of a paged and sortable list of
 * policies on a form built on DataViewForm. The class-level binding expression points at the
 * domain root's policies. Fields marked containerBound true carry the short expression "paged",
 * while the rest carry full expressions from a root such as requestDomainRoot or none at all. The
 * columns, pager labels, page-size and page-number controls and the quick search all name the data
 * view "policyList" through tableId, targetIds or a matching ctrlId. The constructors and
 * initializeForm pass the class literal BasePolicyListForm.class onward to the base class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableLink;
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
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.TableHeader;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DataViewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButtonTarget;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchCriteriaComponent;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.PolicyWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Container expression for the form; only the fields flagged containerBound true pair with it, and
 * in this class each of them uses the expression "paged".
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.policies")
public abstract class BasePolicyListForm
                   extends DataViewForm<Policy,PolicyWorkflowState>
{
   /**
    * Message panel with no binding expression and not bound to the container.
    */
   @BoundControl(ctrlId="pageMsg", containerBound=false)
   public TNTFeedbackPanel pageMsg;
   
   /**
    * Top pager summary for the policyList view; pagerControlInfo further down is a second label
    * with the same tableId for the bottom of the table.
    */
   @BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
   @PagerInfo(tableId="policyList")
   public Label pagerControlTopInfo;
   
   /**
    * Top previous-page link; it and the next link below bind to "paged" and target policyList,
    * mirroring the bottom pair declared near the end of the class.
    */
   @BoundControl(ctrlId="policyListForm_pagerControlTopPrev", bindingExpression="paged", containerBound = true)
   @DataViewLinkTarget(targetIds={"policyList"})
   public PrevLink policyListForm_pagerControlTopPrev;

   @BoundControl(ctrlId="policyListForm_pagerControlTopNext", bindingExpression="paged", containerBound = true)
   @DataViewLinkTarget(targetIds={"policyList"})
   public NextLink policyListForm_pagerControlTopNext;
   
   /**
    * Shows the name of the trusted network held in the policy workflow; the trustedNetworks
    * drop-down binds to that same selectedTrustedNetwork object, so both read the same selection.
    */
   @BoundControl(ctrlId="tnName", bindingExpression="requestDomainRoot.workflows[policy].selectedTrustedNetwork.name", containerBound=false)
   public Label tnName;

   @BoundControl(ctrlId="tnProtocolsLink", containerBound=false)
   public ClickableLink tnProtocolsLink;

   @BoundControl(ctrlId="tnStatusLink", containerBound=false)
   public ClickableLink tnStatusLink;

   @BoundControl(ctrlId="tnStatus", containerBound=false)
   public Label tnStatus;

   /**
    * Options come from identitySystemDomainRoot.trustedNetworks.all, while the chosen value binds
    * to the workflow's selectedTrustedNetwork; each option is rendered with the DataObject
    * renderer.
    */
   @BoundControl(ctrlId="trustedNetworks", bindingExpression="requestDomainRoot.workflows[policy].selectedTrustedNetwork", containerBound=false)
   @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.trustedNetworks.all", containerBound=false)
   @DropDownChoiceAttribute(renderer="DataObject")
   public TNTDropDownChoice trustedNetworks;

   @BoundControl(ctrlId="tnSelectorDialogOK", containerBound=false)
   public SubmitButton tnSelectorDialogOK;

   /**
    * Insert, edit and delete are plain submit buttons with no expression, whereas the move-up and
    * move-down buttons below are Ajax buttons bound to "paged" through the container.
    */
   @BoundControl(ctrlId="tableListSelectedActionInsertNew", containerBound=false)
   public SubmitButton tableListSelectedActionInsertNew;
   
   @BoundControl(ctrlId="tableListSelectedActionEdit", containerBound=false)
   public SubmitButton tableListSelectedActionEdit;
   
   @BoundControl(ctrlId="tableListSelectedActionMoveUp", bindingExpression="paged", containerBound = true)
   public TNTAjaxSubmitButton tableListSelectedActionMoveUp;
   
   @BoundControl(ctrlId="tableListSelectedActionMoveDown", bindingExpression="paged", containerBound = true)
   public TNTAjaxSubmitButton tableListSelectedActionMoveDown;
   
   @BoundControl(ctrlId="tableListSelectedActionDelete", containerBound=false)
   public SubmitButton tableListSelectedActionDelete;
   
   /**
    * Quick search input is optional and has an empty validation label; its ctrlId must match the
    * criteria component named on tableListQuickSearchOk and the default quickSearchId passed by
    * the seven-argument constructor.
    */
   @BoundControl(ctrlId="tableListQuickSearch", containerBound=false)
   @Validation(required=false,label="")
   public TextField tableListQuickSearch;

   /**
    * Reads its criteria from the control with id tableListQuickSearch and targets policyList, so
    * renaming either id breaks the link between the text field, this button and the table.
    */
   @BoundControl(ctrlId="tableListQuickSearchOk", bindingExpression="paged", containerBound = true)
   @QuickSearchCriteriaComponent(ctrlId="tableListQuickSearch")
   @QuickSearchButtonTarget(targetIds={"policyList"})
   public QuickSearchButton tableListQuickSearchOk;
   
   /**
    * Central data view: every tableId, targetIds entry and default dataViewId in this class names
    * "policyList", which must stay equal to this ctrlId. Rendering on load is given as the string
    * "true".
    */
   @BoundControl(ctrlId="policyList", bindingExpression="paged", containerBound = true)
   @RenderOnLoad(renderOnLoad = "true")
   public DojoBindableDataView policyList;
   
   @BoundControl(ctrlId="leftDirection",containerBound=false)
   @TableHeader(tableId="policyList")
   public Label leftDirection;
   
   @BoundControl(ctrlId="rightDirection",containerBound=false)
   @TableHeader(tableId="policyList")
   public Label rightDirection;
   
   /**
    * Visible column on the row's id with no sortField; a second, hidden column named id reads the
    * same property.
    */
   @BoundControl(ctrlId="idCheckbox", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="id",fieldName="id")
   public DojoSortablePropertyColumn idCheckbox;
   
   /**
    * Only column flagged as the default sort field. Each sort link below names its column through
    * columnId, which must equal the column field's ctrlId, as ruleOrder does here.
    */
   @BoundControl(ctrlId="ruleOrder", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="ruleOrder",sortField="ruleOrder",defaultSortField="true")
   public DojoSortablePropertyColumn ruleOrder;
      @BoundControl(ctrlId="ruleOrderSortLink",containerBound=false)
      @Column(columnId="ruleOrder")
      public ClickableAjaxLink ruleOrderSortLink;
   
   /**
    * Expression lists two properties, "source,notSource", and PolicyListSourceDestFormatter
    * processes the bound result; sorting uses source.name instead of the displayed expression.
    */
   @BoundControl(ctrlId="source", bindingResultsProcessor="PolicyListSourceDestFormatter", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="source,notSource",sortField="source.name")
   public DojoSortablePropertyColumn source;
      @BoundControl(ctrlId="sourceSortLink",containerBound=false)
      @Column(columnId="source")
      public ClickableAjaxLink sourceSortLink;
   
   /**
    * Same two-property pattern and formatter as source, applied to destination and notDestination.
    */
   @BoundControl(ctrlId="destination", bindingResultsProcessor="PolicyListSourceDestFormatter", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="destination,notDestination",sortField="destination.name")
   public DojoSortablePropertyColumn destination;
      @BoundControl(ctrlId="destinationSortLink",containerBound=false)
      @Column(columnId="destination")
      public ClickableAjaxLink destinationSortLink;
   
   /**
    * Both the expression and the sortField list two comma-separated properties; here sorting uses
    * application.name, then application.protocol.name.
    */
   @BoundControl(ctrlId="destinationApplication", bindingResultsProcessor="PolicyListApplicationProtocolPortFormatter", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="application,notApplication",sortField="application.name,application.protocol.name")
   public DojoSortablePropertyColumn destinationApplication;
      @BoundControl(ctrlId="destinationApplicationSortLink",containerBound=false)
      @Column(columnId="destinationApplication")
      public ClickableAjaxLink destinationApplicationSortLink;
   
   @BoundControl(ctrlId="timewindow", bindingResultsProcessor="PolicyListTimeWindowFormatter", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="timeWindow.name",sortField="timeWindow.name")
   public DojoSortablePropertyColumn timewindow;
      /**
       * columnId is "timewindow" in lower case because it must match the column's ctrlId, not this
       * link's own ctrlId timeWindowSortLink.
       */
      @BoundControl(ctrlId="timeWindowSortLink",containerBound=false)
      @Column(columnId="timewindow")
      public ClickableAjaxLink timeWindowSortLink;
   
   /**
    * Displays the authorized property through BooleanYesNoFormatter but sorts on the action
    * property, so display and sort keys differ.
    */
   @BoundControl(ctrlId="authorized", bindingResultsProcessor="BooleanYesNoFormatter", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="authorized",sortField="action")
   public DojoSortablePropertyColumn authorized;
      @BoundControl(ctrlId="authorizedSortLink",containerBound=false)
      @Column(columnId="authorized")
      public ClickableAjaxLink authorizedSortLink;
   
   @BoundControl(ctrlId="servicelevel", bindingResultsProcessor="PolicyListServiceLevelFormatter", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="serviceLevel.name",sortField="serviceLevel.name")
   public DojoSortablePropertyColumn servicelevel;
      /**
       * As with timewindow, columnId follows the lower-case column ctrlId servicelevel.
       */
      @BoundControl(ctrlId="serviceLevelSortLink",containerBound=false)
      @Column(columnId="servicelevel")
      public ClickableAjaxLink serviceLevelSortLink;
   
   /**
    * Shows loggingState through LoggingPolicyFormatter but sorts on logging.
    */
   @BoundControl(ctrlId="logging", bindingResultsProcessor="LoggingPolicyFormatter", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="loggingState",sortField="logging")
   public DojoSortablePropertyColumn logging;
      @BoundControl(ctrlId="loggingSortLink",containerBound=false)
      @Column(columnId="logging")
      public ClickableAjaxLink loggingSortLink;

   /**
    * Hidden column reading the user property through UserActiveProcessor; the hidden columns from
    * here on declare no sortField.
    */
   @BoundControl(ctrlId="userActive", bindingResultsProcessor="UserActiveProcessor", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="user",hidden="true")
   public DojoSortablePropertyColumn userActive;

   @BoundControl(ctrlId="id", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="id",hidden="true")
   public DojoSortablePropertyColumn id;

   @BoundControl(ctrlId="notUser", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="notUser",hidden="true")
   public DojoSortablePropertyColumn notUser;
      
   /**
    * Hidden copies of the negation flags; notSource, notDestination and notApplication also appear
    * inside the expressions of the visible source, destination and application columns.
    */
   @BoundControl(ctrlId="notSource", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="notSource",hidden="true")
   public DojoSortablePropertyColumn notSource;
      
   @BoundControl(ctrlId="notDestination", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="notDestination",hidden="true")
   public DojoSortablePropertyColumn notDestination;
   
   @BoundControl(ctrlId="notApplication", containerBound=false)
   @PropertyColumn(tableId="policyList",expression="notApplication",hidden="true")
   public DojoSortablePropertyColumn notApplication;

   /**
    * Results label for the policyList pager.
    */
   @BoundControl(ctrlId="pagerResults", containerBound=false)
   @PagerResults(tableId="policyList")
   public Label pagerResults;
   
   @BoundControl(ctrlId="pagerControlInfo", containerBound=false)
   @PagerInfo(tableId="policyList")
   public Label pagerControlInfo;
      
   @BoundControl(ctrlId="policyListForm_pagerControlPrev", bindingExpression="paged", containerBound = true)
   @DataViewLinkTarget(targetIds={"policyList"})
   public PrevLink policyListForm_pagerControlPrev;

   @BoundControl(ctrlId="policyListForm_pagerControlNext", bindingExpression="paged", containerBound = true)
   @DataViewLinkTarget(targetIds={"policyList"})
   public NextLink policyListForm_pagerControlNext;
   
   /**
    * Page-size choices are initialized from siteDomainRoot.constants.listView.itemsPerPage, and
    * the chosen size binds to the workflow's maxRecordsPerPage.
    */
   @BoundControl(ctrlId="itemsPerPage", bindingExpression="requestDomainRoot.workflows[policy].maxRecordsPerPage", containerBound=false)
   @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
   @PageSize(tableId="policyList")
   public PageSizeDropDownChoice itemsPerPage;

   /**
    * Applies the value of the control with id itemsPerPage to policyList; that component id must
    * match the drop-down's ctrlId.
    */
   @BoundControl(ctrlId="itemsPerPageSubmit", bindingExpression="paged", containerBound = true)
   @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
   @DataViewNavigationSubmitButtonTarget(targetIds={"policyList"})
   public IManagerPageSizeSubmitButton itemsPerPageSubmit;

   /**
    * Page number entry bound to the workflow's currentPageNumber; its ctrlId is also the default
    * pageNumberId supplied by the seven-argument constructor.
    */
   @BoundControl(ctrlId="gotoPageValue", bindingExpression="requestDomainRoot.workflows[policy].currentPageNumber", containerBound=false)
   @PageNumber(tableId="policyList")
   public PageNumberTextField gotoPageValue;

   /**
    * Reads the page number from gotoPageValue and targets policyList, in the same
    * component-plus-target pattern as the page-size button.
    */
   @BoundControl(ctrlId="gotoPageSubmit", bindingExpression="paged", containerBound = true)
   @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
   @DataViewNavigationSubmitButtonTarget(targetIds={"policyList"})
   public PageNumberSubmitButton gotoPageSubmit;
   
   /**
    * Shortest form: delegates to the seven-argument constructor with initialize true and null for
    * the workflow state name and the three arrays, which in turn adds the default view,
    * quick-search and page-number ids.
    */
   public BasePolicyListForm(String componentName, IModel model)
   {
      this(componentName, model, true, null, null, null, null);
   }

   /**
    * Lets the caller choose the data view, quick-search and page-number ids; every argument is
    * forwarded unchanged together with the class literal BasePolicyListForm.class.
    */
   public BasePolicyListForm(String componentName, IModel model,
                             boolean initialize, String workflowStateName, String buttonIds[], Class pageClasses[], String stringResourceIds[], 
                             String dataViewId, String quickSearchId, String pageNumberId)
   {
      super(componentName, model, BasePolicyListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, 
            dataViewId, quickSearchId, pageNumberId);
   }
   
   /**
    * Forwards its arguments with the fixed ids "policyList", "tableListQuickSearch" and
    * "gotoPageValue", which match the ctrlIds of the fields declared above.
    */
   public BasePolicyListForm(String componentName, IModel model,
                             boolean initialize, String workflowStateName, String buttonIds[], Class pageClasses[], String stringResourceIds[])
   {
      super(componentName, model, BasePolicyListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, 
            "policyList","tableListQuickSearch","gotoPageValue");
   }

   /**
    * Calls initializeContainer with the same class literal the constructors pass, not with the
    * runtime class of the instance.
    */
   public void initializeForm()
   {
      initializeContainer(BasePolicyListForm.class);
   }

}
