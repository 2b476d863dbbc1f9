/*
 * Serializable source of query parameters of type Q.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

import java.io.Serializable;

public interface QueryParametersProvider<Q> extends Serializable{

	public Q getQueryParameters();
}
