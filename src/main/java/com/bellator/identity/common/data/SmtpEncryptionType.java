package com.bellator.identity.common.data;

/**
 * Encryption used on the connection to the SMTP server mail is sent through.
 */
public enum SmtpEncryptionType {

	/**
	 * Plain connection
	 */
	NONE,

	/**
	 * Plain connection upgraded with the STARTTLS command
	 */
	STARTTLS,

	/**
	 * Connection encrypted from the start (SMTPS)
	 */
	SSL
}
