package com.bellator.identity.common.data.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a setter of an appliance status bean as the receiver of one health status item of the
 * gateway diagnostics. The health watch service looks the annotation up at run time and reads the
 * item whose name attribute equals {@link #name()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DiagnosticAttributes {

	/**
	 * @return the name of the diagnostics item (e.g. "Bridge")
	 */
	String name();
}
