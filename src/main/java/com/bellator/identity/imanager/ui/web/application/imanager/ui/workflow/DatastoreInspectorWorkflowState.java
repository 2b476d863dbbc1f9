/*
 * Holds the state of the datastore inspector view: a summarized, paged datastore list, an unpaged
 * trend report for one datastore, and a paged list of VM details. Three DatastoreQueryParameters
 * objects hold the criteria for these, and each manager reads its own object through a provider
 * closure, so changes to the fields show up in the next query. The constructor picks the date
 * range, binds the managers, and registers serializers that move dates, datastore ids, flags,
 * search criteria, date type, filters and a node between page parameters and these objects.
 * importState runs the serializers and then turns a source asset filter into a selected machine.
 * processWorkflowState then resets smart dates and rebuilds the machine filter. Date and time
 * setters work in the session time zone when one is stored in session metadata, and otherwise in
 * the JVM default zone.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.stats.DatastoreStatistics;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.application.base.ui.charting.LinkGenerator;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.ProcessableWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChart;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreStatisticsReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreVmDetailsManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DatastoreInspectorChartProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DatastoreManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DatastoreStatisticsReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DatastoreVmDetailsManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportDateTypeProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportSmartDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.DatastoreQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CriteriaWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateTypeWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterGroupWorkflowParameterSerializer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.time.TimeOfDay;

public class DatastoreInspectorWorkflowState extends ListViewWorkflowState<ReportRow, DatastoreQueryParameters> implements InspectorWorkflowState,
		ProcessableWorkflowState {

	/**
	 * Workflow state name handed to the base class constructor.
	 */
	public static String																	NAME															= "datastoreinspector";

	/**
	 * Criteria for the summarized, paged datastore list; it also owns the filter list and the
	 * selected node or node group.
	 */
	private DatastoreQueryParameters											datastoreQueryParameters					= null;
	/**
	 * Criteria for the trend report of one datastore; dates, datastore and machine are copied into
	 * it alongside datastoreQueryParameters.
	 */
	private DatastoreQueryParameters											datastoreStatisticsReportQueryParameters	= null;
	/**
	 * Criteria for the VM details list; the constructor sets it to the base class's own query
	 * parameters object rather than to a new one.
	 */
	private DatastoreQueryParameters											vmDetailQueryParameters						= null;

	/**
	 * Transient, so it is not serialized with the state; getLog recreates it when it is null.
	 */
	private transient LoggingObject												log																= null;
	private DatastoreStatistics														selectedDatastoreStatistics				= null;
	private PageableList																	pagedDatastores										= null;
	private PageableList																	pagedDatastoreStatisticsReportResults							= null;
	private PageableList																	pagedVmDetails											= null;
	private DateWorkflowParameterSerializer								datastoreStartDateWorkflowParameterSerializer = null;
	private DateWorkflowParameterSerializer								datastoreEndDateWorkflowParameterSerializer = null;
	private WorkflowParameterSerializer										datastoreIdWorkflowParameterSerializer		= null;
	private DateWorkflowParameterSerializer								vmDetailsStartDateWorkflowParameterSerializer = null;
	private WorkflowParameterSerializer										vmDatastoreIdWorkflowParameterSerializer	= null;
	/**
	 * One-shot flag from the request; importState acts on it and then sets it back to false.
	 */
	private boolean																				trendOnly															= false;
	private WorkflowParameterSerializer										trendOnlySerializer								= null;
	/**
	 * Set to true once a datastore id parameter has been read, even when the lookup gave no
	 * datastore.
	 */
	private boolean																				hasDatastore													= false;
	/**
	 * Set to true once a VM datastore id parameter has been read.
	 */
	private boolean																				showVms																= false;
	private LinkGenerator																	vmDetailsLinkGenerator								= null;
	private DatastoreInspectorChartProvider								datastoreInspectorChartProvider				= null;

	private DatastoreManagerProvider											datastoreManagerProvider							= null;
	private ReportDateRange																smartDate															= null;
	/**
	 * Either "smart" (dates come from smartDate) or "custom" (dates come from the user);
	 * isUsingCustomDate compares against "custom" only.
	 */
	private String																				dateType															= "smart";
	private DateTypeWorkflowParameterSerializer						dateTypeWorkflowParameterSerializer		= null;

	private String																				customDateDisplayName									= null;
	private String																				typeaheadSearchCriteria								= null;
	private CriteriaWorkflowParameterSerializer						criteriaWorkflowParameterSerializer				= null;

	private FilterGroupWorkflowParameterSerializer				datastoreQueryParametersFilterGroupWorkflowParameterSerializer = null;
	private AssetManagerProvider                          assetManagerProvider                                          = null;
  private ArrayWorkflowParameterSerializer<Node>        assetObjectWorkflowParameterSerializer                        = null;
	private List<ReportDateRange>													dateRanges																		= null;

	/**
	 * Page parameter names used by the serializers below; TREND_ONLY_PARAMETER_NAME has the same
	 * value as the literal returned by the trend-only serializer.
	 */
	public static String																	START_DATE_PARAMETER_NAME									= "view_datastore_startdate";
	public static String																	END_DATE_PARAMETER_NAME										= "view_datastore_enddate";
	public static String																	ID_PARAMETER_NAME													= "view_datastore_id";
	public static String																	TREND_ONLY_PARAMETER_NAME									= "trendonly";
	public static String																	VM_DATASTORE_ID_PARAMETER_NAME						= "vm_datastore_id";
	public static String																	VM_DATE_PARAMETER_NAME										= "vm_date";

	public DatastoreInspectorWorkflowState(Date startDate, Date endDate, DatastoreManagerProvider datastoreManagerProvider,
	    DatastoreStatisticsReportManagerProvider datastoreStatisticsReportManagerProvider, DatastoreVmDetailsManagerProvider datastoreVmDetailsManagerProvider,
	    DatastoreInspectorChartProvider datastoreInspectorChartProvider, FilterFactory filterProcessorRegistrar,
	    AssetManagerProvider assetManagerProvider, List<ReportDateRange> dateRanges, String dateType, String dateName,
	    String defaultDateName) {
		super(NAME, new DatastoreQueryParameters(), 20);
		this.datastoreInspectorChartProvider = datastoreInspectorChartProvider;
		this.datastoreManagerProvider = datastoreManagerProvider;
		this.assetManagerProvider = assetManagerProvider;
		this.dateType = dateType;
		this.dateRanges = dateRanges;

		datastoreQueryParameters = new DatastoreQueryParameters();
		datastoreStatisticsReportQueryParameters = new DatastoreQueryParameters();
		// The cast works because the object passed to super above is a DatastoreQueryParameters.
		vmDetailQueryParameters = (DatastoreQueryParameters) this.getQueryParameters();

		datastoreQueryParameters.setMaxRecordsPerPage(20);
		vmDetailQueryParameters.setMaxRecordsPerPage(20);

		// For a custom date the default range name is looked up instead, so the drop-down still
		// shows a smart range. If that name matches, the startDate and endDate arguments are
		// replaced by that range's dates.
		String dropDownDateName = dateName;
		if (dateType.equals("custom"))
		{
			dropDownDateName = defaultDateName;
		}
		customDateDisplayName = IManagerApplication.getSiteDomain().getConstants().getReport().getCustomDateName();

		// Iterate through the smart dates
		for (ReportDateRange dateRange : dateRanges)
		{
			// The first range whose name matches wins; names are compared exactly, and
			// dateRange.getName() must not be null.
			if (dateRange.getName().equals(dropDownDateName))
			{
				smartDate = dateRange;
				startDate = dateRange.getStartDate();
				endDate = dateRange.getEndDate();
				break;
			}
		}
		// Falls back to the first range for smart dates. In this case dateRanges must not be
		// empty, or get(0) throws. For a custom date with no match, smartDate stays null and the
		// arguments are kept.
		if (smartDate == null && dateType.equals("smart"))
		{
			smartDate = dateRanges.get(0);
			startDate = smartDate.getStartDate();
			endDate = smartDate.getEndDate();
		}

		// Set our query parameters into the managers
		DatastoreManager datastoreManager = datastoreManagerProvider.getDatastoreManager();
		// The closure returns the field, not a copy, so any later change to
		// datastoreQueryParameters is seen by the manager at query time.
		datastoreManager.setQueryParametetersProvider(new QueryParametersProvider<DatastoreQueryParameters>() {

			@Override
			public DatastoreQueryParameters getQueryParameters() {
				return datastoreQueryParameters;
			}
		});

		DatastoreStatisticsReportManager datastoreStatisticsReportManager = datastoreStatisticsReportManagerProvider.getDatastoreStatisticsReportManager();
		datastoreStatisticsReportManager.setQueryParametetersProvider(new QueryParametersProvider<DatastoreQueryParameters>() {

			@Override
			public DatastoreQueryParameters getQueryParameters() {
				return datastoreStatisticsReportQueryParameters;
			}
		});

		DatastoreVmDetailsManager datastoreVmDetailsManager = datastoreVmDetailsManagerProvider.getDatastoreVmDetailsManager();
		datastoreVmDetailsManager.setQueryParametetersProvider(new QueryParametersProvider<DatastoreQueryParameters>() {

			@Override
			public DatastoreQueryParameters getQueryParameters() {
				return vmDetailQueryParameters;
			}
		});

		// The trend report is fetched in full, unpaged
		datastoreStatisticsReportQueryParameters.setMaxRecordsPerPage(-1);
		// The trend rows stay unsummarized; getPagedDatastoreStatistics turns summarizing on only
		// for the datastore list. No order columns are given, with one ascending direction.
		datastoreStatisticsReportQueryParameters.setSummarize(false);
		datastoreStatisticsReportQueryParameters.setCurrentPageNumber(-1);
		datastoreStatisticsReportQueryParameters.setOrderByColumnNames(new String[] {});
		datastoreStatisticsReportQueryParameters.setOrderByDirections(new SortDirection[] { SortDirection.ASCENDING });
		// Marks the VM detail query as scoped to a node.
		vmDetailQueryParameters.setForNode(true);
        
		// Paged lists are taken only after each manager has its parameters provider, so they read
		// these three objects.
		pagedDatastores = datastoreManager.getPaged();
		pagedDatastoreStatisticsReportResults = datastoreStatisticsReportManager.getPaged();
		pagedVmDetails = datastoreVmDetailsManager.getPaged();

		datastoreStartDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(START_DATE_PARAMETER_NAME, new MutableDateProvider() {
			@Override
			public Date getDate() {
				return datastoreQueryParameters.getStartDate();
			}

			@Override
			public void setDate(Date date) {
				// Reading a start date from the URL sets both datastore and trend parameters, but
				// not the VM detail start, which has its own serializer.
				setFullStartDate(date);
			}
		});

		datastoreEndDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(END_DATE_PARAMETER_NAME, new MutableDateProvider() {
			@Override
			public Date getDate() {
				return datastoreQueryParameters.getEndDate();
			}

			@Override
			public void setDate(Date date) {
				// Unlike the start date, a deserialized end date also goes to the VM detail
				// parameters.
				setFullEndDate(date);
			}
		});

		datastoreIdWorkflowParameterSerializer = new WorkflowParameterSerializer() {
			@Override
			public void deSerializeValue(String value) {
				// A missing parameter leaves the current datastore and hasDatastore unchanged.
				if (value == null)
					return;
				Datastore datastore = null;
				try {
					// A non-numeric id or a failed query is logged, and datastore stays null. Both
					// parameter sets are then given null and hasDatastore is still set to true.
					datastore = DatastoreInspectorWorkflowState.this.datastoreManagerProvider.getDatastoreManager().get(Integer.valueOf(value));
				} catch (NumberFormatException e) {
					LoggingObject.createLog(getClass()).error("Could not parse datastore id.");
				} catch (QueryException e) {
					LoggingObject.createLog(getClass()).error("Error querying datastore.");
				}
				datastoreQueryParameters.setDatastore(datastore);
				datastoreStatisticsReportQueryParameters.setDatastore(datastore);
				hasDatastore = true;
			}

			@Override
			public String getParameterName() {
				return ID_PARAMETER_NAME;
			}

			@Override
			public String serializeValue() {
				// Writes the id from datastoreQueryParameters only; no parameter is written when
				// no datastore is selected.
				if (datastoreQueryParameters.getDatastore() == null)
					return null;
				return Integer.toString(datastoreQueryParameters.getDatastore().getId());
			}

			@Override
			public boolean supportsArrays() {
				return false;
			}

			@Override
			public Object clone() throws CloneNotSupportedException {
				return super.clone();
			}
		};

		// Handle setting trendonly
		trendOnlySerializer = new WorkflowParameterSerializer() {
			@Override
			public void deSerializeValue(String value) {
				if (value == null)
					return;
				// parseBoolean gives true only for "true", ignoring case; any other non-null value
				// gives false.
				trendOnly = Boolean.parseBoolean(value);
			}

			@Override
			public String getParameterName() {
				return "trendonly";
			}

			@Override
			public String serializeValue() {
				// Always written, as "true" or "false".
				return new Boolean(trendOnly).toString();
			}

			@Override
			public boolean supportsArrays() {
				return false;
			}

			@Override
			public Object clone() throws CloneNotSupportedException {
				return super.clone();
			}

		};

		vmDetailsStartDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(VM_DATE_PARAMETER_NAME, new MutableDateProvider() {
			@Override
			public Date getDate() {
				return vmDetailQueryParameters.getStartDate();
			}

			@Override
			public void setDate(Date date) {
				// The calendar only holds the instant; no field is changed before getTime, so the
				// stored start is the same instant that was passed in.
				TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
				Calendar newTime = null;
				if (timezone != null)
					newTime = Calendar.getInstance(timezone);
				else
					newTime = Calendar.getInstance();

				newTime.setTimeInMillis(date.getTime());

				vmDetailQueryParameters.setStartDate(newTime.getTime());
			}
		});
		vmDatastoreIdWorkflowParameterSerializer = new WorkflowParameterSerializer() {
			@Override
			public void deSerializeValue(String value) {
				// A missing parameter leaves the VM datastore and showVms as they are.
				if (value == null)
					return;
				Datastore datastore = null;
				try {
					// As with the datastore id, a parse or query failure is logged and null is
					// stored, with showVms still set to true.
					datastore = DatastoreInspectorWorkflowState.this.datastoreManagerProvider.getDatastoreManager().get(Integer.valueOf(value));
				} catch (NumberFormatException e) {
					LoggingObject.createLog(getClass()).error("Could not parse datastore id.");
				} catch (QueryException e) {
					LoggingObject.createLog(getClass()).error("Error querying datastore.");
				}
				vmDetailQueryParameters.setDatastore(datastore);
				showVms = true;
			}

			@Override
			public String getParameterName() {
				return VM_DATASTORE_ID_PARAMETER_NAME;
			}

			@Override
			public String serializeValue() {
				if (vmDetailQueryParameters.getDatastore() == null)
					return null;
				return Integer.toString(vmDetailQueryParameters.getDatastore().getId());
			}

			@Override
			public boolean supportsArrays() {
				return false;
			}

			@Override
			public Object clone() throws CloneNotSupportedException {
				return super.clone();
			}
		};
		// Binds the typeahead search text to the page parameters through get and set closures on
		// typeaheadSearchCriteria.
		criteriaWorkflowParameterSerializer = new CriteriaWorkflowParameterSerializer(new CriteriaProvider() {
			@Override
			public String getCriteria() {
				return typeaheadSearchCriteria;
			}

			@Override
			public void setCriteria(String criteria) {
				typeaheadSearchCriteria = criteria;
			}
		});

		// Reads and writes dateType and smartDate through this state, choosing among the site's
		// configured smart dates.
		dateTypeWorkflowParameterSerializer = new DateTypeWorkflowParameterSerializer(new ReportDateTypeProvider() {
			@Override
			public String getDateType() {
				return DatastoreInspectorWorkflowState.this.dateType;
			}

			@Override
			public void setDateType(String dateType) {
				DatastoreInspectorWorkflowState.this.dateType = dateType;
			}
		}, new ReportSmartDateProvider() {
			@Override
			public ReportDateRange getSmartDate() {
				return DatastoreInspectorWorkflowState.this.getSmartDate();
			}

			@Override
			public void setSmartDate(ReportDateRange smartDate) {
				DatastoreInspectorWorkflowState.this.setSmartDate(smartDate);
			}
		}, IManagerApplication.getSiteDomain().getConstants().getReport().getSmartDates());

		// Serializes the filter list of datastoreQueryParameters; importState reads it back, and
		// processWorkflowState replaces it.
		datastoreQueryParametersFilterGroupWorkflowParameterSerializer = new FilterGroupWorkflowParameterSerializer<ReportFieldFilter>(
		    filterProcessorRegistrar, new FilterProvider<ReportFieldFilter>() {

			    @Override
			    public List<ReportFieldFilter> getFilters() {
				    return datastoreQueryParameters.getFilters();
			    }
		    }, ReportField.class);

    assetObjectWorkflowParameterSerializer = new AbstractDataObjectWorkflowParameterSerializer<Node>(Node.class) {

      @Override
      public Node[] getDataObjects() {
        // Always a one-element array; the element is null when no node is set on the trend
        // parameters.
        return new Node[] { datastoreStatisticsReportQueryParameters.getNode() };
      }

      @Override
      protected Node loadDataObject(int id) throws QueryException {
        return (Node) DatastoreInspectorWorkflowState.this.assetManagerProvider.getAssetManager().get(id);
      }

      @Override
      protected void setDataObjects(Node[] dataObjects) {
        // An empty array leaves the trend node unchanged; only the first element is used when
        // there are several.
        if (dataObjects.length > 0)
        {
          datastoreStatisticsReportQueryParameters.setNode(dataObjects[0]);
        }
      }

      @Override
      public boolean supportsArrays() {
        return true;
      }

    };

		// These run after the serializers exist, using the dates settled above; setFullEndDate
		// also sets the VM detail end date, while setFullStartDate does not set a VM start.
		setFullEndDate(endDate);
		setFullStartDate(startDate);

		// Every parameter that importState can read must be registered here.
		registerSerializer(datastoreStartDateWorkflowParameterSerializer);
		registerSerializer(datastoreEndDateWorkflowParameterSerializer);
		registerSerializer(datastoreIdWorkflowParameterSerializer);
		registerSerializer(trendOnlySerializer);
		registerSerializer(vmDetailsStartDateWorkflowParameterSerializer);
		registerSerializer(vmDatastoreIdWorkflowParameterSerializer);
		registerSerializer(this.criteriaWorkflowParameterSerializer);
		registerSerializer(this.dateTypeWorkflowParameterSerializer);
		registerSerializer(datastoreQueryParametersFilterGroupWorkflowParameterSerializer);
		registerSerializer(this.assetObjectWorkflowParameterSerializer);
	}

	@SuppressWarnings("rawtypes")
  @Override
	public void importState(Map pageParameters) {
		// The base import fills the fields through the registered serializers, so trendOnly and
		// the filters are current only after this call.
		super.importState(pageParameters);

		// In trend-only mode clear the datastore selection
		if (trendOnly) {
			// Only the list criteria lose the datastore; the trend parameters keep the one just
			// read from the id parameter.
			datastoreQueryParameters.setDatastore(null);
		}
		// Reset so that the flag affects only the import that carried it.
		trendOnly = false; // reset state

		// Now that we have the filters, set the internal property source asset
		// to what is in the filters
        for (ReportFieldFilter reportFieldFilter : this.datastoreQueryParameters.getFilters())
		{
			// Filters are matched on their original field name. The value is parsed as an asset id
			// and the asset becomes the selected machine for all three parameter sets. Only
			// ManagerException is caught and logged, and the loop goes on with the next filter.
			if (reportFieldFilter.getOriginalFieldName().equals(NamedReportFieldFilter.SOURCE_ASSET_ID.getName()))
			{
				try
				{
					this.setSelectedMachine(this.assetManagerProvider.getAssetManager()
							.get(Integer.parseInt(reportFieldFilter.getOriginalFieldValue())));
				}
				catch (ManagerException e)
				{
					getLog().error("Could not load source asset id filter.", e);
				}
			}
		}
	}

	/**
	 * Turns summarizing on in the list criteria on every call, before the caller pages through the
	 * list.
	 */
	public PageableList getPagedDatastoreStatistics() {
	  datastoreQueryParameters.setSummarize(true);
		return pagedDatastores;
	}

	public PageableList getPagedVMDetails() {
		return pagedVmDetails;
	}

	public Date getEndDate() {
		return datastoreQueryParameters.getEndDate();
	}

	/**
	 * Takes the day from endDate and keeps the hour and minute of the current end, with seconds
	 * and milliseconds cleared. For example, a picked day D at 15:20 with a current end of
	 * 23:59:30 gives day D at 23:59:00. The current end date must be non-null, and the VM detail
	 * end is not touched.
	 */
	public void setEndDate(Date endDate) {
		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		if (getLog().isTraceEnabled())
			getLog().trace("setEndDate endDate: " + endDate);

		Calendar newTime = null;
		if (timezone != null) {
			newTime = Calendar.getInstance(timezone);
		} else {
			newTime = Calendar.getInstance();
		}

		newTime.setTimeInMillis(endDate.getTime());
		// Only year, month and day of newTime are read later, so clearing its time fields does not
		// change the result.
		newTime.set(Calendar.HOUR, 0);
		newTime.set(Calendar.MINUTE, 0);
		newTime.set(Calendar.SECOND, 0);
		newTime.set(Calendar.MILLISECOND, 0);

		if (getLog().isTraceEnabled()) {
			getLog().trace("setEndDate newTime: " + newTime.getTime());
			getLog().trace("setEndDate current: " + datastoreQueryParameters.getEndDate());
		}

		Calendar oldTime = null;
		if (timezone != null) {
			oldTime = Calendar.getInstance(timezone);
		} else {
			oldTime = Calendar.getInstance();
		}
		
		oldTime.setTimeInMillis(datastoreQueryParameters.getEndDate().getTime());

		if (getLog().isTraceEnabled())
			getLog().trace("setEndDate oldTime: " + oldTime.getTime());

		Calendar updated = null;
		if (timezone != null) {
			updated = Calendar.getInstance(timezone);
		} else {
			updated = Calendar.getInstance();
		}
		
		// The five-argument set fills HOUR_OF_DAY, so the old hour keeps its 24-hour value.
		updated.set(newTime.get(Calendar.YEAR), newTime.get(Calendar.MONTH),
				newTime.get(Calendar.DAY_OF_MONTH), oldTime.get(Calendar.HOUR_OF_DAY),
				oldTime.get(Calendar.MINUTE));
		
		updated.set(Calendar.SECOND, 0);
		updated.set(Calendar.MILLISECOND, 0);

		if (getLog().isTraceEnabled())
			getLog().trace("setEndDate updated: " + updated.getTime());

		datastoreQueryParameters.setEndDate(updated.getTime());

		datastoreStatisticsReportQueryParameters.setEndDate(updated.getTime());
	}

	public TimeOfDay getEndTime() {
		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		Calendar temp = null;
		if (timezone != null) {
			temp = Calendar.getInstance(timezone);
		} else {
			temp = Calendar.getInstance();
		}
		
		temp.setTime(datastoreQueryParameters.getEndDate());
		// Hour, minute and second of the current end, read in the session time zone.
		return TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE),
				temp.get(Calendar.SECOND));
	}

	/**
	 * Keeps the day and replaces hour and minute. Seconds and milliseconds are not reset, so an
	 * end of 23:59:59.999 set to 08:30 becomes 08:30:59.999.
	 */
	public void setEndTime(TimeOfDay endTwentyFourHourTime) {
		if (getLog().isTraceEnabled())
			getLog().trace("setEndTime endTwentyFourHourTime: " + endTwentyFourHourTime);

		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		Calendar temp = null;
		if (timezone != null) {
			temp = Calendar.getInstance(timezone);
		} else {
			temp = Calendar.getInstance();
		}
		
		temp.setTimeInMillis(datastoreQueryParameters.getEndDate().getTime());
		temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH),
				endTwentyFourHourTime.hour(), endTwentyFourHourTime.minute());

		if (getLog().isTraceEnabled())
			getLog().trace("setEndTime temp: " + temp.getTime());

		datastoreQueryParameters.setEndDate(temp.getTime());

		datastoreStatisticsReportQueryParameters.setEndDate(temp.getTime());
	}

	/**
	 * Sets the exact instant on all three parameter sets, with no time-zone handling.
	 */
	public void setFullEndDate(Date endDate) {
		if (getLog().isTraceEnabled())
			getLog().trace("setFullEndDate endDate: " + endDate);

		datastoreQueryParameters.setEndDate(endDate);

		datastoreStatisticsReportQueryParameters.setEndDate(endDate);

		vmDetailQueryParameters.setEndDate(endDate);
	}

	public Date getStartDate() {
		return datastoreQueryParameters.getStartDate();
	}

	/**
	 * Sets the exact instant on the list and trend parameters only; the VM detail start comes from
	 * the vm_date parameter.
	 */
	public void setFullStartDate(Date startDate) {
		if (getLog().isTraceEnabled())
			getLog().trace("setFullStartDate startDate: " + startDate);

		datastoreQueryParameters.setStartDate(startDate);

		datastoreStatisticsReportQueryParameters.setStartDate(startDate);
	}

	/**
	 * Same as setEndDate: the day comes from startDate and the hour and minute from the current
	 * start, which must be non-null.
	 */
	public void setStartDate(Date startDate) {
		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		if (getLog().isTraceEnabled())
			getLog().trace("setStartDate startDate: " + startDate);

		Calendar newTime = null;
		if (timezone != null) {
			newTime = Calendar.getInstance(timezone);
		} else {
			newTime = Calendar.getInstance();
		}
		
		newTime.setTimeInMillis(startDate.getTime());

		newTime.set(Calendar.HOUR, 0);
		newTime.set(Calendar.MINUTE, 0);
		newTime.set(Calendar.SECOND, 0);
		newTime.set(Calendar.MILLISECOND, 0);

		if (getLog().isTraceEnabled()) {
			getLog().trace("setStartDate newTime: " + newTime.getTime());
			getLog().trace("setStartDate current: " + datastoreQueryParameters.getStartDate());
		}

		Calendar oldTime = null;
		if (timezone != null) {
			oldTime = Calendar.getInstance(timezone);
		} else {
			oldTime = Calendar.getInstance();
		}
		oldTime.setTimeInMillis(datastoreQueryParameters.getStartDate().getTime());

		if (getLog().isTraceEnabled())
			getLog().trace("setStartDate oldTime: " + oldTime.getTime());

		Calendar updated = null;
		if (timezone != null) {
			updated = Calendar.getInstance(timezone);
		} else {
			updated = Calendar.getInstance();
		}
		updated.set(newTime.get(Calendar.YEAR), newTime.get(Calendar.MONTH),
				newTime.get(Calendar.DAY_OF_MONTH), oldTime.get(Calendar.HOUR_OF_DAY),
				oldTime.get(Calendar.MINUTE));
		updated.set(Calendar.SECOND, 0);
		updated.set(Calendar.MILLISECOND, 0);

		if (getLog().isTraceEnabled())
			getLog().trace("setStartDate updated: " + updated.getTime());

		datastoreQueryParameters.setStartDate(updated.getTime());

		datastoreStatisticsReportQueryParameters.setStartDate(updated.getTime());
	}

	public TimeOfDay getStartTime() {
		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		Calendar temp = null;
		if (timezone != null) {
			temp = Calendar.getInstance(timezone);
		} else {
			temp = Calendar.getInstance();
		}
		
		// Hour, minute and second of the current start, read in the session time zone.
		temp.setTimeInMillis(datastoreQueryParameters.getStartDate().getTime());
		
		return TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE),
				temp.get(Calendar.SECOND));
	}

	/**
	 * Same as setEndTime: the day is kept, hour and minute are replaced, and seconds and
	 * milliseconds stay as they were.
	 */
	public void setStartTime(TimeOfDay startTwentyFourHourTime) {
		if (getLog().isTraceEnabled())
			getLog().trace("setStartTime startTwentyFourHourTime: " + startTwentyFourHourTime);

		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		Calendar temp = null;
		if (timezone != null) {
			temp = Calendar.getInstance(timezone);
		} else {
			temp = Calendar.getInstance();
		}
		
		temp.setTimeInMillis(datastoreQueryParameters.getStartDate().getTime());
		temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH),
				startTwentyFourHourTime.hour(), startTwentyFourHourTime.minute());

		if (getLog().isTraceEnabled())
			getLog().trace("setStartTime temp: " + temp.getTime());

		datastoreQueryParameters.setStartDate(temp.getTime());

		datastoreStatisticsReportQueryParameters.setStartDate(temp.getTime());
	}

	/**
	 * Created lazily because the field is transient and is null after the state is deserialized.
	 */
	private LoggingObject getLog() {
		if (log == null)
			log = LoggingObject.createLog(getClass());
		return log;
	}

	public DatastoreStatistics getSelectedDatastoreStatistics() {
		return selectedDatastoreStatistics;
	}

	public void setSelectedDatastoreStatistics(DatastoreStatistics selectedDatastoreStatistics) {
		this.selectedDatastoreStatistics = selectedDatastoreStatistics;
	}

	/**
	 * Despite the name, returns the paged, unpaged-by-limit trend report list, not a single
	 * statistics object.
	 */
	public PageableList getSelectedDatastoreReportStatistics() {
		return pagedDatastoreStatisticsReportResults;
	}

	public boolean isHasDatastore() {
		return hasDatastore;
	}

	public void setHasDatastore(boolean hasDatastore) {
		this.hasDatastore = hasDatastore;
	}

	public boolean isShowVms() {
		return showVms;
	}

	public void setShowVms(boolean showVms) {
		this.showVms = showVms;
	}

	public LinkGenerator getVmDetailsLinkGenerator() {
		return vmDetailsLinkGenerator;
	}

	public void setVmDetailsLinkGenerator(LinkGenerator vmDetailsLinkGenerator) {
		this.vmDetailsLinkGenerator = vmDetailsLinkGenerator;
	}

	/**
	 * Passes the current VM details link generator, so setVmDetailsLinkGenerator must be called
	 * first if the chart needs links.
	 */
	public IManagerChart getDatastoreInspectorChart() {
		return this.datastoreInspectorChartProvider
				.getDatastoreInspectorChart(vmDetailsLinkGenerator);
	}

	public Datastore getVmDatastore() {
		return vmDetailQueryParameters.getDatastore();
	}

	public Datastore getTrendDatastore() {
		return datastoreStatisticsReportQueryParameters.getDatastore();
	}

	/**
	 * Start of the hour that contains the VM detail start, in the session time zone; for example,
	 * 14:37 gives 14:00. Returns null when no start is set.
	 */
	public TimeOfDay getVmDetailsStartTime() {
		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		Date startDate = vmDetailQueryParameters.getStartDate();
		TimeOfDay startTime = null;
		if (startDate != null) {
			Calendar newTime = null;
			if (timezone != null) {
				newTime = Calendar.getInstance(timezone);
			} else {
				newTime = Calendar.getInstance();
			}

			newTime.setTimeInMillis(startDate.getTime());
			startTime = TimeOfDay.militaryTime(newTime.get(Calendar.HOUR_OF_DAY), 0, 0);
		}
		return startTime;
	}

	/**
	 * The hour after the VM detail start; adding one hour with add carries into the next day, so
	 * 23:10 gives 00:00. Returns null when no start is set.
	 */
	public TimeOfDay getVmDetailsEndTime() {
		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		Date startDate = vmDetailQueryParameters.getStartDate();
		TimeOfDay endTime = null;
		if (startDate != null) {
			Calendar newTime = null;
			if (timezone != null) {
				newTime = Calendar.getInstance(timezone);
			} else {
				newTime = Calendar.getInstance();
			}

			newTime.setTimeInMillis(startDate.getTime());
			newTime.add(Calendar.HOUR_OF_DAY, 1);
			endTime = TimeOfDay.militaryTime(newTime.get(Calendar.HOUR_OF_DAY), 0, 0);
		}
		return endTime;
	}

	public Date getVmDetailsStartDate() {
		TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
		Date startDate = vmDetailQueryParameters.getStartDate();

		if (startDate != null) {
			Calendar newTime = null;
			if (timezone != null) {
				newTime = Calendar.getInstance(timezone);
			} else {
				newTime = Calendar.getInstance();
			}

			newTime.setTimeInMillis(startDate.getTime());

			newTime.set(Calendar.HOUR, 0);
			newTime.set(Calendar.MINUTE, 0);
			newTime.set(Calendar.SECOND, 0);
			newTime.set(Calendar.MILLISECOND, 0);
		}
		return startDate;
	}

	/**
	 * The VM detail end date must be non-null. Any end whose second field is 59 gets one
	 * millisecond added, so 10:59:59.999 becomes 11:00:00.000, while 10:00:59.000 becomes
	 * 10:00:59.001.
	 */
	public Date getVmDetailsEndDate() {
		Date endDate = vmDetailQueryParameters.getEndDate();
		// Round an end time on the last millisecond up to the next second
		if (endDate.getSeconds() == 59)
			endDate = new Date(endDate.getTime() + 1);
		return endDate;
	}

	public ReportDateRange getSmartDate() {
		return smartDate;
	}

	public void setSmartDate(ReportDateRange smartDate) {
		this.smartDate = smartDate;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateStyle) {
		this.dateType = dateStyle;
	}

	/**
	 * Anything other than the exact string "custom" counts as a smart date; dateType must not be
	 * null.
	 */
	public boolean isUsingCustomDate() {
		if (dateType.equals("custom"))
			return true;
		return false;
	}

	/**
	 * For smart dates, smartDate must be non-null, as the constructor ensures when dateType is
	 * "smart".
	 */
	public String getDateTypeName() {
		if (isUsingCustomDate()) {
			return customDateDisplayName;
		}
		return smartDate.getName();
	}

	/**
	 * A node takes priority; the node group is returned only when no node is set on the list
	 * criteria.
	 */
	public DataObject getSelectedMachine() {
		DataObject nodeOrNodeGroup = datastoreQueryParameters.getNode();
		if (nodeOrNodeGroup == null) {
			nodeOrNodeGroup = datastoreQueryParameters.getNodeGroup();
		}
		return nodeOrNodeGroup;
	}

	/**
	 * Applies the same machine to all three parameter sets. Setting a Node leaves any NodeGroup
	 * already set in place, and the reverse is also true. Because getSelectedMachine checks the
	 * node first, an earlier node still wins after a group is set. Anything else, including null,
	 * clears both on all three.
	 */
	public void setSelectedMachine(DataObject selectedMachine) {
		if (selectedMachine instanceof Node) {
			datastoreQueryParameters.setNode((Node) selectedMachine);
			datastoreStatisticsReportQueryParameters.setNode((Node) selectedMachine);
			vmDetailQueryParameters.setNode((Node) selectedMachine);
		} else if (selectedMachine instanceof NodeGroup) {
			datastoreQueryParameters.setNodeGroup((NodeGroup) selectedMachine);
			datastoreStatisticsReportQueryParameters.setNodeGroup((NodeGroup) selectedMachine);
			vmDetailQueryParameters.setNodeGroup((NodeGroup) selectedMachine);
		} else {
			datastoreQueryParameters.setNode(null);
			datastoreQueryParameters.setNodeGroup(null);
			datastoreStatisticsReportQueryParameters.setNode(null);
			datastoreStatisticsReportQueryParameters.setNodeGroup(null);
			vmDetailQueryParameters.setNode(null);
			vmDetailQueryParameters.setNodeGroup(null);
		}
	}

  /**
   * The page parameter name under which the trend report node id is read and written.
   */
  public String getStatisticsNodeIdParameterName() {
    return this.assetObjectWorkflowParameterSerializer.getParameterName();
  }

	@Override
	public void processWorkflowState() {
		// Reset the dates if we are not using a custom date
		if (!isUsingCustomDate()) {
			// For smart dates, the dates come from the chosen range again each time. This
			// overwrites any start or end date read from the URL, and also sets the VM detail end
			// through setFullEndDate.
			setFullStartDate(smartDate.getStartDate());
			setFullEndDate(smartDate.getEndDate());
		}

		ReportFieldFilter reportFieldFilter = null;
		ArrayList<ReportFieldFilter> reportFieldFilters = new ArrayList<ReportFieldFilter>();

		if (getSelectedMachine() != null) {
			reportFieldFilter = this.createDataObjectReportFieldFilter(
					getSelectedMachine(),
					NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_ID);

			reportFieldFilters.add(reportFieldFilter);
		}
		// The filter list is replaced as a whole: it holds a single machine filter when a machine
		// is selected, and is empty otherwise. Any source asset filter read during importState is
		// dropped from the list here.
		datastoreQueryParameters.setFilters(reportFieldFilters);
	}

  /**
   * Only the source asset filter is declared; importState looks for it by name.
   */
  @Override
	public NamedReportFieldFilter[] getNamedReportFieldFilters() {
		return new NamedReportFieldFilter[] { NamedReportFieldFilter.SOURCE_ASSET_ID };
	}

	/**
	 * The id goes in both as a string and as an Integer, and the named filter's name is used both
	 * as the field name and as the original field name, matching what importState compares
	 * against.
	 */
	private ReportFieldFilter createDataObjectReportFieldFilter(DataObject dataObject,
			NamedReportFieldFilter namedReportFieldFilter) {
		return new ReportFieldFilter(namedReportFieldFilter.getName(), Integer.toString(dataObject
				.getId()), namedReportFieldFilter.getField(), Integer.valueOf(dataObject.getId()),
				namedReportFieldFilter.getField().getType(), namedReportFieldFilter.getName(),
				Integer.toString(dataObject.getId()), false);
	}
}
