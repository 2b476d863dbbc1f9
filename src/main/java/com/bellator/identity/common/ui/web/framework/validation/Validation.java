package com.bellator.identity.common.ui.web.framework.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation to instruct how a {@link FormComponent} should be validated
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Inherited
public @interface Validation {
    
    /**
     * @return If true, the form component is marked as being required
     */
    boolean required() default false;
    
    /**
     * @return The {@link IValidator} {@link Class} to attach when setting up the
     * {@link FormComponent} for validation
     */
    String validator() default("");
    
    /**
     * @return If true, this {@link FormComponent} will use a {@link DelegatingConditionalValidator}
     * to add the validator specified by {@link #validator()}, as a delegate to the
     * {@link DelegatingConditionalValidator}.  The {@link DelegatingConditionalValidator} will
     * not delegate to the {@link #validator()} if the condition is not met (default is false)
     */
    boolean conditional() default false;
    
    /**
     * @return The label of the {@link FormComponent}
     */
    String label() default("");
    
    /**
     * @return If true, the trailing ':' will be removed from the label. If false, the label will not be altered
     */
    boolean removeLabelColon() default true;
}
