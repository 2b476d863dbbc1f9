/*
 * Discovery report form that adds discovered destinations as assets and can name them from reverse
 * DNS. The rdnsLookup Ajax link installs a data massager and refreshes the table. For each row,
 * the massager resolves the destination address, rewrites the address cell as address (host) and
 * records address-to-host pairs in ipAddressValues. The Add button later reads those pairs to
 * rename the selected nodes, then forwards to the asset add page. Nodes are renamed only if a
 * lookup has already filled the map in this form instance.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataViewMassager;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportPageableList;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDestinationDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetDiscoveryAddPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wicket.ajax.AjaxRequestTarget;
import wicket.model.IModel;

public class DestinationDiscoveryForm extends BaseDestinationDiscoveryForm {

	/**
	 * Shared by the lookup massager, which rebuilds it on each refresh, and the Add handler, which
	 * reads it. Keys are address text.
	 */
	private Map<String, String> ipAddressValues = new HashMap<String, String>();;

	public DestinationDiscoveryForm(String componentName,
			IModel barDataObjectModel) throws CloneNotSupportedException {
		super(componentName, barDataObjectModel);

		// ENABLE THE ADD BUTTON
		tableListSelectedActionAdd.setSubmitHandler(new SubmitHandler() {
			@Override
			public void onSubmit() {
				// The selection is imported from the request first, so the workflow state holds
				// the nodes checked on this submit.
				IManagerApplication.getRequestDomain(
						DestinationDiscoveryForm.this).importWorkflowStateFromRequest(
						getWebPage());
				for (Node node : IManagerApplication.getRequestDomain()
						.getReportWorkflowState().getSelectedAssetsForAdd()) {
					// The key is the node's management address text. A node whose address has no
					// resolved name keeps its current name.
					String hostName = ipAddressValues.get(node.getManagementInterface()
							.getIpAddress().getHostAddress());
					if (hostName != null)
						node.setName(hostName);
				}
				IManagerPageUtil.forwardRequest(
						DestinationDiscoveryForm.this.getWebPage(),
						IManagerAssetDiscoveryAddPage.class);
			}
		});

		// HOOK JSON BUILDER
		reportDataList
				.setDojoBindableDataViewMassager(new DojoBindableDataViewMassager() {
					public JSONArray massageData(JSONArray data) {
						for (int arrIndex = 0; arrIndex < data.length(); arrIndex++) {

							try {
								JSONObject datum = (JSONObject) data
										.get(arrIndex);
								// Every row's name field is set to Unknown. A JSON error on one
								// row is logged, and the remaining rows are still processed.
								datum.put("name", "Unknown");

							} catch (JSONException e) {
								DestinationDiscoveryForm.this.getLog().error(
										"Error", e);
							}
						}
						return data;
					}
				});

		// REVERSE LOOKUP ALL DESTINATION IP ADDRESSES
		this.rdnsLookup.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				DestinationDiscoveryForm.this.reportDataList
						.setDojoBindableDataViewMassager(new DojoBindableDataViewMassager() {
							public JSONArray massageData(JSONArray data) {
								// A fresh map on each refresh stops pairs from an earlier lookup
								// from lingering.
								ipAddressValues = new HashMap<String, String>();
								for (int arrIndex = 0; arrIndex < data.length(); arrIndex++) {
									try {
										JSONObject datum = (JSONObject) data
												.get(arrIndex);

										String host = "Unknown Host";
										String address = datum
												.getString("destination_ip_address");
										try {
											InetAddress iAddress = InetAddress
													.getByName(address);
											String hostName = iAddress
													.getHostName();
											if (StringUtil.defined(hostName)
													&& !address
															.equals(hostName)) {
												host = hostName;
												ipAddressValues.put(address,
														hostName);
											}
										} catch (UnknownHostException e) {
											// Do nothing, leave host as
											// "Unknown Host"
										}

										datum.put("destination_ip_address",
												address + " (" + host + ")");

									} catch (JSONException e) {
										DestinationDiscoveryForm.this.getLog()
												.error("Error", e);
									}
								}
								return data;
							}
						});

				try {
					// The current pageable list is re-sent through the Ajax target, so the new
					// massager runs on the returned rows. A query failure is only logged.
					DestinationDiscoveryForm.this.reportDataList.updateData(
							target,
							(ReportPageableList) DestinationDiscoveryForm.this.reportDataList
									.getModelObject());
				} catch (QueryException e) {
					DestinationDiscoveryForm.this.getLog().error("Error", e);
				}
			}
		});
		
		

	}
}
