package com.bellator.identity.common.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts between a {@link DataExportJob} and the {@link StorableJob} that persists it. The
 * export settings are kept as string attributes of the stored job; the job's own values (name,
 * command, schedule, active flag, last run) are copied as they are.
 */
public final class DataExportJobUtil {

	private static final String EXPORT_AUDIT_DATA_ATTRIBUTE = "ExportAuditData";

	private static final String EXPORT_RETENTION_LENGTH_ATTRIBUTE = "ExportRetentionLength";

	private static final String EXPORT_DELETE_AFTER_ATTRIBUTE = "ExportDeleteAfter";

	private static final String EXPORT_SIZE_LIMIT_ATTRIBUTE = "ExportSizeLimit";

	private static final String EXPORT_CUMULATIVE_ATTRIBUTE = "ExportCumulative";

	private static final String REMOTE_HOST_ATTRIBUTE = "RemoteHost";

	private static final String REMOTE_USER_ATTRIBUTE = "RemoteUser";

	private static final String REMOTE_PASSWORD_ATTRIBUTE = "RemotePassword";

	private static final String REMOTE_PATH_ATTRIBUTE = "RemotePath";

	private static final String REMOTE_PROTOCOL_ATTRIBUTE = "RemoteProtocol";

	private DataExportJobUtil() {
	}

	/**
	 * Builds the export job held by a stored job.
	 *
	 * @param job the stored job, may be null
	 * @return the export job with the stored job's id and values, null when job is null
	 */
	public static DataExportJob createDataExportJob(StorableJob job) {
		if (job == null) {
			return null;
		}
		// The stored job's values, id included, are copied first; the export settings are then
		// read from its attributes.
		DefaultDataExportJob exportJob = new DefaultDataExportJob();
		exportJob.setValues(job);

		Map<String, String> attributes = job.getAttributes();
		// Without attributes, the export settings keep their initial values.
		if (attributes != null) {
			exportJob.setExportAuditData(getBoolean(attributes, EXPORT_AUDIT_DATA_ATTRIBUTE));
			exportJob.setExportRetentionLength(getInt(attributes, EXPORT_RETENTION_LENGTH_ATTRIBUTE));
			exportJob.setExportDeleteAfter(getBoolean(attributes, EXPORT_DELETE_AFTER_ATTRIBUTE));
			exportJob.setExportSizeLimit(getInt(attributes, EXPORT_SIZE_LIMIT_ATTRIBUTE));
			exportJob.setExportCumulative(getBoolean(attributes, EXPORT_CUMULATIVE_ATTRIBUTE));
			exportJob.setRemoteHost(attributes.get(REMOTE_HOST_ATTRIBUTE));
			exportJob.setRemoteUser(attributes.get(REMOTE_USER_ATTRIBUTE));
			exportJob.setRemotePassword(attributes.get(REMOTE_PASSWORD_ATTRIBUTE));
			exportJob.setRemotePath(attributes.get(REMOTE_PATH_ATTRIBUTE));
			exportJob.setRemoteCopyMethod(getRemoteCopyMethod(attributes.get(REMOTE_PROTOCOL_ATTRIBUTE)));
		}
		return exportJob;
	}

	/**
	 * Writes an export job into the stored job that persists it.
	 *
	 * @param exportJob the export job
	 * @param job the stored job to update; null to build a new one
	 * @return the updated stored job
	 */
	public static StorableJob createStorableJob(DataExportJob exportJob, StorableJob job) {
		// A new stored job takes the export job's id; an existing job keeps its own id.
		if (job == null) {
			job = new DefaultStorableJob();
			job.setId(exportJob.getId());
		}
		job.setName(exportJob.getName());
		job.setCommand(exportJob.getCommand());
		// The stored job's active flag comes from getExportActive.
		job.setActive(exportJob.getExportActive());
		job.setUsesCron(exportJob.getUsesCron());
		job.setSchedule(exportJob.getSchedule());
		job.setLastExecutionTime(exportJob.getLastExecutionTime());
		job.setLastStatus(exportJob.getLastStatus());
		job.setUpdateTime(exportJob.getUpdateTime());
		job.setVersion(exportJob.getVersion());

		// Attributes other than the export settings (written by the job itself) are kept.
		Map<String, String> attributes = job.getAttributes() == null ? new HashMap<String, String>()
				: new HashMap<String, String>(job.getAttributes());
		// Flags and numbers are always written, as "true"/"false" and decimal strings, which
		// getBoolean and getInt read back; a retention of 30 is stored as "30".
		attributes.put(EXPORT_AUDIT_DATA_ATTRIBUTE, Boolean.toString(exportJob.getExportAuditData()));
		attributes.put(EXPORT_RETENTION_LENGTH_ATTRIBUTE, Integer.toString(exportJob.getExportRetentionLength()));
		attributes.put(EXPORT_DELETE_AFTER_ATTRIBUTE, Boolean.toString(exportJob.getExportDeleteAfter()));
		attributes.put(EXPORT_SIZE_LIMIT_ATTRIBUTE, Integer.toString(exportJob.getExportSizeLimit()));
		attributes.put(EXPORT_CUMULATIVE_ATTRIBUTE, Boolean.toString(exportJob.getExportCumulative()));
		// Blank remote values are removed instead of stored, so they read back as null rather than
		// as an empty string.
		putOrRemove(attributes, REMOTE_HOST_ATTRIBUTE, exportJob.getRemoteHost());
		putOrRemove(attributes, REMOTE_USER_ATTRIBUTE, exportJob.getRemoteUser());
		putOrRemove(attributes, REMOTE_PASSWORD_ATTRIBUTE, exportJob.getRemotePassword());
		putOrRemove(attributes, REMOTE_PATH_ATTRIBUTE, exportJob.getRemotePath());
		// The copy method is stored as its protocol string and found again by matching that string
		// in getRemoteCopyMethod.
		putOrRemove(attributes, REMOTE_PROTOCOL_ATTRIBUTE,
				exportJob.getRemoteCopyMethod() == null ? null : exportJob.getRemoteCopyMethod().getProtocol());
		// The stored job receives a new map, never its old one.
		job.setAttributes(attributes);
		return job;
	}

	private static boolean getBoolean(Map<String, String> attributes, String key) {
		// Boolean.parseBoolean gives true only for "true" in any letter case; null or anything
		// else gives false.
		return Boolean.parseBoolean(attributes.get(key));
	}

	/**
	 * A missing or malformed number reads as 0.
	 */
	private static int getInt(Map<String, String> attributes, String key) {
		String value = attributes.get(key);
		if (value == null) {
			return 0;
		}
		try {
			// Trimmed first, so " 30 " reads as 30; "abc" or a number beyond the int range reads
			// as 0.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void putOrRemove(Map<String, String> attributes, String key, String value) {
		// A value of only spaces counts as blank, but a non-blank value is stored untrimmed.
		if (value != null && value.trim().length() > 0) {
			attributes.put(key, value);
		} else {
			attributes.remove(key);
		}
	}

	/**
	 * @return the copy method of the given protocol, null for none or an unknown one
	 */
	private static RemoteCopyMethod getRemoteCopyMethod(String protocol) {
		if (protocol == null) {
			return null;
		}
		// Only these three methods are recognised; any other protocol reads back as null.
		RemoteCopyMethod[] methods = new RemoteCopyMethod[] { AbstractRemoteCopyable.ACTIVE_FTP,
				AbstractRemoteCopyable.PASSIVE_FTP, AbstractRemoteCopyable.SECURE_COPY };
		for (RemoteCopyMethod method : methods) {
			if (protocol.equals(method.getProtocol())) {
				return method;
			}
		}
		return null;
	}
}
