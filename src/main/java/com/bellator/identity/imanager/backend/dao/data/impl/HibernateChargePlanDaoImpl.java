package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultChargePlan;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.imanager.backend.dao.data.ChargePlanDao;

/**
 * Charge plans of policies (DefaultChargePlan: tnt_config.chargeplan, with their discount rates);
 * deleted ones are only marked deleted.
 */
public class HibernateChargePlanDaoImpl extends AbstractHibernateListDao<ChargePlan> implements ChargePlanDao {

	public HibernateChargePlanDaoImpl() {
		// The first name plays the same part as the "name" passed by AbstractNodeDao; the rest go
		// through like its orderNames.
		super(DefaultChargePlan.class, "name", "costUnit", "unitCurrencyCode", "meter", "unitMeter");
	}
}
