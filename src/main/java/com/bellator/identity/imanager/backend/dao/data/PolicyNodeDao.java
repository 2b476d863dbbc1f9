package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Lists policy nodes (machines, networks, groups...) of any type.
 */
public interface PolicyNodeDao extends DataObjectDao<PolicyNode> {

	/**
	 * @param types node types to list, or null for all
	 */
	public List<PolicyNode> getByType(PolicyNodeType[] types, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * @return at most count nodes whose name matches
	 */
	public List<PolicyNode> quickSearch(String match, int count) throws DataAccessException;
}
