package com.bellator.common.activation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Read-only {@link DataSource} over an already opened input stream whose size
 * is known, e.g. a file streamed as a SOAP attachment.
 */
public class InputStreamDataSourceAdapter implements DataSource {

	/**
	 * Always this generic binary type, whatever the stream holds.
	 */
	private static final String CONTENT_TYPE = "application/octet-stream";

	private final InputStream inputStream;
	/**
	 * Reported as given; it is not checked against the bytes the stream actually holds.
	 */
	private final long dataSize;

	/**
	 * @param inputStream the stream handed out by {@link #getInputStream()}
	 * @param dataSize number of bytes the stream holds
	 */
	public InputStreamDataSourceAdapter(InputStream inputStream, long dataSize) {
		this.inputStream = inputStream;
		this.dataSize = dataSize;
	}

	/**
	 * @return number of bytes the stream holds
	 */
	public long getDataSize() {
		return dataSize;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Every call returns the same stream, so its bytes can be read only once across all
		// callers. This adapter never closes it.
		return inputStream;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		// Always fails, which DataSource allows for read-only sources.
		throw new IOException("Data source is read-only");
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE;
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}
}
