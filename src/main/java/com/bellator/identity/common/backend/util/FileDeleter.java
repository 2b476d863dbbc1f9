package com.bellator.identity.common.backend.util;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import com.bellator.common.logging.LoggingObject;

/**
 * Deletes files handed out to clients (e.g. generated archives) once the
 * clients have had time to fetch them.
 */
public class FileDeleter extends LoggingObject {

	private static final long serialVersionUID = 1L;

	/** Time a file is kept after it was added. */
	private static final long DELETE_DELAY_MINUTES = 60;

	/**
	 * One shared thread for all instances. It is a daemon so it never holds the JVM open, and
	 * deletions still pending at shutdown are dropped.
	 */
	private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FileDeleter");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Schedules the file for deletion.
	 */
	public void addFile(final File file) {
		SCHEDULER.schedule(new Runnable() {
			@Override
			public void run() {
				// A file that is already gone does not count as a failure.
				if (file.exists() && !file.delete()) {
					warn("Could not delete file " + file);
				} else if (isDebugEnabled()) {
					debug("Deleted file " + file);
				}
			}
		}, DELETE_DELAY_MINUTES, TimeUnit.MINUTES);
	}
}
