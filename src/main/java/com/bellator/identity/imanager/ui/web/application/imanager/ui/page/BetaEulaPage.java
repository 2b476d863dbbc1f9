/*
 * Page restricted by RoleAuthorization to three roles. Both constructors fetch the license and
 * redirect to IManagerHomePage when it is API-only. The public no-argument isLicenseOfTypeAPI
 * fetches the license itself and defers to the one-argument check, which treats null as not API
 * and logs its result at debug level. A service failure is logged as a warning and counted as not
 * API.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseBetaEulaPage;

import wicket.PageParameters;

@RoleAuthorization(
		roles = { "ROLE_ADMIN",
			"ROLE_USER",
			"ROLE_DASHBOARD" },
		permissions = { "RUDX",
			"RX",
			"RX" }
		)
public class BetaEulaPage extends
		BaseBetaEulaPage {
	public BetaEulaPage() {
		this((PageParameters) null);
	}

	/**
	 * @param pageParameters
	 */
	public BetaEulaPage(PageParameters pageParameters) {
		super(true, pageParameters);
		initPage();
	}

	/**
	 * @param childContainerClass
	 * @param initialize
	 */
	public BetaEulaPage(Class childContainerClass, boolean initialize,
			PageParameters pageParameters) {
		super(initialize, pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
		// Runs whether or not initialize is true, so the license check happens on every
		// construction path.
		initPage();
	}

	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseBetaEulaPage#initializeContainer(java.lang.Class,
	 *      wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(Class childContainerClass,
			PageParameters pageParameters) {
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}

	private void initPage() {
		try {
			License license = IManagerApplication.getIdentitySystemDomain()
					.getDataObjectConfigurationService().getLicense();

			// if this is an API license, redirect to the home page
			boolean usingApiLicense = isLicenseOfTypeAPI(license);

			if (usingApiLicense) {
				// Only sets the response target; the constructor still finishes building this
				// page.
				setResponsePage(IManagerHomePage.class);
			}

		} catch (ServiceException e) {
			// When the license cannot be read, no redirect happens and this page is shown.
			getLog().warn("Failed to check api license", e);
		}
	}

	public boolean isLicenseOfTypeAPI() {
		boolean isApi = false;
		try {
			isApi = isLicenseOfTypeAPI(IManagerApplication
					.getIdentitySystemDomain()
					.getDataObjectConfigurationService().getLicense());

		} catch (ServiceException e) {
			getLog().warn("Failed to check api license", e);
		}
		// Remains false when the service throws.
		return isApi;
	}

	public boolean isLicenseOfTypeAPI(License license) {
		// A null license counts as not API-only.
		boolean usingApiLicense = license != null && license.isApiOnly();

		getLog().debug(
				"API license: " + (usingApiLicense ? "true" : "false"));

		return usingApiLicense;
	}
}
