/*
 * Declares the settings record of one installation. It groups activation material (code,
 * certificate, private key and a PKCS#10 request), license data, session and login-lockout limits,
 * license reclaim and data retention periods, mail and SNMP trap delivery, external monitoring and
 * billing flags, and a block of Default-prefixed driver properties. That block mirrors the
 * per-group settings of NodeGroup with matching value types, so a value carries over between the
 * two without conversion. The interface extends AuditableDataObject, like Policy and PolicyNode.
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
 * The settings of this installation (the manager): activation and license data, login and mail
 * settings, data retention, external interfaces and the defaults of the driver (CID) properties
 * given to machines and machine groups that have none of their own.
 */
public interface Portal extends AuditableDataObject {

	public String getActivationCode();

	public void setActivationCode(String activationCode);

	/**
	 * The certificate, the private key and the certification request are held as java.security and
	 * Bouncy Castle objects, not as encoded text.
	 */
	public X509Certificate getActivationCertificate();

	public void setActivationCertificate(X509Certificate activationCertificate);

	public PrivateKey getActivationKey();

	public void setActivationKey(PrivateKey activationKey);

	/**
	 * PKCS10CertificationRequest is the Bouncy Castle JCE class for a certificate signing request
	 * in PKCS#10 form.
	 */
	public PKCS10CertificationRequest getActivationRequest();

	public void setActivationRequest(PKCS10CertificationRequest activationRequest);

	/**
	 * License data is kept both as a raw string and, separately, as a legacy license date.
	 */
	public String getLicenseString();

	public void setLicenseString(String licenseString);

	public Date getLegacyLicenseDate();

	public void setLegacyLicenseDate(Date legacyLicenseDate);

	public String getInviteUrl();

	public void setInviteUrl(String inviteUrl);

	public boolean isMasterHub();

	public void setMasterHub(boolean masterHub);

	public boolean isAutoRegistrationOn();

	public void setAutoRegistrationOn(boolean autoRegistrationOn);

	public boolean isIgnoreSignatureFailures();

	public void setIgnoreSignatureFailures(boolean ignoreSignatureFailures);

	/**
	 * The session timeout and the locked-account retry period are counted in minutes, as their
	 * names state; the failed-login maximum is a plain count with no unit.
	 */
	public int getSessionTimeoutMinutes();

	public void setSessionTimeoutMinutes(int sessionTimeoutMinutes);

	public int getMaximumNumberFailedLogins();

	public void setMaximumNumberFailedLogins(int maximumNumberFailedLogins);

	public int getLockedAccountRetryPeriodMinutes();

	public void setLockedAccountRetryPeriodMinutes(int lockedAccountRetryPeriodMinutes);

	/**
	 * days a machine may go unseen before its license is released, 0 for never
	 */
	public int getMachineLicenseReclaimDays();

	public void setMachineLicenseReclaimDays(int machineLicenseReclaimDays);

	/**
	 * days a user may go unseen before its license is released, 0 for never
	 */
	public int getUserLicenseReclaimDays();

	public void setUserLicenseReclaimDays(int userLicenseReclaimDays);

	/**
	 * Audit data has both a retention period in days and a disk-usage purge threshold; the two are
	 * independent settings here.
	 */
	public int getAuditDataDayRetentionPeriod();

	public void setAuditDataDayRetentionPeriod(int auditDataDayRetentionPeriod);

	/**
	 * database disk usage (percent) from which audit data is purged
	 */
	public int getAuditDataPurgeThreshold();

	public void setAuditDataPurgeThreshold(int auditDataPurgeThreshold);

	/**
	 * Rollup retention comes in daily, hourly, weekly, monthly and yearly variants, plus report
	 * data, each counted in days.
	 */
	public int getDailyRollupDataRetentionPeriodDays();

	public void setDailyRollupDataRetentionPeriodDays(int dailyRollupDataRetentionPeriodDays);

	public int getReportDataRetentionPeriodDays();

	public void setReportDataRetentionPeriodDays(int reportDataRetentionPeriodDays);

	public int getHourlyRollupDataRetentionPeriodDays();

	public void setHourlyRollupDataRetentionPeriodDays(int hourlyRollupDataRetentionPeriodDays);

	public int getWeeklyRollupDataRetentionPeriodDays();

	public void setWeeklyRollupDataRetentionPeriodDays(int weeklyRollupDataRetentionPeriodDays);

	public int getMonthlyRollupDataRetentionPeriodDays();

	public void setMonthlyRollupDataRetentionPeriodDays(int monthlyRollupDataRetentionPeriodDays);

	public int getYearlyRollupDataRetentionPeriodDays();

	public void setYearlyRollupDataRetentionPeriodDays(int yearlyRollupDataRetentionPeriodDays);

	/**
	 * The SMTP server, port, user, password and encryption type describe outgoing mail; the port
	 * is an int and the rest are text, apart from the SmtpEncryptionType value.
	 */
	public String getSmtpServer();

	public void setSmtpServer(String smtpServer);

	public int getSmtpPort();

	public void setSmtpPort(int smtpPort);

	public String getSmtpUser();

	public void setSmtpUser(String smtpUser);

	public String getSmtpPassword();

	public void setSmtpPassword(String smtpPassword);

	public SmtpEncryptionType getSmtpEncryptionType();

	public void setSmtpEncryptionType(SmtpEncryptionType smtpEncryptionType);

	/**
	 * The default from address and name, plus a default to address, are plain Strings; nothing in
	 * the type checks their format.
	 */
	public String getDefaultFromEmail();

	public void setDefaultFromEmail(String defaultFromEmail);

	public String getDefaultFromName();

	public void setDefaultFromName(String defaultFromName);

	public String getDefaultToEmail();

	public void setDefaultToEmail(String defaultToEmail);

	/**
	 * SNMP trap sending is an on/off flag, a destination and a community string as text, and the
	 * protocol version as an int.
	 */
	public boolean isSnmpTrapEnabled();

	public void setSnmpTrapEnabled(boolean snmpTrapEnabled);

	public String getSnmpTrapDestination();

	public void setSnmpTrapDestination(String snmpTrapDestination);

	public String getSnmpTrapCommunityString();

	public void setSnmpTrapCommunityString(String snmpTrapCommunityString);

	public int getSnmpTrapVersion();

	public void setSnmpTrapVersion(int snmpTrapVersion);

	/**
	 * Realtime drilldown is a flag plus a URL held as a String.
	 */
	public boolean isRealtimeDrilldownEnabled();

	public void setRealtimeDrilldownEnabled(boolean realtimeDrilldownEnabled);

	public String getRealtimeDrilldownUrl();

	public void setRealtimeDrilldownUrl(String realtimeDrilldownUrl);

	public String getProfileUnityActiveDirectoryGroup();

	public void setProfileUnityActiveDirectoryGroup(String profileUnityActiveDirectoryGroup);

	public boolean isLocationDataInitialized();

	public void setLocationDataInitialized(boolean locationDataInitialized);

	public boolean isUsingVmwareViewNonPersistentDesktops();

	public void setUsingVmwareViewNonPersistentDesktops(boolean usingVmwareViewNonPersistentDesktops);

	/**
	 * The only Boolean among this interface's is-prefixed flags, so it can be null as well as true
	 * or false.
	 */
	public Boolean isAwsMeteringActive();

	public void setAwsMeteringActive(Boolean awsMeteringActive);

	/**
	 * time (ms) of the last billing record sent to the marketplace
	 */
	public long getLastAwsBillingTime();

	public void setLastAwsBillingTime(long lastAwsBillingTime);

	/**
	 * There are six Vcops-named flags: interface active, monitoring enabled, three export switches
	 * for machines, users and applications, and a user-machine intersection switch. NodeGroup also
	 * declares isVcopsMonitoringEnabled.
	 */
	public boolean isVcopsInterfaceActive();

	public void setVcopsInterfaceActive(boolean vcopsInterfaceActive);

	public boolean isVcopsMonitoringEnabled();

	public void setVcopsMonitoringEnabled(boolean vcopsMonitoringEnabled);

	public boolean isVcopsExportMachines();

	public void setVcopsExportMachines(boolean vcopsExportMachines);

	public boolean isVcopsExportUsers();

	public void setVcopsExportUsers(boolean vcopsExportUsers);

	public boolean isVcopsExportApplications();

	public void setVcopsExportApplications(boolean vcopsExportApplications);

	public boolean isVcopsUserMachineIntersection();

	public void setVcopsUserMachineIntersection(boolean vcopsUserMachineIntersection);

	/**
	 * A default health check configuration for the system as a whole, separate from
	 * OsHealthCheckConfiguration, which holds per-level settings for one operating system.
	 */
	public SystemHealthCheckConfiguration getDefaultSystemHealthCheckConfiguration();

	public void setDefaultSystemHealthCheckConfiguration(SystemHealthCheckConfiguration defaultSystemHealthCheckConfiguration);

	/**
	 * default driver options, a mask of IdentityOption bits
	 */
	public int getDefaultIHostConfig();

	public void setDefaultIHostConfig(int defaultIHostConfig);

	/**
	 * The default update interval and auto-delete days are primitive ints, while the statistics
	 * interval and process count are boxed and may be null; NodeGroup uses the same split.
	 */
	public int getDefaultIDriverUpdateInterval();

	public void setDefaultIDriverUpdateInterval(int defaultIDriverUpdateInterval);

	public Integer getDefaultStatisticsCollectionInterval();

	public void setDefaultStatisticsCollectionInterval(Integer defaultStatisticsCollectionInterval);

	public Integer getDefaultStatisticsNumberOfProcesses();

	public void setDefaultStatisticsNumberOfProcesses(Integer defaultStatisticsNumberOfProcesses);

	public int getDefaultNumAutoDeleteDays();

	public void setDefaultNumAutoDeleteDays(int defaultNumAutoDeleteDays);

	/**
	 * A boxed Long, like NodeGroup.getDriverStatisticsOptions, so null is a possible value.
	 */
	public Long getDefaultDriverStatisticsOptions();

	public void setDefaultDriverStatisticsOptions(Long defaultDriverStatisticsOptions);

	/**
	 * The default CID retention days and maximum upload count are primitive ints, matching
	 * NodeGroup's pair.
	 */
	public int getDefaultCidRetentionPeriodDays();

	public void setDefaultCidRetentionPeriodDays(int defaultCidRetentionPeriodDays);

	public int getDefaultCidMaxUploadCount();

	public void setDefaultCidMaxUploadCount(int defaultCidMaxUploadCount);

	/**
	 * The collector group is referenced by Integer id, as in NodeGroup.
	 */
	public Integer getDefaultCollectorGroupId();

	public void setDefaultCollectorGroupId(Integer defaultCollectorGroupId);

	/**
	 * These defaults are Lists, which keep order; the traceroute ports and filters below are Sets.
	 */
	public List<String> getDefaultNetworkTestServers();

	public void setDefaultNetworkTestServers(List<String> defaultNetworkTestServers);

	public List<String> getDefaultUserDocFolders();

	public void setDefaultUserDocFolders(List<String> defaultUserDocFolders);

	public List<String> getDefaultUserDocExtensions();

	public void setDefaultUserDocExtensions(List<String> defaultUserDocExtensions);

	/**
	 * A Set of Integer, the same type as NodeGroup.getTraceroutePorts.
	 */
	public Set<Integer> getDefaultTraceroutePorts();

	public void setDefaultTraceroutePorts(Set<Integer> defaultTraceroutePorts);

	/**
	 * The five default filters are Sets of String, matching the NodeGroup filters one for one.
	 */
	public Set<String> getDefaultApplicationProcessFilter();

	public void setDefaultApplicationProcessFilter(Set<String> defaultApplicationProcessFilter);

	public Set<String> getDefaultRemotePortFilter();

	public void setDefaultRemotePortFilter(Set<String> defaultRemotePortFilter);

	public Set<String> getDefaultIPAddressFilter();

	public void setDefaultIPAddressFilter(Set<String> defaultIPAddressFilter);

	public Set<String> getDefaultSubnetFilter();

	public void setDefaultSubnetFilter(Set<String> defaultSubnetFilter);

	public Set<String> getDefaultDomainFilter();

	public void setDefaultDomainFilter(Set<String> defaultDomainFilter);

	/**
	 * A Collection of CidrBlock, as in NodeGroup.getAdvancedWhitelist.
	 */
	public Collection<CidrBlock> getDefaultAdvancedWhitelist();

	public void setDefaultAdvancedWhitelist(Collection<CidrBlock> defaultAdvancedWhitelist);

	public Set<String> getDefaultEventLogLogs();

	public void setDefaultEventLogLogs(Set<String> defaultEventLogLogs);

	/**
	 * Held as strings rather than as OsEventLevel values.
	 */
	public Set<String> getDefaultEventLogLevels();

	public void setDefaultEventLogLevels(Set<String> defaultEventLogLevels);

	public Set<String> getDefaultEventLogIds();

	public void setDefaultEventLogIds(Set<String> defaultEventLogIds);

	/**
	 * The default profile is referenced by Integer id; OptimizationProfile also marks one profile
	 * through isDefault, a flag separate from this id.
	 */
	public Integer getDefaultOptimizationProfileId();

	public void setDefaultOptimizationProfileId(Integer defaultOptimizationProfileId);

	public Set<String> getDefaultOptimizationProfileExcludePaths();

	public void setDefaultOptimizationProfileExcludePaths(Set<String> defaultOptimizationProfileExcludePaths);

	public Set<String> getDefaultOptimizationProfileExcludeProcs();

	public void setDefaultOptimizationProfileExcludeProcs(Set<String> defaultOptimizationProfileExcludeProcs);

	public boolean isDefaultOptimizationProfileActivityLogging();

	public void setDefaultOptimizationProfileActivityLogging(boolean defaultOptimizationProfileActivityLogging);

	public boolean isDefaultOptimizationProfileMemoryTrimming();

	public void setDefaultOptimizationProfileMemoryTrimming(boolean defaultOptimizationProfileMemoryTrimming);

	public Set<String> getDefaultOptimizationProfileRaiseList();

	public void setDefaultOptimizationProfileRaiseList(Set<String> defaultOptimizationProfileRaiseList);

	public Set<String> getDefaultOptimizationProfileLowerList();

	public void setDefaultOptimizationProfileLowerList(Set<String> defaultOptimizationProfileLowerList);

	public Set<String> getDefaultOptimizationProfileTerminateList();

	public void setDefaultOptimizationProfileTerminateList(Set<String> defaultOptimizationProfileTerminateList);

	/**
	 * The file write detail defaults use the same types as NodeGroup's: the nested Level and
	 * ProcessOwner types, a boxed Integer depth and callback count, and boxed Booleans.
	 */
	public FileWriteDetail.Level getDefaultProcessFileWriteDetailLevel();

	public void setDefaultProcessFileWriteDetailLevel(FileWriteDetail.Level defaultProcessFileWriteDetailLevel);

	public Integer getDefaultProcessFileWriteDetailDepth();

	public void setDefaultProcessFileWriteDetailDepth(Integer defaultProcessFileWriteDetailDepth);

	public Set<String> getDefaultProcessFileWriteDetailProcesses();

	public void setDefaultProcessFileWriteDetailProcesses(Set<String> defaultProcessFileWriteDetailProcesses);

	public Integer getDefaultProcessFileWriteDetailCallbackCount();

	public void setDefaultProcessFileWriteDetailCallbackCount(Integer defaultProcessFileWriteDetailCallbackCount);

	public Boolean getDefaultProcessFileWriteDetailCallbackAfterLogin();

	public void setDefaultProcessFileWriteDetailCallbackAfterLogin(Boolean defaultProcessFileWriteDetailCallbackAfterLogin);

	public Set<String> getDefaultProcessFileWriteDetailFolders();

	public void setDefaultProcessFileWriteDetailFolders(Set<String> defaultProcessFileWriteDetailFolders);

	public Boolean getDefaultProcessFileWriteDetailOnlyWhenLoggedIn();

	public void setDefaultProcessFileWriteDetailOnlyWhenLoggedIn(Boolean defaultProcessFileWriteDetailOnlyWhenLoggedIn);

	public FileWriteDetail.ProcessOwner getDefaultProcessFileWriteDetailProcessOwner();

	public void setDefaultProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner defaultProcessFileWriteDetailProcessOwner);

	/**
	 * The default DexConfiguration is read and replaced as one whole object.
	 */
	public DexConfiguration getDefaultDexConfiguration();

	public void setDefaultDexConfiguration(DexConfiguration defaultDexConfiguration);

	/**
	 * The speed test defaults are addresses, a frequency in hours, days of week, and start and
	 * stop offsets in minutes; all are boxed values or collections, so each may be null.
	 */
	public Set<String> getDefaultSpeedTestNetworkAddresses();

	public void setDefaultSpeedTestNetworkAddresses(Set<String> defaultSpeedTestNetworkAddresses);

	public Integer getDefaultSpeedTestFrequencyHours();

	public void setDefaultSpeedTestFrequencyHours(Integer defaultSpeedTestFrequencyHours);

	public Set<Integer> getDefaultSpeedTestDaysOfWeek();

	public void setDefaultSpeedTestDaysOfWeek(Set<Integer> defaultSpeedTestDaysOfWeek);

	public Integer getDefaultSpeedTestDayStartOffsetMin();

	public void setDefaultSpeedTestDayStartOffsetMin(Integer defaultSpeedTestDayStartOffsetMin);

	public Integer getDefaultSpeedTestDayStopOffsetMin();

	public void setDefaultSpeedTestDayStopOffsetMin(Integer defaultSpeedTestDayStopOffsetMin);

	/**
	 * @return the default driver (CID) properties as text for the audit log
	 */
	public String getCidPropertiesAuditMessage();
}
