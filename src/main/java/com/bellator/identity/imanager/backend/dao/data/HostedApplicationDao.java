/*
 * Declares lookups for hosted applications beyond the generic DataObjectDao contract: a full
 * listing, a paged and ordered listing that can leave out deleted ones, and a lookup by the
 * hosting policy node.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.AbstractPolicyNode;
import com.bellator.identity.common.data.HostedApplication;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link HostedApplication} objects.
 */
public interface HostedApplicationDao extends DataObjectDao<HostedApplication> {

	public List<HostedApplication> getAll() throws DataAccessException;

	/**
	 * Takes no criteria, so the only filter here is excludeDeleted.
	 */
	public List<HostedApplication> getAll(boolean excludeDeleted, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * @return the applications hosted on this node
	 */
	public List<HostedApplication> getByNode(AbstractPolicyNode node) throws DataAccessException;
}
