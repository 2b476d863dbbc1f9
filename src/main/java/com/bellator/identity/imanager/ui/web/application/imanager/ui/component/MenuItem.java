/*
 * A menu entry holding a page class, a localization resource key, child entries and a disabled
 * flag. Its constructors chain down to the four-argument one, filling in the page's simple class
 * name as the key, no children and enabled.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("rawtypes")
public class MenuItem {
	private Class pageClass;
	private String linkResourceId;
	private List<MenuItem> childMenus;
	private final boolean disabled;
	
	/**
	 * The children list is stored as given.
	 */
	public MenuItem(Class pageClass, String linkResource, List<MenuItem> children, boolean disabled) {
		this.pageClass = pageClass;
		this.linkResourceId = linkResource;
		this.childMenus = children;
		this.disabled = disabled;
	}
	
	public MenuItem(Class pageClass, String linkResource, List<MenuItem> children) {
		this(pageClass, linkResource, children, false);
	}
	
	public MenuItem(Class pageClass, List<MenuItem> children, boolean disabled) {
		// pageClass must be non-null here, because its simple name becomes the resource key.
		this(pageClass, pageClass.getSimpleName(), children, disabled);
	}
	
	public MenuItem(Class pageClass, List<MenuItem> children) {
		this(pageClass, children, false);
	}
	
	public MenuItem(Class pageClass, boolean disabled) {
		// Collections.EMPTY_LIST cannot be modified, so callers replace the children through
		// setChildMenus rather than adding to them.
		this(pageClass, Collections.EMPTY_LIST, disabled);
	}
	
	public MenuItem(Class pageClass) {
		this(pageClass, false);
	}
	
	public Class getPageClass() {
		return pageClass;
	}
	
	/**
	 * An entry with children gets the ".L1" suffix on its resource key. For example, key
	 * "HomePage" with children becomes "HomePage.L1".
	 */
	public String getLevelName() {
		if (childMenus.isEmpty()) {
			return "";
		} else {
			return ".L1";
		}
	}
	
	public List<MenuItem> getChildMenus() {
		return childMenus;
	}
	
	public String getLinkResourceIdWithLevel() {
		return linkResourceId + getLevelName();
	}
	
	public String getLinkResourceId() {
		return linkResourceId;
	}
	
	public void setChildMenus(List<MenuItem> childMenus) {
		this.childMenus = childMenus;
	}

	public boolean isDisabled() {
		return disabled;
	}
}
