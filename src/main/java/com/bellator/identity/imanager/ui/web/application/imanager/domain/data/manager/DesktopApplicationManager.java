/*
 * Serves desktop applications to the generic object-manager framework and formats their display
 * labels. Lookup by id, filtered and paged lists, the unfiltered list and counts each make one
 * call to the configuration service. A ServiceException from any of these calls goes to the
 * inherited handleServiceException. Only these read operations reach the service. getDisplayName
 * is static and does not use any manager state.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.DesktopApplicationType;
import com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import wicket.Localizer;

public class DesktopApplicationManager extends
		DefaultObjectManagerImpl<DesktopApplication, QueryParameters>
{
	/**
	 * Marked transient, so this field is not written out if the manager is serialized.
	 */
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;

	public DesktopApplicationManager(DataObjectConfigurationService docs)
	{
		dataObjectConfigurationService = docs;
	}

	protected void deleteDataObject(DesktopApplication dataObject)
			throws ManagerException
	{
	}

	protected void deleteDataObjects(List dataObjects) throws ManagerException
	{
	}

	protected DesktopApplication getDataObject(int id) throws ManagerException
	{
		try
		{
			return dataObjectConfigurationService.getDesktopApplication(id);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}

		return null;
	}

	protected int getDataObjectCount(QueryParameters queryParameters)
			throws ManagerException
	{
		int count = -1;
		try
		{
			// The count applies the query criteria and is limited to DesktopApplication rows.
			count = dataObjectConfigurationService.getCount(queryParameters
					.getCriteria(), DesktopApplication.class);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		return count;
	}

	protected DesktopApplication newDataObject()
	{
		return null;
	}

	protected QueryParameters newQueryParameters()
	{
		return new DefaultQueryParametersImpl();
	}

	protected Collection<DesktopApplication> queryDataObjects()
			throws ManagerException
	{
		try
		{
			return dataObjectConfigurationService.getDesktopAplications();
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}

		return null;
	}

	protected List<DesktopApplication> queryDataObjects(
			QueryParameters queryParameters) throws ManagerException
	{
		try
		{
			// A lookup by id returns a one-element list holding the result of getDataObject. That
			// element is null when the lookup yields null.
			if (queryParameters.isById())
			{
				List<DesktopApplication> oneAppList = new ArrayList<DesktopApplication>();
				oneAppList.add(getDataObject(queryParameters.getId()));
				return oneAppList;
			}
			else
			{
				// The criteria, sort columns, sort directions, start offset and page size are
				// passed straight through to the service.
				return dataObjectConfigurationService.getDesktopApplications(
						null, queryParameters.getCriteria(), queryParameters
								.getOrderByColumnNames(), queryParameters
								.getOrderByDirections(), queryParameters
								.getStartAt(), queryParameters
								.getMaxRecordsPerPage());
			}
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}

		return null;
	}

	protected void saveDataObject(DesktopApplication dataObject)
			throws ManagerException
	{
	}

	/**
	 * queryDataObjects already returns a List, so unwrapping a container is a plain cast.
	 */
	protected List unwrapDataObjectList(Object containerObject)
	{
		return (List) containerObject;
	}

	/**
	 * For VMWARE_THINAPP apps, a localized pattern is looked up and the name is placed into it
	 * with MessageFormat. For other types, or when no pattern is found, the plain name is used.
	 * The version is then appended in parentheses; for example, the name "Editor" with version
	 * "2.1" and no pattern gives "Editor (2.1)".
	 */
	public static String getDisplayName(DesktopApplication app,
			Localizer localizer)
	{
		String formatString = null;
		if (app.getType() == DesktopApplicationType.VMWARE_THINAPP)
		{
			formatString = localizer.getString(
					"DesktopApplicationNameTypeFormatter.VMWARE_THINAPP.Format",
					null);
		}

		String displayName = (formatString != null) ? MessageFormat.format(
				formatString, app.getName()) : app.getName();
		// String concatenation turns a null version into the text "null", giving for example
		// "Editor (null)".
		displayName += " (" + app.getAppVersion() + ")";
		return displayName;
	}
}
