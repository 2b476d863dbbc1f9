/*
 * Declares, through annotations alone, the controls of a datastore inspection criteria form:
 * navigation and run or clear buttons, an asset picker, a smart-or-custom date selector, a paged
 * and sortable table of per-datastore statistics, and the pager controls for that table. The
 * class-level binding names the datastoreinspector workflow. Fields with containerBound = true use
 * short expressions such as startDate written under that root. Fields with containerBound = false
 * either spell a full path or carry no expression at all. The tableId, columnId and targetIds
 * values all point at the datastoreList control, which ties the columns and pager parts to that
 * one table.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.SuggestionListAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroupPartAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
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
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.RunReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Root expression for the form. The short expressions on containerBound = true fields below are
 * written relative to the workflow named here. The class is abstract, so only a subclass can be
 * instantiated.
 */
@BoundContainer( bindingExpression = "requestDomainRoot.workflows[datastoreinspector]" )
abstract public class BaseDatastoreInspectionCriteriaForm extends BaseForm
{

   @BoundControl(
           ctrlId = "reportPageName",
           containerBound = false
   )
   public HiddenField reportPageName;

   /**
    * Bound by full path to the same workflow object that the container names, so the button's
    * model is the workflow itself rather than one of its properties.
    */
   @BoundControl( 
      ctrlId = "inspectorNav", 
      bindingExpression = "requestDomainRoot.workflows[datastoreinspector]", 
      containerBound = false 
   )
   public InspectorNavButton inspectorNav;

   @BoundControl( 
      ctrlId = "reportDateDescription", 
      bindingExpression = "dateTypeName", 
      containerBound = true 
   )
   public Label reportDateDescription;

   /**
    * The two comma-separated expressions are both handed to ReportDateFormatter together with the
    * pattern. With start and end rendered as A and B, the label reads "(A) - (B)".
    */
   @BoundControl( 
      ctrlId = "reportDateActual", 
      bindingExpression = "startDate,endDate", 
      bindingResultsProcessor = "ReportDateFormatter", 
      bindingData = "(%s) - (%s)", 
      containerBound = true 
   )
   public Label reportDateActual;

   /**
    * Like inspectorNav, this button takes the whole workflow as its model through the absolute
    * path.
    */
   @BoundControl( 
      ctrlId = "refreshReport", 
      bindingExpression = "requestDomainRoot.workflows[datastoreinspector]", 
      containerBound = false 
   )
   public RunReportButton refreshReport;

   @BoundControl( 
      ctrlId = "clearCriteria", 
      containerBound = false 
   )
   public ClearReportButton clearCriteria;

   /**
    * The selection is stored in the workflow's selectedMachine. The choices come from
    * identitySystemDomainRoot.assets.paged, which lies outside the workflow, so the initialization
    * sets containerBound = false. Choices are rendered with NodeDataObject and sorted by name,
    * ascending.
    */
   @BoundControl( 
      ctrlId = "filterSourceAssetSingle", 
      bindingExpression = "selectedMachine", 
      containerBound = true 
   )
   @BoundModelInitialization( 
      initializationExpression = "identitySystemDomainRoot.assets.paged", 
      containerBound = false 
   )
   @DropDownChoiceAttribute( 
      renderer = "NodeDataObject", 
      sortField = "name", 
      sortDirection = "asc" 
   )
   @SuggestionListAttribute( 
      workflowName = "report" 
   )
   public AssetDojoSuggestionList filterSourceAssetSingle;

   /**
    * Radio-group parent whose model is the workflow's dateType. Every field below that carries
    * RadioGroupAttribute name "reportDateType" is declared as part of this group.
    */
   @BoundControl( 
      ctrlId = "dateSelectorDialogBody", 
      bindingExpression = "dateType", 
      containerBound = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   public DateTimeRadioGroup dateSelectorDialogBody;

   /**
    * Its constant model is "smart", so in Wicket's radio-group handling, picking this radio puts
    * "smart" into dateType. reportDateTypeCustom does the same with "custom".
    */
   @BoundControl( 
      ctrlId = "reportDateTypeSmart", 
      containerBound = false 
   )
   @ConstantModelInitialization( 
      modelValue = "smart", 
      modelValueType = "string" 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   public Radio reportDateTypeSmart;

   @BoundControl( 
      ctrlId = "reportDateTypeCustom", 
      containerBound = false 
   )
   @ConstantModelInitialization( 
      modelValue = "custom", 
      modelValueType = "string" 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   public Radio reportDateTypeCustom;

   /**
    * Choices come from the site-wide smartDates constants, and the chosen entry is stored in
    * smartDate. nullValid is set to "false", and entries are shown through the ReportDateRange
    * renderer.
    */
   @BoundControl( 
      ctrlId = "reportDateSmart", 
      bindingExpression = "smartDate", 
      containerBound = true 
   )
   @BoundModelInitialization( 
      initializationExpression = "siteDomainRoot.constants.report.smartDates", 
      containerBound = false 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DropDownChoiceAttribute( 
      nullValid = "false", 
      renderer = "ReportDateRange" 
   )
   public TNTDropDownChoice reportDateSmart;

   /**
    * Required only conditionally. Each of the four date and time fields names its part (startDate,
    * startTime, endDate, endTime) through DateTimeRadioGroupPartAttribute.
    */
   @BoundControl( 
      ctrlId = "reportStartDate", 
      bindingExpression = "startDate", 
      containerBound = true 
   )
   @Validation( 
      required = true, 
      label = "Start Date", 
      conditional = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DateTimeRadioGroupPartAttribute( 
      name = "startDate" 
   )
   public DateField reportStartDate;

   /**
    * The time fields reach the workflow by the full path with containerBound = false. They still
    * land on the same workflow object that the date fields address relatively.
    */
   @BoundControl( 
      ctrlId = "reportStartTime", 
      bindingExpression = "requestDomainRoot.workflows[datastoreinspector].startTime", 
      containerBound = false 
   )
   @Validation( 
      required = true, 
      label = "Start Time", 
      conditional = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DateTimeRadioGroupPartAttribute( 
      name = "startTime" 
   )
   public TwentyFourHourTimeField reportStartTime;

   @BoundControl( 
      ctrlId = "reportEndDate", 
      bindingExpression = "endDate", 
      containerBound = true 
   )
   @Validation( 
      required = true, 
      label = "End Date", 
      conditional = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DateTimeRadioGroupPartAttribute( 
      name = "endDate" 
   )
   public DateField reportEndDate;

   @BoundControl( 
      ctrlId = "reportEndTime", 
      bindingExpression = "requestDomainRoot.workflows[datastoreinspector].endTime", 
      containerBound = false 
   )
   @Validation( 
      required = true, 
      label = "End Time", 
      conditional = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DateTimeRadioGroupPartAttribute( 
      name = "endTime" 
   )
   public TwentyFourHourTimeField reportEndTime;
   
   /**
    * Rows come from pagedDatastoreStatistics, and the table renders on load. The ctrlId
    * "datastoreList" is repeated in every tableId and targetIds below, so renaming it means
    * updating all of them.
    */
   @BoundControl(    
      ctrlId = "datastoreList",    
      bindingExpression = "pagedDatastoreStatistics",    
      containerBound = true 
   ) 
   @RenderOnLoad( renderOnLoad = "true" )
   public DojoBindableDataView datastoreList;
   

   /**
    * Both datastore.name and datastore.diskNames go to DatastoreNameFormatter, but sorting uses
    * datastore.name alone. This is the table's default sort column.
    */
   @BoundControl( 
      ctrlId = "name", 
      bindingResultsProcessor = "DatastoreNameFormatter", 
      containerBound = false 
   )
   @PropertyColumn( 
      tableId = "datastoreList", 
      expression = "datastore.name,datastore.diskNames", 
      sortField = "datastore.name", 
      defaultSortField = "true" 
   )
   public DojoSortablePropertyColumn name;

   /**
    * The columnId "name" attaches this sort link to the name column above.
    */
   @BoundControl( 
      ctrlId = "datastoreSortLink", 
      containerBound = false 
   )
   @Column( 
      columnId = "name" 
   )
   public ClickableAjaxLink datastoreSortLink;

   /**
    * The nodeIds collection passes through CollectionSizeProcessor, which produces the cell.
    * Sorting is by nodeIds, descending by default.
    */
   @BoundControl( 
      ctrlId = "numVms", 
      bindingResultsProcessor = "CollectionSizeProcessor", 
      containerBound = false 
   )
   @PropertyColumn( 
      tableId = "datastoreList", 
      expression = "nodeIds", 
      sortField = "nodeIds", 
      defaultSortDirection = "descending" 
   )
   public DojoSortablePropertyColumn numVms;

   /**
    * Used and total size both feed the formatter, but the sort key is datastoreUsedSize alone.
    * Take rows with 60 used of 200 and 50 used of 100: sorted descending, the 60 row comes first,
    * even though 60/200 is the smaller share.
    */
   @BoundControl( 
      ctrlId = "storageUsed", 
      bindingResultsProcessor = "DatastorePercentageOfTotalFormatter", 
      containerBound = false 
   )
   @PropertyColumn(    
      tableId = "datastoreList",    
      expression = "datastoreUsedSize,datastoreTotalSize",    
      sortField = "datastoreUsedSize",    
      defaultSortDirection = "descending" 
   ) 
   public DojoSortablePropertyColumn storageUsed;

   /**
    * Passes datastore.id and date to TrendLinkFormatter. Unlike most columns here, it declares no
    * sortField and no defaultSortDirection.
    */
   @BoundControl( 
      ctrlId = "trend", 
      bindingResultsProcessor = "TrendLinkFormatter", 
      containerBound = false 
   )
   @PropertyColumn(    
      tableId = "datastoreList",    
      expression = "datastore.id,date" 
   ) 
   public DojoSortablePropertyColumn trend;

   /**
    * No results processor, so the raw totalReadCount is what gets bound.
    */
   @BoundControl( 
      ctrlId = "totalReadCount", 
      containerBound = false 
   )
   @PropertyColumn(    
      tableId = "datastoreList",    
      expression = "totalReadCount",    
      defaultSortDirection = "descending" 
   ) 
   public DojoSortablePropertyColumn totalReadCount;

   /**
    * The Java format "%,.0f" adds grouping separators and rounds away the fractional part. In a
    * comma-grouping locale, 1234567.6 becomes "1,234,568".
    */
   @BoundControl( 
      ctrlId = "totalReadIo", 
      bindingResultsProcessor = "StringFormatter", 
      bindingData = "%,.0f", 
      containerBound = false 
   )
   @PropertyColumn(    
      tableId = "datastoreList",    
      expression = "totalReadIo",    
      defaultSortDirection = "descending" 
   )    
   public DojoSortablePropertyColumn totalReadIo;

   @BoundControl( 
      ctrlId = "totalWriteCount", 
      containerBound = false 
   )
   @PropertyColumn(    
      tableId = "datastoreList",    
      expression = "totalWriteCount",    
      defaultSortDirection = "descending" 
   ) 
   public DojoSortablePropertyColumn totalWriteCount;

   /**
    * Uses the same "%,.0f" formatting as totalReadIo, applied here to totalWriteIo.
    */
   @BoundControl( 
      ctrlId = "totalWriteIo", 
      bindingResultsProcessor = "StringFormatter", 
      bindingData = "%,.0f", 
      containerBound = false 
   )
   @PropertyColumn(    
      tableId = "datastoreList",    
      expression = "totalWriteIo",    
      defaultSortDirection = "descending" 
   ) 
   public DojoSortablePropertyColumn totalWriteIo;
   
   /**
    * Both pager labels are tied to datastoreList by tableId, and neither has a binding expression
    * of its own.
    */
   @BoundControl(    
      ctrlId = "pagerResults",    
      containerBound = false 
   ) 
   @PagerResults( tableId = "datastoreList" )
   public Label pagerResults;
   
   @BoundControl(    
      ctrlId = "pagerControlInfo",    
      containerBound = false 
   ) 
   @PagerInfo( tableId = "datastoreList" )
   public Label pagerControlInfo;
   
   /**
    * The previous and next links share the table's pagedDatastoreStatistics model and target
    * datastoreList, so they page the same data the table shows.
    */
   @BoundControl(    
      ctrlId = "pagerControlPrev",    
      bindingExpression = "pagedDatastoreStatistics",    
      containerBound = true 
   )    
   @DataViewLinkTarget( targetIds = "datastoreList" )
   public PrevLink pagerControlPrev;
   
   @BoundControl(    
      ctrlId = "pagerControlNext",    
      bindingExpression = "pagedDatastoreStatistics",    
      containerBound = true 
   )    
   @DataViewLinkTarget( targetIds = "datastoreList" )
   public NextLink pagerControlNext;
   
   /**
    * Choices come from the site-wide itemsPerPage constants. The chosen size is written by full
    * path into the workflow's maxRecordsPerPage.
    */
   @BoundControl(    
      ctrlId = "itemsPerPage",    
      bindingExpression = "requestDomainRoot.workflows[datastoreinspector].maxRecordsPerPage",    
      containerBound = false 
   )
   @BoundModelInitialization( 
      initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage",    
      containerBound = false 
   ) 
   @PageSize( tableId = "" )
   public PageSizeDropDownChoice itemsPerPage;
   
   /**
    * Submits the value of the itemsPerPage control and targets datastoreList. It is bound to the
    * same paged data as the table.
    */
   @BoundControl(    
      ctrlId = "itemsPerPageSubmit",    
      bindingExpression = "pagedDatastoreStatistics",    
      containerBound = true 
   )
   @DataViewNavigationSubmitButtonComponent( ctrlId = "itemsPerPage" )
   @DataViewNavigationSubmitButtonTarget(targetIds={"datastoreList"})
   public IManagerPageSizeSubmitButton itemsPerPageSubmit;
   
   /**
    * The typed page number is stored by full path in the workflow's currentPageNumber.
    */
   @BoundControl(    
      ctrlId = "gotoPageValue",    
      bindingExpression = "requestDomainRoot.workflows[datastoreinspector].currentPageNumber",    
      containerBound = false 
   )
   @PageNumber( tableId = "" )
   public PageNumberTextField gotoPageValue;
   
   /**
    * Pairs with gotoPageValue in the same way that itemsPerPageSubmit pairs with itemsPerPage.
    */
   @BoundControl(    
      ctrlId = "gotoPageSubmit",    
      bindingExpression = "pagedDatastoreStatistics",    
      containerBound = true 
   )    
   @DataViewNavigationSubmitButtonComponent( ctrlId = "gotoPageValue" )
   @DataViewNavigationSubmitButtonTarget(targetIds={"datastoreList"})
   public PageNumberSubmitButton gotoPageSubmit;

   /**
    * Delegates with initialize = true.
    */
   public BaseDatastoreInspectionCriteriaForm( String componentName, IModel model )
   {
      this ( componentName, model, true );
   }
   
   /**
    * Passes the class literal to BaseForm, which names this class explicitly whatever the runtime
    * subclass is.
    */
   public BaseDatastoreInspectionCriteriaForm( String componentName, IModel model, boolean initialize )
   {
      super( componentName, model, BaseDatastoreInspectionCriteriaForm.class, initialize );
   }
   
   /**
    * The class literal stays BaseDatastoreInspectionCriteriaForm even when this runs on a subclass
    * instance.
    */
   public void initializeForm()
   {
      initializeContainer( BaseDatastoreInspectionCriteriaForm.class );
   }
   
   
}
