/*
 * Holds one partition's values for a period as plain getter and setter pairs: sizes, read and
 * write rates as min, average and peak, I/O rates in the same three forms, two Trend series and a
 * disk queue. readIoTrends and writeIoTrends hold sample series that Trend.getNormalized scales to
 * 0 to 1 for drawing. There is no equals or hashCode, so two instances are equal only when they
 * are the same object.
 */
package com.bellator.identity.common.data.stats;

import com.bellator.identity.common.data.VirtualDisk;
import java.io.Serializable;
import java.util.Date;

/**
 * Use and activity of one disk partition (volume) of a machine over the period of a summary report.
 * Read and write values are operations per second, the I/O values KB per second and the sizes MB.
 */
public class PartitionStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/** The virtual disk holding the partition, null on physical machines */
	private VirtualDisk virtualDisk;

	/**
	 * startDate and endDate bound this partition's values. The setters check neither their order
	 * nor that they match the enclosing report's period.
	 */
	private Date startDate;

	private Date endDate;

	/**
	 * The sizes mix types: the total and peak are Long MB, the average is Double MB. A used
	 * fraction therefore needs floating division, e.g. an average of 250.0 over a total of 1000
	 * gives 0.25.
	 */
	private Long totalSizeAllocated;

	private Double averageSizeUsed;

	private Long peakSizeUsed;

	/**
	 * Operations per second. min, average and peak are set separately, and nothing here enforces
	 * min <= average <= peak or rejects null.
	 */
	private Double readMin;

	private Double readAverage;

	private Double readPeak;

	private Double writeMin;

	private Double writeAverage;

	private Double writePeak;

	/**
	 * KB per second read, unlike readMin, which counts operations. The write I/O fields follow the
	 * same pattern.
	 */
	private Double readIoMin;

	private Double readIoAverage;

	private Double readIoPeak;

	private Double writeIoMin;

	private Double writeIoAverage;

	private Double writeIoPeak;

	/**
	 * May be null. Trend.getNormalized returns null when the series has no values list.
	 */
	private Trend readIoTrends;

	private Trend writeIoTrends;

	/**
	 * Average and peak disk queue length of this partition; null when not reported.
	 */
	private QueueStatistics queueStatistics;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public VirtualDisk getVirtualDisk() {
		return virtualDisk;
	}

	public void setVirtualDisk(VirtualDisk virtualDisk) {
		this.virtualDisk = virtualDisk;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Long getTotalSizeAllocated() {
		return totalSizeAllocated;
	}

	public void setTotalSizeAllocated(Long totalSizeAllocated) {
		this.totalSizeAllocated = totalSizeAllocated;
	}

	public Double getAverageSizeUsed() {
		return averageSizeUsed;
	}

	public void setAverageSizeUsed(Double averageSizeUsed) {
		this.averageSizeUsed = averageSizeUsed;
	}

	public Long getPeakSizeUsed() {
		return peakSizeUsed;
	}

	public void setPeakSizeUsed(Long peakSizeUsed) {
		this.peakSizeUsed = peakSizeUsed;
	}

	public Double getReadMin() {
		return readMin;
	}

	public void setReadMin(Double readMin) {
		this.readMin = readMin;
	}

	public Double getReadAverage() {
		return readAverage;
	}

	public void setReadAverage(Double readAverage) {
		this.readAverage = readAverage;
	}

	public Double getReadPeak() {
		return readPeak;
	}

	public void setReadPeak(Double readPeak) {
		this.readPeak = readPeak;
	}

	public Double getWriteMin() {
		return writeMin;
	}

	public void setWriteMin(Double writeMin) {
		this.writeMin = writeMin;
	}

	public Double getWriteAverage() {
		return writeAverage;
	}

	public void setWriteAverage(Double writeAverage) {
		this.writeAverage = writeAverage;
	}

	public Double getWritePeak() {
		return writePeak;
	}

	public void setWritePeak(Double writePeak) {
		this.writePeak = writePeak;
	}

	public Double getReadIoMin() {
		return readIoMin;
	}

	public void setReadIoMin(Double readIoMin) {
		this.readIoMin = readIoMin;
	}

	public Double getReadIoAverage() {
		return readIoAverage;
	}

	public void setReadIoAverage(Double readIoAverage) {
		this.readIoAverage = readIoAverage;
	}

	public Double getReadIoPeak() {
		return readIoPeak;
	}

	public void setReadIoPeak(Double readIoPeak) {
		this.readIoPeak = readIoPeak;
	}

	public Double getWriteIoMin() {
		return writeIoMin;
	}

	public void setWriteIoMin(Double writeIoMin) {
		this.writeIoMin = writeIoMin;
	}

	public Double getWriteIoAverage() {
		return writeIoAverage;
	}

	public void setWriteIoAverage(Double writeIoAverage) {
		this.writeIoAverage = writeIoAverage;
	}

	public Double getWriteIoPeak() {
		return writeIoPeak;
	}

	public void setWriteIoPeak(Double writeIoPeak) {
		this.writeIoPeak = writeIoPeak;
	}

	public Trend getReadIoTrends() {
		return readIoTrends;
	}

	public void setReadIoTrends(Trend readIoTrends) {
		this.readIoTrends = readIoTrends;
	}

	public Trend getWriteIoTrends() {
		return writeIoTrends;
	}

	public void setWriteIoTrends(Trend writeIoTrends) {
		this.writeIoTrends = writeIoTrends;
	}

	public QueueStatistics getQueueStatistics() {
		return queueStatistics;
	}

	public void setQueueStatistics(QueueStatistics queueStatistics) {
		this.queueStatistics = queueStatistics;
	}

}
