/*
 * Lets the user name and store applications found by discovery. Each list row shows the protocol
 * name and the first port of the application's range, and edits its name in place. OK walks every
 * rendered row, reattaches the managed protocol, saves each application and then opens the
 * application list. Cancel skips form processing and returns to the discovery report page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationDiscoveryAddForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.util.Iterator;

import wicket.Session;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.markup.html.list.ListItem;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;

public class ApplicationDiscoveryAddForm extends BaseApplicationDiscoveryAddForm {

	public ApplicationDiscoveryAddForm(final String componentName,
			IModel model) {
		super(componentName, model);
		// Builds each row from the row's compound model, whose object is the discovered
		// Application.
		applicationDiscoveryAddList.setItemPopulator(new ListItemPopulator() {
			public void populateItem(final ListItem listItem) {
				BoundCompoundPropertyModel model = (BoundCompoundPropertyModel) listItem.getModel();
				Label protocolName = new Label("appProtocol");
				Label protocolPort = new Label("appPort");
				TextField applicationName = new TextField("appName");
				// This component must have a guaranteed identifier so that it can be accessed from
				// Javascript.
				applicationName.setOutputMarkupId(true);
				
				// The label reads the nested path protocol.name from the row's application, so a
				// row whose protocol is null cannot render this label.
				model.bind(protocolName, "protocol.name");
				
				Application app = (Application) listItem.getModelObject();
				
				// Each discovered application is expected to carry a PortRange. Only its minimum
				// is shown, so a range of 8080–8090 displays 8080.
				PortRange portRange = (PortRange) app.getAttribute();
				protocolPort.setModel(new Model(new Integer(portRange.getMin())));
				// Binding to "name" writes the user's edit straight into the row's Application
				// before OK saves it.
				model.bind(applicationName, "name");
				
				listItem.add(protocolName);
				listItem.add(protocolPort);
				listItem.add(applicationName);				
			} 
		});
		
		discoverySubmitOk.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {
				// Only rows present in the list view are saved. Each one is handled independently
				// of the others.
				for (Iterator applicationItr = applicationDiscoveryAddList.iterator(); applicationItr.hasNext(); ) {
					ListItem listItem = (ListItem) applicationItr.next();
					Application app = (Application) listItem.getModel().
					getObject(null);
					try {
						// The protocol is replaced by the manager's instance with the same ID
						// before saving, so the stored application refers to the managed protocol.
						app.setProtocol((Protocol) IManagerApplication.getIdentitySystemDomain(ApplicationDiscoveryAddForm.this).getProtocolManager().get(app.getProtocol().getId()));
						IManagerApplication.getIdentitySystemDomain(ApplicationDiscoveryAddForm.this)
						.getApplicationManager().save(app);
					} catch (ManagerException e) {
						// A failed save is logged and reported as a session error naming the
						// application, and the loop moves on to the next row.
						getLog().error("Error",e);
						Session.get().error(
								getLocalizedString("applicationDomain.siteDomainRoot.constants.reportUI.discovery.application.add.error",
										new Object[] { app.getName() }));
					}
				}
				// Navigation happens even when some saves failed; their messages travel in the
				// session.
				setResponsePage(new IManagerApplicationListPage());
			}
			
		});
		
		// Cancel bypasses validation and model updates, so half-edited names are discarded.
		discoverySubmitCancel.setDefaultFormProcessing(false);
		discoverySubmitCancel.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {
				IManagerPageUtil.forwardRequest(discoverySubmitCancel.getPage(), 
						IManagerApplicationDiscoveryReportPage.class);
			}
			
		});
		
	}


}
