/*
 * Wicket page guarded by a RoleAuthorization annotation that names two roles and two permission
 * strings. Construction is handled by its generated base class. The no-argument constructor
 * forwards null parameters. The three-argument constructor builds the child container only on
 * request, running base page setup and then base container setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentVDIUXPage;

import wicket.PageParameters;

@RoleAuthorization(
		roles = { "ROLE_ADMIN", "ROLE_USER" },
		permissions = { "RUDX", "RX" }
		)
public class AssessmentVDIUXPage extends
		BaseAssessmentVDIUXPage {
	public AssessmentVDIUXPage() {
		this((PageParameters) null);
	}

	/**
	 * @param pageParameters
	 */
	public AssessmentVDIUXPage(PageParameters pageParameters) {
		// Sends initialize as true with no container class, so this constructor builds no child
		// container.
		super(true, pageParameters);
	}

	/**
	 * @param childContainerClass
	 * @param initialize
	 */
	public AssessmentVDIUXPage(Class childContainerClass,
			boolean initialize, PageParameters pageParameters) {
		super(initialize, pageParameters);
		// With a false flag, construction stops after the base constructor.
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentVDIUXPage#initializeContainer(java.lang.Class,
	 *      wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(Class childContainerClass,
			PageParameters pageParameters) {
		// Page setup comes before container setup, and both get the same parameters.
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}
}
