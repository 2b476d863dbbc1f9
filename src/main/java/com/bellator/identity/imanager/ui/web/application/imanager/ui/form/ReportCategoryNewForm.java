/*
 * Handles the form for creating a report category by attaching handlers to two buttons of the
 * generated base form. Both handlers first import the workflow state from the current request.
 * Cancel then forwards to the category list page. Save stores the form's model object through the
 * report category manager and forwards only if that succeeds. A failed save keeps the user on this
 * form with a localized error message and logs the cause.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseReportCategoryNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerReportCategoryListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.model.IModel;

/**
 *
 * The new custom report category form
 *
 */
public class ReportCategoryNewForm extends BaseReportCategoryNewForm
{
    public ReportCategoryNewForm(String id, IModel model)
    {
        super( id, model );

        // Turning off default form processing lets cancel run without the entered values being
        // validated or pushed into the model, so an incomplete form can still be left.
        getSubmitButton("cancelButton").setDefaultFormProcessing(false);
        getSubmitButton("cancelButton").setSubmitHandler(new SubmitHandler()
        {
            public void onSubmit()
            {
                IManagerApplication.getRequestDomain( ReportCategoryNewForm.this )
                				.importWorkflowStateFromRequest(ReportCategoryNewForm.this.getWebPage());

                IManagerPageUtil.forwardRequest( ReportCategoryNewForm.this.getPage(), IManagerReportCategoryListPage.class );
            }
        });

        getSubmitButton("saveButton").setSubmitHandler( new SubmitHandler()
        {  
			public void onSubmit()
            {
                IManagerApplication.getRequestDomain( ReportCategoryNewForm.this )
				                .importWorkflowStateFromRequest(ReportCategoryNewForm.this.getWebPage());

                try 
                {
                    // The model object must be a ReportCategory, and the forward below runs only
                    // when save returns without throwing.
                    IManagerApplication.getIdentitySystemDomain( ReportCategoryNewForm.this ).
                                                  getReportCategoryManager().
                                                  save( (ReportCategory)ReportCategoryNewForm.this.getModelObject());

                    IManagerPageUtil.forwardRequest( ReportCategoryNewForm.this.getPage(), IManagerReportCategoryListPage.class );
                }
                catch ( ManagerException e )
                {
                	// error code 1009 signals a duplicate category
                	if (e.getCause() instanceof ServiceException && ((ServiceException)e.getCause()).getErrorCode() == 1009)
                    {
                        ReportCategoryNewForm.this.error( ReportCategoryNewForm.this.getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.reportCategoryUI.error.save.duplicate", null ));
                    }
                    else
                    {
                        ReportCategoryNewForm.this.error( ReportCategoryNewForm.this.getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.reportCategoryUI.error.save", null ) );    
                    }
                	// Only the cause of the ManagerException is passed to the log, and this
                	// happens for the duplicate case as well as for any other failure.
                	ReportCategoryNewForm.this.getLog().error("Error occured saving the report category", e.getCause());
                }
            }
        });
    }
}
