/*
 * Shows one archived report with its approval status, lets the report's approvers approve or
 * reject it, and streams its results file for download. The constructor first checks access,
 * sending users who are neither administrators nor approvers of this report to the driver download
 * page with an error. It then nests the approval components, sets their visibility from the
 * report's approval lists and the current user, and wires handlers for the download link, both
 * approver lists and the approve and reject buttons. Each handler reads the report from the form's
 * model at the moment it runs. One populateListItem builds the rows of both lists and shares a
 * single row-color flag.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.link.Clickable;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerArchivedReport;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseArchivedReportViewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDriverDownloadPage;
import com.bellator.identity.imanager.ui.web.security.RoleMappingUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataHandler;

import wicket.AttributeModifier;
import wicket.markup.html.basic.Label;
import wicket.markup.html.list.ListItem;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;

public class ArchivedReportViewForm extends BaseArchivedReportViewForm
{
    /**
     * Shared by both approver lists and flipped on every populated row. It is never reset between
     * lists or renders, so the row where striping starts in a list depends on how many rows were
     * populated before it.
     */
    private boolean alternateRowColor = false;
    
    public ArchivedReportViewForm( String name, IModel model)
    {
        super( name, model, true );
        
        IManagerApplication.getRequestDomain().getArchivedReportWorkflowState();

        // When no user is authenticated the access check is skipped entirely. isApprovalUser is
        // still called with this null value further down.
        User authUser = getAuthenticatedUser();
        
        if (authUser != null)
        {
            RoleMappingUtil roleManager = IManagerApplication.getIdentitySystemDomain( this ).getRoleMappingUtil();
            
            // Either role is enough: an administrator, or a user who has an approval entry on this
            // report. setResponsePage only chooses the page to respond with, so the constructor
            // keeps running and builds all the components below.
            if (roleManager.isAdminUser(authUser) == false && isApprovalUser( authUser ) == false)
            {
                // Set unauthorized error message and redirect to driver download page
                PageMessage notAuthorized = new PageMessage( 
                    getLocalizer().getString( 
                        "applicationDomain.siteDomainRoot.constants.driverDownloadUI.unauthorizedReportView", 
                        null ), PageMessage.PageMessageType.PAGE_MESSAGE_TYPE_ERROR );
                
                setResponsePage( new IManagerDriverDownloadPage( notAuthorized ) );
                
            }
        }
        
        // Nest the approval components in their containers.
        this.reportApprovalStatus.add( this.approverEmailTitle );
        // Nesting everything under reportApprovalStatus means that hiding that one container also
        // hides the headers, lists, notes, buttons and due-date labels inside it.
        this.reportApprovalStatus.add( this.primaryApproverHeader );
        this.reportApprovalStatus.add( this.delegateApproverHeader );
        this.reportApprovalStatus.add( this.primaryApproverList );
        this.reportApprovalStatus.add( this.delegateApproverList );
        this.reportApprovalStatus.add( this.reportApprovalNotesContainer );
        this.reportApprovalStatus.add( this.buttonContainer );
        this.reportApprovalStatus.add( this.reportApprovalDueDate );
        this.reportApprovalStatus.add( this.reportApprovalDueOverdue );
        this.buttonContainer.add( this.approveButton );
        this.buttonContainer.add( this.rejectButton );
        this.reportApprovalNotesContainer.add( this.reportApprovalNotes );
        this.approverEmailTitle.add( this.approverEmail );
        
        // Some components should not be visible for specific instances.
        IManagerArchivedReport archivedReport = (IManagerArchivedReport) getModelObject();
        // Example: zero primary and zero delegate approvals hides the whole status block. One
        // primary and zero delegates keeps the block and hides only the delegate header.
        if (archivedReport.getPrimaryApprovals().size() == 0 && 
                archivedReport.getDelegateApprovals().size() == 0)
            this.reportApprovalStatus.setVisible( false );
        
        if (archivedReport.getPrimaryApprovals().size() == 0)
            this.primaryApproverHeader.setVisible( false );
        
        if (archivedReport.getDelegateApprovals().size() == 0)
            this.delegateApproverHeader.setVisible( false );
        
        // Administrators who are not approvers of this report still see the status read-only. Only
        // users with an approval entry get the email, notes and approve or reject controls.
        if (!isApprovalUser( authUser ))
        {
            // Only display approver email input field and button row in the case that the 
            // current user is in the primary or delegate report approval list for this report.
            this.approverEmailTitle.setVisible( false );
            this.reportApprovalNotes.setVisible( false );
            this.buttonContainer.setVisible( false );
            this.reportApprovalNotesContainer.setVisible( false );
        }
        
        // The overdue marker's visibility is set in both directions, so it follows isOverdue
        // alone.
        if (archivedReport.isOverdue())
            this.reportApprovalDueOverdue.setVisible( true );
        else
            this.reportApprovalDueOverdue.setVisible( false );
        
        this.reportDownloadLink.setClickableHandler(
            new Clickable() {
            public void onClick()
            {
                final IManagerArchivedReport archivedReport = 
                    (IManagerArchivedReport) ArchivedReportViewForm.this.getModelObject();

                try
                {
                    // Loads the results file for the report currently in the model. A
                    // ManagerException here is caught below and produces neither a message nor a
                    // download.
                    final DataHandler resultsFileDataHandler = 
                        IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().loadResults( archivedReport );
                    
                    // This stream is opened only to check that results exist, and it is closed at
                    // once. The response gets its own fresh stream from the same handler later. If
                    // it is null, no target is set and the request completes as a normal page
                    // response.
                    InputStream probeStream = resultsFileDataHandler.getInputStream();
                    if(probeStream != null ){
                        probeStream.close();
                        ResourceStreamRequestTarget target = 
                            new ResourceStreamRequestTarget(new AbstractResourceStream() {
                                    // Holds the stream last handed out by getInputStream so that
                                    // close can release it.
                                    private InputStream servedStream;

                                    public Time lastModifiedTime()
                                    {
                                        // The report's completion time serves as the resource's
                                        // last-modified time.
                                        return Time.valueOf(archivedReport.getCompletionTime());
                                    }

                                    public long length()
                                    {
                                        // The length comes from the report's stored results size,
                                        // not from counting bytes in the stream.
                                        return archivedReport.getResultsSize();
                                    }

                                    public InputStream getInputStream()
                                        throws ResourceStreamNotFoundException
                                    {
                                        try {
                                                // An IOException raised while opening the stream is
                                                // rethrown wrapped in a RuntimeException rather than
                                                // as ResourceStreamNotFoundException.
                                                InputStream is = resultsFileDataHandler.getInputStream();
                                                servedStream = is;
                                                return is;
                                        }
                                        catch (IOException ioe ) {
                                                throw new RuntimeException(ioe);
                                        }
                                    }

                                    public String getContentType()
                                    {
                                        return null;
                                    }

                                    public void close() throws IOException
                                    {
                                        // Clearing the field after closing makes a second close
                                        // call do nothing.
                                        if (servedStream != null)
                                        {
                                            servedStream.close();
                                            servedStream = null;
                                        }
                                    }
                            });

                        target.setFileName( archivedReport.getResultsFilename() );
                        // Setting this target on the request cycle makes the response the file
                        // stream, under the report's results file name, instead of the page.
                        ArchivedReportViewForm.this.reportDownloadLink.getRequestCycle().setRequestTarget(target);
                    }
                } catch (IOException e)
                {
                    // The failure is logged with its exception, and a fixed, non-localized message
                    // is added to the form.
                    ArchivedReportViewForm.this.getLog().error("Failed to download file", e);
                    ArchivedReportViewForm.this.error( "Failed to download file");
                } catch (ManagerException e)
                {
                    // Loading failures are ignored; no download is started.
                }
            }
        });
        
        // Both lists delegate to the same populateListItem, so their rows share one structure and
        // one striping flag.
        this.primaryApproverList.setItemPopulator(
            new ListItemPopulator() {
                public void populateItem( ListItem listItem )
                {
                    ArchivedReportViewForm.this.populateListItem( listItem );
                }
          });
        
        this.delegateApproverList.setItemPopulator(
            new ListItemPopulator() {
                public void populateItem( ListItem listItem )
                {
                    ArchivedReportViewForm.this.populateListItem( listItem );
                }
          });
        
        this.approveButton.setSubmitHandler(
                            new SubmitHandler() {
                                @Override
                                public void onSubmit()
                                {
                                    User authUser = ArchivedReportViewForm.this.getAuthenticatedUser();
                                    IManagerArchivedReport archivedReport = 
                                                (IManagerArchivedReport) ArchivedReportViewForm.this.getModelObject();
                                    
                                    // The approval is applied to the model's report object before
                                    // saving. If the save fails, handleSaveException reports it
                                    // and this handler does not undo the change on the object.
                                    archivedReport.approveReportForUser( authUser );
                                    
                                    try {
                                        
                                        // The domain is looked up through the button component
                                        // here, while the download handler uses the no-argument
                                        // lookup.
                                        IManagerApplication.getIdentitySystemDomain( ArchivedReportViewForm.this.approveButton ).
                                            getArchivedReportManager().save( archivedReport );
                                    }
                                    catch( ManagerException me )
                                    {
                                        handleSaveException( me );
                                    }
                                }
        		  });
        
        this.rejectButton.setSubmitHandler(
                            new SubmitHandler() {
                                @Override
                                public void onSubmit()
                                {
                                    User authUser = ArchivedReportViewForm.this.getAuthenticatedUser();
                                    IManagerArchivedReport archivedReport = 
                                                (IManagerArchivedReport) ArchivedReportViewForm.this.getModelObject();
                                    
                                    // Mirrors the approve handler: it records a rejection for the
                                    // current user, saves, and routes any ManagerException to the
                                    // same handler.
                                    archivedReport.rejectReportForUser( authUser );
                                    
                                    try {
                                        
                                        IManagerApplication.getIdentitySystemDomain( ArchivedReportViewForm.this.rejectButton ).
                                            getArchivedReportManager().save( archivedReport );
                                    }
                                    catch( ManagerException me )
                                    {
                                        handleSaveException( me );
                                        
                                    }
                                }
        		  });
    }
    
    /**
     * Every failure is logged, but the user sees the localized save error only when the manager's
     * cause is a ServiceException. The log call passes the cause, not the ManagerException itself.
     */
    private void handleSaveException( ManagerException me )
    {
        //Manager is indicating the exception may be from an error with the service tier.
        if (me.getCause() instanceof ServiceException)
        {
            this.error(getLocalizer().getString( 
                "applicationDomain.siteDomainRoot.constants.archivedReportUI.error.save", null ) );
        }
        getLog().error( "Error occured saving the archived report", me.getCause() );
    }
    
    private void populateListItem( final ListItem listItem )
    {
        // Items must carry a BoundCompoundPropertyModel, or this cast throws a ClassCastException.
        // The ReportApproval is taken from that model and used only to compute the status text.
        BoundCompoundPropertyModel model = (BoundCompoundPropertyModel) listItem.getModel();
        ReportApproval reportApproval = (ReportApproval) model.getObject( null );
        
        // Adding html classes to alternate rows as they are generated.
        if ( this.alternateRowColor )
        {
            // Example with the flag starting false: row 1 gets no class and sets the flag true,
            // row 2 gets "alt" and resets it, and row 3 again gets no class.
            listItem.add(new AttributeModifier("class", true, new Model( "alt" ) ) );
            this.alternateRowColor = false;
        } else
            this.alternateRowColor = true;
        
        Label nameLabel = new Label( "name" );
        Label statusLabel = new Label( "status" );
        Label approvalTimeLabel = new Label( "approvalTime" );
        Label noteLabel = new Label( "note" );
        
        // The name, approval time and note labels read their properties through the bound model.
        // The status label instead gets a fixed string computed once, at the moment the row is
        // populated.
        model.bind( nameLabel, "user.name" );
        model.bind( approvalTimeLabel, "approvalTime" );
        statusLabel.setModel(
            new Model( formatApproverStatus( reportApproval.getApprovalStatus() ) ));
        model.bind( noteLabel, "note" );
        
        listItem.add(nameLabel);
        listItem.add(statusLabel);
        listItem.add(approvalTimeLabel);
        listItem.add(noteLabel);
    }
    
    // Maps an approval status code to its localized label.
    private String formatApproverStatus( int approvalStatus )
    {
        // Example: code 2 yields the rejected text. Any code outside 0 to 3, such as 7 or -1,
        // yields the generic not-available text.
        switch( approvalStatus )
        {
            case 0:
                return getLocalizer().getString( 
                    "applicationDomain.siteDomainRoot.constants.archivedReportUI.approvalStatus.pending", null );
                    
            case 1:
                return getLocalizer().getString( 
                    "applicationDomain.siteDomainRoot.constants.archivedReportUI.approvalStatus.approved", null );
                    
            case 2:
                return getLocalizer().getString( 
                    "applicationDomain.siteDomainRoot.constants.archivedReportUI.approvalStatus.rejected", null );
                    
            case 3:
                return getLocalizer().getString( 
                    "applicationDomain.siteDomainRoot.constants.archivedReportUI.approvalStatus.noResponse", null );

            default:
                return getLocalizer().getString( 
                    "applicationDomain.siteDomainRoot.constants.genericUI.notAvailable", null );
        }
    }
    
    /**
     * Returns true exactly when the report has an approval entry for the given user. The report is
     * read from the model on every call, so the answer follows the model's current object.
     */
    private boolean isApprovalUser(  User approvedUser )
    {
        IManagerArchivedReport archivedReport = (IManagerArchivedReport) this.getModelObject();
        return archivedReport.getReportApprovalForUser( approvedUser ) != null ? true : false;
    }
}
