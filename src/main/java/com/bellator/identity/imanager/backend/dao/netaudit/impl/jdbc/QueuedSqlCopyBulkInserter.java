/*
 * Funnels file-based COPY loads from many caller threads into one background drain on the
 * executor. copySql wraps each copy in a FutureTask, appends it to copyInQueue, makes sure a
 * CopyQueueProcessor is scheduled, then blocks until its own task has run. The processor polls
 * tasks in queue order and runs each in its own new transaction. processorScheduled, read and
 * written only under this instance's monitor, keeps a second processor from being scheduled while
 * one is pending. Both the executor service and the transaction manager must be set before the
 * first copy.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc;

import com.bellator.identity.imanager.backend.dao.netaudit.NetauditBuffer;

import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class QueuedSqlCopyBulkInserter extends AbstractSqlFileCopyBulkInserter {
    
    private ScheduledExecutorService scheduledExecutorService;
    private PlatformTransactionManager transactionManager;
    
    /**
     * Holds tasks not yet run; non-blocking, so callers can add while the processor polls.
     */
    private Queue<FutureTask<DataAccessException>> copyInQueue = new ConcurrentLinkedQueue<FutureTask<DataAccessException>>();
    /**
     * True from the moment a processor is scheduled until a processor finds the queue empty in its
     * finally block.
     */
    private AtomicBoolean processorScheduled = new AtomicBoolean(false);
    
    public PlatformTransactionManager getTransactionManager() {
        return transactionManager;
    }

    public void setTransactionManager(PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }
    
    public ScheduledExecutorService getScheduledExecutorService() {
        return scheduledExecutorService;
    }

    public void setScheduledExecutorService(
            ScheduledExecutorService schedExecSrv) {
        this.scheduledExecutorService = schedExecSrv;
    }
    
    @Override
    public boolean doesRequireRemoteCopy() {
        return true;
    }

    @Override
    public void copySql(final NetauditBuffer buffer, Object... additionalData)
            throws DataAccessException {
        
        if(additionalData != null && additionalData.length == 1 && additionalData[0] instanceof String){
            
            final String fileName = (String) additionalData[0];
            
            // The task returns a DataAccessException instead of throwing it, so copySql can
            // rethrow it with its original type. Any other exception from the copy surfaces from
            // get() as an ExecutionException.
            FutureTask<DataAccessException> copyTask = new FutureTask<DataAccessException>(new Callable<DataAccessException>(){
                public DataAccessException call() throws Exception{
                    
                    DataAccessException dae = null;
                    
                    try{
                        
                        if(getLog().isTraceEnabled()){
                            getLog().trace("Copying file " + fileName + " into table " + buffer.getTableName() + " using datasource: " +
                                    QueuedSqlCopyBulkInserter.this.getDataSource());
                        }
                        
                        //create and execute a transaction per copy-from
                        TransactionTemplate tt = new TransactionTemplate(QueuedSqlCopyBulkInserter.this.getTransactionManager(), 
                                new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW));
                        
                        // REQUIRES_NEW makes the copy commit or roll back on its own when the
                        // callback ends, separately from any transaction already open on the
                        // executor thread.
                        tt.execute(new TransactionCallbackWithoutResult(){
                            
                            @Override
                            protected void doInTransactionWithoutResult(TransactionStatus status) {
                                QueuedSqlCopyBulkInserter.this.getJdbcTemplate()
                                    .update(getCopyInStatement(buffer.getTableName(),
                                            buffer.getColumnNames(), fileName));
                            }
                            
                        });
                        
                    }catch(DataAccessException e){
                        // TransactionTemplate has already rolled the copy back when a runtime
                        // exception like this one leaves the callback.
                        dae = e;
                    }
                    
                    return dae;
                }
            });
            
            //add the job to the queue, after this, wait on our copy job
            copyInQueue.add(copyTask);
            DataAccessException dae = null;
            
            // The add must come before this block. The processor checks the queue under the same
            // monitor, so either it sees the new task and reschedules itself, or it clears the
            // flag first and this check then schedules a fresh processor.
            synchronized(this){
                if(!processorScheduled.get()){
                    
                    if(getLog().isTraceEnabled()){
                        getLog().trace("Processor not scheduled to run.  Scheduling processing");
                    }
                    
                    processorScheduled.set(true);
                    //schedule the processor to run once after our job is added to the queue
                    getScheduledExecutorService().execute(new CopyQueueProcessor());
                }
            }
            
            try {
                // Blocks until the processor thread has run this task; null means the copy
                // succeeded.
                dae = copyTask.get();
                if(getLog().isTraceEnabled()){
                    getLog().trace("Copy task finished.  Error = " + dae);
                }
            } catch (InterruptedException e) {
                // The interrupted caller gets a failure here, while its task stays queued and may
                // still run later.
                dae = new DataAccessResourceFailureException("Interrupted waiting for sql file to copy", e);
            } catch (ExecutionException e) {
                // Reached when the callable threw something other than DataAccessException, which
                // it does not catch.
                dae = new DataAccessResourceFailureException("Failed to copy sql file", e);
            }
            
            if(dae != null){
                throw dae;
            }
            
        }else{
            // Nothing is queued when additionalData is not a single String.
            throw new IllegalArgumentException("Expecting filename in additionaldata");
        }
        
    }
    
    /**
     * Drains the queue on the executor thread and then exits. The finally block clears the flag
     * even if a task throws, or reschedules processing if tasks remain in the queue.
     */
    private class CopyQueueProcessor implements Runnable {

        public void run(){
            
            try{
                
                FutureTask<DataAccessException> task = null;
                int numFiles = 0;
                // numFiles and start feed only the debug summary.
                long start = System.currentTimeMillis();
                
                if(getLog().isDebugEnabled()){
                    getLog().debug("Beginning queue processing");
                }
                
                //poll the queue until empty, running each copy job in turn, then the thread terminates
                while((task = copyInQueue.poll()) != null){
                    
                    if(getLog().isTraceEnabled()){
                        getLog().trace("Running task: " + task);
                    }
                    
                    // FutureTask.run executes the callable here and completes the future, waking
                    // the caller blocked in get(). A thrown exception is stored in the future
                    // rather than propagated, so the loop moves on to the next task.
                    task.run();
                    numFiles++;
                }
                
                if(getLog().isDebugEnabled()){
                    getLog().debug("Finished queue processing. " + numFiles + " file(s) processed in " +
                        (System.currentTimeMillis() - start) + " ms");
                }
                
            }finally{
                // Locks the outer instance, the same monitor copySql uses, so this emptiness check
                // and the flag reset cannot interleave with a caller's check-and-schedule.
                synchronized(QueuedSqlCopyBulkInserter.this){
                    if(copyInQueue.isEmpty()){
                        processorScheduled.set(false);
                    }else{
                        // The flag stays true, since a fresh processor takes over draining.
                        getScheduledExecutorService().execute(new CopyQueueProcessor());
                    }
                }
            }
            
        }
        
    }

}
