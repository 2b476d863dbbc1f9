/*
 * List form whose extra actions drop-down applies bulk changes to the desktop applications checked
 * in the table. Choosing an action reads the checked ids from the raw request parameter
 * tableListCheckbox and loads each application through the DesktopApplicationManager. It then sets
 * either the include-for-virtualization flag or the system-application flag on all of them and
 * saves them in one call to the DataObjectConfigurationService. A localized success or failure
 * message follows, and the drop-down returns to its choose-one prompt. Non-administrators do not
 * see the drop-down.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;
import com.bellator.identity.common.ui.web.framework.workflow.DeserializationException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DesktopApplicationManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ResourceStringChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDesktopApplicationListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DesktopApplicationWorkflowState;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

import wicket.model.IModel;
import wicket.model.Model;

public class DesktopApplicationListForm extends BaseDesktopApplicationListForm {
	
	/**
	 * These resource keys serve as the drop-down's choice values. With _SUCCESS or _FAILED
	 * appended, they are also the keys of the result messages.
	 */
	private static String ACTION_CHOOSE_ONE;
	private static String ACTION_INCLUDE_FOR_VIRTUALIZATION;
	private static String ACTION_EXCLUDE_FOR_VIRTUALIZATION;
	private static String ACTION_SET_SYSTEM_APPLICATION;
	private static String ACTION_CLEAR_SYSTEM_APPLICATION;
	
	static {
		ACTION_CHOOSE_ONE = "DesktopApplicationListForm.ChooseAction";
		ACTION_INCLUDE_FOR_VIRTUALIZATION = "DesktopApplicationListForm.IncludeForVirtualization";
		ACTION_EXCLUDE_FOR_VIRTUALIZATION = "DesktopApplicationListForm.ExcludeForVirtualization";
		ACTION_SET_SYSTEM_APPLICATION = "DesktopApplicationListForm.SetSystemApplication";
		ACTION_CLEAR_SYSTEM_APPLICATION = "DesktopApplicationListForm.ClearSystemApplication";
	}
	
	public DesktopApplicationListForm(String componentName,
			IModel barDataObjectModel) {
		super(componentName, barDataObjectModel, true,
				DesktopApplicationWorkflowState.NAME,
				new String[] { null, null, null }, null, null);

		// init creates the drop-down field, so it must run before the visibility calls below,
		// which act on that instance.
		this.init();
		
		// Only administrators see the bulk actions drop-down.
		if (!isAdministrator()) {
			this.tableListSelectedActionsMore.setVisible(false);
		}
		else {
			this.tableListSelectedActionsMore.setVisible(true); // default visible
		}
	}
	
	private void init() {
		// Created with no model or choices; both are set just below.
		tableListSelectedActionsMore = new TNTDropDownChoice(
				"tableListSelectedActionsMore", null, false, null);
		tableListSelectedActionsMore
				.setPermission(RoleUtil.DEFAULT_PERMISSION);
		
		// Starting at the prompt key means no action is preselected. Both result handlers reset
		// the model to this key after each action.
		tableListSelectedActionsMore
				.setModel(new Model(ACTION_CHOOSE_ONE));
		tableListSelectedActionsMore
		.setChoices(Arrays.asList(new String[] { ACTION_CHOOSE_ONE,
				ACTION_INCLUDE_FOR_VIRTUALIZATION, ACTION_EXCLUDE_FOR_VIRTUALIZATION, ACTION_SET_SYSTEM_APPLICATION, ACTION_CLEAR_SYSTEM_APPLICATION }));
		// Each key is shown through the localizer rather than as raw key text.
		tableListSelectedActionsMore
				.setChoiceRenderer(new ResourceStringChoiceRenderer(
						getLocalizer(), this));
		add(this.tableListSelectedActionsMore);
		tableListSelectedActionsMore
				.setSelectChangeHandler(new SelectionChangeHandler() {
					// The selection is compared with the four action keys; the prompt key or any
					// other value does nothing. Each branch loads the checked apps, sets one flag
					// on all of them, saves the list in one call, then reports the result.
					public void onSelectionChanged(Object selection) {
						DataObjectConfigurationService docs = IManagerApplication
								.getIdentitySystemDomain()
								.getDataObjectConfigurationService();
						if (selection
								.equals(ACTION_INCLUDE_FOR_VIRTUALIZATION)) {
							ArrayList<DesktopApplication> selectedApps = getSelectedDesktopApplications();
							for (DesktopApplication app : selectedApps) {
								app.setIncludeForVirtualization(true);
							}

							try {
								// With no boxes checked, save is still called, with an empty list.
								docs.saveDesktopApplication(selectedApps);
								onSuccess(selection.toString());
							} catch (ServiceException se) {
								// Only ServiceException produces the _FAILED message; other
								// exceptions propagate out of the handler.
								onError(selection.toString());
							}
						} else if (selection
								.equals(ACTION_EXCLUDE_FOR_VIRTUALIZATION)) {
							ArrayList<DesktopApplication> selectedApps = getSelectedDesktopApplications();
							for (DesktopApplication app : selectedApps) {
								app.setIncludeForVirtualization(false);
							}

							try {
								docs.saveDesktopApplication(selectedApps);
								onSuccess(selection.toString());
							} catch (ServiceException se) {
								onError(selection.toString());
							}
						} else if (selection
								.equals(ACTION_SET_SYSTEM_APPLICATION)) {
							ArrayList<DesktopApplication> selectedApps = getSelectedDesktopApplications();
							for (DesktopApplication app : selectedApps) {
								app.setSystemApplication(true);
							}

							try {
								docs.saveDesktopApplication(selectedApps);
								onSuccess(selection.toString());
							} catch (ServiceException se) {
								onError(selection.toString());
							}
						} else if (selection
								.equals(ACTION_CLEAR_SYSTEM_APPLICATION)) {
							ArrayList<DesktopApplication> selectedApps = getSelectedDesktopApplications();
							for (DesktopApplication app : selectedApps) {
								app.setSystemApplication(false);
							}

							try {
								docs.saveDesktopApplication(selectedApps);
								onSuccess(selection.toString());
							} catch (ServiceException se) {
								onError(selection.toString());
							}
						}
					}
					// Example: the action DesktopApplicationListForm.SetSystemApplication shows
					// the message for key DesktopApplicationListForm.SetSystemApplication_SUCCESS,
					// and the drop-down goes back to the prompt.
					void onSuccess(String action) {
						info(getLocalizedString(action + "_SUCCESS", null));
						tableListSelectedActionsMore
								.setModel(new Model(ACTION_CHOOSE_ONE));
					}
					void onError(String action) {
						error(getLocalizedString(action + "_FAILED", null));
						tableListSelectedActionsMore
								.setModel(new Model(ACTION_CHOOSE_ONE));
					}
				});
	}
	
	/**
	 * Reads the checked row ids directly from the request parameter map instead of a bound model.
	 * The value may be absent, an array or a single string; all three cases become an id array.
	 * Ids that are empty, null or the literal text null are skipped, and ids for which the manager
	 * returns null are dropped.
	 */
	private ArrayList<DesktopApplication> getSelectedDesktopApplications() {
		Object values = getRequest().getParameterMap().get("tableListCheckbox");

		String[] ids;
		if (values == null) {
			ids = new String[0];
		} else if (values.getClass().isArray()) {
			ids = (String[]) values;
		} else {
			ids = new String[] { (String) values };
		}

		DesktopApplicationManager desktopApplicationManager = IManagerApplication
				.getIdentitySystemDomain().getDesktopApplicationManager();
		ArrayList<DesktopApplication> dataObjects = new ArrayList<DesktopApplication>();

		// An absent parameter leaves the list empty.
		if (values != null) {
			DesktopApplication tempDataObject = null;
			int dataObjectIndex = 0;

			for (String id : ids) {
				if (id != null && !id.equals("") && !id.equalsIgnoreCase("null")) {
					try {
						tempDataObject = null;
						// Ids are parsed with the locale's integer format, which reads a leading
						// number: 12abc becomes 12, and 1,234 becomes 1234 in an English locale.
						// Unparseable text or a manager failure is rethrown as an unchecked
						// DeserializationException.
						tempDataObject = (DesktopApplication) desktopApplicationManager.get(
								NumberFormat.getIntegerInstance().parse(id)
										.intValue());
					} catch (ParseException e) {
						this.getLog().error("Error", e);
						throw new DeserializationException(e);
					} catch (ManagerException e) {
						this.getLog().error("Error", e);
						throw new DeserializationException(e);
					}

					if (tempDataObject != null) {
						dataObjects.add(tempDataObject);
					}
				}
				++dataObjectIndex;
			}
		}

		return dataObjects;
	}

}
