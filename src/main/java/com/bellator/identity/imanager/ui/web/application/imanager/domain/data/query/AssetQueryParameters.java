/*
 * Query parameters for assets, extending the groupable parameters with a priority filter, a date
 * window, a user and several flags. It also serves as a PriorityProvider, exposing the selected
 * priorities both as objects and as their integer ids. reset clears the priority filter and then
 * the groupable state, but leaves the dates, user and flags as they were.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AssetPriority;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PriorityProvider;

import java.util.Date;

public class AssetQueryParameters
    extends GroupableQueryParameters implements PriorityProvider{
    
    /**
     * Null means no priority filter, and getPriorityIds mirrors that by returning null.
     */
    private AssetPriority [] assetPriorities = null;
    private boolean shouldQueryStations = true;
    private boolean withReports = false;
    private User user = null;
    private Date startDate = null;
    private Date endDate = null;
    private boolean matchEntireDay = true;
    private boolean queryByUser = false;
    
    public AssetQueryParameters() {
        super();
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isMatchEntireDay() {
        return matchEntireDay;
    }

    public void setMatchEntireDay(boolean matchEntireDay) {
        this.matchEntireDay = matchEntireDay;
    }

    /**
     * The priorities are cleared before the parent reset runs, which in turn clears the group
     * before the base reset.
     */
    public void reset() {
        assetPriorities = null;
        super.reset();
    }
    
    public AssetPriority [] getPriorities() {
        return assetPriorities;
    }
    
    public void setPriorities(AssetPriority [] assetPriorities) {
        this.assetPriorities = assetPriorities;
    }
    
    /**
     * Maps each priority to its id in the same order; for example, two priorities with ids 3 and 7
     * give {3, 7}. A null array gives null, and an empty array gives an empty int array rather
     * than null.
     */
    public int [] getPriorityIds() {
        int[] priorityIds = null;
        if (assetPriorities != null) {
            priorityIds = new int [assetPriorities.length];
            for (int priorityIndex = 0; priorityIndex < assetPriorities.length; priorityIndex++) {
                priorityIds[priorityIndex] = assetPriorities[priorityIndex].getId();
            }
        }
        
        return priorityIds;
    }
    
    public boolean shouldQueryStations() {
        return shouldQueryStations;
    }
    
    public void setShouldQueryStations(boolean shouldQueryStations) {
        this.shouldQueryStations = shouldQueryStations;
    }
    
    public boolean isWithReports() {
        return withReports;
    }

    public void setWithReports(boolean withReports) {
        this.withReports = withReports;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isQueryByUser() {
        return queryByUser;
    }

    public void setQueryByUser(boolean queryByUser) {
        this.queryByUser = queryByUser;
    }
    
}
