package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyUpdateDescriptor;
import com.bellator.identity.common.data.PolicyUpdateStatus;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.dao.data.NodeGroupDao;
import com.bellator.identity.imanager.backend.dao.data.PolicyDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkDao;
import com.bellator.identity.imanager.backend.service.PolicyUpdateService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Base of the services that import machines, users and their groups in the background from a
 * source (a domain, a VM directory): one import of a source at a time, whose status callers poll
 * by the source's id; the import's writes in a transaction; and then the trusted networks whose
 * policy rules name a group the import changed marked for a policy push (dirty), and, when asked,
 * the policies of the dirty trusted networks pushed to their gateways.
 *
 * @param <S> type of the status objects
 */
public abstract class AbstractImportServiceImpl<S> extends AbstractAsynchronousServiceImpl<S> {

	private static final long serialVersionUID = 1L;

	/** Dirty status of a trusted network whose policy changed since its last push. */
	private static final int POLICY_CHANGED = 2;

	/** Status of a gateway that took the pushed policy. */
	private static final int POLICY_UPDATED = 2;

	/** Id of the last import's status by source id. */
	private final Map<Integer, UUID> lastImports = new HashMap<Integer, UUID>();

	private PlatformTransactionManager transactionManager;

	private NodeDao<Node> nodeDao;

	private NodeGroupDao nodeGroupDao;

	private TrustedNetworkDao trustedNetworkDao;

	private PolicyDao policyDao;

	private PortalDao portalDao;

	private PolicyUpdateService policyUpdateService;

	/**
	 * @return whether the import of the status still runs
	 */
	protected abstract boolean isRunning(S status);

	/**
	 * Makes the status the source's last one and runs the import in the background.
	 *
	 * @return the id of the import
	 * @throws ServiceException 1003 while the source's last import runs
	 */
	protected String start(int sourceId, S status, Runnable importer) throws ServiceException {
		UUID id;
		// The check and the store share one lock, so two starts of the same source cannot both
		// pass the running check. After a restart, polling the previous import's id gives null.
		synchronized (lastImports) {
			S last = getLastStatus(sourceId);
			if (last != null && isRunning(last)) {
				throw new ServiceException(1003, "An import of " + sourceId + " is running");
			}
			clearStatus(lastImports.get(sourceId));
			id = storeStatus(status);
			lastImports.put(sourceId, id);
		}
		// Submitted after the lock is released, so the submit does not hold up starts of other
		// sources.
		getScheduledExecutorService().execute(importer);
		return id.toString();
	}

	/**
	 * @return the status of the source's last import, or null if there was none
	 */
	protected S getLastStatus(int sourceId) {
		synchronized (lastImports) {
			return getStatus(lastImports.get(sourceId));
		}
	}

	protected <T> T inTransaction(TransactionCallback<T> work) {
		return new TransactionTemplate(getTransactionManager()).execute(work);
	}

	/**
	 * Runs an import: it reads and writes, then, in a transaction of its own, the policies its
	 * changes touch are updated and its outcome (its summary, or its error) recorded.
	 *
	 * @param source named in the log
	 * @param push whether the dirty policies are pushed
	 * @return whether the import succeeded
	 */
	protected boolean runImport(String source, final boolean push, final Importer importer) {
		Set<DataObject> changed = null;
		String message;
		// If run throws, changed stays null: no policies are updated, but the error message is
		// still recorded below.
		try {
			changed = importer.run();
			message = importer.summary();
		} catch (Exception e) {
			getLog().error("Import of " + source + " failed", e);
			message = "Import failed: " + (e.getMessage() != null ? e.getMessage() : e.toString());
		}
		final Set<DataObject> imported = changed;
		final StringBuilder outcome = new StringBuilder(message);
		try {
			// The policy update and the recorded outcome share one transaction. A ServiceException
			// from the push only adds to the message, so the outcome is still recorded. A
			// RuntimeException rolls back both and is logged below.
			inTransaction(s -> {
				try {
					if (imported != null) {
						outcome.append(updatePolicies(imported, push));
					}
				} catch (ServiceException e) {
					outcome.append(" Policy push failed: ").append(e.getMessage());
				}
				importer.record(outcome.toString());
				return null;
			});
		} catch (RuntimeException e) {
			getLog().error("Outcome of the import of " + source + " not recorded", e);
		}
		// True whenever run finished, even if the push failed or the outcome was not recorded. An
		// empty set of changed groups also counts.
		return imported != null;
	}

	/**
	 * The work of an import, see {@link AbstractImportServiceImpl#runImport}.
	 */
	protected interface Importer {

		/**
		 * Reads the objects and writes them in a transaction.
		 *
		 * @return the groups whose members changed
		 */
		Set<DataObject> run() throws Exception;

		/**
		 * @return the message of a finished import
		 */
		String summary();

		/**
		 * Records the outcome on the import's status and source; runs in a transaction.
		 */
		void record(String message);
	}

	/**
	 * Gives an imported machine group its members: a new group, or one whose members differ, is
	 * saved and added to the changed objects.
	 *
	 * @return whether the group was saved
	 */
	protected boolean saveMembers(NodeGroup group, Set<Node> members, Set<DataObject> changed) {
		// A group with an id of 0 or less is new and always saved, even with no members. Set
		// equality ignores member order.
		if (group.getId() > 0 && members.equals(group.getMembers())) {
			return false;
		}
		group.setMembers(members);
		group.setImportTime(new Date());
		getNodeGroupDao().save(group);
		changed.add(group);
		return true;
	}

	/**
	 * Marks dirty the trusted networks with a policy rule naming one of the changed objects; with
	 * push, pushes the policy of each dirty trusted network to its gateways, and clears the mark of
	 * those all of whose gateways took it. Runs in a transaction.
	 *
	 * @return what was pushed, "" without push
	 */
	protected String updatePolicies(Set<DataObject> changed, boolean push) throws ServiceException {
		StringBuilder pushed = new StringBuilder();
		for (TrustedNetwork network : getTrustedNetworkDao().getAll()) {
			// Only a clean network (0) is checked against the changed objects; one already dirty
			// keeps its status. With push, every dirty network is pushed, including those dirty
			// before this import. Example result: " Policy pushed for A, B (failed)".
			if (network.getDirtyStatusId() == 0 && namesAny(getPolicyDao().getByTrustedNetwork(network), changed)) {
				network.setDirtyStatusId(POLICY_CHANGED);
				getTrustedNetworkDao().save(network);
			}
			if (push && network.getDirtyStatusId() != 0) {
				pushed.append(pushed.length() == 0 ? " Policy pushed for " : ", ").append(network.getName())
						.append(pushPolicy(network) ? "" : " (failed)");
			}
		}
		return pushed.toString();
	}

	/**
	 * Whether any policy names a changed object as user, source or destination. Matching uses the
	 * objects' equals.
	 */
	private static boolean namesAny(List<Policy> policies, Set<DataObject> changed) {
		for (Policy policy : policies) {
			if (changed.contains(policy.getUser()) || changed.contains(policy.getSource())
					|| changed.contains(policy.getDestination())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return whether every gateway took the policy
	 */
	private boolean pushPolicy(TrustedNetwork network) throws ServiceException {
		// Without the service the network stays dirty and counts as failed.
		if (getPolicyUpdateService() == null) {
			getLog().warn("No policy update service, policy of " + network.getName() + " not pushed");
			return false;
		}
		PolicyUpdateDescriptor descriptor = new PolicyUpdateDescriptor();
		descriptor.setTrustedNetwork(network);
		Portal portal = getPortalDao().getPortal();
		descriptor.setCheckHealth(portal.getDefaultSystemHealthCheckConfiguration() != null
				&& portal.getDefaultSystemHealthCheckConfiguration().isEnabled());
		// The first gateway that did not take the policy stops the check and leaves the network
		// dirty. An empty status list counts as success and clears the mark.
		for (PolicyUpdateStatus status : getPolicyUpdateService().pushPolicy(descriptor).getPolicyUpdateStatuses()) {
			if (status.getStatus() != POLICY_UPDATED) {
				getLog().warn("Policy push of " + network.getName() + " failed: " + status.getMessage());
				return false;
			}
		}
		network.setDirtyStatusId(0);
		getTrustedNetworkDao().save(network);
		return true;
	}

	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public NodeDao<Node> getNodeDao() {
		return nodeDao;
	}

	public void setNodeDao(NodeDao<Node> nodeDao) {
		this.nodeDao = nodeDao;
	}

	public NodeGroupDao getNodeGroupDao() {
		return nodeGroupDao;
	}

	public void setNodeGroupDao(NodeGroupDao nodeGroupDao) {
		this.nodeGroupDao = nodeGroupDao;
	}

	public TrustedNetworkDao getTrustedNetworkDao() {
		return trustedNetworkDao;
	}

	public void setTrustedNetworkDao(TrustedNetworkDao trustedNetworkDao) {
		this.trustedNetworkDao = trustedNetworkDao;
	}

	public PolicyDao getPolicyDao() {
		return policyDao;
	}

	public void setPolicyDao(PolicyDao policyDao) {
		this.policyDao = policyDao;
	}

	public PortalDao getPortalDao() {
		return portalDao;
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}

	public PolicyUpdateService getPolicyUpdateService() {
		return policyUpdateService;
	}

	public void setPolicyUpdateService(PolicyUpdateService policyUpdateService) {
		this.policyUpdateService = policyUpdateService;
	}
}
