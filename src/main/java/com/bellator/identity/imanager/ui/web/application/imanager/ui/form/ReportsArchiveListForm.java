/*
 * Drives the archived reports list. The constructor fills a category dropdown, may pre-filter the
 * list by the first selected custom report, and wires an Ajax refresh, a delete button and a view
 * button. The handlers import the workflow state from the current request before reading
 * selections or query parameters. Refresh validates the date range and reloads the list. Delete
 * cancels running reports before deleting each one. View streams a single report, or zips several
 * into a temporary directory that the stream's close deletes. A category change resets paging and
 * search text, then resubmits the form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.google.common.io.Files;
import com.bellator.common.util.FileUtil;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ArchivedReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.CustomReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportCategoryManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ArchivedReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseReportsArchiveListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ArchivedReportWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.CustomReportWorkflowState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;

import wicket.Session;
import wicket.ajax.AjaxRequestTarget;
import wicket.authorization.UnauthorizedActionException;
import wicket.feedback.FeedbackMessage;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.Form;
import wicket.model.IModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;

public class ReportsArchiveListForm extends BaseReportsArchiveListForm
{
	/**
	 * Filename suffix checked by getContentType in the view download: a name such as report.ppt
	 * gets the PowerPoint MIME type below, and any other name gets null.
	 */
	private static final String POWERPOINT_FILE_EXTENSION = "ppt";

	private static final String APPLICATION_VND_MS_POWERPOINT = "application/vnd.ms-powerpoint";

	/**
	 * Unsaved category carrying the localized 'any' label, added as the last dropdown choice; it
	 * stays null if the category manager call throws before it is created.
	 */
	private ReportCategory showAll = null;

    /**
     * Last category picked in the dropdown, written by CategorySelectionChangeHandler, which also
     * stores it in the session.
     */
    private ReportCategory savedCategory = null;

    public ReportsArchiveListForm( String id, IModel model )
    {
        // All three page classes are null here, unlike the category list form, which passes its
        // new and edit pages.
        super( id, model, true, ArchivedReportWorkflowState.NAME, DEFAULT_BUTTON_IDS,
               new Class[] { null, null, null },
               new String[] { "applicationDomain.siteDomainRoot.constants.archivedReportUI.typeName",
                              "applicationDomain.siteDomainRoot.constants.archivedReportUI.typeName.plural" } );

        // A ManagerException or UnauthorizedActionException is only logged, so construction
        // continues and the dropdown keeps whatever choices were set before the failure.
        try
        {
            ReportCategoryManager rcm = IManagerApplication.getIdentitySystemDomain( this ).getReportCategoryManager();
            // getNew supplies a blank category, and only its name is filled in before it is
            // offered as a choice.
            showAll = (ReportCategory) rcm.getNew();
            showAll.setName( (String) getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.category.any",
                                                  null ) );

            Product currentProduct = IManagerApplication.getSessionDomain().getProduct();
            // The list returned for the session's product is extended with the 'any' entry below,
            // except for the one product checked.
            List categoryChoiceList = rcm.getCategoryForProduct(currentProduct);

            // Dont add this option to the FIT SERVER Edition of Stratusphere
            if (currentProduct != Product.STRATUSPHERE_FIT_SERVER)
            {
            	categoryChoiceList.add(showAll);
            }

            archivedCategoryList.setChoices( categoryChoiceList );
            // The initial selection is whichever entry CustomReportManager.getDefaultCategory
            // picks from the final choice list, which may include the 'any' entry.
            archivedCategoryList.setModelObject( CustomReportManager.getDefaultCategory(getLocalizer(),
                                                                                        categoryChoiceList ) );
        }
        catch ( ManagerException e )
        {
            getLog().error( "Error", e );
        }
        catch (UnauthorizedActionException uae)
        {
            getLog().warn("action not authorized", uae);
        }

        // set the category choice renderer
        archivedCategoryList.setChoiceRenderer(new ChoiceRenderer("name"));
        // Selecting a category runs CategorySelectionChangeHandler, which resets paging and search
        // text and resubmits.
        archivedCategoryList.setSelectChangeHandler( new CategorySelectionChangeHandler() );

        CustomReportWorkflowState localReportWorkflowState = IManagerApplication.getRequestDomain( this ).
                                                                                 getCustomReportWorkflowState();

        // If custom reports are selected, pre-filter the archive by the first one's name
        CustomReport[] customReports = localReportWorkflowState.getSelectedCustomReports();
        // Only the first selected custom report's name is used. It becomes both the query criteria
        // and the quick search text. The start date is set in the year 2000, because this Date
        // constructor takes the year minus 1900, and the start date field is given the text
        // 1/1/2000.
        if (customReports != null) 
        {
        	ArchivedReportQueryParameters parameters = (ArchivedReportQueryParameters) ((PageableList)refreshView.getModel().getObject(null)).getQueryParameters();
            parameters.setStartDate(new java.util.Date(100,1,1));
            parameters.setCriteria(customReports[0].getName());
            reportArchiveList.beforeDataQuery(parameters, null);
            tableListQuickSearch.setModelValue(customReports[0].getName());
            reportStartDate.setModelValue("1/1/2000");
        }

        // Filter search results: apply the refresh button listener to refresh the data display
        refreshView.setSubmitHandler( new TNTAjaxSubmitHandler() {
            // Runs on the Ajax refresh. It imports the workflow state and rejects the request if
            // the form has errors or the date range is invalid. It then copies the quick search
            // text into the criteria, corrects an out-of-range page number and re-renders the list
            // through the Ajax target.
            @SuppressWarnings("unchecked")
        public void onSubmit(AjaxRequestTarget target, Form form)
            {
	            IManagerApplication.getRequestDomain( ReportsArchiveListForm.this ).
	                                importWorkflowStateFromRequest( ReportsArchiveListForm.this.getWebPage() );
	
	            PageableList data = (PageableList) ReportsArchiveListForm.this.refreshView.getModel().getObject(null);
	
	
            // Invalid input stops here: handleQueryError pushes the page's feedback messages to
            // the feedback panel as JavaScript, and no query runs.
            if (form.hasErrorMessage() || !isQueryParametersValid(data))
            {
				handleQueryError(target,form);
				return;
            }
	            ArchivedReportQueryParameters queryParams = (ArchivedReportQueryParameters)data.getQueryParameters();
	            queryParams.getSelectedCategory();
	
	            // set the query criteria to be whatever was typed in the text box
	            data.getQueryParameters().setCriteria(tableListQuickSearchOk.getSearchCriteria(form));
	
	            // A QueryException from the total count or the update is logged and reported
	            // through handleQueryError, and in that case the feedback panel is not cleared.
	            try
	            {
	            	 // If we are going from a page with results to a page with no results, the page select might be out of bounds. Just reset the page to 1
	                int currentPageNumber = data.getQueryParameters().getCurrentPageNumber();
	                int totalCount = data.getTotalCount();
	                int maxRecordsPerPage = data.getQueryParameters().getMaxRecordsPerPage();
	
	                // The first row of page n is at offset (n - 1) * max. With max 10, page 3
	                // starts at offset 20, so a total of 15 rows sends the user back to page 1, as
	                // does a total of zero or less. Page 1 is never reset by the offset test.
	                if (totalCount <= 0 || (currentPageNumber > 1 && (currentPageNumber * maxRecordsPerPage - maxRecordsPerPage) >= totalCount))
	                {
	                    data.getQueryParameters().setCurrentPageNumber(1);
	                }

	                reportArchiveList.updateData( target, data );
	
	                // Clear any existing Feedback Panel data
	                target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
	            }
	            catch (QueryException e)
	            {
	                ReportsArchiveListForm.this.getLog().error("Error", e);
	                handleQueryError(target, form);
	            }
            }
            
            // Ajax validation failures take the same feedback path as invalid query parameters.
            public void onError(AjaxRequestTarget target, Form form)
            {
				handleQueryError(target,form);
            }

        });

        tableListSelectedActionCancel.setVisible( false );

        // The generated delete component is swapped for a SubmitButton with the same markup id,
        // carrying a role-to-permission JSON string; the administrator check at the end of the
        // constructor also controls its visibility.
        SubmitButton deleteButton = new SubmitButton( tableListSelectedActionDelete.getMarkupId(), "{\"ROLE_ADMIN\":\"RUDX\", \"ROLE_USER\":\"RX\"}" );
        tableListSelectedActionDelete.replaceWith( deleteButton );
        deleteButton.setSubmitHandler( new SubmitHandler()
        {
            // Each selected archived report is handled separately, so a failure on one only logs a
            // warning and adds a session warning before the loop moves on. Afterwards an info
            // message gives the number of selected reports, and the page is reloaded by forwarding
            // to its own class.
            public void onSubmit()
            {
                ReportsArchiveListForm.this.getLog().debug( "Cancelling execution of reports" );

                CustomReportManager crm = IManagerApplication.getIdentitySystemDomain( ReportsArchiveListForm.this ).getCustomReportManager();
                ArchivedReportManager arm = IManagerApplication.getIdentitySystemDomain().getArchivedReportManager();

                // Lets go ahead and try to delete all the selected items
                for ( ArchivedReport ar : ReportsArchiveListForm.this.getArchivedReportWorkflowState().getSelectedArchivedReports() )
                {
                    try
                    {
                        // Status 3 has no break, so after the cancel it falls into the empty
                        // default; the delete after the switch runs for every status.
                        switch ( ar.getReportStatus() )
                        {
                            // status 3: the report is still running, cancel it first
                            case 3:
                                ReportsArchiveListForm.this.getLog().debug( "Cancelling run of archived report with id: " + ar.getId() );
                                // If cancel throws a ManagerException, the delete below is skipped
                                // for this report because both sit in the same try.
                                crm.cancel( ar.getId() );
                            default:
                                // no default action for any other status types
                        }

                        // Regardless of delete checks above, we need to delete the actual archived report
                        // in every case
                        arm.delete( ar );
                    }
                    catch ( ManagerException e )
                    {
                        ReportsArchiveListForm.this.getLog().warn("Failed to delete report execution for archived report id: " + ar.getId() );
                        Session.get().warn(ReportsArchiveListForm.this.getLocalizer().getString( "Error deleting archived reports", null) );
                    }
                }

                // getArchivedReportWorkflowState imports the request state again here, and the
                // count is the selection length, including any reports whose deletion failed.
                Session.get().info( "Deleted " + getArchivedReportWorkflowState().getSelectedArchivedReports().length + " archived reports" );
                IManagerPageUtil.forwardRequest( ReportsArchiveListForm.this.getPage(), ReportsArchiveListForm.this.getPage().getClass() );
            }
        });

        SubmitButton buttonWithPerms = new SubmitButton( tableListSelectedActionView.getMarkupId(), "{\"ROLE_ADMIN\":\"RUDX\", \"ROLE_USER\":\"RX\"}" );
        tableListSelectedActionView.replaceWith( buttonWithPerms );

        // View collects the downloadable reports from the selection, then streams either the
        // single report's stored results or a zip of several. If nothing is downloadable or the
        // form has an error, a localized 'none' message is added instead.
        buttonWithPerms.setSubmitHandler( new SubmitHandler()
        {
            @SuppressWarnings("synthetic-access")
            public void onSubmit()
            {
                ArchivedReportManager arm = IManagerApplication.getIdentitySystemDomain().getArchivedReportManager();

                ArchivedReport[] selectedReports = getArchivedReportWorkflowState().getSelectedArchivedReports();

                // It is possible that viewing might be selected with nothing checked
                if (selectedReports != null)
                {
	                ReportsArchiveListForm.this.getLog().debug(selectedReports.length + " reports selected");
	
	                Collection<ArchivedReport> downloadReports = new ArrayList<ArchivedReport>(selectedReports.length);
	
	                // A single selection is remembered in the session as the last viewed report.
	                // Statuses 0, 2, 3 and 4 each add their own localized error and leave nothing
	                // to download, while any other status is downloaded.
	                if (selectedReports.length == 1)
	                {
	                    ArchivedReport archivedReport = selectedReports[0];
	                    IManagerApplication.getSessionDomain().getIManagerSession().setLastViewedArchivedReport(archivedReport);
	
	                    switch (archivedReport.getReportStatus())
	                    {
	                        case 0:
	                            ReportsArchiveListForm.this.error(ReportsArchiveListForm.this.getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.archivedReportUI.error.view.unknonw", null));
	                            break;
	                        case 2:
	                            ReportsArchiveListForm.this.error(ReportsArchiveListForm.this.getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.archivedReportUI.error.view.failed", null));
	                            break;
	                        case 3:
	                        	ReportsArchiveListForm.this.error(ReportsArchiveListForm.this.getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.archivedReportUI.error.view.running", null));
	                            break;
	                        case 4:
	                            ReportsArchiveListForm.this.error(ReportsArchiveListForm.this.getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.archivedReportUI.error.view.pending", null));
	                            break;
	
	                        default:
	                            downloadReports.add(archivedReport);
	                            break;
	                    }
	                }
	                else
	                {
	                    // When several reports are selected, those with a status other than 1 or 5
	                    // are skipped without a message.
	                    Collection<ArchivedReport> archivedReports = new ArrayList<ArchivedReport>( selectedReports.length );
	                    for ( ArchivedReport ar : selectedReports )
	                    {
	                        ReportsArchiveListForm.this.getLog().debug("Checking multi-select report with status " + ar.getReportStatus());
	
	                        // Only reports with status 1 or 5 are downloaded
	                        if ((ar.getReportStatus()==1) ||
	                        		(ar.getReportStatus()==5))
	                        {
	                            downloadReports.add( ar );
	                        }
	                    }
	                }
	
	                ReportsArchiveListForm.this.getLog().debug("Total reports to download: " + downloadReports.size() );
	                // hasError covers the status errors added above, so a single report in a
	                // non-downloadable state ends in the else branch, which adds the 'none'
	                // message as well.
	                if( downloadReports.size() > 0 && !ReportsArchiveListForm.this.hasError() )
	                {
	                    // One-element arrays act as mutable holders, because the anonymous
	                    // resource stream can only capture final locals yet needs values assigned
	                    // later, and its close resets the stream.
	                    final File[] tempDir = new File[1];
	                    final DataHandler[] resultsFileDataHandler = new DataHandler[1];
	                    try
	                    {
	                    	final long[] resultsSize = new long[1];
	                    	final InputStream[] resultsStream = new InputStream[1];
	                        final Date[] completionTime = new Date[1];
	                        final String[] filename = new String[1];
	                        // With more than one report, every result is copied into one zip file
	                        // with a fixed name inside a new temporary directory.
	                        if( downloadReports.size() > 1)
	                        {

	                        	// several reports are bundled into a single zip file in a temporary directory
	                        	tempDir[0] = Files.createTempDir();

	                        	DataHandler reportDataHandler= null;
	                        	ZipArchiveOutputStream zos = null;
                                File zipFile = new File( tempDir[0], "Stratusphere_Reports.zip");

	                        	try
	                        	{
	                                ZipArchiveEntry zipArchiveEntry = null;
	                                zos = new ZipArchiveOutputStream(zipFile);

	                                for ( ArchivedReport ar : downloadReports )
	                                {
	                                    InputStream reportStream = null;
	                                    try
	                                    {
		                        		// Each entry is named by the report's results filename and
		                        		// given its recorded size. The entry is closed after the
		                        		// copy, and the report stream is closed in the finally
		                        		// block even if the copy fails.
		                        		reportDataHandler = IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().loadResults( ar );
		                        		zipArchiveEntry = new ZipArchiveEntry( ar.getResultsFilename() );
		                                zipArchiveEntry.setSize( ar.getResultsSize() );
		                                zos.putArchiveEntry( zipArchiveEntry );
		                                reportStream = reportDataHandler.getInputStream();
		                                IOUtils.copy( reportStream, zos );

		                                zos.closeArchiveEntry();
	                                    }
	                                    finally
	                                    {
	                            			// Closes the stream copied for the current report.
	                            			if (reportStream != null)
	                            			{
	                            				reportStream.close();
	                            			}
	                                    }
	                                }
	                        	}
	                        	finally
	                        	{
		                    		// The zip stream is flushed and closed before the file is
		                    		// wrapped below, so its length and contents are final; an
		                    		// exception still propagates to the outer IOException or
		                    		// ManagerException catch.
		                    		if (zos != null)
		                    		{
										zos.flush();
										zos.close();
		                    		}
	                        	}

		                        resultsFileDataHandler[0] = new DataHandler(new FileDataSource(zipFile));
		                        // The zip's last-modified time is the moment it was built, and its
		                        // size is read from the finished file.
		                        completionTime[0] = new Date();
		                        resultsSize[0] = zipFile.length();
		                        filename[0] = zipFile.getName();
	                        }
	                        else
	                        {
	                        	// A single report needs no temporary directory, so tempDir stays
	                        	// null and close deletes nothing.
	                        	ArchivedReport ar = downloadReports.iterator().next();
	                            resultsFileDataHandler[0] = IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().loadResults( ar );
	                            completionTime[0] = ar.getCompletionTime();
	                            resultsSize[0] = ar.getResultsSize();
	                            filename[0] = ar.getResultsFilename();
	                        }

	                        // The stream is opened once here; if the data handler or its stream is
	                        // null, no download request target is set.
	                        if (resultsFileDataHandler[0] != null && (resultsStream[0] = resultsFileDataHandler[0].getInputStream()) != null)
	                        {
	                            ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(new AbstractResourceStream()
	                            {
	                                public Time lastModifiedTime() {
	                                    return Time.valueOf(completionTime[0]);
	                                }

	                                public long length() {
	                                    return resultsSize[0];
	                                }

	                                // Returns the stream opened above. After close has nulled it,
	                                // a new stream is opened from the same data handler. An
	                                // IOException is rethrown unchecked because this method may
	                                // only throw ResourceStreamNotFoundException.
	                                public InputStream getInputStream() throws ResourceStreamNotFoundException {
	                                    InputStream is = null;
	                                    try
	                                    {
	                                        if (resultsStream[0] == null)
	                                        {
	                                            resultsStream[0] = resultsFileDataHandler[0].getInputStream();
	                                        }
	                                        is = resultsStream[0];
	                                    }
	                                    catch (IOException e)
	                                    {
	                                        throw new RuntimeException(e);
	                                    }
	                                    return is;
	                                }

	                                public String getContentType() {
	                                    // The zip filename does not end in ppt, so zip downloads
	                                    // get a null content type.
	                                    return filename[0].endsWith(POWERPOINT_FILE_EXTENSION) ? APPLICATION_VND_MS_POWERPOINT : null;
	                                }

	                                // Closing the stream also removes the temporary zip directory,
	                                // so cleanup of a multi-report download depends on this being
	                                // called.
	                                public void close() throws IOException{
	                                    // when the download is complete, cleanup
	                                    if (resultsStream[0] != null)
	                                    {
	                                        resultsStream[0].close();
	                                        resultsStream[0] = null;
	                                    }
	                                    // since we know we are done, delete the local files no longer needed
	                                    if (tempDir[0] != null)
	                                    {
	                                        FileUtil.deleteDirectory(tempDir[0]);
	                                    }
	                                }
	                            });
	                            // Setting the request target replaces the normal page response
	                            // with this stream, offered under the report or zip filename.
	                            target.setFileName(filename[0]);
	                            ReportsArchiveListForm.this.tableListSelectedActionView.getRequestCycle().setRequestTarget(target);
	                        }
	                    }
	                    catch (IOException e)
	                    {
	                        // On an IOException no resource stream has been handed out, so the
	                        // temporary directory is removed here and the user sees a plain error.
	                        if (tempDir[0] != null)
	                        {
	                            FileUtil.deleteDirectory(tempDir[0]);
	                        }
	
	                        ReportsArchiveListForm.this.getLog().error("Failed to download file", e);
	                        ReportsArchiveListForm.this.error( "Failed to download file" );
	                    }
	                    catch (ManagerException e)
	                    {
	                        // A ManagerException from loading results cleans up the same way but
	                        // only logs, adding no message to the form.
	                        if (tempDir[0] != null)
	                        {
	                            FileUtil.deleteDirectory(tempDir[0]);
	                        }

	                        ReportsArchiveListForm.this.getLog().error("Failed to load report file.");
	                        ReportsArchiveListForm.this.getLog().error("Error", e);
	                    }
	                }
	                else
	                {
	                	ReportsArchiveListForm.this.error(ReportsArchiveListForm.this.getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.archivedReportUI.error.view.none", null));
	                }
                }
            }
        });

        // Only administrators get a visible, enabled delete button.
        if ( !this.isAdministrator() )
        {
            deleteButton.setVisible( false );
            deleteButton.setEnabled( false );
        }
        else
        {
            deleteButton.setVisible( true );
            deleteButton.setEnabled( true );
        }
    }

    /**
     * Every call re-imports the workflow state from the current request before returning the
     * archived report state, so callers see the latest selections; the delete handler calls it
     * twice.
     */
    private ArchivedReportWorkflowState getArchivedReportWorkflowState()
    {
        IManagerApplication.getRequestDomain( this ).importWorkflowStateFromRequest( getWebPage() );
        ArchivedReportWorkflowState archivedReport = IManagerApplication.getRequestDomain( this ).getArchivedReportWorkflowState();

        return archivedReport;
    }


    /**
     * Each page feedback message returned for a null filter is sent as JavaScript that shows it in
     * the feedback panel.
     */
    private void handleQueryError(AjaxRequestTarget target, Form form)
    {
		for (Object feedBackMessage : getPage().getFeedbackMessages().messages(null))
		{
			target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS( ((FeedbackMessage)feedBackMessage).getMessage()) );
		}
    }

    /**
     * Fails only when the start date is strictly later than the end date, adding a localized range
     * error; equal start and end times pass.
     */
    private boolean isQueryParametersValid(PageableList data)
    {
        boolean isValid = true;
        if( ((ArchivedReportQueryParameters)data.getQueryParameters()).getStartDate().getTime() > ((ArchivedReportQueryParameters)data.getQueryParameters()).getEndDate().getTime() )
        {
            error(getLocalizedString("applicationDomain.siteDomainRoot.constants.archivedReportUI.error.list.dateRange", null));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Reacts to a dropdown change by recording the chosen category in the field and the session,
     * resetting the archived report query to page 1 with no criteria, blanking the quick search
     * field, and then calling this form's onSubmit.
     */
    private class CategorySelectionChangeHandler extends SelectionChangeHandler
    {
        public void onSelectionChanged(Object selection)
        {
            savedCategory = (ReportCategory) archivedCategoryList.getModelObject();

            // remember the selected category in the session
            IManagerApplication.getSessionDomain().getIManagerSession().setSeletedCategory( savedCategory );

            ArchivedReportWorkflowState localReportWorkflowState = getArchivedReportWorkflowState();

            // reset paging and search criteria for the new category
            ((ArchivedReportQueryParameters)localReportWorkflowState.getQueryParameters()).setCurrentPageNumber(1);
            ((ArchivedReportQueryParameters)localReportWorkflowState.getQueryParameters()).setCriteria(null);
            tableListQuickSearch.setModelValue("");

            // submit the form to refresh the list for the new category
            ReportsArchiveListForm.this.onSubmit();
        }
    }
}
