/*
 * Declares a paged, sortable list of TimeWindow records bound to
 * "identitySystemDomainRoot.timeWindows". Each control is a public field whose annotations give
 * its control id, binding and role, and initializeForm hands this class to initializeContainer to
 * wire them up. Almost every control names "timeWindowList" as its tableId or targetIds, which
 * ties pager labels, prev/next links, quick search, sort links, page size and go-to-page controls
 * to that one data view. The constructors pass the data view, quick search and page number control
 * ids to DataViewForm. The shorter constructors supply the ids this class declares, while the
 * longest one lets the caller choose them.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.TimeWindow;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.TimeWindowWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The unused warning is suppressed because no code in this class reads the control fields; they
 * are declared only to be wired up through their annotations.
 */
@SuppressWarnings(value={"unused"})
@BoundContainer(bindingExpression="identitySystemDomainRoot.timeWindows")
public abstract class BaseTimeWindowListForm extends DataViewForm<TimeWindow,TimeWindowWorkflowState>
{
  // Feedback panel for page-level messages; it declares no binding expression and sets
  // containerBound to false.
  @BoundControl(ctrlId="pageMsg", containerBound=false)
  public TNTFeedbackPanel pageMsg;

  // The pager appears twice, once above and once below the table, so the top and bottom controls
  // need distinct ctrlIds, such as "pagerControlTopInfo" here and "pagerControlInfo" further down.
  @BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
  @PagerInfo( tableId = "timeWindowList" )
  public Label pagerControlTopInfo;

  // Like the other navigation controls, this link binds to "paged" relative to the container and
  // targets "timeWindowList"; renaming the data view means updating every tableId and targetIds
  // value in this class.
  @BoundControl(ctrlId="timeWindowListForm_pagerControlTopPrev",bindingExpression="paged", containerBound=true)
  @DataViewLinkTarget( targetIds = "timeWindowList" )
  public PrevLink timeWindowListForm_pagerControlTopPrev;

  @BoundControl(ctrlId="timeWindowListForm_pagerControlTopNext",bindingExpression="paged", containerBound=true)
  @DataViewLinkTarget( targetIds = "timeWindowList" )
  public NextLink timeWindowListForm_pagerControlTopNext;

  // The New, Edit and Delete action buttons declare no binding and no target table.
  @BoundControl(ctrlId="actionButtonNew", containerBound=false)
  public SubmitButton actionButtonNew;

  // The following button is for edit
  @BoundControl(ctrlId="tableListSelectedActionEdit", containerBound=false)
  public SubmitButton tableListSelectedActionEdit;

  // Delete button for the single selected row, separate from the edit button above.
  @BoundControl(ctrlId="tableListSelectedActionSingleDelete", containerBound=false)
  public SubmitButton tableListSelectedActionSingleDelete;

  // Optional quick-search text with an empty label; its ctrlId is the value the quick-search
  // button names as its criteria component and the value the seven-argument constructor passes as
  // quickSearchId.
  @BoundControl(ctrlId="tableListQuickSearch", containerBound=false)
  @Validation(required=false, label="")
  public TextField tableListQuickSearch;

  // Takes its search criteria from "tableListQuickSearch" and points at "timeWindowList" as the
  // table it acts on.
  @BoundControl(ctrlId="tableListQuickSearchOk",bindingExpression="paged", containerBound=true)
  @QuickSearchCriteriaComponent( ctrlId = "tableListQuickSearch" )
  @QuickSearchButtonTarget( targetIds = "timeWindowList" )
  public QuickSearchButton tableListQuickSearchOk;
  
  // The data view all other controls refer to; its ctrlId must match the dataViewId given to the
  // superclass, and it is marked to render on load.
  @BoundControl(ctrlId="timeWindowList",bindingExpression="paged", containerBound=true)
  @RenderOnLoad(
    renderOnLoad="true"
  )
  public DojoBindableDataView timeWindowList;

  // Column over the record's "id" property with an explicit fieldName; no sort link is declared
  // for it, and the same is true of daysOfWeek.
  @BoundControl( ctrlId = "idCheckbox", containerBound = false )
  @PropertyColumn( tableId = "timeWindowList", 
                    expression = "id",
                    fieldName = "id" )
  public DojoSortablePropertyColumn idCheckbox;

  //: Time Window Name
  @BoundControl( ctrlId = "name", containerBound = false )
  @PropertyColumn( tableId = "timeWindowList", 
                    expression = "name",
                    defaultSortField="true")
  public DojoSortablePropertyColumn name;

  // The columnId refers to the column field's ctrlId ("name"), not to a property; name is the
  // column flagged as the default sort field.
  @BoundControl( ctrlId = "nameSortLink", containerBound = false )  
  @Column(columnId = "name")
  public ClickableAjaxLink nameSortLink;

  // Time Windows Days of Week
  @BoundControl( ctrlId = "daysOfWeek", containerBound = false, bindingResultsProcessor="TimeWindowDayProcessor")
  @PropertyColumn( tableId = "timeWindowList", 
                    expression = "daysOfWeek" )
  public DojoSortablePropertyColumn daysOfWeek;

  // Time Windows Start Time
  @BoundControl( ctrlId = "startTime", containerBound = false, bindingResultsProcessor = "TimeWindowTimeProcessor")
  @PropertyColumn( tableId = "timeWindowList", 
                    expression = "startTimeOfDay")
  public DojoSortablePropertyColumn startTime;

  // The columnId is "startTime", the column's ctrlId, even though that column reads the
  // "startTimeOfDay" property through TimeWindowTimeProcessor.
  @BoundControl( ctrlId = "startTimeSortLink", containerBound = false )
  @Column(columnId = "startTime")
  public ClickableAjaxLink startTimeSortLink;

  // Time Windows End Time
  @BoundControl( ctrlId = "endTime", containerBound = false, bindingResultsProcessor="TimeWindowTimeProcessor")
  @PropertyColumn( tableId = "timeWindowList", 
                    expression = "endTimeOfDay")
  public DojoSortablePropertyColumn endTime;

  // Sort link for the end-time column; "endTime" is the column ctrlId, while the column's property
  // is "endTimeOfDay".
  @BoundControl( ctrlId = "endTimeSortLink", containerBound = false )
  @Column(columnId = "endTime")
  public ClickableAjaxLink endTimeSortLink;

  // Time Windows Time Zone
  @BoundControl( ctrlId = "timezone", containerBound = false )
  @PropertyColumn( tableId = "timeWindowList", 
                    expression = "timeZone",
                    sortField="timeZone")
  public DojoSortablePropertyColumn timezone;

  // The columnId is the lower-case "timezone", matching the column field's ctrlId. The link's own
  // ctrlId uses "timeZone", which is also the column's declared sortField.
  @BoundControl( ctrlId = "timeZoneSortLink", containerBound = false )
  @Column(columnId = "timezone")
  public ClickableAjaxLink timeZoneSortLink;

  // Results label for the same table, shown next to the bottom pager.
  @BoundControl(ctrlId="pagerResults", containerBound=false)
  @PagerResults( tableId = "timeWindowList" )
  public Label pagerResults;

  // Bottom counterpart of pagerControlTopInfo.
  @BoundControl(ctrlId="pagerControlInfo", containerBound=false)
  @PagerInfo( tableId = "timeWindowList" )
  public Label pagerControlInfo;

  // Bottom previous and next links, wired the same way as the top pair.
  @BoundControl(ctrlId="timeWindowListForm_pagerControlPrev",bindingExpression="paged", containerBound=true)
  @DataViewLinkTarget( targetIds = "timeWindowList" )
  public PrevLink timeWindowListForm_pagerControlPrev;

  // Bottom next link; its ctrlId differs from the top link only by the missing "Top".
  @BoundControl(ctrlId="timeWindowListForm_pagerControlNext",bindingExpression="paged", containerBound=true)
  @DataViewLinkTarget( targetIds = "timeWindowList" )
  public NextLink timeWindowListForm_pagerControlNext;
  
  // Page size is read from and written to the timewindow workflow's maxRecordsPerPage. Its
  // starting value comes from the site-wide listView.itemsPerPage constant, evaluated outside the
  // container binding.
  @BoundControl(ctrlId="itemsPerPage", 
  			bindingExpression="requestDomainRoot.workflows[timewindow].maxRecordsPerPage", 
  			containerBound=false)
  @BoundModelInitialization(
    initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", 
    containerBound=false 
  ) 
  @PageSize( tableId = "timeWindowList" )
  public PageSizeDropDownChoice itemsPerPage;

  // Submits the chosen page size from "itemsPerPage" to "timeWindowList"; the component and target
  // ids must stay in step with those fields.
  @BoundControl(ctrlId="itemsPerPageSubmit",bindingExpression="paged", containerBound=true)
  @DataViewNavigationSubmitButtonComponent( ctrlId = "itemsPerPage" )
  @DataViewNavigationSubmitButtonTarget( targetIds = "timeWindowList" )
  public IManagerPageSizeSubmitButton itemsPerPageSubmit;

  // Page number entry bound to the timewindow workflow's currentPageNumber; its ctrlId is the
  // pageNumberId the seven-argument constructor passes up.
  @BoundControl(ctrlId="gotoPageValue", 
  			bindingExpression="requestDomainRoot.workflows[timewindow].currentPageNumber", 
  			containerBound=false)
  @PageNumber( tableId = "timeWindowList" )
  public PageNumberTextField gotoPageValue;

  // Sends the number typed in "gotoPageValue" to "timeWindowList".
  @BoundControl(ctrlId="gotoPageSubmit",bindingExpression="paged", containerBound=true)
  @DataViewNavigationSubmitButtonComponent( ctrlId = "gotoPageValue" )
  @DataViewNavigationSubmitButtonTarget( targetIds = "timeWindowList" )
  public PageNumberSubmitButton gotoPageSubmit;

  // Convenience constructor that starts initialized, with no workflow state name, button ids, page
  // classes or string resource ids.
  public BaseTimeWindowListForm( String  componentName, 
			IModel     model)
  {
    // The seven arguments match only the seven-parameter constructor, so this call also gets that
    // constructor's default control ids.
    this( componentName, model, true, null, null, null, null );
  }

  // Lets a subclass supply its own data view, quick search and page number ids;
  // BaseTimeWindowListForm.class is always passed so the superclass knows which annotated class
  // declares the controls.
  public BaseTimeWindowListForm( String     componentName, 
			IModel        model, 
			boolean       initialize, 
			String        workflowStateName, 
			String[]      buttonIds,
			Class[] 	    pageClasses,
			String[]      stringResourceIds,
            String        dataViewId,
            String        quickSearchId,
            String        pageNumberId            
            )
  {
    // First, invoke super class constructor
    super(componentName, model, BaseTimeWindowListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, dataViewId, quickSearchId, pageNumberId );
  }

  // Fixes the three ids to the ctrlIds declared in this class: "timeWindowList",
  // "tableListQuickSearch" and "gotoPageValue".
  public BaseTimeWindowListForm( String     componentName, 
			IModel        model, 
			boolean       initialize, 
			String        workflowStateName, 
			String[]      buttonIds,
			Class[] 	    pageClasses,
			String[]      stringResourceIds)
  {
    // First, invoke super class constructor
    super(componentName, model, BaseTimeWindowListForm.class, initialize, workflowStateName, buttonIds, pageClasses, stringResourceIds, "timeWindowList", "tableListQuickSearch", "gotoPageValue" );
  }
  
  // Wiring is driven by the annotations on BaseTimeWindowListForm itself, not on the runtime
  // subclass.
  public void initializeForm()
  {
    // Initialize (i.e. wire up the form controls)
    initializeContainer( BaseTimeWindowListForm.class );
  }

}
