package com.bellator.identity.imanager.backend.server;

import com.google.common.collect.Maps;
import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.imanager.backend.service.Service;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.InitializingBean;

/**Base class for services with a limited number of concurrent clients.
 */

public abstract class AbstractMaxClientCountServiceImpl extends LoggingObject
        implements InitializingBean, Service {


    ///////////////////////////////////////  Attributes  //////////////////////////////////////

    private int maxClientCount;


    /**
     * A fair lock, so waiting threads acquire in arrival order.
     */
    private final Lock clientCountLock = new ReentrantLock(true);

    private final Condition clientSlotAvailable = clientCountLock.newCondition();

    /**
     * Keyed by thread; the map size is the number of distinct active clients and each value is
     * that thread's nesting depth. Only read or written under clientCountLock, except
     * getThreadCallDepth.
     */
    private final Map<Thread, AtomicInteger> activeClientMap = Maps.newHashMap();

    private boolean blockWhenFull = false;
    private boolean limitNumClients = false;
    private boolean adjustForSystemLoad = true;

    // Only used if blockWhenFull is true
    private Long lockWaitTimeMs;


    // Cannot be static because initialized at runtime
    private OperatingSystemMXBean osMxBean;

    /////////////////////////////////////////  Methods  ///////////////////////////////////////

    /**Protected constructor.
     */
    protected AbstractMaxClientCountServiceImpl() {
    }


    /**
     * Reads the map without taking the lock.
     */
    protected int getThreadCallDepth() {
        AtomicInteger callDepth = activeClientMap.get(Thread.currentThread());
        return callDepth != null ? callDepth.get() : 0;
    }


    @Override
    public void afterPropertiesSet() throws Exception {
        if (isAdjustForSystemLoad()) {
            // Must be set before any adjusted count is computed; enabling adjustForSystemLoad
            // after initialization leaves this null.
            osMxBean = ManagementFactory.getOperatingSystemMXBean();
        }
    }


    /**Returns whether the max client count should be adjusted based on system load.
     * @return the adjustForSystemLoad
     */
    public boolean isAdjustForSystemLoad() {
        return adjustForSystemLoad;
    }


    /**Assign whether the max client count should be adjusted based on system load.
     * @param adjustForSystemLoad the adjustForSystemLoad to set
     */
    public void setAdjustForSystemLoad(boolean adjustForSystemLoad) {
        this.adjustForSystemLoad = adjustForSystemLoad;
    }


    /**Returns max time to wait for return of a client slot in ms if blocking is enabled.
     * @return the lockWaitTimeMs
     */
    public Long getLockWaitTimeMs() {
        return lockWaitTimeMs;
    }

    /**Assign max time to wait for return of a client slot in ms if blocking is enabled.
     * @param lockWaitTimeMs the lockWaitTimeMs to set
     */
    public void setLockWaitTimeMs(Long lockWaitTimeMs) {
        this.lockWaitTimeMs = lockWaitTimeMs;
    }


    /**Return whether clients are limited to a maximum concurrent count.
     * @return if client count limits are applied
     */
    public boolean isLimitNumClients() {
        return limitNumClients;
    }

    /**Assign whether clients are limited to a maximum concurrent count.
     * @param limitNumClients if client count limits should be applied
     */
    public void setLimitNumClients(boolean limitNumClients) {
        this.limitNumClients = limitNumClients;
    }


    /**Replies whether thread should block when concurrent client count reaches max.
     * @return true if calls should block, false if they should error out
     */
    public boolean isBlockWhenFull() {
        return blockWhenFull;
    }


    /**Assign whether thread should block when concurrent client count reaches max.
     * @param blockWhenFull if true calls will block, otherwise they will fail.
     */
    public void setBlockWhenFull(boolean blockWhenFull) {
        this.blockWhenFull = blockWhenFull;
    }





    /** Increment the number of clients currently making requests to this service.
     * @exception ServiceException
     */
    protected void incrementClientCount() throws ServiceException {
        incrementClientCount(false);
    }


    /** Increment the number of clients currently making requests to this service.
     * @param forceInc increase regardless (allow client count to exceed config count)
     * @exception ServiceException
     */
    protected void incrementClientCount(boolean forceInc) throws ServiceException {

        // Nothing to do unless client count limits are applied
        if (!isLimitNumClients()) {
            return;
        }

        // Forcing is always turned off here, so the forced branch below never runs.
        if (forceInc) {
            getLog().warn("Force ignored for now, behavior unpredicatable");
            forceInc = false;
        }

        Thread currentThread = Thread.currentThread();
        boolean obtainedSlot = false;
        if (getLog().isTraceEnabled()) {
            getLog().trace("Incrementing client count.");
        }

        clientCountLock.lock();

        try {

            // Counts distinct threads, not nested calls.
            long curClientCount = activeClientMap.size();
            AtomicInteger callCount = activeClientMap.get(currentThread);
            if (getLog().isTraceEnabled()) {
                getLog().trace("Current call count for thread {}",
                    callCount != null ? callCount.get() : 0);
            }


            // We already have a client count, share it
            if (callCount != null && callCount.get() > 0) {
                obtainedSlot = true;
            }
            // Room for one more client
            else if (curClientCount < getAdjustedMaxClientCount()) {
                obtainedSlot = true;
            }
            // At max client count but forced, allow new client
            else if (forceInc) {
                getLog().info("Maximum client-count reached but force specified.. allowing");
                obtainedSlot = true;
            }

            // At max clients but we're blocking if needed
            else if (isBlockWhenFull()) {

                getLog().warn("Maximum number of concurrent clients reached.  Waiting");

                long waitStart = getLog().isDebugEnabled()
                    ? System.currentTimeMillis() : 0;


                // A null wait time waits with no limit.
                if (lockWaitTimeMs != null) {
                    // Each wakeup rechecks the count before the waiter takes a slot.
                    long remainingNs = TimeUnit.MILLISECONDS.toNanos(lockWaitTimeMs);
                    while (!(obtainedSlot = activeClientMap.size() < getAdjustedMaxClientCount())
                            && remainingNs > 0) {
                        remainingNs = clientSlotAvailable.awaitNanos(remainingNs);
                    }
                    if (!obtainedSlot) {
                        getLog().warn("Exceeded wait time of " + lockWaitTimeMs
                                + " ms without obtaining client slot.  Failing");
                    }
                }
                else {
                    while (activeClientMap.size() >= getAdjustedMaxClientCount()) {
                        clientSlotAvailable.await();
                    }
                    obtainedSlot = true;
                }

                if (getLog().isDebugEnabled()) {
                    getLog().debug("Client waited " + (System.currentTimeMillis()
                        - waitStart) + " to access service");
                }
            }

            if (obtainedSlot) {
                if (callCount == null) {
                    if (getLog().isTraceEnabled()) {
                        getLog().trace("First call, initializing count");
                    }
                    callCount = new AtomicInteger();
                    activeClientMap.put(currentThread, callCount);
                }

                int newCallCount = callCount.incrementAndGet();
                if (getLog().isTraceEnabled()) {
                    getLog().trace("Call count now {}, client count {}",
                            newCallCount, activeClientMap.size());
                }
            }
        } catch (InterruptedException | RuntimeException e) {
            // Interruption during the wait fails the call with 1004; obtainedSlot stays false, so
            // the finally block throws 1011 instead and this exception is lost.
            throw new ServiceException(1004, e);
        } finally {
            clientCountLock.unlock();
            // Every path that does not get a slot ends up here, whether it was refused, timed out
            // or hit an error.
            if (!obtainedSlot) {
                getLog().warn("Could not obtain service slot as service is busy");
                throw new ServiceException(1011);
            }
        }
    }


    /** Decrement the number of clients currently making requests to this service.
     * (The last decrease after a client count is blocking frees the blocking thread)
     * @exception ServiceException
     */
    protected void decrementClientCount() throws ServiceException {

        if (!isLimitNumClients()) {
            return;
        }


        Thread currentThread = Thread.currentThread();

        clientCountLock.lock();
        try {

            if (getLog().isTraceEnabled()) {
                getLog().trace("Decrementing client count.");
            }

            AtomicInteger callCount = activeClientMap.get(currentThread);

            if (callCount != null) {
                int remainingCount = callCount.decrementAndGet();
                if (getLog().isTraceEnabled()) {
                    getLog().trace("Thread call count now {}",  remainingCount);
                }
                // The slot is only released when the outermost call on the thread exits.
                if (remainingCount == 0) {
                    if (getLog().isTraceEnabled()) {
                        getLog().trace("Call count now 0, removing client");
                    }
                    activeClientMap.remove(currentThread);

                    if (getLog().isTraceEnabled()) {
                        getLog().trace("Client count now " + activeClientMap.size());
                    }
                    // Wakes a single waiter, matching the single slot just freed.
                    clientSlotAvailable.signal();
                }
            }
            else {
                // A decrement without a matching increment is only logged.
                getLog().warn("Active call count not found for thread");
            }

        } catch (RuntimeException e) {
            getLog().error("Error on decrement", e);
            throw new ServiceException(1004, e);
        } finally {
            clientCountLock.unlock();
        }

    }


    /**Return maximum number of clients we can support concurrently.  This may be
     * automatically adjusted for system load via {@link #isAdjustForSystemLoad()}.
     *
     * @return max concurrent client count for this factory
     */
    public int getMaxClientCount() {
        return maxClientCount;
    }


    /**Return a CPU-load-adjusted multiplier to apply to the max client count.
     * Multiplier will always be <= 1.0, even when system load is zero [ CPU count/CPU load>1]
     * @return value (0.0,1.0] to apply as a multiplier to max client count
     */
    private float getMaxClientCpuLoadMultiplier() {
        // Examples: 4 CPUs at load 8 gives 0.5; at load 2 it gives 2, capped to 1. A negative load
        // average, meaning it is unavailable, leaves 1.
        float multiplier = 1.0F;

        int cpuCount = osMxBean.getAvailableProcessors();
        double systemLoad = osMxBean.getSystemLoadAverage();

        if (systemLoad > 0) {
            multiplier = (float)(cpuCount / systemLoad);
        }

        if (multiplier > 1.0F) {
            multiplier = 1.0F;
        }

        if (getLog().isTraceEnabled()) {
            getLog().trace("CPU count: " + cpuCount + ", system load " + systemLoad
                    + ", multiplier: " + multiplier);
        }
        return multiplier;
    }



    /** Return the maximum number of clients that can access the service simultaneously.
     * The base count is the configured number of connections, but may be adjusted based on
     * whether {@link #isAdjustForSystemLoad()} is set and the system CPU load.
     *
     * @return the adjusted service client count
     * @see #getMaxClientCount()
     */
    private int getAdjustedMaxClientCount() {
        // Never below 1, e.g. 10 clients times 0.05 gives 0, raised to 1.
        int adjMaxClientCount = Math.max((int)(getMaxClientCount()
                * (isAdjustForSystemLoad() ? getMaxClientCpuLoadMultiplier() : 1F)), 1);
        if (getLog().isTraceEnabled()) {
            getLog().trace("Normal max client count is " + getMaxClientCount()
                    + ", adjusted count is " + adjMaxClientCount);
        }

        return adjMaxClientCount;
    }




    /**Assign the maximum number of concurrent clients that can access this service.
     * @param maxClientCount    number of concurrent clients
     */
    public void setMaxClientCount(int maxClientCount) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("Setting max client count to: " + maxClientCount);
        }
        this.maxClientCount = maxClientCount;
    }


    /**Increment thread count as necessary when about to enter a service method
     * @param invocation    method invocation data
     */
    public void beforeCall(MethodInvocation invocation) throws Exception {
        incrementClientCount();
    }

    /**Decrement thread count as necessary when about to exit a service method
     * @param invocation    method invocation data
     */
    public void afterCall(MethodInvocation invocation) throws Exception {
        decrementClientCount();
    }

}
