package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentMachineConfigurationPage;

import wicket.PageParameters;

/**
 * The iManager application "machine inspector configuration" page class.
 * 
 */
public class AssessmentMachineConfigurationPage extends BaseAssessmentMachineConfigurationPage
{

	/**
	 * Creates the page without page parameters.
	 */
	public AssessmentMachineConfigurationPage()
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
	public AssessmentMachineConfigurationPage(PageParameters pageParameters)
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
	public AssessmentMachineConfigurationPage(Class childContainerClass, boolean initialize, PageParameters pageParameters)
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
