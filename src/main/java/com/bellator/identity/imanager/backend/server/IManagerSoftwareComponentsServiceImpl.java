/*
 * Serves, as a SOAP web service, listings of software components and branded drivers and the
 * uninstall of one component. Listing calls read from the inherited software components DAO (cast
 * to this package's DAO type) or from the branded driver DAO, then copy the results into
 * list-based containers for the response. An uninstall first looks the component up by name and
 * only then passes its descriptor to the injected command service. Both setters must have been
 * called before the driver or uninstall methods are used.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.server.SoftwareComponentsServiceImpl;
import com.bellator.identity.common.backend.service.SoftwareManagementCommandService;
import com.bellator.identity.common.data.BrandedDriver;
import com.bellator.identity.common.data.BrandedDriverContainer;
import com.bellator.identity.common.data.DefaultSoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwareComponentDescriptorContainer;
import com.bellator.identity.common.data.SoftwareUpdateStatus;
import com.bellator.identity.imanager.backend.dao.BrandedDriverDao;
import com.bellator.identity.imanager.backend.dao.SoftwareComponentsDao;
import com.bellator.identity.imanager.backend.service.SoftwareComponentsService;

import java.util.ArrayList;
import java.util.Collection;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * The manager's software components (the component map and the rpm database, through its
 * software components DAO, which also gives the applied patches), its branded driver packages, and
 * the uninstall of a component, handed to the appliance's privileged software management service.
 */
@WebService(endpointInterface = "com.bellator.identity.imanager.backend.service.SoftwareComponentsService", serviceName = "SoftwareComponentsService", portName = "SoftwareComponentsService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class IManagerSoftwareComponentsServiceImpl extends SoftwareComponentsServiceImpl implements SoftwareComponentsService {

	/**
	 * Source of the branded driver lists, injected through its setter.
	 */
	private BrandedDriverDao brandedDriverDao;

	/**
	 * Receives the descriptor of a known component for uninstall; it is never called for an
	 * unknown name.
	 */
	private SoftwareManagementCommandService softwareManagementCommandService;

	/**
	 * The superclass keeps the DAO, and this cast narrows it so the methods that take a group or a
	 * component name can be called; an object of another type fails here with a
	 * ClassCastException.
	 */
	private SoftwareComponentsDao components() {
		return (SoftwareComponentsDao) getSoftwareComponentsDao();
	}

	public SoftwareComponentDescriptorContainer getSoftwareComponents() throws ServiceException {
		// All components, with no group filter.
		return container(components().getSoftwareComponentDescriptors());
	}

	public SoftwareComponentDescriptorContainer getSoftwareComponents(String groupName) throws ServiceException {
		return container(components().getSoftwareComponentDescriptors(groupName));
	}

	private static SoftwareComponentDescriptorContainer container(Collection<SoftwareComponentDescriptor> descriptors) {
		SoftwareComponentDescriptorContainer container = new SoftwareComponentDescriptorContainer();
		// Copying into a new ArrayList gives the container a list of its own, whatever collection
		// type the DAO returned.
		container.setSoftwareComponentDescriptors(new ArrayList<SoftwareComponentDescriptor>(descriptors));
		return container;
	}

	public DefaultSoftwareComponentDescriptor getSoftwareComponent(String componentName) throws ServiceException {
		// The cast expects the DAO to return DefaultSoftwareComponentDescriptor instances; a null
		// result passes the cast and is how uninstallSoftwareComponent detects an unknown name.
		return (DefaultSoftwareComponentDescriptor) components().getSoftwareComponentDescriptor(componentName);
	}

	public BrandedDriverContainer getBrandedDrivers() throws ServiceException {
		return drivers(brandedDriverDao.getBrandedDrivers());
	}

	/**
	 * @param componentName name of the drivers' package
	 */
	public BrandedDriverContainer getBrandedDrivers(String componentName) throws ServiceException {
		return drivers(brandedDriverDao.getBrandedDrivers(componentName));
	}

	private static BrandedDriverContainer drivers(Collection<BrandedDriver> drivers) {
		BrandedDriverContainer container = new BrandedDriverContainer();
		// Same copy into a fresh ArrayList as for component descriptors.
		container.setBrandedDrivers(new ArrayList<BrandedDriver>(drivers));
		return container;
	}

	/**
	 * @throws ServiceException 1001 for an unknown component
	 */
	public SoftwareUpdateStatus uninstallSoftwareComponent(String componentName) throws ServiceException {
		DefaultSoftwareComponentDescriptor descriptor = getSoftwareComponent(componentName);
		// An unknown name stops here, before the command service is reached, with an
		// IllegalArgumentException naming it as the cause.
		if (descriptor == null) {
			throw new ServiceException(1001, new IllegalArgumentException("No component " + componentName));
		}
		// The status returned comes straight from the command service; nothing is recorded or
		// changed on this side.
		return softwareManagementCommandService.uninstallSoftwareComponent(descriptor);
	}

	public void setBrandedDriverDao(BrandedDriverDao brandedDriverDao) {
		this.brandedDriverDao = brandedDriverDao;
	}

	/**
	 * @param softwareManagementCommandService the appliance's privileged software management service
	 */
	public void setSoftwareManagementCommandService(SoftwareManagementCommandService softwareManagementCommandService) {
		this.softwareManagementCommandService = softwareManagementCommandService;
	}
}
