package com.bellator.identity.imanager.test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The VM manager stand-in of stubs/vmm (a vCenter's REST API over HTTP, from
 * stubs/vmm/inventory.json), started on a free port of 127.0.0.1; its log is target/vmm.log.
 * The account is administrator@vsphere.local, password vmm-secret.
 */
public final class TestVmManager implements AutoCloseable {

	private final Process manager;

	private int port;

	public TestVmManager() throws Exception {
		File log = new File("target/vmm.log");
		ProcessBuilder builder = new ProcessBuilder("python3", "stubs/vmm/start").redirectErrorStream(true)
				.redirectOutput(log);
		builder.environment().put("VMM_PORT", "0");
		// The log of an earlier run is removed, so its "listening on" line cannot be read by
		// mistake.
		log.delete();
		manager = builder.start();
		// port stays 0 until the log line appears. After 10 s without it, the constructor gives
		// up.
		for (long end = System.currentTimeMillis() + 10000; port == 0; Thread.sleep(100)) {
			Matcher listening = Pattern.compile("listening on 127.0.0.1:(\\d+)").matcher(log.exists()
					? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "");
			if (listening.find()) {
				port = Integer.parseInt(listening.group(1));
			} else if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("The VM manager stand-in did not start, see " + log);
			}
		}
	}

	/** @return the port it listens on */
	public int port() {
		return port;
	}

	@Override
	public void close() {
		manager.destroy();
	}
}
