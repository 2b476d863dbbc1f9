package com.bellator.identity.common.data;

/**
 * Factory creating the data objects of the identity system. The create methods taking an
 * existing object return a new object holding a copy of its values (its id included).
 */
public interface DataObjectFactory {

	/**
	 * The methods without an argument return new objects with no values copied into them.
	 */
	public Alert createAlert();

	public AlertJob createAlertJob();

	/**
	 * Builds the alert job view of a stored job.
	 *
	 * @param job stored job, may be null
	 * @return the alert job, a new one (as {@link #createAlertJob()}) when job is null
	 */
	public AlertJob createAlertJob(StorableJob job);

	/**
	 * Status objects are built from their values at once rather than left empty.
	 */
	public ApplianceComponentStatus createApplianceComponentStatus(ApplianceComponentStatus.StatusType statusType,
			String details, String errors);

	/**
	 * Takes the status code as a string, unlike the typed status of the first version.
	 */
	public ApplianceComponentStatusV2 createApplianceComponentStatusV2(String name, String statusCode, String details);

	public Application createApplication();

	public Application createApplication(Application oldApplication);

	public ArchivedReport createArchivedReport();

	public ArchivedReport createArchivedReport(ArchivedReport oldArchivedReport);

	public BackupRestoreJob createBackupRestoreJob();

	public ChargePlan createChargePlan();

	public CustomReport createCustomReport();

	public CustomReport createCustomReport(CustomReport oldCustomReport);

	public Domain createDomain();

	public DomainController createDomainController();

	public Gateway createGateway();

	public Group createGroup();

	public Group createGroup(Group oldGroup);

	public HealthLevelConfiguration createHealthLevelConfiguration();

	public Interface createInterface();

	public LogRecord createLogRecord();

	public Network createNetwork();

	public Node createNode();

	public NodeGroup createNodeGroup();

	/**
	 * Copies from an Asset, not only from a NodeGroup.
	 */
	public NodeGroup createNodeGroup(Asset oldNodeGroup);

	public Policy createPolicy();

	public Policy createPolicy(Policy oldPolicy);

	public Protocol createProtocol();

	public ReportApprover createReportApprover();

	public ReportCategory createReportCategory();

	public ReportCategory createReportCategory(ReportCategory oldReportCategory);

	public ReportFilter createReportFilter();

	public Role createRole();

	public ServiceLevel createServiceLevel();

	public StorableJob createStorableJob();

	public StorableJob createStorableJob(StorableJob oldStorableJob);

	public SystemHealthCheckConfiguration createSystemHealthCheckConfiguration();

	public OsHealthCheckConfiguration createOsHealthCheckConfiguration();

	/**
	 * Anti-virus and anti-spyware components share the ScanningHealthCheckComponent type; the
	 * method called decides which one is built.
	 */
	public ScanningHealthCheckComponent createAntiVirusHealthCheckComponent();

	public ScanningHealthCheckComponent createAntiSpywareHealthCheckComponent();

	/**
	 * The firewall component uses the general definable product type.
	 */
	public DefineableProductHealthCheckComponent createFirewallHealthCheckComponent();

	public OsPatchHealthCheckComponent createOsPatchHealthCheckComponent();

	public RemediationHealthCheckComponent createRemediationHealthCheckComponent();

	public TimeWindow createTimeWindow();

	public TimeWindow createTimeWindow(TimeWindow oldTimeWindow);

	public TrustedNetwork createTrustedNetwork();

	public User createUser();

	public User createUser(User oldUser);
}
