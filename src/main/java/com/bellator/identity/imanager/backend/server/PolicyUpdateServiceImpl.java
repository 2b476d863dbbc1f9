package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.FilesystemService;
import com.bellator.identity.common.data.FileUpdateJob;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyUpdateDescriptor;
import com.bellator.identity.common.data.PolicyUpdateStatus;
import com.bellator.identity.common.data.PolicyUpdateStatusContainer;
import com.bellator.identity.common.data.SnapshotedPolicy;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.PolicyDao;
import com.bellator.identity.imanager.backend.dao.data.SnapshotedPolicyDao;
import com.bellator.identity.imanager.backend.service.PolicyUpdateService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Pushes the rules of a trusted network to its gateways: the rules the database holds are kept as
 * a snapshot (the policy change log) and written to each gateway as its policy file, through the
 * gateway's file service. A gateway that took the file reports status 2, one that did not 3 with
 * the error.
 * <p>
 * The policy file has a line per rule, by direction and rule order, its fields separated by tabs:
 * direction, rule order, rule id, action, source, destination and application (names; a leading
 * '!' for "not"), after a comment line naming the network and whether health checks apply.
 */
public class PolicyUpdateServiceImpl extends AbstractGatewayContactingServiceImpl implements PolicyUpdateService {

	private static final LoggingObject LOG = LoggingObject.createLog(PolicyUpdateServiceImpl.class);

	private static final int APPLIED = 2;

	private static final int FAILED = 3;

	private GatewayDao<Gateway> gatewayDao;

	private PolicyDao policyDao;

	private SnapshotedPolicyDao snapshotedPolicyDao;

	private String policyFile;

	public PolicyUpdateStatusContainer pushPolicy(PolicyUpdateDescriptor descriptor) throws ServiceException {
		TrustedNetwork network = descriptor.getTrustedNetwork();
		// Checked before anything is read or saved, so a descriptor without a network leaves no
		// snapshot.
		if (network == null) {
			throw new ServiceException(1001, new NullPointerException("trustedNetwork"));
		}
		// Sorted in a copy, so the list the DAO returned keeps its own order.
		List<Policy> policies = new ArrayList<Policy>(policyDao.getByTrustedNetwork(network));
		// Sorted by direction, then by rule order within a direction: the order the policy file
		// lists the rules in.
		policies.sort(Comparator.comparingInt(Policy::getDirection).thenComparingInt(Policy::getRuleOrder));
		// One time for every copy, so all rules of one push share a single snapshot.
		long time = System.currentTimeMillis();
		StringBuilder file = new StringBuilder("# " + network.getName() + ", health checks "
				+ (descriptor.isCheckHealth() ? "on" : "off") + "\n");
		// With no rules, the file holds only the comment line.
		for (Policy policy : policies) {
			SnapshotedPolicy copy = new SnapshotedPolicy();
			copy.setLocalValues(policy, false);
			copy.setSnapshot(time);
			// The snapshot is saved before any gateway is contacted, so it is kept even when every
			// gateway fails.
			snapshotedPolicyDao.save(copy);
			file.append(policy.getDirection() + "\t" + policy.getRuleOrder() + "\t" + policy.getId() + "\t"
					+ policy.getAction() + "\t" + not(policy.isNotSource()) + policy.getSource().getName() + "\t"
					+ not(policy.isNotDestination()) + policy.getDestination().getName() + "\t"
					+ not(policy.isNotApplication()) + policy.getApplication().getName() + "\n");
		}
		// Built once and sent unchanged to every gateway of the network.
		final FileUpdateJob job = new FileUpdateJob(policyFile,
				new DataHandler(new ByteArrayDataSource(file.toString().getBytes(), "text/plain")));
		List<PolicyUpdateStatus> statuses = new ArrayList<PolicyUpdateStatus>();
		// A network without gateways gives an empty container; its snapshot is still saved.
		for (Gateway gateway : gatewayDao.getByTrustedNetwork(network)) {
			PolicyUpdateStatus status = new PolicyUpdateStatus();
			status.setGateway(gateway);
			try {
				callGateway(gateway, FilesystemService.class, service -> {
					service.writeFile(job);
					return null;
				});
				status.setStatus(APPLIED);
				status.setMessage("Policy applied");
			} catch (Exception e) {
				LOG.warn("Failed to push the policy to gateway " + gateway.getName(), e);
				status.setStatus(FAILED);
				status.setMessage(e.getMessage());
				status.setTrace(ExceptionUtils.getStackTrace(e));
			}
			statuses.add(status);
		}
		PolicyUpdateStatusContainer container = new PolicyUpdateStatusContainer();
		container.setDataObjects(statuses);
		return container;
	}

	/**
	 * A "!" before a name marks a negated field.
	 */
	private static String not(boolean not) {
		return not ? "!" : "";
	}

	public void setGatewayDao(GatewayDao<Gateway> gatewayDao) {
		this.gatewayDao = gatewayDao;
	}

	public void setPolicyDao(PolicyDao policyDao) {
		this.policyDao = policyDao;
	}

	public void setSnapshotedPolicyDao(SnapshotedPolicyDao snapshotedPolicyDao) {
		this.snapshotedPolicyDao = snapshotedPolicyDao;
	}

	/**
	 * @param policyFile path of the policy file on the gateways
	 */
	public void setPolicyFile(String policyFile) {
		this.policyFile = policyFile;
	}
}
