/*
 * Implements the SystemConfigurationService SOAP endpoint by forwarding the configuration,
 * version, information, password, manager-address and DHCP calls to a command service on the same
 * host through XFire client proxies. Each forwarding method builds a fresh proxy from the endpoint
 * template and sets the username and password from xfireUtil as client properties before invoking
 * it. afterPropertiesSet must run before any forwarding call, because it creates the proxy factory
 * and the service model that every proxy shares. Time zones are read from a local text file, and
 * the other interface methods return fixed defaults without contacting anything.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.SystemConfigurationCommandService;
import com.bellator.identity.common.backend.service.SystemConfigurationService;
import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.ApplianceInformation;
import com.bellator.identity.common.data.AppliancePasswords;
import com.bellator.identity.common.data.BridgeConfiguration;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;
import com.bellator.identity.common.data.DefaultAppliancePasswords;
import com.bellator.identity.common.data.DefaultInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.springframework.beans.factory.InitializingBean;

@WebService(endpointInterface = "com.bellator.identity.common.backend.service.SystemConfigurationService", serviceName = "SystemConfigurationService", portName = "SystemConfigurationService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class SystemConfigurationServiceImpl extends LoggingObject implements SystemConfigurationService,
		InitializingBean {
	/**
	 * Placeholder that must appear in privEndpointTemplate; makeServiceEndpoint replaces every
	 * occurrence with the loopback address.
	 */
	private static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";

	protected String privEndpointTemplate;

	private DataObjectFactory dataObjectFactory = null;

	/**
	 * Both of these stay null until afterPropertiesSet runs, so any forwarding call made earlier
	 * fails with a NullPointerException.
	 */
	private XFireProxyFactory proxyFactory;
	private Service commandServiceModel;
	private XFireUtil xfireUtil;
	/**
	 * Path to a text file that getSupportedTimeZones reads as one time zone per line.
	 */
	private String supportedTimeZoneFile;

	public String getSupportedTimeZoneFile() {
		return supportedTimeZoneFile;
	}

	public void setSupportedTimeZoneFile(String supportedTimeZoneFile) {
		this.supportedTimeZoneFile = supportedTimeZoneFile;
	}

	public XFireUtil getXfireUtil() {
		return xfireUtil;
	}

	public void setXfireUtil(XFireUtil xfireUtil) {
		this.xfireUtil = xfireUtil;
	}

	/**
	 * Spring calls this after injection, so xfireUtil must already be set. The JAXB service model
	 * is built once here and reused by every proxy created afterwards.
	 */
	public void afterPropertiesSet() throws Exception {
		proxyFactory = new XFireProxyFactory();
		commandServiceModel = getXfireUtil().createJaxbService(SystemConfigurationCommandService.class);
	}

	/**
	 * Replaces the Base64 banner text in place and returns the same object. The cast means a
	 * non-Default implementation throws ClassCastException, and a null config throws
	 * NullPointerException. The decoded bytes become a String in the platform default charset. A
	 * null banner is left untouched.
	 */
	protected ApplianceConfiguration fixApplianceConfiguration(ApplianceConfiguration config) {

		if (config.getLoginBannerText() != null) {
			if (isDebugEnabled())
				debug("Decoding login test on load: " + config.getLoginBannerText());
			((DefaultApplianceConfiguration) config).setLoginBannerText(new String(Base64.decodeBase64(config
					.getLoginBannerText())));
			if (isDebugEnabled())
				debug("Decoded: " + config.getLoginBannerText());
		}

		return config;
	}

	@Override
	public ApplianceConfiguration getConfiguration() throws ServiceException {
		// A new proxy is created per call. The credentials go on the underlying XFire client, so
		// they must be set before the service method is invoked.
		SystemConfigurationCommandService service = createSystemConfigurationCommandService();
		Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
		client.setProperty("username", getXfireUtil().getUsername());
		client.setProperty("password", getXfireUtil().getPassword());

		// The banner arrives Base64-encoded, so the result is passed through
		// fixApplianceConfiguration before it is returned.
		ApplianceConfiguration applianceConfiguration = service.getConfiguration();

		return fixApplianceConfiguration(applianceConfiguration);
	}

	@Override
	public ApplianceConfiguration getRunningConfiguration() throws ServiceException {
		// Same proxy and credential sequence as getConfiguration, but it asks for the running
		// configuration rather than the stored one.
		SystemConfigurationCommandService service = createSystemConfigurationCommandService();
		Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
		client.setProperty("username", getXfireUtil().getUsername());
		client.setProperty("password", getXfireUtil().getPassword());

		ApplianceConfiguration applianceConfiguration = service.getRunningConfiguration();

		return fixApplianceConfiguration(applianceConfiguration);
	}

	@Override
	public void setConfiguration(ApplianceConfiguration applianceConfiguration) throws ServiceException {
		SystemConfigurationCommandService service = createSystemConfigurationCommandService();
		Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
		client.setProperty("username", getXfireUtil().getUsername());
		client.setProperty("password", getXfireUtil().getPassword());

		// A RuntimeException here is logged but not rethrown, and the thread then blocks for 15000
		// ms before returning normally. A ClassCastException from the cast below is caught the
		// same way, because the cast sits inside the try.
		try {
			service.setConfiguration((DefaultApplianceConfiguration) applianceConfiguration);
		} catch (RuntimeException e) {
			error("Error", e);
			try {
				Thread.sleep(15000);
			} catch (InterruptedException ie) {
				error("Error", ie);
			}
		}
	}

	@Override
	public void disableService(String serviceName) throws ServiceException {
	}

	@Override
	public void enableService(String serviceName) throws ServiceException {
	}

	/**
	 * Returns null without contacting the command service; callers must handle the null.
	 */
	@Override
	public BridgeConfiguration getBridgeConfiguration() throws ServiceException {
		return null;
	}

	@Override
	public List<String> getDnsServers() throws ServiceException {
		return null;
	}

	@Override
	public DefaultInterface getInterfaceConfiguration(String hwName, boolean current) throws ServiceException {
		return null;
	}

	@Override
	public String getMailRelay() throws ServiceException {
		return null;
	}

	@Override
	public String getManagerAddress() throws ServiceException {
		return null;
	}

	@Override
	public List<String> getNtpServers() throws ServiceException {
		return null;
	}

	@Override
	public String getSnmpCommunityString() throws ServiceException {
		return null;
	}

	@Override
	public String getSnmpContactInformation() throws ServiceException {
		return null;
	}

	@Override
	public String getSnmpLocation() throws ServiceException {
		return null;
	}

	/**
	 * Always 0; nothing is queried.
	 */
	@Override
	public int getSystemIdentity() throws ServiceException {
		return 0;
	}

	@Override
	public Date getSystemTime() throws ServiceException {
		return null;
	}

	@Override
	public String getVersion() throws ServiceException {
		SystemConfigurationCommandService service = createSystemConfigurationCommandService();
		Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
		client.setProperty("username", getXfireUtil().getUsername());
		client.setProperty("password", getXfireUtil().getPassword());

		// The version string is returned exactly as the command service sends it, with no
		// decoding.
		return service.getVersion();
	}

	@Override
	public boolean isManager() throws ServiceException {
		return false;
	}

	@Override
	public boolean isReplayProtectionEnabled() throws ServiceException {
		return false;
	}

	@Override
	public boolean isServiceEnabled(String serviceName) throws ServiceException {
		return false;
	}

	@Override
	public void setBridgeConfiguration(BridgeConfiguration bridgeConfiguration) throws ServiceException {
	}

	@Override
	public void setDnsServers(List<String> dnsServers) throws ServiceException {
	}

	@Override
	public void setInterfaceConfiguration(DefaultInterface iface) throws ServiceException {
	}

	@Override
	public void setMailRelay(String mailRelay) throws ServiceException {
	}

	@Override
	public void setManagerAddress(String address) throws ServiceException {
	}

	@Override
	public void setNtpServers(List<String> ntpServers) throws ServiceException {
	}

	@Override
	public void setReplayProtectionEnabled(boolean replayProtectionEnabled) throws ServiceException {
	}

	@Override
	public void setSnmpCommunityString(String snmpCommunityString) throws ServiceException {
	}

	@Override
	public void setSnmpContactInformation(String snmpContactInformation) throws ServiceException {
	}

	@Override
	public void setSnmpLocation(String snmpLocation) throws ServiceException {
	}

	@Override
	public void setSystemTime(Date systemTime) throws ServiceException {
	}

	@Override
	public boolean isManagerAddressValid(String address) throws ServiceException {
		SystemConfigurationCommandService service = createSystemConfigurationCommandService();
		Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
		client.setProperty("username", getXfireUtil().getUsername());
		client.setProperty("password", getXfireUtil().getPassword());

		// Validation is entirely remote; no local check is made on the address, including a null
		// one.
		return service.isManagerAddressValid(address);
	}

	@Override
	public ApplianceInformation getInformation() throws ServiceException {
		SystemConfigurationCommandService service = createSystemConfigurationCommandService();
		Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
		client.setProperty("username", getXfireUtil().getUsername());
		client.setProperty("password", getXfireUtil().getPassword());

		return service.getInformation();
	}

	@Override
	public void setAppliancePasswords(AppliancePasswords appliancePasswords) throws ServiceException {
		SystemConfigurationCommandService service = createSystemConfigurationCommandService();
		Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
		client.setProperty("username", getXfireUtil().getUsername());
		client.setProperty("password", getXfireUtil().getPassword());

		// The cast is outside any try, so a non-Default passwords object propagates a
		// ClassCastException to the caller.
		service.setAppliancePasswords((DefaultAppliancePasswords) appliancePasswords);
	}

	/**
	 * Endpoint problems surface as ServiceException 1001 from makeServiceEndpoint before any proxy
	 * is built.
	 */
	private SystemConfigurationCommandService createSystemConfigurationCommandService() throws ServiceException {
		String privEndpointUri = makeServiceEndpoint();
		return createSystemConfigurationCommandService(privEndpointUri);
	}

	private SystemConfigurationCommandService createSystemConfigurationCommandService(String privEndpointUri)
			throws ServiceException {
		SystemConfigurationCommandService service = null;
		try {
			if (isDebugEnabled())
				debug("Creating service.");
			// A malformed URI becomes ServiceException 1008. A null proxy is logged and becomes
			// ServiceException 1004.
			service = (SystemConfigurationCommandService) proxyFactory.create(commandServiceModel, privEndpointUri);
		} catch (MalformedURLException malformedURLException) {
			throw new ServiceException(1008, malformedURLException);
		}
		if (service == null) {
			error("Service creation returned a value of null.");
			throw new ServiceException(1004);
		} else
			return service;
	}

	/**
	 * The template must be non-null and contain ADDRESS_TOKEN. Either failure raises
	 * ServiceException 1001 wrapping a NullPointerException whose message names the problem.
	 */
	private String makeServiceEndpoint() throws ServiceException {
		String templateEndpointUri = privEndpointTemplate;
		if (templateEndpointUri == null) {
			throw new ServiceException(1001,
					new NullPointerException("templateEndpointUri"));
		} else if (!templateEndpointUri.contains(ADDRESS_TOKEN)) {
			throw new ServiceException(1001,
					new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": "
							+ templateEndpointUri));
		}
		if (isDebugEnabled())
			debug("Template URI to contact for command: " + templateEndpointUri);
		// String.replace substitutes all occurrences, so a template that repeats the token gets
		// the loopback address in every place.
		String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");
		if (isDebugEnabled())
			debug("Actual URI to contact for command: " + privEndpointUri);

		return privEndpointUri;
	}

	public String getPrivEndpointTemplate() {
		return privEndpointTemplate;
	}

	public void setPrivEndpointTemplate(String privEndpointTemplate) {
		// The value is passed through StringUtil.trimHead and then String.trim, so leading and
		// trailing whitespace from configuration never reaches the endpoint URI.
		this.privEndpointTemplate = StringUtil.trimHead(privEndpointTemplate).trim();
	}

	public DataObjectFactory getDataObjectFactory() {
		return this.dataObjectFactory;
	}

	public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
		this.dataObjectFactory = dataObjectFactory;
	}

	@Override
	public boolean isDhcpActive() throws ServiceException {
		// The value false is returned only if the remote call succeeds and reports it; on failure
		// an exception is thrown instead.
		boolean dhcpActive = false;
		try {
			if (isDebugEnabled())
				debug("Calling isDhcpActive on command server");

			SystemConfigurationCommandService service = createSystemConfigurationCommandService();
			Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
			client.setProperty("username", getXfireUtil().getUsername());
			client.setProperty("password", getXfireUtil().getPassword());

			dhcpActive = service.isDhcpActive();

		} catch (ServiceException e) {
			error("Error calling command service for dhcp status", e);
			throw e;
		} catch (RuntimeException e) {
			error("Error calling command service for dhcp status", e);
			throw e;
		}
		if (isDebugEnabled())
			debug("DHCP active: " + dhcpActive);
		return dhcpActive;
	}

	@Override
	public Collection<String> getSupportedTimeZones() throws ServiceException {
		Collection<String> supportedTimeZones = null;
		// A null path or a missing file gives ServiceException 1004 with a message. If the file
		// disappears between this check and the open, the resulting IOException becomes
		// ServiceException 1002 instead.
		if (getSupportedTimeZoneFile() == null || !new File(getSupportedTimeZoneFile()).exists()) {
			throw new ServiceException(1004, "Timezone file not found");
		} else {
			supportedTimeZones = new ArrayList<String>();
			// try-with-resources closes the reader on every path. FileReader uses the platform
			// default charset. Every line is added in file order, including blank lines and
			// duplicates, and an empty file yields an empty list rather than null.
			try (BufferedReader reader = new BufferedReader(new FileReader(getSupportedTimeZoneFile()))) {
				String tz = null;
				while ((tz = reader.readLine()) != null) {
					supportedTimeZones.add(tz);
				}
				return supportedTimeZones;
			} catch (IOException e) {
				throw new ServiceException(1002, e);
			}
		}
	}
}
