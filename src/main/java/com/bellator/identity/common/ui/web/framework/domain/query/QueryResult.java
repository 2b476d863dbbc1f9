/*
 * Serializable page of results of type T, with a total count.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

import java.io.Serializable;
import java.util.List;

public interface QueryResult<T> extends Serializable
{

    public List<T> getData();
    
    public int getTotalCount();

}
