package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.Asset;
import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.ChargePlanDiscountRate;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.DefaultChargePlanDiscountRate;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.application.base.domain.DomainObjectLifeCycleManager;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectFactory;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectLoader;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectLoader;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectsLoader;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ApplicationManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ArchivedReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ArchivedReportObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ChargePlanManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ChargePlanObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.CostUnitConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.CustomReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.CustomReportObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DirectionConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterFactoryProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.GatewayDataObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.GatewayManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.IdentityConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MeterConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.NodeGroupObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ProtocolManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportCategoryManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportCategoryObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFilterManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFilterObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ServiceLevelManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ServiceLevelObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.SubnetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.SummaryReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeUnitConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeWindowManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeWindowObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkDataObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportUIConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A data object Factory to support iManager specific data objects. Generally
 * this class is used to wrap the data object created by the
 * DefaultDataObjectFactory to provide iManager specific functionality.
 *
 */
public class IManagerDataObjectFactory extends DefaultDataObjectFactory implements
        AuditableDataObjectFactory {

    private DomainObjectLifeCycleManager domainObjectLifeCycleManager = null;

    private PolicyObjectLoaderProvider policyObjectLoaderProvider = null;

    private UserGroupObjectLoaderProvider userGroupObjectLoaderProvider = null;

    private UserObjectLoaderProvider userObjectLoaderProvider = null;

    private UserManagerProvider userManagerProvider = null;

    private DirectionConstantsProvider directionConstantsProvider = null;

    private AssetManagerProvider assetMangerProvider = null;

    private UserGroupManagerProvider userGroupManagerProvider = null;

    private ApplicationManagerProvider applicationManagerProvider = null;

    private ProtocolManagerProvider protocolManagerProvider = null;

    private AssetGroupManagerProvider assetGroupManagerProvider = null;

    private ReportFilterManagerProvider reportFilterManagerProvider = null;

    private TimeWindowManagerProvider timeWindowManagerProvider = null;

    private FilterFactoryProvider filterFactoryProvider = null;

    private CustomReportManagerProvider customReportManagerProvider = null;

    private ReportCategoryManagerProvider reportCategoryManagerProvider = null;

    private ScheduleFrequencyConstantsProvider scheduleFrequencyProvider = null;

    private ArchivedReportManagerProvider archivedReportManagerProvider = null;

    private TimeZoneProvider timeZoneProvider = null;

    private SubnetManagerProvider subnetManagerProvider = null;

    private ServiceLevelManagerProvider serviceLevelManagerProvider = null;

    private ChargePlanManagerProvider chargePlanManagerProvider = null;

    private TimeUnitConstantsProvider timeUnitConstantsProvider = null;

    private DomainManagerProvider domainManagerProvider = null;

    private CostUnitConstantsProvider costUnitConstantsProvider = null;
    
    private MeterConstantsProvider meterConstantsProvider = null;

    private PolicyConstantsProvider policyConstantsProvider = null;

    private LocalizerProvider localizerProvider = null;

    private TrustedNetworkManagerProvider trustedNetworkManagerProvider = null;

    private GatewayManagerProvider gatewayManagerProvider = null;

    private IdentityConstantsProvider identityConstantsProvider = null;

    private SummaryReportManagerProvider summaryReportManagerProvider = null;

    /**
     *
     * Constructor that takes references to the providers injected into the
     * data objects this factory creates.
     *
     * @param policyObjectLoaderProvider
     *            The policy object loader provider instance to be injected into
     *            any policy objects that are created by this factory.
     *
     * @param userGroupObjectLoaderProvider
     *            The user group object loader provider instance to be injected
     *            into any user group objects that are created by this factory.
     *
     * @param userObjectLoaderProvider
     *            The user object loader provider instance to be injected into
     *            any user objects that are created by this factory.
     *
     * @param userManagerProvider
     *            The user manager provider instance to be injected into any user
     *            group objects this factory creates in order to provide access
     *            to user records during user group reads.
     *
     * @param assetMangerProvider
     *            The asset manager provider instance to be injected into any
     *            iManager Node Group objects this factory creates in order to
     *            provide access to asset records during node group reads.
     *
     * @param userGroupManagerProvider
     *            The user group manager provider instance to be injected into
     *            any user group objects this factory creates in order to
     *            provide access to user group records during user group reads.
     *
     * @param applicationManagerProvider
     *            The application manager provider instance to be injected into
     *            any report filter this factory creates in order to provide
     *            access to application records during report filter reads.
     *
     * @param protocolManagerProvider
     *            The protocol manager provider instance to be injected into any
     *            report filter this factory creates in order to provide access
     *            to protocol records during report filter reads.
     *
     * @param assetGroupManagerProvider
     *            The node group manager provider instance to be injected into
     *            any report filter this factory creates in order to provide
     *            access to node group records during report filter reads.
     *
     * @param directionConstantsProvider
     *            The direction constants provider to be injected into any
     *            iManager policy objects created by this factory.
     *
     * @param reportFilterManagerProvider
     *            The report filter manager provider to be injected into any
     *            iManager custom report objects created by this factory.
     *
     * @param timeWindowManagerProvider
     *            The time window manager provider to be injected into any
     *            iManager time window and policy objects created by this
     *            factory.
     *
     * @param filterFactoryProvider
     *            The filter factory provider to be injected into any
     *            iManager report filter created by this factory.
     *
     * @param customReportManagerProvider
     *            The custom report manager provider to be injected into any
     *            iManager custom reports created by this factory.
     *
     * @param scheduleFrequencyProvider
     *            The schedule frequency provider to be injected into any
     *            iManager report objects created by this factory.
     *
     * @param archivedReportManagerProvider
     *            The archived report manager provider to be injected into any
     *            iManager archived report objects created by this factory.
     *
     * @param timeZoneProvider
     *            The default time zone values to be injected into any iManager
     *            archived report and report filter objects created by this
     *            factory.
     *
     * @param reportCategoryManagerProvider
     *            The report category manager provider to be injected into any
     *            iManager report category objects created by this factory.
     *
     * @param subnetManagerProvider
     *            The subnet manager provider to be injected into any
     *            iManager policy and report filter objects created by
     *            this factory.
     *
     * @param serviceLevelManagerProvider
     *            The serviceLevelManagerProvider to be injected into any
     *            iManager policy objects created by this factory.
     *
     * @param timeUnitConstantsProvider
     *            The timeUnitConstantsProvider to be injected into any iManager
     *            service level objects created by this factory.
     *
     * @param domainManagerProvider
     *            The domainManagerProvider to be injected into any iManager
     *            node group objects and user group and user objects by this
     *            factory.
     *
     * @param costUnitConstantsProvider
     *            The costUnitConstantsProvider to be injected into any iManager
     *            charge plan objects by this factory.
     *
     * @param meterConstantsProvider
     *            The meterConstantsProvider to be injected into any iManager
     *            charge plan objects by this factory.
     *
     * @param policyConstantsProvider
     *            The policy constants provider to be injected into any iManager
     *            policy objects created by this factory.
     *
     * @param localizerProvider
     *            The localizer provider to be injected into any iManager
     *            custom report and report filter objects created by this factory.
     *
     * @param trustedNetworkManagerProvider
     *            The trusted network manager provider to be injected into any
     *            iManager custom report and iManager trusted network objects
     *            created by this factory.
     *
     * @param gatewayManagerProvider
     *            The gateway manager provider to be injected into any iManager
     *            gateway objects created by this factory.
     *
     * @param identityConstantsProvider
     *            The identity constants provider to be injected into any iManager
     *            custom report and alert objects created by this factory.
     *
     * @param summaryReportManagerProvider
     *            The summary report manager provider to be injected into any
     *            iManager summary reports created by this factory
     */
    public IManagerDataObjectFactory(
            PolicyObjectLoaderProvider policyObjectLoaderProvider,
            UserGroupObjectLoaderProvider userGroupObjectLoaderProvider,
            UserObjectLoaderProvider userObjectLoaderProvider,
            UserManagerProvider userManagerProvider,
            AssetManagerProvider assetMangerProvider,
            UserGroupManagerProvider userGroupManagerProvider,
            ApplicationManagerProvider applicationManagerProvider,
            ProtocolManagerProvider protocolManagerProvider,
            AssetGroupManagerProvider assetGroupManagerProvider,
            DirectionConstantsProvider directionConstantsProvider,
            ReportFilterManagerProvider reportFilterManagerProvider,
            TimeWindowManagerProvider timeWindowManagerProvider,
            FilterFactoryProvider filterFactoryProvider,
            CustomReportManagerProvider customReportManagerProvider,
            ScheduleFrequencyConstantsProvider scheduleFrequencyProvider,
            ArchivedReportManagerProvider archivedReportManagerProvider,
            TimeZoneProvider timeZoneProvider,
            ReportCategoryManagerProvider reportCategoryManagerProvider,
            SubnetManagerProvider subnetManagerProvider,
            ServiceLevelManagerProvider serviceLevelManagerProvider,
            ChargePlanManagerProvider chargePlanManagerProvider,
            TimeUnitConstantsProvider timeUnitConstantsProvider,
            DomainManagerProvider domainManagerProvider,
            CostUnitConstantsProvider costUnitConstantsProvider,
            MeterConstantsProvider meterConstantsProvider,
            PolicyConstantsProvider policyConstantsProvider,
            LocalizerProvider localizerProvider,
            TrustedNetworkManagerProvider trustedNetworkManagerProvider,
            GatewayManagerProvider gatewayManagerProvider,
            IdentityConstantsProvider identityConstantsProvider,
            SummaryReportManagerProvider summaryReportManagerProvider) {

        // The life cycle manager is set with the setter method when the factory
        // is created.
        this.policyObjectLoaderProvider = policyObjectLoaderProvider;
        this.userGroupObjectLoaderProvider = userGroupObjectLoaderProvider;
        this.userObjectLoaderProvider = userObjectLoaderProvider;
        this.userManagerProvider = userManagerProvider;
        this.directionConstantsProvider = directionConstantsProvider;
        this.applicationManagerProvider = applicationManagerProvider;
        this.assetMangerProvider = assetMangerProvider;
        this.userGroupManagerProvider = userGroupManagerProvider;
        this.protocolManagerProvider = protocolManagerProvider;
        this.assetGroupManagerProvider = assetGroupManagerProvider;
        this.reportFilterManagerProvider = reportFilterManagerProvider;
        this.filterFactoryProvider = filterFactoryProvider;
        this.customReportManagerProvider = customReportManagerProvider;
        this.reportCategoryManagerProvider = reportCategoryManagerProvider;
        this.scheduleFrequencyProvider = scheduleFrequencyProvider;
        this.archivedReportManagerProvider = archivedReportManagerProvider;
        this.timeZoneProvider = timeZoneProvider;
        this.subnetManagerProvider = subnetManagerProvider;
        this.serviceLevelManagerProvider = serviceLevelManagerProvider;
        this.chargePlanManagerProvider = chargePlanManagerProvider;
        this.timeWindowManagerProvider = timeWindowManagerProvider;
        this.timeUnitConstantsProvider = timeUnitConstantsProvider;
        this.domainManagerProvider = domainManagerProvider;
        this.costUnitConstantsProvider = costUnitConstantsProvider;
        this.meterConstantsProvider = meterConstantsProvider;
        this.subnetManagerProvider = subnetManagerProvider;
        this.policyConstantsProvider = policyConstantsProvider;
        this.localizerProvider = localizerProvider;
        this.trustedNetworkManagerProvider = trustedNetworkManagerProvider;
        this.gatewayManagerProvider = gatewayManagerProvider;
        this.identityConstantsProvider = identityConstantsProvider;
        this.summaryReportManagerProvider = summaryReportManagerProvider;
    }

    /**
     *
     * Method to wrap a Domain Member data object based upon the concrete sub
     * type.
     *
     * This method only wraps domain members.
     *
     * @param domainMember
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public DomainMember wrapDomainMember(DomainMember domainMember) {

        // User is tested before Group. Members that are neither are returned unwrapped.
        if (domainMember instanceof User) {
            return wrapUser((User) domainMember);
        } else if (domainMember instanceof Group) {
            return wrapGroup((Group) domainMember);
        }

        return domainMember;
    }

    /**
     *
     * Method to unwrap a Domain Member data object.
     *
     * @param domainMember
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public DomainMember unwrapDomainMember(DomainMember domainMember) {

        return (DomainMember) unwrapInnerDataObject(domainMember);
    }

    /**
     *
     * Method to wrap a Policy Node data object based upon the concrete type.
     *
     * This method only wraps policy nodes.
     *
     * @param policyNode
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public PolicyNode wrapPolicyNode(PolicyNode policyNode) {

        // NodeGroup is tested before Node, so a node group is never wrapped as a plain asset.
        if (policyNode instanceof NodeGroup) {
            return wrapNodeGroup((NodeGroup) policyNode);
        } else if (policyNode instanceof com.bellator.identity.common.data.Node) {
            return wrapNode((Node) policyNode);
        }

        return policyNode;
    }

    /**
     *
     * Method to unwrap a Policy Node data object.
     *
     * @param policyNode
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public PolicyNode unwrapPolicyNode(PolicyNode policyNode) {

        return (PolicyNode) unwrapInnerDataObject(policyNode);
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createNodeGroup() method and returns a wrapped NodeGroup
     * data object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createNodeGroup()
     */
    @Override
    public NodeGroup createNodeGroup() {

        return wrapNodeGroup(super.createNodeGroup());
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createNodeGroup(com.bellator.identity.common.data.Asset)
     */
    @Override
    public NodeGroup createNodeGroup(Asset oldNodeGroup) {

        return wrapNodeGroup(super.createNodeGroup(oldNodeGroup));
    }

    /**
     *
     * Method to wrap a NodeGroup data object.
     *
     * @param nodeGroup
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public NodeGroup wrapNodeGroup(NodeGroup nodeGroup) {

        // Objects that are already detachable are returned untouched. This keeps wrap idempotent,
        // so wrapping twice never nests one wrapper inside another. The same guard appears in
        // every wrap method below.
        if (isDetachableDomainObject(nodeGroup)) {
            return nodeGroup;
        }

        IManagerNodeGroup newNodeGroup = new IManagerNodeGroup(
                nodeGroup,
                new NodeGroupObjectLoaderProvider() {

                    public AuditableDataObjectLoader<NodeGroup> getDataObjectLoader() {
                        return assetGroupManagerProvider.getAssetGroupManager();
                    }

                },
                this.assetMangerProvider,
                this,
                this.domainManagerProvider
        );

        return newNodeGroup;
    }

    /**
     *
     * Method to unwrap a NodeGroup data object.
     *
     * @param nodeGroup
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public NodeGroup unwrapNodeGroup(NodeGroup nodeGroup) {

        return (NodeGroup) unwrapInnerDataObject(nodeGroup);
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createGroup() method and returns a wrapped Group data
     * object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createGroup()
     */
    @Override
    public Group createGroup() {

        return wrapGroup(super.createGroup());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createGroup(com.bellator.identity.common.data.Group)
     */
    @Override
    public Group createGroup(Group oldGroup) {

        return wrapGroup(super.createGroup(oldGroup));
    }

    /**
     *
     * Method to wrap a Group data object.
     *
     * @param group
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public Group wrapGroup(Group group) {

        if (isDetachableDomainObject(group)) {
            return group;
        }

        IManagerUserGroup newUserGroup = null;

        newUserGroup = new IManagerUserGroup(
                group,
                this.userGroupObjectLoaderProvider,
                this.userManagerProvider,
                this,
                this.domainManagerProvider
        );

        return newUserGroup;
    }

    /**
     *
     * Method to unwrap a Group data object.
     *
     * @param group
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public Group unwrapUserGroup(Group group) {

        return (Group) unwrapInnerDataObject(group);
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createUser() method and returns a wrapped User data object
     * set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createUser()
     */
    @Override
    public User createUser() {

        return wrapUser(super.createUser());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createUser(com.bellator.identity.common.data.User)
     */
    @Override
    public User createUser(User oldUser) {

        return wrapUser(super.createUser(oldUser));
    }

    /**
     *
     * Method to wrap a User data object.
     *
     * @param user
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public User wrapUser(User user) {

        if (isDetachableDomainObject(user)) {
            return user;
        }

        IManagerUser newUser = new IManagerUser(
                user,
                userObjectLoaderProvider,
                this.userGroupManagerProvider,
                this,
                this.domainManagerProvider);

        return newUser;
    }

    /**
     *
     * Method to unwrap a User data object.
     *
     * @param user
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public User unwrapUser(User user) {

        return (User) unwrapInnerDataObject(user);
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createTimeWindow() method and returns a wrapped TimeWindow
     * data object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createTimeWindow()
     */
    @Override
    public TimeWindow createTimeWindow() {

        // A new time window starts with zero affected policies.
        return createTimeWindow(0);
    }

    /**
     *
     * Method to create a TimeWindow data object.
     *
     * @param numPoliciesAffected
     *            The number of policies affected by the TimeWindow update.
     *
     * @return The wrapped Time Window.
     */
    public TimeWindow createTimeWindow(int numPoliciesAffected) {

        return wrapTimeWindow(super.createTimeWindow(), numPoliciesAffected);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createTimeWindow(com.bellator.identity.common.data.TimeWindow)
     */
    @Override
    public TimeWindow createTimeWindow(TimeWindow oldTimeWindow) {

        return wrapTimeWindow(super.createTimeWindow(oldTimeWindow));
    }

    /**
     *
     * Method to create a TimeWindow data object.
     *
     * @param oldTimeWindow
     *            The existing TimeWindow data object.
     *
     * @param numPoliciesAffected
     *            The number of policies affected by the TimeWindow update.
     *
     * @return The wrapped Time Window.
     */
    public TimeWindow createTimeWindow(TimeWindow oldTimeWindow,
            int numPoliciesAffected) {

        return wrapTimeWindow(super.createTimeWindow(oldTimeWindow),
                numPoliciesAffected);
    }

    /**
     *
     * Method to wrap a TimeWindow data object.
     *
     * If timeWindow is null this method will return null.
     *
     * @param timeWindow
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public TimeWindow wrapTimeWindow(TimeWindow timeWindow) {

        return wrapTimeWindow(timeWindow, 0);
    }

    /**
     *
     * Method to wrap a TimeWindow data object.
     *
     * If timeWindow is null this method will return null.
     *
     * @param timeWindow
     *            The data object to be wrapped.
     *
     * @param numPoliciesAffected
     *            The number of policies affected by the TimeWindow update.
     *
     *
     * @return The wrapped data object.
     */
    public TimeWindow wrapTimeWindow(TimeWindow timeWindow,
                                     int numPoliciesAffected) {

        // A null time window is returned as is, so callers can pass an unset window through
        // without a check.
        if (timeWindow == null) {
            return timeWindow;
        }

        if (isDetachableDomainObject(timeWindow)) {
            return timeWindow;
        }

        IManagerTimeWindow iManagerTimeWindow = new IManagerTimeWindow(
                timeWindow,
                numPoliciesAffected,
                new TimeWindowObjectLoaderProvider() {

                    public AuditableDataObjectLoader<TimeWindow> getDataObjectLoader() {
                        return timeWindowManagerProvider
                                .getTimeWindowManager();
                    }
                });

        return iManagerTimeWindow;
    }

    /**
     *
     * Method to unwrap a TimeWindow data object.
     *
     * @param timeWindow
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public TimeWindow unwrapTimeWindow(TimeWindow timeWindow) {

        return (TimeWindow) unwrapInnerDataObject(timeWindow);
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createPolicy() method and returns a wrapped Policy data
     * object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createPolicy()
     */
    @Override
    public Policy createPolicy() {

        return wrapPolicy(super.createPolicy());
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createPolicy(com.bellator.identity.common.data.Policy)
     */
    @Override
    public Policy createPolicy(Policy oldPolicy) {

        // The old policy is unwrapped before being passed to the base factory, so the copy is made
        // from the plain data object and not from an IManagerPolicy wrapper. The result is then
        // wrapped again.
        oldPolicy = unwrapPolicy(oldPolicy);

        return wrapPolicy(super.createPolicy(oldPolicy));
    }

    /**
     *
     * Method to wrap a Policy data object.
     *
     * @param policy
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public Policy wrapPolicy(Policy policy) {

        if (isDetachableDomainObject(policy)) {
            return policy;
        }

        // Initialize the iManager policy object with ANY asset and ANY user
        PolicyNode anyAsset = null;
        User anyUser = null;
        try {
            anyAsset = (PolicyNode) subnetManagerProvider.getSubnetManager()
                    .getSpecialObject();

            anyUser = userManagerProvider.getUserManager()
                    .getSpecialObject();
        } catch (ManagerException e) {
            LoggingObject.createLog(this.getClass()).error("Error", e);
            throw new RuntimeException(e);
        }

        // Every new wrapper gets the "any" time window, the "none" service level and the "none"
        // charge plan, each looked up from its manager at wrap time. Each wrap therefore makes
        // several manager calls.
        IManagerPolicy newPolicy = new IManagerPolicy(
                policy,
                policyObjectLoaderProvider,
                directionConstantsProvider.getDirectionConstants(),
                timeWindowManagerProvider.getTimeWindowManager().getAnyTimeWindow(),
                serviceLevelManagerProvider.getServiceLevelManager()
                        .getNoneServiceLevel(),
                chargePlanManagerProvider.getChargePlanManager().getNoneChargePlan(),
                anyAsset,
                this,
                policyConstantsProvider.getPolicyConstants(), anyUser);

        return newPolicy;
    }

    /**
     *
     * Method to unwrap a Policy data object.
     *
     * @param policy
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public Policy unwrapPolicy(Policy policy) {

        return (Policy) unwrapInnerDataObject(policy);
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createReportFilter() method and returns a wrapped ReportFilter
     * data object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createReportFilter()
     */
    @Override
    public ReportFilter createReportFilter() {

        return wrapReportFilter(super.createReportFilter());
    }

    /**
     *
     * Method to create a wrapped ReportFilter set with the given filter fields
     * and grouping operator.
     *
     * @param filterFields
     *            The fields to filter on.
     *
     * @param filterGrouping
     *            The grouping operator for the filter fields.
     *
     * @return The wrapped ReportFilter.
     */
    public ReportFilter createReportFilter(List<String> filterFields, ReportParameterGroupingOperator filterGrouping) {

        // The object returned by wrapReportFilter is cast to IManagerReportFilter. This holds for
        // a freshly created base filter, but it would throw ClassCastException if the base factory
        // ever returned an object that was already detachable.
        ReportFilter reportFilter = wrapReportFilter(super.createReportFilter());
        ((IManagerReportFilter) reportFilter).setFilterFields(filterFields, filterGrouping);

        return reportFilter;
    }

    /**
     *
     * Method to wrap a ReportFilter data object.
     *
     * @param reportFilter
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public ReportFilter wrapReportFilter(ReportFilter reportFilter) {

        if (isDetachableDomainObject(reportFilter)) {
            return reportFilter;
        }

        IManagerReportFilter newReportFilter = new IManagerReportFilter(
                reportFilter,
                new ReportFilterObjectLoaderProvider() {

                    public AuditableDataObjectLoader<ReportFilter> getDataObjectLoader() {
                        return reportFilterManagerProvider
                                .getReportFilterManager();
                    }
                },
                this.userManagerProvider.getUserManager(),
                this.userGroupManagerProvider.getUserGroupManager(),
                this.applicationManagerProvider.getApplicationManager(),
                this.assetMangerProvider.getAssetManager(),
                this.protocolManagerProvider.getProtocolManager(),
                this.assetGroupManagerProvider.getAssetGroupManager(),
                this.subnetManagerProvider.getSubnetManager(),
                this.filterFactoryProvider.getFilterFactory(),
                this.localizerProvider,
                this.timeZoneProvider
        );

        return newReportFilter;
    }

    /**
     *
     * Method to unwrap a ReportFilter data object.
     *
     * @param reportFilter
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public ReportFilter unwrapReportFilter(ReportFilter reportFilter) {
        return (ReportFilter) unwrapInnerDataObject(reportFilter);
    }

    /* (non-Javadoc)
     * Overloads the createCustomReport() method and returns a wrapped
     * CustomReport data object set with Factory specific properties.
     *
     * @see
     com.bellator.identity.common.data.DefaultDataObjectFactory
     #createCustomReport()
     */
    @Override
    public CustomReport createCustomReport() {
        return wrapCustomReport(super.createCustomReport());
    }

    /**
     *
     * Method to create a CustomReport data object.
     *
     * @return The created CustomReport object.
     */
    @Override
    public CustomReport createCustomReport(CustomReport oldCustomReport) {
        return wrapCustomReport(super.createCustomReport(oldCustomReport));
    }

    /**
     *
     * Method to wrap a CustomReport data object.
     *
     * @param customReport
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public CustomReport wrapCustomReport(CustomReport customReport) {

        if (isDetachableDomainObject(customReport)) {
            return customReport;
        }

        // This factory is passed twice: as the first argument and again after the schedule
        // frequency provider. Both start and end default dates come from the same
        // getDefaultSmartDate value. The "any" report filter is fetched at wrap time.
        IManagerCustomReport newCustomReport = new IManagerCustomReport(
                this,
                customReport,
                new CustomReportObjectLoaderProvider() {

                    public AuditableDataObjectLoader<CustomReport> getDataObjectLoader() {
                        return customReportManagerProvider
                                .getCustomReportManager();
                    }
                },
                this.customReportManagerProvider, this.scheduleFrequencyProvider,
                this,
                this.reportFilterManagerProvider.getReportFilterManager().getAnyReportFilter(),
                new TrustedNetworkLoaderProvider() {

                    public DataObjectLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectLoader() {
                        return trustedNetworkManagerProvider.getTrustedNetworkManager();
                    }

                    public DataObjectsLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectsLoader() {
                        return trustedNetworkManagerProvider.getTrustedNetworkManager();
                    }
                },
                new NodeGroupObjectLoaderProvider() {

                    public AuditableDataObjectLoader<NodeGroup> getDataObjectLoader() {
                        return assetGroupManagerProvider
                                .getAssetGroupManager();
                    }
                },
                new UserGroupObjectLoaderProvider() {

                    public AuditableDataObjectLoader<Group> getDataObjectLoader() {
                        return userGroupManagerProvider
                                .getUserGroupManager();
                    }
                },
                identityConstantsProvider.getConstants().getDefaultTrustedNetwork(),
                identityConstantsProvider.getConstants().getDefaultSmartDate(),
                identityConstantsProvider.getConstants().getDefaultSmartDate(),
                new ReportUIConstants(localizerProvider, null)
        );

        // Replaces the wrapper's approvers with wrapped forms of the inner report's approvers, so
        // callers work with IManagerReportApprover objects.
        wrapApprovers(newCustomReport);

        return newCustomReport;
    }

    /**
     *
     * Method to wrap the approvers within an iManagerCustomReport.
     *
     * @param newCustomReport
     */
    public void wrapApprovers(IManagerCustomReport newCustomReport) {

        // Runs only when both the wrapper and the inner report expose approver collections. The
        // wrapper's collection is cleared first and then refilled with wrapped copies of the inner
        // approvers, so calling this twice does not duplicate entries.
        if (newCustomReport.getReportApprovers() != null &&
                newCustomReport.getInnerCustomReport().getReportApprovers() != null) {
            newCustomReport.getReportApprovers().clear();
            for (ReportApprover reportApprover : newCustomReport.getInnerCustomReport()
                    .getReportApprovers()) {
                newCustomReport.getReportApprovers().add(wrapReportApprover(reportApprover));
            }
        }
    }

    /**
     *
     * Method to unwrap a CustomReport data object.
     *
     * @param iManagerCustomReport
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public CustomReport unwrapCustomReport(IManagerCustomReport iManagerCustomReport) {
        // Merges the wrapper's approver list back into the inner report's own set rather than
        // replacing it, so approver objects already held by the inner report keep their identity.
        // Approvers are matched by domain member id, and a matched existing approver takes the
        // wrapper's level. Approvers with no match are unwrapped and added.
        CustomReport unwrappedCustomReport = (CustomReport) unwrapInnerDataObject(iManagerCustomReport);

        int tempReportApproversSize = 0;
        int iManagerCustomReportApproversSize = 0;
        if (unwrappedCustomReport.getReportApprovers() != null) {
            tempReportApproversSize = unwrappedCustomReport.getReportApprovers().size();
        }
        if (iManagerCustomReport.getReportApprovers() != null) {
            iManagerCustomReportApproversSize = iManagerCustomReport.getReportApprovers().size();
        }
        // Snapshot of the inner report's current approvers, taken before that set is cleared. It
        // is sized from the existing set, which may be zero.
        Set<ReportApprover> tempReportApprovers = new HashSet<ReportApprover>(tempReportApproversSize);
        if (unwrappedCustomReport.getReportApprovers() != null){
            for (ReportApprover curReportApprover : unwrappedCustomReport.getReportApprovers()) {
                tempReportApprovers.add(curReportApprover);
            }
            // The inner set is cleared and then rebuilt from the wrapper's list, so any approver
            // that was removed in the wrapper is dropped from the inner report.
            unwrappedCustomReport.getReportApprovers().clear();
        } else {
            // If the inner report had no approver set, an empty one is created here. This lets the
            // add calls below run without a null check.
            unwrappedCustomReport.setReportApprovers(new HashSet<ReportApprover>(iManagerCustomReportApproversSize));
        }
        if (iManagerCustomReport.getReportApprovers() != null) {
            for (ReportApprover newReportApprover : iManagerCustomReport.getReportApprovers() ) {
                boolean approverAlreadyExists = false;
                for (ReportApprover tempReportApprover : tempReportApprovers ) {
                    // Ids are compared with ==, so this is a value match only for primitive ids.
                    // Both approvers must have a non-null domain member, or this line throws.
                    if (tempReportApprover.getDomainMember().getId() == newReportApprover.getDomainMember().getId()) {
                        if (tempReportApprover.getLevel() != newReportApprover.getLevel()) {
                            tempReportApprover.setLevel(newReportApprover.getLevel());
                        }
                        approverAlreadyExists = true;
                        // Adding to a set means an existing approver that matches more than one
                        // wrapper entry is still held only once.
                        unwrappedCustomReport.getReportApprovers().add(tempReportApprover);
                    }
                }
                if (!approverAlreadyExists) {
                    unwrappedCustomReport.getReportApprovers().add(unwrapReportApprover(newReportApprover));
                }
            }
        }
        // The filter is only replaced when the inner report already has one. The replacement is
        // the unwrapped form of the wrapper's filter, so a wrapper filter is never stored inside
        // the inner report.
        if (unwrappedCustomReport.getReportFilter() != null) {
            unwrappedCustomReport.setReportFilter(unwrapReportFilter(iManagerCustomReport.getReportFilter()));
        }
        return unwrappedCustomReport;
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createReportCategory() method and returns a wrapped
     * ReportCategory data object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createReportCategory()
     */
    @Override
    public ReportCategory createReportCategory() {
        return wrapReportCategory(super.createReportCategory());
    }

    /**
     *
     * Method to create a ReportCategory data object.
     *
     * @return The created ReportCategory object.
     */
    @Override
    public ReportCategory createReportCategory(
            ReportCategory oldReportCategory) {
        return wrapReportCategory(super.createReportCategory(oldReportCategory));
    }

    /**
     *
     * Method to wrap a ReportCategory data object.
     *
     * @param reportCategory
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public ReportCategory wrapReportCategory(ReportCategory reportCategory) {

        if (isDetachableDomainObject(reportCategory)) {
            return reportCategory;
        }

        IManagerReportCategory newReportCategory = new IManagerReportCategory(
                reportCategory,
                new ReportCategoryObjectLoaderProvider() {

                    public AuditableDataObjectLoader<ReportCategory> getDataObjectLoader() {
                        return reportCategoryManagerProvider
                                .getReportCategoryManager();
                    }
                });

        return newReportCategory;
    }

    /**
     *
     * Method to unwrap a ReportCategory data object.
     *
     * @param reportCategory
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public ReportCategory unwrapReportCategory(
            ReportCategory reportCategory) {
        return (ReportCategory) unwrapInnerDataObject(reportCategory);
    }

    /* (non-Javadoc)
     * Overloads the createArchivedReport() method and returns a wrapped
     * ArchivedReport data object set with Factory specific properties.
     *
     * @see com.bellator.identity.common.data.DefaultDataObjectFactory#createArchivedReport()
     */
    @Override
    public ArchivedReport createArchivedReport() {
        return wrapArchivedReport(super.createArchivedReport());
    }

    /**
     *
     * Method to create an ArchivedReport data object.
     *
     * @return The created ArchivedReport object.
     */
    @Override
    public ArchivedReport createArchivedReport(ArchivedReport oldArchivedReport) {
        return wrapArchivedReport(super.createArchivedReport(oldArchivedReport));
    }

    /**
     *
     * Method to wrap an ArchivedReport data object.
     *
     * If archivedReport is null this method will return null.
     *
     * @param archivedReport
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public ArchivedReport wrapArchivedReport(ArchivedReport archivedReport) {

        // The detachable check comes first, but that is safe with null because instanceof is false
        // for null. A null archived report is returned as null.
        if (isDetachableDomainObject(archivedReport) || archivedReport == null) {
            return archivedReport;
        }

        IManagerArchivedReport newArchivedReport = new IManagerArchivedReport(
                archivedReport,
                new ArchivedReportObjectLoaderProvider() {

                    public AuditableDataObjectLoader<ArchivedReport> getDataObjectLoader() {
                        return archivedReportManagerProvider
                                .getArchivedReportManager();
                    }
                },
                this.archivedReportManagerProvider, this.timeZoneProvider, this);

        return newArchivedReport;
    }

    /**
     *
     * Method to unwrap an ArchivedReport data object.
     *
     * @param archivedReport
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public ArchivedReport unwrapArchivedReport(ArchivedReport archivedReport) {
        return (ArchivedReport) unwrapInnerDataObject(archivedReport);
    }

    /* (non-Javadoc)
     * Overloads the createReportApprover() method and returns a wrapped
     * ReportApprover data object set with Factory specific properties.
     *
     * @see com.bellator.identity.common.data.DefaultDataObjectFactory#createReportApprover()
     */
    @Override
    public ReportApprover createReportApprover() {
        return wrapReportApprover(super.createReportApprover());
    }

    /**
     *
     * Method to wrap an ReportApprover data object.
     *
     * @param reportApprover
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public ReportApprover wrapReportApprover(ReportApprover reportApprover) {
        if (isDetachableDomainObject(reportApprover)) {
            return reportApprover;
        }
        IManagerReportApprover iManagerReportApprover = new IManagerReportApprover(this, reportApprover,
                userManagerProvider, userGroupManagerProvider);
        return iManagerReportApprover;
    }

    /**
     *
     * Method to unwrap an ReportApprover data object.
     *
     * @param reportApprover
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public ReportApprover unwrapReportApprover(ReportApprover reportApprover) {
        // This unwraps only IManagerReportApprover. Any other approver is returned as is.
        if (reportApprover instanceof IManagerReportApprover) {
            return ((IManagerReportApprover) reportApprover).getInnerReportApprover();
        }
        return reportApprover;
    }

    /* (non-Javadoc)
     * Overloads the createServiceLevel() method and returns a wrapped
     * ServiceLevel data object set with Factory specific properties.
     *
     * @see com.bellator.identity.common.data.DefaultDataObjectFactory#createServiceLevel()
     */
    @Override
    public ServiceLevel createServiceLevel() {

        return wrapServiceLevel(super.createServiceLevel());
    }

    /**
     *
     * Method to wrap a ServiceLevel data object.
     *
     * If serviceLevel is null this method will return null.
     *
     * @param serviceLevel
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public ServiceLevel wrapServiceLevel(ServiceLevel serviceLevel) {

        // Wrapping without a count records zero affected policy rules.
        return wrapServiceLevel(serviceLevel, 0);
    }

    /**
     *
     * Method to wrap a ServiceLevel data object.
     *
     * If serviceLevel is null this method will return null.
     *
     * @param serviceLevel
     *            The data object to be wrapped.
     *
     * @param numPolicyRulesAffected
     *            The number of policy rules affected by the service level
     *            change.
     *
     * @return The wrapped data object.
     */
    public ServiceLevel wrapServiceLevel(ServiceLevel serviceLevel,
            int numPolicyRulesAffected) {

        // A null service level is returned unchanged. By contrast, wrapChargePlan has no null
        // check and would wrap null.
        if (serviceLevel == null) {
            return serviceLevel;
        }

        if (isDetachableDomainObject(serviceLevel)) {
            return serviceLevel;
        }

        return new IManagerServiceLevel(
                serviceLevel,
                timeUnitConstantsProvider,
                new ServiceLevelObjectLoaderProvider() {

                    public AuditableDataObjectLoader<ServiceLevel> getDataObjectLoader() {
                        return serviceLevelManagerProvider
                                .getServiceLevelManager();
                    }
                },
                numPolicyRulesAffected);
    }

    /**
     *
     * Method to unwrap a ServiceLevel data object.
     *
     * @param serviceLevel
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public ServiceLevel unwrapServiceLevel(ServiceLevel serviceLevel) {

        return (ServiceLevel) unwrapInnerDataObject(serviceLevel);
    }

    /* (non-Javadoc)
     * Overloads the createChargePlan() method and returns a wrapped
     * ChargePlan data object set with Factory specific properties.
     *
     * @see com.bellator.identity.common.data.DefaultDataObjectFactory#createChargePlan()
     */
    @Override
    public ChargePlan createChargePlan() {

        return wrapChargePlan(super.createChargePlan());
    }

    /**
     *
     * Method to wrap a ChargePlan data object.
     *
     * @param chargePlan
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public ChargePlan wrapChargePlan(ChargePlan chargePlan) {

        // Wrapping without a count records zero affected policy rules.
        return wrapChargePlan(chargePlan, 0);
    }

    /**
     *
     * Method to wrap a ChargePlan data object.
     *
     * @param chargePlan
     *            The data object to be wrapped.
     *
     * @param numPolicyRulesAffected
     *            The number of policy rules affected by the charge plan
     *            change.
     *
     * @return The wrapped data object.
     */
    public ChargePlan wrapChargePlan(ChargePlan chargePlan,
            int numPolicyRulesAffected) {

        if (isDetachableDomainObject(chargePlan)) {
            return chargePlan;
        }

        return new IManagerChargePlan(
                chargePlan,
                new ChargePlanObjectLoaderProvider() {

                    public AuditableDataObjectLoader<ChargePlan> getDataObjectLoader() {
                        return chargePlanManagerProvider
                                .getChargePlanManager();
                    }
                },
                numPolicyRulesAffected,
                costUnitConstantsProvider,
                meterConstantsProvider,
                this);
    }

    /**
     *
     * Method to unwrap a ChargePlan data object.
     *
     * @param chargePlan
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public ChargePlan unwrapChargePlan(ChargePlan chargePlan) {

        return (ChargePlan) unwrapInnerDataObject(chargePlan);
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createDomain() method and returns a wrapped Domain data
     * object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createDomain()
     */
    @Override
    public Domain createDomain() {

        return wrapDomain(super.createDomain());
    }

    /**
     *
     * Method to wrap a Domain data object.
     *
     * @param domain
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public Domain wrapDomain(Domain domain) {

        if (isDetachableDomainObject(domain)) {
            return domain;
        }

        return new IManagerDomain(
                domain,
                new DomainObjectLoaderProvider() {

                    public AuditableDataObjectLoader<Domain> getDataObjectLoader() {

                        return domainManagerProvider.
                                getDomainManager();
                    }
                });
    }

    /**
     *
     * Method to unwrap a Domain data object.
     *
     * @param domain
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public Domain unwrapDomain(Domain domain) {

        // This unwraps only IManagerDomain, through getInnerDomain, instead of the generic
        // unwrapInnerDataObject. Other domains are returned unchanged.
        if (domain instanceof IManagerDomain) {
            return ((IManagerDomain) domain).getInnerDomain();
        }

        return domain;
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createNode() method and returns a wrapped Asset data object
     * set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createNode()
     */
    @Override
    public Node createNode() {
        return wrapNode(super.createNode());
    }

    /**
     *
     * Method to wrap an Asset data object.
     *
     * @param node
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public Node wrapNode(Node node) {

        if (isDetachableDomainObject(node)) {
            return node;
        }

        return new IManagerAsset(
                node,
                new AssetObjectLoaderProvider() {

                    public AuditableDataObjectLoader<Node> getDataObjectLoader() {

                        return assetMangerProvider.
                                getAssetManager();
                    }
                },
                this,
                this.domainManagerProvider);
    }

    /**
     *
     * Method to unwrap an Asset data object.
     *
     * @param node
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public Node unwrapNode(Node node) {

        if (node instanceof IManagerAsset) {
            return ((IManagerAsset) node).getInnerAsset();
        }

        return node;
    }

    /**
     *
     * Method to create an unwrapped ChargePlanDiscountRate.
     *
     * @return The default ChargePlanDiscountRate.
     */
    public ChargePlanDiscountRate createChargePlanDiscountRate() {

        // Discount rates are never wrapped and carry no providers.
        return new DefaultChargePlanDiscountRate();
    }

    /**
     *
     * Method to create an unwrapped ChargePlanDiscountRate.
     *
     * @param minimumUnitQuantity
     *            The minimum unit quantity to receive this discount.
     *
     * @param discountPercent
     *            The discount percent to offer at the minimum unit quantity.
     *
     * @return The configured ChargePlanDiscountRate.
     */
    public ChargePlanDiscountRate createChargePlanDiscountRate(
            int minimumUnitQuantity, int discountPercent) {

        ChargePlanDiscountRate chargePlanDiscountRate = createChargePlanDiscountRate();

        chargePlanDiscountRate.setMinimumUnitQuantity(minimumUnitQuantity);
        chargePlanDiscountRate.setDiscountPercent(discountPercent);

        return chargePlanDiscountRate;
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createGateway() method and returns a wrapped Gateway data
     * object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createGateway()
     */
    @Override
    public Gateway createGateway() {
        return wrapGateway(super.createGateway());
    }

    /**
     *
     * Method to wrap a Gateway data object.
     *
     * @param gateway
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public Gateway wrapGateway(Gateway gateway) {

        if (isDetachableDomainObject(gateway)) {
            return gateway;
        }

        return new IManagerGateway(
                gateway,
                new GatewayDataObjectLoaderProvider() {

                    public AuditableDataObjectLoader<Gateway> getDataObjectLoader() {

                        return gatewayManagerProvider.
                                getGatewayManager();
                    }
                },
                this);
    }

    /**
     *
     * Method to unwrap an Gateway data object.
     *
     * @param gateway
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public Gateway unwrapGateway(Gateway gateway) {

        if (gateway instanceof IManagerGateway) {
            return ((IManagerGateway) gateway).getInnerGateway();
        }

        return gateway;
    }

    /*
     * (non-Javadoc)
     *
     * Overloads the createTrustedNetwork() method and returns a wrapped TrustedNetwork data
     * object set with Factory specific properties.
     *
     * @see
     * com.bellator.identity.common.data.DefaultDataObjectFactory
     * #createTrustedNetwork()
     */
    @Override
    public TrustedNetwork createTrustedNetwork() {
        return wrapTrustedNetwork(super.createTrustedNetwork());
    }

    /**
     *
     * Method to wrap a TrustedNetwork data object.
     *
     * @param trustedNetwork
     *            The data object to be wrapped.
     *
     * @return The wrapped data object.
     */
    public TrustedNetwork wrapTrustedNetwork(TrustedNetwork trustedNetwork) {

        if (isDetachableDomainObject(trustedNetwork)) {
            return trustedNetwork;
        }

        return new IManagerTrustedNetwork(
                trustedNetwork,
                new TrustedNetworkDataObjectLoaderProvider() {

                    public AuditableDataObjectLoader<TrustedNetwork> getDataObjectLoader() {

                        return trustedNetworkManagerProvider.
                                getTrustedNetworkManager();
                    }
                }, this.trustedNetworkManagerProvider.getTrustedNetworkManager());
    }

    /**
     *
     * Method to unwrap an TrustedNetwork data object.
     *
     * @param trustedNetwork
     *            The data object to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public TrustedNetwork unwrapTrustedNetwork(TrustedNetwork trustedNetwork) {

        if (trustedNetwork instanceof IManagerTrustedNetwork) {
            return ((IManagerTrustedNetwork) trustedNetwork)
                    .getInnerTrustedNetwork();
        }

        return trustedNetwork;
    }

    /**
     * Method to wrap an Alert data object.
     *
     * @param alert the data object to be wrapped.
     *
     * @return the wrapped data object.
     */
    public Alert wrapAlert(Alert alert) {
        // There is no detachable guard here, so passing an IManagerAlert produces a nested
        // wrapper.
        return new IManagerAlert(alert, identityConstantsProvider.getConstants().getAlertType());
    }

    /**
     * Method to unwrap an Alert data object.
     *
     * @param alert the data object to be unwrapped.
     *
     * @return the unwrapped data object.
     */
    public Alert unwrapAlert(Alert alert) {
        if (alert instanceof IManagerAlert) {
            return ((IManagerAlert) alert).getInnerDataObject();
        }

        return alert;
    }

    /**
     *
     * Method to create an IManagerSummaryReport object.
     *
     * @return the created IManagerSummaryReport object.
     */
    public IManagerSummaryReport createSummaryReport() {
        // Both statistics lists start empty rather than null, so code using a new report can
        // iterate them without a null check.
        SummaryReport report = new SummaryReport();
        report.setLoginStatistics(new ArrayList<>());
        report.setDiskStatistics(new ArrayList<>());

        // A newly created report is always wrapped as a full summary report.
        return wrapSummaryReport(report, true);
    }

    /**
     *
     * Method to wrap a SummaryReport data object in an IManagerSummaryReport object.
     *
     * @param summaryReport the summary report data object instance to be wrapped.
     * @param isFull specifies whether to create a full or partial summary report wrapper.
     *
     * @return the instance of the wrapped summary report data object.
     */
    public IManagerSummaryReport wrapSummaryReport(SummaryReport summaryReport, boolean isFull) {
        IManagerSummaryReport iManagerSummaryReport = new IManagerSummaryReport(
                summaryReport,
                summaryReportManagerProvider,
                isFull);

        return iManagerSummaryReport;
    }

    /**
     * Method to register a newly created data object.
     *
     * @param auditableDataObject the data object to register.
     */
    public void registerDomainObject(AuditableDataObject auditableDataObject) {
        // Only detachable objects are registered; anything else is silently ignored.
        // setDomainObjectLifeCycleManager must have been called before this method, or the call
        // throws NullPointerException.
        if (auditableDataObject instanceof DetachableDomainObject) {
            this.domainObjectLifeCycleManager
                    .registerDomainObject((DetachableDomainObject<?>) auditableDataObject);
        }
    }

    /**
     *
     * Method to set the domain object lifecycle manager.
     *
     * @param domainObjectLifeCycleManager
     */
    public void setDomainObjectLifeCycleManager(
            DomainObjectLifeCycleManager domainObjectLifeCycleManager) {
        this.domainObjectLifeCycleManager = domainObjectLifeCycleManager;
    }

    /**
     *
     * Internal method to unwrap and AuditableDataObject if it is a DetachableDomainObject.
     *
     * @param auditableDataObject
     *            The AuditableDataObject to be unwrapped.
     *
     * @return The unwrapped data object.
     */
    public AuditableDataObject unwrapInnerDataObject(AuditableDataObject auditableDataObject) {
        // Non-detachable objects, including null, are returned unchanged.
        if (auditableDataObject instanceof DetachableDomainObject) {
            DetachableDomainObject<?> domainObject = (DetachableDomainObject<?>) auditableDataObject;
            return domainObject.getInnerDataObject();
        }

        // if it is not a detachable domain object return the object as it is.
        return auditableDataObject;
    }

    /**
     *
     * Utility method to determine if an AuditableDataObject is a detachable domain object.
     *
     * @param auditableDataObject
     * @return true if the object is a detachable object, false otherwise.
     */
    public boolean isDetachableDomainObject(AuditableDataObject auditableDataObject) {
        // This is false for null.
        if (auditableDataObject instanceof DetachableDomainObject) {
            return true;
        }

        return false;
    }

}
