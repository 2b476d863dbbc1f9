/*
 * Adds a single domain criterion to the groupable query parameters for user groups; it starts as
 * null and is stored exactly as given.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.Domain;

public class UserGroupQueryParameters extends GroupableQueryParameters
{
    private Domain domainCriteria=null;

    public Domain getDomainCriteria()
    {
        return domainCriteria;
    }

    public void setDomainCriteria(Domain domainCriteria)
    {
        this.domainCriteria=domainCriteria;
    }
}
