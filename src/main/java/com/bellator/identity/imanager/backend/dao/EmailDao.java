package com.bellator.identity.imanager.backend.dao;

import org.springframework.dao.DataAccessException;

/**
 * Sends email messages.
 */
public interface EmailDao {

	/**
	 * @param html whether the message is HTML rather than plain text
	 */
	public void sendEmail(String fromAddress, String[] toAddresses, String subject, String message, boolean html)
			throws DataAccessException;

	/**
	 * @param fromName personal name shown for the sender, may be null
	 * @param html whether the message is HTML rather than plain text
	 */
	public void sendEmail(String fromAddress, String fromName, String[] toAddresses, String subject, String message,
			boolean html) throws DataAccessException;
}
