/*
 * Filter values for a log record query: a time window, a date window and lists of integer levels
 * and types. Levels and types are set from int arrays, which are boxed into the held lists. They
 * are read back either as the lists or as int arrays that are null when empty. Types can also be
 * replaced with a whole list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogRecordQueryParameters extends DefaultQueryParametersImpl {
    /**
     * All four dates start at the construction time, so none is null until a setter passes null.
     */
    private Date startTime = new Date();
    private Date endTime = new Date();
    /**
     * Both lists start empty, so the array getters return null until values are set.
     */
    private List<Integer> levels = new ArrayList<Integer>();
    private List<Integer> types = new ArrayList<Integer>();
    private Date startDate = new Date();
    private Date endDate = new Date();
    
    public LogRecordQueryParameters() {
    }
    
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endDate) {
        this.endTime = endDate;
    }
    
    public List<Integer> getLevels() {
        return levels;
    }
    
    public int [] getLevelsAsArray() {
        if (levels.size() == 0) {
            return null;
        }
        
        int [] levelsArray = new int[levels.size()];
        for (int levelIndex=0; levelIndex<levels.size(); levelIndex++) {
            levelsArray[levelIndex] = levels.get(levelIndex);
        }
        
        return levelsArray;
    }
    
    /**
     * Clears first, so null leaves no level selected; for example, {2, 4} makes the list [2, 4]
     * whatever it held before.
     */
    public void setLevels(int [] newLevels) {
        levels.clear();
        if (newLevels == null) {
            return;
        }
        
        for (int level : newLevels) {
            levels.add(new Integer(level));
        }
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startDate) {
        this.startTime = startDate;
    }
    
    public List<Integer> getTypes() {
        return types;
    }
    
    public void setTypes(int [] newTypes) {
        types.clear();
        if (newTypes == null) {
            return;
        }
        
        for (int type : newTypes) {
            types.add(new Integer(type));
        }
    }
    
    public int [] getTypesAsArray() {
        if (types.size() == 0) {
            return null;
        }
        
        int [] typesArray = new int[types.size()];
        for (int typeIndex=0; typeIndex<types.size(); typeIndex++) {
            typesArray[typeIndex] = types.get(typeIndex);
        }
        
        return typesArray;
    }
    
    /**
     * Keeps the given list object itself, so a later setTypes(int[]) clears and refills that same
     * list.
     */
    public void setTypes(List<Integer> types) {
        this.types = types;
    }
    
    public Date getEndDate() {
        return endDate;
    }
    
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    
    public Date getStartDate() {
        return startDate;
    }
    
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    
}
