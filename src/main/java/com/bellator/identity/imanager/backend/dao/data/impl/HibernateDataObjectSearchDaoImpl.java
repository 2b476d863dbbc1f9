package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.imanager.backend.dao.data.DataObjectSearchDao;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Counts the machines (but the deleted ones) by the health products found on them: the fields
 * are the anti-virus (av), anti-spyware (as) and firewall (fw) product's Name, Vendor and Version
 * (avName ... fwVersion), columns of tnt_config.node; a value must match exactly.
 */
public class HibernateDataObjectSearchDaoImpl extends HibernateDaoSupport implements DataObjectSearchDao {

	/**
	 * Only names mapped here ever reach the SQL text, and values are always bound as parameters.
	 * For example, "avName" maps to av_name and "fwVersion" to fw_version.
	 */
	private static final Map<String, String> COLUMNS = new HashMap<String, String>();

	static {
		for (String product : new String[] { "av", "as", "fw" }) {
			for (String field : new String[] { "Name", "Vendor", "Version" }) {
				COLUMNS.put(product + field, product + "_" + field.toLowerCase());
			}
		}
	}

	public int getCount(String[] fieldNames, final String[] fieldValues) throws DataAccessException {
		// The i-th value binds to the i-th "?", so the two arrays must have the same length.
		if (fieldNames.length != fieldValues.length) {
			throw new IllegalArgumentException("Field names and values differ in number");
		}
		// With no fields given, every machine but the deleted ones is counted.
		StringBuilder sql = new StringBuilder("select count(*) from tnt_config.node where delete_time is null");
		for (String field : fieldNames) {
			if (!COLUMNS.containsKey(field)) {
				throw new IllegalArgumentException("Unknown field: " + field);
			}
			sql.append(" and ").append(COLUMNS.get(field)).append(" = ?");
		}
		final String select = sql.toString();
		return ((Number) getHibernateTemplate().execute(session -> {
			SQLQuery query = session.createSQLQuery(select);
			for (int i = 0; i < fieldValues.length; i++) {
				// Hibernate's positional parameters on SQLQuery start at 0.
				query.setString(i, fieldValues[i]);
			}
			// count(*) comes back as a Number whose class depends on the driver, hence the cast to
			// Number and intValue.
			return query.uniqueResult();
		})).intValue();
	}
}
