package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetGroupManager;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetDiscoveryAddForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDestinationDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryMachinesBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import wicket.Component;
import wicket.Page;
import wicket.Session;
import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.TextField;
import wicket.markup.html.list.ListItem;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;

/**
 * The form for adding assets found by network discovery.
 *
 **/
public class AssetDiscoveryAddForm extends BaseAssetDiscoveryAddForm
{
  /**
   * Name fields kept for repainting after a reverse DNS lookup. Fields no longer on the page are
   * dropped when the list renders.
   */
  private List<Component> ajaxItems = new ArrayList<Component>();
  /**
   * Transient, so after the form is serialized the cache is null and the groups load again on the
   * next call.
   */
  private transient List<NodeGroup> assetGroups = null;

  /**
   * Creates a new instance of AssetDiscoveryAddForm.
   *
   * @param componentPath  The component path for this object.
   * @param parent         The parent model.
   **/
  public AssetDiscoveryAddForm(String componentPath, IModel parent)
  {
    super(componentPath, parent, false);
    // Must run before the list is populated, because it replaces the selected-asset list in the
    // request workflow state. Duplicates are counted and reported once, as "1 duplicate IP
    // selection" or "N ... selections".
    int numRemoved = removeDuplicateIps();
    if (numRemoved > 0) {
      Session.get().warn(String.valueOf(numRemoved) + " duplicate IP selection" + (numRemoved>1?"s":"") + " removed.");
    }
    initializeForm();
    assetDiscoveryAddList.setItemPopulator(new ListItemPopulator() {
      public void populateItem(final ListItem listItem) {
        BoundCompoundPropertyModel model = (BoundCompoundPropertyModel)listItem.getModel();
        Label ipAddress = new Label("ipAddress");
        TextField name = new TextField("name");
        name.setOutputMarkupId(true);
        for (Iterator<Component> it = ajaxItems.iterator(); it.hasNext(); ) {
          if (it.next().findParent(Page.class) == null) {
            it.remove();
          }
        }
        ajaxItems.add(name);
        TextField description = new TextField("description");
        DropDownChoice assetGroupsDropDownChoice = null;
        // getAssetGroups() fills the assetGroups field. If loading failed, the field stays null
        // and an empty list is used instead.
        List<NodeGroup> groups = getAssetGroups();
        if (groups == null) {
          groups = new ArrayList<NodeGroup>();
        }
        assetGroupsDropDownChoice = new DropDownChoice("assetGroups", new Model(), groups, new AssetGroupDataObjectChoiceRenderer());
        // With no groups to choose from, the drop-down is disabled.
        if (groups.size() == 0) {
          assetGroupsDropDownChoice.setEnabled(false);
        }
        model.bind(ipAddress, "managementInterface.ipAddress.hostAddress");
        model.bind(name, "name");
        model.bind(description, "description");
        listItem.add(assetGroupsDropDownChoice);
        listItem.add(name);
        listItem.add(description);
        listItem.add(ipAddress);
      }
    });
    discoverySubmitOk.setSubmitHandler(new SubmitHandler() {
      public void onSubmit() {
        for (Iterator assetItr = assetDiscoveryAddList.iterator(); assetItr.hasNext(); ) {
          ListItem listItem = (ListItem)assetItr.next();
          Node node = (Node)listItem.getModel().getObject(null);
          // A null group means none was chosen, and the node is saved without being added to a
          // group.
          NodeGroup assetGroup = (NodeGroup)((DropDownChoice)listItem.get("assetGroups")).getModelObject();
          // The save and the group add are tried separately. A failed save still lets the group
          // add run, and each failure shows its own session error naming the node.
          try {
            IManagerApplication.getIdentitySystemDomain(AssetDiscoveryAddForm.this).getAssetManager().save(node);
          } catch (ManagerException e) {
            getLog().error("Error", e);
            Session.get().error(getLocalizedString("applicationDomain.siteDomainRoot.constants.reportUI.discovery.asset.add.error", new Object[] {node.getName()}));
          } // catch (ManagerException e)
          try {
            if (assetGroup != null) {
              assetGroup.addNode(node);
              AssetGroupManager assetGroupManager = IManagerApplication.getIdentitySystemDomain(AssetDiscoveryAddForm.this).getAssetGroupManager();
              assetGroupManager.save(assetGroup);
            } // if (assetGroup != null)
          } catch (ManagerException e) {
            getLog().error("Error", e);
            Session.get().error(getLocalizedString("applicationDomain.siteDomainRoot.constants.reportUI.discovery.assetGroup.add.error", new Object[] {node.getName(), assetGroup.getName()}));
          } // catch (ManagerException e)
        } // for (Iterator assetItr = assetDiscoveryAddList.iterator(); assetItr.hasNext(); )
        // Goes to the inventory page after every item has been tried, even when some of them
        // failed.
        setResponsePage(new IManagerInventoryMachinesBetaPage());
      } // public void onSubmit()
    });
    // Cancel skips validation and model updates, so nothing typed into the form is kept.
    discoverySubmitCancel.setDefaultFormProcessing(false);
    discoverySubmitCancel.setSubmitHandler(new SubmitHandler() {
      public void onSubmit() {
        IManagerPageUtil.forwardRequest(AssetDiscoveryAddForm.this.discoverySubmitCancel.getPage(), IManagerDestinationDiscoveryReportPage.class);
      } // public void onSubmit()
    });
    rdnsLookup.setClickable(new AjaxClickable() {
      public void onClick(AjaxRequestTarget target) {
        List nodeList = (List)assetDiscoveryAddList.getModelObject();
        for (Iterator i = nodeList.iterator(); i.hasNext(); ) {
          Node node = (Node)i.next();
          // A node with no IP address gets an empty name.
          String name = "";
          InetAddress inetAddress = node.getManagementInterface().getIpAddress();
          if (inetAddress != null) {
            name = inetAddress.getHostName();
            // If the host name is not defined, the textual IP address is used instead.
            if (!StringUtil.defined(name)) {
              name = inetAddress.getHostAddress();
            } // if (!StringUtil.defined(name))
          } // if (inetAddress != null)
          // Both the name and the FQMN are overwritten, which replaces any names the user typed.
          node.setName(name);
          node.setFQMN(name);
        } // for (Iterator i = nodeList.iterator(); i.hasNext(); )
        // Only the name fields are sent back, because they are the only fields the lookup changes.
        for (Component comp : ajaxItems) {
          target.addComponent(comp);
        }
      } // public void onClick(AjaxRequestTarget target)
    });
  } // public AssetDiscoveryAddForm(String componentPath, IModel parent)

  /**
   * Remove duplicate IP addressess from the request scoped model, the list of nodes we want to add.
   * @return the number of duplicates removed.
   **/
  private int removeDuplicateIps() {
    int numRemoved = 0;
    HashSet<String> ipEntries = new HashSet<String>();
    List<Node> nodeList = IManagerApplication.getRequestDomain().getReportWorkflowState().getSelectedAssetsForAdd();
    List<Node> newList = new ArrayList<Node>();
    // The first node with a given address is kept and later ones are dropped. Nodes with no IP
    // address are always kept, and the original order is preserved.
    for (Node node : nodeList) {
      InetAddress inetAddress = node.getManagementInterface().getIpAddress();
      if (inetAddress != null) {
        if (ipEntries.contains(inetAddress.getHostAddress())) {
          numRemoved++;
          continue;
        } // if (ipEntries.contains(inetAddress.getHostAddress()))
        else {
          ipEntries.add(inetAddress.getHostAddress());
        } // else
      } // if (inetAddress != null)
      newList.add(node);
    } // for (Node node : nodeList)
    IManagerApplication.getRequestDomain().getReportWorkflowState().setSelectedAssetsForAdd(newList);
    return numRemoved;
  } // private int removeDuplicateIps()

  /**
   * Get the list of available asset groups, removing all virtual asset groups.
   *
   * @return The list of available asset groups.
   **/
  private List<NodeGroup> getAssetGroups()
  {
    if (assetGroups == null)
    {
      try
      {
        AssetGroupManager assetGroupManager = IManagerApplication.getIdentitySystemDomain(this).getAssetGroupManager();
        // Loaded once per form instance and then cached. Groups that have a virtual management
        // system are removed from the returned list itself.
        assetGroups = assetGroupManager.getAll();
        if (assetGroups != null)
        {
          Iterator<NodeGroup> groupIterator = assetGroups.iterator();
          NodeGroup group = null;
          while(groupIterator.hasNext())
          {
            group = groupIterator.next();
            if (group.getVirtualManagementSystem() != null)
            {
              groupIterator.remove();
            }
          }
        }
      } catch (ManagerException e)
      {
        getLog().error("Error", e);
        error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.reportUI.discovery.assetGroup.load.error", null));
      } // catch (ManagerException e)
    } // if (assetGroups == null)
    return assetGroups;
  } // private List<NodeGroup> getAssetGroups()

} // public class AssetDiscoveryAddForm extends BaseAssetDiscoveryAddForm
