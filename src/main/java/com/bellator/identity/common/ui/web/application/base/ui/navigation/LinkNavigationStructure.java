/*
 * Maps each page class to its list of link node ids. Registering a class again replaces its list,
 * and a class that was never registered yields null.
 */
package com.bellator.identity.common.ui.web.application.base.ui.navigation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class LinkNavigationStructure implements Serializable {

	private HashMap<Class, List<String>> pageClasses = new HashMap<Class, List<String>>();

	public void registerPage(Class pageClass, List<String> linkNodeIds) {
		pageClasses.put(pageClass, linkNodeIds);
	}

	public List<String> getLinkNodeIdsForPage(Class pageClass) {
		return pageClasses.get(pageClass);
	}

}
