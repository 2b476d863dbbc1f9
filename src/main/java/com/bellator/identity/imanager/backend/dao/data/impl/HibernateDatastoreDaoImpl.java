/*
 * DAO of virtualization datastores with only the inherited operations.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.imanager.backend.dao.data.DatastoreDao;

/**
 * Virtualization datastores (Datastore: tnt_config.datastore).
 */
public class HibernateDatastoreDaoImpl extends AbstractHibernateDataObjectDao<Datastore> implements DatastoreDao {

	public HibernateDatastoreDaoImpl() {
		super(Datastore.class);
	}
}
