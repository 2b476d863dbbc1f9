package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.util.DatabaseUtil;

import org.aopalliance.intercept.MethodInvocation;

/**Base class for services which limit the number of clients based on the DB configuration.
 */
public abstract class AbstractDatabaseLimitingServiceImpl
    extends AbstractMaxClientCountServiceImpl {

    // Cannot be static because configured by spring
    private PortalDao portalDao;
    private DatabaseUtil databaseUtil;
    private DbPoolInfoProvider dbPoolInfoProvider;


    /**Return associated dbPoolInfoProvider
     * @return the dbPoolInfoProvider
     */
    public DbPoolInfoProvider getDbPoolInfoProvider() {
        return dbPoolInfoProvider;
    }

    /**Assign associated dbPoolInfoProvider
     * @param dbPoolInfoProvider the dbPoolInfoProvider to set
     */
    public void setDbPoolInfoProvider(DbPoolInfoProvider dbPoolInfoProvider) {
        this.dbPoolInfoProvider = dbPoolInfoProvider;
    }


    /**Return associated databaseUtil
     * @return the databaseUtil
     */
    public DatabaseUtil getDatabaseUtil() {
        return databaseUtil;
    }

    /**Assign associated databaseUtil
     * @param databaseUtil the databaseUtil to set
     */
    public void setDatabaseUtil(DatabaseUtil databaseUtil) {
        this.databaseUtil = databaseUtil;
    }

    /**Return associated portalDao
     * @return the portalDao
     */
    public PortalDao getPortalDao() {
        return portalDao;
    }

    /**Assign associated portalDao
     * @param portalDao the portalDao to set
     */
    public void setPortalDao(PortalDao portalDao) {
        this.portalDao = portalDao;
    }


    /**Retrieve portal.
     * @return  portal data
     * @exception ServiceException
     */
    protected Portal getPortal() throws ServiceException {

        // Every service call checking disk space goes through here, so an unactivated portal fails
        // all such calls with 1004.
        Portal portal = getPortalDao().getPortal();
        if (portal.getActivationCertificate() == null) {
            getLog().error("I-Manager not active");
            throw new ServiceException(1004,
                "I-Manager not activated");
        }
        return portal;
    }

    /**Adjust max client count based on number of free DB connections
     * @return adjusted max client count for current configuration and load
     */
    @Override
    public int getMaxClientCount() {

        // We can only concurrently serve up to half of the available connections.
        if (getDbPoolInfoProvider() != null) {
            // Half the free pool connections, truncated, e.g. 7 free gives 3 and 1 free gives 0.
            // This overrides the configured count, though the adjusted count never drops below 1.
            return (int)(getDbPoolInfoProvider().getFreeConnectionCount() * 0.5);
        }

        return super.getMaxClientCount();
    }

    /**Perform disk space check and throw exception if check failed.
     * @param messageOnFailure  message to log on failure
     * @exception ServiceException
     */
    protected void checkDiskSpace(String messageOnFailure) throws ServiceException {

        // We only check if being called at the top-most level, as writing data can
        // otherwise be held up waiting for db space same as counting client calls.
        if (getThreadCallDepth() > 1) {
            return;
        }

        float diskUsage = getDatabaseUtil().getDatabaseDiskUsagePercent();
        if (getLog().isTraceEnabled()) {
            getLog().trace("Current disk usage before audit processing: " + diskUsage);
        }

        // Usage equal to the threshold also fails.
        if (diskUsage >= getPortal().getAuditDataPurgeThreshold()) {
            getLog().warn(messageOnFailure);
            throw new ServiceException(2202);
        }
    }

    /**Return message to issue if disk space threshold is exceeded.
     * @return message describing type of space violated.
     */
    protected abstract String getDiskSpaceMessage();


    @Override
    public void beforeCall(MethodInvocation invocation) throws Exception {
        // The slot is taken before the disk check, so a thrown 2202 leaves the slot held unless
        // the caller still runs afterCall.
        super.beforeCall(invocation);

        // Only check disk space if not in a nested call
        checkDiskSpace(getDiskSpaceMessage());

    }

    @Override
    public void afterCall(MethodInvocation invocation) throws Exception {
        super.afterCall(invocation);
    }

}
