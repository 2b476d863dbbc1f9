/*
 * Gives trusted networks the inherited list DAO behaviour by naming the DefaultTrustedNetwork
 * mapping and the property "name"; it adds no queries of its own.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkDao;

/**
 * Trusted networks (DefaultTrustedNetwork: tnt_config.trustednetwork); deleted ones are only marked
 * deleted.
 */
public class HibernateTrustedNetworkDaoImpl extends AbstractHibernateListDao<TrustedNetwork>
		implements TrustedNetworkDao {

	public HibernateTrustedNetworkDaoImpl() {
		super(DefaultTrustedNetwork.class, "name");
	}
}
