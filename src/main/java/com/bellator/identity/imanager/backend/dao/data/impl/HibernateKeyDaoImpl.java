package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultKey;
import com.bellator.identity.common.data.Key;
import com.bellator.identity.imanager.backend.dao.data.KeyDao;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;

/**
 * Machines' keys (DefaultKey: tnt_config.key). A key has no name, so a criteria text matches all.
 */
public class HibernateKeyDaoImpl extends AbstractHibernateListDao<Key> implements KeyDao {

	public HibernateKeyDaoImpl() {
		super(DefaultKey.class, null);
	}

	@Override
	protected Criterion matching(String criteria, MatchMode mode) {
		// Null means no text condition, so a criteria text never narrows the key list.
		return null;
	}
}
