package com.bellator.identity.common.data;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

/**
 * One record of the network audit data a gateway sends: a connection (record type 0), a
 * connection metric (1), an interval (2) or an application record (3, e.g. a URL when the
 * application type is 1).
 * <p>
 * The data starts with a {@link Header}, followed by fixed size records whose size depends on the
 * header version (see {@link #getAuditRecordSize(int)}). All numbers are big endian and unsigned
 * unless noted. Layout of a version 1 record (384 bytes):
 * <pre>
 *  u8  record type, u8 application type, u8 direction (0 inbound), u8 internal flag,
 *  u8  application details flag, u8 health, u8 IP protocol, u8 padding
 *  u32 time seconds since the epoch, u32 microseconds
 *  u32 uid, u32 sid, u32 destination sid
 *  s32 realm, s32 result, s32 rule (policy) id
 *  16 bytes source address, 16 bytes destination address (IPv6, IPv4 mapped)
 *  u16 source port, u16 destination port, u8 ICMP type, u8 ICMP code, u16 padding
 *  u64 packets sent, u64 packets received, u64 bytes sent, u64 bytes received
 *  u64 ACK time in microseconds, u64 FIN time in microseconds
 *  256 bytes URL, UTF-8, NUL padded
 * </pre>
 * The ACK/FIN check results and the charge are not part of the data; they are set while the
 * record is processed.
 */
public class AuditRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Size in bytes of a version 1 record. */
	public static final int RECORD_SIZE_V1 = 384;

	/**
	 * Every address takes 16 bytes; an IPv4 address arrives IPv4 mapped.
	 */
	private static final int ADDRESS_LENGTH = 16;

	private static final int URL_LENGTH = 256;

	/**
	 * Header of a set of audit records: magic text, version, and an optional digest of all
	 * records that follow. Layout: 8 bytes magic (ASCII, NUL padded), u32 version, u32 flags (bit
	 * 0 set when a digest is present), u32 digest length, then the digest bytes.
	 */
	public static class Header implements Serializable {

		private static final long serialVersionUID = 1L;

		private static final int MAGIC_LENGTH = 8;

		private static final int FLAG_HAS_DIGEST = 1;

		private final String magic;

		private final int version;

		private final boolean hasDigest;

		private final byte[] digest;

		/**
		 * Reads the header from the start of the data.
		 */
		public Header(InputStream data) throws IOException {
			DataInputStream in = new DataInputStream(data);
			// The magic ends at the first NUL, but all 8 bytes are consumed either way.
			magic = readString(in, MAGIC_LENGTH, StandardCharsets.US_ASCII);
			// Not checked here; the version picks the record size through getAuditRecordSize.
			version = in.readInt();
			int flags = in.readInt();
			int digestLength = in.readInt();
			// Rejects a negative length and caps it at 1024 bytes, so a bad length cannot force a
			// large allocation.
			if (digestLength < 0 || digestLength > 1024) {
				throw new IOException("Invalid digest length in audit header: " + digestLength);
			}
			// The digest bytes are read whenever the length is non-zero, whatever the flag says,
			// so the stream ends on the first record; a length of 0 gives an empty array.
			digest = new byte[digestLength];
			in.readFully(digest);
			hasDigest = (flags & FLAG_HAS_DIGEST) != 0;
		}

		public String getMagic() {
			return magic;
		}

		public int getVersion() {
			return version;
		}

		public boolean isHasDigest() {
			return hasDigest;
		}

		/**
		 * Returns the internal array, so a caller changing it changes this header.
		 */
		public byte[] getDigest() {
			return digest;
		}

		public String toString() {
			return "AuditRecord.Header[magic=" + magic + ", version=" + version + ", hasDigest=" + hasDigest + "]";
		}
	}

	private int recType;

	private int appType;

	private int direction;

	private int inter;

	private int app;

	private int health;

	private int protocol;

	private Date time;

	private long uid;

	private long sid;

	private long destinationSid;

	private int realm;

	private int result;

	private int ruleid;

	private InetAddress sourceAddress;

	private InetAddress destinationAddress;

	private int sourcePort;

	private int destinationPort;

	private int icmpType;

	private int icmpCode;

	private BigInteger packetsSent;

	private BigInteger packetsReceived;

	private BigInteger bytesSent;

	private BigInteger bytesReceived;

	private BigInteger timeAckMicro;

	private BigInteger timeFinMicro;

	private String url;

	private Boolean passedAckTimeCheck = null;

	private Boolean passedFinTimeCheck = null;

	/**
	 * The charge stays 0, with a null currency code, until set.
	 */
	private float baseCharge = 0;

	private String chargeCurrencyCode = null;

	/**
	 * Reads the next record of the given version from the data.
	 *
	 * @throws IllegalArgumentException for an unsupported version
	 */
	public AuditRecord(int version, InputStream data) throws IOException {
		// Called only to reject an unsupported version before any byte is consumed.
		getAuditRecordSize(version);
		DataInputStream in = new DataInputStream(data);
		// Fields are read strictly in layout order; moving one read shifts every later field. Data
		// that ends early throws EOFException with the stream left partway into the record.
		recType = in.readUnsignedByte();
		appType = in.readUnsignedByte();
		direction = in.readUnsignedByte();
		inter = in.readUnsignedByte();
		app = in.readUnsignedByte();
		health = in.readUnsignedByte();
		protocol = in.readUnsignedByte();
		// Padding byte, read and dropped.
		in.readUnsignedByte();
		long seconds = readUnsignedInt(in);
		long micros = readUnsignedInt(in);
		// Microseconds are cut to whole milliseconds: 1000000 s and 2500 us give 1000000002 ms.
		// Unsigned seconds times 1000 fit in a long.
		time = new Date(seconds * 1000L + micros / 1000L);
		uid = readUnsignedInt(in);
		sid = readUnsignedInt(in);
		destinationSid = readUnsignedInt(in);
		realm = in.readInt();
		result = in.readInt();
		ruleid = in.readInt();
		// getByAddress with 16 bytes returns an Inet4Address for an IPv4 mapped address, an
		// Inet6Address otherwise.
		sourceAddress = readAddress(in);
		destinationAddress = readAddress(in);
		sourcePort = in.readUnsignedShort();
		destinationPort = in.readUnsignedShort();
		icmpType = in.readUnsignedByte();
		icmpCode = in.readUnsignedByte();
		// Two padding bytes.
		in.readUnsignedShort();
		// Counters are u64; BigInteger holds values above Long.MAX_VALUE.
		packetsSent = readUnsignedLong(in);
		packetsReceived = readUnsignedLong(in);
		bytesSent = readUnsignedLong(in);
		bytesReceived = readUnsignedLong(in);
		timeAckMicro = readUnsignedLong(in);
		timeFinMicro = readUnsignedLong(in);
		// The URL ends at the first NUL; all 256 bytes are always consumed.
		url = readString(in, URL_LENGTH, StandardCharsets.UTF_8);
	}

	/**
	 * @return size in bytes of one record of the given version
	 * @throws IllegalArgumentException for an unsupported version
	 */
	public static int getAuditRecordSize(int version) {
		switch (version) {
		case 1:
			// The constructor accepts exactly the versions listed here; a new version needs a case
			// with its size.
			return RECORD_SIZE_V1;
		default:
			throw new IllegalArgumentException("Unsupported audit record version: " + version);
		}
	}

	private static long readUnsignedInt(DataInputStream in) throws IOException {
		// The mask keeps the value unsigned: bytes FF FF FF FF give 4294967295, not -1.
		return in.readInt() & 0xFFFFFFFFL;
	}

	private static BigInteger readUnsignedLong(DataInputStream in) throws IOException {
		byte[] bytes = new byte[8];
		in.readFully(bytes);
		// Signum 1 keeps the top bit from making the value negative: eight FF bytes give 2^64 - 1.
		return new BigInteger(1, bytes);
	}

	private static InetAddress readAddress(DataInputStream in) throws IOException {
		byte[] bytes = new byte[ADDRESS_LENGTH];
		in.readFully(bytes);
		return InetAddress.getByAddress(bytes);
	}

	private static String readString(DataInputStream in, int length, java.nio.charset.Charset charset)
			throws IOException {
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		int end = 0;
		// Without a NUL all length bytes are used; bytes after the first NUL are ignored even when
		// non-zero.
		while (end < length && bytes[end] != 0) {
			end++;
		}
		// Invalid byte sequences decode to replacement characters instead of throwing.
		return new String(Arrays.copyOf(bytes, end), charset);
	}

	/**
	 * Swaps source and destination (addresses, ports, sids, sent and received counters) and
	 * flips the direction, for a record the gateway wrote the wrong way round.
	 */
	public void reverseSourceDestination() {
		// uid, realm, result, the ICMP fields and the ACK/FIN times stay as they are. Calling this
		// twice restores the record when direction is 0 or 1.
		InetAddress address = sourceAddress;
		sourceAddress = destinationAddress;
		destinationAddress = address;
		int port = sourcePort;
		sourcePort = destinationPort;
		destinationPort = port;
		long s = sid;
		sid = destinationSid;
		destinationSid = s;
		BigInteger count = packetsSent;
		packetsSent = packetsReceived;
		packetsReceived = count;
		count = bytesSent;
		bytesSent = bytesReceived;
		bytesReceived = count;
		// Any direction other than 0 becomes 0, so only 0 and 1 go back and forth.
		direction = direction == 0 ? 1 : 0;
	}

	public int getRecType() {
		return recType;
	}

	public int getAppType() {
		return appType;
	}

	/**
	 * @return 0 for inbound, 1 for outbound
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * @return 1 for an internal connection
	 */
	public int getInter() {
		return inter;
	}

	/**
	 * @return 1 when the record carries application details
	 */
	public int getApp() {
		return app;
	}

	public int getHealth() {
		return health;
	}

	public int getProtocol() {
		return protocol;
	}

	public Date getTime() {
		return time;
	}

	public long getUid() {
		return uid;
	}

	public long getSid() {
		return sid;
	}

	public long getDestinationSid() {
		return destinationSid;
	}

	public int getRealm() {
		return realm;
	}

	public int getResult() {
		return result;
	}

	/**
	 * @return id of the policy the connection matched, 0 when none
	 */
	public int getRuleid() {
		return ruleid;
	}

	public InetAddress getSourceAddress() {
		return sourceAddress;
	}

	public InetAddress getDestinationAddress() {
		return destinationAddress;
	}

	public int getSourcePort() {
		return sourcePort;
	}

	public int getDestinationPort() {
		return destinationPort;
	}

	public int getIcmpType() {
		return icmpType;
	}

	public int getIcmpCode() {
		return icmpCode;
	}

	public BigInteger getPacketsSent() {
		return packetsSent;
	}

	public BigInteger getPacketsReceived() {
		return packetsReceived;
	}

	public BigInteger getBytesSent() {
		return bytesSent;
	}

	public BigInteger getBytesReceived() {
		return bytesReceived;
	}

	public BigInteger getTimeAckMicro() {
		return timeAckMicro;
	}

	public BigInteger getTimeFinMicro() {
		return timeFinMicro;
	}

	public String getURL() {
		return url;
	}

	/**
	 * @return whether the ACK time met the service level, null when not checked
	 */
	public Boolean getPassedAckTimeCheck() {
		return passedAckTimeCheck;
	}

	/**
	 * Takes a primitive, so once set the result cannot return to null.
	 */
	public void setPassedAckTimeCheck(boolean passed) {
		this.passedAckTimeCheck = Boolean.valueOf(passed);
	}

	/**
	 * @return whether the FIN time met the service level, null when not checked
	 */
	public Boolean getPassedFinTimeCheck() {
		return passedFinTimeCheck;
	}

	public void setPassedFinTimeCheck(boolean passed) {
		this.passedFinTimeCheck = Boolean.valueOf(passed);
	}

	public float getBaseCharge() {
		return baseCharge;
	}

	public void setBaseCharge(float baseCharge) {
		this.baseCharge = baseCharge;
	}

	public String getChargeCurrencyCode() {
		return chargeCurrencyCode;
	}

	public void setChargeCurrencyCode(String chargeCurrencyCode) {
		this.chargeCurrencyCode = chargeCurrencyCode;
	}

	public String toString() {
		return "AuditRecord[recType=" + recType + ", appType=" + appType + ", time=" + time + ", protocol="
				+ protocol + ", source=" + (sourceAddress == null ? null : sourceAddress.getHostAddress()) + ":"
				+ sourcePort + ", destination="
				+ (destinationAddress == null ? null : destinationAddress.getHostAddress()) + ":" + destinationPort
				+ ", direction=" + direction + ", result=" + result + ", realm=" + realm + ", ruleid=" + ruleid
				+ ", uid=" + uid + ", sid=" + sid + ", url=" + url + "]";
	}
}
