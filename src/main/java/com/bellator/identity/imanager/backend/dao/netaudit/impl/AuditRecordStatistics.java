package com.bellator.identity.imanager.backend.dao.netaudit.impl;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.TrustedNetwork;

import java.util.Date;

/**
 * Mutable per-gateway tally of audit processing: file and record counts by kind, total processing
 * time, first and last set and record dates, and error count. It has no synchronization, so one
 * thread at a time must update it.
 */
class AuditRecordStatistics {
    private Gateway gateway;
    private TrustedNetwork tn;
    /**
     * Counters start at 0 and all dates start null until set.
     */
    private long numFiles;
    private long numRecords;
    private long standardRecords;
    private long metricRecords;
    private long intervalRecords;
    private long appRecords;
    private long urlRecords;
    /**
     * The unit of totalProcessingTime is up to the caller; nothing here converts or checks it.
     */
    private long totalProcessingTime;
    /**
     * firstSet and lastSet bound audit set times, while firstRecord and lastRecord bound record
     * times. Callers must keep first no later than last, because the setters do no checks.
     */
    private Date firstSet;
    private Date lastSet;
    private Date firstRecord;
    private Date lastRecord;
    /**
     * The error count is an int while the other counters are long.
     */
    private int errors;

    /**
     * @return the errors
     */
    public int getErrors() {
        return errors;
    }

    /**
     * @param errors the errors to set
     */
    public void setErrors(int errors) {
        this.errors = errors;
    }

    /**
     * @return the gateway
     */
    public Gateway getGateway() {
        return gateway;
    }

    /**
     * @param gateway the gateway to set
     */
    public void setGateway(Gateway gateway) {
        this.gateway = gateway;
    }

    /**
     * @return the tn
     */
    public TrustedNetwork getTn() {
        return tn;
    }

    /**
     * @param tn the tn to set
     */
    public void setTn(TrustedNetwork tn) {
        this.tn = tn;
    }

    /**
     * @return the numFiles
     */
    public long getNumFiles() {
        return numFiles;
    }

    /**
     * @param numFiles the numFiles to set
     */
    public void setNumFiles(long numFiles) {
        this.numFiles = numFiles;
    }

    /**
     * @return the numRecords
     */
    public long getNumRecords() {
        return numRecords;
    }

    /**
     * @param numRecords the numRecords to set
     */
    public void setNumRecords(long numRecords) {
        this.numRecords = numRecords;
    }

    /**
     * @return the totalProcessingTime
     */
    public long getTotalProcessingTime() {
        return totalProcessingTime;
    }

    /**
     * @param totalProcessingTime the totalProcessingTime to set
     */
    public void setTotalProcessingTime(long totalProcessingTime) {
        this.totalProcessingTime = totalProcessingTime;
    }

    /**
     * @return the firstRecord
     */
    public Date getFirstRecord() {
        return firstRecord;
    }

    /**
     * @param firstRecord the firstRecord to set
     */
    public void setFirstRecord(Date firstRecord) {
        this.firstRecord = firstRecord;
    }

    /**
     * @return the lastRecord
     */
    public Date getLastRecord() {
        return lastRecord;
    }

    /**
     * @param lastRecord the lastRecord to set
     */
    public void setLastRecord(Date lastRecord) {
        this.lastRecord = lastRecord;
    }

    /**
     * @return the firstSet
     */
    public Date getFirstSet() {
        return firstSet;
    }

    /**
     * @param firstSet the firstSet to set
     */
    public void setFirstSet(Date firstSet) {
        this.firstSet = firstSet;
    }

    /**
     * @return the lastSet
     */
    public Date getLastSet() {
        return lastSet;
    }

    /**
     * @param lastSet the lastSet to set
     */
    public void setLastSet(Date lastSet) {
        this.lastSet = lastSet;
    }

    /**
     * @return the standardRecords
     */
    public long getStandardRecords() {
        return standardRecords;
    }

    /**
     * @param standardRecords the standardRecords to set
     */
    public void setStandardRecords(long standardRecords) {
        this.standardRecords = standardRecords;
    }

    /**
     * @return the metricRecords
     */
    public long getMetricRecords() {
        return metricRecords;
    }

    /**
     * @param metricRecords the metricRecords to set
     */
    public void setMetricRecords(long metricRecords) {
        this.metricRecords = metricRecords;
    }

    /**
     * @return the intervalRecords
     */
    public long getIntervalRecords() {
        return intervalRecords;
    }

    /**
     * @param intervalRecords the intervalRecords to set
     */
    public void setIntervalRecords(long intervalRecords) {
        this.intervalRecords = intervalRecords;
    }

    /**
     * @return the appRecords
     */
    public long getAppRecords() {
        return appRecords;
    }

    /**
     * @param appRecords the appRecords to set
     */
    public void setAppRecords(long appRecords) {
        this.appRecords = appRecords;
    }

    /**
     * @return the urlRecords
     */
    public long getUrlRecords() {
        return urlRecords;
    }

    /**
     * @param urlRecords the urlRecords to set
     */
    public void setUrlRecords(long urlRecords) {
        this.urlRecords = urlRecords;
    }

}
