package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeUnitConstantsProvider;

import java.io.Serializable;

/**
 * Holds the constants for the site.
 */
public class SiteConstants
        implements
            Serializable {
    //
    // Private Data.
    //
    private LocalizerProvider localizerProvider
            = null;
    private PolicyUIConstants policyUIConstants
            = null;
    private ReportUIConstants reportUIConstants
            = null;
    private TimeWindowUIConstants timeWindowUIConstants
            = null;
    private ListViewConstants listViewConstants
            = null;
    private ChangeLogConstants changeLogConstants
            = null;
    private CustomReportUIConstants customReportUIConstants
            = null;
    private ArchivedReportUIConstants archivedReportUIConstants
            = null;
    private ServiceLevelUIConstants serviceLevelUIConstants
            = null;
    private String appRootDir
            = null;
    private ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider
            = null;
    private TimeUnitConstantsProvider timeUnitConstantsProvider
            = null;
    private int defaultMaxRecordsPerPage
            = 20;
    private ChargePlanUIConstants chargePlanUIConstants
            = null;
    private DatastoreInspectorUIConstants datastoreInspectorUIConstants
            = null;
    private AssetUIConstants assetUIConstants
            = null;

    //
    // Constructor.
    //
    /**
     * Constructor.
     */
    public SiteConstants(
            final LocalizerProvider localizerProvider,
            final String appRootDir,
            final ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider,
            final TimeUnitConstantsProvider timeUnitConstantsProvider) {

        // Each collaborator is kept as given, with no null check. A null value is only noticed
        // when a getter first hands it to a constants object.
        this.localizerProvider = localizerProvider;
        // The root directory is captured once here. Later changes to the site root's directory do
        // not reach this instance or the report constants built from it.
        this.appRootDir = appRootDir;
        this.scheduleFrequencyConstantsProvider = scheduleFrequencyConstantsProvider;
        this.timeUnitConstantsProvider = timeUnitConstantsProvider;
    }

    //
    // Get Policy UI Constants Method
    //
    /**
     * Get the policy UI constants.
     *
     * @return  {@link PolicyUIConstants}
     *          Site Policy UI constants.
     */
    public PolicyUIConstants getPolicy() {
        // Built lazily on first use and cached. Every later call returns the same instance for the
        // life of this object.
        if (policyUIConstants == null) {
            policyUIConstants
                    = new PolicyUIConstants(
                            this.localizerProvider);
        }

        return policyUIConstants;
    }

    //
    // Get Report Constants Method.
    //
    /**
     * Get the site report constants.
     *
     * @return  {@link ReportUIConstants}
     *          The site report constants.
     */
    public ReportUIConstants getReport() {
        // Only the report constants need the application root directory. They are created once, so
        // the directory seen on the first call is the one they keep.
        if (reportUIConstants == null) {
            reportUIConstants
                = new ReportUIConstants(
                        this.localizerProvider,
                        this.appRootDir);
        }

        return reportUIConstants;
    }

    //
    // Get the Time Window UI Constants.
    //
    /**
     * Get the time window UI constants.
     *
     * @return  {@link TimeWindowUIConstants}
     *          The time window UI constants.
     */
    public TimeWindowUIConstants getTimeWindow() {
        // Created on first request and reused afterwards. It shares the localizer provider passed
        // to the constructor.
        if (timeWindowUIConstants == null) {
            timeWindowUIConstants
                = new TimeWindowUIConstants(this.localizerProvider);
        }

        return timeWindowUIConstants;
    }

    //
    // Get List View Constants Method.
    //
    /**
     * Get the list view constants.
     *
     * @return  {@link ListViewConstants}
     *          The list view constants.
     */
    public ListViewConstants getListView() {
        if (listViewConstants == null) {
            listViewConstants
                = new ListViewConstants(this.localizerProvider);
        }

        return listViewConstants;
    }

    //
    // Get Change Log Constants.
    //
    /**
     * Get the change log constants.
     *
     * @return  {@link ChangeLogConstants}
     *          The change log constants.
     */
    public ChangeLogConstants getChangeLog() {
        // Takes no constructor arguments, so this object's providers have no effect on it.
        if (changeLogConstants  == null) {
            changeLogConstants  = new ChangeLogConstants();
        }

        return changeLogConstants;
    }

    //
    // Get the Custom Report UI Constants.
    //
    /**
     * Get the custom report UI constants.
     *
     * @return  {@link CustomReportUIConstants}
     *          The custom report UI constants.
     */
    public CustomReportUIConstants getCustomReport() {
        // Depends on both the localizer and the schedule frequency provider. Both must be set
        // before the first call, because the cached result keeps whatever was present then.
        if (customReportUIConstants == null) {
            customReportUIConstants
                = new CustomReportUIConstants(
                        this.localizerProvider,
                        this.scheduleFrequencyConstantsProvider);
        }

        return customReportUIConstants;
    }

    //
    // Get the archived Report UI Constants.
    //
    /**
     * Get the archived report UI constants.
     *
     * @return  {@link ArchivedReportUIConstants}
     *          The archived report UI constants.
     */
    public ArchivedReportUIConstants getArchivedReport() {
        // Built without arguments, like the change log constants.
        if (archivedReportUIConstants == null) {
            archivedReportUIConstants
                = new ArchivedReportUIConstants();
        }

        return archivedReportUIConstants;
    }

    //
    // Get Max Records Per Page.
    //
    /**
     * Get the maximum records per page to show.
     *
     * @return  <i>int</i>
     *          The maximum records per page.
     */
    public int getDefaultMaxRecordsPerPage() {
        // Always 20, since nothing in this class assigns the field after initialisation.
        return this.defaultMaxRecordsPerPage;
    }

    //
    // Get Service Level UI Constants Method.
    //
    /**
     * Get service level UI constants.
     *
     * @return  {@link ServiceLevelUIConstants}
     *          Service level UI constants.
     */
    public ServiceLevelUIConstants getServiceLevel() {
        if (serviceLevelUIConstants == null) {
            // Uses only the time unit provider, not the localizer. A null time unit provider at
            // construction is carried into the cached instance.
            serviceLevelUIConstants = new ServiceLevelUIConstants(this.timeUnitConstantsProvider);
        }

        return serviceLevelUIConstants;
    }

    //
    // Get Charge Plan UI Constants Method.
    //
    /**
     * Get charge plan UI constants.
     *
     * @return  {@link ChargePlanUIConstants}
     *          Charge plan UI constants.
     */
    public ChargePlanUIConstants getChargePlan() {
        if (chargePlanUIConstants == null) {
            // Cached after the first call, like the other localized constants.
            chargePlanUIConstants = new ChargePlanUIConstants(this.localizerProvider);
        }

        return chargePlanUIConstants;
    }

    //
    // Get Datastore Inspector Constants.
    //
    /**
     * Get datastore inspector UI constants.
     *
     * @return  {@link DatastoreInspectorUIConstants}
     *          Datastore inspector UI constants.
     */
    public DatastoreInspectorUIConstants getDatastoreInspector() {
        // Built without arguments on first use and reused afterwards.
        if (this.datastoreInspectorUIConstants == null) {
            this.datastoreInspectorUIConstants = new DatastoreInspectorUIConstants();
        }

        return this.datastoreInspectorUIConstants;
    }

    //
    // Get Asset Constants.
    //
    /**
     * Get asset UI constants.
     *
     * @return  {@link AssetUIConstants}
     *          Asset UI constants.
     */
    public AssetUIConstants getAsset() {
        if (this.assetUIConstants == null) {
            // Created once with the localizer provider and reused on later calls.
            this.assetUIConstants = new AssetUIConstants(this.localizerProvider);
        }

        return this.assetUIConstants;
    }
}
