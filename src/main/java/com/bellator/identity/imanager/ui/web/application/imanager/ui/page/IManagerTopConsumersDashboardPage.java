package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTopConsumersDashboardPage;

import wicket.PageParameters;

/**
 * iManager@work Top Consumers Dashboard Page
 */
public class IManagerTopConsumersDashboardPage extends BaseIManagerTopConsumersDashboardPage
{

	/**
	 * Creates a new BaseIManagerTopConsumersDashboardPage page instance.
	 */
	public IManagerTopConsumersDashboardPage() 
	{
		// The cast picks the PageParameters overload; without it, a null argument would be
		// ambiguous between constructors.
		this( (PageParameters) null );
	}

	/**
	 * Creates a new BaseIManagerTopConsumersDashboardPage page instance.
	 * 
	 * @param pageParameters the page parameters
	 */
	public IManagerTopConsumersDashboardPage( final PageParameters pageParameters )
	{
		// This constructor does not call initializeContainer, so a container is built only through
		// the three-argument form.
		super( true, pageParameters );
	}

	/**
	* Initializes the topConsumersDashboard page. 
	* 
	* @param containerClass container class
	* @param initOnConstruct - whether to initialize on construction or not.
	* @param pageParameters the page parameters
	*/
	public IManagerTopConsumersDashboardPage( 
		final Class  containerClass, 
		final boolean initOnConstruct, 
		final PageParameters pageParameters )
	{
		super( initOnConstruct, pageParameters );
		
		if( initOnConstruct ) 
		{
			// The override below is dispatched here, so initializePage always runs before the
			// container on this path.
			initializeContainer( containerClass, pageParameters );
		}
	}

	/* ( non-Javadoc )
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTopConsumersDashboardPage#initializeContainer(java.lang.Class, wicket.PageParameters )
	 */
	@Override
	public void initializeContainer(
		final Class containerClass,
		final PageParameters pageParameters ) 
	{
		// The page is initialized before the container built on it; keep this order when changing
		// either call.
		super.initializePage( pageParameters );
		super.initializeContainer( containerClass, pageParameters );
	}
}
