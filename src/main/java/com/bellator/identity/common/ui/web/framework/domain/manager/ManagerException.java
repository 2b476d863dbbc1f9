/*
 * Lets manager failures pass through interfaces declared with QueryException, since it is a
 * subtype that carries only a cause.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import java.io.Serializable;

public class ManagerException extends QueryException implements Serializable {
    public ManagerException(Throwable cause) {
        super(cause);
    }
}
