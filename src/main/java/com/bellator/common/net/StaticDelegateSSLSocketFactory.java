package com.bellator.common.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory that JNDI can be pointed at by class name (property
 * <code>java.naming.ldap.factory.socket</code>): JNDI obtains it through the
 * static {@link #getDefault()} and every socket is made by one shared delegate
 * factory, the JVM default unless another one is set.
 */
public class StaticDelegateSSLSocketFactory extends SSLSocketFactory {

	private static volatile SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();

	/**
	 * Sets the factory all instances delegate to.
	 */
	public static void setDelegate(SSLSocketFactory sslSocketFactory) {
		delegate = sslSocketFactory != null ? sslSocketFactory : (SSLSocketFactory) SSLSocketFactory.getDefault();
	}

	/**
	 * Called by JNDI to obtain the factory.
	 */
	public static SocketFactory getDefault() {
		return new StaticDelegateSSLSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return delegate.createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return delegate.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return delegate.createSocket(address, port, localAddress, localPort);
	}
}
