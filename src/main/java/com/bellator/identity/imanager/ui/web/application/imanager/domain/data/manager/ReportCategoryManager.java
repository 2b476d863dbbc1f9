/*
 * Manages report categories for the framework's auditable object manager, sending reads, writes
 * and deletes to ReportingService and load checks to DataObjectConfigurationService. The factory
 * passed in is both handed to the superclass and kept here to create new categories and wrap
 * fetched ones. Plain and criteria queries both call getReportCategories with a leading null and
 * return the raw ReportCategoryContainer, which unwrapDataObjectList opens later. Two extra
 * lookups sit on top: getByName fetches at most one category using the given name as criteria, and
 * getCategoryForProduct narrows the full list by a localized category name for one product case.
 * Service failures go to handleServiceException except in getByName, which catches them itself.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportCategoryContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ReportCategoryManager extends AuditableDataObjectManager<ReportCategory, DefaultQueryParametersImpl>    {

    /* begin: identity application transient data */

    private transient IManagerDataObjectFactory dataObjectFactory = null;
    private ReportingService reportingService = null;
    private DataObjectConfigurationService dataObjectConfigurationService = null;

    /* end: identity application transient data */


    /* constructor */

    public ReportCategoryManager(IManagerDataObjectFactory dataObjectFactory,
                                 ReportingService reportingService,
                                 DataObjectConfigurationService dataObjectConfigurationService)    {
        super(dataObjectFactory);
        this.dataObjectFactory = dataObjectFactory;
        this.reportingService = reportingService;
        this.dataObjectConfigurationService = dataObjectConfigurationService;
    }

    @Override
    protected int getDataObjectCountWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        // Starts at -1 so a failure whose handler returns is reported as -1, distinct from a real
        // count of 0.
        int count = -1;
        try {
            // The query criteria is the only filter given; the first and last arguments are passed
            // as null.
            count = reportingService.getCount(null, queryParameters.getCriteria(), ReportCategory.class, null);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return count;
    }

    @Override
    protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        return null;
    }

    @Override
    protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        ReportCategoryContainer reportCategoryContainer = null;
        try {
            // Same call shape as the paged query with the criteria string added after the leading
            // null, so the sort and page settings are sent alongside the criteria.
            reportCategoryContainer = reportingService.getReportCategories(null,
                                                                           queryParameters.getCriteria(),
                                                                           queryParameters.getOrderByColumnNames(),
                                                                           queryParameters.getOrderByDirections(),
                                                                           queryParameters.getStartAt(),
                                                                           queryParameters.getMaxRecordsPerPage()
                                                                    );
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return reportCategoryContainer;
    }


    @Override
    protected void deleteDataObject(ReportCategory reportCategory) throws ManagerException {
        try {
            // The cast requires every category handed in to be an AbstractDataObject.
            reportingService.delete((AbstractDataObject)reportCategory);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
    }

    protected void deleteDataObjects(List<ReportCategory> dataObjects) throws ManagerException {
        // Each category is deleted with its own service call and exception handling, so a handler
        // that returns lets the loop go on to the next one.
        for (ReportCategory reportCategory : dataObjects) {
            deleteDataObject(reportCategory);
        }
    }

    @Override
    protected ReportCategory getDataObject(int id) throws ManagerException {
        ReportCategory reportCategory = null;
        try {
            // The service object is wrapped through the factory before it reaches callers.
            reportCategory = dataObjectFactory.wrapReportCategory(reportingService.getReportCategory(id));
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return reportCategory;
    }


    @Override
    protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        int count = -1;
        try {
            // Counts all categories regardless of the query parameters; like the criteria count,
            // it yields -1 if the handler returns.
            count = reportingService.getCount(null, ReportCategory.class);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return count;
    }

    @Override
    protected ReportCategory newDataObject() {
        return dataObjectFactory.createReportCategory();
    }

    @Override
    protected DefaultQueryParametersImpl newQueryParameters() {
        return new DefaultQueryParametersImpl();
    }

    protected Object queryDataObjects() throws ManagerException {
        ReportCategoryContainer reportCategoryContainer = null;
        try {
            // The unpaged list passes only the leading null argument.
            reportCategoryContainer = reportingService.getReportCategories(null);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return reportCategoryContainer;
    }

    @Override
    protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        ReportCategoryContainer reportCategoryContainer = null;
        try {
            // Start 0 with a page size of 25 asks the service for the first 25 categories in the
            // given sort order.
            reportCategoryContainer = reportingService.getReportCategories(null,
                                                                           queryParameters.getOrderByColumnNames(),
                                                                           queryParameters.getOrderByDirections(),
                                                                           queryParameters.getStartAt(),
                                                                           queryParameters.getMaxRecordsPerPage()
                                                                    );
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return reportCategoryContainer;
    }

    @Override
    protected void saveDataObject(ReportCategory reportCategory) throws ManagerException {
        try {
            // The category is saved as an AbstractDataObject, so the same cast rule as delete
            // applies.
            reportingService.save((AbstractDataObject)reportCategory);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
    }

    @Override
    protected List<ReportCategory> unwrapDataObjectList(Object containerObject) {
        ReportCategoryContainer reportCategoryContainer = (ReportCategoryContainer)containerObject;
        // A null container from a failed query goes through guaranteeValidList just like a real
        // list.
        if (reportCategoryContainer != null)
            return guaranteeValidList(reportCategoryContainer.getReportCategorys());
        else
            return guaranteeValidList(null);
    }

    @Override
    public boolean isLoaded(ReportCategory reportCategory) throws ManagerException {
        boolean isLoaded = false;
        try {
            // Load state is asked of DataObjectConfigurationService, not ReportingService, and
            // reads false if the handler returns.
            isLoaded = dataObjectConfigurationService.loaded((AbstractDataObject)reportCategory);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return isLoaded;
    }

    public ReportCategory getByName(String categoryName) {
        ReportCategoryContainer reportCategoryContainer = null;

        try {
            // The name goes in the criteria slot with no sort, start 0 and at most 1 record, so at
            // most one category comes back even if several match.
            reportCategoryContainer = reportingService.getReportCategories(null,
                categoryName, null, null, 0, 1);

            // An empty list gives null; a ServiceException is caught here and also gives null, so
            // callers cannot tell a missing category from a failed lookup.
            return (reportCategoryContainer.getReportCategorys().size() > 0) ?
                reportCategoryContainer.getReportCategorys().get(0) : null;
        }
        catch (ServiceException e) {
            return null;
        }
    }

    public List<ReportCategory> getCategoryForProduct(Product product) throws ManagerException {

        // The full list comes from getAll before any filtering.
        List<ReportCategory> categoryList = getAll();
        List<ReportCategory> categoriesInProduct = new ArrayList<ReportCategory>();

        // Only one product case filters; every other product gets the same list object that getAll
        // returned, not a copy.
        switch (product) {
            case STRATUSPHERE_FIT_SERVER:
                ListIterator categoryListIter = categoryList.listIterator();
                ReportCategory category;
                while (categoryListIter.hasNext()) {
                    category = (ReportCategory)categoryListIter.next();

                    // The expected name is looked up from the request domain's localizer on each
                    // pass and compared ignoring case, so a category whose name differs from the
                    // localized string only in letter case is kept.
                    if (category.getName().equalsIgnoreCase(IManagerApplication.getRequestDomain().getLocalizer().
                            getString("applicationDomain.siteDomainRoot.constants.customReportUI.category.serverFit", null))) {
                            categoriesInProduct.add(category);
                    }
                }
                break;
            default:
                categoriesInProduct = categoryList;
                break;
        }
        return categoriesInProduct;
    }
}
