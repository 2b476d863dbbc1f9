package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.OsInformation;
import com.bellator.identity.common.data.PolicyNodeType;

import java.util.Collection;

import org.springframework.dao.DataAccessException;

/**
 * Stores the known operating systems ({@link OsInformation}).
 */
public interface OsInformationDao extends DataObjectDao<OsInformation> {

	/**
	 * The Collection type promises no order.
	 */
	public Collection<OsInformation> getAll() throws DataAccessException;

	/**
	 * @return the operating systems of nodes of this type
	 */
	public Collection<OsInformation> getAllByType(PolicyNodeType type) throws DataAccessException;
}
