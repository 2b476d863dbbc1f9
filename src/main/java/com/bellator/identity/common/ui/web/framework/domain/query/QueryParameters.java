/*
 * Contract for the settings a query runs with: page size, offset and page number, sort columns
 * with their directions, search criteria, quick-search and combined-match flags, lookup by id, and
 * a dirty flag. It extends Cloneable and redeclares clone as public, so callers holding only this
 * interface can copy parameters.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

import com.bellator.identity.common.data.SortDirection;

public interface QueryParameters extends Cloneable
{
    public int getMaxRecordsPerPage();
    public void setMaxRecordsPerPage(int maxRecordsPerPage);

    public String[] getOrderByColumnNames();
    public void setOrderByColumnNames(String[] orderByColumnNames);

    public SortDirection[] getOrderByDirections();
    public void setOrderByDirections(SortDirection[] orderByDirections);

    /**
     * DefaultQueryParametersImpl keeps startAt and currentPageNumber in step, so setting one
     * changes the other.
     */
    public int getStartAt();
    public void setStartAt(int startAt);

    public boolean getWantTotalCount();
    public void setWantTotalCount(boolean wantTotalCount);

    public boolean isUsingPreviousResults();
    public void setUsingPreviousResults(boolean usePreviousResults);

    public boolean isDirty();
        
    public void resetDirtyStatus();

    public boolean isCombinedMatch();

    public void setCombinedMatch(boolean combinedMatch);
    
    public boolean isQuickSearch();

    public void setQuickSearch(boolean quickSearch);
    
    public String getCriteria();

    public void setCriteria(String criteria);

    public int getCurrentPageNumber();
    
    public void setCurrentPageNumber(int currentPageNumber);

    public void reset();

    /**
     * Declared public here because Object.clone is protected, and callers reach it through the
     * interface type.
     */
    public Object clone() throws CloneNotSupportedException;
    
    public void setDirty(boolean dirty);
    
    public void setById(boolean byId);
    
    public boolean isById();
    
    public int getId();
    
    public void setId(int id);
    
    public boolean isRegisterDomainObjects();
    
    public void setRegisterDomainObjects(boolean registerDomainObjects);

	public boolean isQueryShallowObjects();
	
	public void setQueryShallowObjects(boolean queryShallowObjects);
}
