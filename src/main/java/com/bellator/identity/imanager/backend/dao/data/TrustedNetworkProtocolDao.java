/*
 * Keeps the protocols enforced in each trusted network, looked up and saved by network; unlike the
 * other DAOs here it extends no base DAO, so it has no id lookup or delete.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.EnforcedProtocol;
import com.bellator.identity.common.data.TrustedNetwork;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores the protocols enforced in each trusted network.
 */
public interface TrustedNetworkProtocolDao {

	public List<EnforcedProtocol> getByTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException;

	public void save(TrustedNetwork trustedNetwork, EnforcedProtocol protocol) throws DataAccessException;
}
