package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.imanager.backend.dao.data.CustomReportDao;

/**
 * Stores {@link CustomReport} objects (DefaultCustomReport.hbm.xml).
 */
public class HibernateCustomReportDaoImpl extends AbstractHibernateDataObjectDao<CustomReport> implements CustomReportDao {

	public HibernateCustomReportDaoImpl() {
		super(DefaultCustomReport.class);
	}
}
