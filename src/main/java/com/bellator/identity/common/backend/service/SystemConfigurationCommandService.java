package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.BridgeConfiguration;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;
import com.bellator.identity.common.data.DefaultApplianceInformation;
import com.bellator.identity.common.data.DefaultAppliancePasswords;
import com.bellator.identity.common.data.DefaultInterface;

import java.util.Date;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * SystemConfigurationCommandService is modeled after the SystemConfigurationService interface
 * but contains only commands for setting or getting individual properties of the
 * appliance configuration.
 * 
 * @see SystemConfigurationService
 */
@WebService(name = "SystemConfigurationCommandService", targetNamespace = "http://www.bellator.com/identity/common/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SystemConfigurationCommandService {

    /**
     * Retrieves the ApplianceConfiguration stored on the Appliance.
     * @return ApplianceConfiguration The applianceConfiguration object configured for the Appliance
     * @throws ServiceException
     */
	@WebMethod(action = "getConfiguration")
    @WebResult(name = "configuration")
    public DefaultApplianceConfiguration getConfiguration () throws ServiceException;
	
	/**
     * Retrieves a representation of the ApplianceConfiguration currently running on the Appliance.
     * If the appliance configuration is inconsistent and inactive then an exception will result.
     * @return ApplianceConfiguration The running applianceConfiguration object configured for the Appliance
     * @throws ServiceException
     */
	@WebMethod(action = "getRunningConfiguration")
    @WebResult(name = "configuration")
    public DefaultApplianceConfiguration getRunningConfiguration() throws ServiceException;
	
	/**
     * Sets the ApplianceConfiguration stored on the Appliance. 
     * ApplianceConfiguration only stored and is not activated.
     * @param applianceConfiguration The applianceConfiguration object configured from retrieving the Appliance 
     * configuration using the getConfiguration() command. If password fields are 
     * filled then they will change the passwords in the configuration. 
     * @throws ServiceException
     */
	@WebMethod(action = "setConfiguration")
	public void setConfiguration (@WebParam(name = "applianceConfiguration") DefaultApplianceConfiguration applianceConfiguration) throws ServiceException;
	
	
	/**
     * Retrieves information stored on the Appliance.
     * @return ApplianceInformation The applianceInformation object configured for the Appliance
     * @throws ServiceException
     */
	@WebMethod(action = "getInformation")
    @WebResult(name = "information")
	public DefaultApplianceInformation getInformation() throws ServiceException;
	
	
	/**
     * Set passwords for the Appliance. 
     * Note the passwords are different from the ApplianceConfiguration, and the passwords are 
     * activated immediately.
     * @param appliancePasswords appliancePasswords object configured for the Appliance
     * @throws ServiceException
     */
	@WebMethod(action = "setAppliancePasswords")
	public void setAppliancePasswords(@WebParam(name = "appliancePasswords") DefaultAppliancePasswords appliancePasswords) throws ServiceException;
	
	/**
	 * Disables the requested service name by stopping the service and preventing it from starting at boot.
	 * @param serviceName Name of the service to disable
	 * @throws ServiceException
	 */
	@WebMethod(action = "disableService")
	public void disableService (@WebParam(name = "serviceName") String serviceName) throws ServiceException;
	
	/**
	 * Enables the service by allowing it to start at boot.  The method does not start the service.
	 * A reboot or manual start is required to start the service.
	 * @param serviceName Name of the service to be enabled.
	 * @throws ServiceException
	 */
	@WebMethod(action = "enableService")
	public void enableService (@WebParam(name = "serviceName") String serviceName) throws ServiceException;
	
	/**
	 * Checks to see if a service is enabled on the system. 
	 * @param serviceName Name of the service in question.
	 * @return boolean indiciating whether or not the service will start at boot.
	 * @throws ServiceException
	 */
	@WebMethod(action = "isServiceEnabled")
    @WebResult(name = "enabled")
	public boolean isServiceEnabled (@WebParam(name = "serviceName") String serviceName) throws ServiceException;
	
	/**
	 * Retrieves the BridgeConfiguration object from the ApplianceConfiguration object.
	 * @return BridgeConfiguration Object that contains the fields of the Bridging interfaces for the Appliance 
	 * @throws ServiceException
	 */
	@WebMethod(action = "getBridgeConfiguration")
    @WebResult(name = "bridge")
	public BridgeConfiguration getBridgeConfiguration() throws ServiceException;
	
	/**
	 * Sets the BridgeConfiguration ojbect in the ApplianceConfiguration object.
	 * @param bridgeConfiguration Object that contains the fields of the Bridging interfaces configured 
	 * by retrieving the BridgeConfiguration using the getBridgeConfiguration() command. 
	 * @throws ServiceException
	 */
	@WebMethod(action = "setBridgeConfiguration")
	public void setBridgeConfiguration	(@WebParam(name = "bridgeConfiguration") BridgeConfiguration bridgeConfiguration) throws ServiceException;
	
	/**
	 * Retrieves the list of DNS servers in the ApplianceConfiguration object.
	 * @return List<String> of  DNS servers 
	 * @throws ServiceException
	 */
	@WebMethod(action = "getDnsServers")
    @WebResult(name = "servers")
	public List<String> getDnsServers () throws ServiceException;
	
	/**
	 * Sets the List<String> of DNS servers in the ApplianceConfiguration object.
	 * @param dnsServers  List<String> of  DNS servers
	 * @throws ServiceException
	 */
	@WebMethod(action = "setDnsServers")
	public void setDnsServers (@WebParam(name = "dnsServers") List<String> dnsServers) throws ServiceException;
	
	/**
	 * Retrieves the InterfaceConfiguration object for the hardware name requested.
	 * @return InterfaceConfiguration object for the hardware name requested
	 * @throws ServiceException
	 */
	@WebMethod(action = "getInterfaceConfiguration")
    @WebResult(name = "interface")
	public DefaultInterface getInterfaceConfiguration (@WebParam(name = "hwName") String hwName, @WebParam(name = "current") boolean current) throws ServiceException;
	
	/**
	 * Sets the fields of InterfaceConfiguration object to the interface specified by the hardware name
	 * @param iface interface configuration to set
	 * @throws ServiceException
	 */
	@WebMethod(action = "setInterfaceConfiguration")
	public void setInterfaceConfiguration (@WebParam(name = "interface") DefaultInterface iface) throws ServiceException;
	
	/**
	 * Retrieves the manager address specified in the ApplianceConfiguration
	 * @return String manager address
	 * @throws ServiceException
	 */
	@WebMethod(action = "getManagerAddress")
    @WebResult(name = "address")
	public String getManagerAddress () throws ServiceException;
	
	
	/**
	 * Sets the manager address specified in the ApplianceConfiguration
	 * @param managerAddress String manager address
	 * @throws ServiceException
	 */
	@WebMethod(action = "setManagerAddress")
	public void setManagerAddress (@WebParam(name = "managerAddress") String managerAddress) throws ServiceException;
	
	/**
	 * Checks if the manager address is valid.
	 * @param managerAddress String manager address
	 * @return boolean indicating if the address is valid
	 * @throws ServiceException
	 */
	@WebMethod(action = "isManagerAddressValid")
	public boolean isManagerAddressValid (@WebParam(name = "managerAddress") String managerAddress) throws ServiceException;
	
	/**
	 * Retrieves the List<String> of NTP servers in the ApplianceConfiguration object.
	 * @return List<String> of NTP servers
	 * @throws ServiceException
	 */
	@WebMethod(action = "getNtpServers")
    @WebResult(name = "servers")
	public List<String> getNtpServers () throws ServiceException;
	
	
	/**
	 * Sets the List<String> of NTP servers in the ApplianceConfiguration object.
	 * @param ntpServers List<String> of  NTP servers
	 * @throws ServiceException
	 */
	@WebMethod(action = "setNtpServers")
	public void setNtpServers (@WebParam(name = "ntpServers") List<String> ntpServers) throws ServiceException;
	
	/**
	 * Retrieves the SNMP community string from the ApplianceConfiguration object
	 * @return String of SNMP community string
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSnmpCommunityString")
    @WebResult(name = "communitystring")
	public String getSnmpCommunityString () throws ServiceException;
	
	/**
	 * Sets the SNMP community string in the ApplianceConfiguration object
	 * @param communityString String of the SNMP community string
	 * @throws ServiceException
	 */
	@WebMethod(action = "setSnmpCommunityString")
	public void setSnmpCommunityString (@WebParam(name = "communityString") String communityString) throws ServiceException;
	
	/**
	 * Retrieves the SNMP contact information from the applianceConfiguration object
	 * @return String of SNMP contact info
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSnmpContactInformation")
    @WebResult(name = "contactinfo")
	public String getSnmpContactInformation () throws ServiceException;
	
	/**
	 * Sets the SNMP contact information in the applianceConfiguration's 
	 * snmpContactInformation field.
	 * @param contactInformation String of SNMP contact info
	 * @throws ServiceException
	 */
	@WebMethod(action = "setSnmpContactInformation")
	public void setSnmpContactInformation (@WebParam(name = "contactInformation") String contactInformation) throws ServiceException;
	
	
	/**
	 * Retrieves the SNMP location from the applianceConfiguration object
	 * @return String SNMP location
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSnmpLocation")
    @WebResult(name = "location")
	public String getSnmpLocation () throws ServiceException;
	
	/**
	 * Sets the SNMP location in the applianceConfiguration's 
	 * snmpLocation field.
	 * @param location String SNMP location
	 * @throws ServiceException
	 */
	@WebMethod(action = "setSnmpLocation")
	public void setSnmpLocation (@WebParam(name = "location") String location) throws ServiceException;
	
	/**
	 * Retrieves the system's time using Date Object
	 * @return Date object
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSystemTime")
    @WebResult(name = "time")
	public Date getSystemTime () throws ServiceException;
	
	/**
	 * Sets the system's time using the date object
	 * @param systemTime Date object
	 * @throws ServiceException
	 */
	@WebMethod(action = "setSystemTime")
	public void setSystemTime (@WebParam(name = "systemTime") Date systemTime) throws ServiceException;
	
	/**
	 * Check if replay protection or the MANET is enabled
	 * @return boolean indicating whether or not the MANET is enabled
	 * @throws ServiceException
	 */
	@WebMethod(action = "isReplayProtectionEnabled")
    @WebResult(name = "enabled")
	public boolean isReplayProtectionEnabled () throws ServiceException;
	
	/**
	 * Enables replay protection or the MANET
	 * @param protectionEnabled boolean enabled value for replay protection or MANET
	 * @throws ServiceException
	 */
	@WebMethod(action = "setReplayProtectionEnabled")
	public void setReplayProtectionEnabled (@WebParam(name = "protectionEnabled") boolean protectionEnabled) throws ServiceException;
	
	/**
	 * Retrieves the appliance code version
	 * @return String appliance code version
	 * @throws ServiceException
	 */
	@WebMethod(action = "getVersion")
    @WebResult(name = "version")
	public String getVersion () throws ServiceException;
	
	/**
	 * Checks whether the appliance is a manager node.
	 * @return boolean indicating whether the appliance is a manager node
	 * @throws ServiceException
	 */
	@WebMethod(action = "isManager")
	@WebResult(name = "enabled")
	public boolean isManager () throws ServiceException;
	
	/**
	 * Retrieves the system identity
	 * @return int system identity
	 * @throws ServiceException
	 */
	@WebMethod(action = "getSystemIdentity")
    @WebResult(name = "identity")
	public int getSystemIdentity () throws ServiceException;
	
	/**
	 * Returns true if the DHCP service is currently active meaning that the
	 * interface is using a dynamic address.
	 * @return boolean indicating whether the DHCP service is active on the appliance
	 * @throws ServiceException
	 */
	@WebMethod(action = "isDhcpActive")
	@WebResult(name = "dhcpActive")
	public boolean isDhcpActive () throws ServiceException;
}
