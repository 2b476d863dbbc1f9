/*
 * Wraps a stored report filter whose filter text is a comma-separated list of entries shaped
 * name[!][?]::value, and keeps typed fields such as source, destination, user, application,
 * protocol and port, status strings and dates in step with that text. The constructor and
 * setFilterFields parse the text through a string-filter report reader, turning ids back into
 * domain objects through the managers. calculateFilter goes the other way: it rebuilds the text
 * from the typed fields and ends it with a grouping entry, so setters change nothing stored until
 * it runs. Localized descriptions, filter objects and a URL path are all derived from the text,
 * and the persistent properties are delegated to the wrapped filter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldOperator;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.persistence.ReportReadException;
import com.bellator.identity.common.reporting.persistence.ReportReader;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.reporting.persistence.stringfilter.StringFilterReportReader;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructionParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetGroupManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ProtocolManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.SubnetManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserGroupManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFilterObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterGroupingWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.ReportFilterWorkflowParameterSerializer;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import wicket.Localizer;

/**
 * Both directions meet in the wrapped filter's text: parseFilter reads it into the fields below,
 * and calculateFilter writes those fields back into it.
 */
public class IManagerReportFilter extends
        DetachableDomainObject<ReportFilter> implements ReportFilter {

    /**
     * Goes in front of every integer of an int-array value, so protocol 6 with port 80 becomes
     * "_6_80"; calculateFilter and getParameterStringValue produce this same shape.
     */
    private static final String INT_ARRAY_DELIMETER = "_";
    /**
     * One static reader is shared by parseFilter and makeDescriptionFromFilterStrs to turn joined
     * entry text into a parameter group.
     */
    private static ReportReader STRING_FILTER_REPORT_READER = new StringFilterReportReader();
    /**
     * This and the typed fields that follow mirror entries of the filter text: parseFilter fills
     * them and calculateFilter serializes them. A null value means that no entry is written.
     */
    private String identityFilter = null;
    private String sourceComputerIp = null;
    private String destComputerIp = null;
    private DomainMember user = null;
    private PolicyNode source = null;
    private String requiredHealth = null;
    private PolicyNode destination = null;
    private Application destinationApplication = null;
    private String compliance = null;
    private String serviceLevelCompliance = null;
    /**
     * The managers turn numeric ids from parsed entries back into users, groups, assets, subnets,
     * applications and protocols.
     */
    private UserManager userManager = null;
    private ApplicationManager applicationManager = null;
    private AssetManager assetManager = null;
    private UserGroupManager userGroupManager = null;
    private ProtocolManager protocolManager = null;
    private AssetGroupManager assetGroupManager = null;
    private SubnetManager subnetManager = null;
    private Protocol protocol = null;
    private Integer port = null;
    private String type = null;
    private String code = null;
    private transient LoggingObject log = null;
    private transient FilterFactory filterFactory = null;
    /**
     * Set by setFilter and cleared only after parseFilter finishes reading a parameter group.
     */
    private boolean filterDirty = true;
    /**
     * The negate flags become a "!" after the entry name and come from a NOT_EQUALS operator when
     * parsing. negateApplication covers both the application entry and the protocol entry.
     */
    private boolean negateUser = false;
    private boolean negateSource = false;
    private boolean negateDestination = false;
    private boolean negateApplication = false;
    private String connectionIncomplete = null;
    /**
     * Written as the trailing "_grouping_" entry and used to choose the connector word between
     * description parts.
     */
    private ReportParameterGroupingOperator filterGrouping = ReportParameterGroupingOperator.AND;
    private LocalizerProvider localizerProvider = null;
    /**
     * isValid returns these codes, together with VALIDATION_LOOKUP_PREFIX, when a single source or
     * destination node lacks a management IP address.
     */
    public static final int ERROR_CODE_SOURCE_NO_IP = 1000;
    public static final int ERROR_CODE_DEST_NO_IP = 1001;
    public static final String VALIDATION_LOOKUP_PREFIX = "applicationDomain.identitySystemDomainRoot.filter.validation.error";
    private TrustedNetwork trustedNetwork = null;
    private ReportDateRange smartDate = null;
    private Date startDate = null;
    private Date endDate = null;
    private TimeZoneProvider timeZoneProvider = null;

    /**
     * Shared pattern for the time range; calculateFilter clones it before each use because a
     * SimpleDateFormat carries mutable state and is not thread-safe.
     */
    private static final SimpleDateFormat TO_TS_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public IManagerReportFilter(ReportFilter innerReportFilter,
                                ReportFilterObjectLoaderProvider reportFilterObjectLoaderProvider,
                                UserManager userManager, UserGroupManager userGroupManager,
                                ApplicationManager applicationManager, AssetManager assetManager,
                                ProtocolManager protocolManager, AssetGroupManager assetGroupManager,
                                SubnetManager subnetManager, FilterFactory filterFactory,
                                LocalizerProvider localizerProvider,
                                TimeZoneProvider timeZoneProvider) {
        // The managers are assigned before parseFilter runs, because parsing looks up every id
        // through them; calling parseFilter earlier would hit null managers.
        super(innerReportFilter, reportFilterObjectLoaderProvider);
        this.userManager = userManager;
        this.applicationManager = applicationManager;
        this.assetManager = assetManager;
        this.userGroupManager = userGroupManager;
        this.protocolManager = protocolManager;
        this.assetGroupManager = assetGroupManager;
        this.protocolManager = protocolManager;
        this.filterFactory = filterFactory;
        this.subnetManager = subnetManager;
        this.localizerProvider = localizerProvider;
        this.timeZoneProvider = timeZoneProvider;
        // Makes the typed fields reflect whatever filter text the wrapped filter already holds.
        parseFilter();
    }

    @Override
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        getInnerReportFilter().setValues(obj, resetOwnedChildren);
    }

    public PolicyNode getDestination() {
        return destination;
    }

    public void setDestination(PolicyNode destination) {
        this.destination = destination;
    }

    public String getRequiredHealth() {
        return requiredHealth;
    }

    public void setRequiredHealth(String requiredHealth) {
        this.requiredHealth = requiredHealth;
    }

    public PolicyNode getSource() {
        return source;
    }

    public void setSource(PolicyNode source) {
        this.source = source;
    }

    public DomainMember getUser() {
        return user;
    }

    public void setUser(DomainMember user) {
        this.user = user;
    }

    /**
     * Every persistent property read or write in this class goes through this cast of the wrapped
     * object.
     */
    public ReportFilter getInnerReportFilter() {
        return (ReportFilter) getInnerDataObject();
    }

    /**
     * Rebuilds the filter text from the typed fields and then recomputes the stored description
     * from it. Each setter above only changes a field, so this must run before the text or the
     * description reflect the change.
     */
    public void calculateFilter() {
        // Cleared first because addFilterField appends to whatever text is currently stored.
        setFilter("");

        if (identityFilter != null) {
            addFilterField(NamedReportFieldFilter.IDENTITY, identityFilter);
        }

        // A source object takes priority over sourceComputerIp. Server, workstation and gateway
        // nodes are written by asset id, and a node of any other type adds no source entry.
        if (source != null) {
            if (source.getType() == PolicyNodeType.SERVER
                    || source.getType() == PolicyNodeType.WORKSTATION || source.getType() == PolicyNodeType.GATEWAY) {
                Node node = (Node) source;
                addFilterField(NamedReportFieldFilter.SOURCE_ASSET_ID,
                               Integer.toString(node.getId()), negateSource);
            }

            else if (source.getType() == PolicyNodeType.NODEGROUP) {
                addFilterField(NamedReportFieldFilter.SOURCE_COMPUTER_GROUP_ID,
                               Integer.toString(source.getId()), negateSource);
            }

            else if (source.getType() == PolicyNodeType.NETWORK) {
                addFilterField(NamedReportFieldFilter.SOURCE_SUBNET_ID,
                               Integer.toString(source.getId()), negateSource);
            }
        }

        else if (sourceComputerIp != null) {
            addFilterField(NamedReportFieldFilter.SOURCE_IP_ADDRESS,
                           sourceComputerIp, negateSource);
        }

        // Destination follows the same rules as source: an object wins over destComputerIp, and
        // node types with no branch here add nothing.
        if (destination != null) {
            if (destination.getType() == PolicyNodeType.SERVER
                    || destination.getType() == PolicyNodeType.WORKSTATION || destination.getType() == PolicyNodeType.GATEWAY) {
                Node node = (Node) destination;
                addFilterField(NamedReportFieldFilter.DESTINATION_ASSET_ID,
                               Integer.toString(node.getId()), negateDestination);
            } else if (destination.getType() == PolicyNodeType.NODEGROUP) {
                addFilterField(NamedReportFieldFilter.DESTINATION_COMPUTER_GROUP_ID,
                               Integer.toString(destination.getId()), negateDestination);
            } else if (destination.getType() == PolicyNodeType.NETWORK) {
                addFilterField(NamedReportFieldFilter.DESTINATION_SUBNET_ID,
                               Integer.toString(destination.getId()),
                               negateDestination);
            }
        } else if (destComputerIp != null) {
            addFilterField(NamedReportFieldFilter.DESTINATION_IP_ADDRESS,
                           destComputerIp, negateDestination);
        }

        // A User becomes a user-id entry and a Group becomes a user-group-id entry; any other
        // DomainMember adds nothing.
        if (user != null) {
            if (user instanceof User) {
                addFilterField(NamedReportFieldFilter.SOURCE_USER_ID, Integer.toString(user.getId()), negateUser);
            } else if (user instanceof Group) {
                addFilterField(NamedReportFieldFilter.SOURCE_USER_GROUP_ID, Integer.toString(user.getId()), negateUser);
            }
        }

        if (destinationApplication != null) {
            addFilterField(NamedReportFieldFilter.DESTINATION_APPLICATION_ID, Integer.toString(destinationApplication.getId()), negateApplication);
        }

        if (compliance != null) {
            addFilterField(NamedReportFieldFilter.ACCEPTED, compliance);
        }

        if (requiredHealth != null) {
            addFilterField(NamedReportFieldFilter.HEALTH, requiredHealth);
        }

        // With a port the value starts with the delimiter, so protocol 6 and port 80 give "_6_80",
        // the int-array form that parseFilter reads back into protocol and port. Without a port it
        // is just "6" under the protocol-id entry.
        if (protocol != null) {
            StringBuffer buf = port != null
                    ? new StringBuffer(INT_ARRAY_DELIMETER)
                    : new StringBuffer();

            buf.append(protocol.getId());

            if (port != null) {
                buf.append(INT_ARRAY_DELIMETER);
                buf.append(port);

                addFilterField(NamedReportFieldFilter.DESTINATION_PROTOCOL_AND_PORT, buf.toString(), negateApplication);
            } else {
                addFilterField(NamedReportFieldFilter.PROTOCOL_ID, buf.toString(), negateApplication);
            }
        }

        if (serviceLevelCompliance != null) {
            addFilterField(NamedReportFieldFilter.SERVICELEVEL_STATUS, serviceLevelCompliance);
        }

        if (connectionIncomplete != null) {
            addFilterField(NamedReportFieldFilter.CONNECTION_INCOMPLETE, connectionIncomplete);
        }

        // The smart date range is written through its date-type constants, separately from the
        // explicit start and end dates below.
        if (smartDate != null) {
            addFilterField(NamedReportFieldFilter.TIME, smartDate.getDateTypeConstants());
        }

        // Both dates are needed; if only one is set, no explicit range entry is written. The value
        // is "start.0000+00|end.0000+00", each date formatted as yyyy-MM-dd HH:mm:ss, and the
        // between flag adds "?" after the name.
        if (startDate != null && endDate != null) {
            SimpleDateFormat formatter = (SimpleDateFormat) TO_TS_FORMATTER.clone();
            addFilterField(
                    NamedReportFieldFilter.TIME,
                    new StringBuilder(formatter.format(startDate)).append(".0000+00").append("|")
                            .append(formatter.format(endDate)).append(".0000+00").toString(),
                    false,
                    true);
        }

        if (trustedNetwork != null) {
            addFilterField(NamedReportFieldFilter.STATION_GROUP_ID,
                    Integer.toString(trustedNetwork.getId()));
        }

        // The grouping entry uses a literal name rather than a NamedReportFieldFilter and is
        // always last; getReportFieldFilters and getURL skip it by that name.
        addFilterField("_grouping_", filterGrouping.toString(), false, false);
        // The description is recomputed through toString, which re-reads the text just built, so
        // it needs a localizer and a filter factory in place.
        setDescription(toString());
    }

    /**
     * The overloads below narrow to the string-named form, with negation and between defaulting to
     * false.
     */
    private void addFilterField(NamedReportFieldFilter reportField,
                                String fieldValue) {
        addFilterField(reportField, fieldValue, false);
    }

    private void addFilterField(NamedReportFieldFilter reportField,
                                String fieldValue, boolean isNegated) {
        addFilterField(reportField.getName(), fieldValue, isNegated, false);
    }

    private void addFilterField(NamedReportFieldFilter reportField,
                                String fieldValue, boolean isNegated, boolean isBetween) {
        addFilterField(reportField.getName(), fieldValue, isNegated, isBetween);
    }

    /**
     * Appends one entry to the stored text; for example, a negated entry with value 42 becomes
     * ",<name>!::42", with no leading comma when the text is still empty. Each call goes through
     * setFilter, so it also marks the filter dirty.
     */
    private void addFilterField(String fieldName, String fieldValue, boolean isNegated, boolean isBetween) {
        String filter = getFilter();

        if (!filter.equals("")) {
            filter += ",";
        }

        filter += fieldName;

        if (isNegated) {
            filter += "!";
        }

        if (isBetween) {
            filter += "?";
        }

        filter += "::" + fieldValue;

        setFilter(filter);
    }

    /**
     * Joins entries with commas; a null or empty list gives "".
     */
    private static String getFilterString(List<String> filterFields) {
        StringBuffer strbf = new StringBuffer();

        if (filterFields != null) {
            for (String filterField : filterFields) {
                if (strbf.length() > 0) {
                    strbf.append(",");
                }

                strbf.append(filterField);
            }
        }

        return strbf.toString();
    }

    /**
     * Reads the stored filter text and sets the typed fields from it. A field with no matching
     * parameter keeps its current value, so parsing overlays the fields rather than resetting
     * them.
     */
    public void parseFilter() {
        ReportParameterGroup paramGroup = null;

        try {
            // The bytes come from String.getBytes, so they use the platform's default charset.
            paramGroup = STRING_FILTER_REPORT_READER.readReport(new ByteArrayInputStream(getFilterString(getFields()).getBytes())).getParameters();
        } catch (ReportReadException e) {
            // On a read failure nothing is assigned, including the grouping and the dirty flag.
            getLog().error("Error", e);
            return;
        }

        if (paramGroup != null) {
            ReportParameter param = null;
            boolean isNegated = false;

            for (Groupable groupable : paramGroup.getParameters()) {
                param = (ReportParameter) groupable;
                // A parameter counts as negated only when its operator is NOT_EQUALS; any other
                // operator clears the flag for that field.
                isNegated = param.getOperator() == ReportFieldOperator.NOT_EQUALS;

                // Id cases look the object up through the matching manager. When the manager
                // throws, the error is logged, and both the field and its negate flag stay as they
                // were.
                switch (param.getField()) {
                    case USER_ID:

                        try {
                            user =
                                    (DomainMember) userManager.get(((Number) param.getValue()).intValue());
                            negateUser = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    case USER_GROUP_ID:

                        try {
                            user =
                                    (DomainMember) userGroupManager.get(((Number) param.getValue()).intValue());
                            negateUser = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    case SOURCE_ASSET_ID:

                        try {
                            source =
                                    (PolicyNode) assetManager.get(((Number) param.getValue()).intValue());
                            negateSource = isNegated;
                        } catch (NumberFormatException e) {
                            getLog().error("Error", e);
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    // IP values come in as InetAddress objects and are stored as their textual
                    // host address.
                    case SOURCE_IP_ADDRESS:
                        sourceComputerIp = ((InetAddress) param.getValue()).getHostAddress();
                        negateSource = isNegated;

                        break;

                    case DESTINATION_IP_ADDRESS:
                        destComputerIp = ((InetAddress) param.getValue()).getHostAddress();
                        negateDestination = isNegated;

                        break;

                    case SOURCE_NODE_GROUP_ID:

                        try {
                            source =
                                    (PolicyNode) assetGroupManager.get(((Number) param.getValue()).intValue());
                            negateSource = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    case DESTINATION_NODE_GROUP_ID:

                        try {
                            destination =
                                    (PolicyNode) assetGroupManager.get(((Number) param.getValue()).intValue());
                            negateDestination = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    case DESTINATION_APPLICATION_ID:

                        try {
                            destinationApplication =
                                    (Application) applicationManager.get(((Number) param.getValue()).intValue());
                            negateApplication = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    // ENABLED values are stored as text in identityFilter, which calculateFilter
                    // writes back under the identity entry.
                    case ENABLED:
                        identityFilter = param.getValue().toString();
                        break;

                    case ACCEPTED:
                        compliance = param.getValue().toString();
                        break;

                    case HEALTH_LEVEL:
                        requiredHealth = param.getValue().toString();
                        break;

                    case DESTINATION_ASSET_ID:

                        try {
                            destination =
                                    (PolicyNode) assetManager.get(((Number) param.getValue()).intValue());
                            negateDestination = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    case PROTOCOL_ID:

                        try {
                            protocol = (Protocol) protocolManager.get(((Number) param.getValue()).intValue());
                            negateApplication = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    // The port changes without touching any negate flag; negation for protocol
                    // entries comes from the protocol parameter.
                    case DESTINATION_PORT_ICMP_CODE:
                        this.port = ((Number) param.getValue()).intValue();
                        break;
                    case DESTINATION_SUBNET_ID:

                        try {
                            destination = (PolicyNode) subnetManager.get(((Number) param.getValue()).intValue());
                            negateDestination = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    case SOURCE_SUBNET_ID:

                        try {
                            source = (PolicyNode) subnetManager.get(((Number) param.getValue()).intValue());
                            negateSource = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        break;

                    case SERVICE_LEVEL_STATUS:
                        serviceLevelCompliance = param.getValue().toString();
                        break;

                    case INCOMPLETE:
                        connectionIncomplete = param.getValue().toString();
                        break;

                    // The value is an int array: element 0 is the protocol id and an optional
                    // element 1 is the port. [6, 80] sets protocol 6 and port 80, while a
                    // one-element array leaves the port as it was.
                    case DESTINATION_PROTOCOL_AND_PORT:
                        Integer[] protoAndPort = (Integer[]) param.getValue();
                        try {
                            protocol = (Protocol) protocolManager.get(protoAndPort[0]);
                            negateApplication = isNegated;
                        } catch (ManagerException e) {
                            getLog().error("Error", e);
                        }

                        if (protoAndPort.length == 2) {
                            port = protoAndPort[1];
                        }

                        break;

                    // Fields with no case here change no typed field and stay only in the stored
                    // text.
                    default:
                        break;
                }
            }

            // Grouping comes from the parsed group, not from the field; only a successful read
            // reaches this point.
            filterGrouping = paramGroup.getGroupingOperator();
            filterDirty = false;
        }
    }


    /**
     * Splits the stored text on commas into entries. Null or empty text gives an empty list, and
     * each call builds a new list.
     */
    public List<String> getFields() {
        List<String> filterFields = new ArrayList<String>();
        String delimiter = ",";

        if ((getFilter() != null) && (!getFilter().equals(""))) {
            String[] filterFieldsArr = getFilter().split(delimiter);

            for (String filterField : filterFieldsArr) {
                filterFields.add(filterField);
            }

            return filterFields;
        }
        return new ArrayList<String>();
    }

    public String getIdentityFilter() {
        return identityFilter;
    }

    public void setIdentityFilter(String identityFilter) {
        this.identityFilter = identityFilter;
    }

    public String getSourceComputerIp() {
        return sourceComputerIp;
    }

    public void setSourceComputerIp(String sourceComputerIp) {
        this.sourceComputerIp = sourceComputerIp;
    }

    public String getDestComputerIp() {
        return destComputerIp;
    }

    public void setDestComputerIp(String destComputerIp) {
        this.destComputerIp = destComputerIp;
    }

    public String getCompliance() {
        return compliance;
    }

    public void setCompliance(String compliance) {
        this.compliance = compliance;
    }

    /**
     * Computed from the current filter text each time rather than read from the wrapped filter's
     * stored description.
     */
    public String getDescription() {
        return toString();
    }

    @Override
    public String getFilter() {
        return getInnerReportFilter().getFilter();
    }

    @Override
    public String getName() {
        return getInnerReportFilter().getName();
    }

    @Override
    public void setDescription(String description) {
        getInnerReportFilter().setDescription(description);
    }

    /**
     * Marks the filter dirty but does not parse; the typed fields keep their old values until
     * parseFilter runs.
     */
    @Override
    public void setFilter(String filter) {
        getInnerReportFilter().setFilter(filter);
        filterDirty = true;
    }

    @Override
    public void setName(String name) {
        getInnerReportFilter().setName(name);
    }

    @Override
    public String getAuditMessage() {
        return getInnerReportFilter().getAuditMessage();
    }

    @Override
    public Date getCreationTime() {
        return getInnerReportFilter().getCreationTime();
    }

    @Override
    public Date getUpdateTime() {
        return getInnerReportFilter().getUpdateTime();
    }

    @Override
    public void setCreationTime(Date creationTime) {
        getInnerReportFilter().setCreationTime(creationTime);
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        getInnerReportFilter().setUpdateTime(updateTime);
    }

    @Override
    public void addDataObjectUpdateListener(
            DataObjectUpdateListener listener) {
        getInnerReportFilter().addDataObjectUpdateListener(listener);
    }

    @Override
    public void fireDataObjectUpdateEvent() {
        getInnerReportFilter().fireDataObjectUpdateEvent();
    }

    @Override
    public int getId() {
        return getInnerReportFilter().getId();
    }

    @Override
    public Map getTransientValues() {
        return getInnerReportFilter().getTransientValues();
    }

    @Override
    public boolean isSystemObject() {
        return getInnerReportFilter().isSystemObject();
    }

    @Override
    public void removeDataObjectUpdateListener(
            DataObjectUpdateListener listener) {
        getInnerReportFilter().removeDataObjectUpdateListener(listener);
    }

    @Override
    public void setId(int id) {
        getInnerReportFilter().setId(id);
    }

    @Override
    public void setSystemObject(boolean systemObject) {
        getInnerReportFilter().setSystemObject(systemObject);
    }

    @Override
    public void setTransientValues(Map transientValues) {
        getInnerReportFilter().setTransientValues(transientValues);
    }

    @Override
    public void setValues(DataObject obj) {
        getInnerReportFilter().setValues(obj);
    }

    @Override
    public int compareTo(Object other) {
        return getInnerReportFilter().compareTo(other);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Application getDestinationApplication() {
        return destinationApplication;
    }

    public void setDestinationApplication(Application destinationApplication) {
        this.destinationApplication = destinationApplication;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setConnectionIncomplete(String connectionCompletion) {
        this.connectionIncomplete = connectionCompletion;
    }

    public String getConnectionIncomplete() {
        return connectionIncomplete;
    }

    /**
     * For int-array fields each element is written with the delimiter in front, so [6, 80] gives
     * "_6_80" and an empty array gives "". Other values use toString.
     */
    private static String getParameterStringValue(ReportParameter parameter) {
        String paramStrValue = null;

        switch (parameter.getField().getType()) {
            case INTARRAY:
                StringBuffer strbf = new StringBuffer();

                for (Integer intValue : (Integer[]) parameter.getValue()) {
                    strbf.append(INT_ARRAY_DELIMETER);
                    strbf.append(intValue);
                }

                paramStrValue = strbf.toString();

                break;
            default:
                paramStrValue = parameter.getValue().toString();
                break;
        }

        return paramStrValue;
    }

    /**
     * Builds a filter object for each parsed parameter through the factory and joins their display
     * texts. Station-group and time parameters are left out of the description. Read and creation
     * failures are logged and then rethrown unchecked, and a null parameter group gives "".
     */
    public static String makeDescriptionFromFilterStrs(List<String> filterFieldStrs, ReportParameterGroupingOperator filterGrouping, Localizer localizer, FilterFactory filterFactory) {
        ReportParameterGroup paramGroup = null;

        try {
            paramGroup = STRING_FILTER_REPORT_READER.readReport(new ByteArrayInputStream(getFilterString(filterFieldStrs).getBytes())).getParameters();
        } catch (ReportReadException e) {
            LoggingObject.createLog(IManagerReportFilter.class).error("Error", e);
            throw new RuntimeException(e);
        }

        if (paramGroup != null) {
            List<ReportFieldFilter> filterFields = new ArrayList<ReportFieldFilter>(paramGroup.getParameters().size());

            for (Groupable param : paramGroup.getParameters()) {
                // The entry name comes from the NamedReportFieldFilter that matches the
                // parameter's field, and negation comes from the NOT_EQUALS operator, mirroring
                // the entry form that calculateFilter writes.
                FilterConstructionParameters filterConstructionParameters = new FilterConstructionParameters(NamedReportFieldFilter.getByReportField(((ReportParameter) param).getField()).getName(),
                        ReportField.class,
                        getParameterStringValue((ReportParameter) param),
                        ((ReportParameter) param).getOperator() == ReportFieldOperator.NOT_EQUALS);

                if (!NamedReportFieldFilter.getByReportField(((ReportParameter) param).getField()).equals(NamedReportFieldFilter.STATION_GROUP_ID)
                        && !NamedReportFieldFilter.getByReportField(((ReportParameter) param).getField()).equals(NamedReportFieldFilter.TIME)) {
                    try {
                        ReportFieldFilter filter = (ReportFieldFilter) filterFactory.createFilter(filterConstructionParameters);

                        // A null result from the factory is skipped, so that parameter adds
                        // nothing to the description.
                        if (filter != null) {
                            filterFields.add(filter);
                        }
                    } catch (FilterCreationException e) {
                        LoggingObject.createLog(IManagerReportFilter.class).error("Error", e);
                        throw new RuntimeException(e);
                    }
                }
            }

            return makeDescriptionFromFilters(filterFields, filterGrouping, localizer, filterFactory);
        } else {
            return "";
        }
    }

    /**
     * Produces text such as "A(Not x) and B(y)", where the connector is the localized word for AND
     * or OR. The connector goes only between parts, and any other grouping value joins the parts
     * with nothing between them.
     */
    public static String makeDescriptionFromFilters(List<ReportFieldFilter> filterFields, ReportParameterGroupingOperator filterGrouping, Localizer localizer, FilterFactory filterFactory) {
        String filterInfo = "";

        for (int filterIndex = 0;
             filterIndex < filterFields.size();
             filterIndex++) {
            ReportFieldFilter filter = (ReportFieldFilter) filterFields.get(
                    filterIndex);
            filterInfo += filter.getDisplayName() + "(";

            if (filter.isNegated()) {
                filterInfo += "Not ";
            }

            filterInfo += filter.getDisplayValue() + ")";

            if (filterIndex < (filterFields.size() - 1)) {
                if (filterGrouping == ReportParameterGroupingOperator.AND) {
                    filterInfo += " " + localizer.getString("applicationDomain.siteDomainRoot.constants.reportUI.filter.grouping.and", null) + " ";
                } else if (filterGrouping == ReportParameterGroupingOperator.OR) {
                    filterInfo += " " + localizer.getString("applicationDomain.siteDomainRoot.constants.reportUI.filter.grouping.or", null) + " ";
                }
            }
        }

        return filterInfo;
    }

    /**
     * Uses the current filter text and grouping, and needs the localizer provider and filter
     * factory to be non-null.
     */
    @Override
    public String toString() {
        List<String> filterFields = getFields();

        return makeDescriptionFromFilterStrs(filterFields, this.filterGrouping, this.localizerProvider.getLocalizer(), this.filterFactory);
    }

    /**
     * Makes one filter object per entry by splitting it at "::" into a name and a value. A "!" in
     * the name marks negation and is cut off along with whatever follows it. The grouping entry is
     * skipped, and a creation failure is logged and rethrown unchecked.
     */
    public ArrayList<ReportFieldFilter> getReportFieldFilters() {
        List<String> filterFields = getFields();
        ArrayList<ReportFieldFilter> reportFieldFilters = new ArrayList<ReportFieldFilter>();

        for (int filterIndex = 0;
             filterIndex < filterFields.size();
             filterIndex++) {
            String filterField = filterFields.get(filterIndex);
            String[] filterFieldParts = filterField.split("::");
            String fieldName = filterFieldParts[0];
            int notSymbalPos = filterFieldParts[0].indexOf("!");
            boolean isNegated = false;

            if (!fieldName.equals("_grouping_")) {
                if (notSymbalPos > -1) {
                    isNegated = true;
                    fieldName = filterFieldParts[0].substring(0, notSymbalPos);
                }

                FilterConstructionParameters filterConstructionParameters = new FilterConstructionParameters(
                        fieldName,
                        ReportField.class, filterFieldParts[1], isNegated);

                try {
                    ReportFieldFilter filter = (ReportFieldFilter) filterFactory.createFilter(filterConstructionParameters);

                    if (filter != null) {
                        reportFieldFilters.add(filter);
                    }
                } catch (FilterCreationException e) {
                    getLog().error("Error", e);
                    throw new RuntimeException(e);
                }
            }
        }

        return reportFieldFilters;
    }

    /**
     * Builds the path with the "filter" parameter name and the report workflow, so the workflows
     * segment is always appended.
     */
    public String getURL() {
        return getURL("filter", ReportWorkflowState.NAME, ReportFilterWorkflowParameterSerializer.getReportFilterParameterName(), FilterGroupingWorkflowParameterSerializer.PARAMETER_NAME_GROUPING);
    }

    /**
     * Gives a path such as
     * "/filter/<entry>/filter/<entry>/<idParam>/<id>/<groupParam>/AND/workflows/<workflow>", with
     * entries copied unchanged from the filter text. Any entry containing "_grouping_" is left out
     * because grouping gets its own segment.
     */
    public String getURL(String filterParameterName, String workflowName, String reportFilterWorkflowParameterName, String filterGroupingParameterName) {
        List<String> filterFields = getFields();
        String filterUrlData = "";

        for (String filterField : filterFields) {
            if (!filterField.contains("_grouping_")) {
                filterUrlData += "/" + filterParameterName + "/" +
                        filterField;
            }

        }

        filterUrlData += "/" + reportFilterWorkflowParameterName + "/" + getId();

        filterUrlData += "/" + filterGroupingParameterName + "/" +
                filterGrouping.toString();

        // The workflows segment depends on filterParameterName being non-null, not on
        // workflowName.
        if (filterParameterName != null) {
            filterUrlData += "/workflows/" + workflowName;
        }

        return filterUrlData;
    }

    @Override
    public Integer getVersion() {
        return this.getInnerReportFilter().getVersion();
    }

    @Override
    public void setVersion(Integer version) {
        this.getInnerReportFilter().setVersion(version);
    }

    public String getServiceLevelCompliance() {
        return serviceLevelCompliance;
    }

    public void setServiceLevelCompliance(String serviceLevelCompliance) {
        this.serviceLevelCompliance = serviceLevelCompliance;
    }

    public boolean isNotApplication() {
        return negateApplication;
    }

    public boolean isNotDestination() {
        return negateDestination;
    }

    public boolean isNotSource() {
        return negateSource;
    }

    public boolean isNotUser() {
        return negateUser;
    }

    public void setNotApplication(boolean notApplication) {
        this.negateApplication = notApplication;
    }

    public void setNotDestination(boolean notDestination) {
        this.negateDestination = notDestination;
    }

    public void setNotSource(boolean notSource) {
        this.negateSource = notSource;
    }

    public void setNotUser(boolean notUser) {
        this.negateUser = notUser;
    }

    public ReportParameterGroupingOperator getFilterGrouping() {
        return filterGrouping;
    }

    public void setFilterGrouping(
            ReportParameterGroupingOperator filterGrouping) {
        // Only AND grouping is supported; the argument is ignored
        this.filterGrouping = ReportParameterGroupingOperator.AND;
    }

    /**
     * Only single source and destination nodes are checked, and the source check runs first, so
     * when both fail the source error code is returned.
     */
    public ValidationResult isValid() {
        if (source != null && (source.getType() == PolicyNodeType.SERVER
                || source.getType() == PolicyNodeType.WORKSTATION || source.getType() == PolicyNodeType.GATEWAY)) {
            final Node node = (Node) source;

            if (node.getManagementInterface() == null || node.getManagementInterface().getIpAddress() == null) {
                return new ValidationResult(ERROR_CODE_SOURCE_NO_IP, VALIDATION_LOOKUP_PREFIX);
            }
        }

        if (destination != null && (destination.getType() == PolicyNodeType.SERVER
                || destination.getType() == PolicyNodeType.WORKSTATION || destination.getType() == PolicyNodeType.GATEWAY)) {
            final Node node = (Node) destination;

            if (node.getManagementInterface() == null || node.getManagementInterface().getIpAddress() == null) {
                return new ValidationResult(ERROR_CODE_DEST_NO_IP, VALIDATION_LOOKUP_PREFIX);
            }
        }

        return new ValidationResult();
    }

    /**
     * Joins the entries with commas, stores the result as the filter text, sets the grouping and
     * then parses, so the typed fields follow the new text. The text is stored as given;
     * calculateFilter is not called here.
     */
    public void setFilterFields(List<String> filterFields, ReportParameterGroupingOperator filterGrouping) {
        String filter = "";

        for (int filterFieldIndex = 0;
             filterFieldIndex < filterFields.size();
             filterFieldIndex++) {
            filter = filter +
                    filterFields.get(filterFieldIndex);

            if (filterFieldIndex != (filterFields.size() - 1)) {
                filter += ",";
            }
        }

        setFilter(filter);
        setFilterGrouping(filterGrouping);
        parseFilter();
    }

    /**
     * Each filter object is converted to an entry string through its toString before the
     * list-of-strings overload stores and parses them.
     */
    public void setFilterFields(ArrayList<ReportFieldFilter> filters, ReportParameterGroupingOperator filterGroupingOperator) {
        List<String> filterFields = new ArrayList<String>();

        for (ReportFieldFilter reportFieldFilter : filters) {
            filterFields.add(reportFieldFilter.toString());
        }

        setFilterFields(filterFields, this.filterGrouping);
    }

    public TrustedNetwork getTrustedNetwork() {
        return trustedNetwork;
    }

    public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
        this.trustedNetwork = trustedNetwork;
    }

    public ReportDateRange getSmartDate() {
        return smartDate;
    }

    public void setSmartDate(ReportDateRange smartDate) {
        this.smartDate = smartDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
