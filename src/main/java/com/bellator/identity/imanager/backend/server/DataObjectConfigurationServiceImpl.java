/*
 * Serves a SOAP web service for configuring the identity backend. Most public methods hand a
 * request to one of many injected DAOs and wrap the result in a typed container. The generic
 * count, save and delete methods send an object to the DAO for the first interface it matches, and
 * saves and deletes then audit the change and reload scheduled jobs when needed.
 * applyDriverOptions pushes agent settings to nodes, node groups and the portal defaults, and can
 * queue a one-off load of the location database through the JDBC template built in setDataSource.
 * VDI rating profile thresholds are recalculated on the inherited executor: a status is stored,
 * the upper-cased profile name is registered in profileRecalculationSet, summary reports are read
 * page by page into per-component statistics, and the new fair and poor thresholds are written to
 * a cloned profile. A CSV import and two license reclaim methods create, update or delete groups,
 * users and nodes in bulk.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.common.net.CidrBlock;
import com.bellator.common.util.FileUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.AbstractPolicyNode;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ApplicationContainer;
import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.ChargePlanContainer;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectContainer;
import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultChargePlan;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.DefaultKey;
import com.bellator.identity.common.data.DefaultNetwork;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultNodeGroup;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultProtocol;
import com.bellator.identity.common.data.DefaultRole;
import com.bellator.identity.common.data.DefaultServiceLevel;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.DefaultTimeWindow;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainContainer;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.DomainMemberContainer;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.GatewayContainer;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.GroupContainer;
import com.bellator.identity.common.data.HostedApplication;
import com.bellator.identity.common.data.HostedApplicationContainer;
import com.bellator.identity.common.data.Key;
import com.bellator.identity.common.data.KeyContainer;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicenseConcurrencyStatus;
import com.bellator.identity.common.data.LicenseRequestInfo;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.NetworkContainer;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeContainer;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.NodeGroupContainer;
import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.data.OsInformation;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PolicyNodeContainer;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.ProtocolContainer;
import com.bellator.identity.common.data.RoleContainer;
import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.ServiceLevelContainer;
import com.bellator.identity.common.data.SmartGroupOptions;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.StatisticsOption;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.StorableJobContainer;
import com.bellator.identity.common.data.SystemProperty;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TimeWindowContainer;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.TrustedNetworkContainer;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.UserContainer;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemContainer;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileAxis;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculatorComparison;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileRecalculationStatus;
import com.bellator.identity.imanager.backend.dao.EmailDao;
import com.bellator.identity.imanager.backend.dao.NonFatalDataAccessException;
import com.bellator.identity.imanager.backend.dao.data.ApplicationDao;
import com.bellator.identity.imanager.backend.dao.data.ChargePlanDao;
import com.bellator.identity.imanager.backend.dao.data.DataObjectSearchDao;
import com.bellator.identity.imanager.backend.dao.data.DatastoreDao;
import com.bellator.identity.imanager.backend.dao.data.DesktopApplicationDao;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.DomainMemberDao;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.GroupDao;
import com.bellator.identity.imanager.backend.dao.data.HostedApplicationDao;
import com.bellator.identity.imanager.backend.dao.data.KeyDao;
import com.bellator.identity.imanager.backend.dao.data.LicenseDao;
import com.bellator.identity.imanager.backend.dao.data.NetworkDao;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.dao.data.NodeGroupDao;
import com.bellator.identity.imanager.backend.dao.data.OptimizationProfileDao;
import com.bellator.identity.imanager.backend.dao.data.OsInformationDao;
import com.bellator.identity.imanager.backend.dao.data.PasswordDao;
import com.bellator.identity.imanager.backend.dao.data.PolicyDao;
import com.bellator.identity.imanager.backend.dao.data.PolicyNodeDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.ProtocolDao;
import com.bellator.identity.imanager.backend.dao.data.RoleDao;
import com.bellator.identity.imanager.backend.dao.data.ServiceLevelDao;
import com.bellator.identity.imanager.backend.dao.data.SystemPropertyDao;
import com.bellator.identity.imanager.backend.dao.data.TimeWindowDao;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.data.VdiRatingProfileDao;
import com.bellator.identity.imanager.backend.dao.data.VirtualManagementSystemDao;
import com.bellator.identity.imanager.backend.i18n.Strings;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationServiceException;
import com.bellator.identity.imanager.backend.service.SummaryReportService;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.sql.DataSource;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.math.stat.descriptive.SummaryStatistics;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link DataObjectConfigurationService}.
 */
@WebService(
        serviceName = "DataObjectConfigurationService",
        portName = "DataObjectConfigurationService",
        endpointInterface = "com.bellator.identity.imanager.backend.service.DataObjectConfigurationService"
)
@SOAPBinding(
        style = SOAPBinding.Style.DOCUMENT,
        use = SOAPBinding.Use.LITERAL,
        parameterStyle = SOAPBinding.ParameterStyle.BARE
)
public class DataObjectConfigurationServiceImpl extends AbstractAsynchronousServiceImpl<VdiRatingProfileRecalculationStatus> implements DataObjectConfigurationService {
    /**
     * Group DAO.
     */
    protected GroupDao groupDao;

    /**
     * User DAO.
     */
    protected UserDao userDao;

    /**
     * NodeGroup DAO.
     */
    protected NodeGroupDao nodeGroupDao;

    /**
     * Network DAO.
     */
    protected NetworkDao networkDao;

    /**
     * Node DAO.
     */
    protected NodeDao nodeDao;

    /**
     * Gateway DAO.
     */
    protected GatewayDao gatewayDao;

    /**
     * Portal DAO.
     */
    protected PortalDao portalDao;

    /**
     * Application DAO.
     */
    protected ApplicationDao applicationDao;

    /**
     * TrustedNetwork DAO.
     */
    protected TrustedNetworkDao trustedNetworkDao;

    /**
     * Domain DAO.
     */
    protected DomainDao domainDao;

    /**
     * Key DAO.
     */
    protected KeyDao keyDao;

    /**
     * Protocol DAO.
     */
    protected ProtocolDao protocolDao;

    /**
     * Role DAO.
     */
    protected RoleDao roleDao;

    /** Hosted application DAO. */
    private HostedApplicationDao hostedApplicationDao;

    /** Data object search DAO. */
    private DataObjectSearchDao dataObjectSearchDao;

    /**
     * Time Window DAO.
     */
    private TimeWindowDao timeWindowDao;

    /**
     * Policy DAO.
     */
    private PolicyDao policyDao;

    /** EMail DAO. */
    private EmailDao emailDao;

    /** License DAO. */
    private LicenseDao licenseDao;

    /**
     * Service Level DAO.
     */
    private ServiceLevelDao serviceLevelDao;

    /** VMS DAO. */
    private VirtualManagementSystemDao virtualManagementSystemDao;

    /**
     * Charge Plan DAO.
     */
    private ChargePlanDao chargePlanDao;

    /** Datastore DAO. */
    private DatastoreDao datastoreDao;

    /** PolicyNode DAO. */
    private PolicyNodeDao policyNodeDao;

    /** DomainMember DAO. */
    private DomainMemberDao domainMemberDao;

    /** Desktop application DAO. */
    private DesktopApplicationDao desktopApplicationDao;

    /** Vdi rating profile DAO. */
    private VdiRatingProfileDao vdiRatingProfileDao;

    /** Summary report service. */
    private SummaryReportService summaryReportService;

    /** Optimization profile DAO. */
    private OptimizationProfileDao optimizationProfileDao;

    /** The minimum number of samples we must collect in order to make a recalculation determination. */
    private int minVdiProfileRecalcSamples;

    /** Prefix to use when constructing job names for vdi recalc jobs. */
    private String vdiProfileRecalcJobPrefix;

    /** The command to run to recalculate a node group's vdi rating profile thresholds. */
    private String vdiProfileRecalcJobCommand;

    /** The cron schedule when we will run recalculation. */
    private String vdiProfileRecalcJobSchedule;

    /** Number of summary reports read per page during recalculation. */
    private int recalculationPageSize;

    /** Minimum standard deviation multiplier. */
    private float minStandardDeviationMultiplier;

    /** System property DAO. */
    private SystemPropertyDao systemPropertyDao;

    /** Password DAO. */
    private PasswordDao passwordDao;

    /** Map of profile name to recalculation status id for ongoing recalculations. */
    private Map<String, UUID> profileRecalculationSet = new HashMap<String, UUID>();

    /** OS info DAO. */
    private OsInformationDao osInformationDao;

    /** SQL file to use to initialize the location database. */
    private String locationDataInitializationSql;

    /** Datasource embedded in this class to create a jdbc template. */
    private DataSource dataSource;

    /** Jdbc template created from datasource. */
    private JdbcTemplate jdbcTemplate;

    /**
     * Get dataSource.
     * 
     * @return dataSource
     * @see #dataSource
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Set dataSource.
     * 
     * @param dataSource dataSource
     * @see #dataSource
     */
    public void setDataSource(DataSource dataSource) {
        // Clear jdbc template to ensure we don't get the old one.
        jdbcTemplate = null;
        this.dataSource = dataSource;

        // A new JdbcTemplate is built on every non-null assignment, so the template always wraps
        // the current data source. A null argument leaves both fields null, and getJdbcTemplate
        // then returns null until a data source is set again.
        if ( this.dataSource != null ) {
            jdbcTemplate = new JdbcTemplate(this.dataSource);
        }
    }

    /**
     * Get the private jdbcTemplate, if any.
     * @return jdbcTemplate jdbcTemplate, or null if not set.
     */
    private JdbcTemplate getJdbcTemplate() {
        // Its only caller here is the location database task queued by applyDriverOptions, which
        // runs the initialization SQL through this template.
        return jdbcTemplate;
    }

    /**
     * Get SQL file to use to initialize the location database.
     *
     * @return location db init SQL
     */
    public String getLocationDataInitializationSql() {
        return locationDataInitializationSql;
    }

    /**
     * Set SQL file to use to initialize the location database.
     *
     * @param locationDataInitializationSql location db init SQL
     */
    public void setLocationDataInitializationSql(String locationDataInitializationSql) {
        // applyDriverOptions reads this value as a file path. When the location database must be
        // initialized and this path is null, missing or unreadable, that method throws
        // IllegalStateException before it writes anything.
        this.locationDataInitializationSql = locationDataInitializationSql;
    }

    /**
     * Get osInformationDao.
     * 
     * @return osInformationDao
     * @see #osInformationDao
     */
    public OsInformationDao getOsInformationDao() {
        return osInformationDao;
    }

    /**
     * Set osInformationDao.
     * 
     * @param osInformationDao osInformationDao
     * @see #osInformationDao
     */
    public void setOsInformationDao(OsInformationDao osInformationDao) {
        this.osInformationDao = osInformationDao;
    }

    /**
     * Get passwordDao.
     * 
     * @return passwordDao
     * @see #passwordDao
     */
    public PasswordDao getPasswordDao() {
        return passwordDao;
    }

    /**
     * Set passwordDao.
     * 
     * @param passwordDao passwordDao
     * @see #passwordDao
     */
    public void setPasswordDao(PasswordDao passwordDao) {
        this.passwordDao = passwordDao;
    }

    /**
     * Get systemPropertyDao.
     * 
     * @return systemPropertyDao
     * @see #systemPropertyDao
     */
    public SystemPropertyDao getSystemPropertyDao() {
        return systemPropertyDao;
    }

    /**
     * Set systemPropertyDao.
     * 
     * @param systemPropertyDao systemPropertyDao
     * @see #systemPropertyDao
     */
    public void setSystemPropertyDao(final SystemPropertyDao systemPropertyDao) {
        this.systemPropertyDao = systemPropertyDao;
    }

    /**
     * Get minStandardDeviationMultiplier.
     * 
     * @return minStandardDeviationMultiplier
     * @see #minStandardDeviationMultiplier
     */
    public float getMinStandardDeviationMultiplier() {
        return minStandardDeviationMultiplier;
    }

    /**
     * Set minStandardDeviationMultiplier.
     * 
     * @param minStandardDeviationMultiplier minStandardDeviationMultiplier
     * @see #minStandardDeviationMultiplier
     */
    public void setMinStandardDeviationMultiplier(final float minStandardDeviationMultiplier) {
        // Used during threshold recalculation as a fraction of the rounded average. The standard
        // deviation is raised to at least average times this value, and never below the
        // calculator's minimum increment.
        this.minStandardDeviationMultiplier = minStandardDeviationMultiplier;
    }

    /**
     * Get recalculationPageSize.
     * 
     * @return recalculationPageSize
     * @see #recalculationPageSize
     */
    public int getRecalculationPageSize() {
        return recalculationPageSize;
    }

    /**
     * Set recalculationPageSize.
     * 
     * @param recalculationPageSize recalculationPageSize
     * @see #recalculationPageSize
     */
    public void setRecalculationPageSize(final int recalculationPageSize) {
        // Page size for summary report queries during recalculation. A page shorter than this ends
        // the paging loop, so this value also decides when a recalculation finishes reading.
        this.recalculationPageSize = recalculationPageSize;
    }

    /**
     * Get vdiProfileRecalcJobSchedule.
     * 
     * @return vdiProfileRecalcJobSchedule
     * @see #vdiProfileRecalcJobSchedule
     */
    public String getVdiProfileRecalcJobSchedule() {
        return vdiProfileRecalcJobSchedule;
    }

    /**
     * Set vdiProfileRecalcJobSchedule.
     * 
     * @param vdiProfileRecalcJobSchedule vdiProfileRecalcJobSchedule
     * @see #vdiProfileRecalcJobSchedule
     */
    public void setVdiProfileRecalcJobSchedule(final String vdiProfileRecalcJobSchedule) {
        // Passed to ScheduleableUtils.createTrigger only when a recalculation job is first
        // created. A ParseException there becomes ServiceException 1004 that quotes this schedule,
        // and existing jobs keep their trigger.
        this.vdiProfileRecalcJobSchedule = vdiProfileRecalcJobSchedule;
    }

    /**
     * Get vdiProfileRecalcJobCommand.
     * 
     * @return vdiProfileRecalcJobCommand
     * @see #vdiProfileRecalcJobCommand
     */
    public String getVdiProfileRecalcJobCommand() {
        return vdiProfileRecalcJobCommand;
    }

    /**
     * Set vdiProfileRecalcJobCommand.
     * 
     * @param vdiProfileRecalcJobCommand vdiProfileRecalcJobCommand
     * @see #vdiProfileRecalcJobCommand
     */
    public void setVdiProfileRecalcJobCommand(final String vdiProfileRecalcJobCommand) {
        // Becomes the command of each newly created recalculation StorableJob.
        // updateVdiProfileRecalculationJob never rewrites the command of an existing job, so
        // changing this value affects new jobs only.
        this.vdiProfileRecalcJobCommand = vdiProfileRecalcJobCommand;
    }

    /**
     * Get vdiProfileRecalcJobPrefix.
     * 
     * @return vdiProfileRecalcJobPrefix
     * @see #vdiProfileRecalcJobPrefix
     */
    public String getVdiProfileRecalcJobPrefix() {
        return vdiProfileRecalcJobPrefix;
    }

    /**
     * Set vdiProfileRecalcJobPrefix.
     * 
     * @param vdiProfileRecalcJobPrefix vdiProfileRecalcJobPrefix
     * @see #vdiProfileRecalcJobPrefix
     */
    public void setVdiProfileRecalcJobPrefix(final String vdiProfileRecalcJobPrefix) {
        // Joined to the profile name with an underscore to form the job name. For example, prefix
        // RECALC and profile Default give RECALC_Default, and this name is how an existing job is
        // found again.
        this.vdiProfileRecalcJobPrefix = vdiProfileRecalcJobPrefix;
    }

    /**
     * Get minVdiProfileRecalcSamples.
     * 
     * @return minVdiProfileRecalcSamples
     * @see #minVdiProfileRecalcSamples
     */
    public int getMinVdiProfileRecalcSamples() {
        return minVdiProfileRecalcSamples;
    }

    /**
     * Set minVdiProfileRecalcSamples.
     * 
     * @param minVdiProfileRecalcSamples minVdiProfileRecalcSamples
     * @see #minVdiProfileRecalcSamples
     */
    public void setMinVdiProfileRecalcSamples(final int minVdiProfileRecalcSamples) {
        // A component's thresholds are recomputed only when its sample count reaches this value.
        // Below it, the component's fair threshold, poor threshold and weight are all set to 0.
        this.minVdiProfileRecalcSamples = minVdiProfileRecalcSamples;
    }

    /**
     * Get summaryReportService.
     * 
     * @return summaryReportService
     * @see #summaryReportService
     */
    public SummaryReportService getSummaryReportService() {
        return summaryReportService;
    }

    /**
     * Set summaryReportService.
     * 
     * @param summaryReportService summaryReportService
     * @see #summaryReportService
     */
    public void setSummaryReportService(final SummaryReportService summaryReportService) {
        this.summaryReportService = summaryReportService;
    }

    /**
     * Get vdiRatingProfileDao.
     * 
     * @return vdiRatingProfileDao
     * @see #vdiRatingProfileDao
     */
    public VdiRatingProfileDao getVdiRatingProfileDao() {
        return vdiRatingProfileDao;
    }

    /**
     * Set vdiRatingProfileDao.
     * 
     * @param vdiRatingProfileDao vdiRatingProfileDao
     * @see #vdiRatingProfileDao
     */
    public void setVdiRatingProfileDao(final VdiRatingProfileDao vdiRatingProfileDao) {
        this.vdiRatingProfileDao = vdiRatingProfileDao;
    }

    /**
     * Get domainMemberDao.
     * 
     * @return domainMemberDao
     * @see #domainMemberDao
     */
    public DomainMemberDao getDomainMemberDao() {
        return domainMemberDao;
    }

    /**
     * Set domainMemberDao.
     * 
     * @param domainMemberDao domainMemberDao
     * @see #domainMemberDao
     */
    public void setDomainMemberDao(DomainMemberDao domainMemberDao) {
        this.domainMemberDao = domainMemberDao;
    }

    /**
     * Get policyNodeDao.
     * 
     * @return policyNodeDao
     * @see #policyNodeDao
     */
    public PolicyNodeDao getPolicyNodeDao() {
        return policyNodeDao;
    }

    /**
     * Set policyNodeDao.
     * 
     * @param policyNodeDao policyNodeDao
     * @see #policyNodeDao
     */
    public void setPolicyNodeDao(PolicyNodeDao policyNodeDao) {
        this.policyNodeDao = policyNodeDao;
    }

    /**
     * Get virtualManagementSystemDao.
     * 
     * @return virtualManagementSystemDao
     * @see #virtualManagementSystemDao
     */
    public VirtualManagementSystemDao getVirtualManagementSystemDao() {
        return virtualManagementSystemDao;
    }

    /**
     * Set virtualManagementSystemDao.
     * 
     * @param virtualManagementSystemDao virtualManagementSystemDao
     * @see #virtualManagementSystemDao
     */
    public void setVirtualManagementSystemDao(VirtualManagementSystemDao virtualManagementSystemDao) {
        this.virtualManagementSystemDao = virtualManagementSystemDao;
    }

    /**
     * Get LicenseDao.
     *
     * @return LicenseDao
     * @see #licenseDao
     */
    public LicenseDao getLicenseDao() {
        return licenseDao;
    }

    /**
     * Set LicenseDao.
     *
     * @param licenseDao licenseDao
     * @see #licenseDao
     */
    public void setLicenseDao(LicenseDao licenseDao) {
        this.licenseDao = licenseDao;
    }

    /*----------------------------------------------------
     * Domain methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DomainContainer getDomains() throws ServiceException {
        // The unpaged getter fetches every row from the DAO and wraps the result in the matching
        // container type. The other unpaged getters for keys, protocols, roles and similar types
        // do the same.
        return new DomainContainer(domainDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DomainContainer getDomains(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, 
            int maxRecordsPerPage)
    throws ServiceException {
        // startAt and maxRecordsPerPage go to the DAO with the ordering arrays, and true is passed
        // as its first flag. The later paged getters for keys, protocols, roles, gateways, trusted
        // networks, groups, time windows, service levels and charge plans use the same argument
        // shape.
        return new DomainContainer(domainDao.getAll(true, orderByColumnNames,
                orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DomainContainer getDomains(String criteria, 
            String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
    throws ServiceException {
        // The free-text criteria sits between the flag and the ordering arrays. The other
        // single-flag types use this same order in their criteria overloads.
        return new DomainContainer(domainDao.getAll(true, criteria,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultDomain getDomain(int id) throws ServiceException {
        // The getById result is cast to the concrete DefaultDomain. Every single-object getter
        // below uses this cast, so a DAO that returns another implementation raises
        // ClassCastException at the cast.
        return (DefaultDomain)domainDao.getById(id);
    }

    /*----------------------------------------------------
    * Key methods
    *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public KeyContainer getKeys() throws ServiceException {
        return new KeyContainer(keyDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public KeyContainer getKeys(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
            throws ServiceException {
        return new KeyContainer(
                keyDao.getAll(true, orderByColumnNames, orderByDirections,
                        startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultKey getKey(int id) throws ServiceException {
        return (DefaultKey)keyDao.getById(id);
    }

    /*----------------------------------------------------
     * Protocol Methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ProtocolContainer getProtocols() throws ServiceException {
        return new ProtocolContainer(protocolDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ProtocolContainer getProtocols(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, 
            int maxRecordsPerPage)
            throws ServiceException {
        return new ProtocolContainer(protocolDao.getAll(true, 
                orderByColumnNames, orderByDirections, startAt, 
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ProtocolContainer getProtocols(String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections, 
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new ProtocolContainer(protocolDao.getAll(true, criteria,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultProtocol getProtocol(int id) throws ServiceException {
        return (DefaultProtocol)protocolDao.getById(id);
    }

    /*----------------------------------------------------
     * Role Methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public RoleContainer getRoles() throws ServiceException {
        return new RoleContainer(roleDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public RoleContainer getRoles(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new RoleContainer(roleDao.getAll(true, orderByColumnNames,
                orderByDirections, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultRole getRole(int id) throws ServiceException {
        return (DefaultRole)roleDao.getById(id);
    }

    /*----------------------------------------------------
     * Application Methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ApplicationContainer getApplications() throws ServiceException {
        // Applications, nodes, networks and users pass two boolean flags to their DAOs where the
        // other types pass one. The same split shows up in the countAll calls in getCount.
        return new ApplicationContainer(applicationDao.getAll(true, true));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ApplicationContainer getApplications(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, 
            int maxRecordsPerPage)
            throws ServiceException {
        return new ApplicationContainer(applicationDao.getAll(true, true, orderByColumnNames,
                orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ApplicationContainer getApplications(
            DefaultProtocol[] protocols, String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
            throws ServiceException {
        // getByProtocol's result is copied into a new ArrayList before wrapping, so the container
        // always receives a List, whatever collection type the DAO returns.
        return new ApplicationContainer(new ArrayList(
                applicationDao.getByProtocol(protocols, orderByColumnNames,
                        orderByDirections, startAt,
                        maxRecordsPerPage)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ApplicationContainer getApplications(String criteria, 
            String[] orderByColumnNames, SortDirection[] orderByDirections, 
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        // As in the node, network and user criteria searches, a null where-map comes before the
        // criteria string for two-flag DAOs.
        return new ApplicationContainer(applicationDao.getAll(true, true, null, criteria,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ApplicationContainer getApplications(String criteria,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        // This form passes the criteria, then true, then the paging values, with no ordering
        // arrays. The three-argument criteria searches for nodes, networks, gateways, groups and
        // users use the same shape.
        return new ApplicationContainer(applicationDao.getAll(true, true, criteria, true, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ApplicationContainer getApplications(DefaultProtocol[] protocols,
            String criteria, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        // Protocol-filtered search with criteria but no ordering. As in the other protocol
        // overload, the result is copied into an ArrayList before wrapping.
        return new ApplicationContainer(new ArrayList(
                applicationDao.getByProtocol(protocols, criteria, true, startAt,
                        maxRecordsPerPage)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultApplication getApplication(int id) throws ServiceException {
        return (DefaultApplication)applicationDao.getById(id);
    }

    /*----------------------------------------------------
     * NodeGroup methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NodeGroupContainer getNodeGroups() throws ServiceException {
        return new NodeGroupContainer(nodeGroupDao.getAll());
    }
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NodeGroupContainer getNodeGroups(boolean localOnly, VirtualManagementSystem vms,
            String criteria, String[] orderByColumnNames, 
            SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage) throws ServiceException {
        // localOnly and a VMS exclude each other. A request with both is rejected with error code
        // 1001 before any query runs.
        if ( localOnly && vms != null ) {
            throw new ServiceException(1001,
                    "VirtualManagementSystem cannot be defined when local-only is true");
        }

        Map<String, Object> whereParams = null;

        // A single where entry keyed virtualManagementSystem is built only when filtering is
        // wanted: localOnly maps it to null, otherwise it maps to the given VMS. Example:
        // localOnly=false and vms=X give {virtualManagementSystem=X}. With neither set,
        // whereParams stays null and no VMS filter is passed.
        if ( localOnly || vms != null ) {
            whereParams = new HashMap<String, Object>(1);
            whereParams.put("virtualManagementSystem", localOnly ? null : vms);
        }

        // The DAO receives true and then false as its first two flags, followed by the optional
        // where-map, criteria, ordering and paging.
        return new NodeGroupContainer(nodeGroupDao.getAll(true, false, whereParams, criteria, orderByColumnNames,
                orderByDirections, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NodeGroupContainer quickSearchNodeGroups(final String match, final int count) throws ServiceException {
        // quickSearch takes a match string and a result count. The node, policy node and gateway
        // quick searches below call the same DAO method shape.
        return new NodeGroupContainer(nodeGroupDao.quickSearch(match, count));
    }

    /**
     * {@inheritDoc}
     * @throws ServiceException 
     */
    @Override
    @Transactional
    public DefaultNodeGroup getNodeGroup(int id) throws ServiceException {
        return (DefaultNodeGroup)nodeGroupDao.getById(id);
    }

    /*----------------------------------------------------
     * Node methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NodeContainer getNodes() throws ServiceException {
        return new NodeContainer(nodeDao.getAll(true, true));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NodeContainer getNodes(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
            throws ServiceException {
        return new NodeContainer(nodeDao.getAll(true, true, orderByColumnNames,
                orderByDirections, startAt, maxRecordsPerPage));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public NodeContainer getNodes(PolicyNodeType[] type, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) 
    throws ServiceException {
        return new NodeContainer(nodeDao.getByType(type, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public NodeContainer getNodes(int[] priority, String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new NodeContainer(nodeDao.getByPriority(priority, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public NodeContainer getNodes(PolicyNodeType[] type, String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) 
    throws ServiceException {
        // A raw Map, filled only when types are given. It holds the whole type array under the key
        // type, so the DAO receives every requested type at once.
        Map whereProps = null;
        // The isDebugEnabled guard means the array-to-list conversions and string concatenation
        // run only when debug logging is on.
        if ( getLog().isDebugEnabled() ) {
            getLog().debug("getNodes(): type = " + 
                (type != null ? Arrays.asList(type) : null) +
                ", criteria = " + criteria +
                ", orderByColumnNames = " + 
                (orderByColumnNames != null ? Arrays.asList(orderByColumnNames) : null) +
                ", orderByDirections = " +
                (orderByDirections != null ? Arrays.asList(orderByDirections) : null) +
                ", startAt = " + startAt +
                ", maxRecordsPerPage = " + maxRecordsPerPage);
        }
        if ( type != null ) {
            whereProps = new HashMap(1);
            whereProps.put("type", type);
        }
        
        // The where map may be null, in which case only the criteria, ordering and paging
        // arguments constrain the DAO query.
        return new NodeContainer(nodeDao.getAll(true, true, whereProps, criteria, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public NodeContainer getNodes(String criteria, int startAt, int maxRecordsPerPage) 
    throws ServiceException {
        return new NodeContainer(nodeDao.getAll(true, true, criteria, true, startAt, maxRecordsPerPage));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public NodeContainer getNodes(int[] priority, String criteria, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        // Combines a priority filter with criteria and paging, but takes no ordering arrays,
        // unlike the priority overload above.
        return new NodeContainer(nodeDao.getByPriority(priority, criteria, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public int getNodeCount(final DefaultNodeGroup group) throws ServiceException {
        // Counts nodes in the given node group. getNodes(group, ...) below pages through the same
        // membership.
        return nodeDao.countByNodeGroup(group);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NodeContainer getNodes(DefaultNodeGroup group,
            String[] orderByColumnNames, SortDirection[] orderByDirections,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new NodeContainer(nodeDao.getByNodeGroup(group,
                orderByColumnNames, orderByDirections,
                startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NodeContainer getNodes(DefaultNodeGroup group, String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
            throws ServiceException {
        return new NodeContainer(nodeDao.getByNodeGroup(group,
                criteria, orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public PolicyNodeContainer<PolicyNode> getPolicyNodes(PolicyNodeType[] types, String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        // Reaches the policy node DAO through its getter. The type array and criteria go to
        // getByType unchanged, followed by ordering and paging.
        return new PolicyNodeContainer<PolicyNode>(getPolicyNodeDao().getByType(types, criteria, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public DomainMemberContainer<DomainMember> getDomainMembers(Integer[] types, Domain d, String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        // Domain member types are Integer codes, and d scopes the search to one domain. Both are
        // passed through to the DAO unchanged.
        return new DomainMemberContainer<DomainMember>(getDomainMemberDao().getByType(types, d, criteria, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultNode getNode(int id) throws ServiceException {
        return (DefaultNode)nodeDao.getById(id);
    }

    /*----------------------------------------------------
     * Network Methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NetworkContainer getNetworks() throws ServiceException {
        return new NetworkContainer(
                networkDao.getAll(true, true));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NetworkContainer getNetworks(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, 
            int maxRecordsPerPage)
            throws ServiceException {
        return new NetworkContainer(networkDao.getAll(true, true,
                orderByColumnNames,
                orderByDirections, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NetworkContainer getNetworks(String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new NetworkContainer(networkDao.getAll(true, true, null, criteria,
                orderByColumnNames,
                orderByDirections, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NetworkContainer getNetworks(String criteria,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new NetworkContainer(networkDao.getAll(true, true, criteria, true, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultNetwork getNetwork(int id) throws ServiceException {
        return (DefaultNetwork)networkDao.getById(id);
    }

    /*----------------------------------------------------
     * Gateway methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GatewayContainer getGateways() throws ServiceException {
        return new GatewayContainer(gatewayDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GatewayContainer getGateways(DefaultTrustedNetwork tn) 
    throws ServiceException {
        // Gateways attached to the given trusted network. getGatewayCount below counts the same
        // set through a separate DAO call.
        return new GatewayContainer(gatewayDao.getByTrustedNetwork(tn));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public int getGatewayCount(DefaultTrustedNetwork tn) 
    throws ServiceException {
        return getGatewayDao().getCountForTrustedNetwork(tn);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GatewayContainer getGateways(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
            throws ServiceException {
        return new GatewayContainer(gatewayDao.getAll(true,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GatewayContainer getGateways(String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
            throws ServiceException {
        return new GatewayContainer(gatewayDao.getAll(true, criteria,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GatewayContainer getGateways(String criteria, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new GatewayContainer(gatewayDao.getAll(true, criteria, true, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultGateway getGateway(int id) throws ServiceException {
        return (DefaultGateway)gatewayDao.getById(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultGateway getGateway(String fqhn) throws ServiceException {
        Collection<Gateway> gateways = gatewayDao.getByFqmn(fqhn);

        // Zero matches return null and one match returns that gateway. Two or more raise
        // ServiceException 1002 instead of choosing one, so callers can rely on the name being
        // unique when a value comes back.
        if ( gateways.size() > 1 ) {
            throw new ServiceException(1002,
                    "More than one station found for FQHN: " + fqhn);
        }
        return gateways.size() > 0 ? (DefaultGateway)gateways.iterator().next() : null;
    }

    /*----------------------------------------------------
     * TrustedNetwork methods
     * ----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public TrustedNetworkContainer getTrustedNetworks() throws ServiceException {
        return new TrustedNetworkContainer(trustedNetworkDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public TrustedNetworkContainer getTrustedNetworks(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new TrustedNetworkContainer(trustedNetworkDao.getAll(true,
                orderByColumnNames, orderByDirections,
                startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public TrustedNetworkContainer getTrustedNetworks(String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new TrustedNetworkContainer(trustedNetworkDao.getAll(true, criteria,
                orderByColumnNames, orderByDirections,
                startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultTrustedNetwork getTrustedNetwork(int id) throws ServiceException {
        return (DefaultTrustedNetwork)trustedNetworkDao.getById(id);
    }

    /*----------------------------------------------------
     * User Group methods
     * ----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GroupContainer getUserGroups() throws ServiceException {
        return new GroupContainer(groupDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GroupContainer getUserGroups(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new GroupContainer(groupDao.getAll(true, orderByColumnNames,
                orderByDirections, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GroupContainer getUserGroups(String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new GroupContainer(groupDao.getAll(true, criteria,
                orderByColumnNames,
                orderByDirections, startAt, maxRecordsPerPage));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public GroupContainer getUserGroups(String criteria, int startAt, int maxRecordsPerPage) throws ServiceException {
        return new GroupContainer(groupDao.getAll(true, criteria, true, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultGroup getUserGroup(int id) throws ServiceException {
        return (DefaultGroup)groupDao.getById(id);
    }

    /*----------------------------------------------------
     * User methods
     * ----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public UserContainer getUsers() throws ServiceException {
        return new UserContainer(userDao.getAll(true, true));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public UserContainer getUsers(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new UserContainer(userDao.getAll(true, true,
                orderByColumnNames, orderByDirections,
                startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public UserContainer getUsers(String criteria, String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new UserContainer(userDao.getAll(true, true, null, criteria,
                orderByColumnNames,
                orderByDirections, startAt,
                maxRecordsPerPage));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public UserContainer getUsers(String criteria, int startAt, int maxRecordsPerPage) throws ServiceException {
        return new UserContainer(userDao.getAll(true, true, criteria, true, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public int getUserCount(final DefaultGroup group) throws ServiceException {
        return userDao.countByGroup(group);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public UserContainer getUsers(DefaultGroup group,
            String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
            throws ServiceException {
        return new UserContainer(userDao.getByGroup(group,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public UserContainer getUsers(DefaultGroup group, String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
            int maxRecordsPerPage)
            throws ServiceException {
        return new UserContainer(userDao.getByGroup(group,
                criteria, orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultUser getUser(int id) throws ServiceException {
        return (DefaultUser)userDao.getById(id);
    }

    /*----------------------------------------------------
     * HostedApplication methods
     * ----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public HostedApplicationContainer getHostedApplications() throws ServiceException {
        return new HostedApplicationContainer(hostedApplicationDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public HostedApplicationContainer getHostedApplications(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new HostedApplicationContainer(hostedApplicationDao.getAll(true,
                orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public HostedApplicationContainer getHostedApplications(AbstractPolicyNode node) throws ServiceException {
        return new HostedApplicationContainer(hostedApplicationDao.getByNode(node));
    }

    /*----------------------------------------------------
     * TimeWindow methods
     * ----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public TimeWindowContainer getTimeWindows() throws ServiceException {
        return new TimeWindowContainer(timeWindowDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public TimeWindowContainer getTimeWindows(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new TimeWindowContainer(timeWindowDao.getAll(true,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public TimeWindowContainer getTimeWindows(String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new TimeWindowContainer(timeWindowDao.getAll(true, criteria,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultTimeWindow getTimeWindow(int id) throws ServiceException {
        return (DefaultTimeWindow)timeWindowDao.getById(id);
    }

    /*----------------------------------------------------
     * ServiceLevel methods
     * ----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ServiceLevelContainer getServiceLevels() throws ServiceException {
        return new ServiceLevelContainer(serviceLevelDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ServiceLevelContainer getServiceLevels(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new ServiceLevelContainer(serviceLevelDao.getAll(true,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ServiceLevelContainer getServiceLevels(String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new ServiceLevelContainer(serviceLevelDao.getAll(true, criteria,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultServiceLevel getServiceLevel(int id) throws ServiceException {
        return (DefaultServiceLevel)serviceLevelDao.getById(id);
    }

    /*----------------------------------------------------
     * ChargePlan methods
     * ----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ChargePlanContainer getChargePlans() throws ServiceException {
        return new ChargePlanContainer(chargePlanDao.getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ChargePlanContainer getChargePlans(String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new ChargePlanContainer(chargePlanDao.getAll(true,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ChargePlanContainer getChargePlans(String criteria,
            String[] orderByColumnNames, SortDirection[] orderByDirections,
            int startAt, int maxRecordsPerPage)
            throws ServiceException {
        return new ChargePlanContainer(chargePlanDao.getAll(true, criteria,
                orderByColumnNames, orderByDirections, startAt,
                maxRecordsPerPage));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultChargePlan getChargePlan(int id) throws ServiceException {
        return (DefaultChargePlan)chargePlanDao.getById(id);
    }

    /*----------------------------------------------------
     * Generic methods
     *----------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultGateway getSystemGateway() throws ServiceException {
        // The cast assumes the gateway DAO returns a DefaultGateway for the system gateway.
        return (DefaultGateway)gatewayDao.getSystemGateway();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultPortal getPortal() throws ServiceException {
        return (DefaultPortal)portalDao.getPortal();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public ApplicationContainer getSpecialApplications()
            throws ServiceException {
        // Special objects come from each DAO's getSpecialObjects. The same call on the domain DAO
        // supplies the domain used by the manual group import.
        return new ApplicationContainer(applicationDao.getSpecialObjects());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NetworkContainer getSpecialNetworks() throws ServiceException {
        return new NetworkContainer(networkDao.getSpecialObjects());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public NodeContainer getSpecialNodes() throws ServiceException {
        return new NodeContainer(nodeDao.getSpecialObjects());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public UserContainer getSpecialUsers() throws ServiceException {
        return new UserContainer(userDao.getSpecialObjects());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public StorableJobContainer getStorableJobs() throws ServiceException {
        return new StorableJobContainer(getJobDao().getAll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public DefaultStorableJob getStorableJob(String name) throws ServiceException {
        // Looks a job up by name. updateVdiProfileRecalculationJob uses this and treats a null
        // result as "no job yet".
        return (DefaultStorableJob)getJobDao().getByName(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public int getCount(Class objectType)
            throws ServiceException {
        // Delegates with null criteria, so the counting DAO receives null and applies no text
        // filter of its own here.
        return getCount(null, objectType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public int getCount(String criteria, Class objectType)
            throws ServiceException {
        // A null type is rejected at once. An unrecognized type also ends in
        // IllegalArgumentException, at the end of the chain below.
        if (objectType == null) {
            throw new IllegalArgumentException();
        }
        if ( getLog().isDebugEnabled() ) {
            getLog().debug("Counting type: " + objectType);
        }
        int result = 0;

        // The checks run top to bottom with isAssignableFrom, so a class that implements several
        // of these interfaces is counted by the first match. Portal short-circuits to 1 without
        // any query and ignores the criteria.
        if  (Portal.class.isAssignableFrom(objectType)) {
            result = 1;
        } else if (TrustedNetwork.class.isAssignableFrom(objectType)) {
            result = trustedNetworkDao.countAll(true, criteria);
        } else if (Gateway.class.isAssignableFrom(objectType)) {
            result = gatewayDao.countAll(true, criteria);
        } else if (Node.class.isAssignableFrom(objectType)) {
            // Node, Network, User and Application counts pass two flags to countAll and the other
            // types pass one, matching their list methods.
            result = nodeDao.countAll(true, true, criteria);
        } else if (Network.class.isAssignableFrom(objectType)) {
            result = networkDao.countAll(true, true, criteria);
        } else if (NodeGroup.class.isAssignableFrom(objectType)) {
            result = nodeGroupDao.countAll(true, criteria);
        } else if (Domain.class.isAssignableFrom(objectType)) {
            result = domainDao.countAll(true, criteria);
        } else if (User.class.isAssignableFrom(objectType)) {
            result = userDao.countAll(true, true, criteria);
        } else if (Group.class.isAssignableFrom(objectType)) {
            result = groupDao.countAll(true, criteria);
        } else if (Application.class.isAssignableFrom(objectType)) {
            result = applicationDao.countAll(true, true, criteria);
        } else if (Key.class.isAssignableFrom(objectType)) {
            result = keyDao.countAll(true, criteria);
        } else if (TimeWindow.class.isAssignableFrom(objectType)) {
            result = timeWindowDao.countAll(true, criteria);
        } else if (ServiceLevel.class.isAssignableFrom(objectType)) {
            result = serviceLevelDao.countAll(true, criteria);
        } else if (ChargePlan.class.isAssignableFrom(objectType)) {
            result = chargePlanDao.countAll(true, criteria);
        } else if (DesktopApplication.class.isAssignableFrom(objectType)) {
            // Desktop applications are counted with a null node id and the false, true flags that
            // getDesktopApplicationCount also uses.
            result = getDesktopApplicationDao().getCount(null, criteria, false, true);
        } else {
            throw new IllegalArgumentException("Class for count not recognized");
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(readOnly=false)
    public AbstractDataObject save(AbstractDataObject object) throws ServiceException {
        if (object == null) {
            throw new IllegalArgumentException();
        }
        if ( getLog().isDebugEnabled() ) {
            getLog().debug("Saving: " + object);
        }

        // Auditing is skipped only for auditable objects whose transient values contain the key
        // lwlSkipAuditOnSave. Only the key's presence is tested, so a mapping to any value, even
        // false, suppresses the audit.
        boolean skipAudit = object instanceof AuditableDataObject && object.getTransientValues() != null
            && object.getTransientValues().containsKey("lwlSkipAuditOnSave");

        DataObject result = null;

        // The first matching instanceof wins, so an object that is both a Gateway and a Node is
        // saved by gatewayDao. Only the Portal branch catches NonFatalDataAccessException,
        // wrapping it as DataObjectConfigurationServiceException 2201; exceptions from the other
        // DAOs propagate unchanged.
        if (object instanceof Portal) {
            try {
                result = portalDao.save((Portal)object);
            } catch (NonFatalDataAccessException e) {
                throw new DataObjectConfigurationServiceException(2201, e);
            }
        } else if (object instanceof Gateway) {
            result = gatewayDao.save((Gateway)object);
        } else if (object instanceof Node) {
            result = nodeDao.save((Node)object);
        } else if (object instanceof Network) {
            result = networkDao.save((Network)object);
        } else if (object instanceof NodeGroup) {
            result = nodeGroupDao.save((NodeGroup)object);
        } else if (object instanceof User) {
            result = userDao.save((User)object);
        } else if (object instanceof Group) {
            result = groupDao.save((Group)object);
        } else if (object instanceof Application) {
            result = applicationDao.save((Application)object);
        } else if (object instanceof TimeWindow) {
            result = timeWindowDao.save((TimeWindow)object);
        } else if (object instanceof TrustedNetwork) {
            result = trustedNetworkDao.save((TrustedNetwork)object);
        } else if (object instanceof Domain) {
            result = domainDao.save((Domain)object);
        } else if (object instanceof Key) {
            result = keyDao.save((Key)object);
        } else if (object instanceof HostedApplication) {
            result = hostedApplicationDao.save((HostedApplication)object);
        } else if (object instanceof StorableJob) {
            result = getJobDao().save((StorableJob)object);
        } else if (object instanceof VirtualManagementSystem) {
            result = getVirtualManagementSystemDao().save((VirtualManagementSystem)object);
        } else if (object instanceof ServiceLevel) {
            result = serviceLevelDao.save((ServiceLevel)object);
        } else if (object instanceof ChargePlan) {
            result = chargePlanDao.save((ChargePlan)object);
        } else {
            throw new IllegalArgumentException("Class of object for save not recognized");
        }
        // Created or Updated is chosen from the passed object's id as read after the DAO call,
        // where 0 selects Created. The audit entry itself is built from the DAO's returned object.
        if ( object instanceof AuditableDataObject && !skipAudit ) {
            auditObjectChange(object.getId() == 0 ? Strings.getString("DataObjectConfigurationServiceImpl.Audit.Created.Format") : Strings.getString("DataObjectConfigurationServiceImpl.Audit.Updated.Format"), (AuditableDataObject)result);
        }

        // hasJobAssociation and reloadScheduledJobs are inherited. The reload runs after the DAO
        // write, so the scheduler reads the stored state.
        if ( hasJobAssociation(object) ) {
            reloadScheduledJobs();
        }

        return (AbstractDataObject)result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(readOnly=false)
    public void saveAll(DataObjectContainer objects) throws ServiceException {
        // A null container and a container with a null list are both rejected. Items in the list
        // that are not AbstractDataObject instances are skipped without error.
        if (objects == null || objects.getDataObjects() == null) {
            throw new IllegalArgumentException();
        }
        
        final Iterator objectIterator = objects.getDataObjects().iterator();
        while (objectIterator.hasNext()) {
            final Object item = objectIterator.next();
            if (item instanceof AbstractDataObject) {
                // Each item goes through save, so every saved item is audited on its own and may
                // trigger its own scheduled-job reload, all inside this method's transaction.
                save((AbstractDataObject)item);
            }
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(readOnly=false)
    public void delete(AbstractDataObject object)
            throws ServiceException {
        if (object == null) {
            throw new IllegalArgumentException();
        }
        // A Portal is never deleted, but it still reaches the audit and job-reload steps below.
        // For the other types the object is loaded again by id and that fresh instance is deleted,
        // so only the argument's id matters. VirtualManagementSystem is the one type deleted from
        // the passed instance.
        if (!(object instanceof Portal)) {
            if (object instanceof TrustedNetwork) {
                trustedNetworkDao.delete(
                        trustedNetworkDao.getById(object.getId()));
            } else if (object instanceof Gateway) {
                gatewayDao.delete(gatewayDao.getById(object.getId()));
            } else if (object instanceof Node) {
                nodeDao.delete(nodeDao.getById(object.getId()));
            } else if (object instanceof Network) {
                networkDao.delete(networkDao.getById(object.getId()));
            } else if (object instanceof NodeGroup) {
                nodeGroupDao.delete(nodeGroupDao.getById(object.getId()));
            } else if (object instanceof User) {
                userDao.delete(userDao.getById(object.getId()));
            } else if (object instanceof Group) {
                groupDao.delete(groupDao.getById(object.getId()));
            } else if (object instanceof Application) {
                applicationDao.delete(applicationDao.getById(object.getId()));
            } else if (object instanceof HostedApplication) {
                hostedApplicationDao.delete(hostedApplicationDao.getById(object.getId()));
            } else if (object instanceof StorableJob) {
                getJobDao().delete(getJobDao().getById(object.getId()));
            } else if (object instanceof Domain) {
                domainDao.delete(domainDao.getById(object.getId()));
            } else if (object instanceof TimeWindow) {
                TimeWindow window = (TimeWindow)object;
                // Unless the transient cascadeDelete flag is true, every policy that references
                // this time window has its window cleared and is saved before the window is
                // deleted, so no policy points at the removed row. The flag must be present,
                // because the cast Boolean is unboxed.
                if ( !(Boolean)window.getTransientValues().get("cascadeDelete") ) {
                    List<Policy> policies = policyDao.getByTimeWindow((TimeWindow)timeWindowDao.getById(object.getId()));

                    Iterator<Policy> policyIterator = policies.iterator();
                    while (policyIterator.hasNext()) {
                        Policy policy = policyIterator.next();
                        policy.setTimeWindow(null); //remove policy assoc w/ time window.
                        policyDao.save(policy);
                    }
                }
                timeWindowDao.delete(timeWindowDao.getById(object.getId()));
            } else if (object instanceof ServiceLevel) {
                ServiceLevel level = (ServiceLevel)object;
                // Same detach-then-delete order as for time windows, applied to the policies that
                // hold this service level.
                if ( !(Boolean)level.getTransientValues().get("cascadeDelete") ) {
                    List<Policy> policies = policyDao.getByServiceLevel((ServiceLevel)serviceLevelDao.getById(object.getId()));

                    Iterator<Policy> policyIterator = policies.iterator();
                    while (policyIterator.hasNext()) {
                        Policy policy = policyIterator.next();
                        policy.setServiceLevel(null); //remove policy assoc w/ service level.
                        policyDao.save(policy);
                    }
                }
                serviceLevelDao.delete(serviceLevelDao.getById(object.getId()));
            } else if (object instanceof ChargePlan) {
                ChargePlan plan = (ChargePlan)object;
                // Same detach-then-delete order, applied to the policies that hold this charge
                // plan, before the plan is removed.
                if ( !(Boolean)plan.getTransientValues().get("cascadeDelete") ) {
                    List<Policy> policies = policyDao.getByChargePlan((ChargePlan)chargePlanDao.getById(object.getId()));

                    Iterator<Policy> policyIterator = policies.iterator();
                    while (policyIterator.hasNext()) {
                        Policy policy = policyIterator.next();
                        policy.setChargePlan(null); //remove policy assoc w/ charge plan.
                        policyDao.save(policy);
                    }
                }
                chargePlanDao.delete(chargePlanDao.getById(object.getId()));
            } else if (object instanceof VirtualManagementSystem) {
                // Unlike the other branches, the caller's instance is handed straight to the DAO
                // without a lookup by id.
                getVirtualManagementSystemDao().delete((VirtualManagementSystem)object);
            } else {
                throw new IllegalArgumentException();
            }
        }

        // The audit is built from the passed object rather than the reloaded one, so its values
        // are whatever the caller sent.
        if ( object instanceof AuditableDataObject ) {
            auditObjectChange(Strings.getString("DataObjectConfigurationServiceImpl.Audit.Deleted.Format"), (AuditableDataObject)object);
        }

        if ( hasJobAssociation(object) ) {
            reloadScheduledJobs();
        }
    }

    /**
     * @return the applicationDao
     */
    public ApplicationDao getApplicationDao() {
        return applicationDao;
    }

    /**
     * @param applicationDao the applicationDao to set
     */
    public void setApplicationDao(final ApplicationDao applicationDao) {
        this.applicationDao = applicationDao;
    }

    /**
     * @return the gatewayDao
     */
    public GatewayDao getGatewayDao() {
        return gatewayDao;
    }

    /**
     * @param gatewayDao the gatewayDao to set
     */
    public void setGatewayDao(final GatewayDao gatewayDao) {
        this.gatewayDao = gatewayDao;
    }

    /**
     * @return the groupDao
     */
    public GroupDao getGroupDao() {
        return groupDao;
    }

    /**
     * @param groupDao the groupDao to set
     */
    public void setGroupDao(final GroupDao groupDao) {
        this.groupDao = groupDao;
    }

    /**
     * @return the networkDao
     */
    public NetworkDao getNetworkDao() {
        return networkDao;
    }

    /**
     * @param networkDao the networkDao to set
     */
    public void setNetworkDao(final NetworkDao networkDao) {
        this.networkDao = networkDao;
    }

    /**
     * @return the nodeDao
     */
    public NodeDao getNodeDao() {
        return nodeDao;
    }

    /**
     * @param nodeDao the nodeDao to set
     */
    public void setNodeDao(final NodeDao nodeDao) {
        this.nodeDao = nodeDao;
    }

    /**
     * @return the nodeGroupDao
     */
    public NodeGroupDao getNodeGroupDao() {
        return nodeGroupDao;
    }

    /**
     * @param nodeGroupDao the nodeGroupDao to set
     */
    public void setNodeGroupDao(final NodeGroupDao nodeGroupDao) {
        this.nodeGroupDao = nodeGroupDao;
    }

    /**
     * @return the portalDao
     */
    public PortalDao getPortalDao() {
        return portalDao;
    }

    /**
     * @param portalDao the portalDao to set
     */
    public void setPortalDao(final PortalDao portalDao) {
        this.portalDao = portalDao;
    }

    /**
     * @return the trustedNetworkDao
     */
    public TrustedNetworkDao getTrustedNetworkDao() {
        return trustedNetworkDao;
    }

    /**
     * @param trustedNetworkDao the trustedNetworkDao to set
     */
    public void setTrustedNetworkDao(final TrustedNetworkDao trustedNetworkDao) {
        this.trustedNetworkDao = trustedNetworkDao;
    }

    /**
     * @return the userDao
     */
    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * @param userDao the userDao to set
     */
    public void setUserDao(final UserDao userDao) {
        this.userDao = userDao;
    }

    /**
     * @return the domainDao
     */
    public DomainDao getDomainDao() {
        return domainDao;
    }

    /**
     * @param domainDao the domainDao to set
     */
    public void setDomainDao(final DomainDao domainDao) {
        this.domainDao = domainDao;
    }

    /**
     * @return the keyDao
     */
    public KeyDao getKeyDao() {
        return keyDao;
    }

    /**
     * @param keyDao the keyDao to set
     */
    public void setKeyDao(final KeyDao keyDao) {
        this.keyDao = keyDao;
    }

    /**
     * @return the protocolDao
     */
    public ProtocolDao getProtocolDao() {
        return protocolDao;
    }

    /**
     * @param protocolDao the protocolDao to set
     */
    public void setProtocolDao(final ProtocolDao protocolDao) {
        this.protocolDao = protocolDao;
    }

    /**
     * @return the roleDao
     */
    public RoleDao getRoleDao() {
        return roleDao;
    }

    /**
     * @param roleDao the roleDao to set
     */
    public void setRoleDao(final RoleDao roleDao) {
        this.roleDao = roleDao;
    }

    /**
     * @return hostedApplicationDao
     * @see #hostedApplicationDao
     */
    public HostedApplicationDao getHostedApplicationDao() {
        return hostedApplicationDao;
    }

    /**
     * Set hostedApplicationDao.
     * 
     * @param hostedApplicationDao hostedApplicationDao
     * @see #hostedApplicationDao
     */
    public void setHostedApplicationDao(final HostedApplicationDao hostedApplicationDao) {
        this.hostedApplicationDao = hostedApplicationDao;
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public int[] getUserGroupCountsForDomain(final Domain d) throws ServiceException {
        int userCount = getUserDao().getCountForDomain(d);

        // A system domain holds one built-in user that is not counted.
        if ( d.isSystemObject() ) {
            userCount--;
        }

        // Example: a system domain with 12 users returns 11 as element 0. Element 1 is the group
        // count for the domain, with no correction.
        return new int[] {
                userCount, 
                getGroupDao().getCountForDomain(d),
        };
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public int[] getNodeNodeGroupCountsForVirtualManagementSystem(final VirtualManagementSystem vms) throws ServiceException {
        // Element 0 is the node count and element 1 the node group count for the VMS, from two
        // separate DAO queries.
        return new int[] {
                getNodeDao().getCountForVirtualManagementSystem(vms),
                getNodeGroupDao().getCountForVirtualManagementSystem(vms),
        };
    }

    /**
     * Get timeWindowDao.
     * 
     * @return timeWindowDao
     * @see #timeWindowDao
     */
    public TimeWindowDao getTimeWindowDao() {
        return timeWindowDao;
    }

    /**
     * Set timeWindowDao.
     * 
     * @param timeWindowDao timeWindowDao
     * @see #timeWindowDao
     */
    public void setTimeWindowDao(final TimeWindowDao timeWindowDao) {
        this.timeWindowDao = timeWindowDao;
    }

    /**
     * Get policyDao.
     * 
     * @return policyDao
     * @see #policyDao
     */
    public PolicyDao getPolicyDao() {
        return policyDao;
    }

    /**
     * Set policyDao.
     * 
     * @param policyDao policyDao
     * @see #policyDao
     */
    public void setPolicyDao(final PolicyDao policyDao) {
        this.policyDao = policyDao;
    }

    /**
     * Get an array of the non-null, non-empty input strings.
     * 
     * @param productName product name of interest
     * @param productVendor product vendor
     * @param productVersion product version
     * @return array of field values
     */
    private String[] getHealthProductFieldValues(
            final String productName,
            final String productVendor,
            final String productVersion) {
        // Values are added in name, vendor, version order, the same order as
        // getHealthProductFieldNames, so the two arrays line up index for index when both skip the
        // same undefined inputs.
        Collection<String> strValues = new ArrayList<String>(3);

        if (StringUtil.defined(productName)) {
            strValues.add(productName);
        }
        if (StringUtil.defined(productVendor)) {
            strValues.add(productVendor);
        }
        if (StringUtil.defined(productVersion)) {
            strValues.add(productVersion);
        }

        return strValues.toArray(new String[0]);
    }

    /**
     * Get name of the field corresponding to the health product name in question.
     * 
     * @param type product type
     * @return field name
     * @throws IllegalArgumentException if an invalid type is specified.
     */
    private String getHealthProductNameField(final int type) {
        String fieldName = null;

        // Type 0 selects the av fields, 1 the as fields and 2 the fw fields. The three field-name
        // helpers share this mapping, and any other value throws IllegalArgumentException.
        switch (type) {
        case 0:
            fieldName = "avName";
            break;
        case 1:
            fieldName = "asName";
            break;
        case 2:
            fieldName = "fwName";
            break;
        default:
            throw new IllegalArgumentException("Invalid product type: " + type);
        }

        return fieldName;
    }

    /**
     * Get name of the field corresponding to the health product vendor in question.
     * 
     * @param type product type
     * @return field name
     * @throws IllegalArgumentException if an invalid type is specified.
     */
    private String getHealthProductVendorField(final int type) {
        String fieldName = null;

        // Same 0, 1, 2 mapping as the name helper, here for the vendor columns.
        switch (type) {
        case 0:
            fieldName = "avVendor";
            break;
        case 1:
            fieldName = "asVendor";
            break;
        case 2:
            fieldName = "fwVendor";
            break;
        default:
            throw new IllegalArgumentException("Invalid product type: " + type);
        }

        return fieldName;
    }

    /**
     * Get name of the field corresponding to the health product version in question.
     * 
     * @param type product type
     * @return field name
     * @throws IllegalArgumentException if an invalid type is specified.
     */
    private String getHealthProductVersionField(final int type) {
        String fieldName = null;

        // Same mapping again, for the version columns. Adding a product type means adding a case
        // to all three helpers.
        switch (type) {
        case 0:
            fieldName = "avVersion";
            break;
        case 1:
            fieldName = "asVersion";
            break;
        case 2:
            fieldName = "fwVersion";
            break;
        default:
            throw new IllegalArgumentException("Invalid product type: " + type);
        }

        return fieldName;
    }

    /**
     * Get an array of field names corresponding to the non-null, non-empty input strings.
     * 
     * @param type product type
     * @param name name of interest.  If null or empty, then no field name will be returned for it.
     * @param vendor vendor of interest.  If null or empty, then no field name will be returned for it.
     * @param version version of interest.  If null or empty, then no field name will be returned for it.
     * @return array of field names
     * @throws IllegalArgumentException if an invalid type is specified.
     */
    private String[] getHealthProductFieldNames(
            final int type,
            final String name,
            final String vendor,
            final String version) {
        // A field name is only resolved for a defined input, so an invalid type with all three
        // inputs undefined returns an empty array instead of throwing. Example: type 1, name X,
        // vendor null and version 2 give [asName, asVersion] to pair with the values [X, 2].
        Collection<String> strValues = new ArrayList<String>(3);

        if (StringUtil.defined(name)) {
            strValues.add(getHealthProductNameField(type));
        }
        if (StringUtil.defined(vendor)) {
            strValues.add(getHealthProductVendorField(type));
        }
        if (StringUtil.defined(version)) {
            strValues.add(getHealthProductVersionField(type));
        }

        return strValues.toArray(new String[0]);
    }

    /** {@inheritDoc} */
    @Override
    public int getHealthProductCount(
            final int productType,
            final String productName,
            final String productVendor,
            final String productVersion) throws ServiceException {
        if ( getLog().isDebugEnabled() ) {
            getLog().debug("Getting health product counts.  Type = "
                    + productType
                    + ", name = "
                    + productName
                    + ", vendor = "
                    + productVendor
                    + ", version = " + productVersion);
        }
        // -1 is only an initial value: every path either assigns the DAO's count or throws.
        int count = -1;

        try {
            count = getDataObjectSearchDao().getCount(
                    getHealthProductFieldNames(productType, productName, productVendor, productVersion), 
                    getHealthProductFieldValues(productName, productVendor, productVersion));
        } catch ( IllegalArgumentException e ) {
            // An invalid product type from the field helpers surfaces as ServiceException 1001,
            // with the original IllegalArgumentException attached.
            throw new ServiceException(1001, e);
        }

        return count;
    }

    /**
     * Get dataObjectSearchDao.
     * 
     * @return dataObjectSearchDao
     * @see #dataObjectSearchDao
     */
    public DataObjectSearchDao getDataObjectSearchDao() {
        return this.dataObjectSearchDao;
    }

    /**
     * Set dataObjectSearchDao.
     * 
     * @param dataObjectSearchDao dataObjectSearchDao
     * @see #dataObjectSearchDao
     */
    public void setDataObjectSearchDao(final DataObjectSearchDao dataObjectSearchDao) {
        this.dataObjectSearchDao = dataObjectSearchDao;
    }

    /** {@inheritDoc} */
    @Override
    public void inviteUsers(final UserContainer users, final String fromAddress, final String subject, final String message) throws ServiceException {
        List<String> toAddresses = new ArrayList<String>();

        // Users with no defined email are dropped, so the recipient array can be shorter than the
        // container, or empty. It is passed on either way.
        for ( User user: users.getUsers() ) {
            if ( StringUtil.defined(user.getEmail()) ) {
                toAddresses.add(user.getEmail());
            }
        }

        inviteUsers(fromAddress, toAddresses.toArray(new String[0]), subject, message);
    }

    /** {@inheritDoc} */
    @Override
    public void inviteUsers(final String fromAddress, final String[] toAddresses, final String subject, final String message) throws ServiceException {
        // Only the sender is validated. Recipients, subject and message go to the email DAO
        // unchecked, together with the trailing false flag.
        if ( !StringUtil.defined(fromAddress) ) {
            throw new IllegalArgumentException("fromAddress");
        }

        emailDao.sendEmail(fromAddress, toAddresses, subject, message, false);
    }

    /**
     * Get emailDao.
     * 
     * @return emailDao
     * @see #emailDao
     */
    public EmailDao getEmailDao() {
        return emailDao;
    }

    /**
     * Set emailDao.
     * 
     * @param emailDao emailDao
     * @see #emailDao
     */
    public void setEmailDao(EmailDao emailDao) {
        this.emailDao = emailDao;
    }

    /** {@inheritDoc} */
    @Override
    public boolean checkNodeDirtyDeleted(final String fqmn) throws ServiceException {
        //we'll find nodes including deleted.
        List<Node> nodes = nodeDao.getByFqmn(fqmn, false);

        // Returns true at the first node whose dirty status id is 3. A null or empty list gives
        // false.
        if ( nodes != null ) {
            for ( Node node: nodes ) {
                if ( node.getDirtyStatusId() == 3 ) {
                    return true;
                }
            }
        }

        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String generateLicenseRequest(LicenseRequestInfo licenseRequestInfo) throws ServiceException {
        return getLicenseDao().generateLicenseRequest(licenseRequestInfo);
    }

    /** {@inheritDoc} */
    @Override
    public License getLicense() throws ServiceException {
        return getLicenseDao().getLicense();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLicenseExpired() throws ServiceException {
        return getLicenseDao().hasLicenseExpired();
    }

    /** {@inheritDoc} */
    @Override
    public void updateLicense(String license) throws ServiceException {
        // The license text goes to the DAO with both of its boolean flags set to true.
        getLicenseDao().updateLicense(license, true, true);
    }

    /** {@inheritDoc} */
    @Override
    public String getLicenseRequest() throws ServiceException {
        return getLicenseDao().getLicenseRequest();
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasLicenseBeenRequested() throws ServiceException {
        return getLicenseDao().hasLicenseBeenRequested();
    }

    /** {@inheritDoc} */
    @Override
    public LicenseConcurrencyStatus getLicenseConcurrencyStatus() throws ServiceException {
        return getLicenseDao().getLicenseConcurrencyStatus();
    }

    /**
     * Get serviceLevelDao.
     * 
     * @return serviceLevelDao
     * @see #serviceLevelDao
     */
    public ServiceLevelDao getServiceLevelDao() {
        return serviceLevelDao;
    }

    /**
     * Set serviceLevelDao.
     * 
     * @param serviceLevelDao serviceLevelDao
     * @see #serviceLevelDao
     */
    public void setServiceLevelDao(ServiceLevelDao serviceLevelDao) {
        this.serviceLevelDao = serviceLevelDao;
    }

    /** {@inheritDoc} */
    @Override
    public VirtualManagementSystem getVirtualManagementSystem(final int id) throws ServiceException {
        return (VirtualManagementSystem)getVirtualManagementSystemDao().getById(id);
    }

    /** {@inheritDoc} */
    @Override
    public VirtualManagementSystemContainer getVirtualManagementSystems() throws ServiceException {
        VirtualManagementSystemContainer vmsc = new VirtualManagementSystemContainer();

        // Results are sorted by name in ascending order, with -1 and 0 passed as the start and
        // page-size arguments.
        vmsc.setVirtualManagementSystems(getVirtualManagementSystemDao().getAll(true, new String[] {"name"}, new SortDirection[] {SortDirection.ASCENDING}, -1, 0));

        return vmsc;
    }

    /**
     * Get chargePlanDao.
     * 
     * @return chargePlanDao
     * @see #chargePlanDao
     */
    public ChargePlanDao getChargePlanDao() {
        return chargePlanDao;
    }

    /**
     * Set chargePlanDao.
     * 
     * @param chargePlanDao chargePlanDao
     * @see #chargePlanDao
     */
    public void setChargePlanDao(ChargePlanDao chargePlanDao) {
        this.chargePlanDao = chargePlanDao;
    }

    /** {@inheritDoc} */
    @Override
    public boolean loaded(AbstractDataObject object) throws ServiceException {
        // Containment is checked against the Hibernate template behind userDao, whatever the
        // object's type. When userDao is not a HibernateDaoSupport, the answer is false.
        if ( userDao instanceof HibernateDaoSupport ) {
            return ((HibernateDaoSupport)userDao).getHibernateTemplate().contains(object);
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Datastore getDatastore(int datastoreId) throws ServiceException {
        return (Datastore)getDatastoreDao().getById(datastoreId);
    }

    /**
     * Get datastoreDao.
     * 
     * @return datastoreDao
     * @see #datastoreDao
     */
    public DatastoreDao getDatastoreDao() {
        return datastoreDao;
    }

    /**
     * Set datastoreDao.
     * 
     * @param datastoreDao datastoreDao
     * @see #datastoreDao
     */
    public void setDatastoreDao(DatastoreDao datastoreDao) {
        this.datastoreDao = datastoreDao;
    }

    /** {@inheritDoc} */
    @Override
    @Transactional(readOnly=false)
    public void applyDriverOptions(
            final int options, 
            int updateInterval,
            int statsCollectionInterval,
            final int numDaysAutoDelete,
            final boolean applyToCurrent,
            final Integer applyToGroupId,
            final boolean setAsDefaults,
            final boolean overrideValues,
            final List<String> networkTestServers,
            final Set<String> appProcessFilter,
            final Set<String> remotePortFilter,
            final Set<String> ipAddressFilter,
            final Set<String> subnetFilter,
            final Set<String> domainFilter,
            final List<String> fileFolders,
            final List<String> fileTypes, 
            final int statsNumberOfProcesses,
            final List<CidrBlock> advancedWhitelist,
            final int retentionPeriodDays,
            final int maxUploadCount,
            final long statOptions,
            final Set<Integer> traceroutePorts,
            final Integer collectorGroupId,
            final OptimizationProfile optimizationProfile,
            final Set<String> optimizationProfileExcludePaths,
            final Set<String> optimizationProfileExcludeProcs,
            final boolean optimizationProfileActivityLogging,
            final boolean optimizationProfileMemoryTrimming,
            final Set<String> eventLogLogs,
            final Set<String> eventLogLevels,
            final Set<String> eventLogIds,
            final Set<String> optimizationProfileRaiseList,
            final Set<String> optimizationProfileLowerList,
            final Set<String> optimizationProfileTerminateList,
            final FileWriteDetail.Level fileWriteDetailLevel,
            final Integer fileWriteDetailDepth,
            final Set<String> fileWriteDetailProcesses,
            final Integer fileWriteDetailCallbackCount,
            final Boolean fileWriteDetailCallbackAfterLogin,
            final Set<String> fileWriteDetailFolders,
            final Boolean fileWriteDetailOnlyWhenLoggedIn,
            final FileWriteDetail.ProcessOwner fileWriteDetailProcessOwner,
            final DexConfiguration dexConfiguration,
            final Set<String> speedTestNetworkAddresses,
            final Integer speedTestFrequencyHours,
            final Set<Integer> speedTestDaysOfWeek,
            final Integer speedTestDayStartOffsetMin,
            final Integer speedTestDayStopOffsetMin)
            throws ServiceException {
        // The trace covers only some of the arguments. The filter sets, optimization, event log,
        // file write detail, DEX and speed test values are not logged.
        if ( getLog().isTraceEnabled() ) {
            getLog().trace(
                    "Apply driver options, options = "
                            + options
                            + ", updateInterval = "
                            + updateInterval
                            + ", statsCollectionInterval = "
                            + statsCollectionInterval
                            + ", numDaysAutoDelete = "
                            + numDaysAutoDelete
                            + ", applyToCurrent = "
                            + applyToCurrent
                            + ", applyToGroupId = "
                            + applyToGroupId
                            + ", setAsDefaults = "
                            + setAsDefaults
                            + ", overrideValues = "
                            + overrideValues
                            + ", networkTestServers = "
                            + networkTestServers
                            + ", fileFolders = "
                            + fileFolders
                            + ", fileTypes = "
                            + fileTypes
                            + ", statsNumberOfProcesses "
                            + statsNumberOfProcesses
                            + ", advancedWhitelist = "
                            + advancedWhitelist
                            + ", retentionPeriodDays = "
                            + retentionPeriodDays
                            + ", maxUploadCount = "
                            + maxUploadCount
                            + ", statOptions = "
                            + statOptions
                            + ", traceroutePorts = "
                            + traceroutePorts 
                            + ", collector group id = " 
                            + collectorGroupId);
        }

        // The portal is loaded once and reused. Its location flag decides initLocationDb and, when
        // defaults are set, this same instance is changed and saved.
        Portal portal = getPortal();
        
        // Location data is initialized only when the portal reports it has not been, and the
        // MACHINE_LOCATION bit is set in statOptions. If either is false, the file check and the
        // background load are both skipped.
        boolean initLocationDb = !portal.isLocationDataInitialized() && StatisticsOption.MACHINE_LOCATION.isSet(statOptions);

        StringBuilder auditMsg = new StringBuilder();

        if ( initLocationDb && getLog().isTraceEnabled() ) {
            getLog().trace("Need to init location database");
        }
        // The nested conditional yields a File only when initialization is needed and a path is
        // configured, and null otherwise.
        final File locationInitSql = initLocationDb ? 
            getLocationDataInitializationSql() != null ? new File(getLocationDataInitializationSql()) : null : null;

        // This check runs before any DAO write, so a missing or unreadable SQL file aborts the
        // whole call with no options applied.
        if ( initLocationDb && (locationInitSql == null || !locationInitSql.exists() || !locationInitSql.canRead()) ) {
            throw new IllegalStateException("Cannot initialize the location database, initialize SQL not available");
        }

        if (applyToCurrent) {
            // A null, zero or negative group id means no specific group. The group's before-values
            // for the audit are captured here, before the DAOs change it.
            NodeGroup applyGroup = (applyToGroupId != null && applyToGroupId > 0) ? (NodeGroup)getNodeGroup(applyToGroupId) : null;
            if ( applyGroup != null ) {
                auditMsg.append("CID properties updated for group " + applyGroup.getName() + ", current values are ");
                auditMsg.append(applyGroup.getCidPropertiesAuditMessage());
            }

            // The same argument list goes to the node DAO and then the node group DAO, including
            // overrideValues and applyToGroupId. Which rows each one changes is decided inside the
            // DAO.
            getNodeDao().applyDriverOptions(
                    options,
                    updateInterval,
                    statsCollectionInterval,
                    numDaysAutoDelete,
                    networkTestServers, 
                    appProcessFilter,
                    remotePortFilter,
                    ipAddressFilter,
                    subnetFilter,
                    domainFilter, 
                    fileFolders,
                    fileTypes,
                    statsNumberOfProcesses,
                    advancedWhitelist,
                    retentionPeriodDays,
                    maxUploadCount,
                    statOptions,
                    overrideValues,
                    traceroutePorts,
                    collectorGroupId,
                    optimizationProfile,
                    optimizationProfileExcludePaths,
                    optimizationProfileExcludeProcs,
                    optimizationProfileActivityLogging,
                    optimizationProfileMemoryTrimming,
                    eventLogLogs,
                    eventLogLevels,
                    eventLogIds,
                    applyToGroupId,
                    optimizationProfileRaiseList,
                    optimizationProfileLowerList,
                    optimizationProfileTerminateList,
                    fileWriteDetailLevel,
                    fileWriteDetailDepth,
                    fileWriteDetailProcesses,
                    fileWriteDetailCallbackCount,
                    fileWriteDetailCallbackAfterLogin,
                    fileWriteDetailFolders,
                    fileWriteDetailOnlyWhenLoggedIn,
                    fileWriteDetailProcessOwner,
                    dexConfiguration,
                    speedTestNetworkAddresses,
                    speedTestFrequencyHours,
                    speedTestDaysOfWeek,
                    speedTestDayStartOffsetMin,
                    speedTestDayStopOffsetMin);
            getNodeGroupDao().applyDriverOptions(
                    options,
                    updateInterval,
                    statsCollectionInterval,
                    numDaysAutoDelete,
                    networkTestServers, 
                    appProcessFilter,
                    remotePortFilter,
                    ipAddressFilter,
                    subnetFilter,
                    domainFilter, 
                    fileFolders,
                    fileTypes,
                    statsNumberOfProcesses,
                    advancedWhitelist,
                    retentionPeriodDays,
                    maxUploadCount,
                    statOptions,
                    overrideValues,
                    traceroutePorts,
                    collectorGroupId,
                    optimizationProfile,
                    optimizationProfileExcludePaths,
                    optimizationProfileExcludeProcs,
                    optimizationProfileActivityLogging,
                    optimizationProfileMemoryTrimming,
                    eventLogLogs,
                    eventLogLevels,
                    eventLogIds,
                    applyToGroupId,
                    optimizationProfileRaiseList,
                    optimizationProfileLowerList,
                    optimizationProfileTerminateList,
                    fileWriteDetailLevel,
                    fileWriteDetailDepth,
                    fileWriteDetailProcesses,
                    fileWriteDetailCallbackCount,
                    fileWriteDetailCallbackAfterLogin,
                    fileWriteDetailFolders,
                    fileWriteDetailOnlyWhenLoggedIn,
                    fileWriteDetailProcessOwner,
                    dexConfiguration,
                    speedTestNetworkAddresses,
                    speedTestFrequencyHours,
                    speedTestDaysOfWeek,
                    speedTestDayStartOffsetMin,
                    speedTestDayStopOffsetMin);
            if ( applyGroup != null ) {
                auditMsg.append(", new values are ");
                // The group is fetched again by id after the update, so the audit's new values
                // show what the DAOs wrote rather than the instance loaded above.
                auditMsg.append(((NodeGroup)getNodeGroupDao().getById(applyGroup.getId())).getCidPropertiesAuditMessage());
            }
        }

        // Defaults are set only when there is no target group, meaning applyToGroupId is null or
        // negative. An id of 0 takes neither this branch nor the group audit above. Example:
        // setAsDefaults=true with applyToGroupId=5 never changes the portal defaults.
        if (setAsDefaults && (applyToGroupId == null || applyToGroupId < 0)) {
            if ( getLog().isDebugEnabled() ) {
                getLog().debug("setting defaults");
            }
            auditMsg.append("Default CID properties updated");
            if ( overrideValues ) {
                auditMsg.append(" and applying to existing machines and groups");
            }
            auditMsg.append(", current values are ");
            auditMsg.append(portal.getCidPropertiesAuditMessage());

            portal.setDefaultIHostConfig(options);
            portal.setDefaultIDriverUpdateInterval(updateInterval);
            portal.setDefaultStatisticsCollectionInterval(statsCollectionInterval);
            portal.setDefaultNumAutoDeleteDays(numDaysAutoDelete);
            // Empty network test server, folder, extension and traceroute port collections are
            // stored as null. The filter sets and the other collections are stored as given, even
            // when empty.
            portal.setDefaultNetworkTestServers(
                    (networkTestServers != null && networkTestServers.size() > 0) ? networkTestServers : null);
            portal.setDefaultApplicationProcessFilter(appProcessFilter);
            portal.setDefaultRemotePortFilter(remotePortFilter);
            portal.setDefaultIPAddressFilter(ipAddressFilter);
            portal.setDefaultSubnetFilter(subnetFilter);
            portal.setDefaultDomainFilter(domainFilter);
            portal.setDefaultAdvancedWhitelist(advancedWhitelist);
            portal.setDefaultUserDocFolders(
                    (fileFolders != null && fileFolders.size() > 0) ? fileFolders : null);
            portal.setDefaultUserDocExtensions(
                    (fileTypes != null && fileTypes.size() > 0) ? fileTypes : null);
            portal.setDefaultTraceroutePorts(
                    (traceroutePorts != null && traceroutePorts.size() > 0) ? traceroutePorts : null);
            portal.setDefaultCidMaxUploadCount(maxUploadCount);
            portal.setDefaultCidRetentionPeriodDays(retentionPeriodDays);
            portal.setDefaultDriverStatisticsOptions(statOptions);
            portal.setDefaultStatisticsNumberOfProcesses(statsNumberOfProcesses);
            portal.setDefaultCollectorGroupId(collectorGroupId);
            // Only the profile's id is kept on the portal, or null when no profile is given.
            portal.setDefaultOptimizationProfileId(optimizationProfile != null ? optimizationProfile.getId() : null);
            portal.setDefaultOptimizationProfileExcludePaths(optimizationProfileExcludePaths);
            portal.setDefaultOptimizationProfileExcludeProcs(optimizationProfileExcludeProcs);
            portal.setDefaultOptimizationProfileActivityLogging(optimizationProfileActivityLogging);
            portal.setDefaultOptimizationProfileMemoryTrimming(optimizationProfileMemoryTrimming);
            portal.setDefaultOptimizationProfileRaiseList(optimizationProfileRaiseList);
            portal.setDefaultOptimizationProfileLowerList(optimizationProfileLowerList);
            portal.setDefaultOptimizationProfileTerminateList(optimizationProfileTerminateList);
            portal.setDefaultEventLogLogs(eventLogLogs);
            portal.setDefaultEventLogLevels(eventLogLevels);
            portal.setDefaultEventLogIds(eventLogIds);
            portal.setDefaultProcessFileWriteDetailLevel(fileWriteDetailLevel);
            portal.setDefaultProcessFileWriteDetailDepth(fileWriteDetailDepth);
            portal.setDefaultProcessFileWriteDetailProcesses(fileWriteDetailProcesses);
            portal.setDefaultProcessFileWriteDetailCallbackCount(fileWriteDetailCallbackCount);
            portal.setDefaultProcessFileWriteDetailCallbackAfterLogin(fileWriteDetailCallbackAfterLogin);
            portal.setDefaultDexConfiguration(dexConfiguration);
            portal.setDefaultSpeedTestNetworkAddresses(speedTestNetworkAddresses);
            portal.setDefaultSpeedTestFrequencyHours(speedTestFrequencyHours);
            portal.setDefaultSpeedTestDaysOfWeek(speedTestDaysOfWeek);
            portal.setDefaultSpeedTestDayStartOffsetMin(speedTestDayStartOffsetMin);
            portal.setDefaultSpeedTestDayStopOffsetMin(speedTestDayStopOffsetMin);

            // A DefaultPortal goes through save, which audits it and may reload jobs. Any other
            // Portal implementation is written by the DAO directly, without that audit.
            if ( portal instanceof DefaultPortal ) {
                save((DefaultPortal)portal);
            } else {
                getPortalDao().save(portal);
            }

            // The new values are read back from the same in-memory portal after the setters, so
            // they show what was set.
            auditMsg.append(", new values are ");
            auditMsg.append(portal.getCidPropertiesAuditMessage());
        }

        // A single log record carries the combined group and default audit text. When neither
        // branch ran, no record is written.
        if ( auditMsg.length() > 0 ) {
            LogRecord record = getDataObjectFactory().createLogRecord();
            record.setLevel(3);
            record.setTime(new Date());
            record.setType(0);
            record.setUser(getCurrentUser());
            record.setMessage(auditMsg.toString());

            getLogRecordDao().save(record);
        }

        // The load runs on the inherited scheduled executor, asynchronously to this call. A
        // failure there cannot undo the options already applied, and it is reported only through
        // log records and the error log.
        if ( initLocationDb ) {
            getScheduledExecutorService().submit(
                new Runnable() {
                    @Override
                    public void run() {
                        LogRecord record = getDataObjectFactory().createLogRecord();
                        try {
                            record.setLevel(3);
                            record.setTime(new Date());
                            record.setType(0);
                            record.setMessage("Initializaing location database");
                            getLogRecordDao().save(record);

                            // The whole file is read into memory, decoded with the platform
                            // default charset, and run as one update through the template from
                            // setDataSource.
                            final String initSql = new String(FileUtil.readFile(locationInitSql));

                            getJdbcTemplate().update(initSql);

                            record = getDataObjectFactory().createLogRecord();
                            record.setLevel(3);
                            record.setTime(new Date());
                            record.setType(0);
                            record.setMessage("Location database initialized");
                            getLogRecordDao().save(record);
                        } catch ( Exception e ) {
                            // Any exception in the task ends up here, including one from saving
                            // the first record. A new record holding the exception's message is
                            // then saved as a last attempt at reporting.
                            getLog().error("Failed to init location DB", e);

                            // Best effort to save a log record.
                            record = getDataObjectFactory().createLogRecord();
                            record.setLevel(0);
                            record.setTime(new Date());
                            record.setType(0);
                            record.setMessage("Failed to initialize location database: " + e.getLocalizedMessage());
                            getLogRecordDao().save(record);
                        }
                    }
                });
        }
    }

    /**
     * Get desktopApplicationDao.
     * 
     * @return desktopApplicationDao
     * @see #desktopApplicationDao
     */
    public DesktopApplicationDao getDesktopApplicationDao() {
        return desktopApplicationDao;
    }

    /**
     * Set desktopApplicationDao.
     * 
     * @param desktopApplicationDao desktopApplicationDao
     * @see #desktopApplicationDao
     */
    public void setDesktopApplicationDao(DesktopApplicationDao desktopApplicationDao) {
        this.desktopApplicationDao = desktopApplicationDao;
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public Collection<DesktopApplication> getDesktopAplications() throws ServiceException {
        // Passes -1, -1 and three nulls to the DAO's getAll. The list overload below passes node
        // id, paging, criteria, ordering and the false, true flags instead.
        return getDesktopApplicationDao().getAll(-1, -1, null, null, null);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public DesktopApplication getDesktopApplication(int id) throws ServiceException {
        return (DesktopApplication)getDesktopApplicationDao().getById(id);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public List<DesktopApplication> getDesktopApplications(Integer nodeId, String criteria, String[] orderByColumnNames,
            SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
            throws ServiceException {
        // The list and count methods pass the same criteria and the false, true flags, so a page
        // and its total are drawn from the same filter. nodeId may be null.
        return getDesktopApplicationDao().getAll(nodeId, startAt, maxRecordsPerPage, criteria, orderByColumnNames, orderByDirections, false, true);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public int getDesktopApplicationCount(Integer nodeId, String criteria) throws ServiceException {
        return getDesktopApplicationDao().getCount(nodeId, criteria, false, true);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public VdiRatingProfile getVdiRatingProfile(String profileName) throws ServiceException {
        return (VdiRatingProfile)getVdiRatingProfileDao().getByName(profileName);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional(readOnly=false)
    public VdiRatingProfile saveVdiRatingProfile(final VdiRatingProfile profile) throws ServiceException {
        return (VdiRatingProfile)getVdiRatingProfileDao().save(profile);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public int getActivatedNodeCount(PolicyNodeType nodeType) throws ServiceException {
        return getNodeDao().getActivatedNodeCount(nodeType);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public int getLicensedUserCount() throws ServiceException {
        // The licensed user count is the user DAO's logged-in count.
        return getUserDao().getLoggedInCount();
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public NodeContainer quickSearchNodes(final String match, final int count) throws ServiceException {
        return new NodeContainer(getNodeDao().quickSearch(match, count));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public PolicyNodeContainer<PolicyNode> quickSearchPolicyNodes(final String match, final int count) throws ServiceException {
        return new PolicyNodeContainer(getPolicyNodeDao().quickSearch(match, count));
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public GatewayContainer quickSearchGateways(final String match, final int count) throws ServiceException {
        return new GatewayContainer(getGatewayDao().quickSearch(match, count));
    }

    /**
     * Get new instance of VdiRatingProfileCalculator.
     *
     * @param calcClass class to instantiate.
     * @return new instance of calculator
     * @throws ServiceException on error
     */
    private VdiRatingProfileCalculator getNewCalculatorInstance(final Class<VdiRatingProfileCalculator> calcClass) throws ServiceException {
        // Both reflective failures become ServiceException 1004 naming the class, without the
        // original exception attached. newInstance needs an accessible constructor with no
        // arguments.
        VdiRatingProfileCalculator calculator = null;
        try {
            calculator = calcClass.newInstance();
        } catch ( IllegalAccessException e ) {
            throw new ServiceException(1004, "Could not instantiate calculator class: "
                    + calcClass.getSimpleName());
        } catch ( InstantiationException e ) {
            throw new ServiceException(1004, "Could not instantiate calculator class: "
                    + calcClass.getSimpleName());
        }
        return calculator;
    }

    /**
     * Process the information in the summaryReports to recalculate the threshold amounts
     * for each component based on the values in the SummaryReport.
     *
     * @param reports SummaryReports to process
     * @param calcComponentStatMap the map of component/key pairs
     * @param calcClassInstanceMap the map of calculators
     * @throws ServiceException on error
     */
    private void calculateVdiRatingProfileThresholds(
            final Collection<SummaryReport> reports,
            final Map<VdiRatingProfileCalculationComponent, VdiRatingProfileThresholdStatistics> calcComponentStatMap,
            final Map<Class, VdiRatingProfileCalculator> calcClassInstanceMap) throws ServiceException {
        // Every report is run past every component key. Calculators are cached one per class in
        // the caller's calcClassInstanceMap, so components that share a calculator class share one
        // instance. The map outlives this call, and the caller later reads each calculator's
        // minimum increment and maximum value from it.
        Number calcResult = null;
        VdiRatingProfileCalculator calculator = null;
        VdiRatingProfileThresholdStatistics calcStats = null;

        for ( SummaryReport report : reports ) {
            if ( getLog().isTraceEnabled() ) {
                getLog().trace("Processing report for node " + report.getNode().getName() + ", start date " +
                        report.getStartDate() + ", end date " + report.getEndDate());
            }
            for ( VdiRatingProfileCalculationComponent comp : calcComponentStatMap.keySet() ) {
                if ( getLog().isTraceEnabled() ) {
                    getLog().trace("Updating stats for calc component: " + comp);
                }

                calcStats = calcComponentStatMap.get(comp);

                //initialize or reset calculator for use.
                calculator = calcClassInstanceMap.get(comp.getCalculatorClass());
                // The first use of a class creates and caches an instance. Later uses reset it, so
                // no state carries over from the previous component or report.
                if ( calculator == null ) {
                    if ( getLog().isTraceEnabled() ) {
                        getLog().trace("Initializin new instance of calculator class: " + comp.getCalculatorClass());
                    }
                    calculator = getNewCalculatorInstance(comp.getCalculatorClass());
                    calcClassInstanceMap.put(comp.getCalculatorClass(), calculator);
                } else {
                    calculator.reset();
                }

                calcResult = calculator.calculateValue(report);

                if ( getLog().isTraceEnabled() ) {
                    getLog().trace("Calculation result is: " + calcResult);
                }
                // Only results whose integer part is positive become samples. A null, 0, negative
                // or 0.7 result (intValue 0) is dropped and does not count toward the minimum
                // sample threshold.
                if ( calcResult != null && calcResult.intValue() > 0 ) {
                    calcStats.updateValues(calcResult.doubleValue());
                }
            }
        }
    }

    /**
     * Adjust the weights of the calculation components we're using for recalculation.
     *
     * @param components the components to process.
     */
    private void adjustVdiRatingProfileCalculationComponentWeights(Collection<VdiRatingProfileCalculationComponent> components) {
        if ( getLog().isTraceEnabled() ) {
            getLog().trace("Adjusting weights");
        }
        // Counts the enabled components, those with weight above 0, on each axis. Zeroed
        // components, including ones zeroed for too few samples, stay at 0. Example: components on
        // axis A weighted 0.25, 0.25 and 0 give A a count of 2.
        Map<VdiRatingProfileAxis, Integer> axisComponentCountMap = new HashMap<VdiRatingProfileAxis, Integer>(VdiRatingProfileAxis.values().length);
        for ( VdiRatingProfileCalculationComponent comp : components ) {
            if ( comp.getWeight() > 0f ) { //skip comps that are disabled, they have to stay that way.
                if ( axisComponentCountMap.get(comp.getAxis()) == null ) {
                    axisComponentCountMap.put(comp.getAxis(), 1);
                } else {
                    axisComponentCountMap.put(comp.getAxis(), axisComponentCountMap.get(comp.getAxis()).intValue() + 1);
                }
            }
        }
        if ( getLog().isTraceEnabled() ) {
            getLog().trace("Axis/component count map is: " + axisComponentCountMap);
        }

        Map<VdiRatingProfileAxis, Float> axisComponentWeightMap = new HashMap<VdiRatingProfileAxis, Float>(axisComponentCountMap.size());
        for ( VdiRatingProfileAxis axis : VdiRatingProfileAxis.values() ) {
            // Every axis gets weight 1/count. With three enabled components on an axis, each one
            // gets 0.333. An axis with no enabled component has no entry in the count map, and
            // is given no weight.
            if ( axisComponentCountMap.get(axis) != null ) {
                axisComponentWeightMap.put(axis, 1f / axisComponentCountMap.get(axis).floatValue());
            }
        }
        if ( getLog().isTraceEnabled() ) {
            getLog().trace("Axis/component weight map is: " + axisComponentWeightMap);
        }

        for ( VdiRatingProfileCalculationComponent comp : components ) {
            if ( comp.getWeight() > 0f ) { //skip comps that are disabled, they have to stay that way.
                // Each enabled component gets its axis's share, so the enabled weights on an axis
                // add up to 1. With a count of 2, each becomes 0.5.
                comp.setWeight(axisComponentWeightMap.get(comp.getAxis()));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    @WebMethod(action = "getVdiRatingProfileRecalculationStatus")
    public VdiRatingProfileRecalculationStatus getVdiRatingProfileRecalculationStatus(String jobId) throws ServiceException {
        // Looks the status up by job id string in the inherited status store, and returns it
        // whether the job is running or finished.
        return (VdiRatingProfileRecalculationStatus)super.getStatus(jobId);
    }

    /** {@inheritDoc} */
    @Override
    @WebMethod(action = "getVdiRatingProfileRecalculationStatusForProfile")
    public VdiRatingProfileRecalculationStatus getVdiRatingProfileRecalculationStatusForProfile(String profileName) {
        VdiRatingProfileRecalculationStatus status = null;
        synchronized (profileRecalculationSet) {
            // A null name stays null and simply misses in the map, so null is returned. The lock
            // keeps this lookup from interleaving with a job adding or removing its entry.
            final String profileSetName = profileName != null ? profileName.toUpperCase() : null;
            if ( profileRecalculationSet.containsKey(profileSetName) ) {
                // Running jobs are keyed in upper case, so the name is upper-cased to match
                // regardless of the case given.
                status = (VdiRatingProfileRecalculationStatus)getStatus(profileRecalculationSet.get(profileSetName));
            }
        }

        // Null is also returned once the job has finished, because its finally block removes the
        // entry. Finished results stay reachable through the recent-status method and the job id
        // lookup.
        return status;
    }

    /** {@inheritDoc} */
    @Override
    @WebMethod(action = "getRecentVdiRatingProfileRecalculationStatus")
    public Collection<VdiRatingProfileRecalculationStatus> getRecentVdiRatingProfileRecalculationStatus() {
        // A read-only view over the inherited status map's values: callers see later changes but
        // cannot modify the collection.
        return Collections.unmodifiableCollection(getStatusMap().values());

    }

    /** {@inheritDoc} */
    @Override
    @WebMethod(action = "clearRecentVdiRatingProfileRecalculationStatus")
    public void clearRecentVdiRatingProfileRecalculationStatus() {
        clearAllStatus();
    }

    /** {@inheritDoc} */
    @Override
    @WebMethod(action = "startVdiRatingProfileRecalculationAsync")
    public String startVdiRatingProfileRecalculationAsync(
            @WebParam(name = "profileName") final String profileName,
            @WebParam(name = "from") final Date startDate,
            @WebParam(name = "to") final Date endDate,
            @WebParam(name = "onlyWhenUserLoggedIn") final boolean onlyWhenUserLoggedIn) throws ServiceException {
        String result;
        // The in-progress check, status creation and submit all run under this lock, so two
        // callers for the same profile, in any letter case, cannot both pass the check.
        // profileName must not be null.
        synchronized (profileRecalculationSet) {
            final String profileSetName = profileName.toUpperCase();
            if ( profileRecalculationSet.containsKey(profileSetName) ) {
                throw new ServiceException(1003,
                        "Recalculation for profile " + profileName + " already in progress");
            }

            // A missing profile is reported as ServiceException 1001 before any status is stored
            // or name registered.
            final VdiRatingProfile baseProfile = getVdiRatingProfile(profileName);
            if ( baseProfile == null ) {
                throw new ServiceException(1001, "No profile found with name: "
                        + profileName);
            }

            final VdiRatingProfileRecalculationStatus status = new VdiRatingProfileRecalculationStatus();
            // Rollup data is used for the report queries exactly when the portal's daily rollup
            // retention is positive. This is decided once, before the job starts.
            final boolean useRollup = getPortal().getDailyRollupDataRetentionPeriodDays() > 0;
            status.setProfileName(profileName.toUpperCase());
            status.setReportStartTime(startDate);
            status.setReportEndTime(endDate);

            // The status is stored and its id registered before the task is submitted, so a lookup
            // resolves as soon as the id is returned.
            final UUID id = storeStatus(status);
            profileRecalculationSet.put(profileSetName, id);

            // Submit a job to run asynchronously.
            getScheduledExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogRecord record = getDataObjectFactory().createLogRecord();
                        record.setLevel(3);
                        record.setTime(new Date());
                        record.setType(0);
                        record.setMessage("Starting value recalculation for profile: " + profileName);
                        getLogRecordDao().save(record);

                        status.setStatus(101);

                        // The job works on a clone, leaving the base profile unchanged. Components
                        // marked ADDITIONAL_INFO are set aside untouched, and every other
                        // component gets a fresh statistics accumulator.
                        final VdiRatingProfile calcProfile = baseProfile.clone();
                        final Collection<VdiRatingProfileCalculationComponent> addInfoCalcComponents =
                                new ArrayList<VdiRatingProfileCalculationComponent>();
                        final Map<VdiRatingProfileCalculationComponent, VdiRatingProfileThresholdStatistics> calcComponentStatMap =
                                new HashMap<VdiRatingProfileCalculationComponent, VdiRatingProfileThresholdStatistics>();
                        for ( VdiRatingProfileCalculationComponent comp : calcProfile.getCalculationComponents() ) {
                            if ( comp.getComparison() != VdiRatingProfileCalculatorComparison.ADDITIONAL_INFO ) {
                                calcComponentStatMap.put(comp, new VdiRatingProfileThresholdStatistics(comp));
                            } else {
                                addInfoCalcComponents.add(comp);
                            }
                        }

                        // Created outside the paging loop, so calculator instances persist across
                        // pages and are still there after the loop, when their minimum increments
                        // and maximum values are read.
                        final Map<Class, VdiRatingProfileCalculator> calcClassInstanceMap = new HashMap<Class, VdiRatingProfileCalculator>();
                        Collection<SummaryReport> reports = null;
                        int offset = 0;
                        while (true) {
                            if ( getLog().isDebugEnabled() ) {
                                getLog().debug("Recalculating thresholds for vdi rating profile " + profileName
                                        + " between " + startDate + " and " + endDate + ", offset " + offset + " , using rollup: " + useRollup);
                            }
                            // Each page asks for recalculationPageSize reports starting at offset.
                            // The three nulls and the trailing flags are passed as they are.
                            reports = getSummaryReportService().getLatest(
                                    null,
                                    null,
                                    null,
                                    onlyWhenUserLoggedIn,
                                    startDate,
                                    endDate,
                                    getRecalculationPageSize(),
                                    offset, true, false, false, useRollup)
                                    .getResult();

                            if ( getLog().isTraceEnabled() ) {
                                getLog().trace(
                                        "Found " + (reports != null ? reports.size() : 0)
                                                + " reports for period.  Starting threshold calculations.");
                            }

                            // Samples from this page are added to the per-component statistics.
                            // The reports themselves are not kept, so only one page is held at a
                            // time.
                            calculateVdiRatingProfileThresholds(reports, calcComponentStatMap, calcClassInstanceMap);

                            // Example with page size 500 and 1200 matching reports: pages of 500,
                            // 500 and 200 are read at offsets 0, 500 and 1000, and the 200-report
                            // page ends the loop. With exactly 1000 reports, a third query returns
                            // 0 reports and ends it.
                            status.setLastStatusUpdateTime(new Date());
                            // The running total grows by each page's size, so it ends equal to the
                            // number of reports examined.
                            status.setNumberReportsRecalculated(status.getNumberReportsRecalculated() + reports.size());

                            // Check if we're done.
                            if ( reports.size() < getRecalculationPageSize() ) {
                                if ( getLog().isTraceEnabled() ) {
                                    getLog().trace("Calculation complete");
                                }

                                // These locals are reused for each component in the loop below.
                                // adjustedCount counts the components that received new
                                // thresholds.
                                VdiRatingProfileThresholdStatistics calcStats = null;
                                Long average = null;
                                Long stdDev = null;
                                int adjustedCount = 0;
                                Number minStdDev = null;
                                long minIncrement = 0;

                                // And now recalculate the profile thresholds.
                                for ( VdiRatingProfileCalculationComponent comp : calcComponentStatMap.keySet() ) {
                                    calcStats = calcComponentStatMap.get(comp);
                                    // If we don't have enough data to warrant changing the thresholds, don't.
                                    if ( calcStats.getSampleCount() >= getMinVdiProfileRecalcSamples() ) {
                                        // Round the average and standard deviation to the calculator's minimum increment.
                                        minIncrement = calcClassInstanceMap.get(comp.getCalculatorClass()).getMinimumIncrement().longValue();
                                        // Worked example with minIncrement 10: an average of
                                        // 1234.6 gives round(123.46) = 123, so 1230. A standard
                                        // deviation of 3.2 gives round(0.32) = 0, which max lifts
                                        // to 1, so 10. Neither value can fall below one increment.
                                        average = Math.max(Math.round(calcStats.getAverage() / minIncrement), 1) * minIncrement;
                                        stdDev = Math.max(Math.round(calcStats.getStandardDeviation() / minIncrement), 1) * minIncrement;

                                        // Ensure we don't set the standard deviation too small.
                                        minStdDev = Math.max(average * getMinStandardDeviationMultiplier(), minIncrement);
                                        // Continuing with a multiplier of 0.1: minStdDev is
                                        // max(1230 x 0.1, 10) = 123, so the standard deviation of
                                        // 10 is raised to 123. longValue drops any fractional
                                        // part.
                                        if ( stdDev < minStdDev.longValue() ) {
                                            if ( getLog().isTraceEnabled() ) {
                                                getLog().trace("Standard deviation for component " + comp
                                                        + " is too small: " + stdDev + ".  Will be reset to " + minStdDev);
                                            }

                                            stdDev = minStdDev.longValue();
                                        }

                                        // Fair sits one standard deviation above the average and
                                        // poor two: 1230 + 123 = 1353 and 1230 + 246 = 1476 in the
                                        // example.
                                        final double fairThreshold = average + stdDev;
                                        final double poorThreshold = average + (stdDev * 2);

                                        if ( getLog().isWarnEnabled() ) {
                                            // Logged at warn rather than trace, with {}
                                            // placeholders filled from the arguments that follow.
                                            getLog().warn("Statistics for calc component: {}, count: {}, average: {}, stdDev: {}.  Fair threshold will be: {}, poor: {}",
                                                comp,
                                                calcStats.getSampleCount(),
                                                average,
                                                stdDev,
                                                fairThreshold,
                                                poorThreshold);
                                        }

                                        final Number maxValue = calcClassInstanceMap.get(comp.getCalculatorClass()).getMaximumValue();
                                        // The calculator's maximum value caps both thresholds:
                                        // with a maximum of 1400, the example gives fair 1353 and
                                        // poor 1400. A null maximum leaves both uncapped.
                                        comp.setFairThreshold(maxValue != null ? Math.min(maxValue.doubleValue(), fairThreshold) : fairThreshold);
                                        comp.setPoorThreshold(maxValue != null ? Math.min(maxValue.doubleValue(), poorThreshold) : poorThreshold);
                                        adjustedCount++;
                                    } else {
                                        if ( getLog().isWarnEnabled() ) {
                                            getLog().warn("Only " + calcStats.getSampleCount() + " samples found for component "
                                                + comp + ".  Ignoring");
                                        }
                                        // A component short of samples is disabled: its thresholds
                                        // and weight go to 0, and the weight adjustment later
                                        // skips it.
                                        comp.setFairThreshold(0);
                                        comp.setPoorThreshold(0);
                                        comp.setWeight(0);
                                    }
                                }

                                if ( adjustedCount == 0 ) { //don't change anything because of next to no data.
                                    if ( getLog().isTraceEnabled() ) {
                                        getLog().trace("No components adjusted.  Returning original profile");
                                    }
                                    // The untouched base profile is reported rather than the
                                    // clone, so the zeroing above has no effect when every
                                    // component was short of samples.
                                    status.setRecalculatedProfile(baseProfile);
                                } else {
                                    // Additional-info components come first, followed by the
                                    // recalculated ones in the map's iteration order.
                                    final Collection<VdiRatingProfileCalculationComponent> newCalcComponents =
                                            new ArrayList<VdiRatingProfileCalculationComponent>(addInfoCalcComponents);
                                    newCalcComponents.addAll(calcComponentStatMap.keySet());

                                    // Weights are rebalanced only when some component was
                                    // disabled; when all were adjusted, their existing weights are
                                    // kept. Additional-info components with weight above 0 take
                                    // part in the rebalance, since they are in the collection.
                                    if ( adjustedCount < calcComponentStatMap.size() ) { //ensure weights add up to 1f.
                                        adjustVdiRatingProfileCalculationComponentWeights(newCalcComponents);
                                    }

                                    calcProfile.setCalculationComponents(newCalcComponents);

                                    status.setRecalculatedProfile(calcProfile);
                                }

                                record = getDataObjectFactory().createLogRecord();
                                record.setLevel(3);
                                record.setTime(new Date());
                                record.setType(0);
                                record.setMessage("Value recalculation for profile " + status.getProfileName() + " complete. "
                                        + status.getNumberReportsRecalculated()
                                        + " report(s) examined between " +
                                        status.getReportStartTime() + " and " + status.getReportEndTime());
                                getLogRecordDao().save(record);

                                status.setStatus(2);

                                // The return leaves the endless paging loop. The finally block
                                // still runs and unregisters the profile.
                                return;
                            }

                            // Get ready to grab the next page's worth of data.
                            offset += reports.size();
                        }
                    } catch ( Exception e ) {
                        // Any failure is stored on the status rather than thrown, because nothing
                        // waits on the executor's future. Callers find it through the status
                        // lookups.
                        status.setError(e);
                        status.setStatus(3);
                    } finally {
                        // Runs after success and failure alike. It marks completion, stamps the
                        // end time and frees the profile name under the same lock used to start
                        // jobs, so a new recalculation can begin.
                        status.setComplete(true);
                        status.setEndTime(new Date());
                        synchronized (profileRecalculationSet) {
                            profileRecalculationSet.remove(profileSetName);
                        }
                    }
                }
            });

            // The returned string is the status id to poll with
            // getVdiRatingProfileRecalculationStatus.
            result = id.toString();
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public VdiRatingProfile recalculateVdiRatingProfileThresholds(String profileName, int numDays,
            boolean onlyWhenUserLoggedIn) throws ServiceException {
        final Date endDate = new Date();
        // The cast to long keeps the product from overflowing int: 86,400,000 ms per day times 25
        // days is 2,160,000,000, above the int maximum. Example: numDays 7 sets the start
        // 604,800,000 ms before now.
        final Date startDate = new Date(endDate.getTime() - ((long)86400000 * numDays));
        return recalculateVdiRatingProfileThresholds(profileName, startDate, endDate, onlyWhenUserLoggedIn);
    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public VdiRatingProfile recalculateVdiRatingProfileThresholds(String profileName, Date startDate, Date endDate, boolean onlyWhenUserLoggedIn) throws ServiceException {
        final String recalcId = startVdiRatingProfileRecalculationAsync(profileName, startDate, endDate, onlyWhenUserLoggedIn);

        // Wait for the job to complete by checking its status periodically.
        VdiRatingProfileRecalculationStatus status = null;
        Exception returnE = null;
        // Polls every 5 seconds until the status reports complete. The loop also ends if the
        // status lookup returns null.
        while ( (status = (VdiRatingProfileRecalculationStatus)getStatus(recalcId)) != null ) {
            if ( status.isComplete() ) {
                returnE = status.getError();
                break;
            }
            if ( getLog().isTraceEnabled() ) {
                getLog().trace("Recalc for profile " + status.getProfileName() +
                        " still in progress.  Number reports processed: " +
                        status.getNumberReportsRecalculated() + ", Waiting");
            }

            try {
                Thread.sleep(5000);
            } catch ( InterruptedException e ) {
                // An interrupt is logged and recorded in returnE, and the loop keeps polling
                // rather than returning straight away.
                getLog().warn("Waiting on recalc interrupted");
                returnE = e;
            }
        }

        if ( returnE != null ) {
            getLog().error("Recalculation failed for profile: " + status.getProfileName(), returnE);
            // A ServiceException raised inside the job is rethrown as it is; any other error is
            // wrapped in ServiceException 1004.
            throw returnE instanceof ServiceException ? 
                (ServiceException)returnE : 
                new ServiceException(1004, returnE);
        }

        if ( getLog().isDebugEnabled() ) {
            getLog().debug("Recalculation of thresholds for profile " + status.getProfileName() +
                    " completed.  # reports checked: " + status.getNumberReportsRecalculated());
        }

        // When no component was adjusted this is the base profile itself, otherwise the
        // recalculated clone.
        return status.getRecalculatedProfile();
    }

    /** {@inheritDoc} */
    @Override
    public void scheduleVdiRatingRecalculation(String profileName, int numDays, boolean onlyWhenUserLoggedIn,
            boolean active) throws ServiceException {
        // Only delegates. The job created or updated there stores the profile name, day count and
        // logged-in flag as string attributes.
        updateVdiProfileRecalculationJob(profileName, numDays, onlyWhenUserLoggedIn, active);
    }

    /**
     * Activate or deactivate a scheduled profile recalculation job.
     *
     * @param profileName profile name of interest
     * @param numDays     Number of days to include
     * @param onlyWhenUserLoggedIn only include machine/hours when a user is logged in.
     * @param active      true if job should be activated/added false if job should be deactivated
     * @throws ServiceException on error
     */
    private void updateVdiProfileRecalculationJob(
            final String profileName,
            int numDays,
            boolean onlyWhenUserLoggedIn,
            final boolean active) throws ServiceException {
        final String name = getVdiProfileRecalcJobPrefix() + "_" + profileName;
        // A missing job comes back as null, which with active=true leads to creating one.
        StorableJob storableJob = (StorableJob)getStorableJob(name);
        boolean save = false;

        if ( active ) {
            if ( storableJob == null ) {
                storableJob = getDataObjectFactory().createStorableJob();
                storableJob.setActive(true);
                storableJob.setCommand(getVdiProfileRecalcJobCommand());
                storableJob.setName(name);

                // This sets the first execution time to now.
                try {
                    storableJob.setSchedule(ScheduleableUtils.createTrigger(new Date(), getVdiProfileRecalcJobSchedule()));
                } catch ( ParseException e ) {
                    // A schedule that fails to parse is reported as ServiceException 1004, and no
                    // job is saved.
                    throw new ServiceException(1004,
                            "Invalid schedule: " + getVdiProfileRecalcJobSchedule());
                }

                Map<String, String> jobAttrs = new HashMap<String, String>(2);
                // All attributes are strings: DayCount holds the decimal day count and
                // OnlyUserLoggedIn holds true or false. The update branch parses both back for
                // comparison.
                jobAttrs.put("ProfileName", profileName);
                jobAttrs.put("DayCount", Integer.toString(numDays));
                jobAttrs.put("OnlyUserLoggedIn", Boolean.toString(onlyWhenUserLoggedIn));
                storableJob.setAttributes(jobAttrs);

                save = true;
            } else { //job is already defined.  change attributes, if necessary
                // Each attribute is compared with the requested value and rewritten only when it
                // differs. save stays false when nothing changed, so an identical request causes
                // no write and no reload. DayCount must be present and numeric for parseInt.
                if ( !profileName.equals(storableJob.getAttributes().get("ProfileName")) ) {
                    storableJob.getAttributes().put("ProfileName", profileName);
                    save = true;
                }

                if ( numDays != Integer.parseInt((String)storableJob.getAttributes().get("DayCount")) ) {
                    storableJob.getAttributes().put("DayCount", Integer.toString(numDays));
                    save = true;
                }

                if ( onlyWhenUserLoggedIn != Boolean.parseBoolean((String)storableJob.getAttributes().get("OnlyUserLoggedIn")) ) {
                    storableJob.getAttributes().put("OnlyUserLoggedIn", Boolean.toString(onlyWhenUserLoggedIn));
                    save = true;
                }

                // active is true in this branch, so this check reactivates a job that had been
                // deactivated.
                if ( storableJob.isActive() != active ) {
                    storableJob.setActive(true);
                    save = true;
                }
            }
        } else if ( storableJob != null && storableJob.isActive() ) {
            // Deactivation only clears the flag and saves; the job and its attributes are kept. A
            // missing or already inactive job needs no write.
            storableJob.setActive(false);
            save = true;
        }

        // The scheduler is reloaded only after an actual write, so it picks up the new or changed
        // job.
        if ( storableJob != null && save ) {
            getJobDao().save(storableJob);
            reloadScheduledJobs();
        }
    }

    /** {@inheritDoc} */
    @Override
    @Transactional(readOnly=false)
    public Collection<DesktopApplication> saveDesktopApplication(Collection<DesktopApplication> deskApps) throws ServiceException {
        Collection<DesktopApplication> savedApps = null;
        // A null input is allowed and returns null; the view refresh below runs either way.
        if ( deskApps != null ) {
            savedApps = new ArrayList<DesktopApplication>(deskApps.size());
            
            for ( DesktopApplication deskApp : deskApps ) {
                savedApps.add(getDesktopApplicationDao().save(deskApp));
            }
        }
        
        // The refresh happens once, after all the saves, rather than once per application.
        if ( getDesktopApplicationDao().hasView() ) {
            getDesktopApplicationDao().refreshView();
        }
        
        return savedApps;
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public SystemProperty getSystemProperty(String group, String name) throws ServiceException {
        // Looks a property up by group and name. getSystemProperties below returns every property
        // in a group.
        return getSystemPropertyDao().getProperty(group, name);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional(readOnly=false)
    public void saveSystemProperty(SystemProperty systemProperty) throws ServiceException {
        getSystemPropertyDao().save(systemProperty);
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public Collection<SystemProperty> getSystemProperties(String group) throws ServiceException {
        return getSystemPropertyDao().getProperties(group);
    }

    /** {@inheritDoc} */
    @Override
    @WebMethod(action = "savePassword")
    @Transactional(readOnly=false)
    public Password savePassword(
            @WebParam(name = "password") Password password)
            throws ServiceException {
        return (Password)getPasswordDao().save(password);
    }

    /** {@inheritDoc} */
    @Override
    @WebMethod(action = "getPassword")
    @Transactional()
    public Password getPassword(
            @WebParam(name = "type") PasswordType type,
            @WebParam(name = "assObjId") Integer associatedObjectId)
            throws ServiceException {
        // The type and associated object id go to the DAO's current-password lookup unchanged.
        return getPasswordDao().getCurrentPassword(type, associatedObjectId);
    }
    
    /** {@inheritDoc} */
    @Override
    @Transactional(readOnly=false)
    public DomainImportStatus userMachineGroupManualImport(javax.activation.DataSource ds, boolean isMachine) throws ServiceException {
        if ( getLog().isTraceEnabled() ) {
            getLog().trace("Manual user/machine group import, source " +
                    ds + ", type " + (isMachine ? "machine" : "user"));
        }
        // The status carries a new, unsaved domain named Manual Import, used only as a label on
        // the result.
        DomainImportStatus status = new DomainImportStatus();
        status.setDomain(getDataObjectFactory().createDomain());
        status.getDomain().setName("Manual Import");

        // Format is GRP_NAME,<member1;member2;member3;etc>
        CSVParser parser = null;
        try {
            // getRecords reads the whole file into memory. The reader over the data source stream
            // uses the platform default charset and is closed with the parser in the finally
            // block.
            parser = new CSVParser(new InputStreamReader(ds.getInputStream()), CSVFormat.DEFAULT);
            List<CSVRecord> records = parser.getRecords();

            if ( getLog().isTraceEnabled() ) {
                getLog().trace("Read " + records.size() + " rows");
            }

            // User groups and users are tied to the first special domain from the domain DAO.
            // Machine imports use no domain, so manualDomain is null for them.
            Domain manualDomain = !isMachine ? (Domain)getDomainDao().getSpecialObjects().iterator().next() : null;

            for ( CSVRecord record : records ) {
                // Column 0 is the group name and column 1 the member list.
                final String groupName = record.get(0);
                final String memberNames = record.get(1);

                // Members are split on semicolons, so a;b;c gives three names. An empty member
                // column gives none: the group is still found or created, but nothing is added to
                // it.
                final String[] members = StringUtils.isNotEmpty(memberNames) ? memberNames.split("\\;") : new String[0];

                if ( getLog().isTraceEnabled() ) {
                    getLog().trace("Found group " + groupName + ", members: " +
                            (members != null ? Arrays.toString(members) : null));
                }

                Collection<? extends DataObject> groupCol = isMachine ? 
                    getNodeGroupDao().getByName(groupName) : 
                    getGroupDao().getByName(groupName);

                if ( getLog().isTraceEnabled() ) {
                    getLog().trace("Found " + groupCol + " groups by name " + groupName);
                }

                // Exactly one match becomes the target. Zero matches create a new group below, and
                // two or more skip the whole row.
                DataObject target = groupCol.size() == 1 ? groupCol.iterator().next() : null;

                switch (groupCol.size()) {
                case 0:
                    if ( getLog().isTraceEnabled() ) {
                        getLog().trace("No group found with name " + groupName + ", creating new");
                    }
                    // A created group is saved at once through save, which audits it, so the group
                    // exists before any member is added.
                    target = isMachine ? getDataObjectFactory().createNodeGroup() : getDataObjectFactory().createGroup();

                    if ( isMachine ) {
                        ((NodeGroup)target).setName(groupName);
                    } else {
                        ((Group)target).setName(groupName);
                        ((Group)target).setDomain(manualDomain);
                    }

                    save((AbstractDataObject)target);

                    if ( getLog().isTraceEnabled() ) {
                        getLog().trace("Created group: " + target);
                    }

                    if ( isMachine ) {
                        status.getNewMachineGroupNames().add(groupName);
                    } else {
                        status.getNewGroupNames().add(groupName);
                    }
                    break;
                case 1:
                    // Common case, record is in database.
                    break;
                default:
                    getLog().warn("More than one group found with name " + groupName + ", ignoring");
                    if ( isMachine ) {
                        status.getFailedMachineGroupNames().add(groupName);
                    } else {
                        status.getFailedGroupNames().add(groupName);
                    }
                    // continue applies to the record loop, not the switch, so none of the row's
                    // members are processed and the group is recorded as failed.
                    continue;
                }

                if ( getLog().isTraceEnabled() ) {
                    getLog().trace("Associating members with group " + target);
                }

                DataObject member = null;
                boolean membershipUpdated = false;
                // Each member name counts toward the processed total, whether or not it is found.
                for ( final String memberName : members ) {
                    if ( getLog().isTraceEnabled() ) {
                        getLog().trace("Searching for member " + memberName);
                    }
                    if ( isMachine ) {
                        status.setMachinesProcessedFromDirectory(status.getMachinesProcessedFromDirectory() + 1);
                    } else {
                        status.setUsersProcessedFromDirectory(status.getUsersProcessedFromDirectory() + 1);
                    }
                    // Machines are looked up by name with a null second argument, and users by
                    // name within the manual domain.
                    Collection<? extends DataObject> memberCol = isMachine ?
                            getNodeDao().getByName(memberName, null) :
                                getUserDao().getByNameInDomain(memberName, manualDomain.getId());
                    switch (memberCol.size()) {
                    case 0:
                        getLog().warn("No member found with name " + memberName + ", ignoring");
                        if ( isMachine ) {
                            status.getFailedMachineNames().add(memberName);
                        } else {
                            status.getFailedUserNames().add(memberName);
                        }
                        break;
                    case 1:
                        // Common case, record is in database.
                        member = memberCol.iterator().next();

                        if ( isMachine ) {
                            // Membership is added from the group's side, creating its member set
                            // when it is null. A member already in the group is listed as
                            // unchanged.
                            if ( !((Node)member).getGroups().contains((NodeGroup)target) ) {
                                if ( getLog().isTraceEnabled() ) {
                                    getLog().trace("Adding machine member " + member + " to group " + target);
                                }
                                if ( ((NodeGroup)target).getMembers() == null ) {
                                    ((NodeGroup)target).setMembers(new HashSet<Node>(1));
                                }
                                ((NodeGroup)target).getMembers().add((Node)member);
                                status.getUpdatedMachineNames().add(((Node)member).getName());
                                membershipUpdated = true;
                            } else {
                                status.getUnchangedMachineNames().add(((Node)member).getName());
                            }
                        } else {
                            // Same as the machine branch, for users: the user is added to the
                            // group's user set only when it is not already in the user's groups.
                            if ( !((User)member).getGroups().contains((Group)target) ) {
                                if ( getLog().isTraceEnabled() ) {
                                    getLog().trace("Adding user member " + member + " to group " + target);
                                }
                                if ( ((Group)target).getUsers() == null ) {
                                    ((Group)target).setUsers(new HashSet<User>(1));
                                }
                                ((Group)target).getUsers().add((User)member);
                                status.getUpdatedUserNames().add(((User)member).getName());
                                membershipUpdated = true;
                            } else {
                                status.getUnchangedUserNames().add(((User)member).getName());
                            }
                        }
                        break;
                    default:
                        getLog().warn("More than one member found with name " + memberName + ", ignoring");
                        if ( isMachine ) {
                            status.getFailedMachineNames().add(memberName);
                        } else {
                            status.getFailedUserNames().add(memberName);
                        }
                        break;
                    }

                    if ( membershipUpdated ) {
                        // The group is saved through save, so each of these saves also writes an
                        // audit entry.
                        save((AbstractDataObject)target);

                        if ( isMachine ) {
                            status.getUpdatedMachineGroupNames().add(((NodeGroup)target).getName());
                        } else {
                            status.getUpdatedGroupNames().add(((Group)target).getName());
                        }
                    } else {
                        if ( isMachine ) {
                            status.getUnchangedMachineGroupNames().add(((NodeGroup)target).getName());
                        } else {
                            status.getUnchangedGroupNames().add(((Group)target).getName());
                        }
                    }

                    if ( isMachine ) {
                        status.setMachineGroupsProcessedFromDirectory(status.getMachineGroupsProcessedFromDirectory() + 1);
                    } else {
                        status.setGroupsProcessedFromDirectory(status.getGroupsProcessedFromDirectory() + 1);
                    }
                }
            }
        } catch ( IOException e ) {
            // Read and parse failures map to ServiceException 1001. Anything else, including a
            // ServiceException from save, is wrapped as 1004. Each is logged first.
            getLog().error("Failed to parse CSV file", e);
            throw new ServiceException(1001, e);
        } catch ( Exception e ) {
            getLog().error("Manual import failed", e);
            throw new ServiceException(1004, e);
        } finally {
            try {
                if ( parser != null ) {
                    // A failure to close is only logged, so it cannot mask the import's result or
                    // its exception.
                    parser.close();
                }
            } catch ( IOException e ) {
                getLog().warn("Failed to close parser", e);
            }
        }

        if ( getLog().isTraceEnabled() ) {
            getLog().trace("Final status is: " + status);
        }

        return status;
    }

    /** {@inheritDoc} */
    @Override
    public List<List<String>> releaseUserMachineLicenses() throws ServiceException {
        // Returns two lists in a fixed order: element 0 holds released user names and element 1
        // released machine names. Either list stays empty when its reclaim period is 0 or less.
        List<List<String>> userMachinesReleased = new ArrayList<List<String>>(2);
        List<String> usersReleased = new ArrayList<String>();
        List<String> machinesReleased = new ArrayList<String>();
        userMachinesReleased.add(usersReleased);
        userMachinesReleased.add(machinesReleased);

        Portal portal = getPortal();

        if ( portal.getUserLicenseReclaimDays() > 0 ) {
            // The cutoff is now minus the reclaim days in milliseconds, and the long literal makes
            // the product long. Example: 30 days gives a cutoff 2,592,000,000 ms ago, a value that
            // would overflow int arithmetic.
            List<User> usersToRelease = getUserDao().getNotSeenSince(new Date(System.currentTimeMillis() - (portal.getUserLicenseReclaimDays() * 86400000L)));

            if ( getLog().isDebugEnabled() ) {
                getLog().debug("Will reclaim " + usersToRelease.size() + " user licenses");
            }
            for ( User user : usersToRelease ) {
                if ( getLog().isTraceEnabled() ) {
                    getLog().trace("Deleting user: " + user.getName());
                }
                // Users are deleted directly through the DAO rather than through delete, so no
                // audit entry or job reload happens here.
                getUserDao().delete(user);
                usersReleased.add(user.getName());
            }
        }

        if ( portal.getMachineLicenseReclaimDays() > 0 ) {
            List<Node> machinesToRelease = getNodeDao().getNotSeenSince(new Date(System.currentTimeMillis() - (portal.getMachineLicenseReclaimDays() * 86400000L)));

            if ( getLog().isDebugEnabled() ) {
                getLog().debug("Will reclaim " + machinesToRelease.size() + " machine licenses");
            }
            for ( Node node : machinesToRelease ) {
                // Skip gateways.
                if ( node.getType() != PolicyNodeType.GATEWAY ) {
                    if ( getLog().isTraceEnabled() ) {
                        getLog().trace("Deleting node: " + node.getName());
                    }
                    // Gateways are never reclaimed, even when unseen. Other nodes are deleted
                    // through the DAO without auditing.
                    getNodeDao().delete(node);
                    machinesReleased.add(node.getName());
                }
            }
        }

        return userMachinesReleased;
    }

    /** {@inheritDoc} */
    @Override
    public List<List<String>> releaseUserMachineLicenses(int userReleaseAfter, int machineReleaseAfter) throws ServiceException {
        // Same as the portal-driven variant, but the periods come from the arguments. For example,
        // userReleaseAfter 0 skips users entirely, while machineReleaseAfter 14 deletes
        // non-gateway nodes unseen for 14 days.
        List<List<String>> userMachinesReleased = new ArrayList<List<String>>(2);
        List<String> usersReleased = new ArrayList<String>();
        List<String> machinesReleased = new ArrayList<String>();
        userMachinesReleased.add(usersReleased);
        userMachinesReleased.add(machinesReleased);

        if ( userReleaseAfter > 0 ) {
            List<User> usersToRelease = getUserDao().getNotSeenSince(new Date(System.currentTimeMillis() - (userReleaseAfter * 86400000L)));

            if ( getLog().isDebugEnabled() ) {
                getLog().debug("Will reclaim " + usersToRelease.size() + " user licenses");
            }
            for ( User user : usersToRelease ) {
                if ( getLog().isTraceEnabled() ) {
                    getLog().trace("Deleting user: " + user.getName());
                }
                getUserDao().delete(user);
                usersReleased.add(user.getName());
            }
        }

        if ( machineReleaseAfter > 0 ) {
            List<Node> machinesToRelease = getNodeDao().getNotSeenSince(new Date(System.currentTimeMillis() - (machineReleaseAfter * 86400000L)));

            if ( getLog().isDebugEnabled() ) {
                getLog().debug("Will reclaim " + machinesToRelease.size() + " machine licenses");
            }
            for ( Node node : machinesToRelease ) {
                // Skip gateways.
                if ( node.getType() != PolicyNodeType.GATEWAY ) {
                    if ( getLog().isTraceEnabled() ) {
                        getLog().trace("Deleting node: " + node.getName());
                    }
                    getNodeDao().delete(node);
                    machinesReleased.add(node.getName());
                }
            }
        }

        return userMachinesReleased;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<OsInformation> getOperatingSystems() throws ServiceException {
        return getOsInformationDao().getAll();
    }

    /** {@inheritDoc} */
    @Override
    public Collection<OsInformation> getOperatingSystems(PolicyNodeType type) throws ServiceException {
        return getOsInformationDao().getAllByType(type);
    }

    /**
     * Get optimizationProfileDao.
     *
     * @return optimizationProfileDao
     * @see #optimizationProfileDao
     */
    public OptimizationProfileDao getOptimizationProfileDao() {
        return optimizationProfileDao;
    }

    /**
     * Set optimizationProfileDao.
     *
     * @param optimizationProfileDao optimizationProfileDao
     * @see #optimizationProfileDao
     */
    public void setOptimizationProfileDao(OptimizationProfileDao optimizationProfileDao) {
        this.optimizationProfileDao = optimizationProfileDao;
    }

    /** {@inheritDoc} */
    @Override
    public Set<OptimizationProfile> getOptimizationProfiles() throws ServiceException {
        // Returns the DAO's set of all optimization profiles. getOptimizationProfile below fetches
        // one by id with a cast.
        return getOptimizationProfileDao().getAll();
    }

    /** {@inheritDoc} */
    @Override
    public OptimizationProfile getOptimizationProfile(Integer id) throws ServiceException {
        return (OptimizationProfile)getOptimizationProfileDao().getById(id);
    }

    /** {@inheritDoc} */
    @Override
    public SmartGroupOptions getSmartGroupOptions() throws ServiceException {
        // Smart group options come from the node group DAO.
        return getNodeGroupDao().getSmartGroupOptions();
    }

    /**
     * Accumulates one component's positive calculator results in a commons-math SummaryStatistics
     * and keeps its own count for the minimum-samples check.
     */
    private class VdiRatingProfileThresholdStatistics {
        private VdiRatingProfileCalculationComponent calcComponent;
        private SummaryStatistics stats = new SummaryStatistics();
        /**
         * Grows with each added value, so it always equals the number of values in stats.
         */
        private int sampleCount = 0;

        public VdiRatingProfileThresholdStatistics(final VdiRatingProfileCalculationComponent calcComponent) {
            this.calcComponent = calcComponent;
        }

        public void updateValues(final double value) {
            stats.addValue(value);
            sampleCount++;
        }

        /**
         * Mean of all the added values, or NaN when none were added.
         */
        public Double getAverage() {
            return stats.getMean();
        }

        /**
         * SummaryStatistics returns the bias-corrected sample standard deviation: 0 for a single
         * value and NaN for none. The caller reads it only once the minimum sample count is met.
         */
        public Double getStandardDeviation() {
            return stats.getStandardDeviation();
        }

        public int getSampleCount() {
            return sampleCount;
        }
    }
}
