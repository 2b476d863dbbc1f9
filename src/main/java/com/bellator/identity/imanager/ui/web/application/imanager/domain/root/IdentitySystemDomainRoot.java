/*
 * Central domain object for the web UI: it holds backend services injected through setters and
 * exposes the data managers, constants, report and chart maps, and filter factory that pages use
 * to read and change configuration. Most manager getters build a new manager on each call from the
 * current services and the shared IManagerDataObjectFactory. The constants, iManager, report map,
 * chart map, report manager and filter factory are built once on first use and then reused.
 * Several anonymous providers passed to the factory call back into this object only when asked, so
 * the services must be set before those callbacks run. Health-check configuration is assembled
 * here by filling missing per-OS, per-level components. Custom properties, VDI rating profiles and
 * the custom inspector tab are looked up through the application's current domain.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.root;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.BackupRestoreService;
import com.bellator.identity.common.backend.service.SoftwareUpdateService;
import com.bellator.identity.common.backend.service.SystemConfigurationService;
import com.bellator.identity.common.backend.util.FileDeleter;
import com.bellator.identity.common.data.AlertJob;
import com.bellator.identity.common.data.ApplianceInformation;
import com.bellator.identity.common.data.DataExportJob;
import com.bellator.identity.common.data.DataExportJobUtil;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultApplianceInformation;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.HealthLevelConfiguration;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.OsHealthCheckConfiguration;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.SystemHealthCheckConfiguration;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.application.base.domain.DomainObjectLifeCycleManager;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;
import com.bellator.identity.common.ui.web.application.base.domain.roots.DomainRoot;
import com.bellator.identity.common.ui.web.application.base.ui.charting.LinkGenerator;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectLoader;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;
import com.bellator.identity.imanager.backend.service.ActivationService;
import com.bellator.identity.imanager.backend.service.AlertService;
import com.bellator.identity.imanager.backend.service.AuthenticationEventService;
import com.bellator.identity.imanager.backend.service.DataExportService;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.DomainImportService;
import com.bellator.identity.imanager.backend.service.IManagerHealthService;
import com.bellator.identity.imanager.backend.service.LogRecordService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyUpdateService;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.backend.service.SoftwareComponentsService;
import com.bellator.identity.imanager.backend.service.SummaryReportService;
import com.bellator.identity.imanager.backend.service.VirtualManagementSystemImportService;
import com.bellator.identity.imanager.backend.util.DateUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ChartMap;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.CostUnitConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChart;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChartDescription;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IdentitySystemConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.MeterConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportMap;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ScheduleFrequencyConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnitConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AlertManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationGroupManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ArchivedReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetGroupManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ChargePlanManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.CustomReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreStatisticsReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreVmDetailsManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DesktopApplicationManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainMemberManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.GatewayManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.IntervalReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.LogRecordManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.OptimizationProfileManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicyManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicyNodeManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicySnapshotManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ProtocolManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportCategoryManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportFilterManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.RoleManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ServiceLevelManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.SubnetManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.SummaryReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.TimeWindowManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.TrustedNetworkManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserGroupManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ApplicationManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ArchivedReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ChargePlanManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.CostUnitConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.CustomReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DefaultTrustedNetworkProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DirectionConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterFactoryProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.GatewayManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.IdentityConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MeterConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.OptimizationProfileProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ProtocolManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportCategoryManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFilterManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ServiceLevelManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.SubnetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.SummaryReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeUnitConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeWindowManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ApplicationIdFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.AssetPriorityFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.BooleanFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.HealthFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.IManagerFilterFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.IncompleteFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.NodeGroupIdFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.NodeIdFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.PassFailFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ProtocolIdAndPortFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ProtocolIdFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.StationGroupFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.SubnetIdFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.SummaryReportDesktopApplicationIdFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.SummaryReportNodeFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.SummaryReportUserIdFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.TimeFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.UserGroupFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.UserIdFieldFilterConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartStringDescriptionFactory;
import com.bellator.identity.imanager.ui.web.security.RoleMappingUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import wicket.Localizer;
import wicket.model.StringResourceModel;

/**
 * The main domain object, representing the domain of the application. This is
 * where all the configured managers are exposed.
 */
public class IdentitySystemDomainRoot extends DomainRoot implements
        Serializable, ReportManagerProvider, UserManagerProvider,
        AssetManagerProvider, AssetGroupManagerProvider,
        UserGroupManagerProvider, ApplicationManagerProvider,
        ProtocolManagerProvider, ReportFilterManagerProvider,
        TimeWindowManagerProvider, FilterFactoryProvider,
        CustomReportManagerProvider, ReportCategoryManagerProvider,
        ArchivedReportManagerProvider, SubnetManagerProvider,
        ServiceLevelManagerProvider, ChargePlanManagerProvider,
        DomainManagerProvider, LocalizerProvider,
        TrustedNetworkManagerProvider, GatewayManagerProvider,
        IdentityConstantsProvider, SummaryReportManagerProvider, OptimizationProfileProvider {
    /**
     * Logging object.
     */
    private transient LoggingObject log = null;
    /**
     * Role mapping utility.
     */
    private transient RoleMappingUtil roleMappingUtil = null;
    /**
     * User manager.
     */
    private transient UserManager userManager = null;
    /**
     * TimeWindow manager.
     */
    private transient TimeWindowManager timeWindowManager = null;
    /**
     * Policy manager.
     */
    private transient PolicyManager policyManager = null;
    /**
     * Asset manager.
     */
    private transient AssetManager assetManager = null;
    /**
     * AssetGroup manager.
     */
    private transient AssetGroupManager assetGroupManager = null;
    /**
     * Subnet manager.
     */
    private transient SubnetManager subnetManager = null;
    /**
     * UserGroup manager.
     */
    private transient UserGroupManager userGroupManager = null;
    /**
     * Application manager.
     */
    private transient ApplicationManager applicationManager = null;
    /**
     * TrustedNetwork manager.
     */
    private transient TrustedNetworkManager trustedNetworkManager = null;
    /**
     * Domain manager.
     */
    private transient DomainManager domainManager = null;
    /**
     * iManager report manager.
     */
    private transient ReportManager reportManager = null;
    /**
     * PolicySnapshot manager.
     */
    private transient PolicySnapshotManager policySnapshotManager = null;
    /**
     * Role manager.
     */
    private transient RoleManager roleManager = null;
    /**
     * Protocol manager.
     */
    private transient ProtocolManager protocolManager = null;
    /**
     * Log record manager.
     */
    private transient LogRecordManager logRecordManager = null;
    /**
     * Report filter manager.
     */
    private transient ReportFilterManager reportFilterManager = null;
    /**
     * Archived report manager.
     */
    private transient ArchivedReportManager archivedReportManager = null;
    /**
     * Custom report manager.
     */
    private transient CustomReportManager customReportManager = null;
    /**
     * Report category manager.
     */
    private ReportCategoryManager reportCategoryManager = null;

    /**
     * Holds the last manager built by getDesktopApplicationManager; each call replaces it and
     * nothing in this class reads it back.
     */
    private transient DesktopApplicationManager desktopApplicationManager = null;
    /**
     * The helper to delete files.
     */
    private FileDeleter fileDeleter = null;
    /**
     * Data-object configuration service.
     */
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    /**
     * Policy configuration service.
     */
    private transient PolicyConfigurationService policyConfigurationService = null;
    /**
     * Data export service.
     */
    private transient DataExportService dataExportService = null;
    /**
     * The dataExportJob job to initiate.
     */
    private transient DataExportJob auditDataExportJob = null;
    /**
     * Job to raise alerts.
     */
    private transient AlertJob alertJob = null;
    /**
     * Data-object factory.
     */
    private transient DataObjectFactory dataObjectFactory = null;
    /**
     * IManager data-object factory.
     */
    private transient IManagerDataObjectFactory iManagerDataObjectFactory = null;
    /**
     * The reporting service.
     */
    private transient ReportingService reportingService = null;
    /**
     * The policy update service.
     */
    private transient PolicyUpdateService policyUpdateService = null;
    /**
     * The software components service.
     */
    private transient SoftwareComponentsService softwareComponentsService = null;
    /**
     * The software update service.
     */
    private transient SoftwareUpdateService softwareUpdateService = null;
    /**
     * The domain import service.
     */
    private transient DomainImportService domainImportService = null;
    /**
     * The authentication event service.
     */
    private transient AuthenticationEventService authenticationEventService = null;
    /**
     * The log record service.
     */
    private transient LogRecordService logRecordService = null;
    /**
     * The activation service.
     */
    private transient ActivationService activationService = null;
    /**
     * The iManager health service.
     */
    private transient IManagerHealthService iManagerHealthService = null;
    /**
     * The backup / restore service.
     */
    private transient BackupRestoreService backupRestoreService = null;
    /**
     * The system configuration service.
     */
    private transient SystemConfigurationService systemConfigurationService = null;
    /**
     * Type-safe constants.
     */
    private transient IdentitySystemConstants constants = null;
    /**
     * The report map.
     */
    private transient ReportMap reportMap = null;
    /**
     * The chart map.
     */
    private transient ChartMap chartMap = null;
    /**
     * The date util.
     */
    private transient DateUtil dateUtil = null;
    /**
     * The chart string description factory.
     */
    private transient FusionChartStringDescriptionFactory fusionChartStringDescriptionFactory = null;
    /**
     * The import service to import VM / VDC data.
     */
    private transient VirtualManagementSystemImportService vmsImportService = null;
    /**
     * The alert service.
     */
    private transient AlertService alertService = null;
    /**
     * The iManager.
     */
    private IManager iManager = null;
    /**
     * The filter factory.
     */
    private FilterFactory filterFactory = null;
    /**
     * The life cycle manager.
     */
    private DomainObjectLifeCycleManager domainObjectLifeCycleManager = null;
    /**
     * The localizer provider.
     */
    private LocalizerProvider localizerProvider = null;
    /**
     * The time zone provider.
     */
    private TimeZoneProvider timeZoneProvider = null;
    /**
     * The iManager software update service.
     */
    private com.bellator.identity.imanager.backend.service.SoftwareUpdateService imanagerSoftwareUpdateService = null;
    /**
     * The summary report service.
     */
    private SummaryReportService summaryReportService = null;

	/**
	 * Names passed to getVdiRatingProfile; getFitProfile picks between the plain and server fit
	 * names by the session product, and getUXProfile always uses the UX name. They are static but
	 * not final, so assigning them anywhere changes the lookup for every instance.
	 */
	static String FIT_PROFILE_NAME = "VDIFIT";
	static String UX_PROFILE_NAME = "VDIUX";
	static String SERVER_FIT_PROFILE_NAME = "VDIFIT_SERVER";
    
	/**
	 * Set to true only after a successful configuration lookup in showCustomInspectors, so a
	 * failed lookup is retried on the next call. It is not transient, so it survives serialization
	 * together with mentokTabName.
	 */
	boolean customInspectorCheckDone = false;    
	/**
	 * Plain flag exposed through isDemoCustomizationOn and setDemoCustomizationOn; nothing else in
	 * this class reads it.
	 */
	boolean demoCustomizationOn = false;
	
	/**
	 * The Mentok tab name in case its defined.
	 */
	String mentokTabName = null;
	
	/**
	 * The custom properties file path
	 */
	String customPropertiesFile = "";


    /**
     * The appliance information.
     */
    ApplianceInformation applianceInfo = null;
    
    /**
     * Loaded on the first call to getCustomProperties and reused afterwards. Because it is
     * transient, it is null again after deserialization and the file is read again.
     */
    private transient Properties customProperties = null;
    /**
     * Constructor.
     * 
     * @param roleMapper
     *            Role mapping utility.
     */
    public IdentitySystemDomainRoot(final RoleMappingUtil roleMapper) {
        // The parent is built with null; every dependency here arrives later through setters, so
        // nothing in the constructor may use a service directly.
        super(null);
        // The logger is created eagerly here, but getLog recreates it if it is null.
        log = LoggingObject.createLog(getClass());
        roleMappingUtil = roleMapper;
        // The factory gets small anonymous providers instead of managers or constants. Each one
        // looks up the current value only when the factory calls it, so the policy, group and user
        // managers are built fresh from the services set by then. The many plain this arguments
        // hand this object to the factory as the provider interfaces it implements.
        iManagerDataObjectFactory = new IManagerDataObjectFactory(
                new PolicyObjectLoaderProvider() {
                    @Override
                    public AuditableDataObjectLoader<Policy> getDataObjectLoader() {
                        return getPolicyManager();
                    }
                }, new UserGroupObjectLoaderProvider() {
                    @Override
                    public AuditableDataObjectLoader<Group> getDataObjectLoader() {
                        return getUserGroupManager();
                    }
                }, new UserObjectLoaderProvider() {
                    @Override
                    public AuditableDataObjectLoader<User> getDataObjectLoader() {
                        return getUserManager();
                    }
                }, this, this, this, this, this, this,
                new DirectionConstantsProvider() {
                    @Override
                    public DirectionConstants getDirectionConstants() {
                        return getConstants().getDirections();
                    }
                }, this, this, this, this,
                new ScheduleFrequencyConstantsProvider() {
                    @Override
                    public ScheduleFrequencyConstants getConstants() {
                        return IdentitySystemDomainRoot.this.getConstants().getScheduleFrequencyConstants();
                    }
                }, this, new TimeZoneProvider() {
                    @Override
                    public TimeZone getTimeZone() {
                        // Reads the timeZoneProvider field when asked, not at construction, so
                        // setTimeZoneProvider must have run before the factory needs a time zone;
                        // until then the field is null.
                        return timeZoneProvider.getTimeZone();
                    }
                }, this, this, this, this, new TimeUnitConstantsProvider() {
                    @Override
                    public TimeUnitConstants getTimeUnitConstants() {
                        return getConstants().getTimeUnits();
                    }
                }, this, new CostUnitConstantsProvider() {
                    @Override
                    public CostUnitConstants getCostUnits() {
                        return getConstants().getCostUnits();
                    }
                }, new MeterConstantsProvider() {
                    @Override
                    public MeterConstants getMeters() {
                        return getConstants().getMeters();
                    }

                }, new PolicyConstantsProvider() {
                    @Override
                    public IdentitySystemConstants.PolicyConstants getPolicyConstants() {
                        return getConstants().getPolicyConstants();
                    }
                }, this, this, this, this, this);
    }

    /**
     * Gets an instance of the constants utility.
     * 
     * @return An instance of the constants utility.
     */
    @Override
    public IdentitySystemConstants getConstants() {
        // Built once on first call. It captures the managers created at that moment and the
        // current dataObjectFactory and localizerProvider, so calling it before those setters have
        // run stores nulls that are never refreshed. Because the field is transient, it is rebuilt
        // after deserialization.
        if (constants == null) {
            constants = new IdentitySystemConstants(getUserManager(),
                    getApplicationManager(), getSubnetManager(),
                    getTrustedNetworkManager(), getDomainManager(),
                    getProtocolManager(), getTimeWindowManager(),
                    getServiceLevelManager(), getChargePlanManager(),
                    getReportFilterManager(), dataObjectFactory,
                    localizerProvider);
        }
        return constants;
    }

    /**
     * @return the iManager
     */
    public IManager getIManager() {
        // Created once; the services passed here are whatever is set on the first call, and later
        // setter calls do not reach the existing IManager.
        if (iManager == null) {
            iManager = new IManager(getDataObjectConfigurationService(),
                    getPolicySnapshotManager(), getPolicyUpdateService(),
                    policyConfigurationService, iManagerDataObjectFactory);
        }
        return iManager;
    }

    /**
     * @return the date util
     */
    public DateUtil getDateUtil() {
        return dateUtil;
    }

    /**
     * @param dateUtil
     *            the date util to set
     */
    public void setDateUtil(final DateUtil dateUtil) {
        this.dateUtil = dateUtil;
    }

    /**
     * @return the user manager
     */
    public UserManager getUsers() {
        // Alias for getUserManager, so it also returns a newly built manager on each call.
        return getUserManager();
    }

    /**
     * @return the time window manager
     */
    public TimeWindowManager getTimeWindows() {
        return getTimeWindowManager();
    }

    /**
     * @return the list of available time zones
     */
    public java.util.List getAvailableTimeZones() {
        // Returns the JDK's list of all time-zone IDs as a fixed-size list backed by the array.
        return Arrays.asList(TimeZone.getAvailableIDs());
    }

    /**
     * @return the reportMap
     */
    public ReportMap getReports() {
        // The map is given this object and is built only once, then reused until the transient
        // field is cleared by serialization.
        if (reportMap == null) {
            reportMap = new ReportMap(this);
        }
        return reportMap;
    }

    /**
     * @return the chartMap
     */
    public ChartMap getCharts() {
        if (chartMap == null) {
            // Calls getReports so the chart map and the report map share one ReportMap instance.
            // The chart factory is read now, so setFusionChartStringDescriptionFactory must run
            // before the first call.
            chartMap = new ChartMap(getReports(),
                    fusionChartStringDescriptionFactory);
        }
        return chartMap;
    }

    public IManagerChart getDatastoreInspectorChart(LinkGenerator linkGenerator) {
        // Chart description comes from the current application instance; only the wrapping
        // IManagerChart is built here, with the shared chart string factory.
        IManagerChartDescription chartDescription = IManagerApplication.get().createDatastoreInspectorChart(linkGenerator);
        return new IManagerChart(chartDescription,fusionChartStringDescriptionFactory);
    }
    
    /**
     * @return the role mapping utility
     */
    public RoleMappingUtil getRoleMappingUtil() {
        return roleMappingUtil;
    }

    /**
     * @return the trusted network manager
     */
    public TrustedNetworkManager getTrustedNetworks() {
        return getTrustedNetworkManager();
    }

    /**
     * @return the policy manager.
     */
    public DataObjectManager getPolicies() {
        // Returns a new PolicyManager on each call, typed as the generic DataObjectManager.
        return getPolicyManager();
    }

    /**
     * @return the application manager
     */
    public ApplicationManager getApplications() {
        return getApplicationManager();
    }

    /**
     * @return the asset group manager
     */
    public AssetGroupManager getAssetGroups() {
        return getAssetGroupManager();
    }

    /**
     * @return the asset manager
     */
    public AssetManager getAssets() {
        return getAssetManager();
    }

    /**
     * @return the subnet manager
     */
    public SubnetManager getSubnets() {
        return getSubnetManager();
    }

    /**
     * @return the user group manager
     */
    public UserGroupManager getUserGroups() {
        return getUserGroupManager();
    }

    /**
     * @return the policy snapshot manager
     */
    public PolicySnapshotManager getPolicySnapshots() {
        return getPolicySnapshotManager();
    }

    /**
     * @return the report filter manager
     */
    public ReportFilterManager getReportFilters() {
        return getReportFilterManager();
    }

    /**
     * @return the archived manager
     */
    public ArchivedReportManager getArchivedReports() {
        return getArchivedReportManager();
    }

    /**
     * @return the custom report manager
     */
    public CustomReportManager getCustomReports() {
        return getCustomReportManager();
    }

    /**
     * @return the report category manager
     */
    public ReportCategoryManager getReportCategories() {
        return getReportCategoryManager();
    }

    /**
     * @return the service level manager
     */
    public ServiceLevelManager getServiceLevels() {
        return getServiceLevelManager();
    }

    /**
     * @return the charge plan manager
     */
    public ChargePlanManager getChargePlans() {
        return getChargePlanManager();
    }

    /**
     * @return the application group manager
     */
    public ApplicationGroupManager getApplicationGroups() {
        return getApplicationGroupManager();
    }

    /**
     * @return the gateway manager
     */
    public GatewayManager getGateways() {
        return getGatewayManager();
    }

    /**
     * @return the alert manager
     */
    public AlertManager getAlerts() {
        return getAlertManager();
    }

    public SummaryReportManager getSummaryReports() {
        return getSummaryReportManager();
    }

    public DatastoreManager getDatastores() {
        // New manager on each call, combining the summary report service with the data-object
        // factory and configuration service.
        return new DatastoreManager(summaryReportService,
                getIManagerDataObjectFactory(), dataObjectConfigurationService);
    }

    public OptimizationProfileManager getOptimizationProfiles() {
        return new OptimizationProfileManager(dataObjectConfigurationService);
    }

    /**
     * @return the user and user group manager
     */
    public DomainMemberManager getUsersAndGroups() {
        // Builds a new DomainMemberManager which itself receives freshly built user and user group
        // managers.
        return getUserAndUserGroupManager();
    }

    /**
     * @return the policy node manager
     */
    public PolicyNodeManager getMachinesAndMachineGroups() {
        return getPolicyNodeManager();
    }

    /**
     * @return the domain list
     */
    public List getDomains() {
        try {
            // On a service failure the warning is logged and an empty list is returned, so callers
            // cannot tell "no domains" from "lookup failed". Collections.EMPTY_LIST is immutable,
            // so callers must not add to the result.
            return dataObjectConfigurationService.getDomains().getDomains();
        } catch (ServiceException se) {
            getLog().warn("Failed to get domain list", se);
            return Collections.EMPTY_LIST;
        }
    }

    public List getUserDomains() {
        try {
            // Requests every domain sorted by name ascending, from offset 0 with Integer.MAX_VALUE
            // as the limit, so the filter below sees the whole set in name order.
            String[] orderByColumnNames = { "name" };
            SortDirection[] orderByDirections = { SortDirection.ASCENDING };
            final List<Domain> domains = dataObjectConfigurationService
                    .getDomains(orderByColumnNames, orderByDirections, 0,
                            Integer.MAX_VALUE).getDomains();
            final List userDomains = new ArrayList<Domain>();
            for (Domain domain : domains) {
                // Keeps a domain if it allows user import or is a system object. For example, with
                // domains A (import on), B (neither) and C (system), the result is [A, C] in name
                // order.
                if (domain.isUserImportEnabled() || domain.isSystemObject()) {
                    userDomains.add(domain);
                }
            }
            return userDomains;
        } catch (ServiceException se) {
            getLog().warn("Failed to get user domains", se);
            // Same fallback as getDomains: failure yields the immutable empty list.
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * @return the IManager data object factory
     */
    public IManagerDataObjectFactory getIManagerDataObjectFactory() {
        return iManagerDataObjectFactory;
    }

    /**
     * @return the data-object configuration service
     */
    public DataObjectConfigurationService getDataObjectConfigurationService() {
        return dataObjectConfigurationService;
    }

    /**
     * @param dataObjectConfigurationService
     *            the data-object configuration service to set
     */
    public void setDataObjectConfigurationService(
            final DataObjectConfigurationService dataObjectConfigurationService) {
        this.dataObjectConfigurationService = dataObjectConfigurationService;
    }

    /**
     * @return the data object factory
     */
    public DataObjectFactory getDataObjectFactory() {
        return dataObjectFactory;
    }

    /**
     * @param dataObjectFactory
     *            the data object factory
     */
    public void setDataObjectFactory(final DataObjectFactory dataObjectFactory) {
        this.dataObjectFactory = dataObjectFactory;
    }

    public PolicyConfigurationService getPolicyConfigurationService() {
        return policyConfigurationService;
    }

    public void setPolicyConfigurationService(
            PolicyConfigurationService policyConfigurationService) {
        this.policyConfigurationService = policyConfigurationService;
    }

    public ReportingService getReportingService() {
        return reportingService;
    }

    public void setReportingService(ReportingService reportingService) {
        this.reportingService = reportingService;
    }

    public PolicyUpdateService getPolicyUpdateService() {
        return policyUpdateService;
    }

    public void setPolicyUpdateService(PolicyUpdateService policyUpdateService) {
        this.policyUpdateService = policyUpdateService;
    }

    /**
     * @return the fusionChartStringDescriptionFactory
     */
    public FusionChartStringDescriptionFactory getFusionChartStringDescriptionFactory() {
        return fusionChartStringDescriptionFactory;
    }

    /**
     * @param fusionChartStringDescriptionFactory
     *            the fusionChartStringDescriptionFactory to set
     */
    public void setFusionChartStringDescriptionFactory(
            FusionChartStringDescriptionFactory fusionChartStringDescriptionFactory) {
        this.fusionChartStringDescriptionFactory = fusionChartStringDescriptionFactory;
    }

    public SoftwareComponentsService getSoftwareComponentsService() {
        return softwareComponentsService;
    }

    public void setSoftwareComponentsService(
            SoftwareComponentsService softwareComponentsService) {
        this.softwareComponentsService = softwareComponentsService;
    }

    public DomainImportService getDomainImportService() {
        return domainImportService;
    }

    public void setDomainImportService(
            DomainImportService domainImportService) {
        this.domainImportService = domainImportService;
    }

    public SoftwareUpdateService getSoftwareUpdateService() {
        return softwareUpdateService;
    }

    public void setSoftwareUpdateService(
            SoftwareUpdateService softwareUpdateService) {
        this.softwareUpdateService = softwareUpdateService;
    }

    public LogRecordService getLogRecordService() {
        return this.logRecordService;
    }

    public void setLogRecordService(LogRecordService service) {
        this.logRecordService = service;
    }

    public ActivationService getActivationService() {
        return this.activationService;
    }

    public void setActivationService(ActivationService service) {
        this.activationService = service;
    }

    @Override
    public com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationManager getApplicationManager() {
        // Builds a new ApplicationManager on every call and stores it in the field; the field is
        // only overwritten and never used to skip the build.
        applicationManager = new com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationManager(
                iManagerDataObjectFactory, dataObjectConfigurationService);
        return applicationManager;
    }

    @Override
    public AssetGroupManager getAssetGroupManager() {
        // This object is passed as the third argument, so the asset group manager can reach the
        // other providers this class implements.
        assetGroupManager = new AssetGroupManager(iManagerDataObjectFactory,
                dataObjectConfigurationService, this);
        return assetGroupManager;
    }

    @Override
    public AssetManager getAssetManager() {
        // Asset manager also gets the summary report service; if setSummaryReportService has not
        // run yet, it receives null.
        assetManager = new AssetManager(iManagerDataObjectFactory,
                dataObjectConfigurationService, summaryReportService);
        return assetManager;
    }

    @Override
    public SubnetManager getSubnetManager() {
        subnetManager = new SubnetManager(iManagerDataObjectFactory,
                dataObjectConfigurationService);
        return subnetManager;
    }

    public PolicyManager getPolicyManager() {
        // The default trusted network is supplied through a provider so it is looked up from the
        // constants when the manager asks. The directions, in contrast, are read from getConstants
        // immediately when the manager is built.
        policyManager = new PolicyManager(iManagerDataObjectFactory,
                policyConfigurationService, new DefaultTrustedNetworkProvider() {
                    @Override
                    public TrustedNetwork getDefaultTrustedNetwork() {
                        return getConstants().getDefaultTrustedNetwork();
                    }
                }, getConstants().getDirections(),
                dataObjectConfigurationService);
        return policyManager;
    }

    @Override
    public TimeWindowManager getTimeWindowManager() {
        timeWindowManager = new TimeWindowManager(iManagerDataObjectFactory,
                policyConfigurationService, dataObjectConfigurationService);
        return timeWindowManager;
    }

    @Override
    public UserGroupManager getUserGroupManager() {
        // getConstants is called here, so the first call may build the constants object and all
        // managers it needs.
        userGroupManager = new UserGroupManager(iManagerDataObjectFactory,
                dataObjectConfigurationService, getConstants().getManualDomain());
        return userGroupManager;
    }

    @Override
    public UserManager getUserManager() {
        userManager = new UserManager(iManagerDataObjectFactory, dataObjectConfigurationService);
        return userManager;
    }

    @Override
    public DomainManager getDomainManager() {
        domainManager = new DomainManager(iManagerDataObjectFactory,
                dataObjectConfigurationService);
        return domainManager;
    }

    @Override
    public TrustedNetworkManager getTrustedNetworkManager() {
        trustedNetworkManager = new TrustedNetworkManager(
                iManagerDataObjectFactory, dataObjectConfigurationService);
        return trustedNetworkManager;
    }

    @Override
    public ReportManager getReportManager() {
        // Unlike most manager getters, this one caches: the report manager is built once with the
        // reporting service set at that time.
        if (reportManager == null) {
            reportManager = new ReportManager(reportingService, getConstants()
                    .getDirections());
        }
        return reportManager;
    }

    public RoleManager getRoleManager() {
        roleManager = new RoleManager(iManagerDataObjectFactory,
                dataObjectConfigurationService);
        return roleManager;
    }

    @Override
    public ProtocolManager getProtocolManager() {
        protocolManager = new ProtocolManager(dataObjectFactory,
                dataObjectConfigurationService);
        return protocolManager;
    }

    public PolicySnapshotManager getPolicySnapshotManager() {
        // Same provider pattern as getPolicyManager, so the default trusted network is resolved
        // from the constants each time the snapshot manager asks.
        policySnapshotManager = new PolicySnapshotManager(
                policyConfigurationService, new DefaultTrustedNetworkProvider() {
                    @Override
                    public TrustedNetwork getDefaultTrustedNetwork() {
                        return getConstants().getDefaultTrustedNetwork();
                    }
                }, iManagerDataObjectFactory);
        return policySnapshotManager;
    }

    public LogRecordManager getLogRecords() {
        // New manager each call wrapping the current log record service.
        logRecordManager = new LogRecordManager(logRecordService);
        return logRecordManager;
    }

    @Override
    public ReportFilterManager getReportFilterManager() {
        // Report filter manager also needs the localizer provider, so setLocalizerProvider must
        // run before filters are localized.
        reportFilterManager = new ReportFilterManager(
                iManagerDataObjectFactory, reportingService,
                dataObjectConfigurationService, localizerProvider);
        return reportFilterManager;
    }

    @Override
    public ArchivedReportManager getArchivedReportManager() {
        archivedReportManager = new ArchivedReportManager(
                iManagerDataObjectFactory, reportingService,
                dataObjectConfigurationService);
        return archivedReportManager;
    }

    @Override
    public CustomReportManager getCustomReportManager() {
        customReportManager = new CustomReportManager(
                iManagerDataObjectFactory, reportingService,
                dataObjectConfigurationService);
        return customReportManager;
    }

    @Override
    public ReportCategoryManager getReportCategoryManager() {
        reportCategoryManager = new ReportCategoryManager(
                iManagerDataObjectFactory, reportingService,
                dataObjectConfigurationService);
        return reportCategoryManager;
    }

    @Override
    public ServiceLevelManager getServiceLevelManager() {
        // Service-level and charge-plan managers are returned without being stored in any field.
        return new ServiceLevelManager(iManagerDataObjectFactory,
                dataObjectConfigurationService, policyConfigurationService,
                localizerProvider);
    }

    @Override
    public ChargePlanManager getChargePlanManager() {
        return new ChargePlanManager(iManagerDataObjectFactory,
                dataObjectConfigurationService, policyConfigurationService,
                localizerProvider);
    }

    public ApplicationGroupManager getApplicationGroupManager() {
        return new ApplicationGroupManager(iManagerDataObjectFactory,
                dataObjectConfigurationService);
    }

    @Override
    public GatewayManager getGatewayManager() {
        // Gateway manager uses both the activation service and the iManager-specific software
        // update service, not the common one held in softwareUpdateService.
        return new GatewayManager(iManagerDataObjectFactory,
                dataObjectConfigurationService, activationService,
                imanagerSoftwareUpdateService);
    }

    public AlertManager getAlertManager() {
        return new AlertManager(alertService, iManagerDataObjectFactory);
    }

    @Override
    public OptimizationProfileManager getOptimizationProfileManager() {
        // Same construction as getOptimizationProfiles; both return a new manager each time.
        return new OptimizationProfileManager(dataObjectConfigurationService);
    }

    @Override
    public SummaryReportManager getSummaryReportManager() {
        return new SummaryReportManager(summaryReportService,
                getIManagerDataObjectFactory());
    }

    public DatastoreStatisticsReportManager getDatastoreStatisticsReportManager() {
        return new DatastoreStatisticsReportManager(summaryReportService,
                getIManagerDataObjectFactory());
    }
    
    public IntervalReportManager getIntervalReportManager() {
        return new IntervalReportManager(reportingService, iManagerDataObjectFactory);
    }
    
    public DatastoreVmDetailsManager getDatastoreVmDetailsManager() {
        return new DatastoreVmDetailsManager(summaryReportService,
                getIManagerDataObjectFactory());
    }
    
    public DomainMemberManager getUserAndUserGroupManager() {
        // Combines users and user groups; each call builds three new managers.
        return new DomainMemberManager(dataObjectConfigurationService,
                getUserManager(), getUserGroupManager());
    }

    public PolicyNodeManager getPolicyNodeManager() {
        // Combines assets and asset groups for policy nodes; each call builds three new managers.
        return new PolicyNodeManager(dataObjectConfigurationService,
                getAssetManager(), getAssetGroupManager());
    }

    @Override
    public com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory getFilterFactory() {
        // Built on first use and kept; the constructors registered below hold the managers created
        // during that first call.
        if (filterFactory == null) {
            filterFactory = new IManagerFilterFactory();
            // Registration runs after the field is assigned because initializeFilterFactory works
            // on the filterFactory field directly.
            initializeFilterFactory();
        }
        return filterFactory;
    }

    /**
     * Initialize the various reports filters.
     */
    private void initializeFilterFactory() {
        // Each call binds a NamedReportFieldFilter name to a constructor for ReportField values.
        // Plain IP and port fields use the generic ReportFieldFilterConstructor, while ID fields
        // get constructors that hold a manager to resolve IDs.
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.DESTINATION_IP_ADDRESS.getName(),
                ReportField.class, new ReportFieldFilterConstructor());
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SOURCE_IP_ADDRESS.getName(),
                ReportField.class, new ReportFieldFilterConstructor());
        // Destination and source priority share one constructor class, separated by the
        // ReportField passed in.
        filterFactory
                .registerFilterConstructor(
                        NamedReportFieldFilter.DESTINATION_ASSET_PRIORITY
                                .getName(), ReportField.class,
                        new AssetPriorityFieldFilterConstructor(
                                ReportField.DESTINATION_ASSET_PRIORITY));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SOURCE_ASSET_PRIORITY.getName(),
                ReportField.class, new AssetPriorityFieldFilterConstructor(
                        ReportField.SOURCE_ASSET_PRIORITY));
        // This registers SOURCE_IP_ADDRESS with the same constructor type as the earlier call for
        // that name.
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SOURCE_IP_ADDRESS.getName(),
                ReportField.class, new ReportFieldFilterConstructor());
        // Managers passed here are new instances built at registration time and stay in the filter
        // factory for its lifetime.
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SOURCE_USER_ID.getName(),
                ReportField.class, new UserIdFieldFilterConstructor(
                        getUserManager()));
        // The boolean passed to NodeIdFieldFilterConstructor is true for the source asset ID and
        // false for the destination asset ID below.
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SOURCE_ASSET_ID.getName(),
                ReportField.class,
                new NodeIdFieldFilterConstructor(getAssetManager(), true));
        filterFactory
                .registerFilterConstructor(
                        NamedReportFieldFilter.DESTINATION_ASSET_ID.getName(),
                        ReportField.class, new NodeIdFieldFilterConstructor(
                                getAssetManager(), false));
                filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SOURCE_USER_GROUP_ID.getName(),
                ReportField.class, new UserGroupFieldFilterConstructor(
                        getUserGroupManager()));
        filterFactory
                .registerFilterConstructor(
                        NamedReportFieldFilter.DESTINATION_APPLICATION_ID
                                .getName(),
                        ReportField.class,
                        new ApplicationIdFieldFilterConstructor(
                                getApplicationManager(),
                                ReportField.DESTINATION_APPLICATION_ID));
        filterFactory
                .registerFilterConstructor(
                        NamedReportFieldFilter.PROTOCOL_ID.getName(),
                        ReportField.class,
                        new ProtocolIdFieldFilterConstructor(getProtocolManager()));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.DESTINATION_PORT.getName(),
                ReportField.class, new ReportFieldFilterConstructor());
        // The IDENTITY name is bound to a boolean filter over ReportField.ENABLED, and ACCEPTED
        // below to ReportField.ACCEPTED.
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.IDENTITY.getName(), ReportField.class,
                new BooleanFieldFilterConstructor(ReportField.ENABLED));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.ACCEPTED.getName(), ReportField.class,
                new BooleanFieldFilterConstructor(ReportField.ACCEPTED));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.HEALTH.getName(), ReportField.class,
                new HealthFieldFilterConstructor());
        filterFactory
                .registerFilterConstructor(
                        NamedReportFieldFilter.SOURCE_COMPUTER_GROUP_ID
                                .getName(),
                        ReportField.class,
                        new NodeGroupIdFieldFilterConstructor(
                                getAssetGroupManager(),
                                ReportField.SOURCE_NODE_GROUP_ID));
        filterFactory
                .registerFilterConstructor(
                        NamedReportFieldFilter.DESTINATION_COMPUTER_GROUP_ID
                                .getName(),
                        ReportField.class,
                        new NodeGroupIdFieldFilterConstructor(
                                getAssetGroupManager(),
                                ReportField.DESTINATION_NODE_GROUP_ID));
        // Subnet filters get a provider that calls this object's getLocalizer on each use, so they
        // follow whatever localizer provider is set at that time.
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SOURCE_SUBNET_ID.getName(),
                ReportField.class,
                new SubnetIdFieldFilterConstructor(getSubnetManager(),
                        ReportField.SOURCE_SUBNET_ID,
                        new LocalizerProvider() {
                            @Override
                            public Localizer getLocalizer() {
                                return IdentitySystemDomainRoot.this.getLocalizer();
                            }
                        }));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.DESTINATION_SUBNET_ID.getName(),
                ReportField.class,
                new SubnetIdFieldFilterConstructor(getSubnetManager(),
                        ReportField.DESTINATION_SUBNET_ID,
                        new LocalizerProvider() {
                            @Override
                            public Localizer getLocalizer() {
                                return IdentitySystemDomainRoot.this.getLocalizer();
                            }
                        }));
        // Service-level status, incomplete connections, time and station group each get a
        // dedicated constructor keyed by their ReportField.
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SERVICELEVEL_STATUS.getName(),
                ReportField.class, new PassFailFilterConstructor(
                        ReportField.SERVICE_LEVEL_STATUS));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.CONNECTION_INCOMPLETE.getName(),
                ReportField.class, new IncompleteFieldFilterConstructor(
                        ReportField.INCOMPLETE));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.TIME.getName(), ReportField.class,
                new TimeFieldFilterConstructor(ReportField.TIME));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.STATION_GROUP_ID.getName(),
                ReportField.class, new StationGroupFieldFilterConstructor(
                        ReportField.TRUSTEDNETWORK_ID));
        filterFactory
                .registerFilterConstructor(
                        NamedReportFieldFilter.DESTINATION_PROTOCOL_AND_PORT
                                .getName(),
                        ReportField.class,
                        new ProtocolIdAndPortFieldFilterConstructor(
                                getProtocolManager(),
                                ReportField.DESTINATION_PROTOCOL_AND_PORT));
        // The summary-report block reuses node-group, user-group and boolean constructors with
        // summary-report fields, plus dedicated constructors for machine, user and desktop
        // application IDs.
        filterFactory
                .registerFilterConstructor(
                        NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_ID
                                .getName(),
                        ReportField.class,
                        new SummaryReportNodeFieldFilterConstructor(
                                getAssetManager(),
                                ReportField.SUMMARY_REPORT_MACHINE_ID));
        filterFactory
        .registerFilterConstructor(
                NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_GROUP_ID
                        .getName(),
                ReportField.class,
                new NodeGroupIdFieldFilterConstructor(
                        getAssetGroupManager(),
                        ReportField.SUMMARY_REPORT_MACHINE_GROUP_ID));
        filterFactory
        .registerFilterConstructor(
                NamedReportFieldFilter.SUMMARY_REPORT_USER_ID
                        .getName(),
                ReportField.class,
                new SummaryReportUserIdFieldFilterConstructor(
                        getUserManager(),
                        ReportField.SUMMARY_REPORT_USER_ID));
        filterFactory
        .registerFilterConstructor(
                NamedReportFieldFilter.SUMMARY_REPORT_USER_GROUP_ID
                        .getName(),
                ReportField.class,
                new UserGroupFieldFilterConstructor(
                        getUserGroupManager(),
                        ReportField.SUMMARY_REPORT_USER_GROUP_ID));
        // getDesktopApplicationManager also stores this instance in the desktopApplicationManager
        // field.
        filterFactory
        .registerFilterConstructor(
                NamedReportFieldFilter.SUMMARY_REPORT_DESKTOP_APPLICATION_ID
                        .getName(),
                ReportField.class,
                new SummaryReportDesktopApplicationIdFieldFilterConstructor(
                        getDesktopApplicationManager(),
                        ReportField.SUMMARY_REPORT_DESKTOP_APPLICATION_ID));
        filterFactory.registerFilterConstructor(
                NamedReportFieldFilter.SUMMARY_REPORT_USER_LOGGED_IN.getName(),
                ReportField.class,
                new BooleanFieldFilterConstructor(
                        ReportField.SUMMARY_REPORT_USER_LOGGED_IN));
    }

    public ApplianceInformation getApplianceInformation() {
        try {
            // The result is stored in applianceInfo. If the service throws, the field keeps the
            // value from an earlier call, or null if none succeeded, and that value is returned.
            applianceInfo = systemConfigurationService.getInformation();
            try {
                // When the appliance does not already report policy availability, availability is
                // derived from the gateways.
                if (!applianceInfo.isPolicyAvailable()) {
                    // Check for policy availability
                    List<Gateway> gateways = getGateways().getAll();
                    // The loop stops as soon as availability turns true. Example: gateways
                    // [system, G1 collecting false, G2 collecting true, G3] sets false from G1,
                    // true from G2, then exits before G3.
                    for (int i = 0; i < gateways.size()
                            && !applianceInfo.isPolicyAvailable(); i++) {
                        // System-object gateways are skipped. The cast requires the service to
                        // return a DefaultApplianceInformation whenever a non-system gateway
                        // exists.
                        if (!gateways.get(i).isSystemObject()) {
                            ((DefaultApplianceInformation) applianceInfo)
                                    .setPolicyAvailable(gateways.get(i)
                                            .isCollectNetworkData());
                        }
                    }
                }
            } catch (ManagerException e) {
                // A failed gateway lookup is only logged; the appliance information fetched above
                // is still returned unchanged.
                getLog().warn("Failed to determine network station status", e);
            }
        } catch (ServiceException e) {
            getLog().warn("Failed to get appliance information", e);
        }
        return applianceInfo;
    }

    public SystemHealthCheckConfiguration getSystemHealthLevelConfiguration() {
        try {
            // Uses the portal's default configuration with useDefaultIfAvailable false, so that
            // portal object itself is filled in place.
            return getSystemHealthLevelConfiguration(dataObjectConfigurationService
                    .getPortal());
        } catch (ServiceException e) {
            getLog().error("Failed to get system health", e);
            // If the portal cannot be read, a null portal makes populate build a new configuration
            // from the data-object factory.
            return getSystemHealthLevelConfiguration((Portal) null);
        }
    }

    /**
     * Retrieves System Health Level Configuration
     * 
     * @param node
     *            Asset object
     * @return SystemHealthCheckConfiguration SystemHealthCheckConfiguration
     *         object for the <code>node</code>
     */
    public SystemHealthCheckConfiguration getSystemHealthLevelConfiguration(
            final Node node) throws ServiceException {
        // Both branches pass true, so the portal default is fetched first. The portal lookup can
        // throw ServiceException, which this overload passes on to its caller.
        if (node != null) {
            return populateSystemHealthLevelConfiguration(
                    node.getSystemHealthCheckConfiguration(), true);
        } else {
            return populateSystemHealthLevelConfiguration(
                    (SystemHealthCheckConfiguration) null, true);
        }
    }

    /**
     * Retrieves System Health Level Configuration for <code>portal</code>
     * 
     * @param portal
     *            Portal object
     * @return SystemHealthCheckConfiguration SystemHealthCheckConfiguration
     *         object for the <code>portal</code>
     */
    public SystemHealthCheckConfiguration getSystemHealthLevelConfiguration(
            final Portal portal) {
        SystemHealthCheckConfiguration healthConfig = null;
        try {
            // Passing false keeps the given portal configuration as the starting point.
            if (portal != null) {
                healthConfig = populateSystemHealthLevelConfiguration(
                        portal.getDefaultSystemHealthCheckConfiguration(),
                        false);
            } else {
                healthConfig = populateSystemHealthLevelConfiguration(
                        (SystemHealthCheckConfiguration) null, false);
            }
        } catch (ServiceException e) {
            // On ServiceException the error is logged and null is returned.
            getLog().error("Error", e);
        }
        return healthConfig;
    }

    /**
     * Populate System Health Configuration.
     */
    private SystemHealthCheckConfiguration populateSystemHealthLevelConfiguration(
            SystemHealthCheckConfiguration sysHealthCheckCfg,
            boolean useDefaultIfAvailable) throws ServiceException {
        SystemHealthCheckConfiguration populatedSysHealthCheckCfg = null;
        // With the flag true, the argument is replaced by the portal default before any other
        // check. A clone of that default is returned as is, without filling OS slots. If there is
        // no default, a new configuration is built below, so the argument never reaches the
        // result.
        if (useDefaultIfAvailable) {
            sysHealthCheckCfg = getDataObjectConfigurationService()
                    .getPortal().getDefaultSystemHealthCheckConfiguration();
            if (sysHealthCheckCfg != null) { // default is available
                // Cloning keeps callers from changing the portal's stored default through the
                // returned object.
                populatedSysHealthCheckCfg = (SystemHealthCheckConfiguration) sysHealthCheckCfg
                        .clone();
                return populatedSysHealthCheckCfg;
            }
        }
        // A missing configuration is created new. The time, interval 2 and interval unit 1 are set
        // only if the factory returned one with no last-modified time.
        if (sysHealthCheckCfg == null) {
            getLog().debug("Creating new system health ");
            sysHealthCheckCfg = dataObjectFactory
                    .createSystemHealthCheckConfiguration();
            if (sysHealthCheckCfg.getLastModifiedTime() == null) {
                sysHealthCheckCfg.setLastModifiedTime(new Date());
                sysHealthCheckCfg.setInterval(2);
                sysHealthCheckCfg.setIntervalUnit(1);
            }
        }
        // OS slots 0, 1 and 2 are filled in place. An existing OS configuration is kept and only
        // its missing parts are added, so calling this twice leaves the object unchanged the
        // second time.
        sysHealthCheckCfg.setConfigurationForOs(0,
                createOSHealthConfiguration(0,
                        sysHealthCheckCfg.getConfigurationForOs(0)));
        sysHealthCheckCfg.setConfigurationForOs(1,
                createOSHealthConfiguration(1,
                        sysHealthCheckCfg.getConfigurationForOs(1)));
        sysHealthCheckCfg
                .setConfigurationForOs(2, createOSHealthConfiguration(
                        2, sysHealthCheckCfg
                                .getConfigurationForOs(2)));
        getLog().debug("Populated system health " + sysHealthCheckCfg.toString());
        // The same object passed in or created above is returned, not a copy.
        populatedSysHealthCheckCfg = sysHealthCheckCfg;
        return populatedSysHealthCheckCfg;
    }

    /**
     * Create a OsHealthCheckConfiguration for the supplied <code>os</code>.
     * 
     * @param os
     *            The os to create.
     * @param osHealthCheckCfg
     *            Existing OsHealthCheckConfiguration object to populate
     * @return The OsHealthCheckConfiguration.
     */
    private OsHealthCheckConfiguration createOSHealthConfiguration(final int os,
            final OsHealthCheckConfiguration osHealthCheckCfg) {
        OsHealthCheckConfiguration aOsHealthCheckCfg = osHealthCheckCfg;
        // Reuses the given OS configuration when present; otherwise starts from a new one from the
        // factory.
        if (aOsHealthCheckCfg == null) {
            aOsHealthCheckCfg = dataObjectFactory
                    .createOsHealthCheckConfiguration();
        }
        // Only health levels 3 and 2 are filled. The debug text labels them HIGH and then HIGH,
        // MEDIUM.
        aOsHealthCheckCfg.setHealthLevelConfiguration(3,
                createHealthLevel(3, os,
                        aOsHealthCheckCfg
                                .getHealthLevelConfiguration(3)));
        getLog().debug("System health with HIGH: " + aOsHealthCheckCfg.toString());
        aOsHealthCheckCfg.setHealthLevelConfiguration(2,
                createHealthLevel(2, os,
                        aOsHealthCheckCfg
                                .getHealthLevelConfiguration(2)));
        getLog().debug("System health with HIGH, MEDIUM: " + aOsHealthCheckCfg.toString());
        return aOsHealthCheckCfg;
    }

    /**
     * Create a health level config of <code>level</code> for that contains all
     * the different checks.
     */
    private HealthLevelConfiguration createHealthLevel(final int level,
            final int os, HealthLevelConfiguration aHLC) {
        // A missing level configuration is created; an existing one keeps every component it
        // already has.
        if (aHLC == null) {
            aHLC = dataObjectFactory.createHealthLevelConfiguration();
        }
        // Level 1 returns the configuration unchanged. For other levels, each missing component is
        // added according to the OS index.
        if (level != 1) {
            if (aHLC.getAntiVirusHealthCheckComponent() == null) {
                aHLC.setAntiVirusHealthCheckComponent(dataObjectFactory
                        .createAntiVirusHealthCheckComponent());
            }

            // Anti-spyware is added for OS 0 and 1 only. OS 2 gets anti-virus, firewall and
            // remediation, with no anti-spyware and no OS patch.
            if (os != 2 && aHLC.getAntiSpywareHealthCheckComponent() == null) {
                aHLC.setAntiSpywareHealthCheckComponent(dataObjectFactory
                        .createAntiSpywareHealthCheckComponent());
            }
            if (aHLC.getFirewallHealthCheckComponent() == null) {
                aHLC.setFirewallHealthCheckComponent(dataObjectFactory
                        .createFirewallHealthCheckComponent());
            }
            // OS patch checks are added only for OS 0, so OS 0 ends with all five components and
            // OS 1 with four.
            if (os == 0
                    && aHLC.getOsPatchHealthCheckComponent() == null) {
                aHLC.setOsPatchHealthCheckComponent(dataObjectFactory
                        .createOsPatchHealthCheckComponent());
            }
            if (aHLC.getRemediationHealthCheckComponent() == null) {
                aHLC.setRemediationHealthCheckComponent(dataObjectFactory
                        .createRemediationHealthCheckComponent());
            }
        }
        return aHLC;
    }

    public DataExportJob getAuditDataExportJob() {
        try {
            // Rebuilds the job from the stored job record on each call. On ServiceException the
            // field keeps its previous value, or null, and that value is returned.
            auditDataExportJob = DataExportJobUtil
                    .createDataExportJob(getDataObjectConfigurationService()
                            .getStorableJob("QuartzDataExportJob"));
        } catch (ServiceException e) {
            getLog().error("Error", e);
        }
        return auditDataExportJob;
    }

    /**
     * @return the dataExportService
     */
    public DataExportService getDataExportService() {
        return dataExportService;
    }

    /**
     * @param dataExportService
     *            the dataExportService to set
     */
    public void setDataExportService(DataExportService dataExportService) {
        this.dataExportService = dataExportService;
    }

    public void setLocalizerProvider(LocalizerProvider localizerProvider) {
        this.localizerProvider = localizerProvider;
    }

    /**
     * @return the policyViolationAlertJob
     */
    public AlertJob getPolicyViolationAlertJob() {
        try {
            // The alert job is built from the stored job record. If that yields null, a new
            // default alert job is created so callers get an object.
            alertJob = getDataObjectFactory().createAlertJob(
                    getDataObjectConfigurationService().getStorableJob(
                            "Alerts"));
            if (alertJob == null) {
                alertJob = getDataObjectFactory().createAlertJob();
            }
        } catch (ServiceException e) {
            // If the lookup throws, the error is logged and the job from an earlier successful
            // call, or null, is returned.
            getLog().error("Error", e);
        }
        return alertJob;
    }

    public void setDomainObjectLifeCycleManager(
            DomainObjectLifeCycleManager domainObjectLifeCycleManager) {
        this.domainObjectLifeCycleManager = domainObjectLifeCycleManager;
        // The lifecycle manager is also handed to the data-object factory, so objects created
        // through it are tied to the same lifecycle manager.
        iManagerDataObjectFactory
                .setDomainObjectLifeCycleManager(this.domainObjectLifeCycleManager);
    }

    /**
     * @return the fileDeleter
     */
    public FileDeleter getFileDeleter() {
        return fileDeleter;
    }

    /**
     * @param fileDeleter
     *            the fileDeleter to set
     */
    public void setFileDeleter(FileDeleter fileDeleter) {
        this.fileDeleter = fileDeleter;
    }

    /**
     * @return iManagerHealthService
     */
    public IManagerHealthService getIManagerHealthService() {
        return iManagerHealthService;
    }

    /**
     * @param managerHealthService
     *            the managerHealthService to set
     */
    public void setIManagerHealthService(
            IManagerHealthService managerHealthService) {
        this.iManagerHealthService = managerHealthService;
    }

    /**
     * @return authenticationEventService
     */
    public AuthenticationEventService getAuthenticationEventService() {
        return authenticationEventService;
    }

    /**
     * @param authenticationEventService
     *            the authenticationEventService to set
     */
    public void setAuthenticationEventService(
            AuthenticationEventService authenticationEventService) {
        this.authenticationEventService = authenticationEventService;
    }

    /**
     * @return the time zone provider
     */
    public TimeZoneProvider getTimeZoneProvider() {
        return timeZoneProvider;
    }

    /**
     * @param timeZoneProvider
     *            the timeZoneProvider to set
     */
    public void setTimeZoneProvider(TimeZoneProvider timeZoneProvider) {
        this.timeZoneProvider = timeZoneProvider;
    }

    public LoggingObject getLog() {
        // The log field is transient, so it is recreated lazily after deserialization. Code that
        // reads log directly skips this step.
        if (log == null) {
            log = LoggingObject.createLog(getClass());
        }
        return log;
    }

    /**
     * @return backupRestoreService
     */
    public BackupRestoreService getBackupRestoreService() {
        return this.backupRestoreService;
    }

    /**
     * @param backupRestoreService
     *            the backupRestoreService to set
     */
    public void setBackupRestoreService(
            BackupRestoreService backupRestoreService) {
        this.backupRestoreService = backupRestoreService;
    }

    /**
     * @return the system configuration service
     */
    public SystemConfigurationService getSystemConfigurationService() {
        return this.systemConfigurationService;
    }

    /**
     * @param systemCollectionService
     *            the system configuration service to set
     */
    public void setSystemConfigurationService(
            SystemConfigurationService systemCollectionService) {
        this.systemConfigurationService = systemCollectionService;
    }

    /**
     * @return the virtual management system import service
     */
    public VirtualManagementSystemImportService getVmsImportService() {
        return vmsImportService;
    }

    /**
     * @param vmsImportService
     *            the virtual management system import service to set
     */
    public void setVmsImportService(
            VirtualManagementSystemImportService vmsImportService) {
        this.vmsImportService = vmsImportService;
    }

    @Override
    public Localizer getLocalizer() {
        // Delegates to the localizer provider set by setLocalizerProvider; before that setter
        // runs, the field is null.
        return localizerProvider.getLocalizer();
    }

    public String getLocalizedString(String key, Object[] args) {
        // Trace check avoids building the argument string when tracing is off; null args are
        // logged as null.
        if (getLog().isTraceEnabled()) {
            getLog().trace("Getting localized string, key = "
                    + key
                    + ", args = "
                    + (args != null ? Arrays.toString(args)
                            : null));
        }
        // The resource model has no component or model, only the key and positional args, and uses
        // this object's localizer.
        StringResourceModel resourceModel = new StringResourceModel(key, null,
                null, args);
        resourceModel.setLocalizer(getLocalizer());
        try {
            return resourceModel.getString();
        } catch (MissingResourceException e) {
            getLog().warn(e.getMessage(), e);
            // A missing resource returns the key itself. Example: an unknown key "a.b" yields the
            // string "a.b" and a warning in the log.
            return key;
        }
    }

    public com.bellator.identity.imanager.backend.service.SoftwareUpdateService getImanagerSoftwareUpdateService() {
        return imanagerSoftwareUpdateService;
    }

    public void setImanagerSoftwareUpdateService(
            com.bellator.identity.imanager.backend.service.SoftwareUpdateService imanagerSoftwareUpdateService) {
        this.imanagerSoftwareUpdateService = imanagerSoftwareUpdateService;
    }

    /**
     * @return the alert service
     */
    public AlertService getAlertService() {
        return alertService;
    }

    /**
     * @param alertService
     *            the alert service to set
     */
    public void setAlertService(AlertService alertService) {
        this.alertService = alertService;
    }

    /**
     * @return the summary report service
     */
    public SummaryReportService getSummaryReportService() {
        return summaryReportService;
    }

    /**
     * @param summaryReportService
     *            the summary report service to set
     */
    public void setSummaryReportService(
            SummaryReportService summaryReportService) {
        this.summaryReportService = summaryReportService;
    }

    public DesktopApplicationManager getDesktopApplicationManager() {
        desktopApplicationManager = new DesktopApplicationManager(
                dataObjectConfigurationService);
        return desktopApplicationManager;
    }

	public VdiRatingProfile getFitProfile(){
		VdiRatingProfile fitProfile = null;
		// Starts from the plain fit profile name and switches to the server name when the session
		// domain's product is STRATUSPHERE_FIT_SERVER.
		String fitProfileName  = FIT_PROFILE_NAME;
		if(IManagerApplication.getSessionDomain().getProduct()==Product.STRATUSPHERE_FIT_SERVER){
			fitProfileName  = SERVER_FIT_PROFILE_NAME;
		}
		try {
			fitProfile = dataObjectConfigurationService.getVdiRatingProfile(fitProfileName);
		} catch (ServiceException e) {
			// On failure only the name is logged and null is returned, so callers must handle a
			// missing profile.
			getLog().warn("Error loading profile: " +fitProfileName);
		} 
		return fitProfile;
	}
	
	public VdiRatingProfile getUXProfile(){
    	// Reaches the configuration service through the application's current domain rather than
    	// this object's field.
    	DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();	
		VdiRatingProfile fitProfile = null;
		try {
			fitProfile = docs.getVdiRatingProfile(UX_PROFILE_NAME);
		} catch (ServiceException e) {
			getLog().warn("Error loading profile: " +UX_PROFILE_NAME);
		} 
		return fitProfile;
	}

	public JSONObject getProfileAsJSON(VdiRatingProfile profile){
		JSONObject itemList = new JSONObject();
		// A null profile yields an empty JSON object.
		if(profile!=null){

			for(VdiRatingProfileCalculationComponent comp: profile.getCalculationComponents()){
				try {
					JSONObject item = new JSONObject();
					item.put("fair", comp.getFairThreshold());
					item.put("poor", comp.getPoorThreshold());
					item.put("weight", comp.getWeight() );
					// Each component becomes an entry keyed by its calculator class's simple name
					// with "VdiRatingProfileCalculator" removed. For example, a class
					// VdiRatingProfileCalculatorCpu gives key "Cpu" with fair, poor and weight
					// values. Two components with the same class overwrite each other, and a
					// JSONException skips only that component.
					itemList.put(comp.getCalculatorClass().getSimpleName().replace("VdiRatingProfileCalculator", ""), item);
				}catch(JSONException e){
					
				}
			}

		}
		return itemList;
	}
	
    /**
     * Checks whether a custom inspector tab is configured.
     */
    public boolean showCustomInspectors(){
    	// The tab name is read through the application's current domain. The check is cached only
    	// after a successful read.
    	if(!customInspectorCheckDone){
    		getLog().debug("Checking for mentok tab");
    		try {
				mentokTabName = IManagerApplication.getIdentitySystemDomain().getSystemConfigurationService().getConfiguration().getMentokTabName();
				customInspectorCheckDone = true;
			} catch (ServiceException e) {
				getLog().warn("Failed to get mentok tab name", e);
			}
    	}
    	// True only when a non-empty tab name was found; a failed lookup makes this false until a
    	// later call succeeds.
    	return (mentokTabName!=null && !mentokTabName.isEmpty());
    }

	public boolean isDemoCustomizationOn() {
		return demoCustomizationOn;
	}

	public void setDemoCustomizationOn(boolean demoCustomizationOn) {
		this.demoCustomizationOn = demoCustomizationOn;
	}

	public String getCustomPropertiesFile() {
		return customPropertiesFile;
	}

	public void setCustomPropertiesFile(String customPropertiesFile) {
		this.customPropertiesFile = customPropertiesFile;
	}

    public Properties getCustomProperties() {        
    	// Loaded once. On a missing or unreadable file an empty Properties is stored, so the file
    	// is not read again on later calls.
    	if (customProperties == null) {
	        try {
	            customProperties = new Properties();
	            // The path comes from the application's current domain, not from this object's
	            // customPropertiesFile field.
	            customProperties.load(new FileInputStream(IManagerApplication.getIdentitySystemDomain().getCustomPropertiesFile()));
	            if (getLog().isDebugEnabled()) {  
	                getLog().debug("Loaded custom properties from : " + IManagerApplication.getIdentitySystemDomain().getCustomPropertiesFile() + "; " + customProperties.size());            
	            }
	            // Values are updated during iteration over keySet. Only existing keys are changed,
	            // so the key set itself does not grow or shrink.
	            for (Object k:customProperties.keySet()){
	            	String key = k.toString();
	            	String value = customProperties.getProperty(key);
	            	getLog().debug(key+"="+value);
	            	// fix the values to remove any leading or trailing "
	            	if(value!=null && value.length()>0){
	            		// Strips at most one quote at each end. For example, "abc" with
	            		// surrounding quotes becomes abc, and a value starting with two quotes
	            		// keeps one.
	            		String newValue = value.replaceAll("^\"", "").replaceAll("\"$", "");
	            		if(!value.equals(newValue)){
	            			getLog().debug("Updated: "+key +"="+newValue);
	            			// The property is rewritten only when stripping changed the value, and
	            			// the change is logged at debug level.
	            			customProperties.setProperty(key, newValue);
	            		}
	            	}
	            }
	        } catch (FileNotFoundException e) {
	            getLog().warn("Custom properties file not found", e);
	            // A missing file is logged as a warning and leaves an empty, cached property set;
	            // other I/O errors below do the same.
	            customProperties = new Properties();
	        } catch (IOException e) {
	        	getLog().warn("Failed to load custom properties", e);
	            customProperties = new Properties();
	        }
    	}
    	return customProperties;
    }
}
