/*
 * Unchecked exception that only wraps another Throwable as its cause, so callers need not declare
 * it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

public class IdentitySystemConstantQueryException extends RuntimeException {

    public IdentitySystemConstantQueryException(Throwable t) {
        super(t);
    }
}
