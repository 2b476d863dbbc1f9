package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Datastore;

/**
 * Stores {@link Datastore} objects.
 */
public interface DatastoreDao extends DataObjectDao<Datastore> {
}
