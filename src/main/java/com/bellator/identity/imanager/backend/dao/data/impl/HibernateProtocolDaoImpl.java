/*
 * Lists IP protocols by handing the DefaultProtocol mapping and the property "name" to the
 * inherited list DAO; it adds no queries of its own.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultProtocol;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.imanager.backend.dao.data.ProtocolDao;

/**
 * IP protocols (DefaultProtocol: tnt_config.protocol, ids the protocol numbers).
 */
public class HibernateProtocolDaoImpl extends AbstractHibernateListDao<Protocol> implements ProtocolDao {

	public HibernateProtocolDaoImpl() {
		super(DefaultProtocol.class, "name");
	}
}
