/*
 * Declares the annotated controls of a paged, sortable list of applications within a selected
 * application group, on a DataViewForm typed to Application and ApplicationWorkflowState. Each
 * public field carries a BoundControl whose ctrlId names its markup component and whose
 * bindingExpression, when present, names the model path it uses. Further annotations tie the
 * pagers, sort links, page-size and go-to-page controls and the quick search button to the data
 * view through id strings. The constructors forward to DataViewForm, with the shorter ones filling
 * in defaults, and initializeForm passes this class to initializeContainer.
 */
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

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Root binding for the container. The controls marked containerBound = true all use the short
 * bindingExpression paged. The others set containerBound = false and either give a full path from
 * a domain root or give none.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.applications")
public abstract class BaseApplicationsInGroupListForm
    extends DataViewForm<Application,ApplicationWorkflowState>
{

    @BoundControl(ctrlId="pageMsg",containerBound = false)
    public TNTFeedbackPanel pageMsg;


    /**
     * The two comma-separated expressions, the group name and the group's domain name, line up
     * with the two %s slots in the bindingData pattern handed to StringFormatter.
     */
    @BoundControl(ctrlId="breadcrumbTitle",bindingExpression="requestDomainRoot.workflows[applicationgroup].selectedApplicationGroup.name,requestDomainRoot.workflows[applicationgroup].selectedApplicationGroup.domain.name",bindingResultsProcessor="StringFormatter",bindingData="%s@%s",containerBound = false)
    public Label breadcrumbTitle;


    /**
     * Same expressions, processor and pattern as breadcrumbTitle, so a change to one label's
     * binding should be made to both.
     */
    @BoundControl(ctrlId="dataViewTitle",bindingExpression="requestDomainRoot.workflows[applicationgroup].selectedApplicationGroup.name,requestDomainRoot.workflows[applicationgroup].selectedApplicationGroup.domain.name",bindingResultsProcessor="StringFormatter",bindingData="%s@%s",containerBound = false)
    public Label dataViewTitle;


    /**
     * PagerInfo refers to the data view by its ctrlId string applicationsInGroupList. If that
     * ctrlId is renamed, this tableId must change with it.
     */
    @BoundControl(ctrlId="pagerControlTopInfo",containerBound = false)
    @PagerInfo(tableId="applicationsInGroupList")
    public Label pagerControlTopInfo;


    /**
     * targetIds must hold the data view's ctrlId. The top and bottom prev/next pairs all name the
     * same view.
     */
    @BoundControl(ctrlId="applicationsInGroupListForm_pagerControlTopPrev",bindingExpression="paged",containerBound = true)
    @DataViewLinkTarget(targetIds={"applicationsInGroupList"})
    public PrevLink applicationsInGroupListForm_pagerControlTopPrev;


    @BoundControl(ctrlId="applicationsInGroupListForm_pagerControlTopNext",bindingExpression="paged",containerBound = true)
    @DataViewLinkTarget(targetIds={"applicationsInGroupList"})
    public NextLink applicationsInGroupListForm_pagerControlTopNext;


    @BoundControl(ctrlId="manualGroupMessage",containerBound = false)
    public WebMarkupContainer manualGroupMessage;


    @BoundControl(ctrlId="actionButtonNew",containerBound = false)
    public SubmitButton actionButtonNew;


    @BoundControl(ctrlId="tableListSelectedActionEdit",containerBound = false)
    public SubmitButton tableListSelectedActionEdit;


    @BoundControl(ctrlId="tableListSelectedActionDelete",containerBound = false)
    public SubmitButton tableListSelectedActionDelete;


    /**
     * Optional, with an empty validation label. Its ctrlId is what the quick search button names
     * as its criteria field and what the shorter constructor passes as quickSearchId.
     */
    @BoundControl(ctrlId="tableListQuickSearch",containerBound = false)
    @Validation(required=false,label="")
    public TextField tableListQuickSearch;


    /**
     * QuickSearchCriteriaComponent names the text field that supplies the search input, and
     * QuickSearchButtonTarget names the data view it acts on. Both are matched by ctrlId string.
     */
    @BoundControl(ctrlId="tableListQuickSearchOk",bindingExpression="paged",containerBound = true)
    @QuickSearchCriteriaComponent(ctrlId="tableListQuickSearch")
    @QuickSearchButtonTarget(targetIds={"applicationsInGroupList"})
    public QuickSearchButton tableListQuickSearchOk;


    /**
     * Not tied to the container: lists every application group from
     * identitySystemDomainRoot.applicationGroups.all rather than the applications bound above.
     */
    @BoundControl(ctrlId="groupList",bindingExpression="identitySystemDomainRoot.applicationGroups.all",containerBound = false)
    public TNTListView groupList;


    @BoundControl(ctrlId="addToGroupDialogOK",containerBound = false)
    public TNTAjaxSubmitButton addToGroupDialogOK;


    /**
     * Its ctrlId is the id that every pager, page-size, page-number and quick search annotation
     * targets. It is also the listId default that the seven-parameter constructor passes up.
     */
    @BoundControl(ctrlId="applicationsInGroupList",bindingExpression="paged",containerBound = true)
    @RenderOnLoad(renderOnLoad="true")
    public DojoBindableDataView applicationsInGroupList;


    /**
     * fieldName is set only on this id column; the other property columns give just an expression.
     */
    @BoundControl(ctrlId="idCheckbox",containerBound = false)
    @PropertyColumn(tableId="applicationList",expression="id",fieldName="id")
    public DojoSortablePropertyColumn idCheckbox;


    /**
     * defaultSortField is set on this column alone among the property columns.
     */
    @BoundControl(ctrlId="name",containerBound = false)
    @PropertyColumn(tableId="applicationList",expression="name",defaultSortField="true")
    public DojoSortablePropertyColumn name;


    /**
     * columnId must equal the ctrlId of a property column, here name. Each sort link is paired
     * with its column this way.
     */
    @BoundControl(ctrlId="nameSortLink",containerBound = false)
    @Column(columnId="name")
    public ClickableAjaxLink nameSortLink;


    @BoundControl(ctrlId="protocol",containerBound = false)
    @PropertyColumn(tableId="applicationList",expression="protocol.name")
    public DojoSortablePropertyColumn protocol;


    @BoundControl(ctrlId="protocolSortLink",containerBound = false)
    @Column(columnId="protocol")
    public ClickableAjaxLink protocolSortLink;


    /**
     * Two properties, portRange and typeCode, feed this one column through
     * PortRangeTypeCodeFormatter. sortField repeats the same pair.
     */
    @BoundControl(ctrlId="ports",bindingResultsProcessor="PortRangeTypeCodeFormatter",containerBound = false)
    @PropertyColumn(tableId="applicationList",expression="portRange,typeCode",sortField="portRange,typeCode")
    public DojoSortablePropertyColumn ports;


    /**
     * The link's own ctrlId is portSortLink, but its columnId is ports. The columnId, not the
     * link's name, makes the pairing with the column.
     */
    @BoundControl(ctrlId="portSortLink",containerBound = false)
    @Column(columnId="ports")
    public ClickableAjaxLink portSortLink;


    @BoundControl(ctrlId="creationTime",containerBound = false)
    @PropertyColumn(tableId="applicationList",expression="creationTime")
    public DojoSortablePropertyColumn creationTime;


    @BoundControl(ctrlId="creationTimeSortLink",containerBound = false)
    @Column(columnId="creationTime")
    public ClickableAjaxLink creationTimeSortLink;


    @BoundControl(ctrlId="pagerResults",containerBound = false)
    @PagerResults(tableId="applicationsInGroupList")
    public Label pagerResults;


    @BoundControl(ctrlId="pagerControlInfo",containerBound = false)
    @PagerInfo(tableId="applicationsInGroupList")
    public Label pagerControlInfo;


    @BoundControl(ctrlId="applicationsInGroupListForm_pagerControlPrev",bindingExpression="paged",containerBound = true)
    @DataViewLinkTarget(targetIds={"applicationsInGroupList"})
    public PrevLink applicationsInGroupListForm_pagerControlPrev;


    @BoundControl(ctrlId="applicationsInGroupListForm_pagerControlNext",bindingExpression="paged",containerBound = true)
    @DataViewLinkTarget(targetIds={"applicationsInGroupList"})
    public NextLink applicationsInGroupListForm_pagerControlNext;


    /**
     * Bound to maxRecordsPerPage of the application workflow, while BoundModelInitialization draws
     * on the siteDomainRoot.constants.listView.itemsPerPage constant. PageSize attaches it to the
     * data view.
     */
    @BoundControl(ctrlId="itemsPerPage",bindingExpression="requestDomainRoot.workflows[application].maxRecordsPerPage",containerBound = false)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage",containerBound = false)
    @PageSize(tableId="applicationsInGroupList")
    public PageSizeDropDownChoice itemsPerPage;


    /**
     * DataViewNavigationSubmitButtonComponent names itemsPerPage as the input this button submits,
     * and the target is the data view.
     */
    @BoundControl(ctrlId="itemsPerPageSubmit",bindingExpression="paged",containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds={"applicationsInGroupList"})
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;


    /**
     * Bound to currentPageNumber of the application workflow. Its ctrlId is the gotoPageValueId
     * default that the seven-parameter constructor supplies.
     */
    @BoundControl(ctrlId="gotoPageValue",bindingExpression="requestDomainRoot.workflows[application].currentPageNumber",containerBound = false)
    @PageNumber(tableId="applicationsInGroupList")
    public PageNumberTextField gotoPageValue;


    @BoundControl(ctrlId="gotoPageSubmit",bindingExpression="paged",containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds={"applicationsInGroupList"})
    public PageNumberSubmitButton gotoPageSubmit;


    /**
     * Passes bindControlFields true and null for the four workflow arguments. These seven
     * arguments match the seven-parameter constructor, which then adds the three default ids.
     */
    public BaseApplicationsInGroupListForm(String name, IModel model) 
    { this(name, model, true, null, null, null, null); }

    /**
     * Every argument goes to DataViewForm unchanged, together with this base class literal rather
     * than the runtime subclass.
     */
    public BaseApplicationsInGroupListForm(String name, IModel model, boolean bindControlFields,
                                           String defaultWorkflowStateName, String[] defaultWorkflowsRequired,
                                           Class[] validWorkflowStates, String[] initialStateWorkflowTransformChain,
                                           String listId, String quickSearchId, String gotoPageValueId)
    {
        super(name, model, BaseApplicationsInGroupListForm.class, bindControlFields, defaultWorkflowStateName,
              defaultWorkflowsRequired, validWorkflowStates, initialStateWorkflowTransformChain,listId,
              quickSearchId,gotoPageValueId);
    }

    /**
     * Supplies listId applicationsInGroupList, quickSearchId tableListQuickSearch and
     * gotoPageValueId gotoPageValue. These are the ctrlIds of the data view, the quick search
     * field and the page number field declared above, so renaming any of those ctrlIds means
     * changing these strings too.
     */
    public BaseApplicationsInGroupListForm(String name, IModel model, boolean bindControlFields,
                                           String defaultWorkflowStateName, String[] defaultWorkflowsRequired,
                                           Class[] validWorkflowStates, String[] initialStateWorkflowTransformChain)
    {
        super(name, model, BaseApplicationsInGroupListForm.class, bindControlFields, defaultWorkflowStateName,
              defaultWorkflowsRequired, validWorkflowStates, initialStateWorkflowTransformChain,
              "applicationsInGroupList","tableListQuickSearch","gotoPageValue");
    }

    public void initializeForm()
    {
        // Passes the base class literal, the same class the constructors hand to DataViewForm,
        // rather than the runtime subclass.
        initializeContainer(BaseApplicationsInGroupListForm.class);
    }
}
