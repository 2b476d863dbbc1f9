/*
 * Number list converter limited to ports 0 through 65535, with both the negation and range flags
 * enabled by default.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

public class NetworkPortStringListRegexConverter extends NumberStringListRegexConverter {
	public NetworkPortStringListRegexConverter() {
		this(true, true);
	}
	
	public NetworkPortStringListRegexConverter(boolean supportsNegation, boolean supportsRange) {
		super(supportsNegation, supportsRange, 0, 0xffff);
	}
}
