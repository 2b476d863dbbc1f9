package com.bellator.identity.common.backend.dao.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.SystemCommandDao;

/**
 * Runs programs of this machine. A command line is split at white space, as
 * {@link Runtime#exec(String)} does, and run without a shell. A program whose
 * path starts with a key of {@link #setProgramDirectories(Map)} is run from the
 * directory the key maps to, so that the appliance's programs (/opt/tnt/bin)
 * can be taken from elsewhere.
 */
public class SystemCommandDaoImpl extends LoggingObject implements SystemCommandDao {

	private static final long serialVersionUID = 1L;

	private Map<String, String> programDirectories = new HashMap<String, String>();

	private Map<String, String> environment = new HashMap<String, String>();

	@Override
	public int executeCommand(String command, StringBuffer out, StringBuffer err, boolean wait)
			throws DataAccessException {
		// StringTokenizer splits at spaces, tabs, newlines, carriage returns and form feeds, and
		// ignores quotes. An argument that contains white space must go through the array overload
		// instead. A blank command yields an empty array.
		StringTokenizer tokens = new StringTokenizer(command);
		String[] arguments = new String[tokens.countTokens()];
		for (int i = 0; i < arguments.length; i++) {
			arguments[i] = tokens.nextToken();
		}
		return executeCommand(arguments, out, err, wait);
	}

	@Override
	public int executeCommand(String[] command, StringBuffer out, StringBuffer err, boolean wait)
			throws DataAccessException {
		StringWriter outWriter = new StringWriter();
		StringWriter errWriter = new StringWriter();
		// A null working directory makes the child run in this process's current directory. Both
		// streams are buffered whole in memory before being appended.
		int exitValue = executeCommand(command, null, outWriter, errWriter, wait);
		if (out != null) {
			out.append(outWriter);
		}
		if (err != null) {
			err.append(errWriter);
		}
		return exitValue;
	}

	/**
	 * @return the exit value, or 0 when not waiting (the output is then
	 *         discarded)
	 */
	@Override
	public int executeCommand(String[] command, File workingDirectory, Writer out, Writer err, boolean wait)
			throws DataAccessException {
		// Cloned so that rewriting the program path never changes the caller's array.
		String[] arguments = command.clone();
		// Every matching key is applied in the map's iteration order, and each later match sees
		// the already rewritten path, so keys should not overlap. For example, key "/opt/tnt/bin/"
		// mapped to "/usr/local/tnt/bin/" turns "/opt/tnt/bin/health_diag" into
		// "/usr/local/tnt/bin/health_diag".
		for (Map.Entry<String, String> directory : programDirectories.entrySet()) {
			if (arguments[0].startsWith(directory.getKey())) {
				arguments[0] = directory.getValue() + arguments[0].substring(directory.getKey().length());
			}
		}
		if (isDebugEnabled()) {
			debug("Executing " + String.join(" ", arguments));
		}
		ProcessBuilder builder = new ProcessBuilder(arguments).directory(workingDirectory);
		// Entries are added on top of the inherited environment and replace any variable of the
		// same name.
		builder.environment().putAll(environment);
		try {
			if (!wait) {
				// Output is discarded by the operating system, so the child can never block on a
				// full pipe. Stdin is closed so a program that reads input sees end of file. The
				// result is 0 whatever the program does.
				builder.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD)
						.start().getOutputStream().close();
				return 0;
			}
			Process process = builder.start();
			process.getOutputStream().close();
			// Stderr is drained on its own thread while this thread drains stdout. Reading one
			// stream to its end first could stall if the child fills the other pipe.
			Thread errReader = new Thread(() -> copy(process.getErrorStream(), err), arguments[0] + " (err)");
			errReader.start();
			copy(process.getInputStream(), out);
			// Joined before waitFor so all of stderr has reached the writer before the exit value
			// is returned.
			errReader.join();
			return process.waitFor();
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to run " + arguments[0], e);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that InterruptedException cleared, so callers can still
			// see it.
			Thread.currentThread().interrupt();
			throw new DataAccessResourceFailureException("Interrupted while running " + arguments[0], e);
		}
	}

	/**
	 * Copies the stream to the writer (or discards it for a null writer); one
	 * writer may take both streams, so writes hold its lock.
	 */
	private void copy(InputStream in, Writer target) {
		char[] buffer = new char[4096];
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			int n;
			// read returns -1 at end of stream. A null target still drains the stream so the child
			// is not blocked writing to it.
			while ((n = reader.read(buffer)) > 0) {
				if (target != null) {
					synchronized (target) {
						target.write(buffer, 0, n);
						target.flush();
					}
				}
			}
		} catch (IOException e) {
			warn("Failed to read command output", e);
		}
	}

	/**
	 * @param programDirectories directory (with its trailing '/') that the code
	 *            names, mapped to the directory the programs are run from
	 */
	public void setProgramDirectories(Map<String, String> programDirectories) {
		// The map is used as given and must not be null.
		this.programDirectories = programDirectories;
	}

	/**
	 * @param environment variables added to the environment of each command
	 */
	public void setEnvironment(Map<String, String> environment) {
		this.environment = environment;
	}
}
