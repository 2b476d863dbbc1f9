package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUnhealthySourceDiscoveryReportPage;

import wicket.PageParameters;

/**
 * iManager@work Unhealthy Source Discovery Report Page
 */
public class IManagerUnhealthySourceDiscoveryReportPage extends BaseIManagerUnhealthySourceDiscoveryReportPage
{

	/**
	 * Creates a new BaseIManagerUnhealthySourceDiscoveryReportPage page instance.
	 */
	public IManagerUnhealthySourceDiscoveryReportPage() 
	{
		// The cast picks the PageParameters overload; without it, a null argument would be
		// ambiguous. The default page equals one built with null parameters.
		this((PageParameters)null);
	}

	/**
	 * Creates a new BaseIManagerUnhealthySourceDiscoveryReportPage page instance.
	 * 
	 * @param pageParameters the page parameters
	 */
	public IManagerUnhealthySourceDiscoveryReportPage( final PageParameters pageParameters )
	{
		// The base initializes on construction, but this path never builds a container; that
		// happens only in the three-argument constructor.
		super( true, pageParameters );
	}

	/**
	* Initializes the unhealthySourceDiscoveryReport page. 
	* 
	* @param containerClass container class
	* @param initOnConstruct - whether to initialize on construction or not.
	* @param pageParameters the page parameters
	*/
	public IManagerUnhealthySourceDiscoveryReportPage( 
		final Class  containerClass, 
		final boolean initOnConstruct, 
		final PageParameters pageParameters )
	{
		super( initOnConstruct, pageParameters );
		
		if( initOnConstruct ) 
		{
			// The override below is dispatched here, so page setup precedes container setup; with
			// false, the caller must call initializeContainer later.
			initializeContainer( containerClass, pageParameters );
		}
	}

	/* ( non-Javadoc )
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUnhealthySourceDiscoveryReportPage#initializeContainer(java.lang.Class, wicket.PageParameters )
	 */
	@Override
	public void initializeContainer(
		final Class containerClass,
		final PageParameters pageParameters ) 
	{
		// The page is initialized first so the container built after it can rely on it; swapping
		// these calls changes that order.
		super.initializePage( pageParameters );
		super.initializeContainer( containerClass, pageParameters );
	}

}
