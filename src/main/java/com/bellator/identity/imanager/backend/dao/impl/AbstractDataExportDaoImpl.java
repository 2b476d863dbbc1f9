package com.bellator.identity.imanager.backend.dao.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.FilesystemDao;
import com.bellator.identity.common.backend.dao.impl.RemoteFilesystemDaoImpl;
import com.bellator.identity.common.data.AbstractRemoteCopyable;
import com.bellator.identity.common.data.DataExportJob;
import com.bellator.identity.common.data.DataExportStatus;
import com.bellator.identity.common.data.RemoteCopyableUtil;
import com.bellator.identity.imanager.backend.dao.DataExportDao;
import com.bellator.identity.imanager.backend.dao.DataExportDaoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.io.output.CountingOutputStream;
import org.springframework.dao.DataAccessException;

/**
 * Exports audit data to CSV files and copies them to the job's remote location. The connection
 * records, the change log (when the job asks for it) and the authentication sessions of the job's
 * time window (see {@link DataExportDaoUtil}) are each written to files of their own, split when
 * the job's size limit (MB) is reached. The files are named after the kind of data, the realm of
 * this manager and the end of the window. Without a remote host the files stay in the temporary
 * directory; otherwise they are copied to the job's remote location (see
 * {@link RemoteCopyableUtil#createUrl}) and removed locally. When the job asks for it, the exported
 * records are deleted afterwards.
 * <p>
 * Subclasses read the data: each kind is prepared for a time window and then read row by row.
 */
public abstract class AbstractDataExportDaoImpl extends LoggingObject implements DataExportDao {

	private static final long serialVersionUID = 1L;

	/** Status codes of the export. */
	private static final int STATUS_SUCCESS = 2;

	private static final int STATUS_FAILED = 3;

	/**
	 * A limit of 5 MB becomes 5 × 1048576 = 5242880 bytes.
	 */
	private static final long BYTES_PER_MB = 1024L * 1024L;

	private static final String[] CONNECTION_COLUMNS = { "packet_time", "insert_time", "src_user", "src_machine",
			"realm", "protocol", "src_ip", "src_port_icmp_type", "dst_ip", "dst_port_icmp_code", "icmp_type",
			"icmp_code", "status" };

	private static final String[] AUDIT_COLUMNS = { "logtime", "loglevel", "loguser", "logmsg", "logmsgclass" };

	private static final String[] AUTHENTICATION_COLUMNS = { "start_time", "end_time", "source_ip", "name", "type",
			"realm", "login_ip", "unique_id" };

	/** Directory the export files are written to. */
	private static final String EXPORT_DIRECTORY = System.getProperty("java.io.tmpdir");

	/** Writes the files to the remote location. */
	private final FilesystemDao remoteFilesystemDao = new RemoteFilesystemDaoImpl();

	/** Reads one kind of data row by row. */
	private interface RowSource {
		List nextRow(DataExportState state) throws DataAccessException;
	}

	/**
	 * {@inheritDoc}
	 */
	public DataExportStatus exportData(DataExportJob job) throws DataAccessException {
		DataExportStatus status = new DataExportStatus();
		Date endDate = DataExportDaoUtil.getExportEndTime(job);
		Date startDate = DataExportDaoUtil.getExportStartTime(job, endDate);
		if (isDebugEnabled()) {
			debug("Exporting data between " + startDate + " and " + endDate + " for job " + job.getName());
		}

		DataExportState state = createDataExportState();
		// Realm 7 gives "_7_" followed by the end time to the second. Runs with different end
		// seconds therefore get different file names.
		String fileSuffix = "_" + getRealmId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(endDate);
		// A limit of zero or less disables splitting, so each kind of data goes to a single file.
		long sizeLimit = job.getExportSizeLimit() > 0 ? job.getExportSizeLimit() * BYTES_PER_MB : 0;
		try {
			// Each kind is prepared just before it is read, and read to the end before the next
			// kind is prepared.
			prepareConnectionData(state, endDate, startDate);
			state.setConnRecordsExported(exportRows(state, new RowSource() {
				public List nextRow(DataExportState s) {
					return toConnectionRow(s, getNextRowOfConnectionData(s));
				}
			}, CONNECTION_COLUMNS, "connections" + fileSuffix, sizeLimit, state.getDataFileList()));

			if (job.getExportAuditData()) {
				prepareAuditData(state, endDate, startDate);
				state.setAuditRecordsExported(exportRows(state, new RowSource() {
					public List nextRow(DataExportState s) {
						return toAuditRow(s, getNextRowOfAuditData(s));
					}
				}, AUDIT_COLUMNS, "changelog" + fileSuffix, sizeLimit, state.getLogFileList()));
			}

			prepareAuthenticationData(state, endDate, startDate);
			// exportRows adds to this list, so it must not be null.
			if (state.getAuthFileList() == null) {
				state.setAuthFileList(new ArrayList<File>());
			}
			state.setAuthRecordsExported(exportRows(state, new RowSource() {
				public List nextRow(DataExportState s) {
					return getNextRowOfAuthenticationData(s);
				}
			}, AUTHENTICATION_COLUMNS, "authentications" + fileSuffix, sizeLimit, state.getAuthFileList()));

			// Files are copied only after every kind is written. An IOException in any step skips
			// all remaining steps.
			if (!isLocal(job)) {
				copyFiles(job, state.getFileList());
			}
		} catch (IOException e) {
			error("Data export failed", e);
			status.setStatus(STATUS_FAILED);
			status.setError(e);
			status.setMessage(e.getLocalizedMessage());
		} finally {
			// With a remote host, the local files are deleted whether or not the copy succeeded.
			// Local exports keep their files, even after a failure.
			if (!isLocal(job)) {
				for (File file : state.getFileList()) {
					if (!file.delete()) {
						warn("Could not remove export file " + file);
					}
				}
			}
		}

		// Counts of the kinds written before a failure are still reported.
		status.setConnectionsExported(state.getConnRecordsExported());
		status.setAuditsExported(state.getAuditRecordsExported());
		status.setAuthRecordsExported(state.getAuthRecordsExported());

		// Records are deleted only when writing and copying raised no IOException, so data is
		// removed only once its files exist. A DataAccessException leaves the method before this
		// point.
		if (status.getError() == null) {
			if (job.getExportDeleteAfter()) {
				int deleted = deleteConnectionRecords(state, endDate, startDate);
				if (job.getExportAuditData()) {
					deleted += deleteAuditRecords(state, endDate, startDate);
				}
				deleted += deleteAuthenticationRecords(state, endDate, startDate);
				if (isDebugEnabled()) {
					debug(deleted + " exported records deleted");
				}
			}
			status.setStatus(STATUS_SUCCESS);
		}
		if (isDebugEnabled()) {
			debug("Data export finished: " + state);
		}
		return status;
	}

	/**
	 * Writes the rows of a source to CSV files, starting a new file when the size limit is
	 * reached.
	 *
	 * @return the number of rows written
	 */
	private int exportRows(DataExportState state, RowSource source, String[] columns, String baseName, long sizeLimit,
			List<File> files) throws IOException {
		// A source with no rows creates no file and returns 0.
		int count = 0;
		CountingOutputStream out = null;
		CSVPrinter printer = null;
		try {
			List row;
			while ((row = source.nextRow(state)) != null) {
				// The size is checked before each row. A file can therefore exceed the limit by
				// one row plus whatever the writer still buffers.
				if (printer == null || (sizeLimit > 0 && out.getByteCount() >= sizeLimit)) {
					if (printer != null) {
						// Closing the printer also closes the counting stream and its file.
						printer.close();
					}
					// Numbering starts at files.size() + 1, giving e.g. connections_7_..._1.csv.
					// Each new file repeats the header.
					File file = new File(EXPORT_DIRECTORY, baseName + "_" + (files.size() + 1) + ".csv");
					files.add(file);
					out = new CountingOutputStream(new FileOutputStream(file));
					printer = new CSVPrinter(new OutputStreamWriter(out, StandardCharsets.UTF_8),
							CSVFormat.DEFAULT.withHeader(columns));
				}
				List<Object> values = new ArrayList<Object>(row.size());
				for (Object value : row) {
					// Addresses are written as numeric text.
					values.add(value instanceof InetAddress ? ((InetAddress) value).getHostAddress() : value);
				}
				// The byte count lags behind by what the writer still buffers, a few KB at most.
				printer.printRecord(values);
				count++;
			}
		} finally {
			if (printer != null) {
				printer.close();
			}
		}
		return count;
	}

	/**
	 * Replaces the user and machine ids of a connection row by their names.
	 */
	private List toConnectionRow(DataExportState state, List row) {
		if (row == null) {
			return null;
		}
		// Columns 2 and 3 must hold Integer ids or null. The copy leaves the source row unchanged.
		List<Object> result = new ArrayList<Object>(row);
		result.set(2, lookupName(state.getUidNameMap(), (Integer) row.get(2), state, 'u'));
		result.set(3, lookupName(state.getSidNameMap(), (Integer) row.get(3), state, 's'));
		return result;
	}

	/**
	 * Replaces the user id of a change log row by the user's name.
	 */
	private List toAuditRow(DataExportState state, List row) {
		if (row == null) {
			return null;
		}
		List<Object> result = new ArrayList<Object>(row);
		result.set(2, lookupName(state.getIdNameMap(), (Integer) row.get(2), state, 'i'));
		return result;
	}

	private String lookupName(Map<Integer, String> cache, Integer id, DataExportState state, char kind) {
		if (id == null) {
			return null;
		}
		// containsKey also keeps ids that have no name (null), so each id is looked up at most
		// once per state.
		if (!cache.containsKey(id)) {
			// 'u' selects the user id lookup and 's' the station id lookup; any other kind uses
			// the generic id lookup.
			String name = kind == 'u' ? getNameForUid(state, id) : kind == 's' ? getNameForSid(state, id)
					: getNameForId(state, id);
			cache.put(id, name);
		}
		return cache.get(id);
	}

	private static boolean isLocal(DataExportJob job) {
		// A blank or whitespace-only host counts as local.
		return job.getRemoteHost() == null || job.getRemoteHost().trim().length() == 0;
	}

	/**
	 * Copies the files to the job's remote location.
	 */
	private void copyFiles(DataExportJob job, List<File> files) throws IOException {
		// The job must be an AbstractRemoteCopyable, or the cast throws ClassCastException.
		String url = RemoteCopyableUtil.createUrl((AbstractRemoteCopyable) job);
		// One trailing slash is dropped, so a URL ending in a slash is joined to the file name
		// with a single slash.
		if (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		for (File file : files) {
			if (isDebugEnabled()) {
				debug("Copying " + file.getName() + " to " + job.getRemoteHost());
			}
			try {
				remoteFilesystemDao.write(url + "/" + file.getName(), new FileInputStream(file));
			} catch (DataAccessException e) {
				// Wrapping the exception lets exportData record the failure in the status instead
				// of propagating it.
				throw new IOException(e.getMessage(), e);
			}
		}
	}

	/**
	 * @return a new, empty state for one export
	 */
	protected abstract DataExportState createDataExportState();

	/**
	 * @return the realm id of this manager
	 */
	protected abstract int getRealmId() throws DataAccessException;

	/**
	 * Prepares reading the change log records of the window (no start date: everything before the
	 * end date).
	 */
	protected abstract void prepareAuditData(DataExportState state, Date endDate, Date startDate)
			throws DataAccessException;

	/**
	 * Prepares reading the connection records of the window.
	 */
	protected abstract void prepareConnectionData(DataExportState state, Date endDate, Date startDate)
			throws DataAccessException;

	/**
	 * Prepares reading the authentication sessions of the window.
	 */
	protected abstract void prepareAuthenticationData(DataExportState state, Date endDate, Date startDate)
			throws DataAccessException;

	/**
	 * @return the next change log row (time, level, user id, message, message class), or null at
	 *         the end
	 */
	protected abstract List getNextRowOfAuditData(DataExportState state) throws DataAccessException;

	/**
	 * @return the next connection row (packet time, insert time, user id, machine id, realm,
	 *         protocol, source address, source port or ICMP type, destination address, destination
	 *         port or ICMP code, ICMP type, ICMP code, status), or null at the end
	 */
	protected abstract List getNextRowOfConnectionData(DataExportState state) throws DataAccessException;

	/**
	 * @return the next authentication session row (start, end, source address, name, type, realm,
	 *         login address, unique id), or null at the end
	 */
	protected abstract List getNextRowOfAuthenticationData(DataExportState state) throws DataAccessException;

	/**
	 * @return the name of the user or machine with this id
	 */
	protected abstract String getNameForId(DataExportState state, Integer id) throws DataAccessException;

	/**
	 * @return the name of the machine with this station id
	 */
	protected abstract String getNameForSid(DataExportState state, Integer sid) throws DataAccessException;

	/**
	 * @return the name of the user with this user id
	 */
	protected abstract String getNameForUid(DataExportState state, Integer uid) throws DataAccessException;

	/**
	 * @return the number of change log records deleted
	 */
	protected abstract int deleteAuditRecords(DataExportState state, Date endDate, Date startDate)
			throws DataAccessException;

	/**
	 * @return the number of connection records deleted
	 */
	protected abstract int deleteConnectionRecords(DataExportState state, Date endDate, Date startDate)
			throws DataAccessException;

	/**
	 * @return the number of authentication sessions deleted
	 */
	protected abstract int deleteAuthenticationRecords(DataExportState state, Date endDate, Date startDate)
			throws DataAccessException;
}
