package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Lists the members (users and groups) of domains.
 */
public interface DomainMemberDao extends DataObjectDao<DomainMember> {

	/**
	 * @param types member types to list, or null for all
	 * @param domain if not null, only members of this domain
	 */
	public List<DomainMember> getByType(Integer[] types, Domain domain, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;
}
