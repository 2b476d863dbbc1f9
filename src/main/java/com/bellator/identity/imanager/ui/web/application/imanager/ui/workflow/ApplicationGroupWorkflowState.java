/*
 * Holds the workflow state for a paged list of application groups, built on
 * DataObjectListViewWorkflowState, which supplies the query parameters, paging and the selected
 * group or groups. On top of that it keeps a second selection, the applications picked for
 * removal, and registers a serializer that moves that array to and from workflow parameters. The
 * serializer reads and writes the array through the getter and setter at the end of the class and
 * loads each application by its integer id from the application manager, so restoring a selection
 * needs the manager provider to be set.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ApplicationGroup;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.TableListObjectSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ApplicationManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ApplicationGroupQueryParameters;

public class ApplicationGroupWorkflowState extends DataObjectListViewWorkflowState<ApplicationGroup, ApplicationGroupQueryParameters>
{
    /**
     * Name handed to the superclass constructor to identify this state.
     */
    public static String NAME = "applicationgroup";
    /**
     * Stays null until a caller or the serializer sets it.
     */
    private Application[] selectedApplicationsForRemoval = null;
    private ApplicationManagerProvider applicationManagerProvider = null;
    /**
     * The anonymous serializer built in the constructor, kept so the table-list serializer can
     * wrap the same instance.
     */
    private ArrayWorkflowParameterSerializer<Application> applicationObjectWorkflowParameterSerializer = null;

    public ApplicationGroupWorkflowState(DataObjectLoaderProvider<ApplicationGroup, ApplicationGroupQueryParameters> groupLoaderProvider, ApplicationManagerProvider applicationManagerProvider, int maxRecordsPerPage)
    {
        super(NAME, ApplicationGroup.class, groupLoaderProvider, new ApplicationGroupQueryParameters(), maxRecordsPerPage);

        this.applicationManagerProvider = applicationManagerProvider;

        // The serializer goes through this state's getter and setter rather than the field, so
        // both paths share one value.
        applicationObjectWorkflowParameterSerializer = new AbstractDataObjectWorkflowParameterSerializer<Application>(Application.class)
        {
            public Application[] getDataObjects()
            {
                return getSelectedApplicationsForRemoval();
            }

            protected Application loadDataObject(int id) throws QueryException
            {
                // Qualified with the outer class because the field is read from inside the
                // anonymous class; the result of get is cast to Application.
                return (Application) ApplicationGroupWorkflowState.this.applicationManagerProvider.getApplicationManager().get(id);
            }

            protected void setDataObjects(Application[] dataObjects)
            {
                setSelectedApplicationsForRemoval(dataObjects);
            }

            public boolean supportsArrays()
            {
                return true;
            }
        };

        registerSerializer(applicationObjectWorkflowParameterSerializer);
        // The wrapper takes the same serializer, so selections made through it land in the same
        // removal array.
        registerSerializer(new TableListObjectSerializer(applicationObjectWorkflowParameterSerializer));
    }

    public ApplicationGroup[] getSelectedApplicationGroups()
    {
        // The cast assumes the superclass holds the selection as an ApplicationGroup array.
        return (ApplicationGroup[]) getSelectedObjects();
    }

    public void setSelectedApplicationGroups(ApplicationGroup[] selectedApplicationGroups)
    {
        setSelectedObjects(selectedApplicationGroups);
    }

    public ApplicationGroup getSelectedApplicationGroup()
    {
        return (ApplicationGroup) getSelectedObject();
    }

    /**
     * Overload taking one group; it sets the single selected object, not the array.
     */
    public void setSelectedApplicationGroups(ApplicationGroup selectedApplicationGroup)
    {
        setSelectedObject(selectedApplicationGroup);
    }

    public void setSelectedApplicationsForRemoval(Application[] selectedApplicationsForRemoval)
    {
        this.selectedApplicationsForRemoval = selectedApplicationsForRemoval;
    }

    public Application[] getSelectedApplicationsForRemoval()
    {
        return selectedApplicationsForRemoval;
    }
}
