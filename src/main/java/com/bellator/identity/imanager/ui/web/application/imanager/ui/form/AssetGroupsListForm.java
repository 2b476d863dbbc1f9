package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetGroupsListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetGroupEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetGroupNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetsInGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetGroupWorkflowState;

import java.util.Date;
import java.util.Set;

import wicket.markup.html.WebPage;
import wicket.model.IModel;

/**
 * The form for listing the asset groups found in the data view.
 */
public class AssetGroupsListForm extends BaseAssetGroupsListForm {
	
	// Constants
	
	private static final String ENABLE_EXPORT = "AssetGroupsListForm.ENABLE_EXPORT";
	
	/**
	 * Localizer keys for the export toggle labels.
	 */
	private static final String DISABLE_EXPORT = "AssetGroupsListForm.DISABLE_EXPORT";
	
	// Fields
	
	/** The workflow state */
	private AssetGroupWorkflowState assetGroupWorkflowState = null;

	/**
	 * The constructor for the form.
	 * @param id The id of the form
	 * @param model The view model containing the list of asset groups
	 */
	public AssetGroupsListForm(String id, IModel model) {
		// The class array pairs with the button ids: new-page, edit-page, and no page for the
		// third button. The two strings are localizer keys for the singular and plural type name.
		super(id, model, true, AssetGroupWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS,
				new Class[] {
					IManagerAssetGroupNewPage.class,
					IManagerAssetGroupEditPage.class,
					null},
				new String[] {
					"applicationDomain.siteDomainRoot.constants.assetGroupUI.typeName",
					"applicationDomain.siteDomainRoot.constants.assetGroupUI.typeName.plural"
				}
				);
		
		/** Get the workflow state */
		assetGroupWorkflowState = IManagerApplication.getRequestDomain().getAssetGroupWorkflowState();
		
		/** Edit members forwards to the member list of the selected group */
		tableListSelectedActionEditMembers.setSubmitHandler(new SubmitHandler() {
			/** @see com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler#onSubmit() */
			public void onSubmit() {
				
				/** Import the workflow state after submit */
				IManagerApplication.getRequestDomain(AssetGroupsListForm.this)
					.importWorkflowStateFromRequest((WebPage)getPage());
				
				// The members page reads the group from the asset workflow state, so the selection
				// is copied across before forwarding.
				IManagerApplication.getRequestDomain(AssetGroupsListForm.this).getAssetWorkflowState()
					.setSelectedAssetGroup(IManagerApplication.getRequestDomain(AssetGroupsListForm.this).getAssetGroupWorkflowState().getSelectedAssetGroup());
				
				/** Forward to the members page */
				IManagerPageUtil.forwardRequest(getPage(), IManagerAssetsInGroupListPage.class);
			}
		});
		
		tableListSelectedActionEditProperties.setSubmitHandler(new SubmitHandler() {
			/** @see com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler#onSubmit() */
			public void onSubmit() {
				
				/** Import the workflow state after submit */
				IManagerApplication.getRequestDomain(AssetGroupsListForm.this)
					.importWorkflowStateFromRequest((WebPage)getPage());
				
				/** Forward to the edit page */
				IManagerPageUtil.forwardRequest(getPage(), IManagerAssetGroupEditPage.class);
			}
		});
		
		// Get the current user
		User currentUser = getAuthenticatedUser();
		
		// Visibility is decided once at construction, so a role change takes effect only when the
		// form is rebuilt.
		boolean isAdmin = isAdministrator();
		//Only administrators may edit or change statistics
		boolean canEdit = isAdmin;
		
		//Users allowed to modify groups may also create groups
		boolean canCreate = isAdmin || isUser() && currentUser.canModifyGroups();
		
		boolean canDelete = isAdmin;
		tableListSelectedActionDelete.setVisible(canDelete);
		
		tableListSelectedActionEditProperties.setVisible(canEdit);
		
		// The more-actions dropdown holds the statistics actions, so it shares the admin-only edit
		// rule.
		tableListSelectedActionsMore.setVisible( canEdit);
		actionButtonNew.setVisible(canCreate);
		//Only administrators may import
		importMachineGroupsMembers.setVisible(isAdmin);
		
		// Visibility already limits the dropdown to administrators; this sets the permission the
		// control itself checks.
		tableListSelectedActionsMore.setPermission(RoleUtil.DEFAULT_PERMISSION);
		
		
		tableListSelectedActionsMore.setChoiceRenderer(new SimpleChoiceRenderer());
		// The handler runs on each dropdown change and applies the chosen action to every selected
		// group.
		tableListSelectedActionsMore.setSelectChangeHandler(new MoreActionsSelectionChangeHandler());
	}
	
	private class MoreActionsSelectionChangeHandler extends SelectionChangeHandler{
		/** @see com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler#onSelectionChanged(java.lang.Object) */
		public void onSelectionChanged(Object selection) {
			/** Import the workflow state */
			IManagerApplication.getRequestDomain().importWorkflowStateFromRequest(getWebPage());
			/** Check for success and error */
			String errorString = null;
			// These flags and counters are shared across all selected groups and never reset per
			// group.
			boolean showError = false;
			int numErrored = 0;
			boolean showSuccess = false;
			int numSuccess = 0;
			boolean enabled = true;
			int collectionInterval = 0;
			/** Process all selected groups */
			NodeGroup selectedGroups[] = IManagerApplication.getRequestDomain(AssetGroupsListForm.this).getAssetGroupWorkflowState().getSelectedAssetGroups();
			// The success and error messages are posted inside this loop, so with several selected
			// groups the counts are cumulative and a message is added once per group after the
			// first success or failure.
			for (NodeGroup selectedGroup:selectedGroups) {
					
				/** If statistics collection is to be enabled */
				if (selection.equals(IManagerApplication.getSiteDomain().getConstants().getAsset().getEnableAction())) {
					enabled = true;
					/** Set the default collection interval on each member and save */
					try{
						// The portal default interval is read once per group; if it throws, no
						// member of that group is updated and only the generic error is shown.
						collectionInterval = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal().getDefaultStatisticsCollectionInterval();
						Set<Node>nodes = selectedGroup.getMembers();
						// A group with no member set is skipped without any message.
						if(nodes!=null){
							for(Node node:nodes){
								node.setIHostConfigUpdateTime(new Date());
								node.setStatisticsCollectionInterval(collectionInterval);
								// Each node is saved separately so one failed save does not stop
								// the rest; failures are logged and counted.
								try {
									IManagerApplication.getIdentitySystemDomain().getAssetManager().save(node);
									showSuccess = true;
									numSuccess ++;
								} catch (ManagerException e) {
									getLog().error("Error", e);
									showError = true;
									numErrored++;
								}
							}
						}

					}catch(ServiceException e){
						getLog().error("Error", e);
						error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.error.generic", null));
					}
				}

				/** If statistics collection is to be disabled */
				if (selection.equals(IManagerApplication.getSiteDomain().getConstants().getAsset().getDisabledAction())) {
					/** Clear the collection interval on each member and save */
					Set<Node>nodes = selectedGroup.getMembers();
					enabled = false;
					if(nodes!=null){
						for(Node node:nodes){
							node.setIHostConfigUpdateTime(new Date());
							// An interval of zero is what the disable action stores for each
							// member.
							node.setStatisticsCollectionInterval(0);
							try {
								IManagerApplication.getIdentitySystemDomain().getAssetManager().save(node);
								showSuccess = true;
								numSuccess ++;
							} catch (ManagerException e) {
								getLog().error("Error", e);
								showError = true;
								numErrored++;
							}
						}
					}
				}
				/** Save success message */
				if (showSuccess) {
					// enabled stays true unless the disable action ran, so for a selection that
					// matches neither action no node is saved and showSuccess stays false.
					if (enabled) {
						// The first argument is the interval and the second the success count as a
						// string, matching the message parameters.
						info(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.enabled.success.perMachine", new Object[] {new Integer(collectionInterval),new Integer(numSuccess).toString()}));
					} else if (!enabled) {
						info(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.disabled.success.perMachine", new Object[] {new Integer(numSuccess).toString()}));
					}
				}
				
				/** Save error message */
				if (showError) {
					if (enabled) {
						error(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.enable.error.perMachine", new Object[] {new Integer(numErrored).toString()}));
					} else if (!enabled) {
						error(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.disable.error.perMachine", new Object[] {new Integer(numErrored).toString()}));
					}
				}
			}
		}
	}

}
