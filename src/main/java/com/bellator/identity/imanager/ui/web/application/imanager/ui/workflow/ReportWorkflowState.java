package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.TableListObjectSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Direction;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.FilterTypeConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerReportFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterGroupingProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterTypeProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFieldFilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportExportType;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CriteriaWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CustomReportFilterWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DirectionWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterGroupWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterGroupingWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterTypeWorkflowSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.TrustedNetworkParameterSerializer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.time.TimeOfDay;

/**
 * Holds a report page's state: query parameters, date range, filters and the selected assets and
 * applications. Each part is carried in request parameters by the serializers registered in the
 * constructor.
 */
public class ReportWorkflowState extends ListViewWorkflowState<ReportRow,ReportQueryParameters> implements ReportFilterProvider, FilterTypeProvider, InspectorWorkflowState {

    /**
     * properties set at contruction != null
     */
    private ReportQueryParameters reportQueryParameters = null;
    private TrustedNetworkParameterSerializer trustedNetworkParameterSerializer = null;
    private CustomReportFilterWorkflowParameterSerializer reportFilterWorkflowParameterSerializer = null;
    private DateWorkflowParameterSerializer startDateWorkflowParameterSerializer = null;
    private DateWorkflowParameterSerializer endDateWorkflowParameterSerializer = null;
    private DirectionWorkflowParameterSerializer directionWorkflowParameterSerializer = null;
    private FilterGroupWorkflowParameterSerializer filterGroupWorkflowParameterSerializer = null;
    private WorkflowParameterSerializer dateTypeWorkflowParameterSerializer = null;
    private String dateType = "smart";
    /**
     * report fields
     */
    private ReportDateRange smartDate = null;
    private String customDateDisplayName = null;
    private List<ReportDateRange> dateRanges = null;
    private ReportExportType exportType = null;
    private String exportPages = null;
    private List<Node> selectedAssetsForAdd = new ArrayList<Node>();
    private List<Application> selectedApplicationsForAdd = new ArrayList<Application>();
    private ArrayWorkflowParameterSerializer<Node> discoveredAssetObjectWorkflowParameterSerializer = null;
    private ArrayWorkflowParameterSerializer<Application> discoveredApplicationObjectWorkflowParameterSerializer = null;
    /**
     * inspector fields
     */
    private AssetManagerProvider assetManagerProvider = null;
    private IManagerDataObjectFactory dataObjectFactory = null;
    private ReportFilter reportFilter = null;
    private ReportFilter defaultReportFilter = null;
    /**
     * This flag is true only while the selected filter is a custom report filter. importState
     * clears it otherwise.
     */
    private boolean customFilter = false;  //identifies if is a custom custom report filter

    private transient LoggingObject log = null;

    private FilterGroupingWorkflowParameterSerializer filterGroupingSerializer = null;
    private FilterTypeConstants.FilterType filterType = FilterTypeConstants.FilterType.Simple;
    private CriteriaWorkflowParameterSerializer criteriaWorkflowParameterSerializer = null;
    private FilterTypeWorkflowSerializer filterTypeWorkflowSerializer = null;
    private WorkflowParameterSerializer customFilterWorkflowParameterSerializer = null;
    private ReportFilter anyReportFilter = null;
    public static String NAME = "report";

    /**
     * Base of the serializers written inline in the constructor. They read and write the state
     * held in their state field, which clone points at the clone.
     */
    private abstract class StateSerializer implements WorkflowParameterSerializer {
        ReportWorkflowState state = ReportWorkflowState.this;

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    private abstract class StateArraySerializer<T> implements ArrayWorkflowParameterSerializer<T> {
        ReportWorkflowState state = ReportWorkflowState.this;

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }


    public ReportWorkflowState(TrustedNetworkLoaderProvider trustedNetworkLoaderProvider,
                               TrustedNetwork defaultTrustedNetwork,
                               FilterFactory filterProcessorRegistrar,
                               List<ReportDateRange> dateRanges,
                               String customDateDisplayName,
                               DirectionConstants directionConstants,
                               ReportExportType defaultReportExportType,
                               AssetManagerProvider assetManagerProvider,
                               IManagerDataObjectFactory dataObjectFactory,
                               DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl> reportFilterLoaderProvider,
                               ReportFilter anyReportFilter,
                               int maxRecordsPerPage,
                               TrustedNetwork defaultSelectedTrustedNetwork,
                               Date reportStartDate,
                               Date reportEndDate,
                               String dateType,
                               String dateName,
                               String defaultDateName) {
        super(NAME, new ReportQueryParameters(directionConstants), maxRecordsPerPage);
        this.reportQueryParameters = (ReportQueryParameters) getQueryParameters();
        this.assetManagerProvider = assetManagerProvider;
        this.dataObjectFactory = dataObjectFactory;
        this.customDateDisplayName = customDateDisplayName;
        this.dateType = dateType;
        this.dateRanges = dateRanges;
        this.exportType = defaultReportExportType;
        // The export starts on the current page only.
        this.exportPages = "current";
        this.reportFilter = anyReportFilter;
        this.anyReportFilter = anyReportFilter;
        String dropDownDateName = dateName;

        // For a custom date the dropdown still needs a named range selected, so the default date
        // name is looked up instead of the given name. The start and end dates passed in are
        // kept as given.
        if (this.dateType.equals("custom"))
            dropDownDateName = defaultDateName;

        //set default date ranges
        for (ReportDateRange dateRange : dateRanges)
        {
            if (dateRange.getName().equals(dropDownDateName))
            {
                this.smartDate = dateRange;
                if (!this.dateType.equals("custom")) {
                    reportStartDate = dateRange.getStartDate();
                    reportEndDate = dateRange.getEndDate();
                }
                break;
            }
        }

        //Sanity check incase we didn't find a select option to hook our smart date in to grab one from the list
        if (smartDate == null && this.dateType.equals("smart")) {
            this.smartDate = dateRanges.get(0);
            reportStartDate = smartDate.getStartDate();
            reportEndDate = smartDate.getEndDate();
            getLog().warn("Picking a smart date as we couldn't find one by name: "+dropDownDateName);
        }

        // The providers read reportQueryParameters through the enclosing instance. This is why
        // clone rebinds them, and why this field must be assigned before these serializers are
        // used.
        filterGroupWorkflowParameterSerializer = new FilterGroupWorkflowParameterSerializer(filterProcessorRegistrar, new FilterProvider<ReportFieldFilter>() {
            public List<ReportFieldFilter> getFilters() {
                return reportQueryParameters.getFilters();
            }
        }, ReportField.class);
        startDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer("startdate", new MutableDateProvider() {
            public Date getDate() {
                return reportQueryParameters.getStartDate();
            }

            public void setDate(Date date) {
                reportQueryParameters.setStartDate(date);
            }
        });
        endDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer("enddate", new MutableDateProvider() {
            public Date getDate() {
                return reportQueryParameters.getEndDate();
            }

            public void setDate(Date date) {
                reportQueryParameters.setEndDate(date);
            }
        });

        trustedNetworkParameterSerializer = new TrustedNetworkParameterSerializer(trustedNetworkLoaderProvider, reportQueryParameters);
        // The filter list and grouping are reached through this state's getters, so they always
        // reflect the current query parameters.
        reportFilterWorkflowParameterSerializer = new CustomReportFilterWorkflowParameterSerializer(reportFilterLoaderProvider, this, anyReportFilter, new ReportFieldFilterProvider() {
            public List<ReportFieldFilter> getReportFieldFilters() {
                return ReportWorkflowState.this.getFilters();
            }
        }, new FilterGroupingProvider() {
            public ReportParameterGroupingOperator getFilterGrouping() {
                return ReportWorkflowState.this.getFilterGrouping();
            }

            public void setFilterGrouping(ReportParameterGroupingOperator filterGrouping) {
                ReportWorkflowState.this.setFilterGrouping(filterGrouping);
            }
        }, this.dataObjectFactory);

        directionWorkflowParameterSerializer = new DirectionWorkflowParameterSerializer(reportQueryParameters, directionConstants);
        dateTypeWorkflowParameterSerializer = new StateSerializer() {
            public void deSerializeValue(String value) {
                //Assume picking a custom date, since as long as we pick a select option default we overwrite this otherwise we know its custom
                state.setDateType("custom");
                for (ReportDateRange dateRange : state.dateRanges)
                {
                    //Not our custom date value
                    if (dateRange.getName().equals(value)) {
                        state.setDateType("smart");
                        state.setSmartDate(dateRange);
                        break;
                    }
                }
            }

            @Override
            public String getParameterName() {
                return "datename";
            }

            public String serializeValue() {
                if (state.isUsingCustomDate())
                    return "custom";
                else
                    return state.getSmartDate().getName();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws
                    CloneNotSupportedException {
                Object clonedObj = null;
                clonedObj = super.clone();
                return clonedObj;
            }
        };

        discoveredAssetObjectWorkflowParameterSerializer = new StateArraySerializer<Node>() {
            /**
             * only need hostname if there is a hostname
             */
            public String serializeValue() {
                List<Node> dataObjects = getDataObjects();
                String value = null;
                if (dataObjects != null) {
                    // Only the first node's first interface address is written. A node name, when
                    // present, is appended after the "hostName:" marker that deSerializeValues
                    // splits on.
                    value = ((Interface) dataObjects.get(0).getInterfaces().iterator().next()).getIpAddress().getHostAddress();
                    if (dataObjects.get(0).getName() != null){
                        value += "hostName:"+ dataObjects.get(0).getName();
                    }
                }

                return value;
            }

            public String[] serializeValuesToArray() {
                List<Node> dataObjects = getDataObjects();
                String[] values = null;
                if (dataObjects != null) {
                    values = new String[dataObjects.size()];
                    int dataObjectIndex = 0;
                    for (Node dataObject : dataObjects) {
                        values[dataObjectIndex] = ((Interface) dataObject.getInterfaces().iterator().next()).getIpAddress().getHostAddress();
                        if (dataObject.getName() != null){
                            values[dataObjectIndex] += "hostName:"+ dataObject.getName();
                        }
                        dataObjectIndex++;
                    }
                }
                return values;
            }

            @Override
            public void deSerializeValue(final String value) {
                if (value != null) {
                    final String[] values = new String[]{value};
                    deSerializeValues(values);
                }
            }

            public void deSerializeValues(final String[] values) {
                if (values != null) {
                    final ArrayList<Node> dataObjects = new ArrayList<Node>();
                    Node tempDataObject = null;
                    String ip;
                    String hostName;
                    int dataObjectIndex = 0;
                    for (String value : values) {
                        String[] splitValues = value.split("hostName:");
                        ip = splitValues[0];
                        hostName = ip;

                        if (splitValues.length > 1) {
                            hostName = splitValues[1];
                        }

                        tempDataObject = null;
                        // Each entry builds a fresh node holding exactly one interface. The IP
                        // text is used both for the interface address and for the FQMN.
                        tempDataObject = (Node) ReportWorkflowState.this.assetManagerProvider.getAssetManager().getNew();
                        Interface newInterface = ReportWorkflowState.this.dataObjectFactory.createInterface();
                        // A value that InetAddress cannot resolve is logged and skipped, so the
                        // resulting list can be shorter than the input.
                        try {
                            newInterface.setIpAddress(InetAddress.getByName(ip));
                        } catch (UnknownHostException e) {
                            ReportWorkflowState.this.getLog().error("Error", e);
                            continue;
                        }
                        tempDataObject.setInterfaces(new HashSet<Interface>(Arrays.asList(newInterface)));

                        tempDataObject.setName(hostName);
                        tempDataObject.setFQMN(ip);

                        if (tempDataObject != null) {
                            //add it into the array
                            dataObjects.add(tempDataObject);

                        }
                        dataObjectIndex++;
                    }
                    setDataObjects(dataObjects);
                }
            }

            public List<Node> getDataObjects() {
                return state.getSelectedAssetsForAdd();
            }

            protected void setDataObjects(List<Node> dataObjects) {
                state.setSelectedAssetsForAdd(dataObjects);
            }

            @Override
            public String getParameterName() {
                return "node_ip";
            }

            public boolean supportsArrays() {
                return true;
            }

            @Override
            public Object clone() throws
                    CloneNotSupportedException {
                return super.clone();
            }
        };

        discoveredApplicationObjectWorkflowParameterSerializer = new StateArraySerializer<Application>() {
            public String serializeValue() {
                List<Application> dataObjects = getDataObjects();
                String value = null;
                if (dataObjects != null) {
                    value = "";
                    Application dataObject = dataObjects.get(0);
                    // Only applications whose attribute is a PortRange are written. Any other
                    // application yields an empty string here.
                    if (dataObject.getAttribute() instanceof PortRange) {
                        value = "destination_port::" + ((PortRange) dataObject.getAttribute()).getMin();
                        value += ",dest_app_protocol::" + dataObject.getProtocol().getId();
                    }
                }
                return value;
            }

            public String[] serializeValuesToArray() {
                List<Application> dataObjects = getDataObjects();
                String[] values = null;
                if (dataObjects != null) {
                    values = new String[dataObjects.size()];
                    int dataObjectIndex = 0;
                    for (Application dataObject : dataObjects) {
                        String value = "";
                        if (dataObject.getAttribute() instanceof PortRange) {
                            value = "destination_port::" + ((PortRange) dataObject.getAttribute()).getMin();
                            value += ",dest_app_protocol::" + dataObject.getProtocol().getId();
                            values[dataObjectIndex] = value;
                            dataObjectIndex++;
                        }
                    }
                }
                return values;
            }

            @Override
            public void deSerializeValue(final String value) {
                if (value != null) {
                    final String[] values = new String[]{value};
                    deSerializeValues(values);
                }
            }

            public void deSerializeValues(final String[] values) {
                if (values != null) {
                    final ArrayList<Application> dataObjects = new ArrayList<Application>();
                    Application tempDataObject;
                    int dataObjectIndex = 0;
                    for (String value : values) {
                        //get port and protocol info
                        String[] PortAndProtocol = value.split(",");
                        String port = PortAndProtocol[0].split("::")[1];
                        String protocol = PortAndProtocol[1].split("::")[1];
                        tempDataObject = null;

                        tempDataObject = ReportWorkflowState.this.dataObjectFactory.createApplication();
                        Protocol newProtocol = ReportWorkflowState.this.dataObjectFactory.createProtocol();
                        newProtocol.setId(Integer.parseInt(protocol));
                        tempDataObject.setProtocol(newProtocol);

                        // only TCP (6) and UDP (17) carry a port
                        if (newProtocol.getId() == 6 ||
                            newProtocol.getId() == 17 ) {
                            if(newProtocol.getId() == 6)
                                newProtocol.setName("TCP");
                            else
                                newProtocol.setName("UDP");

                            // A single port is stored as a range whose min equals its max. The
                            // serializers write back only the min.
                            PortRange newPortRange = new PortRange();
                            newPortRange.setMin(Integer.parseInt(port));
                            newPortRange.setMax(Integer.parseInt(port));
                            tempDataObject.setAttribute(newPortRange);
                        } else {
                            tempDataObject = null;
                        }

                        if (tempDataObject != null) {
                            //add it into the array
                            dataObjects.add(tempDataObject);
                        }

                        dataObjectIndex++;
                    }
                    setDataObjects(dataObjects);
                }
            }

            public List<Application> getDataObjects() {
                return state.getSelectedApplicationsForAdd();
            }

            protected void setDataObjects(List<Application> dataObjects) {
                state.setSelectedApplicationsForAdd(dataObjects);
            }

            @Override
            public String getParameterName() {
                return "application_port_protocol";
            }

            public boolean supportsArrays() {
                return true;
            }

            @Override
            public Object clone() throws
                    CloneNotSupportedException {
                return super.clone();
            }
        };

        filterGroupingSerializer = new FilterGroupingWorkflowParameterSerializer(reportQueryParameters);


        // Loading the networks fails fast: a query error is logged and rethrown unchecked, which
        // aborts construction. With no explicit default and no networks, the selection stays null.
        List<TrustedNetwork> trustedNetworks = null;
        try {
            trustedNetworks = trustedNetworkLoaderProvider.getDataObjectsLoader().getAll();
        } catch (QueryException e) {
            getLog().error("Error", e);
            throw new RuntimeQueryExceptionWrapper(e);
        }
        if (defaultSelectedTrustedNetwork != null) {
            trustedNetworkParameterSerializer.setSelectedTrustedNetwork(defaultSelectedTrustedNetwork);
        }
        else {
            TrustedNetwork tempTrustedNetwork = null;
            if (trustedNetworks.size() > 0) {
                tempTrustedNetwork = trustedNetworks.get(0);
            }
            trustedNetworkParameterSerializer.setSelectedTrustedNetwork(tempTrustedNetwork);

        }

        criteriaWorkflowParameterSerializer = new CriteriaWorkflowParameterSerializer(reportQueryParameters);

        filterTypeWorkflowSerializer = new FilterTypeWorkflowSerializer(new  FilterTypeProvider() {
            public FilterTypeConstants.FilterType getFilterType() {
                return ReportWorkflowState.this.filterType;
            }

            public void setFilterType(FilterTypeConstants.FilterType filterType) {
                ReportWorkflowState.this.filterType = filterType;
            }
        });


        /**
         * stores whether we are using custom report filter or not.
         */
        customFilterWorkflowParameterSerializer = new StateSerializer() {

            public void deSerializeValue(final String value) {
                if (value == null) {
                    return;
                }

                state.customFilter = Boolean.parseBoolean(value);
            }

            public String getParameterName() {
                return "custom_filter";
            }

            public String serializeValue() {
                return new Boolean(state.customFilter).toString();
            }

            public boolean supportsArrays() {
                return false;
            }

            @Override
            public Object clone() throws
                    CloneNotSupportedException {
                return super.clone();
            }
        };

        // The dates are applied only after the date serializers exist, since these setters write
        // through them.
        setFullStartDate(reportStartDate);
        setFullEndDate(reportEndDate);



        // Every serializer used by clone must be registered here. TableListObjectSerializer wraps
        // the asset and application serializers so the checkbox parameters feed the same selection
        // lists.
        registerSerializer(filterGroupWorkflowParameterSerializer);
        registerSerializer(trustedNetworkParameterSerializer);

        registerSerializer(startDateWorkflowParameterSerializer);
        registerSerializer(endDateWorkflowParameterSerializer);
        registerSerializer(directionWorkflowParameterSerializer);
        registerSerializer(dateTypeWorkflowParameterSerializer);
        registerSerializer(discoveredAssetObjectWorkflowParameterSerializer);
        registerSerializer(new TableListObjectSerializer(discoveredAssetObjectWorkflowParameterSerializer, "assetTableListCheckbox"));
        registerSerializer(discoveredApplicationObjectWorkflowParameterSerializer);
        registerSerializer(new TableListObjectSerializer(discoveredApplicationObjectWorkflowParameterSerializer, "applicationTableListCheckbox"));

        registerSerializer(reportFilterWorkflowParameterSerializer);

        registerSerializer(filterGroupingSerializer);
        registerSerializer(criteriaWorkflowParameterSerializer);
        registerSerializer(filterTypeWorkflowSerializer);
        registerSerializer(customFilterWorkflowParameterSerializer);

    }

    @Override
    public Object clone() throws
            CloneNotSupportedException {
        ReportWorkflowState clonedObj = null;
        clonedObj = (ReportWorkflowState) super.clone();
        // super.clone leaves the fields pointing at the original's serializers and parameters.
        // Each field is rebound to the clone's own registered copy, found by parameter name, and
        // its provider is pointed at the clone, so editing the clone does not write into the
        // original.
        clonedObj.reportQueryParameters = (ReportQueryParameters) clonedObj.getQueryParameters();

        // Every serializer looked up here must be registered in the constructor under the same
        // parameter name, or the cast target is null and the next call fails.
        clonedObj.trustedNetworkParameterSerializer = (TrustedNetworkParameterSerializer) clonedObj.findSerializer(trustedNetworkParameterSerializer.getParameterName());
        clonedObj.trustedNetworkParameterSerializer.setTrustedNetworkProvider(clonedObj.reportQueryParameters);

        clonedObj.directionWorkflowParameterSerializer = (DirectionWorkflowParameterSerializer) clonedObj.findSerializer(directionWorkflowParameterSerializer.getParameterName());
        clonedObj.directionWorkflowParameterSerializer.setDirectionProvider(clonedObj.reportQueryParameters);

        final ReportQueryParameters clonedParameters = clonedObj.reportQueryParameters;
        clonedObj.startDateWorkflowParameterSerializer = (DateWorkflowParameterSerializer) clonedObj.findSerializer(startDateWorkflowParameterSerializer.getParameterName());
        clonedObj.startDateWorkflowParameterSerializer.setDateProvider(new MutableDateProvider() {
            public Date getDate() {
                return clonedParameters.getStartDate();
            }

            public void setDate(Date date) {
                clonedParameters.setStartDate(date);
            }
        });
        clonedObj.endDateWorkflowParameterSerializer = (DateWorkflowParameterSerializer) clonedObj.findSerializer(endDateWorkflowParameterSerializer.getParameterName());
        clonedObj.endDateWorkflowParameterSerializer.setDateProvider(new MutableDateProvider() {
            public Date getDate() {
                return clonedParameters.getEndDate();
            }

            public void setDate(Date date) {
                clonedParameters.setEndDate(date);
            }
        });

        clonedObj.filterGroupWorkflowParameterSerializer = (FilterGroupWorkflowParameterSerializer) clonedObj.findSerializer(filterGroupWorkflowParameterSerializer.getParameterName());
        clonedObj.filterGroupWorkflowParameterSerializer.setFilterProvider(clonedObj.reportQueryParameters);

        clonedObj.dateTypeWorkflowParameterSerializer = clonedObj.findSerializer(dateTypeWorkflowParameterSerializer.getParameterName());
        ((StateSerializer) clonedObj.dateTypeWorkflowParameterSerializer).state = clonedObj;
        clonedObj.customFilterWorkflowParameterSerializer = clonedObj.findSerializer(customFilterWorkflowParameterSerializer.getParameterName());
        ((StateSerializer) clonedObj.customFilterWorkflowParameterSerializer).state = clonedObj;
        // The table serializers wrap the original's asset and application serializers, so the
        // clone registers its own around its copies.
        clonedObj.discoveredAssetObjectWorkflowParameterSerializer = (ArrayWorkflowParameterSerializer<Node>) clonedObj.findSerializer(discoveredAssetObjectWorkflowParameterSerializer.getParameterName());
        ((StateArraySerializer<Node>) clonedObj.discoveredAssetObjectWorkflowParameterSerializer).state = clonedObj;
        clonedObj.registerSerializer(new TableListObjectSerializer(clonedObj.discoveredAssetObjectWorkflowParameterSerializer, "assetTableListCheckbox"));
        clonedObj.discoveredApplicationObjectWorkflowParameterSerializer = (ArrayWorkflowParameterSerializer<Application>) clonedObj.findSerializer(discoveredApplicationObjectWorkflowParameterSerializer.getParameterName());
        ((StateArraySerializer<Application>) clonedObj.discoveredApplicationObjectWorkflowParameterSerializer).state = clonedObj;
        clonedObj.registerSerializer(new TableListObjectSerializer(clonedObj.discoveredApplicationObjectWorkflowParameterSerializer, "applicationTableListCheckbox"));
        clonedObj.reportFilterWorkflowParameterSerializer = (CustomReportFilterWorkflowParameterSerializer) clonedObj.findSerializer(reportFilterWorkflowParameterSerializer.getParameterName());
        clonedObj.reportFilterWorkflowParameterSerializer.setReportFilterProvider(clonedObj);


        clonedObj.filterGroupingSerializer = (FilterGroupingWorkflowParameterSerializer) clonedObj.findSerializer(filterGroupingSerializer.getParameterName());
        clonedObj.filterGroupingSerializer.setFilterGroupingProvider(clonedObj.reportQueryParameters);
        clonedObj.filterTypeWorkflowSerializer = (FilterTypeWorkflowSerializer) clonedObj.findSerializer(filterTypeWorkflowSerializer.getParameterName());
        clonedObj.filterTypeWorkflowSerializer.setFilterTypeProvider(clonedObj);
        clonedObj.criteriaWorkflowParameterSerializer = (CriteriaWorkflowParameterSerializer) clonedObj.findSerializer(criteriaWorkflowParameterSerializer.getParameterName());
        clonedObj.criteriaWorkflowParameterSerializer.setCriteriaProvider(clonedObj.reportQueryParameters);



        return clonedObj;
    }

    public void importState(Map pageParameters) {

        super.importState(pageParameters);

        // This runs after the parameters are imported, so a smart date range always wins over any
        // start or end date that came in the request.
        calculateDates();

        //see if we are using a custom report or not
        if (reportFilter.getId() != CustomReportFilterWorkflowParameterSerializer.CUSTOM_REPORT_ID) {
            customFilter = false;
        }

        if (isCustomFilter()) {
            // if this is not true, then the custom filter is in sync with params.
            ((IManagerReportFilter) reportFilter).setFilterFields(reportQueryParameters.getFilters(),
                reportQueryParameters.getFilterGrouping());
        }
    }

    public TrustedNetwork getSelectedTrustedNetwork() {
        return trustedNetworkParameterSerializer.getSelectedTrustedNetwork();
    }

    public void setSelectedTrustedNetwork(TrustedNetwork selectedTrustedNetwork) {
        trustedNetworkParameterSerializer.setSelectedTrustedNetwork(selectedTrustedNetwork);
    }

    public Date getEndDate() {
        return endDateWorkflowParameterSerializer.getDate();
    }

    public void setEndDate(Date endDate) {
        // The timezone is read from the session metadata. When none is set, the calendars fall
        // back to the JVM default zone, so the day and hour split depends on where the server
        // runs.
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndDate endDate: " + endDate);
        }
        java.util.Calendar newTime = null;
        if (timezone != null) {
            newTime = java.util.Calendar.getInstance(timezone);
        } else {
            newTime = java.util.Calendar.getInstance();
        }
        newTime.setTimeInMillis(endDate.getTime());
        newTime.set(Calendar.HOUR, 0);
        newTime.set(Calendar.MINUTE, 0);
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);

        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndDate newTime: " + newTime.getTime());
            getLog().trace("setEndDate current: " + endDateWorkflowParameterSerializer.getDate());
        }
        java.util.Calendar oldTime = null;
        if (timezone != null) {
            oldTime = java.util.Calendar.getInstance(timezone);
        } else {
            oldTime = java.util.Calendar.getInstance();
        }
        // Reads the current end date to take its time of day, so the end date must already be set.
        // The constructor sets it through setFullEndDate before any call can reach here.
        oldTime.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime());

        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndDate oldTime: " + oldTime.getTime());
        }
        java.util.Calendar updated = null;
        if (timezone != null) {
            updated = java.util.Calendar.getInstance(timezone);
        } else {
            updated = java.util.Calendar.getInstance();
        }
        // The result keeps the calendar day of the date passed in but the hour and minute already
        // stored, so picking a new end day in the date field never resets the time picked
        // separately. Seconds and milliseconds are zeroed next. Example: stored end 2010-03-05
        // 17:45, new date 2010-03-09, result 2010-03-09 17:45:00.000.
        updated.set(
                newTime.get(java.util.Calendar.YEAR),
                newTime.get(java.util.Calendar.MONTH),
                newTime.get(java.util.Calendar.DAY_OF_MONTH),
                oldTime.get(java.util.Calendar.HOUR_OF_DAY),
                oldTime.get(java.util.Calendar.MINUTE)
        );
        updated.set(Calendar.SECOND, 0);
        updated.set(Calendar.MILLISECOND, 0);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndDate updated: " + updated.getTime());
        }
        endDateWorkflowParameterSerializer.setDate(updated.getTime());
    }

    public TimeOfDay getEndTime() {
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        java.util.Calendar temp = null;
        if (timezone != null) {
            temp = Calendar.getInstance(timezone);
        } else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime());
        return TimeOfDay.militaryTime(
                temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),
                temp.get(Calendar.SECOND)
        );
    }

    public void setEndTime(TimeOfDay endTwentyFourHourTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndTime endTwentyFourHourTime: " + endTwentyFourHourTime);

        }
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        java.util.Calendar temp = null;
        if (timezone != null) {
            temp = Calendar.getInstance(timezone);
        } else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime());
        // Only the hour and minute change here. Year, month and day are read back from the stored
        // end date, and the seconds already stored are kept as they are.
        temp.set(temp.get(java.util.Calendar.YEAR),
                temp.get(java.util.Calendar.MONTH),
                temp.get(java.util.Calendar.DAY_OF_MONTH),
                endTwentyFourHourTime.hour(),
                endTwentyFourHourTime.minute()
        );

        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndTime temp: " + temp.getTime());
        }
        endDateWorkflowParameterSerializer.setDate(temp.getTime());
    }

    public void setFullEndDate(Date endDate) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setFullEndDate endDate: " + endDate);
        }
        endDateWorkflowParameterSerializer.setDate(endDate);
    }

    public Date getStartDate() {
        return startDateWorkflowParameterSerializer.getDate();
    }

    public void setFullStartDate(Date startDate) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setFullStartDate startDate: " + startDate);
        }
        startDateWorkflowParameterSerializer.setDate(startDate);
    }

    public void setStartDate(Date startDate) {
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartDate startDate: " + startDate);
        }
        java.util.Calendar newTime = null;
        if (timezone != null) {
            newTime = java.util.Calendar.getInstance(timezone);
        } else {
            newTime = java.util.Calendar.getInstance();
        }
        newTime.setTimeInMillis(startDate.getTime());
        newTime.set(Calendar.HOUR, 0);
        newTime.set(Calendar.MINUTE, 0);
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);

        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartDate newTime: " + newTime.getTime());
            getLog().trace("setStartDate current: " + startDateWorkflowParameterSerializer.getDate());
        }
        java.util.Calendar oldTime = null;
        if (timezone != null) {
            oldTime = java.util.Calendar.getInstance(timezone);
        } else {
            oldTime = java.util.Calendar.getInstance();
        }
        // Reads the current start date to take its time of day, so the start date must already be
        // set. The constructor does this through setFullStartDate.
        oldTime.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartDate oldTime: " + oldTime.getTime());
        }
        java.util.Calendar updated = null;
        if (timezone != null) {
            updated = java.util.Calendar.getInstance(timezone);
        } else {
            updated = java.util.Calendar.getInstance();
        }
        // The result takes the day from the date passed in and the hour and minute from the stored
        // start date, so the separately chosen start time survives a change of day. Example:
        // stored 09:30 on the 1st, new date the 4th, result the 4th at 09:30:00.000.
        updated.set(
                newTime.get(java.util.Calendar.YEAR),
                newTime.get(java.util.Calendar.MONTH),
                newTime.get(java.util.Calendar.DAY_OF_MONTH),
                oldTime.get(java.util.Calendar.HOUR_OF_DAY),
                oldTime.get(java.util.Calendar.MINUTE)
        );
        updated.set(Calendar.SECOND, 0);
        updated.set(Calendar.MILLISECOND, 0);

        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartDate updated: " + updated.getTime());
        }
        startDateWorkflowParameterSerializer.setDate(updated.getTime());
    }

    public TimeOfDay getStartTime() {
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        java.util.Calendar temp = null;
        if (timezone != null) {
            temp = java.util.Calendar.getInstance(timezone);
        } else {
            temp = java.util.Calendar.getInstance();
        }
        temp.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime());
        return TimeOfDay.militaryTime(
                temp.get(java.util.Calendar.HOUR_OF_DAY),
                temp.get(java.util.Calendar.MINUTE),
                temp.get(java.util.Calendar.SECOND)
        );
    }

    public void setStartTime(TimeOfDay startTwentyFourHourTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartTime startTwentyFourHourTime: " + startTwentyFourHourTime);
        }
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        java.util.Calendar temp = null;
        if (timezone != null) {
            temp = java.util.Calendar.getInstance(timezone);
        } else {
            temp = java.util.Calendar.getInstance();
        }
        temp.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime());
        // Only the hour and minute change here. The day comes from the stored start date, and its
        // seconds are left as they are.
        temp.set(temp.get(java.util.Calendar.YEAR),
                temp.get(java.util.Calendar.MONTH),
                temp.get(java.util.Calendar.DAY_OF_MONTH),
                startTwentyFourHourTime.hour(),
                startTwentyFourHourTime.minute()
        );
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartTime temp: " + temp.getTime());
        }
        startDateWorkflowParameterSerializer.setDate(temp.getTime());
    }

    public Direction getDirection() {
        return ((ReportQueryParameters) getQueryParameters()).getDirection();
    }

    public void setDirection(Direction direction) {
        ((ReportQueryParameters) getQueryParameters()).setDirection(direction);
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getDateTypeName() {
        if (isUsingCustomDate()) {
            return customDateDisplayName;
        }
        // On a smart date this needs smartDate to be set. The constructor guarantees that only
        // when a named match or the fallback was found.
        return this.smartDate.getName();
    }

    public boolean isUsingCustomDate() {
        if (dateType.equals("custom")) {
            return true;
        } else {
            return false;
        }
    }

    public ReportDateRange getSmartDate() {
        return smartDate;
    }

    public void setSmartDate(ReportDateRange smartDate) {
        // Picking a range also overwrites the full start and end dates, including their times.
        this.smartDate = smartDate;
        setFullStartDate(smartDate.getStartDate());
        setFullEndDate(smartDate.getEndDate());
    }

    public ArrayList<ReportFieldFilter> getFilters() {
        return ((ReportQueryParameters) getQueryParameters()).getFilters();
    }

    public void setFilters(ArrayList<ReportFieldFilter> reportFieldFilters) {
        ((ReportQueryParameters) getQueryParameters()).setFilters(reportFieldFilters);
    }

    public String getExportPages() {
        return exportPages;
    }

    public void setExportPages(String exportPages) {
        this.exportPages = exportPages;
    }

    public ReportExportType getExportType() {
        return exportType;
    }

    public void setExportType(ReportExportType exportType) {
        this.exportType = exportType;
    }

    public List<Node> getSelectedAssetsForAdd() {
        return selectedAssetsForAdd;
    }

    public void setSelectedAssetsForAdd(List<Node> selectedAssets) {
        this.selectedAssetsForAdd = selectedAssets;
    }

    /**
     * The log is transient and created lazily, so it is rebuilt after deserialization.
     */
    private LoggingObject getLog()
    {
        if (this.log == null)
        {
            this.log = LoggingObject.createLog(getClass());
        }
        return log;
    }

    public ReportFilter getReportFilter() {
        return reportFilter;
    }

    public void setReportFilter(ReportFilter reportFilter) {

        this.reportFilter = reportFilter;
    }

    public ReportFilter getSelectedReportFilter() {
        return getReportFilter();
    }

    public void setSelectedReportFilter(ReportFilter reportFilter) {
        setReportFilter(reportFilter);
    }


    public ReportParameterGroupingOperator getFilterGrouping() {
        return this.reportQueryParameters.getFilterGrouping();
    }

    public void setFilterGrouping(ReportParameterGroupingOperator filterGrouping) {
        this.reportQueryParameters.setFilterGrouping(filterGrouping);
    }

    public FilterTypeConstants.FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterTypeConstants.FilterType filterType) {
        this.filterType = filterType;
    }


    public String getCriteria() {
        return this.reportQueryParameters.getCriteria();
    }

    public void setCriteria(String criteria) {
        this.reportQueryParameters.setCriteria(criteria);
    }

    public List<Application> getSelectedApplicationsForAdd() {
        return selectedApplicationsForAdd;
    }

    public void setSelectedApplicationsForAdd(List<Application> selectedApplicationsForAdd) {
        this.selectedApplicationsForAdd = selectedApplicationsForAdd;
    }

    public void calculateDates() {

        if (!isUsingCustomDate()) {
            // For smart dates the range's dates replace whatever is stored. Custom dates are left
            // untouched.
            setFullStartDate(smartDate.getStartDate());
            setFullEndDate(smartDate.getEndDate());
        }
    }

    public boolean isCustomFilter() {
        return customFilter;
    }

    public void setCustomFilter(boolean customFilter) {
        this.customFilter = customFilter;

        if (customFilter) {
            // Turning custom on always replaces the selected filter with a newly created custom
            // one. Turning it off keeps the current filter and falls back to the "any" filter only
            // when none is set.
            reportFilter = reportFilterWorkflowParameterSerializer.createCustomReportFilter();
        }
        else if (reportFilter == null) {
            reportFilter = anyReportFilter;
        }
    }

    public NamedReportFieldFilter[] getNamedReportFieldFilters() {
        return new NamedReportFieldFilter[]{
                NamedReportFieldFilter.SOURCE_ASSET_ID,
                NamedReportFieldFilter.SOURCE_USER_ID
        };
    }


}
