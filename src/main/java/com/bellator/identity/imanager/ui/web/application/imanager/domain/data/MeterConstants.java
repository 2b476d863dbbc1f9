/*
 * Builds, on first use, a map from each of six meter factors to a Meter holding an index, a
 * localized label and the factor, then serves lookups by factor, a sorted list and a default.
 * Every public method builds the map first if it is null, so labels are read from the localizer
 * once and then reused.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.MeterFactor;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MeterConstants {
    /**
     * Null until the first public call; after that it holds exactly six entries and is not
     * rebuilt.
     */
    private HashMap<MeterFactor, Meter> meters = null;
    private LocalizerProvider localizerProvider = null;

    public MeterConstants(LocalizerProvider localizerProvider) {
        this.localizerProvider = localizerProvider;
    }

    /**
     * Provides the meter by factor.
     *
     * @param meterFactor the meter's factor
     * @return the meter
     */
    public Meter getByFactor(MeterFactor meterFactor) {
        if (meters == null) {
            createMeters();
        }

        // Returns null for a factor that has no entry.
        return meters.get(meterFactor);
    }

    /**
     * Provides all the meters as an ordered list.
     *
     * @return an ordered list of all the meters
     */
    public List<Meter> getAll() {
        if (meters == null) {
            createMeters();
        }

        // A new list is made on each call, so sorting it or changing it does not touch the map;
        // the order comes from Meter's own comparison.
        List<Meter> sortedMeters = new ArrayList<Meter>(meters.values());
        Collections.sort(sortedMeters);
        return sortedMeters;
    }

    /**
     * Provides the default meter.
     *
     * @return the default meter
     */
    public Meter getDefaultMeter() {
        if (meters == null) {
            createMeters();
        }

        // The per-connection-count meter, with index 0, is the default.
        return meters.get(MeterFactor.PER_CONNECTION_COUNT);
    }

    private void createMeters() {
        // Each Meter gets an index from 0 to 5 in the order built here, a label fetched from the
        // localizer at this moment, and its factor, which is also its key.
        meters = new HashMap<MeterFactor, Meter>();
        meters.put(MeterFactor.PER_CONNECTION_COUNT, new Meter(0, localizerProvider.getLocalizer().getString(
                "applicationDomain.siteDomainRoot.constants.chargePlanUI.meter.perConnectionCount", null), MeterFactor.PER_CONNECTION_COUNT));
        meters.put(MeterFactor.PER_CONNECTION_HOUR, new Meter(1, localizerProvider.getLocalizer().getString(
                "applicationDomain.siteDomainRoot.constants.chargePlanUI.meter.perConnectionHour", null), MeterFactor.PER_CONNECTION_HOUR));
        meters.put(MeterFactor.PER_CONNECTION_MINUTE, new Meter(2, localizerProvider.getLocalizer().getString(
                "applicationDomain.siteDomainRoot.constants.chargePlanUI.meter.perConnectionMinute", null), MeterFactor.PER_CONNECTION_MINUTE));
        meters.put(MeterFactor.PER_CONNECTION_SECOND, new Meter(3, localizerProvider.getLocalizer().getString(
                "applicationDomain.siteDomainRoot.constants.chargePlanUI.meter.perConnectionSecond", null), MeterFactor.PER_CONNECTION_SECOND));
        meters.put(MeterFactor.PER_BANDWIDTH_GB, new Meter(4, localizerProvider.getLocalizer().getString(
                "applicationDomain.siteDomainRoot.constants.chargePlanUI.meter.perBandwidthGB", null), MeterFactor.PER_BANDWIDTH_GB));
        meters.put(MeterFactor.PER_BANDWIDTH_MB, new Meter(5, localizerProvider.getLocalizer().getString(
                "applicationDomain.siteDomainRoot.constants.chargePlanUI.meter.perBandwidthMB", null), MeterFactor.PER_BANDWIDTH_MB));
    }
}
