/*
 * Serves as the abstract base for Machine Inspector report forms. Its constructor binds to the
 * request's MachineInspectorWorkflowState and gives the report manager a query-parameters provider
 * that reads from that state. It also sets up the filter links and description, and refreshes any
 * DojoBindableDataView fields of the concrete form class by reflection. If an export button is
 * present, its handler syncs state from the request and may lift paging for an "all" export. It
 * then exports the report, restores paging and streams the file as the response.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerReportFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.SummaryReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.ReportExportDataStream;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.lang.reflect.Field;
import java.util.List;

import wicket.markup.html.WebMarkupContainer;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.request.target.resource.ResourceStreamRequestTarget;

/**
 * Custom handling for report forms that implement the Machine Inspector UI.
 * Binds the report query parameters to the Machine Inspector workflow state and handles report export.
 */
public abstract class MachineInspectorForm extends BaseForm
{
  /**
   * Used by updateTableQueryParameters. getDeclaredFields covers only fields declared on this
   * exact class, not on its superclasses.
   */
  private Class<? extends MachineInspectorForm> formClass = null;  
  
  protected MachineInspectorWorkflowState boundReportWorkflowState = null;
  
  public static String DEFAULT_EXPORT_BUTTON_ID = "exportDialogOK";

  private SubmitButton reportExportButton = null;

  public MachineInspectorForm(String name, IModel model, Class<? extends MachineInspectorForm> formClass, boolean registerToPage)
  {
    super(name, model, (Class) formClass, registerToPage);
    
    this.formClass = formClass;
    
    //Update for Machine Inspector workflow state
    boundReportWorkflowState = IManagerApplication.getRequestDomain(this).getMachineInspectorWorkflowState();
    
    // The provider reads the workflow state on every call, so the report manager always sees the
    // current parameters; it throws ClassCastException if they are not
    // SummaryReportQueryParameters.
    IManagerApplication.getIdentitySystemDomain(this).getReportManager().setQueryParametersProvider(new QueryParametersProvider<ReportQueryParameters>()
    {
      public SummaryReportQueryParameters getQueryParameters()
      {
        return (SummaryReportQueryParameters) boundReportWorkflowState.getQueryParameters();
      }
    });
    
    WebMarkupContainer tableListNoFilterLinks = (WebMarkupContainer) get("tableListNoFilterLinks");
    // Hidden only when the container exists and there are no filters.
    if( (tableListNoFilterLinks != null) && (boundReportWorkflowState.getFilters().size() == 0) )
    {
      tableListNoFilterLinks.setVisible(false);
    }
    
    // get returns null when the form has no such child, so the description is set only on forms
    // that declare it.
    if (get("tableListFilterDescription") != null)
    {
      List<ReportFieldFilter> filters = boundReportWorkflowState.getFilters();
     
      String filterInfo = getFilterString(filters, boundReportWorkflowState.getFilterGrouping());
      get("tableListFilterDescription").setModel(new Model(filterInfo));
    }

    
    //////// Setup export functionality
    reportExportButton = getSubmitButton(DEFAULT_EXPORT_BUTTON_ID);
    
    
    ////////// Update bindable data view table query parameters
    updateTableQueryParameters();

    
    // Export is wired only when the form has a submit button with the DEFAULT_EXPORT_BUTTON_ID id.
    if(reportExportButton != null)
    {
      reportExportButton.setSubmitHandler(new SubmitHandler(){ public void onSubmit()
      {
        //Explicit synchronization of state model from request target
        IManagerApplication.getRequestDomain(MachineInspectorForm.this).importWorkflowStateFromRequest(MachineInspectorForm.this.getWebPage());
        
        //Export the underlying report with the parameters set by the user in the modal dialog
        
        IManagerReport report = (IManagerReport) getModelObject();
        // The three paging values are saved so they can be restored after export. For example,
        // page 3 with 25 per page becomes -1/-1 with no total count during an "all" export, then
        // goes back to 3/25.
        int prevPageNumber = ((ReportQueryParameters) report.getResults().getQueryParameters()).getCurrentPageNumber();
        int prevMaxRecords = ((ReportQueryParameters) report.getResults().getQueryParameters()).getMaxRecordsPerPage();
        boolean wantTotalCount = ((ReportQueryParameters) report.getResults().getQueryParameters()).getWantTotalCount();
        
        // Any value other than "all" exports with the current paging, which means only the current
        // page.
        if(boundReportWorkflowState.getExportPages().equals("all"))
        {
          ((ReportQueryParameters) report.getResults().getQueryParameters()).setCurrentPageNumber(-1);
          ((ReportQueryParameters) report.getResults().getQueryParameters()).setMaxRecordsPerPage(-1);
          ((ReportQueryParameters) report.getResults().getQueryParameters()).setWantTotalCount(false);
        }
        
        // The filter description passed here is the same text shown in tableListFilterDescription.
        ReportExportDataStream reportExportDataStream = report.export(boundReportWorkflowState.getExportType().getFormat(), null, getFilterString(boundReportWorkflowState.getFilters(), boundReportWorkflowState.getFilterGrouping()));
        
        //Restore the previous paging parameters
        ((ReportQueryParameters) report.getResults().getQueryParameters()).setCurrentPageNumber(prevPageNumber);
        ((ReportQueryParameters) report.getResults().getQueryParameters()).setMaxRecordsPerPage(prevMaxRecords);
        ((ReportQueryParameters) report.getResults().getQueryParameters()).setWantTotalCount(wantTotalCount);
      
        //Remove spaces from the report name used as the file name
        String reportName = reportExportDataStream.getReportName().replace(" ", "");
        // For example, a report named "Machine Summary" with an export type whose extension is csv
        // downloads as "MachineSummary.csv".
        ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(reportExportDataStream);
        target.setFileName(reportName + '.' + boundReportWorkflowState.getExportType().getFileExtension());

        // Setting the request target makes the response the export stream instead of the page.
        getRequestCycle().setRequestTarget(target);
      }});
      
    }
    
 
  }
  
  /**
   * An empty list gives the localized "not filtering" text. Otherwise IManagerReportFilter builds
   * a description from the filters, joined by the grouping operator.
   */
  private String getFilterString(List<ReportFieldFilter> filters, ReportParameterGroupingOperator filterGrouping)
  {
    String filterInfo = "";
    
    if(filters.size() > 0)
    {
      int filterIndex = 0;
      
      if(filterIndex < filters.size())
      {   
        filterInfo = IManagerReportFilter.makeDescriptionFromFilters(filters, filterGrouping, getLocalizer(), IManagerApplication.getIdentitySystemDomain().getFilterFactory());
      }
    }
    else
    {
      filterInfo = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.reportUI.filter.notFiltering", null);
    }
    
    return filterInfo;
  }
  
  
  /**
   * Manually update {@link DojoBindableDataView} fields declared in the form class with their query parameter data.
   */
  protected void updateTableQueryParameters()
  {
    // Only fields whose declared type equals DojoBindableDataView exactly are matched, so
    // subclass-typed fields are skipped. get is called without setAccessible, so a field this
    // class cannot access raises IllegalAccessException, which is logged and rethrown unchecked.
    Field[] pageFields = formClass.getDeclaredFields();
    
    for(Field curPageField : pageFields)
    {
      if(curPageField.getType().equals(DojoBindableDataView.class))
      {
        try
        {
          ((DojoBindableDataView)curPageField.get(this)).updateQueryParameters();
        }
        catch (IllegalArgumentException e)
        {
          getLog().error(e.getMessage(), e);
          throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
          getLog().error(e.getMessage(), e);
          throw new RuntimeException(e);
        }
      }
    }
  }
}
