package com.bellator.identity.imanager.test;

import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * The program's own Spring files (src/main/webapp/WEB-INF) on the test database, made once per
 * test run, with src/test/resources/test-context.xml last: it only adds what tests need (the
 * test licence DAO).
 */
public final class TestContext {

	/**
	 * Order matters: dao() loads only the first two files, the data source and the DAOs.
	 */
	static final String[] FILES = { "spring-datasource.xml", "spring-dao.xml", "spring-service.xml",
			"spring-security.xml", "spring-jobs.xml", "spring-web.xml" };

	private static FileSystemXmlApplicationContext context;

	private static FileSystemXmlApplicationContext daoContext;

	private TestContext() {
	}

	public static synchronized FileSystemXmlApplicationContext get() {
		if (context == null) {
			context = load(FILES.length);
		}
		return context;
	}

	/** Only the data source and the DAOs, for the tests of the DAOs. */
	public static synchronized FileSystemXmlApplicationContext dao() {
		if (daoContext == null) {
			// A context of its own, made apart from the full one: the two share no beans.
			daoContext = load(2);
		}
		return daoContext;
	}

	private static FileSystemXmlApplicationContext load(int files) {
		// The database comes first: create() sets db.url, db.user and db.password, which the
		// Spring files read.
		TestDatabase.create();
		String[] locations = new String[files + 1];
		for (int i = 0; i < files; i++) {
			locations[i] = "file:src/main/webapp/WEB-INF/" + FILES[i];
		}
		// Read after the program's files.
		locations[files] = "classpath:test-context.xml";
		return new FileSystemXmlApplicationContext(locations);
	}

	@SuppressWarnings("unchecked")
	public static <T> T bean(String name) {
		// Unchecked: a bean of the wrong type fails with a ClassCastException where the caller
		// assigns it.
		return (T) get().getBean(name);
	}
}
