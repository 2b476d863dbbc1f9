package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.DefaultReportCategory;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerCustomReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.CustomReportQueryParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import wicket.Localizer;

/**
 * Manages the custom reports: listing by category, saving with an uploaded template, and running,
 * watching and cancelling report executions.
 */
public class CustomReportManager extends AuditableDataObjectManager<CustomReport, CustomReportQueryParameters> {

  /**
   * Only the factory is transient, so after deserialization it is null unless set again.
   */
  private transient IManagerDataObjectFactory dataObjectFactory = null;
  private ReportingService reportingService = null;
  private DataObjectConfigurationService dataObjectConfigurationService = null;

  /**
   * The new template of the report being saved, taken from the wrapper before it is unwrapped.
   */
  private transient File pendingTemplateFile = null;


  /**
   * Instantiates a new custom report manager.
   * 
   * @param dataObjectFactory the data object factory
   * @param reportingService the reporting service
   * @param dataObjectConfigurationService the data object configuration service
   */
  public CustomReportManager(IManagerDataObjectFactory dataObjectFactory,
      ReportingService reportingService, DataObjectConfigurationService dataObjectConfigurationService) {

    super(dataObjectFactory);
    this.dataObjectFactory = dataObjectFactory;
    this.reportingService = reportingService;
    this.dataObjectConfigurationService = dataObjectConfigurationService;
  }


  /**
   * The category a category drop down starts on: the localized "any" entry when the list has one,
   * otherwise the first entry, or null for an empty list.
   * 
   * @param localizer gives the localized name of the "any" category
   * @param categories the ReportCategory choices
   * 
   * @return the default category
   */
  public static ReportCategory getDefaultCategory(Localizer localizer, List categories) {

    if (categories == null || categories.isEmpty()) {
      return null;
    }
    String anyCategoryName =
        localizer.getString("applicationDomain.siteDomainRoot.constants.customReportUI.category.any", null);
    for (Object category : categories) {
      // Every entry must be a ReportCategory, or the cast throws ClassCastException.
      if (anyCategoryName != null && anyCategoryName.equals(((ReportCategory) category).getName())) {
        return (ReportCategory) category;
      }
    }
    // If the "any" name is null or matches no entry, the first entry is the default.
    return (ReportCategory) categories.get(0);
  }


  /**
   * All custom reports of the named category; an unknown category gives an empty list.
   */
  public List<IManagerCustomReport> getCustomReportsByCategory(String categoryName) throws ManagerException {

    return getCustomReports(null, categoryName);
  }


  /**
   * The custom reports of the named category whose name is exactly the given one.
   */
  public List<IManagerCustomReport> getCustomReportsByName(String reportName, String categoryName)
      throws ManagerException {

    List<IManagerCustomReport> customReports = new ArrayList<IManagerCustomReport>();
    for (IManagerCustomReport customReport : getCustomReports(reportName, categoryName)) {
      // Only exact, case-sensitive name matches are kept, whatever the criteria search returned; a
      // null reportName throws NullPointerException.
      if (reportName.equals(customReport.getName())) {
        customReports.add(customReport);
      }
    }
    return customReports;
  }


  private List<IManagerCustomReport> getCustomReports(String criteria, String categoryName)
      throws ManagerException {

    List<IManagerCustomReport> customReports = new ArrayList<IManagerCustomReport>();
    ReportCategory category =
        IManagerApplication.getIdentitySystemDomain().getReportCategoryManager().getByName(categoryName);
    if (category == null) {
      return customReports;
    }
    try {
      // Offset 0 and Integer.MAX_VALUE fetch the whole category in one call, with no ordering
      // requested.
      List<CustomReport> serviceCustomReports =
          reportingService.getCustomReports(new DefaultReportCategory(category), criteria, null, null, 0,
              Integer.MAX_VALUE);
      for (CustomReport customReport : guaranteeValidList(serviceCustomReports)) {
        // Every wrapped report must be an IManagerCustomReport, or the cast throws.
        customReports.add((IManagerCustomReport) dataObjectFactory.wrapCustomReport(customReport));
      }
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    // After a handled service failure this list is empty.
    return customReports;
  }


  /**
   * Starts a run of the report.
   * 
   * @param customReport the unwrapped report
   * @param reportFilter the filter to run with, or null for the report's own
   * @param format the output format, or null for the report's own
   * 
   * @return the id of the run, for status and cancel
   */
  public String run(CustomReport customReport, ReportFilter reportFilter, ExportFormat format)
      throws ManagerException {

    String reportId = null;
    try {
      reportId = reportingService.runCustomReport(customReport, reportFilter, format);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return reportId;
  }


  public CustomReportStatus getCustomReportStatus(String reportId) throws ManagerException {

    CustomReportStatus customReportStatus = null;
    try {
      customReportStatus = reportingService.getCustomReportStatus(reportId);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return customReportStatus;
  }


  /**
   * Cancels a running report.
   * 
   * @param reportId the id of the run
   * 
   * @return whether the run was cancelled
   */
  public boolean cancel(String reportId) throws ManagerException {

    boolean cancelled = false;
    try {
      cancelled = reportingService.cancelCustomReport(reportId);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return cancelled;
  }


  /**
   * Cancels the run that produces the given archived report; the run id is the archive id.
   */
  public boolean cancel(int archivedReportId) throws ManagerException {

    return cancel(Integer.toString(archivedReportId));
  }


  /**
   * Loads the stored template file of a report.
   */
  public DataHandler loadTemplateFile(IManagerCustomReport customReport) throws ManagerException {

    DataHandler dataHandler = null;
    try {
      dataHandler = reportingService.getCustomReportTemplate(customReport.getInnerCustomReport());
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return dataHandler;
  }


  /**
   * Saves the report together with a newly uploaded template, if the wrapper holds one.
   */
  @Override
  public void save(CustomReport customReport) throws ManagerException {

    // Read while the object is still the wrapper, because saveDataObject receives the report only
    // after the base class has unwrapped it.
    pendingTemplateFile =
        (customReport instanceof IManagerCustomReport) ? ((IManagerCustomReport) customReport)
            .getNewTemplateFile() : null;
    try {
      super.save(customReport);
    }
    finally {
      // Cleared even when the save fails, so a later save never reuses this template.
      pendingTemplateFile = null;
    }
  }


  /**
   * Unwraps with the approvers and filter of the wrapper merged into the inner report.
   */
  @Override
  public CustomReport unwrapInnerDataObject(CustomReport customReport) {

    if (customReport instanceof IManagerCustomReport) {
      return dataObjectFactory.unwrapCustomReport((IManagerCustomReport) customReport);
    }
    return super.unwrapInnerDataObject(customReport);
  }


  @Override
  protected void saveDataObject(CustomReport customReport) throws ManagerException {

    // A FileDataSource reads the file only when the service opens its stream, so the file must
    // still exist during the call.
    DataHandler template =
        (pendingTemplateFile != null) ? new DataHandler(new FileDataSource(pendingTemplateFile)) : null;
    try {
      reportingService.saveCustomReport(customReport, template);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
  }


  @Override
  protected void deleteDataObject(CustomReport customReport) throws ManagerException {

    try {
      // The report must be an AbstractDataObject, or the cast throws.
      reportingService.delete((AbstractDataObject) customReport);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
  }


  protected void deleteDataObjects(List<CustomReport> dataObjects) throws ManagerException {

    // Deleted one at a time; the first exception thrown stops the rest.
    for (CustomReport customReport : dataObjects) {
      deleteDataObject(customReport);
    }
  }


  @Override
  protected CustomReport getDataObject(int id) throws ManagerException {

    CustomReport customReport = null;
    try {
      customReport = dataObjectFactory.wrapCustomReport(reportingService.getCustomReport(id));
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return customReport;
  }


  @Override
  protected int getDataObjectCount(CustomReportQueryParameters queryParameters) throws ManagerException {

    // Stays -1 if handleServiceException returns instead of throwing.
    int count = -1;
    try {
      count = reportingService.getCount(null, null, CustomReport.class, getSelectedCategory(queryParameters));
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return count;
  }


  @Override
  protected int getDataObjectCountWithCriteria(CustomReportQueryParameters queryParameters)
      throws ManagerException {

    int count = -1;
    try {
      count =
          reportingService.getCount(null, queryParameters.getCriteria(), CustomReport.class,
              getSelectedCategory(queryParameters));
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return count;
  }


  @Override
  protected CustomReport newDataObject() {

    return dataObjectFactory.createCustomReport();
  }


  @Override
  protected CustomReportQueryParameters newQueryParameters() {

    return new CustomReportQueryParameters();
  }


  protected Object queryDataObjects() throws ManagerException {

    List<CustomReport> customReports = null;
    try {
      // Every report in all categories, unpaged and with no ordering requested.
      customReports = reportingService.getCustomReports(null, null, null, null, 0, Integer.MAX_VALUE);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return customReports;
  }


  @Override
  protected Object queryDataObjects(CustomReportQueryParameters queryParameters) throws ManagerException {

    return queryDataObjects(queryParameters, null);
  }


  @Override
  protected Object queryDataObjectsWithCriteria(CustomReportQueryParameters queryParameters)
      throws ManagerException {

    return queryDataObjects(queryParameters, queryParameters.getCriteria());
  }


  /**
   * The null result becomes an empty list in unwrapDataObjectList.
   */
  @Override
  protected Object queryDataObjectsWithCombinedMatch(CustomReportQueryParameters queryParameters)
      throws ManagerException {

    // No combined search available
    return null;
  }


  /**
   * Shared by the plain and criteria queries; a null criteria is the plain query.
   */
  private Object queryDataObjects(CustomReportQueryParameters queryParameters, String criteria)
      throws ManagerException {

    List<CustomReport> customReports = null;
    try {
      customReports =
          reportingService.getCustomReports(getSelectedCategory(queryParameters), criteria,
              queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(),
              queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return customReports;
  }


  /**
   * A category counts as selected only when it is present and has a positive id.
   */
  private DefaultReportCategory getSelectedCategory(CustomReportQueryParameters queryParameters) {

    // A category with an id of 0 or less is treated the same as no category.
    if ((queryParameters.getSelectedCategory() != null) && (queryParameters.getSelectedCategory().getId() > 0)) {
      return new DefaultReportCategory(queryParameters.getSelectedCategory());
    }
    return null;
  }


  @SuppressWarnings("unchecked")
  @Override
  protected List<CustomReport> unwrapDataObjectList(Object containerObject) {

    // A null list, returned after a swallowed service failure, gives an empty list.
    List<CustomReport> customReports = guaranteeValidList((List<CustomReport>) containerObject);
    ArrayList<CustomReport> iManagerCustomReports = new ArrayList<CustomReport>(customReports.size());
    for (CustomReport customReport : customReports) {
      // Each service report is wrapped, so callers always get the factory's wrapper type.
      iManagerCustomReports.add(dataObjectFactory.wrapCustomReport(customReport));
    }
    return iManagerCustomReports;
  }


  @Override
  public boolean isLoaded(CustomReport customReport) throws ManagerException {

    boolean isLoaded = false;
    try {
      // Stays false if handleServiceException returns instead of throwing.
      isLoaded = dataObjectConfigurationService.loaded((AbstractDataObject) customReport);
    }
    catch (ServiceException e) {
      handleServiceException(e);
    }
    return isLoaded;
  }
}
