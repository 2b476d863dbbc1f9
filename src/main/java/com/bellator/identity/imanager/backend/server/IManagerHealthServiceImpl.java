/*
 * Serves health status and diagnostic zip files for gateways over SOAP, either by answering
 * locally or by calling the gateway's own health service. Each public per-gateway call first loads
 * the Gateway by id from GatewayDao. A system-object gateway is answered in-process: health comes
 * from the inherited getHealthStatus, and the zip comes from running the configured collect
 * command. Any other gateway gets a per-call CXF client whose address is built from a template,
 * and the client is destroyed after one invocation. The configured executor list is shared: its
 * first entry runs the collect command, and its first scheduled entry can run a periodic trace of
 * pool statistics once afterPropertiesSet has been called after the setters.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.common.activation.InputStreamDataSourceAdapter;
import com.bellator.common.util.AbstractRunnableDescribableTask;
import com.bellator.common.util.RuntimeUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.common.util.Task;
import com.bellator.common.util.concurrent.ActiveQueueScheduledThreadPoolExecutor;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.server.HealthWatchServiceImplV2;
import com.bellator.identity.common.backend.service.HealthWatchService;
import com.bellator.identity.common.backend.service.HealthWatchServiceV2;
import com.bellator.identity.common.data.ApplianceComponentStatus;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.ApplianceComponentStatusV2Container;
import com.bellator.identity.common.data.ApplianceStatus;
import com.bellator.identity.common.data.ApplianceStatusV2;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultApplianceComponentStatusV2;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.service.IManagerHealthService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.cxf.endpoint.Client;

/**
 * Exposed as a document/literal SOAP endpoint with bare parameters, using SERVICE_NAME for both
 * the service and the port name.
 */
@WebService(
        endpointInterface = "com.bellator.identity.imanager.backend.service.IManagerHealthService",
        serviceName = IManagerHealthServiceImpl.SERVICE_NAME,
        portName = IManagerHealthServiceImpl.SERVICE_NAME)
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class IManagerHealthServiceImpl extends
        HealthWatchServiceImplV2 implements
        IManagerHealthService
{

    /**
     * Shared by the serviceName and portName attributes of the annotation above, so both names
     * always match.
     */
    protected static final String SERVICE_NAME = "IManagerHealthService";

    /**
     * Placeholder that each endpoint template must contain; it is replaced with the gateway's
     * collector DNS name, so "ADDRESS_TO_REPLACE:8443/health" becomes "gw1:8443/health" for a
     * collector named gw1.
     */
    private static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";

    /**
     * Template for HealthWatchService calls, read only by getRemoteHealthStatus; the V2 template
     * is used by both the remote status and the remote zip calls.
     */
    protected String gatewayEndpointTemplate;
    protected String gatewayEndpointTemplateV2;

    /**
     * Resolves gateway ids for both public per-gateway methods; it must be set before either is
     * called.
     */
    private GatewayDao gatewayDao = null;

    private DataObjectFactory dataObjectFactory = null;

    /**
     * Order matters: getDiagnosticsZipFile runs the collect command on element 0, and
     * afterPropertiesSet schedules tracing on the first element that is a
     * ScheduledExecutorService.
     */
    private List<ExecutorService> taskExecutorServices;


    /**
     * Command run by the local getDiagnosticsZipFile; its standard output is read as the path of
     * the zip file it produced.
     */
    private String collectAllExecutionCommand;

    public String getCollectAllExecutionCommand() {
        return collectAllExecutionCommand;
    }

    public void setCollectAllExecutionCommand(String collectAllExecutionCommand) {
        this.collectAllExecutionCommand = collectAllExecutionCommand;
    }

    /**
     * Reads taskExecutorServices and the trace level, so it has to run after the setters; if trace
     * logging is off at that moment, nothing is ever scheduled, even if trace is enabled later.
     */
    public void afterPropertiesSet() throws Exception {

        if (isTraceEnabled() && taskExecutorServices != null && taskExecutorServices.size() > 0) {

            ScheduledExecutorService scheduledExecutorService = null;
            // Only the first scheduled executor in the list is used; if none exists, no trace task
            // is set up.
            for (ExecutorService service : taskExecutorServices) {
                if (service instanceof ScheduledExecutorService) {
                    scheduledExecutorService = (ScheduledExecutorService) service;
                    break;
                }
            }

            if (scheduledExecutorService != null) {
                final IManagerHealthServiceImpl serviceImpl = this;

                // Starts 20 s after setup and then repeats every 20 s on the chosen scheduled
                // executor.
                scheduledExecutorService.scheduleAtFixedRate(
                        new AbstractRunnableDescribableTask() {

                            public String getDescription() {
                                return "ExecutorService Trace";
                            }

                            protected void runImpl() {

                                try {
                                    // The returned collection is ignored; the call is made for the
                                    // pool statistics it writes to the trace log.
                                    serviceImpl.getActiveTasks();
                                } catch (ServiceException e) {
                                    IManagerHealthServiceImpl.this.error("Error getting active tasks",
                                            e);
                                }
                            }
                        }, 20000, 20000, TimeUnit.MILLISECONDS);
            }

        }
    }

    /**
     * An unknown id gives ServiceException 1001. A system-object gateway reports this server's own
     * status, and any other gateway is queried remotely through the V2 service.
     */
    @Override
    public ApplianceStatusV2 getGatewayHealthStatus(int gatewayId) throws ServiceException {

        Gateway gateway = gatewayDao.getById(gatewayId);
        if (gateway == null) {

            throw new ServiceException(1001);
        }

        if (isTraceEnabled()) {

            trace("Getting health status for gateway: " + gatewayId + " - " + gateway.getName());
        }

        if (gateway.isSystemObject()) {

            return getHealthStatus();
        } else {

            return getRemoteHealthStatusV2(gateway);
        }
    }

    /**
     * Older-interface variant of the remote query: it builds the address from
     * gatewayEndpointTemplate and calls HealthWatchService. Every failure is wrapped as 1004 with
     * the caught exception's cause, with no network fallback.
     */
    private ApplianceStatus getRemoteHealthStatus(Gateway gw) throws ServiceException {

        String templateEndpointUri = gatewayEndpointTemplate;

        // A missing template or one lacking the placeholder is reported as 1001 with a
        // NullPointerException cause, before any client is created.
        if (templateEndpointUri == null) {

            throw new ServiceException(
                    1001,
                    new NullPointerException("templateEndpointUri"));
        }

        if (!templateEndpointUri.contains(ADDRESS_TOKEN)) {

            throw new ServiceException(
                    1001,
                    new NullPointerException(
                            "templateEndpointUri does not contain "
                                    + ADDRESS_TOKEN + ": "
                                    + templateEndpointUri));
        }

        if (isDebugEnabled()) {

            debug("Template gateway URI to contact for update: "
                    + templateEndpointUri);
        }

        // Substitutes the collector DNS name first, and then lets adjustUrlForGateway rework the
        // resulting URL for this gateway.
        String gatewayEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, gw.getCollectorInterface().getDnsName());
        gatewayEndpointUri = AbstractGatewayContactingServiceImpl.adjustUrlForGateway(gw, gatewayEndpointUri);

        if (isDebugEnabled()) {

            debug("Actual gateway URI to contact for update: "
                    + gatewayEndpointUri);
        }

        Client client = null;
        ApplianceStatus status = null;
        try {

            client = getCxfUtil().createClient(HealthWatchService.class,
                    gatewayEndpointUri, true);

            // The operation takes no arguments. A response that is not exactly one element leaves
            // status null, and null is returned rather than an error.
            Object[] response = client.invoke("getHealthStatus", new Object[0]);
            if ((response != null) && (response.length == 1)) {

                status = (ApplianceStatus) response[0];
            }

            if (isTraceEnabled()) {

                trace("Result received from gateway: " + status);
            }
        } catch (Exception e) {

            throw new ServiceException(1004, e.getCause());
        } finally {

            // Runs on success and failure alike, so no per-call client outlives the request.
            if (client != null) {

                client.destroy();
            }
        }

        return status;
    }

    /**
     * Builds the address from gatewayEndpointTemplateV2 and calls the V2 getHealthStatus. Unlike
     * the older variant, a network failure yields a synthetic status instead of an exception.
     */
    private ApplianceStatusV2 getRemoteHealthStatusV2(Gateway gw) throws ServiceException {

        String templateEndpointUri = gatewayEndpointTemplateV2;

        if (templateEndpointUri == null) {

            throw new ServiceException(
                    1001,
                    new NullPointerException("templateEndpointUri"));
        }

        if (!templateEndpointUri.contains(ADDRESS_TOKEN)) {

            throw new ServiceException(
                    1001,
                    new NullPointerException(
                            "templateEndpointUri does not contain "
                                    + ADDRESS_TOKEN + ": "
                                    + templateEndpointUri));
        }

        if (isDebugEnabled()) {

            debug("Template gateway URI to contact for update: "
                    + templateEndpointUri);
        }

        String gatewayEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, gw.getCollectorInterface().getDnsName());
        gatewayEndpointUri = AbstractGatewayContactingServiceImpl.adjustUrlForGateway(gw, gatewayEndpointUri);

        if (isDebugEnabled()) {

            debug("Actual gateway URI to contact for update: "
                    + gatewayEndpointUri);
        }

        Client client = null;
        ApplianceStatusV2 status = null;
        try {

            client = getCxfUtil().createClient(HealthWatchServiceV2.class,
                    gatewayEndpointUri, true);

            // As in the older variant, a response that is not exactly one element yields a null
            // status.
            Object[] response = client.invoke("getHealthStatus", new Object[0]);
            if ((response != null) && (response.length == 1)) {

                status = (ApplianceStatusV2) response[0];
            }

            if (isTraceEnabled()) {

                trace("Result received from gateway: " + status);
            }
        } catch (Exception e) {
            // Logged before any classification, so network errors are still recorded even though a
            // status is returned for them.
            error("Error getting V2 status", e);

            // The root cause is tested so a socket error wrapped several levels deep by the client
            // still matches. SocketTimeoutException is an InterruptedIOException rather than a
            // SocketException, so both checks are needed.
            Throwable cause = ExceptionUtils.getRootCause(e);
            if ((cause instanceof SocketTimeoutException) ||
                    (cause instanceof SocketException)) {
                if (isDebugEnabled()) {
                    debug("Fudging status on network error");
                }
                // The synthetic status has general status NO and a single "Network" component,
                // also NO, whose details carry the root cause's localized message.
                status = new DefaultApplianceStatusV2();
                ((DefaultApplianceStatusV2) status).setGeneralStatus(ApplianceComponentStatus.StatusType.NO.toString());

                DefaultApplianceComponentStatusV2 netStatus = new DefaultApplianceComponentStatusV2();
                ((DefaultApplianceStatusV2) status).setComponentStatuses(new ApplianceComponentStatusV2Container(Arrays.<ApplianceComponentStatusV2>asList(netStatus)));

                // The component's fields are filled in after it has been placed in the list above.
                netStatus.setName("Network");
                netStatus.setStatusType(ApplianceComponentStatus.StatusType.NO.toString());
                netStatus.setDetails(cause.getLocalizedMessage());
            } else {
                // Any non-network failure becomes 1004, carrying the cause of the caught exception
                // rather than the exception itself.
                throw new ServiceException(1004, e.getCause());
            }
        } finally {

            if (client != null) {

                client.destroy();
            }
        }

        return status;
    }

    public GatewayDao getGatewayDao() {

        return gatewayDao;
    }

    public void setGatewayDao(GatewayDao gatewayDao) {

        this.gatewayDao = gatewayDao;
    }

    public String getGatewayEndpointTemplate() {
        return gatewayEndpointTemplate;
    }

    public void setGatewayEndpointTemplate(String gatewayEndpointTemplate) {
        // The configured value goes through StringUtil.trimHead and then String.trim, so trailing
        // whitespace from configuration does not end up in the URL.
        this.gatewayEndpointTemplate = StringUtil.trimHead(gatewayEndpointTemplate).trim();
    }

    public String getGatewayEndpointTemplateV2() {
        return gatewayEndpointTemplateV2;
    }

    public void setGatewayEndpointTemplateV2(String gatewayEndpointTemplateV2) {
        // Cleaned the same way as the V1 template.
        this.gatewayEndpointTemplateV2 = StringUtil.trimHead(gatewayEndpointTemplateV2).trim();
    }

    public DataObjectFactory getDataObjectFactory() {
        return dataObjectFactory;
    }

    public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
        this.dataObjectFactory = dataObjectFactory;
    }

    public List<ExecutorService> getTaskExecutorServices() {
        return taskExecutorServices;
    }

    public void setTaskExecutorServices(List<ExecutorService> taskExecutorServices) {
        this.taskExecutorServices = taskExecutorServices;
    }

    /**
     * Walks every configured executor and logs its statistics at trace level. The statistics are
     * only gathered for the log and are never added to the collection that is returned.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Collection<Task> getActiveTasks()
            throws ServiceException {

        Collection<Task> activeTasks = null;

        if (isTraceEnabled()) {

            trace("Getting active tasks");
        }

        if (taskExecutorServices != null) {

            for (ExecutorService taskExecutorService : taskExecutorServices) {

                Collection<Runnable> queuedJobs = null;
                Collection<Runnable> activeJobs = null;
                // Defaults kept for executors of other kinds, so their counts log as 0 and their
                // task collections log as "Unknown".
                long completedJobs = 0;
                int poolSize = 0;
                int currentPoolSize = 0;
                int largestPoolSize = 0;

                if (isTraceEnabled()) {

                    trace("Checking executor service "
                            + taskExecutorService);
                }

                // A scheduled thread pool is also a ThreadPoolExecutor, so an executor that
                // matches both checks reports pool counts and active tasks together.
                if (taskExecutorService instanceof ThreadPoolExecutor) {

                    completedJobs = ((ThreadPoolExecutor) taskExecutorService).getCompletedTaskCount();
                    // The queue's size is read later when the trace line is built, so it reflects
                    // the queue at that moment.
                    queuedJobs = ((ThreadPoolExecutor) taskExecutorService).getQueue();
                    // The core size is what the trace line labels "base pool size"; getPoolSize
                    // gives the current number of threads.
                    poolSize = ((ThreadPoolExecutor) taskExecutorService).getCorePoolSize();
                    currentPoolSize = ((ThreadPoolExecutor) taskExecutorService).getPoolSize();
                    largestPoolSize = ((ThreadPoolExecutor) taskExecutorService).getLargestPoolSize();
                }

                if (taskExecutorService instanceof ActiveQueueScheduledThreadPoolExecutor) {

                    activeJobs = ((ActiveQueueScheduledThreadPoolExecutor) taskExecutorService).getActiveTasks();
                }

                if (isTraceEnabled()) {

                    trace(
                            "Active tasks: " +
                                    (activeJobs != null ? activeJobs.size() : "Unknown") +
                                    ", queued tasks: " +
                                    (queuedJobs != null ? queuedJobs.size() : "Unknown") +
                                    ", completed task count: " +
                                    completedJobs +
                                    ", base pool size: " +
                                    poolSize +
                                    ", current pool size: " +
                                    currentPoolSize +
                                    ", largest pool size: " + largestPoolSize);
                }
            }
        }

        return activeTasks;
    }

    /**
     * Remote counterpart of the local zip: the address is built from the V2 template exactly as
     * for the status calls, and the result is whatever DataHandler the gateway returns.
     */
    private DataHandler getRemoteDiagnosticsZipFile(Gateway gw) throws ServiceException {

        // The same template checks as the status calls apply, with 1001 and a NullPointerException
        // cause.
        String templateEndpointUri = gatewayEndpointTemplateV2;

        if (templateEndpointUri == null) {

            throw new ServiceException(
                    1001,
                    new NullPointerException("templateEndpointUri"));
        }

        if (!templateEndpointUri.contains(ADDRESS_TOKEN)) {

            throw new ServiceException(
                    1001,
                    new NullPointerException(
                            "templateEndpointUri does not contain "
                                    + ADDRESS_TOKEN + ": "
                                    + templateEndpointUri));
        }

        if (isDebugEnabled()) {

            debug("Template gateway URI to contact for update: "
                    + templateEndpointUri);
        }

        // As with the status calls, this URI is passed through adjustUrlForGateway after the
        // DNS name is substituted.
        String gatewayEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN,
                gw.getCollectorInterface().getDnsName());
        gatewayEndpointUri = AbstractGatewayContactingServiceImpl.adjustUrlForGateway(gw, gatewayEndpointUri);

        if (isDebugEnabled()) {

            debug("Actual gateway URI to contact for update: "
                    + gatewayEndpointUri);
        }

        Client client = null;
        DataHandler dh = null;
        try {

            client = getCxfUtil().createClient(HealthWatchServiceV2.class,
                    gatewayEndpointUri, true);

            // A response that is not exactly one element returns null instead of failing.
            Object[] response = client.invoke("getDiagnosticsZipFile", new Object[0]);

            if ((response != null) && (response.length == 1)) {


                dh = (DataHandler) response[0];
            }

            if (isTraceEnabled()) {

                trace("Result received from gateway: " + dh);
            }

            return dh;

        } catch (Exception e) {

            // Every failure is logged and then rethrown as 1004; there is no network fallback
            // here, unlike the V2 status call.
            error("Error getting diagnostics file", e);
            throw new ServiceException(1004, e.getCause());
        } finally {

            if (client != null) {

                client.destroy();
            }
        }
    }

    /**
     * Produces this server's own diagnostics. It runs collectAllExecutionCommand, checks the exit
     * code, and treats standard output as the path of the zip file, then wraps that file for
     * streaming.
     */
    public DataHandler getDiagnosticsZipFile()
            throws ServiceException {


        StringBuffer out = new StringBuffer();
        StringBuffer err = new StringBuffer();

        DataHandler dh = null;

        try {
            // Standard output and standard error are gathered into the two buffers, and the first
            // executor in taskExecutorServices is passed to RuntimeUtil.
            int exitValue = RuntimeUtil.executeCommand(getCollectAllExecutionCommand(), null, out, err, true, taskExecutorServices.get(0));

            // Any non-zero exit code is reported as 1004, without trying to read a file.
            if (exitValue != 0) {
                error("Failed to get diagnostic zip file, exit code " + exitValue);

                throw new ServiceException(1004);
            }

            // The command prints the path of the generated zip file
            File zipFile = new File(out.toString());
            // A path that does not exist or cannot be read also gives 1004, so the DataHandler is
            // only built for a readable file.
            if (!zipFile.exists() || !zipFile.canRead()) {
                error("Cannot read diag zip file: " + zipFile);

                throw new ServiceException(1004);
            }

            // The stream is sized with the file's length, and getContentType is overridden so
            // callers always see application/zip, whatever the adapter would report.
            dh = new DataHandler(new InputStreamDataSourceAdapter(new FileInputStream(zipFile), zipFile.length())) {

                @Override
                public String getContentType() {
                    return "application/zip";
                }
            };

            return dh;
        } catch (IOException e) {
            error("Failed to get diagnostic zip file", e);
            throw new ServiceException(1004, e.getCause());
        } catch (InterruptedException e) {
            error("Failed to get diagnostic zip file", e);
            throw new ServiceException(1004, e.getCause());
        }
    }

    /**
     * Routes the same way as getGatewayHealthStatus. An unknown id gives 1001, a system-object
     * gateway gets the local zip, and any other gateway is asked for its own zip through the V2
     * service.
     */
    @Override
    public DataHandler getDiagnosticsZipFile(int gatewayId)
            throws ServiceException {

        Gateway gateway = gatewayDao.getById(gatewayId);
        if (gateway == null) {

            throw new ServiceException(1001);
        }

        if (isTraceEnabled()) {

            trace("Getting diagnostics zip for gateway: " + gatewayId + " - " + gateway.getName());
        }

        DataHandler dhZipFile = null;
        if (gateway.isSystemObject()) {

            dhZipFile = getDiagnosticsZipFile();
        } else {

            dhZipFile = getRemoteDiagnosticsZipFile(gateway);
        }

        return dhZipFile;
    }


}
