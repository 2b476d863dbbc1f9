package com.bellator.identity.imanager.ui.web.application.imanager.domain.root;

import com.bellator.identity.common.ui.web.application.base.domain.roots.SiteDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeUnitConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.SiteConstants;

/**
 * The Site Domain Root for IManager.
 */
public class IManagerSiteDomainRoot
        extends SiteDomainRoot {
    //
    // Private Data.
    //
    private SiteConstants siteConstants
            = null;
    /**
     * Passed into SiteConstants when the constants are first built.
     */
    private String appRootDir
            = null;
    /**
     * Captured by the site constants on first use, for the custom report constants.
     */
    private ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider
            = null;
    /**
     * Captured by the site constants on first use, for the service level constants.
     */
    private TimeUnitConstantsProvider timeUnitConstantsProvider
            = null;

    //
    // Get Constants Method
    //
    /**
     * Get the site constants.
     *
     * @return  {@link SiteConstants}
     *          The site constants.
     */
    public SiteConstants getConstants() {
        // The constants are built once, from the values present at the first call. Setters called
        // afterwards change this root's fields but not the cached constants, so all three must be
        // set before anything calls this method.
        if (siteConstants == null) {
            siteConstants
                    = new SiteConstants(
                            getLocalizerProvider(),
                            this.appRootDir,
                            this.scheduleFrequencyConstantsProvider,
                            this.timeUnitConstantsProvider);
        }

        return siteConstants;
    }

    //
    // Get Application Root Directory
    //
    /**
     * Get the application root directory.
     *
     * @return  String
     *          The application root directory.
     */
    public String getAppRootDir() {

        return this.appRootDir;
    }

    //
    // Set Application Root Directory
    //
    /**
     * Set the application root directory.
     *
     * @param   appRootDir
     *          The application root directory.
     */
    public void setAppRootDir(
                final String appRootDir) {

        // Has no effect on site constants that have already been built.
        this.appRootDir = appRootDir;
    }

    //
    // Get Schedule Frequency Constants Provider Method.
    //
    /**
     * Get the schedule frequency constants provider.
     *
     * @return  {@link ScheduleFrequencyConstantsProvider}
     *          The schedule frequency constants provider.
     */
    public ScheduleFrequencyConstantsProvider getScheduleFrequencyConstantsProvider() {

        return this.scheduleFrequencyConstantsProvider;
    }

    //
    // Set Schedule Frequency Constants Provider.
    //
    /**
     * Set the schedule frequency constants provider.
     *
     * @param   scheduleFrequencyConstantsProvider
     *          The schedule frequency constants provider.
     */
    public void setScheduleFrequencyConstantsProvider(
                final ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider) {

        // Only reaches the custom report constants if it is set before getConstants is first
        // called.
        this.scheduleFrequencyConstantsProvider = scheduleFrequencyConstantsProvider;
    }

    //
    // Get Time Unit Constants Provider Method.
    //
    /**
     * Get time unit constants provider.
     *
     * @return  TimeUnitConstantsProvider
     *          Time unit constants provider.
     */
    public TimeUnitConstantsProvider getTimeUnitConstantsProvider() {

        return this.timeUnitConstantsProvider;
    }

    //
    // Set Time Unit Constant Provider Method.
    //
    /**
     * Set the time unit constants provider.
     *
     * @param   timeUnitConstantsProvider
     *          The time unit constants provider.
     */
    public void setTimeUnitConstantsProvider(
                final TimeUnitConstantsProvider timeUnitConstantsProvider) {

        // Only reaches the service level constants if it is set before getConstants is first
        // called.
        this.timeUnitConstantsProvider = timeUnitConstantsProvider;
    }
}
