/*
 * Builds a read-only status panel for one domain. A StatusModel is filled once at construction
 * from the user and group counts, the import service's current status, the domain's import
 * schedule and its first controller. A CompoundPropertyModel then lets each Label take its text
 * from the StatusModel getter named like the label's id. Non-system domains get a fragment with
 * schedule and last-import labels; the system domain gets an empty tab in that container instead.
 * Nothing refreshes afterwards, so the panel shows values as they were at creation.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuthenticationEventImportStatus;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.DomainImportState;
import com.bellator.identity.common.data.DomainImportStatus;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.TriggerToStringConverter;

import java.io.Serializable;
import java.util.Date;

import wicket.markup.html.basic.Label;
import wicket.markup.html.panel.Fragment;
import wicket.markup.html.panel.Panel;
import wicket.model.CompoundPropertyModel;
import wicket.util.convert.ITypeConverter;

public class DirectoryStatusTab extends Panel
{
	private StatusModel status;

	private static LoggingObject log = LoggingObject.createLog(DirectoryStatusTab.class);

	public DirectoryStatusTab(String id, Domain modelDomain)
	{
		super(id);
		int [] counts = null;
		// Get the user and group counts
		try
		{
			// On a ServiceException counts stays null, and StatusModel then leaves both counts at
			// 0.
			counts = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getUserGroupCountsForDomain(modelDomain);
		}
		catch(ServiceException e)
		{
			log.error("Failed to grab counts for domain", e);
		}
		
		status = new StatusModel(modelDomain, counts);
		// Set before the labels are added. Each Label without its own model resolves its id
		// against this model; for example, "userCount" reads getUserCount.
		setModel(new CompoundPropertyModel(status));

		add(new Label("primaryDirectory"));
		add(new Label("userCount"));
		add(new Label("groupCount"));

		// First check that this is not the local register
		if (!modelDomain.isSystemObject())
		{
			// Its labels read schedule, lastImportStatus and lastImportDetails through the same
			// compound model.
			add(new ScheduleFragment("scheduleFragmentContainer", "scheduleFragment"));
			
			// Get the primary domain controller
			try
			{
				DomainController controller = (DomainController)modelDomain.getControllers().get(0);
			}
			catch(IndexOutOfBoundsException e)
			{
				// No controllers
			}
		}
		else
		{
			// Fills the same container id, so the markup still finds a component there for the
			// system domain.
			add(new EmptyTab("scheduleFragmentContainer"));
		}
	}
	
	public class ScheduleFragment extends Fragment {
		ScheduleFragment(String id, String fragMarkupId) {
			super(id, fragMarkupId);
			add(new Label("schedule"));
			add(new Label("lastImportStatus"));
			add(new Label("lastImportDetails"));
		}
	}
	
	/**
	 * Its three labels resolve authSchedule, lastAuthTransferStatus and lastAuthTransferDetails
	 * through the compound model of the enclosing component.
	 */
	public class AuthEventFragment extends Fragment {
		AuthEventFragment(String id, String fragMarkupId) {
			super(id, fragMarkupId);
			add(new Label("authSchedule"));
			add(new Label("lastAuthTransferStatus"));
			add(new Label("lastAuthTransferDetails"));
		}
	}
	
	class StatusModel implements Serializable
	{

		private static final long serialVersionUID = 1L;
		private static final String STATUS_DATE_FORMAT = "EEE, d MMM yyyy 'at' HH:mm:ss";

		private String primaryDirectory = "Unknown";		// May not be a domain controller but there 
		//must be a system domain.
		private int userCount = 0;
		private int groupCount = 0;
		/**
		 * These defaults are what the labels show when the constructor cannot fill a value,
		 * including when its outer catch stops it part way.
		 */
		private String schedule = "Not scheduled";
		private String lastImportStatus = "unknown";
		private String lastImportDetails = "";
		
		private Domain modelDomain = null;

		private String authSchedule = "Not scheduled";
		private String lastAuthTransferStatus = "";
		private String lastAuthTransferDetails = "";


		StatusModel(Domain domain, int[] counts)
		{
			try
			{
				this.modelDomain = domain;
				
				// Only a two-element array is used, read as users then groups; null or any other
				// length leaves both counts at 0.
				if (counts != null && counts.length == 2)
				{
					this.userCount = counts[0];
					this.groupCount = counts[1];
				}
				
				// Check import status
				getImportDisplayStatus();
	
				// Runs after getImportDisplayStatus has set the import texts. The schedule text
				// changes only for a job that has a trigger and is active; otherwise "Not
				// scheduled" stays.
				StorableJob importJob = domain.getImportScheduleJob();
				if(importJob != null) {
					if(importJob.getSchedule() != null && importJob.isActive()) {
						this.schedule = (String) ((ITypeConverter) TriggerToStringConverter.INSTANCE).convert(importJob.getSchedule(), null);
					}
				}
				
				// Make sure this is not the local domain
				if(this.modelDomain.isSystemObject())
				{
					// getLocalizer belongs to the enclosing panel and is reached through this
					// inner class, so the system domain shows a localized name.
					this.primaryDirectory = getLocalizer().getString("DirectoryPage.LOCAL_DIRECTORY_NAME", null);
				}
				else
				{
					try
					{
						DomainController pri = (DomainController)modelDomain.getControllers().get(0);
						// Example: a controller of type 2 on host dc1 gives "LDAP:dc1".
						this.primaryDirectory = getDisplayValue(pri.getType()) + ":" + pri.getHostName();
					}
					catch(IndexOutOfBoundsException e)
					{
						// No controllers
						this.primaryDirectory = "Unknown";
					}
				}
			}
			catch (Exception e)
			{
				log.error("Error", e);
			}
		}

		public int getGroupCount()
		{
			return groupCount;
		}

		public void setGroupCount(int groupCount)
		{
			this.groupCount = groupCount;
		}

		public String getLastImportStatus()
		{
			return lastImportStatus;
		}

		public String getPrimaryDirectory()
		{
			return primaryDirectory;
		}

		public String getSchedule()
		{
			return schedule;
		}

		public int getUserCount()
		{
			return userCount;
		}

		public void setUserCount(int userCount)
		{
			this.userCount = userCount;
		}
		
		// Maps the controller type to its short display name
		private String getDisplayValue(Object object)
		{
			// Unboxes the type as an Integer. Values other than 0, 1 and 2 give an empty prefix,
			// so the result starts with ":".
			switch ((Integer) object)
			{
				case 0:
					return "PDC";			
				case 1:
					return "AD";			
				case 2:
					return "LDAP";			
			}

			return "";
		}


		public String getLastImportDetails()
		{
			return lastImportDetails;
		}

		public String getAuthSchedule()
		{
			return authSchedule;
		}

		public void setAuthSchedule(String authSchedule)
		{
			this.authSchedule = authSchedule;
		}

		public String getLastAuthTransferDetails()
		{
			return lastAuthTransferDetails;
		}

		public void setLastAuthTransferDetails(String lastAuthTransferDetails)
		{
			this.lastAuthTransferDetails = lastAuthTransferDetails;
		}

		public String getLastAuthTransferStatus()
		{
			return lastAuthTransferStatus;
		}

		public void setLastAuthTransferStatus(String lastAuthTransferStatus)
		{
			this.lastAuthTransferStatus = lastAuthTransferStatus;
		}
		
		/**
		 * A status counts as running when its code is 101 or it is not complete; the start time
		 * and event count are then shown. Otherwise status is set to null, so the stored last
		 * auth-event import date and status are used instead.
		 */
		private void getAuthTransferDisplayStatus()
		{
			try
			{
				log.debug("Getting status for auth event import for domain "+ modelDomain.getName());
				AuthenticationEventImportStatus status = IManagerApplication.getIdentitySystemDomain(DirectoryStatusTab.this).getAuthenticationEventService().getStatus(modelDomain);
				if (status != null)
				{
					// Check whether job is running or completed
					if (
							(status.getStatus() == 101) ||
							(!status.isComplete())
					)
					{
						lastAuthTransferStatus = "Transfer in progress.";
						if (status.getStartTime() != null)
						{
							lastAuthTransferStatus += "Start time - " + DateToStringConverter.INSTANCE.convert(status.getStartTime(), null).toString();
						}
						// Appended with +=, so the text builds on the empty initial value.
						lastAuthTransferDetails += "Processed " + status.getEventCount() + " events ";
					}
					else
					{
						// Clear just last imported data
						status = null;
					}
				}
				
				if (status == null)
				{
					Date lastImportDate = modelDomain.getLastAuthEventImportDate();
	
					if (lastImportDate != null)
					{
						lastAuthTransferStatus = DateToStringConverter.INSTANCE.convert(lastImportDate, null).toString();
						// Get the authentication status here.
						lastAuthTransferDetails = modelDomain.getLastAuthEventImportStatus();
					}
				}
			}
			catch (Exception e)
			{
				log.error("Error reading auth event status for domain "+ modelDomain.getName(), e);
				lastAuthTransferDetails = "Error reading status";
			}
		}

		/**
		 * Fills lastImportStatus and lastImportDetails from the live import status. A COMPLETE
		 * status whose start time equals the domain's last import date counts as already recorded
		 * and is dropped, so the stored values are shown instead.
		 */
		private void getImportDisplayStatus()
		{
			try
			{
				DomainImportStatus status = IManagerApplication.getIdentitySystemDomain(DirectoryStatusTab.this).getDomainImportService().getImportStatus(modelDomain.getId());
				if (status != null)
				{
					if (status.getStartTime() != null)
					{
						lastImportStatus = DateToStringConverter.INSTANCE.convert(status.getStartTime(), null).toString();
					}
					
					if (status.getState() == DomainImportState.ERROR)
					{
						lastImportDetails = "Error. ";
						if (status.getMessage() != null) {
							lastImportDetails+= status.getMessage();
						}
						else {
							// In this branch the "Error. " prefix is replaced rather than
							// extended, so the details are just the stored last-import status.
							lastImportDetails = modelDomain.getLastImportStatus();
						}
					}
					else if(status.getState() == DomainImportState.COMPLETE) {
						// Example: a completed job that started at exactly the domain's stored
						// last import time falls through to the stored-value block below.
						if(status.getStartTime() != null && 
								modelDomain.getLastImportDate() != null && status.getStartTime().equals(modelDomain.getLastImportDate())) {
							status = null;
						}
						else {
							if(status.getMessage() != null) {
								lastImportDetails = status.getMessage();
							}
							// Appended onto whatever text is already there, so with no message it
							// reads like " Processed 50 users and 4 groups".
							lastImportDetails+= " Processed " + status.getUsersProcessedFromDirectory() + " users and " + 
								status.getGroupsProcessedFromDirectory() + " groups";
						}
					}
					else
					{
						// While an import is in progress the status text carries a label and the
						// start time instead of a bare date.
						lastImportStatus = "Import in progress.";
						if (status.getStartTime() != null)
						{
							lastImportStatus += " Start time - " + DateToStringConverter.INSTANCE.convert(status.getStartTime(), null).toString();
						}

						lastImportDetails = " Processed " + status.getUsersProcessedFromDirectory() + " users and " +
							status.getGroupsProcessedFromDirectory() + " groups";
					}
				}
				
				// Reached both when the service had no status and when a finished import was
				// already recorded on the domain.
				if(status == null) {
					Date date = modelDomain.getLastImportDate();

					if (date != null)
					{
						lastImportStatus = DateToStringConverter.INSTANCE.convert(date, null).toString();
					}
						
					lastImportDetails = modelDomain.getLastImportStatus();
				}
			}
			catch (Exception e)
			{
				log.error("Error reading auth event status for domain "+ modelDomain.getName(), e);
				// lastImportStatus keeps whatever value it had been given before the failure.
				lastImportDetails = "Error reading status";
			}
		}
	}
}
