package com.bellator.identity.imanager.backend.dao.netaudit.impl;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This class handles statistics processing for audit events.
 */
public class SimpleStatisticsAuditRecordListenerImpl extends AbstractAuditRecordListenerImpl {
    // root object for statistics aggregation
    private Map<IdName<TrustedNetwork>, Map<IdName<Gateway>, AuditRecordStatistics>> tnGwAuditRecordStats = new HashMap<IdName<TrustedNetwork>, Map<IdName<Gateway>, AuditRecordStatistics>>();
    /**
     * A synchronized table, since begin and end for different sets run under different stats
     * locks.
     */
    private Map<UUID, Long> setStartTimeMap = new Hashtable<UUID, Long>();
    // period used to determine how often stats are displayed if trace enabled
    private long statsThreadPeriod;
    // Executor used to execute a recurring job if trace is enabled
    private ScheduledExecutorService scheduledExecutorService;

    public ScheduledExecutorService getScheduledExecutorService() {
        return scheduledExecutorService;
    }

    public void setScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
        this.scheduledExecutorService = scheduledExecutorService;
    }

    public long getStatsThreadPeriod() {
        return statsThreadPeriod;
    }

    public void setStatsThreadPeriod(long statsThreadPeriod) {
        this.statsThreadPeriod = statsThreadPeriod;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        super.init();

        // The recurring job exists only if trace is on at init; turning trace on later never
        // starts it.
        if (isTraceEnabled()) {
            // kick off recurring stats job if trace enabled
            getScheduledExecutorService().scheduleWithFixedDelay(
                  new StatsTraceRunnable(tnGwAuditRecordStats),
                  getStatsThreadPeriod(),
                  getStatsThreadPeriod(),
                  TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Helper to retrieve the gateway statistics map for given trusted network.
     * @param tn trusted network to get map for
     * @return map of gateway statistics for the trusted network
     */
    @SuppressWarnings("unchecked")
    private Map<IdName<Gateway>, AuditRecordStatistics> getGatewayMap(TrustedNetwork tn) {
        Map<IdName<Gateway>, AuditRecordStatistics> gwMap = null;

        // Maps are keyed by id only; the name is kept for display and is the one seen first.
        IdName<TrustedNetwork> tnIdName = new IdName<TrustedNetwork>(tn, tn.getName());
        if ((gwMap = tnGwAuditRecordStats.get(tnIdName)) == null) {
            // create TN/GW map
            gwMap = new HashMap<IdName<Gateway>, AuditRecordStatistics>();
            tnGwAuditRecordStats.put(tnIdName, gwMap);
        }

        return gwMap;
    }

    /**
     * Helper to retrieve audit record statistics for given gateway.
     * @param gwMap map of gateway infos
     * @param gw gateway to get stats for
     * @return AuditRecordStatistics object for gateway
     */
    private AuditRecordStatistics getGatewayAuditRecordStatistics(final Map<IdName<Gateway>, AuditRecordStatistics> gwMap,
          Gateway gw) {
        AuditRecordStatistics stats = null;

        IdName<Gateway> gwIdName = new IdName<Gateway>(gw, gw.getName());
        // Gateway and network are captured from the first event seen for this gateway id.
        if ((stats = gwMap.get(gwIdName)) == null) {
            // create gateway stats data structure
            stats = new AuditRecordStatistics();
            stats.setGateway(gw);
            stats.setTn(gw.getTrustedNetwork());
            gwMap.put(gwIdName, stats);
        }

        return stats;
    }

    /** {@inheritDoc} */
    @Override
    public void beginAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId) {
        AuditRecordStatistics stats = null;

        // global synch
        synchronized (tnGwAuditRecordStats) {
            stats = getGatewayAuditRecordStatistics(getGatewayMap(tn), gw);

        }

        // local synch - will be on the same statistics object
        synchronized (stats) {
            // record stats
            if (stats.getFirstSet() == null) stats.setFirstSet(new Date());
            stats.setLastSet(new Date());
            // track start time of set processing
            setStartTimeMap.put(auditSetId, System.currentTimeMillis());
            stats.setNumFiles(stats.getNumFiles() + 1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void endAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId, boolean errorOccurred) {
        AuditRecordStatistics stats = null;

        // global synch
        synchronized (tnGwAuditRecordStats) {
            stats = getGatewayAuditRecordStatistics(getGatewayMap(tn), gw);
        }

        // local synch - will be on the same statistics object
        synchronized (stats) {
            // roll the processing time for this set
            stats.setTotalProcessingTime(stats.getTotalProcessingTime()
                  + (System.currentTimeMillis() - setStartTimeMap.get(auditSetId)));
            setStartTimeMap.remove(auditSetId);

            // check for error
            if (errorOccurred) stats.setErrors(stats.getErrors() + 1);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean doProcessEvent(AuditRecordEvent event) {
        // process all events
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleAuditRecordEventImpl(AuditRecordEvent audRecEvent) {
        AuditRecordStatistics stats = null;

        // global synch
        synchronized (tnGwAuditRecordStats) {
            stats = getGatewayAuditRecordStatistics(getGatewayMap(audRecEvent.getSourceGateway().getTrustedNetwork()),
                  audRecEvent.getSourceGateway());
        }

        // local synch - will be on the same statistics object
        synchronized (stats) {
            // record statistics
            if (stats.getFirstRecord() == null
                  || audRecEvent.getAuditRecord().getTime().compareTo(stats.getFirstRecord()) == -1) {
                stats.setFirstRecord(audRecEvent.getAuditRecord().getTime());
            }

            if (stats.getLastRecord() == null
                  || audRecEvent.getAuditRecord().getTime().compareTo(stats.getLastRecord()) == 1) {
                stats.setLastRecord(audRecEvent.getAuditRecord().getTime());
            }

            stats.setNumRecords(stats.getNumRecords() + 1);

            switch (audRecEvent.getAuditRecord().getRecType()) {
                case 0: // standard record
                    stats.setStandardRecords(stats.getStandardRecords() + 1);
                    break;
                case 1: // metric record
                    stats.setMetricRecords(stats.getMetricRecords() + 1);
                    break;
                case 2: // interval record
                    stats.setIntervalRecords(stats.getIntervalRecords() + 1);
                    break;
                case 3: // application record
                    stats.setAppRecords(stats.getAppRecords() + 1);
                    // Only app type 1 is counted separately; other application records count only
                    // toward appRecords.
                    switch (audRecEvent.getAuditRecord().getAppType()) {
                        case 1: // url application record
                            stats.setUrlRecords(stats.getUrlRecords() + 1);
                            break;
                        // don't do anything if we don't recognize app type
                    }
                    break;
                default:
                    warn("Unhandled record type: " + audRecEvent.getAuditRecord().getRecType());
                    break;
            }
        }
    }

    /**
     * Inner-class for helping work with id/name objects.
     *
     * @param <T> id/name object
     */
    @SuppressWarnings("unused")
    private class IdName<T extends DataObject> {
        private int id;
        private String name;

        public IdName(T obj, String name) {
            this.id = obj.getId();
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof IdName)) return false;
            // Equal ids mean equal keys whatever the names, so a renamed gateway keeps one stats
            // entry.
            return getId() == ((IdName)obj).getId();
        }

        @Override
        public int hashCode() {
            // Consistent with equals, which uses only the id.
            return 31 * new Integer(getId()).hashCode();
        }
    }

    /**
     * Inner-class for runnable statistics tracing helper.
     */
    private class StatsTraceRunnable implements Runnable {
        private Map<IdName<TrustedNetwork>, Map<IdName<Gateway>, AuditRecordStatistics>> tnGwAuditRecordStats = null;

        private StatsTraceRunnable(Map<IdName<TrustedNetwork>, Map<IdName<Gateway>, AuditRecordStatistics>> tnGwAuditRecordStats) {
            this.tnGwAuditRecordStats = tnGwAuditRecordStats;
        }

        @Override
        public void run() {
            // Shares the lock used for lookups, but individual stats objects are read without
            // their own locks, so counters may be read mid-update.
            synchronized (tnGwAuditRecordStats) {
                AuditRecordStatistics gwStats = null;
                for (IdName<TrustedNetwork> tn : tnGwAuditRecordStats.keySet()) {
                    trace("Displaying statistics for TN: " + tn.getName());
                    for (IdName<Gateway> gw : tnGwAuditRecordStats.get(tn).keySet()) {
                        gwStats = tnGwAuditRecordStats.get(tn).get(gw);
                        trace("\tGateway: " + gw.getName() + ", first file seen: "
                              + gwStats.getFirstSet()
                              + ", last file seen: " + gwStats.getLastSet()
                              + ", total files seen: " + gwStats.getNumFiles()
                              + ", first record seen: " + gwStats.getFirstRecord()
                              + ", last record seen: " + gwStats.getLastRecord()
                              + ", total records seen: " + gwStats.getNumRecords()
                              + " (metric: " + gwStats.getMetricRecords()
                              + ", interval: " + gwStats.getIntervalRecords()
                              + ", application: " + gwStats.getAppRecords()
                              + "(url: " + gwStats.getUrlRecords() + ")"
                              + ", standard: " + gwStats.getStandardRecords() + ")"
                              + ", total processing time: " + gwStats.getTotalProcessingTime() + "ms"
                              + ", processing rate: "
                              + (new Float(gwStats.getNumRecords()).floatValue() / new Float(gwStats.getTotalProcessingTime()).floatValue()) * 1000
                              + " records/s"
                              + ", errors: " + gwStats.getErrors());
                    }
                }
            }
        }
    }
}
