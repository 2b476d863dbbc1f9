/*
 * Runtime-visible, inherited class annotation holding role names and permission strings. Read side
 * by side, the defaults give ROLE_ADMIN RUDX and the other two roles R.
 */
package com.bellator.identity.common.ui.web.framework.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
public @interface RoleAuthorization
{
    String[] roles()  default {"ROLE_ADMIN", "ROLE_USER", "ROLE_DASHBOARD"};
    String[] permissions() default {"RUDX", "R", "R"};

}
