/*
 * Extends the base listener so that each accepted type 1 audit record can be marked with whether
 * its ACK and FIN times met the policy's service level, and can be given a base charge from the
 * policy's charge plan. Records reach handleAuditRecordEventImpl after the base class has updated
 * the gateway's last record time, and after doProcessEvent accepts them unless that check is
 * switched off. Two separate flags turn the computations on, and both write their results back
 * onto the same AuditRecord. A synchronized counter tracks how many audit sets are open between
 * beginAuditSet and endAuditSet.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl;

import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.TimeUnit;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;
import com.bellator.identity.imanager.backend.util.ChargePlanUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.UUID;

public abstract class AbstractMetricCalculatingAuditRecordListenerImpl extends AbstractAuditRecordListenerImpl {

    private boolean computeServiceLevels = false;
    private boolean computeBaseCharges = false;
    /**
     * Count of audit sets begun but not yet ended. It is read and changed only inside the
     * synchronized begin and end methods, so sets that overlap see a consistent count.
     */
    private int numProcessingSets = 0;

    /**
     * @return the computeServiceLevels
     */
    public boolean isComputeServiceLevels() {
        return computeServiceLevels;
    }

    /**
     * @param computeServiceLevels the computeServiceLevels to set
     */
    public void setComputeServiceLevels(boolean computeServiceLevels) {
        this.computeServiceLevels = computeServiceLevels;
    }

    /**
     * @return the computeBaseCharges
     */
    public boolean isComputeBaseCharges() {
        return computeBaseCharges;
    }

    /**
     * @param computeBaseCharges the computeBaseCharges to set
     */
    public void setComputeBaseCharges(boolean computeBaseCharges) {
        this.computeBaseCharges = computeBaseCharges;
    }

    @Override
    public synchronized void beginAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId) throws IOException {
        // A nonzero count means another set is already open; that case is only traced, and the
        // count still goes up.
        if (numProcessingSets != 0) {
            if (isTraceEnabled()) {
                trace("Already another set processeing.  Not re-initializing combined map");
            }
        }
        numProcessingSets++;
    }

    @Override
    public synchronized void endAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId, boolean errorOccurred)
            throws IOException {
        // Saves the gateway first. If that save throws, the method exits before the decrement and
        // the count stays raised.
        super.endAuditSet(tn, gw, auditSetId, errorOccurred);
        numProcessingSets--;
        if (numProcessingSets == 0) {
            if (isTraceEnabled()) {
                trace("No more sets currently processing.  Removing combined map");
            }
        } else {
            if (isTraceEnabled()) {
                trace("Other sets still processing.  Not touching combined map");
            }
        }
    }

    @Override
    protected boolean doProcessEvent(AuditRecordEvent event) {
        // Type 0 records are accepted whatever their time; type 1 records must also pass the base
        // future-time check; every other type is rejected. The base check runs first, so a type 0
        // record may still log the future-time warning.
        return (super.doProcessEvent(event) && (event.getAuditRecord().getRecType() == 1))
                || (event.getAuditRecord().getRecType() == 0);
    }

    @Override
    protected void handleAuditRecordEventImpl(AuditRecordEvent audRecEvent) {
        // Type 0 records pass the filter but get no service level or charge work here.
        if (audRecEvent.getAuditRecord().getRecType() == 1) {
            if (isComputeServiceLevels()) {
                addAckAndFinStatus(audRecEvent);
            }

            if (isComputeBaseCharges()) {
                addBaseCharge(audRecEvent);
            }
        }
    }

    private void addAckAndFinStatus(AuditRecordEvent audEvent) {
        long start = 0L;
        // start stays zero when tracing is off, and the elapsed time is printed only under the
        // same trace check.
        if (isTraceEnabled()) {
            start = System.currentTimeMillis();
        }

        final AuditRecord data = audEvent.getAuditRecord();
        // A record with no positive rule id, no matching policy or no service level keeps its pass
        // flags untouched.
        if (data.getRuleid() > 0) {
            final Policy policy = (Policy) audEvent.getPolicyIdMap().get(data.getRuleid());
            if (policy != null) {
                final ServiceLevel level = policy.getServiceLevel();
                if (level != null) {
                    if (isTraceEnabled()) {
                        trace("Determining ack and fin status using service level: " + level.getAuditMessage());
                        trace("Values to compare are ACK time: " + data.getTimeAckMicro() + " and FIN time: "
                                + data.getTimeFinMicro());
                    }
                    // A missing or zero ACK time, or a limit that is not positive, skips the
                    // check. Otherwise the limit is converted to microseconds and compared
                    // inclusively: with a limit of 5000 microseconds, an ACK of 5000 passes and
                    // 5001 fails.
                    if ((level.getRoundtripTransitTime() > 0) && (data.getTimeAckMicro() != null)
                            && !data.getTimeAckMicro().equals(BigInteger.ZERO)) {
                        final BigDecimal ackTime = new BigDecimal(data.getTimeAckMicro());
                        final BigDecimal microsecondsCheck = TimeUnit.MICROSECONDS.convertFrom(
                                BigDecimal.valueOf(level.getRoundtripTransitTime()), level.getRoundtripTransitUnit());
                        data.setPassedAckTimeCheck(ackTime.compareTo(microsecondsCheck) <= 0);
                    }
                    // Applies the same inclusive rule to the FIN time, measured against the
                    // application response limit.
                    if ((level.getApplicationResponseTime() > 0) && (data.getTimeFinMicro() != null)
                            && !data.getTimeFinMicro().equals(BigInteger.ZERO)) {
                        final BigDecimal finTime = new BigDecimal(data.getTimeFinMicro());
                        final BigDecimal microsecondsCheck = TimeUnit.MICROSECONDS.convertFrom(
                                BigDecimal.valueOf(level.getApplicationResponseTime()), level.getApplicationResponseUnit());
                        data.setPassedFinTimeCheck(finTime.compareTo(microsecondsCheck) <= 0);
                    }
                }
            }
        }
        if (isTraceEnabled()) {
            trace("Timing: took " + (System.currentTimeMillis() - start)
                    + " milliseconds to process ack and fin status, ack pass " + data.getPassedAckTimeCheck()
                    + ", fin pass " + data.getPassedFinTimeCheck());
        }
    }

    private void addBaseCharge(AuditRecordEvent audEvent) {
        long start = 0L;
        if (isTraceEnabled()) {
            start = System.currentTimeMillis();
        }
        final AuditRecord data = audEvent.getAuditRecord();

        if (data.getRuleid() > 0) {
            final Policy policy = (Policy) (audEvent.getPolicyIdMap().get(data.getRuleid()));
            if (policy != null) {
                final ChargePlan charge = policy.getChargePlan();
                // A charge is computed only when both unit cost and unit quantity are positive;
                // any other plan leaves the record's charge fields as they were.
                if ((charge != null) && (charge.getUnitCost() > 0f) && (charge.getUnitQuantity() > 0)) {
                    final BigDecimal baseCharge = ChargePlanUtil.calculatePreciseBaseCharge(charge, data.getTimeFinMicro(),
                            data.getBytesReceived(), data.getBytesSent());

                    if (isTraceEnabled()) {
                        trace("Calculated base charge for connection: " + baseCharge.setScale(2, RoundingMode.HALF_UP));
                    }

                    data.setChargeCurrencyCode(charge.getUnitCurrencyCode());
                    // Stored rounded half up to six decimals, so 1.2345675 becomes 1.234568, and
                    // then narrowed to float; the trace above shows two decimals instead.
                    data.setBaseCharge(baseCharge.setScale(6, RoundingMode.HALF_UP).floatValue());
                }
            }
        }
        if (isTraceEnabled()) {
            trace("Timing: took " + (System.currentTimeMillis() - start) + " milliseconds to process charge plan base rate");
        }
    }
}
