/*
 * Tests the audit-set lifecycle of the buffer factory. beginAuditSet opens a set by its ID,
 * getBuffer gives one buffer per table within that open set, and endAuditSet either hands each
 * buffer to the bulk inserter or, when ended with an error, drops them. The inserter here records
 * each buffer's whole data under its table name. A small initial buffer size makes the written
 * rows outgrow it.
 */
package com.bellator.identity.imanager.backend.dao.netaudit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

import com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.SqlCopyBulkInserter;

public class ByteBufferNetauditBufferFactoryImplTest {

	private ByteBufferNetauditBufferFactoryImpl factory;

	/** Table name to the data copied for it. */
	private final Map<String, String> copied = new LinkedHashMap<String, String>();

	/**
	 * Reads each buffer's data stream to the end and stores it as a string under the buffer's
	 * table name.
	 */
	private final SqlCopyBulkInserter copier = new SqlCopyBulkInserter() {
		public void copySql(NetauditBuffer buffer, Object... additionalData) {
			try (InputStream in = buffer.getData()) {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				in.transferTo(data);
				copied.put(buffer.getTableName(), data.toString());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		public boolean doesRequireRemoteCopy() {
			return false;
		}
	};

	@Before
	public void setUp() {
		factory = new ByteBufferNetauditBufferFactoryImpl();
		// The size 4 is smaller than the six characters of the row "1\t100\n" written below.
		factory.setInitialBufferSize(4);
	}

	private static AuditRecordEvent event(UUID setId) {
		// The event's source is an arbitrary object; only the audit set ID is set on the event.
		AuditRecordEvent event = new AuditRecordEvent(new Object());
		event.setAuditSetId(setId);
		return event;
	}

	@Test
	public void bufferOfASetNotBegunIsRefused() throws IOException {
		try {
			// beginAuditSet was never called for this random ID.
			factory.getBuffer(event(UUID.randomUUID()), "conn", new String[] { "a" });
			fail("buffer given for unknown set");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void endingASetCopiesEveryTableBufferWithAllItsData() throws IOException {
		UUID setId = UUID.randomUUID();
		factory.beginAuditSet(null, null, setId);
		NetauditBuffer conn = factory.getBuffer(event(setId), "conn", new String[] { "id", "bytes" });
		conn.write("1\t100\n");
		// A second request for the same table in the set returns the same buffer, and the new
		// column names are not applied, as the assertArrayEquals below shows.
		assertSame(conn, factory.getBuffer(event(setId), "conn", new String[] { "ignored" }));
		conn.write("2\t200\n");
		factory.getBuffer(event(setId), "url", new String[] { "url" }).write("http://example.org\n");

		factory.endAuditSet(copier, null, null, setId, false);

		// Both rows arrive in order, so data written past the initial size is kept.
		assertEquals("1\t100\n2\t200\n", copied.get("conn"));
		assertEquals("http://example.org\n", copied.get("url"));
		assertArrayEquals(new String[] { "id", "bytes" }, conn.getColumnNames());
		try {
			// Once the set has ended, its ID is unknown again.
			factory.getBuffer(event(setId), "conn", null);
			fail("set still open after its end");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void setEndedWithErrorIsDroppedWithoutCopying() throws IOException {
		UUID setId = UUID.randomUUID();
		factory.beginAuditSet(null, null, setId);
		factory.getBuffer(event(setId), "conn", new String[] { "id" }).write("1\n");

		// With the error flag set, nothing is copied.
		factory.endAuditSet(copier, null, null, setId, true);

		assertTrue(copied.isEmpty());
		// Ending the same set again copies nothing and throws nothing.
		factory.endAuditSet(copier, null, null, setId, false);
		assertTrue(copied.isEmpty());
	}
}
