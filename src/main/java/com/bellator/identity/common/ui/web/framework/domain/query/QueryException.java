/*
 * Checked exception that wraps the cause of a failed query.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

public class QueryException extends Exception
{

    public QueryException(Throwable cause)
    {
        super(cause);
    }
}
