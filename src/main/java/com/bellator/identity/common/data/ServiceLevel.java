package com.bellator.identity.common.data;

import java.util.Date;

/**
 * A named service level: the longest acceptable application response time and round trip
 * transit time of a connection, each with its time unit. A time of 0 or less means no limit.
 */
public interface ServiceLevel extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	public int getApplicationResponseTime();

	public void setApplicationResponseTime(int applicationResponseTime);

	public TimeUnit getApplicationResponseUnit();

	public void setApplicationResponseUnit(TimeUnit applicationResponseUnit);

	public int getRoundtripTransitTime();

	public void setRoundtripTransitTime(int roundtripTransitTime);

	public TimeUnit getRoundtripTransitUnit();

	public void setRoundtripTransitUnit(TimeUnit roundtripTransitUnit);

	public Date getDeleteTime();

	public void setDeleteTime(Date deleteTime);

	public int getDirtyStatusId();

	public void setDirtyStatusId(int dirtyStatusId);
}
