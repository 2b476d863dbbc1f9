/*
 * Shows a domain's primary server host and two import options, and starts a directory import over
 * Ajax. The submit button passes the options held in ImportFormModel to the import service, stores
 * the returned job id, writes a start message into the status label and activates a dormant timer
 * behaviour. Each timer tick reads the import status again and rewrites the label. Once the import
 * reports ERROR or COMPLETE, or the status read fails, the tick suspends the timer and hides the
 * busy icon. The label and checkboxes bind to ImportFormModel by property name, so its getter and
 * setter names must match those expressions.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.DomainImportState;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.AbstractDormantTimerBehavior;

import java.io.Serializable;

import wicket.AttributeModifier;
import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.form.AjaxSubmitButton;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Form;
import wicket.markup.html.panel.Panel;
import wicket.model.Model;
import wicket.model.PropertyModel;

/**
 * Display the directory import properties and start imports
 *
 */
public class DirectoryImportTab extends Panel
{
	public DirectoryImportTab(String name, Domain domain)
	{
		super(name);
		add(new DirectoryImportForm(name, domain).setOutputMarkupId(true));
	}

	private class DirectoryImportForm extends Form
	{
		// Keep our own log
		private static LoggingObject log = LoggingObject.createLog(DirectoryImportForm.class);

		// domain object we are changing
		private Domain modelDomain = null;

		/**
		 * Shared by the Ajax submit, the timer and the property models. moveUsers starts true and
		 * pushPolicy false, so an untouched form moves users and pushes no policy.
		 */
		ImportFormModel model = new ImportFormModel();

		/**
		 * Holds the first entry of the domain's controller list, or null when that list is empty.
		 * Only myInit reads it, for the host-name label.
		 */
		private DomainController primaryDirectoryServer = null;
		
		// Input fields
		Label importPrimaryFQN;
		CheckBox importMoveUsers;
		CheckBox importPushPolicy;
		private Label importStatus = null;
		
		private AbstractDormantTimerBehavior statusUpdateBehavior = null;

		public DirectoryImportForm(String name, Domain domain)
		{
			super("directoryImportForm");
			this.modelDomain = domain;
			log.debug("creating import form for " + modelDomain.getName()+":"+ modelDomain.getAuditMessage());
			// The size check keeps get(0) from throwing for a domain that has no controllers.
			if(domain.getControllers().size() > 0) {
				log.debug("creating empty model for primary server");
				primaryDirectoryServer = (DomainController)modelDomain.getControllers().get(0);
			}
			importStatus = new Label("dirImportStatus", new PropertyModel(model, "importStatus"));
			importStatus.setOutputMarkupId(true);
			add(importStatus);
			
			WebMarkupContainer importingIcon = new WebMarkupContainer("ImportingIcon");
			// Gives the icon a DOM id built from the domain id. For example, domain 7 gives
			// "ImportingIcon_7", which is the id the JavaScript sent on submit and by stopTimer
			// looks up.
			importingIcon.add(new AttributeModifier("id", true, new Model("ImportingIcon_" + modelDomain.getId())));
			add(importingIcon);
			
			// Kept in a field as well as added, because the submit handler activates it and
			// stopTimer suspends it through this reference.
			add(statusUpdateBehavior = createStatusUpdateBehavior());
			add(
				new AjaxSubmitButton("dirImportSubmit", this) {
					protected void onSubmit(AjaxRequestTarget target, Form form)
					{
						int id = modelDomain.getId();
						
						// Hiding and then toggling the display leaves the icon visible while the
						// import runs; stopTimer hides it again.
						target.appendJavascript("dojo.html.hide($('ImportingIcon_" + id + "'));");
						target.appendJavascript("dojo.html.toggleDisplay($('ImportingIcon_" + id + "'));");

						try
						{
							log.debug("Importing from " + modelDomain.getName());
							
							// The DefaultDomain cast and any exception from the service both fall
							// to the catch below. That catch reports the failure in the label and
							// never activates the timer.
							String importJobId = IManagerApplication.getIdentitySystemDomain(this).getDomainImportService().initiateImport(
								(DefaultDomain)modelDomain, 
								model.isMoveUsers(),
								model.isPushPolicy());

						    model.setJobId(importJobId);
						    
						    // The status is read right after starting the job so the first message
						    // can carry the start time. With a null status or start time, the
						    // message is just "Importing from <name>. ".
						    DomainImportStatus status = IManagerApplication.getIdentitySystemDomain(DirectoryImportTab.this).getDomainImportService().getImportStatus(modelDomain.getId());
						    String msg = "Importing from " + modelDomain.getName() + ". ";
						    if(status != null && status.getStartTime() != null) {
						    	msg += "Start time: " + DateToStringConverter.INSTANCE.convert(status.getStartTime(), null).toString();
						    }
						    model.setImportStatus(msg);
							target.addComponent(importStatus);
							// Reached only after a successful start, so polling never begins for a
							// failed submit.
							statusUpdateBehavior.activate(target);
						}
						catch (Exception e)
						{
							log.error("Failed to import from domain" + modelDomain.getName(), e);
							error("Failed to import from domain" + modelDomain.getName());
							model.setImportStatus("Failed to import from domain " + modelDomain.getName());
							target.addComponent(importStatus);
						}
					}
				}.setOutputMarkupId(true));
			
			// Runs last, after the label, icon, timer and button have been added.
			myInit();
		}
		
		private AbstractDormantTimerBehavior createStatusUpdateBehavior() {
			AbstractDormantTimerBehavior returnValue =  new AbstractDormantTimerBehavior() {
				@Override
				protected void onTimer(AjaxRequestTarget target) {
					// Stays empty when the service returns no status, so the label is cleared
					// while the timer keeps running.
					String lastImportDetails = "";

		    		int id = modelDomain.getId();
		    		try {
		    			DomainImportStatus status = IManagerApplication.getIdentitySystemDomain(DirectoryImportTab.this).getDomainImportService().getImportStatus(id);
		    			if (status != null)
		    			{
		    				if (status.getState() == DomainImportState.ERROR)
		    				{
		    					lastImportDetails = "Error. ";
		    					if (status.getMessage() != null) {
		    						lastImportDetails+= status.getMessage();
		    					}
		    					else {
			    					// With no message, the text falls back to the stored
			    					// last-import status of the domain, fetched again by id from
			    					// the domain manager.
			    					lastImportDetails+= ((Domain) IManagerApplication.getIdentitySystemDomain().getDomainManager().get(modelDomain.getId())).getLastImportStatus();
		    					}
		    					stopTimer(target, id);
		    				}
		    				else if(status.getState() == DomainImportState.COMPLETE) {
		    					// Example: 120 users and 8 groups give "Import completed.
		    					// Processed 120 users, 8 groups", extended with machine counts
		    					// when machine import is enabled.
		    					lastImportDetails = "Import completed. Processed " + status.getUsersProcessedFromDirectory() + " users, " +
		    							status.getGroupsProcessedFromDirectory() + " groups";
		    					if(modelDomain.isMachineImportEnabled()) {
		    						lastImportDetails+= ", " + status.getMachinesProcessedFromDirectory() +
		    								" machines and " + status.getMachineGroupsProcessedFromDirectory() + " machine groups";
		    					}
		    					
		    					stopTimer(target, id);
		    				}
		    				else
		    				{
		    					// Any state other than ERROR or COMPLETE counts as in progress and
		    					// leaves the timer running.
		    					lastImportDetails = "Import in progress. ";
		    					if(status.getStartTime() != null) {
		    						lastImportDetails+="Start time: " + DateToStringConverter.INSTANCE.convert(status.getStartTime(), null).toString() + ". ";
		    					}
		    					lastImportDetails+="Processed " + status.getUsersProcessedFromDirectory() + " users, " +
			    					status.getGroupsProcessedFromDirectory() + " groups";

		    					if(modelDomain.isMachineImportEnabled()) {
		    						lastImportDetails+= ", " + status.getMachinesProcessedFromDirectory() +
		    								" machines and " + status.getMachineGroupsProcessedFromDirectory() + " machine groups";
		    					}
		    				}
		    			}
		    		} catch (Exception e) {
		    			// A failed status read stops polling rather than retrying on the next
		    			// tick.
		    			log.error("Error reading import status for domain "+ modelDomain.getName(), e);
		    			lastImportDetails = "Error reading status";
						stopTimer(target, id);
		    		}
		    		
	    			// Runs after every branch, so each tick pushes the newest text to the label.
	    			model.setImportStatus(lastImportDetails);
					target.addComponent(importStatus);
				}
				
				private void stopTimer(AjaxRequestTarget target, int id) {
					target.appendJavascript("dojo.html.hide($('ImportingIcon_" + id + "'));");
					// Suspends through the outer field, which the constructor assigned when it
					// added this behaviour.
					statusUpdateBehavior.suspend();
				}};
				
			return returnValue;
		}
		
		/*
		 * Generate fields from the modelDomain object and the form model
		 */
		void myInit()
		{
			log.debug("Creating fields for modelDomain properties");

			// Primary server FQN
			importPrimaryFQN = new Label("ImportPrimaryFQN", new PropertyModel(primaryDirectoryServer, "HostName"));
			
			// Allow the users to be move
			importMoveUsers = new CheckBox("ImportDirMove", new PropertyModel(model, "MoveUsers"));
			
			// Allow push policy
			importPushPolicy = new CheckBox("ImportDirPush", new PropertyModel(model, "PushPolicy"));
			
			add(importPrimaryFQN);
			add(importMoveUsers);
			add(importPushPolicy);
		}
		
		/**
		 * Serializable so its values survive with the page state between requests. The property
		 * names used in myInit and the status label map onto these getters and setters.
		 */
		private class ImportFormModel implements Serializable {
			private static final long serialVersionUID = 1L;
			
			private String jobId = "";
			private String importStatus = "";

			private boolean moveUsers = true;
			private boolean pushPolicy = false;


			public boolean isMoveUsers()
			{
				return moveUsers;
			}


			public void setMoveUsers(boolean moveUsers)
			{
				this.moveUsers = moveUsers;
			}


			public String getJobId() {
				return jobId;
			}

			public void setJobId(String jobId) {
				this.jobId = jobId;
			}

			public boolean isPushPolicy() {
				return pushPolicy;
			}


			public void setPushPolicy(boolean pushPolicy)
			{
				this.pushPolicy = pushPolicy;
			}


			public String getImportStatus() {
				return importStatus;
			}


			public void setImportStatus(String importStatus) {
				this.importStatus = importStatus;
			}
			
							
		}
	}
}
