package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUsersInGroupListPage;

import wicket.PageParameters;

/**
 * iManager@work Users in Group List Page
 */
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public class IManagerUsersInGroupListPage extends BaseIManagerUsersInGroupListPage
{

	/**
	 * Creates a new User list in Group page instance.
	 */
	public IManagerUsersInGroupListPage() {
		// The cast picks the PageParameters overload; the RoleAuthorization annotation on the
		// class applies to every constructor, this one included.
		this((PageParameters) null);
	}

	/**
	 * Creates a new User list in Group page instance.
	 * 
	 * @param pageParameters the page parameters
	 */
	public IManagerUsersInGroupListPage( final PageParameters pageParameters )
	{
		// The base initializes on construction, but no container is built on this path; only the
		// three-argument constructor builds one.
		super( true, pageParameters );
	}

	/**
	* Initializes the users in group list page. 
	* 
	* @param containerClass container class
	* @param initOnConstruct - whether to initialize on construction or not.
	* @param pageParameters the page parameters
	*/
	public IManagerUsersInGroupListPage( 
		final Class  containerClass, 
		final boolean initOnConstruct, 
		final PageParameters pageParameters )
	{
		super( initOnConstruct, pageParameters );
		
		if( initOnConstruct ) 
		{
			// Runs the override below, so page setup precedes the container; with false, the
			// caller must call initializeContainer later.
			initializeContainer( containerClass, pageParameters );
		}
	}

	/* (non-Javadoc)
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUsersInGroupListPage#initializeContainer(java.lang.Class, wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(
		final Class containerClass,
		final PageParameters pageParameters ) 
	{
		// The page is initialized before the container built on it; reversing these two calls
		// changes what the container sees.
		super.initializePage( pageParameters );
		super.initializeContainer( containerClass, pageParameters );
	}
}
