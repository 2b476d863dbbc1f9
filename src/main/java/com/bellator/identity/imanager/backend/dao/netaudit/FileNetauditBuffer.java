/*
 * Buffers audit text in a file. The constructor opens a writer that truncates the file, write
 * appends through it, and closeForWrite flushes and closes it. After that, getData opens the file
 * for reading and hands back the same stream on each call.
 */
package com.bellator.identity.imanager.backend.dao.netaudit;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileNetauditBuffer extends AbstractNetauditBuffer {
    private BufferedWriter writer;
    private File file;
    private InputStream data;

    public FileNetauditBuffer(File file) throws IOException {
        if( getLog().isTraceEnabled() ) {
            getLog().trace("Created BufferedWriter for file: " + file);
        }
        this.file = file;
        // FileWriter replaces any existing content and encodes with the platform default charset.
        writer = new BufferedWriter(new FileWriter(file));
    }

    public void write(String data) throws IOException {
        if( getLog().isTraceEnabled() ) {
            getLog().trace("Writing: " + data);
        }
        writer.write(data);
    }

    public void closeForWrite() throws IOException {
        if (getLog().isTraceEnabled()) {
            getLog().trace("Flushing and closing");
        }
        writer.flush();
        writer.close();
        // A null writer marks the buffer as closed, and getData checks for it before allowing
        // reads.
        writer = null;
    }

    public synchronized InputStream getData() throws IOException {
        if( writer != null ) {
            throw new IllegalStateException("Buffer not closed yet, cannot read");
        }

        // The stream is opened once and cached, so later calls continue from where the previous
        // reader stopped.
        if( data == null ) {
            data = new BufferedInputStream(new FileInputStream(file));
        }

        return data;
    }
}
