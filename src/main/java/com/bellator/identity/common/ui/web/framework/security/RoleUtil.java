/*
 * Turns a JSON object of role-to-permission strings into a map and answers whether a role's string
 * contains X, the one letter that authorize tests for.
 */
package com.bellator.identity.common.ui.web.framework.security;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bellator.identity.common.ui.web.framework.security.RoleAware.Permission;
import com.bellator.identity.common.ui.web.framework.security.RoleAware.UserRole;

public final class RoleUtil {
    
    public static String DEFAULT_PERMISSION = "{\"ROLE_ADMIN\":\"RUDX\"}";
    
    public static Map<UserRole, String> parsePermission(String jsonPerms) {
    
        Map<UserRole, String> permissions = new HashMap<UserRole, String> ();
        
        // Only the ROLE_ADMIN and ROLE_USER keys are read from the JSON.
        try {
            
            final JSONObject jPerms = new JSONObject(jsonPerms);
            
            if(jPerms.has(UserRole.ROLE_ADMIN.name()))
                permissions.put(UserRole.ROLE_ADMIN, jPerms.getString(UserRole.ROLE_ADMIN.name()));

            if(jPerms.has(UserRole.ROLE_USER.name()))
                permissions.put(UserRole.ROLE_USER, jPerms.getString(UserRole.ROLE_USER.name()));
        
        } catch (JSONException t) {} 
        // If parsing or reading fails, the exception is dropped and the map holds whatever was
        // added before the failure.
        return permissions;
    }
    
    public static boolean authorize(Map<UserRole, String> permissions, UserRole role) {
        
        // A role missing from the map is denied. With DEFAULT_PERMISSION, ROLE_ADMIN maps to RUDX
        // and passes, while ROLE_USER is absent and fails.
        if(permissions.containsKey(role))
            return permissions.get(role).contains(Permission.X.name());

        else return false;
    }
    
}
