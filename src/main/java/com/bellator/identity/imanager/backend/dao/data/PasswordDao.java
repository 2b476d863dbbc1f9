package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Password} objects, keeping the history of each owner's passwords.
 */
public interface PasswordDao extends DataObjectDao<Password> {

	/**
	 * @param type kind of owner
	 * @param associatedObjectId id of the owner
	 * @return the owner's current password, or null
	 */
	public Password getCurrentPassword(PasswordType type, int associatedObjectId) throws DataAccessException;
}
