package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultServiceLevel;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.imanager.backend.dao.data.ServiceLevelDao;

/**
 * Service levels of policies (DefaultServiceLevel: tnt_config.servicelevel); deleted ones are only
 * marked deleted. The list forms order by the times (networkTransit, applicationResponse).
 */
public class HibernateServiceLevelDaoImpl extends AbstractHibernateListDao<ServiceLevel> implements ServiceLevelDao {

	public HibernateServiceLevelDaoImpl() {
		// The names after "name" are the order names networkTransit and applicationResponse, each
		// followed by the stored time it stands for.
		super(DefaultServiceLevel.class, "name", "networkTransit", "roundtripTransitTime",
				"applicationResponse", "applicationResponseTime");
	}
}
