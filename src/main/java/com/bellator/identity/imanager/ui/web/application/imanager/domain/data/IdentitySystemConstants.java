/*
 * Gathers the special "any", "none" and default objects and the fixed codes that the management UI
 * offers as choices, plus holders that build localized option lists. Most lookups are lazy: the
 * first call asks the matching manager, or scans its special objects for a system object with a
 * fixed name, and keeps the result in a field for later calls, while most failed manager calls are
 * rethrown wrapped in IdentitySystemConstantQueryException. Some objects are instead rebuilt on
 * every call, either from the data object factory with negative ids or straight from a manager.
 * Display texts come from the localizer provider when a holder or object is first built.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ChargePlanManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ProtocolManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportFilterManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ServiceLevelManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.SubnetManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.TimeWindowManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.TrustedNetworkManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportUIConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One instance is built from the managers, the data object factory and the localizer provider; a
 * field holding null means its value has not been looked up yet, or the last lookup found nothing.
 */
public class IdentitySystemConstants {
    /**
     * Id set on each synthetic application returned by getAnyApplication; it is only assigned,
     * never looked up through a manager.
     */
    private static int ANY_APPLICATION_ID = -2;
    /**
     * Id placed on every node group returned by getAllMachines.
     */
    public static int ALL_MACHINES_ID = -1;

    /**
     * Filled on the first successful lookup. They stay null when a scan finds no match, so that
     * scan runs again on the next call.
     */
    private User anyUser = null;
    private Application anyTCP = null;
    private Application anyUDP = null;
    private Application anyICMP = null;
    /**
     * Fixed health values handed out by the getters below; nothing in this class assigns them
     * again.
     */
    private Integer anyHealth = 0;
    private Integer mediumHealth = 2;
    private Integer highHealth = 3;
    private TrustedNetwork defaultTrustedNetwork = null;
    private Domain manualDomain = null;
    private PolicyConstants policyConstants = null;
    private HealthConstants healthConstants = null;
    private DataObjectFactory dataObjectFactory = null;
    private ProtocolConstants protocolConstants = null;
    private DirectionConstants directionConstants = null;
    private ScheduleFrequencyConstants scheduleFrequencyConstants = null;
    /**
     * Source of every localized label built here; it is asked for the localizer each time a label
     * is needed rather than holding one localizer.
     */
    private LocalizerProvider localizerProvider = null;
    private AssetPriorityConstants assetPriorities = null;
    private TimeUnitConstants timeUnitConstants = null;
    private CostUnitConstants costUnitConstants = null;
    private MeterConstants metercConstants = null;
    private FilterTypeConstants filterTypeConstants = null;
    private AlertTypeConstants alertTypeConstants = null;
    private Network anyAsset = null;

    private enum LoggingType {
        LOGGING_ON,
        LOGGING_OFF,
        LOGGING_DEFAULT
    }

    private UserManager userManager = null;
    private ApplicationManager applicationManager = null;
    private SubnetManager networkManager = null;
    private TrustedNetworkManager trustedNetworkManager = null;
    private DomainManager domainManager = null;
    private ProtocolManager protocolManager = null;
    private TimeWindowManager timeWindowManager = null;
    private ServiceLevelManager serviceLevelManager = null;
    private ChargePlanManager chargePlanManager = null;
    private ReportFilterManager reportFilterManager = null;
    /**
     * Transient and starts null; getLog creates it on first use.
     */
    private transient LoggingObject log = null;
    private ReportUIConstants reportUIConstants = null;

    public IdentitySystemConstants(UserManager userManager, ApplicationManager applicationManager,
                                   SubnetManager networkManager,
                                   TrustedNetworkManager trustedNetworkManager,
                                   DomainManager domainManager,
                                   ProtocolManager protocolManager,
                                   TimeWindowManager timeWindowManager,
                                   ServiceLevelManager serviceLevelManager,
                                   ChargePlanManager chargePlanManager,
                                   ReportFilterManager reportFilterManager,
                                   DataObjectFactory dataObjectFactory,
                                   LocalizerProvider localizerProvider) {
        // Only these two holders are built eagerly; every other holder is created on first request
        // by its own getter.
        policyConstants = new PolicyConstants();
        healthConstants = new HealthConstants();

        // The managers are only stored here; none is called until the getter that needs it runs.
        this.userManager = userManager;
        this.applicationManager = applicationManager;
        this.networkManager = networkManager;
        this.trustedNetworkManager = trustedNetworkManager;
        this.domainManager = domainManager;
        this.protocolManager = protocolManager;
        this.timeWindowManager = timeWindowManager;
        this.serviceLevelManager = serviceLevelManager;
        this.chargePlanManager = chargePlanManager;
        this.reportFilterManager = reportFilterManager;
        this.dataObjectFactory = dataObjectFactory;
        this.localizerProvider = localizerProvider;
    }

    /**
     * Provides the value for a high health.
     *
     * @return the high health indicator
     */
    public Integer getHighHealth() {
        return highHealth;
    }

    /**
     * Provides the value for a medium health.
     *
     * @return the medium health indicator
     */
    public Integer getMediumHealth() {
        return mediumHealth;
    }

    /**
     * Provides the value for an "any" health.
     *
     * @return the any health indicator
     */
    public Integer getAnyHealth() {
        return anyHealth;
    }

    /**
     * Provides a symbolic indicator for logging on.
     *
     * @return the logging on indicator
     */
    public LoggingType getLoggingOn() {
        // The three logging getters return constants of the private LoggingType enum and touch no
        // state.
        return LoggingType.LOGGING_ON;
    }

    /**
     * Provides a symbolic indicator for logging off.
     *
     * @return the logging off indicator
     */
    public LoggingType getLoggingOff() {
        return LoggingType.LOGGING_OFF;
    }

    /**
     * Provides a symbolic indicator for logging using defaults.
     *
     * @return the logging default indicator
     */
    public LoggingType getLoggingDefault() {
        return LoggingType.LOGGING_DEFAULT;
    }

    /**
     * Provides the filter that represents any filter.
     *
     * @return the filter that represents any filter
     */
    public ReportFilter getAnyFilter() {
        // The filter comes from the manager on each call and its name is then overwritten with the
        // localized text, so the returned object carries the label of the locale active at call
        // time.
        ReportFilter reportFilter = reportFilterManager.getAnyReportFilter();
        reportFilter.setName(localizerProvider.getLocalizer()
                .getString("applicationDomain.siteDomainRoot.constants.customReportUI.filter.none", null));
        return reportFilter;
    }

    /**
     * Provides the user that represents any user.
     *
     * @return the user that represents any user
     * @throws ManagerException thrown if the special user could not be retrieved
     */
    public User getAnyUser() throws ManagerException {
        // Cached after the first successful call. A ManagerException is passed on unwrapped,
        // unlike most other lookups here, which wrap it in IdentitySystemConstantQueryException.
        if (anyUser == null) {
            anyUser = userManager.getSpecialObject();
        }

        return anyUser;
    }

    /**
     * Provides the application that represents any application.
     *
     * @return the application that represents any application
     */
    public Application getAnyApplication() {
        // Built fresh on every call instead of cached, so each caller gets its own object with the
        // fixed id, the name Any and the system flag set.
        Application anApp = dataObjectFactory.createApplication();
        anApp.setId(ANY_APPLICATION_ID);
        anApp.setName("Any");
        anApp.setSystemObject(true);
        return anApp;
    }

    /**
     * Provides the application that represents any TCP application.
     *
     * @return the application that represents any TCP application
     */
    public Application getAnyTCP() throws IdentitySystemConstantQueryException {
        // Scans the special applications for the system object named exactly Any TCP and caches
        // the first match. If none matches, null is returned and the next call scans again.
        if (anyTCP == null) {
            Iterator applicationsItr = null;
            try {
                // A failed manager call is rethrown wrapped in
                // IdentitySystemConstantQueryException and leaves the cache empty.
                applicationsItr = applicationManager.getSpecialObjects().iterator();
            } catch (ManagerException e) {
                throw new IdentitySystemConstantQueryException(e);
            }

            while(applicationsItr.hasNext()) {
                Application curApplication = (Application)applicationsItr.next();
                // Both checks must pass: an application named Any TCP that is not a system object
                // is skipped, and so is a system object with any other name.
                if (curApplication.isSystemObject() && curApplication.getName().equals("Any TCP")) {
                    anyTCP = curApplication;
                    break;
                }
            }
        }

        return anyTCP;
    }

    /**
     * Provides the application that represents any UDP application.
     *
     * @return the application that represents any UDP application
     */
    public Application getAnyUDP() throws IdentitySystemConstantQueryException {
        // Same scan as getAnyTCP, matching the name Any UDP. Each of the three scans fetches the
        // special objects on its own, so the first use of all three makes three manager calls.
        if (anyUDP == null) {
            Iterator applicationsItr = null;
            try {
                applicationsItr = applicationManager.getSpecialObjects().iterator();
            } catch (ManagerException e) {
                throw new IdentitySystemConstantQueryException(e);
            }

            while(applicationsItr.hasNext()) {
                Application curApplication = (Application)applicationsItr.next();
                if (curApplication.isSystemObject() && curApplication.getName().equals("Any UDP")) {
                    anyUDP = curApplication;
                    break;
                }
            }
        }

        return anyUDP;
    }

    /**
     * Provides the application that represents any ICMP application.
     *
     * @return the application that represents any ICMP application
     */
    public Application getAnyICMP() throws IdentitySystemConstantQueryException {
        // Same scan as getAnyTCP, matching the name Any ICMP.
        if (anyICMP == null) {
            Iterator applicationsItr = null;
            try {
                applicationsItr = applicationManager.getSpecialObjects().iterator();
            } catch (ManagerException e) {
                throw new IdentitySystemConstantQueryException(e);
            }

            while(applicationsItr.hasNext()) {
                Application curApplication = (Application)applicationsItr.next();
                if (curApplication.isSystemObject() && curApplication.getName().equals("Any ICMP")) {
                    anyICMP = curApplication;
                    break;
                }
            }
        }

        return anyICMP;
    }

    /**
     * Provides the network object that represents any asset.
     *
     * @return the network object that represents any asset
     */
    public Network getAnyAsset() throws IdentitySystemConstantQueryException {
        // Fetched once from the subnet manager's special object and cached; a failure is wrapped
        // and leaves the field null, so the next call retries.
        if (anyAsset == null) {
            try {
                anyAsset = networkManager.getSpecialObject();
            } catch (ManagerException e) {
                throw new IdentitySystemConstantQueryException(e);
            }
        }

        return anyAsset;
    }

    /**
     * Provides a time window that states that all time windows apply.
     *
     * @return the any time window
     */
    public TimeWindow getAnyTimeWindow() {
        // Delegates on every call; nothing is cached in this class.
        return timeWindowManager.getAnyTimeWindow();
    }

    /**
     * Provides the default trusted network object, the first system trusted network.
     *
     * @return the default trusted network object
     */
    public TrustedNetwork getDefaultTrustedNetwork() throws IdentitySystemConstantQueryException {
        // Picks the first system object in the order getAll returns them. With no system trusted
        // network, null is returned and the full list is fetched again on the next call.
        if (defaultTrustedNetwork == null) {
            Iterator trustedNetworksItr = null;
            try {
                trustedNetworksItr = trustedNetworkManager.getAll().iterator();
            } catch (ManagerException e) {
                throw new IdentitySystemConstantQueryException(e);
            }

            while(trustedNetworksItr.hasNext()) {
                TrustedNetwork curTrustedNetwork = (TrustedNetwork)trustedNetworksItr.next();
                if (curTrustedNetwork.isSystemObject()) {
                    defaultTrustedNetwork = curTrustedNetwork;
                    break;
                }
            }
        }

        return defaultTrustedNetwork;
    }

    /**
     * Provides the special manual domain object.
     *
     * @return the special manual domain object
     */
    public Domain getManualDomain() throws IdentitySystemConstantQueryException {
        // Cached after the first successful call; a failure is wrapped and nothing is stored, so
        // the next call asks the domain manager again.
        if (manualDomain == null) {
            try {
                manualDomain = domainManager.getManualDomain();
            } catch (ManagerException e) {
                throw new IdentitySystemConstantQueryException(e);
            }
        }
        return manualDomain;
    }

    /**
     * Provides a holder for health-related items.
     *
     * @return a holder for health-related items
     */
    public IdentitySystemConstants.HealthConstants getHealthConstants() {
        return healthConstants;
    }

    private class HealthConstants {

    }

    /**
     * Provides a holder for policy-related items.
     *
     * @return a holder for policy-related items
     */
    public PolicyConstants getPolicyConstants() {
        return policyConstants;
    }

    /**
     * Provides a holder for policy-related items.
     *
     * @return a holder for policy-related items
     */
    public PolicyConstants getPolicy() {
        // Returns the same instance as getPolicyConstants; both names reach the one holder built
        // in the constructor.
        return policyConstants;
    }

    /**
     * Inner, non-static class, so it reads the enclosing object's localizer provider when it
     * builds its logging labels.
     */
    public class PolicyConstants {
        private HashMap<Integer, PolicyLoggingState> policyLoggingStates = null;

        /**
         * Fixed direction codes: inbound is 0 and outbound is 1.
         */
        public int getInbound() {
            return 0;
        }

        public int getOutbound() {
            return 1;
        }

        /**
         * Each logging getter first makes sure the map exists, then looks up its fixed id: full 2,
         * partial 1, all 3, none 0, and 7, 11 and 15 for the variants with intervals, app details
         * or both.
         */
        public PolicyLoggingState getLoggingFull() {
            createPolicyLoggingStates();

            return policyLoggingStates.get(new Integer(2));
        }

        public PolicyLoggingState getLoggingPartial() {
            createPolicyLoggingStates();

            return policyLoggingStates.get(new Integer(1));
        }

        public PolicyLoggingState getLoggingAll() {
            createPolicyLoggingStates();

            return policyLoggingStates.get(new Integer(3));
        }

        public PolicyLoggingState getLoggingNone() {
            createPolicyLoggingStates();

            return policyLoggingStates.get(new Integer(0));
        }

        public PolicyLoggingState getLoggingFullWithIntervals() {
            createPolicyLoggingStates();

            return policyLoggingStates.get(new Integer(7));
        }

        public PolicyLoggingState getLoggingFullWithAppDetails() {
            createPolicyLoggingStates();

            return policyLoggingStates.get(new Integer(11));
        }

        public PolicyLoggingState getLoggingFullWithIntervalsAndAppDetails() {
            createPolicyLoggingStates();

            return policyLoggingStates.get(new Integer(15));
        }

        /**
         * Returns null for an id outside the seven keys; for example, getLoggingStateById(5) finds
         * no entry.
         */
        public PolicyLoggingState getLoggingStateById(int loggingStateId) {
            createPolicyLoggingStates();

            return policyLoggingStates.get(new Integer(loggingStateId));
        }

        /**
         * Built once, on first use. Labels are fetched from the localizer at that moment, so later
         * locale changes do not alter the stored texts. Each entry's key equals the id given to
         * its PolicyLoggingState, which keeps getLoggingStateById consistent with the named
         * getters.
         */
        private void createPolicyLoggingStates() {
            if (policyLoggingStates == null) {
                policyLoggingStates = new HashMap<Integer, PolicyLoggingState>();

                policyLoggingStates.put(new Integer(2),
                        new PolicyLoggingState(2, localizerProvider.getLocalizer().getString(
                                "applicationDomain.identitySystemDomainRoot.constants.policy.logging.metrics", null)));
                policyLoggingStates.put(new Integer(1),
                        new PolicyLoggingState(1, localizerProvider.getLocalizer().getString(
                                "applicationDomain.identitySystemDomainRoot.constants.policy.logging.connections", null)));
                policyLoggingStates.put(new Integer(3),
                        new PolicyLoggingState(3, localizerProvider.getLocalizer().getString(
                                "applicationDomain.identitySystemDomainRoot.constants.policy.logging.all", null)));
                policyLoggingStates.put(new Integer(0),
                        new PolicyLoggingState(0, localizerProvider.getLocalizer().getString(
                                "applicationDomain.identitySystemDomainRoot.constants.policy.logging.off", null)));
                policyLoggingStates.put(new Integer(7),
                        new PolicyLoggingState(7, localizerProvider.getLocalizer().getString(
                                "applicationDomain.identitySystemDomainRoot.constants.policy.logging.metrics.intervals", null)));
                policyLoggingStates.put(new Integer(11),
                        new PolicyLoggingState(11, localizerProvider.getLocalizer().getString(
                                "applicationDomain.identitySystemDomainRoot.constants.policy.logging.metrics.appdetails", null)));
                policyLoggingStates.put(new Integer(15),
                        new PolicyLoggingState(15, localizerProvider.getLocalizer().getString(
                                "applicationDomain.identitySystemDomainRoot.constants.policy.logging.metrics.intervals.appdetails", null)));
            }
        }

    }

    /**
     * Provides a holder for protocol-related items.
     *
     * @return a holder for protocol-related items
     */
    public ProtocolConstants getProtocol() {
        // Created on first request and then reused; it is handed this object's protocol manager.
        if (protocolConstants == null) {
            protocolConstants = new ProtocolConstants(protocolManager);
        }

        return protocolConstants;
    }


    /**
     * Looks protocols up by fixed ids and caches them: TCP on its own in tcp, and all three
     * together in protocols.
     */
    public class ProtocolConstants {
        private List<Protocol> protocols = null;
        private ProtocolManager protocolManager = null;
        private Protocol tcp = null;

        public ProtocolConstants(ProtocolManager protocolManager) {
            this.protocolManager = protocolManager;
        }

        /**
         * The ids 1, 6 and 17 are the standard IP protocol numbers for ICMP, TCP and UDP, and they
         * are passed straight to the protocol manager.
         */
        public int getICMPId() {
            return 1;
        }

        public int getTCPId() {
            return 6;
        }

        public int getUDPId() {
            return 17;
        }

        /**
         * The list order is always ICMP, TCP, UDP. If a lookup fails, nothing is cached, so the
         * next call tries again.
         */
        public List<Protocol> getAll() throws IdentitySystemConstantQueryException {
            if (protocols == null) {
                protocols = new ArrayList<Protocol>(3);
                try {
                    protocols.add(protocolManager.get(getICMPId()));
                    // TCP goes through getTCP so it shares that cache. If the UDP lookup then
                    // fails, protocols is reset but tcp stays cached.
                    protocols.add(getTCP());
                    protocols.add(protocolManager.get(getUDPId()));
                } catch (ManagerException e) {
                    protocols = null;
                    // The failure is logged here before it is rethrown, using the logger created
                    // on demand.
                    getLog().error("Error", e);
                    throw new IdentitySystemConstantQueryException(e);
                }
            }

            return protocols;
        }

        /**
         * Unlike getAll, this throws ManagerException unwrapped. A failed lookup leaves tcp null,
         * so the next call retries.
         */
        public Protocol getTCP() throws ManagerException {
            if (tcp == null) {
                tcp = (Protocol)protocolManager.get(getTCPId());
            }
            return tcp;
        }
    }

    /**
     * Provides a holder to various directions related items.
     *
     * @return a holder to various directions related items
     */
    public DirectionConstants getDirections() {
        // Created on first request. setDirections can replace it, and setting null makes the next
        // call build a new one from the localizer provider.
        if (directionConstants == null) {
            directionConstants = new DirectionConstants(localizerProvider);
        }

        return directionConstants;
    }

    public void setDirections(DirectionConstants directionConstants) {
        this.directionConstants = directionConstants;
    }

    /**
     * The priorities associated with different assets.
     *
     * @return a holder to provide the asset priorities
     */
    public AssetPriorityConstants getAssetPriorities() {
        // Created on first request with the localizer provider and reused afterwards.
        if (assetPriorities == null) {
            assetPriorities = new AssetPriorityConstants(localizerProvider);
        }

        return assetPriorities;
    }

    /**
     * Creates the logger the first time one is needed and reuses it after that.
     */
    private LoggingObject getLog() {
        if (log == null) {
            log = LoggingObject.createLog(getClass());
        }
        return log;
    }

    /**
     * Same lazy pattern as getDirections: the setter below can swap in another holder, and a null
     * one is rebuilt on the next call.
     */
    public ScheduleFrequencyConstants getScheduleFrequencyConstants() {
        if (scheduleFrequencyConstants == null) {
            scheduleFrequencyConstants = new ScheduleFrequencyConstants(localizerProvider);
        }

        return scheduleFrequencyConstants;
    }

    public void setScheduleFrequencyConstants(ScheduleFrequencyConstants scheduleFrequencyConstants) {
        this.scheduleFrequencyConstants = scheduleFrequencyConstants;
    }

    /**
     * Provides the none service level.
     *
     * @return the none service level
     */
    public ServiceLevel getNoneServiceLevel() {
        // Delegates on each call; neither the none service level nor the none charge plan is
        // cached in this class.
        return serviceLevelManager.getNoneServiceLevel();
    }

    /**
     * Provides the none charge plan.
     *
     * @return the none charge plan
     */
    public ChargePlan getNoneChargePlan() {
        return chargePlanManager.getNoneChargePlan();
    }

    /**
     * Provides time unit related constants.
     *
     * @return time unit related constants
     */
    public TimeUnitConstants getTimeUnits() {
        // The time unit, cost unit and meter holders follow one pattern: each is built on first
        // request with the localizer provider and then reused.
        if (timeUnitConstants == null) {
            timeUnitConstants = new TimeUnitConstants(localizerProvider);
        }

        return timeUnitConstants;
    }

    /**
     * Provides cost unit related constants.
     *
     * @return cost unit related constants
     */
    public CostUnitConstants getCostUnits() {
        if (costUnitConstants == null) {
            costUnitConstants = new CostUnitConstants(localizerProvider);
        }

        return costUnitConstants;
    }

    /**
     * Provides meter related constants.
     *
     * @return meter related constants
     */
    public MeterConstants getMeters() {
        if (metercConstants == null) {
            metercConstants = new MeterConstants(localizerProvider);
        }

        return metercConstants;
    }

    /**
     * Provides the default smart date.
     *
     * @return the default smart date
     */
    public ReportDateRange getDefaultSmartDate() {
        // ReportUIConstants is built once and kept only to supply the default smart date; each
        // call delegates to it for the range.
        if (reportUIConstants == null) {
            reportUIConstants = new ReportUIConstants(localizerProvider, "");
        }
        return reportUIConstants.getDefaultSmartDate();
    }


    /**
     * Built without the localizer provider, unlike the other holders.
     */
    public FilterTypeConstants getFilterType() {
        if (filterTypeConstants == null) {
            filterTypeConstants = new FilterTypeConstants();
        }

        return filterTypeConstants;
    }

    public AlertTypeConstants getAlertType() {
        if (alertTypeConstants == null) {
            alertTypeConstants = new AlertTypeConstants(localizerProvider);
        }

        return alertTypeConstants;
    }

    /**
     * Built fresh on each call with the fixed all-machines id and name, and not fetched from a
     * manager.
     */
    public NodeGroup getAllMachines() {
        NodeGroup nodeGroup = dataObjectFactory.createNodeGroup();
        nodeGroup.setId(ALL_MACHINES_ID);
        nodeGroup.setName("All Machines");

        return nodeGroup;
    }


}
