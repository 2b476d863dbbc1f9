/*
 * Button that answers authorization checks from a role-to-permission map parsed when it is built.
 */
package com.bellator.identity.common.ui.web.application.base.ui.button;

import com.bellator.identity.common.ui.web.framework.security.RoleAware;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;

import java.util.HashMap;
import java.util.Map;

import wicket.authorization.Action;
import wicket.markup.html.form.Button;
import wicket.model.IModel;

public class TNTButton extends Button implements RoleAware {

	Map<UserRole, String> permissions = new HashMap<UserRole, String>();

	public TNTButton(String id, IModel model) {
		// A model-based button always gets the default permission string.
		super(id, model);
		this.permissions = RoleUtil.parsePermission(RoleUtil.DEFAULT_PERMISSION);
	}

	public TNTButton(String id, String perms) {
		super(id);
		this.permissions = RoleUtil.parsePermission(perms);
	}

	public TNTButton(String id) {
		// With no permission string given, the default is parsed.
		this(id, RoleUtil.DEFAULT_PERMISSION);
	}

	@Override
	public boolean authorize(Action action, UserRole role) {
		// The action is ignored, and only the role is looked up in the parsed map.
		return RoleUtil.authorize(permissions, role);
	}

}
