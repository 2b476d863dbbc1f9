/*
 * Runs SQL supplied by a subclass through the context's rawSqlDao bean and returns the update
 * result, logging the SQL first at debug level.
 */
package com.bellator.identity.imanager.backend.job;

import com.bellator.identity.imanager.backend.dao.RawSqlDao;

import org.springframework.context.ApplicationContext;

public abstract class AbstractQuartzRawSqlUpdateJob extends AbstractQuartzStorableJobExecutionAction {

    protected Object executeImpl(ApplicationContext context) throws Exception {
       final String sql = getSql();
       
       // The guard skips building the concatenated message when debug logging is off.
       if (getLogger().isDebugEnabled()) {
           getLogger().debug("Executing sql: " + sql);
       }

       return ((RawSqlDao) context.getBean("rawSqlDao")).update(sql);
    }
    
    protected abstract String getSql();
}
