/*
 * Wicket page that hands construction to its generated base class and optionally builds a child
 * container. The no-argument constructor chains to the parameter constructor with null parameters.
 * initializeContainer runs the base page setup and then the base container setup, both with the
 * same parameters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentResourceUtilizationPage;

import wicket.PageParameters;

public class AssessmentResourceUtilizationPage
	extends BaseAssessmentResourceUtilizationPage
{
	public AssessmentResourceUtilizationPage()
	{
		this((PageParameters) null);
	}

	/**
	 * @param pageParameters
	 */
	public AssessmentResourceUtilizationPage(PageParameters pageParameters)
	{
		// Passes true as the initialize flag but no child container class, so this path never
		// calls initializeContainer itself.
		super(true, pageParameters);
	}

	/**
	 * @param childContainerClass
	 * @param initialize
	 */
	public AssessmentResourceUtilizationPage(Class childContainerClass,
		boolean initialize, PageParameters pageParameters)
	{
		super(initialize, pageParameters);
		// A container is built only on request; with false, this constructor leaves the container
		// unbuilt.
		if (initialize)
		{
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentResourceUtilizationPage#initializeContainer(java.lang.Class,
	 *      wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(Class childContainerClass,
		PageParameters pageParameters)
	{
		// Page setup comes first, then container setup; both receive the caller's parameters
		// unchanged.
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}

}
