package com.bellator.identity.imanager.backend.server;

/** Interface which can be implemented to give information on a database connection pool.
 */

public interface DbPoolInfoProvider {

    /**Return percentage of DB connections that are free in this DB pool.  Range:  [0,1]
     * @return  percentage of DB connections that are free
     */
    float getFreeConnectionPercent();

    /**Return the # of DB connections that are free in this DB pool
     * @return  DB connection count that are free
     */
    int getFreeConnectionCount();
}
