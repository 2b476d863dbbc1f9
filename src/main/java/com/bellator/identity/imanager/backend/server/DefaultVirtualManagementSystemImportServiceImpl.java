package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.VirtualMachineGroupType;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemImportState;
import com.bellator.identity.common.data.VirtualManagementSystemImportStatus;
import com.bellator.identity.common.data.VirtualManagementSystemType;
import com.bellator.identity.common.data.VmType;
import com.bellator.identity.imanager.backend.dao.data.VirtualManagementSystemDao;
import com.bellator.identity.imanager.backend.service.VirtualManagementSystemImportService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * Imports the virtual machines of VM directories (virtual management systems), in the background:
 * reads them, and their folders or resource pools, from the VM manager the directory names through
 * its REST API (a vCenter's: a session opened with the directory's account, then JSON lists), over
 * HTTPS when the directory is encrypted, else HTTP. Each virtual machine becomes a machine of the
 * directory: one of the directory's of that name, else one of no directory, else a new
 * workstation. With a {@link VirtualMachineGroupType}, each folder or resource pool becomes a
 * machine group of the directory whose members are its virtual machines. The status shows the
 * counts as the import goes, or the error; the directory keeps the time and outcome of its last
 * import.
 */
public class DefaultVirtualManagementSystemImportServiceImpl extends
		AbstractImportServiceImpl<VirtualManagementSystemImportStatus> implements VirtualManagementSystemImportService {

	private static final long serialVersionUID = 1L;

	private static final int TIMEOUT_MS = 30000;

	private VirtualManagementSystemDao virtualManagementSystemDao;

	public String initiateImport(final int virtualManagementSystemId, final VirtualMachineGroupType groupType,
			final boolean pushPolicies) throws ServiceException {
		final VirtualManagementSystemImportStatus status = new VirtualManagementSystemImportStatus();
		status.setState(VirtualManagementSystemImportState.RUNNING);
		status.setStartTime(new Date());
		// The status is RUNNING before the task is handed to start, so getImportStatus never shows
		// a started import in an earlier state; the task updates this same object.
		return start(virtualManagementSystemId, status, new Runnable() {
			public void run() {
				runImport(status, virtualManagementSystemId, groupType, pushPolicies);
			}
		});
	}

	public VirtualManagementSystemImportStatus getImportStatus(int virtualManagementSystemId) throws ServiceException {
		return getLastStatus(virtualManagementSystemId);
	}

	@Override
	protected boolean isRunning(VirtualManagementSystemImportStatus status) {
		return status.getState() == VirtualManagementSystemImportState.RUNNING;
	}

	private void runImport(final VirtualManagementSystemImportStatus status, final int id,
			final VirtualMachineGroupType groupType, boolean pushPolicies) {
		boolean done = runImport("VM directory " + id, pushPolicies, new Importer() {
			public Set<DataObject> run() throws Exception {
				VirtualManagementSystem vms = virtualManagementSystemDao.getById(id);
				// Only VMWARE_VC_2X directories are read; any other type ends the import with this
				// message before any call to the manager.
				if (vms.getType() != VirtualManagementSystemType.VMWARE_VC_2X) {
					throw new IllegalStateException("Import from " + vms.getType() + " is not supported");
				}
				final List<String> machines = new ArrayList<String>();
				// Groups keep the manager's order. A second folder or pool of the same name
				// replaces the first, so it yields one group with the last one's members.
				final Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
				VCenter manager = new VCenter(vms);
				try {
					machines.addAll(manager.names("/vcenter/vm"));
					if (groupType != null) {
						boolean folders = groupType == VirtualMachineGroupType.FOLDER;
						JSONArray list = manager.get(folders ? "/vcenter/folder?type=VIRTUAL_MACHINE" : "/vcenter/resource-pool");
						for (int i = 0; i < list.length(); i++) {
							String groupId = list.getJSONObject(i).getString(folders ? "folder" : "resource_pool");
							// The group id is URL-encoded because it goes into the query string of
							// the member list call.
							groups.put(list.getJSONObject(i).getString("name"), manager.names("/vcenter/vm?"
									+ (folders ? "folders=" : "resource_pools=") + URLEncoder.encode(groupId, "UTF-8")));
						}
					}
				} finally {
					// The session is closed even when a list call fails, and before any writes, so
					// no session is held during the transaction.
					manager.close();
				}
				// All reads finish before the transaction opens, so a failure talking to the
				// manager writes no machines or groups.
				return inTransaction(s -> store(status, id, machines, groups));
			}

			public String summary() {
				return "Imported " + status.getNodesProcessedFromVirtualManagementSystem() + " VMs and "
						+ status.getGroupsProcessedFromVirtualManagementSystem() + " groups.";
			}

			// The message and the import's start time, not its end time, are written to the
			// directory as its last import.
			public void record(String message) {
				status.setMessage(message);
				VirtualManagementSystem vms = virtualManagementSystemDao.getById(id);
				vms.setLastImportTime(status.getStartTime());
				vms.setLastImportStatus(message);
				virtualManagementSystemDao.save(vms);
			}
		});
		// The state is set only after the run, including record, has returned.
		status.setState(done ? VirtualManagementSystemImportState.COMPLETE : VirtualManagementSystemImportState.ERROR);
	}

	/**
	 * Writes the machines and groups.
	 *
	 * @return the groups whose members changed
	 */
	private Set<DataObject> store(VirtualManagementSystemImportStatus status, int id, List<String> machines,
			Map<String, List<String>> groups) {
		VirtualManagementSystem vms = virtualManagementSystemDao.getById(id);
		Map<String, Node> nodes = new HashMap<String, Node>();
		for (String name : machines) {
			// A machine of this directory wins over one of no directory; a machine of another
			// directory is never reused, so a new one is made.
			Node node = first(getNodeDao().getByName(name, vms), vms);
			if (node == null) {
				node = first(getNodeDao().getByName(name, null), null);
			}
			if (node == null) {
				node = getDataObjectFactory().createNode();
				node.setName(name);
				node.setType(PolicyNodeType.WORKSTATION);
			}
			// A machine is saved only when it is new, has no directory, or is not VMWARE; one
			// already linked keeps its directory even if it is another directory.
			if (node.getId() == 0 || node.getVirtualManagementSystem() == null || node.getVmType() != VmType.VMWARE) {
				node.setVirtualManagementSystem(vms);
				node.setVmType(VmType.VMWARE);
				getNodeDao().save(node);
			}
			nodes.put(name, node);
			// The count goes up once per listed name, so a name listed twice counts twice but maps
			// to one node.
			status.setNodesProcessedFromVirtualManagementSystem(status.getNodesProcessedFromVirtualManagementSystem() + 1);
		}
		Set<DataObject> changed = new HashSet<DataObject>();
		for (Map.Entry<String, List<String>> group : groups.entrySet()) {
			// Only a group of this directory is reused; a group of the same name elsewhere is left
			// alone and a new one is made.
			NodeGroup nodeGroup = first(getNodeGroupDao().getByName(group.getKey()), vms);
			if (nodeGroup == null) {
				nodeGroup = getDataObjectFactory().createNodeGroup();
				nodeGroup.setName(group.getKey());
				nodeGroup.setVirtualManagementSystem(vms);
			}
			Set<Node> members = new HashSet<Node>();
			for (String name : group.getValue()) {
				// Members are limited to machines of this import; names missing from the full VM
				// list are skipped.
				if (nodes.containsKey(name)) {
					members.add(nodes.get(name));
				}
			}
			saveMembers(nodeGroup, members, changed);
			status.setGroupsProcessedFromVirtualManagementSystem(status.getGroupsProcessedFromVirtualManagementSystem() + 1);
		}
		return changed;
	}

	/**
	 * @param vms null for the first of no VM directory
	 * @return the first node of the VM directory, or null
	 */
	private static <T extends PolicyNode> T first(List<T> nodes,
			VirtualManagementSystem vms) {
		for (T node : nodes) {
			// With vms null, only nodes with no directory match; otherwise equals decides.
			if (vms == null ? node.getVirtualManagementSystem() == null : vms.equals(node.getVirtualManagementSystem())) {
				return node;
			}
		}
		return null;
	}

	/**
	 * A session with a VM manager's REST API (vCenter's, under /api): opened with the directory's
	 * account (basic authentication), its id then sent with each call; JSON answers.
	 */
	private static final class VCenter {

		private final String url;

		private final String host;

		private final String session;

		VCenter(VirtualManagementSystem vms) throws IOException {
			host = vms.getIpHostname();
			int port = vms.getPort() > 0 ? vms.getPort() : vms.isEncrypted() ? 443 : 80;
			url = (vms.isEncrypted() ? "https://" : "http://") + host + ":" + port + "/api";
			// A null password becomes empty, so the account is "name:" and is still sent.
			String account = vms.getAdministratorName() + ":"
					+ (vms.getAdministratorPassword() != null ? vms.getAdministratorPassword() : "");
			// The session id is the POST body parsed as JSON; it must be a JSON string or this
			// cast fails.
			session = (String) call("POST", "/session", "Basic "
					+ Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8)), null);
		}

		JSONArray get(String path) throws IOException {
			// The answer must be a JSON array; an empty body gives null.
			return (JSONArray) call("GET", path, null, session);
		}

		/**
		 * @return the names of the objects the path lists
		 */
		List<String> names(String path) throws IOException {
			JSONArray list = get(path);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < list.length(); i++) {
				names.add(list.getJSONObject(i).getString("name"));
			}
			return names;
		}

		void close() {
			try {
				// Close failures are swallowed so that, called from finally, close never replaces
				// the exception of a failed list call.
				call("DELETE", "/session", null, session);
			} catch (IOException e) {
				// the session ends on the manager's own
			}
		}

		private Object call(String method, String path, String authorization, String sessionId) throws IOException {
			HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
			try {
				connection.setRequestMethod(method);
				connection.setConnectTimeout(TIMEOUT_MS);
				connection.setReadTimeout(TIMEOUT_MS);
				connection.setRequestProperty("Accept", "application/json");
				if (authorization != null) {
					connection.setRequestProperty("Authorization", authorization);
				}
				if (sessionId != null) {
					connection.setRequestProperty("vmware-api-session-id", sessionId);
				}
				int code = connection.getResponseCode();
				// 401 is checked before the general test so bad credentials get their own message.
				if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
					throw new IOException("The VM manager " + host + " refused the user name or password");
				}
				// Any code from 300 up is a failure, with the code, method and path in the
				// message.
				if (code >= HttpURLConnection.HTTP_MULT_CHOICE) {
					throw new IOException("The VM manager " + host + " answered " + code + " to " + method + " " + path);
				}
				String body = IOUtils.toString(connection.getInputStream(), StandardCharsets.UTF_8).trim();
				// An empty body, as a session DELETE may return, gives null instead of a parse
				// error.
				return body.isEmpty() ? null : new JSONTokener(body).nextValue();
			} finally {
				connection.disconnect();
			}
		}
	}

	public VirtualManagementSystemDao getVirtualManagementSystemDao() {
		return virtualManagementSystemDao;
	}

	public void setVirtualManagementSystemDao(VirtualManagementSystemDao virtualManagementSystemDao) {
		this.virtualManagementSystemDao = virtualManagementSystemDao;
	}
}
