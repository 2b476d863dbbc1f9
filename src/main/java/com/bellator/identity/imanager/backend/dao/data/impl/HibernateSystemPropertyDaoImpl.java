/*
 * Reads system properties either by group and name or as all of one group, as property-equality
 * filters on the inherited where clause.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.SystemProperty;
import com.bellator.identity.imanager.backend.dao.data.SystemPropertyDao;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * System properties (tnt_config.systemproperty), one per group and name.
 */
public class HibernateSystemPropertyDaoImpl extends AbstractHibernateDataObjectDao<SystemProperty> implements
		SystemPropertyDao {

	public HibernateSystemPropertyDaoImpl() {
		super(SystemProperty.class);
	}

	public SystemProperty getProperty(String group, String name) throws DataAccessException {
		// Both entries go into the where properties, so a match needs the same group and the same
		// name.
		Map<String, Object> key = new HashMap<String, Object>();
		key.put("group", group);
		key.put("name", name);
		return first(where(false, false, key, null, false));
	}

	public Collection<SystemProperty> getProperties(String group) throws DataAccessException {
		// Only the group is filtered, and no order is passed.
		return list(where(false, false, Collections.<String, Object>singletonMap("group", group), null, false), null,
				null, 0, 0);
	}
}
