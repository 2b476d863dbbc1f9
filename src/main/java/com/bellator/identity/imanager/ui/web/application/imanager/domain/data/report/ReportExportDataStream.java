/*
 * Adapts a report held in a JavaBeans Activation DataHandler to Wicket's IResourceStream so it can
 * be streamed. The content type and bytes come from the handler, and the length comes from the
 * file or the adapter's recorded size. The stream from getInputStream is kept so close() can
 * release it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report;

import com.bellator.common.activation.InputStreamDataSourceAdapter;
import com.bellator.common.logging.LoggingObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import wicket.util.resource.IResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;

public class ReportExportDataStream implements IResourceStream {

	private DataHandler dataHandler = null;
	/**
	 * Fixed at construction and never updated.
	 */
	private Time lastModifiedTime = Time.now();
	private String reportName = null;
	private transient LoggingObject log = null;
	private transient InputStream inputStream = null;

	public ReportExportDataStream(String reportName, DataHandler dataHandler) {
		this.reportName = reportName;
		this.dataHandler = dataHandler;
	}

	@Override
	public void close() throws IOException {
		if (this.inputStream != null) {
			this.inputStream.close();
			this.inputStream = null;
		}
	}

	@Override
	public String getContentType() {
		return this.dataHandler.getContentType();
	}

	@Override
	public InputStream getInputStream() throws ResourceStreamNotFoundException {
		try {
			// Each call opens a new stream and replaces the stored one, so close() releases only
			// the latest stream.
			this.inputStream = this.dataHandler.getInputStream();
			return this.inputStream;
		} catch (IOException e) {
			getLog().error(e.getMessage(), e);
      throw new ResourceStreamNotFoundException(e);
		}
	}

	@Override
	public Locale getLocale() {
		return null;
	}

	@Override
	public long length() {
		long length = 0;
		// Only these two source types report a size; any other type throws rather than reading the
		// stream to count bytes.
		if ( this.dataHandler.getDataSource() instanceof FileDataSource) {
			FileDataSource fileDataSource = (FileDataSource)this.dataHandler.getDataSource();
			length = fileDataSource.getFile().length();
		} else if ( this.dataHandler.getDataSource() instanceof InputStreamDataSourceAdapter) {
			length = ((InputStreamDataSourceAdapter)this.dataHandler.getDataSource()).getDataSize();
		} else {
			throw new IllegalArgumentException("Unsupported DataSource type");
		}
		return length;
	}

	@Override
	public void setLocale(Locale locale) {
	}

	@Override
	public Time lastModifiedTime() {
		return this.lastModifiedTime;
	}

	private LoggingObject getLog() {
		// Created lazily because the field is transient and is null again after deserialization.
		if (this.log == null) {
			this.log = LoggingObject.createLog(this.getClass());
		}
		return this.log;
	}

  public String getReportName() {
    return reportName;
  }
}
