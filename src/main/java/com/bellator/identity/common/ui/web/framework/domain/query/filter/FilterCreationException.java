/*
 * Checked exception that wraps the cause of a failed filter build.
 */
package com.bellator.identity.common.ui.web.framework.domain.query.filter;

public class FilterCreationException extends Exception
{

    public FilterCreationException(Throwable cause)
    {
        super(cause);
    }


}
