package com.application.zonacinematime.utils.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field's text must not be empty (after trimming). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
    /** Position of this check among all checks of the controller (lower runs first). */
    int order();

    /** Message reported when the check fails; empty means the rule's default. */
    String message() default "";
}
