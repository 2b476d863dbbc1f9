package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.imanager.backend.dao.data.VirtualManagementSystemDao;

import org.springframework.dao.DataAccessException;

/**
 * VM directories (VirtualManagementSystem: tnt_config.virtualmanagementsystem). A deleted one is
 * removed; its machines and groups are then no longer tied to it.
 */
public class HibernateVirtualManagementSystemDaoImpl extends AbstractHibernateListDao<VirtualManagementSystem>
		implements VirtualManagementSystemDao {

	public HibernateVirtualManagementSystemDaoImpl() {
		super(VirtualManagementSystem.class, "name");
	}

	/**
	 * Saves the VM directory with the stored job of its scheduled import.
	 */
	@Override
	public VirtualManagementSystem save(VirtualManagementSystem vms) throws DataAccessException {
		// The import job is stored before the directory that refers to it is saved. A directory
		// without a scheduled import is saved on its own.
		if (vms.getImportScheduleJob() != null) {
			store(vms.getImportScheduleJob());
		}
		return super.save(vms);
	}
}
