/*
 * Customizes the generated station list form for gateways. It warns when many stations collect CID
 * data, blocks deletion of system stations, and reformats the status column of the table data. It
 * also adds register and software-upgrade actions and shows delete only to administrators. Each
 * action handler first imports the gateway workflow state from the request. It then reads the
 * selected gateway or gateways from the request domain, calls the gateway manager, reports results
 * as session messages and forwards back to the station list page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.SoftwareUpdateStatus;
import com.bellator.identity.common.data.SoftwareUpdateStatusContainer;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataViewMassager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseStationListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.GatewayWorkflowState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wicket.Session;
import wicket.markup.html.WebPage;
import wicket.model.IModel;

/**
 * Represents the custom form for handling all aspects of a Gateway.
 * 
 * @see     BaseStationListForm
 */
public class StationListForm extends BaseStationListForm {

	/**
	 * Holds the base form's delete handler, so the override can delegate deletions of non-system
	 * stations to it.
	 */
	private SubmitHandler defaultDeleteSubmitHandler = null;
	
	public StationListForm(String componentName, IModel model) {
		// Three explicit button ids are passed instead of the default set used by the other list
		// forms, along with the new and edit page classes and a null third page class.
		super(componentName, model, true, GatewayWorkflowState.NAME, new String[]{"actionButtonNew", "tableListSelectedViewProperties", "tableListSelectedActionDelete"}, new Class[]{IManagerStationNewPage.class, IManagerStationEditPage.class, null}, new String[]{"applicationDomain.siteDomainRoot.constants.stationUI.typeName", "applicationDomain.siteDomainRoot.constants.stationUI.typeName.plural"});
		
		try {
			// Counts gateways that collect CID data, excluding system objects. For example, six
			// collectors of which one is a system object count as 5, which is above 4 and queues a
			// session warning carrying 5. A ManagerException only logs a warning, so the list
			// still builds.
			int cidCollectorCount = (int) IManagerApplication.getIdentitySystemDomain().getGatewayManager().getAll().stream().filter(col -> col.isCollectCidData()).filter(col -> !col.isSystemObject()).count();
			if (cidCollectorCount > 4) {
				Session.get().warn(getLocalizedString("StationListForm.ExceededCidCollectorCount", new Object[]{cidCollectorCount}));
			}
		} catch (ManagerException e) {
			getLog().warn("Failed to cound CID collectors", e);
        }
		
		// Override default delete action
		defaultDeleteSubmitHandler = tableListSelectedActionDelete.getSubmitHandler();
		// The base handler was read into defaultDeleteSubmitHandler just before this call.
		// Swapping the two statements would make the override delegate to itself.
		tableListSelectedActionDelete.setSubmitHandler(new SubmitHandler(){
			
			@Override
			public void onSubmit()
			{
				IManagerApplication.getRequestDomain(StationListForm.this).importWorkflowStateFromRequest((WebPage) getPage());
				
				// Only the single selected gateway is checked. A null selection falls through to
				// the default handler.
				Gateway selectedGateway = IManagerApplication.getRequestDomain().getGatwayWorkflowStation().getSelectedGateway();
				if (selectedGateway != null && selectedGateway.isSystemObject()) {
					// system stations cannot be deleted
					Session.get().error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.stationUI.delete.error.center", null));
					// Forwarding to the current page class reloads the list, so the session error
					// shows and nothing is deleted.
					IManagerPageUtil.forwardRequest(getPage(), getPage().getClass());
				} else {
					defaultDeleteSubmitHandler.onSubmit();
				}
			}
		});

		// Rewrites each row's status before the table data is returned. A row whose status cannot
		// be read is logged and left unchanged, and the loop continues.
		stationList.setDojoBindableDataViewMassager(new DojoBindableDataViewMassager(){

			@Override
			public JSONArray massageData(JSONArray data) {

				for(int arrIndex = 0; arrIndex < data.length(); arrIndex++) {
					try {
						JSONObject datum = (JSONObject) data.get(arrIndex);

						String status = datum.getString("status");
						status = modifyStatusString(status);

						datum.put("status", status);
					} catch (JSONException e) {
						getLog().error("Error", e);
					}
				}

				return data;
			}

			private String modifyStatusString(String status) {
				// The limit of 2 cuts only at the first occurrence of the letters "at" anywhere in
				// the text. For example, "Idle at X" splits into "Idle " and " X", giving "Idle
				// <br/>" plus X formatted. A status without "at" comes back unchanged.
				String[] values = status.split("at" , 2);
				if (values.length > 1) {
					values[1] = "<br/>" + formatDate(values[1]);
					return values[0] + values[1];
				} else {
					return status;
				}
			}

			/*
			 * Formats the date to match the date format shown in Station Information and Select Date fields
			 */
			private Object formatDate(String unformattedDate) {

				// The pattern uses HH, a 24-hour field. The rest after "at" keeps its leading
				// space, so parse must tolerate it or the raw text is returned.
				SimpleDateFormat baseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				Date date = new Date(); //Default to now.
				try {
					date = baseFormat.parse(unformattedDate);
				} catch (ParseException e) {
					debug("Could not format Status date");
					// Returning the raw text keeps the part after "at" visible on its new line
					// even when it is not a date.
					return unformattedDate;
				}

				return DateToStringConverter.INSTANCE.convertSimple(date, null);
			}

		});
		
		// Register a station in gateway operation
		tableListSelectedActionRegisterStation.setSubmitHandler(new SubmitHandler(){
		
			@Override
			public void onSubmit()
			{
				IManagerApplication.getRequestDomain(StationListForm.this).importWorkflowStateFromRequest((WebPage) getPage());
				
				// If the selected gateway is a system object, registerGateway is skipped, but the
				// success message still follows.
				Gateway selectedGateway = IManagerApplication.getRequestDomain().getGatwayWorkflowStation().getSelectedGateway();
				try{
					if (!selectedGateway.isSystemObject()) 
						IManagerApplication.getIdentitySystemDomain().getGatewayManager().registerGateway(selectedGateway);
					Session.get().info(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.gatewayUI.register.success", null));
					IManagerPageUtil.forwardRequest(getPage(), IManagerStationListPage.class);
				} 
				catch (ManagerException e) {
					Session.get().error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.gatewayUI.register.error", null));
					// Both success and ManagerException forward to the station list; only the
					// session message differs.
					IManagerPageUtil.forwardRequest(getPage(), IManagerStationListPage.class);
				}
				
			}
		});
		
		// Update station software operation
		tableListSelectedActionUpgradeStation.setSubmitHandler(new SubmitHandler(){
			
			@Override
			public void onSubmit()
			{
				SoftwareUpdateStatusContainer softwareUpdateStatusContainer = null;
				IManagerApplication.getRequestDomain(StationListForm.this).importWorkflowStateFromRequest((WebPage) getPage());
				
				Gateway[] selectedGateways = IManagerApplication.getRequestDomain().getGatwayWorkflowStation().getSelectedGateways();
				boolean haveOldGWs = false;
			    // Every selected gateway is checked before any upgrade. Each one without a
			    // software version gets a warning naming it, and any such gateway stops the whole
			    // request before upgradeGateways runs.
			    for (Gateway gw : selectedGateways) {
			    	if (gw.getSoftwareVersion() == null) { //only new GWs software version is available
			    		haveOldGWs = true;
			    		warn(getLocalizedString("applicationDomain.siteDomainRoot.constants.gatewayUI.upgrade.notSupported", new Object[]{gw.getName()}));
			    	}
			    }
			    if (haveOldGWs) {
			    	return;
			    }
				try{
					getLog().debug("Calling upgradeGateways()");
					softwareUpdateStatusContainer = IManagerApplication.getIdentitySystemDomain().getGatewayManager().upgradeGateways(selectedGateways);
					getLog().debug("upgradeGateways() returned: " + softwareUpdateStatusContainer);
					Session.get().info(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.gatewayUI.upgrade.start", null));
					
					Collection<String> logMessages = new ArrayList<String>();
					getLog().debug("Update status size: " + (softwareUpdateStatusContainer!=null?softwareUpdateStatusContainer.getSoftwareUpdateStatuses().size():0));
					
					// Statuses are processed only when the container and its list exist and hold
					// at least one entry. Otherwise only the start message is shown.
					if(softwareUpdateStatusContainer!=null && softwareUpdateStatusContainer.getSoftwareUpdateStatuses()!=null && 
							softwareUpdateStatusContainer.getSoftwareUpdateStatuses().size() >= 1){
						
						List<SoftwareUpdateStatus> statusList = softwareUpdateStatusContainer.getSoftwareUpdateStatuses();
						Iterator<SoftwareUpdateStatus> statusIterator = statusList.iterator();
						
						String NA = "N/A", RUNNING = "Running", NOT_RUNNING = "Not Running", FAILED = "Failed";
						String statusMsg = null;
						while(statusIterator.hasNext()){
							// Each field starts as N/A and is replaced only when the status
							// supplies it: a non-blank header becomes the machine name, a nonzero
							// code is mapped below, and a non-null message is kept.
							String status = NA, machine = NA, message = NA;
							SoftwareUpdateStatus softwareUpdateStatus = statusIterator.next();
							getLog().debug("Update status, header: " + softwareUpdateStatus.getHeader() + 
									", message: " + softwareUpdateStatus.getMessage() + 
									", status: " + softwareUpdateStatus.getStatus() +
									", error: " + softwareUpdateStatus.getError());
							
							if(softwareUpdateStatus.getHeader() != null && !softwareUpdateStatus.getHeader().trim().contentEquals("")){
								machine = softwareUpdateStatus.getHeader();
							}
							
							if(softwareUpdateStatus.getStatus() != 0){
								// Codes 3, 100 and 101 map to Failed, Not Running and Running. Any
								// other nonzero code is logged and shown raw, so code 7 shows
								// "Unmapped status: 7". Code 0 stays N/A.
								switch (softwareUpdateStatus.getStatus()) {
								case 3:
									status = FAILED;
									break;
								case 100:
									status = NOT_RUNNING;
									break;
								case 101:
									status = RUNNING;
									break;
								default:
									getLog().warn("Unmapped status: " + softwareUpdateStatus.getStatus());
									status = "Unmapped status: " + softwareUpdateStatus.getStatus();
								}
							}
							
							if(softwareUpdateStatus.getMessage() != null){
								message = softwareUpdateStatus.getMessage();
							}
							
							// A status without an error gives an info line of machine and status.
							// One with an error gives an error line that adds message and error
							// text, taken from the error's localized message or, if that is null,
							// from its toString.
							if(softwareUpdateStatus.getError() == null){	
								statusMsg = "Machine: " + machine + " , Status: "+ status;
								Session.get().info(statusMsg);
								
							} else if (softwareUpdateStatus.getError() != null){
								String error = softwareUpdateStatus.getError().getLocalizedMessage();
								if(error == null) {
									error = softwareUpdateStatus.getError().toString();
								}
								statusMsg = "Machine: " + machine + " , Message: "+message+" , Status:" + status + " , Error:" + error;
								Session.get().error(statusMsg);
								getLog().error("Error on upgrading collector " + softwareUpdateStatus.getHeader(), error);
							}
							
							getLog().debug("Status message: " + statusMsg);
							logMessages.add(statusMsg);
						}
						
						// All collected lines are joined with commas into one log record. A
						// failure to save it only logs a warning and leaves the upgrade messages
						// as they are.
						if(logMessages.size() > 0){
							LogRecord lr = IManagerApplication.getIdentitySystemDomain().getDataObjectFactory().createLogRecord();
				        	lr.setLevel(3);
				        	lr.setUser(IManagerApplication.getRequestDomain().getAuthenticatedUser());
				        	lr.setType(0);
				        	lr.setTime(new Date());
				        	lr.setMessage("Collector upgrade started, status: " + logMessages.stream().collect(Collectors.joining(", ")));
				        	try {
								IManagerApplication.getIdentitySystemDomain().getLogRecordService().save(lr);
							} catch (Exception e) {
								getLog().warn("Failed to save configuration update message");
							}
						}
					}
				} catch (Exception e) {
					getLog().error("Error", e);
					Session.get().error(
							getLocalizer().getString("applicationDomain.siteDomainRoot.constants.gatewayUI.upgrade.error", null));
					IManagerPageUtil.forwardRequest(getPage(), IManagerStationListPage.class);
					return;
				}
				finally{
					// This runs on every exit from the try, both after a successful upgrade and
					// after the catch.
					IManagerPageUtil.forwardRequest(getPage(), IManagerStationListPage.class);
				}
			}
		});
		
		// Setting visibility in both branches makes the delete button depend only on the
		// administrator check, whatever the base form set earlier.
		if(!isAdministrator()) {
			this.tableListSelectedActionDelete.setVisible(false);
		} else {
			this.tableListSelectedActionDelete.setVisible(true);
		}
	}
}
