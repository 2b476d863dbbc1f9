package com.bellator.identity.common.data.stats;

/**
 * Settings vocabulary of the process file write details the machine agent collects: how detailed
 * the written paths are reported and whose processes are watched.
 */
public class FileWriteDetail {

	/**
	 * How much of the written file paths is reported.
	 */
	public enum Level {
		/** Only the writing process and the amount written */
		PROCESS,
		/** The folders written to, down to the configured depth */
		FOLDER,
		/** Every written file */
		FILE
	}

	/**
	 * Whose processes are watched.
	 */
	public enum ProcessOwner {
		/** Processes of the logged in user */
		USER,
		/** Processes of the system accounts */
		SYSTEM,
		/** All processes */
		ALL
	}

	private FileWriteDetail() {
	}
}
