package com.bellator.identity.imanager.backend.server;

import com.atomikos.jdbc.AbstractDataSourceBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**Implementation of DbPoolInfoProvider which uses DataSourceBean from Atomikos to retrieve
 * DB pool information.
 */
public class AtomikosDbPoolInfoProvider implements DbPoolInfoProvider {

    private static final Logger log = LoggerFactory.getLogger(AtomikosDbPoolInfoProvider.class);

    private AbstractDataSourceBean dataSourceBean;

    /**Constructor with {@link #setDataSourceBean(AbstractDataSourceBean)}
     * @param dataSourceBean the dataSourceBean to set
     */
    public AtomikosDbPoolInfoProvider(AbstractDataSourceBean dataSourceBean) {

        this.dataSourceBean = dataSourceBean;

    }

    /**Default (no-arg) constructor.
     */
    public AtomikosDbPoolInfoProvider() {
    }


    /**Return associated dataSourceBean
     * @return the dataSourceBean
     */
    public AbstractDataSourceBean getDataSourceBean() {
        return dataSourceBean;
    }

    /**Assign associated dataSourceBean
     * @param dataSourceBean to set
     */
    public void setDataSourceBean(AbstractDataSourceBean dataSourceBean) {
        this.dataSourceBean = dataSourceBean;
    }

    /**Return associated log.
     *  @return the log
     */
    private Logger getLog() {
        return log;
    }

    @Override
    public int getFreeConnectionCount() {
        // Max size minus connections in use (total minus idle), e.g. max 20, total 12, idle 5
        // gives 13. This counts connections the pool has not opened yet as free.
        int freeCount = dataSourceBean.getMaxPoolSize()
            - (dataSourceBean.poolTotalSize() - dataSourceBean.poolAvailableSize());

        if (getLog().isTraceEnabled()) {
            getLog().trace("{} connections free out of {}", freeCount,
                    dataSourceBean.getMaxPoolSize());
        }
        return freeCount;
    }

    @Override
    public float getFreeConnectionPercent() {

        int freeConnections = getFreeConnectionCount();

        // Fraction in [0,1] rather than a percentage. A max pool size of 0 gives NaN or infinity.
        float freePercent = (float)freeConnections / dataSourceBean.getMaxPoolSize();
        if (getLog().isTraceEnabled()) {
            getLog().trace("Atomikos DB pool {}, max size {}, free {}, "
                + "percent free {}", dataSourceBean, dataSourceBean.getMaxPoolSize(),
                    freeConnections, freePercent);
        }

        return freePercent;
    }

}
