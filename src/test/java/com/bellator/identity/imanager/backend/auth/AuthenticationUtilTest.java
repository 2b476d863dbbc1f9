/*
 * Checks AuthenticationUtil against a one-connection NATS server run in-process on a free loopback
 * port. setUp starts the server thread and points the util at it. Each test sets responder before
 * calling init. On every PUB, the server thread unpacks the payload as an Any, passes it to
 * responder and sends the returned bytes back as a MSG on the request's reply subject. lastSubject
 * records where the request was published so the topic can be checked. tearDown destroys the util
 * and closes the server socket.
 */
package com.bellator.identity.imanager.backend.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.protobuf.Any;

/**
 * Authentication requests go as protobuf messages packed in an Any over a NATS request on the
 * authentication topic; the reply is the result. The NATS server here is a minimal one on the
 * loopback interface that answers each request with the given responder.
 */
public class AuthenticationUtilTest {

	private ServerSocket server;

	/**
	 * The server thread writes this and the test thread reads it, hence volatile.
	 */
	private volatile String lastSubject;

	private Function<Any, byte[]> responder;

	private AuthenticationUtil util;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and the backlog is 5; binding to the loopback
		// address keeps the server off other interfaces.
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "fake-nats");
		// A daemon thread cannot keep the JVM alive if it is still blocked in accept or read when
		// the tests end.
		thread.setDaemon(true);
		thread.start();
		util = new AuthenticationUtil();
		util.setNatsServerUrl("nats://127.0.0.1:" + server.getLocalPort());
		util.setAuthenticationTopicName("auth.requests");
	}

	@After
	public void tearDown() throws Exception {
		util.destroy();
		// Closing the socket also ends a serve thread still waiting in accept, as in the
		// unreachable-server test where no client ever connects.
		server.close();
	}

	private void serve() {
		try (Socket socket = server.accept()) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			// The NATS protocol has the server send INFO first, before the client sends anything.
			send(out, "INFO {\"server_id\":\"fake\",\"version\":\"2.9.0\",\"proto\":1,\"max_payload\":1048576}\r\n");
			Map<String, String> subscriptions = new HashMap<String, String>();
			// readLine trims the trailing carriage return; lines other than PING, SUB and PUB,
			// such as CONNECT, fall through and are ignored.
			for (String line = readLine(in); line != null; line = readLine(in)) {
				String[] parts = line.split(" ");
				if (parts[0].equals("PING")) {
					send(out, "PONG\r\n");
				} else if (parts[0].equals("SUB")) {
					// With the asterisk removed, the subscription subject works as a prefix for
					// matching reply subjects, and the sid is the last token of the SUB line.
					subscriptions.put(parts[1].replace("*", ""), parts[parts.length - 1]);
				} else if (parts[0].equals("PUB")) {
					// The payload is followed by CRLF, so size plus 2 bytes are read and the last
					// two are cut off before parsing; for a 10-byte payload, 12 bytes are read.
					byte[] payload = in.readNBytes(Integer.parseInt(parts[parts.length - 1]) + 2);
					lastSubject = parts[1];
					byte[] reply = responder.apply(Any.parseFrom(java.util.Arrays.copyOf(payload, payload.length - 2)));
					String replyTo = parts[2];
					String sid = subscriptions.entrySet().stream().filter(e -> replyTo.startsWith(e.getKey()))
							.map(Map.Entry::getValue).findFirst().orElse("1");
					send(out, "MSG " + replyTo + " " + sid + " " + reply.length + "\r\n");
					out.write(reply);
					send(out, "\r\n");
				}
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private static void send(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1; c = in.read()) {
			if (c == '\n') {
				return line.toString(StandardCharsets.US_ASCII.name()).trim();
			}
			line.write(c);
		}
		return null;
	}

	@Test
	public void credentialsAreSentOnTheTopicAndTheReplyIsTheResult() throws Exception {
		responder = request -> {
			try {
				AuthenticationRequest req = request.unpack(AuthenticationRequest.class);
				return AuthenticationResult.newBuilder().setSuccess("secret".equals(req.getPass()))
						.setUserId(req.getName().length()).setJwtToken("token").build().toByteArray();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		};
		// responder is already assigned, so the server thread has it when the request arrives.
		util.init();
		AuthenticationResult result = util
				.authenticate(AuthenticationRequest.newBuilder().setName("admin").setPass("secret").build());
		assertEquals("auth.requests", lastSubject);
		assertTrue(result.getSuccess());
		// The responder sets the user id to the name's length, so admin gives 5.
		assertEquals(5, result.getUserId());
		assertEquals("token", result.getJwtToken());
	}

	@Test
	public void aTokenIsVerifiedThroughTheSameTopic() throws Exception {
		responder = request -> {
			try {
				String token = request.unpack(JwtVerifyRequest.class).getToken();
				return JwtVerifyResponse.newBuilder().setValid(token.equals("abc")).setToken("renewed")
						.addClaims(JwtClaim.newBuilder().setKey("uid").setNumValue(12L)).build().toByteArray();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		};
		util.init();
		JwtVerifyResponse response = util.verify(JwtVerifyRequest.newBuilder().setToken("abc").build());
		assertTrue(response.getValid());
		assertEquals("renewed", response.getToken());
		assertEquals(12L, response.getClaims(0).getNumValue());
	}

	@Test
	public void anUnreachableServerLeavesTheServiceUsableForStartup() throws Exception {
		util.setNatsServerUrl("nats://127.0.0.1:1");
		// The test passes as long as init returns without throwing for a port nothing listens on.
		util.init();
	}
}
