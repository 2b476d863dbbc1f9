/*
 * Reads and writes one network's protocol settings with native SQL instead of mapped entities. A
 * left join builds the full list with defaults, and an upsert stores a single choice.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.EnforcedProtocol;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkProtocolDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * The protocols a trusted network allows and logs (tnt_config.trustednetworkprotocol): every
 * protocol is listed, with the network's choice when it made one, else allowed and not logged.
 * An enforced protocol's id is its protocol's.
 */
public class HibernateTrustedNetworkProtocolDaoImpl extends HibernateDaoSupport implements TrustedNetworkProtocolDao {

	public List<EnforcedProtocol> getByTrustedNetwork(final TrustedNetwork trustedNetwork) throws DataAccessException {
		// The network condition sits in the join's ON clause, not in a WHERE, so protocols with no
		// row for this network still come back with null columns. coalesce turns those into
		// allowed true and logging false.
		List<?> rows = getHibernateTemplate().execute(session -> session.createSQLQuery("select p.id, p.name,"
				+ " coalesce(t.allowed, true) as allowed, coalesce(t.logging_on, false) as logging_on"
				+ " from tnt_config.protocol p left join tnt_config.trustednetworkprotocol t on t.protocol_id = p.id"
				+ " and t.trusted_network_id = ?"
				+ " order by p.name").setInteger(0, trustedNetwork.getId()).list());
		List<EnforcedProtocol> protocols = new ArrayList<EnforcedProtocol>();
		for (Object row : rows) {
			Object[] values = (Object[]) row;
			EnforcedProtocol protocol = new EnforcedProtocol();
			// The id is read as Number because the native query's integer type depends on the
			// driver.
			protocol.setId(((Number) values[0]).intValue());
			protocol.setName((String) values[1]);
			protocol.setAllowed((Boolean) values[2]);
			protocol.setLoggingOn((Boolean) values[3]);
			protocols.add(protocol);
		}
		return protocols;
	}

	public void save(final TrustedNetwork trustedNetwork, final EnforcedProtocol protocol) throws DataAccessException {
		// An insert with on conflict ... do update writes a new row or overwrites the existing one
		// for the pair. It needs a unique constraint on (trusted_network_id, protocol_id), and
		// excluded names the row that was offered; the four binds follow the placeholder order.
		getHibernateTemplate().execute(session -> session.createSQLQuery("insert into tnt_config.trustednetworkprotocol"
				+ " (trusted_network_id, protocol_id, allowed, logging_on) values (?, ?, ?, ?) on conflict"
				+ " (trusted_network_id, protocol_id) do update set allowed = excluded.allowed,"
				+ " logging_on = excluded.logging_on")
				.setInteger(0, trustedNetwork.getId()).setInteger(1, protocol.getId()).setBoolean(2, protocol.isAllowed())
				.setBoolean(3, protocol.isLoggingOn()).executeUpdate());
	}
}
