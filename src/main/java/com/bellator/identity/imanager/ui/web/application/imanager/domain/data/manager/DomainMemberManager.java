/*
 * Lists users and user groups together as domain members for the object-manager framework. Paged
 * and filtered queries go to the configuration service's getDomainMembers. A lookup by id is
 * instead routed to the UserManager or UserGroupManager, based on the type name in the parameters.
 * The total count is found by fetching every match and measuring the list. Saving always throws,
 * and getDataObject and newDataObject return null.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.DomainMemberContainer;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.UserAndUserGroupQueryParameters;

import java.util.ArrayList;
import java.util.List;

import javax.naming.OperationNotSupportedException;

public class DomainMemberManager extends DefaultObjectManagerImpl<DomainMember, UserAndUserGroupQueryParameters>
{
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;
	/**
	 * Used only for by-id lookups of users; this manager is the only path that reads them.
	 */
	private UserManager userManager = null;
	/**
	 * Used only for by-id lookups of user groups.
	 */
	private UserGroupManager userGroupManager = null;

	public DomainMemberManager(DataObjectConfigurationService dataObjectConfigurationService, UserManager userManager, UserGroupManager userGroupManager)
	{
		this.dataObjectConfigurationService = dataObjectConfigurationService;
		this.userManager = userManager;
		this.userGroupManager = userGroupManager;
	}

	@Override
	protected UserAndUserGroupQueryParameters newQueryParameters()
	{
		return new UserAndUserGroupQueryParameters();
	}

	@Override
	protected Object queryDataObjects() throws ManagerException
	{
		DomainMemberContainer domainMemberContainer = null;
		try
		{
			// The unfiltered query returns one fixed page: start offset 0, at most 20 rows, with
			// no criteria or ordering. It uses the same type array as the other calls.
			domainMemberContainer = dataObjectConfigurationService.getDomainMembers(new Integer[] { 1, 2 }, null, null,
					null, null, 0, 20);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		return domainMemberContainer;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object queryDataObjects(UserAndUserGroupQueryParameters queryParameters) throws ManagerException
	{
		DomainMemberContainer<DomainMember> domainMemberContainer = null;
		if (queryParameters.isById())
		{
			//DomainMember are not queried by id in the traditional way. User and UserGroup are. So get user and user group manually
			domainMemberContainer = new DomainMemberContainer<DomainMember>();
			ArrayList<DomainMember> domainMembers = new ArrayList<DomainMember>();
			domainMemberContainer.setDomainMembers(domainMembers);
			// The type is compared with the simple class names "Group" and "User", so it must be
			// non-null on this path. For example, type "Group" with id 7 calls
			// userGroupManager.get(7) and gives a list with that group, or an empty list if the
			// result is null. Any other type string leaves the list empty.
			if (queryParameters.getType().equals(Group.class.getSimpleName()))
			{
				Group userGroup = (Group)userGroupManager.get(queryParameters.getId());
				if (userGroup != null)
				{
					domainMembers.add(userGroup);
				}
			}
			else if (queryParameters.getType().equals(User.class.getSimpleName()))
			{
				User node = (User)userManager.get(queryParameters.getId());
				if (node != null)
				{
					domainMembers.add(node);
				}			
			}
		}
		else
		{
			try
			{
				// The search path passes the criteria, ordering, start offset and page size to the
				// service, using the same type array as the unfiltered query.
				domainMemberContainer = dataObjectConfigurationService.getDomainMembers(new Integer[] { 1, 2 }, null,
						queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters
								.getMaxRecordsPerPage());
			}
			catch (ServiceException e)
			{
				handleServiceException(e);
			}
		}
		return domainMemberContainer;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int getDataObjectCount(UserAndUserGroupQueryParameters queryParameters) throws ManagerException
	{
		// The count is the size of the full match list, fetched from the start without a page limit.
		int count = -1;
		DomainMemberContainer<DomainMember> domainMemberContainer = null;
		try
		{
			domainMemberContainer = dataObjectConfigurationService.getDomainMembers(new Integer[] { 1, 2 }, null,
					queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), 0, Integer.MAX_VALUE);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		// A missing member list counts as 0 rather than leaving the initial -1.
		if (domainMemberContainer.getDomainMembers() != null)
		{
			count = domainMemberContainer.getDomainMembers().size();
		}
		else
		{
			count = 0;
		}
		return count;
	}

	@SuppressWarnings("unchecked")
	protected List<DomainMember> unwrapDataObjectList(Object containerObject)
	{
		// The cast expects the container produced by queryDataObjects. A null container and a null
		// member list both go through guaranteeValidList.
		DomainMemberContainer<DomainMember> domainMemberContainer = (DomainMemberContainer<DomainMember>) containerObject;
		List<DomainMember> domainMembers = null;
		if (domainMemberContainer != null)
		{
			domainMembers = guaranteeValidList(domainMemberContainer.getDomainMembers());
		}
		else
		{
			domainMembers = guaranteeValidList(null);
		}
		return domainMembers;
	}

	@Override
	protected void deleteDataObject(DomainMember dataObject) throws ManagerException
	{
		// not supported
	}

	protected void deleteDataObjects(List<DomainMember> dataObjects) throws ManagerException
	{
		// not supported
	}

	@Override
	protected DomainMember getDataObject(int id) throws ManagerException
	{
		// Single members are never fetched here; by-id requests are handled in queryDataObjects
		// through the user and group managers.
		return null;
	}

	@Override
	protected DomainMember newDataObject()
	{
		return null;
	}

	@Override
	protected void saveDataObject(DomainMember dataObject) throws ManagerException
	{
		// Rejects every save by wrapping OperationNotSupportedException in a ManagerException.
		throw new ManagerException(new OperationNotSupportedException("Use appropriate UserManager or UserGroupManager to save."));
	}
}
