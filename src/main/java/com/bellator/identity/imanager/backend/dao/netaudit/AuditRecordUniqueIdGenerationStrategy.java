package com.bellator.identity.imanager.backend.dao.netaudit;

import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.Gateway;

/**
 * Gives each audit record an id that is unique across gateways.
 *
 * @param <T> type of the id
 */
public interface AuditRecordUniqueIdGenerationStrategy<T> {

	/**
	 * @param gateway gateway the record came from
	 */
	public T generateUniqueId(Gateway gateway, AuditRecord record);
}
