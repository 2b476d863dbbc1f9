/*
 * Wicket page that relies on its generated base class for construction. The no-argument
 * constructor forwards null parameters. The three-argument constructor builds the child container
 * only when its flag is true, and initializeContainer calls the base page setup and then the base
 * container setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentUserDetailsPage;

import wicket.PageParameters;

public class AssessmentUserDetailsPage extends BaseAssessmentUserDetailsPage
{
	public AssessmentUserDetailsPage()
	{
		this((PageParameters) null);
	}

	/**
	 * @param pageParameters
	 */
	public AssessmentUserDetailsPage(PageParameters pageParameters)
	{
		// Flags initialization as true, yet passes no child container class, so
		// initializeContainer is not reached from here.
		super(true, pageParameters);
	}

	/**
	 * @param childContainerClass
	 * @param initialize
	 */
	public AssessmentUserDetailsPage(Class childContainerClass,
		boolean initialize, PageParameters pageParameters)
	{
		super(initialize, pageParameters);
		// Passing false skips container construction entirely in this constructor.
		if (initialize)
		{
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentUserDetailsPage#initializeContainer(java.lang.Class,
	 *      wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(Class childContainerClass,
		PageParameters pageParameters)
	{
		// The base page is set up first and the container second, using identical parameters.
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}

}
