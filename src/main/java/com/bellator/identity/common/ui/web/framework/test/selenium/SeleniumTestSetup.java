package com.bellator.identity.common.ui.web.framework.test.selenium;

import junit.extensions.TestSetup;
import junit.framework.Test;

import org.openqa.jetty.http.HttpListener;
import org.openqa.selenium.server.RemoteControlConfiguration;
import org.openqa.selenium.server.SeleniumServer;

/**
 * Decorator that runs a Selenium server on this machine while the wrapped tests run. The server
 * listens on the loopback address only. Tests reach the running server through
 * {@link #getServerInstance()}.
 */
public class SeleniumTestSetup extends TestSetup
{
    private static final String LOOPBACK = "127.0.0.1";

    /** The server started by the setup that is running now; null outside setUp/tearDown. */
    private static SeleniumServer serverInstance = null;

    private int port;
    private boolean slowResources;
    private boolean trustAllSSLCertificates;
    private int timeoutInSeconds;

    /**
     * @param test the tests to run with the server
     * @param port the port the Selenium server listens on
     * @param slowResources whether the server serves its resources slowly, as for slow connections
     * @param trustAllSSLCertificates whether browsers accept any certificate, e.g. a self-signed one
     * @param timeoutInSeconds how long a browser command may take
     */
    public SeleniumTestSetup(Test test, int port, boolean slowResources, boolean trustAllSSLCertificates,
            int timeoutInSeconds)
    {
        super(test);
        this.port = port;
        this.slowResources = slowResources;
        this.trustAllSSLCertificates = trustAllSSLCertificates;
        this.timeoutInSeconds = timeoutInSeconds;
    }

    public static SeleniumServer getServerInstance()
    {
        return serverInstance;
    }

    @Override
    protected void setUp() throws Exception
    {
        RemoteControlConfiguration configuration = new RemoteControlConfiguration();
        configuration.setPort(port);
        configuration.setTrustAllSSLCertificates(trustAllSSLCertificates);
        configuration.setTimeoutInSeconds(timeoutInSeconds);
        SeleniumServer server = new SeleniumServer(slowResources, configuration);
        // Hosts are set before start() so the listeners bind to loopback only when they open.
        for (HttpListener listener : server.getServer().getListeners())
        {
            listener.setHost(LOOPBACK);
        }
        server.start();
        // Set only after start() returns, so getServerInstance never hands out a server that
        // failed to start. The field is static, so two of these setups running at once would
        // overwrite each other's server.
        serverInstance = server;
    }

    @Override
    protected void tearDown() throws Exception
    {
        if (serverInstance != null)
        {
            try
            {
                serverInstance.stop();
            }
            finally
            {
                // Cleared even if stop throws, so a later setup starts from null.
                serverInstance = null;
            }
        }
    }
}
