package com.bellator.identity.imanager.ui.web.application.imanager.domain.root;

import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.ui.web.application.base.domain.roots.RequestDomainRoot;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.WorkflowProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ApplicationGroupWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ApplicationWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ArchivedReportWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetGroupWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ChargePlanWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.CustomReportWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DatastoreInspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DesktopApplicationWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.GatewayWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.IntervalReportWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.LogRecordWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.PolicySnapshotWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.PolicyWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ProtocolWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportCategoryWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportFilterWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.SubnetWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.TimeWindowWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.UserGroupWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.UserWorkflowState;

/**
 * The Request Domain Root
 */
public class IManagerRequestDomainRoot
        extends RequestDomainRoot
        implements WorkflowProvider {

    //
    // Constructor.
    //
    /**
     * Constructor.
     *
     * @param   serviceContext
     *          Holds onto transactional and request information.
     */
    public IManagerRequestDomainRoot(
                final ServiceContextHolder serviceContext) {

        // Builds the base request root from the service context, passing null as the second
        // argument.
        super(serviceContext, null);
    }

    //
    // Get Workflow Method.
    //
    /**
     * Get the workflow by name.
     */
    @Override
    public WorkflowState getWorkflow(
            final String workflowName) {

        // Looks a workflow up by any name and returns it as the base type. It returns whatever the
        // shared map holds under that key, so an unregistered name yields null only if the map
        // returns null for it.
        return (WorkflowState)getWorkflows().get(workflowName);
    }

    //
    // Get Policy Workflow State Method.
    //
    /**
     * Get the policy workflow.
     */
    public PolicyWorkflowState getPolicyWorkflowState() {

        // Each typed getter casts the entry stored under that state's NAME key. If a different
        // type is registered under the key, this throws ClassCastException instead of returning
        // null.
        return (PolicyWorkflowState)getWorkflows().get(PolicyWorkflowState.NAME);
    }

   //
    // Get Report Workflow State Method.
    //
    /**
     * Get the report workflow.
     */
    public ReportWorkflowState getReportWorkflowState() {

        // Relies on ReportWorkflowState.NAME matching the key the report workflow was registered
        // under.
        return (ReportWorkflowState)getWorkflows().get(ReportWorkflowState.NAME);
    }

    //
    // Get Time Window Workflow Method.
    //
    /**
     * Get the time window workflow by name.
     */
    public TimeWindowWorkflowState getTimeWindowWorkflowState() {

        // A missing time window workflow comes back as null, because a cast of null succeeds.
        return (TimeWindowWorkflowState)getWorkflows().get(TimeWindowWorkflowState.NAME);
    }

    //
    // Get Subnet Worlflow Method.
    //
    /**
     * Get the subnet workflow by name.
     */
    public SubnetWorkflowState getSubnetWorkflowState() {

        // Same lookup and cast pattern as above, keyed by SubnetWorkflowState.NAME.
        return (SubnetWorkflowState)getWorkflows().get(SubnetWorkflowState.NAME);
    }

    //
    // Get Application Workflow Method.
    //
    /**
     * Get the application workflow by name.
     */
    public ApplicationWorkflowState getApplicationWorkflowState() {

        // Keyed by ApplicationWorkflowState.NAME. The returned object is the shared entry from the
        // map, not a copy.
        return (ApplicationWorkflowState)getWorkflows().get(ApplicationWorkflowState.NAME);
    }

    //
    // Get Asset Workflow
    //
    /**
     * Get the asset workflow by name.
     */
    public AssetWorkflowState getAssetWorkflowState() {

        // Keyed by AssetWorkflowState.NAME, and cast to the asset state type.
        return (AssetWorkflowState)getWorkflows().get(AssetWorkflowState.NAME);
    }

    //
    // Get User Workflow Method.
    //
    /**
     * Get the user workflow by name.
     */
    public UserWorkflowState getUserWorkflowState() {

        // Keyed by UserWorkflowState.NAME.
        return (UserWorkflowState)getWorkflows().get(UserWorkflowState.NAME);
    }

    //
    // Get the Policy Snapshot Workflow Method.
    //
    /**
     * Get the policy snapshot workflow.
     */
    public PolicySnapshotWorkflowState getPolicySnapshotWorkflowState() {

        // Keyed by PolicySnapshotWorkflowState.NAME.
        return (PolicySnapshotWorkflowState)getWorkflows().get(PolicySnapshotWorkflowState.NAME);
    }

    //
    // Get User Group Workflow Method.
    //
    /**
     * Get user group workflow by name.
     */
    public UserGroupWorkflowState getUserGroupWorkflowState() {

        // Keyed by UserGroupWorkflowState.NAME.
        return (UserGroupWorkflowState)getWorkflows().get(UserGroupWorkflowState.NAME);
    }

    //
    // Get Asset Group Workflow Method.
    //
    /**
     * Get asset group workflow by name.
     */
    public AssetGroupWorkflowState getAssetGroupWorkflowState() {

        // Keyed by AssetGroupWorkflowState.NAME.
        return (AssetGroupWorkflowState)getWorkflows().get(AssetGroupWorkflowState.NAME);
    }

    //
    // Get Log Record Workflow State Method.
    //
    /**
     * Get log record workflow by name.
     */
    public LogRecordWorkflowState getLogRecordWorkflowState() {

        // Unlike the other getters, this one uses a literal key. The log record workflow must be
        // registered under exactly "logrecord", or this returns whatever that key maps to.
        return (LogRecordWorkflowState)getWorkflows().get("logrecord");
    }

    //
    // Get Report Filter Workflow State Method.
    //
    /**
     * Get the report filter workflow by name.
     */
    public ReportFilterWorkflowState getReportFilterWorkflowState() {

        // Keyed by ReportFilterWorkflowState.NAME.
        return (ReportFilterWorkflowState)getWorkflows().get(ReportFilterWorkflowState.NAME);
    }

    //
    // Get Protocol Workflow State Method.
    //
    /**
     * Get the protocol workflow by name.
     */
    public ProtocolWorkflowState getProtocolWorkflowState() {

        // Keyed by ProtocolWorkflowState.NAME.
        return (ProtocolWorkflowState)getWorkflows().get(ProtocolWorkflowState.NAME);
    }

    //
    // Get Report Category WOrdklow State Method.
    //
    /**
     * Get the report category workflow by name.
     */
    public ReportCategoryWorkflowState getReportCategoryWorkflowState() {

        // Keyed by ReportCategoryWorkflowState.NAME.
        return (ReportCategoryWorkflowState)getWorkflows().get(ReportCategoryWorkflowState.NAME);
    }

    //
    // Get the custom Report Workflow State Method.
    //
    /**
     * Get the custom report workflow state.
     */
    public CustomReportWorkflowState getCustomReportWorkflowState() {

        // Keyed by CustomReportWorkflowState.NAME.
        return (CustomReportWorkflowState)getWorkflows().get(CustomReportWorkflowState.NAME);
    }

    //
    // Get Archived Report Workflow State Method.
    //
    /**
     * Get the archived report workflow state.
     */
    public ArchivedReportWorkflowState getArchivedReportWorkflowState() {

        // Keyed by ArchivedReportWorkflowState.NAME.
        return (ArchivedReportWorkflowState)getWorkflows().get(ArchivedReportWorkflowState.NAME);
    }

    //
    // Get Charge Plan Workflow State Method.
    //
    /**
     * Get charge plan workflow state.
     */
    public ChargePlanWorkflowState getChargePlanWorkflowState() {

        // Keyed by ChargePlanWorkflowState.NAME.
        return (ChargePlanWorkflowState)getWorkflows().get(ChargePlanWorkflowState.NAME);
    }

    //
    // Get Application Group Workflow State Method.
    //
    /**
     * Get application group workflow state
     */
    public ApplicationGroupWorkflowState getApplicationGroupWorkflowState() {

        // Keyed by ApplicationGroupWorkflowState.NAME.
        return (ApplicationGroupWorkflowState)getWorkflows().get(ApplicationGroupWorkflowState.NAME);
    }

    //
    // Get Gateway Workflow State Method.
    //
    /**
     * Get Gateway workflow state.
     */
    public GatewayWorkflowState getGatwayWorkflowStation() {

        // Keyed by GatewayWorkflowState.NAME. Callers reach it through the method name exactly as
        // spelled here.
        return (GatewayWorkflowState)getWorkflows().get(GatewayWorkflowState.NAME);
    }

    //
    // Get Machine Inspector Workflow State Method.
    //
    /**
     * Get machine inspector workflow state.
     */
    public MachineInspectorWorkflowState getMachineInspectorWorkflowState() {

        // Keyed by MachineInspectorWorkflowState.NAME.
        return (MachineInspectorWorkflowState)getWorkflows().get(MachineInspectorWorkflowState.NAME);
    }

    //
    // Get Datastore Inspector Workflow State Method.
    //
    /**
     * Get datastore inspector workflow state.
     */
    public DatastoreInspectorWorkflowState getDatastoreInspectorWorkflowState() {

        // Keyed by DatastoreInspectorWorkflowState.NAME.
        return (DatastoreInspectorWorkflowState)getWorkflows().get(DatastoreInspectorWorkflowState.NAME);
    }

    //
    // Get Interval Report Workflow State Method.
    //
    /**
     * Get interval report workflow state.
     */
    public IntervalReportWorkflowState getIntervalReportWorkflowState() {

        // Keyed by IntervalReportWorkflowState.NAME.
        return (IntervalReportWorkflowState)getWorkflows().get(IntervalReportWorkflowState.NAME);
    }

    //
    // Get the Desktop Application Work Flow
    //
    /**
     * Get desktop application workflow state.
     */
    public DesktopApplicationWorkflowState getDesktopApplicationWorkflowState() {

        // Keyed by DesktopApplicationWorkflowState.NAME.
        return (DesktopApplicationWorkflowState)getWorkflows().get(DesktopApplicationWorkflowState.NAME);
    }
}
