/*
 * Static helpers for components: two of them set the validation condition on a control's
 * conditional validator, and one searches an exception's cause chain for a ManagerException.
 */
package com.bellator.identity.common.ui.web.framework.component.util;

import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.validation.ConditionalValidation;
import com.bellator.identity.common.ui.web.framework.validation.ValidationCondition;

import wicket.Component;

public class ComponentUtil {
    
    /**
     * The control must implement ConditionalValidation; any other Component makes the cast throw
     * ClassCastException.
     */
    public static void setValidationConditionForComponent(Component control,ValidationCondition validationCondition) {
        ((ConditionalValidation)control).getConditionalValidator().
                    setValidationCondition(validationCondition);
    }

    public static void setValidationCondition(ConditionalValidation control, ValidationCondition validationCondition) {
        control.getConditionalValidator().
                   setValidationCondition(validationCondition);
    }
    
    
    /**
     * Recurses down getCause() and never tests t itself: for a RuntimeException caused by an
     * IOException caused by a ManagerException it returns that ManagerException, and it returns
     * null once the chain ends without one.
     */
    public static ManagerException findManagerException(Throwable t) {
        if (t.getCause() == null) {
            return null;
        } else {
            if (t.getCause() instanceof ManagerException) {
                return (ManagerException)t.getCause();
            } else {
                return com.bellator.identity.common.ui.web.framework.component.util.ComponentUtil.findManagerException(t.getCause());
            }
        }
    }     
}
