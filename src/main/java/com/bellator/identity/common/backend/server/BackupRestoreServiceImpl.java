package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ExceptionUtil;
import com.bellator.common.util.ObjectUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.ServiceErrorCodeDataAccessException;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.backend.service.BackupRestoreCommandService;
import com.bellator.identity.common.backend.service.BackupRestoreService;
import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.BackupRestoreStatus;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;

import java.lang.reflect.Proxy;
import java.net.UnknownHostException;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.dao.DataAccessException;

/**
 * Implement BackupRestoreService.
 */
@WebService(portName = "BackupRestoreService", endpointInterface =
                "com.bellator.identity.common.backend.service.BackupRestoreService", serviceName =
                "BackupRestoreService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL,
        parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class BackupRestoreServiceImpl extends LoggingObject implements BackupRestoreService, InitializingBean
{

    private static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";

    /**
     * The SystemCommandDao.
     */
    private SystemCommandDao systemCommandDao;

    /**
     * The SystemConfigurationDao.
     */
    private SystemConfigurationDao systemConfigurationDao;

    /**
     * The Proxy Factory to use.
     */
    protected XFireProxyFactory proxyFactory;

    /**
     * The Service Model.
     */
    private Service commandServiceModel;

    /**
     * The Private Endpoint URI Template.
     */
    protected String privEndpointTemplate;

    /**
     * Supplies the JAXB service model built in afterPropertiesSet and the username and password
     * put on every client. It must be set before afterPropertiesSet runs.
     */
    private XFireUtil xfireUtil;


    /**
     * @return the xfireUtil
     */
    public XFireUtil getXfireUtil()
    {
        return xfireUtil;
    }

    /**
     * @param xfireUtil the xfireUtil to set
     */
    public void setXfireUtil(final XFireUtil xfireUtil)
    {
        this.xfireUtil = xfireUtil;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        // Until this method runs, proxyFactory and commandServiceModel are null, and all three
        // request methods depend on both.
        this.proxyFactory = new XFireProxyFactory();
        // The model describes the command interface once and is reused for every proxy the request
        // methods create.
        commandServiceModel = getXfireUtil().createJaxbService(BackupRestoreCommandService.class);
    }

    /**
     * Handle a service exception.
     * @param exception the exception.
     * @return ServiceException.
     */
    private ServiceException handleException(final Exception exception)
    {
        // A ServiceException that already carries a code, such as the 1001 thrown for a template
        // without the token, is passed back unchanged and is not logged again.
        if (exception instanceof ServiceException)
        {
            return (ServiceException) exception;
        }

        // Only the root cause is logged, so the log shows the innermost failure rather than the
        // wrapper chain.
        error("Error", ExceptionUtil.getRootCause(exception));
        // A data-access exception that carries its own error code keeps that code. Other
        // DataAccessExceptions become 1002, and anything else becomes 1004, with the original
        // exception kept as the cause.
        if (exception instanceof ServiceErrorCodeDataAccessException)
        {
            return new ServiceException(((ServiceErrorCodeDataAccessException) exception).getErrorCode());
        }
        else if (exception instanceof DataAccessException)
        {
            return new ServiceException(1002, exception);
        }
        else
        {
            return new ServiceException(1004, exception);
        }
    }

    /**
     * Deduce which fault to set.
     * @param initialException
     * @return second exception to use.
     */
    protected Exception handleRemoteException(final Exception initialException)
    {
        // Returns the input unchanged unless its root cause matches one of the two cases below.
        Exception second = initialException;
        Throwable rootCause = ExceptionUtil.getRootCause(initialException);
        if (isDebugEnabled())
        {
            debug("Possible remote exception: " + rootCause);
        }
        // An unresolvable host gives code 1005 wrapping the root cause. A root message containing
        // "Permission denied" gives 1006, which wraps the original exception rather than the root.
        // The null check on the message keeps indexOf from being called on null.
        if (rootCause instanceof UnknownHostException)
        {
            second = new ServiceException(1005, rootCause);
        }
        else if (rootCause.getMessage() != null && rootCause.getMessage().indexOf("Permission denied") >= 0)
        {
            second = new ServiceException(1006, second);
        }
        return second;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public BackupRestoreStatus processBackup(final DefaultBackupRestoreJob job) throws ServiceException
    {
        BackupRestoreStatus backupResult;

        // This check is outside the try, so the 1001 exception reaches the caller directly instead
        // of passing through handleException.
        if (job == null)
        {
            throw new ServiceException(1001,
                    new NullPointerException("Job not specified"));
        }

        // A failure while rendering the job only produces a warning, so debug logging cannot abort
        // the backup.
        if (isDebugEnabled())
        {
            try
            {
                debug("Performing backup.  Job is: " + ObjectUtil.toString(job));
            }
            catch (Exception e)
            {
                warn("Error", e);
            }
        }

        backupResult = null;

        try
        {
            // create an ep to call.
            String templateEndpointUri = new String(privEndpointTemplate);

            if (templateEndpointUri == null)
            {
                throw new ServiceException(1001,
                        new NullPointerException("templateEndpointUri"));
            }
            // A template without the marker is rejected with code 1001 rather than used as it
            // stands.
            if (!templateEndpointUri.contains(ADDRESS_TOKEN))
            {
                throw new ServiceException(1001,
                        new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": "
                            + templateEndpointUri));

            }
            if (isDebugEnabled())
            {
                debug("Template URI to contact for command: " + templateEndpointUri);
            }

            // Point the template at the local host.
            String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");
            if (isDebugEnabled())
            {
                debug("Actual URI to contact for command: " + privEndpointUri);
            }

            // A new proxy and client are built on every call; nothing is cached between requests.
            BackupRestoreCommandService service = (BackupRestoreCommandService) proxyFactory.create(
                    commandServiceModel, privEndpointUri);

            // Configure the client: attachments, chunking and credentials.
            Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
            client.setProperty("mtom-enabled", "true"); // Use the MTOM attachment method
            // Asks the HTTP transport to send the request with chunked transfer encoding.
            client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
            // The credentials are read from xfireUtil on each call, so the values current at call
            // time are sent.
            client.setProperty("username", getXfireUtil().getUsername());
            client.setProperty("password", getXfireUtil().getPassword());

            // The job's local flag chooses the local or the remote command operation; both receive
            // the same job object.
            if (job.isLocal())
            {
                backupResult = service.performLocalBackup(job);
            }
            else
            {
                backupResult = service.performRemoteBackup(job);
            }

            // The status returned by the command service is overwritten with 2 before the result
            // goes back to the caller. If the service returns null, the NullPointerException here
            // is caught and mapped to 1004.
            backupResult.setStatus(2);

            return backupResult;
        }
        catch (Exception e)
        {
            // Failures from the template checks, proxy creation, client setup and the remote call
            // all leave through this conversion.
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public BackupRestoreStatus processRestore(final DefaultBackupRestoreJob job) throws ServiceException
    {
        BackupRestoreStatus restoreResult;

        // Follows the same steps as processBackup but does not log the job contents. Only the null
        // check runs outside the try.
        if (job == null)
        {
            throw new ServiceException(1001,
                    new NullPointerException("Job not specified"));
        }

        restoreResult = null;

        try
        {
            // create an ep to call.
            String templateEndpointUri = new String(privEndpointTemplate);

            if (templateEndpointUri == null)
            {
                throw new ServiceException(1001,
                        new NullPointerException("templateEndpointUri"));
            }
            if (!templateEndpointUri.contains(ADDRESS_TOKEN))
            {
                throw new ServiceException(1001,
                        new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": "
                            + templateEndpointUri));

            }
            if (isDebugEnabled())
            {
                debug("Template URI to contact for command: " + templateEndpointUri);
            }

            // Point the template at the local host.
            String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");
            if (isDebugEnabled())
            {
                debug("Actual URI to contact for command: " + privEndpointUri);
            }

            BackupRestoreCommandService service = (BackupRestoreCommandService) proxyFactory.create(
                    commandServiceModel, privEndpointUri);

            // Configure the client: attachments, chunking and credentials.
            Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
            client.setProperty("mtom-enabled", "true"); // Use the MTOM attachment method
            client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
            client.setProperty("username", getXfireUtil().getUsername());
            client.setProperty("password", getXfireUtil().getPassword());

            // Uses the same local-or-remote split as processBackup, calling the restore operations
            // instead.
            if (job.isLocal())
            {
                restoreResult = service.performLocalRestore(job);
            }
            else
            {
                restoreResult = service.performRemoteRestore(job);
            }
            // As in processBackup, the returned status is forced to 2, and a null result ends up
            // as code 1004 through handleException.
            restoreResult.setStatus(2);

            return restoreResult;
        }
        catch (Exception e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public long getLastBackupTime() throws ServiceException
    {
        // Stays 0 only until the remote call returns; on any failure an exception is thrown
        // instead, so 0 is never returned as an error value.
        long lastBackupTime = 0;

        try
        {
            // create an ep to call.
            String templateEndpointUri = new String(privEndpointTemplate);

            if (templateEndpointUri == null)
            {
                throw new ServiceException(1001,
                        new NullPointerException("templateEndpointUri"));
            }
            if (!templateEndpointUri.contains(ADDRESS_TOKEN))
            {
                throw new ServiceException(1001,
                        new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": "
                            + templateEndpointUri));

            }
            if (isDebugEnabled())
            {
                debug("Template URI to contact for command: " + templateEndpointUri);
            }

            // Point the template at the local host.
            String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");
            if (isDebugEnabled())
            {
                debug("Actual URI to contact for command: " + privEndpointUri);
            }

            BackupRestoreCommandService service = (BackupRestoreCommandService) proxyFactory.create(
                    commandServiceModel, privEndpointUri);

            // Configure the client: attachments, chunking and credentials.
            Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
            client.setProperty("mtom-enabled", "true"); // Use the MTOM attachment method
            client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
            client.setProperty("username", getXfireUtil().getUsername());
            client.setProperty("password", getXfireUtil().getPassword());

            // Passes through the command service's value unchanged; its unit and epoch are set by
            // that service, not here.
            lastBackupTime = service.getLastBackupTime();

            return lastBackupTime;
        }
        catch (Exception e)
        {
            throw handleException(e);
        }
    }

    /**
     * Set the SystemCommandDao.
     * @param systemCommandDao the SystemCommandDao.
     */
    public void setSystemCommandDao(final SystemCommandDao systemCommandDao)
    {
        this.systemCommandDao = systemCommandDao;
    }

    /**
     * Set the SystemConfigurationDao.
     * @param systemConfigurationDao the SystemConfigurationDao.
     */
    public void setSystemConfigurationDao(final SystemConfigurationDao systemConfigurationDao)
    {
        this.systemConfigurationDao = systemConfigurationDao;
    }

    /**
     * Get the SystemCommandDao.
     * @return the SystemCommandDao.
     */
    public SystemCommandDao getSystemCommandDao()
    {
        return systemCommandDao;
    }

    /**
     * Get the SystemConfigurationDao.
     * @return the SystemConfigurationDao.
     */
    public SystemConfigurationDao getSystemConfigurationDao()
    {
        return systemConfigurationDao;
    }

    public String getPrivEndpointTemplate()
    {
        return privEndpointTemplate;
    }

    public void setPrivEndpointTemplate(String privEndpointTemplate)
    {
        // The template is stored in its trimmed form, so whitespace around a configured value
        // never becomes part of the endpoint URI built from it.
        this.privEndpointTemplate = StringUtil.trimHead(privEndpointTemplate).trim();
    }

}
