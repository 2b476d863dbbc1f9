/*
 * Holds the top-level inspector settings shared by every child page: a start and end date, a date
 * type with a chosen smart range, and a set of report field filters. Each value is bound to a
 * request parameter by a serializer registered in the constructor, whose providers read and write
 * this object's fields. importState clears the filter list, lets the parent class run the
 * serializers, then copies each imported filter value into filterMap under every field its name
 * translates to. insertGlobalState later builds filters for a child page from filterMap and hands
 * them over by swapping the filter-group serializer's provider while copyState runs.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructionParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterFactory;
import com.bellator.identity.common.ui.web.framework.workflow.AbstractWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportDateTypeProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportSmartDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateTypeWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterGroupWorkflowParameterSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Top level state for the of imanager ui. This provides a reference point
 * for the standardised globat parameters of chart filters and date ranges.
 */
public class GlobalInspectorWorkflowState extends AbstractWorkflowState {
    /**
     * The start and end serializers share the startDate and endDate fields with the two data store
     * serializers below, so a value set under either parameter name is read back through both.
     */
    private DateWorkflowParameterSerializer startDateWorkflowParameterSerializer = null;
    private DateWorkflowParameterSerializer endDateWorkflowParameterSerializer = null;
    private FilterGroupWorkflowParameterSerializer filterGroupWorkflowParameterSerializer = null;
    private DateTypeWorkflowParameterSerializer dateTypeWorkflowParameterSerializer = null;
    private DateWorkflowParameterSerializer dataStoreStartDateWorkflowParameterSerializer = null;
    private DateWorkflowParameterSerializer dataStoreEndDateWorkflowParameterSerializer = null;
    /**
     * Builds the filters handed to child pages in insertGlobalState from a filter name and a
     * string value.
     */
    private FilterFactory filterFactory = null;
    
    private Date startDate = null;
    private Date endDate = null;
    private String dateType = null;
    private ReportDateRange smartDate = null;
    
    /**
     * Provider the filter-group serializer normally holds; its list is the one importState clears
     * and then reads back after the serializers run.
     */
    private ReportFieldFilterProvider defaultReportFieldFilterProvider = null;
    
    /**
     * Maps each report field to the filter value imported for it; rebuilt on import and read in
     * insertGlobalState. Keyed by ReportField, so lookups rely on its equals and hashCode.
     */
    private HashMap<ReportField, Object> filterMap = new HashMap<ReportField, Object>();
    
    /**
     * Maps a filter name to every report field it should set; only the four names put in the
     * constructor have entries, so an imported filter under any other name is left out of
     * filterMap.
     */
    private HashMap<String, ReportField[]> filterTranslationMap = new HashMap<String, ReportField[]>();
    
    public static final String NAME = "Inspector";
    
    /**
     * The factory passed as filterProcessorRegistrar is used both by the filter-group serializer
     * and by insertGlobalState; dateRanges goes only to the date type serializer.
     */
    public GlobalInspectorWorkflowState(FilterFactory filterProcessorRegistrar, List<ReportDateRange> dateRanges) {
        super(NAME);
        
        this.filterFactory = filterProcessorRegistrar;
        // The asset id and machine id names translate to the same pair of fields, as do the two
        // user id names, so a value imported under either name of a pair fills both fields. For
        // example, a filter named for SOURCE_ASSET_ID with value 42 puts 42 under both the source
        // asset id field and the summary report machine id field.
        this.filterTranslationMap.put(NamedReportFieldFilter.SOURCE_ASSET_ID.getName(), new ReportField[]{NamedReportFieldFilter.SOURCE_ASSET_ID.getField(), NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_ID.getField()});
        this.filterTranslationMap.put(NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_ID.getName(), new ReportField[]{NamedReportFieldFilter.SOURCE_ASSET_ID.getField(), NamedReportFieldFilter.SUMMARY_REPORT_MACHINE_ID.getField()});
        this.filterTranslationMap.put(NamedReportFieldFilter.SUMMARY_REPORT_USER_ID.getName(), new ReportField[]{NamedReportFieldFilter.SOURCE_USER_ID.getField(), NamedReportFieldFilter.SUMMARY_REPORT_USER_ID.getField()});
        this.filterTranslationMap.put(NamedReportFieldFilter.SOURCE_USER_ID.getName(), new ReportField[]{NamedReportFieldFilter.SOURCE_USER_ID.getField(), NamedReportFieldFilter.SUMMARY_REPORT_USER_ID.getField()});

        
        // Starts with an empty mutable list because importState calls clear on it.
        defaultReportFieldFilterProvider = new ReportFieldFilterProvider(
                new ArrayList<ReportFieldFilter>());
        
        // The provider reads and writes the outer startDate field itself, so the serializer works
        // on this object's state; the end date provider below does the same with endDate.
        this.startDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer("startdate",
                new MutableDateProvider() {
                    @Override
                    public Date getDate() {
                        return startDate;
                    }
                    
                    @Override
                    public void setDate(Date date) {
                        startDate = date;
                        
                    }
                });
        this.endDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer("enddate",
                new MutableDateProvider() {
                    @Override
                    public Date getDate() {
                        return endDate;
                    }
                    
                    @Override
                    public void setDate(Date date) {
                        endDate = date;
                        
                    }
                });

        
        // Same startDate and endDate fields, bound under the parameter names declared by
        // DatastoreInspectorWorkflowState.
        this.dataStoreStartDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(
                DatastoreInspectorWorkflowState.START_DATE_PARAMETER_NAME,
                new MutableDateProvider() {
                    @Override
                    public Date getDate() {
                        return startDate;
                    }
                    
                    @Override
                    public void setDate(Date date) {
                        startDate = date;
                        
                    }
                });
        this.dataStoreEndDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(
                DatastoreInspectorWorkflowState.END_DATE_PARAMETER_NAME,
                new MutableDateProvider() {
                    @Override
                    public Date getDate() {
                        return endDate;
                    }
                    
                    @Override
                    public void setDate(Date date) {
                        endDate = date;
                        
                    }
                });
        
        
        // Given the default provider at construction; insertGlobalState swaps it out for a moment
        // and then puts it back.
        this.filterGroupWorkflowParameterSerializer =
                new FilterGroupWorkflowParameterSerializer(
                        filterProcessorRegistrar, defaultReportFieldFilterProvider, ReportField.class);
        // dateType and smartDate are kept in this object through two providers; the setters name
        // the outer class explicitly because their parameters shadow the fields.
        this.dateTypeWorkflowParameterSerializer = new DateTypeWorkflowParameterSerializer(
                new ReportDateTypeProvider() {
                    @Override
                    public String getDateType() {
                        return dateType;
                    }
                    
                    @Override
                    public void setDateType(String dateType) {
                        GlobalInspectorWorkflowState.this.dateType = dateType;
                        
                    }
                },
                new ReportSmartDateProvider() {
                    @Override
                    public ReportDateRange getSmartDate() {
                        return smartDate;
                    }
                    
                    @Override
                    public void setSmartDate(ReportDateRange smartDate) {
                        GlobalInspectorWorkflowState.this.smartDate = smartDate;
                        
                    }
                }, dateRanges);
        
        this.registerSerializer(startDateWorkflowParameterSerializer);
        this.registerSerializer(endDateWorkflowParameterSerializer);
        this.registerSerializer(filterGroupWorkflowParameterSerializer);
        this.registerSerializer(dateTypeWorkflowParameterSerializer);
        
        
        this.registerSerializer(dataStoreStartDateWorkflowParameterSerializer);
        this.registerSerializer(dataStoreEndDateWorkflowParameterSerializer);
    }
    
    /**
     * Inserts the global state data into a child inspector page.
     * In practice, this means populating he queries that are used to build the
     * chart with the global filters etc.
     */
    public void insertGlobalState(InspectorWorkflowState workflowState) {
        
        // Only fields the child lists in getNamedReportFieldFilters and that have a value in
        // filterMap get a filter here.
        List<ReportFieldFilter> designatedFilters = new ArrayList<ReportFieldFilter>();
        if (workflowState.getNamedReportFieldFilters() != null) {
            for (NamedReportFieldFilter namedReportFieldFilter : workflowState
                    .getNamedReportFieldFilters()) {
                // A field with no imported value yields null here and is skipped below, so a child
                // only gets filters the global state holds.
                Object filterValue = filterMap.get(namedReportFieldFilter.getField());
                try {
                    if (filterValue != null) {
                        // The value is passed in its toString form with the child's filter name;
                        // with the example above, a child listing the machine id filter gets a
                        // filter for it with value 42 even though the value was imported under the
                        // asset id name.
                        designatedFilters.add((ReportFieldFilter) filterFactory
                                .createFilter(
                                        new FilterConstructionParameters(
                                            namedReportFieldFilter
                                                .getName(),
                                            ReportField.class,
                                            filterValue
                                                .toString(),
                                            false)));
                    }
                    
                } catch (FilterCreationException e) {
                    // A filter that cannot be built is logged and left out, and the loop goes on
                    // with the child's remaining named filters.
                    LoggingObject
                            .createLog(getClass())
                            .error(
                                    "Unable to create global filters."
                                            + "NamedReportFieldFilter = "
                                            + namedReportFieldFilter
                                                    .getName()
                                            + " Value = " + filterValue, e);
                    
                }
            }
        }
        
        // The serializer points at the designated filters only while copyState runs, so the child
        // receives them instead of the global list.
        filterGroupWorkflowParameterSerializer
                .setFilterProvider(new ReportFieldFilterProvider(
                        designatedFilters));
        // Must sit between the two setFilterProvider calls; run before the swap, the child would
        // get the default provider's filters.
        workflowState.copyState(this);
        
        // Restores the default provider so later import and export on this state use its own
        // filter list again.
        filterGroupWorkflowParameterSerializer
                .setFilterProvider(defaultReportFieldFilterProvider);
        
    }
    
    @Override
    public void importState(Map pageParameters) {
        
        // Empties the list in place; the provider returns its own list, so this drops filters left
        // from an earlier import before the serializers run again.
        defaultReportFieldFilterProvider.getFilters().clear();
        
        // The parent import runs the registered serializers against the page parameters.
        super.importState(pageParameters);
        
        if (defaultReportFieldFilterProvider.getFilters() != null) {
            // Cleared here so a field whose filter is gone from the parameters loses its old
            // value.
            filterMap.clear();
            for (ReportFieldFilter reportFieldFilter : defaultReportFieldFilterProvider
                    .getFilters()) {
                // Lookup uses the filter's original field name, so a name outside the translation
                // map leaves no entry.
                ReportField[] reportFields = filterTranslationMap.get(reportFieldFilter.getOriginalFieldName());
                
                if (reportFields != null) {
                    // Each mapped field gets the same original value; when two imported filters
                    // map to the same field, the later one in the list wins.
                    for (ReportField reportField : reportFields)
                        filterMap.put(reportField, reportFieldFilter.getOriginalFieldValue());
                }
            }
        }
    }
    
    /**
     * Required to hold the filters inspector filters.
     */
    private class ReportFieldFilterProvider implements
            FilterProvider<ReportFieldFilter> {
        /**
         * Holds the list passed in, and getFilters returns that same list, which lets importState
         * clear and read it in place.
         */
        private List<ReportFieldFilter> filters = null;
        
        public ReportFieldFilterProvider(
                List<ReportFieldFilter> filters) {
            this.filters = filters;
            
        }
        
        @Override
        public List<ReportFieldFilter> getFilters() {
            return this.filters;
        }
        
    }
    
}
