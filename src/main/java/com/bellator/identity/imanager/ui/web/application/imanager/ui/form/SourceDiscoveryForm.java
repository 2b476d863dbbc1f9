/*
 * Drives the discovery report table and its add action. Before display the table's JSON rows are
 * rewritten: at first every row's name is set to "Unknown". The reverse-DNS link swaps in a
 * massager that resolves each row's source IP, shows the host name beside the address, and records
 * resolved names in ipAddressValues. The add handler imports the selected assets into the request
 * workflow state, applies those recorded names to matching nodes, and forwards to the add page.
 * The map is the state shared between the Ajax lookup and the later submit.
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseSourceDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSourceDiscoveryAddPage;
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

public class SourceDiscoveryForm extends
		BaseSourceDiscoveryForm
{
	/**
	 * Maps IP address text to a resolved host name. It stays empty until the lookup link runs, so
	 * before that, selected nodes keep their names.
	 */
	private Map<String,String>	ipAddressValues						= new HashMap<String,String>();
	
	
	public SourceDiscoveryForm(
			final String componentName,
			final IModel model)
		throws
			CloneNotSupportedException
	{
		super(	componentName,
				model);


		tableListSelectedActionAdd.setSubmitHandler(new SubmitHandler()
		{
			public void onSubmit()
			{

				// The import must come first so that getSelectedAssetsForAdd reflects this
				// request's selections.
				IManagerApplication.getRequestDomain(SourceDiscoveryForm.this).importWorkflowStateFromRequest(getWebPage());

		    	// Add any missing asset names by using the input from the ip address hostname lookup.
		    	for (Node node : IManagerApplication.getRequestDomain().getReportWorkflowState().getSelectedAssetsForAdd())
		    	{
		    		// The key is the node's host address text, which must equal the
		    		// source_ip_address string used during lookup. A miss leaves the node's name
		    		// unchanged.
		    		final String hostName=ipAddressValues.get(node.getManagementInterface().getIpAddress().getHostAddress());
		    		if (hostName != null)
		    		{
		    			node.setName(hostName);
		    		}
		    	}
		    	
		    	IManagerPageUtil.forwardRequest(getWebPage(), IManagerSourceDiscoveryAddPage.class);
			}
		});
		

	    this.reportDataList.setDojoBindableDataViewMassager(new DojoBindableDataViewMassager()
	    {
	    	public JSONArray massageData(final JSONArray data)
		    {
				JSONObject datum;
				for (int arrIndex=0;arrIndex < data.length();arrIndex++)
				{
					try
					{
						datum=(JSONObject)data.get(arrIndex);
						// Every row's name is overwritten, whatever it held.
						datum.put("name", "Unknown");
					}
					catch (JSONException e)
					{
						// A bad row is logged and skipped, and the remaining rows are still
						// processed.
						getLog().error("Error", e);
					}
				}


				return data;
		    }
	    });

	    

	    this.rdnsLookup.setClickable(new AjaxClickable()
		{
			public void onClick(
					AjaxRequestTarget target)
			{

				reportDataList.setDojoBindableDataViewMassager(new DojoBindableDataViewMassager()
			    {
			    	public JSONArray massageData(final JSONArray data)
				    {
						JSONObject datum;
						// A fresh map on each run keeps names from an earlier pass from lingering.
						ipAddressValues=new HashMap<String,String>();
						
						for (int arrIndex=0;arrIndex < data.length();arrIndex++)
						{
							try
							{
								datum=(JSONObject)data.get(arrIndex);
								String host="Unknown";

								final String address=datum.getString("source_ip_address");

								try
								{
									// getByName with a literal IP does not look anything up.
									// getHostName does the reverse lookup and returns the address
									// text when no name is found, which the equality check filters
									// out.
									final InetAddress iAddress=InetAddress.getByName(address);
									final String hostName=iAddress.getHostName();
									if (StringUtil.defined(hostName) && !address.equals(hostName))
									{
										host=hostName;
										ipAddressValues.put(address, hostName);
									}
								}
								catch (UnknownHostException e)
								{
									// Swallow
								}

								// An address A that resolves to name N is shown as "A (N)". An
								// unresolved address is shown as "A (Unknown)".
								datum.put("source_ip_address", address +" " +"(" +host +")");
							}
							catch (JSONException e)
							{
								getLog().error("Error", e);
							}
						}


						return data;
				    }
			    });

				try
				{
					// updateData re-fetches the rows through the new massager and sends them back
					// in the Ajax target.
					reportDataList.updateData(
							target,
							(ReportPageableList)reportDataList.getModelObject());
				}
				catch (QueryException e)
				{
					getLog().error("Error", e);
				}
			}
		});
	    	    
	}
}
