/*
 * Builds the asset list form: a table of assets with edit, delete, add-to-group and a "more
 * actions" menu, whose buttons are shown according to the signed-in user's role. Each handler
 * first imports the workflow state from the submitted page so the selected assets and groups
 * reflect the request, then acts on that state through the identity-system managers. Adding to
 * groups merges the selected assets into each chosen local group and saves it, reporting through
 * Ajax-appended JavaScript, while the more-actions menu enables or disables statistics collection
 * per asset and reports counts through form feedback.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.AssetWorkflowState;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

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

public class AssetListForm extends BaseAssetListForm
{
  private static final String ADDTOGROUP_JS_FUNCTION = "clearForm_addToGroups";

  /**
   * Cached at construction and used by the more-actions handler to reset the selected action after
   * each run.
   */
  private AssetWorkflowState assetWorkflowState = null;

  public AssetListForm(final String componentName, final IModel model)
  {
    // Hands the base form the workflow state name, the default button ids, the new and edit page
    // classes and the singular and plural localization keys for the asset type name.
    super(componentName, model, true, AssetWorkflowState.NAME, DEFAULT_BUTTON_IDS,
        new Class[] { IManagerAssetNewPage.class, IManagerAssetEditPage.class, null },
        new String[] { "applicationDomain.siteDomainRoot.constants.assetUI.typeName",
            "applicationDomain.siteDomainRoot.constants.assetUI.typeName.plural" });

    assetWorkflowState = IManagerApplication.getRequestDomain().getAssetWorkflowState();

    // Turns off station querying in the request's asset workflow state for this list.
    IManagerApplication.getRequestDomain().getAssetWorkflowState().setShouldQueryStations(false);

    // Runs on the Ajax submit of the add-to-group dialog, so all feedback goes back as JavaScript
    // appended to the target rather than through a page refresh.
    addToGroupDialogOK.setSubmitHandler(new TNTAjaxSubmitHandler()
		{
      @Override
      public void onSubmit(final AjaxRequestTarget target, final Form form)
      {
      	// Must run before any selection is read; otherwise the workflow state would not reflect
      	// the checkboxes submitted in this request.
      	IManagerApplication.getRequestDomain(form).importWorkflowStateFromRequest(form.getWebPage());

      	// Nothing is reported when either selection is missing; the request simply ends.
      	if(IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedNodeGroupsForAdd() == null ||
      			IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedAssets()== null)
      		return;

      	String userTypeName = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.typeName", null);
        // Picks the plural noun when more than one asset is selected, e.g. two assets give the
        // plural type name while one asset keeps the singular; groups are handled the same way
        // below.
        if(IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedAssets().length > 1)
          userTypeName = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.typeName.plural", null);

      	String groupTypeName = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetGroupUI.typeName", null);
      	if(IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedNodeGroupsForAdd().length > 1)
      		groupTypeName = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetGroupUI.typeName.plural", null);

      	//Add the selected assets to each selected group
      	for (NodeGroup nodeGroup : IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedNodeGroupsForAdd())
        {
          // Copies the existing members into a set so that assets already in the group are not
          // added twice, then adds every selected asset before saving.
          Set<Node> nodes = new HashSet<>(nodeGroup.getMembers());
          for (Node node : IManagerApplication.getRequestDomain(form).getAssetWorkflowState().getSelectedAssets())
          {
            nodes.add(node);
          }
          nodeGroup.setMembers(nodes);

          try
          {
            IManagerApplication.getIdentitySystemDomain(form).getAssetGroupManager().save(nodeGroup);
          }
          catch(ManagerException e)
          {
            String errorString = "";
            // Error code 1009 from the service selects the duplicate message; any other failure
            // gets the generic add-to-group error.
            if(e.getCause() instanceof ServiceException && ((ServiceException)e.getCause()).getErrorCode() == 1009)
            {
              errorString = ((AssetListForm)form).getLocalizedString(
                  "applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.duplicateError",
                  new Object[] { userTypeName.toLowerCase(), groupTypeName.toLowerCase() });
            }
            else
            {
              errorString = ((AssetListForm)form).getLocalizedString(
                  "applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.error",
                  new Object[] { userTypeName.toLowerCase(), groupTypeName.toLowerCase() });
            }

            target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(errorString));
            getLog().error("Error occured saving the asset group", e.getCause());
            // Returns on the first failed save, so groups earlier in the loop stay saved while
            // later ones are never attempted.
            return;
          }

          // A success message and the checkbox reset are appended once per saved group, so three
          // groups produce three messages.
          target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS(((AssetListForm)form).getLocalizedString("applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.success",
              new Object[] { userTypeName.toLowerCase(), groupTypeName.toLowerCase() })));
          target.appendJavascript(JSUtil.createFunctionCall("unCheckboxes", null));
        }
      }
    });

    try
    {
    	//NOTE: locally created groups only
      groupList.setList(IManagerApplication.getIdentitySystemDomain().getAssetGroupManager().getAllLocal().stream()
          .filter(g -> g.getAutoMemberCriteria() == null).collect(Collectors.toList()));
    }
    catch(ManagerException e)
    {
      // On failure the list is left as it was and only a warning is logged; the form still
      // renders.
      getLog().warn("Failed to load local asset groups", e);
    }
    groupList.setItemPopulator(new ListItemPopulator()
		{
      @Override
      public void populateItem(final ListItem listItem)
      {
        BoundCompoundPropertyModel listModel = (BoundCompoundPropertyModel)listItem.getModel();

        Label groupLabel = new Label("groupLabel");
        WebMarkupContainer groupId = new WebMarkupContainer("groupId");
        listItem.add(groupLabel);
        listItem.add(groupId);

        listModel.bind(groupLabel, "name");
        // The label's for attribute and the checkbox's id share "group_" plus the row index, so
        // clicking a group name toggles its own checkbox; the value attribute carries the group id
        // that the submit reads back.
        groupLabel.add(new AttributeModifier("for", true, new Model("group_" + listItem.getIndex())));
        groupId.add(new AttributeModifier("id", true, new Model("group_" + listItem.getIndex())));
        groupId.add(new AttributeModifier("value", true, new Model(((NodeGroup)listModel.getObject(null)).getId())));
      }
    });

    tableListSelectedActionEdit.setSubmitHandler(new EditButtonSubmitHandler(this, IManagerAssetEditPage.class)
    {
      public void onSubmit()
      {
        IManagerApplication.getRequestDomain(AssetListForm.this).
                importWorkflowStateFromRequest(AssetListForm.this.getWebPage());

        Node theAsset = IManagerApplication.getRequestDomain(AssetListForm.this).
            getAssetWorkflowState().getSelectedAsset();

        // Gateways are edited on the station page with gateway workflow parameters built from the
        // asset id; any other asset type goes through the normal edit handler.
        if (theAsset.getType() == PolicyNodeType.GATEWAY)
        {
          AssetListForm.this.setResponsePage(IManagerStationEditPage.class,
              new PageParameters("workflows=gateway,action=edit,gateway_id=" + theAsset.getId()));
        }
        else
        {
          super.onSubmit();
        }
      }
    });

    tableListSelectedActionsMore.setPermission(RoleUtil.DEFAULT_PERMISSION);
    tableListSelectedActionsMore.setChoiceRenderer(new SimpleChoiceRenderer());
    tableListSelectedActionsMore.setSelectChangeHandler(new MoreActionsSelectionChangeHandler());

    User currentUser = getAuthenticatedUser();
    boolean isAdmin = isAdministrator();
    // Admins can always add to groups; plain users only when their account allows modifying
    // groups. Every other list action shown here is admin only.
    boolean addToGroup = isAdmin || (isUser() && currentUser.canModifyGroups());

    tableListSelectedActionDelete.setVisible(isAdmin);
    tableListSelectedActionEdit.setVisible(isAdmin);
    tableListSelectedActionsMore.setVisible(isAdmin);
    tableListSelectedActionGroup.setVisible(addToGroup);
    actionButtonNew.setVisible(isAdmin);
  }

  /**
   * Handles a choice from the more-actions menu: enabling sets each selected asset's statistics
   * interval to the portal default, disabling sets it to zero, and each asset is saved on its own
   * so one failed save does not stop the rest.
   */
  private class MoreActionsSelectionChangeHandler extends SelectionChangeHandler
  {
    public void onSelectionChanged(final Object selection)
    {
      IManagerApplication.getRequestDomain().importWorkflowStateFromRequest(AssetListForm.this.getWebPage());
      String errorString = null;

      boolean showError = false;
      int numErrored = 0;
      boolean showSuccess = false;
      int numSuccess = 0;
      // Starts true so the feedback below uses the enable messages unless the disable branch runs.
      boolean enabled = true;

      int collectionInterval = 0;

      if (selection.equals(IManagerApplication.getSiteDomain().getConstants().getAsset().getEnableAction()))
      {
      	enabled = true;
      	//Enable
      	try
      	{
      		// If the portal lookup throws, no asset is changed and only the generic inspection
      		// error is shown.
      		collectionInterval =
      			IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal().getDefaultStatisticsCollectionInterval();

	        Node[] nodes = IManagerApplication.getRequestDomain().getAssetWorkflowState().getSelectedAssets();
	        if (nodes != null)
	        {
	          for (Node node: nodes)
	          {
	          	// Stamps the config update time along with the new interval on each asset before
	          	// saving it.
	          	node.setIHostConfigUpdateTime(new Date());
	          	node.setStatisticsCollectionInterval(collectionInterval);
	            try
	            {
	              IManagerApplication.getIdentitySystemDomain().getAssetManager().save(node);
	              showSuccess = true;
	              // Successes and failures are counted separately, e.g. three selected assets with
	              // one failed save give a success message for 2 and an error message for 1.
	              numSuccess++;
	            }
	            catch (ManagerException e)
	            {
	              getLog().error("Error", e);
	              showError = true;
	              numErrored++;
	            }
	          }
	        }
      	}
      	catch(ServiceException e)
      	{
          getLog().error("Error", e);
          error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.error.generic", null));
      	}
      }

      if (selection.equals(IManagerApplication.getSiteDomain().getConstants().getAsset().getDisabledAction()))
      {
        Node[] nodes = IManagerApplication.getRequestDomain().getAssetWorkflowState().getSelectedAssets();

        enabled = false;
        //Disable
        if (nodes != null)
        {
          for (Node node: nodes)
          {
          	node.setIHostConfigUpdateTime(new Date());
          	// A zero interval is what disabling means here, matching the new-asset form where an
          	// unchecked inspection box also saves zero.
          	node.setStatisticsCollectionInterval(0);
            try
            {
              IManagerApplication.getIdentitySystemDomain().getAssetManager().save(node);
              showSuccess = true;
              numSuccess++;
            }
            catch (ManagerException e)
            {
              getLog().error("Error", e);
              showError = true;
              numErrored++;
            }
          }
        }
      }

      //Feedback
      if (showSuccess)
      {
      	if (enabled)
      	{
      		// The enable message gets the interval as a number and the success count as a string.
      		info(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.enabled.success.perMachine",
      			new Object[] { new Integer(collectionInterval), new Integer(numSuccess).toString() }));
      	}
      	else if (!enabled)
      	{
      		info(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.disabled.success.perMachine",
      			new Object[] { new Integer(numSuccess).toString() }));
      	}
      }

      if (showError)
      {
      	if (enabled)
      	{
      		error(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.enable.error.perMachine",
      			new Object[] { new Integer(numErrored).toString() }));
      	}
      	else if (!enabled)
      	{
      		error(getLocalizedString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.disable.error.perMachine",
      			new Object[] { new Integer(numErrored).toString() }));
      	}
      }

      //Reset the selected action
      assetWorkflowState.setSelectedAction(
          IManagerApplication.getSiteDomain().getConstants().getAsset().getDefaultAction());
    }
  }
}
