package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;

/**
 * Stores {@link ArchivedReport} objects (DefaultArchivedReport.hbm.xml).
 */
public class HibernateArchivedReportDaoImpl extends AbstractHibernateDataObjectDao<ArchivedReport> implements ArchivedReportDao {

	public HibernateArchivedReportDaoImpl() {
		super(DefaultArchivedReport.class);
	}
}
