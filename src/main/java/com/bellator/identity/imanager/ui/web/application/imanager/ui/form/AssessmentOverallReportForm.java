/*
 * Runs an overall assessment custom report for a chosen date range, polls its progress, and lets
 * the user download the archived result. The Ajax OK handler looks up the report, sets its dates,
 * runs it and keeps the run id, then starts a 15-second timer. Each timer tick reads the run
 * status, records the archived report id and, once the archived report reaches one of the handled
 * statuses, stops itself and shows a feedback message through the page script function
 * setFeedbackMsg. The View handler streams the results of the archived report whose id the timer
 * last recorded. The fields customReport, reportRunId and archivedReportId carry state between the
 * three handlers, so a download only finds a report after a run has been polled at least once.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerCustomReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.CustomReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.AbstractDormantTimerBehavior;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssessmentOverallReportForm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.activation.DataHandler;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;
import wicket.model.PropertyModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Duration;
import wicket.util.time.Time;
import wicket.util.time.TimeOfDay;

public class AssessmentOverallReportForm extends BaseAssessmentOverallReportForm
{
  /**
   * getContentType compares the lowercased results file name's ending with this; any other file
   * name gets a null content type.
   */
  private static final String POWERPOINT_FILE_EXTENSION = "ppt";
  private static final String APPLICATION_VND_MS_POWERPOINT = "application/vnd.ms-powerpoint";
  
  /**
   * The startDate, endDate and selectedSmartDate fields are bound by property name in
   * initializeForm, so renaming them or their getters and setters breaks that binding.
   */
  private Date startDate;
  private Date endDate;
  private TimeOfDay startTime;
  private TimeOfDay endTime;
  /**
   * Starts as the first choice of the smart date drop-down and is replaced by the user's pick
   * through its property model.
   */
  private ReportDateRange selectedSmartDate;
  /**
   * Created dormant; the OK handler activates it only after a successful run, and it is suspended
   * on a handled status, a status lookup failure or an input error.
   */
  private AbstractDormantTimerBehavior statusBehavior;
  /**
   * Set by the OK handler and read by each timer tick to look up the run's status.
   */
  private IManagerCustomReport customReport;
  private String reportRunId;
  /**
   * Written by each timer tick that gets a status and read by the View handler, so View uses the
   * most recently polled run.
   */
  private int archivedReportId;

  /**
   * Creates a new instance of AssessmentOverallReportForm.
   *
   * @param componentPath  The component path of this component.
   * @param parent         The parent model.
   **/
  public AssessmentOverallReportForm(String componentPath, IModel parent)
  {
    this(componentPath, parent, false);
  } // public AssessmentOverallReportForm(String componentPath, IModel parent)

  /**
   * Creates a new instance of AssessmentOverallReportForm.
   *
   * @param componentPath  The component path of this component.
   * @param parent         The parent model.
   * @param isSimple  unused
   **/
  public AssessmentOverallReportForm(String componentPath, IModel parent, boolean isSimple)
  {
    super(componentPath, parent, false);
    // Binds the date fields and the smart date choice to this form before the timer and handlers
    // are attached.
    initializeForm();
    add(statusBehavior = new AbstractDormantTimerBehavior(Duration.seconds(15)) {
        protected void onTimer(AjaxRequestTarget target) {
          try {
            CustomReportStatus reportRunStatus = null;
            // A null status changes nothing, so the timer keeps polling every 15 seconds.
            reportRunStatus = customReport.getStatus(reportRunId);
            if (reportRunStatus != null) {
              archivedReportId = reportRunStatus.getArchivedReport().getId();
              ArchivedReport archivedReport = (ArchivedReport) IManagerApplication.getIdentitySystemDomain().
                getArchivedReportManager().get(archivedReportId, false);
              int status = archivedReport.getReportStatus();
              // Codes 1, 2, 5 and 6 each end polling with their own message; any other code falls
              // to default and the timer checks again on the next tick.
              switch (status) {
                case 1:
                  done(target, getLocalizedString("AssessmentOverallReportForm.ReportCompleted", null));
                  break;
                case 2:
                  done(target, getLocalizedString("AssessmentOverallReportForm.ReportFailed", null));
                  break;
                case 5:
                  done(target, getLocalizedString("AssessmentOverallReportForm.ReportEmpty", null));
                  break;
                case 6:
                  done(target, getLocalizedString("AssessmentOverallReportForm.ReportCancelled", null));
                  break;
                default:
                  break;
              } // switch (status)
            } // if (reportRunStatus != null)
          } catch (ManagerException me) {
            // A failed status lookup also stops the timer, so the user must submit again to resume
            // polling.
            getLog().warn("Failed to get report run status", me);
            done(target, getLocalizedString("AssessmentOverallReportForm.ReportStatusFailed", null));
          } // catch (ManagerException me)
        } // protected void onTimer(AjaxRequestTarget target)
        private void done(AjaxRequestTarget target, String msg) {
          // Suspends through the outer form's field, the same behavior instance that was added
          // above.
          AssessmentOverallReportForm.this.statusBehavior.suspend();
          target.appendJavascript("setFeedbackMsg('" + msg + "');");
        }
      }); // add(statusBehavior = new AbstractDormantTimerBehavior(Duration.seconds(15))
    selectReportOptionsDialogOK.setSubmitHandler(new AjaxSubmitHandler() {
        public void onError(AjaxRequestTarget target, Form form) {
          // Validation failure stops any polling left from an earlier run.
          statusBehavior.suspend();
          target.appendJavascript("setFeedbackMsg('" + getLocalizedString("AssessmentOverallReportForm.ErrorProcessingInput", null) + "');");
        }

        public void onSubmit(AjaxRequestTarget target, Form form) {
          try {
            CustomReportManager crm = IManagerApplication.getIdentitySystemDomain(form).getCustomReportManager();
            // Takes the first report whose name and category match the localized strings.
            customReport = (IManagerCustomReport) crm.getCustomReportsByName(getLocalizedString("applicationDomain.siteDomainRoot.constants.customReportUI.OverallAssessmentReport.name", null), getLocalizedString("applicationDomain.siteDomainRoot.constants.customReportUI.category.fit", null)).get(0);
            try {
              // Replaces the inner data object with a clone before the dates are set; if cloning
              // fails only a warning is logged and the existing inner object is used.
              customReport.setInnerObject((CustomReport) ((CustomReport) customReport.getInnerDataObject()).clone());
            } catch (CloneNotSupportedException e) {
              getLog().warn("Failed to clone inner object");
            }
            // The smart date is cleared so the report is always sent fixed start and end dates.
            customReport.setSmartDate(null);
            // Only the "smart" choice copies dates from the selected range; any other choice keeps
            // the dates the user entered in the date fields.
            if (reportDateType1.getConvertedInput().toString().equals("smart")) {
              // Resolve the selected smart date range into fixed start and end dates
              startDate = selectedSmartDate.getStartDate(); 
              endDate = selectedSmartDate.getEndDate();
            }
            // mergeDateTime returns the date unchanged, so startTime and endTime do not affect the
            // report.
            customReport.setStartDate(mergeDateTime(startDate, startTime));
            customReport.setEndDate(mergeDateTime(endDate, endTime));
            // The returned run id is what the timer polls with.
            reportRunId = customReport.run(null, null);
            target.appendJavascript("setFeedbackMsg('Running....');");
          } catch (Exception me) {
            getLog().warn("Error running report", me);
            statusBehavior.suspend();
            target.appendJavascript("setFeedbackMsg('Error generating report');");
            return;
          } // catch (Exception me)
          // This runs only on success; the catch suspends the timer and returns, so polling
          // does not start after a failed run.
          statusBehavior.activate(target);
        } // public void onSubmit(AjaxRequestTarget target, Form form)
      });    // selectReportOptionsDialogOK.setSubmitHandler(new AjaxSubmitHandler()
      selectReportOptionsDialogView.setSubmitHandler(new SubmitHandler() {
        public void onSubmit() {
          try {
            // Uses the archived report id recorded by the last timer tick.
            ArchivedReport archivedReport = (ArchivedReport) IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().get(archivedReportId);
            final DataHandler resultsFileDataHandler = IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().loadResults(archivedReport);
            // The stream is opened once here as a check and closed, then again for streaming;
            // close closes the streamed one.
            InputStream probeStream = resultsFileDataHandler.getInputStream();
            // When the probe stream is null nothing is set, so no download is sent and the request
            // completes normally.
            if (probeStream != null)
            {
              probeStream.close();
              ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(new AbstractResourceStream()
              {
                private InputStream servedStream;

                public Time lastModifiedTime()
                {
                    // Supplies the report's completion time as the resource's last-modified time.
                    return Time.valueOf(archivedReport.getCompletionTime());
                }
                  
                public long length()
                {
                  // Length comes from the archived report's stored results size, not from the
                  // stream.
                  return archivedReport.getResultsSize();
                } // public long length()
                  
                public InputStream getInputStream() throws ResourceStreamNotFoundException       
                {
                  InputStream is = null;
                  try
                  {
                    is = resultsFileDataHandler.getInputStream();
                    // Kept so close can release the stream that was actually served.
                    servedStream = is;
                    return is;
                  } catch (IOException e)
                  {
                    // An IOException is rethrown unchecked rather than as
                    // ResourceStreamNotFoundException.
                    throw new RuntimeException(e);
                  } // catch (IOException e)
                } // public InputStream getInputStream() throws ResourceStreamNotFoundException       
                  
                public String getContentType()   
                {
                  return archivedReport.getResultsFilename().toLowerCase().endsWith(POWERPOINT_FILE_EXTENSION)
                        ? APPLICATION_VND_MS_POWERPOINT
                        : null;
                } // public String getContentType()   
                  
                public void close() throws IOException
                {
                  if (servedStream != null)
                  {
                    servedStream.close();
                    servedStream = null;
                  }
                }
              });
              // Sets the download's file name to the archived results file name.
              target.setFileName(archivedReport.getResultsFilename());
              // Replacing the request target makes the response the file stream instead of the
              // page.
              selectReportOptionsDialogView.getRequestCycle().setRequestTarget(target);
            } // if (probeStream != null)
          } catch (IOException e)
          {
            getLog().error("Failed to download file", e);
            // The IOException case reports a fixed English message; the ManagerException case
            // below uses a localized warning.
            AssessmentOverallReportForm.this.error("Failed to download file");
          } catch (ManagerException e)
          {
            getLog().warn("Failed to download report", e);
            AssessmentOverallReportForm.this.warn(getLocalizedString("FAILED_TO_DOWNLOAD_REPORT", null));
          } // catch (ManagerException e)
        }
      }); 
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssessmentOverallReportForm#initializeForm()
   */
  public void initializeForm() 
  {
    super.initializeForm();
    // The default smart range is the first choice offered by the drop-down.
    selectedSmartDate = (ReportDateRange) reportDateSmart1.getChoices().get(0);
    // PropertyModel reads and writes through the getters and setters below by property name.
    reportStartDate1.setModel(new PropertyModel(this, "startDate"));
    reportEndDate1.setModel(new PropertyModel(this, "endDate"));
    reportDateSmart1.setModel(new PropertyModel(this, "selectedSmartDate"));
  } // public void initializeForm()

  /**
   * @return Returns the startDate.
   */
  public Date getStartDate()
  {
    return startDate;
  }

  /**
   * @param startDate The startDate to set.
   */
  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  /**
   * @return Returns the endDate.
   */
  public Date getEndDate()
  {
    return endDate;
  }

  /**
   * @param endDate The endDate to set.
   */
  public void setEndDate(Date endDate)
  {
    this.endDate = endDate;
  }

  /**
   * @return Returns the startTime.
   */
  public TimeOfDay getStartTime()
  {
    return startTime;
  }

  /**
   * @param startTime The startTime to set.
   */
  public void setStartTime(TimeOfDay startTime)
  {
    this.startTime = startTime;
  }

  /**
   * @return Returns the endTime.
   */
  public TimeOfDay getEndTime()
  {
    return endTime;
  }

  /**
   * @param endTime The endTime to set.
   */
  public void setEndTime(TimeOfDay endTime)
  {
    this.endTime = endTime;
  }

  /**
   * @return Returns the selectedSmartDate.
   */
  public ReportDateRange getSelectedSmartDate()
  {
    return selectedSmartDate;
  }

  /**
   * @param selectedSmartDate The selectedSmartDate to set.
   */
  public void setSelectedSmartDate(ReportDateRange selectedSmartDate)
  {
    this.selectedSmartDate = selectedSmartDate;
  }
  
  /**
   * Returns the date part unchanged; callers get the same Date instance they passed in.
   */
  private Date mergeDateTime(Date onlyDate, TimeOfDay onlyTime) {
    // The time of day is currently ignored
    return onlyDate;
  } // private Date mergeDateTime(Date onlyDate, TimeOfDay onlyTime)

} // public class AssessmentOverallReportForm extends BaseAssessmentOverallReportForm
