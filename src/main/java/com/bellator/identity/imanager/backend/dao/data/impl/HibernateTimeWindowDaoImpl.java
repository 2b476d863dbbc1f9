package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultTimeWindow;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.imanager.backend.dao.data.TimeWindowDao;

/**
 * Time windows of policies (DefaultTimeWindow: tnt_config.timewindow); deleted ones are only marked
 * deleted.
 */
public class HibernateTimeWindowDaoImpl extends AbstractHibernateListDao<TimeWindow> implements TimeWindowDao {

	public HibernateTimeWindowDaoImpl() {
		// No queries beyond the inherited list operations.
		super(DefaultTimeWindow.class, "name");
	}
}
