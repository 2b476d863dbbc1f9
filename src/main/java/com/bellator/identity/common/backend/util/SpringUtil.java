package com.bellator.identity.common.backend.util;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.util.StringUtils;

/**
 * Spring helpers for command line tools.
 */
public final class SpringUtil {

	private SpringUtil() {
	}

	/**
	 * @param configFiles comma separated paths of Spring XML bean definition files
	 * @return the application context built from the files
	 * @throws IllegalArgumentException if no file is given
	 */
	public static BeanFactory createBeanFactoryFromXmlFiles(String configFiles) {
		// Tokens are trimmed and empty ones dropped, so " a.xml, ,b.xml" gives two paths.
		String[] paths = StringUtils.tokenizeToStringArray(configFiles, ",");
		// A null, blank or comma-only argument ends up here.
		if (paths == null || paths.length == 0) {
			throw new IllegalArgumentException("No Spring configuration files given");
		}
		return new FileSystemXmlApplicationContext(paths);
	}
}
