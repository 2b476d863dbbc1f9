package com.bellator.identity.imanager.ui.web.security;

import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.security.RoleAware;

import java.io.Serializable;
import java.util.Map;

/**
 *
 * Spring bean to test role types, map to enumerated roles, and manage role
 * definitions based on the
 * type of user.
 */
public class RoleMappingUtil implements Serializable {

	/** ADMIN_ROLE_NAME. */
	final static String ADMIN_ROLE_NAME = "ROLE_ADMIN";
	/** REPORT_ROLE_NAME. */
	final static String REPORT_ROLE_NAME = "ROLE_REPORTS";
	/** USER_ROLE_NAME. */
	final static String USER_ROLE_NAME = "ROLE_USER";
	/** ANONYMOUS_ROLE_NAME. */
	public static final String ANONYMOUS_ROLE_NAME = "ROLE_ANONYMOUS";

	Map<String, String> roles = null;

	public void setRoles(Map<String, String> roles) {
		this.roles = roles;
	}

	/**
	 * Return true for administrators, otherwise false.
	 */
	public boolean isAdminUser(final User adminUser) {
		// adminUser must not be null; only a null role is handled.
		Role role = adminUser.getRole();
		if (role == null) {
			return false;
		}
		// Only id 600 counts as admin; getUIRole uses the same mapping.
		return role.getId() == 600;
	}

	/**
	 * Return true for reports users, otherwise false.
	 */
	public boolean isReportsUser(final User reportsUser) {
		Role role = reportsUser.getRole();
		if (role == null) {
			return false;
		}
		return role.getId() == 160;
	}

	/**
	 * Return true for standard/user users, otherwise false.
	 */
	public boolean isUser(final User user) {
		Role role = user.getRole();
		if (role == null) {
			return false;
		}
		return role.getId() == 100;
	}

	/**
	 * Return true for Dashboard users, otherwise false.
	 */
	public boolean isDashboardUser(final User user) {
		Role role = user.getRole();
		if (role == null) {
			return false;
		}
		return role.getId() == 101;
	}

	/**
	 * Map a role to a user role.
	 */
	public static RoleAware.UserRole getUIRole(final Role curRole) {
		if (curRole == null) {
			// A null role throws here, so callers that allow a missing role must check for null
			// first.
			throw new IllegalArgumentException();
		} else {
			switch (curRole.getId()) {
			case 100:
				return RoleAware.UserRole.ROLE_USER;
			case 101:
				return RoleAware.UserRole.ROLE_DASHBOARD;
			case 600:
				return RoleAware.UserRole.ROLE_ADMIN;
			default:
				return RoleAware.UserRole.ROLE_USER;
			}
		}
	}

}
