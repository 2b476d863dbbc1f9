package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ArchivedReportContainer;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultReportCategory;
import com.bellator.identity.common.data.DefaultReportFilter;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportCategoryContainer;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.ReportFilterContainer;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.reporting.ExportableReport;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportResult;

import java.net.InetAddress;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;

/**
 * Runs and exports reports and keeps the report categories, filters and archived reports. Where a
 * user is passed, only the objects that user may see are included (null: all). Null dates,
 * categories or criteria do not restrict the result.
 */
public interface ReportingService {

	/**
	 * Runs the report in the call itself and returns the whole result. Custom reports run in the
	 * background through runCustomReport.
	 */
	public ReportResult runReport(Report report) throws ServiceException;

	/**
	 * @return the report definition with this name
	 */
	public Report getReport(String reportName) throws ServiceException;

	/**
	 * Runs the report and writes the result in the report's export format.
	 */
	public DataHandler exportReport(ExportableReport exportableReport) throws ServiceException;

	/**
	 * @return the intervals of one connection
	 */
	public ReportResult getIntervalDetails(Gateway gateway, Date packetTime, InetAddress sourceIp, int sourcePort,
			InetAddress destinationIp, int destinationPort, int realm, int status, int pageNumber, int pageSize)
			throws ServiceException;

	/**
	 * @return the URLs accessed over one connection
	 */
	public ReportResult getUrlDetails(Gateway gateway, Date packetTime, InetAddress sourceIp, int sourcePort,
			InetAddress destinationIp, int destinationPort, int realm, int status, int pageNumber, int pageSize)
			throws ServiceException;

	/**
	 * Stores a report category or archived report.
	 *
	 * @return the stored object
	 */
	public AbstractDataObject save(AbstractDataObject object) throws ServiceException;

	/**
	 * Deletes a report category or archived report.
	 */
	public void delete(AbstractDataObject object) throws ServiceException;

	/**
	 * Counts the objects of a type (report categories or archived reports).
	 */
	public int getCount(User user, Class objectType) throws ServiceException;

	/**
	 * @param category if not null, only archived reports of this category
	 */
	public int getCount(User user, String criteria, Class objectType, DefaultReportCategory category)
			throws ServiceException;

	public ArchivedReport getArchivedReport(int id) throws ServiceException;

	public ArchivedReportContainer getArchivedReports() throws ServiceException;

	/**
	 * Filters by date and category only, with no text criteria. Rows start at startAt, and one
	 * page holds at most maxRecordsPerPage rows.
	 */
	public ArchivedReportContainer getArchivedReports(Date startDate, Date endDate, DefaultReportCategory category,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Adds text criteria to the filters of the overload above. Here the category comes first and
	 * the dates after the criteria.
	 */
	public ArchivedReportContainer getArchivedReports(DefaultReportCategory category, String criteria, Date startDate,
			Date endDate, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws ServiceException;

	/**
	 * Unlike the listings above, this count is restricted to what the user may see.
	 */
	public int getArchivedReportCount(User user, Date startDate, Date endDate, DefaultReportCategory category)
			throws ServiceException;

	/**
	 * @return the stored results of the archived report
	 */
	public DataHandler getReportResults(DefaultArchivedReport archivedReport) throws ServiceException;

	public ReportCategory getReportCategory(int id) throws ServiceException;

	/**
	 * Not paged. It returns every category the user may see.
	 */
	public ReportCategoryContainer getReportCategories(User user) throws ServiceException;

	/**
	 * Paged listing of the user's categories, without text criteria.
	 */
	public ReportCategoryContainer getReportCategories(User user, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws ServiceException;

	/**
	 * Same as the overload above, filtered as well by the text criteria.
	 */
	public ReportCategoryContainer getReportCategories(User user, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws ServiceException;

	public ReportFilter getReportFilter(int id) throws ServiceException;

	public ReportFilterContainer getReportFilters() throws ServiceException;

	/**
	 * Report filters are stored and deleted only through these methods. save and delete take
	 * report categories and archived reports.
	 */
	public void saveReportFilter(DefaultReportFilter reportFilter) throws ServiceException;

	public void deleteReportFilter(DefaultReportFilter reportFilter) throws ServiceException;

	public CustomReport getCustomReport(int id) throws ServiceException;

	/**
	 * @param category if not null, only reports of this category
	 */
	public List<CustomReport> getCustomReports(DefaultReportCategory category, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws ServiceException;

	/**
	 * Stores a custom report with its template file.
	 *
	 * @param template the template file, or null to keep the stored one
	 */
	public void saveCustomReport(CustomReport customReport, DataHandler template) throws ServiceException;

	/**
	 * @return the stored template file of the report
	 */
	public DataHandler getCustomReportTemplate(CustomReport customReport) throws ServiceException;

	/**
	 * Starts running a custom report in the background.
	 *
	 * @param reportFilter filter applied to the report's data, or null
	 * @param format format of the results
	 * @return id of the run
	 */
	public String runCustomReport(CustomReport customReport, ReportFilter reportFilter, ExportFormat format)
			throws ServiceException;

	/**
	 * @return status of the run, or null if unknown
	 */
	public CustomReportStatus getCustomReportStatus(String runId) throws ServiceException;

	/**
	 * @return whether the run was cancelled
	 */
	public boolean cancelCustomReport(String runId) throws ServiceException;
}
