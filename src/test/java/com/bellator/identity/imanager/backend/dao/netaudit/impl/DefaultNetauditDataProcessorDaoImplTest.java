/*
 * Feeds DefaultNetauditDataProcessorDaoImpl byte streams laid out as it reads them: an eight-byte
 * magic, a version, an optional digest, then fixed-length records. A single listener logs what it
 * receives. A stub PolicyDao hands out the test's policy list, so a record can be tied to a policy
 * by its rule id. The cases cover the order of begin, records and end and its error flag,
 * rejection of a wrong magic or a mismatched digest, and dropping of records dated 400 days back.
 * They also cover reversal of a record matching a policy's source application, and how each
 * listener failure ends the set.
 */
package com.bellator.identity.imanager.backend.dao.netaudit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DataRetrievalFailureException;

import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultProtocol;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.NetauditDescriptor;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.PolicyDao;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordListener;

public class DefaultNetauditDataProcessorDaoImplTest {

	/**
	 * Must match the magic written in the stream for it to be accepted; setUp gives the processor
	 * the same string.
	 */
	private static final String MAGIC = "NETAUDIT";

	/**
	 * Returned by the stub PolicyDao's getAll; empty unless a test adds a policy.
	 */
	private final List<Policy> policies = new ArrayList<Policy>();

	/** Listener calls in order: begin, record, end:errorFlag. */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Audit records in the order the listener received them.
	 */
	private final List<AuditRecord> records = new ArrayList<AuditRecord>();

	private DefaultNetauditDataProcessorDaoImpl dao;

	private DefaultGateway gateway;

	/**
	 * Each makes the listener throw an IOException at that step, to show how the processor ends
	 * the set.
	 */
	private boolean failOnBegin, failOnRecord, failOnEnd;

	@Before
	public void setUp() {
		dao = new DefaultNetauditDataProcessorDaoImpl();
		dao.setNetauditMagicString(MAGIC);
		// The same algorithm as sha1 below, so a digest the test computes can match the one the
		// processor computes.
		dao.setMessageDigestAlgorithm("SHA-1");
		dao.setPolicyDao((PolicyDao) Proxy.newProxyInstance(PolicyDao.class.getClassLoader(),
				new Class<?>[] { PolicyDao.class }, (proxy, method, args) -> {
					// Only the no-argument getAll is served; any other PolicyDao method throws
					// UnsupportedOperationException.
					if (method.getName().equals("getAll") && method.getParameterCount() == 0) {
						return policies;
					}
					throw new UnsupportedOperationException(method.getName());
				}));
		// The listener logs each call before deciding whether to fail, so a failing step still
		// shows in calls.
		dao.setAuditRecordListeners(new LinkedHashSet<AuditRecordListener>(Collections.singleton(new AuditRecordListener() {
			public void beginAuditSet(TrustedNetwork tn, Gateway gw, UUID id) throws IOException {
				calls.add("begin");
				if (failOnBegin) throw new IOException("begin failed");
			}

			public void handleAuditRecordEvent(AuditRecordEvent evt) throws IOException {
				calls.add("record");
				records.add(evt.getAuditRecord());
				if (failOnRecord) throw new IOException("listener failed");
			}

			public void endAuditSet(TrustedNetwork tn, Gateway gw, UUID id, boolean error) throws IOException {
				calls.add("end:" + error);
				if (failOnEnd) throw new IOException("end failed");
			}
		})));
		gateway = new DefaultGateway();
		gateway.setId(5);
		gateway.setName("gw");
	}

	/**
	 * Builds one 384-byte record: 8 leading bytes with the protocol at index 6, 4 for seconds, 4
	 * for the remainder, 24 for six ints ending in the rule id, two 16-byte addresses, two 16-bit
	 * ports, an int 0, six long counters and 256 bytes of URL (8+4+4+24+32+4+4+48+256).
	 */
	private static byte[] record(int protocol, long time, int ruleId, int srcLast, int dstLast, int srcPort,
			int dstPort, String url) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { 0, 0, 0, 0, 0, 0, (byte) protocol, 0 });
		out.writeInt((int) (time / 1000));
		// The millisecond remainder is written in microseconds, so 250 ms is written as 250000.
		out.writeInt((int) (time % 1000) * 1000);
		for (int value : new int[] { 1, 2, 3, 0, 0, ruleId }) {
			out.writeInt(value);
		}
		out.write(address(srcLast));
		out.write(address(dstLast));
		out.writeShort(srcPort);
		out.writeShort(dstPort);
		out.writeInt(0);
		for (long counter : new long[] { 10, 20, 1000, 2000, 5, 9 }) {
			out.writeLong(counter);
		}
		// The URL is padded with zero bytes to 256, or cut if its UTF-8 form is longer.
		out.write(Arrays.copyOf(url.getBytes(StandardCharsets.UTF_8), 256));
		return bytes.toByteArray();
	}

	/** IPv4 mapped address 10.0.0.last */
	private static byte[] address(int last) {
		// IPv4-mapped IPv6 form: ten zero bytes, two 0xFF bytes, then the four IPv4 bytes.
		return new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, 10, 0, 0, (byte) last };
	}

	/** Header (version 1, with the digest when given) followed by the records. */
	private static ByteArrayInputStream data(String magic, byte[] digest, byte[]... recs) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The magic is cut or padded with zero bytes to exactly eight.
		out.write(Arrays.copyOf(magic.getBytes(StandardCharsets.US_ASCII), 8));
		out.writeInt(1);
		// Flag 1 plus the digest length announces a digest; 0 and 0 announce none.
		out.writeInt(digest != null ? 1 : 0);
		out.writeInt(digest != null ? digest.length : 0);
		out.write(digest != null ? digest : new byte[0]);
		for (byte[] rec : recs) {
			out.write(rec);
		}
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	/**
	 * The digest covers the record bytes only, not the header.
	 */
	private static byte[] sha1(byte[]... recs) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		for (byte[] rec : recs) {
			md.update(rec);
		}
		return md.digest();
	}

	private void process(ByteArrayInputStream data) {
		dao.processNetauditData(new NetauditDescriptor(), gateway, data);
	}

	@Test
	public void recordsWithMatchingDigestArePublishedBetweenBeginAndEnd() throws Exception {
		long now = System.currentTimeMillis();
		byte[] first = record(6, now, 0, 1, 2, 40000, 443, "http://example.org/a");
		byte[] second = record(17, now, 0, 3, 4, 5000, 53, "");
		// Two records, with the digest of exactly those two.
		process(data(MAGIC, sha1(first, second), first, second));

		assertEquals(Arrays.asList("begin", "record", "record", "end:false"), calls);
		AuditRecord rec = records.get(0);
		assertEquals("10.0.0.1", rec.getSourceAddress().getHostAddress());
		assertEquals("10.0.0.2", rec.getDestinationAddress().getHostAddress());
		assertEquals(443, rec.getDestinationPort());
		assertEquals("http://example.org/a", rec.getURL());
		// The record carries whole seconds plus microseconds, so only the seconds are compared.
		assertEquals(now / 1000, rec.getTime().getTime() / 1000);
		assertEquals(17, records.get(1).getProtocol());
	}

	@Test
	public void digestMismatchFailsBeforeTheRecordsArePublished() throws Exception {
		byte[] rec = record(6, System.currentTimeMillis(), 0, 1, 2, 40000, 443, "");
		try {
			// A digest of the right length whose content doesn't match the record.
			process(data(MAGIC, new byte[20], rec));
			fail("digest mismatch accepted");
		} catch (DataIntegrityViolationException expected) {
		}
		// begin has already run when the digest is found wrong; no record is published and end
		// gets error true.
		assertEquals(Arrays.asList("begin", "end:true"), calls);
	}

	@Test
	public void dataWithAnotherMagicIsRejected() throws Exception {
		try {
			// A different magic is refused before any record reaches the listener.
			process(data("OTHER", null, record(6, System.currentTimeMillis(), 0, 1, 2, 1, 2, "")));
			fail("wrong magic accepted");
		} catch (DataRetrievalFailureException expected) {
		}
		assertTrue(records.isEmpty());
	}

	@Test
	public void recordsDatedMoreThanAYearAwayAreDropped() throws Exception {
		long now = System.currentTimeMillis();
		// Dated 400 days before now; it is dropped while the current record after it is kept.
		byte[] old = record(6, now - 400L * 24 * 3600 * 1000, 0, 1, 2, 1, 80, "");
		byte[] fresh = record(6, now, 0, 1, 2, 1, 81, "");
		process(data(MAGIC, null, old, fresh));

		assertEquals(1, records.size());
		assertEquals(81, records.get(0).getDestinationPort());
	}

	@Test
	public void recordMatchingThePolicySourceSideIsReversed() throws Exception {
		DefaultProtocol tcp = new DefaultProtocol();
		tcp.setId(6);
		PortRange http = new PortRange();
		http.setMin(80);
		http.setMax(80);
		DefaultApplication sourceApp = new DefaultApplication();
		sourceApp.setProtocol(tcp);
		sourceApp.setAttribute(http);
		// The policy's source is a node marked as a system object, with an application of protocol
		// 6 on port 80 alone.
		DefaultNode anyNode = new DefaultNode();
		anyNode.setSystemObject(true);
		DefaultPolicy policy = new DefaultPolicy();
		policy.setId(7);
		policy.setSource(anyNode);
		policy.setSourceApplication(sourceApp);
		policies.add(policy);

		// Rule id 7 ties the record to policy 7, and its protocol 6 with destination port 80
		// matches the policy's source application.
		process(data(MAGIC, null, record(6, System.currentTimeMillis(), 7, 1, 2, 40000, 80, "")));

		AuditRecord rec = records.get(0);
		assertEquals("10.0.0.2", rec.getSourceAddress().getHostAddress());
		assertEquals("10.0.0.1", rec.getDestinationAddress().getHostAddress());
		assertEquals(80, rec.getSourcePort());
		assertEquals(40000, rec.getDestinationPort());
		// After reversal, bytes sent reads 2000, the fourth of the six counters written.
		assertEquals(2000, rec.getBytesSent().longValue());
	}

	@Test
	public void failedBeginSkipsTheRecordsAndEndsWithError() throws Exception {
		failOnBegin = true;
		try {
			process(data(MAGIC, null, record(6, System.currentTimeMillis(), 0, 1, 2, 1, 2, "")));
			fail("begin failure ignored");
		} catch (DataAccessResourceFailureException expected) {
		}
		// A failed begin publishes no record; end still runs with error true, and the failure
		// surfaces as DataAccessResourceFailureException.
		assertEquals(Arrays.asList("begin", "end:true"), calls);
	}

	@Test
	public void failedEndFailsTheData() throws Exception {
		failOnEnd = true;
		try {
			process(data(MAGIC, null, record(6, System.currentTimeMillis(), 0, 1, 2, 1, 2, "")));
			fail("end failure ignored");
		} catch (DataAccessResourceFailureException expected) {
		}
		// end is called with error false because the record went through, yet its own failure
		// still fails the data.
		assertEquals(Arrays.asList("begin", "record", "end:false"), calls);
	}

	@Test
	public void listenerFailureOnARecordStopsTheProcessing() throws Exception {
		failOnRecord = true;
		byte[] rec = record(6, System.currentTimeMillis(), 0, 1, 2, 1, 2, "");
		try {
			// Two records are sent, but the first failure stops processing: one record call, then
			// end with error true.
			process(data(MAGIC, null, rec, rec));
			fail("listener failure ignored");
		} catch (DataAccessResourceFailureException expected) {
		}
		assertEquals(Arrays.asList("begin", "record", "end:true"), calls);
	}
}
