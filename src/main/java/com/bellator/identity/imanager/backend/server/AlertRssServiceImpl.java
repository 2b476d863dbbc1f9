/*
 * Fills the alerts feed: the base class writes the channel and calls writeItems, which fetches up
 * to maxItems alerts sorted by date, newest first, and writes one item for each alert.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.service.AlertService;

import javax.xml.stream.XMLStreamWriter;

/**
 * RSS feed of the latest alerts; an alert's item links its report.
 */
public class AlertRssServiceImpl extends AbstractRssServiceImpl {

	private static final long serialVersionUID = 1L;

	private AlertService alertService;

	public AlertRssServiceImpl() {
		super("Alerts", "/vscenter/app/admin/im-alerts.html");
	}

	@Override
	protected void writeItems(XMLStreamWriter xml, String managerAddress, int maxItems) throws Exception {
		// No date range, categories, types or criteria are passed; only the sort on "date" and the
		// page bounds 0 to maxItems are given.
		for (Alert alert : alertService.getAlerts(null, null, null, null, null, new String[] { "date" },
				new SortDirection[] { SortDirection.DESCENDING }, 0, maxItems).getAlerts()) {
			// An alert without a report URL gets no link element, because item leaves null values
			// out.
			item(xml, alert.getCategory() + " alert: " + alert.getType(),
					alert.getReportUrl() == null ? null : alert.getReportUrl().toExternalForm(), alert.getMessage(),
					alert.getDate());
		}
	}

	public void setAlertService(AlertService alertService) {
		this.alertService = alertService;
	}
}
