package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;

import org.springframework.dao.DataAccessException;

/**
 * The single portal (DefaultPortal: the row of tnt_config.globaloptions).
 */
public class HibernatePortalDaoImpl extends AbstractHibernateDataObjectDao<Portal> implements PortalDao {

	public HibernatePortalDaoImpl() {
		super(DefaultPortal.class);
	}

	public Portal getPortal() throws DataAccessException {
		return first(where(false, false, null, null, false));
	}
}
