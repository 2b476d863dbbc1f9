package com.bellator.identity.common.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.stream.Stream;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.bellator.identity.imanager.test.TestDatabase;
import com.bellator.identity.imanager.test.TestServer;

/**
 * The program's Spring files of the appliance's services, made once per test
 * run: the console's (settings and data source, DAOs, services) and the
 * privileged agent's, on the test database. The agent runs in this JVM on a
 * free port; the appliance's files are under a temporary root
 * ({@link #root()}) with the appliance's own data that stubs/appliance/start
 * lays out (stubs/appliance/root), its programs are stubs/appliance/bin. Beans are made when
 * first asked for, as the console's other services need DAOs that these tests
 * do not use.
 */
public final class ApplianceContext {

	private static final String[] FILES = { "spring-datasource.xml", "spring-dao.xml", "spring-service.xml",
			"spring-agent.xml" };

	/**
	 * Shared by every test class in the JVM; get is synchronized so only one caller lays out the
	 * appliance.
	 */
	private static FileSystemXmlApplicationContext context;

	private static Path root;

	private ApplianceContext() {
	}

	/**
	 * Laid out on the first call. A failed layout throws and leaves context null, so the next call
	 * tries again.
	 */
	public static synchronized FileSystemXmlApplicationContext get() {
		if (context == null) {
			try {
				context = load();
			} catch (IOException e) {
				throw new IllegalStateException("Cannot lay out the appliance", e);
			}
		}
		return context;
	}

	@SuppressWarnings("unchecked")
	public static <T> T bean(String name) {
		return (T) get().getBean(name);
	}

	/** @return the appliance's root directory */
	public static Path root() {
		get();
		// Set only inside load, which the get call above runs on first use.
		return root;
	}

	/** Writes a file under the appliance's root. */
	public static Path write(String relative, String content) throws IOException {
		Path file = root().resolve(relative);
		// Missing parent directories are made, so any relative path under the root can be written.
		Files.createDirectories(file.getParent());
		return Files.write(file, content.getBytes(StandardCharsets.UTF_8));
	}

	public static String read(String relative) throws IOException {
		return new String(Files.readAllBytes(root().resolve(relative)), StandardCharsets.UTF_8);
	}

	private static FileSystemXmlApplicationContext load() throws IOException {
		TestDatabase.create();
		root = Files.createTempDirectory("appliance");
		for (String directory : new String[] { "etc/sysconfig/network-scripts", "opt/tnt/etc", "opt/tnt/var/updates",
				"opt/tnt/var/log", "opt/tnt/var/tmp", "opt/vdesktools" }) {
			Files.createDirectories(root.resolve(directory));
		}
		Path data = Paths.get("stubs/appliance/root");
		try (Stream<Path> files = Files.walk(data)) {
			// Only regular files are copied; directories come from createDirectories, so empty
			// ones in the stubs are not laid out.
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Path copy = root.resolve(data.relativize(file));
				Files.createDirectories(copy.getParent());
				// Without REPLACE_EXISTING this fails on an existing target, so the stubs must not
				// hold etc/machine-id, which is copied the same way below.
				Files.copy(file, copy);
			}
		}
		// The update package and the backup tests expect version 1.0.0-1.
		Files.write(root.resolve("opt/tnt/etc/version"), "1.0.0-1\n".getBytes(StandardCharsets.UTF_8));
		Files.copy(Paths.get("/etc/machine-id"), root.resolve("etc/machine-id"));
		// All set before the context is refreshed, and they stay set for the rest of the JVM.
		System.setProperty("agent.port", String.valueOf(TestServer.freePort()));
		System.setProperty("appliance.root", root.toString());
		System.setProperty("appliance.bin", new File("stubs/appliance/bin").getAbsolutePath());
		System.setProperty("appliance.etc", root.resolve("opt/tnt/etc").toString());
		System.setProperty("appliance.var", root.resolve("opt/tnt/var").toString());
		System.setProperty("appliance.serviceGroup",
				Files.readAttributes(root, PosixFileAttributes.class).group().getName());
		System.setProperty("filesystem.directory", root.resolve("opt/vdesktools").toString());
		String[] locations = new String[FILES.length];
		for (int i = 0; i < FILES.length; i++) {
			locations[i] = "file:src/main/webapp/WEB-INF/" + FILES[i];
		}
		FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext(locations, false);
		// Every bean becomes lazy, so refresh makes none; only beans asked for, and what they
		// depend on, are made.
		context.addBeanFactoryPostProcessor((ConfigurableListableBeanFactory factory) -> {
			for (String name : factory.getBeanDefinitionNames()) {
				factory.getBeanDefinition(name).setLazyInit(true);
			}
		});
		context.refresh();
		context.registerShutdownHook();
		// The agent is made at once, so it listens on agent.port before any test calls it.
		context.getBean("privilegedAgent");
		return context;
	}
}
