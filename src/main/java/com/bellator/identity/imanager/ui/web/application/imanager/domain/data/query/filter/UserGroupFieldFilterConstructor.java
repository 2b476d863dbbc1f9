/*
 * Filters reports by a user group found through its manager, giving the group's id as the one
 * filter value and its name as the display text. The one-argument constructor targets
 * USER_GROUP_ID, while the other lets callers choose the report field.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserGroupManager;

import java.io.Serializable;

public class UserGroupFieldFilterConstructor
 extends AbstractDataObjectIdFieldFilterConstructor {

    public UserGroupFieldFilterConstructor(UserGroupManager userGroupManager) {
        super(userGroupManager, ReportField.USER_GROUP_ID);
    }

    public UserGroupFieldFilterConstructor(UserGroupManager userGroupManager, ReportField reportField) {
        super(userGroupManager, reportField);
    }

    @Override
    protected String getDataObjectFilterDisplayValue(Object dataObject) {
        return ((Group)dataObject).getName();
    }

    @Override
    protected Serializable[] getDataObjectFilterValue(Object dataObject) {
        return new Serializable[] {((Group)dataObject).getId()};
    }

}
