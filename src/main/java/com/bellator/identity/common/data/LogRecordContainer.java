package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of log records returned by a service, with the total number of them.
 */
public class LogRecordContainer extends DataObjectContainer<LogRecord> {

	private static final long serialVersionUID = 1L;

	public LogRecordContainer() {
		super();
	}

	public LogRecordContainer(Collection<? extends LogRecord> logEntries) {
		super(logEntries);
	}

	/**
	 * Only a typed name for getDataObjects(); it returns that same list.
	 */
	public List<LogRecord> getLogEntries() {
		return getDataObjects();
	}
}
