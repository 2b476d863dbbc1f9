/*
 * Shows audit-data storage and export status on a Wicket page. The constructor builds a fragment
 * of labels bound through a CompoundPropertyModel to an inner ExportStatusModel. Every attach
 * refreshes that model from four domain services before rendering. ExportStatusModel is the shared
 * state: initPage creates it, updateStatus fills it, and each label reads the getter matching its
 * component id. A ServiceException during a refresh is logged and shown as a page error, and
 * fields already filled before the failure keep their new values.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.AuditDataStatistics;
import com.bellator.identity.common.data.DataExportJob;
import com.bellator.identity.common.data.DefaultDataExportJob;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.TriggerToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAuditDataAdministrationPage;

import java.util.Date;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;
import wicket.markup.html.panel.Fragment;
import wicket.model.CompoundPropertyModel;
import wicket.util.convert.ITypeConverter;

public class AuditDataAdministrationPage
	extends BaseAuditDataAdministrationPage
{
	/**
	 * 1024 × 1024 × 1024 = 1,073,741,824 bytes, held as a Double so dividing a byte count gives
	 * fractional gigabytes; 536,870,912 bytes becomes 0.5.
	 */
	private static final Double GIGABYTE = new Double(1024 * 1024 * 1024);
	/**
	 * Marked transient, so it is not serialized with the page; only the getter and setter below
	 * touch it.
	 */
	private transient DefaultDataExportJob dataExportJob = null;

	/**
	 * Created in initPage and dereferenced by updateStatus, so initPage must run before the first
	 * attach.
	 */
	private ExportStatusModel status;

	public AuditDataAdministrationPage()
	{
		this((PageParameters) null);
	}

	public AuditDataAdministrationPage(PageParameters pageParameters)
	{
		super(true, pageParameters);

		// Both public constructors reach this call, since the no-argument one chains here.
		initPage();
	}

	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAuditDataAdministrationPage#initializeContainer(java.lang.Class,
	 *      wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(Class childContainerClass,
		PageParameters pageParameters)
	{

		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}

	public void initPage()
	{
		Fragment statusFrag =
			new Fragment("statusFragmentContainer", "statusFragment");
		this.status = new ExportStatusModel();
		// Each child Label has no model of its own and resolves its id as a property of status, so
		// the label "auditSize" reads getAuditSize(). A label id with no matching getter would
		// fail at render.
		statusFrag.setModel(new CompoundPropertyModel(status));

		statusFrag.add(new Label("auditSize"));
		statusFrag.add(new Label("freeSpace"));
		statusFrag.add(new Label("lastAutoDelete"));
		statusFrag.add(new Label("lastAutoDeleteDetails"));
		statusFrag.add(new Label("exportSchedule"));
		statusFrag.add(new Label("exportDatabaseIP"));
		statusFrag.add(new Label("lastExport"));
		statusFrag.add(new Label("lastExportDetails"));

		add(statusFrag);

	}

	@Override
	protected void onAttach()
	{
		// Refreshes the model before the base attach, so labels render the values fetched for the
		// current request.
		updateStatus();
		super.onAttach();
	}

	class ExportStatusModel
	{

		String auditSize = "Unknown";;
		String freeSpace = "Unknown";;
		Date lastAutoDelete = null;
		String lastAutoDeleteDetails;
		/**
		 * Calls the enclosing page's getLocalizedString, so it is evaluated when initPage
		 * constructs the model.
		 */
		String exportDatabaseIP = getLocalizedString("auditDataAdministrationPage.exportStatusModel.unknownDatabase", null);
		
		String exportSchedule = "Not Scheduled";
		Date lastExport = null;
		String lastExportDetails;
		/**
		 * Has a getter but is bound to no label in initPage.
		 */
		int purgeThreshold;

		public String getAuditSize()
		{
			return auditSize;
		}
		

		public String getExportSchedule()
		{
			return exportSchedule;
		}

		public String getExportDatabaseIP()
		{
			return exportDatabaseIP;
		}

		public String getFreeSpace()
		{
			return freeSpace;
		}

		public Date getLastAutoDelete()
		{
			return lastAutoDelete;
		}

		public String getLastAutoDeleteDetails()
		{
			return lastAutoDeleteDetails;
		}

		public Date getLastExport()
		{
			return lastExport;
		}

		public String getLastExportDetails()
		{
			return lastExportDetails;
		}

		public void initFromPortal(Portal portal)
		{
			purgeThreshold = portal.getAuditDataPurgeThreshold();
		}

		public void initFromExportJob(DataExportJob job)
		{
			// Both fields are cleared first, so a null job leaves them as empty strings rather
			// than their defaults, while lastExport keeps its previous value.
			lastExportDetails = "";
			exportSchedule = "";

			if (job != null)
			{
				this.lastExport = job.getExportLastPurgeDate();
				// The status text is read only when a last purge date exists; otherwise
				// lastExportDetails stays "".
				if (this.lastExport != null)
				{
					this.lastExportDetails = job.getExportLastPurgeStatus();
				}

				// Schedule text is filled only when a trigger exists and export is active;
				// otherwise it stays "", not "Not Scheduled".
				if ( job != null
					&& job.getSchedule() != null
					&& job.getExportActive() )
				{
					exportSchedule = (String) ((ITypeConverter) TriggerToStringConverter.INSTANCE).convert(
						job.getSchedule(),
						null
						);
				}

			}
		}

		public void initFromApplianceConfiguration(
			ApplianceConfiguration appConfig)
		{
			if (appConfig.getDatabaseIpAddress() != null)
			{
				// A loopback address shows the localized local-database text; any other address
				// shows its textual IP.
				if (appConfig.getDatabaseIpAddress().isLoopbackAddress())
				{
					exportDatabaseIP = getLocalizedString("auditDataAdministrationPage.exportStatusModel.localDatabase", null);
				}
				else
				{
					exportDatabaseIP =
						appConfig.getDatabaseIpAddress().getHostAddress();
				}
			}
			else
			{
				// A null address is logged as a warning and displayed as the unknown-database
				// text.
				getLog().warn("Failed to determine database IP address.  Service returned: "+appConfig.getDatabaseIpAddress());
				exportDatabaseIP = getLocalizedString("auditDataAdministrationPage.exportStatusModel.unknownDatabase", null);
			}
		}

		public void initFromAuditDataStatistics(AuditDataStatistics auditStats)
		{
			// The byte size divided by GIGABYTE is the first format argument and the day count the
			// second; 2,147,483,648 bytes gives 2.0.
			auditSize =
				getLocalizedString(
					"auditDataAdministrationPage.exportStatusModel.auditSize",
					new Object[] {
						new Long(auditStats.getSize()).doubleValue() / GIGABYTE,
						auditStats.getNumberOfDays()
					}
					);
			freeSpace =
				getLocalizedString(
					"auditDataAdministrationPage.exportStatusModel.freeSpace",
					new Object[] {
						new Long(auditStats.getSpaceFree()).doubleValue()
							/ GIGABYTE,
						auditStats.getPercentSpaceUsed()
					}
					);

			lastAutoDelete = auditStats.getLastAutoDelete();
			lastAutoDeleteDetails = auditStats.getLastAuditDeleteStatus();
		}

		public int getPurgeThreshold()
		{
			return purgeThreshold;
		}
	}

	private void updateStatus()
	{
		try
		{
			// The services are queried in sequence; a ServiceException from any of them skips all
			// the later ones.
			status.initFromAuditDataStatistics(
				IManagerApplication
					.getIdentitySystemDomain(this)
					.getDataExportService()
					.getAuditDataStatistics()
				);


			status.initFromPortal(
				IManagerApplication
					.getIdentitySystemDomain(this)
					.getDataObjectConfigurationService()
					.getPortal()
				);

			status.initFromExportJob(
				IManagerApplication
					.getIdentitySystemDomain(this)
					.getAuditDataExportJob()
				);

			status.initFromApplianceConfiguration(
				IManagerApplication
					.getIdentitySystemDomain(this)
					.getSystemConfigurationService()
					.getConfiguration()
				);

		}
		catch (ServiceException e)
		{
			getLog().error("Error",e);
            // Adds the exception text as a feedback message on the page.
            error(e.toString());
		}
	}

	/**
	 * @return Returns the dataExportJob.
	 */
	public DefaultDataExportJob getDataExportJob()
	{
		return dataExportJob;
	}

	/**
	 * @param dataExportJob
	 *            The dataExportJob to set.
	 */
	public void setDataExportJob(DefaultDataExportJob dataExportJob)
	{
		this.dataExportJob = dataExportJob;
	}

}
