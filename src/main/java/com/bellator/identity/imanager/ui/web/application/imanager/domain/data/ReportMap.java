package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportManagerProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map class for reports. This class is entirely lazy, meaning that data is only read when
 * accessed.
 */
public class ReportMap implements Map<String, IManagerReport> {
    
    /****************************************
     * Instance variables.
     */

    /**
     * Report manager.
     */
    private ReportManagerProvider reportManagerProvider = null;
    
    /**
     * The map of reports. We keep that here so we don't have to recreate them every time.
     */
    private HashMap<String, IManagerReport> reports = new HashMap<String, IManagerReport>(); 

    /****************************************
     * Constructor.
     */

    /**
     * @param reportManagerProvider report manager provider to get reports with.
     */
    public ReportMap(ReportManagerProvider reportManagerProvider) {
        // The provider is only used to build reports and to count them; nothing is loaded here.
        this.reportManagerProvider = reportManagerProvider;
    }

    /**
     * Get a report from the map - readily available or not.
     * Note that the objects used or returned are generic Object as the Map interface requires, but
     * are used as String and Report respectively.
     */
    public IManagerReport get(Object key) {

        // Get the key name.
        String keyName = (String) key;
        
        // Get the report.
        IManagerReport result = reports.get(keyName);
        
        // Lazy - create if necessary.
        if (result == null) {
            // Each name is created once and cached, so repeated get calls return the same
            // instance; any key, even an unknown name, creates an entry.
            result = new IManagerReport(keyName, reportManagerProvider);
            reports.put(keyName, result);
        }
        
        // Return.
        return result;
    }

    /**
     * Get the size of the map.
     * Note that it is not always the same as the size of the reports stored,
     * if there are reports which have not been accessed yet.
     */
    public int size() {
        // Counts every report known to the manager, not the cached ones, so this can exceed the
        // number of get calls made.
        return reportManagerProvider.getReportManager().getReports().size();
    }
    
    /**
     * The other Map operations do nothing and return null, false or nothing; only get and size are
     * backed by data.
     */
    public Collection<IManagerReport> values() {
        return null;
    }
    public Set<java.util.Map.Entry<String, IManagerReport>> entrySet() {
        return null;
    }
    public void putAll(Map< ? extends String, ? extends IManagerReport> t) {
    }
    public IManagerReport remove(Object key) {
        return null;
    }
    public boolean containsKey(Object key) {
        return false;
    }
    public boolean containsValue(Object value) {
        return false;
    }
    public boolean isEmpty() {
        return false;
    }
    public Set<String> keySet() {
        return null;
    }
    public IManagerReport put(String key, IManagerReport report) {
        return null;
    }
    public void clear() {
    }
}
