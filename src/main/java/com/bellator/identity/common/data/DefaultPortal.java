/*
 * Holds one mutable record of system settings as private fields with matching get and set methods:
 * activation credentials and license data, login lockout and session limits, data retention
 * periods, mail and SNMP trap settings, integration switches, and a large group of
 * default-prefixed collection and filter values. Every accessor reads or writes its field
 * directly, with no validation, copying or locking, so callers share the objects they pass in and
 * get back. setLocalValues overwrites all of these fields from another Portal after the superclass
 * copies its own state. Two methods build audit text: a fixed label, and a summary string covering
 * a subset of the default-prefixed values.
 */
package com.bellator.identity.common.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.bouncycastle.jce.PKCS10CertificationRequest;

/**
 * Bean implementation of {@link Portal}.
 */
public class DefaultPortal extends AbstractDataObject implements Portal {

	/**
	 * Fixed at 1 for Java serialization, so the stream class identifier does not change when
	 * fields are added or removed; streams written with the same value still load, and fields
	 * absent from such a stream take their Java default of null, 0 or false.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Activation state starts empty: the code, certificate, private key and PKCS#10 request fields
	 * below are all null until a setter or setLocalValues fills them, and nothing in this class
	 * checks that they belong together.
	 */
	private String activationCode = null;

	private X509Certificate activationCertificate = null;

	/**
	 * The private key is held as a plain reference; getActivationKey returns that same object and
	 * setLocalValues takes whatever reference the source's getter returns, so after a copy from a
	 * DefaultPortal both objects refer to one key instance.
	 */
	private PrivateKey activationKey = null;

	/**
	 * The request type comes from the BouncyCastle jce package; it is only stored and handed back
	 * here, never encoded or verified.
	 */
	private PKCS10CertificationRequest activationRequest = null;

	/**
	 * The license text is kept exactly as given; no parsing or expiry check happens in this class,
	 * and null is the state of a new object.
	 */
	private String licenseString = null;

	/**
	 * Date is mutable and the getter returns the stored instance, so a caller that calls setTime
	 * on the result changes this object's value too.
	 */
	private Date legacyLicenseDate = null;

	/**
	 * Stored as a plain String, so any text is accepted; no URL parsing happens here.
	 */
	private String inviteUrl = null;

	/**
	 * These three flags start false and only change through their setters or setLocalValues.
	 */
	private boolean masterHub = false;

	private boolean autoRegistrationOn = false;

	private boolean ignoreSignatureFailures = false;

	/**
	 * The login policy values below are primitive ints starting at 0; their setters take any int,
	 * including 0 and negatives, and leave the meaning of those values to the code that reads
	 * them.
	 */
	private int sessionTimeoutMinutes = 0;

	private int maximumNumberFailedLogins = 0;

	private int lockedAccountRetryPeriodMinutes = 0;

	private int machineLicenseReclaimDays = 0;

	private int userLicenseReclaimDays = 0;

	/**
	 * Retention and purge settings are primitive ints that start at 0 and accept any value; unlike
	 * the boxed default-prefixed fields further down they can never be null, so an unconfigured
	 * object reports 0.
	 */
	private int auditDataDayRetentionPeriod = 0;

	private int auditDataPurgeThreshold = 0;

	/**
	 * The five rollup periods (hourly, daily, weekly, monthly, yearly) and the report period are
	 * independent; no method orders them or checks that coarser rollups are kept longer than finer
	 * ones.
	 */
	private int dailyRollupDataRetentionPeriodDays = 0;

	private int reportDataRetentionPeriodDays = 0;

	private int hourlyRollupDataRetentionPeriodDays = 0;

	private int weeklyRollupDataRetentionPeriodDays = 0;

	private int monthlyRollupDataRetentionPeriodDays = 0;

	private int yearlyRollupDataRetentionPeriodDays = 0;

	/**
	 * Mail settings start with a null server and port 0; nothing here checks that the port lies
	 * between 1 and 65535, so 0 or an out-of-range int is kept as is.
	 */
	private String smtpServer = null;

	private int smtpPort = 0;

	private String smtpUser = null;

	/**
	 * The SMTP password is stored and returned as a plain String; getCidPropertiesAuditMessage
	 * does not include it and no other method here writes it out, though setLocalValues copies it
	 * with the rest.
	 */
	private String smtpPassword = null;

	/**
	 * Null until set, since it is an object type, so readers must handle a null encryption type on
	 * a freshly built object.
	 */
	private SmtpEncryptionType smtpEncryptionType = null;

	/**
	 * The sender and default recipient addresses are plain Strings; no address syntax check
	 * happens here.
	 */
	private String defaultFromEmail = null;

	private String defaultFromName = null;

	private String defaultToEmail = null;

	/**
	 * The trap flag and its destination, community string and version are independent: enabling
	 * traps does not require a destination, and the version starts at 0.
	 */
	private boolean snmpTrapEnabled = false;

	private String snmpTrapDestination = null;

	/**
	 * The community string is kept in clear text like the SMTP password and is likewise left out
	 * of the audit summary.
	 */
	private String snmpTrapCommunityString = null;

	private int snmpTrapVersion = 0;

	/**
	 * Enabling drilldown does not require a URL to be set; both start empty and setLocalValues
	 * copies them together.
	 */
	private boolean realtimeDrilldownEnabled = false;

	private String realtimeDrilldownUrl = null;

	private String profileUnityActiveDirectoryGroup = null;

	/**
	 * Starts false; only the setter or a copy from another Portal turns it on, and no method here
	 * resets it on its own.
	 */
	private boolean locationDataInitialized = false;

	private boolean usingVmwareViewNonPersistentDesktops = false;

	/**
	 * Unlike the other flags this is a Boolean with three states, null, TRUE and FALSE; a new
	 * object holds null, and isAwsMeteringActive returns it unchanged.
	 */
	private Boolean awsMeteringActive = null;

	/**
	 * Starts at 0; held as a long so a millisecond count fits, whereas an int would overflow after
	 * 2147483647 ms, about 24.8 days.
	 */
	private long lastAwsBillingTime = 0;

	/**
	 * The six vcops flags are independent booleans; no setter changes any of the others, so an
	 * export flag can be true while the interface flag is false.
	 */
	private boolean vcopsInterfaceActive = false;

	private boolean vcopsMonitoringEnabled = false;

	private boolean vcopsExportMachines = false;

	private boolean vcopsExportUsers = false;

	private boolean vcopsExportApplications = false;

	private boolean vcopsUserMachineIntersection = false;

	/**
	 * A single configuration object held by reference; the getter returns the stored instance, so
	 * if that type is mutable, changes made through the result show up in this object.
	 */
	private SystemHealthCheckConfiguration defaultSystemHealthCheckConfiguration = null;

	/**
	 * Held in an int, so the mask has room for 32 option bits; 0 means no bits set, and for
	 * example 5 (binary 101) has the lowest and third-lowest bits set.
	 * getCidPropertiesAuditMessage prints it in decimal.
	 */
	private int defaultIHostConfig = 0;

	/**
	 * Primitive, so it starts at 0 and cannot be null, in contrast with the boxed statistics
	 * fields that follow.
	 */
	private int defaultIDriverUpdateInterval = 0;

	/**
	 * The boxed Integer and Long fields here and below start as null, so null is a value distinct
	 * from 0; getCidPropertiesAuditMessage prints an unset one as the text null.
	 */
	private Integer defaultStatisticsCollectionInterval = null;

	private Integer defaultStatisticsNumberOfProcesses = null;

	/**
	 * The primitive auto delete and CID values start at 0 and show as 0, never null, in the audit
	 * summary.
	 */
	private int defaultNumAutoDeleteDays = 0;

	/**
	 * A Long rather than long, so it may be null; callers that unbox it get a NullPointerException
	 * while it is unset.
	 */
	private Long defaultDriverStatisticsOptions = null;

	private int defaultCidRetentionPeriodDays = 0;

	private int defaultCidMaxUploadCount = 0;

	/**
	 * Null until set; the audit summary prints it as null rather than 0.
	 */
	private Integer defaultCollectorGroupId = null;

	/**
	 * The three List fields keep order and allow duplicates, while the Set fields below hold each
	 * entry once; all start null rather than empty, so readers must check for null before
	 * iterating.
	 */
	private List<String> defaultNetworkTestServers = null;

	private List<String> defaultUserDocFolders = null;

	private List<String> defaultUserDocExtensions = null;

	/**
	 * Ports are Integers in a Set, so a port appears at most once; nothing here limits the values
	 * to valid port numbers.
	 */
	private Set<Integer> defaultTraceroutePorts = null;

	/**
	 * The five filter sets hold Strings with no format check; the remote port filter keeps ports
	 * as text, unlike the Integer traceroute ports above.
	 */
	private Set<String> defaultApplicationProcessFilter = null;

	private Set<String> defaultRemotePortFilter = null;

	private Set<String> defaultIPAddressFilter = null;

	private Set<String> defaultSubnetFilter = null;

	private Set<String> defaultDomainFilter = null;

	/**
	 * Typed as a plain Collection of CidrBlock, so whether duplicates or ordering are kept depends
	 * on the instance passed to the setter.
	 */
	private Collection<CidrBlock> defaultAdvancedWhitelist = null;

	/**
	 * Event log names, levels and ids are all kept as Strings, so ids are not checked to be
	 * numeric.
	 */
	private Set<String> defaultEventLogLogs = null;

	private Set<String> defaultEventLogLevels = null;

	private Set<String> defaultEventLogIds = null;

	/**
	 * The profile id is boxed and nullable; the exclude, raise, lower and terminate sets and the
	 * two flags that follow are stored separately and no method here ties them to the id.
	 */
	private Integer defaultOptimizationProfileId = null;

	private Set<String> defaultOptimizationProfileExcludePaths = null;

	private Set<String> defaultOptimizationProfileExcludeProcs = null;

	/**
	 * The two profile flags are primitives starting false, so unlike the boxed values around them
	 * they cannot be null.
	 */
	private boolean defaultOptimizationProfileActivityLogging = false;

	private boolean defaultOptimizationProfileMemoryTrimming = false;

	private Set<String> defaultOptimizationProfileRaiseList = null;

	private Set<String> defaultOptimizationProfileLowerList = null;

	private Set<String> defaultOptimizationProfileTerminateList = null;

	/**
	 * The file write detail group mixes enum, boxed numeric, Boolean and Set fields; all start
	 * null, and only the level appears in the audit summary.
	 */
	private FileWriteDetail.Level defaultProcessFileWriteDetailLevel = null;

	private Integer defaultProcessFileWriteDetailDepth = null;

	private Set<String> defaultProcessFileWriteDetailProcesses = null;

	private Integer defaultProcessFileWriteDetailCallbackCount = null;

	/**
	 * A Boolean with null as a third state; unboxing it without a null check throws
	 * NullPointerException, and the same holds for the other Boolean below.
	 */
	private Boolean defaultProcessFileWriteDetailCallbackAfterLogin = null;

	private Set<String> defaultProcessFileWriteDetailFolders = null;

	private Boolean defaultProcessFileWriteDetailOnlyWhenLoggedIn = null;

	private FileWriteDetail.ProcessOwner defaultProcessFileWriteDetailProcessOwner = null;

	/**
	 * Only stored and returned; no method here reads into it, and it is not part of the audit
	 * summary.
	 */
	private DexConfiguration defaultDexConfiguration = null;

	/**
	 * The speed test values start null; addresses, frequency and days appear in the audit summary
	 * while the start and stop offsets do not, and nothing checks that the start offset comes
	 * before the stop offset.
	 */
	private Set<String> defaultSpeedTestNetworkAddresses = null;

	private Integer defaultSpeedTestFrequencyHours = null;

	/**
	 * A Set of Integers, so each day number appears at most once; the range of accepted numbers is
	 * not checked here.
	 */
	private Set<Integer> defaultSpeedTestDaysOfWeek = null;

	private Integer defaultSpeedTestDayStartOffsetMin = null;

	private Integer defaultSpeedTestDayStopOffsetMin = null;


	/**
	 * Leaves every field at its declared start value: null for object fields, 0 for numbers and
	 * false for booleans.
	 */
	public DefaultPortal() {
		// The AbstractDataObject constructor runs before the field initializers of this class take
		// effect.
		super();
	}

	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	/**
	 * Returns the stored certificate itself, not a copy.
	 */
	public X509Certificate getActivationCertificate() {
		return activationCertificate;
	}

	public void setActivationCertificate(X509Certificate activationCertificate) {
		this.activationCertificate = activationCertificate;
	}

	public PrivateKey getActivationKey() {
		return activationKey;
	}

	public void setActivationKey(PrivateKey activationKey) {
		this.activationKey = activationKey;
	}

	public PKCS10CertificationRequest getActivationRequest() {
		return activationRequest;
	}

	public void setActivationRequest(PKCS10CertificationRequest activationRequest) {
		this.activationRequest = activationRequest;
	}

	public String getLicenseString() {
		return licenseString;
	}

	public void setLicenseString(String licenseString) {
		this.licenseString = licenseString;
	}

	/**
	 * Returns the stored Date, so changes made to the result reach this object.
	 */
	public Date getLegacyLicenseDate() {
		return legacyLicenseDate;
	}

	/**
	 * Stores the caller's Date reference; later changes the caller makes to that Date are seen
	 * here.
	 */
	public void setLegacyLicenseDate(Date legacyLicenseDate) {
		this.legacyLicenseDate = legacyLicenseDate;
	}

	public String getInviteUrl() {
		return inviteUrl;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	/**
	 * Boolean getters use the is prefix, and setLocalValues reads a source Portal through these
	 * same names.
	 */
	public boolean isMasterHub() {
		return masterHub;
	}

	public void setMasterHub(boolean masterHub) {
		this.masterHub = masterHub;
	}

	public boolean isAutoRegistrationOn() {
		return autoRegistrationOn;
	}

	public void setAutoRegistrationOn(boolean autoRegistrationOn) {
		this.autoRegistrationOn = autoRegistrationOn;
	}

	public boolean isIgnoreSignatureFailures() {
		return ignoreSignatureFailures;
	}

	public void setIgnoreSignatureFailures(boolean ignoreSignatureFailures) {
		this.ignoreSignatureFailures = ignoreSignatureFailures;
	}

	/**
	 * Returns the raw stored value; a new object reports 0.
	 */
	public int getSessionTimeoutMinutes() {
		return sessionTimeoutMinutes;
	}

	public void setSessionTimeoutMinutes(int sessionTimeoutMinutes) {
		this.sessionTimeoutMinutes = sessionTimeoutMinutes;
	}

	public int getMaximumNumberFailedLogins() {
		return maximumNumberFailedLogins;
	}

	public void setMaximumNumberFailedLogins(int maximumNumberFailedLogins) {
		this.maximumNumberFailedLogins = maximumNumberFailedLogins;
	}

	public int getLockedAccountRetryPeriodMinutes() {
		return lockedAccountRetryPeriodMinutes;
	}

	public void setLockedAccountRetryPeriodMinutes(int lockedAccountRetryPeriodMinutes) {
		this.lockedAccountRetryPeriodMinutes = lockedAccountRetryPeriodMinutes;
	}

	/**
	 * days a machine may go unseen before its license is released, 0 for never
	 */
	public int getMachineLicenseReclaimDays() {
		return machineLicenseReclaimDays;
	}

	public void setMachineLicenseReclaimDays(int machineLicenseReclaimDays) {
		this.machineLicenseReclaimDays = machineLicenseReclaimDays;
	}

	/**
	 * days a user may go unseen before its license is released, 0 for never
	 */
	public int getUserLicenseReclaimDays() {
		return userLicenseReclaimDays;
	}

	public void setUserLicenseReclaimDays(int userLicenseReclaimDays) {
		this.userLicenseReclaimDays = userLicenseReclaimDays;
	}

	public int getAuditDataDayRetentionPeriod() {
		return auditDataDayRetentionPeriod;
	}

	public void setAuditDataDayRetentionPeriod(int auditDataDayRetentionPeriod) {
		this.auditDataDayRetentionPeriod = auditDataDayRetentionPeriod;
	}

	/**
	 * database disk usage (percent) from which audit data is purged
	 */
	public int getAuditDataPurgeThreshold() {
		return auditDataPurgeThreshold;
	}

	public void setAuditDataPurgeThreshold(int auditDataPurgeThreshold) {
		this.auditDataPurgeThreshold = auditDataPurgeThreshold;
	}

	public int getDailyRollupDataRetentionPeriodDays() {
		return dailyRollupDataRetentionPeriodDays;
	}

	public void setDailyRollupDataRetentionPeriodDays(int dailyRollupDataRetentionPeriodDays) {
		this.dailyRollupDataRetentionPeriodDays = dailyRollupDataRetentionPeriodDays;
	}

	public int getReportDataRetentionPeriodDays() {
		return reportDataRetentionPeriodDays;
	}

	public void setReportDataRetentionPeriodDays(int reportDataRetentionPeriodDays) {
		this.reportDataRetentionPeriodDays = reportDataRetentionPeriodDays;
	}

	public int getHourlyRollupDataRetentionPeriodDays() {
		return hourlyRollupDataRetentionPeriodDays;
	}

	public void setHourlyRollupDataRetentionPeriodDays(int hourlyRollupDataRetentionPeriodDays) {
		this.hourlyRollupDataRetentionPeriodDays = hourlyRollupDataRetentionPeriodDays;
	}

	public int getWeeklyRollupDataRetentionPeriodDays() {
		return weeklyRollupDataRetentionPeriodDays;
	}

	public void setWeeklyRollupDataRetentionPeriodDays(int weeklyRollupDataRetentionPeriodDays) {
		this.weeklyRollupDataRetentionPeriodDays = weeklyRollupDataRetentionPeriodDays;
	}

	public int getMonthlyRollupDataRetentionPeriodDays() {
		return monthlyRollupDataRetentionPeriodDays;
	}

	public void setMonthlyRollupDataRetentionPeriodDays(int monthlyRollupDataRetentionPeriodDays) {
		this.monthlyRollupDataRetentionPeriodDays = monthlyRollupDataRetentionPeriodDays;
	}

	public int getYearlyRollupDataRetentionPeriodDays() {
		return yearlyRollupDataRetentionPeriodDays;
	}

	public void setYearlyRollupDataRetentionPeriodDays(int yearlyRollupDataRetentionPeriodDays) {
		this.yearlyRollupDataRetentionPeriodDays = yearlyRollupDataRetentionPeriodDays;
	}

	public String getSmtpServer() {
		return smtpServer;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public int getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(int smtpPort) {
		this.smtpPort = smtpPort;
	}

	public String getSmtpUser() {
		return smtpUser;
	}

	public void setSmtpUser(String smtpUser) {
		this.smtpUser = smtpUser;
	}

	/**
	 * Returns the password text exactly as stored, with no masking.
	 */
	public String getSmtpPassword() {
		return smtpPassword;
	}

	public void setSmtpPassword(String smtpPassword) {
		this.smtpPassword = smtpPassword;
	}

	public SmtpEncryptionType getSmtpEncryptionType() {
		return smtpEncryptionType;
	}

	public void setSmtpEncryptionType(SmtpEncryptionType smtpEncryptionType) {
		this.smtpEncryptionType = smtpEncryptionType;
	}

	public String getDefaultFromEmail() {
		return defaultFromEmail;
	}

	public void setDefaultFromEmail(String defaultFromEmail) {
		this.defaultFromEmail = defaultFromEmail;
	}

	public String getDefaultFromName() {
		return defaultFromName;
	}

	public void setDefaultFromName(String defaultFromName) {
		this.defaultFromName = defaultFromName;
	}

	public String getDefaultToEmail() {
		return defaultToEmail;
	}

	public void setDefaultToEmail(String defaultToEmail) {
		this.defaultToEmail = defaultToEmail;
	}

	public boolean isSnmpTrapEnabled() {
		return snmpTrapEnabled;
	}

	public void setSnmpTrapEnabled(boolean snmpTrapEnabled) {
		this.snmpTrapEnabled = snmpTrapEnabled;
	}

	public String getSnmpTrapDestination() {
		return snmpTrapDestination;
	}

	public void setSnmpTrapDestination(String snmpTrapDestination) {
		this.snmpTrapDestination = snmpTrapDestination;
	}

	public String getSnmpTrapCommunityString() {
		return snmpTrapCommunityString;
	}

	public void setSnmpTrapCommunityString(String snmpTrapCommunityString) {
		this.snmpTrapCommunityString = snmpTrapCommunityString;
	}

	public int getSnmpTrapVersion() {
		return snmpTrapVersion;
	}

	public void setSnmpTrapVersion(int snmpTrapVersion) {
		this.snmpTrapVersion = snmpTrapVersion;
	}

	public boolean isRealtimeDrilldownEnabled() {
		return realtimeDrilldownEnabled;
	}

	public void setRealtimeDrilldownEnabled(boolean realtimeDrilldownEnabled) {
		this.realtimeDrilldownEnabled = realtimeDrilldownEnabled;
	}

	public String getRealtimeDrilldownUrl() {
		return realtimeDrilldownUrl;
	}

	public void setRealtimeDrilldownUrl(String realtimeDrilldownUrl) {
		this.realtimeDrilldownUrl = realtimeDrilldownUrl;
	}

	public String getProfileUnityActiveDirectoryGroup() {
		return profileUnityActiveDirectoryGroup;
	}

	public void setProfileUnityActiveDirectoryGroup(String profileUnityActiveDirectoryGroup) {
		this.profileUnityActiveDirectoryGroup = profileUnityActiveDirectoryGroup;
	}

	public boolean isLocationDataInitialized() {
		return locationDataInitialized;
	}

	public void setLocationDataInitialized(boolean locationDataInitialized) {
		this.locationDataInitialized = locationDataInitialized;
	}

	public boolean isUsingVmwareViewNonPersistentDesktops() {
		return usingVmwareViewNonPersistentDesktops;
	}

	public void setUsingVmwareViewNonPersistentDesktops(boolean usingVmwareViewNonPersistentDesktops) {
		this.usingVmwareViewNonPersistentDesktops = usingVmwareViewNonPersistentDesktops;
	}

	/**
	 * Named like a boolean getter but returns Boolean, so code such as if
	 * (portal.isAwsMeteringActive()) unboxes the result and throws NullPointerException while the
	 * field is null.
	 */
	public Boolean isAwsMeteringActive() {
		return awsMeteringActive;
	}

	/**
	 * Accepts null, which puts the flag back into its three-state unset value.
	 */
	public void setAwsMeteringActive(Boolean awsMeteringActive) {
		this.awsMeteringActive = awsMeteringActive;
	}

	/**
	 * time (ms) of the last billing record sent to the marketplace
	 */
	public long getLastAwsBillingTime() {
		return lastAwsBillingTime;
	}

	/**
	 * No check that the time moves forward; any long, including 0 or a value earlier than the
	 * current one, replaces it.
	 */
	public void setLastAwsBillingTime(long lastAwsBillingTime) {
		this.lastAwsBillingTime = lastAwsBillingTime;
	}

	public boolean isVcopsInterfaceActive() {
		return vcopsInterfaceActive;
	}

	public void setVcopsInterfaceActive(boolean vcopsInterfaceActive) {
		this.vcopsInterfaceActive = vcopsInterfaceActive;
	}

	public boolean isVcopsMonitoringEnabled() {
		return vcopsMonitoringEnabled;
	}

	public void setVcopsMonitoringEnabled(boolean vcopsMonitoringEnabled) {
		this.vcopsMonitoringEnabled = vcopsMonitoringEnabled;
	}

	public boolean isVcopsExportMachines() {
		return vcopsExportMachines;
	}

	public void setVcopsExportMachines(boolean vcopsExportMachines) {
		this.vcopsExportMachines = vcopsExportMachines;
	}

	public boolean isVcopsExportUsers() {
		return vcopsExportUsers;
	}

	public void setVcopsExportUsers(boolean vcopsExportUsers) {
		this.vcopsExportUsers = vcopsExportUsers;
	}

	public boolean isVcopsExportApplications() {
		return vcopsExportApplications;
	}

	public void setVcopsExportApplications(boolean vcopsExportApplications) {
		this.vcopsExportApplications = vcopsExportApplications;
	}

	public boolean isVcopsUserMachineIntersection() {
		return vcopsUserMachineIntersection;
	}

	public void setVcopsUserMachineIntersection(boolean vcopsUserMachineIntersection) {
		this.vcopsUserMachineIntersection = vcopsUserMachineIntersection;
	}

	public SystemHealthCheckConfiguration getDefaultSystemHealthCheckConfiguration() {
		return defaultSystemHealthCheckConfiguration;
	}

	public void setDefaultSystemHealthCheckConfiguration(SystemHealthCheckConfiguration defaultSystemHealthCheckConfiguration) {
		this.defaultSystemHealthCheckConfiguration = defaultSystemHealthCheckConfiguration;
	}

	/**
	 * default driver options, a mask of IdentityOption bits
	 */
	public int getDefaultIHostConfig() {
		return defaultIHostConfig;
	}

	/**
	 * Replaces the whole mask at once; to change one bit a caller reads, combines and writes back,
	 * for example getDefaultIHostConfig() | 4 to add the third-lowest bit.
	 */
	public void setDefaultIHostConfig(int defaultIHostConfig) {
		this.defaultIHostConfig = defaultIHostConfig;
	}

	public int getDefaultIDriverUpdateInterval() {
		return defaultIDriverUpdateInterval;
	}

	public void setDefaultIDriverUpdateInterval(int defaultIDriverUpdateInterval) {
		this.defaultIDriverUpdateInterval = defaultIDriverUpdateInterval;
	}

	public Integer getDefaultStatisticsCollectionInterval() {
		return defaultStatisticsCollectionInterval;
	}

	public void setDefaultStatisticsCollectionInterval(Integer defaultStatisticsCollectionInterval) {
		this.defaultStatisticsCollectionInterval = defaultStatisticsCollectionInterval;
	}

	public Integer getDefaultStatisticsNumberOfProcesses() {
		return defaultStatisticsNumberOfProcesses;
	}

	public void setDefaultStatisticsNumberOfProcesses(Integer defaultStatisticsNumberOfProcesses) {
		this.defaultStatisticsNumberOfProcesses = defaultStatisticsNumberOfProcesses;
	}

	public int getDefaultNumAutoDeleteDays() {
		return defaultNumAutoDeleteDays;
	}

	public void setDefaultNumAutoDeleteDays(int defaultNumAutoDeleteDays) {
		this.defaultNumAutoDeleteDays = defaultNumAutoDeleteDays;
	}

	/**
	 * May return null; unbox only after a null check.
	 */
	public Long getDefaultDriverStatisticsOptions() {
		return defaultDriverStatisticsOptions;
	}

	public void setDefaultDriverStatisticsOptions(Long defaultDriverStatisticsOptions) {
		this.defaultDriverStatisticsOptions = defaultDriverStatisticsOptions;
	}

	public int getDefaultCidRetentionPeriodDays() {
		return defaultCidRetentionPeriodDays;
	}

	public void setDefaultCidRetentionPeriodDays(int defaultCidRetentionPeriodDays) {
		this.defaultCidRetentionPeriodDays = defaultCidRetentionPeriodDays;
	}

	public int getDefaultCidMaxUploadCount() {
		return defaultCidMaxUploadCount;
	}

	public void setDefaultCidMaxUploadCount(int defaultCidMaxUploadCount) {
		this.defaultCidMaxUploadCount = defaultCidMaxUploadCount;
	}

	public Integer getDefaultCollectorGroupId() {
		return defaultCollectorGroupId;
	}

	public void setDefaultCollectorGroupId(Integer defaultCollectorGroupId) {
		this.defaultCollectorGroupId = defaultCollectorGroupId;
	}

	/**
	 * Returns the live list, possibly null; adding to it changes this object's value without any
	 * setter call.
	 */
	public List<String> getDefaultNetworkTestServers() {
		return defaultNetworkTestServers;
	}

	/**
	 * Stores the caller's list itself, so the caller and this object share one list from then on.
	 */
	public void setDefaultNetworkTestServers(List<String> defaultNetworkTestServers) {
		this.defaultNetworkTestServers = defaultNetworkTestServers;
	}

	public List<String> getDefaultUserDocFolders() {
		return defaultUserDocFolders;
	}

	public void setDefaultUserDocFolders(List<String> defaultUserDocFolders) {
		this.defaultUserDocFolders = defaultUserDocFolders;
	}

	public List<String> getDefaultUserDocExtensions() {
		return defaultUserDocExtensions;
	}

	public void setDefaultUserDocExtensions(List<String> defaultUserDocExtensions) {
		this.defaultUserDocExtensions = defaultUserDocExtensions;
	}

	/**
	 * The same sharing rule applies to every Set getter: the stored Set is returned directly, not
	 * copied.
	 */
	public Set<Integer> getDefaultTraceroutePorts() {
		return defaultTraceroutePorts;
	}

	public void setDefaultTraceroutePorts(Set<Integer> defaultTraceroutePorts) {
		this.defaultTraceroutePorts = defaultTraceroutePorts;
	}

	public Set<String> getDefaultApplicationProcessFilter() {
		return defaultApplicationProcessFilter;
	}

	public void setDefaultApplicationProcessFilter(Set<String> defaultApplicationProcessFilter) {
		this.defaultApplicationProcessFilter = defaultApplicationProcessFilter;
	}

	public Set<String> getDefaultRemotePortFilter() {
		return defaultRemotePortFilter;
	}

	public void setDefaultRemotePortFilter(Set<String> defaultRemotePortFilter) {
		this.defaultRemotePortFilter = defaultRemotePortFilter;
	}

	public Set<String> getDefaultIPAddressFilter() {
		return defaultIPAddressFilter;
	}

	public void setDefaultIPAddressFilter(Set<String> defaultIPAddressFilter) {
		this.defaultIPAddressFilter = defaultIPAddressFilter;
	}

	public Set<String> getDefaultSubnetFilter() {
		return defaultSubnetFilter;
	}

	public void setDefaultSubnetFilter(Set<String> defaultSubnetFilter) {
		this.defaultSubnetFilter = defaultSubnetFilter;
	}

	public Set<String> getDefaultDomainFilter() {
		return defaultDomainFilter;
	}

	public void setDefaultDomainFilter(Set<String> defaultDomainFilter) {
		this.defaultDomainFilter = defaultDomainFilter;
	}

	/**
	 * Returns the stored collection directly, possibly null.
	 */
	public Collection<CidrBlock> getDefaultAdvancedWhitelist() {
		return defaultAdvancedWhitelist;
	}

	public void setDefaultAdvancedWhitelist(Collection<CidrBlock> defaultAdvancedWhitelist) {
		this.defaultAdvancedWhitelist = defaultAdvancedWhitelist;
	}

	public Set<String> getDefaultEventLogLogs() {
		return defaultEventLogLogs;
	}

	public void setDefaultEventLogLogs(Set<String> defaultEventLogLogs) {
		this.defaultEventLogLogs = defaultEventLogLogs;
	}

	public Set<String> getDefaultEventLogLevels() {
		return defaultEventLogLevels;
	}

	public void setDefaultEventLogLevels(Set<String> defaultEventLogLevels) {
		this.defaultEventLogLevels = defaultEventLogLevels;
	}

	public Set<String> getDefaultEventLogIds() {
		return defaultEventLogIds;
	}

	public void setDefaultEventLogIds(Set<String> defaultEventLogIds) {
		this.defaultEventLogIds = defaultEventLogIds;
	}

	/**
	 * Null when no profile id has been set.
	 */
	public Integer getDefaultOptimizationProfileId() {
		return defaultOptimizationProfileId;
	}

	public void setDefaultOptimizationProfileId(Integer defaultOptimizationProfileId) {
		this.defaultOptimizationProfileId = defaultOptimizationProfileId;
	}

	public Set<String> getDefaultOptimizationProfileExcludePaths() {
		return defaultOptimizationProfileExcludePaths;
	}

	public void setDefaultOptimizationProfileExcludePaths(Set<String> defaultOptimizationProfileExcludePaths) {
		this.defaultOptimizationProfileExcludePaths = defaultOptimizationProfileExcludePaths;
	}

	public Set<String> getDefaultOptimizationProfileExcludeProcs() {
		return defaultOptimizationProfileExcludeProcs;
	}

	public void setDefaultOptimizationProfileExcludeProcs(Set<String> defaultOptimizationProfileExcludeProcs) {
		this.defaultOptimizationProfileExcludeProcs = defaultOptimizationProfileExcludeProcs;
	}

	public boolean isDefaultOptimizationProfileActivityLogging() {
		return defaultOptimizationProfileActivityLogging;
	}

	public void setDefaultOptimizationProfileActivityLogging(boolean defaultOptimizationProfileActivityLogging) {
		this.defaultOptimizationProfileActivityLogging = defaultOptimizationProfileActivityLogging;
	}

	public boolean isDefaultOptimizationProfileMemoryTrimming() {
		return defaultOptimizationProfileMemoryTrimming;
	}

	public void setDefaultOptimizationProfileMemoryTrimming(boolean defaultOptimizationProfileMemoryTrimming) {
		this.defaultOptimizationProfileMemoryTrimming = defaultOptimizationProfileMemoryTrimming;
	}

	public Set<String> getDefaultOptimizationProfileRaiseList() {
		return defaultOptimizationProfileRaiseList;
	}

	public void setDefaultOptimizationProfileRaiseList(Set<String> defaultOptimizationProfileRaiseList) {
		this.defaultOptimizationProfileRaiseList = defaultOptimizationProfileRaiseList;
	}

	public Set<String> getDefaultOptimizationProfileLowerList() {
		return defaultOptimizationProfileLowerList;
	}

	public void setDefaultOptimizationProfileLowerList(Set<String> defaultOptimizationProfileLowerList) {
		this.defaultOptimizationProfileLowerList = defaultOptimizationProfileLowerList;
	}

	public Set<String> getDefaultOptimizationProfileTerminateList() {
		return defaultOptimizationProfileTerminateList;
	}

	public void setDefaultOptimizationProfileTerminateList(Set<String> defaultOptimizationProfileTerminateList) {
		this.defaultOptimizationProfileTerminateList = defaultOptimizationProfileTerminateList;
	}

	/**
	 * Null on a new object; it is the only file write detail value that the audit summary prints.
	 */
	public FileWriteDetail.Level getDefaultProcessFileWriteDetailLevel() {
		return defaultProcessFileWriteDetailLevel;
	}

	public void setDefaultProcessFileWriteDetailLevel(FileWriteDetail.Level defaultProcessFileWriteDetailLevel) {
		this.defaultProcessFileWriteDetailLevel = defaultProcessFileWriteDetailLevel;
	}

	public Integer getDefaultProcessFileWriteDetailDepth() {
		return defaultProcessFileWriteDetailDepth;
	}

	public void setDefaultProcessFileWriteDetailDepth(Integer defaultProcessFileWriteDetailDepth) {
		this.defaultProcessFileWriteDetailDepth = defaultProcessFileWriteDetailDepth;
	}

	public Set<String> getDefaultProcessFileWriteDetailProcesses() {
		return defaultProcessFileWriteDetailProcesses;
	}

	public void setDefaultProcessFileWriteDetailProcesses(Set<String> defaultProcessFileWriteDetailProcesses) {
		this.defaultProcessFileWriteDetailProcesses = defaultProcessFileWriteDetailProcesses;
	}

	public Integer getDefaultProcessFileWriteDetailCallbackCount() {
		return defaultProcessFileWriteDetailCallbackCount;
	}

	public void setDefaultProcessFileWriteDetailCallbackCount(Integer defaultProcessFileWriteDetailCallbackCount) {
		this.defaultProcessFileWriteDetailCallbackCount = defaultProcessFileWriteDetailCallbackCount;
	}

	/**
	 * Returns the Boolean as stored, so null reaches the caller unchanged.
	 */
	public Boolean getDefaultProcessFileWriteDetailCallbackAfterLogin() {
		return defaultProcessFileWriteDetailCallbackAfterLogin;
	}

	public void setDefaultProcessFileWriteDetailCallbackAfterLogin(Boolean defaultProcessFileWriteDetailCallbackAfterLogin) {
		this.defaultProcessFileWriteDetailCallbackAfterLogin = defaultProcessFileWriteDetailCallbackAfterLogin;
	}

	public Set<String> getDefaultProcessFileWriteDetailFolders() {
		return defaultProcessFileWriteDetailFolders;
	}

	public void setDefaultProcessFileWriteDetailFolders(Set<String> defaultProcessFileWriteDetailFolders) {
		this.defaultProcessFileWriteDetailFolders = defaultProcessFileWriteDetailFolders;
	}

	public Boolean getDefaultProcessFileWriteDetailOnlyWhenLoggedIn() {
		return defaultProcessFileWriteDetailOnlyWhenLoggedIn;
	}

	public void setDefaultProcessFileWriteDetailOnlyWhenLoggedIn(Boolean defaultProcessFileWriteDetailOnlyWhenLoggedIn) {
		this.defaultProcessFileWriteDetailOnlyWhenLoggedIn = defaultProcessFileWriteDetailOnlyWhenLoggedIn;
	}

	public FileWriteDetail.ProcessOwner getDefaultProcessFileWriteDetailProcessOwner() {
		return defaultProcessFileWriteDetailProcessOwner;
	}

	public void setDefaultProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner defaultProcessFileWriteDetailProcessOwner) {
		this.defaultProcessFileWriteDetailProcessOwner = defaultProcessFileWriteDetailProcessOwner;
	}

	public DexConfiguration getDefaultDexConfiguration() {
		return defaultDexConfiguration;
	}

	public void setDefaultDexConfiguration(DexConfiguration defaultDexConfiguration) {
		this.defaultDexConfiguration = defaultDexConfiguration;
	}

	public Set<String> getDefaultSpeedTestNetworkAddresses() {
		return defaultSpeedTestNetworkAddresses;
	}

	public void setDefaultSpeedTestNetworkAddresses(Set<String> defaultSpeedTestNetworkAddresses) {
		this.defaultSpeedTestNetworkAddresses = defaultSpeedTestNetworkAddresses;
	}

	public Integer getDefaultSpeedTestFrequencyHours() {
		return defaultSpeedTestFrequencyHours;
	}

	public void setDefaultSpeedTestFrequencyHours(Integer defaultSpeedTestFrequencyHours) {
		this.defaultSpeedTestFrequencyHours = defaultSpeedTestFrequencyHours;
	}

	public Set<Integer> getDefaultSpeedTestDaysOfWeek() {
		return defaultSpeedTestDaysOfWeek;
	}

	/**
	 * Stores the given Set reference, so the caller can still change the days after this call.
	 */
	public void setDefaultSpeedTestDaysOfWeek(Set<Integer> defaultSpeedTestDaysOfWeek) {
		this.defaultSpeedTestDaysOfWeek = defaultSpeedTestDaysOfWeek;
	}

	public Integer getDefaultSpeedTestDayStartOffsetMin() {
		return defaultSpeedTestDayStartOffsetMin;
	}

	public void setDefaultSpeedTestDayStartOffsetMin(Integer defaultSpeedTestDayStartOffsetMin) {
		this.defaultSpeedTestDayStartOffsetMin = defaultSpeedTestDayStartOffsetMin;
	}

	public Integer getDefaultSpeedTestDayStopOffsetMin() {
		return defaultSpeedTestDayStopOffsetMin;
	}

	public void setDefaultSpeedTestDayStopOffsetMin(Integer defaultSpeedTestDayStopOffsetMin) {
		this.defaultSpeedTestDayStopOffsetMin = defaultSpeedTestDayStopOffsetMin;
	}

	/**
	 * Returns the same fixed label for every instance, regardless of field values.
	 */
	public String getAuditMessage() {
		return "Settings";
	}

	/**
	 * Builds one comma-separated line of name=value pairs for the default-prefixed collection
	 * settings in the fixed order below; on a new object it starts with options=0, update
	 * interval=0, statistics interval=null, statistics processes=null.
	 */
	public String getCidPropertiesAuditMessage() {
		StringBuilder msg = new StringBuilder();
		// The options mask is appended as a decimal int, so a mask of 5 shows as options=5.
		msg.append("options=").append(defaultIHostConfig);
		msg.append(", update interval=").append(defaultIDriverUpdateInterval);
		// Appending a null Integer or Long through StringBuilder.append(Object) writes the four
		// letters null instead of throwing.
		msg.append(", statistics interval=").append(defaultStatisticsCollectionInterval);
		msg.append(", statistics processes=").append(defaultStatisticsNumberOfProcesses);
		msg.append(", statistics options=").append(defaultDriverStatisticsOptions);
		msg.append(", auto delete days=").append(defaultNumAutoDeleteDays);
		msg.append(", CID retention days=").append(defaultCidRetentionPeriodDays);
		msg.append(", CID max uploads=").append(defaultCidMaxUploadCount);
		msg.append(", collector group=").append(defaultCollectorGroupId);
		// Collections are written with their own toString, so the text depends on the instance: a
		// null field prints null, an empty standard collection prints [], and Set entries come out
		// in the set's iteration order.
		msg.append(", network test servers=").append(defaultNetworkTestServers);
		msg.append(", traceroute ports=").append(defaultTraceroutePorts);
		msg.append(", application filter=").append(defaultApplicationProcessFilter);
		msg.append(", remote port filter=").append(defaultRemotePortFilter);
		msg.append(", IP address filter=").append(defaultIPAddressFilter);
		msg.append(", subnet filter=").append(defaultSubnetFilter);
		msg.append(", domain filter=").append(defaultDomainFilter);
		msg.append(", advanced whitelist=").append(defaultAdvancedWhitelist);
		msg.append(", user document folders=").append(defaultUserDocFolders);
		msg.append(", user document extensions=").append(defaultUserDocExtensions);
		msg.append(", event logs=").append(defaultEventLogLogs);
		msg.append(", event levels=").append(defaultEventLogLevels);
		msg.append(", event ids=").append(defaultEventLogIds);
		// Only the profile id is written; the profile's exclude, raise, lower and terminate sets
		// and its two flags are left out.
		msg.append(", optimization profile=").append(defaultOptimizationProfileId);
		msg.append(", speed test addresses=").append(defaultSpeedTestNetworkAddresses);
		msg.append(", speed test frequency hours=").append(defaultSpeedTestFrequencyHours);
		msg.append(", speed test days=").append(defaultSpeedTestDaysOfWeek);
		// Fields not listed here, including the optimization lists, most file write detail values,
		// the speed test offsets and the health check and dex configurations, never appear in this
		// message; adding a default field does not add it here.
		msg.append(", file write detail level=").append(defaultProcessFileWriteDetailLevel);
		// Nothing is cached, so each call reflects the field values at that moment.
		return msg.toString();
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The superclass copies its own state first and runs before the type check, so it sees
		// every obj the caller passes; the clone flag is passed on there, and the copying below is
		// the same for either value.
		super.setLocalValues(obj, clone);
		// instanceof is false for null, so a null or non-Portal argument leaves every field
		// declared here unchanged; obj != this skips copying an object onto itself, which would
		// only reassign each field to its own value.
		if (obj instanceof Portal && obj != this) {
			// The cast is to the Portal interface, so any implementation can be the source and its
			// getters decide what is returned.
			Portal other = (Portal) obj;
			// Each assignment takes the getter's result directly; for a DefaultPortal source that
			// is the field itself, so certificates, keys, dates, collections and configuration
			// objects end up shared between the two objects rather than duplicated.
			this.activationCode = other.getActivationCode();
			this.activationCertificate = other.getActivationCertificate();
			this.activationKey = other.getActivationKey();
			this.activationRequest = other.getActivationRequest();
			this.licenseString = other.getLicenseString();
			this.legacyLicenseDate = other.getLegacyLicenseDate();
			this.inviteUrl = other.getInviteUrl();
			// Booleans and ints are copied by value, so later changes to one object's primitive
			// settings do not affect the other.
			this.masterHub = other.isMasterHub();
			this.autoRegistrationOn = other.isAutoRegistrationOn();
			this.ignoreSignatureFailures = other.isIgnoreSignatureFailures();
			this.sessionTimeoutMinutes = other.getSessionTimeoutMinutes();
			this.maximumNumberFailedLogins = other.getMaximumNumberFailedLogins();
			this.lockedAccountRetryPeriodMinutes = other.getLockedAccountRetryPeriodMinutes();
			this.machineLicenseReclaimDays = other.getMachineLicenseReclaimDays();
			this.userLicenseReclaimDays = other.getUserLicenseReclaimDays();
			this.auditDataDayRetentionPeriod = other.getAuditDataDayRetentionPeriod();
			this.auditDataPurgeThreshold = other.getAuditDataPurgeThreshold();
			this.dailyRollupDataRetentionPeriodDays = other.getDailyRollupDataRetentionPeriodDays();
			this.reportDataRetentionPeriodDays = other.getReportDataRetentionPeriodDays();
			this.hourlyRollupDataRetentionPeriodDays = other.getHourlyRollupDataRetentionPeriodDays();
			this.weeklyRollupDataRetentionPeriodDays = other.getWeeklyRollupDataRetentionPeriodDays();
			this.monthlyRollupDataRetentionPeriodDays = other.getMonthlyRollupDataRetentionPeriodDays();
			this.yearlyRollupDataRetentionPeriodDays = other.getYearlyRollupDataRetentionPeriodDays();
			this.smtpServer = other.getSmtpServer();
			this.smtpPort = other.getSmtpPort();
			this.smtpUser = other.getSmtpUser();
			// The password, community string and private key are copied like every other value, so
			// the target holds the same secrets as the source.
			this.smtpPassword = other.getSmtpPassword();
			this.smtpEncryptionType = other.getSmtpEncryptionType();
			this.defaultFromEmail = other.getDefaultFromEmail();
			this.defaultFromName = other.getDefaultFromName();
			this.defaultToEmail = other.getDefaultToEmail();
			this.snmpTrapEnabled = other.isSnmpTrapEnabled();
			this.snmpTrapDestination = other.getSnmpTrapDestination();
			this.snmpTrapCommunityString = other.getSnmpTrapCommunityString();
			this.snmpTrapVersion = other.getSnmpTrapVersion();
			this.realtimeDrilldownEnabled = other.isRealtimeDrilldownEnabled();
			this.realtimeDrilldownUrl = other.getRealtimeDrilldownUrl();
			this.profileUnityActiveDirectoryGroup = other.getProfileUnityActiveDirectoryGroup();
			this.locationDataInitialized = other.isLocationDataInitialized();
			this.usingVmwareViewNonPersistentDesktops = other.isUsingVmwareViewNonPersistentDesktops();
			// A Boolean to Boolean assignment with no unboxing, so a null source value is copied
			// as null without an exception.
			this.awsMeteringActive = other.isAwsMeteringActive();
			this.lastAwsBillingTime = other.getLastAwsBillingTime();
			this.vcopsInterfaceActive = other.isVcopsInterfaceActive();
			this.vcopsMonitoringEnabled = other.isVcopsMonitoringEnabled();
			this.vcopsExportMachines = other.isVcopsExportMachines();
			this.vcopsExportUsers = other.isVcopsExportUsers();
			this.vcopsExportApplications = other.isVcopsExportApplications();
			this.vcopsUserMachineIntersection = other.isVcopsUserMachineIntersection();
			this.defaultSystemHealthCheckConfiguration = other.getDefaultSystemHealthCheckConfiguration();
			this.defaultIHostConfig = other.getDefaultIHostConfig();
			this.defaultIDriverUpdateInterval = other.getDefaultIDriverUpdateInterval();
			this.defaultStatisticsCollectionInterval = other.getDefaultStatisticsCollectionInterval();
			this.defaultStatisticsNumberOfProcesses = other.getDefaultStatisticsNumberOfProcesses();
			this.defaultNumAutoDeleteDays = other.getDefaultNumAutoDeleteDays();
			this.defaultDriverStatisticsOptions = other.getDefaultDriverStatisticsOptions();
			this.defaultCidRetentionPeriodDays = other.getDefaultCidRetentionPeriodDays();
			this.defaultCidMaxUploadCount = other.getDefaultCidMaxUploadCount();
			this.defaultCollectorGroupId = other.getDefaultCollectorGroupId();
			// Collection fields are assigned by reference: when the source is a DefaultPortal,
			// adding an entry to its list after this call also changes this object's list.
			this.defaultNetworkTestServers = other.getDefaultNetworkTestServers();
			this.defaultUserDocFolders = other.getDefaultUserDocFolders();
			this.defaultUserDocExtensions = other.getDefaultUserDocExtensions();
			this.defaultTraceroutePorts = other.getDefaultTraceroutePorts();
			this.defaultApplicationProcessFilter = other.getDefaultApplicationProcessFilter();
			this.defaultRemotePortFilter = other.getDefaultRemotePortFilter();
			this.defaultIPAddressFilter = other.getDefaultIPAddressFilter();
			this.defaultSubnetFilter = other.getDefaultSubnetFilter();
			this.defaultDomainFilter = other.getDefaultDomainFilter();
			this.defaultAdvancedWhitelist = other.getDefaultAdvancedWhitelist();
			this.defaultEventLogLogs = other.getDefaultEventLogLogs();
			this.defaultEventLogLevels = other.getDefaultEventLogLevels();
			this.defaultEventLogIds = other.getDefaultEventLogIds();
			this.defaultOptimizationProfileId = other.getDefaultOptimizationProfileId();
			this.defaultOptimizationProfileExcludePaths = other.getDefaultOptimizationProfileExcludePaths();
			this.defaultOptimizationProfileExcludeProcs = other.getDefaultOptimizationProfileExcludeProcs();
			this.defaultOptimizationProfileActivityLogging = other.isDefaultOptimizationProfileActivityLogging();
			this.defaultOptimizationProfileMemoryTrimming = other.isDefaultOptimizationProfileMemoryTrimming();
			this.defaultOptimizationProfileRaiseList = other.getDefaultOptimizationProfileRaiseList();
			this.defaultOptimizationProfileLowerList = other.getDefaultOptimizationProfileLowerList();
			this.defaultOptimizationProfileTerminateList = other.getDefaultOptimizationProfileTerminateList();
			this.defaultProcessFileWriteDetailLevel = other.getDefaultProcessFileWriteDetailLevel();
			this.defaultProcessFileWriteDetailDepth = other.getDefaultProcessFileWriteDetailDepth();
			this.defaultProcessFileWriteDetailProcesses = other.getDefaultProcessFileWriteDetailProcesses();
			this.defaultProcessFileWriteDetailCallbackCount = other.getDefaultProcessFileWriteDetailCallbackCount();
			this.defaultProcessFileWriteDetailCallbackAfterLogin = other.getDefaultProcessFileWriteDetailCallbackAfterLogin();
			this.defaultProcessFileWriteDetailFolders = other.getDefaultProcessFileWriteDetailFolders();
			this.defaultProcessFileWriteDetailOnlyWhenLoggedIn = other.getDefaultProcessFileWriteDetailOnlyWhenLoggedIn();
			this.defaultProcessFileWriteDetailProcessOwner = other.getDefaultProcessFileWriteDetailProcessOwner();
			this.defaultDexConfiguration = other.getDefaultDexConfiguration();
			this.defaultSpeedTestNetworkAddresses = other.getDefaultSpeedTestNetworkAddresses();
			this.defaultSpeedTestFrequencyHours = other.getDefaultSpeedTestFrequencyHours();
			this.defaultSpeedTestDaysOfWeek = other.getDefaultSpeedTestDaysOfWeek();
			this.defaultSpeedTestDayStartOffsetMin = other.getDefaultSpeedTestDayStartOffsetMin();
			// Last of the copied fields; every field declared in this class except
			// serialVersionUID is assigned above, so a field added later keeps this object's old
			// value after a copy unless an assignment is added here.
			this.defaultSpeedTestDayStopOffsetMin = other.getDefaultSpeedTestDayStopOffsetMin();
		}
	}
}
