/*
 * Holds the filter state of an interval report list view and carries each filter value between
 * requests as a named workflow parameter. The constructor gives the superclass a fresh
 * IntervalReportQueryParameters and keeps a typed reference to it. It hands the report manager a
 * provider that reads that same reference back, and keeps the manager's paged list. Each
 * serializer maps one parameter name either to a field of the query parameters or to a display
 * field of this state, and all fourteen are registered at the end of the constructor. The getters
 * return the display fields directly and format the addresses and time from the query parameters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.IntervalReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.GatewayManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.IntervalReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.IntervalReportQueryParameters;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * The state information related to the interval report.
 */
public class IntervalReportWorkflowState extends ListViewWorkflowState<ReportRow, IntervalReportQueryParameters> {

    /**
     * The name of the state.
     */
    public static String NAME = "intervalreport";
    
    /**
     * The serializer fields only hold references; each is built and registered in the constructor
     * and not reassigned afterwards.
     */
    private WorkflowParameterSerializer sourceIPSerializer = null;
    private WorkflowParameterSerializer destIPSerializer = null;
    private WorkflowParameterSerializer sourcePortSerializer = null;
    private WorkflowParameterSerializer destPortSerializer = null;
    private WorkflowParameterSerializer packetTimeSerializer = null;
    private WorkflowParameterSerializer gatewaySerializer = null;
    private WorkflowParameterSerializer realmSerializer = null;
    private WorkflowParameterSerializer statusCodeSerializer = null;
    private WorkflowParameterSerializer userNameSerializer = null;
    private WorkflowParameterSerializer srcNameSerializer = null;
    private WorkflowParameterSerializer destNameSerializer = null;
    private WorkflowParameterSerializer appNameSerializer = null;
    private WorkflowParameterSerializer hasIntervalsSerializer = null;
    private WorkflowParameterSerializer hasAppDetailsSerializer = null;
    
    /**
     * The query parameters object given to the superclass, kept under its report type so the
     * serializers, getters and manager provider can use the report-specific accessors on one
     * shared instance.
     */
    private IntervalReportQueryParameters queryParameters = null;
    /**
     * Transient, so it is null after construction or deserialization; getLog creates it on first
     * use.
     */
    private transient LoggingObject log = null;
    
    /**
     * Serializer names.
     */
    public static String SRC_PORT = "src_port_icmp_type";
    /**
     * Parameter names for gateway, realm and status. The source port uses SRC_PORT, while the
     * destination port, both addresses and the time take their names from NamedReportFieldFilter.
     */
    public static String GW_ID = "gateway_id";
    public static String REALM_ID = "realm_id";
    public static String STATUS = "status_code";
    
    /**
     * Kept so the gateway serializer can load a gateway by id when that parameter is read back.
     */
    private GatewayManagerProvider gatewayManagerProvider = null;
    
    /**
     * The results.
     */
    private PageableList urlDetails = null;
    
    /**
     * The user name.
     */
    private String userName = null;
    
    /**
     * The source name, if known.
     */
    private String srcName = "";
    
    /**
     * The destination name, if known.
     */
    private String destName = "";
    
    /**
     * The application name, if known.
     */
    private String appName = null;
    
    /**
     * Denotes if the interval information is available.
     */
    private boolean hasIntervals = false;
    
    /**
     * Denotes if the app details are available.
     */
    private boolean hasAppDetails = false;
    
    /**
     * Create the state and register the parameter serializers.
     */
    public IntervalReportWorkflowState(
            int maxRecordsPerPage,
            GatewayManagerProvider gatewayManagerProvider,
            IntervalReportManagerProvider intervalReportManagerProvider) {
        super(NAME, new IntervalReportQueryParameters(), maxRecordsPerPage);
        // Must follow the super call, which received the instance; the cast gives the typed
        // reference that every serializer below writes into.
        queryParameters = ((IntervalReportQueryParameters)this.getQueryParameters());
        this.gatewayManagerProvider = gatewayManagerProvider;
        
        IntervalReportManager intervalReportManager = intervalReportManagerProvider.getIntervalReportManager();
        // The provider reads the field at each call rather than capturing a value, so the manager
        // always sees the instance the serializers are changing.
        intervalReportManager.setQueryParametetersProvider(new QueryParametersProvider<IntervalReportQueryParameters>() {
            public IntervalReportQueryParameters getQueryParameters() {
                return IntervalReportWorkflowState.this.queryParameters;
            }
        });
        // Fetched once here; getPagedUrlDetails returns this same object.
        this.urlDetails = intervalReportManager.getPaged();
        
        //
        // The serializers to handle the query field.
        //
        destIPSerializer = new WorkflowParameterSerializer() {

            // A null value leaves the current destination address unchanged. InetAddress.getByName
            // accepts a host name as well as a literal address, so a name can trigger a lookup; if
            // it fails, the error is logged and the old value stays.
            public void deSerializeValue(String value) {
                if (value != null) {
                    try {
                        queryParameters.setDestIp(
                            InetAddress.getByName(value));
                    }
                    catch (UnknownHostException ex) {
                        getLog().error("Error", ex);
                    }
                }
            }

            @Override
            public String getParameterName() {
                return NamedReportFieldFilter.DESTINATION_IP_ADDRESS.getName();
            }

            public String serializeValue() {
                return queryParameters.getDestIp().getHostAddress();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        // Same pattern as the destination serializer, applied to the source address and its own
        // parameter name.
        sourceIPSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                if (value != null) {
                    try {
                        queryParameters.setSrcIp(
                            InetAddress.getByName(value));
                    }
                    catch (UnknownHostException ex) {
                        getLog().error("Error", ex);
                    }
                }
            }

            @Override
            public String getParameterName() {
                return NamedReportFieldFilter.SOURCE_IP_ADDRESS.getName();
            }

            public String serializeValue() {
            	return queryParameters.getSrcIp().getHostAddress();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };

        destPortSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                if (value != null) {
                    // parseInt throws NumberFormatException on non-numeric text, and nothing here
                    // catches it, unlike the address serializers, which catch lookup failures.
                    queryParameters.setDestPort(Integer.parseInt(value));
                }
            }

            @Override
            public String getParameterName() {
                return NamedReportFieldFilter.DESTINATION_PORT.getName();
            }

            public String serializeValue() {
            	// Written as decimal text so that parseInt on the way back restores it; for
            	// example, 443 becomes "443" and then 443 again.
            	return new Integer(queryParameters.getDestPort()).toString();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };

        sourcePortSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                if (value != null) {
                    queryParameters.setSrcPort(Integer.parseInt(value));
                }
            }

            @Override
            public String getParameterName() {
                // Named by this class's own constant rather than by a NamedReportFieldFilter
                // entry.
                return SRC_PORT;
            }

            public String serializeValue() {
                return new Integer(queryParameters.getSrcPort()).toString();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };

        packetTimeSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                if (value == null) {
                    return;
                }
                // The text is milliseconds since the epoch; for example, "1000" becomes a Date one
                // second after it. Non-numeric text makes parseLong throw.
                queryParameters.setPacketTime(new Date(Long.parseLong(value)));
            }

            @Override
            public String getParameterName() {
                return NamedReportFieldFilter.TIME.getName();
            }

            public String serializeValue() {
                // Mirrors the deserializer by writing getTime() milliseconds as decimal text.
                return new Long(queryParameters.getPacketTime().getTime()).toString();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        // Uses the data-object serializer base class. This subclass supplies the gateway to write,
        // loads a gateway by id, and stores what was loaded back into the query parameters.
        gatewaySerializer = new AbstractDataObjectWorkflowParameterSerializer<Gateway>(Gateway.class) {

            @Override
            public Gateway[] getDataObjects() {
                // Always a one-element array holding the current gateway.
                return new Gateway[] { queryParameters.getGateway() };
            }

            @Override
            protected Gateway loadDataObject(int id) throws QueryException {
                // Goes through the provider at each call, and casts the manager's result to
                // Gateway.
                return (Gateway) gatewayManagerProvider.getGatewayManager().get(id);
            }

            @Override
            protected void setDataObjects(Gateway[] dataObjects) {
                // An empty array leaves the current gateway unchanged; if several are loaded, only
                // the first is kept.
                if (dataObjects.length > 0) {
                    queryParameters.setGateway(dataObjects[0]);
                }
            }

            public boolean supportsArrays() {
                // Declares array support although only the first element is used when setting the
                // gateway.
                return true;
            }

            @Override
            public String getParameterName() {
                return GW_ID;
            }

        };
        
        realmSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                if (value != null) {
                    // Like the port serializers: null is ignored and non-numeric text makes
                    // parseInt throw.
                    queryParameters.setRealm(Integer.parseInt(value));
                }
            }

            @Override
            public String getParameterName() {
                return REALM_ID;
            }

            public String serializeValue() {
                // Decimal text, read back by parseInt in deSerializeValue.
                return new Integer(queryParameters.getRealm()).toString();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        statusCodeSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                if (value != null) {
                    // Same handling as the realm: a null value keeps the current status, and text
                    // is parsed as a decimal integer.
                    queryParameters.setStatus(Integer.parseInt(value));
                }
            }

            @Override
            public String getParameterName() {
                return STATUS;
            }

            public String serializeValue() {
                return new Integer(queryParameters.getStatus()).toString();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        userNameSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                // Stored as given, including null, unlike the numeric serializers, which skip
                // null; the value goes to a field of this state, not to the query parameters.
                userName = value;
            }

            @Override
            public String getParameterName() {
                return "user_name";
            }

            public String serializeValue() {
                return userName;
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        srcNameSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                // srcName starts as an empty string, but a null parameter value replaces it with
                // null.
                srcName = value;
            }

            @Override
            public String getParameterName() {
                return "src_name";
            }

            public String serializeValue() {
                return srcName;
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        destNameSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                // Same as srcName: the starting value is an empty string, and a null parameter
                // value overwrites it.
                destName = value;
            }

            @Override
            public String getParameterName() {
                return "dest_name";
            }

            public String serializeValue() {
                return destName;
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        appNameSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                // appName starts as null, so an absent parameter and a null value give the same
                // result.
                appName = value;
            }

            @Override
            public String getParameterName() {
                return "app_name";
            }

            public String serializeValue() {
                return appName;
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        hasIntervalsSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                if (value == null) {
                    return;
                }
                // Null keeps the current flag. Boolean.parseBoolean returns true only for "true"
                // in any letter case, so any other text, such as "yes", sets false.
                hasIntervals = Boolean.parseBoolean(value);
            }

            @Override
            public String getParameterName() {
                return "has_intervals";
            }

            public String serializeValue() {
                // Writes "true" or "false", which parseBoolean reads back exactly.
                return new Boolean(hasIntervals).toString();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        hasAppDetailsSerializer = new WorkflowParameterSerializer() {

            public void deSerializeValue(String value) {
                if (value == null) {
                    return;
                }
                // Same rule as hasIntervals: null keeps the flag, and only "true" in any case sets
                // it.
                hasAppDetails = Boolean.parseBoolean(value);
            }

            @Override
            public String getParameterName() {
                return "has_app_details";
            }

            public String serializeValue() {
                return new Boolean(hasAppDetails).toString();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        };
        
        // Registers all fourteen serializers, so the workflow writes and reads every parameter
        // name defined above.
        this.registerSerializer(sourceIPSerializer);
        this.registerSerializer(destIPSerializer);
        this.registerSerializer(sourcePortSerializer);
        this.registerSerializer(destPortSerializer);
        this.registerSerializer(packetTimeSerializer);
        this.registerSerializer(gatewaySerializer);
        this.registerSerializer(realmSerializer);
        this.registerSerializer(statusCodeSerializer);
        this.registerSerializer(userNameSerializer);
        this.registerSerializer(srcNameSerializer);
        this.registerSerializer(destNameSerializer);
        this.registerSerializer(appNameSerializer);
        this.registerSerializer(hasIntervalsSerializer);
        this.registerSerializer(hasAppDetailsSerializer);
    }
    
    public PageableList getPagedUrlDetails() {
        // The list obtained from the report manager in the constructor; it is not fetched again
        // here.
        return this.urlDetails;
    }
    
    public LoggingObject getLog() {
        // Created on first use because the field starts null and, being transient, is null again
        // after deserialization.
        if (this.log == null) {
            this.log = LoggingObject.createLog(this.getClass());
        }
        return this.log;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    /**
     * Get the source.
     * @return The source.
     */
    public String getSrcName() {
        return srcName;
    }

    /**
     * Set the source.
     * @param srcName The source.
     */
    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }
    
    /**
     * Get the destination.
     * @return The destination.
     */
    public String getDestName() {
        return destName;
    }

    /**
     * Set the destination.
     * @param destName The destination.
     */
    public void setDestName(String destName) {
        this.destName = destName;
    }
    
    /**
     * Get the application name.
     * @return The application name.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Set the application name.
     * @param appName The application name.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    /**
     * Get the time.
     * @return The packet time.
     */
    public Date getTime() {
        // Read from the query parameters rather than from a field of this state, so it returns
        // whatever the time serializer last set.
        return this.queryParameters.getPacketTime();
    }

    /**
     * @return the hasIntervals
     */
    public boolean isHasIntervals() {
        return hasIntervals;
    }

    /**
     * @param hasIntervals the hasIntervals to set
     */
    public void setHasIntervals(boolean hasIntervals) {
        this.hasIntervals = hasIntervals;
    }

    /**
     * @return the hasAppDetails
     */
    public boolean isHasAppDetails() {
        return hasAppDetails;
    }

    /**
     * @param hasAppDetails the hasAppDetails to set
     */
    public void setHasAppDetails(boolean hasAppDetails) {
        this.hasAppDetails = hasAppDetails;
    }
    
    /**
     * Get the destination IP.
     * @return The destination IP.
     */
    public String getDestIp() {
        // The address is kept as an InetAddress in the query parameters and formatted here as
        // numeric text.
        return this.queryParameters.getDestIp().getHostAddress();
    }
    
    /**
     * Get the source IP.
     * @return The source IP.
     */
    public String getSrcIp() {
        // Same formatting as getDestIp, applied to the source address.
        return this.queryParameters.getSrcIp().getHostAddress();
    }
}
