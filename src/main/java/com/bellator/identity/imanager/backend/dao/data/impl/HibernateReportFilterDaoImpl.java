/*
 * Gives saved report filters the inherited data-object DAO methods by naming their
 * DefaultReportFilter mapping; it adds no queries of its own.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultReportFilter;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.imanager.backend.dao.data.ReportFilterDao;

/**
 * Stores the saved {@link ReportFilter}s (DefaultReportFilter.hbm.xml).
 */
public class HibernateReportFilterDaoImpl extends AbstractHibernateDataObjectDao<ReportFilter> implements ReportFilterDao {

	public HibernateReportFilterDaoImpl() {
		super(DefaultReportFilter.class);
	}
}
