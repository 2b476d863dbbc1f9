/*
 * Executes one update job and records its progress in a status file. A header with the update name
 * and start time comes first, then output the command DAO writes through the same writer, then a
 * finish-time line. An exception from the update is logged and its stack trace appended to the
 * file rather than rethrown. Afterwards the job's update file is deleted unless keepUpdateFile was
 * set.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.SoftwareUpdateCommandDao;
import com.bellator.identity.common.data.SoftwareUpdateJob;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Worker to perform a software update. The results are written to the status file, or to a temporary file if none is given.
 */
final class SoftwareUpdateWorkerRunnable implements Runnable {
	/**
	 * These keys begin the "key: value" lines written to the status file.
	 */
	public final static String SOFTWAREUPDATE_NAME_KEY = "Software update name";
	public final static String SOFTWAREUPDATE_STARTED_KEY = "Software update started";
	public final static String SOFTWAREUPDATE_FINISHED_KEY = "Software update finished";
	private SoftwareUpdateJob softwareUpdateJob;
	private SoftwareUpdateCommandDao softwareUpdateCommandDao;
	private File statusFile;

	private LoggingObject log;

	private boolean keepUpdateFile = false;


    /**
     * Convenience constructor that leaves keepUpdateFile false, so the update file is deleted
     * after the run.
     */
    public SoftwareUpdateWorkerRunnable(SoftwareUpdateJob softwareUpdateJob, File statusFile, SoftwareUpdateCommandDao softwareUpdateCommandDao) {
        this(softwareUpdateJob, statusFile, softwareUpdateCommandDao, false);
    }
    
	public SoftwareUpdateWorkerRunnable(SoftwareUpdateJob softwareUpdateJob, File statusFile, SoftwareUpdateCommandDao softwareUpdateCommandDao, boolean keepUpdateFile) {
		this.softwareUpdateJob = softwareUpdateJob;
		this.statusFile = statusFile;
		this.softwareUpdateCommandDao = softwareUpdateCommandDao;
		this.keepUpdateFile = keepUpdateFile;
		this.log = LoggingObject.createLog(getClass());
	}

	public void run() {
		try {
			// A null status file becomes a temp file in the default temp directory. An existing
			// file is overwritten, because FileWriter opens it without append.
			if (statusFile == null) {
				statusFile = File.createTempFile("softwareupdate_", ".log");
			} else if (!statusFile.exists()) {
				statusFile.createNewFile();
			}

			BufferedWriter writer = new BufferedWriter(new FileWriter(statusFile));
			writer.write(SOFTWAREUPDATE_NAME_KEY + ": " + softwareUpdateJob.getDescriptor().getUpdateName() + "\n");
			writer.write(SOFTWAREUPDATE_STARTED_KEY + ": " + new Date() + "\n");
			try {
				// The DAO receives the same writer, so its output lands between the start line and
				// the finish line.
				softwareUpdateCommandDao.executeUpdate(softwareUpdateJob, writer);
			} catch (Exception e) {
				log.error("Error", e);
				writer.write("\n");
				e.printStackTrace(new PrintWriter(writer));
			} finally {
				// Runs even when the update threw, so the finish time is always attempted and
				// close flushes the buffer.
				writer.write("\n" + SOFTWAREUPDATE_FINISHED_KEY + ": " + new Date());
				writer.close();
				
				if (!keepUpdateFile && softwareUpdateJob.getUpdateFile() != null && softwareUpdateJob.getUpdateFile().exists()) {
					softwareUpdateJob.getUpdateFile().delete();
				}
			}
		} catch (IOException ioe) {
			// IO errors creating or writing the status file are only logged; run returns normally.
			log.error("Error", ioe);
		}
	}

}
