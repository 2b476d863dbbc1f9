package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTopProblemsDashboardPage;

import wicket.PageParameters;

/**
 * iManager@work Top Problems Dashboard Page
 */
public class IManagerTopProblemsDashboardPage extends BaseIManagerTopProblemsDashboardPage
{

	/**
	 * Creates a new BaseIManagerTopProblemsDashboardPage page instance.
	 */
	public IManagerTopProblemsDashboardPage() 
	{
		// The cast picks the PageParameters overload, so the default page matches one built with
		// null parameters.
		this( (PageParameters) null );
	}

	/**
	 * Creates a new BaseIManagerTopProblemsDashboardPage page instance.
	 * 
	 * @param pageParameters the page parameters
	 */
	public IManagerTopProblemsDashboardPage( final PageParameters pageParameters )
	{
		// The base initializes on construction, but no container is set up on this path.
		super( true, pageParameters );
	}

	/**
	* Initializes the topProblemsDashboard page. 
	* 
	* @param containerClass container class
	* @param initOnConstruct - whether to initialize on construction or not.
	* @param pageParameters the page parameters
	*/
	public IManagerTopProblemsDashboardPage( 
		final Class  containerClass, 
		final boolean initOnConstruct, 
		final PageParameters pageParameters )
	{
		super( initOnConstruct, pageParameters );
		
		if( initOnConstruct ) 
		{
			// This calls the override below, so page setup precedes container setup; with false,
			// the caller must do both later.
			initializeContainer( containerClass, pageParameters );
		}
	}

	/* ( non-Javadoc )
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTopProblemsDashboardPage#initializeContainer(java.lang.Class, wicket.PageParameters )
	 */
	@Override
	public void initializeContainer(
		final Class containerClass,
		final PageParameters pageParameters ) 
	{
		// The page is initialized first so the container that follows can rely on it; reversing
		// the calls changes what the container sees.
		super.initializePage( pageParameters );
		super.initializeContainer( containerClass, pageParameters );
	}
}
