/*
 * Shows the alert list: a configure button opens the configuration page, a summary line says
 * whether alerts are on, and the delete action shows only to administrators. On master hubs, the
 * configure button is hidden and the summary is not set here. On submit, a hidden field holding an
 * archived report id, with -1 meaning none, triggers a download of that report's results file. The
 * postHandled flag, set by the configure button's handler, makes the form's own onSubmit skip the
 * download for that request.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.AlertJob;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerArchivedReport;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAlertListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AlertsConfigurationPage;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataHandler;

import wicket.model.IModel;
import wicket.model.Model;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;

public class AlertListForm extends BaseAlertListForm
{
    /**
     * -1 is the "no report selected" value. The hidden field's model starts with this Integer, and
     * later submits replace the model object without changing this field.
     */
    private Integer selectedArchivedReportId;
    // Set when the configure button has already handled the current submit
    private boolean postHandled;

    public AlertListForm(String componentName, IModel model)
    {
        super(componentName, model, true, "alert", DataViewForm.DEFAULT_BUTTON_IDS, null, null);
        selectedArchivedReportId = new Integer(-1);
        postHandled = false;
        if(IManagerApplication.get().isMasterHub())
        {
            alertsConfigure.setVisible(false);
        } else
        {
            // Besides redirecting, the handler sets postHandled so the form-level onSubmit returns
            // early.
            alertsConfigure.setSubmitHandler(new SubmitHandler()
            {

                public void onSubmit()
                {
                    setResponsePage(AlertsConfigurationPage.class);
                    postHandled = true;
                }

            });
            AlertJob job = IManagerApplication.getIdentitySystemDomain(this).getPolicyViolationAlertJob();
            // Escaping is off so markup in the localized enabled/disabled strings renders as HTML.
            alertConfigSummaryMsg.setEscapeModelStrings(false);
            if(job.isActive())
                alertConfigSummaryMsg.setModel(new Model(getLocalizedString("AlertListForm.ALERTS_ENABLED", null)));
            else
                alertConfigSummaryMsg.setModel(new Model(getLocalizedString("AlertListForm.ALERTS_DISABLED", null)));
        }
        archivedReportId.setModel(new Model(selectedArchivedReportId));
        archivedReportId.setType(java.lang.Integer.class);
        // Only administrators see the delete action for selected rows.
        if(!isAdministrator())
            tableListSelectedActionDelete.setVisible(false);
        else
            tableListSelectedActionDelete.setVisible(true);
    }

    protected void onSubmit()
    {
        // The flag is reset here so the next submit is processed normally.
        if(postHandled)
        {
            postHandled = false;
            return;
        }
        Integer archivedReportIdObj = (Integer)archivedReportId.getModelObject();
        // A value of -1 means no report was chosen, so the page renders as usual.
        if(archivedReportIdObj.intValue() == -1)
            return;
        IManagerArchivedReport archivedReport = null;
        try
        {
            archivedReport = (IManagerArchivedReport)IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().get(archivedReportIdObj.intValue());
        }
        catch(ManagerException e)
        {
            // The error is only logged; archivedReport stays null, so the check below skips the
            // download.
            getLog().error("Error", e);
        }
        final ArchivedReport finalArchivedReport = archivedReport;
        if(finalArchivedReport != null && finalArchivedReport.getResultsFilename() != null)
            try
            {
                final DataHandler resultsFileDataHandler = IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().loadResults(archivedReport);
                // A probe stream is opened and closed at once to confirm the results are readable
                // before the request target is switched. The stream actually served is opened
                // later by getInputStream.
                InputStream probeStream = resultsFileDataHandler.getInputStream();
                if(probeStream != null)
                {
                    probeStream.close();
                    // The modification time comes from the report's completion time and the length
                    // from its stored results size.
                    AbstractResourceStream stream = new AbstractResourceStream() {

                        // Holds the last stream handed out, so close() can release it.
                        private InputStream served;

                        public Time lastModifiedTime()
                        {
                            return Time.valueOf(finalArchivedReport.getCompletionTime());
                        }

                        public long length()
                        {
                            return finalArchivedReport.getResultsSize();
                        }

                        public InputStream getInputStream()
                            throws ResourceStreamNotFoundException
                        {
                            InputStream is = null;
                            try
                            {
                                is = resultsFileDataHandler.getInputStream();
                                served = is;
                            }
                            catch(IOException e)
                            {
                                // The IOException is wrapped because the method may only declare
                                // ResourceStreamNotFoundException.
                                throw new RuntimeException(e);
                            }
                            return is;
                        }

                        public String getContentType()
                        {
                            return null;
                        }

                        public void close()
                            throws IOException
                        {
                            if(served != null)
                                served.close();
                        }

                    }
;
                    // Setting this target replaces page rendering with a file download named after
                    // the stored results file.
                    ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(stream);
                    target.setFileName(finalArchivedReport.getResultsFilename());
                    getRequestCycle().setRequestTarget(target);
                }
            }
            catch(IOException e)
            {
                getLog().error("Failed to download file", e);
                // A ManagerException from loadResults, caught below, adds no message and leaves
                // the page to render as usual.
                error("Failed to download file");
            }
            catch(ManagerException e) { }
    }
}
