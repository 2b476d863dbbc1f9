/*
 * Builds the new-user form and saves the user it edits. The constructor fills the role dropdown
 * with role names, selects User by default, checks the active flag and validates the two password
 * fields. On save, the handler assigns the system domain and the chosen role and forces API access
 * for role id 600. It then saves the user and sets the password if one was entered. Users with
 * role id 101 are added to the dashboard user group before the handler returns to the inventory
 * users page. Cancel skips form processing and goes straight to that page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserGroupManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryUsersBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.UserEditValidator;

import java.util.ArrayList;
import java.util.List;

import wicket.model.IModel;
import wicket.model.Model;

public class UserNewForm extends BaseUserNewForm {

	public UserNewForm(String name, IModel model) {
		super(name, model);
	
		List<Role> roles = null;
		// If roles cannot be loaded, the error is handled and the dropdown is left with no
		// choices.
		try {
			roles = IManagerApplication.getIdentitySystemDomain(this).getRoleManager().getAll();
		}catch (ManagerException e) {
			handleManagerException(e);
		}
		
		ArrayList<String> roleNames = new ArrayList<String>();
		if (roles != null) {
			for (Role temp : roles) {
				roleNames.add(temp.getName());
			}
		}
		
		this.role.setChoices(new Model(roleNames));
		
		// The default is the literal role name User, which is matched against role names on save,
		// not against ids.
		this.role.setModel(new Model("User"));
		this.role.setChoiceRenderer(new SimpleChoiceRenderer());

		this.activeGroup.setModel(new Model(true));
	
		this.saveButton.setSubmitHandler(new UserSubmitHandler());

		// disable default processing
		this.cancelButton.setDefaultFormProcessing(false);
		this.cancelButton.setSubmitHandler(new SubmitHandler() {
			public void onSubmit() {
				cancelButton.setResponsePage(IManagerInventoryUsersBetaPage.class);
			}
		});
				
		add(new UserEditValidator(this.password, this.password2));
	}
	
	public class UserSubmitHandler implements SubmitHandler {

		public void onSubmit() {
			User theUser = (User) getModelObject();

			List<Domain> domains = null;

			try {
				domains = IManagerApplication.getIdentitySystemDomain(saveButton).getDomainManager().getAll();
			 } catch (ManagerException managerException) {
				 handleManagerException(managerException);
				 return;
			 }
			
			// use the system domain
			for (Domain temp : domains) {
				if (temp.isSystemObject()) {
					theUser.setDomain(temp);
					break;
				}
			}
		
			String roleName = (String) role.getModelObject();

			List<Role> roles;
			try {
				roles = IManagerApplication.getIdentitySystemDomain(saveButton).getRoleManager().getAll();
			} catch (ManagerException managerException) {
				handleManagerException(managerException);
				return;
			}
			
			if (roles == null) {
				error("Cannot save user due to missing roles");
				return;
			}
			boolean isDashRole = false;
			// Roles are matched by exact name. If none matches, the user is not saved.
			for (Role temp : roles) {
				if (temp.getName().equals(roleName)) {
					theUser.setRole(temp);
					// 101: dashboard role
					isDashRole = (temp.getId() == 101);
					break;
				}
			}
			// Covers a chosen name that matches no loaded role, including the case where the
			// dropdown had no choices.
			if (theUser.getRole() == null) {
				error("Cannot save user due to missing role");
				return;
			}

			theUser.setActive((Boolean) activeGroup.getModelObject());
		
			// administrators (role 600) enable api access premptively
			theUser.setApiAllowed(theUser.getRole().getId() == 600 ? true : (Boolean) apiAllowed.getModelObject());
					
			try {
				// The password is set in a separate call after the user is saved, and only when
				// StringUtil.defined accepts the entered value.
				IManagerApplication.getIdentitySystemDomain(saveButton).getUserManager().save(theUser);
				
				String newPass = (String) password.getModelObject();
				if (StringUtil.defined(newPass)) {
					IManagerApplication.getIdentitySystemDomain(saveButton).getUserManager().setPassword(theUser, newPass);
				}
				
				if (isDashRole) {
					UserGroupManager groupMgr = IManagerApplication.getIdentitySystemDomain(saveButton).getUserGroupManager();
					Group dashUserGroup = groupMgr.getDashboardUserGroup();
					// If no dashboard user group is found, the user stays saved without that
					// membership.
					if (dashUserGroup != null) {
						dashUserGroup.getUsers().add(IManagerApplication.getIdentitySystemDomain(saveButton).getIManagerDataObjectFactory().unwrapUser(theUser));
						groupMgr.save(dashUserGroup);
					}
				}
			} catch (ManagerException e) {

				// A service error that is neither code 1009 nor caused by an
				// IllegalArgumentException adds no form message, only the log entry.
				if (e.getCause() instanceof ServiceException) {
					ServiceException se = (ServiceException) e.getCause();

					// 1009: duplicate object
					if (se.getErrorCode() == 1009) {
						error("Error saving user since a duplicate user already exists");
					} else if (se.getCause() instanceof IllegalArgumentException) {
						error(getLocalizedString(
								"UserEditForm.passwordNotValid", null));	
					}

				} else {
					error("Error saving user");
				}
				
				getLog().error("Error saving user", e.getCause());
				return;
			}

			// Navigation to a new inventory users page happens only after every step above has
			// succeeded.
			saveButton.setResponsePage(new IManagerInventoryUsersBetaPage());
		}

	}	
}
