package com.bellator.common.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory that JNDI can be pointed at by class name (property
 * <code>java.naming.ldap.factory.socket</code>): JNDI obtains it through the
 * static {@link #getDefault()}, and every socket is made by the JVM default
 * SSL socket factory.
 */
public class StaticDelegateSSLSocketFactory extends SSLSocketFactory {

	/**
	 * Fetched once when the class is initialized, and shared by all instances.
	 */
	private static final SSLSocketFactory DELEGATE = (SSLSocketFactory) SSLSocketFactory.getDefault();

	/**
	 * Called by JNDI to obtain the factory.
	 */
	public static SocketFactory getDefault() {
		// Static methods are not overridden. JNDI calls this one by reflection on the named class,
		// and each call returns a new instance over the same delegate.
		return new StaticDelegateSSLSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return DELEGATE.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return DELEGATE.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket, for callers that connect it themselves, e.g. with a
		// connect timeout.
		return DELEGATE.createSocket();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// Layers SSL over an already connected socket.
		return DELEGATE.createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return DELEGATE.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return DELEGATE.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return DELEGATE.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return DELEGATE.createSocket(address, port, localAddress, localPort);
	}
}
