package com.bellator.identity.imanager.backend.util;

import java.io.File;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Disk usage of the database: the size of the current database, and the size and usage of the
 * file system holding its data directory. The data directory is read from the server and must be
 * visible on this host.
 */
public class DatabaseUtil extends JdbcDaoSupport {

	private static final String DATABASE_SIZE_SQL = "select pg_database_size(current_database())";

	private static final String DATA_DIRECTORY_SQL = "show data_directory";

	private String dataDirectory;

	/**
	 * @return size in bytes of the database's part of the file system holding it: the database and
	 *         the space free there (the whole file system where the database has it to itself), so
	 *         that less the database it leaves the space free
	 */
	public long getDatabaseDiskTotalSize() throws DataAccessException {
		// Usable space is what is free to this process, excluding blocks reserved for the
		// superuser. Example: 30 GB usable plus a 10 GB database gives 40 GB.
		return getDataDirectory().getUsableSpace() + getDatabaseDiskUsedSize();
	}

	/**
	 * @return size in bytes of the current database
	 */
	public long getDatabaseDiskUsedSize() throws DataAccessException {
		Number size = getJdbcTemplate().queryForObject(DATABASE_SIZE_SQL, Long.class);
		// A null result counts as an empty database.
		return size != null ? size.longValue() : 0L;
	}

	/**
	 * @return percentage (0 to 100) of the file system holding the database that is in use, of the
	 *         space in use and the space free to use (as df counts it: blocks reserved for the
	 *         superuser count in neither)
	 */
	public float getDatabaseDiskUsagePercent() throws DataAccessException {
		File dir = getDataDirectory();
		long total = dir.getTotalSpace();
		// A total of 0 means the size could not be read. It is reported as an error rather than
		// returned as a percentage.
		if (total <= 0) {
			throw new DataAccessResourceFailureException("Cannot read the size of the file system holding " + dir);
		}
		// Free space includes the reserved blocks, so used leaves them out. Example: total 100,
		// free 30, usable 25 gives used 70 and 70 * 100 / 95 = 73.7%.
		long used = total - dir.getFreeSpace();
		return (float) used * 100.0F / (used + dir.getUsableSpace());
	}

	private File getDataDirectory() throws DataAccessException {
		// A configured directory skips the query. A null or empty one falls back to the server's
		// setting.
		String path = dataDirectory != null && !dataDirectory.isEmpty() ? dataDirectory
				: getJdbcTemplate().queryForObject(DATA_DIRECTORY_SQL, String.class);
		File dir = path != null ? new File(path) : null;
		// The path comes from the server, so it must also exist on this host.
		if (dir == null || !dir.exists()) {
			throw new DataAccessResourceFailureException("Database data directory not accessible: " + path);
		}
		return dir;
	}

	/**
	 * @param dataDirectory directory on the file system holding the database, used instead of the
	 *        server's data_directory setting (which only a superuser or a member of
	 *        pg_read_all_settings may read); empty to read that
	 */
	public void setDataDirectory(String dataDirectory) {
		this.dataDirectory = dataDirectory;
	}
}
