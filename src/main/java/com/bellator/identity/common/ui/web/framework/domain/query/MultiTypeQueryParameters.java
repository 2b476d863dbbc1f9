/*
 * Query parameters that also carry a type name, which is "unknown" until setType is called.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

public class MultiTypeQueryParameters extends DefaultQueryParametersImpl {
	
	public static String TYPE_UNKNOWN = "unknown";
	
	private String type = TYPE_UNKNOWN;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
	
}
