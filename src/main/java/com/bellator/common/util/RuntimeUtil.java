package com.bellator.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs system commands through the shell (<code>/bin/sh -c</code>), so a
 * command line may use quoting, pipes and redirection.
 */
public final class RuntimeUtil {

	private static final String SHELL = "/bin/sh";

	private RuntimeUtil() {
	}

	/**
	 * Runs the command, reading its output on threads of their own.
	 *
	 * @see #executeCommand(String, String[], StringBuffer, StringBuffer, boolean, ExecutorService)
	 */
	public static int executeCommand(String command, String[] environment, StringBuffer out, StringBuffer err,
			boolean wait) throws IOException, InterruptedException {
		return executeCommand(command, environment, out, err, wait, null);
	}

	/**
	 * Runs the command.
	 *
	 * @param command shell command line
	 * @param environment <code>name=value</code> pairs, or null to inherit the
	 *            environment of this process
	 * @param out receives the standard output (lines separated by '\n', no
	 *            trailing line break), or null to discard it
	 * @param err receives the error output the same way, or null to discard it
	 * @param wait true to wait for the command to end and its output to be read
	 * @param executor runs the output readers, or null to start threads for them
	 * @return the exit value of the command, or 0 when not waiting
	 */
	public static int executeCommand(String command, String[] environment, StringBuffer out, StringBuffer err,
			boolean wait, ExecutorService executor) throws IOException, InterruptedException {
		// The command text is interpreted by the shell. A null environment inherits this process's
		// environment.
		Process process = Runtime.getRuntime().exec(new String[] { SHELL, "-c", command }, environment);
		// Closing standard input makes a command that reads input see end of file instead of
		// waiting.
		process.getOutputStream().close();
		// Both outputs are drained concurrently. Otherwise a full pipe would stop the process, and
		// waitFor would never return.
		Runnable outReader = reader(process.getInputStream(), out);
		Runnable errReader = reader(process.getErrorStream(), err);
		Future<?> outDone = null;
		Future<?> errDone = null;
		Thread outThread = null;
		Thread errThread = null;
		if (executor != null) {
			outDone = executor.submit(outReader);
			errDone = executor.submit(errReader);
		} else {
			// Daemon threads do not keep the JVM alive if a command outlives its caller.
			outThread = startDaemon(outReader, command + " (out)");
			errThread = startDaemon(errReader, command + " (err)");
		}
		// When not waiting, output keeps arriving in out and err after the return.
		if (!wait) {
			return 0;
		}
		// The readers end once the process closes its pipes, so they are joined after the exit.
		int exitValue = process.waitFor();
		if (executor != null) {
			try {
				outDone.get();
				errDone.get();
			} catch (ExecutionException e) {
				// The cause is the exception the reader threw.
				throw new IOException("Failed to read output of: " + command, e.getCause());
			}
		} else {
			outThread.join();
			errThread.join();
		}
		return exitValue;
	}

	private static Thread startDaemon(Runnable runnable, String name) {
		Thread thread = new Thread(runnable, name);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private static Runnable reader(final InputStream stream, final StringBuffer target) {
		return new Runnable() {
			@Override
			public void run() {
				// Decoded with the default charset. The stream is read even when target is null,
				// so the process never blocks on a full pipe.
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
					String line;
					boolean first = true;
					while ((line = reader.readLine()) != null) {
						if (target != null) {
							if (!first) {
								// '\n' goes only between lines; readLine has already stripped
								// "\r\n" or '\n'.
								target.append('\n');
							}
							target.append(line);
							first = false;
						}
					}
				} catch (IOException e) {
					throw new java.io.UncheckedIOException(e);
				}
			}
		};
	}
}
