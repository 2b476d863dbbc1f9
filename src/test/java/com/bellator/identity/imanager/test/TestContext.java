package com.bellator.identity.imanager.test;

import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * The program's own Spring files (src/main/webapp/WEB-INF) on the test database, made once per
 * test run, with src/test/resources/test-context.xml last: it only adds what tests need (the
 * test licence DAO).
 */
public final class TestContext {

	static final String[] FILES = { "spring-datasource.xml", "spring-dao.xml", "spring-service.xml",
			"spring-security.xml", "spring-jobs.xml", "spring-web.xml" };

	private static FileSystemXmlApplicationContext context;

	private TestContext() {
	}

	public static synchronized FileSystemXmlApplicationContext get() {
		if (context == null) {
			TestDatabase.create();
			String[] locations = new String[FILES.length + 1];
			for (int i = 0; i < FILES.length; i++) {
				locations[i] = "file:src/main/webapp/WEB-INF/" + FILES[i];
			}
			locations[FILES.length] = "classpath:test-context.xml";
			context = new FileSystemXmlApplicationContext(locations);
		}
		return context;
	}

	@SuppressWarnings("unchecked")
	public static <T> T bean(String name) {
		return (T) get().getBean(name);
	}
}
