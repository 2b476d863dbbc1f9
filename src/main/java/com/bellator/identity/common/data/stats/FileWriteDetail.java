package com.bellator.identity.common.data.stats;

/**
 * Settings vocabulary of the process file write details the machine agent collects: how detailed
 * the written paths are reported and whose processes are watched.
 */
public class FileWriteDetail {

	/**
	 * How much of the written file paths is reported. The console only passes a stored level on
	 * (or none), so no level is named here.
	 */
	public enum Level {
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

	/**
	 * Private, so the class only groups the two enums and can't be instantiated from outside.
	 */
	private FileWriteDetail() {
	}
}
