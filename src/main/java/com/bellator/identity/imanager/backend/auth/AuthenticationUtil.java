/*
 * Sends authentication and JWT verification requests to a NATS subject as request/reply calls and
 * parses the protobuf replies. init opens the connection. When that fails and an executor was
 * injected, a task retries every natsReconnectTimeoutSec seconds and reschedules itself after each
 * failure. natsInitMonitor guards natsConnection during both opening and closing. destroy shuts
 * the executor down before closing, so pending retries are cancelled first. The setters have to
 * run before init, because connecting reads the server URL and the retry delay.
 */
package com.bellator.identity.imanager.backend.auth;

import com.google.common.util.concurrent.Monitor;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.imanager.backend.auth.AuthenticationRequest;
import com.bellator.identity.imanager.backend.auth.AuthenticationResult;
import com.bellator.identity.imanager.backend.auth.JwtVerifyRequest;
import com.bellator.identity.imanager.backend.auth.JwtVerifyResponse;

import io.nats.client.Connection;
import io.nats.client.Message;
import io.nats.client.Nats;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AuthenticationUtil extends LoggingObject {
	
	/**
	 * Guava monitors are reentrant, so initNats can call destroyNats while it already holds this
	 * monitor without blocking itself.
	 */
	private final Monitor natsInitMonitor = new Monitor();
	private Connection natsConnection;
	private Long natsReconnectTimeoutSec;
	/**
	 * Used as the connect target unless setNatsServerUrl replaces it before init.
	 */
	private String natsServerUrl = "localhost:4223";

	private String authenticationTopicName;
	
	private ScheduledExecutorService scheduledExecutorService;
	
	public void init() {
		try {
			initNats();
		}
		catch(Exception e) {
			getLog().error("Error connecting to NATS, functionality disabled until reconnect", e);
			// With no injected executor there is no retry, and the instance stays unconnected
			// until init is called again.
			if(getScheduledExecutorService() != null) {
				scheduleNatsReconnect();
			}
		}
	}
	
	public void destroy() {
		if(getScheduledExecutorService() != null) {
			getScheduledExecutorService().shutdownNow();
		}
		destroyNats();
	}
	
	private void destroyNats() {
		if(getLog().isDebugEnabled()) {
			getLog().debug("Destroying NATS connection");
		}
		natsInitMonitor.enter();
		try {
			if(natsConnection != null) {
				natsConnection.close();
				// Cleared so that a later initNats finds no old connection to close.
				natsConnection = null;
			}
		}
		catch(Exception e) {
			getLog().error("Failed to close NATS connection", e);
		}
		finally {
			natsInitMonitor.leave();
		}
	}
	
	private void scheduleNatsReconnect() {
		getLog().warn("Failed to reconnect to NATS, will retry in {}s", getNatsReconnectTimeoutSec());
		
		// Each attempt is a one-shot task, and a failed attempt schedules the next one. Retries
		// therefore continue at a fixed delay until one connects or the executor is shut down.
		getScheduledExecutorService().schedule(new Runnable() {
			@Override
			public void run() {
				try {
					initNats();
				}
				catch(Exception e) {
					getLog().error("Nats INIT failed on reconnect", e);
					scheduleNatsReconnect();
				}
			}
		}, getNatsReconnectTimeoutSec(), TimeUnit.SECONDS);
	}
	
	private void initNats() throws InterruptedException, TimeoutException, IOException {
		
		natsInitMonitor.enter();
		try {
			// An existing connection is closed before a new one opens, so at most one connection
			// is held at a time.
			if(natsConnection != null) {
				destroyNats();
			}
			
			if(getLog().isDebugEnabled()) {
				getLog().debug("Initializing NATS connection");
			}
			
			natsConnection = Nats.connect(getNatsServerUrl());
		}
		finally {
			natsInitMonitor.leave();
		}
	}

	public String getNatsServerUrl() {
		return natsServerUrl;
	}

	public void setNatsServerUrl(String natsServerUrl) {
		this.natsServerUrl = natsServerUrl;
	}
	
	public Long getNatsReconnectTimeoutSec() {
		return natsReconnectTimeoutSec;
	}

	public void setNatsReconnectTimeoutSec(Long natsReconnectTimeoutSec) {
		this.natsReconnectTimeoutSec = natsReconnectTimeoutSec;
	}
	
	public String getAuthenticationTopicName() {
		return authenticationTopicName;
	}

	public void setAuthenticationTopicName(String authenticationTopicName) {
		this.authenticationTopicName = authenticationTopicName;
	}

	public ScheduledExecutorService getScheduledExecutorService() {
		return scheduledExecutorService;
	}

	public void setScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
		this.scheduledExecutorService = scheduledExecutorService;
	}

	/**
	 * Any.pack wraps the request with its type URL, so a receiver on the shared topic can tell it
	 * apart from a JwtVerifyRequest. A reply is awaited for up to 5 seconds.
	 */
	public AuthenticationResult authenticate(AuthenticationRequest req) throws InterruptedException, InvalidProtocolBufferException {
		
		if(getLog().isTraceEnabled()) {
			getLog().trace("Authenticating: {}", req);
		}
		
		//Send data to NATS server
		Message message = natsConnection.request(getAuthenticationTopicName(), Any.pack(req).toByteArray(), Duration.ofSeconds(5));
		
		AuthenticationResult result = null;
		// A null message is treated as a timeout and becomes an unsuccessful result rather than an
		// exception. A reply that is not a valid AuthenticationResult throws
		// InvalidProtocolBufferException.
		if(message != null) {
			result = AuthenticationResult.parseFrom(message.getData());
		}
		else {
			getLog().warn("No auth response received within timeout period");
			result = AuthenticationResult.newBuilder().setSuccess(false).build();
		}
		
		if(getLog().isTraceEnabled()) {
			getLog().trace("Auth result: {}", result);
		}
		
		return result;
	}
	
	/**
	 * Follows the same request/reply path and topic as authenticate, with a JWT verification
	 * request as the payload.
	 */
	public JwtVerifyResponse verify(JwtVerifyRequest req) throws InterruptedException, InvalidProtocolBufferException {
		
		if(getLog().isTraceEnabled()) {
			getLog().trace("Verifying JWT: {}", req);
		}
		
		//Send data to NATS server
		Message message = natsConnection.request(getAuthenticationTopicName(), Any.pack(req).toByteArray(), Duration.ofSeconds(5));
		
		JwtVerifyResponse response = null;
		if(message != null) {
			response = JwtVerifyResponse.parseFrom(message.getData());
		}
		else {
			getLog().warn("No verify response received within timeout period");
			// On timeout the caller gets a response whose fields are all at their protobuf
			// defaults.
			response = JwtVerifyResponse.getDefaultInstance();
		}
		
		if(getLog().isTraceEnabled()) {
			getLog().trace("Verify result: {}", response);
		}
		
		return response;
	}
}
