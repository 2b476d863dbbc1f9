/*
 * Supplies the change log entries for an RSS feed. The constructor gives the superclass the feed
 * title and the page link, and writeItems writes up to maxItems items, newest first, each titled
 * with the record's message and dated with its time.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.service.LogRecordService;

import javax.xml.stream.XMLStreamWriter;

/**
 * RSS feed of the latest change log records; an item's description is the user who made the change.
 */
public class LogRecordRssServiceImpl extends AbstractRssServiceImpl {

	private static final long serialVersionUID = 1L;

	private LogRecordService logRecordService;

	public LogRecordRssServiceImpl() {
		super("Change log", "/vscenter/app/admin/im-changes.html");
	}

	@Override
	protected void writeItems(XMLStreamWriter xml, String managerAddress, int maxItems) throws Exception {
		// Only the sort (time, descending) and the final maxItems argument are chosen here; the
		// leading zeros and nulls are passed as they stand.
		for (LogRecord record : logRecordService.getLogRecords(0, 0, null, null, null, new String[] { "time" },
				new SortDirection[] { SortDirection.DESCENDING }, 0, maxItems).getLogEntries()) {
			// A record with no user gets a null description instead of causing a
			// NullPointerException.
			item(xml, record.getMessage(), null, record.getUser() == null ? null : record.getUser().getName(),
					record.getTime());
		}
	}

	public void setLogRecordService(LogRecordService logRecordService) {
		this.logRecordService = logRecordService;
	}
}
