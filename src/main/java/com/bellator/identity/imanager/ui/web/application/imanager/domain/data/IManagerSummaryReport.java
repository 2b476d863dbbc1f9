/*
 * Wraps a SummaryReport for the web UI and loads its full statistics on first use. The constructor
 * stores the report, the provider and a full flag. Each statistics getter first calls
 * fillStatistics, which, while the report is partial, asks the provider's summary report manager
 * for the full report, swaps in its inner report and rebuilds the partition list. That list
 * flattens the partitions of every disk into IManagerPartitionStatistics wrappers that remember
 * their disk. Node, date and boot getters read the report as it stands, and setters write through
 * to it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.VirtualDisk;
import com.bellator.identity.common.data.stats.ApplicationStatistics;
import com.bellator.identity.common.data.stats.CpuStatistics;
import com.bellator.identity.common.data.stats.DiskStatistics;
import com.bellator.identity.common.data.stats.LoginStatistics;
import com.bellator.identity.common.data.stats.MemoryStatistics;
import com.bellator.identity.common.data.stats.PartitionStatistics;
import com.bellator.identity.common.data.stats.QueueStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.SwapStatistics;
import com.bellator.identity.common.data.stats.Trend;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.SummaryReportManagerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"UseOfSystemOutOrSystemErr", "ObjectEquality", "CallToStringEquals", "OverriddenMethodCallDuringObjectConstruction"}) public class IManagerSummaryReport
{
	// Report all accessors forward to; fillStatistics replaces it with the inner report of the
	// full report the manager returns.
	private SummaryReport                   innerSummaryReport           = null;
	// Stays null until parsePartitionStatistics runs: at construction when full, in
	// setDiskStatistics, or after a successful fill.
	private List<PartitionStatistics>       partitionStatistics          = null;
	// False means the inner report may lack statistics; it turns true only after a successful
	// fill, so the load happens at most once per wrapper.
	private boolean                         full                         = false;
	// Used only by fillStatistics to reach the manager that loads the full report.
	private SummaryReportManagerProvider    summaryReportManagerProvider = null;

	public IManagerSummaryReport(SummaryReport innerSummaryReport, SummaryReportManagerProvider summaryReportManagerProvider, boolean full)
	{
		super();
		this.innerSummaryReport = innerSummaryReport;
		this.full = full;
		this.summaryReportManagerProvider = summaryReportManagerProvider;
		// A partial report gets no partition list here; the first statistics getter builds it
		// after loading.
		if (full)
			parsePartitionStatistics();
	}

	public List<PartitionStatistics> getPartitionStatistics()
	{
		// If the report is partial and the load fails, no list was ever built and this returns
		// null.
		fillStatistics();
		return partitionStatistics;
	}

	public Collection<ApplicationStatistics> getApplicationStatistics()
	{
		fillStatistics();
		return this.innerSummaryReport.getApplicationStatistics();
	}

	// Setters neither load nor set full, so on a partial report the next statistics getter still
	// swaps in whatever report the manager returns.
	public void setApplicationStatistics(Collection<ApplicationStatistics> applicationStatistics)
	{
		this.innerSummaryReport.setApplicationStatistics(applicationStatistics);
	}

	public Collection<DiskStatistics> getDiskStatistics()
	{
		fillStatistics();
		return this.innerSummaryReport.getDiskStatistics();
	}

	public void setDiskStatistics(Collection<DiskStatistics> diskStatistics)
	{
		this.innerSummaryReport.setDiskStatistics(diskStatistics);
		// Rebuilds the flattened list so getPartitionStatistics follows the new disks, even while
		// the report is still partial.
		parsePartitionStatistics();
	}

	public CpuStatistics getUserCpuStatistics()
	{
		fillStatistics();
		return this.innerSummaryReport.getUserCpuStatistics();
	}

	public void setUserCpuStatistics(CpuStatistics cpuStatistics)
	{
		this.innerSummaryReport.setUserCpuStatistics(cpuStatistics);
	}

	public CpuStatistics getSystemCpuStatistics()
	{
		fillStatistics();
		return this.innerSummaryReport.getSystemCpuStatistics();
	}

	public void setSystemCpuStatistics(CpuStatistics cpuStatistics)
	{
		this.innerSummaryReport.setSystemCpuStatistics(cpuStatistics);
	}

	public MemoryStatistics getMemoryStatistics()
	{
		fillStatistics();
		return this.innerSummaryReport.getMemoryStatistics();
	}

	public void setMemoryStatistics(MemoryStatistics memoryStatistics)
	{
		this.innerSummaryReport.setMemoryStatistics(memoryStatistics);
	}

	public SwapStatistics getSwapStatistics()
	{
		fillStatistics();
		return this.innerSummaryReport.getSwapStatistics();
	}

	public void setSwapStatistics(SwapStatistics swapStatistics)
	{
		this.innerSummaryReport.setSwapStatistics(swapStatistics);
	}

	public Collection<LoginStatistics> getLoginStatistics()
	{
		fillStatistics();
		return this.innerSummaryReport.getLoginStatistics();
	}

	public void setLoginStatistics(Collection<LoginStatistics> loginStatistics)
	{
		this.innerSummaryReport.setLoginStatistics(loginStatistics);
	}

	@Override public String toString()
	{
		return this.innerSummaryReport.toString();
	}

	// These and the date and boot accessors below never call fillStatistics, so they read the
	// report without triggering a load.
	public Node getNode()
	{
		return this.innerSummaryReport.getNode();
	}

	public void setNode(Node node)
	{
		this.innerSummaryReport.setNode(node);
	}

	public Date getStartDate()
	{
		return this.innerSummaryReport.getStartDate();
	}

	public void setStartDate(Date startDate)
	{
		this.innerSummaryReport.setStartDate(startDate);
	}

	public Date getEndDate()
	{
		return this.innerSummaryReport.getEndDate();
	}

	public void setEndDate(Date endDate)
	{
		this.innerSummaryReport.setEndDate(endDate);
	}

	// Compares the wrapped report against obj's wrapped report when obj is a wrapper, else
	// against obj itself, so two wrappers of the same report compare equal.
	@Override public boolean equals(Object obj)
	{
		if (obj instanceof IManagerSummaryReport)
			obj = ((IManagerSummaryReport) obj).innerSummaryReport;
		return this.innerSummaryReport.equals(obj);
	}

	// Matches equals by hashing the inner report; the value can change once fillStatistics swaps
	// that report.
	@Override public int hashCode()
	{
		return this.innerSummaryReport.hashCode();
	}

	@SuppressWarnings({"Convert2streamapi"}) private void parsePartitionStatistics()
	{
		// A fresh list each time, so a rebuild drops earlier wrappers instead of appending to
		// them.
		this.partitionStatistics = new ArrayList<PartitionStatistics>();
		// A null disk collection or null partition collection is skipped. Two disks with two and
		// zero partitions give two entries, both owned by the first disk.
		if (this.innerSummaryReport.getDiskStatistics() != null)
		{
			for (DiskStatistics diskStat : this.innerSummaryReport.getDiskStatistics())
			{
				if (diskStat.getPartitionStatistics() != null)
				{
					for (PartitionStatistics partitionStat : diskStat.getPartitionStatistics())
					{
						this.partitionStatistics.add(new IManagerPartitionStatistics(partitionStat, diskStat));
					}
				}
			}
		}
	}

	public Float getBootDelayMs()
	{
		return getInnerSummaryReport().getBootDelayMs();
	}

	public Date getBootTime()
	{
		return getInnerSummaryReport().getBootTime();
	}

	public SummaryReport getInnerSummaryReport()
	{
		return innerSummaryReport;
	}

	// Public, so callers can force the load up front; after a success every later call does
	// nothing.
	public void fillStatistics()
	{
		if (!full)
		{
			try
			{
				// The current inner report is handed to the manager, and only the inner report of
				// the returned wrapper is kept.
				this.innerSummaryReport = summaryReportManagerProvider.getSummaryReportManager().getFullReport(this.innerSummaryReport).getInnerSummaryReport();
				// Set only after the fetch succeeds, so after an error the report stays partial
				// and the next getter tries again.
				this.full = true;
				parsePartitionStatistics();
			}
			catch (ManagerException e)
			{
				// The error is logged and swallowed; getters then return whatever the partial
				// report holds.
				LoggingObject.createLog(this.getClass()).error("Error", e);
			}
		}
	}

	// Non-static, so each instance keeps a reference to its enclosing report. The accessors shown
	// here read and write the wrapped partition, not the state inherited from PartitionStatistics.
	// The private constructor means only the enclosing report creates them.
	public class IManagerPartitionStatistics extends PartitionStatistics
	{
		/**
		 * Partition from the disk statistics; every shown accessor forwards to it.
		 */
		private PartitionStatistics delegate                 = null;
		/**
		 * Disk whose partition list held the delegate; this is the one value the wrapper adds.
		 */
		private DiskStatistics      owningDiskStatistics     = null;

		@SuppressWarnings({"AssignmentToThis"}) private IManagerPartitionStatistics(PartitionStatistics partStat, DiskStatistics owningDiskStatistics)
		{
			super();
			this.delegate = partStat;
			this.owningDiskStatistics = owningDiskStatistics;
		}

		public Double getReadMin()
		{
			return delegate.getReadMin();
		}

		public void setReadMin(Double readMin)
		{
			delegate.setReadMin(readMin);
		}

		public Double getWriteMin()
		{
			return delegate.getWriteMin();
		}

		public void setWriteMin(Double writeMin)
		{
			delegate.setWriteMin(writeMin);
		}

		public QueueStatistics getQueueStatistics()
		{
			return delegate.getQueueStatistics();
		}

		public void setQueueStatistics(QueueStatistics queueStatistics)
		{
			delegate.setQueueStatistics(queueStatistics);
		}

		public Double getReadAverage()
		{
			return delegate.getReadAverage();
		}

		public void setReadAverage(Double readAverage)
		{
			delegate.setReadAverage(readAverage);
		}

		public Double getReadPeak()
		{
			return delegate.getReadPeak();
		}

		public void setReadPeak(Double readPeak)
		{
			delegate.setReadPeak(readPeak);
		}

		public Double getWriteAverage()
		{
			return delegate.getWriteAverage();
		}

		public void setWriteAverage(Double writeAverage)
		{
			delegate.setWriteAverage(writeAverage);
		}

		public Double getWritePeak()
		{
			return delegate.getWritePeak();
		}

		public void setWritePeak(Double writePeak)
		{
			delegate.setWritePeak(writePeak);
		}

		public Double getReadIoAverage()
		{
			return delegate.getReadIoAverage();
		}

		public void setReadIoAverage(Double readIoAverage)
		{
			delegate.setReadIoAverage(readIoAverage);
		}

		public Double getReadIoPeak()
		{
			return delegate.getReadIoPeak();
		}

		public void setReadIoPeak(Double readIoPeak)
		{
			delegate.setReadIoPeak(readIoPeak);
		}

		public Double getWriteIoAverage()
		{
			return delegate.getWriteIoAverage();
		}

		public void setWriteIoAverage(Double writeIoAverage)
		{
			delegate.setWriteIoAverage(writeIoAverage);
		}

		public Double getWriteIoPeak()
		{
			return delegate.getWriteIoPeak();
		}

		public void setWriteIoPeak(Double writeIoPeak)
		{
			delegate.setWriteIoPeak(writeIoPeak);
		}

		public Long getTotalSizeAllocated()
		{
			return delegate.getTotalSizeAllocated();
		}

		public void setTotalSizeAllocated(Long totalSizeAllocated)
		{
			delegate.setTotalSizeAllocated(totalSizeAllocated);
		}

		public Double getAverageSizeUsed()
		{
			return delegate.getAverageSizeUsed();
		}

		public void setAverageSizeUsed(Double averageSizeUsed)
		{
			delegate.setAverageSizeUsed(averageSizeUsed);
		}

		public Long getPeakSizeUsed()
		{
			return delegate.getPeakSizeUsed();
		}

		public void setPeakSizeUsed(Long peakSizeUsed)
		{
			delegate.setPeakSizeUsed(peakSizeUsed);
		}

		public String getName()
		{
			return delegate.getName();
		}

		public void setName(String name)
		{
			delegate.setName(name);
		}

		@Override public boolean equals(Object obj)
		{
			// obj is passed to the delegate as is. Unlike the outer equals, a wrapper argument is
			// not unwrapped first.
			return delegate.equals(obj);
		}

		@Override public int hashCode()
		{
			return delegate.hashCode();
		}

		@Override public String toString()
		{
			return delegate.toString();
		}

		public VirtualDisk getVirtualDisk()
		{
			return delegate.getVirtualDisk();
		}

		public void setVirtualDisk(VirtualDisk virtualDisk)
		{
			delegate.setVirtualDisk(virtualDisk);
		}

		public Date getStartDate()
		{
			return delegate.getStartDate();
		}

		public void setStartDate(Date startDate)
		{
			delegate.setStartDate(startDate);
		}

		public Date getEndDate()
		{
			return delegate.getEndDate();
		}

		public void setEndDate(Date endDate)
		{
			delegate.setEndDate(endDate);
		}

		public Trend getReadIoTrends()
		{
			return delegate.getReadIoTrends();
		}

		public void setReadIoTrends(Trend readIoTrend)
		{
			delegate.setReadIoTrends(readIoTrend);
		}

		public Trend getWriteIoTrends()
		{
			return delegate.getWriteIoTrends();
		}

		public void setWriteIoTrends(Trend writeIoTrend)
		{
			delegate.setWriteIoTrends(writeIoTrend);
		}

		public Double getReadIoMin()
		{
			return delegate.getReadIoMin();
		}

		public void setReadIoMin(Double readIoMin)
		{
			delegate.setReadIoMin(readIoMin);
		}

		public Double getWriteIoMin()
		{
			return delegate.getWriteIoMin();
		}

		public void setWriteIoMin(Double writeIoMin)
		{
			delegate.setWriteIoMin(writeIoMin);
		}

		/**
		 * Lets a flattened list entry lead back to its disk without searching the disk collection.
		 */
		public DiskStatistics getOwningDiskStatistics()
		{
			return owningDiskStatistics;
		}
	}

}
