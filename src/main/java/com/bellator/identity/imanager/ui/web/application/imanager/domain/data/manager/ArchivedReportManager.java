/*
 * Connects the audited archived-report pages to ReportingService: the base class's get, count,
 * query, save and delete hooks call the service and send any ServiceException to
 * handleServiceException. Query hooks return a raw ArchivedReportContainer, which
 * unwrapDataObjectList turns into a list of objects wrapped by the data object factory;
 * getDataObject wraps single reports the same way, and loadResults unwraps before calling the
 * service. getDataObjectCount, queryDataObjects(queryParameters) and
 * getDataObjectCountWithCriteria all rebuild the shared selectedDefaultCategory field from the
 * query parameters, so it holds whatever the last of them set. getArchives is a separate lookup by
 * category name that logs failures and returns an empty list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ArchivedReportContainer;
import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultReportCategory;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ArchivedReportQueryParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;

/**
 * Manages the archived reports.
 */
public class ArchivedReportManager extends AuditableDataObjectManager<ArchivedReport,
    ArchivedReportQueryParameters> {

  private transient IManagerDataObjectFactory dataObjectFactory = null;
  private ReportingService reportingService = null;
  private DataObjectConfigurationService dataObjectConfigurationService = null;
  private ReportCategory categoryTest;
  /**
   * Category filter for the next service call, rebuilt by each count or query hook before it calls
   * the service; null means no category is passed.
   */
  private DefaultReportCategory selectedDefaultCategory = null;


  /**
   * Instantiates a new archived report manager.
   * 
   * @param dataObjectFactory the data object factory
   * @param reportingService the reporting service
   * @param dataObjectConfigurationService the data object configuration service
   */
  public ArchivedReportManager(IManagerDataObjectFactory dataObjectFactory,
      ReportingService reportingService, DataObjectConfigurationService dataObjectConfigurationService) {

    super(dataObjectFactory);
    this.dataObjectFactory = dataObjectFactory;
    this.reportingService = reportingService;
    this.dataObjectConfigurationService = dataObjectConfigurationService;
  }


  /**
   * Loads the result data of a report.
   * 
   * @param archivedReport the archived report
   * 
   * @return the data
   * 
   * @throws ManagerException on failure to load results
   */
  public DataHandler loadResults(ArchivedReport archivedReport) throws ManagerException {

    // Stays null, and is returned as null, if handleServiceException returns instead of throwing.
    DataHandler dataHandler = null;

    try {
      // The service needs the inner object, so the wrapper is unwrapped first; the cast fails with
      // ClassCastException if the unwrapped object is not a DefaultArchivedReport.
      dataHandler =
          reportingService.getReportResults((DefaultArchivedReport) dataObjectFactory
              .unwrapArchivedReport(archivedReport));
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }

    return dataHandler;
  }


  @Override
  protected void deleteDataObject(ArchivedReport archivedReport) throws ManagerException {

    try {
      // The report is handed to the service as it is, only cast to AbstractDataObject, with no
      // unwrapping step.
      reportingService.delete((AbstractDataObject) archivedReport);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
  }


  protected void deleteDataObjects(List<ArchivedReport> dataObjects) throws ManagerException {

    // Deletes one report per service call; if one delete throws, the remaining reports are not
    // attempted and earlier deletions stay done.
    for (ArchivedReport customReport : dataObjects) {
      deleteDataObject(customReport);
    }
  }


  @Override
  protected ArchivedReport getDataObject(int id) throws ManagerException {

    ArchivedReport archivedReport = null;

    try {
      // The service result is wrapped by the factory before it is returned.
      archivedReport = dataObjectFactory.wrapArchivedReport(reportingService.getArchivedReport(id));
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }

    return archivedReport;
  }


  @Override
  protected int getDataObjectCount(ArchivedReportQueryParameters queryParameters)
      throws ManagerException {

    // -1 is returned when the service call fails and handleServiceException does not throw.
    int count = -1;

    // A category counts as selected only when its id is above zero; for example, an id of 0 gives
    // a null filter.
    if ((queryParameters.getSelectedCategory() != null)
        && (queryParameters.getSelectedCategory().getId() > 0)) {
      selectedDefaultCategory = new DefaultReportCategory(queryParameters.getSelectedCategory());
    }
    else {
      selectedDefaultCategory = null;
    }

    try {
      // The first argument is always null here; dates and category come from the parameters.
      count =
          reportingService.getArchivedReportCount(null, queryParameters.getStartDate(),
              queryParameters.getEndDate(), selectedDefaultCategory);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }

    return count;
  }


  @Override
  protected ArchivedReport newDataObject() {

    return dataObjectFactory.createArchivedReport();
  }


  @Override
  protected ArchivedReportQueryParameters newQueryParameters() {

    return new ArchivedReportQueryParameters();
  }


  /**
   * Fetches archived reports with no dates, category, ordering or paging.
   */
  protected Object queryDataObjects() throws ManagerException {

    ArchivedReportContainer archivedReportContainer = null;

    try {
      archivedReportContainer = reportingService.getArchivedReports();
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }

    return archivedReportContainer;
  }


  @Override
  protected Object queryDataObjects(ArchivedReportQueryParameters queryParameters)
      throws ManagerException {

    ArchivedReportContainer archivedReportContainer = null;

    if ((queryParameters.getSelectedCategory() != null)
        && (queryParameters.getSelectedCategory().getId() > 0)) {
      selectedDefaultCategory = new DefaultReportCategory(queryParameters.getSelectedCategory());
    }
    else {
      selectedDefaultCategory = null;
    }

    try {
      // Passes ordering and the page window (startAt, maxRecordsPerPage) so only one page is
      // returned.
      archivedReportContainer =
          reportingService.getArchivedReports(queryParameters.getStartDate(), queryParameters.getEndDate(),
              selectedDefaultCategory, queryParameters.getOrderByColumnNames(),
              queryParameters.getOrderByDirections(), queryParameters.getStartAt(),
              queryParameters.getMaxRecordsPerPage());
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }

    return archivedReportContainer;
  }


  @Override
  protected void saveDataObject(ArchivedReport archivedReport) throws ManagerException {

    try {
      reportingService.save((AbstractDataObject) archivedReport);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
  }


  @SuppressWarnings("unchecked")
  @Override
  protected List<ArchivedReport> unwrapDataObjectList(Object containerObject) {

    // Any non-null object that is not an ArchivedReportContainer makes this cast throw
    // ClassCastException.
    ArchivedReportContainer archivedReportContainer = (ArchivedReportContainer) containerObject;

    List<ArchivedReport> archivedReports = null;

    if (archivedReportContainer != null) {
      // A missing container and a container whose list is null both end up as
      // guaranteeValidList(null), so they are handled the same way.
      archivedReports = guaranteeValidList(archivedReportContainer.getArchivedReports());
    }
    else {
      archivedReports = guaranteeValidList(null);
    }

    // Each report is wrapped by the factory, keeping the order the service returned.
    ArrayList<ArchivedReport> iManagerArchivedReports = new ArrayList<ArchivedReport>();

    for (ArchivedReport archivedReport : archivedReports) {
      iManagerArchivedReports.add(dataObjectFactory.wrapArchivedReport(archivedReport));
    }

    return iManagerArchivedReports;
  }


  @Override
  protected int getDataObjectCountWithCriteria(ArchivedReportQueryParameters queryParameters)
      throws ManagerException {

    int count = -1;

    if ((queryParameters.getSelectedCategory() != null)
        && (queryParameters.getSelectedCategory().getId() > 0)) {
      selectedDefaultCategory = new DefaultReportCategory(queryParameters.getSelectedCategory());
    }
    else {
      selectedDefaultCategory = null;
    }

    try {
      // Counts by search criteria and category only; unlike getDataObjectCount, no start or end
      // date is passed.
      count =
          reportingService.getCount(null, queryParameters.getCriteria(), ArchivedReport.class,
              selectedDefaultCategory);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }

    return count;
  }


  /**
   * Returns null; unwrapDataObjectList takes its null-container branch for it.
   */
  @Override
  protected Object queryDataObjectsWithCombinedMatch(ArchivedReportQueryParameters queryParameters)
      throws ManagerException {

    // No combined search available
    return null;
  }


  @Override
  protected Object queryDataObjectsWithCriteria(ArchivedReportQueryParameters queryParameters)
      throws ManagerException {

    ArchivedReportContainer archivedReportContainer = null;

    // This local shadows the shared field, so a criteria query leaves selectedDefaultCategory as
    // the last count or plain query set it.
    DefaultReportCategory selectedDefaultCategory = null;

    if ((queryParameters.getSelectedCategory() != null)
        && (queryParameters.getSelectedCategory().getId() > 0)) {
      selectedDefaultCategory = new DefaultReportCategory(queryParameters.getSelectedCategory());
    }
    else {
      selectedDefaultCategory = null;
    }

    try {
      // This overload takes the category first and the criteria before the dates, unlike the plain
      // query's overload.
      archivedReportContainer =
          reportingService.getArchivedReports(selectedDefaultCategory, queryParameters.getCriteria(),
              queryParameters.getStartDate(), queryParameters.getEndDate(),
              queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(),
              queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }

    return archivedReportContainer;
  }


  /**
   * Is this a loaded archive.
   * 
   * @param archive the archived report
   * 
   * @return whether the archive is loaded
   */
  @Override
  public boolean isLoaded(ArchivedReport archive) throws ManagerException {

    boolean isLoaded = false;

    try {
      // Whether the archive counts as loaded is decided by the configuration service, not the
      // reporting service.
      isLoaded = dataObjectConfigurationService.loaded((AbstractDataObject) archive);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }

    return isLoaded;
  }


  /**
   * Get list of archived reports.
   * 
   * @param categoryName the report category name
   * @param reportName   the report name
   * @param from         Date
   * @param to           Date
   * 
   * @return the archived reports, newest first
   */
  public List<ArchivedReport> getArchives(String categoryName, String reportName, Date from, Date to) {

    // Resolves the category name through the application-wide report category manager and casts
    // the result to DefaultReportCategory for the service.
    ReportCategory rc = IManagerApplication.getIdentitySystemDomain().getReportCategoryManager().getByName(categoryName);

    try {
      // Sorted by creationTime descending, starting at 0 with Integer.MAX_VALUE as the limit, so
      // every matching archive comes back in one list.
      return reportingService.getArchivedReports((DefaultReportCategory) rc, reportName, from, to,
          new String[] {"creationTime"}, new SortDirection[] {SortDirection.DESCENDING},
          0, Integer.MAX_VALUE).getArchivedReports();
    } catch (ServiceException se) {
      // The failure is only logged; the caller cannot tell it apart from an empty result.
      warn("Failed to find archives", se);
    }

    // Collections.EMPTY_LIST is immutable, so callers must not add to the returned list.
    return Collections.EMPTY_LIST;
  }

}
