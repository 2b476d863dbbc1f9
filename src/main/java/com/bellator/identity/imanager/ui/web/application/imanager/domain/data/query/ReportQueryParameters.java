/*
 * Holds the paging, sorting, date range, trusted network, traffic direction, report name and
 * filter settings for a report query, and keeps a dirty flag that records whether any of them
 * changed since the last resetDirtyStatus call. Most setters compare the new value with the
 * current one and raise the flag only on a real change. The filter and grouping accessors raise it
 * on every call, reads included. setDirection also derives the usingReportDirection and
 * inboundDirection flags, so those two only reflect a choice once a direction has been set.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Direction;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DirectionProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterGroupingProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.FilterProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class ReportQueryParameters extends DefaultQueryParametersImpl<ReportFieldFilter> implements TrustedNetworkProvider, DirectionProvider, FilterGroupingProvider, FilterProvider
{
    private String reportName=null;
    /**
     * Page size the first constructor starts with; it is static and not final, so one value is
     * shared by every instance.
     */
    private static int PAGE_MINIMUM=1;
    private TrustedNetwork currentTrustedNetwork=null;
    /**
     * Both dates start at the moment the object is created, so the first equals call in
     * setStartDate and setEndDate runs on a non-null value.
     */
    private Date startDate=new Date();
    private Date endDate=new Date();

    private Direction direction=null;
    private boolean usingReportDirection=true;
    private boolean inboundDirection=true;
    /**
     * Starts true, so a freshly built instance reports that it needs a query.
     */
    private boolean dirty=true;
    private boolean usingPreviousResults=true;
    private DirectionConstants directionConstants=null;
    /**
     * Filters are combined with AND unless setFilterGrouping changes the operator.
     */
    private ReportParameterGroupingOperator filterGrouping=ReportParameterGroupingOperator.AND;

    public ReportQueryParameters(DirectionConstants directionConstants)
    {
        // Calls the superclass setter directly, skipping this class's override and its equality
        // check; the dirty flag is already true at this point.
        super.setMaxRecordsPerPage(ReportQueryParameters.PAGE_MINIMUM);
        this.directionConstants=directionConstants;

        // Without direction constants no direction is set, leaving direction null and both derived
        // flags at their true defaults.
        if(this.directionConstants!=null)
        {
            // This constructor defaults to both directions, which turns usingReportDirection off.
            setDirection(this.directionConstants.getBoth());
        }
    }

    public ReportQueryParameters(String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage, DirectionConstants directionConstants)
    {
        super(orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);
        setMaxRecordsPerPage(maxRecordsPerPage);
        this.directionConstants=directionConstants;

        if(this.directionConstants!=null)
        {
            // This constructor defaults to inbound, unlike the first one, which defaults to both.
            setDirection(this.directionConstants.getInbound());
        }
    }

    public boolean isUsingPreviousResults()
    {
        return usingPreviousResults;
    }

    public void setUsingPreviousResults(boolean usingPreviousResults)
    {
        this.usingPreviousResults=usingPreviousResults;
    }

    public void setOrderByColumnNames(String[] orderByColumnNames)
    {
        String[] curOrderByColumnNames=getOrderByColumnNames();
        // Arrays.equals compares element by element and treats two nulls as equal, so only a real
        // change of column list dirties the query.
        if(!Arrays.equals(curOrderByColumnNames, orderByColumnNames))
        {
            this.dirty=true;
            super.setOrderByColumnNames(orderByColumnNames);
        }
    }

    public void setOrderByDirections(SortDirection[] orderByDirections)
    {
        SortDirection[] curOrderByDirections=getOrderByDirections();
        if(!Arrays.equals(curOrderByDirections, orderByDirections))
        {
            this.dirty=true;
            super.setOrderByDirections(orderByDirections);
        }
    }

    public void setStartAt(int startAt)
    {
        if(startAt==getStartAt())
        {
            return;
        }

        this.dirty=true;
        // Page numbers are one-based: with 20 records per page, startAt 40 gives 40/20=2 and then
        // page 3, startAt 20 gives page 2, and startAt 10 gives 0, which is raised to page 1. The
        // page size is the divisor, so it must not be zero.
        int newPageNumber=(startAt/getMaxRecordsPerPage());

        if(newPageNumber<1)
        {
            newPageNumber=1;
        }
        else
        {
            newPageNumber++;
        }

        // The offset is stored before the page number, and setCurrentPageNumber then applies its
        // own equality check.
        super.setStartAt(startAt);
        setCurrentPageNumber(newPageNumber);
    }

    public void setMaxRecordsPerPage(int maxRecordsPerPage)
    {
        if(maxRecordsPerPage==getMaxRecordsPerPage())
        {
            return;
        }

        this.dirty=true;
        super.setMaxRecordsPerPage(maxRecordsPerPage);
    }

    public String getReportName()
    {
        return reportName;
    }

    public int getCurrentPageNumber()
    {
        return super.getCurrentPageNumber();
    }

    public void setCurrentPageNumber(int currentPageNumber)
    {
        if(currentPageNumber==super.getCurrentPageNumber())
        {
            return;
        }

        this.dirty=true;
        super.setCurrentPageNumber(currentPageNumber);
    }

    public void setTrustedNetwork(TrustedNetwork trustedNetwork)
    {
        // Networks are matched by id, not by reference, so a different object with the same id
        // leaves the flag alone; trustedNetwork must be non-null once a network is already set.
        if((this.currentTrustedNetwork!=null)&&(this.currentTrustedNetwork.getId()==trustedNetwork.getId()))
        {
            return;
        }

        this.dirty=true;
        this.currentTrustedNetwork=trustedNetwork;
    }

    public TrustedNetwork getTrustedNetwork()
    {
        return this.currentTrustedNetwork;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        // Date.equals compares the millisecond value, so an equal date in a new object is not
        // counted as a change.
        if(this.endDate.equals(endDate))
        {
            return;
        }

        this.dirty=true;
        this.endDate=endDate;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        if(this.startDate.equals(startDate))
        {
            return;
        }

        this.dirty=true;
        this.startDate=startDate;
    }

    public Direction getDirection()
    {
        return direction;
    }

    public void setDirection(Direction direction)
    {
        if((this.direction!=null)&&(this.direction.equals(direction)))
        {
            return;
        }

        this.dirty=true;

        // usingReportDirection is false only for the both constant and true for any other
        // direction; directionConstants must be non-null here.
        if(direction.equals(directionConstants.getBoth()))
        {
            this.usingReportDirection=false;
        }
        else
        {
            this.usingReportDirection=true;
        }

        // inboundDirection is true only for the inbound constant, so both and any other direction
        // leave it false.
        if(direction.equals(directionConstants.getInbound()))
        {
            this.inboundDirection=true;
        }
        else
        {
            this.inboundDirection=false;
        }

        this.direction=direction;
    }

    public boolean isUsingReportDirection()
    {
        return usingReportDirection;
    }

    public boolean isInboundDirection()
    {
        return inboundDirection;
    }

    public void resetDirtyStatus()
    {
        // Clears the flag; any later change through the setters sets it again.
        this.dirty=false;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setReportName(String reportName)
    {
        // A name that StringUtil.equals judges unchanged leaves the flag alone.
        if(StringUtil.equals(this.reportName, reportName))
        {
            return;
        }

        this.dirty=true;
        this.reportName=reportName;
    }

    public ArrayList<ReportFieldFilter> getFilters()
    {
        // Reading the filters marks the query dirty, so any caller that fetches the list causes
        // isDirty to return true whether or not it edits the list.
        this.dirty=true;
        return super.getFilters();
    }

    public void setFilters(ArrayList<ReportFieldFilter> filters)
    {
        this.dirty=true;
        super.setFilters(filters);
    }

    public ReportParameterGroupingOperator getFilterGrouping()
    {
        // Like getFilters, even reading the grouping operator sets the dirty flag.
        this.dirty=true;
        return filterGrouping;
    }

    public void setFilterGrouping(ReportParameterGroupingOperator filterGrouping)
    {
        // Set without comparison, so assigning the same operator still dirties the query.
        this.dirty=true;
        this.filterGrouping=filterGrouping;
    }
}
