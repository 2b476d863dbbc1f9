/*
 * Holds the alert settings behind an alert-configuration form as a serializable bean, and copies
 * them to and from an AlertJob and a Portal. initFromAlertJob loads the interval, the threshold
 * values with their enabled flags, and the email settings from the job. initFromPortal then loads
 * the SNMP trap settings and fills in email defaults. Call initFromAlertJob first, or its
 * assignments overwrite the defaults that initFromPortal supplied. updateAlertJob and updatePortal
 * write the edited values back, and isPortalSnmpConfigDirty reports whether the trap settings
 * differ from the portal's.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.AlertJob;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.ScheduleableUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.quartz.impl.triggers.SimpleTriggerImpl;

/**
 * Each threshold is stored as a value plus an enabled flag. When a job is written, a disabled
 * threshold is sent as 0, and when a job is read, the flag is true exactly when the stored value
 * is above 0.
 */
public class AlertConfiguration implements Serializable {

    /**
     * The two unit strings used by intervalUnit. updateAlertJob compares only against HOURS, so
     * any other unit string, including null, is treated as minutes.
     */
    public static final String MINUTES = "minutes";
    public static final String HOURS = "hours";
    /**
     * Are alerts active
     */
    private boolean alertsActive = false;
    /**
     * Time windows over which records will be aggregated
     */
    private int interval = 15;
    /**
     * Units of time over which records will be aggregated
     */
    private String intervalUnit = MINUTES;
    /**
     * If true, send alerts via email
     */
    private boolean sendEmail = false;
    /**
     * If true, send alerts via SNMP
     */
    private boolean sendTrap = false;

    /**
     * Alert thresholds
     */
    boolean latencyThresholdMsEnabled;
    /**
     * This flag is set to false explicitly, while its neighbours rely on the Java default of
     * false. The effect is the same: every threshold starts disabled until a job attribute or a
     * setter enables it.
     */
    boolean authorizationThresholdEnabled = false;
    boolean incompleteConnectionsThresholdEnabled;
    boolean serviceLevelThresholdEnabled;
    /**
     * The defaults on these value fields are what the form shows when the loaded job lacks the
     * matching attribute. initFromAlertJob leaves a value untouched when hasAttribute is false.
     */
    int latencyThresholdMs = 500;
    private int authorizationThreshold = 10;
    private int serviceLevelThreshold = 10;
    private int incompleteConnectionsThreshold = 10;

    /**
     * Application Performance Monitor Thresholds
     */
    boolean applicationMemoryThresholdEnabled;
    /**
     * These flags and values feed the machine and application setters in updateAlertJob. Each flag
     * decides whether its paired value or 0 is sent.
     */
    boolean applicationCPUThresholdEnabled;
    boolean applicationPageFaultThresholdEnabled;
    boolean diskUseThresholdEnabled;
    boolean loginDelayThresholdEnabled;
    boolean uXRatingThresholdEnabled;
    boolean cPUConsumptionThresholdEnabled;
    boolean cPUQueueLengthThresholdEnabled;
    boolean memoryConsumptionThresholdEnabled;
    /**
     * This is the only threshold held as a double. The enabling test is still value > 0, so 0.5
     * counts as enabled while 0.0 does not.
     */
    double uXRatingThreshold = 5;
    int cPUConsumptionThreshold = 80;
    int cPUQueueLengthThreshold = 5;
    int memoryConsumptionThreshold = 80;
    private int applicationCPUThreshold = 80;
    private int applicationMemoryThreshold = 80;
    /**
     * This value is paired with applicationPageFaultThresholdEnabled. It is read and written
     * through getApplicationPageFaultThreshold and setApplicationPageFaultThreshold.
     */
    private int systemPageFaultThreshold = 50;
    private int diskUseThreshold = 80;
    private int loginDelayThreshold = 30;
    /**
     * This session count shares loginDelayThresholdEnabled with loginDelayThreshold. Its own value
     * never decides whether the login check is enabled.
     */
    private int loginSessionThreshold = 5;
    /**
     * These storage thresholds follow the same pattern. They map to the job's minimum disk IOPS
     * and disk queue length attributes.
     */
    boolean storageDiskIOPSThresholdEnabled;
    boolean diskQueueLengthThresholdEnabled;
    int storageDiskIOPSThreshold = 50;
    int diskQueueLengthThreshold = 3;

    /**
     * Host Performance Monitor Thresholds
     */
    boolean hostCPUConsumptionThresholdEnabled;
    boolean hostCPUReadyThresholdEnabled;
    boolean hostMemoryConsumptionThresholdEnabled;
    boolean hostMemorySwappedThresholdEnabled;
    boolean hostDiskIOPSThresholdEnabled;
    boolean hostDiskLatencyMsThresholdEnabled;

    /**
     * The host thresholds map one-to-one to the job's minimum average host CPU, CPU ready, memory,
     * swap, IOPS and disk latency values.
     */
    int hostCPUConsumptionThreshold = 80;
    int hostCPUReadyThreshold = 5;
    int hostMemoryConsumptionThreshold = 80;
    int hostMemorySwappedThreshold = 20;
    int hostDiskIOPSThreshold = 500;
    int hostDiskLatencyMsThreshold = 50;

    /**
     * From address for email messages
     */
    private String fromAddress = "";
    /**
     * Email addresses to which to send the alert
     */
    private String[] emailAddresses;
    /**
     * IP address or hostname of SNMP trap destination
     */
    private String trapDestination;
    /**
     * SNMP version of trap being sent
     */
    private int snmpVersion = 2;
    /**
     * SNMP community string used
     */
    private String snmpCommunityString;
    /**
     * TrustedNetworks to monitor
     */
    private int[] trustedNetworkIds;

    /**
     * The no-argument constructor leaves every field at its declared default: alerts inactive, a
     * 15-minute interval, all thresholds disabled and SNMP version 2.
     */
    public AlertConfiguration() {
    }

    /**
     * Initialize the configuration using attributes from the Alert Job
     *
     * @param alertJob
     */
    public void initFromAlertJob(AlertJob alertJob) {
        // With a null job, nothing changes and the bean keeps its defaults. The job's active flag
        // is copied unconditionally once the job is present.
        if (alertJob != null) {
            alertsActive = alertJob.isActive();
            // Intervals of 0 or less leave the current interval and unit unchanged. A whole number
            // of hours is shown in hours, anything else in minutes. For example, 120 becomes
            // interval 2 with unit hours, and 90 stays 90 minutes.
            if (alertJob.getAccumulationIntervalInMinutes() > 0) {
                if (alertJob.getAccumulationIntervalInMinutes() % 60 == 0) {
                    interval = alertJob.getAccumulationIntervalInMinutes() / 60;
                    intervalUnit = HOURS;
                } else {
                    interval = alertJob.getAccumulationIntervalInMinutes();
                    intervalUnit = MINUTES;
                }
            }
            // Each threshold is loaded only when the job reports its attribute. A present
            // attribute overwrites the default even when it is 0, and in that case the flag
            // becomes false and the value shown becomes 0.
            if (alertJob.hasAttribute("minimumNetworkLatencyMs")) {
                latencyThresholdMs = alertJob.getminimumNetworkLatencyMs();
                latencyThresholdMsEnabled = latencyThresholdMs > 0;
            }
            // The job attribute name and the getter name differ here. The attribute is checked as
            // "minimumViolations", while the value comes from getMinimumAuthorizationViolations.
            if (alertJob.hasAttribute("minimumViolations")) {
                authorizationThreshold = alertJob.getMinimumAuthorizationViolations();
                authorizationThresholdEnabled = authorizationThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumServiceLevelViolations")) {
                serviceLevelThreshold = alertJob.getMinimumServiceLevelViolations();
                serviceLevelThresholdEnabled = serviceLevelThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumIncompleteConnections")) {
                incompleteConnectionsThreshold = alertJob.getMinimumIncompleteConnections();
                incompleteConnectionsThresholdEnabled = incompleteConnectionsThreshold > 0;
            }
            // The UX rating arrives as a number assigned to the double field. It is enabled by the
            // same > 0 rule as the integer thresholds.
            if (alertJob.hasAttribute("minimumUXRating")) {
                uXRatingThreshold = alertJob.getMinimumUXRating();
                uXRatingThresholdEnabled = uXRatingThreshold > 0;
            }
            // One attribute brings in both login values. The enabled flag depends only on the
            // delay in seconds, so a count of 0 with a positive delay still counts as enabled.
            if(alertJob.hasAttribute("loginDelay")){
                loginSessionThreshold = alertJob.getLoginDelayCountThreshold();
                loginDelayThreshold = alertJob.getLoginDelayTimeThresholdSeconds();
                loginDelayThresholdEnabled = loginDelayThreshold > 0;
            }

            if (alertJob.hasAttribute("minimumAverageMachineCpuPercent")) {
                cPUConsumptionThreshold = alertJob.getMinimumAverageMachineCpuPercent();
                cPUConsumptionThresholdEnabled = cPUConsumptionThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageMachineCpuQueueLength")) {
                cPUQueueLengthThreshold = alertJob.getMinimumAverageMachineCpuQueueLength();
                cPUQueueLengthThresholdEnabled = cPUQueueLengthThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageMachineMemoryPercent")) {
                memoryConsumptionThreshold = alertJob.getMinimumAverageMachineMemoryPercent();
                memoryConsumptionThresholdEnabled = memoryConsumptionThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageCpuPercent")) {
                applicationCPUThreshold = alertJob.getMinimumAverageCpuPercent();
                applicationCPUThresholdEnabled = applicationCPUThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageMemoryPercent")) {
                applicationMemoryThreshold = alertJob.getMinimumAverageMemoryPercent();
                applicationMemoryThresholdEnabled = applicationMemoryThreshold > 0;
            }
            // The page-fault value is stored in systemPageFaultThreshold, but it drives
            // applicationPageFaultThresholdEnabled.
            if (alertJob.hasAttribute("minimumAveragePageFault")) {
                systemPageFaultThreshold = alertJob.getMinimumAveragePageFault();
                applicationPageFaultThresholdEnabled = systemPageFaultThreshold > 0;
            }
            // Disk usage is the one attribute with a "maximum" name, yet it is enabled by the same
            // value > 0 rule as the minimums.
            if (alertJob.hasAttribute("maximumDiskUsage")) {
                diskUseThreshold = alertJob.getMaximumDiskUsagePercent();
                diskUseThresholdEnabled = diskUseThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumDiskIOPS")) {
                storageDiskIOPSThreshold = alertJob.getMinimumDiskIOPS();
                storageDiskIOPSThresholdEnabled = storageDiskIOPSThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumDiskQueueLength")) {
                diskQueueLengthThreshold = alertJob.getMinimumDiskQueueLength();
                diskQueueLengthThresholdEnabled = diskQueueLengthThreshold > 0;
            }

            // The host thresholds are loaded in the same presence-checked way as the machine and
            // application ones above.
            if (alertJob.hasAttribute("minimumAverageHostCPUPercent")) {
                hostCPUConsumptionThreshold = alertJob.getMinimumAverageHostCPUPercent();
                hostCPUConsumptionThresholdEnabled = hostCPUConsumptionThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageHostCPUReady")) {
                hostCPUReadyThreshold = alertJob.getMinimumAverageHostCPUReady();
                hostCPUReadyThresholdEnabled = hostCPUReadyThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageHostMemoryPercent")) {
                hostMemoryConsumptionThreshold = alertJob.getMinimumAverageHostMemoryPercent();
                hostMemoryConsumptionThresholdEnabled = hostMemoryConsumptionThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageHostSwapPercent")) {
                hostMemorySwappedThreshold = alertJob.getMinimumAverageHostSwapPercent();
                hostMemorySwappedThresholdEnabled = hostMemorySwappedThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageHostIOPS")) {
                hostDiskIOPSThreshold = alertJob.getMinimumAverageHostIOPS();
                hostDiskIOPSThresholdEnabled = hostDiskIOPSThreshold > 0;
            }
            if (alertJob.hasAttribute("minimumAverageHostDiskLatencyMs")) {
                hostDiskLatencyMsThreshold = alertJob.getMinimumAverageHostDiskLatencyMs();
                hostDiskLatencyMsThresholdEnabled = hostDiskLatencyMsThreshold > 0;
            }
            // The email settings and network ids are assigned without any attribute check, so they
            // can become null if the job returns null. initFromPortal later replaces an empty from
            // address or recipient list with the portal defaults.
            sendEmail = alertJob.isSendEmail();
            fromAddress = alertJob.getFromAddress();
            emailAddresses = alertJob.getToAddresses();
            trustedNetworkIds = alertJob.getTrustedNetworkIds();
        }
    }

    /**
     * Update AlertJob from settings in this bean
     *
     * @param alertJob
     */
    public void updateAlertJob(AlertJob alertJob) {
        // The job must not be null. The active flag and the interval in minutes are written first,
        // before the schedule is derived from that interval.
        alertJob.setActive(alertsActive);
        // The unit is turned back into minutes, so interval 2 with unit hours stores 120, and
        // interval 45 with any other unit stores 45.
        if (HOURS.equals(intervalUnit)) {
            alertJob.setAccumulationIntervalInMinutes(interval * 60);
        } else {
            alertJob.setAccumulationIntervalInMinutes(interval);
        }

        // Only a ParseException from the schedule calls is caught and dropped. After it, the
        // method carries on with the threshold writes and leaves the schedule as it was.
        try {
            // The interval is read back from the job and converted with int arithmetic, so 15
            // minutes gives 900000 ms. Values above 35791 minutes wrap to a negative number, and a
            // result of 0 or less skips scheduling entirely.
            int milliseconds = alertJob.getAccumulationIntervalInMinutes() * 60 * 1000;
            if (milliseconds > 0) {
                // A job without a schedule gets a new trigger that starts now, with the interval
                // passed as a millisecond string. An existing SimpleTriggerImpl is restarted from
                // now with the new repeat interval.
                if (alertJob.getSchedule() == null) {
                    alertJob.setSchedule(ScheduleableUtils.createTrigger(new Date(), String.valueOf(milliseconds)));
                } else if (alertJob.getSchedule() instanceof SimpleTriggerImpl) {
                    ((SimpleTriggerImpl) alertJob.getSchedule()).setStartTime(new Date());
                    ((SimpleTriggerImpl) alertJob.getSchedule()).setRepeatInterval(milliseconds);
                } else {
                    // Any other trigger type stops the method with this unchecked exception. At
                    // that point the job already holds the new active flag and interval, but none
                    // of the thresholds or email settings.
                    throw new IllegalArgumentException("Trigger is of unsupported type: " + alertJob.getSchedule().getClass());
                }
            }
        } catch (ParseException p) {
        }
        // Each enabled threshold is sent as its value, and each disabled one as 0. For example,
        // CPU consumption enabled at 80 sends 80, and disabled sends 0. A disabled value therefore
        // comes back from initFromAlertJob as 0 with its flag false.
        alertJob.setMinimumUXRating(uXRatingThresholdEnabled ? uXRatingThreshold : 0);
        // One flag gates both login values, so disabling the login delay zeroes the session count
        // as well.
        alertJob.setLoginDelayCountThreshold(loginDelayThresholdEnabled ? loginSessionThreshold : 0);
        alertJob.setLoginDealyTimeThresholdSeconds(loginDelayThresholdEnabled ? loginDelayThreshold : 0);
        alertJob.setMinimumAverageMachineCpuPercent(cPUConsumptionThresholdEnabled ? cPUConsumptionThreshold : 0);
        alertJob.setMinimumAverageMachineCpuQueueLength(cPUQueueLengthThresholdEnabled ? cPUQueueLengthThreshold : 0);
        alertJob.setMinimumAverageMachineMemoryPercent(memoryConsumptionThresholdEnabled ? memoryConsumptionThreshold : 0);
        alertJob.setMinimumAverageCpuPercent(applicationCPUThresholdEnabled ? applicationCPUThreshold : 0);
        alertJob.setMinimumAverageMemoryPercent(applicationMemoryThresholdEnabled ? applicationMemoryThreshold : 0);
        // The page-fault flag sends systemPageFaultThreshold, matching how initFromAlertJob loaded
        // it.
        alertJob.setMinimumAveragePageFault(applicationPageFaultThresholdEnabled ? systemPageFaultThreshold : 0);
        alertJob.setMaximumDiskUsagePercent(diskUseThresholdEnabled ? diskUseThreshold : 0);
        alertJob.setMinimumDiskIOPS(storageDiskIOPSThresholdEnabled ? storageDiskIOPSThreshold : 0);
        alertJob.setMinimumDiskQueueLength(diskQueueLengthThresholdEnabled ? diskQueueLengthThreshold : 0);
        // The network thresholds are written after the machine, application and storage ones.
        // Their order has no effect, because each setter targets a separate job attribute.
        alertJob.setminimumNetworkLatencyMs(latencyThresholdMsEnabled ? latencyThresholdMs : 0);
        alertJob.setMinimumAuthorizationViolations(authorizationThresholdEnabled ? authorizationThreshold : 0);
        alertJob.setMinimumServiceLevelViolations(serviceLevelThresholdEnabled ? serviceLevelThreshold : 0);
        alertJob.setMinimumIncompleteConnections(incompleteConnectionsThresholdEnabled ? incompleteConnectionsThreshold : 0);

        // The host thresholds are written with the same enabled-or-zero rule.
        alertJob.setMinimumAverageHostCPUPercent(hostCPUConsumptionThresholdEnabled ? hostCPUConsumptionThreshold : 0);
        alertJob.setMinimumAverageHostCPUReady(hostCPUReadyThresholdEnabled ? hostCPUReadyThreshold : 0);
        alertJob.setMinimumAverageHostMemoryPercent(hostMemoryConsumptionThresholdEnabled ? hostMemoryConsumptionThreshold : 0);
        alertJob.setMinimumAverageHostSwapPercent(hostMemorySwappedThresholdEnabled ? hostMemorySwappedThreshold : 0);
        alertJob.setMinimumAverageHostIOPS(hostDiskIOPSThresholdEnabled ? hostDiskIOPSThreshold : 0);
        alertJob.setMinimumAverageHostDiskLatencyMs(hostDiskLatencyMsThresholdEnabled ? hostDiskLatencyMsThreshold : 0);

        // When email is off, the from and to addresses are cleared to null on the job. When it is
        // on, they are written as held here, even if they are empty.
        alertJob.setSendEmail(sendEmail);
        alertJob.setFromAddress(sendEmail ? fromAddress : null);
        alertJob.setToAddresses(sendEmail ? emailAddresses : null);
    }

    /**
     * The portal must not be null. The SNMP fields are always overwritten. Email defaults apply
     * only to an empty from address and to a null or zero-length recipient array, and in that case
     * the array holds just the portal's default recipient, even if that is null.
     */
    public void initFromPortal(Portal portal) {
        sendTrap = portal.isSnmpTrapEnabled();
        trapDestination = portal.getSnmpTrapDestination();
        snmpCommunityString = portal.getSnmpTrapCommunityString();
        fromAddress = StringUtils.isEmpty(fromAddress) ? portal.getDefaultFromEmail() : fromAddress;
        emailAddresses = emailAddresses != null && emailAddresses.length > 0 ? emailAddresses : new String[]{portal.getDefaultToEmail()};
    }

    /**
     * Along with the trap settings, the current snmpVersion is written. initFromPortal never reads
     * the version, so the portal receives 2 unless setSnmpVersion was called.
     */
    public void updatePortal(Portal portal) {
        portal.setSnmpTrapEnabled(sendTrap);
        portal.setSnmpTrapDestination(trapDestination);
        portal.setSnmpTrapCommunityString(snmpCommunityString);
        portal.setSnmpTrapVersion(snmpVersion);
    }

    /**
     * The settings count as changed when the trap toggle differs, when the destination differs
     * ignoring case, or when the community string differs exactly. A null destination or community
     * on the portal never counts as a change. For example, "Host" against "host" is not dirty, and
     * snmpVersion is not compared.
     */
    public boolean isPortalSnmpConfigDirty(Portal portal) {
        return portal.isSnmpTrapEnabled() != sendTrap ||
                (portal.getSnmpTrapDestination() != null && !portal.getSnmpTrapDestination().equalsIgnoreCase(trapDestination)) ||
                (portal.getSnmpTrapCommunityString() != null && !portal.getSnmpTrapCommunityString().equals(snmpCommunityString));
    }

    /**
     * The active flag is copied to and from the job's active attribute.
     */
    public boolean isAlertsActive() {
        return alertsActive;
    }

    public void setAlertsActive(boolean alertsActive) {
        this.alertsActive = alertsActive;
    }

    /**
     * The array reference is returned directly, so changes to its elements also change this bean's
     * recipients.
     */
    public String[] getEmailAddresses() {
        return emailAddresses;
    }

    public void setEmailAddresses(String[] emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    /**
     * The interval is read together with getIntervalUnit. A value of 2 means 2 hours or 2 minutes
     * depending on that unit.
     */
    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getIntervalUnit() {
        return intervalUnit;
    }

    /**
     * Any string is accepted here. Only HOURS changes how updateAlertJob converts the interval.
     */
    public void setIntervalUnit(String intervalUnit) {
        this.intervalUnit = intervalUnit;
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    /**
     * This flag also decides whether updateAlertJob writes the addresses or clears them to null.
     */
    public void setSendEmail(boolean sendMail) {
        this.sendEmail = sendMail;
    }

    /**
     * This getter and its setter read and write authorizationThreshold, which is paired with
     * authorizationThresholdEnabled.
     */
    public int getThreshold() {
        return authorizationThreshold;
    }

    public void setThreshold(int threshold) {
        this.authorizationThreshold = threshold;
    }

    /**
     * The network ids are loaded from the job in initFromAlertJob and can be replaced through the
     * setter.
     */
    public int[] getTrustedNetworkIds() {
        return trustedNetworkIds;
    }

    public void setTrustedNetworkIds(int[] trustedNetworkIds) {
        this.trustedNetworkIds = trustedNetworkIds;
    }

    public int getServiceLevelThreshold() {
        return serviceLevelThreshold;
    }

    public void setServiceLevelThreshold(int serviceLevelThreshold) {
        this.serviceLevelThreshold = serviceLevelThreshold;
    }

    public int getIncompleteConnectionsThreshold() {
        return incompleteConnectionsThreshold;
    }

    public void setIncompleteConnectionsThreshold(int incompleteConnectionsThreshold) {
        this.incompleteConnectionsThreshold = incompleteConnectionsThreshold;
    }

    public int getApplicationCPUThreshold() {
        return applicationCPUThreshold;
    }

    public void setApplicationCPUThreshold(int applicationCPUThreshold) {
        this.applicationCPUThreshold = applicationCPUThreshold;
    }

    public int getApplicationMemoryThreshold() {
        return applicationMemoryThreshold;
    }

    public void setApplicationMemoryThreshold(int applicationMemoryThreshold) {
        this.applicationMemoryThreshold = applicationMemoryThreshold;
    }

    /**
     * This getter and the setter below operate on systemPageFaultThreshold.
     */
    public int getApplicationPageFaultThreshold() {
        return systemPageFaultThreshold;
    }

    public void setApplicationPageFaultThreshold(int applicationPageFaultThreshold) {
        this.systemPageFaultThreshold = applicationPageFaultThreshold;
    }

    public int getDiskUseThreshold() {
        return diskUseThreshold;
    }

    public void setDiskUseThreshold(int diskUseThreshold) {
        this.diskUseThreshold = diskUseThreshold;
    }

    /**
     * The login delay is in seconds. It is the value that decides loginDelayThresholdEnabled when
     * a job is loaded.
     */
    public int getLoginDelayThreshold() {
        return loginDelayThreshold;
    }

    public void setLoginDelayThreshold(int loginDelayThreshold) {
        this.loginDelayThreshold = loginDelayThreshold;
    }

    /**
     * The session count is written to the job's login delay count attribute.
     */
    public int getLoginSessionThreshold() {
        return loginSessionThreshold;
    }

    public void setLoginSessionThreshold(int loginSessionThreshold) {
        this.loginSessionThreshold = loginSessionThreshold;
    }

    /**
     * The threshold is returned as a double, unlike the neighbouring integer thresholds.
     */
    public double getUXRatingThreshold() {
        return uXRatingThreshold;
    }

    public void setUXRatingThreshold(double ratingThreshold) {
        this.uXRatingThreshold = ratingThreshold;
    }

    public int getCPUConsumptionThreshold() {
        return cPUConsumptionThreshold;
    }

    public void setCPUConsumptionThreshold(int consumptionThreshold) {
        this.cPUConsumptionThreshold = consumptionThreshold;
    }

    public int getCPUQueueLengthThreshold() {
        return cPUQueueLengthThreshold;
    }

    public void setCPUQueueLengthThreshold(int queueLengthThreshold) {
        this.cPUQueueLengthThreshold = queueLengthThreshold;
    }

    public int getMemoryConsumptionThreshold() {
        return memoryConsumptionThreshold;
    }

    public void setMemoryConsumptionThreshold(int memoryConsumptionThreshold) {
        this.memoryConsumptionThreshold = memoryConsumptionThreshold;
    }

    public int getStorageDiskIOPSThreshold() {
        return storageDiskIOPSThreshold;
    }

    public void setStorageDiskIOPSThreshold(int storageDiskIOPSThreshold) {
        this.storageDiskIOPSThreshold = storageDiskIOPSThreshold;
    }

    public int getDiskQueueLengthThreshold() {
        return diskQueueLengthThreshold;
    }

    public void setDiskQueueLengthThreshold(int diskQueueLengthThreshold) {
        this.diskQueueLengthThreshold = diskQueueLengthThreshold;
    }

    /**
     * The value is in milliseconds and maps to the job's minimum network latency attribute.
     */
    public int getLatencyThresholdMs() {
        return latencyThresholdMs;
    }

    public void setLatencyThresholdMs(int latencyThresholdMs) {
        this.latencyThresholdMs = latencyThresholdMs;
    }

    public int getHostCPUConsumptionThreshold() {
        return hostCPUConsumptionThreshold;
    }

    public void setHostCPUConsumptionThreshold(int hostCPUConsumptionThreshold) {
        this.hostCPUConsumptionThreshold = hostCPUConsumptionThreshold;
    }

    public int getHostCPUReadyThreshold() {
        return hostCPUReadyThreshold;
    }

    public void setHostCPUReadyThreshold(int hostCPUReadyThreshold) {
        this.hostCPUReadyThreshold = hostCPUReadyThreshold;
    }

    public int getHostMemoryConsumptionThreshold() {
        return hostMemoryConsumptionThreshold;
    }

    public void setHostMemoryConsumptionThreshold(int hostMemoryConsumptionThreshold) {
        this.hostMemoryConsumptionThreshold = hostMemoryConsumptionThreshold;
    }

    public int getHostMemorySwappedThreshold() {
        return hostMemorySwappedThreshold;
    }

    public void setHostMemorySwappedThreshold(int hostMemorySwappedThreshold) {
        this.hostMemorySwappedThreshold = hostMemorySwappedThreshold;
    }

    public int getHostDiskIOPSThreshold() {
        return hostDiskIOPSThreshold;
    }

    public void setHostDiskIOPSThreshold(int hostDiskIOPSThreshold) {
        this.hostDiskIOPSThreshold = hostDiskIOPSThreshold;
    }

    public int getHostDiskLatencyMsThreshold() {
        return hostDiskLatencyMsThreshold;
    }

    public void setHostDiskLatencyMsThreshold(int hostDiskLatencyMsThreshold) {
        this.hostDiskLatencyMsThreshold = hostDiskLatencyMsThreshold;
    }

    /**
     * The enabled accessors let the form switch each threshold on or off independently of its
     * stored value.
     */
    public boolean isLatencyThresholdMsEnabled() {
        return latencyThresholdMsEnabled;
    }

    public void setLatencyThresholdMsEnabled(boolean latencyThresholdMsEnabled) {
        this.latencyThresholdMsEnabled = latencyThresholdMsEnabled;
    }

    public boolean isAuthorizationThresholdEnabled() {
        return authorizationThresholdEnabled;
    }

    public void setAuthorizationThresholdEnabled(boolean authorizationThresholdEnabled) {
        this.authorizationThresholdEnabled = authorizationThresholdEnabled;
    }

    public boolean isIncompleteConnectionsThresholdEnabled() {
        return incompleteConnectionsThresholdEnabled;
    }

    public void setIncompleteConnectionsThresholdEnabled(boolean incompleteConnectionsThresholdEnabled) {
        this.incompleteConnectionsThresholdEnabled = incompleteConnectionsThresholdEnabled;
    }

    public boolean isServiceLevelThresholdEnabled() {
        return serviceLevelThresholdEnabled;
    }

    public void setServiceLevelThresholdEnabled(boolean serviceLevelThresholdEnabled) {
        this.serviceLevelThresholdEnabled = serviceLevelThresholdEnabled;
    }

    public boolean isApplicationMemoryThresholdEnabled() {
        return applicationMemoryThresholdEnabled;
    }

    public void setApplicationMemoryThresholdEnabled(boolean applicationMemoryThresholdEnabled) {
        this.applicationMemoryThresholdEnabled = applicationMemoryThresholdEnabled;
    }

    public boolean isApplicationCPUThresholdEnabled() {
        return applicationCPUThresholdEnabled;
    }

    public void setApplicationCPUThresholdEnabled(boolean applicationCPUThresholdEnabled) {
        this.applicationCPUThresholdEnabled = applicationCPUThresholdEnabled;
    }

    public boolean isApplicationPageFaultThresholdEnabled() {
        return applicationPageFaultThresholdEnabled;
    }

    public void setApplicationPageFaultThresholdEnabled(boolean applicationPageFaultThresholdEnabled) {
        this.applicationPageFaultThresholdEnabled = applicationPageFaultThresholdEnabled;
    }

    public boolean isDiskUseThresholdEnabled() {
        return diskUseThresholdEnabled;
    }

    public void setDiskUseThresholdEnabled(boolean diskUseThresholdEnabled) {
        this.diskUseThresholdEnabled = diskUseThresholdEnabled;
    }

    /**
     * This single flag controls both login values when the job is written.
     */
    public boolean isLoginDelayThresholdEnabled() {
        return loginDelayThresholdEnabled;
    }

    public void setLoginDelayThresholdEnabled(boolean loginDelayThresholdEnabled) {
        this.loginDelayThresholdEnabled = loginDelayThresholdEnabled;
    }

    public boolean isUXRatingThresholdEnabled() {
        return uXRatingThresholdEnabled;
    }

    public void setUXRatingThresholdEnabled(boolean ratingThresholdEnabled) {
        this.uXRatingThresholdEnabled = ratingThresholdEnabled;
    }

    public boolean isCPUConsumptionThresholdEnabled() {
        return cPUConsumptionThresholdEnabled;
    }

    public void setCPUConsumptionThresholdEnabled(boolean consumptionThresholdEnabled) {
        this.cPUConsumptionThresholdEnabled = consumptionThresholdEnabled;
    }

    public boolean isCPUQueueLengthThresholdEnabled() {
        return cPUQueueLengthThresholdEnabled;
    }

    public void setCPUQueueLengthThresholdEnabled(boolean queueLengthThresholdEnabled) {
        this.cPUQueueLengthThresholdEnabled = queueLengthThresholdEnabled;
    }

    public boolean isMemoryConsumptionThresholdEnabled() {
        return memoryConsumptionThresholdEnabled;
    }

    public void setMemoryConsumptionThresholdEnabled(boolean memoryConsumptionThresholdEnabled) {
        this.memoryConsumptionThresholdEnabled = memoryConsumptionThresholdEnabled;
    }

    public boolean isStorageDiskIOPSThresholdEnabled() {
        return storageDiskIOPSThresholdEnabled;
    }

    public void setStorageDiskIOPSThresholdEnabled(boolean storageDiskIOPSThresholdEnabled) {
        this.storageDiskIOPSThresholdEnabled = storageDiskIOPSThresholdEnabled;
    }

    public boolean isDiskQueueLengthThresholdEnabled() {
        return diskQueueLengthThresholdEnabled;
    }

    public void setDiskQueueLengthThresholdEnabled(boolean diskQueueLengthThresholdEnabled) {
        this.diskQueueLengthThresholdEnabled = diskQueueLengthThresholdEnabled;
    }

    public boolean isHostCPUConsumptionThresholdEnabled() {
        return hostCPUConsumptionThresholdEnabled;
    }

    public void setHostCPUConsumptionThresholdEnabled(boolean hostCPUConsumptionThresholdEnabled) {
        this.hostCPUConsumptionThresholdEnabled = hostCPUConsumptionThresholdEnabled;
    }

    public boolean isHostCPUReadyThresholdEnabled() {
        return hostCPUReadyThresholdEnabled;
    }

    public void setHostCPUReadyThresholdEnabled(boolean hostCPUReadyThresholdEnabled) {
        this.hostCPUReadyThresholdEnabled = hostCPUReadyThresholdEnabled;
    }

    public boolean isHostMemoryConsumptionThresholdEnabled() {
        return hostMemoryConsumptionThresholdEnabled;
    }

    public void setHostMemoryConsumptionThresholdEnabled(boolean hostMemoryConsumptionThresholdEnabled) {
        this.hostMemoryConsumptionThresholdEnabled = hostMemoryConsumptionThresholdEnabled;
    }

    public boolean isHostMemorySwappedThresholdEnabled() {
        return hostMemorySwappedThresholdEnabled;
    }

    public void setHostMemorySwappedThresholdEnabled(boolean hostMemorySwappedThresholdEnabled) {
        this.hostMemorySwappedThresholdEnabled = hostMemorySwappedThresholdEnabled;
    }

    public boolean isHostDiskIOPSThresholdEnabled() {
        return hostDiskIOPSThresholdEnabled;
    }

    public void setHostDiskIOPSThresholdEnabled(boolean hostDiskIOPSThresholdEnabled) {
        this.hostDiskIOPSThresholdEnabled = hostDiskIOPSThresholdEnabled;
    }

    public boolean isHostDiskLatencyMsThresholdEnabled() {
        return hostDiskLatencyMsThresholdEnabled;
    }

    public void setHostDiskLatencyMsThresholdEnabled(boolean hostDiskLatencyMsThresholdEnabled) {
        this.hostDiskLatencyMsThresholdEnabled = hostDiskLatencyMsThresholdEnabled;
    }

    /**
     * The trap flag is copied to and from the portal's SNMP trap enabled setting and is compared
     * in isPortalSnmpConfigDirty.
     */
    public boolean isSendTrap() {
        return sendTrap;
    }

    public void setSendTrap(boolean sendTrap) {
        this.sendTrap = sendTrap;
    }

    /**
     * The destination is compared ignoring case in isPortalSnmpConfigDirty.
     */
    public String getTrapDestination() {
        return trapDestination;
    }

    public void setTrapDestination(String trapDestination) {
        this.trapDestination = trapDestination;
    }

    /**
     * The version defaults to 2 and is only written to the portal, never read from it.
     */
    public int getSnmpVersion() {
        return snmpVersion;
    }

    public void setSnmpVersion(int snmpVersion) {
        this.snmpVersion = snmpVersion;
    }

    /**
     * The community string is compared exactly, with case mattering, in isPortalSnmpConfigDirty.
     */
    public String getSnmpCommunityString() {
        return snmpCommunityString;
    }

    public void setSnmpCommunityString(String snmpCommunityString) {
        this.snmpCommunityString = snmpCommunityString;
    }
}
