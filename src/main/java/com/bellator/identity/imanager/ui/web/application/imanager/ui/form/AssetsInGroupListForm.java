/*
 * Lists the assets in the selected asset group and wires the actions that change them. The actions
 * add assets to other groups over Ajax, edit one asset, remove assets from the group, and turn
 * statistics collection on or off. Each handler first imports the request's workflow state into
 * the request domain. It then reads the current selections from AssetWorkflowState or
 * AssetGroupWorkflowState and saves through the asset or asset-group manager. The constructor sets
 * what is visible in two steps: first by whether the selected group has a domain, then, at its
 * end, by the user's role and rights.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumn;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerNodeGroup;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetsInGroupListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetGroupWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetWorkflowState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import wicket.AttributeModifier;
import wicket.PageParameters;
import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Form;
import wicket.markup.html.list.ListItem;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;

public class AssetsInGroupListForm extends BaseAssetsInGroupListForm
{

	/**
	 * Set in the constructor from the request domain's asset workflow state.
	 */
	AssetWorkflowState assetWorkflowState = null;
	
	public AssetsInGroupListForm(final String id, final IModel model)
	{
		// Passes the asset edit page as the second of three page classes, plus the localization
		// keys for the singular and plural asset type name.
		super(id, model, true, AssetWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS, new Class[] {null, IManagerAssetEditPage.class, null}, new String[] { "applicationDomain.siteDomainRoot.constants.assetUI.typeName", "applicationDomain.siteDomainRoot.constants.assetUI.typeName.plural" });
		
		this.assetWorkflowState = IManagerApplication.getRequestDomain(this).getAssetWorkflowState();
		
		IManagerNodeGroup assetGroup = (IManagerNodeGroup)IManagerApplication.getRequestDomain(this).getAssetGroupWorkflowState().getSelectedAssetGroup();
		// A group with a domain gets the first column, the edit and remove buttons and
		// manualGroupMessage hidden. Any other group (or none) hides only directoryGroupMessage,
		// so exactly one of the two messages stays visible.
		if(assetGroup != null && assetGroup.hasDomain())
		{
			((DojoSortablePropertyColumn)assetsInGroupList.getColumns().get(0)).setVisible(false);
			tableListSelectedActionRemoveFromGroup.setVisible(false);
			tableListSelectedActionEdit.setVisible(false);
			manualGroupMessage.setVisible(false);
		}
		else
		{
			directoryGroupMessage.setVisible(false);
		}

		// Clears the station-query flag on the shared asset workflow state that later queries
		// read.
		IManagerApplication.getRequestDomain().getAssetWorkflowState().setShouldQueryStations(false);
		
		addToGroupDialogOK.setSubmitHandler(new TNTAjaxSubmitHandler() {
			
			@Override
			public void onSubmit(AjaxRequestTarget target, Form form) {
				
				// Must run first so the selected groups and assets below come from this submit and
				// not from an earlier request.
				IManagerApplication.getRequestDomain(form).importWorkflowStateFromRequest(form.getWebPage());

				// Both selections must be present; if either is null, the handler returns without
				// appending any feedback.
				if(IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedNodeGroupsForAdd() != null
					&& IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedAssets() != null) {
					
					String userTypeName = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.typeName", null);
					// Chooses the noun by count, for example three selected assets use the plural
					// key and one uses the singular.
					if(IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedAssets().length > 1) {
						userTypeName = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.typeName.plural", null);
					}
					
					String groupTypeName = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetGroupUI.typeName", null);
					if(IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedNodeGroupsForAdd().length > 1) {
						groupTypeName = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetGroupUI.typeName.plural", null);
					}
					
					// For each chosen group, copies its current members into a HashSet, adds every
					// selected asset and saves. Nodes that equal an existing member under Node's
					// equals and hashCode are not added twice.
					for(NodeGroup nodeGroup:IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedNodeGroupsForAdd())
					{
						Set<Node> nodes = new HashSet<Node>(nodeGroup.getMembers());
						for(Node node:IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedAssets()) {
							
							nodes.add(node);
							
						}
						nodeGroup.setMembers(nodes);
						
						try {
							
							IManagerApplication.getIdentitySystemDomain(form).getAssetGroupManager().save(nodeGroup);
							
						} catch (ManagerException e) {
	
							// Picks the duplicate-membership message for service error 1009 and
							// the generic add error for anything else. Both messages are filled
							// with the lower-cased type names.
							String errorString = "";
							// error code 1009: the entity is already a member of the group
							if(e.getCause() instanceof ServiceException 
								&& ((ServiceException)e.getCause()).getErrorCode() == 1009) {
								
								errorString = ((AssetsInGroupListForm)form).getLocalizedString("applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.duplicateError", new Object[]{userTypeName.toLowerCase(), groupTypeName.toLowerCase()});
								
							} else {
								
								errorString = ((AssetsInGroupListForm)form).getLocalizedString("applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.error", new Object[]{userTypeName.toLowerCase(), groupTypeName.toLowerCase()});
								
							}
							
							target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(errorString));
							getLog().error("Error occured saving the asset group", e.getCause());
							// Stops at the first failed save, so groups saved before it stay
							// changed and keep the success messages already appended.
							return;
						}
										
						// Appended once per saved group, so adding to two groups shows two success
						// messages, each followed by the script call that clears the checkboxes.
						target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS( ((AssetsInGroupListForm)form).getLocalizedString("applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.success", new Object[]{userTypeName.toLowerCase(), groupTypeName.toLowerCase()}) ));
						target.appendJavascript(JSUtil.createFunctionCall("unCheckboxes", null));
						
					}
					
				}
				
				
			}
		});
		
		
		
		
		// Fills the group chooser with local asset groups; on failure only a warning is logged and
		// the list is not replaced.
		try {
			groupList.setList(IManagerApplication.getIdentitySystemDomain().getAssetGroupManager().getAllLocal());
		} catch (ManagerException e) {
			
			getLog().warn("Failed to load local asset groups", e);
		}
		
		// Each row binds its label to the group's name and gives the label's for attribute and the
		// container's id the same value, group_<index>. The container's value attribute carries
		// the group id, for example group_2 for the third row.
		groupList.setItemPopulator(new ListItemPopulator()
		{

			@Override
			public void populateItem(ListItem listItem)
			{
				BoundCompoundPropertyModel listModel = (BoundCompoundPropertyModel)listItem.getModel();
				Label groupLabel = new Label("groupLabel");
				WebMarkupContainer groupId = new WebMarkupContainer("groupId");
				listItem.add(groupLabel);
				listItem.add(groupId);
				listModel.bind(groupLabel, "name");
				groupLabel.add(new AttributeModifier("for", true, new Model("group_"+listItem.getIndex())));
				groupId.add(new AttributeModifier("id", true, new Model("group_"+listItem.getIndex())));
				groupId.add(new AttributeModifier("value", true, new Model(Integer.valueOf(((NodeGroup) listModel.getObject(null)).getId()))));
			}
		});
		
		
		
		
		// Submitting edit imports the request state and then branches on the type of the single
		// selected asset.
		tableListSelectedActionEdit.setSubmitHandler(new EditButtonSubmitHandler(this, IManagerAssetEditPage.class)
		{

			@Override
			public void onSubmit()
			{
				IManagerApplication.getRequestDomain(AssetsInGroupListForm.this).importWorkflowStateFromRequest(AssetsInGroupListForm.this.getWebPage());
		
				Node node = IManagerApplication.getRequestDomain(AssetsInGroupListForm.this).getAssetWorkflowState().getSelectedAsset();
				// A gateway goes to the station edit page. For example, a gateway with id 42 gets
				// "workflows=gateway,action=edit,gateway_id=42"; any other asset, or no selection,
				// is forwarded to the asset edit page.
				if(node != null && node.getType() == PolicyNodeType.GATEWAY)
				{
					AssetsInGroupListForm.this.setResponsePage(IManagerStationEditPage.class,
							new PageParameters("workflows=gateway,action=edit,gateway_id="+node.getId()));
				}
				else
				{
					IManagerPageUtil.forwardRequest(AssetsInGroupListForm.this.getPage(), IManagerAssetEditPage.class);
				}
				
			}});
				
		tableListSelectedActionRemoveFromGroup.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {
				
			
				IManagerApplication.getRequestDomain(AssetsInGroupListForm.this).importWorkflowStateFromRequest(AssetsInGroupListForm.this.getWebPage());
				// Takes the group from the query parameters of the form's AssetManager model, not
				// from the group workflow state. The casts require that model object to be an
				// AssetManager whose parameters are AssetQueryParameters.
				IManagerNodeGroup assetGroup = (IManagerNodeGroup)((AssetQueryParameters)((AssetManager)AssetsInGroupListForm.this.getModel().getObject(null)).getQueryParametetersProvider().getQueryParameters()).getGroupable();
				
				Set<Node> nodes = new HashSet<Node>(assetGroup.getMembers());
				if(getLog().isTraceEnabled()) {
					
					getLog().trace((nodes != null?nodes.size():0)+" members currently in group");
					
				}
				
				Collection<Integer> idsToRemove = new ArrayList<Integer>(nodes.size());
				Node[] selectedAssets = IManagerApplication.getRequestDomain(AssetsInGroupListForm.this).getAssetGroupWorkflowState().getSelectedAssetsForRemoval();
				// With no assets selected for removal, returns before the group's members are
				// changed or saved.
				if (selectedAssets == null) {
					return;
				}
				// Collects the selected ids so that members are matched by id, whatever Node's
				// equality does.
				for(Node node:selectedAssets){
					if(getLog().isTraceEnabled()) {
						
						getLog().trace("Marking node with id "+node.getId()+" for removal");
						
					}
					idsToRemove.add(node.getId());
				}
				
				// Removes through the iterator, which is how a HashSet may be shrunk while it is
				// walked without a ConcurrentModificationException.
				for(Iterator<Node> nodeIt = nodes.iterator(); nodeIt.hasNext();){
					int nodeId = nodeIt.next().getId();
					if(idsToRemove.contains(nodeId)) {
						if(getLog().isTraceEnabled()) {
						
							getLog().trace("Node with id "+nodeId+" found in current member list.  Removing");
						
						}
						nodeIt.remove();
					}
					
				}
				
				if(getLog().isTraceEnabled()) {
					
					getLog().trace("Group now contains "+nodes.size()+" members");
					
				}
				
				// The reduced set replaces the members only here, and nothing is saved until the
				// next line.
				assetGroup.setMembers(nodes);
				
				try {
					IManagerApplication.getIdentitySystemDomain(AssetsInGroupListForm.this).getAssetGroupManager().save(assetGroup);
				} catch (ManagerException e) {
					
					// Puts a feedback error on the form, while the log keeps the underlying cause.
					error("Error occured saving the asset group");
					getLog().error("Error occured saving the asset group", e.getCause());
					return;
				}
			}
		
		
		
		
		});
		
		tableListSelectedActionsMore.setPermission(RoleUtil.DEFAULT_PERMISSION);
		tableListSelectedActionsMore.setChoiceRenderer(new SimpleChoiceRenderer());
		// Selecting an entry in the more-actions dropdown runs the inner handler below.
		tableListSelectedActionsMore.setSelectChangeHandler(new MoreActionsSelectionChangeHandler());

        User currentUser = getAuthenticatedUser();
        boolean isAdmin = isAdministrator();

        boolean canEdit = isAdmin || (isUser() && currentUser.canModifyGroups());
        // Deleting needs the administrator role, or the user role together with the group-delete
        // right on the signed-in user.
        boolean canDelete = isAdmin || (isUser() && currentUser.canDeleteGroups());

        // Edit and the more-actions dropdown need the administrator role; remove needs canDelete.
        // This runs last, so it sets these three controls' final visibility.
        tableListSelectedActionEdit.setVisible(isAdmin);
        tableListSelectedActionRemoveFromGroup.setVisible(canDelete);
        tableListSelectedActionsMore.setVisible(isAdmin);
	}
	
	
	/**
	 * Turns statistics collection on or off for every selected asset, counting saves that succeed
	 * and saves that fail, and reports both counts.
	 */
	private class MoreActionsSelectionChangeHandler extends SelectionChangeHandler
	{
		public void onSelectionChanged(final Object selection)
		{
			IManagerApplication.getRequestDomain().importWorkflowStateFromRequest(AssetsInGroupListForm.this.getWebPage());
			String errorString = null;
			boolean showError = false;
			int numErrored = 0;
			boolean showSuccess = false;
			int numSuccess = 0;
			// Starts true so that, when enable is chosen, the success and error messages below use
			// the enable wording.
			boolean enabled = true;
			int collectionInterval = 0;
			
			// Enable takes the portal's default collection interval and sets it, with the current
			// time as config update time, on each selected asset. A ServiceException while reading
			// that interval shows the generic error and saves nothing.
			if(selection.equals(IManagerApplication.getSiteDomain().getConstants().getAsset().getEnableAction())) {
				
				enabled = true;
				try {
					collectionInterval = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal().getDefaultStatisticsCollectionInterval();
					Node[] nodes = IManagerApplication.getRequestDomain().getAssetWorkflowState().getSelectedAssets();
					if(nodes != null) {
						
						for(Node node:nodes) {
							
							node.setIHostConfigUpdateTime(new Date());
							node.setStatisticsCollectionInterval(collectionInterval);
							// One asset failing to save is logged and counted, and the loop goes
							// on with the remaining assets.
							try {
								IManagerApplication.getIdentitySystemDomain().getAssetManager().save(node);
								
								showSuccess = true;
								numSuccess++;
							} catch (ManagerException e) {
								
								getLog().error("Error", e);
								showError = true;
								numErrored++;
								
							}
							
						}
						
					}
					
				} catch (ServiceException e) {
					
					getLog().error("Error", e);
					error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.error.generic", null));
				}
				
			}
			
			// Disable writes an interval of 0 to each selected asset and stamps the update time,
			// counting results the same way.
			if(selection.equals(IManagerApplication.getSiteDomain().getConstants().getAsset().getDisabledAction())) {
				
				Node[] nodes = IManagerApplication.getRequestDomain().getAssetWorkflowState().getSelectedAssets();
				
				enabled = false;
				
				if(nodes != null) {
					
					for(Node node:nodes) {
						
						node.setIHostConfigUpdateTime(new Date());
						node.setStatisticsCollectionInterval(0);
						try {
							
							IManagerApplication.getIdentitySystemDomain().getAssetManager().save(node);
							
							showSuccess = true;
							numSuccess++;
						} catch (ManagerException e) {
							
							getLog().error("Error", e);
							showError = true;
							numErrored++;
							
						}
						
					}
					
				}
			
			}
			
			
				
			// Success and error messages are independent. For example, three saves and one failure
			// while enabling show an info message with the interval and 3, and an error with 1. A
			// selection matching neither action shows nothing.
			if(showSuccess) {
				
				if(enabled) {
					
					// The count is passed as a string, while the interval is passed as an Integer.
					info(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.enabled.success.perMachine", new Object[]{new Integer(collectionInterval), new Integer(numSuccess).toString()}));
					
				} else if(!enabled) {
					
					
					info(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.disabled.success.perMachine", new Object[]{new Integer(numSuccess).toString()}));
					
				}
				
			}
			
			if(showError) {
				
				if(enabled) {
					
					error(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.enable.error.perMachine", new Object[]{new Integer(numErrored).toString()}));
					
				} else if(!enabled) {
					
					error(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.disable.error.perMachine", new Object[]{new Integer(numErrored).toString()}));
					
				}
				
			}
			
		}
	}

}
