/*
 * Holds audit text in a growable in-memory ByteBuffer. write appends each string's bytes and
 * enlarges the buffer when needed, and closeForWrite flips it once so the written bytes become
 * readable. getData then streams those bytes, so it is only meaningful after closeForWrite.
 */
package com.bellator.identity.imanager.backend.dao.netaudit;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferNetauditBuffer extends AbstractNetauditBuffer {
    private ByteBuffer buf;

    @Override
    public String toString() {
        return "ByteBufferNetauditBuffer: buffer info: " + buf + ", closed: " + closed;
    }

    private boolean closed = false;

    /**
     * ByteBuffer.allocate rejects a negative size. A size of 0 is accepted, and the first write
     * then grows the buffer to exactly that write's length.
     */
    public ByteBufferNetauditBuffer(int initialBufferSize) {
        if (getLog().isTraceEnabled()) {
            getLog().trace("Initializing new buffer, size: " + initialBufferSize);
        }
        buf = ByteBuffer.allocate(initialBufferSize);
    }

    /**
     * The stream reads straight from buf and advances its position, so a second call to getData
     * resumes where the first reader stopped.
     */
    public InputStream getData() throws IOException {
        return new BufferedInputStream(
            new InputStream() {
                public int available() throws IOException {
                    return buf.remaining();
                }

                public int read() throws IOException {
                    if (buf.remaining() > 0) {
                        // Masking with 0xFF maps the signed byte to 0..255, so a stored byte of -1
                        // is not taken for end of stream.
                        return buf.get() & 0xFF;
                    } else {
                        return -1;
                    }
                }
            });
    }

    public synchronized void write(String data) throws IOException {
        if (closed) {
            throw new IllegalStateException("Buffer is closed");
        }

        // getBytes uses the platform default charset, so the byte count can exceed the character
        // count.
        byte[] dataBytes = data.getBytes();
        if (getLog().isTraceEnabled()) {
            getLog().trace("Adding to buffer: " + data + ", byte-size: " + dataBytes.length);
        }
        if (buf.remaining() < dataBytes.length) {
            if (getLog().isTraceEnabled()) {
                getLog().trace("Buffer has " + buf.remaining() + " bytes remaining but " + dataBytes.length + " bytes needed, doubling");
            }

            // Double the capacity, or more if a single write needs it
            ByteBuffer newBuf = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + dataBytes.length));
            // flip sets the limit to the bytes written so far, so only those are copied. For
            // example, with capacity 8, position 6 and 5 bytes to add, the new capacity is max(16,
            // 11) = 16, 6 bytes are copied, and writing resumes at position 6.
            buf.flip();
            if (buf.hasArray()) {
                // Just copy the backing array
                newBuf.put(buf.array(), 0, buf.limit());
            } else {
                throw new IllegalStateException("Buffers without backing byte[] not currently supported");
            }

            buf = newBuf;
            if (getLog().isTraceEnabled()) {
                getLog().trace("New buffer: " + buf);
            }
        }

        buf.put(dataBytes);
    }

    public void closeForWrite() throws IOException {
        // The flag makes repeated calls harmless: a second flip would set the limit to the current
        // position and hide the data.
        if( !closed ) {
            buf.flip();
            closed = true;
            if (getLog().isTraceEnabled()) {
                getLog().trace("Buffer closed, final size: " + buf.limit());
            }
        }
    }
}
