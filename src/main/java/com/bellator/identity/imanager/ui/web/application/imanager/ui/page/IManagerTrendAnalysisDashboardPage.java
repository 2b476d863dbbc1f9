package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTrendAnalysisDashboardPage;

import wicket.PageParameters;

/**
 * iManager@work Trend Analysis Dashboard Page
 */
public class IManagerTrendAnalysisDashboardPage extends BaseIManagerTrendAnalysisDashboardPage
{

	/**
	 * Creates a new BaseIManagerTrendAnalysisDashboardPage page instance.
	 */
	public IManagerTrendAnalysisDashboardPage() 
	{
		// The cast picks the PageParameters overload; the no-argument page is the null-parameters
		// page.
		this( (PageParameters) null );
	}

	/**
	 * Creates a new BaseIManagerTrendAnalysisDashboardPage page instance.
	 * 
	 * @param pageParameters the page parameters
	 */
	public IManagerTrendAnalysisDashboardPage( final PageParameters pageParameters )
	{
		// This path skips initializeContainer; only the three-argument constructor builds a
		// container.
		super( true, pageParameters );
	}

	/**
	* Initializes the trendAnalysisDashboard page. 
	* 
	* @param containerClass container class
	* @param initOnConstruct - whether to initialize on construction or not.
	* @param pageParameters the page parameters
	*/
	public IManagerTrendAnalysisDashboardPage( 
		final Class  containerClass, 
		final boolean initOnConstruct, 
		final PageParameters pageParameters )
	{
		super( initOnConstruct, pageParameters );
		
		if( initOnConstruct ) 
		{
			// Runs the override below, so initializePage precedes the container; with false,
			// nothing beyond the base constructor happens here.
			initializeContainer( containerClass, pageParameters );
		}
	}

	/* ( non-Javadoc )
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTrendAnalysisDashboardPage#initializeContainer(java.lang.Class, wicket.PageParameters )
	 */
	@Override
	public void initializeContainer(
		final Class containerClass,
		final PageParameters pageParameters ) 
	{
		// The page is set up before its container, so the container sees the page state; keep this
		// order when adding steps.
		super.initializePage( pageParameters );
		super.initializeContainer( containerClass, pageParameters );
	}
}
