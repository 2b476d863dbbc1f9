package com.bellator.identity.imanager.ui.web.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * User role controlled annotation.
 */
@Retention ( RetentionPolicy.RUNTIME )
@Target( { ElementType.TYPE } )
@Inherited
public @interface UserRoleRestricted {

	/**
	 * Annotation for editing privilege required to perform a function.
	 */
	public boolean groupEditRequired() default false;

	/**
	 * Annotation for deletion privilege required to perform a function.
	 */
	public boolean groupDeleteRequired() default false;
}
