/*
 * Unchecked exception that can be thrown without a throws clause, either wrapping a cause or
 * carrying only a message.
 */
package com.bellator.identity.common.ui.web.framework.domain;

import java.io.Serializable;

/**
 * RuntimeManagerException.
 *
 */
public class RuntimeManagerException extends RuntimeException implements Serializable {

    /**
     * Constructor.
     *
     * @param e
     */
    public RuntimeManagerException(Throwable e) {
        // The message becomes the cause's toString, or null when the cause is null.
        super(e);
    }

    /**
     * Constructor.
     *
     * @param message
     */
    public RuntimeManagerException(String message) {
        super(message);
    }
}
