package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

// Simple and advanced are two different states.
public class FilterTypeConstants {

	/**
	 * Simple and advanced are separate states, so there is no ordering between them.
	 */
	public enum FilterType {
		Simple, Advanced
	}

	public FilterType getSimple() {
		return FilterType.Simple;
	}

	public FilterType getAdvanced() {
		return FilterType.Advanced;
	}
}
