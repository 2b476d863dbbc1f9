package com.bellator.identity.imanager.backend.server.inventory;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.test.TestDatabase;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.BeanWrapperImpl;

import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The program's data source, DAO and service Spring files (with test-context.xml) on the test
 * database, made once per test run. The whole set (TestContext.get()) does not load yet: the
 * appliance's systemConfigurationDao is still to come, so here it answers nothing (the policy
 * service then formats times in the JVM's zone).
 */
final class InventoryContext {

	/**
	 * A single context per JVM, set only inside the synchronized get().
	 */
	private static GenericApplicationContext context;

	private InventoryContext() {
	}

	static synchronized GenericApplicationContext get() {
		if (context == null) {
			// The database has to exist before the data source beans load.
			TestDatabase.create();
			GenericApplicationContext loading = new GenericApplicationContext();
			// Registered before the bean files are read and refreshed, so beans that need
			// systemConfigurationDao get this proxy. Every call to it throws, naming the method.
			loading.getBeanFactory().registerSingleton("systemConfigurationDao", Proxy.newProxyInstance(
					InventoryContext.class.getClassLoader(), new Class<?>[] { SystemConfigurationDao.class },
					(proxy, method, args) -> {
						throw new UnsupportedOperationException(method.getName());
					}));
			XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(loading);
			for (String file : new String[] { "spring-datasource.xml", "spring-dao.xml", "spring-service.xml" }) {
				// The "file:" paths are relative to the working directory, so tests must run from
				// the module root.
				reader.loadBeanDefinitions("file:src/main/webapp/WEB-INF/" + file);
			}
			// Read last, so same-named definitions here replace the program's, as Spring allows by
			// default.
			reader.loadBeanDefinitions("classpath:test-context.xml");
			loading.refresh();
			// Assigned only after refresh succeeds, so a failed load is tried again on the next
			// call.
			context = loading;
		}
		return context;
	}

	static DataObjectConfigurationService objects() {
		return (DataObjectConfigurationService) get().getBean("dataObjectConfigurationService");
	}

	static PolicyConfigurationService policies() {
		return (PolicyConfigurationService) get().getBean("policyConfigurationService");
	}

	@SuppressWarnings("unchecked")
	static <T> T bean(String name) {
		return (T) get().getBean(name);
	}

	/** @return a workstation of this name, saved through the data object service */
	static DefaultNode workstation(String name) throws ServiceException {
		DefaultNode node = new DefaultNode();
		node.setName(name);
		node.setType(PolicyNodeType.WORKSTATION);
		objects().save(node);
		return node;
	}

	/** @return the names of the objects in name order (of a set, say) */
	static List<String> sortedNames(Collection<?> objects) {
		List<String> names = names(objects);
		Collections.sort(names);
		return names;
	}

	/** @return the names of the objects, in their order */
	static List<String> names(Collection<?> objects) {
		List<String> names = new ArrayList<String>();
		for (Object object : objects) {
			// Each object needs a "name" property holding a String; otherwise this line throws.
			names.add((String) new BeanWrapperImpl(object).getPropertyValue("name"));
		}
		return names;
	}
}
