package com.bellator.identity.common.ui.web.framework.validation;

import java.io.Serializable;

/**
 * An interface for implementing conditional test logic that is evaluated at call
 * time from the {@link #execute()} method
 */
public interface ValidationCondition extends Serializable{
    
    /**
     * Executes the condition and returns true if the test is successful, false otherwise
     * @return The result of executing this {@link ValidationCondition}
     */
    boolean execute();
}
