/*
 * Installs a manager certificate file on gateways. For the system gateway it writes the file
 * locally through the inherited writeFile; for any other gateway it sends the file to that
 * gateway's SOAP activation service, falling back through older service methods, saves the
 * reported software version and then pushes policy to the gateway's trusted network. Collaborators
 * arrive through setters, and afterPropertiesSet must run after them because it builds the client
 * service model that activateRemote needs. At startup it reinstalls the local file if the file is
 * missing but the portal already holds an activation certificate.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.common.util.ExceptionUtil;
import com.bellator.common.util.FileUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.backend.server.FilesystemServiceImpl;
import com.bellator.identity.common.data.CollectorRegistrationResponse;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.FileUpdateJob;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.PolicyUpdateDescriptor;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.service.ActivationService;
import com.bellator.identity.imanager.backend.service.PolicyUpdateService;
import com.bellator.identity.imanager.backend.util.ActivationCertificateUtil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.mail.util.ByteArrayDataSource;

import org.codehaus.xfire.XFireRuntimeException;
import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.service.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

@WebService(endpointInterface = "com.bellator.identity.imanager.backend.service.ActivationService", serviceName = "ActivationService", portName = "ActivationService")
@SOAPBinding(style=SOAPBinding.Style.DOCUMENT, use=SOAPBinding.Use.LITERAL, 
		   parameterStyle=SOAPBinding.ParameterStyle.BARE)
public class ActivationServiceImpl extends FilesystemServiceImpl implements ActivationService {

	/**
	 * Content type of the in-memory data source that carries the certificate text to a remote
	 * gateway.
	 */
	private static final String MIME_TYPE = "text/plain";
	
	private PortalDao portalDao = null;
	
	private GatewayDao gatewayDao = null;
	
	private ActivationCertificateUtil certUtil = null;
	
	private PlatformTransactionManager transactionManager = null;

	/**
	 * Destination of the certificate both locally and in the job sent to remote gateways; if it is
	 * absent at startup, afterPropertiesSet reinstalls it.
	 */
	private static final String ACTIVATION_FILE_PATH = "/opt/vdesktools/grd/key_material/public/mgrcert.pem";
	
	private PolicyUpdateService policyUpdateService = null;
	
	/**
	 * Runs the policy push in the background when the caller does not wait for it.
	 */
	private ExecutorService executorService = null;
	
	private SystemConfigurationDao systemConfigurationDao = null;

	/**
	 * Placeholder in gatewayEndpointTemplate that activateRemote replaces with the gateway's
	 * collector DNS name.
	 */
	private static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";
	
	public SystemConfigurationDao getSystemConfigurationDao() {
		return systemConfigurationDao;
	}

	public void setSystemConfigurationDao(
			SystemConfigurationDao systemConfigurationDao) {
		this.systemConfigurationDao = systemConfigurationDao;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void setExecutorService(ExecutorService executorService) {
		this.executorService = executorService;
	}

	public PolicyUpdateService getPolicyUpdateService() {
		return policyUpdateService;
	}

	public void setPolicyUpdateService(PolicyUpdateService policyUpdateService) {
		this.policyUpdateService = policyUpdateService;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		this.serviceModel = getXfireUtil().createJaxbService(com.bellator.identity.common.backend.service.ActivationService.class);
		TransactionTemplate tt = new TransactionTemplate(getTransactionManager());
		tt.execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus arg0) {
				Portal portal = portalDao.getPortal();
				if (!new File(ACTIVATION_FILE_PATH).exists() && portal.getActivationCertificate() != null) {
					try {
						activate((DefaultGateway)gatewayDao.getSystemGateway(), false);
					} catch (Exception e) {
						error("Failed to install mgrcert.pem locally", e);
					}
				}
				return null;
			}
		});
	}

	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void setTransactionManager(
			PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}


	/**
	 * Joins the parts with the platform line separator: the SOAP URL (built without the portal for
	 * the system gateway), an optional sid line, then the certificate. With sid 3 the result has
	 * three parts; with sid -1 the sid line is skipped and only two remain.
	 */
	private String getActivationCertificate(Portal portal, Gateway gateway) throws ServiceException {
		StringBuffer strbf = new StringBuffer(certUtil.getSoapUrl(gateway.isSystemObject() ? null : portal));
		if (gateway.getSid() >= 0) {
			// Only put the sid in there if >= 0
			strbf.append(System.getProperty("line.separator"));
			strbf.append(certUtil.getSidString(gateway.getSid()));
		}
		strbf.append(System.getProperty("line.separator"));
		strbf.append(certUtil.getCertificate(portal));
		
		return strbf.toString();
	}
	
	@WebMethod(action="activate")
	public void activate(@WebParam(name="gateway")DefaultGateway gateway) throws ServiceException {
		activate(gateway, true);
	}
	
	@Override
	public void activate(DefaultGateway gateway, boolean waitForPolicyPush) throws ServiceException {
		if (gateway == null) {
			// Programmer error
			throw new ServiceException(1001);
		}

		if (isTraceEnabled()) {
			trace("Activating gateway: " + gateway.getId() + " - " + gateway.getName());
		}
		Portal portal = portalDao.getPortal();
		// The system gateway is this instance, so its certificate is written locally; every other
		// gateway is contacted over the network.
		if (gateway.isSystemObject()) {
			String certificate = getActivationCertificate(portal, gateway);
			if (isDebugEnabled()) {
				debug("Certificate to activate manager: " + certificate);
			}
			// Activate this instance
			try{
				// The certificate goes through a temporary file so it can be wrapped in a
				// FileDataSource for the update job.
				File temp = File.createTempFile("testing", "tmp");
				FileUtil.writeFile(temp, certificate.getBytes());
				FileUpdateJob job = new FileUpdateJob(ACTIVATION_FILE_PATH, new DataHandler(new FileDataSource(temp)));
				writeFile(job);
			} catch (ServiceException e) {
				throw e;
			} catch (Exception e) {
				//not that specific but should cover the unexpected...
				throw new ServiceException(1004, e);
			}
		} else {
			activateRemote(portal, gateway, getActivationCertificate(portal, gateway), waitForPolicyPush);
		}
	}
	

	@Override
	public String getCertificateForDriver() throws ServiceException {
		return certUtil.getCertificateForDriver(portalDao.getPortal());
	}
	
	
	
	/**
	 * Pushes policy to the whole trusted network of the gateway. A health check is requested only
	 * when the portal has a default health check configuration and that configuration is enabled.
	 */
	private void pushPolicyToGateway(Gateway gw) throws ServiceException {
		if (isTraceEnabled()) {
			trace("Pushing policy to TN containing new station");
		}
		Portal portal = portalDao.getPortal();
		PolicyUpdateDescriptor policyUpdateDescriptor = new PolicyUpdateDescriptor();
		policyUpdateDescriptor.setTrustedNetwork(gw.getTrustedNetwork());
		policyUpdateDescriptor.setCheckHealth(portal.getDefaultSystemHealthCheckConfiguration() != null && 
				portal.getDefaultSystemHealthCheckConfiguration().isEnabled());
		this.policyUpdateService.pushPolicy(policyUpdateDescriptor);
	}
	
	
	/**
	 * The caller's choice of waiting decides whether the policy push runs on this thread or on the
	 * executor. Errors are reported as ServiceException codes: 1001 for a bad template, 1007 when
	 * the root cause is a refused connection, 1004 otherwise.
	 */
	private void activateRemote(Portal portal, final Gateway gw, String certificate, final boolean waitForPolicyPush) throws ServiceException {
		if (isDebugEnabled()) {
			debug("Certificate to activate gateway: " + certificate);
		}
		String templateEndpointUri = this.gatewayEndpointTemplate;
		if (templateEndpointUri == null) {
			throw new ServiceException(1001, new NullPointerException("templateEndpointUri"));
		}
		
		// A missing template and a template without the placeholder are both reported as 1001.
		if (!templateEndpointUri.contains(ADDRESS_TOKEN)) {
			throw new ServiceException(1001, 
					new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": " + templateEndpointUri));
		} else {
			if (isDebugEnabled()) {
				debug("Template gateway URI to contact for update: " + templateEndpointUri);
			}
		}
		String gatewayEndpointUri = AbstractGatewayContactingServiceImpl.adjustUrlForGateway(gw, 
				templateEndpointUri.replace(ADDRESS_TOKEN, 
						gw.getCollectorInterface().getDnsName()));
		if (isDebugEnabled()) {
			debug("Actual gateway URI to contact for update: " + gatewayEndpointUri);
		}
		
		Client client = null;
		try {
			com.bellator.identity.common.backend.service.ActivationService service = 
					(com.bellator.identity.common.backend.service.ActivationService)proxyFactory.create(this.serviceModel, gatewayEndpointUri);
			// The underlying client is taken from the proxy so default properties can be set on it
			// and it can be closed in the outer finally.
			client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
			getXfireUtil().addDefaultClientProperties(client);
			
			FileUpdateJob job = new FileUpdateJob(ACTIVATION_FILE_PATH, new DataHandler(new ByteArrayDataSource(certificate, MIME_TYPE)));
			String version = null; 
			// Defaults kept when only an older method succeeds: CID collection off, network
			// collection on.
			boolean collectCid = false;
			boolean collectNet = true;
			
			InetAddress dbIp = null;
			try {
				dbIp = getSystemConfigurationDao().getApplianceConfiguration().getDatabaseIpAddress();
				// A loopback database address would point at the remote gateway itself, so the
				// system gateway's management address is sent instead; if there is no address, an
				// empty string is sent.
				if (dbIp != null && dbIp.isLoopbackAddress()) {
					dbIp = getGatewayDao().getSystemGateway().getManagementInterface().getIpAddress();
				}
				
				CollectorRegistrationResponse response = service.activateV5(job, portal.getInviteUrl(), 
						dbIp != null ? dbIp.getHostAddress() : "");
				version = response.getVersion();
				collectCid = response.isCollectCidData();
				collectNet = response.isCollectNetData();
			} catch(ServiceException | XFireRuntimeException e) {
				warn("Failed to call activateV5, will try activateV4 method", e);
				try {
					version = service.activateV4(job, portal.getInviteUrl(), 
							dbIp != null ? dbIp.getHostAddress() : "");
					if (isDebugEnabled()) {
						debug("activateV4 returned version: " + version);
					}
				} catch(ServiceException | XFireRuntimeException e2) {
					warn("Failed to call activateV4, will try activateV3 method", e2);
					try {
						version = service.activateV3(job, portal.getInviteUrl());
						if (isDebugEnabled()) {
							debug("activateV3 returned version: " + version);
						}
					} catch(ServiceException e3) {
						warn("Failed to call activateV2, will try activateV2 method", e3);
						try {
							version = service.activateV2(job);
							if (isDebugEnabled()) {
								debug("activateV2 returned version: " + version);
							}
						} catch(ServiceException e4) {
							warn("Failed to call activateV2, will try legacy method", e4);
							//NB: the following method does not return a version.
							service.activate(job);
						}
					}
				}
			} finally {
				// The gateway is saved only when some method returned a non-empty version; the
				// legacy call returns none, so after it nothing is stored.
				if (StringUtil.defined(version)) {
					gw.setSoftwareVersion(version);
					gw.setCollectCidData(collectCid);
					gw.setCollectNetworkData(collectNet);
					getGatewayDao().save(gw);
				}
			}
			
			// Push failures are only logged, so activation still succeeds when the push fails. In
			// the background case the task first sleeps two seconds.
			Runnable policyPush = new Runnable() {
				@Override
				public void run() {
					try {
						if (!waitForPolicyPush) {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								warn("Interrupted on sleep", e);
							}
						}
						pushPolicyToGateway(gw);
					} catch (ServiceException e) {
						warn("Failed to push policy upon station registration.  Station = "+ gw.getName(), e);
					}
				}
			};

			// Waiting runs the push on the caller's thread before activateRemote returns.
			if (waitForPolicyPush) {
				policyPush.run();
			} else {
				getExecutorService().execute(policyPush);
			}
		} catch(Exception e) {
			error("Error occured during activation", e);
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} 
			
			// The root cause is checked so a refused connection can be reported as its own code,
			// 1007, apart from other failures.
			Throwable rootException = ExceptionUtil.getRootCause(e);
			if (rootException instanceof ConnectException) {
				throw new ServiceException(1007, e);
			}
			
			throw new ServiceException(1004, e);
		} finally {
			// The client is closed whether activation succeeded or failed.
			if (client != null) {
				getXfireUtil().closeClient(client);
			}
		}
	}
	
	private GatewayDao getGatewayDao() {
		return gatewayDao;
	}

	public void setGatewayDao(GatewayDao gatewayDao) {
		this.gatewayDao = gatewayDao;
	}

	public void setCertUtil(ActivationCertificateUtil certUtil) {
		this.certUtil = certUtil;
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}

	/**
	 * Set by afterPropertiesSet; null until that method has run.
	 */
	private Service serviceModel;

	protected String gatewayEndpointTemplate;

	public void setGatewayEndpointTemplate(String gatewayEndpointTemplate) {
		// Stored after StringUtil.trimHead and trim, so surrounding whitespace does not end up in
		// the endpoint URL.
		this.gatewayEndpointTemplate = StringUtil.trimHead(gatewayEndpointTemplate).trim();
	}
	
}
