package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.common.data.LocalDomainImportType;

import javax.activation.DataHandler;

/**
 * Imports the users and groups of domains, in the background.
 */
public interface DomainImportService {

	/**
	 * Starts importing from the domain's directory.
	 *
	 * @param moveUsers whether the users of the manual domain that the directory has are moved into
	 *        the domain
	 * @param pushPolicy whether changed policies are pushed when the import is done
	 * @return id of the import
	 */
	public String initiateImport(DefaultDomain domain, boolean moveUsers, boolean pushPolicy) throws ServiceException;

	/**
	 * Starts importing from files.
	 *
	 * @param groupData group file, or null
	 * @param userData user file, or null
	 * @return id of the import
	 */
	public String initiateFileImport(DefaultDomain domain, DataHandler groupData, DataHandler userData,
			LocalDomainImportType type, boolean moveUsers, boolean pushPolicy) throws ServiceException;

	/**
	 * @return status of the domain's last import, or null if there was none
	 */
	public DomainImportStatus getImportStatus(int domainId) throws ServiceException;
}
