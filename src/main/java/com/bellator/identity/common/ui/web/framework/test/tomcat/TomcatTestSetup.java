package com.bellator.identity.common.ui.web.framework.test.tomcat;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import junit.extensions.TestSetup;
import junit.framework.Test;

/**
 * Decorator that makes sure the local Tomcat serving the application runs while the wrapped tests
 * run. When the HTTPS port on localhost already answers, that server is used and left running.
 * Otherwise Tomcat is started from its installation (system property catalina.home, else the
 * CATALINA_HOME environment variable) with bin/catalina.sh start, and stopped again after the
 * tests.
 */
public class TomcatTestSetup extends TestSetup
{
    private static final String HOST = "localhost";
    private static final int PORT = 8443;
    private static final long STARTUP_TIMEOUT_MS = 180 * 1000L;
    private static final long SHUTDOWN_TIMEOUT_MS = 60 * 1000L;
    private static final long POLL_INTERVAL_MS = 1000L;

    /** Whether this setup started Tomcat, and so has to stop it. */
    private boolean startedHere = false;

    public TomcatTestSetup(Test test)
    {
        super(test);
    }

    @Override
    protected void setUp() throws Exception
    {
        // When the port already answers, that server is reused and startedHere stays false, so
        // tearDown leaves it running.
        if (isPortOpen())
        {
            return;
        }
        runCatalina("start");
        // Set as soon as the start script has exited with 0, before the port is known to be open.
        startedHere = true;
        if (!waitForPort(true, STARTUP_TIMEOUT_MS))
        {
            throw new IllegalStateException("Tomcat did not open " + HOST + ":" + PORT + " within "
                    + (STARTUP_TIMEOUT_MS / 1000) + " s");
        }
    }

    @Override
    protected void tearDown() throws Exception
    {
        if (!startedHere)
        {
            return;
        }
        // Cleared before stopping, so a second tearDown does nothing even when the stop script
        // throws.
        startedHere = false;
        runCatalina("stop");
        // The result is ignored: a server still closing after 60 s is not reported.
        waitForPort(false, SHUTDOWN_TIMEOUT_MS);
    }

    /**
     * Runs the Tomcat control script with the given command and waits for the script to finish.
     */
    private void runCatalina(String command) throws IOException, InterruptedException
    {
        // The system property wins; the environment variable is only its default.
        String catalinaHome = System.getProperty("catalina.home", System.getenv("CATALINA_HOME"));
        if (catalinaHome == null)
        {
            throw new IllegalStateException("Set the system property catalina.home or CATALINA_HOME to the Tomcat installation");
        }
        File script = new File(new File(catalinaHome, "bin"), "catalina.sh");
        ProcessBuilder processBuilder = new ProcessBuilder(script.getAbsolutePath(), command);
        // Passed on so that a home given only as a system property still reaches the script.
        processBuilder.environment().put("CATALINA_HOME", catalinaHome);
        processBuilder.inheritIO();
        // The exit code only tells whether the script ran; readiness is checked by polling the
        // port.
        int exitCode = processBuilder.start().waitFor();
        if (exitCode != 0)
        {
            throw new IllegalStateException(script + " " + command + " exited with " + exitCode);
        }
    }

    /**
     * Polls the port until it is open (or closed), or the timeout passes.
     *
     * @return whether the port reached the wanted state
     */
    private boolean waitForPort(boolean open, long timeoutMs) throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline)
        {
            if (isPortOpen() == open)
            {
                return true;
            }
            Thread.sleep(POLL_INTERVAL_MS);
        }
        // One last check after the deadline, so a state reached during the final sleep still
        // counts.
        return isPortOpen() == open;
    }

    private boolean isPortOpen()
    {
        Socket socket = new Socket();
        try
        {
            // Waits at most 1000 ms; a refused connection or any other IOException counts as
            // closed.
            socket.connect(new InetSocketAddress(HOST, PORT), 1000);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                // nothing left to release
            }
        }
    }
}
