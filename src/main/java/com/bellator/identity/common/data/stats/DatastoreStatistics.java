package com.bellator.identity.common.data.stats;

import com.bellator.identity.common.data.Datastore;
import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * Disk activity on one datastore, rolled up from the partition statistics of the machines using it,
 * either for one period (date) or summarized over a whole query range (date null).
 */
public class DatastoreStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private Datastore datastore;

	/** Start of the period, null when summarized */
	private Date date;

	/** Ids of the machines that used the datastore */
	private Set<Integer> nodeIds;

	/** Read operations per second of all machines */
	private double totalReadCount;

	/** Write operations per second of all machines */
	private double totalWriteCount;

	/** KB read per second of all machines */
	private double totalReadIo;

	/** KB written per second of all machines */
	private double totalWriteIo;

	/** Space in use */
	private double datastoreUsedSize;

	/** Total space */
	private double datastoreTotalSize;

	public Datastore getDatastore() {
		return datastore;
	}

	public void setDatastore(Datastore datastore) {
		this.datastore = datastore;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * A set, so a machine counted through several of its partitions appears only once.
	 */
	public Set<Integer> getNodeIds() {
		return nodeIds;
	}

	public void setNodeIds(Set<Integer> nodeIds) {
		this.nodeIds = nodeIds;
	}

	/**
	 * The totals are primitive doubles, so a datastore with no activity reads 0, not null. They
	 * are sums over machines, e.g. 120 and 80 read operations per second give 200.
	 */
	public double getTotalReadCount() {
		return totalReadCount;
	}

	public void setTotalReadCount(double totalReadCount) {
		this.totalReadCount = totalReadCount;
	}

	public double getTotalWriteCount() {
		return totalWriteCount;
	}

	public void setTotalWriteCount(double totalWriteCount) {
		this.totalWriteCount = totalWriteCount;
	}

	public double getTotalReadIo() {
		return totalReadIo;
	}

	public void setTotalReadIo(double totalReadIo) {
		this.totalReadIo = totalReadIo;
	}

	public double getTotalWriteIo() {
		return totalWriteIo;
	}

	public void setTotalWriteIo(double totalWriteIo) {
		this.totalWriteIo = totalWriteIo;
	}

	/**
	 * Used over total gives the fill ratio, e.g. 300 of 1200 is 0.25. With a total of 0, double
	 * division yields NaN or infinity, not an exception.
	 */
	public double getDatastoreUsedSize() {
		return datastoreUsedSize;
	}

	public void setDatastoreUsedSize(double datastoreUsedSize) {
		this.datastoreUsedSize = datastoreUsedSize;
	}

	public double getDatastoreTotalSize() {
		return datastoreTotalSize;
	}

	public void setDatastoreTotalSize(double datastoreTotalSize) {
		this.datastoreTotalSize = datastoreTotalSize;
	}

}
