package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc;

import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordUniqueIdGenerationStrategy;
import com.bellator.identity.imanager.backend.dao.netaudit.impl.AbstractMetricCalculatingAuditRecordListenerImpl;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Abstract base for JDBC based audit record listeners.
 *	
 */
public abstract class AbstractJdbcAuditRecordListenerImpl extends
		AbstractMetricCalculatingAuditRecordListenerImpl {

	private DataSource dataSource;
	private JdbcTemplate jdbcTemplate;
	private AuditRecordUniqueIdGenerationStrategy<String> auditRecordUniqueIdGenerationStrategy;
	
	/**
	 * @return the auditRecordUniqueIdGenerationStrategy
	 */
	public AuditRecordUniqueIdGenerationStrategy<String> getAuditRecordUniqueIdGenerationStrategy() {
		return auditRecordUniqueIdGenerationStrategy;
	}

	/**
	 * @param auditRecordUniqueIdGenerationStrategy the auditRecordUniqueIdGenerationStrategy to set
	 */
	public void setAuditRecordUniqueIdGenerationStrategy(
			AuditRecordUniqueIdGenerationStrategy<String> auditRecordUniqueIdGenerationStrategy) {
		this.auditRecordUniqueIdGenerationStrategy = auditRecordUniqueIdGenerationStrategy;
	}
	
	/**
	 * @param audRecEvent
	 * @return String id for audit record event
	 */
	protected String getAuditRecordUniqueStringId(AuditRecordEvent audRecEvent) {
		// Uses the record and the gateway it came from, so the same record from two gateways goes
		// to the strategy as two different inputs.
		return getAuditRecordUniqueStringId(audRecEvent.getAuditRecord(), audRecEvent.getSourceGateway());
	}
	
	/**
	 * @param record
	 * @param gw
	 * @return String id for audit record
	 */
	protected String getAuditRecordUniqueStringId(AuditRecord record, Gateway gw) {
		// Ids come only from the injected strategy, so it must be set before any record is
		// handled; the gateway is passed first and the record second.
		return getAuditRecordUniqueIdGenerationStrategy().generateUniqueId(gw, record);
	}

	@Override
	public void init() {
		super.init();
		// The template is built once, from whatever data source is set at init time; setting a new
		// data source afterwards does not change the template, and getJdbcTemplate returns null
		// before init.
		this.jdbcTemplate = new JdbcTemplate(getDataSource());
	}

	/**
	 * @return the dataSource
	 */
	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * @param dataSource the dataSource to set
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	/**
	 * @return the jdbcTemplate
	 */
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}
	
}
