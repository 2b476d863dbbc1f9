/*
 * Stores uploaded software update packages through a DAO, lists and removes them, and forwards
 * update execution and status queries to a SOAP command service on the local host. Spring must
 * call afterPropertiesSet first, because it creates the proxy factory and the service model that
 * every remote call needs. Each remote method builds a fresh proxy from privEndpointTemplate, adds
 * the default client properties and invokes one command. It then closes the XFire client in a
 * finally block. The store and remove operations finish by calling getSoftwareUpdates, so callers
 * always get the refreshed list back. DAO, IO and remote failures are wrapped in service
 * exceptions that carry numeric codes.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SoftwareUpdateDao;
import com.bellator.identity.common.backend.service.SoftwareManagementCommandService;
import com.bellator.identity.common.backend.service.SoftwareUpdateService;
import com.bellator.identity.common.backend.service.SoftwareUpdateServiceException;
import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.DefaultSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.DefaultSoftwareUpdateJob;
import com.bellator.identity.common.data.SoftwareUpdateDescriptor;
import com.bellator.identity.common.data.SoftwareUpdateDescriptorContainer;
import com.bellator.identity.common.data.SoftwareUpdateStatus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Map;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.dao.DataAccessException;

/**
 * Service to list software update files and performing updates.
 */
@WebService(endpointInterface = "com.bellator.identity.common.backend.service.SoftwareUpdateService", serviceName = "SoftwareUpdateService", portName = "SoftwareUpdateService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class SoftwareUpdateServiceImpl extends LoggingObject implements SoftwareUpdateService,
		InitializingBean {
	/**
	 * Placeholder that privEndpointTemplate must contain; every occurrence is replaced with the
	 * loopback address before a proxy is created.
	 */
	protected final static String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";

	protected SoftwareUpdateDao softwareUpdateDao;
	protected XFireProxyFactory proxyFactory;
	/**
	 * JAXB service model for the command interface, built once in afterPropertiesSet and shared by
	 * every proxy created afterwards.
	 */
	private Service commandServiceModel;
	/**
	 * Set through setPrivEndpointTemplate, which trims the value before storing it.
	 */
	protected String privEndpointTemplate;

	private XFireUtil xfireUtil;

	public XFireUtil getXfireUtil() {
		return xfireUtil;
	}

	public void setXfireUtil(XFireUtil xfireUtil) {
		this.xfireUtil = xfireUtil;
	}

	/**
	 * xfireUtil must already be injected when Spring calls this, since createJaxbService is
	 * invoked on it here.
	 */
	public void afterPropertiesSet() throws Exception {
		proxyFactory = new XFireProxyFactory();
		commandServiceModel = getXfireUtil()
				.createJaxbService(SoftwareManagementCommandService.class);
	}

	/**
	 * Persists the stream of exactly one attachment and then returns the full updated list of
	 * stored updates.
	 */
	public SoftwareUpdateDescriptorContainer addSoftwareUpdateFiles(
			DefaultSoftwareUpdateDescriptor payload, DataHandler[] attachments)
			throws ServiceException {
		if (softwareUpdateDao == null) {
			throw new ServiceException(1001,
					new NullPointerException("softwareUpdateDao"));
		}

		// Null, empty and multi-attachment arrays are all rejected with code 1001 before the DAO
		// is touched. For example, two attachments fail here.
		if (attachments == null || attachments.length != 1) {
			throw new ServiceException(1001,
					new IllegalArgumentException("attachments"));
		}

		try {
			// A failure opening the attachment stream and a DAO failure are both reported with
			// code 1201.
			softwareUpdateDao.persistSoftwareUpdate(attachments[0]
					.getInputStream());
		} catch (IOException ioe) {
			throw new SoftwareUpdateServiceException(1201, ioe);
		} catch (DataAccessException dae) {
			throw new SoftwareUpdateServiceException(1201, dae);
		}

		return getSoftwareUpdates();
	}

	public SoftwareUpdateDescriptorContainer getSoftwareUpdates()
			throws ServiceException {
		if (softwareUpdateDao == null) {
			throw new ServiceException(1001,
					new IllegalArgumentException("softwareUpdateDao"));
		}

		// The empty array is replaced when the DAO call succeeds. The cast requires the DAO to
		// return a SoftwareUpdateDescriptor array at runtime.
		SoftwareUpdateDescriptor[] descriptors = new SoftwareUpdateDescriptor[0];
		try {
			descriptors = (SoftwareUpdateDescriptor[]) softwareUpdateDao.getSoftwareUpdates();
		} catch (DataAccessException dae) {
			throw new SoftwareUpdateServiceException(1202, dae);
		}

		// Arrays.asList gives a fixed-size list view over the array, which is then handed to the
		// container.
		return new SoftwareUpdateDescriptorContainer(Arrays.asList(descriptors));
	}

	/**
	 * Deletes the stored files for updateName, with DAO errors mapped to code 1203, and then
	 * returns the refreshed list.
	 */
	public SoftwareUpdateDescriptorContainer removeSoftwareUpdateFile(
			String updateName) throws ServiceException {
		if (softwareUpdateDao == null) {
			throw new ServiceException(1001,
					new NullPointerException("softwareUpdateDao"));
		}

		try {
			softwareUpdateDao.removeSoftwareUpdateFiles(updateName);
		} catch (DataAccessException dae) {
			throw new SoftwareUpdateServiceException(1203, dae);
		}
		return getSoftwareUpdates();
	}

	/**
	 * Wraps the descriptor and file in a job, sends it to the local command service and returns
	 * the status that service reports.
	 */
	protected SoftwareUpdateStatus performLocalUpdate(
			DefaultSoftwareUpdateDescriptor descriptor, File softwareUpdateFile)
			throws ServiceException {
		if (isTraceEnabled()) {
			trace("Called performLocalUpdate for descriptor: " + descriptor
					+ " with update file: " + softwareUpdateFile);
		}
		if (descriptor == null) {
			throw new ServiceException(1001,
					new NullPointerException("descriptor"));
		}
		if (softwareUpdateFile == null) {
			throw new ServiceException(1001,
					new NullPointerException("softwareUpdateFile"));
		}
		// A descriptor with status 1 returns ALREADY_APPLIED at once, without contacting the
		// command service.
		if (descriptor.getStatus() == 1) {
			return new SoftwareUpdateStatus(SoftwareUpdateStatus.ALREADY_APPLIED, "Software update '" + descriptor.getUpdateName() + "' already applied.");
		}
		Client client = null;
		try {
			SoftwareManagementCommandService service = getSoftwareManagementCommandServiceStub();

			// The invocation handler of an XFire proxy is an XFireProxy, which exposes the Client
			// so that properties can be set on it and it can be closed later.
			client = ((XFireProxy) Proxy.getInvocationHandler(service))
					.getClient();
			getXfireUtil().addDefaultClientProperties(client);

			DefaultSoftwareUpdateJob job = new DefaultSoftwareUpdateJob();
			job.setDescriptor(descriptor);
			job.setUpdateFile(softwareUpdateFile);

			// A null reply from the command service is replaced by a status built with code 3.
			SoftwareUpdateStatus status = service.executeUpdate(job);
			if (status != null) {
				return status;
			}
			status = new SoftwareUpdateStatus(3);
			return status;

		} catch (Exception e) {
			// Every exception, including a ServiceException thrown while building the stub, is
			// logged here and rewrapped with code 1204.
			error("An error occured while executing the software update", e);
			throw new SoftwareUpdateServiceException(1204, e);
		} finally {
			// client is still null if building the stub failed, so in that case there is nothing
			// to close.
			if (client != null) {
				getXfireUtil().closeClient(client);
			}
		}
	}

	/**
	 * Only the update name of the argument is used. The stored descriptor and its file are looked
	 * up by that name before executing the update locally.
	 */
	public SoftwareUpdateStatus performUpdate(
			DefaultSoftwareUpdateDescriptor descriptor)
			throws ServiceException {
		DefaultSoftwareUpdateDescriptor populatedDescriptor = (DefaultSoftwareUpdateDescriptor) softwareUpdateDao
				.getSoftwareUpdate(descriptor.getUpdateName());
		File softwareUpdateFile = softwareUpdateDao
				.getSoftwareUpdateFile(populatedDescriptor.getUpdateName());
		return performLocalUpdate(populatedDescriptor, softwareUpdateFile);
	}

	/**
	 * Combines the single-attachment persist step of addSoftwareUpdateFiles with the lookup and
	 * execute steps of performUpdate. It also logs persist failures before wrapping them.
	 */
	public SoftwareUpdateStatus addAndPerformUpdate(
			DefaultSoftwareUpdateDescriptor descriptor,
			DataHandler[] attachments) throws ServiceException {
		if (softwareUpdateDao == null) {
			throw new ServiceException(1001,
					new NullPointerException("softwareUpdateDao"));
		}

		if (attachments == null || attachments.length != 1) {
			throw new ServiceException(1001,
					new IllegalArgumentException("attachments"));
		}

		try {
			softwareUpdateDao.persistSoftwareUpdate(attachments[0]
					.getInputStream());
		} catch (IOException ioe) {
			error("Error", ioe);
			throw new SoftwareUpdateServiceException(1201, ioe);
		} catch (DataAccessException dae) {
			error("Error", dae);
			throw new SoftwareUpdateServiceException(1201, dae);
		}

		// The lookup uses the update name supplied by the caller, not a name taken from the
		// package that was just stored.
		DefaultSoftwareUpdateDescriptor populatedDescriptor = (DefaultSoftwareUpdateDescriptor) softwareUpdateDao
				.getSoftwareUpdate(descriptor.getUpdateName());
		File softwareUpdateFile = softwareUpdateDao
				.getSoftwareUpdateFile(populatedDescriptor.getUpdateName());
		return performLocalUpdate(populatedDescriptor, softwareUpdateFile);
	}

	/**
	 * Forwards the confirmation to the command service. Any failure, including stub setup, is
	 * logged and reported with code 1002.
	 */
	public void confirmFinishedUpdate(String updateIdentifier)
			throws ServiceException {
		Client client = null;
		try {
			SoftwareManagementCommandService service = getSoftwareManagementCommandServiceStub();

			client = ((XFireProxy) Proxy.getInvocationHandler(service))
					.getClient();
			getXfireUtil().addDefaultClientProperties(client);

			service.confirmFinishedUpdate(updateIdentifier);
		} catch (Exception e) {
			error("An error occured while executing the confirm update", e);
			throw new SoftwareUpdateServiceException(1002, e);
		} finally {
			if (client != null) {
				getXfireUtil().closeClient(client);
			}
		}
	}

	/**
	 * Same proxy pattern as confirmFinishedUpdate, returning whatever status the command service
	 * gives for the identifier.
	 */
	public SoftwareUpdateStatus getUpdateStatus(String updateIdentifier)
			throws ServiceException {
		Client client = null;

		try {
			SoftwareManagementCommandService service = getSoftwareManagementCommandServiceStub();

			client = ((XFireProxy) Proxy.getInvocationHandler(service))
					.getClient();
			getXfireUtil().addDefaultClientProperties(client);

			return service.getUpdateStatus(updateIdentifier);
		} catch (Exception e) {
			error(
					"An error occured while getting the software update status",
					e);
			throw new SoftwareUpdateServiceException(1002, e);
		} finally {
			if (client != null) {
				getXfireUtil().closeClient(client);
			}
		}
	}

	/**
	 * Returns the command service's array unchanged; failures map to code 1002.
	 */
	public String[] isUpdateActive() throws ServiceException {
		Client client = null;

		try {
			SoftwareManagementCommandService service = getSoftwareManagementCommandServiceStub();

			client = ((XFireProxy) Proxy.getInvocationHandler(service))
					.getClient();
			getXfireUtil().addDefaultClientProperties(client);

			return service.isUpdateActive();
		} catch (Exception e) {
			error("An error occured while executing the software update", e);
			throw new SoftwareUpdateServiceException(1002, e);
		} finally {
			if (client != null) {
				getXfireUtil().closeClient(client);
			}
		}
	}

	public SoftwareUpdateDao getSoftwareUpdateDao() {
		return softwareUpdateDao;
	}

	public void setSoftwareUpdateDao(SoftwareUpdateDao softwareUpdateDao) {
		this.softwareUpdateDao = softwareUpdateDao;
	}

	public String getPrivEndpointTemplate() {
		return privEndpointTemplate;
	}

	public void setPrivEndpointTemplate(String privEndpointTemplate) {
		// Leading characters are stripped by trimHead and surrounding whitespace by trim, so the
		// token check later sees the cleaned value.
		this.privEndpointTemplate = StringUtil.trimHead(privEndpointTemplate)
				.trim();
	}

	/**
	 * Creates a new proxy on every call from the stored template; nothing is cached between calls.
	 */
	private SoftwareManagementCommandService getSoftwareManagementCommandServiceStub()
			throws ServiceException, MalformedURLException {
		String templateEndpointUri = new String(getPrivEndpointTemplate());

		if (templateEndpointUri == null) {
			throw new ServiceException(1001,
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
			debug("Template URI to contact for command: " + templateEndpointUri);
		}

		String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN,
				"127.0.0.1");

		if (isDebugEnabled()) {
			debug("Actual URI to contact for command: " + privEndpointUri);
		}

		// Binds the model built in afterPropertiesSet to the resolved address. This call fails if
		// that method has not run yet.
		SoftwareManagementCommandService service = (SoftwareManagementCommandService) proxyFactory
				.create(commandServiceModel, privEndpointUri);

		return service;
	}

	/**
	 * Passes the argument map through to the command service and returns its status; failures map
	 * to code 1002.
	 */
	public SoftwareUpdateStatus updateToLatest(Map<String, String> updateArguments) throws ServiceException {
		Client client = null;

		try {
			SoftwareManagementCommandService service = getSoftwareManagementCommandServiceStub();

			client = ((XFireProxy) Proxy.getInvocationHandler(service))
					.getClient();
			getXfireUtil().addDefaultClientProperties(client);

			return service.updateToLatest(updateArguments);
		} catch (Exception e) {
			error("An error occured while initiating the software update", e);
			throw new SoftwareUpdateServiceException(1002, e);
		} finally {
			if (client != null) {
				getXfireUtil().closeClient(client);
			}
		}
	}
}
