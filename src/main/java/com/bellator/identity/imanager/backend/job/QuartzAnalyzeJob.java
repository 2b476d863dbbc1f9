/*
 * Asks the dataMaintDao bean to analyze one fixed audit table, then returns a constant status
 * message as the job's result.
 */
package com.bellator.identity.imanager.backend.job;

import com.bellator.identity.imanager.backend.dao.DatabaseMaintenanceDao;

/**
 * This job is deprecated
 */
@Deprecated
public class QuartzAnalyzeJob extends AbstractQuartzStorableJobExecutionAction {
    /**
     * Schema-qualified name passed unchanged to analyzeTable.
     */
    private static final String CONNECTATTEMPT_TABLE = "tnt_audit.connectattempt";
    private static final String STATUS_MESSAGE = "Connection table analyzed";

    protected Object executeImpl() throws Exception {
        ((DatabaseMaintenanceDao) getBean("dataMaintDao")).analyzeTable(CONNECTATTEMPT_TABLE);
        return STATUS_MESSAGE;
    }
}
