package com.bellator.identity.common.data;

import javax.activation.DataHandler;

/**
 * A request to write a file: the absolute path of the file and the data to write there.
 */
public class FileUpdateJob {

	private String absolutePath = null;

	/**
	 * The data is read from this handler by whoever writes the file, not by this class.
	 */
	private DataHandler dataHandler = null;

	/**
	 * Default constructor
	 */
	public FileUpdateJob() {
		super();
	}

	/**
	 * @param absolutePath absolute path of the file to write
	 * @param dataHandler the data to write into it
	 */
	public FileUpdateJob(String absolutePath, DataHandler dataHandler) {
		// Both values are stored as given and may be null, as with the default constructor. The
		// path is not checked to be absolute here.
		this.absolutePath = absolutePath;
		this.dataHandler = dataHandler;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public DataHandler getDataHandler() {
		return dataHandler;
	}

	public void setDataHandler(DataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}
}
