package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.DirectoryPage;

import java.util.ArrayList;
import java.util.List;

import wicket.PageParameters;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.RequiredTextField;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.markup.html.panel.Panel;
import wicket.model.PropertyModel;

/**
 * Tab for editing a directory (domain): its name and login settings, the primary and an optional
 * secondary directory server, and the user and group names given the admin and dashboard roles.
 * Saving stores the domain and reloads the directory page.
 */
public class DirectoryEditTab extends Panel
{
	private static final long serialVersionUID = 1L;

	/** Default LDAP ports, plain and over SSL. */
	private static final int LDAP_PORT = 389;
	private static final int LDAPS_PORT = 636;

	public DirectoryEditTab(String name, Domain domain)
	{
		super(name);
		add(new DirectoryEditForm("directoryEditForm", domain));
	}

	/**
	 * Fields are bound by PropertyModel straight to the domain and its controllers, so the objects
	 * hold the typed values once the models update, before save runs.
	 */
	private class DirectoryEditForm extends Form
	{
		private static final long serialVersionUID = 1L;

		private transient LoggingObject log = null;

		private Domain modelDomain = null;
		private DomainController primaryDirectoryServer = null;
		/**
		 * Edited even when the domain has no secondary server; it is added to the domain on save
		 * only when a host name was entered.
		 */
		private DomainController secondaryDirectoryServer = null;

		DirectoryEditForm(String markupId, Domain domain)
		{
			super(markupId);
			this.modelDomain = domain;

			// A domain is expected to have its primary server at index 0; one without any server
			// gets a new one of the same type a new directory starts with.
			List<DomainController> controllers = domain.getControllers();
			if (controllers != null && controllers.size() > 0)
			{
				primaryDirectoryServer = controllers.get(0);
			}
			else
			{
				primaryDirectoryServer = IManagerApplication.getIdentitySystemDomain(this).getDataObjectFactory().createDomainController();
				primaryDirectoryServer.setType(1);
			}
			if (controllers != null && controllers.size() > 1)
			{
				secondaryDirectoryServer = controllers.get(1);
			}
			else
			{
				secondaryDirectoryServer = IManagerApplication.getIdentitySystemDomain(this).getDataObjectFactory().createDomainController();
				// Copying the type keeps both servers of one directory the same kind.
				secondaryDirectoryServer.setType(primaryDirectoryServer.getType());
			}

			add(new RequiredTextField("directoryName", new PropertyModel(modelDomain, "name")));
			add(new TextField("defaultDomain", new PropertyModel(modelDomain, "defaultDomain")));
			add(new CheckBox("availableForLogins", new PropertyModel(modelDomain, "availableForLogins")));
			add(new CheckBox("userImportEnabled", new PropertyModel(modelDomain, "userImportEnabled")));
			add(new CheckBox("machineImportEnabled", new PropertyModel(modelDomain, "machineImportEnabled")));

			add(new RequiredTextField("primaryHostName", new PropertyModel(primaryDirectoryServer, "hostName")));
			addServerFields("primary", primaryDirectoryServer);
			add(new TextField("secondaryHostName", new PropertyModel(secondaryDirectoryServer, "hostName")));
			addServerFields("secondary", secondaryDirectoryServer);

			add(new TextField("adminRoleUserNames", new PropertyModel(modelDomain, "adminRoleUserNames")));
			add(new TextField("adminRoleGroupNames", new PropertyModel(modelDomain, "adminRoleGroupNames")));
			add(new TextField("dashboardRoleUserNames", new PropertyModel(modelDomain, "dashboardRoleUserNames")));
			add(new TextField("dashboardRoleGroupNames", new PropertyModel(modelDomain, "dashboardRoleGroupNames")));
		}

		/**
		 * Port (0 or empty takes the LDAP default), SSL flag and base DN of one server.
		 */
		private void addServerFields(String prefix, DomainController server)
		{
			// Input is converted to int before validation; a value outside 0 to 65535 fails
			// validation, and onSubmit then does not run.
			TextField port = new TextField(prefix + "Port", new PropertyModel(server, "port"), int.class);
			port.add(NumberValidator.range(0L, 65535L));
			add(port);
			add(new CheckBox(prefix + "Encrypted", new PropertyModel(server, "encrypted")));
			add(new TextField(prefix + "BaseDn", new PropertyModel(server, "baseDn")));
		}

		public void onSubmit()
		{
			try
			{
				// The default port is filled in on every save, so a port left at 0 is never
				// stored.
				setDefaultPort(primaryDirectoryServer);
				// A new list replaces the domain's controllers: a secondary whose host name was
				// cleared is dropped on save, and any controllers past index 1 are dropped as
				// well.
				List<DomainController> controllers = new ArrayList<DomainController>(2);
				controllers.add(primaryDirectoryServer);
				if (StringUtil.defined(secondaryDirectoryServer.getHostName()))
				{
					setDefaultPort(secondaryDirectoryServer);
					controllers.add(secondaryDirectoryServer);
				}
				modelDomain.setControllers(controllers);

				IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService()
						.save((DefaultDomain) modelDomain);

				PageParameters parameters = new PageParameters();
				parameters.put(DirectoryPage.PAGE_MSG, "Saved directory " + modelDomain.getName());
				// On success the browser moves to a new DirectoryPage with the message as a page
				// parameter; on failure the form stays and shows the error.
				setResponsePage(DirectoryPage.class, parameters);
			}
			catch (ServiceException e)
			{
				getLog().error("Failed to save domain " + modelDomain.getName(), e);
				error("Failed to save directory " + modelDomain.getName());
			}
		}

		private void setDefaultPort(DomainController server)
		{
			// For example, port 0 becomes 636 when encrypted is set and 389 otherwise; a negative
			// stored port is treated the same way.
			if (server.getPort() <= 0)
			{
				server.setPort(server.isEncrypted() ? LDAPS_PORT : LDAP_PORT);
			}
		}

		/**
		 * Created lazily because the field is transient and is lost on serialization.
		 */
		private LoggingObject getLog()
		{
			if (log == null)
			{
				log = LoggingObject.createLog(DirectoryEditTab.class);
			}
			return log;
		}
	}
}
