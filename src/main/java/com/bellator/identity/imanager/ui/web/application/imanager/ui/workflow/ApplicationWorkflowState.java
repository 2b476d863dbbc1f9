/*
 * Holds the workflow state for a paged list of applications; the superclass does the loading,
 * paging and selection, and this class only casts that selection to Application types.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ApplicationQueryParameters;

public class ApplicationWorkflowState extends DataObjectListViewWorkflowState<Application, ApplicationQueryParameters>
{
    public static String NAME = "application";

    public ApplicationWorkflowState(DataObjectLoaderProvider<Application, ApplicationQueryParameters> applicationLoaderProvider, int maxRecordsPerPage)
    {
        super(NAME, Application.class, applicationLoaderProvider, new ApplicationQueryParameters(), maxRecordsPerPage);
    }

    public Application[] getSelectedApplications()
    {
        // Casts the superclass selection, so it assumes the stored array is an Application array.
        return (Application[]) getSelectedObjects();
    }

    public void setSelectedApplications(Application[] selectedApplications)
    {
        setSelectedObjects(selectedApplications);
    }

    public Application getSelectedApplication()
    {
        return (Application) getSelectedObject();
    }

    /**
     * Overload with a single application; it sets the single selected object rather than the
     * array.
     */
    public void setSelectedApplications(Application selectedApplication)
    {
        setSelectedObject(selectedApplication);
    }
}
