/*
 * Declares the known roles, the single-letter permissions, and a check that authorizes an action
 * under one role.
 */
package com.bellator.identity.common.ui.web.framework.security;

import wicket.authorization.Action;

public interface RoleAware {
    
    public enum UserRole {ROLE_ADMIN, ROLE_USER, ROLE_DASHBOARD};
    
    public enum Permission {R, U, D, X};
    
    public boolean authorize(Action action, UserRole roleType);
    
 
 
}
