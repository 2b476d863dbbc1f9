package com.bellator.identity.common.backend.server;

import com.bellator.common.activation.InputStreamDataSourceAdapter;
import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.HealthWatchCommandServiceV2;
import com.bellator.identity.common.backend.service.HealthWatchServiceV2;
import com.bellator.identity.common.backend.util.CxfUtil;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;

import java.io.File;
import java.io.FileInputStream;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.apache.cxf.endpoint.Client;

@WebService
	(endpointInterface = "com.bellator.identity.common.backend.service.HealthWatchServiceV2",
	 serviceName = "HealthWatchServiceV2",
	 portName = "HealthWatchServiceV2")
@SOAPBinding
	(style = SOAPBinding.Style.DOCUMENT,
	 use = SOAPBinding.Use.LITERAL,
	 parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class HealthWatchServiceImplV2 extends LoggingObject
	implements HealthWatchServiceV2
{
	/**
	 * Magic string that will be replaced with the appliance local IP address
	 */
	private static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";

	/**
	 * URI template of the private web service to get the health status
	 */
	protected String privEndpointTemplate;

	/**
	 * CXF utility for SOAP services.
	 */
	private CxfUtil cxfUtil;

	/**
	 * @return Returns the cxfUtil.
	 */
	public CxfUtil getCxfUtil()
	{
		return cxfUtil;
	}

	/**
	 * @param cxfUtil the cxfUtil to set
	 */
	public void setCxfUtil(CxfUtil cxfUtil)
	{
		// If this is never set, getCxfUtil() returns null, so createClient fails and the
		// operations log the error and return null.
		this.cxfUtil = cxfUtil;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bellator.identity.common.backend.service.HealthWatchServiceV2#getHealthStatus()
	 */
	@Override
	public DefaultApplianceStatusV2 getHealthStatus() throws ServiceException
	{
		// Stays null unless exactly one value comes back, so callers get null on both failure and
		// an unexpected reply.
		DefaultApplianceStatusV2 status = null;
		Client client = null;
		try
		{
			String templateEndpointUri = new String(privEndpointTemplate);
			if (templateEndpointUri == null)
			{
				ServiceException exception = new ServiceException(1001, new NullPointerException("templateEndpointUri"));
				throw (exception);
			}
			// A template without the token is rejected with code 1001, but the catch below logs
			// it, so callers see null instead of the exception.
			if (!templateEndpointUri.contains(ADDRESS_TOKEN))
			{
				ServiceException exception = new ServiceException(
						1001,
						new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": " + templateEndpointUri));
				throw (exception);
			}
			if (isDebugEnabled())
			{
				debug("Template URI to contact for command: " + templateEndpointUri);
			}

			String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");

			if (isDebugEnabled())
			{
				debug("Actual URI to contact for command: " + privEndpointUri);
			}

			client = getCxfUtil().createClient(HealthWatchCommandServiceV2.class, privEndpointUri, true);
			// The operation is called by its name string, which must match the method name
			// declared in HealthWatchCommandServiceV2.
			Object[] response = client.invoke("getHealthStatus");

			if ((response != null) && (response.length == 1))
			{
				status = (DefaultApplianceStatusV2) response[0];
			}
		}
		catch (Exception e)
		{
			// Every exception, including the ServiceExceptions thrown above, ends here, so the
			// declared ServiceException never leaves this method.
			error("An error occured while calling health status service", e);
		}
		finally
		{
			if (client != null)
			{
				// Runs on success and on failure, so each call creates its own client and releases
				// it.
				client.destroy();
			}
		}
		return (status);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bellator.identity.common.backend.service.HealthWatchServiceV2#getDiagnosticsZipFile()
	 */
	@Override
	public DataHandler getDiagnosticsZipFile() throws ServiceException
	{
		DataHandler diagZipFileHandler = null;
		Client client = null;
		try
		{
			String templateEndpointUri = new String(privEndpointTemplate);
			if (templateEndpointUri == null)
			{
				ServiceException exception = new ServiceException(1001, new NullPointerException("templateEndpointUri"));
				throw (exception);
			}
			if (!templateEndpointUri.contains(ADDRESS_TOKEN))
			{
				ServiceException exception = new ServiceException(
						1001,
						new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": " + templateEndpointUri));
				throw (exception);
			}
			if (isDebugEnabled())
			{
				debug("Template URI to contact for command: " + templateEndpointUri);
			}

			String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");

			if (isDebugEnabled())
			{
				debug("Actual URI to contact for command: " + privEndpointUri);
			}

			client = getCxfUtil().createClient(HealthWatchCommandServiceV2.class, privEndpointUri, true);
			// The command service returns only a file name, not the file's contents.
			Object[] response = client.invoke("getDiagnosticsZipFileName");

			String diagZipFileName = null;

			if ((response != null) && (response.length == 1))
			{
				diagZipFileName = (String) response[0];
			}

			if (isDebugEnabled())
			{
				debug("Command service returned file: " + diagZipFileName);
			}

			// The name is opened as a path on this host's file system, so a missing file makes
			// FileInputStream throw, and the catch logs it and returns null.
			File zipFile = (diagZipFileName != null) ? new File(diagZipFileName) : null;
			// The stream is wrapped with the file's current length, and the anonymous subclass
			// fixes the content type whatever the data source reports.
			diagZipFileHandler = (zipFile != null) ? new DataHandler(new InputStreamDataSourceAdapter(new FileInputStream(zipFile), zipFile.length()))
			{
				@Override
				public String getContentType()
				{
					return ("application/zip");
				}
			}
					: null;
		}
		catch (Exception e)
		{
			error("An error occured while calling health status service", e);
		}
		finally
		{
			if (client != null)
			{
				client.destroy();
			}
		}
		return (diagZipFileHandler);
	}

	/**
	 * @return the privEndpointTemplate
	 */
	public String getPrivEndpointTemplate()
	{
		return privEndpointTemplate;
	}

	/**
	 * @param privEndpointTemplate the privEndpointTemplate to set
	 */
	public void setPrivEndpointTemplate(String privEndpointTemplate)
	{
		// The value is stored already trimmed, so the getter returns the trimmed form, not the raw
		// setting.
		this.privEndpointTemplate = StringUtil.trimHead(privEndpointTemplate).trim();
	}
}
