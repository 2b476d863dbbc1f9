/*
 * Lets the user name and describe discovered assets before adding them. Each list row binds a
 * read-only IP label plus editable name and description fields to that row's model object. On OK
 * each row's object is saved as a node through the asset manager, one save at a time, and the user
 * then goes to the machine inventory page even if some saves failed. Cancel skips form processing
 * and returns to the discovery report page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseSourceDiscoveryAddForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSourceDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryMachinesBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wicket.Component;
import wicket.Session;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.markup.html.list.ListItem;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;

public class SourceDiscoveryAddForm extends
		BaseSourceDiscoveryAddForm
{
	/**
	 * Each populated row appends its name field here.
	 */
	private List<Component>	ajaxItems						= new ArrayList<Component>();
	
	
	public SourceDiscoveryAddForm(
			final String componentName,
			final IModel model)
	{
		super(	componentName,
				model);

		this.assetDiscoveryAddList.setItemPopulator(new ListItemPopulator()
		{
			public void populateItem(final ListItem listItem)
			{
				// The cast assumes each row is wrapped in a BoundCompoundPropertyModel. The bind
				// calls map components to property paths, so the label shows the management
				// interface's host address text.
				final BoundCompoundPropertyModel model= (BoundCompoundPropertyModel)listItem.getModel();

				final Label ipAddress=new Label("ipAddress");
				final TextField name=new TextField("name");
				// An output markup ID lets the name field be targeted in Ajax responses.
				name.setOutputMarkupId(true);
				ajaxItems.add(name);
				final TextField description=new TextField("description");
				model.bind(ipAddress, "managementInterface.ipAddress.hostAddress");
				model.bind(name,"name");
				model.bind(description,"description");
				
				
				listItem.add(name);
				listItem.add(description);
				listItem.add(ipAddress);				
			}
		});
		
		
		
		this.discoverySubmitOk.setSubmitHandler(new SubmitHandler()
		{
			public void onSubmit()
			{

				Node node;
				int index=0;

				// Create the new assets.
				for (Iterator assetItr=assetDiscoveryAddList.iterator();assetItr.hasNext();index++)
				{
					node=null;
					
					// OK uses default form processing, so row models already hold the user's edits
					// and the node read from the row carries any renamed value.
					final ListItem listItem=(ListItem)assetItr.next();
					
					// The user may want to rename the asset during the save operation.
					node=(Node)listItem.getModel().getObject((Component) null);

					try
					{
						// Note: We'll save here as it will be easy to display which asset was in error.
						IManagerApplication.getIdentitySystemDomain(SourceDiscoveryAddForm.this).getAssetManager().save(node);
						
					}
					catch (ManagerException e)
					{
						// Allow saving to continue; though this will be a partial save.
						getLog().error("Error", e);
						// Per-asset failures go to the session rather than the form, naming the
						// asset, so the messages survive the move to the inventory page.
						Session.get().error(getLocalizedString("applicationDomain.siteDomainRoot.constants.reportUI.discovery.asset.add.error", new Object[] {node.getName()}));										
					}
				}

				// Reached after the loop whatever the outcome, so a partial save still leaves this
				// page.
				setResponsePage(new IManagerInventoryMachinesBetaPage());
			}
		});


		// Cancel skips conversion and validation, so row edits are not pushed into the nodes.
		discoverySubmitCancel.setDefaultFormProcessing(false);
		discoverySubmitCancel.setSubmitHandler(new SubmitHandler()
		{
			public void onSubmit()
			{    	
				IManagerPageUtil.forwardRequest(discoverySubmitCancel.getPage(), IManagerSourceDiscoveryReportPage.class);
			}
		});
		
	}
}
