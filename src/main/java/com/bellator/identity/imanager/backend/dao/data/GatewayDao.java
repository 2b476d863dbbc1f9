package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Gateway} objects of type T; excludeDeleted leaves out deleted objects and matchAnywhere
 * matches the criteria anywhere in a field rather than at its start.
 */
public interface GatewayDao<T extends Gateway> extends DataObjectDao<T> {

	/*
	 * Declared again so that the raw type gives the bound type.
	 */

	public T getById(int id) throws DataAccessException;

	/**
	 * Narrowed to T for the same reason as getById.
	 */
	public T save(T object) throws DataAccessException;

	/**
	 * Takes no excludeDeleted flag, unlike the other overloads.
	 */
	public List<T> getAll() throws DataAccessException;

	public List<T> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<T> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Has no ordering arguments. countAll has no matching flag, so its count fits only listings
	 * made without matchAnywhere.
	 */
	public List<T> getAll(boolean excludeDeleted, String criteria, boolean matchAnywhere, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Use the same excludeDeleted and criteria as the listing it pages.
	 */
	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;

	/**
	 * @return the gateways with this fully qualified name
	 */
	public List<T> getByFqmn(String fqmn) throws DataAccessException;

	/**
	 * @return the (not deleted) gateway with this station id, or null
	 */
	public T getBySid(int sid) throws DataAccessException;

	/**
	 * With excludeDeleted false a deleted gateway can be returned. The one-argument form returns
	 * only a gateway that is not deleted.
	 */
	public T getBySid(int sid, boolean excludeDeleted) throws DataAccessException;

	/**
	 * Returns a list and getByFqmn does too, so callers must handle none or several gateways.
	 */
	public List<T> getByTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException;

	/**
	 * Counts the gateways that getByTrustedNetwork lists for the same network.
	 */
	public int getCountForTrustedNetwork(TrustedNetwork trustedNetwork) throws DataAccessException;

	/**
	 * @return the gateway of this appliance
	 */
	public T getSystemGateway() throws DataAccessException;

	/**
	 * @return at most count gateways whose name matches
	 */
	public List<T> quickSearch(String match, int count) throws DataAccessException;
}
