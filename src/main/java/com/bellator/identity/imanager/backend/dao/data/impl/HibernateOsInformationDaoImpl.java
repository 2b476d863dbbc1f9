package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.OsInformation;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.imanager.backend.dao.data.OsInformationDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * The operating systems known from the machines: an operating system is a value of a machine
 * (its osInformation), not an object of its own, so these are the distinct values of the
 * machines but the deleted ones, in order of name and build. Having no id, an operating system
 * is not got by id, saved or deleted here: that goes through its machine.
 */
public class HibernateOsInformationDaoImpl extends HibernateDaoSupport implements OsInformationDao {

	/**
	 * distinct runs over description and build together: one system on many machines is listed
	 * once, while each of its builds is listed apart. Machines with no description are left out.
	 */
	private static final String SYSTEMS = "select distinct n.osInformation.description, n.osInformation.buildVersion"
			+ " from DefaultNode n where n.deleteTime is null and n.osInformation.description is not null";

	private static final String ORDER = " order by n.osInformation.description, n.osInformation.buildVersion";

	public Collection<OsInformation> getAll() throws DataAccessException {
		return systems(getHibernateTemplate().find(SYSTEMS + ORDER));
	}

	public Collection<OsInformation> getAllByType(PolicyNodeType type) throws DataAccessException {
		// The ? is bound to type. The type condition must come before ORDER, which has to stay
		// last in the query.
		return systems(getHibernateTemplate().find(SYSTEMS + " and n.type = ?" + ORDER, type));
	}

	/**
	 * Each row is [description, buildVersion], in the select order of SYSTEMS. The objects built
	 * here are new ones.
	 */
	private static Collection<OsInformation> systems(List<?> rows) {
		List<OsInformation> systems = new ArrayList<OsInformation>();
		for (Object row : rows) {
			OsInformation system = new OsInformation();
			system.setDescription((String) ((Object[]) row)[0]);
			system.setBuildVersion((String) ((Object[]) row)[1]);
			systems.add(system);
		}
		return systems;
	}

	public OsInformation getById(int id) throws DataAccessException {
		throw notAnObject();
	}

	public OsInformation save(OsInformation object) throws DataAccessException {
		throw notAnObject();
	}

	public void delete(OsInformation object) throws DataAccessException {
		throw notAnObject();
	}

	private static DataAccessException notAnObject() {
		return new InvalidDataAccessApiUsageException("An operating system is kept on its machines, save those");
	}
}
