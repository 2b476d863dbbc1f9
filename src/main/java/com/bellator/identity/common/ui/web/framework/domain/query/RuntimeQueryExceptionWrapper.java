/*
 * Unchecked wrapper that carries a QueryException as its cause through code that does not throw
 * checked exceptions.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

public class RuntimeQueryExceptionWrapper extends RuntimeException
{

    public RuntimeQueryExceptionWrapper(com.bellator.identity.common.ui.web.framework.domain.query.QueryException e)
    {
        super(e);
    }
}
