package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.AuthenticationPrincipalType;
import com.bellator.identity.common.data.AuthenticationSession;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Date;

import org.springframework.dao.DataAccessException;

/**
 * This DAO abstracts out the storage and retrieval of {@link AuthenticationSession} type objects.
 */
public interface AuthenticationSessionDao extends DataObjectDao<AuthenticationSession> {

	/**
	 * Locates a session that is still open (may or may not be active).
	 * 
	 * @param ipAddress Non null ip address of the user machine doing the auth.
	 * @param principal If non null only sessions for this principal are included.
	 * @return Can return null if no session is open (may be temporarily out of
	 *         session due to being idle).
	 */
	public abstract AuthenticationSession getOpenSession(InetAddress ipAddress, AuthenticationPrincipalType principal)
			throws DataAccessException;

	/**
	 * Returns the name of the partition for the given session.
	 */
	public abstract String getPartitionName(AuthenticationSession session);

	/**
	 * Returns all partition names. Each of them can be passed to getPartitionDate.
	 */
	public abstract Collection<String> getPartitionNames();

	/**
	 * Returns the date for a partition name, such as one from getPartitionNames.
	 */
	public Date getPartitionDate(String partitionName);

}
