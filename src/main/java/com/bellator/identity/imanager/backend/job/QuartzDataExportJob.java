/*
 * Runs a stored data export as a Quartz job: it builds export settings from the stored job, passes
 * them to the dataExportDao bean, and turns the returned status into a result text. Being a
 * StatefulJob, Quartz does not run it concurrently.
 */
package com.bellator.identity.imanager.backend.job;

import com.bellator.identity.common.data.DataExportJob;
import com.bellator.identity.common.data.DataExportJobUtil;
import com.bellator.identity.common.data.DataExportStatus;
import com.bellator.identity.imanager.backend.dao.DataExportDao;
import com.bellator.identity.imanager.backend.i18n.Strings;

import org.quartz.StatefulJob;

public class QuartzDataExportJob extends AbstractQuartzStorableJobExecutionAction implements StatefulJob {

   /**
    * The timeout is set at construction so it is in place before any run; 9999 seconds is about
    * 2.8 hours.
    */
   public QuartzDataExportJob() {
      // use a very long transaction timeout
      // the data export job should be able to run for a very long time without issue
      setTransactionTimeoutSeconds(9999);
   }

   @Override
   protected Object executeImpl() throws Exception {

      if (getLogger().isDebugEnabled()) {
         getLogger().debug("Starting data export");
      }

      // load the job details from the storable job
      DataExportJob dataExportJob = DataExportJobUtil.createDataExportJob(getStorableJob());

      DataExportDao dataExportDao = (DataExportDao) getBean("dataExportDao");

      // Exceptions thrown here are not caught and leave executeImpl unchanged.
      DataExportStatus status = dataExportDao.exportData(dataExportJob);

      String result;

      // An error wins over any counts, giving its localized message as the result.
      if (status.getError() != null) {
         result = status.getError().getLocalizedMessage();
      }
      else if (dataExportJob.getExportDeleteAfter()) {
         // Both message keys receive connections, audits and auth records exported, in that order;
         // only the key differs.
         result = Strings.getString("QuartzDataExportJob.ExportResult.Delete.Format",
               new Object[] { status.getConnectionsExported(), status.getAuditsExported(), status.getAuthRecordsExported() });
      }
      else {
         result = Strings.getString("QuartzDataExportJob.ExportResult.NoDelete.Format",
               new Object[] { status.getConnectionsExported(), status.getAuditsExported(), status.getAuthRecordsExported() });
      }

      return result;
   }

   @Override
   protected boolean writeJobStatusToAuditLog() {
      return true;
   }
}
