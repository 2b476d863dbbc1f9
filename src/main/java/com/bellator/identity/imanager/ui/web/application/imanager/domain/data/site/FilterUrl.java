package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import java.io.Serializable;

/**
 * An entry of the report filter menu: the URL it leads to and its display name.
 */
public class FilterUrl implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url = null;
	private String name = null;

	public FilterUrl(String url, String name) {
		this.url = url;
		this.name = name;
	}

	public String getUrl() {
		return this.url;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		// Returns the name, so any component that renders this object with toString shows the
		// display name, not the URL.
		return this.name;
	}
}
