package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.imanager.backend.dao.data.AlertDao;

/**
 * Stores {@link Alert} objects (DefaultAlert.hbm.xml).
 */
public class HibernateAlertDaoImpl extends AbstractHibernateDataObjectDao<Alert> implements AlertDao {

	public HibernateAlertDaoImpl() {
		super(DefaultAlert.class);
	}
}
