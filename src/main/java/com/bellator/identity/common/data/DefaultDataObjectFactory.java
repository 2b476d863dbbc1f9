/*
 * Creates the data model's objects. Each create method returns a new instance, mostly a Default
 * bean and for some types the type's own class. Copying methods build an empty bean first and hand
 * it with the source to copy, which applies the source through setValues. A null source yields an
 * empty bean. The factory has no fields, so calls do not affect each other.
 */
package com.bellator.identity.common.data;

/**
 * {@link DataObjectFactory} creating the default bean implementations of the data objects. The
 * create methods taking an existing object return a new object holding a copy of its values
 * (its id included).
 */
public class DefaultDataObjectFactory implements DataObjectFactory {

	public DefaultDataObjectFactory() {
		super();
	}

	/**
	 * Copies the values of source (when given) onto target and returns target.
	 */
	protected <T extends DataObject> T copy(T target, DataObject source) {
		// A null source leaves target as constructed, so a copying method given null returns the
		// same as its no-argument twin.
		if (source != null) {
			// The copy goes through target's own setValues, so the fields copied are those its
			// class handles.
			target.setValues(source);
		}
		return target;
	}

	public Alert createAlert() {
		return new DefaultAlert();
	}

	public AlertJob createAlertJob() {
		return new DefaultAlertJob();
	}

	public AlertJob createAlertJob(StorableJob job) {
		// Unlike copy, this hands the job to a DefaultAlertJob constructor; a null job falls back
		// to an empty alert job.
		return job == null ? createAlertJob() : new DefaultAlertJob(job);
	}

	public ApplianceComponentStatus createApplianceComponentStatus(ApplianceComponentStatus.StatusType statusType,
			String details, String errors) {
		// Builds the status type itself rather than a Default bean, from status type, details and
		// errors in that order.
		return new ApplianceComponentStatus(statusType, details, errors);
	}

	public ApplianceComponentStatusV2 createApplianceComponentStatusV2(String name, String statusCode, String details) {
		return new DefaultApplianceComponentStatusV2(name, statusCode, details);
	}

	public Application createApplication() {
		return new DefaultApplication();
	}

	public Application createApplication(Application oldApplication) {
		return copy(new DefaultApplication(), oldApplication);
	}

	public ArchivedReport createArchivedReport() {
		return new DefaultArchivedReport();
	}

	public ArchivedReport createArchivedReport(ArchivedReport oldArchivedReport) {
		return copy(new DefaultArchivedReport(), oldArchivedReport);
	}

	/**
	 * @return a new backup (not restore) job
	 */
	public BackupRestoreJob createBackupRestoreJob() {
		// The no-argument constructor would also give a backup job, since restore starts false.
		return new DefaultBackupRestoreJob(false);
	}

	public ChargePlan createChargePlan() {
		// Charge plans have only this no-argument creator in the factory.
		return new DefaultChargePlan();
	}

	public CustomReport createCustomReport() {
		return new DefaultCustomReport();
	}

	public CustomReport createCustomReport(CustomReport oldCustomReport) {
		return copy(new DefaultCustomReport(), oldCustomReport);
	}

	public Domain createDomain() {
		return new DefaultDomain();
	}

	public DomainController createDomainController() {
		return new DomainController();
	}

	public Gateway createGateway() {
		return new DefaultGateway();
	}

	public Group createGroup() {
		return new DefaultGroup();
	}

	public Group createGroup(Group oldGroup) {
		return copy(new DefaultGroup(), oldGroup);
	}

	public HealthLevelConfiguration createHealthLevelConfiguration() {
		return new HealthLevelConfiguration();
	}

	/** A node's interfaces are stored by name: a new one (a discovered machine's) is its management interface. */
	public Interface createInterface() {
		Interface iface = new DefaultInterface();
		// The name is fixed, so every interface made here starts as MGMT_IF, and a caller building
		// any other interface must rename it.
		iface.setName("MGMT_IF");
		return iface;
	}

	public LogRecord createLogRecord() {
		return new DefaultLogRecord();
	}

	public Network createNetwork() {
		return new DefaultNetwork();
	}

	public Node createNode() {
		return new DefaultNode();
	}

	public NodeGroup createNodeGroup() {
		return new DefaultNodeGroup();
	}

	public NodeGroup createNodeGroup(Asset oldNodeGroup) {
		// Takes any Asset, not only a NodeGroup; copy applies it through the new node group's
		// setValues.
		return copy(new DefaultNodeGroup(), oldNodeGroup);
	}

	public Policy createPolicy() {
		return new DefaultPolicy();
	}

	public Policy createPolicy(Policy oldPolicy) {
		return copy(new DefaultPolicy(), oldPolicy);
	}

	public Protocol createProtocol() {
		return new DefaultProtocol();
	}

	public ReportApprover createReportApprover() {
		return new DefaultReportApprover();
	}

	public ReportCategory createReportCategory() {
		return new DefaultReportCategory();
	}

	public ReportCategory createReportCategory(ReportCategory oldReportCategory) {
		return copy(new DefaultReportCategory(), oldReportCategory);
	}

	public ReportFilter createReportFilter() {
		return new DefaultReportFilter();
	}

	public Role createRole() {
		return new DefaultRole();
	}

	public ServiceLevel createServiceLevel() {
		return new DefaultServiceLevel();
	}

	public StorableJob createStorableJob() {
		return new DefaultStorableJob();
	}

	public StorableJob createStorableJob(StorableJob oldStorableJob) {
		return copy(new DefaultStorableJob(), oldStorableJob);
	}

	public SystemHealthCheckConfiguration createSystemHealthCheckConfiguration() {
		return new DefaultSystemHealthCheckConfiguration();
	}

	public OsHealthCheckConfiguration createOsHealthCheckConfiguration() {
		return new OsHealthCheckConfiguration();
	}

	public ScanningHealthCheckComponent createAntiVirusHealthCheckComponent() {
		// Anti-virus and anti-spyware both return a new ScanningHealthCheckComponent, and nothing
		// set here tells the two apart.
		return new ScanningHealthCheckComponent();
	}

	public ScanningHealthCheckComponent createAntiSpywareHealthCheckComponent() {
		return new ScanningHealthCheckComponent();
	}

	public DefineableProductHealthCheckComponent createFirewallHealthCheckComponent() {
		// The firewall component is the only one built as a DefineableProductHealthCheckComponent.
		return new DefineableProductHealthCheckComponent();
	}

	public OsPatchHealthCheckComponent createOsPatchHealthCheckComponent() {
		return new OsPatchHealthCheckComponent();
	}

	public RemediationHealthCheckComponent createRemediationHealthCheckComponent() {
		return new RemediationHealthCheckComponent();
	}

	public TimeWindow createTimeWindow() {
		return new DefaultTimeWindow();
	}

	public TimeWindow createTimeWindow(TimeWindow oldTimeWindow) {
		return copy(new DefaultTimeWindow(), oldTimeWindow);
	}

	public TrustedNetwork createTrustedNetwork() {
		return new DefaultTrustedNetwork();
	}

	public User createUser() {
		return new DefaultUser();
	}

	public User createUser(User oldUser) {
		return copy(new DefaultUser(), oldUser);
	}
}
