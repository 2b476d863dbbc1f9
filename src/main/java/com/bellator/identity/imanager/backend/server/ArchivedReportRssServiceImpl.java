/*
 * Fills the reports feed with archived reports. writeItems fetches up to maxItems of them by
 * completion time, newest first, and links each item to a view page built from the manager address
 * and the report id.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.service.ReportingService;

import javax.xml.stream.XMLStreamWriter;

/**
 * RSS feed of the latest archived reports (the runs of the custom reports), by completion time;
 * a report's item links its view page.
 */
public class ArchivedReportRssServiceImpl extends AbstractRssServiceImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * The manager address goes before this path and the report id after it; for example, id 42
	 * gives managerAddress + VIEW_PATH + "42".
	 */
	private static final String VIEW_PATH = "/vscenter/app/im-reports-view.html/workflows/archivedreport/archivedreport_id/";

	private ReportingService reportingService;

	public ArchivedReportRssServiceImpl() {
		super("Reports", "/vscenter/app/admin/im-reports-archive.html");
	}

	@Override
	protected void writeItems(XMLStreamWriter xml, String managerAddress, int maxItems) throws Exception {
		// getReportConfiguration() is read without a null check, so every listed report needs a
		// configuration. The item's description is the detailed status and its date is the
		// completion time.
		for (ArchivedReport report : reportingService.getArchivedReports(null, null, null,
				new String[] { "completionTime" }, new SortDirection[] { SortDirection.DESCENDING }, 0, maxItems)
				.getArchivedReports()) {
			item(xml, report.getReportConfiguration().getName(), managerAddress + VIEW_PATH + report.getId(),
					report.getDetailedStatus(), report.getCompletionTime());
		}
	}

	public void setReportingService(ReportingService reportingService) {
		this.reportingService = reportingService;
	}
}
