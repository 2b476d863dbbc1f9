package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.VirtualMachineGroupType;
import com.bellator.identity.common.data.VirtualManagementSystemImportStatus;

/**
 * Imports the virtual machines of virtual management systems, in the background.
 */
public interface VirtualManagementSystemImportService {

	/**
	 * Starts importing from the system.
	 *
	 * @param groupType what the machines are grouped by, or null to import no groups
	 * @param pushPolicies whether changed policies are pushed when the import is done
	 * @return id of the import
	 */
	public String initiateImport(int virtualManagementSystemId, VirtualMachineGroupType groupType, boolean pushPolicies)
			throws ServiceException;

	/**
	 * @return status of the system's last import, or null if there was none
	 */
	public VirtualManagementSystemImportStatus getImportStatus(int virtualManagementSystemId) throws ServiceException;
}
