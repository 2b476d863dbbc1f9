package com.bellator.identity.imanager.backend.dao.netaudit.impl;

import com.google.common.util.concurrent.Monitor;
import com.bellator.common.logging.LoggingObject;
import com.bellator.common.security.MessageDigestInputStream;
import com.bellator.common.util.ArrayUtil;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.NetauditDescriptor;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.imanager.backend.dao.data.PolicyDao;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordListener;
import com.bellator.identity.imanager.backend.dao.netaudit.NetauditDataProcessorDao;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DataRetrievalFailureException;

/**
 * NetauditDataProcessorDao implementation that reads netaudit data, validates the audit records
 * and publishes them to the registered audit record listeners.
 */
public class DefaultNetauditDataProcessorDaoImpl extends LoggingObject implements NetauditDataProcessorDao {
    // maximum allowed delta between record time and current time in milliseconds (336 days)
    private static final long NUM_MS_IN_YEAR = 29030400000L;

    // set of audit record listeners
    private Set<AuditRecordListener> auditRecordListeners = null;

    /**
     * Guards creation, replacement and reads of the listener set; removal goes through the
     * unmodifiable view returned by the getter.
     */
    private Lock listenerLock = new ReentrantLock();

    // 'signature' for netaudit file
    private String netauditMagicString;
    /**
     * Name handed to MessageDigestInputStream when the header says the file carries a digest; an
     * unknown name surfaces as DataRetrievalFailureException.
     */
    private String messageDigestAlgorithm;

    // Policy data access object
    private PolicyDao policyDao;

    // if true, audit records are processed serially
    // if false, audit records are processed in parallel
    private boolean serializeAuditProcessing = false;

    // monitor to control serial processing
    private final Monitor serialProcessMonitor = new Monitor();

    public boolean isSerializeAuditProcessing() {
        return serializeAuditProcessing;
    }

    public void setSerializeAuditProcessing(boolean serializeAuditProcessing) {
        this.serializeAuditProcessing = serializeAuditProcessing;
    }

    public PolicyDao getPolicyDao() {
        return policyDao;
    }

    public void setPolicyDao(PolicyDao policyDao) {
        this.policyDao = policyDao;
    }

    public String getMessageDigestAlgorithm() {
        return messageDigestAlgorithm;
    }

    public void setMessageDigestAlgorithm(String messageDigestAlgorithm) {
        this.messageDigestAlgorithm = messageDigestAlgorithm;
    }

    public String getNetauditMagicString() {
        return netauditMagicString;
    }

    public void setNetauditMagicString(String netauditMagicString) {
        this.netauditMagicString = netauditMagicString;
    }

    protected Lock getListenerLock() {
        return listenerLock;
    }

    @Override
    public void addAuditRecordListener(AuditRecordListener auditRecordListener) {
        try {
            // The lock is taken inside the try, so if lock() itself threw, the finally would call
            // unlock() on a lock this thread does not hold.
            getListenerLock().lock();
            // The set is created lazily, so getAuditRecordListeners returns null until the first
            // add or a set call.
            if (auditRecordListeners == null) {
                auditRecordListeners = new HashSet<AuditRecordListener>();
            }
            auditRecordListeners.add(auditRecordListener);
        } finally {
            getListenerLock().unlock();
        }
    }

    @Override
    public Set<AuditRecordListener> getAuditRecordListeners() {
        try {
            getListenerLock().lock();
            // Callers must check for null; the view still reflects later changes to the same set,
            // and iterating it after the lock is released is not guarded.
            return auditRecordListeners != null ? Collections.unmodifiableSet(auditRecordListeners) : null;
        } finally {
            getListenerLock().unlock();
        }
    }

    /**
     * Helper to read next audit record in stream.
     *
     * @param version    version of audit record
     * @param recordSize size of audit record for version
     * @param data       stream to read from
     * @return audit record from stream for associated version, null if none read
     */
    private AuditRecord readAuditRecord(int version, int recordSize, InputStream data) throws IOException {
        if (isTraceEnabled()) trace("Reading audit record");

        // if there is not enough data for a record, return null
        if (data.available() < recordSize) {
            if (isTraceEnabled()) {
                trace("Not enough data available in stream to read audit record");
            }
            return null;
        }

        return new AuditRecord(version, data);
    }

    /**
     * Helper to process exceptions.
     * @param e the exception that occurred
     * @param message message to thrown exception
     * @throws DataAccessException always
     */
    private void handleException(Exception e, String message) throws DataAccessException {
        // Spring exceptions keep their own type and message; the message argument is only used
        // when wrapping any other exception.
        if (e instanceof DataAccessException) {
            // Spring data access exceptions are rethrown as is
            throw (DataAccessException)e;
        } else {
            // otherwise this is a resource exception
            throw new DataAccessResourceFailureException(message, e);
        }
    }

    /**
     * Helper to notify audit listeners of start/stop of audit set.
     *
     * @param gw gateway that supplied the audit data
     * @param auditSetId id of audit set
     * @param stop true if notifying of stop, else start
     * @param errorDuringProcessing true if an error occurred during processing
     * @return true if an exception is encountered during processing, otherwise false
     */
    private boolean notifyListenersAuditSetStartStop(Gateway gw, UUID auditSetId,
          boolean stop, boolean errorDuringProcessing) {
        // Listener failures are logged and counted, never rethrown, so one failing listener does
        // not stop the others from being called.
        boolean error = false;
        if (isTraceEnabled()) {
            trace ("Notifying listeners of set " + auditSetId + " " + (stop ? "stop" : "start") +
                  " for gateway " + gw.getName());
        }
        if (getAuditRecordListeners() != null) {
            for (AuditRecordListener listener : getAuditRecordListeners()) {
                try {
                    // Notifying a stop passes the caller's error flag through, so a listener can
                    // count failed sets.
                    if (stop) listener.endAuditSet(gw.getTrustedNetwork(), gw, auditSetId, errorDuringProcessing);
                    else listener.beginAuditSet(gw.getTrustedNetwork(), gw, auditSetId);
                } catch (Exception e) {
                    error ("Listener " + listener + " encountered error in audit set" + (stop ? "stop" : "start"), e);
                    error = true;
                }
            }
        }

        return error;
    }

    /**
     * Helper to check for valid audit record.
     *
     * @param record audit record to check
     * @param policyIdMap policies by id
     * @return true if record is valid, else false
     */
    protected boolean isValidAuditRecord(final AuditRecord record, final Map<Integer, Policy> policyIdMap) {
        boolean valid = true;
        // check date from record
        if (Math.abs(System.currentTimeMillis() - record.getTime().getTime()) > NUM_MS_IN_YEAR) {
            warn("Audit record date exceeds maximum delta from current date: " + record.getTime());
            valid = false;
        }

        // determine if source/destination seems to be reverse
        if (valid && record.getRuleid() > 0) {
            Policy policy = policyIdMap.get(record.getRuleid());
            if (policy != null) {
                // rule found
                PolicyNode source = policy.getSource();
                Application sourceApp = policy.getSourceApplication();
                // The record is reversed only if its protocol, destination address and destination
                // port all match the policy's source side.
                boolean reverseMatch = (sourceApp.getProtocol().getId() == record.getProtocol());
                if (reverseMatch) {
                    // make sure reverse match for address
                    reverseMatch = source.isSystemObject()
                          || (source instanceof Node &&
                          ((Node)source).getManagementIp() != null &&
                          ((Node)source).getManagementIp().equals(record.getDestinationAddress()));
                }
                if (reverseMatch) {
                    // make sure reverse match for port
                    reverseMatch = sourceApp.isSystemObject()
                          || (sourceApp.getAttribute() != null
                          && (sourceApp.getAttribute() instanceof PortRange)
                          && record.getDestinationPort() >= ((PortRange)sourceApp.getAttribute()).getMin()
                          && record.getDestinationPort() <= ((PortRange)sourceApp.getAttribute()).getMax());
                }

                // if reverse, swap source and destination of the record
                if (reverseMatch) {
                    warn("Audit record " + record + " seems to be reverse of associated policy " + policy + ", will adjust");
                    // This changes the record itself, so every listener sees the swapped source
                    // and destination, and the method has a side effect despite its name.
                    record.reverseSourceDestination();
                }
            }
        }


        return valid;
    }

    private Map<Integer, Policy> getPolicyIdMap() throws DataAccessException {
        // load up all policies
        Map<Integer, Policy> policyIdMap = new HashMap<Integer, Policy>();
        // All policies are loaded once per audit set, so policy changes made during processing are
        // not seen until the next set.
        Collection<Policy> policies = getPolicyDao().getAll();
        for (Policy policy : policies) {
            policyIdMap.put(policy.getId(), policy);
        }
        return policyIdMap;
    }

    /** {@inheritDoc} */
    @Override
    public void processNetauditData(NetauditDescriptor descriptor, final Gateway gwSource, final InputStream data)
          throws DataAccessException {
        // A fresh id per call pairs each begin notification with its end and keys per-set state in
        // listeners.
        UUID auditSetId = UUID.randomUUID();
        // optionally serialize processing of netaudit data
        if (isSerializeAuditProcessing()) {
            if (isTraceEnabled()) trace("Acquiring serial monitor");
            // Waits at most 30 seconds; on timeout the exception is thrown before the try, so
            // neither listeners nor the monitor release are touched.
            boolean acquired = serialProcessMonitor.enter(30, TimeUnit.SECONDS);
            if (!acquired) {
                throw new DataAccessResourceFailureException("Failed to acquire serial monitor before expiration");
            }
            if (isTraceEnabled()) trace("Serial monitor acquired");
        }
        try {

        // error flag read by the finally block
        final boolean errorDuringProcessessing[] = new boolean[] {false};
        try {
            if (isDebugEnabled()) debug ("Processing data from gateway " + (gwSource != null ? gwSource.getName() : null) + ", id: " + auditSetId + ", data size: " + data.available());

            // check gateway
            if (gwSource == null || gwSource.getId() <= 0) {
                // Throwing inside the try still sends a stop notification for a set that never
                // started, with the error flag set.
                throw new DataRetrievalFailureException("Invalid gateway for audit data with sid " + descriptor.getId());
            }

            // notify all listeners of the start of this audit set
            if (!notifyListenersAuditSetStartStop(gwSource, auditSetId, false, false)) {
                // read header
                AuditRecord.Header header = new AuditRecord.Header(data);
                if (isDebugEnabled()) debug("Read audit header: " + header);

                // verify magic number
                if (!header.getMagic().equals(getNetauditMagicString())) {
                    throw new DataRetrievalFailureException("Invalid audit data file");
                }

                int recordSize = AuditRecord.getAuditRecordSize(header.getVersion());

                // create digest stream if necessary
                MessageDigestInputStream mdis =
                      header.isHasDigest() ? new MessageDigestInputStream(getMessageDigestAlgorithm(), data) : null;

                // get all current policies
                Map<Integer, Policy> policyIdMap = getPolicyIdMap();

                // process all audit records in data
                AuditRecord record = null;
                // One event object is reused for every record, so a listener that keeps the event
                // sees the last record set, not the one it was given.
                AuditRecordEvent recordEvent = new AuditRecordEvent(this);
                recordEvent.setSourceGateway(gwSource);
                recordEvent.setAuditSetId(auditSetId);
                recordEvent.setPolicyIdMap(policyIdMap);
                List<AuditRecord> validRecords = new ArrayList<AuditRecord>();
                while ((record = readAuditRecord(header.getVersion(), recordSize,
                      mdis != null ? mdis : data)) != null) {
                    if (isTraceEnabled()) trace("Read audit record: " + record);

                    // check validity of record
                    if (isValidAuditRecord(record, policyIdMap)) {
                        // keep valid record until the digest has been checked
                        validRecords.add(record);
                    } else {
                        warn("Ignoring invalid audit record: " + record);
                    }
                }
                // we reached end of stream

                // check digest if necessary
                if (mdis != null) {
                    // check digest
                    byte[] recordDigest = mdis.getDigest();
                    if (isDebugEnabled()) {
                        debug("Calculated digest for audit file is: "
                              + ArrayUtil.toHexString(recordDigest) + ", expected: "
                              + ArrayUtil.toHexString(header.getDigest()));
                    }

                    // Records are published to listeners only after this check passes.
                    if (!Arrays.equals(header.getDigest(), recordDigest)) {
                        throw new DataIntegrityViolationException("Calculated checksum does not match value in audit record."
                              + "  Calculated :" + ArrayUtil.toHexString(recordDigest) + ", expected: "
                              + ArrayUtil.toHexString(header.getDigest()));
                    }
                }

                // publish events for valid records
                for (AuditRecord validRecord : validRecords) {
                    recordEvent.setAuditRecord(validRecord);

                    if (getAuditRecordListeners() != null) {
                        for (AuditRecordListener listener : getAuditRecordListeners()) {
                            try {
                                listener.handleAuditRecordEvent(recordEvent);
                            } catch (Exception e) {
                                // The first listener exception stops all processing of the
                                // remaining records and listeners, unlike the start/stop
                                // notifications.
                                handleException(e, "Error processing audit record: " + validRecord);
                            }
                        }
                    }
                }
            } else {
                // there was an error in at least one notification call-back
                errorDuringProcessessing[0] = true;
                throw new DataAccessResourceFailureException("Error notifying listeners of audit set start");
            }
        } catch (IOException e) {
            // Setting the flag before throwing makes the stop notification in the finally report
            // the failure.
            errorDuringProcessessing[0] = true;
            throw new DataRetrievalFailureException("Error reading netaudit data", e);
        } catch (NoSuchAlgorithmException e) {
            errorDuringProcessessing[0] = true;
            throw new DataRetrievalFailureException("Invalid hash algorithm: " + getMessageDigestAlgorithm(), e);
        } catch (RuntimeException e) {
            errorDuringProcessessing[0] = true;
            throw e;
        } finally {
            // notify all listeners of processing end; a failure there fails a set that had no error before
            if (notifyListenersAuditSetStartStop(gwSource, auditSetId, true, errorDuringProcessessing[0])
                  && !errorDuringProcessessing[0]) {
                throw new DataAccessResourceFailureException("Error notifying listeners of audit set stop");
            }
        }

        } finally {
            if (isSerializeAuditProcessing()) {
                if (isTraceEnabled()) trace("releasing serial monitor");
                // Matches the enter above only if the serialize flag is unchanged between the two
                // checks; changing it mid-call leaves the monitor unbalanced.
                serialProcessMonitor.leave();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void removeAuditRecordListener(AuditRecordListener auditRecordListener) {
        try {
            getListenerLock().lock();
            if (auditRecordListeners == null) return;
            auditRecordListeners.remove(auditRecordListener);
        } finally {
            getListenerLock().unlock();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setAuditRecordListeners(Set<AuditRecordListener> listeners) {
        try {
            getListenerLock().lock();
            auditRecordListeners = listeners;
        } finally {
            getListenerLock().unlock();            
        }
    }
}
