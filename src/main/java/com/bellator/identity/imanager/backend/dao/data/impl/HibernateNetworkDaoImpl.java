package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultNetwork;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.imanager.backend.dao.data.NetworkDao;

/**
 * Networks (subnets; DefaultNetwork: tnt_config.policynode joined with tnt_config.network), with their
 * address blocks; the built-in one is the "Any" network. A deleted network is removed.
 */
public class HibernateNetworkDaoImpl extends AbstractHibernateListDao<Network> implements NetworkDao {

	public HibernateNetworkDaoImpl() {
		super(DefaultNetwork.class, "name", "addressSpaces", "firstAddressSpace");
	}
}
