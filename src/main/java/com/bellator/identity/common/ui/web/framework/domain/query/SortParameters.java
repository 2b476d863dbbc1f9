/*
 * Holds an array of sort field names and an array of sort directions. The constructor and setters
 * store the given arrays without copying, so later changes by the caller show through the getters.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

import com.bellator.identity.common.data.SortDirection;

import java.io.Serializable;

public class SortParameters implements Serializable
{
    private String[] sortFields = null;
    private SortDirection[] sortDirections = null;

    public SortParameters(String[] sortFields, SortDirection[] sortDirections)
    {
        this.sortFields = sortFields;
        this.sortDirections = sortDirections;
    }

    public String[] getSortFields()
    {
        return sortFields;
    }

    public void setSortFields(String[] sortFields)
    {
        this.sortFields = sortFields;
    }

    public SortDirection[] getSortDirections()
    {
        return sortDirections;
    }

    public void setSortDirections(SortDirection[] sortDirections)
    {
        this.sortDirections = sortDirections;
    }
    
    
}
