/*
 * Implements the software update SOAP service in two ways. Most calls pass unchanged to the
 * injected appliance service. Updating stations makes one remote call per gateway through the
 * inherited callGateway. The station loop does not stop at a failure: each exception is logged and
 * turned into a status built locally, so the result has one entry per station in input order. The
 * appliance service must be set before any delegated call.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.SoftwareUpdateDescriptorContainer;
import com.bellator.identity.common.data.SoftwareUpdateStatus;
import com.bellator.identity.common.data.SoftwareUpdateStatusContainer;
import com.bellator.identity.imanager.backend.service.SoftwareUpdateService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Software updates of the manager (handed to the appliance's software update service) and of its
 * gateways: each gateway is asked, over SOAP, to update itself to the latest version.
 */
@WebService(endpointInterface = "com.bellator.identity.imanager.backend.service.SoftwareUpdateService", serviceName = "SoftwareUpdateService", portName = "SoftwareUpdateService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class IManagerSoftwareUpdateServiceImpl extends AbstractGatewayContactingServiceImpl implements SoftwareUpdateService {

	private static final LoggingObject LOG = LoggingObject.createLog(IManagerSoftwareUpdateServiceImpl.class);

	/**
	 * Code written into the statuses this class builds itself when asking a station throws; a
	 * station that answered supplies its own code.
	 */
	private static final int FAILED = 3;

	private com.bellator.identity.common.backend.service.SoftwareUpdateService applianceService;

	/**
	 * @return a status per station, in their order, headed by the station's name: the one the
	 *         station answered, or 3 with the error when it could not be asked
	 */
	public SoftwareUpdateStatusContainer updateStationsToLatest(List<Gateway> stations,
			final Map<String, String> updateArguments) throws ServiceException {
		List<SoftwareUpdateStatus> statuses = new ArrayList<SoftwareUpdateStatus>();
		for (Gateway station : stations) {
			SoftwareUpdateStatus status;
			try {
				// callGateway gets the common SoftwareUpdateService interface and a lambda that
				// calls updateToLatest with the caller's arguments; the lambda's result becomes
				// the station's status.
				status = callGateway(station, com.bellator.identity.common.backend.service.SoftwareUpdateService.class,
						service -> service.updateToLatest(updateArguments));
			} catch (Exception e) {
				LOG.warn("Failed to update station " + station.getName(), e);
				// The message may be null for some exceptions, so the exception itself is also
				// stored on the status.
				status = new SoftwareUpdateStatus(FAILED, e.getMessage());
				status.setError(e);
			}
			// Set after the try so that answered and failed statuses alike carry the station's
			// name.
			status.setHeader(station.getName());
			statuses.add(status);
		}
		SoftwareUpdateStatusContainer container = new SoftwareUpdateStatusContainer();
		container.setSoftwareUpdateStatuses(statuses);
		return container;
	}

	public SoftwareUpdateDescriptorContainer addSoftwareUpdateFiles(DefaultSoftwareUpdateDescriptor descriptor,
			DataHandler[] files) throws ServiceException {
		// This and the methods below pass their arguments straight to the appliance service, so
		// its results and exceptions reach the caller unchanged.
		return applianceService.addSoftwareUpdateFiles(descriptor, files);
	}

	public SoftwareUpdateDescriptorContainer getSoftwareUpdates() throws ServiceException {
		return applianceService.getSoftwareUpdates();
	}

	public SoftwareUpdateDescriptorContainer removeSoftwareUpdateFile(String name) throws ServiceException {
		return applianceService.removeSoftwareUpdateFile(name);
	}

	public SoftwareUpdateStatus performUpdate(DefaultSoftwareUpdateDescriptor descriptor) throws ServiceException {
		return applianceService.performUpdate(descriptor);
	}

	public SoftwareUpdateStatus addAndPerformUpdate(DefaultSoftwareUpdateDescriptor descriptor, DataHandler[] data)
			throws ServiceException {
		return applianceService.addAndPerformUpdate(descriptor, data);
	}

	public String[] isUpdateActive() throws ServiceException {
		return applianceService.isUpdateActive();
	}

	public SoftwareUpdateStatus getUpdateStatus(String uniqueUpdateIdentifier) throws ServiceException {
		return applianceService.getUpdateStatus(uniqueUpdateIdentifier);
	}

	public void confirmFinishedUpdate(String uniqueUpdateIdentifier) throws ServiceException {
		applianceService.confirmFinishedUpdate(uniqueUpdateIdentifier);
	}

	/**
	 * Unlike updateStationsToLatest, this updates the manager itself, through the appliance
	 * service, with no gateway contacted.
	 */
	public SoftwareUpdateStatus updateToLatest(Map<String, String> updateArguments) throws ServiceException {
		return applianceService.updateToLatest(updateArguments);
	}

	/**
	 * @param applianceService the appliance's own software update service, which the manager's
	 *        updates are handed to
	 */
	public void setApplianceService(com.bellator.identity.common.backend.service.SoftwareUpdateService applianceService) {
		this.applianceService = applianceService;
	}
}
