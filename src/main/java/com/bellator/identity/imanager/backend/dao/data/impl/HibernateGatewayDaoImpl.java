package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;

import java.util.Collections;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * Gateways (stations): DefaultGateway, a machine of type GATEWAY with its row in
 * tnt_config.gateway, so the machine lists hold the gateways too. Deleted gateways are only
 * marked deleted. The system gateway is the built-in one (the appliance's own).
 */
public class HibernateGatewayDaoImpl extends AbstractHibernateListDao<Gateway> implements GatewayDao<Gateway> {

	public HibernateGatewayDaoImpl() {
		super(DefaultGateway.class, "name", "trustedNetwork", "trustedNetwork.name", "dataCollected", "collectNetworkData",
				"vmHost.name", "vmHostName", "stationGroup", "");
	}

	/**
	 * Saves the gateway, typed GATEWAY when it has no type yet. A gateway without a station id gets
	 * its id as station id (activation hands it to the gateway, which signs its uploads with it).
	 */
	@Override
	public Gateway save(Gateway gateway) throws DataAccessException {
		if (gateway.getType() == null) {
			gateway.setType(PolicyNodeType.GATEWAY);
		}
		// The id exists only after the first save. A gateway without a sid is therefore saved
		// twice: once to get its id, then again with that id copied into sid.
		Gateway saved = super.save(gateway);
		if (saved.getSid() == null) {
			saved.setSid(saved.getId());
			saved = super.save(saved);
		}
		return saved;
	}

	public List<Gateway> getByFqmn(String fqmn) throws DataAccessException {
		// FQMN is compared whole and ignoring case, and every match is returned.
		return list(where(true, false, null, null, false).add(Restrictions.eq("FQMN", fqmn).ignoreCase()), null, null, 0, 0);
	}

	public Gateway getBySid(int sid) throws DataAccessException {
		// Deleted gateways are left out unless the two-argument form is asked otherwise.
		return getBySid(sid, true);
	}

	public Gateway getBySid(int sid, boolean excludeDeleted) throws DataAccessException {
		return first(where(excludeDeleted, false, Collections.<String, Object>singletonMap("sid", sid), null, false));
	}

	public List<Gateway> getByTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException {
		return list(inNetwork(trustedNetwork), null, null, 0, 0);
	}

	public int getCountForTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException {
		return count(inNetwork(trustedNetwork));
	}

	/**
	 * The list and the count share this filter, so they agree: gateways of this network, deleted
	 * ones left out.
	 */
	private DetachedCriteria inNetwork(TrustedNetwork trustedNetwork) {
		return where(true, false, Collections.<String, Object>singletonMap("trustedNetwork", trustedNetwork), null, false);
	}

	public Gateway getSystemGateway() throws DataAccessException {
		// If more than one gateway carried the built-in flag, first would pick only one of them.
		return first(where(true, false, Collections.<String, Object>singletonMap(SYSTEM_OBJECT, true), null, false));
	}
}
