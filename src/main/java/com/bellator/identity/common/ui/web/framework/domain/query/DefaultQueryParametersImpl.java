/*
 * Holds the paging, sorting, search and filter settings of one query, typed by its filter kind.
 * The zero-based offset startAt and the 1-based currentPageNumber are kept in step. Setting the
 * offset recomputes the page through calculatePage, while setting the page or the page size
 * recomputes the offset through calculateStartAt. Because of this, the page size should be set
 * before the offset. Otherwise the offset is rebuilt from a page that was worked out with the old
 * size. Cloning copies the filter list and the sort arrays, so the copy can be changed without
 * affecting the original.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;

import java.io.Serializable;
import java.util.ArrayList;

public class DefaultQueryParametersImpl<F extends Filter> implements QueryParameters, Cloneable, Serializable, CriteriaProvider
{

    /**
     * Column names and directions are two separate arrays, and the setters store the given arrays
     * themselves without copying.
     */
    private String[] orderByColumnNames = null;
    private SortDirection[] orderByDirections = null;
    /**
     * Zero-based index of the first record to return; with a page size of 10, page 3 begins at 20.
     */
    private int startAt;
    /**
     * Zero is the default and the value after reset, and it means no page size: calculatePage then
     * yields page 1 and every offset works out to 0.
     */
    private int maxRecordsPerPage;
    private boolean usingPreviousResults = false;
    private boolean wantTotalCount = true;
    /*
     * Defines whether the filter should use an or or an and by default
     */
    private boolean combinedMatch = false;
    //A search string that can also include booleans
    private String criteria = null;
    /*
     * These are user entered values and should never be trusted
     */
    private ArrayList<F> filters = new ArrayList<F>();

    /**
     * 1-based page number matching startAt; when the offset is computed, values of zero or below
     * are treated like page 1.
     */
    private int currentPageNumber = 1;

    private boolean byId = false;
    private int id = -1;
    /**
     * Starts true and changes only through setDirty and resetDirtyStatus; no other setter touches
     * it.
     */
    private boolean dirty = true;
    private boolean registerDomainObjects = false;
    private boolean quickSearch;
    private boolean getShallow = false;
    
    public DefaultQueryParametersImpl()
	{
	}
            
    public DefaultQueryParametersImpl(String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage)
    {
        this.orderByColumnNames = orderByColumnNames;
        this.orderByDirections = orderByDirections;
        this.maxRecordsPerPage = maxRecordsPerPage;
        this.startAt = startAt;
        // Runs after both fields are set, because the page is derived from startAt divided by
        // maxRecordsPerPage.
        this.calculatePage();
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone gives a field-by-field copy, so the list and arrays below would otherwise
        // be shared with the original.
        DefaultQueryParametersImpl<F> defaultQueryParametersImplCopy = (DefaultQueryParametersImpl) super.clone();
        // ArrayList.clone gives a new list holding the same filter objects, so adding or removing
        // filters on the copy leaves the original list alone.
        defaultQueryParametersImplCopy.filters = (ArrayList<F>) this.filters.clone();
        if (this.orderByColumnNames != null)
        {
            defaultQueryParametersImplCopy.orderByColumnNames = this.orderByColumnNames.clone();
        }
        if (this.orderByDirections != null)
        {
            defaultQueryParametersImplCopy.orderByDirections = this.orderByDirections.clone();
        }
        return defaultQueryParametersImplCopy;
    }

    @Override
	public boolean isQuickSearch()
	{
		return quickSearch;
	}

	@Override
	public void setQuickSearch(boolean quickSearch)
	{
		this.quickSearch = quickSearch;
	}

	public int getMaxRecordsPerPage()
    {
        return this.maxRecordsPerPage;
    }

    public void setMaxRecordsPerPage(int maxRecordsPerPage)
    {
        this.maxRecordsPerPage = maxRecordsPerPage;
        // Keeps the current page and moves the offset to match the new size; for example, page 3
        // with size 25 gives startAt 50.
        this.calculateStartAt();
    }

    public String[] getOrderByColumnNames()
    {
        return orderByColumnNames;
    }

    public void setOrderByColumnNames(String[] orderByColumnNames)
    {
        this.orderByColumnNames = orderByColumnNames;
    }

    public SortDirection[] getOrderByDirections()
    {
        return orderByDirections;
    }

    public void setOrderByDirections(SortDirection[] orderByDirections)
    {
        this.orderByDirections = orderByDirections;
    }

    public int getStartAt()
    {
        return this.startAt;
    }

    public void setStartAt(int startAt)
    {
        this.startAt = startAt;
        // Recomputes currentPageNumber from the new offset using the current page size, so a page
        // size of 0 gives page 1.
        calculatePage();
    }

    public boolean getWantTotalCount()
    {
        return wantTotalCount;
    }

    public void setWantTotalCount(boolean wantTotalCount)
    {
        this.wantTotalCount = wantTotalCount;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public boolean isUsingPreviousResults()
    {
        return usingPreviousResults;
    }

    public void setUsingPreviousResults(boolean usePreviousResults)
    {
        this.usingPreviousResults = usePreviousResults;
    }

    public boolean isCombinedMatch()
    {
        return combinedMatch;
    }

    public void setCombinedMatch(boolean combinedMatch)
    {
        this.combinedMatch = combinedMatch;
    }

    public String getCriteria()
    {
        return criteria;
    }

    public void setCriteria(String criteria)
    {
        this.criteria = criteria;
    }

    /**
     * Returns the live list, so changes to it change these parameters.
     */
    public ArrayList<F> getFilters()
    {
        return filters;
    }

    public void setFilters(ArrayList<F> filters)
    {
        // The list passed in is stored as is, so a later reset clears the caller's list too.
        this.filters = this.sanitizeFilters(filters);
    }
    
    /**
     * Subclasses can override this to vet the list before setFilters stores it.
     */
    public ArrayList<F> sanitizeFilters(ArrayList<F> filters){
    	// Filters are returned unchanged here
    	return filters;
    }

    /**
     * The page goes back to 1 with startAt 0; dirty is left unchanged.
     */
    public void reset()
    {
        orderByColumnNames = null;
        orderByDirections = null;
        startAt = 0;
        currentPageNumber = 1;
        // The page size goes back to 0, so it must be set again before paging.
        maxRecordsPerPage = 0;
        usingPreviousResults = false;
        wantTotalCount = true;
        combinedMatch = false;
        criteria = null;
        filters.clear();
        this.byId = false;
        this.id = -1;
        this.registerDomainObjects = false;
        this.getShallow = false;
    }

    public int getCurrentPageNumber()
    {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(int currentPageNumber)
    {
        this.currentPageNumber = currentPageNumber;
        calculateStartAt();
    }

    private void calculateStartAt()
    {
        if (currentPageNumber == 1){
            this.startAt = 0;
        }else if(currentPageNumber <= 0){
            startAt = 0;
        }else{
        	// For example, page 3 with 10 per page gives (3 - 1) * 10 = 20.
        	this.startAt = (currentPageNumber - 1) * (this.getMaxRecordsPerPage());
        }
    }

    private void calculatePage()
    {
        int curPage = 0;
        int curPageRemainder = 0;
        // Guards against division by zero; with no page size both values stay 0 and the page
        // becomes 1.
        if(this.getMaxRecordsPerPage() > 0){
        	curPage = (this.getStartAt() / this.getMaxRecordsPerPage());
        	curPageRemainder = (this.getStartAt() % this.getMaxRecordsPerPage());
        }
        // For example, startAt 20 with 10 per page gives 2 remainder 0, so the page is 3.
        if (curPageRemainder == 0){ //if the division results in a even whole number
            curPage++; //then add one, because page 1 starts at result 0
        }
        currentPageNumber = curPage;
    }
    
    
    public void resetDirtyStatus()
    {
        this.dirty = false;
    }

    public void setDirty(boolean isDirty)
    {
        this.dirty = isDirty;
    }
    
    public int getId() {
		return id;
	}

    public boolean isById() {
		return byId;
	}

	public void setById(boolean byId) {
		this.byId = byId;
	}

    public void setId(int id) {
		this.id = id;
	}

	public boolean isRegisterDomainObjects() {
		return registerDomainObjects;
	}

	public void setRegisterDomainObjects(boolean registerDomainObjects) {
		this.registerDomainObjects = registerDomainObjects;
	}

	public boolean isQueryShallowObjects() {
		return this.getShallow;
	}

	public void setQueryShallowObjects(
			boolean getShallowObjects) {
		this.getShallow = getShallowObjects;
	}
}
