/*
 * Serves reporting calls for the backend. Named reports are parsed once, when the class loads,
 * into templates that are copied on each request. Running a report strips the parameters nobody
 * filled in and hands the rest to the report DAO. An export runs the report first and renders the
 * rows as a JasperReports table. The storage methods send each object to its own DAO and wrap
 * runtime failures as DATA_ERROR. Custom report runs are queued on a worker bean and tracked by a
 * random run id in two shared maps, which callers then use to poll or cancel a run.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.common.activation.InputStreamDataSourceAdapter;
import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ArchivedReportContainer;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultReportCategory;
import com.bellator.identity.common.data.DefaultReportFilter;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportCategoryContainer;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.ReportFilterContainer;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.ExportableReport;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldOperator;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterUtil;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortOrder;
import com.bellator.identity.common.reporting.ReportSortParameter;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;
import com.bellator.identity.imanager.backend.dao.data.CustomReportDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.ReportCategoryDao;
import com.bellator.identity.imanager.backend.dao.data.ReportFilterDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportStorageDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportWorker;
import com.bellator.identity.imanager.backend.dao.reporting.ReportDao;
import com.bellator.identity.imanager.backend.dao.reporting.impl.JasperReports;
import com.bellator.identity.imanager.backend.job.QuartzCustomReportJob;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.backend.service.SchedulerService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.util.ByteArrayDataSource;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * The reporting engine. The named reports are defined in reports.properties beside this class
 * (their type, time field, sort, columns and conditions); {@link #getReport} gives a new copy of
 * one for the caller to set its time range, filters, sort and page, and {@link #runReport} runs it
 * through the {@link ReportDao}, leaving out the time range and station group no one set. Exports and custom report
 * templates go through JasperReports. Report categories, saved filters, custom reports and their
 * archived runs are stored through their DAOs; custom report templates are kept in the template
 * directory, and a custom report runs in the background on a new customReportWorker. A custom
 * report's schedule is a stored job (customReportJob, naming the report), saved and deleted with the
 * report and run by the scheduler.
 */
public class ReportingServiceImpl extends LoggingObject implements ReportingService, BeanFactoryAware {

	private static final long serialVersionUID = 1L;

	/** Error codes: the database, anything else. */
	private static final int DATA_ERROR = 1002;

	private static final int ERROR = 1004;

	/**
	 * Maps a report name to its five raw definition parts. Only the static block fills it and
	 * later code only reads it. Its order follows the iteration of stringPropertyNames, which need
	 * not match the order of the file.
	 */
	private static final Map<String, String[]> DEFINITIONS = new LinkedHashMap<String, String[]>();

	static {
		Properties reports = new Properties();
		try (InputStream in = ReportingServiceImpl.class.getResourceAsStream("reports.properties")) {
			// Reads through a UTF-8 reader because Properties.load on a raw stream would decode
			// the file as ISO-8859-1.
			reports.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the report definitions", e);
		}
		for (String name : reports.stringPropertyNames()) {
			// The -1 limit keeps trailing empty fields, so a definition with no conditions still
			// splits into five parts. For example, "T|-|a|b|" gives five parts, the last one
			// empty.
			String[] parts = reports.getProperty(name).split("\\|", -1);
			// Any other count stops class loading with an IllegalStateException, so one bad line
			// disables every report.
			if (parts.length != 5) {
				throw new IllegalStateException("Report " + name + " needs type | time | sort | columns | conditions");
			}
			DEFINITIONS.put(name, parts);
			// a wrong name fails here rather than when the report is asked for
			report(name, parts);
		}
	}

	/**
	 * Collaborators are set through the setters below. They are transient, so a deserialized copy
	 * of this service holds null for each until they are set again.
	 */
	private transient ReportDao reportDao;

	private transient ReportCategoryDao reportCategoryDao;

	private transient ReportFilterDao reportFilterDao;

	private transient CustomReportDao customReportDao;

	private transient ArchivedReportDao archivedReportDao;

	private transient CustomReportStorageDao reportStorageDao;

	private transient PortalDao portalDao;

	private transient StorableJobDao storableJobDao;

	private transient SchedulerService schedulerService;

	private transient BeanFactory beanFactory;

	/**
	 * Looked up in the bean factory once per custom report run, so each run gets whatever instance
	 * the factory hands out for this name.
	 */
	private String customReportWorkerBeanName = "customReportWorker";

	/**
	 * Holds the uploaded custom report templates, one file per report, named from the report id by
	 * template().
	 */
	private File templateDirectory;

	/** The runs of custom reports started here, by run id. */
	private final Map<String, CustomReportWorker> runs = new ConcurrentHashMap<String, CustomReportWorker>();

	/**
	 * Filled together with runs under the same run id, so any id returned by runCustomReport has a
	 * status here.
	 */
	private final Map<String, CustomReportStatus> statuses = new ConcurrentHashMap<String, CustomReportStatus>();

	/**
	 * Each call builds a fresh report from the stored parts, so one caller's changes to time
	 * range, filters or page never leak into another caller's copy. An unknown name fails with
	 * ERROR.
	 */
	public Report getReport(String reportName) throws ServiceException {
		String[] definition = DEFINITIONS.get(reportName);
		if (definition == null) {
			throw new ServiceException(ERROR, "No report named " + reportName);
		}
		return report(reportName, definition);
	}

	/**
	 * A new report of the definition: type | time field | sort | columns | conditions.
	 */
	private static Report report(String name, String[] definition) {
		DefaultReport report = new DefaultReport();
		report.setName(name);
		// ReportType.valueOf throws IllegalArgumentException on an unknown name. During the static
		// block, that makes the class fail to load.
		report.setType(ReportType.valueOf(definition[0].trim()));
		report.setColumns(fields(definition[3]).toArray(new ReportField[0]));
		List<ReportSortParameter> sort = new ArrayList<ReportSortParameter>();
		// Each comma-separated sort entry may start with "-" for descending order. For example,
		// "-X, Y" gives X descending followed by Y ascending.
		for (String field : definition[2].split(",")) {
			ReportSortParameter parameter = new ReportSortParameter();
			parameter.setField(ReportField.valueOf(field.trim().replace("-", "")));
			parameter.setOrder(field.trim().startsWith("-") ? ReportSortOrder.DESCENDING : ReportSortOrder.ASCENDING);
			sort.add(parameter);
		}
		report.setSortParameters(sort.toArray(new ReportSortParameter[0]));
		ReportParameterGroup parameters = new ReportParameterGroup();
		// A "-" in the time slot means the report has no time field. Otherwise a BETWEEN parameter
		// without a value is added for the caller to fill, and runReport drops it if it is still
		// empty.
		if (!definition[1].trim().equals("-")) {
			parameters.getParameters().add(parameter(ReportField.valueOf(definition[1].trim()), ReportFieldOperator.BETWEEN, null));
		}
		// Every connection records report also gets a TRUSTEDNETWORK_ID EQUALS parameter without a
		// value. It is removed at run time unless a value is set.
		if (report.getType() == ReportType.CONNECTION_RECORDS) {
			parameters.getParameters().add(parameter(ReportField.TRUSTEDNETWORK_ID, ReportFieldOperator.EQUALS, null));
		}
		// Conditions are separated by " and ", and an empty slot gives none. Each condition is
		// split into at most three words, field, operator and value, so the value may contain
		// spaces. For example, "X EQUALS a b" yields value "a b", converted to the field's native
		// type. A condition without a value keeps null.
		for (String condition : definition[4].trim().isEmpty() ? new String[0] : definition[4].split(" and ")) {
			String[] words = condition.trim().split(" ", 3);
			ReportField field = ReportField.valueOf(words[0]);
			parameters.getParameters().add(parameter(field, ReportFieldOperator.valueOf(words[1]),
					words.length > 2 ? ReportParameterUtil.getNativeValueForField(words[2], field) : null));
		}
		report.setParameters(parameters);
		return report;
	}

	/**
	 * Returns the enum constants in the listed order with whitespace trimmed. An empty list fails
	 * too, because splitting "" yields one empty name, which valueOf rejects.
	 */
	private static List<ReportField> fields(String names) {
		List<ReportField> fields = new ArrayList<ReportField>();
		for (String name : names.split(",")) {
			fields.add(ReportField.valueOf(name.trim()));
		}
		return fields;
	}

	private static ReportParameter parameter(ReportField field, ReportFieldOperator operator, java.io.Serializable value) {
		ReportParameter parameter = new ReportParameter();
		parameter.setField(field);
		parameter.setOperator(operator);
		parameter.setValue(value);
		return parameter;
	}

	/**
	 * Copies the report into a new DefaultReport so that dropping unset parameters leaves the
	 * caller's group intact for the next run, for example after the user changes the time range.
	 */
	public ReportResult runReport(Report report) throws ServiceException {
		DefaultReport run = new DefaultReport();
		run.setName(report.getName());
		run.setType(report.getType());
		run.setColumns(report.getColumns());
		// A report without a parameter group runs with none, rather than with an empty group.
		run.setParameters(report.getParameters() != null ? withoutUnsetParameters(report.getParameters()) : null);
		run.setSortParameters(report.getSortParameters());
		run.setPage(report.getPage());
		run.setPageSize(report.getPageSize());
		run.setWantTotalCount(report.isWantTotalCount());
		// Runtime failures from the DAO become ServiceException with DATA_ERROR.
		try {
			return reportDao.runReport(run);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	/**
	 * @return a copy of the group without the parameters no one set: the ranges without bounds (no
	 *         time range chosen) and the station group without a value
	 */
	private static ReportParameterGroup withoutUnsetParameters(ReportParameterGroup group) {
		// Keeps the grouping operator, so the remaining parameters combine the same way as in the
		// original.
		ReportParameterGroup copy = new ReportParameterGroup();
		copy.setGroupingOperator(group.getGroupingOperator());
		for (Groupable part : group.getParameters()) {
			// Nested groups are filtered recursively and are kept even if nothing is left in them.
			// Every part that is not a group is cast to ReportParameter.
			if (part instanceof ReportParameterGroup) {
				copy.getParameters().add(withoutUnsetParameters((ReportParameterGroup) part));
			} else if (((ReportParameter) part).getValue() != null
					|| (((ReportParameter) part).getOperator() != ReportFieldOperator.BETWEEN
					&& ((ReportParameter) part).getField() != ReportField.TRUSTEDNETWORK_ID)) {
				// A leaf is kept if it has a value, or if it is neither a BETWEEN nor a
				// TRUSTEDNETWORK_ID parameter. For example, a BETWEEN with a null value is
				// dropped, while an EQUALS with a null value on another field is kept.
				copy.getParameters().add(part);
			}
		}
		return copy;
	}

	public DataHandler exportReport(ExportableReport exportableReport) throws ServiceException {
		Report report = exportableReport.getReport();
		// Goes through runReport, so unset parameters are dropped the same way and DAO failures
		// surface as DATA_ERROR before any rendering starts.
		ReportResult result = runReport(report);
		List<String> headers = new ArrayList<String>();
		for (ReportField column : report.getColumns()) {
			headers.add(column.getDisplayName());
		}
		// Falls back to CSV when the caller gives no format.
		ExportFormat format = exportableReport.getExportFormat() != null ? exportableReport.getExportFormat()
				: ExportFormat.CSV;
		try {
			// Builds the table from the title, the trusted network name, the filter text, the
			// column display names and the result rows, then renders it to bytes. Any failure
			// here, checked or not, becomes ERROR.
			byte[] document = JasperReports.export(JasperReports.table(new String[] { exportableReport.getReportTitle(),
					exportableReport.getTrustedNetworkName(), exportableReport.getFilterString() }, headers,
					result.getReportResults()), format);
			// the console streams an export with its size, which it reads from this data source
			final String contentType = JasperReports.contentType(format);
			// The anonymous subclass overrides getContentType, so the handler reports the type of
			// the chosen format rather than the type the adapter would give.
			return new DataHandler(new InputStreamDataSourceAdapter(new ByteArrayInputStream(document), document.length)) {
				@Override
				public String getContentType() {
					return contentType;
				}
			};
		} catch (Exception e) {
			throw new ServiceException(ERROR, e);
		}
	}

	/**
	 * Sends the gateway's sid, or null when there is no gateway, to the DAO along with the other
	 * arguments unchanged.
	 */
	public ReportResult getIntervalDetails(Gateway gateway, Date packetTime, InetAddress sourceIp, int sourcePort,
			InetAddress destinationIp, int destinationPort, int realm, int status, int pageNumber, int pageSize)
			throws ServiceException {
		try {
			return reportDao.getIntervalDetails(gateway != null ? gateway.getSid() : null, packetTime, sourceIp, sourcePort,
					destinationIp, destinationPort, realm, status, pageNumber, pageSize);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	/**
	 * Has the same shape as getIntervalDetails but asks the DAO for URL details.
	 */
	public ReportResult getUrlDetails(Gateway gateway, Date packetTime, InetAddress sourceIp, int sourcePort,
			InetAddress destinationIp, int destinationPort, int realm, int status, int pageNumber, int pageSize)
			throws ServiceException {
		try {
			return reportDao.getUrlDetails(gateway != null ? gateway.getSid() : null, packetTime, sourceIp, sourcePort,
					destinationIp, destinationPort, realm, status, pageNumber, pageSize);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	/**
	 * Only report categories and archived reports are saved here. Custom reports go through
	 * saveCustomReport and filters through saveReportFilter. The object passed in is returned as
	 * is.
	 */
	public AbstractDataObject save(AbstractDataObject object) throws ServiceException {
		try {
			if (object instanceof ReportCategory) {
				reportCategoryDao.save((ReportCategory) object);
			} else if (object instanceof ArchivedReport) {
				archivedReportDao.save((ArchivedReport) object);
			} else {
				throw new ServiceException(ERROR, "Not a report category or archived report: " + object);
			}
			return object;
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public void delete(AbstractDataObject object) throws ServiceException {
		try {
			if (object instanceof ReportCategory) {
				reportCategoryDao.delete((ReportCategory) object);
			} else if (object instanceof ArchivedReport) {
				archivedReportDao.delete((ArchivedReport) object);
			} else if (object instanceof CustomReport) {
				// Deletes the report before its schedule job, then reloads the scheduler so it
				// drops the removed job. If the report has no schedule, no reload happens.
				customReportDao.delete((CustomReport) object);
				StorableJob schedule = ((CustomReport) object).getSchedule();
				if (schedule != null) {
					// as stored: its runs have changed it since the report was read
					storableJobDao.delete(storableJobDao.getById(schedule.getId()));
					schedulerService.reloadJobs();
				}
			} else {
				throw new ServiceException(ERROR, "Not a report category, archived or custom report: " + object);
			}
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	/**
	 * Counts with no criteria and no category.
	 */
	public int getCount(User user, Class objectType) throws ServiceException {
		return getCount(user, null, objectType, null);
	}

	public int getCount(User user, String criteria, Class objectType, DefaultReportCategory category)
			throws ServiceException {
		try {
			// isAssignableFrom also accepts classes that implement these interfaces. A null
			// objectType throws NullPointerException inside the try, which surfaces as DATA_ERROR.
			if (ReportCategory.class.isAssignableFrom(objectType)) {
				return reportCategoryDao.getReportCategoryCount(criteria);
			} else if (ArchivedReport.class.isAssignableFrom(objectType)) {
				return archivedReportDao.getArchivedReportCount(null, null, category, criteria);
			} else if (CustomReport.class.isAssignableFrom(objectType)) {
				return customReportDao.getCustomReportCount(category, criteria);
			}
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
		// Reached only when the type matches none of the three checks above.
		throw new ServiceException(ERROR, "Cannot count " + objectType);
	}

	public ArchivedReport getArchivedReport(int id) throws ServiceException {
		try {
			return archivedReportDao.getById(id);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public ArchivedReportContainer getArchivedReports() throws ServiceException {
		// No date, category, criteria or sort, with startAt and maxRecordsPerPage both passed as
		// 0.
		return getArchivedReports(null, null, null, null, null, null, 0, 0);
	}

	public ArchivedReportContainer getArchivedReports(Date startDate, Date endDate, DefaultReportCategory category,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws ServiceException {
		// Same query with the arguments reordered: category first and criteria null.
		return getArchivedReports(category, null, startDate, endDate, orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public ArchivedReportContainer getArchivedReports(DefaultReportCategory category, String criteria, Date startDate,
			Date endDate, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws ServiceException {
		ArchivedReportContainer container = new ArchivedReportContainer();
		try {
			container.setArchivedReports(archivedReportDao.getArchivedReports(startDate, endDate, category, criteria,
					orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage));
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
		return container;
	}

	public int getArchivedReportCount(User user, Date startDate, Date endDate, DefaultReportCategory category)
			throws ServiceException {
		try {
			// Counts with dates and category but without criteria.
			return archivedReportDao.getArchivedReportCount(startDate, endDate, category, null);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public DataHandler getReportResults(DefaultArchivedReport archivedReport) throws ServiceException {
		// ByteArrayDataSource reads the whole stream into memory. That lets try-with-resources
		// close the stored stream before the handler is returned.
		try (InputStream results = reportStorageDao.getResults(archivedReport)) {
			String name = reportStorageDao.getResultsFilename(archivedReport, null);
			// The content type comes from the file name's extension. For example, "run.csv"
			// matches CSV. A name that matches no format is served as application/octet-stream.
			ExportFormat format = format(name);
			ByteArrayDataSource source = new ByteArrayDataSource(results, format != null ? JasperReports
					.contentType(format) : "application/octet-stream");
			source.setName(name);
			return new DataHandler(source);
		} catch (IOException e) {
			throw new ServiceException(ERROR, e);
		}
	}

	/**
	 * @return the format named by the file's extension, or null
	 */
	private static ExportFormat format(String filename) {
		// Upper-cases the file name and compares it with "." plus each constant name, so
		// "report.csv" becomes "REPORT.CSV" and matches CSV. The first match in declaration order
		// wins.
		for (ExportFormat format : ExportFormat.values()) {
			if (filename.toUpperCase().endsWith("." + format.name())) {
				return format;
			}
		}
		return null;
	}

	public ReportCategory getReportCategory(int id) throws ServiceException {
		try {
			return reportCategoryDao.getById(id);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public ReportCategoryContainer getReportCategories(User user) throws ServiceException {
		// No criteria and no sort, with 0 passed for startAt and page size.
		return getReportCategories(user, null, null, null, 0, 0);
	}

	public ReportCategoryContainer getReportCategories(User user, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws ServiceException {
		// Same query without criteria.
		return getReportCategories(user, null, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
	}

	public ReportCategoryContainer getReportCategories(User user, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws ServiceException {
		ReportCategoryContainer container = new ReportCategoryContainer();
		try {
			container.setReportCategorys(reportCategoryDao.getReportCategories(criteria, orderByColumnNames,
					orderByDirections, startAt, maxRecordsPerPage));
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
		return container;
	}

	public ReportFilter getReportFilter(int id) throws ServiceException {
		try {
			return reportFilterDao.getById(id);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public ReportFilterContainer getReportFilters() throws ServiceException {
		ReportFilterContainer container = new ReportFilterContainer();
		try {
			// Returns every filter, with no paging or sort.
			container.setReportFilters(reportFilterDao.getAll());
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
		return container;
	}

	public void saveReportFilter(DefaultReportFilter reportFilter) throws ServiceException {
		try {
			reportFilterDao.save(reportFilter);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public void deleteReportFilter(DefaultReportFilter reportFilter) throws ServiceException {
		try {
			reportFilterDao.delete(reportFilter);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public CustomReport getCustomReport(int id) throws ServiceException {
		try {
			return customReportDao.getById(id);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public List<CustomReport> getCustomReports(DefaultReportCategory category, String criteria,
			String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
			throws ServiceException {
		try {
			return customReportDao.getCustomReports(category, criteria, orderByColumnNames, orderByDirections, startAt,
					maxRecordsPerPage);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
	}

	public void saveCustomReport(CustomReport customReport, DataHandler template) throws ServiceException {
		StorableJob schedule = customReport.getSchedule();
		try {
			// The job is saved before the report. After the report is saved, the job is saved
			// again with the report's id in its attributes, so the job names the report it runs.
			if (schedule != null) {
				storableJobDao.save(schedule);
			}
			customReportDao.save(customReport);
			if (schedule != null) {
				schedule.getAttributes().put(QuartzCustomReportJob.CUSTOM_REPORT_ID_ATTRIBUTE_KEY,
						Integer.toString(customReport.getId()));
				storableJobDao.save(schedule);
			}
			// The template is written after the report save, so the file name uses the id the
			// report holds at that point. For example, id 7 writes customreport_7.jrxml, replacing
			// any earlier template for that report.
			if (template != null) {
				File file = template(customReport);
				file.getParentFile().mkdirs();
				try (InputStream in = template.getInputStream()) {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				// Keeps only the last path element of the upload's name. The report is saved again
				// so that name and the written file's byte size are stored.
				customReport.setTemplateFilename(new File(template.getName()).getName());
				customReport.setTemplateSize(file.length());
				customReportDao.save(customReport);
			}
		} catch (IOException e) {
			throw new ServiceException(ERROR, e);
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
		// Reloads only after every save succeeded and only when the report has a schedule.
		if (schedule != null) {
			schedulerService.reloadJobs();
		}
	}

	public DataHandler getCustomReportTemplate(CustomReport customReport) throws ServiceException {
		File file = template(customReport);
		// A missing file, or a path that is not a regular file, gives ERROR instead of an empty
		// handler.
		if (!file.isFile()) {
			throw new ServiceException(ERROR, "Custom report " + customReport.getName() + " has no template");
		}
		return new DataHandler(new FileDataSource(file));
	}

	private File template(CustomReport customReport) {
		// The path depends only on the report id, so saving and reading a template must see the
		// same id and the same templateDirectory.
		return new File(templateDirectory, "customreport_" + customReport.getId() + ".jrxml");
	}

	/**
	 * Runs a copy of the report that has the filter and format given.
	 */
	public String runCustomReport(CustomReport customReport, ReportFilter reportFilter, ExportFormat format)
			throws ServiceException {
		// Works on a copy, so the filter and format overrides never touch the stored report. A
		// null filter or format keeps the report's own.
		DefaultCustomReport run = new DefaultCustomReport();
		run.setValues(customReport);
		if (reportFilter != null) {
			run.setReportFilter(reportFilter);
		}
		if (format != null) {
			run.setExportFormat(format);
		}
		CustomReportStatus status = new CustomReportStatus(run);
		// A worker comes from the bean factory for each run. It receives the copy, a manual-run
		// flag and the status object it reports into.
		CustomReportWorker worker = (CustomReportWorker) beanFactory.getBean(customReportWorkerBeanName);
		worker.setCustomReport(run);
		worker.setScheduledRun(false);
		worker.setCustomReportStatus(status);
		try {
			// The portal's invite URL becomes the worker's manager address. A failure here aborts
			// before the run is registered or queued.
			worker.setManagerAddress(portalDao.getPortal().getInviteUrl());
		} catch (RuntimeException e) {
			throw new ServiceException(DATA_ERROR, e);
		}
		// The run is registered in both maps before enqueue, so a status poll or cancel right
		// after this returns finds it.
		String runId = UUID.randomUUID().toString();
		runs.put(runId, worker);
		statuses.put(runId, status);
		worker.enqueue();
		return runId;
	}

	public CustomReportStatus getCustomReportStatus(String runId) throws ServiceException {
		// Returns null for an id this service never handed out.
		return statuses.get(runId);
	}

	public boolean cancelCustomReport(String runId) throws ServiceException {
		CustomReportWorker worker = runs.get(runId);
		// Returns false for an unknown id. Otherwise it returns whatever the worker's cancel
		// reports.
		return worker != null && worker.cancel();
	}

	/**
	 * Called by Spring because the class is BeanFactoryAware. runCustomReport needs this factory
	 * to create workers.
	 */
	public void setBeanFactory(BeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}

	public void setReportDao(ReportDao reportDao) {
		this.reportDao = reportDao;
	}

	public void setReportCategoryDao(ReportCategoryDao reportCategoryDao) {
		this.reportCategoryDao = reportCategoryDao;
	}

	public void setReportFilterDao(ReportFilterDao reportFilterDao) {
		this.reportFilterDao = reportFilterDao;
	}

	public void setCustomReportDao(CustomReportDao customReportDao) {
		this.customReportDao = customReportDao;
	}

	public void setArchivedReportDao(ArchivedReportDao archivedReportDao) {
		this.archivedReportDao = archivedReportDao;
	}

	public void setReportStorageDao(CustomReportStorageDao reportStorageDao) {
		this.reportStorageDao = reportStorageDao;
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}

	public void setStorableJobDao(StorableJobDao storableJobDao) {
		this.storableJobDao = storableJobDao;
	}

	public void setSchedulerService(SchedulerService schedulerService) {
		this.schedulerService = schedulerService;
	}

	/**
	 * Replaces the default "customReportWorker" bean name used for each run.
	 */
	public void setCustomReportWorkerBeanName(String customReportWorkerBeanName) {
		this.customReportWorkerBeanName = customReportWorkerBeanName;
	}

	/**
	 * Must be set before templates are saved or read. With null, new File(null, name) resolves the
	 * template name against the working directory.
	 */
	public void setTemplateDirectory(File templateDirectory) {
		this.templateDirectory = templateDirectory;
	}
}
