package com.bellator.identity.common.data;

/**
 * File formats accepted when importing users and groups into a local domain.
 */
public enum LocalDomainImportType {

	/**
	 * Comma-separated values.
	 */
	CSV,

	/**
	 * LDAP Data Interchange Format text.
	 */
	LDIF;
}
