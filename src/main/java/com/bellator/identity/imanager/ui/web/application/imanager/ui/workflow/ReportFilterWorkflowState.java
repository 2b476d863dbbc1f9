/*
 * Workflow state for listing report filters and for building a new one. Four serializers are
 * registered: search criteria on the default query parameters, the fields of a filter being
 * created, a refer URL held in a field, and the grouping operator, which defaults to AND. getNew
 * builds the filter through the data object factory when fields were supplied. Otherwise it asks
 * the report filter manager for a new one.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportFilterManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterGroupingProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CriteriaWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterCreationParametersWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.FilterGroupingWorkflowParameterSerializer;

public class ReportFilterWorkflowState extends DataObjectListViewWorkflowState<ReportFilter, DefaultQueryParametersImpl> {

    private CriteriaWorkflowParameterSerializer criteriaWorkflowParameterSerializer = null;
    private FilterCreationParametersWorkflowParameterSerializer filterCreationParametersWorkflowParameterSerializer = null;
    private IManagerDataObjectFactory iManagerDataObjectFactory = null;
    private ReportFilterManager reportFilterManager = null;
    /**
     * Set only by the refer_url serializer and read by getReferUrl; null until a value is
     * deserialized.
     */
    private String referUrl = null;
    private FilterGroupingWorkflowParameterSerializer filterGroupingWorkflowParameterSerializer = null;
    /**
     * Grouping used for filters built from parameters; AND unless the grouping serializer sets
     * another value.
     */
    private ReportParameterGroupingOperator filterGrouping = ReportParameterGroupingOperator.AND;

    public ReportFilterWorkflowState(DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl> reportFilterLoader, IManagerDataObjectFactory iManagerDataObjectFactory, ReportFilterManager reportFilterManager ,int maxRecordsPerPage) {
        super(NAME, ReportFilter.class, reportFilterLoader, new DefaultQueryParametersImpl(), maxRecordsPerPage);
        this.iManagerDataObjectFactory = iManagerDataObjectFactory;
        this.reportFilterManager = reportFilterManager;

        // Casts the query parameters to CriteriaProvider, so the criteria serializer reads and
        // writes criteria on the same object the list uses.
        criteriaWorkflowParameterSerializer = new CriteriaWorkflowParameterSerializer((CriteriaProvider)getQueryParameters());

        filterCreationParametersWorkflowParameterSerializer = new FilterCreationParametersWorkflowParameterSerializer();

        // The grouping serializer reaches filterGrouping only through this anonymous provider.
        filterGroupingWorkflowParameterSerializer = new FilterGroupingWorkflowParameterSerializer(new FilterGroupingProvider() {
            public ReportParameterGroupingOperator getFilterGrouping() {
                return filterGrouping;
            }

            public void setFilterGrouping(ReportParameterGroupingOperator filterGrouping) {
                // The parameter shadows the field, so the qualified this is needed; a bare
                // filterGrouping would assign the parameter and leave the field unchanged.
                ReportFilterWorkflowState.this.filterGrouping = filterGrouping;
            }});

        registerSerializer(criteriaWorkflowParameterSerializer);
        registerSerializer(filterCreationParametersWorkflowParameterSerializer);
        // The inner serializer writes straight into the outer referUrl field, so it needs no
        // provider.
        registerSerializer(new ReferUrlSerializer());
        registerSerializer(filterGroupingWorkflowParameterSerializer);
    }

    public ReportFilter[] getSelectedReportFilters() {
        return getSelectedObjects();
    }
    
    public void setSelectedReportFilters(ReportFilter[] selectedReportFilters) {
        setSelectedObjects(selectedReportFilters);
    }

    public ReportFilter getSelectedReportFilter() {
        return getSelectedObject();
    }
    
    public void setSelectedReportFilters(ReportFilter selectedReportFilter) {
        setSelectedObject(selectedReportFilter);
    }


    /**
     * Casts back to DefaultQueryParametersImpl, the type passed to super, to read the criteria.
     */
    public String getCriteria() {
        return ((DefaultQueryParametersImpl)getQueryParameters()).getCriteria();
    }

    /**
     * Chooses the creation path by whether the creation serializer collected fields, e.g. two
     * fields give a factory-built filter with those fields and the current grouping, and zero
     * fields fall back to the manager's getNew.
     */
    public ReportFilter getNew() {
        if(filterCreationParametersWorkflowParameterSerializer.getFilterFields().size() > 0) {
            return createFilterFromParameters();
        } else {
            return createFilterFromManager();
        }
    }

    public String getReferUrl() {
        return referUrl;
    }

    private ReportFilter createFilterFromParameters() {
        // Fields and grouping both come from their serializers rather than from this class's
        // fields.
        ReportFilter reportFilter = iManagerDataObjectFactory.createReportFilter(filterCreationParametersWorkflowParameterSerializer.getFilterFields(), filterGroupingWorkflowParameterSerializer.getFilterGrouping());
        return reportFilter;
    }

    private ReportFilter createFilterFromManager() {
        // The manager's result is cast to ReportFilter, so any other type throws
        // ClassCastException here.
        return (ReportFilter) reportFilterManager.getNew();
    }

    /**
     * Carries refer_url as a single value, not an array; serializeValue returns null while nothing
     * has been set.
     */
    private class ReferUrlSerializer implements WorkflowParameterSerializer {
        public void deSerializeValue(String value) {
            referUrl = value;
        }

        public String getParameterName() {
            return "refer_url";
        }
        
        public String serializeValue() {
            return referUrl;
        }

        public boolean supportsArrays() {
            return false;
        }

        /**
         * Object.clone copies shallowly, so a cloned instance keeps its link to the outer state
         * that created it and still writes that state's referUrl.
         */
        public Object clone() throws CloneNotSupportedException {
            Object clonedObj = null;
            clonedObj = super.clone();


            return clonedObj;
        }

    }
    
    public static String NAME = "reportfilter";
}
