package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.session.ListViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.Page;

/**
 * Saved page preferences for session.
 */
public class PagePreferences implements Serializable {
    
    /**
     * Selected trusted network.
     */
    private TrustedNetwork selectedTrustedNetwork = null;

    /**
     * Max records for list views.
     */
    private Integer maxRecordsPerPage = null;

    /**
     * Report filter start date.
     */
    private Date reportStartDate = null;
    /**
     * Report filter end date.
     */
    private Date reportEndDate = null;
    
    /**
     * Smart-date type and name are written to and read back from the serialized array, unlike the
     * report start and end dates, which live only in the session.
     */
    private String reportSmartDateType = null;
    private String reportSmartDateName = null;

    /**
     * Show graph in report.
     */
    private boolean showGraph = true;

    /**
     * Saved product, as read from the serialized preferences.
     */
    private String productString = "";
    
    /**
     * Generic preferences; any key the parser does not know ends up here, so values set through
     * setPreference survive the string round trip.
     */
    private HashMap<String, String> keyValueMap = new HashMap<String, String>();

    /**
     * Column sort data for list views.
     */
    private transient HashMap<Class<? extends Page>, ListViewData> pageSortParameters = new HashMap<Class<? extends Page>, ListViewData>(10);

    /**
     * Lazy logger, only loaded when needed (typically if an error occured).
     */
    private transient Logger log = null;
    
    /**
     * Key names used in the serialized array; changing one leaves values saved under the old name
     * unreadable, and they fall into keyValueMap instead.
     */
    private static final String TN_KEY_NAME = "tn";
    private static final String MAXREC_KEY_NAME = "maxRec";
    private static final String REPORT_SMART_DATE_TYPE_KEY_NAME = "dateType";
    private static final String REPORT_SMART_DATE_NAME_KEY_NAME = "dateName";
    /**
     * The delimiter is used as a split regex; it has no special regex characters, so it matches
     * literally.
     */
    private static final String NAME_VALUE_DELIMITER = ":=";
    
    private static final String PRODUCT_KEY ="product";
    
    /**
     * Not referenced in this class; such a value is stored and read back through keyValueMap by
     * whoever uses this key.
     */
    private static final String ASSESSMENT_DASHBOARD_KEY ="assessDash";

    /****************************************
     * Selected trusted network.
     */

    /**
     * Accessor.
     * @return selected trusted network
     */
    public TrustedNetwork getSelectedTrustedNetwork() {
        return selectedTrustedNetwork;
    }

    /**
     * Mutator.
     * @param trustedNetwork selected trusted network
     */
    public void setSelectedTrustedNetwork(TrustedNetwork trustedNetwork) {
        this.selectedTrustedNetwork = trustedNetwork;
    }

    /****************************************
     * Max records per page.
     */

    /**
     * Accessor.
     * @return itemsPerPage max records.
     */
    public Integer getMaxRecordsPerPage() {
        return maxRecordsPerPage;
    }

    /**
     * Mutator.
     * @param itemsPerPage max records.
     */
    public void setMaxRecordsPerPage(Integer itemsPerPage) {
        this.maxRecordsPerPage = itemsPerPage;
    }

    /****************************************
     * Report start date.
     */

    /**
     * Accessor.
     * @return reportStartDate report start date.
     */
    public Date getReportStartDate() {
        return reportStartDate;
    }

    /**
     * Mutator.
     * @param reportStartDate report start date.
     */
    public void setReportStartDate(Date reportStartDate) {
        this.reportStartDate = reportStartDate;
    }

    /**
     * Report end date.
     */

    /**
     * Accessor.
     * @return reportEndDate report end date.
     */
    public Date getReportEndDate() {
        return reportEndDate;
    }

    /**
     * Mutator.
     * @param reportEndDate report end date.
     */
    public void setReportEndDate(Date reportEndDate) {
        this.reportEndDate = reportEndDate;
    }
    
    public String getReportDateType() {
        return reportSmartDateType;
    }

    public void setReportDateType(String reportSmartDateType) {
        this.reportSmartDateType = reportSmartDateType;
    }

    public String getReportDateName() {
        return reportSmartDateName;
    }

    public void setReportDateName(String reportSmartDateName) {
        this.reportSmartDateName = reportSmartDateName;
    }    

    /****************************************
     * List view sort parameters.
     */

    /**
     * Save list view sort data.
     * @param page page to save for
     * @param listViewSortParameters sort data to be saved
     */
    public void saveListViewSortData(Class<? extends Page> page, ListViewData listViewSortParameters) {
        // The transient map is gone after the session has been serialized.
        if (pageSortParameters == null) {
            pageSortParameters = new HashMap<Class<? extends Page>, ListViewData>(10);
        }
        pageSortParameters.put(page, listViewSortParameters);
    }

    /**
     * Load list view sort data.
     * @param page page to load for
     * @return map containing sort data
     */
    public ListViewData getListViewData(Class<? extends Page> page) {
        if (pageSortParameters == null) {
            return null;
        }
        return pageSortParameters.get(page);
    }

    /****************************************
     * Serialize/Deserialize to/from string array.
     */

    /**
     * Save the settings to an array of strings in Externalized Name-Value notation.
     * @return Array of strings, each in Ext. NV form.
     */
    public String[] serializeToArray() {

        // Intermediate list.
        ArrayList<String> serializedValues = new ArrayList<String>();
        
        // Serialize.
        
        if (getSelectedTrustedNetwork() != null) {
            // Only the network id is stored; deSerializeFromArray looks the network up again by
            // id.
            serializedValues.add(TN_KEY_NAME + NAME_VALUE_DELIMITER + getSelectedTrustedNetwork().getId());
        }
        if (getMaxRecordsPerPage() != null) {
            serializedValues.add(MAXREC_KEY_NAME + NAME_VALUE_DELIMITER + getMaxRecordsPerPage().toString());
        }
        if(reportSmartDateType != null){
            serializedValues.add(REPORT_SMART_DATE_TYPE_KEY_NAME + NAME_VALUE_DELIMITER + reportSmartDateType);
        }
        if(reportSmartDateName != null){
            serializedValues.add(REPORT_SMART_DATE_NAME_KEY_NAME + NAME_VALUE_DELIMITER + reportSmartDateName);
        }
        // The product comes from the current session domain, not from productString, so what is
        // written can differ from what was last read.
        serializedValues.add(PRODUCT_KEY + NAME_VALUE_DELIMITER + IManagerApplication.getSessionDomain().getProduct().toString());
        
        // HashMap order is not fixed, so the order of these entries can vary between calls.
        for(String k : keyValueMap.keySet()){
            serializedValues.add(k + NAME_VALUE_DELIMITER + keyValueMap.get(k));
        }

        // Return.
        return serializedValues.toArray(new String[0]);
    }

    /**
     * Load the settings from an array of strings, each in Externalized Name-Value notation.
     * @param values Array of strings to deserialize.
     */
    public void deSerializeFromArray(String[] values) {

        // We have to reset the variables which may not be in the serialized array.
        reportSmartDateName = null;
        // keyValueMap and productString are not reset here, so entries from an earlier load stay
        // unless the new array overwrites them.
        reportSmartDateType = null;
        this.maxRecordsPerPage = null;
        this.selectedTrustedNetwork = null;

        for (String v : values) {
            // A value that itself contains ":=" is split again and only the part before it is
            // kept, e.g. "dateName:=a:=b" loads as "a".
            String[] valueParts = v.split(NAME_VALUE_DELIMITER);
            if (valueParts[0].equals(TN_KEY_NAME)) {
                // A key with no value, e.g. "tn:=", splits to one element and leaves the field
                // null.
                if (valueParts.length > 1) {
                    String trustedNetworkId = valueParts[1];
                    try {
                        // A non-numeric id or a lookup failure is logged and leaves the selected
                        // network null rather than aborting the whole load.
                        setSelectedTrustedNetwork((TrustedNetwork) IManagerApplication.getIdentitySystemDomain().getTrustedNetworkManager().get(Integer.valueOf(trustedNetworkId).intValue()));
                    } catch (NumberFormatException e) {
                        getLog().error("Error", e);
                        setSelectedTrustedNetwork(null);
                    } catch (ManagerException e) {
                        getLog().error("Error", e);
                        setSelectedTrustedNetwork(null);
                    }
                }
            } else if (valueParts[0].equals(MAXREC_KEY_NAME)) {
                if (valueParts.length > 1) {
                    String maxRecordsPerPage = valueParts[1];
                    try {
                        // Integer.valueOf accepts any int, including zero or negative; no range is
                        // enforced here.
                        this.maxRecordsPerPage = Integer.valueOf(maxRecordsPerPage);
                    } catch (NumberFormatException e) {
                        getLog().error("Error", e);
                        setMaxRecordsPerPage(null);
                    }
                }                
            } else if (valueParts[0].equals(REPORT_SMART_DATE_TYPE_KEY_NAME)) {
                if (valueParts.length > 1){
                    reportSmartDateType = valueParts[1];
                }
            } else if (valueParts[0].equals(REPORT_SMART_DATE_NAME_KEY_NAME)) {
                if (valueParts.length > 1){
                    reportSmartDateName = valueParts[1];
                }
            } else if (valueParts[0].equals(PRODUCT_KEY)) {
                if (valueParts.length > 1) {
                    productString = valueParts[1];
                }
            } else {
                // Any other key is kept as a generic preference.
                keyValueMap.put(valueParts[0], valueParts.length > 1 ? valueParts[1] : null);
            }
        }
    }

    /****************************************
     * Internals.
     */

    /**
     * Get logger, lazy loading.
     * @return logger
     */
    private Logger getLog() {
        if (log == null) {
            // The logger is transient, so it is null again after the session is deserialized and
            // is recreated on first use.
            this.log = LoggerFactory.getLogger(getClass());
        }
        return this.log;
    }

    /*
     * Accessor for showGraph preference.
     */
    public boolean isShowGraph() {
        return showGraph;
    }

    /**
     * Mutator for showGraph.
     * @param showGraph true if show the graph
     */
    public void setShowGraph(boolean showGraph) {
        this.showGraph = showGraph;
    }

    /*
     * Get the product string. This is a text string representing the saved Product object. This is
     * intended for usage prior to product security being checked - and only if the string is indeed one of
     * the Product type.
     */
    public String getProductString() {
        return productString;
    }
    
    public String getPreference(String s){
        return keyValueMap.get(s);
    }
    
    public void setPreference(String key, String value){
        keyValueMap.put(key, value);
    }
}
