/*
 * Shows the license agreement page but sends users with an API-only license on to
 * IManagerHomePage. Every constructor ends with this check through initPage. Both
 * isLicenseOfTypeAPI overloads treat a missing license as not API-only, and the no-argument one
 * does the same for a failed fetch.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.License;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseEulaPage;

import wicket.PageParameters;

/**
 * EulaPage page
 * 
 */
public class EulaPage
    extends
        BaseEulaPage
{

    /**
     * Passes null parameters; the redirect check in initPage still runs.
     */
    public EulaPage() {
        this((PageParameters)null);
    }

    public EulaPage(
        final PageParameters pageParameters) {

        super(true, pageParameters);
        initPage();
    }

    /**
     * The container is set up only when initialize is true, but initPage runs in either case.
     */
    public EulaPage(
        final Class childContainerClass,
        final boolean initialize,
        final PageParameters pageParameters) {

        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
        initPage();
    }

    @Override
    public void initializeContainer(
        final Class childContainerClass,
        final PageParameters pageParameters) {

        // Page setup runs before container setup.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }

    /**
     * A ServiceException is only logged, which leaves the agreement page in place.
     */
    private void initPage() {
    	try {
            License license = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getLicense();
    		boolean usingApiLicense = isLicenseOfTypeAPI(license);
    		if (usingApiLicense) {
    			setResponsePage(IManagerHomePage.class);
    		}    		
    	} catch (ServiceException e) {
    		getLog().warn("Failed to check api license", e);
    	}
    }
    
    /**
     * Fetches the license itself and returns false when the fetch throws ServiceException.
     */
    public boolean isLicenseOfTypeAPI() {
    	boolean isApi = false;
    	try {
    		isApi = isLicenseOfTypeAPI(IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getLicense());
    	} catch (ServiceException e) {
    		getLog().warn("Failed to check api license", e);
    	}
        return isApi;
    }
    
    public boolean isLicenseOfTypeAPI(License license) {
        // A null license counts as not API-only.
        boolean usingApiLicense = license != null && license.isApiOnly();
    	getLog().debug("API license: " + (usingApiLicense ? "true" : "false"));		
    	return usingApiLicense;
    }
}
