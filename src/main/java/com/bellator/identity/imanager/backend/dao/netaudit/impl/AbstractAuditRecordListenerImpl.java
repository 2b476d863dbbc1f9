package com.bellator.identity.imanager.backend.dao.netaudit.impl;

import com.google.common.util.concurrent.Monitor;
import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordListener;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Base listener for audit records: optionally rejects records dated too far ahead, keeps the
 * source gateway's last record time current, and, when records are updated, lets only one event at
 * a time through the subclass hook.
 */
public abstract class AbstractAuditRecordListenerImpl extends LoggingObject implements AuditRecordListener {
    private boolean updatesRecords;
    private boolean skipPreProcessEventCheck;
    /**
     * Entered only when updatesRecords is true; it is not reentrant-safe here because a recursive
     * entry by the same thread is rejected before entering.
     */
    private final Monitor updateMonitor = new Monitor();
    private GatewayDao<Gateway> gatewayDao;

    /**
     * @return the skipPreProcessEventCheck
     */
    public boolean isSkipPreProcessEventCheck() {
        return skipPreProcessEventCheck;
    }

    /**
     * @param skipPreProcessEventCheck the skipPreProcessEventCheck to set
     */
    public void setSkipPreProcessEventCheck(boolean skipPreProcessEventCheck) {
        this.skipPreProcessEventCheck = skipPreProcessEventCheck;
    }

    /**
     * @return the updatesRecords
     */
    public boolean isUpdatesRecords() {
        return updatesRecords;
    }

    /**
     * @param updatesRecords the updatesRecords to set
     */
    public void setUpdatesRecords(boolean updatesRecords) {
        this.updatesRecords = updatesRecords;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordListener#beginAuditSet(com.bellator .identity.common.data.TrustedNetwork,
     * com.bellator.identity.common.data.Gateway, java.util.UUID)
     */
    @Override
    public void beginAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId) throws IOException {
        // no implementation, subclasses may override

    }

    /**
     * Initialization hook; subclasses may override
     */
    public void init() {
    }

    /**
     * @return the gatewayDao
     */
    public GatewayDao<Gateway> getGatewayDao() {
        return gatewayDao;
    }

    /**
     * @param gatewayDao the gatewayDao to set
     */
    public void setGatewayDao(GatewayDao<Gateway> gatewayDao) {
        this.gatewayDao = gatewayDao;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordListener#endAuditSet(com.bellator.identity
     * .common.data.TrustedNetwork, com.bellator.identity.common.data.Gateway, java.util.UUID)
     */
    @Override
    public void endAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId, boolean errorOccurred) throws IOException {
        // Persists the gateway so the last audit record time advanced while handling events in
        // this set is saved.
        getGatewayDao().save(gw);
    }

    /**
     * Returns false to drop the event; records up to ten minutes ahead of the local clock pass, as
     * do records of any age in the past.
     */
    protected boolean doProcessEvent(AuditRecordEvent event) {
        // We fail if the packet is supposedly from the future (allowing for 10 minutes clock drift)
        final long packetAge = System.currentTimeMillis() - event.getAuditRecord().getTime().getTime();
        // Only negative ages count. For example, a record stamped 11 minutes ahead gives packetAge
        // = -660000, whose magnitude exceeds 600000, so it is rejected.
        final boolean invalidTime = (packetAge < 0) && (Math.abs(packetAge) > (10 * 60 * 1000));
        if (invalidTime) {
            warn("Invalid audit record (too far in future): " + event.getAuditRecord());
        }
        return !invalidTime;
    }

    @Override
    public final void handleAuditRecordEvent(AuditRecordEvent audRecEvent) {
        // We do a bit of validation and pre-processing
        if (!isSkipPreProcessEventCheck()) {
            if (!doProcessEvent(audRecEvent)) {
                return;
            }
        }

        if (isUpdatesRecords()) {
            // A subclass hook calling back into this method would find the monitor already held;
            // this is thrown instead of re-entering it.
            if (updateMonitor.isOccupiedByCurrentThread()) {
                throw new IllegalStateException(
                        "Recursive call to handleAuditRecordEvent, handleAuditRecentEventImpl should only recurse into Impl");
            }
            if (isTraceEnabled()) {
                trace("Acquiring update monitor");
            }
            // Waits until the monitor is held, so leave() in finally always matches this enter.
            updateMonitor.enter();
        }

        try {
            // This should definitely be after the above processing
            if ((audRecEvent.getSourceGateway().getLastAuditRecordTime() == null)
                    || (audRecEvent.getSourceGateway().getLastAuditRecordTime()
                            .compareTo(audRecEvent.getAuditRecord().getTime()) < 0)) {
                // The time only moves forward: an older or equal record time leaves the stored
                // value unchanged, so out-of-order records do not rewind it.
                audRecEvent.getSourceGateway().setLastAuditRecordTime(audRecEvent.getAuditRecord().getTime());
            }

            handleAuditRecordEventImpl(audRecEvent);
        } finally {
            // The flag is re-read here, so changing updatesRecords while an event is in flight can
            // unbalance enter and leave.
            if (isUpdatesRecords()) {
                if (isTraceEnabled()) {
                    trace("Releasing update monitor");
                }
                updateMonitor.leave();
            }
        }

    }

    protected abstract void handleAuditRecordEventImpl(AuditRecordEvent audRecEvent);
}
