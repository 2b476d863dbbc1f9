package com.bellator.identity.imanager.backend.dao.reporting;

import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportResult;

import java.net.InetAddress;
import java.util.Date;

import org.springframework.dao.DataAccessException;

/**
 * Runs reports against the database.
 */
public interface ReportDao {

	public ReportResult runReport(Report report) throws DataAccessException;

	/**
	 * @param stationId the station (gateway sid) that recorded the connection, or null for any
	 * @param page the page wanted, from 1; 0 or less for all rows
	 * @return the intervals of one connection in time order: time, packets received and sent,
	 *         bytes received and sent
	 */
	public ReportResult getIntervalDetails(Integer stationId, Date packetTime, InetAddress sourceIp, int sourcePort,
			InetAddress destinationIp, int destinationPort, int realm, int status, int page, int pageSize)
			throws DataAccessException;

	/**
	 * @param page the page wanted, from 1; 0 or less for all rows
	 * @return the URLs accessed over one connection in time order, with their count: url_time,
	 *         url_details (the URL), url_duration_ms, url_end_time
	 */
	public ReportResult getUrlDetails(Integer stationId, Date packetTime, InetAddress sourceIp, int sourcePort,
			InetAddress destinationIp, int destinationPort, int realm, int status, int page, int pageSize)
			throws DataAccessException;
}
