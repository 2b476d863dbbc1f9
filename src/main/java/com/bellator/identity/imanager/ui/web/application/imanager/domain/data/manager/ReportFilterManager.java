/*
 * Manages report filters for the framework's auditable object manager, keeping two forms of each
 * filter apart. Objects handed to callers are factory-wrapped: getDataObject wraps one fetched
 * filter and unwrapDataObjectList wraps every filter in a container. Before save and delete,
 * unwrapInnerDataObject turns the wrapper back into the inner object, which is cast to
 * DefaultReportFilter for ReportingService. Both query overloads fetch the full filter list from
 * getReportFilters without using query parameters. All four collaborator fields are transient, so
 * a serialized instance carries none of them.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.DefaultReportFilter;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.ReportFilterContainer;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerAnyReportFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportFilterManager extends AuditableDataObjectManager<ReportFilter, DefaultQueryParametersImpl> implements Serializable {

    /* begin: identity application transient data */

    private transient IManagerDataObjectFactory dataObjectFactory = null;
    private transient ReportingService reportingService = null;
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    private transient LocalizerProvider localizerProvider = null;

    /* end: identity application transient data */


    /* constructor */

    public ReportFilterManager(IManagerDataObjectFactory iManagerDataObjectFactory,
                               ReportingService reportingService,
                               DataObjectConfigurationService dataObjectConfigurationService,
                               LocalizerProvider localizerProvider) {
        super(iManagerDataObjectFactory);
        this.reportingService = reportingService;
        this.dataObjectFactory = iManagerDataObjectFactory;
        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.localizerProvider = localizerProvider;
    }

    @Override
    protected int getDataObjectCountWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        return 0;
    }

    @Override
    protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        return null;
    }

    @Override
    protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        return null;
    }


    @Override
    protected void deleteDataObject(ReportFilter filter) throws ManagerException {
        // The caller holds the wrapped form; the service needs the inner object, and the cast
        // requires it to be a DefaultReportFilter.
        filter = unwrapInnerDataObject(filter);
        try {
            reportingService.deleteReportFilter((DefaultReportFilter)filter);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
    }

    protected void deleteDataObjects(List<ReportFilter> dataObjects) throws ManagerException {
        // Deletes one at a time, each with its own unwrap, service call and exception handling.
        for (ReportFilter reportFilter : dataObjects) {
            deleteDataObject(reportFilter);
        }
    }

    @Override
    protected ReportFilter getDataObject(int id) throws ManagerException {
        ReportFilter reportFilter = null;
        try {
            reportFilter = reportingService.getReportFilter(id);
            // Wrapping is skipped when the service finds nothing, so an unknown id returns null
            // without calling the factory.
            if (reportFilter != null) {
                reportFilter = dataObjectFactory.wrapReportFilter(reportFilter);
            }
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return reportFilter;
    }

    @Override
    protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        return 0;
    }

    @Override
    protected ReportFilter newDataObject() {
        return dataObjectFactory.createReportFilter();
    }

    @Override
    protected DefaultQueryParametersImpl newQueryParameters() {
        return new DefaultQueryParametersImpl();
    }

    protected Object queryDataObjects() throws ManagerException {
        ReportFilterContainer reportFilterContainer = null;
        try {
            // Asks for every filter; this call takes no sort or paging arguments.
            reportFilterContainer = reportingService.getReportFilters();
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return reportFilterContainer;
    }

    @Override
    protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        ReportFilterContainer reportFilterContainer = null;
        try {
            // The parameterized query makes the same full fetch as the unparameterized one, so
            // sort columns, directions, start offset and page size are not applied here.
            reportFilterContainer = reportingService.getReportFilters();
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return reportFilterContainer;
    }

    @Override
    protected void saveDataObject(ReportFilter reportFilter) throws ManagerException {
        // Unwrapped before saving for the same reason as delete: the service takes the inner
        // DefaultReportFilter.
        reportFilter = unwrapInnerDataObject(reportFilter);
        try {
            reportingService.saveReportFilter((DefaultReportFilter)reportFilter);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
    }

    @Override
    protected List<ReportFilter> unwrapDataObjectList(Object containerObject) {
        ReportFilterContainer reportFilterContainer = (ReportFilterContainer)containerObject;
        List<ReportFilter> filters = null;
        if (reportFilterContainer != null) {
            filters = guaranteeValidList(reportFilterContainer.getReportFilters());
        }
        else {
            filters = guaranteeValidList(null);
        }

        // A new list holds the wrapped forms so callers see only wrapped filters; a container with
        // three filters gives a list of three wrappers in the same order.
        List<ReportFilter> iManagerFilters = new ArrayList<ReportFilter>();
        for (ReportFilter filter : filters) {
            iManagerFilters.add(dataObjectFactory.wrapReportFilter(filter));
        }

        return iManagerFilters;
    }

    @Override
    public ReportFilter unwrapInnerDataObject(ReportFilter dataObject) {
        // The same factory that wraps filters in getDataObject and unwrapDataObjectList performs
        // the reverse step here.
        return dataObjectFactory.unwrapReportFilter(dataObject);
    }

    @Override
    public boolean isLoaded(ReportFilter reportFilter) throws ManagerException {
        boolean isLoaded = false;
        try {
            // The filter is passed in the form received and checked by
            // DataObjectConfigurationService; false stays the answer if the handler returns.
            isLoaded = dataObjectConfigurationService.loaded((AbstractDataObject)reportFilter);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }

        return isLoaded;
    }

    public ReportFilter getAnyReportFilter() {

        // Builds a fresh filter on each call: the factory creates one, it is unwrapped to the
        // inner form, and that inner object plus the localizer provider back the
        // IManagerAnyReportFilter returned.
        return new IManagerAnyReportFilter(dataObjectFactory.unwrapReportFilter(dataObjectFactory.createReportFilter()),
                                    localizerProvider);
    }
}
