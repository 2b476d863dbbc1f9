package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultNodeGroup;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.SmartGroupOptions;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.imanager.backend.dao.data.NodeGroupDao;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.springframework.dao.DataAccessException;

/**
 * Machine groups (DefaultNodeGroup: tnt_config.policynode joined with tnt_config.nodegroup); a
 * group owns its membership (members). Deleted groups are only marked deleted.
 * <p>
 * A smart group is a group with criteria (autoMemberCriteria, written by the group forms from
 * the values {@link #getSmartGroupOptions()} offers); the DAO stores the criteria with the group
 * and lists its members like any group's.
 */
public class HibernateNodeGroupDaoImpl extends AbstractNodeDao<NodeGroup> implements NodeGroupDao {

	public HibernateNodeGroupDaoImpl() {
		super(DefaultNodeGroup.class);
	}

	/**
	 * The values found on the machines (but the deleted ones) that smart group criteria choose
	 * from: machine types (VM types, as the forms show them: "Vmware"), chassis types, operating
	 * system platforms (the first word of a system's name), names and builds, makes, driver
	 * versions, the server roles' ids; and every VM directory as "id|name".
	 */
	@SuppressWarnings("unchecked")
	public SmartGroupOptions getSmartGroupOptions() throws DataAccessException {
		SmartGroupOptions options = new SmartGroupOptions();
		for (Object vmType : machineValues("vmType")) {
			// The value is lowercased and then each word is capitalized: "VMWARE" becomes
			// "Vmware".
			options.getMachineTypes().add(WordUtils.capitalize(vmType.toString().toLowerCase()));
		}
		options.getChassisTypes().addAll(machineValues("hardwareType"));
		for (Object osName : machineValues("osInformation.description")) {
			options.getOsNames().add((String) osName);
			// The value is trimmed first, since leading spaces would otherwise split into an empty
			// first word. "  Xyz Server 2" gives the platform "Xyz".
			options.getPlatformNames().add(((String) osName).trim().split("\\s+")[0]);
		}
		options.getOsBuildVersions().addAll(machineValues("osInformation.buildVersion"));
		options.getMakeTypes().addAll(machineValues("hardwareInformation.make"));
		options.getCidVersions().addAll(machineValues("IHostVersion"));
		// Every VM directory is offered, whether or not any machine uses it.
		for (VirtualManagementSystem system : (List<VirtualManagementSystem>) getHibernateTemplate().find(
				"from VirtualManagementSystem order by name")) {
			options.getVmDirectories().add(system.getId() + "|" + system.getName());
		}
		// Only machines that are not deleted count, and each role id is listed once.
		for (Object role : getHibernateTemplate().execute(session -> session.createSQLQuery("select distinct r.role_id"
				+ " from tnt_config.nodeserverrole r join tnt_config.node n on n.id = r.node_id where n.delete_time is null")
				.list())) {
			options.getServerRoles().add(role.toString());
		}
		return options;
	}

	/**
	 * @return the distinct values of the machines' property, but the deleted machines' and null
	 */
	@SuppressWarnings("rawtypes")
	private List machineValues(String property) {
		// property is spliced into the HQL text, so only the fixed property paths of this class
		// may be passed.
		return getHibernateTemplate().find("select distinct n." + property + " from DefaultNode n where n.deleteTime is null"
				+ " and n." + property + " is not null");
	}

	protected List<NodeGroup> driverOptionTargets(Integer applyToGroupId) {
		// A positive id targets that one group. Null, zero or negative targets whatever getAll
		// returns.
		if (applyToGroupId != null && applyToGroupId > 0) {
			return Collections.singletonList(getById(applyToGroupId));
		}
		return getAll();
	}
}
