package com.bellator.identity.imanager.backend.dao.netaudit.impl;

import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordUniqueIdGenerationStrategy;

/**
 * The id of the connection an audit record belongs to (connection_id of the audit tables): the
 * gateway, the connection's start time and its protocol, source and destination, so that the
 * interval and URL records of a connection get the id of its connection record.
 */
public class ConnectionIdGenerationStrategy implements AuditRecordUniqueIdGenerationStrategy<String> {

	public String generateUniqueId(Gateway gateway, AuditRecord record) {
		return gateway.getId() + "-" + record.getTime().getTime() + "-" + record.getProtocol() + "-"
				+ record.getSourceAddress().getHostAddress() + ":" + record.getSourcePort() + "-"
				+ record.getDestinationAddress().getHostAddress() + ":" + record.getDestinationPort();
	}
}
