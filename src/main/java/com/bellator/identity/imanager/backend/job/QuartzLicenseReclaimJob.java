/*
 * Runs as a storable Quartz job action that has the configuration service reclaim user and machine
 * licenses and returns a message counting each kind.
 */
package com.bellator.identity.imanager.backend.job;

import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;

import java.text.MessageFormat;
import java.util.List;

/*
 * Reclaims user and machine licenses through the data object configuration service
 * and reports how many of each were recovered.
 */
public class QuartzLicenseReclaimJob extends
		AbstractQuartzStorableJobExecutionAction {

	/**
	 * Set only through the setter; executeImpl dereferences it, so it must be injected before the
	 * job runs.
	 */
	private DataObjectConfigurationService dataObjectConfigurationService;
	
    public DataObjectConfigurationService getDataObjectConfigurationService()
    {
        return dataObjectConfigurationService;
    }

    public void setDataObjectConfigurationService( DataObjectConfigurationService dataObjectConfigurationService )
    {
        this.dataObjectConfigurationService = dataObjectConfigurationService;
    }

	@Override
	protected Object executeImpl() throws Exception {
	
		// Read by position: index 0 counts user licenses, index 1 machine licenses; fewer than two
		// lists throws IndexOutOfBoundsException.
		List<List<String>> userMachineReleaseStatus = getDataObjectConfigurationService().releaseUserMachineLicenses();
		
		// The number style groups digits by the default locale, so 1234 prints as "1,234" in
		// English.
		return MessageFormat.format("{0, number} users licenses recovered, {1, number} machine licenses recovered", 
				userMachineReleaseStatus.get(0).size(), userMachineReleaseStatus.get(1).size());
	}

	@Override
	protected boolean writeJobStatusToAuditLog() {
		return true;
	}

}
