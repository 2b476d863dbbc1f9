/*
 * Starts a background import of a virtual management system's machines from a stored job. The base
 * class loads the stored job and runs executeImpl in a transaction. The attributes give the system
 * id, push flag and optional group type, which are passed to the vmsImportService bean; the
 * returned text is recorded as the run's status.
 */
package com.bellator.identity.imanager.backend.job;

import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.VirtualMachineGroupType;
import com.bellator.identity.imanager.backend.service.VirtualManagementSystemImportService;

import java.util.Map;

import org.quartz.StatefulJob;

/**
 * Scheduled import of the machines of a virtual management system. The stored job's attributes
 * give the system (VMS_ID), whether changed policies are pushed afterwards (PUSH_DIRTY_POLICY) and,
 * when groups are imported, the ordinal of the {@link VirtualMachineGroupType} (VM_GROUP_ENUM_ID).
 */
public class QuartzVirtualManagementSystemImportJob extends AbstractQuartzStorableJobExecutionAction
		implements StatefulJob {

	private static final long serialVersionUID = 1L;

	private static final String VMS_ID_ATTRIBUTE_KEY = "VMS_ID";

	private static final String PUSH_DIRTY_POLICY_ATTRIBUTE_KEY = "PUSH_DIRTY_POLICY";

	private static final String VM_GROUP_ENUM_ID_ATTRIBUTE_KEY = "VM_GROUP_ENUM_ID";

	@Override
	protected Object executeImpl() throws Exception {
		StorableJob job = getStorableJob();
		Map<String, String> attributes = job.getAttributes();
		String vmsIdString = attributes != null ? attributes.get(VMS_ID_ATTRIBUTE_KEY) : null;
		// A missing attributes map also ends here, so the run is recorded as failed.
		if (vmsIdString == null) {
			throw new IllegalStateException("No virtual management system associated with job");
		}
		int vmsId;
		try {
			// Whitespace is allowed around the id: " 12 " gives 12.
			vmsId = Integer.parseInt(vmsIdString.trim());
		} catch (NumberFormatException e) {
			throw new IllegalStateException("Invalid virtual management system id: " + vmsIdString);
		}
		// A missing key or any text other than "true" (any case) gives false, so no push.
		boolean pushPolicies = Boolean.parseBoolean(attributes.get(PUSH_DIRTY_POLICY_ATTRIBUTE_KEY));
		VirtualMachineGroupType groupType = null;
		String groupTypeOrdinal = attributes.get(VM_GROUP_ENUM_ID_ATTRIBUTE_KEY);
		if (groupTypeOrdinal != null) {
			// The attribute is an ordinal into values(); a value out of range or not a number
			// throws and fails the run.
			groupType = VirtualMachineGroupType.values()[Integer.parseInt(groupTypeOrdinal.trim())];
		}

		if (getLogger().isDebugEnabled()) {
			getLogger().debug("Starting import of virtual management system " + vmsId + ", group type " + groupType
					+ ", push policies " + pushPolicies);
		}
		((VirtualManagementSystemImportService) getBean("vmsImportService")).initiateImport(vmsId, groupType,
				pushPolicies);
		// This text also goes into the audit record.
		return "Import started for virtual management system " + vmsId;
	}

	@Override
	protected boolean writeJobStatusToAuditLog() {
		return true;
	}
}
