/*
 * Defines a serializable source of T items that reports a count and returns a sorted slice.
 */
package com.bellator.identity.common.ui.web.framework.domain;

import com.bellator.identity.common.data.SortDirection;

import java.io.Serializable;
import java.util.List;

public interface PageableListProvider<T> extends Serializable{
    
    public int getCount();
    
    /**
     * Takes sort field names and directions as arrays, plus a first index and a count.
     */
    public List<T> getData(String[] sortFieldNames,
            SortDirection[] sortDirections,
            int first, int count);
    
}
