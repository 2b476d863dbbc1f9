/*
 * Base query parameters extended with an optional Groupable, where null means no group is
 * selected.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.Groupable;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class GroupableQueryParameters
    extends DefaultQueryParametersImpl {
    
    private Groupable groupable = null;

    public GroupableQueryParameters() {
        super();
    }

    /**
     * Clears the group before handing on to the parent reset, so subclasses that call
     * super.reset() also lose their group.
     */
    public void reset() {
        groupable = null;
        
        super.reset();
    }
    
    public Groupable getGroupable() {
        return groupable;
    }

    public void setGroupable(Groupable groupable) {
        this.groupable = groupable;
    }

}
