package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.ProcessableWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerSummaryReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainMemberManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicyNodeManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.SummaryReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainMemberManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyNodeManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportDateTypeProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportSmartDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.SummaryReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.WorkflowProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.PolicyNodeQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.SummaryReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.UserAndUserGroupQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportExportType;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CriteriaWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateTypeWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterGroupWorkflowParameterSerializer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.time.TimeOfDay;

public class MachineInspectorWorkflowState
        extends ListViewWorkflowState<ReportRow, SummaryReportQueryParameters>
        implements ProcessableWorkflowState, CriteriaProvider,
        InspectorWorkflowState {

    /**
     * The name of this workflow.
     */
    public static String NAME = "machineinspector";
    /**
     * The parameter name for the GET parameter that captures the start date.
     */
    public static String START_DATE_PARAMETER_NAME =
            "startdate";
    /**
     * The parameter name for the GET parameter that captures the end date.
     */
    public static String END_DATE_PARAMETER_NAME =
            "enddate";
    /**
     * The parameter name for the GET parameter that represents the
     * selected machine id.
     */
    public static String NODE_ID_PARAMETER_NAME =
            "node_id";
    /**
     * The view link.
     */
    private String viewLink = "default";
    /**
     * The currently select summary report.
     */
    private IManagerSummaryReport selectedSummaryReport = null;
    /**
     * The summary report query parameters for this workflow.
     */
    private SummaryReportQueryParameters summaryReportQueryParameters =
            null;
    /**
     * The asset manager provider used for obtaining an asset manager.  This
     * is used to load the selected machine by its id.
     */
    private AssetManagerProvider assetManagerProvider = null;
    /**
     * The query parameters used for paging users and user groups.
     */
    private UserAndUserGroupQueryParameters userAndUserGroupQueryParameters = null;
    /**
     * The query parameters used for paging machines and machine groups.
     */
    private PolicyNodeQueryParameters policyNodeQueryParameters = null;
    /**
     * The paged list of summary reports.
     */
    private PageableList pagedSummaryReports = null;
    /**
     * The logger.
     */
    private transient LoggingObject log = null;
    /**
     * The workflow parameter serializer for the start date
     * associated with the state.
     */
    private DateWorkflowParameterSerializer
            startDateWorkflowParameterSerializer = null;
    /**
     * The workflow parameter serializer for the end date
     * associated with the state.
     */
    private DateWorkflowParameterSerializer
            endDateWorkflowParameterSerializer = null;
    /**
     * The workflow parameter serializer for the selected machine
     * associated with the state.
     */
    private ArrayWorkflowParameterSerializer<Node>
            assetObjectWorkflowParameterSerializer = null;
    /**
     * A separate summary report used for the detail page.  This is used to hold
     * the details of the summary report independently to the summary page.
     */
    private IManagerSummaryReport selectedDetailSummaryReport = null;
    /**
     * The workflow parameter serializer for the search criteria field.
     */
    private CriteriaWorkflowParameterSerializer
            criteriaWorkflowParameterSerializer = null;
    /**
     * The criteria for a search on the user and the machine.
     */
    private String userAndMachineSearchCriteria = null;
    /**
     * The clause type to use (smart or custom).
     */
    private String dateType = "smart";
    /**
     * The display name used when a custom date is selected.
     */
    private String customDateDisplayName = null;
    /**
     * The current smart date selected by the user. This is a relative
     * date range used when the date type is not custom.
     */
    private ReportDateRange smartDate = null;
    /**
     * The smart date ranges available.
     */
    private List<ReportDateRange> dateRanges = null;
    /**
     * The type of export to perform when creating reports.
     */
    private ReportExportType exportType = null;
    /**
     * Export pages setting.
     */
    private String exportPages = null;
    /**
     * The filter group workflow parameter serializer.
     */
    private FilterGroupWorkflowParameterSerializer
            filterGroupWorkflowParameterSerializer = null;
    private AssetGroupManagerProvider assetGroupManagerProvider = null;
    private UserGroupManagerProvider userGroupManagerProvider = null;
    private UserManagerProvider userManagerProvider = null;
    /**
     * The date type workflow parameter serializer.
     */
    private DateTypeWorkflowParameterSerializer
            dateTypeWorkflowParameterSerializer = null;
    private DomainMemberManagerProvider userAndUserGroupManagerProvider
            = null;
    private PolicyNodeManagerProvider policyNodeManagerProvider
            = null;
    private DomainMemberManager userAndUserGroupManager
            = null;
    private PolicyNodeManager policyNodeManager
            = null;
    private WorkflowProvider workflowProvider = null;

    /**
     * Creates the machine inspector workflow state.
     *
     * @param endDate                        Not used.
     * @param summaryReportManagerProvider   Provides the summary report manager.
     * @param assetManagerProvider           The asset manager provider used for obtaining an asset manager.
     * @param userManagerProvider            The user manager provider used for obtaining a user manager.
     * @param assetGroupManagerProvider      The provider for the asset group manager.
     * @param userGroupManagerProvider       The provider for the user group manager.
     * @param filterFactory                  The factory used by the filter group serializer.
     * @param dateRanges                     The smart date ranges available.
     * @param directionConstants             Direction constants for ascending and descending.
     * @param defaultReportExportType        Default format for reports.
     * @param maxRecordsPerPage              Maximum number of records per page
     * @param reportStartDate                Start date for report
     * @param reportEndDate                  End date for report.
     * @param dateType                       Type of date to search by
     * @param dateName                       Name of the smart date to use.
     * @param defaultDateName                Default date name to use.
     * @param userAndUserGroupManagerProvider Provides the manager for users and user groups.
     * @param policyNodeManagerProvider      The provider for the policy node manager.
     * @param reportManagerProvider          The provider for the report manager.
     * @param workflowProvider               Obtain necessary workflow.
     */
    public MachineInspectorWorkflowState(Date endDate,
                                         SummaryReportManagerProvider summaryReportManagerProvider,
                                         AssetManagerProvider assetManagerProvider,
                                         UserManagerProvider userManagerProvider,
                                         AssetGroupManagerProvider assetGroupManagerProvider,
                                         UserGroupManagerProvider userGroupManagerProvider,
                                         FilterFactory filterFactory,
                                         List<ReportDateRange> dateRanges,
                                         DirectionConstants directionConstants,
                                         ReportExportType defaultReportExportType,
                                         int maxRecordsPerPage,
                                         Date reportStartDate,
                                         Date reportEndDate,
                                         String dateType,
                                         String dateName,
                                         String defaultDateName,
                                         DomainMemberManagerProvider userAndUserGroupManagerProvider,
                                         PolicyNodeManagerProvider policyNodeManagerProvider,
                                         ReportManagerProvider reportManagerProvider,
                                         WorkflowProvider workflowProvider) {
        // The query parameters built here become the single object returned by
        // getQueryParameters(); every provider and serializer below reads and writes that same
        // instance.
        super(NAME, new SummaryReportQueryParameters(directionConstants),
                maxRecordsPerPage);
        this.dateType = dateType;
        this.dateRanges = dateRanges;
        this.exportType = defaultReportExportType;
        this.exportPages = "current";
        this.workflowProvider = workflowProvider;
        // A custom date still needs a drop-down entry to show, so the default date name picks the
        // smart range in that case instead of the requested one.
        String dropDownDateName = dateName;
        if (dateType.equals("custom")) {
            dropDownDateName = defaultDateName;
        }
        customDateDisplayName = IManagerApplication.getSiteDomain().getConstants().getReport().getCustomDateName();
        // pick the date range whose name matches the drop-down name
        for (ReportDateRange dateRange : dateRanges) {
            // The first range whose name equals the drop-down name wins. Its start and end replace
            // the passed report dates, unless the date type is custom, which keeps them as given.
            if (dateRange.getName().equals(dropDownDateName)) {
                smartDate = dateRange;
                if (!dateType.equals("custom")) {
                    reportStartDate = dateRange.getStartDate();
                    reportEndDate = dateRange.getEndDate();
                }
                break;
            }
        }
        // With a smart date type and no matching name, the first configured range is used. The
        // range list must then hold at least one entry, or get(0) throws. A custom date type with
        // no match keeps the passed report dates and leaves smartDate null.
        if (smartDate == null && dateType.equals("smart")) {
            smartDate = dateRanges.get(0);
            reportStartDate = smartDate.getStartDate();
            reportEndDate = smartDate.getEndDate();
        }
        // This holds the same object handed to super, not a copy, so changes made through this
        // field show up in the inherited list state.
        summaryReportQueryParameters = (SummaryReportQueryParameters)
                this.getQueryParameters();
        userAndUserGroupQueryParameters = new UserAndUserGroupQueryParameters();
        policyNodeQueryParameters = new PolicyNodeQueryParameters();
        this.assetManagerProvider = assetManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.assetGroupManagerProvider = assetGroupManagerProvider;
        this.userGroupManagerProvider = userGroupManagerProvider;
        this.userAndUserGroupManagerProvider
                = userAndUserGroupManagerProvider;
        this.policyNodeManagerProvider
                = policyNodeManagerProvider;
        // Each manager gets a provider that reads the field on every call, rather than capturing
        // the current object. Replacing the field later is therefore seen by the manager.
        userAndUserGroupManager = userAndUserGroupManagerProvider.getDomainMemberManager();
        userAndUserGroupManager.setQueryParametetersProvider(
                new QueryParametersProvider<UserAndUserGroupQueryParameters>() {
                    public UserAndUserGroupQueryParameters getQueryParameters() {
                        return userAndUserGroupQueryParameters;
                    }
                });
        policyNodeManager = policyNodeManagerProvider.getPolicyNodeManager();
        policyNodeManager.setQueryParametetersProvider(
                new QueryParametersProvider<PolicyNodeQueryParameters>() {
                    public PolicyNodeQueryParameters getQueryParameters() {
                        return policyNodeQueryParameters;
                    }
                });
        // Summary queries start out limited to the latest reports; setQueryLatest can change this
        // later.
        summaryReportQueryParameters.setQueryLatest(true);
        SummaryReportManager summaryReportManager
                = summaryReportManagerProvider.getSummaryReportManager();
        summaryReportManager.setQueryParametetersProvider(
                new QueryParametersProvider<SummaryReportQueryParameters>() {
                    public SummaryReportQueryParameters getQueryParameters() {
                        return summaryReportQueryParameters;
                    }
                });
        // The report manager shares the summary report query parameters, so report queries and
        // summary queries always run with the same dates, selections and filters.
        reportManagerProvider.getReportManager().setQueryParametersProvider(
                new QueryParametersProvider<ReportQueryParameters>() {
                    public SummaryReportQueryParameters getQueryParameters() {
                        return summaryReportQueryParameters;
                    }
                });
        // The selection starts as a new, empty summary report rather than null, so callers can
        // read it before anything is chosen.
        selectedSummaryReport = IManagerApplication
                .getIdentitySystemDomain().getSummaryReports()
                .getNewSummaryReport();
        // The paged list is built once and reused for the life of this state. Its contents follow
        // the shared query parameters through the provider set above.
        pagedSummaryReports = summaryReportManager.getPaged();
        // The date serializers hold no dates of their own. They read and write the start and end
        // dates of the shared query parameters, so the page parameters and the query always agree.
        startDateWorkflowParameterSerializer =
                new DateWorkflowParameterSerializer(
                        START_DATE_PARAMETER_NAME,
                        new MutableDateProvider() {
                            public Date getDate() {
                                return summaryReportQueryParameters
                                        .getStartDate();
                            }

                            public void setDate(Date date) {
                                summaryReportQueryParameters.setStartDate(date);
                            }
                        });
        endDateWorkflowParameterSerializer =
                new DateWorkflowParameterSerializer(
                        END_DATE_PARAMETER_NAME,
                        new MutableDateProvider() {
                            public Date getDate() {
                                return summaryReportQueryParameters.getEndDate();
                            }

                            public void setDate(Date date) {
                                summaryReportQueryParameters.setEndDate(date);
                            }
                        });
        // The machine travels in page parameters as an array serializer, though only one node is
        // ever written or read.
        assetObjectWorkflowParameterSerializer =
                new AbstractDataObjectWorkflowParameterSerializer<Node>(Node.class) {
                    public boolean supportsArrays() {
                        return true;
                    }

                    // This always returns a one-element array, and that element is null when no
                    // node is selected.
                    public Node[] getDataObjects() {
                        return new Node[]{summaryReportQueryParameters
                                .getNode()};
                    }

                    @Override
                    protected Node loadDataObject(int id) throws QueryException {
                        return (Node) MachineInspectorWorkflowState.this.assetManagerProvider
                                .getAssetManager().get(id);
                    }

                    // An empty array leaves the current node unchanged; only the first element is
                    // used.
                    protected void setDataObjects(Node[] dataObjects) {
                        if (dataObjects.length > 0) {
                            summaryReportQueryParameters.setNode(dataObjects[0]);
                        }
                    }
                };
        // The criteria serializer reads and writes the search criteria field of this instance
        // directly, not through getCriteria.
        criteriaWorkflowParameterSerializer =
                new CriteriaWorkflowParameterSerializer(new CriteriaProvider() {
                    public String getCriteria() {
                        return userAndMachineSearchCriteria;
                    }

                    public void setCriteria(String criteria) {
                        userAndMachineSearchCriteria = criteria;
                    }
                });
        // Filters are read from the shared query parameters, so filters imported from page
        // parameters land in the same list that processWorkflowState later replaces.
        filterGroupWorkflowParameterSerializer
                = new FilterGroupWorkflowParameterSerializer<ReportFieldFilter>(
                filterFactory,
                new FilterProvider<ReportFieldFilter>() {
                    public List<ReportFieldFilter> getFilters() {
                        return summaryReportQueryParameters.getFilters();
                    }
                },
                ReportField.class);
        // Date type changes arriving from page parameters go through setSmartDate, which also
        // rewrites the start and end dates.
        dateTypeWorkflowParameterSerializer =
                new DateTypeWorkflowParameterSerializer(
                        new ReportDateTypeProvider() {
                            public String getDateType() {
                                return MachineInspectorWorkflowState.this.dateType;
                            }

                            public void setDateType(String dateType) {
                                MachineInspectorWorkflowState.this.dateType = dateType;
                            }
                        },
                        new ReportSmartDateProvider() {
                            public ReportDateRange getSmartDate() {
                                return MachineInspectorWorkflowState.this
                                        .getSmartDate();
                            }

                            public void setSmartDate(ReportDateRange smartDate) {
                                MachineInspectorWorkflowState.this
                                        .setSmartDate(smartDate);
                            }
                        },
                        dateRanges);
        // These calls delegate to the date serializers, so they must stay after the serializers
        // are created. Moving them earlier would throw a NullPointerException.
        setFullStartDate(reportStartDate);
        setFullEndDate(reportEndDate);
        // Serializers are registered only after every field they reference has been assigned.
        this.registerSerializer(startDateWorkflowParameterSerializer);
        this.registerSerializer(endDateWorkflowParameterSerializer);
        this.registerSerializer(assetObjectWorkflowParameterSerializer);
        this.registerSerializer(criteriaWorkflowParameterSerializer);
        this.registerSerializer(filterGroupWorkflowParameterSerializer);
        this.registerSerializer(dateTypeWorkflowParameterSerializer);
        // The logged-on flag is written as "true" or "false". Boolean.parseBoolean reads any other
        // value, including null, as false.
        this.registerSerializer(
                new WorkflowParameterSerializer() {
                    public String getParameterName() {
                        return "userOn";
                    }

                    public boolean supportsArrays() {
                        return false;
                    }

                    public String serializeValue() {
                        return new Boolean(isUserLoggedOn()).toString();
                    }

                    public void deSerializeValue(String valueString) {
                        setUserLoggedOn(
                                Boolean.parseBoolean(valueString));
                    }

                    @Override
                    public Object clone() throws CloneNotSupportedException {
                        return super.clone();
                    }
                });
        // The view link passes through unchanged in both directions; a missing value sets it to
        // whatever string the framework supplies.
        this.registerSerializer(
                new WorkflowParameterSerializer() {
                    public String getParameterName() {
                        return "view";
                    }

                    public boolean supportsArrays() {
                        return false;
                    }

                    public String serializeValue() {
                        return viewLink;
                    }

                    public void deSerializeValue(String valueString) {
                        viewLink = valueString;
                    }

                    @Override
                    public Object clone() throws CloneNotSupportedException {
                        return super.clone();
                    }
                });
    }

    @Override
    public void importState(Map pageParameters) {
        // The superclass restores the registered parameters first, including the filter list. The
        // loop below depends on that list already being filled.
        super.importState(pageParameters);
        // Each imported filter is resolved by its original field name into the matching object on
        // the query parameters. Filters with unknown names are left as they are.
        if (summaryReportQueryParameters.getFilters() != null) {
            for (ReportFieldFilter reportFieldFilter
                    : summaryReportQueryParameters.getFilters()) {
                if (reportFieldFilter.getOriginalFieldName().equals(
                        NamedReportFieldFilter
                                .SUMMARY_REPORT_MACHINE_ID.getName())) {
                    // The filter value must be a decimal id. Integer.parseInt throws
                    // NumberFormatException for anything else, and only ManagerException is caught
                    // here, so a failed load logs an error and keeps the previous node.
                    try {
                        summaryReportQueryParameters.setNode(
                                (Node) assetManagerProvider.getAssetManager().get(
                                        Integer.parseInt(
                                                reportFieldFilter.getOriginalFieldValue()))
                        );
                    } catch (ManagerException e) {
                        getLog().error("Could not load summary report machine id: "
                                + reportFieldFilter.getOriginalFieldValue(), e);
                    }
                } else if (reportFieldFilter.getOriginalFieldName().equals(
                        NamedReportFieldFilter
                                .SUMMARY_REPORT_MACHINE_GROUP_ID.getName())) {
                    try {
                        // A machine group filter sets the group without clearing a node set by an
                        // earlier filter, so both can be populated after import.
                        summaryReportQueryParameters.setNodeGroup(
                                (NodeGroup) assetGroupManagerProvider.getAssetGroupManager().get(
                                        Integer.parseInt(reportFieldFilter
                                                .getOriginalFieldValue()))
                        );
                    } catch (ManagerException e) {
                        getLog().error("Could not load summary report machine group id: "
                                + reportFieldFilter.getOriginalFieldValue(), e);
                    }
                } else if (reportFieldFilter.getOriginalFieldName().equals(
                        NamedReportFieldFilter
                                .SUMMARY_REPORT_USER_ID.getName())) {
                    try {
                        // The user and user group filters likewise set their fields without
                        // clearing the other one.
                        summaryReportQueryParameters.setUser(
                                (User) userManagerProvider.getUserManager().get(
                                        Integer.parseInt(
                                                reportFieldFilter.getOriginalFieldValue()))
                        );
                    } catch (ManagerException e) {
                        getLog().error("Could not load summary report user id: "
                                + reportFieldFilter.getOriginalFieldValue(), e);
                    }
                } else if (reportFieldFilter.getOriginalFieldName().equals(
                        NamedReportFieldFilter
                                .SUMMARY_REPORT_USER_GROUP_ID.getName())) {
                    try {
                        summaryReportQueryParameters.setUserGroup(
                                (Group) userGroupManagerProvider.getUserGroupManager().get(
                                        Integer.parseInt(
                                                reportFieldFilter.getOriginalFieldValue()))
                        );
                    } catch (ManagerException e) {
                        getLog().error("Could not load summary report user group id: "
                                + reportFieldFilter.getOriginalFieldValue(), e);
                    }
                } else if (reportFieldFilter.getOriginalFieldName().equals(
                        NamedReportFieldFilter
                                .SUMMARY_REPORT_DESKTOP_APPLICATION_ID.getName())) {
                    try {
                        // Desktop applications are loaded from the domain's application manager,
                        // not through an injected provider.
                        summaryReportQueryParameters.setApplication(
                                (DesktopApplication) IManagerApplication.getIdentitySystemDomain()
                                        .getDesktopApplicationManager().get(
                                        Integer.parseInt(
                                                reportFieldFilter.getOriginalFieldValue())));

                    } catch (ManagerException e) {
                        getLog().error("Failed to initialize desktop application: "
                                + reportFieldFilter.getOriginalFieldValue(), e);
                    }
                } else if (reportFieldFilter.getOriginalFieldName().equals(
                        NamedReportFieldFilter
                                .SUMMARY_REPORT_USER_LOGGED_IN.getName())) {
                    // The logged-on flag is parsed as a boolean; any value other than "true",
                    // ignoring case, turns it off.
                    summaryReportQueryParameters
                            .setUserLoggedOn(
                                    Boolean.parseBoolean(
                                            reportFieldFilter
                                                    .getOriginalFieldValue()));
                }
            }
        }

    }

    /**
     * Returns the currently selected machine.
     *
     * @return The currently selected machine.
     */
    public DataObject getSelectedMachine() {
        // The node takes precedence over the node group when both are set.
        DataObject toReturn =
                summaryReportQueryParameters.getNode();
        if (toReturn == null) {
            toReturn =
                    summaryReportQueryParameters.getNodeGroup();
        }
        return toReturn;
    }

    /**
     * Sets the selected machine.
     *
     * @param selectedMachine The currently selected machine.
     */
    public void setSelectedMachine(DataObject selectedMachine) {
        // Machine selection is exclusive: setting a node clears the group, and the reverse. Null
        // or any other type clears both.
        if (selectedMachine instanceof Node) {
            summaryReportQueryParameters.setNode((Node) selectedMachine);
            summaryReportQueryParameters.setNodeGroup(null);
        } else if (selectedMachine instanceof NodeGroup) {
            summaryReportQueryParameters.setNodeGroup((NodeGroup) selectedMachine);
            summaryReportQueryParameters.setNode(null);
        } else {
            summaryReportQueryParameters.setNode(null);
            summaryReportQueryParameters.setNodeGroup(null);
        }
    }

    /**
     * Returns the currently selected user.
     *
     * @return The currently selected user.
     */
    public DataObject getSelectedUser() {
        // The user takes precedence over the user group when both are set.
        DataObject toReturn =
                summaryReportQueryParameters.getUser();
        if (toReturn == null) {
            toReturn =
                    summaryReportQueryParameters.getUserGroup();
        }
        return toReturn;
    }

    /**
     * Sets the selected user.
     *
     * @param selectedUser The currently selected user.
     */
    public void setSelectedUser(DataObject selectedUser) {
        // User selection is exclusive in the same way as machine selection: null or any other type
        // clears both.
        if (selectedUser instanceof User) {
            summaryReportQueryParameters.setUser((User) selectedUser);
            summaryReportQueryParameters.setUserGroup(null);
        } else if (selectedUser instanceof Group) {
            summaryReportQueryParameters.setUserGroup((Group) selectedUser);
            summaryReportQueryParameters.setUser(null);
        } else {
            summaryReportQueryParameters.setUser(null);
            summaryReportQueryParameters.setUserGroup(null);
        }
    }

    public void setSelectedApplication(DesktopApplication app) {
        summaryReportQueryParameters.setApplication(app);
    }

    public DesktopApplication getSelectedApplication() {
        return summaryReportQueryParameters.getApplication();
    }

    /**
     * Returns the currently selected summary report.
     *
     * @return The currently selected summary report.
     */
    public IManagerSummaryReport getSelectedSummaryReport() {
        return selectedSummaryReport;
    }

    /**
     * Sets the currently selected summary report.
     *
     * @param selectedSummaryReport The currently selected summary report.
     */
    public void setSelectedSummaryReport(
            IManagerSummaryReport selectedSummaryReport) {
        this.selectedSummaryReport = selectedSummaryReport;
    }

    /**
     * Returns a pageable list of summary reports.
     *
     * @return A pageable list of summary reports.
     */
    public PageableList getPagedSummaryReports() {
        return pagedSummaryReports;
    }

    /**
     * Returns a pageable list of users and user groups.
     *
     * @return A pageable list of users and user groups.
     * @throws ManagerException Thrown to indicate a failure in loading
     *                          the objects.
     */
    public PageableList getPagedUserAndUserGroups()
            throws ManagerException {
        // Paging reads userAndUserGroupQueryParameters through the provider set in the
        // constructor.
        return userAndUserGroupManager.getPaged();
    }

    /**
     * Returns a pageable list of machines and machine groups.
     *
     * @return A pageable list of machines and machine groups.
     * @throws ManagerException Thrown to indicate a failure in loading
     *                          the objects.
     */
    public PageableList getPagedMachineAndMachineGroups()
            throws ManagerException {
        // Paging reads policyNodeQueryParameters through the provider set in the constructor.
        return policyNodeManager.getPaged();
    }

    /**
     * Gets the end date limit for summary reports.
     *
     * @return The end date.
     */
    public Date getEndDate() {
        return endDateWorkflowParameterSerializer.getDate();
    }

    /**
     * Sets the end date limit for summary reports.
     * Note this uses the time of the previously set endDate field.
     *
     * @param endDate The end date to set.
     */
    public void setEndDate(Date endDate) {
        // Times are taken apart and rebuilt in the session's time zone when one is stored, and in
        // the JVM default zone otherwise. The day boundary therefore follows the user's zone.
        TimeZone timezone = (TimeZone) Session.get()
                .getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndDate endDate: " + endDate);
        }
        Calendar newTime = null;
        if (timezone != null)
            newTime = Calendar.getInstance(timezone);
        else
            newTime = Calendar.getInstance();
        // Only year, month and day are read from newTime below, so the time fields cleared here do
        // not affect the result.
        newTime.setTimeInMillis(endDate.getTime());
        newTime.set(Calendar.HOUR, 0);
        newTime.set(Calendar.MINUTE, 0);
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndDate newTime: " + newTime.getTime());
            getLog().trace(
                    "setEndDate current: " + endDateWorkflowParameterSerializer.getDate());
        }
        Calendar oldTime = null;
        if (timezone != null)
            oldTime = Calendar.getInstance(timezone);
        else
            oldTime = Calendar.getInstance();
        // The current end date must already be set, or this throws a NullPointerException. The
        // constructor sets it before any caller can reach this.
        oldTime.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndDate oldTime: " + oldTime.getTime());
        }
        Calendar updated = null;
        if (timezone != null)
            updated = Calendar.getInstance(timezone);
        else
            updated = Calendar.getInstance();
        // This keeps the day of the new date and the hour and minute of the old end date. For
        // example, an old end of day A at 17:45 and a new date of day B at 09:10 give day B at
        // 17:45.
        updated.set(newTime.get(Calendar.YEAR),
                newTime.get(Calendar.MONTH),
                newTime.get(Calendar.DATE),
                oldTime.get(Calendar.HOUR_OF_DAY),
                oldTime.get(Calendar.MINUTE));
        // Calendar.set with five fields leaves the seconds and milliseconds from the moment the
        // calendar was created, so they are zeroed here.
        updated.set(Calendar.SECOND, 0);
        updated.set(Calendar.MILLISECOND, 0);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndDate updated: " + updated.getTime());
        }
        endDateWorkflowParameterSerializer.setDate(updated.getTime());
    }

    /**
     * Returns the logger for this ui object.
     *
     * @return Returns the logger for this ui object.
     */
    private LoggingObject getLog() {
        // The logger is transient, so it is null again after the state is deserialized. It is
        // created lazily on first use.
        if (log == null) {
            log = LoggingObject.createLog(this.getClass());
        }
        return log;
    }

    /**
     * Returns the summary report query parameters for summary report gather operations.
     *
     * @return The summary report query parameters for summary report gather operations.
     */
    public SummaryReportQueryParameters getSummaryReportQueryParameters() {
        return summaryReportQueryParameters;
    }

    /**
     * Whether to query by user or not.
     *
     * @return True if to query by user; false if otherwise.
     */
    public boolean isQueryByUser() {
        return summaryReportQueryParameters.isQueryByUser();
    }

    /**
     * Indicates whether to query by user or not.
     *
     * @param queryByUser True if to query by user; false if otherwise.
     */
    public void setQueryByUser(boolean queryByUser) {
        summaryReportQueryParameters.setQueryByUser(queryByUser);
    }

    /**
     * Returns the view link.
     *
     * @return the view link.
     */
    public String getViewLink() {
        return viewLink;
    }

    /**
     * Sets the view link.
     *
     * @param viewLink The view link to set.
     */
    public void setViewLink(String viewLink) {
        this.viewLink = viewLink;
    }

    /**
     * Whether to only show users logged on or not.
     *
     * @return True to query for users logged on; false if otherwise.
     */
    public boolean isUserLoggedOn() {
        return summaryReportQueryParameters.isUserLoggedOn();
    }

    /**
     * Indicates whether to only show users logged on or not.
     *
     * @param userLoggedOn True if to query for users logged on; false if otherwise.
     */
    public void setUserLoggedOn(boolean userLoggedOn) {
        summaryReportQueryParameters.setUserLoggedOn(userLoggedOn);
    }

    /**
     * Returns the separate summary report used for the detail page.  This is used to hold
     * the details of the summary report independently to the summary page.
     *
     * @return the separate summary report used for the detail page.
     */
    public IManagerSummaryReport getSelectedDetailSummaryReport() {
        return selectedDetailSummaryReport;
    }

    /**
     * Sets the separate summary report used for the detail page.  This is used to hold
     * the details of the summary report independently to the summary page.
     *
     * @param selectedDetailSummaryReport
     * the separate summary report used for the detail page.
     */
    public void setSelectedDetailSummaryReport(
            IManagerSummaryReport selectedDetailSummaryReport) {
        this.selectedDetailSummaryReport = selectedDetailSummaryReport;
    }

    /**
     * Sets the start date for the summary reports.
     * Note this uses the time of the previously set start date.
     *
     * @param startDate The start date for the summary report in this state.
     */
    public void setStartDate(Date startDate) {
        // This works like setEndDate: the day comes from the argument and the hour and minute come
        // from the previous start date, in the session's time zone.
        TimeZone timezone = (TimeZone) Session.get()
                .getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartDate startDate: " + startDate);
        }
        Calendar newTime = null;
        if (timezone != null)
            newTime = Calendar.getInstance(timezone);
        else
            newTime = Calendar.getInstance();
        newTime.setTimeInMillis(startDate.getTime());
        newTime.set(Calendar.HOUR, 0);
        newTime.set(Calendar.MINUTE, 0);
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartDate newTime: " + newTime.getTime());
            getLog().trace(
                    "setStartDate current: " + startDateWorkflowParameterSerializer.getDate());
        }
        Calendar oldTime = null;
        if (timezone != null)
            oldTime = Calendar.getInstance(timezone);
        else
            oldTime = Calendar.getInstance();
        // The current start date must already be set, or this throws a NullPointerException.
        oldTime.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartDate oldTime: " + oldTime.getTime());
        }
        Calendar updated = null;
        if (timezone != null)
            updated = Calendar.getInstance(timezone);
        else
            updated = Calendar.getInstance();
        // For example, an old start of day A at 08:30 and a new date of day C give day C at 08:30,
        // with seconds and milliseconds zeroed below.
        updated.set(newTime.get(Calendar.YEAR),
                newTime.get(Calendar.MONTH),
                newTime.get(Calendar.DATE),
                oldTime.get(Calendar.HOUR_OF_DAY),
                oldTime.get(Calendar.MINUTE));
        updated.set(Calendar.SECOND, 0);
        updated.set(Calendar.MILLISECOND, 0);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartDate updated: " + updated.getTime());
        }
        startDateWorkflowParameterSerializer.setDate(updated.getTime());
    }

    /**
     * Returns the start date for the summary reports.
     *
     * @return The start date for the summary report in this state.
     */
    public Date getStartDate() {
        return startDateWorkflowParameterSerializer.getDate();
    }

    /**
     * Return the search criteria for machines and users.
     *
     * @return The search criteria for machines and users.
     */
    public String getCriteria() {
        // The criteria are read from the workflow registered under NAME, which can be a different
        // instance than this one. getSearchCriteria reads this instance only.
        return ((MachineInspectorWorkflowState)
                workflowProvider.getWorkflow(NAME))
                .getSearchCriteria();
    }

    /**
     * Sets the search criteria for machines and users.
     *
     * @param criteria The search criteria for machines and users.
     */
    public void setCriteria(String criteria) {
        ((MachineInspectorWorkflowState)
                workflowProvider.getWorkflow(NAME))
                .setSearchCriteria(criteria);
    }

    /**
     * Return the search criteria for machines and users.
     *
     * @return The search criteria for machines and users.
     */
    public String getSearchCriteria() {
        return userAndMachineSearchCriteria;
    }

    /**
     * Sets the search criteria for machines and users.
     *
     * @param criteria The search criteria for machines and users.
     */
    public void setSearchCriteria(String criteria) {
        userAndMachineSearchCriteria = criteria;
    }

    /**
     * Indicates whether to query only the latest summary reports or not.
     *
     * @param queryLatest true if only the latest summary reports are to be queried; false if otherwise.
     */
    public void setQueryLatest(boolean queryLatest) {
        summaryReportQueryParameters.setQueryLatest(queryLatest);
    }

    /**
     * Gets the clause type to use (smart or custom).
     *
     * @return The clause type to use (smart or custom).
     */
    public String getDateType() {
        return dateType;
    }

    /**
     * Sets the clause type to use (smart or custom).
     *
     * @param dateType The clause type to use (smart or custom).
     */
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    /**
     * Gets the display name of the current date selection: the custom
     * date name when a custom date is used, otherwise the smart date name.
     *
     * @return the display name of the current date selection.
     */
    public String getDateTypeName() {
        // With a smart date type this reads the smart date's name, so smartDate must not be null
        // then.
        if (isUsingCustomDate()) {
            return customDateDisplayName;
        } else {
            return smartDate.getName();
        }
    }

    /**
     * Indicates whether a user is using a custom date.
     *
     * @return true if using a custom date; false if otherwise.
     */
    public boolean isUsingCustomDate() {
        // Only the exact, case-sensitive string "custom" counts as a custom date. Any other value
        // is treated as smart.
        if (dateType.equals("custom")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current smart date selected by the user. This is a
     * relative date range used when the date type is not custom.
     *
     * @return the current user smart date selected
     * by the user.
     */
    public ReportDateRange getSmartDate() {
        return smartDate;
    }

    /**
     * Sets the current smart date selected by the user and applies its
     * start and end dates.
     *
     * @param smartDate the current user smart date selected
     *                  by the user.
     */
    public void setSmartDate(ReportDateRange smartDate) {
        // Choosing a smart date immediately overwrites both the start and end dates with the
        // range's full dates, times included. A null range throws a NullPointerException.
        this.smartDate = smartDate;
        setFullStartDate(smartDate.getStartDate());
        setFullEndDate(smartDate.getEndDate());
    }

    /**
     * Gets the end time for the report.
     *
     * @return The end time for the report.
     */
    public TimeOfDay getEndTime() {
        // The hour, minute and second are reported in the session's time zone, falling back to the
        // JVM default.
        TimeZone timezone = (TimeZone) Session.get()
                .getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if (timezone != null)
            temp = Calendar.getInstance(timezone);
        else
            temp = Calendar.getInstance();
        temp.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime());
        return TimeOfDay.militaryTime(
                temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),
                temp.get(Calendar.SECOND));
    }

    /**
     * Sets the end time for the report.
     *
     * @param endTwentyFourHourTime The end time to set for the report.
     */
    public void setEndTime(TimeOfDay endTwentyFourHourTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndTime endTwentyFourHourTime: "
                    + endTwentyFourHourTime);
        }
        TimeZone timezone = (TimeZone) Session.get()
                .getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if (timezone != null)
            temp = Calendar.getInstance(timezone);
        else
            temp = Calendar.getInstance();
        // This keeps the end date's day and replaces only the hour and minute. Seconds and
        // milliseconds stay as they were in the stored end date.
        temp.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime());
        temp.set(temp.get(Calendar.YEAR),
                temp.get(Calendar.MONTH),
                temp.get(Calendar.DATE),
                endTwentyFourHourTime.hour(),
                endTwentyFourHourTime.minute());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndTime temp: " + temp.getTime());
        }
        endDateWorkflowParameterSerializer.setDate(temp.getTime());
    }

    /**
     * Sets the full end date for the report.  The date
     * has to include a time, month, year, and day.
     *
     * @param endDate The full end date for the report.
     */
    public void setFullEndDate(Date endDate) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setFullEndDate endDate: " + endDate);
        }
        // The date is stored as given, with no change to the day or time of day.
        endDateWorkflowParameterSerializer.setDate(endDate);
    }


    /**
     * Sets the full start date for the report.  The date
     * has to include a time, month, year, and day.
     *
     * @param startDate The full start date for the report.
     */
    public void setFullStartDate(Date startDate) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setFullStartDate startDate: " + startDate);
        }
        // The date is stored as given, with no change to the day or time of day.
        startDateWorkflowParameterSerializer.setDate(startDate);
    }


    /**
     * Gets the start time for the report.
     *
     * @return The start time for the report.
     */
    public TimeOfDay getStartTime() {
        TimeZone timezone = (TimeZone) Session.get()
                .getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if (timezone != null)
            temp = Calendar.getInstance(timezone);
        else
            temp = Calendar.getInstance();
        // The hour, minute and second are reported in the session's time zone, falling back to the
        // JVM default.
        temp.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime());
        return TimeOfDay.militaryTime(
                temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),
                temp.get(Calendar.SECOND));
    }

    /**
     * Sets the start time for the report.
     *
     * @param startTwentyFourHourTime The start time to set for the report.
     */
    public void setStartTime(TimeOfDay startTwentyFourHourTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartTime startTwentyFourHourTime: "
                    + startTwentyFourHourTime);
        }
        TimeZone timezone = (TimeZone) Session.get()
                .getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if (timezone != null)
            temp = Calendar.getInstance(timezone);
        else
            temp = Calendar.getInstance();
        // This keeps the start date's day and replaces only the hour and minute. Seconds and
        // milliseconds stay as they were in the stored start date.
        temp.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime());
        temp.set(temp.get(Calendar.YEAR),
                temp.get(Calendar.MONTH),
                temp.get(Calendar.DATE),
                startTwentyFourHourTime.hour(),
                startTwentyFourHourTime.minute());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartTime temp: " + temp.getTime());
        }
        startDateWorkflowParameterSerializer.setDate(temp.getTime());
    }

    /**
     * Returns the export pages setting.
     *
     * @return The export pages setting.
     */
    public String getExportPages() {
        return exportPages;
    }

    /**
     * Sets the export pages setting.
     *
     * @param exportPages The export pages setting.
     */
    public void setExportPages(String exportPages) {
        this.exportPages = exportPages;
    }

    /**
     * Returns the export type.
     *
     * @return The export type.
     */
    public ReportExportType getExportType() {
        return exportType;
    }

    /**
     * Sets the export type.
     *
     * @param exportType The export type.
     */
    public void setExportType(ReportExportType exportType) {
        this.exportType = exportType;
    }

    /**
     * Applies the smart date range when no custom date is used and rebuilds
     * the report field filters from the current selections.
     */
    public void processWorkflowState() {
        // The smart range is applied again on each processing pass, overwriting any start or end
        // date set by hand, unless a custom date is in use.
        if (!isUsingCustomDate() && smartDate != null) {
            setFullStartDate(smartDate.getStartDate());
            setFullEndDate(smartDate.getEndDate());
        }
        DataObject selectedDataObject = this.getSelectedMachine();
        ReportFieldFilter reportFieldFilter = null;
        // The filter list is rebuilt from the current selections and replaces any earlier list. It
        // holds at most four entries: machine, user, application and logged-on, in that order.
        ArrayList<ReportFieldFilter> reportFieldFilters
                = new ArrayList<ReportFieldFilter>(1);
        if (selectedDataObject != null) {
            // A node yields a machine id filter and a node group yields a machine group id filter.
            // importState reads them back by the same names.
            if (selectedDataObject instanceof Node) {
                reportFieldFilter = createDataObjectReportFieldFilter(
                        selectedDataObject,
                        NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_ID,
                        ((Node) selectedDataObject).getName());
            } else if (selectedDataObject instanceof NodeGroup) {
                reportFieldFilter = createDataObjectReportFieldFilter(
                        selectedDataObject,
                        NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_GROUP_ID,
                        ((NodeGroup) selectedDataObject).getName());
            }
            reportFieldFilters.add(reportFieldFilter);
        }
        selectedDataObject = getSelectedUser();
        if (selectedDataObject != null) {
            if (selectedDataObject instanceof User) {
                reportFieldFilter = createDataObjectReportFieldFilter(
                        selectedDataObject,
                        NamedReportFieldFilter.SUMMARY_REPORT_USER_ID,
                        ((User) selectedDataObject).getName());

            } else if (selectedDataObject instanceof Group) {
                reportFieldFilter = createDataObjectReportFieldFilter(
                        selectedDataObject,
                        NamedReportFieldFilter.SUMMARY_REPORT_USER_GROUP_ID,
                        ((Group) selectedDataObject).getName());
            }
            reportFieldFilters.add(reportFieldFilter);
        }
        DesktopApplication app = getSelectedApplication();
        if (app != null) {
            NamedReportFieldFilter filter =
                    NamedReportFieldFilter.SUMMARY_REPORT_DESKTOP_APPLICATION_ID;
            // The application filter carries the id both as a string and as an integer, with the
            // application name for display.
            reportFieldFilters.add(
                    new ReportFieldFilter(
                            filter.getName(),
                            ((Integer) app.getId()).toString(),
                            filter.getField(),
                            app.getId(),
                            filter.getField().getType(),
                            filter.getField().getDisplayName(),
                            app.getName(),
                            false));
        }
        // The logged-on filter is added only when the flag is true. When it is false the filter is
        // absent, and importState then leaves the flag as it already is.
        if (isUserLoggedOn()) {
            NamedReportFieldFilter filter =
                    NamedReportFieldFilter.SUMMARY_REPORT_USER_LOGGED_IN;
            reportFieldFilters.add(
                    new ReportFieldFilter(
                            filter.getName(),
                            Boolean.valueOf(isUserLoggedOn()).toString(),
                            filter.getField(),
                            Boolean.valueOf(isUserLoggedOn()),
                            filter.getField().getType(),
                            filter.getField().getDisplayName(),
                            Boolean.valueOf(isUserLoggedOn()).toString(),
                            false));
        }
        // Replacing the list on the shared query parameters makes the new filters visible to every
        // manager and serializer at once.
        summaryReportQueryParameters.setFilters(reportFieldFilters);
    }

    /**
     * Creates a report field filter from the supplied data object and
     * named report field filter.
     *
     * @param dataObject              The data object to construct
     *                                the report field filter from.
     * @param namedReportFieldFilter  The named report field filter
     *                                to construct the report field filter from.
     * @param displayValue            The value to display.
     * @return A new report field filter containing the data.
     */
    private ReportFieldFilter createDataObjectReportFieldFilter(
            DataObject dataObject, NamedReportFieldFilter namedReportFieldFilter,
            String displayValue) {
        // The id is stored both as a decimal string, which importState parses back, and as an
        // integer value.
        return new ReportFieldFilter(
                namedReportFieldFilter.getName(),
                Integer.toString(dataObject.getId()),
                namedReportFieldFilter.getField(),
                dataObject.getId(),
                namedReportFieldFilter.getField().getType(),
                namedReportFieldFilter.getField().getDisplayName(),
                displayValue,
                false
        );
    }

    /**
     * Only the machine and user filters are listed here. The application and logged-on filters
     * that processWorkflowState can also add are not.
     */
    public NamedReportFieldFilter[] getNamedReportFieldFilters() {
        return new NamedReportFieldFilter[]{
                NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_ID,
                NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_GROUP_ID,
                NamedReportFieldFilter.SUMMARY_REPORT_USER_ID,
                NamedReportFieldFilter.SUMMARY_REPORT_USER_GROUP_ID
        };
    }

    /**
     * Gets the list of report field filters for this workflow.
     *
     * @return a List of report field filters.
     */
    public ArrayList<ReportFieldFilter> getFilters() {
        // This reads the same object as summaryReportQueryParameters.
        return ((SummaryReportQueryParameters)
                this.getQueryParameters()).getFilters();
    }

    /**
     * Returns the operator used to group the current filters.
     *
     * @return The operator that is to be used to group the current filters.
     */
    public ReportParameterGroupingOperator getFilterGrouping() {
        return ((SummaryReportQueryParameters)
                this.getQueryParameters()).getFilterGrouping();
    }

    public enum Mode {
        ASSESSMENT,
        DIAGNOSTICS;
    }
}
