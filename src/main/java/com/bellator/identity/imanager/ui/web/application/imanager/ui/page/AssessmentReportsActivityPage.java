package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentReportsActivityPage;

import wicket.PageParameters;

/**
 * The iManager application "report activity" page class.
 * 
 */
public class AssessmentReportsActivityPage extends BaseAssessmentReportsActivityPage
{

	/**
	 * Creates the page without page parameters.
	 */
	public AssessmentReportsActivityPage()
	{
		// Delegates with null parameters.
		this((PageParameters) null);
	}

	/**
	 * Creates and initializes the page.
	 * 
	 * @param pageParameters
	 *            Page parameters
	 */
	public AssessmentReportsActivityPage(PageParameters pageParameters)
	{
		// Initializes eagerly through the base page.
		super(true, pageParameters);
	}

	/**
	 * Creates the page, initializing the container when requested.
	 * 
	 * @param pageParameters
	 *            Page parameters
	 */
	public AssessmentReportsActivityPage(Class childContainerClass, boolean initialize, PageParameters pageParameters)
	{
		// The container is built only when initialize is true. Otherwise the caller must call
		// initializeContainer itself.
		super(initialize, pageParameters);

		if (initialize)
		{
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	@Override
	public void initializeContainer(Class childContainerClass, PageParameters pageParameters)
	{
		// The page is initialized before the container.
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}
}
