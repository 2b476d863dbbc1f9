/*
 * Filters reports by a user looked up from the entered id, matching on the user's uid and, when
 * the user has one, on the unique OS identifier, with the two fields joined by OR. The overridden
 * createFilter sets the filter fields for that user before handing off to the base class, so the
 * fields and values stay in step.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;

import java.io.Serializable;

public class UserIdFieldFilterConstructor
        extends AbstractDataObjectIdFieldFilterConstructor{

    public UserIdFieldFilterConstructor(UserManager userManager) {
        super(userManager, new ReportField[] {ReportField.USER_UID, ReportField.USER_UNIQUE_ID},
                ReportParameterGroupingOperator.OR);
    }

    @Override
    protected Serializable[] getDataObjectFilterValue(Object dataObject) {
        // A defined identifier gives two values in the order uid then identifier, matching the
        // field order USER_UID then USER_UNIQUE_ID.
        return StringUtil.defined(((User)dataObject).getUniqueOsIdentifier())
                ? new Serializable[] {((User)dataObject).getUid(), ((User)dataObject).getUniqueOsIdentifier()}
                : new Serializable[] {((User)dataObject).getUid()};
    }

    @Override
    public Filter createFilter(String fieldName, String fieldValue, boolean negated)
            throws FilterCreationException
    {
        Object dataObject = getDataObjectWithId(fieldValue);
        if (dataObject == null) {
            // An id with no matching user yields no filter instead of an exception.
            return null;
        }
        // Without an OS identifier the fields shrink to uid only so field and value arrays stay
        // the same length; each call sets the shared instance's fields to match its user.
        if (!StringUtil.defined(((User)dataObject).getUniqueOsIdentifier()))
        {
            setFilterFields(new ReportField[] {ReportField.USER_UID});
        }
        else
        {
            setFilterFields(new ReportField[] {ReportField.USER_UID, ReportField.USER_UNIQUE_ID});
        }
        return super.createFilter(fieldName, fieldValue, negated);
    }

    @Override
    protected String getDataObjectFilterDisplayValue(Object dataObject) {
        // The display is name@domain; for example, a user u1 in domain d1 shows as u1@d1, so the
        // user must have a domain.
        return ((User)dataObject).getName() + "@" + ((User)dataObject).getDomain().getName();
    }
}
