/*
 * Drives the machine inspection criteria page. It shows a paged list of summary reports for the
 * start date, end date and machine chosen in the request's MachineInspectorWorkflowState, and lets
 * the user view one of them in detail. The constructor wires handlers for search, view and
 * next/prev paging, and all of them refresh the list through showReports. The
 * closeReportSectionsOnLoad flag is shared by those handlers and is read each time the header
 * script is built by getOnLoadJS.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerSummaryReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.SummaryReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseMachineInspectionCriteriaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.SummaryReportChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.util.ArrayList;
import java.util.List;

import wicket.ajax.AjaxRequestTarget;
import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public class MachineInspectionCriteriaForm extends BaseMachineInspectionCriteriaForm
{
  /**
   * Shared by every handler below. It is fetched once, in the constructor, from the request
   * domain.
   */
  private MachineInspectorWorkflowState machineInspectorWorkflowState = null;
  
  /**
   * Read by getOnLoadJS whenever the header is rendered. It is true whenever no report list is
   * being shown.
   */
  private boolean closeReportSectionsOnLoad = false;
    
  public MachineInspectionCriteriaForm(String id, IModel model)
  {
    super(id, model);
    
    // The page size of 10 set below is what updatePagerResults reads for its range text. The
    // previous-results flag is cleared here and set back to true by updatePagerResults after each
    // load.
    machineInspectorWorkflowState = IManagerApplication.getRequestDomain().getMachineInspectorWorkflowState();
    
    ///////////// Tweak page maintained paged results for use on this page /////////
    machineInspectorWorkflowState.getPagedSummaryReports().getQueryParameters().setMaxRecordsPerPage(10);
    machineInspectorWorkflowState.getPagedSummaryReports().getQueryParameters().setUsingPreviousResults(false);
    
    // The PropertyModel resolves "onLoadJS" to getOnLoadJS, so the script is rebuilt from the
    // current flag on each render.
    add(new StringHeaderContributor(new PropertyModel(this,"onLoadJS")));
    
    
    //////////// Prepare machine inspection summary list
    summaryReports.setChoiceRenderer(new SummaryReportChoiceRenderer());
    // The list starts empty; showReports fills it when a query runs.
    summaryReports.setChoices(new ArrayList<IManagerSummaryReport>());
    
    summaryReports.setOutputMarkupId(true);
    // These controls are children of machineReports, so hiding it below hides all of them until
    // showReports finds at least one summary.
    machineReports.add(summaryReports);
    machineReports.add(viewReport);
    
    pagerResults.setOutputMarkupId(true);
    machineReports.add(pagerResults);
    machineReports.add(machineInspectionCriteriaForm_pagerControlNext);
    machineReports.add(machineInspectionCriteriaForm_pagerControlPrev);
    
    machineReports.setVisible(false);
    
    
    // Reports load on construction only when the start date, end date and machine are all set.
    // Otherwise the page asks the browser to collapse the report sections.
    if( (machineInspectorWorkflowState.getStartDate() != null) && (machineInspectorWorkflowState.getEndDate() != null) && (machineInspectorWorkflowState.getSelectedMachine() != null) )
    {
      showReports();
    }
    else
    {
      closeReportSectionsOnLoad = true;
    }
    
    
    
    /////////// Setup search handler
    
    searchReport.setSubmitHandler(new SubmitHandler(){
    public void onSubmit()
    {
      // Resetting startAt to 0 makes each new search start from the first record, not from the
      // page last viewed.
      machineInspectorWorkflowState.setQueryLatest(true);
      
      
      ((SummaryReportQueryParameters) machineInspectorWorkflowState.getQueryParameters()).setStartAt(0);
      
      showReports();
    }});
    
    /////////// Setup view handler
    viewReport.setSubmitHandler(new SubmitHandler(){
    public void onSubmit()
    {
      // The full report replaces the list entry as the detail report. If getFullReport fails, the
      // empty report from getNewSummaryReport becomes the detail and a localized error is shown.
      machineInspectorWorkflowState.setSelectedSummaryReport((IManagerSummaryReport) summaryReports.getModelObject());
      
      //////////// Retrieve full data on previous summary
      IManagerSummaryReport summaryReport = machineInspectorWorkflowState.getSelectedSummaryReport();
      IManagerSummaryReport fullSummaryReport = IManagerApplication.getIdentitySystemDomain().getSummaryReports().getNewSummaryReport();
    
      try
      {
        fullSummaryReport = IManagerApplication.getIdentitySystemDomain().getSummaryReports().getFullReport(summaryReport);
      }
      catch (ManagerException e)
      {
        getLog().error("Error", e);
        error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.machineInspectorUI.viewReport.error", null));
      }
      
      machineInspectorWorkflowState.setSelectedDetailSummaryReport(fullSummaryReport);
      // Keeps the report sections open when the page re-renders after viewing.
      closeReportSectionsOnLoad = false;
    }});
    
    ////////// Pager Next handler
    machineInspectionCriteriaForm_pagerControlNext.setClickable(new AjaxClickable()
    {
      public void onClick(AjaxRequestTarget target)
      {
        try
        {
          // If next() throws QueryException, the components are not added to the target, but the
          // list is still refreshed and the sections are still collapsed below.
          machineInspectorWorkflowState.getPagedSummaryReports().next();
          target.addComponent(summaryReports);
          target.addComponent(pagerResults);
        }
        catch(QueryException e)
        {
          getLog().warn("No more pages to go back");
        }
        
       showReports();
       // The Ajax response does not re-render the header, so the collapse call is appended as
       // JavaScript directly.
       target.appendJavascript(JSUtil.createFunctionCall("closeReportSections", null));
      }
    });
    
    ////////// Pager Prev handler
    machineInspectionCriteriaForm_pagerControlPrev.setClickable(new AjaxClickable()
    {
      public void onClick(AjaxRequestTarget target)
      {
        try
        {
          // Mirrors the Next handler, stepping back one page instead.
          machineInspectorWorkflowState.getPagedSummaryReports().prev();
          target.addComponent(summaryReports);
          target.addComponent(pagerResults);
        }
        catch(QueryException e)
        {
          getLog().warn("No more pages to go back");
        }
        
       showReports();
       target.appendJavascript(JSUtil.createFunctionCall("closeReportSections", null));
      }
    });
  }
  
  private void updatePagerResults(PageableList pagedReports) throws QueryException
  {
    // Worked example: page size 10, total 25, start 20 gives "Showing 21 - 25 of 25", because 30
    // is not below 25. A total of 0 forces start and page size to 0, which gives "Showing 0 - 0 of
    // 0".
    pagedReports.getQueryParameters().setUsingPreviousResults(true);
    int pageSize = pagedReports.getQueryParameters().getMaxRecordsPerPage();
    int summaryCount = pagedReports.getTotalCount();
    int start = pagedReports.getQueryParameters().getStartAt();
    
    if(summaryCount == 0)
    {
      start = 0;
      pageSize = 0;
    }
    
    pagerResults.setModel(new Model("Showing " + (summaryCount > 0 ? start + 1 : 0) + " - " + (start + pageSize < summaryCount ? start + pageSize : summaryCount) + " of " +
        summaryCount));
  }
  
  /**
   * First clears the selection and hides the report controls, then reloads the current page. The
   * controls are shown again, with the first summary selected and its statistics filled, only when
   * the page has results.
   */
  private void showReports() 
  {
    try
    {
      //Clear any previous selected report
      machineInspectorWorkflowState.setSelectedSummaryReport(null);
      machineInspectorWorkflowState.setSelectedDetailSummaryReport(null);
      
      
      //Hide controls for viewing specific machine data
      machineReports.setVisible(false);
      closeReportSectionsOnLoad = true;
      
      //////////// Refresh data on load
      PageableList pagedReports = machineInspectorWorkflowState.getPagedSummaryReports();
      pagedReports.getData();

      
      List<IManagerSummaryReport> summaries = pagedReports.toList();
      
      summaryReports.setChoices(summaries);
      
      updatePagerResults(pagedReports); //Update virtual (explicit) paging controls
      
      if(summaries.size() == 0)
      {
        // The "none found" warning appears only for a form submission, not on the first page
        // build.
        if(isSubmitted())
        {
          warn(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.machineInspectorUI.getReports.noneFound", null));
        }
      }
      else
      {
        if(machineInspectorWorkflowState.getSelectedSummaryReport() == null) machineInspectorWorkflowState.setSelectedSummaryReport(summaries.get(0));
        summaryReports.setModel(new PropertyModel(machineInspectorWorkflowState, "selectedSummaryReport"));
      
        machineInspectorWorkflowState.setSelectedDetailSummaryReport(summaries.get(0));
        summaries.get(0).fillStatistics();
      
        machineReports.setVisible(true);
        closeReportSectionsOnLoad = false;
      }
    }
    catch(QueryException e)
    {
      getLog().error("Error", e);
      // During a submit the failure becomes a form error; otherwise, as in the constructor or the
      // Ajax pager handlers, it is rethrown unchecked.
      if(isSubmitted())
      {
        error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.machineInspectorUI.getReports.error", null));
      }
      else
      {
        throw new RuntimeException(e);
      }
    }
    
  }
  
  public String getOnLoadJS()
  {
    // When the flag is false the dojo.addOnLoad callback has an empty body. The CDATA comment
    // wrapping lets the script parse as both HTML and XHTML.
    String onLoadJS = "";
    
    if(closeReportSectionsOnLoad)
    {
      onLoadJS += JSUtil.createFunctionCall("closeReportSections", null);
    }
    
    return
    "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
    "dojo.addOnLoad(function() {\n" + 
    onLoadJS + "\n" + 
    "});" + "\n"  + 
    "/*-->]]>*/</script>\n";
  }
    
  

}
