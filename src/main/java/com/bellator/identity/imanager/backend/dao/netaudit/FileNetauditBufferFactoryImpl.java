/*
 * Buffers SQL COPY data for netaudit records in local files, one per record-type prefix, trusted
 * network id and day, inside a per-audit-set temporary directory, then hands each file to a bulk
 * inserter when the set ends. Buffers live in a two-level map keyed first by audit set id and then
 * by file, filled by getBuffer and emptied by endAuditSet. When a remote database SSH provider is
 * available, directories are mirrored at the same absolute path on the remote host and files are
 * uploaded over pooled SFTP channels before copying. The expected order is init, beginAuditSet,
 * any number of getBuffer calls and their writes, then endAuditSet, which always closes remaining
 * buffers and deletes the directories.
 */
package com.bellator.identity.imanager.backend.dao.netaudit;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;
import com.bellator.common.util.FileUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.SqlCopyBulkInserter;
import com.bellator.identity.imanager.backend.util.SshException;
import com.bellator.identity.imanager.backend.util.SshProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;

public class FileNetauditBufferFactoryImpl extends AbstractNetauditBufferFactoryImpl {
    /**
     * SimpleDateFormat is not thread-safe, yet this shared static instance is used both for naming
     * files and for parsing names back, so every use synchronizes on the instance itself.
     */
    public static final SimpleDateFormat DATE_FORMAT = new
                    SimpleDateFormat("yyyyMMdd");

    /**
     * Static, so one pool is shared by every instance; it stays null until the first init call,
     * and later init calls keep that first pool together with the SSH provider it was built with.
     */
    private static GenericObjectPool sftpChannelPool = null;

    private String netauditTempDirectory;

    private Set<File> tempDirectoriesCreated = new HashSet<File>();

    /**
     * Outer map is guarded by its own monitor and each inner map by its own, so lookups for one
     * audit set do not block writers of another; entries are added in getBuffer and removed in
     * closeBuffer and endAuditSet.
     */
    private Map<UUID, Map<File, FileNetauditBuffer>> fileBufferMap =
                                new HashMap<>();
    /**
     * When this is non-null and reports itself available, directory creation, removal and file
     * upload are also done on the remote host.
     */
    private SshProvider remoteDatabaseSshProvider;

    /**
     * Static lock object so that instances racing through init create the shared pool only once.
     */
    private static final byte[] CHANNEL_POOL_LOCK = new byte[0];

    public SshProvider getRemoteDatabaseSshProvider() {
        return remoteDatabaseSshProvider;
    }

    public void setRemoteDatabaseSshProvider(SshProvider remoteDatabaseSshProvider) {
        this.remoteDatabaseSshProvider = remoteDatabaseSshProvider;
    }

    public String getNetauditTempDirectory() {
        return netauditTempDirectory;
    }

    public void setNetauditTempDirectory(String netauditTempDirectory) {
        this.netauditTempDirectory = netauditTempDirectory;
    }

    /**
     * Must run before any method that borrows a channel; the pool allows at most 10 active
     * channels, and testOnBorrow makes each borrow call validateObject, so dead channels are
     * discarded rather than handed out.
     */
    public void init() {
        synchronized (CHANNEL_POOL_LOCK) {
            if (sftpChannelPool == null) {
                sftpChannelPool = new GenericObjectPool(new ChannelSftpFactory(getRemoteDatabaseSshProvider()), 10);
                sftpChannelPool.setTestOnBorrow(true);
                sftpChannelPool.setMinIdle(1);
            }
        }
    }

    /**
     * Closes the buffer registered for one file of a set and removes its map entry even when
     * closing throws; returns the closed buffer, or null when the file had no buffer, which
     * endAuditSet treats as nothing to copy.
     */
    private FileNetauditBuffer closeBuffer(UUID setId, File file) throws IOException {
        FileNetauditBuffer writer = null;

        Map<File, FileNetauditBuffer> setWriterMap = null;

        // The outer lock is held only for the lookup; the inner map's own lock then covers the
        // close and removal.
        synchronized (fileBufferMap) {
            setWriterMap = fileBufferMap.get(setId);
        }

        if (setWriterMap != null) {
            synchronized(setWriterMap) {
                writer = setWriterMap.get(file);

                try {
                    if (writer != null) {
                        writer.closeForWrite();
                    }
                }
                finally {
                    synchronized(setWriterMap) {
                        if (isTraceEnabled()) {
                            trace("Removing FileNetauditBuffer for file " + file + " from map for id " + setId);
                        }
                        setWriterMap.remove(file);
                    }
                }
            }
        }
        else {
            warn("No FileNetauditBuffer map found for set: " + setId);
        }

        return writer;
    }

    /**
     * Built from the configured base directory, the runtime class's simple name, and the ids; with
     * trusted network id 5 and gateway id 7 the last segment is
     * FileNetauditBufferFactoryImpl_tn5_gw7_ followed by the set UUID.
     */
    private String getTemporaryDirectoryName(TrustedNetwork tn, Gateway gw, UUID auditSetId) {
        return getNetauditTempDirectory() +
                   File.separator +
                   getClass().getSimpleName() + "_tn" + tn.getId() + "_gw" + gw.getId() + "_" + auditSetId.toString();
    }

    /**
     * Only builds the File without creating anything; because the name depends only on network,
     * gateway and set id, beginAuditSet, getSqlFileForAuditRecord and endAuditSet all resolve the
     * same directory.
     */
    private File getTemporaryDirectory(TrustedNetwork tn, Gateway gw, UUID auditSetId) {
        File tempDir = new File(getTemporaryDirectoryName(tn, gw, auditSetId));
        tempDir.deleteOnExit();
        return tempDir;
    }


    /**
     * Closes and bulk copies every regular file in the set's directory unless an earlier error was
     * reported, and in all cases releases the set's buffers and deletes the local and remote
     * directories.
     */
    @Override
    public void endAuditSet(SqlCopyBulkInserter sqlCopier, TrustedNetwork tn,
                            Gateway gw, UUID auditSetId, boolean errorOccurred)
                    throws IOException {
        if (isTraceEnabled()) {
            trace("endAuditSet called, sql copier = " + sqlCopier +
                          ", tn = " + tn.getName() + ", gw = " + gw.getName() +
                          ", audit set id = " + auditSetId +
                          ", error occurred = " + errorOccurred);
        }

        File tempDir = getTemporaryDirectory(tn, gw, auditSetId);

        NetauditBuffer copyBuffer = null;

        try {
            // Subdirectories are skipped; only plain files, each named by
            // getSqlFileForAuditRecord, are processed.
            if (tempDir.isDirectory()) {
                for (File child : tempDir.listFiles()) {
                    if (child.isFile()) {
                        try {
                            if (isTraceEnabled()) {
                                trace("Processing file: " +
                                              child.getAbsolutePath());
                            }

                            // closeBuffer removes the map entry, so the cleanup loop in the
                            // finally block does not close this buffer a second time.
                            copyBuffer =
                                    closeBuffer(auditSetId, child);

                            if (isTraceEnabled()) {
                                trace("Buffer closed, returned: " + copyBuffer);
                            }

                            if (copyBuffer != null) {
                                // flush it
                                if (!errorOccurred) {
                                    // A name such as metric_4_ plus an eight-digit day plus .sql
                                    // becomes three underscore-separated parts: prefix, network id
                                    // and day; names that split any other way are skipped without
                                    // copying.
                                    String name = child.getName().replace(".sql", "");
                                    String[] values = name.split("_");

                                    if (values.length == 3) {
                                        // A non-numeric id raises NumberFormatException, which the
                                        // generic catch below wraps into
                                        // DataAccessResourceFailureException.
                                        int trustedNetworkId = Integer.parseInt(values[1]);
                                        String dateString = values[2];

                                        if (isTraceEnabled()) {
                                            trace("Base filename is " + name + ", date string " + dateString);
                                        }

                                        // Ids of zero or below, or an empty day part, skip the
                                        // file without copying.
                                        if (trustedNetworkId > 0 && StringUtil.defined(dateString)) {
                                            Date date = null;
                                            try {
                                                synchronized (DATE_FORMAT) {
                                                    date = DATE_FORMAT.parse(dateString);
                                                }
                                            } catch (ParseException e) {
                                                // The unchecked exception thrown here is itself
                                                // caught by the generic catch for this file and
                                                // rethrown wrapped in
                                                // DataAccessResourceFailureException.
                                                throw new DataIntegrityViolationException("Format of date string is invalid");
                                            }

                                            if (isTraceEnabled()) {
                                                trace("Date is " + date);
                                            }

                                            if (date != null) {
                                                ChannelSftp channel = null;
                                                try {
                                                    // The upload happens only when the provider exists,
                                                    // is available and the copier says it needs a remote
                                                    // copy; otherwise copySql gets only the local path.
                                                    if (getRemoteDatabaseSshProvider() != null && getRemoteDatabaseSshProvider().isAvailable()
                                                            && sqlCopier.doesRequireRemoteCopy()) {
                                                        //put the file onto the remote server
                                                        channel = (ChannelSftp) sftpChannelPool.borrowObject();
                                                    }

                                                    if (channel != null) {
                                                        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(child))) {
                                                            // The remote target uses the local absolute path,
                                                            // which relies on createTemporaryDirectory having
                                                            // made the same directory remotely.
                                                            channel.put(in, child.getAbsolutePath());
                                                        }
                                                    }

                                                    sqlCopier.copySql(copyBuffer, child.getAbsolutePath());
                                                }
                                                catch (Exception e) {
                                                    throw e;
                                                }
                                                finally {
                                                    // After the copy, successful or not, the uploaded
                                                    // file is removed from the remote host and the
                                                    // channel goes back to the pool; errors from the
                                                    // remote removal are discarded.
                                                    if (channel != null) {
                                                        SftpException rmException = null;

                                                        try {
                                                            channel.rm(child.getAbsolutePath());
                                                        }
                                                        catch (Exception e) {
                                                            rmException = null;

                                                            //just swallow this for now
                                                        }

                                                        try {
                                                            sftpChannelPool.returnObject(channel);
                                                        } catch (Exception e) {
                                                            warn("Failed to return SFTP channel to pool", e);
                                                        }

                                                        if (rmException != null) {
                                                            throw rmException;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                                else {
                                    warn("Not persisting data as previous error encountered.");
                                }
                            }
                            else {
                                warn("No writer found for file " + child + ", ignoring");
                            }
                        }
                        catch (SftpException e) {
                            // SFTP failures also reset the SSH provider; in both catches a prior
                            // error only logs, so the loop goes on to the next file, while a clean
                            // run fails the whole set.
                            getRemoteDatabaseSshProvider().reset();

                            if (!errorOccurred) {
                                throw new DataAccessResourceFailureException("Failed to write remote SQL COPY file", e);
                            }
                            else {
                                error("Failed to write remote SQL COPY file", e);
                            }
                        }
                        catch (Exception e) {
                            if (!errorOccurred) {
                                throw new DataAccessResourceFailureException("Failed to write remote SQL COPY file", e);
                            }
                            else {
                                error("Failed to write remote SQL COPY file", e);
                            }
                        }
                    }
                }
            }
            else if (fileBufferMap.get(auditSetId) != null &&
                    fileBufferMap.get(auditSetId).size() > 0) {
                error("Temporary directory " + tempDir.getAbsolutePath() +
                              " has gone away before " +
                              "netaudit processing could finish");
            }
            else if (isTraceEnabled()) {
                trace("Directory has already been processed");
            }
        }
        finally {
            // Runs even if a copy threw: closes every buffer still registered for the set, such as
            // ones for skipped files, then drops the set's map and deletes the directories.
            Map<File,FileNetauditBuffer> setFileBufferMap = null;

            synchronized (fileBufferMap) {
                setFileBufferMap = fileBufferMap.get(auditSetId);
            }

            if (setFileBufferMap != null) {
                synchronized (setFileBufferMap) {
                    for (FileNetauditBuffer buffer :
                                    setFileBufferMap.values()) {
                        try {
                            if (isTraceEnabled()) {
                                trace("Closing buffer " + buffer +
                                              " associated with set " +
                                              auditSetId);
                            }
                            buffer.closeForWrite();
                        }
                        catch (IOException e) {
                            // Close errors are only logged per buffer so that the remaining
                            // buffers are still closed.
                            warn("Error closing " + buffer + ": " + buffer, e);
                        }
                    }

                    setFileBufferMap.clear();
                }

                synchronized (fileBufferMap) {
                    if (isTraceEnabled()) {
                        trace("Removing buffer map for set " + auditSetId);
                    }
                    fileBufferMap.remove(auditSetId);
                    if (isTraceEnabled()) {
                        trace("Number of remaining FileWriter maps: " +
                                      fileBufferMap.size());
                    }
                }
            }
            else if (isDebugEnabled()) {
                debug("No FileWriter map found for set " + auditSetId);
            }

            // Failures of the remote removal are thrown from here, replacing any exception already
            // leaving the try block.
            removeTemporaryDirectory(tn, gw, auditSetId);
        }
    }

    /**
     * Deletes the local directory tree and forgets it in the tracking set, then, when the provider
     * is available, removes the remote directory of the same path; remote failures become
     * DataAccessResourceFailureException, and SFTP failures also reset the provider.
     */
    private void removeTemporaryDirectory(TrustedNetwork tn, Gateway gw, UUID auditSetId) {
        File tempDir = getTemporaryDirectory(tn, gw, auditSetId);

        if (tempDir.exists()) {
            if (isTraceEnabled()) {
                trace("Removing temp directory for TN " + tn.getName() +
                              ", GW " + gw.getName() + ", set " + auditSetId +
                              ": " + tempDir);
            }
            FileUtil.deleteDirectory(tempDir);

            synchronized (tempDirectoriesCreated) {
                tempDirectoriesCreated.remove(tempDir);
            }
        }

       if (getRemoteDatabaseSshProvider() != null && getRemoteDatabaseSshProvider().isAvailable()) {
            trace("Removing remote temp directory for TN " + tn.getName() +
                              ", GW " + gw.getName() + ", set " + auditSetId +
                              ": " + tempDir);
            ChannelSftp channel = null;

            try {
                channel = (ChannelSftp) sftpChannelPool.borrowObject();
                // SFTP rmdir removes only an empty directory; the per-file removal after each
                // upload in endAuditSet is what empties it.
                channel.rmdir(tempDir.getAbsolutePath());
            }
            catch (SftpException e) {
                getRemoteDatabaseSshProvider().reset();
                throw new DataAccessResourceFailureException("Failed to remove remote directory:  " + tempDir, e);
            }
            catch (Exception e) {
                throw new DataAccessResourceFailureException("Failed to remove remote directory:  " + tempDir, e);
            }
            finally {
                if (channel != null) {
                    try {
                        sftpChannelPool.returnObject(channel);
                    }
                    catch (Exception e) {
                        warn("Failed to return SFTP channel to pool", e);
                    }
                }
            }
        }
    }

    /**
     * Only prepares the directories; buffers are created lazily by getBuffer.
     */
    @Override
    public void beginAuditSet(TrustedNetwork tn, Gateway gw, UUID auditSetId)
                    throws IOException {
        createTemporaryDirectory(tn, gw, auditSetId);
    }

    /**
     * File.mkdir does not create parents, so the configured base directory must already exist; an
     * existing directory is reused and only the remote creation is attempted.
     */
    private void createTemporaryDirectory(TrustedNetwork tn, Gateway gw, UUID auditSetId) {
        File tempDir = getTemporaryDirectory(tn, gw, auditSetId);

        if (!tempDir.exists()) {
            if (isTraceEnabled()) {
                trace("Creating temp directory for TN " + tn.getName() +
                              ", GW " + gw.getName() + ", set " + auditSetId +
                              ": " + tempDir);
            }

            tempDir.mkdir();

            synchronized (tempDirectoriesCreated) {
                tempDirectoriesCreated.add(tempDir);
            }
        }

        if (getRemoteDatabaseSshProvider() != null && getRemoteDatabaseSshProvider().isAvailable()) {
            trace("Creating remote temp directory for TN " + tn.getName() +
                              ", GW " + gw.getName() + ", set " + auditSetId +
                              ": " + tempDir);
            ChannelSftp channel = null;

            try {
                channel = (ChannelSftp) sftpChannelPool.borrowObject();
                // Any failure here makes beginAuditSet fail with
                // DataAccessResourceFailureException; SFTP errors also reset the provider first.
                channel.mkdir(tempDir.getAbsolutePath());
            }
            catch (SftpException e) {
                getRemoteDatabaseSshProvider().reset();
                throw new DataAccessResourceFailureException("Failed to create remote directory:  " + tempDir, e);
            }
            catch (Exception e) {
                throw new DataAccessResourceFailureException("Failed to create remote directory:  " + tempDir, e);
            }
            finally {
                if (channel != null) {
                    try {
                        sftpChannelPool.returnObject(channel);
                    } catch (Exception e) {
                        warn("Failed to return SFTP channel to pool", e);
                    }
                }
            }
        }
    }



    /**
     * Record type 0 maps to conn, 1 to metric, 2 to interval, and 3 to url only when app type is
     * 1; any other pair, such as type 3 with app type 2, raises IllegalArgumentException. Prefixes
     * contain no underscore, which keeps endAuditSet's three-part split valid.
     */
    private String getCopyFilePrefix(AuditRecordEvent audRecEvent) {
        String prefix = null;

        switch (audRecEvent.getAuditRecord().getRecType()) {
            case 0:
                prefix = "conn";
                break;

            case 1:
                prefix = "metric";
                break;

            case 2:
                prefix = "interval";
                break;

            case 3:
                switch (audRecEvent.getAuditRecord().getAppType()) {
                    case 1:
                        prefix = "url";
                        break;
                }

                break;
        }

        if (prefix == null) {
            throw new IllegalArgumentException("no prefix determined " +
                                                       "for record: " +
                                                       audRecEvent.getAuditRecord());
        }

        return prefix;
    }


    /**
     * The network comes from the source gateway; for record type 1 and network id 4 the file is
     * metric_4_ plus the record's eight-digit day plus .sql, so records of one type, network and
     * day share one file.
     */
    protected File getSqlFileForAuditRecord(AuditRecordEvent audRecEvent) {
        String dateString;
        synchronized (DATE_FORMAT) {
            dateString = DATE_FORMAT.format(audRecEvent.getAuditRecord().getTime());
        }

        File file =
                new File(getTemporaryDirectory(audRecEvent.getSourceGateway().getTrustedNetwork(),
                                                 audRecEvent.getSourceGateway(),
                                                 audRecEvent.getAuditSetId()),
                           getCopyFilePrefix(audRecEvent) + "_" +
                                   audRecEvent.getSourceGateway().getTrustedNetwork().getId() + "_" +
                                   dateString +
                                   ".sql");

        // Registered for deletion at JVM exit in case endAuditSet never removes it.
        file.deleteOnExit();

        return file;
    }

    /**
     * Creates the set's inner map and the file's buffer on first use; table name and column names
     * are applied only when the buffer is created, so later calls for the same file get the
     * existing buffer unchanged.
     */
    @Override
    public synchronized NetauditBuffer getBuffer(AuditRecordEvent evt, String tableName,
                                    String[] columnNames)
                    throws IOException {
        File sqlFile = getSqlFileForAuditRecord(evt);

        Map<File, FileNetauditBuffer> setFileWriterMap;

        synchronized (fileBufferMap) {
            setFileWriterMap =
                        fileBufferMap.get(evt.getAuditSetId());

            if (setFileWriterMap == null) {
                if (isTraceEnabled()) {
                    trace("Initializing FileWriter map for set: " +
                                  evt.getAuditSetId());
                }
                setFileWriterMap = new HashMap<>();
                fileBufferMap.put(evt.getAuditSetId(), setFileWriterMap);
            }
        }

        FileNetauditBuffer buffer;

        synchronized (setFileWriterMap) {
            buffer =
                    setFileWriterMap.get(sqlFile);

            if (buffer == null) {
                if (isTraceEnabled()) {
                    trace("Initializing writer for SQL file " + sqlFile);
                }

                buffer =
                        new FileNetauditBuffer(sqlFile);
                buffer.setTableName(tableName);
                buffer.setColumnNames(columnNames);
                setFileWriterMap.put(sqlFile, buffer);
            }
        }

        return buffer;
    }


    /**
     * Pool lifecycle callbacks: channels come from the SSH provider, are checked on each borrow
     * and are disconnected when the pool drops them.
     */
    private class ChannelSftpFactory extends BasePoolableObjectFactory {
        private SshProvider sshProvider = null;

        private ChannelSftpFactory(SshProvider sshProvider) {
            this.sshProvider = sshProvider;
        }

        public void destroyObject(Object obj) {
            if (isTraceEnabled()) {
                trace("Destroying SFTP channel");
            }

            ((ChannelSftp)obj).disconnect();
        }

        /**
         * An SshException from the provider propagates out of borrowObject to the caller.
         */
        public Object makeObject() throws SshException {
            if (isTraceEnabled()) {
                trace("Creating SFTP channel");
            }

            return sshProvider.getSftpChannel();
        }

        /**
         * A disconnected channel is invalid at once; a connected one must answer a stat of the
         * root path, and any exception resets the provider and marks it invalid so the pool
         * discards it.
         */
        public boolean validateObject(Object obj) {
            boolean valid = true;

            try {
                valid = ((ChannelSftp)obj).isConnected();

                if (valid) {
                    // This seems to be the simplest way to validate this thing
                    ((ChannelSftp)obj).stat("/");
                }
            }
            catch (Exception e) {
                error("stat() failed, invalidating object", e);
                sshProvider.reset();
                valid = false;
            }

            return valid;
        }
    }
}
