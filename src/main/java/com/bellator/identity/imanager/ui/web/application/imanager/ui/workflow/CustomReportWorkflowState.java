/*
 * Holds one user's choices for a list of custom reports: picked reports, primary and delegate
 * approvers, trusted network, report filter, date types, main and comparison date ranges, category
 * and criteria. The constructor builds one parameter serializer per choice and registers each with
 * the base workflow state. Each serializer either writes back into this object or into the shared
 * CustomReportQueryParameters. Start and end dates are first taken from the default smart date
 * range. The date and time setters split a stored Date into a calendar day and a time of day in
 * the session's time zone, so a day change and a time change each leave the other part alone.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportDateTypeProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportFilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportSmartDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.CustomReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.ApproverWorkflowSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CriteriaWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateTypeWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.ReportFilterWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.TrustedNetworkParameterSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.time.TimeOfDay;

/**
 * Class that holds the users current selections for a Custom List of Report objects.
 */
public class CustomReportWorkflowState extends DataObjectListViewWorkflowState<CustomReport, CustomReportQueryParameters>
        implements TrustedNetworkProvider, ReportFilterProvider, ReportDateTypeProvider, ReportSmartDateProvider {
    /**
     * Serialization Version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Container that holds the current user's selected report approvers.
     */
    private ReportApprover[] selectedApprovers = new ReportApprover[0];

    /**
     * User Manager Provider.
     */
    private UserManagerProvider userManagerProvider = null;

    /**
     * Web Workflow Parameter Serializer for primary approvers.
     */
    private ArrayWorkflowParameterSerializer<User> primaryApproverObjectWorkflowParameterSerializer =
            null;

    /**
     * Web Workflow Parameter Serializer for delegates.
     */
    private ArrayWorkflowParameterSerializer<User> delegateApproverObjectWorkflowParameterSerializer =
            null;

    /**
     * CriteriaWorkflowParameterSerializer instance.
     */    
    private CriteriaWorkflowParameterSerializer criteriaWorkflowParameterSerializer =
            null;

    /**
     * TrustedNetworkParameterSerializer instance.
     */
    private TrustedNetworkParameterSerializer trustedNetworkParameterSerializer =
            null;
    /**
     * ReportFilterWorkflowParameterSerializer instance.
     */
    private ReportFilterWorkflowParameterSerializer reportFilterWorkflowParameterSerializer =
            null;
    
    /**
     * DataObjectFactory instance.
     */
    private DataObjectFactory dataObjectFactory = null;

    /**
     * Current trusted network choice, first set to the default passed to the constructor; read and
     * written through the TrustedNetworkProvider methods below, and this object is handed to the
     * trusted network serializer as that provider.
     */
    private TrustedNetwork trustedNetworkOption = null;

    /**
     * Current report filter, first set to the "any" filter passed to the constructor, which is
     * also handed to the report filter serializer.
     */
    private ReportFilter reportFilter = null;

    /**
     * Serializer for the main date type choice; built with this object and the shared date range
     * list.
     */
    private DateTypeWorkflowParameterSerializer dateTypeWorkflowParameterSerializer =
            null;
    
    /**
     * Only the exact string "custom" switches the main range to custom mode in isUsingCustomDate;
     * any other value, null included, counts as a smart date.
     */
    private String dateType = "smart";

    /**
     * Serializer for the comparison date type, built with the same arguments as the main one.
     */
    private DateTypeWorkflowParameterSerializer compareDateTypeWorkflowParameterSerializer =
            null;
    
    /**
     * Comparison counterpart of dateType, tested the same way by isUsingCustomCompareDate.
     */
    private String compareDateType = "smart";

    /**
     * Named preset range; it must not be null when the constructor runs, because its start and end
     * dates seed the query parameters. Its name is what getDateTypeName shows outside custom mode.
     */
    private ReportDateRange smartDate = null;
    
    /**
     * Comparison preset range; it starts out null and changes only through setCompareDate.
     */
    private ReportDateRange compareDate = null;
    
    /**
     * Returned by getDateTypeName when the main date type is "custom".
     */
    private String customDateDisplayName = null;

    /**
     * Returned by getCompareDateTypeName when the comparison date type is "custom".
     */
    private String compareDateDisplayName = null;
    
    /**
     * The constructor's list, shared as-is by both date type serializers.
     */
    private List<ReportDateRange> dateRanges = null;

    /**
     * Holds no date itself: its provider reads and writes the start date on
     * customReportQueryParameters, so every start date getter and setter here goes through it.
     */
    private DateWorkflowParameterSerializer startDateWorkflowParameterSerializer =
            null;

    /**
     * Same as the start date serializer, but for the end date on the query parameters.
     */
    private DateWorkflowParameterSerializer endDateWorkflowParameterSerializer =
            null;

    /**
     * Routes the comparison start date to and from the query parameters.
     */
    private DateWorkflowParameterSerializer compareStartDateWorkflowParameterSerializer =
            null;
    
    /**
     * Routes the comparison end date to and from the query parameters.
     */
    private DateWorkflowParameterSerializer compareEndDateWorkflowParameterSerializer =
            null;

    /**
     * Transient, so it is not serialized with the workflow state; getLog rebuilds it when it is
     * null.
     */
    private transient LoggingObject log = null;
    
    /**
     * Same object the base class returns from getQueryParameters(), kept here as its concrete type
     * so the date providers and category accessors can call its specific setters.
     */
    private CustomReportQueryParameters customReportQueryParameters = null;
    
    /**
     * Parameter names given to the two ApproverWorkflowSerializer wrappers built in the
     * constructor.
     */
    private static final String PRIMARY_APPROVERS_PARAMETER_NAME = "reportApprovers";
    private static final String DELEGATE_APPROVERS_PARAMETER_NAME = "reportDelegates";
    
    public static String NAME = "customreport";
    
    /**
     * Plain display strings that default to "unknown"; no serializer is registered for them.
     */
    private String reportName = "unknown";
    private String creationTime = "unknown";
    private String completionTime = "unknown";

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
    
    /**
     * Order matters. The super call creates the query parameters, which are then cached, and their
     * start and end are seeded from defaultSmartDate. Only then are the serializers built and
     * registered, because the date setters later read the stored dates back.
     */
    public CustomReportWorkflowState(
            final DataObjectLoaderProvider<CustomReport, CustomReportQueryParameters> dataObjectLoaderProvider,
            final UserManagerProvider userManagerProvider,
            final DataObjectFactory dataObjectFactory,
            int maxRecordsPerPage,
            TrustedNetworkLoaderProvider trustedNetworkLoaderProvider,
            DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl> reportFilterLoaderProvider,
            ReportFilter anyReportFilter,
            ReportDateRange defaultSmartDate,
            TrustedNetwork defaultTrustedNetwork,
            List<ReportDateRange> dateRanges) {
        // A new CustomReportQueryParameters is created here, so each state gets its own criteria,
        // dates and category.
        super(NAME, CustomReport.class, dataObjectLoaderProvider, new CustomReportQueryParameters(),maxRecordsPerPage);
        this.dataObjectFactory = dataObjectFactory;
        this.userManagerProvider = userManagerProvider;
        this.smartDate = defaultSmartDate;
        this.trustedNetworkOption = defaultTrustedNetwork;
        this.reportFilter = anyReportFilter;
        this.dateRanges = dateRanges;
        this.customReportQueryParameters = (CustomReportQueryParameters)this.getQueryParameters();
        // The seeded dates give setStartDate, setEndDate and the time setters a non-null stored
        // value to take the time of day or the day from.
        this.customReportQueryParameters.setStartDate(this.smartDate.getStartDate());
        this.customReportQueryParameters.setEndDate(this.smartDate.getEndDate());
        // Primary Approvers
        this.primaryApproverObjectWorkflowParameterSerializer =
                new AbstractDataObjectWorkflowParameterSerializer<User>(User.class) {
                    @Override
                    public User[] getDataObjects() {
                        // Always reports an empty array, so the current approvers are never
                        // produced through this serializer.
                        return new User[0];
                    }

                    @Override
                    protected User loadDataObject(final int id) throws QueryException {
                        // Resolves a user id through the user manager and casts the result to
                        // User.
                        return (User) CustomReportWorkflowState.this.userManagerProvider.getUserManager().get(id);
                    }

                    @Override
                    protected void setDataObjects(final User[] dataObjects) {
                        // Level 0 marks these users as primary approvers; they are added in front
                        // of the existing selection, not swapped in for it.
                        CustomReportWorkflowState.this.addSelectedApprovers(dataObjects, 0);
                    }

                    // Reports array support, in line with the ArrayWorkflowParameterSerializer
                    // type of the field.
                    public boolean supportsArrays() {
                        return true;
                    }

                };
        // Delegates
        this.delegateApproverObjectWorkflowParameterSerializer =
                new AbstractDataObjectWorkflowParameterSerializer<User>(User.class) {

                    @Override
                    public User[] getDataObjects() {
                        // As for primaries, this returns an empty array.
                        return new User[0];
                    }

                    @Override
                    protected User loadDataObject(final int id) throws QueryException {
                        // Same user lookup as for primary approvers.
                        return (User) CustomReportWorkflowState.this.userManagerProvider.getUserManager().get(id);
                    }

                    @Override
                    protected void setDataObjects(final User[] dataObjects) {
                        // Level 1 marks delegates; they go into the same selectedApprovers array
                        // as primaries, and only the level tells them apart.
                        CustomReportWorkflowState.this.addSelectedApprovers(dataObjects, 1);
                    }

                    public boolean supportsArrays() {
                        return true;
                    }

                };
        // Given this object as the TrustedNetworkProvider, so parsed values land in
        // trustedNetworkOption through setTrustedNetwork.
        this.trustedNetworkParameterSerializer = 
                new TrustedNetworkParameterSerializer(trustedNetworkLoaderProvider,this);
        // Given this object as the provider for reportFilter, plus the "any" filter.
        this.reportFilterWorkflowParameterSerializer =
                new ReportFilterWorkflowParameterSerializer(reportFilterLoaderProvider,
                                                            this,
                                                            anyReportFilter);
        // This object is passed twice, next to the shared list of date ranges.
        this.dateTypeWorkflowParameterSerializer =
                new DateTypeWorkflowParameterSerializer(this,this,this.dateRanges);
        this.compareDateTypeWorkflowParameterSerializer =
                new DateTypeWorkflowParameterSerializer(this,this,this.dateRanges);
        // The anonymous provider links the "startdate" serializer straight to the start date on
        // the shared query parameters, with no field of its own in between.
        this.startDateWorkflowParameterSerializer =
                new DateWorkflowParameterSerializer("startdate",
                        new MutableDateProvider() {

                            @Override
                            public Date getDate() {
                                return CustomReportWorkflowState.this.customReportQueryParameters.getStartDate();
                            }

                            @Override
                            public void setDate(Date date) {
                                CustomReportWorkflowState.this.customReportQueryParameters.setStartDate(date);
                            }
                });
        // Same wiring as the start date, under the name "enddate".
        this.endDateWorkflowParameterSerializer =
                new DateWorkflowParameterSerializer("enddate",
                        new MutableDateProvider() {

                            @Override
                            public Date getDate() {
                                return CustomReportWorkflowState.this.customReportQueryParameters.getEndDate();
                            }

                            @Override
                            public void setDate(Date date) {
                                CustomReportWorkflowState.this.customReportQueryParameters.setEndDate(date);
                            }
                });
        // Same wiring for the comparison start date, under the name "comparestartdate".
        this.compareStartDateWorkflowParameterSerializer = 
                new DateWorkflowParameterSerializer("comparestartdate",
                        new MutableDateProvider() {

                            @Override
                            public Date getDate() {
                                return CustomReportWorkflowState.this.customReportQueryParameters.getCompareStartDate();
                            }

                            @Override
                            public void setDate(Date date) {
                                CustomReportWorkflowState.this.customReportQueryParameters.setCompareStartDate(date);
                            }
                });
        // Same wiring for the comparison end date, under the name "compareenddate".
        this.compareEndDateWorkflowParameterSerializer = 
                new DateWorkflowParameterSerializer("compareenddate",
                        new MutableDateProvider() {

                            @Override
                            public Date getDate() {
                                return CustomReportWorkflowState.this.customReportQueryParameters.getCompareEndDate();
                            }

                            @Override
                            public void setDate(Date date) {
                                CustomReportWorkflowState.this.customReportQueryParameters.setCompareEndDate(date);
                            }
                });        
        // Register individual Parameter Serializers.
        this.registerSerializer(this.startDateWorkflowParameterSerializer);
        this.registerSerializer(this.endDateWorkflowParameterSerializer);
        this.registerSerializer(this.compareStartDateWorkflowParameterSerializer);
        this.registerSerializer(this.compareEndDateWorkflowParameterSerializer);
        this.registerSerializer(this.trustedNetworkParameterSerializer);
        this.registerSerializer(this.reportFilterWorkflowParameterSerializer);
        this.registerSerializer(this.dateTypeWorkflowParameterSerializer);
        this.registerSerializer(this.compareDateTypeWorkflowParameterSerializer);
        // The primary and delegate array serializers are each wrapped with their own parameter
        // name before registration; the wrappers, not the raw serializers, are registered.
        this.registerSerializer(new ApproverWorkflowSerializer(this.primaryApproverObjectWorkflowParameterSerializer,
                PRIMARY_APPROVERS_PARAMETER_NAME));
        this.registerSerializer(new ApproverWorkflowSerializer(this.delegateApproverObjectWorkflowParameterSerializer,
                DELEGATE_APPROVERS_PARAMETER_NAME));
        // Built last, on the query parameters cast to CriteriaProvider; the cast throws
        // ClassCastException at construction if CustomReportQueryParameters does not implement it.
        this.criteriaWorkflowParameterSerializer = 
                new CriteriaWorkflowParameterSerializer((CriteriaProvider)this.getQueryParameters());
        this.registerSerializer(this.criteriaWorkflowParameterSerializer);
    }


    /**
     * Returns the base class's selected objects, cast to CustomReport[].
     */
    public CustomReport[] getSelectedCustomReports() {
        return (CustomReport[]) super.getSelectedObjects();
    }

    public void setSelectedCustomReports(final CustomReport[] selectedCustomReports) {
        super.setSelectedObjects(selectedCustomReports);
    }
    
    public CustomReport getSelectedCustomReport() {
        return (CustomReport) super.getSelectedObject();
    }

    /**
     * This overload takes one report and sets the base class's single selection, not the array.
     */
    public void setSelectedCustomReports(final CustomReport selectedCustomReport) {
        super.setSelectedObject(selectedCustomReport);
    }


    /**
     * Returns the internal array itself, so changing its elements changes this state.
     */
    public ReportApprover[] getSelectedApprovers() {
        return this.selectedApprovers;
    }


    /**
     * Replaces the whole selection, primaries and delegates alike, with the given array reference.
     */
    public void setSelectedApprovers(final ReportApprover[] selectedApprovers) {
        this.selectedApprovers = selectedApprovers;
    }

    /**
     * Wraps each member in a new ReportApprover from dataObjectFactory with the given level, then
     * puts the new approvers in front of the current ones. A null array leaves the selection as it
     * is; an empty one rebuilds it unchanged. Duplicates are not checked. Example: with [A(0)]
     * held, adding [B, C] at level 1 gives [B(1), C(1), A(0)].
     */
    private void addSelectedApprovers(
            final DomainMember[] selectedDomainMemberApprovers,
            final int level) {
        ReportApprover[] newSelectedReportApprovers = null;
        if(selectedDomainMemberApprovers != null){
            newSelectedReportApprovers = new ReportApprover[selectedDomainMemberApprovers.length];
            for(int domainMemberIndex = 0; domainMemberIndex < selectedDomainMemberApprovers.length; domainMemberIndex++){
                DomainMember selectedDomainMemberApprover = selectedDomainMemberApprovers[domainMemberIndex];
                ReportApprover reportApprover = this.dataObjectFactory.createReportApprover();
                reportApprover.setDomainMember(selectedDomainMemberApprover);
                reportApprover.setLevel(level);
                newSelectedReportApprovers[domainMemberIndex] = reportApprover;
            }
            // Sized to hold both parts exactly: new approvers go first, then the previously held
            // ones.
            final ArrayList<ReportApprover> allSelectedReportApprovers = new ArrayList<ReportApprover>(newSelectedReportApprovers.length + this.selectedApprovers.length);
            allSelectedReportApprovers.addAll(Arrays.asList(newSelectedReportApprovers));
            allSelectedReportApprovers.addAll(Arrays.asList(this.selectedApprovers));
            this.selectedApprovers = allSelectedReportApprovers.toArray(new ReportApprover[0]);
        }

    }

    /**
     * Reads the criteria from the query parameters, the same object the criteria serializer was
     * built on.
     */
    public String getCriteria() {
        return ((CustomReportQueryParameters)this.getQueryParameters()).getCriteria();
    }

    /**
     * Writes to the query parameters, so the value is the one the criteria serializer works with.
     */
    public void setCriteria(final String criteria) {
        ((CustomReportQueryParameters)this.getQueryParameters()).setCriteria(criteria);
    }

    
    /**
     * Returns the value the trusted network serializer sets through setTrustedNetwork.
     */
    @Override
    public TrustedNetwork getTrustedNetwork() {
        return trustedNetworkOption;
    }

    @Override
    public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
        this.trustedNetworkOption = trustedNetwork;
    }


    /**
     * Starts as the "any" filter given to the constructor.
     */
    @Override
    public ReportFilter getReportFilter() {
        return this.reportFilter;
    }


    @Override
    public void setReportFilter(ReportFilter reportFilter) {
        this.reportFilter = reportFilter;
    }

    /**
     * Returns the main date type string; see isUsingCustomDate for how it is read.
     */
    @Override
    public String getDateType() {
        return this.dateType;
    }

    @Override
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }
    public String getCompareDateType() {
        return this.compareDateType;
    }

    public void setCompareDateType(String dateType) {
        this.compareDateType = dateType;
    }


    /**
     * Returns the preset range; its name is shown unless the date type is "custom".
     */
    @Override
    public ReportDateRange getSmartDate() {
        return this.smartDate;
    }

    @Override
    public void setSmartDate(ReportDateRange smartDate) {
        this.smartDate = smartDate;
    }

    /**
     * Null until setCompareDate is called.
     */
    public ReportDateRange getCompareDate() {
        return compareDate;
    }


    public void setCompareDate(ReportDateRange compareDate) {
        this.compareDate = compareDate;
    }
    
    /**
     * Example: dateType "custom" returns customDateDisplayName; dateType "smart" returns
     * smartDate's name, so smartDate must then be non-null.
     */
    public String getDateTypeName() {
        if(this.isUsingCustomDate()) {
            return this.customDateDisplayName;
        }
        else {
            return this.smartDate.getName();
        }
    }

    /**
     * Outside custom mode this reads compareDate's name, so setCompareDate must have been given a
     * non-null range first.
     */
    public String getCompareDateTypeName() {
        if(this.isUsingCustomCompareDate()) {
            return this.compareDateDisplayName;
        }
        else {
            return this.compareDate.getName();
        }
    }
    
    /**
     * Constant-free comparison on dateType; the null check lets a null type count as not custom.
     */
    public boolean isUsingCustomDate() {        
        if(this.dateType != null && this.dateType.equals("custom")) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isUsingCustomDate, applied to compareDateType.
     */
    public boolean isUsingCustomCompareDate() {        
        if(this.compareDateType != null && this.compareDateType.equals("custom")) {
            return true;
        }
        return false;
    }

    
    /**
     * Reads the end date through its serializer, so the value is the one held on the query
     * parameters.
     */
    public Date getEndDate() {
        return this.endDateWorkflowParameterSerializer.getDate();
    }


    /**
     * Changes only the calendar day of the end date and keeps its hour and minute. Example: stored
     * end 17:45 on one day, argument 09:10 on another day: the result is the argument's day at
     * 17:45:00.000. Both the argument and the stored end date must be non-null, or getTime throws
     * NullPointerException.
     */
    public void setEndDate(Date endDate) {
        // The user's time zone comes from session metadata; with none set, Calendar falls back to
        // the JVM default zone, and day boundaries follow that zone.
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if(getLog().isTraceEnabled())
        {
            getLog().trace("setEndDate endDate: " + endDate);
        }

        Calendar newTime = null;
        if(timezone != null) {
            newTime = Calendar.getInstance(timezone);
        }
        else {
            newTime = Calendar.getInstance();
        }
        // Calendar.HOUR is the 12-hour field, but only year, month and day of newTime are used
        // below, so the zeroing here does not change the result.
        newTime.setTimeInMillis(endDate.getTime());
        newTime.set(Calendar.HOUR,0);
        newTime.set(Calendar.MINUTE,0);
        newTime.set(Calendar.SECOND,0);
        newTime.set(Calendar.MILLISECOND,0);
        if(getLog().isTraceEnabled()) {
            getLog().trace("setEndDate newTime: " + newTime.getTime());
            getLog().trace("setEndDate current: " + endDateWorkflowParameterSerializer.getDate());
        }
        Calendar oldTime = null;
        if(timezone != null) {
            oldTime = Calendar.getInstance(timezone);
        }
        else {
            oldTime = Calendar.getInstance();
        }
        // The existing end date supplies the time of day to keep.
        oldTime.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());
        if(getLog().isTraceEnabled()) {
            getLog().trace("setEndDate oldTime: " + oldTime.getTime());
        }
        // Create a new calendar that represents the time and date that we need.
        Calendar updated = null;
        if(timezone != null) {
            // getInstance starts at the current instant, and set(y, m, d, h, min) leaves seconds
            // and milliseconds at "now". The two lines after the set clear them.
            updated = Calendar.getInstance(timezone);
        }
        else {
            updated = Calendar.getInstance();
        }
        // Set the Calendar date to the new date that was passed in.
        updated.set(newTime.get(Calendar.YEAR),newTime.get(Calendar.MONTH),newTime.get(Calendar.DATE),
                // Keep the time of day of the currently stored date.
                oldTime.get(Calendar.HOUR_OF_DAY),oldTime.get(Calendar.MINUTE));
        // Without this, seconds and milliseconds of the moment of the call would leak into the
        // stored end date.
        updated.set(Calendar.SECOND,0);
        updated.set(Calendar.MILLISECOND,0);
        if(getLog().isTraceEnabled()) {
            getLog().trace("setEndDate updated: " + updated.getTime());
        }
        this.endDateWorkflowParameterSerializer.setDate(updated.getTime());
        
    }
    
    /**
     * Shows the stored end instant as a 24-hour TimeOfDay, with hour, minute and second, in the
     * session time zone.
     */
    public TimeOfDay getEndTime() {
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if(timezone != null){
            temp = Calendar.getInstance(timezone);
        }
        else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());
        TimeOfDay time = TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),temp.get(Calendar.SECOND));
        return time;
    }

    /**
     * Keeps the stored day and replaces only hour and minute; seconds and milliseconds stay as
     * stored. Example: stored 17:45:30, argument 08:15 gives 08:15:30 on the same day.
     */
    public void setEndTime(TimeOfDay endTwentyFourHourTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndTime endTwentyFourHourTime: " + endTwentyFourHourTime);
        }
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if (timezone != null) {
            temp = Calendar.getInstance(timezone);
        }
        else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());
        // hour() and minute() of the argument are used; its seconds are ignored.
        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DATE), endTwentyFourHourTime.hour(), endTwentyFourHourTime
                .minute());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setEndTime temp: " + temp.getTime());
        }
        this.endDateWorkflowParameterSerializer.setDate(temp.getTime());
    }
    
    /**
     * Stores the given instant as-is, with no time zone or time of day adjustment, unlike
     * setEndDate.
     */
    public void setFullEndDate(Date endDate) {
        if(getLog().isTraceEnabled())
        {
            getLog().trace("setFullEndDate endDate: " + endDate);
        }
        this.endDateWorkflowParameterSerializer.setDate(endDate);
    }

    /**
     * Reads the start date through its serializer from the query parameters.
     */
    public Date getStartDate() {
        return this.startDateWorkflowParameterSerializer.getDate();
    }

    /**
     * Stores the exact instant given, without keeping the old time of day.
     */
    public void setFullStartDate(Date startDate) {
        if(getLog().isTraceEnabled())
        {
            getLog().trace("setFullStartDate startDate: " + startDate);
        }
        this.startDateWorkflowParameterSerializer.setDate(startDate);
    }
    /**
     * Same steps as setEndDate, applied to the start date: the argument's day in the session zone,
     * the stored start's hour and minute, seconds and milliseconds zero.
     */
    public void setStartDate(Date startDate) {
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if(getLog().isTraceEnabled())
        {
            getLog().trace("setStartDate startDate: " + startDate);
        }
        Calendar newTime = null;
        if(timezone != null) {
            newTime = Calendar.getInstance(timezone);
        }
        else {
            newTime = Calendar.getInstance();
        }
        newTime.setTimeInMillis(startDate.getTime());
        newTime.set(Calendar.HOUR,0);
        newTime.set(Calendar.MINUTE,0);
        newTime.set(Calendar.SECOND,0);
        newTime.set(Calendar.MILLISECOND,0);
        if(getLog().isTraceEnabled()) {
            getLog().trace("setStartDate newTime: " + newTime.getTime());
            getLog().trace("setStartDate current: " + startDateWorkflowParameterSerializer.getDate());
        }
        Calendar oldTime = null;
        if(timezone != null) {
            oldTime = Calendar.getInstance(timezone);
        }
        else {
            oldTime = Calendar.getInstance();
        }
        oldTime.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());
        if(getLog().isTraceEnabled()) {
            getLog().trace("setStartDate oldTime: " + oldTime.getTime());
        }
        // Create a new calendar that represents the time and date that we need.
        Calendar updated = null;
        if(timezone != null) {
            updated = Calendar.getInstance(timezone);
        }
        else {
            updated = Calendar.getInstance();
        }
        // Set the Calendar date to the new date that was passed in.
        updated.set(newTime.get(Calendar.YEAR),newTime.get(Calendar.MONTH),newTime.get(Calendar.DATE),
                // Keep the time of day of the currently stored date.
                oldTime.get(Calendar.HOUR_OF_DAY),oldTime.get(Calendar.MINUTE));
        // Clears the seconds and milliseconds left from the current instant by getInstance.
        updated.set(Calendar.SECOND,0);
        updated.set(Calendar.MILLISECOND,0);
        if(getLog().isTraceEnabled()) {
            getLog().trace("setStartDate updated: " + updated.getTime());
        }
        this.startDateWorkflowParameterSerializer.setDate(updated.getTime());
        
    }

    /**
     * Converts the stored start instant to a TimeOfDay in the session zone; the stored start must
     * be non-null.
     */
    public TimeOfDay getStartTime() {
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if(timezone != null){
            temp = Calendar.getInstance(timezone);
        }
        else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());
        TimeOfDay time = TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),temp.get(Calendar.SECOND));
        return time;
    }

    /**
     * Same as setEndTime for the start date: the day stays, hour and minute are replaced, and the
     * stored seconds remain.
     */
    public void setStartTime(TimeOfDay startTwentyFourHourTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartTime startTwentyFourHourTime: " + startTwentyFourHourTime);
        }
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if (timezone != null) {
            temp = Calendar.getInstance(timezone);
        }
        else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());
        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DATE), startTwentyFourHourTime.hour(), startTwentyFourHourTime
                .minute());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setStartTime temp: " + temp.getTime());
        }
        this.startDateWorkflowParameterSerializer.setDate(temp.getTime());
    }    

    /**
     * Reads the comparison end date from the query parameters through its serializer.
     */
    public Date getCompareEndDate() {
        return this.compareEndDateWorkflowParameterSerializer.getDate();
    }


    /**
     * Same day-only update as setEndDate, for the comparison end; the constructor does not seed
     * comparison dates, so a stored comparison end must exist (for example via
     * setFullCompareEndDate) or getTime throws NullPointerException.
     */
    public void setCompareEndDate(Date endDate) {
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if(getLog().isTraceEnabled())
        {
            getLog().trace("setCompareEndDate endDate: " + endDate);
        }

        Calendar newTime = null;
        if(timezone != null) {
            newTime = Calendar.getInstance(timezone);
        }
        else {
            newTime = Calendar.getInstance();
        }
        newTime.setTimeInMillis(endDate.getTime());
        newTime.set(Calendar.HOUR,0);
        newTime.set(Calendar.MINUTE,0);
        newTime.set(Calendar.SECOND,0);
        newTime.set(Calendar.MILLISECOND,0);
        if(getLog().isTraceEnabled()) {
            getLog().trace("setCompareEndDate newTime: " + newTime.getTime());
            getLog().trace("setCompareEndDate current: " + compareEndDateWorkflowParameterSerializer.getDate());
        }
        Calendar oldTime = null;
        if(timezone != null) {
            oldTime = Calendar.getInstance(timezone);
        }
        else {
            oldTime = Calendar.getInstance();
        }
        oldTime.setTimeInMillis(this.compareEndDateWorkflowParameterSerializer.getDate().getTime());
        if(getLog().isTraceEnabled()) {
            getLog().trace("setCompareEndDate oldTime: " + oldTime.getTime());
        }
        // Create a new calendar that represents the time and date that we need.
        Calendar updated = null;
        if(timezone != null) {
            updated = Calendar.getInstance(timezone);
        }
        else {
            updated = Calendar.getInstance();
        }
        // Set the Calendar date to the new date that was passed in.
        updated.set(newTime.get(Calendar.YEAR),newTime.get(Calendar.MONTH),newTime.get(Calendar.DATE),
                // Keep the time of day of the currently stored date.
                oldTime.get(Calendar.HOUR_OF_DAY),oldTime.get(Calendar.MINUTE));
        // Clears the seconds and milliseconds of the current instant that getInstance put in.
        updated.set(Calendar.SECOND,0);
        updated.set(Calendar.MILLISECOND,0);
        if(getLog().isTraceEnabled()) {
            getLog().trace("setCompareEndDate updated: " + updated.getTime());
        }
        this.compareEndDateWorkflowParameterSerializer.setDate(updated.getTime());
        
    }
    
    /**
     * Needs a non-null stored comparison end; the result is given in the session zone.
     */
    public TimeOfDay getCompareEndTime() {
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if(timezone != null){
            temp = Calendar.getInstance(timezone);
        }
        else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(this.compareEndDateWorkflowParameterSerializer.getDate().getTime());
        TimeOfDay time = TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),temp.get(Calendar.SECOND));
        return time;
    }

    /**
     * Replaces hour and minute of the stored comparison end and keeps its day, seconds and
     * milliseconds.
     */
    public void setCompareEndTime(TimeOfDay endTwentyFourHourTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setCompareEndTime endTwentyFourHourTime: " + endTwentyFourHourTime);
        }
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if (timezone != null) {
            temp = Calendar.getInstance(timezone);
        }
        else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(this.compareEndDateWorkflowParameterSerializer.getDate().getTime());
        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DATE), endTwentyFourHourTime.hour(), endTwentyFourHourTime
                .minute());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setCompareEndTime temp: " + temp.getTime());
        }
        this.compareEndDateWorkflowParameterSerializer.setDate(temp.getTime());
    }
    
    /**
     * Direct store of the full instant; this works even when no comparison end is stored yet.
     */
    public void setFullCompareEndDate(Date endDate) {
        if(getLog().isTraceEnabled())
        {
            getLog().trace("setFullCompareEndDate endDate: " + endDate);
        }
        this.compareEndDateWorkflowParameterSerializer.setDate(endDate);
    }

    /**
     * Reads the comparison start date from the query parameters through its serializer.
     */
    public Date getCompareStartDate() {
        return this.compareStartDateWorkflowParameterSerializer.getDate();
    }

    /**
     * Direct store of the full instant; this works even when no comparison start is stored yet.
     */
    public void setFullCompareStartDate(Date startDate) {
        if(getLog().isTraceEnabled())
        {
            getLog().trace("setFullCompareStartDate startDate: " + startDate);
        }
        this.compareStartDateWorkflowParameterSerializer.setDate(startDate);
    }
    
    /**
     * Day-only update of the comparison start, with the same steps as setStartDate; it needs a
     * non-null stored comparison start for the time of day to keep.
     */
    public void setCompareStartDate(Date startDate) {
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        if(getLog().isTraceEnabled())
        {
            getLog().trace("setCompareStartDate startDate: " + startDate);
        }
        Calendar newTime = null;
        if(timezone != null) {
            newTime = Calendar.getInstance(timezone);
        }
        else {
            newTime = Calendar.getInstance();
        }
        newTime.setTimeInMillis(startDate.getTime());
        newTime.set(Calendar.HOUR,0);
        newTime.set(Calendar.MINUTE,0);
        newTime.set(Calendar.SECOND,0);
        newTime.set(Calendar.MILLISECOND,0);
        if(getLog().isTraceEnabled()) {
            getLog().trace("setCompareStartDate newTime: " + newTime.getTime());
            getLog().trace("setCompareStartDate current: " + compareStartDateWorkflowParameterSerializer.getDate());
        }
        Calendar oldTime = null;
        if(timezone != null) {
            oldTime = Calendar.getInstance(timezone);
        }
        else {
            oldTime = Calendar.getInstance();
        }
        oldTime.setTimeInMillis(this.compareStartDateWorkflowParameterSerializer.getDate().getTime());
        if(getLog().isTraceEnabled()) {
            getLog().trace("setCompareStartDate oldTime: " + oldTime.getTime());
        }
        // Create a new calendar that represents the time and date that we need.
        Calendar updated = null;
        if(timezone != null) {
            updated = Calendar.getInstance(timezone);
        }
        else {
            updated = Calendar.getInstance();
        }
        // Set the Calendar date to the new date that was passed in.
        updated.set(newTime.get(Calendar.YEAR),newTime.get(Calendar.MONTH),newTime.get(Calendar.DATE),
                // Keep the time of day of the currently stored date.
                oldTime.get(Calendar.HOUR_OF_DAY),oldTime.get(Calendar.MINUTE));
        // Clears seconds and milliseconds carried over from the current instant.
        updated.set(Calendar.SECOND,0);
        updated.set(Calendar.MILLISECOND,0);
        if(getLog().isTraceEnabled()) {
            getLog().trace("setCompareStartDate updated: " + updated.getTime());
        }
        this.compareStartDateWorkflowParameterSerializer.setDate(updated.getTime());
        
    }

    /**
     * TimeOfDay of the stored comparison start in the session zone.
     */
    public TimeOfDay getCompareStartTime() {
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if(timezone != null){
            temp = Calendar.getInstance(timezone);
        }
        else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(this.compareStartDateWorkflowParameterSerializer.getDate().getTime());
        TimeOfDay time = TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),temp.get(Calendar.SECOND));
        return time;
    }

    /**
     * Hour and minute come from the argument; the day, seconds and milliseconds come from the
     * stored comparison start.
     */
    public void setCompareStartTime(TimeOfDay startTwentyFourHourTime) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("setCompareStartTime startTwentyFourHourTime: " + startTwentyFourHourTime);
        }
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;
        if (timezone != null) {
            temp = Calendar.getInstance(timezone);
        }
        else {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(this.compareStartDateWorkflowParameterSerializer.getDate().getTime());
        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DATE), startTwentyFourHourTime.hour(), startTwentyFourHourTime
                .minute());
        if (getLog().isTraceEnabled()) {
            getLog().trace("setCompareStartTime temp: " + temp.getTime());
        }
        this.compareStartDateWorkflowParameterSerializer.setDate(temp.getTime());
    }  
    /**
     * Builds the logger on first use, so it is recreated after deserialization leaves the
     * transient field null.
     */
    private LoggingObject getLog()
    {
        if(this.log == null)
        {
            this.log = LoggingObject.createLog(this.getClass());
        }
        return this.log;
    }

    /**
     * The category lives on the query parameters, not on a field of this class.
     */
    public ReportCategory getSelectedCategory() {
        return this.customReportQueryParameters.getSelectedCategory();
    }

    /**
     * Writes through to the query parameters used for the list.
     */
    public void setSelectedCategory(ReportCategory selectedCategory) {
        this.customReportQueryParameters.setSelectedCategory(selectedCategory);
    }


    /**
     * Plain string, "unknown" until set.
     */
    public String getCompletionTime() {
        return completionTime;
    }


    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }


    /**
     * Plain string, "unknown" until set.
     */
    public String getCreationTime() {
        return creationTime;
    }


    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

}
